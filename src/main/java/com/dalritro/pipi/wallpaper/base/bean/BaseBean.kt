/*
 * Abstract serializable base for the app's item beans, holding shared wallpaper stats and labels
 * plus the parse type, list ad slot type and scene code that subclasses inherit. The author photo
 * lookup is handed to ExecBean.AuthorPhotoExec, with this bean as the argument.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecBean

@Keep
abstract class BaseBean : Serializable, ExecBean {

    var wallpaperType: Int = 0
    /**
     * Starts at -1, which is not a page index, until a caller assigns a page.
     */
    var pageNo: Int = -1
    var wallpaperExposure: String? = ""
    var wallpaperIntentionPercent: String? = ""
    var primaryLabel: String? = ""
    var secondaryLabel: String? = ""
    var totalWpShowCntStd: String? = ""
    var totalSetWpInteRate: String? = ""

    /**
     * 解析bean类型
     */
    var beanType: BeanType = BeanType.NONE
    /**
     * 列表当前条目显示adView的类型
     */
    var coverAdType: ListDataHelper.ListAdType = ListDataHelper.ListAdType.NULL
    /**
     * code场景码
     *   用于请求资源或资源列表
     */
    var effectCode: String? = ""

    override fun getExecAuthorPhoto(): AuthorBean? {
        return ExecBean.AuthorPhotoExec.exec(this)
    }
}
