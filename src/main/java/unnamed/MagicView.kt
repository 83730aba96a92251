/*
 * showMagic and onMagicSelected both forward to onMagicBeanChanged, so overriding that one method
 * receives all three calls.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** Receives the magic wallpaper to make from. */
interface MagicView : BaseView {
    fun showMagic(bean: MagicBean?) = onMagicSelected(bean)
    fun onMagicSelected(bean: MagicBean?) = onMagicBeanChanged(bean)
    fun onMagicBeanChanged(bean: MagicBean?) {}
    fun onMagicListLoaded(list: ArrayList<MagicBean>) {}
}
