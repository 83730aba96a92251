/*
 * Holds the context of one event as a mutable, Serializable set of fields: origin page and tag, an
 * attached bean, pay mode and scene, function scene, event and activity names and an object id,
 * each with a default.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import java.io.Serializable
import unnamed.ExecBean

class EventHelper : Serializable {
    var actionType: Int = -1
    var fromPage: String? = ""
    var fromPageTag: PageTag? = null

    var beanType: String? = ""
    var bean: ExecBean? = null
    var payMode: PayType? = null
    var payScene: PayScene = PayScene.PAY_VIEW

    var eventName: String = ""
    var activityType: String = ""
    var isDetain4DetailVip: Boolean = true

    var functionScene: FunctionScene? = null

    var objectId: String = ""

}
