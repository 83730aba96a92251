/*
 * Full-screen overlay that the user drags upward to dismiss, built from the inflated
 * layout_lock_view. onTouchEvent moves the content directly with the finger and, on release,
 * either starts a Scroller animation up to measuredHeight or back to zero; computeScroll then
 * advances that animation frame by frame. A dismiss turns off touch handling and reports 1 to
 * dismissCallback. setWallPaperBean loads the bean's videoImg into the imgBg image view, and child
 * lookups go through viewCache.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.Callback2
import unnamed.ImageLoader2
import unnamed.StringCipher

class LockView @JvmOverloads constructor(
    mContext: Context?,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    RelativeLayout(mContext, attrs, defStyleAttrs) {

    private val mScroller: Scroller by lazy { Scroller(mContext) }//滑动控制类
    /**
     * Compared with scrollY in raw pixels at release, not density-scaled.
     */
    private var dismissThreshold: Int = 350
    /**
     * Cleared on dismiss and never set back here, so afterwards the view ignores all touches.
     */
    private var touchEnabled: Boolean = true
    /**
     * Spec height from onMeasure, used as the scroll target that moves the content fully off
     * screen.
     */
    private var measuredHeight: Int = 0

    private var downY: Float = 0f
    private var currentY: Float = 0f

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun smoothScrollTo(destX: Int, destY: Int) {
        smoothScrollBy(destX - scrollX, destY - scrollY)
    }

    private fun smoothScrollBy(dx: Int, dy: Int) {
        Tag.log(
            StringCipher.decrypt("") + scrollY + StringCipher.decrypt("") + dy + " "
        )
        // Only the vertical part matters, since every caller passes destX 0; invalidate triggers
        // computeScroll, which drives the animation.
        mScroller.startScroll(0, scrollY, dx, dy)
        invalidate()
    }
    fun findCachedView(viewId: Int): View? {
        // The non-local return skips getOrPut's insert, so a missing id is not cached and is
        // looked up again next time.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null  }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
    
    private fun loadBackground(view: LockView, url: String?) {
        ImageLoader2.with(view.context).load(url).into(findCachedView(R.id.imgBg) as ImageView)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Returns true while the animation runs, so each frame scrolls and invalidates again until
        // it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                currentY = event.y
                // Negative when the finger moves up; e.g. down at 800 and move to 500 gives -300,
                // so scrollTo(0, 300). The scrollY > 0 check also lets the finger drag back down
                // once the content has moved.
                val fl = currentY - downY
                if (fl < 0 || this.scrollY > 0) {
                    scrollTo(0, (-1 * fl).toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                // E.g. releasing at scrollY 400 dismisses, while 300 snaps back to 0.
                if (this.scrollY > dismissThreshold) {
                    smoothScrollTo(0, measuredHeight)
                    touchEnabled = false
                    dismissCallback?.call(1)
                } else {
                    smoothScrollTo(0, 0)
                }
                invalidate()
            }
            else -> {
            }
        }
        // Consuming every event, including DOWN, is what keeps the later MOVE and UP events coming
        // to this view.
        return true
    }

    var dismissCallback: Callback2<Int>? = null
    fun setDismissListener(callback: Callback2<Int>?) {
        dismissCallback = callback
    }

    /**
     * The cast throws if imgBg is not found, and the load is posted to run after the image view
     * has been laid out.
     */
    fun setWallPaperBean(wallPaperBean: WallPaperBean) {
        val videoImg: String? = wallPaperBean.videoImg
        
        (findCachedView(R.id.imgBg) as ImageView).post { loadBackground(this, videoImg) }
    }

    init {
        // Inflated without attaching, then added explicitly as the only child.
        addView(LayoutInflater.from(mContext).inflate(R.layout.layout_lock_view, this, false))
    }
}
