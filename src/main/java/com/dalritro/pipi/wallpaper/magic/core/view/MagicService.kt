/*
 * Runs a live wallpaper whose frames come from an OpenGL ES 2 renderer drawn straight onto the
 * wallpaper's own surface. The service keeps the single engine it creates. onSurfaceCreated builds
 * the renderer and the GL view, and onTouchEvent and onVisibilityChanged then use them. Touch
 * coordinates go onto the GL thread through queueEvent, and visibility changes pause or resume
 * rendering.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import unnamed.MagicRenderer2

open class MagicService : WallpaperService() {
    private var engine: MagicEngine? = null
    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine!!
    }

    inner class MagicEngine : Engine() {
        private var renderer: MagicRenderer2? = null
        private var surfaceView: MagicSurfaceView? = null
        /**
         * Touch events must be switched on here, or onTouchEvent below is never delivered for the
         * wallpaper.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            setTouchEventsEnabled(true)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = MagicRenderer2(applicationContext)

            surfaceView = MagicSurfaceView(applicationContext)
            // GLSurfaceView needs the client version set before setRenderer, which starts the
            // render thread with a GLES 2 context.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            // DOWN and MOVE share one path, so a first tap is treated as a move to that point.
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // queueEvent runs the lambda on the render thread, so the renderer's touch state
                // changes on the same thread that draws.
                surfaceView!!.queueEvent { renderer?.onTouchMove(event.x, event.y) }
            } else if (event.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent { renderer?.onTouchUp() }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                // Pausing the view while hidden stops its render thread from drawing frames nobody
                // sees.
                surfaceView?.onPause()
            }
        }

        inner class MagicSurfaceView : GLSurfaceView {
            // 使用壁纸引擎的 SurfaceHolder 进行渲染
            override fun getHolder(): SurfaceHolder = surfaceHolder

            val viewCache: MutableMap<Int, View> = mutableMapOf()

            constructor(ctx: Context?) : super(ctx)
            constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs)


            fun clearViewCache() {
                viewCache.clear()
            }

            /**
             * Checks the map first and falls back to findViewById, caching only views that were
             * found, so a missing id is searched again on every call until clearViewCache empties
             * the map.
             */
            fun getCachedView(id: Int): View? {
                var view = viewCache[id]
                if (view != null) {
                    return view
                }

                view = findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                    return view
                }

                return null
            }

        }

    }
}
