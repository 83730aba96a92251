/*
 * Moves a view through six fixed screen positions in an endless loop. show reveals the container
 * and starts moveBall. Each moveBall places or animates the view, then posts the current entry to
 * the main-thread handler, which passes it to the callback and schedules the next moveBall 500 ms
 * later. index and container are shared by every step until hide.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils

/**
 * 3d 球坐标计算
 */
class Ball3dController {
    private var index = 0
    private var container: ViewGroup? = null

    private val duration = 500L

    private var callback: BallCallback? = null

    /**
     * Runs on the main looper, so the callback and the next step happen on the UI thread; each
     * message re-enters moveBall, which keeps the loop going.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val ball = msg.obj as BallParams
            callback?.onBall(ball)
            moveBall(duration)
        }
    }


    fun show(container: ViewGroup, callback: BallCallback) {
        this.container = container
        this.callback = callback
        container.postDelayed({
            container.visibility = View.VISIBLE
            moveBall(0)
        }, 500)
    }

    fun hide() {
        // Clearing all handler messages stops the loop, since each later step is only scheduled
        // from handleMessage.
        handler.removeCallbacksAndMessages(null)
        container?.visibility = View.GONE
    }

    private fun moveBall(delayMillis: Long) {
        val current = balls[index % balls.size]  //获取当前位置

        // The pre-increment advances index, so next is the entry after current; from index 5,
        // current is balls[5] and next wraps to balls[0].
        val next = balls[++index % balls.size]

        container?.let { c ->
            if (current.isTouch) {
                // Touch entries snap in place: on a 1080 px wide screen, x 0.30 gives 324 px.
                c.x = computeX(current)
                c.y = computeY(current)
            } else {
                c.postDelayed({
                    c.animate().translationX(computeX(next)).translationY(computeY(next))
                        .setDuration(duration)
                        .start()
                }, delayMillis)
            }
        }

        val msg = handler.obtainMessage(4096, current)//发送move事件
        handler.sendMessageDelayed(msg, delayMillis)


    }

    private fun computeX(ball: BallParams): Float =
        ball.x * ScreenUtils.getScreenWidth()


    private fun computeY(ball: BallParams): Float =
        ball.y * ScreenUtils.getScreenHeight()

    data class BallParams(
        val isTouch: Boolean,
        val x: Float,
        val y: Float,
        val radio: Float = 0.28f,
        val speed: Int = 11
    )

    interface BallCallback {
        fun onBall(ball: BallParams)
    }

    //位置参数
    private val balls: ArrayList<BallParams> by lazy {
        arrayListOf(
            BallParams(true, 0.30f, 0.33f, 0.20f, 15),
            BallParams(false, 0.30f, 0.33f),
            BallParams(true, 0.70f, 0.50f, 0.20f, 15),
            BallParams(false, 0.70f, 0.50f),
            BallParams(true, 0.30f, 0.67f, 0.20f, 15),
            BallParams(false, 0.30f, 0.67f),
        )
    }

}
