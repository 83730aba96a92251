/*
 * Supplies a live wallpaper drawn with OpenGL ES 2 through CameraRenderer. Each engine builds a
 * GLSurfaceView when its surface is created, redirects that view to the engine's own surface, and
 * pauses or resumes it as visibility changes. The service keeps only the most recently created
 * engine in cameraEngine.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.CameraRenderer
import unnamed.StringCipher

class TransparentWallpaperService2 : WallpaperService() {

    private var cameraEngine: CameraEngine? = null

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringCipher.decrypt(""))
    }

    override fun onCreateEngine(): WallpaperService.Engine {
        Tag.log(StringCipher.decrypt(""))
        val cameraEngine = CameraEngine()
        this.cameraEngine = cameraEngine
        return cameraEngine
    }

    inner class CameraEngine : WallpaperService.Engine() {

        private var glView: CameraeEngineView? = null
        private var renderer: CameraRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            glView = CameraeEngineView(applicationContext)
            // The GLES version must be set before setRenderer, which starts the GL thread; setting
            // it afterwards throws.
            glView!!.setEGLContextClientVersion(2)
            renderer = CameraRenderer(applicationContext, glView)
            glView!!.setRenderer(renderer)
        }

        inner class CameraeEngineView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // Draw into the wallpaper engine's surface instead of the view's own.
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }
        }


        override fun onVisibilityChanged(visible: Boolean) {
            // Preview engines and engines whose surface does not exist yet ignore visibility
            // changes.
            if (glView == null || isPreview) {
                return
            }

            if (visible) {
                glView?.onResume()
            } else {
                // The camera is paused before the GL view stops rendering.
                renderer?.pauseCamera()
                glView?.onPause()
            }
        }
    }
}
