/*
 * View callback that receives a selected topic wallpaper bean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

interface TopicSelectListener: BaseView {
    fun onTopicSelected(topic: TopicWallPaperBean)
}
