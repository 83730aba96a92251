/*
 * Extends BaseView with one callback that receives DesktopAudioBean lists.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

interface AudioListCallback : BaseView {
    fun updateAudioList(audioList: ArrayList<DesktopAudioBean>)

}
