/*
 * Pet view placed inside a normal layout; it inflates a Lottie layout and implements PetViewHost
 * so PetAnimHelper can read its bounds, size and position and move it. A drag works in three
 * steps: down cancels the helper's running animator, move shifts the view by raw finger deltas
 * inside screen limits, and up restarts the animation. The border size comes from the parent's
 * measured size, which is read after layout via post. setPetBean stores the bean used for bubble
 * paths and starts animating.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetViewHost

class PetView4Act @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), PetViewHost {

    private var bean: PetBean?=null
    var lottieAnimationView: LottieAnimationView
    /**
     * parentWidth and parentHeight stay 0 until the posted updateParentSize runs, so the border
     * getters report 0 before that.
     */
    var parentWidth = 0
    var parentHeight = 0
    var recordDownTime = 0L
    /**
     * Previous raw screen coordinates; each move uses the difference from them, so the view
     * follows the finger whatever its own offset.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    var petAnimHelper = PetAnimHelper(this)

    companion object {
        private fun updateParentSize(act: PetView4Act) {
            // The cast needs the view to be attached to a ViewGroup by the time the posted
            // runnable runs.
            val parent = act.parent as ViewGroup
            act.parentWidth = parent.measuredWidth
            act.parentHeight = parent.measuredHeight
        }
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, this)
        lottieAnimationView = findViewById(R.id.lottiePet)
        // Posted so it runs after layout, when the parent's measured size is known.
        post { updateParentSize(this) }
    }

    override fun getBorderWidth(): Int = parentWidth
    override fun getBorderHeight(): Int = parentHeight
    override fun getPetWidth(): Int = measuredWidth
    override fun getPetHeight(): Int = measuredHeight
    override fun getCurX(): Int = x.toInt()
    override fun getCurY(): Int = y.toInt()
    override fun getLottieView(): LottieAnimationView = findViewById(R.id.lottiePet)
    fun setPetBean(bean: PetBean) {
        this.bean = bean
        petAnimHelper.startAnimation()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running move animation so it does not fight the drag.
                petAnimHelper.currentAnimator()?.cancel()
                recordDownTime = System.currentTimeMillis()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                petAnimHelper.startAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY
                // Example: last rawX 100, now 112, so dx is 12; with x at 50, newX becomes 62.
                val dx = rawX - lastRawX
                val dy = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY

                // 动态边界约束
                var newX = x.toInt() + dx.toInt()
                var newY = y.toInt() + dy.toInt()

                // Example: screen width 1080 and measuredWidth 200 keep newX within 0 to 880.
                if (newX < 0) {
                    newX = 0
                } else if (newX > ScreenUtils.getScreenWidth() - measuredWidth) {
                    newX = ScreenUtils.getScreenWidth() - measuredWidth
                }

                // newY is kept between topLimit and the screen height minus bottomInset and
                // navInset; e.g. height 2340 with insets 100 and 120 gives a maximum of 2120.
                if (newY < PetManager.layoutDimens.topLimit()) {
                    newY = PetManager.layoutDimens.topLimit()
                } else if (newY > ScreenUtils.getScreenHeight() - PetManager.layoutDimens.bottomInset() - PetManager.layoutDimens.navInset()) {
                    newY = ScreenUtils.getScreenHeight() - PetManager.layoutDimens.bottomInset() - PetManager.layoutDimens.navInset()
                }

                x = newX.toFloat()
                y = newY.toFloat()
            }
        }
        // Returning true for every event keeps this view receiving the whole gesture.
        return true
    }

    override fun buildBubbleText(lottie: PetAnimLottie): String {
        // Empty until a bean is set; otherwise the pet directory and the animation asset name are
        // joined directly.
        return bean?.let { PetManager.getPetDir(it) + PetManager.getAnimAssetName(lottie) } ?: ""
    }

    override fun moveTo(x: Int, y: Int) {
        setX(x.toFloat())
        setY(y.toFloat())
    }
}
