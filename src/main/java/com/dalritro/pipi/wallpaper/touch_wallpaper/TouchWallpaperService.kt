/*
 * Runs a live wallpaper whose engine draws through an OpenGL ES 2 renderer. The renderer is
 * attached to a GLSurfaceView whose holder is redirected to the engine's own surface. Touch-down
 * and move events are forwarded to the renderer as drag coordinates, and touch-up as a release,
 * both queued onto the GL thread. Changes in visibility pause or resume the GL rendering thread.
 * Touch handling assumes onSurfaceCreated has already built the view.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder

class TouchWallpaperService : WallpaperService() {

    /**
     * Holds the engine from the latest onCreateEngine call; each call replaces it.
     */
    private var engine: MagicEngine? = null
    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine!!
    }

    inner class MagicEngine : Engine() {
        private var surfaceView: TouchSurfaceView? = null
        private var renderer: TouchWallpaperRenderer? = null

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            // Without this, the engine's onTouchEvent receives no touches.
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(
                applicationContext,
                TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER
            )

            //创建surfaceView
            surfaceView = TouchSurfaceView(applicationContext)
            // GLSurfaceView needs the client version to be set before setRenderer, which starts
            // the GL thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(motionEvent: MotionEvent) {
            super.onTouchEvent(motionEvent)
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
                // queueEvent runs the renderer call on the GL thread, the same thread that draws,
                // so drag state is never changed in the middle of a frame on another thread.
                surfaceView!!.queueEvent {
                    try {
                        renderer?.onTouchDrag(motionEvent.x, motionEvent.y)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent {
                    renderer?.onTouchUp()
                }
            }
        }

        /**
         * Before onSurfaceCreated there is no view, so visibility changes do nothing.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                if (surfaceView != null) surfaceView?.onResume()
            } else {
                if (surfaceView != null) surfaceView?.onPause()
            }
        }

        /**
         * 使用壁纸引擎的SurfaceHolder进行渲染
         */
        inner class TouchSurfaceView : GLSurfaceView {

            constructor(context: Context?) : super(context)

            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * GLSurfaceView normally renders into its own surface, but this view is never attached
             * to a window, so it hands back the wallpaper engine's holder to draw onto the
             * wallpaper surface.
             */
            override fun getHolder(): SurfaceHolder {
                return this@MagicEngine.surfaceHolder
            }
        }
    }

}
