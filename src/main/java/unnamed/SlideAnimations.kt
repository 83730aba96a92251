/*
 * Slides a view up or down with translate animations measured in multiples of its own height. A
 * slide-out runs only on a visible view while no other slide-out is running, and sets the view to
 * GONE when it ends. A slide-in makes a non-visible view VISIBLE and moves it back into place.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object SlideAnimations {

	/**
	 * Both slide-out methods share this flag for every view, so a second slide-out anywhere is
	 * ignored until the first ends; the slide-in methods neither read nor set it.
	 */
	private var isAnimating = false




	//For SlideUp
	fun slideOutUp(v: View, duration: Long) {
		if (v.visibility == View.VISIBLE && !isAnimating) {

			// Y moves from 0 to -1.0 of the view's own height, so the view ends one full height
			// above where it started.
			val animate: TranslateAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				-1.0f
			)

			animate.setDuration(duration)


			v.clearAnimation()
			v.startAnimation(animate)


			animate.setAnimationListener(object : Animation.AnimationListener {
				override fun onAnimationStart(animation: Animation?) {
					isAnimating = true
				}

				override fun onAnimationEnd(animation: Animation?) {
					// The translation is not kept after the animation ends, so the view is hidden
					// here to stop it snapping back into sight.
					v.visibility = View.GONE
					isAnimating = false
				}

				override fun onAnimationRepeat(animation: Animation?) {
				}
			})
		}
	}

	//For SlideDown
	fun slideOutDown(v: View, duration: Long) {
		if (v.visibility == View.VISIBLE && !isAnimating) {

			val animate: TranslateAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				0f,
				Animation.RELATIVE_TO_SELF,
				1.3f
			)

			animate.setDuration(duration)


			v.clearAnimation()
			v.startAnimation(animate)


			animate.setAnimationListener(object : Animation.AnimationListener {
				override fun onAnimationStart(animation: Animation?) {
					isAnimating = true
				}

				override fun onAnimationEnd(animation: Animation?) {
					v.visibility = View.GONE
					isAnimating = false
				}

				override fun onAnimationRepeat(animation: Animation?) {
					TODO("Not yet implemented")
				}
			})
		}
	}


	fun slideInUp(v: View, duration: Long) {
		if (v.visibility == View.VISIBLE) {
			return
		}

		v.visibility = View.VISIBLE

		val animate: TranslateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			1.3f,
			Animation.RELATIVE_TO_SELF,
			0f
		)

		animate.setDuration(duration)


		v.clearAnimation()
		// setAnimation only attaches the animation; it runs when the view is next drawn.
		v.setAnimation(animate)


	}
	fun slideInDown(v: View, duration: Long) {
		if (v.visibility == View.VISIBLE) {
			return
		}

		v.visibility = View.VISIBLE

		val animate: TranslateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			-1f,
			Animation.RELATIVE_TO_SELF,
			0f
		)

		animate.setDuration(duration)


		v.clearAnimation()
		v.setAnimation(animate)


	}






}
