/*
 * Creates TransparentWallpaperService2's CameraEngine, calls onSurfaceCreated as the system would,
 * and reads the private glView field. It checks that the GLSurfaceView's holder is the very same
 * SurfaceHolder object the engine owns, so the camera frames are drawn into the wallpaper's
 * surface.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.opengl.GLSurfaceView
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TransparentWallpaperService2Test {
    @Test
    fun cameraViewDrawsIntoTheWallpaperSurface() {
        val service = Robolectric.setupService(TransparentWallpaperService2::class.java)
        val engine = service.onCreateEngine() as TransparentWallpaperService2.CameraEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        val view = ReflectionHelpers.getField<GLSurfaceView>(engine, "glView")
        assertSame(engine.surfaceHolder, view.holder)
    }
}
