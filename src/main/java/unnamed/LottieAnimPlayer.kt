/*
 * Builds the Lottie style of the charging overlay as a black FrameLayout with three stacked
 * children: a centre-cropped background picture, a full-size looping Lottie view, and a centred
 * white level text. createView makes the views and fills them right away through refresh, which
 * reads the theme from ChargeManager.loadAnimBean. updateTimeAndCharge later changes only the
 * text. The root is held weakly, the other two views directly, until release drops all three.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.charge.ChargeAnimType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import java.lang.ref.WeakReference

/** The Lottie style of the charging overlay: the chosen theme's background, its Lottie animation and the level. */
class LottieAnimPlayer : ChargeAnimPlayer {
    private var rootRef: WeakReference<ViewGroup>? = null
    private var lottieView: LottieAnimationView? = null
    private var levelView: TextView? = null

    override fun getStyleType(): ChargeAnimType = ChargeAnimType.LOTTIE

    override fun createView(context: Context): ViewGroup {
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val bg = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        // The background has to stay the first child, because refresh finds it with getChildAt(0).
        root.addView(bg, FrameLayout.LayoutParams(-1, -1))
        val lottie = LottieAnimationView(context).apply { repeatCount = LottieDrawable.INFINITE }
        root.addView(lottie, FrameLayout.LayoutParams(-1, -1))
        val level = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 36f
        }
        // -1 is match parent and -2 is wrap content, so the level text keeps its own size, centred
        // over the full-screen animation.
        root.addView(level, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        lottieView = lottie
        levelView = level
        rootRef = WeakReference(root)
        refresh(context)
        return root
    }

    override fun getRootView(): ViewGroup? = rootRef?.get()

    override fun refresh(context: Context) {
        val bean = ChargeManager.loadAnimBean() ?: return
        // Returns without change when there is no theme bean, or when there is no root: before
        // createView, after release, or once the root is collected.
        val root = rootRef?.get() ?: return
        val bg = root.getChildAt(0) as? ImageView
        // Glide is given the application context, so the load is not tied to the lifecycle of the
        // caller's activity.
        if (bg != null && !bean.bgUrl.isNullOrEmpty()) Glide.with(context.applicationContext).load(bean.bgUrl).into(bg)
        val url = bean.lottieJsonUrl
        if (!url.isNullOrEmpty()) {
            lottieView?.setAnimationFromUrl(url)
            lottieView?.playAnimation()
        }
    }

    override fun pause() {
        lottieView?.pauseAnimation()
    }

    override fun updateTimeAndCharge(charge: Int) {
        levelView?.text = "$charge%"
    }

    override fun release() {
        lottieView?.cancelAnimation()
        lottieView = null
        levelView = null
        rootRef?.clear()
        rootRef = null
    }
}
