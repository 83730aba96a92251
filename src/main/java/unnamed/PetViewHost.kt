package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie

/** A view that shows a walking pet (in an activity or in a floating window), driven by [PetAnimHelper]. */
interface PetViewHost {
    /** Width of the area the pet may walk in. */
    fun getBorderWidth(): Int

    /** Height of the area the pet may walk in. */
    fun getBorderHeight(): Int

    fun getPetWidth(): Int

    fun getPetHeight(): Int

    fun getCurX(): Int

    fun getCurY(): Int

    fun getLottieView(): LottieAnimationView

    /** Path of the animation file for [lottie] ("" when the pet is not known yet). */
    fun buildBubbleText(lottie: PetAnimLottie): String

    fun moveTo(x: Int, y: Int)
}
