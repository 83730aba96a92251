/*
 * Scrolls user entries from right to left in a repeating chain. setData appends users and starts
 * at index 0. startBarrage builds an item with createItemView, places it at the right edge and
 * animates it. Each item's update listener starts the next index once the item passes a third of
 * the width. Items remove themselves when their animation ends.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import unnamed.ImageOptions
import unnamed.ImageLoader2
import unnamed.StringCipher

class BarrageView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var barrageUsers = ArrayList<UserInfo>()

    private fun startBarrage(index: Int) {
        if (barrageUsers.size <= 0) {
            return
        }
        // An index past the end wraps to 0: with 3 users, item 2 calls startBarrage(3), which
        // shows user 0.
        val temp = if (index >= barrageUsers.size) {
            0
        } else {
            index
        }

        val barrageView = createItemView(temp)
        addView(
            barrageView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)
            )
        )
        //在该视图中，将弹幕的初始位置设置在定义布局的右侧
        barrageView.x = width.toFloat()

        //然后通过动画，使其从右侧向左侧移动，从而实现弹幕的效果
        animateBarrage(barrageView, barrageView.x, -width.toFloat() + 200)
    }

    /**
     * 一次滚动的时间固定为定值
     * 通过属性动画为弹幕设置了一个平移效果，从初始位置向左侧平移
     * 在动画更新监听器中，当弹幕滚动到容器宽度的三分之一以内且子视图不多于两个时，会调用 startBarrage 方法来开始下一个弹幕
     */
    private fun animateBarrage(barrageView: View, animatefrom: Float, animateTo: Float) {
        // With a width of 1080 the item moves from 1080 to -880 in 10 s at constant speed, so it
        // crosses the 360 trigger after about 3.7 s.
        val animator = ValueAnimator.ofFloat(animatefrom, animateTo)
        // Lets each item start at most one successor. While more than two children exist the flag
        // stays true, so later frames retry the check.
        var nextFlag = true
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue
            barrageView.x = value as Float
            if (barrageView.x <= width / 3f) {
                if (childCount <= 2 && nextFlag) {
                    nextFlag = false

                    val indexTag = barrageView.tag
                    startBarrage(indexTag as Int + 1)
                }
            }
        }

        // Removing the finished item lowers childCount, which lets a waiting item start its
        // successor.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                //动画结束后，会将该视图从容器中移除
                removeView(barrageView)
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        animator.interpolator = LinearInterpolator() // 匀速
        animator.duration = 10000L
        animator.start()
    }

    fun setData(userInfoList: ArrayList<UserInfo>) {
        barrageUsers.addAll(userInfoList)
        startBarrage(0)
    }

    fun createItemView(index: Int): View {
        val barrageItemView =
            LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)

        val imageUrl = barrageUsers[index].iconUrl
        ImageLoader2.with(context).load(imageUrl).apply(
            ImageOptions()
                .circleCrop()
        ).into(barrageItemView.findViewById<ImageView>(R.id.userInfoIcon))
        var userName = barrageUsers[index].userName

        // 截取前5
        if (userName.length > 5) {
            // A seven-character name keeps its first five characters; names of five or fewer pass
            // unchanged.
            userName = userName.substring(0, 5)
        }

        barrageItemView.findViewById<TextView>(R.id.userName).text =
            userName + StringCipher.decode("")
        // The update listener in animateBarrage reads this tag to choose the next user.
        barrageItemView.tag = index
        return barrageItemView
    }

    fun clearAll() {
        // Emptying the list first makes startBarrage calls from still-running listeners return at
        // once.
        barrageUsers.clear()
        clearAnimation()
        removeAllViews()
    }

}
