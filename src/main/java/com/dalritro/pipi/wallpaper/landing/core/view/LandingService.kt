/*
 * Runs a live wallpaper drawn with OpenGL ES 2.0: each engine builds a GLSurfaceView that is never
 * added to a window and whose getHolder returns the engine's own surface, so a LandingRenderer
 * draws straight onto the wallpaper. The view and renderer are created in onSurfaceCreated, and
 * later visibility changes pause and resume the view's GL thread.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import unnamed.LandingRenderer

/**
 * 落地页壁纸服务
 */
class LandingService : WallpaperService() {

    /**
     * Holds only the latest engine; each onCreateEngine call replaces it.
     */
    private var engine: LandingEngine? = null

    override fun onCreateEngine(): Engine {
        engine = LandingEngine()
        return engine!!
    }

    inner class LandingEngine : Engine() {

        private var surfaceView: LandingSurfaceView? = null
        private var renderer: LandingRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)

            renderer = LandingRenderer(applicationContext)
            surfaceView = LandingSurfaceView(applicationContext).apply {
                // Must come before setRenderer, which starts the GL thread with the chosen client
                // version.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
            // The view was made after the engine's surface: hand it the surface the engine already has.
            surfaceView?.surfaceCreated(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            if (visible) {
                // Pausing while hidden stops rendering frames nobody sees; resuming restarts the
                // GL thread's drawing.
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class LandingSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // 使用壁纸引擎的 SurfaceHolder 进行绘制
            override fun getHolder(): SurfaceHolder {
                // The GL thread creates its EGL window surface from whatever this returns, so
                // redirecting it makes drawing land on the wallpaper instead of the view's own
                // unattached surface.
                return surfaceHolder!!
            }
        }
    }
}
