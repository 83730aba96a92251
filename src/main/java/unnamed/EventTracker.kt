/*
 * Collects event properties into maps and logs events; nothing is sent or stored. Each builder
 * passes its positional and named arguments to props, which returns an ordered map of the non-null
 * ones. A caller then hands such a map, or a JSONObject or Bundle, to one of the sender functions.
 * Every sender forwards its arguments to dispatch, which picks the event name and the properties
 * by type rather than by parameter position, then writes one debug line under TAG. The object
 * holds no mutable state.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import org.json.JSONObject

/**
 * The app's event tracker. The builders collect an event's properties (positional ones as `arg1`, `arg2`, ...,
 * named ones under their names; nulls are left out); the senders log the event with its properties through
 * [Log].
 */
object EventTracker {
    /**
     * The log tag for every dispatch line, so filtering logcat on it shows all tracked events.
     */
    private const val TAG = "EventTracker"

    /** The same tracker, for callers that reach it as `EventTracker.instance`. */
    @JvmStatic
    val instance: EventTracker
        get() = this

    /**
     * Positional values are keyed by their place in the array, counting from 1, not by how many
     * were kept, so a skipped null leaves a gap: props(arrayOf("a", null, 3), "x" to null, "y" to
     * 5) gives {arg1=a, arg3=3, y=5}. A LinkedHashMap is returned under the HashMap type, so
     * iteration and the logged text follow insertion order, with positional keys first. If the
     * same key came twice, the later value would replace the earlier one in its original slot.
     */
    private fun props(positional: Array<Any?>, vararg named: Pair<String, Any?>): HashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        positional.forEachIndexed { i, v -> if (v != null) map["arg${i + 1}"] = v }
        // Null named values are dropped rather than stored as null, so a property passed as null
        // and one never passed look the same downstream.
        for ((k, v) in named) if (v != null) map[k] = v
        return map
    }

    /** The event name is the first text among [parts]; its properties are the first map, JSON object or bundle. */
    private fun dispatch(kind: String, vararg parts: Any?) {
        // The first CharSequence of any kind wins, wherever it sits, so a String passed in a
        // properties or id slot can become the name, and any later text argument is ignored. With
        // no text among the arguments the name is empty, but the event is still logged; a call
        // with only a map logs "report:  " followed by the map.
        val name = parts.firstOrNull { it is CharSequence }?.toString() ?: ""
        // Only the first Map, JSONObject or Bundle is read, checked in argument order. Later ones
        // and any other type, such as numbers or lists, are ignored. Map keys go through toString,
        // so a null key becomes "null", and keys that print the same collapse to the last entry.
        // JSONObject.NULL values are kept as they are. Bundle values are read with the deprecated
        // untyped get. With no such argument the properties are an empty map.
        val properties: Map<String, Any?> = when (val p = parts.firstOrNull { it is Map<*, *> || it is JSONObject || it is Bundle }) {
            is Map<*, *> -> p.entries.associate { it.key.toString() to it.value }
            is JSONObject -> p.keys().asSequence().associateWith { p.opt(it) }
            is Bundle -> p.keySet().associateWith { @Suppress("DEPRECATION") p.get(it) }
            else -> emptyMap()
        }
        // This debug line is the whole effect of a send; no network call, queue or storage
        // follows. The properties print through the map's toString, e.g. "track: open {arg1=a}".
        Log.d(TAG, "$kind: $name $properties")
    }

    @JvmStatic
    fun build(pageName: Any? = null, from: Any? = null, opType: Any? = null, clickObj: Any? = null, sourceId: Any? = null): HashMap<String, Any?> =
        props(arrayOf(), "pageName" to pageName, "from" to from, "opType" to opType, "clickObj" to clickObj, "sourceId" to sourceId)

    /**
     * Four positional slots plus contents; buildDpEvent("a", contents = "c") gives {arg1=a,
     * contents=c}.
     */
    @JvmStatic
    fun buildDpEvent(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, contents: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4), "contents" to contents)

    /**
     * Eleven positional slots feed arg1 to arg11, and every other parameter is stored under a key
     * spelled exactly like the parameter, snake_case ones included. Renaming a parameter therefore
     * renames its property and breaks named Kotlin calls. Example: buildEvent(eventId = "e1", arg2
     * = 7) gives {arg2=7, eventId=e1}, with arg1 absent because it was null.
     */
    @JvmStatic
    fun buildEvent(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, arg6: Any? = null, arg7: Any? = null, arg8: Any? = null, arg9: Any? = null, arg10: Any? = null, arg11: Any? = null, eventId: Any? = null, module: Any? = null, content: Any? = null, scene: Any? = null, state: Any? = null, tag: Any? = null, requestTag: Any? = null, orderId: Any? = null, button: Any? = null, beanType: Any? = null, action: Any? = null, execId: Any? = null, biIdCont: Any? = null, scCont: Any? = null, ctCont: Any? = null, target: Any? = null, coId: Any? = null, requestRefer: Any? = null, ptCont: Any? = null, categoryName: Any? = null, catId: Any? = null, from: Any? = null, locationValue: Any? = null, adLocation: Any? = null, category: Any? = null, label: Any? = null, source: Any? = null, id: Any? = null, fromPageInfo: Any? = null, type: Any? = null, duration: Any? = null, contentId: Any? = null, activityEntrance: Any? = null, contentType: Any? = null, destPage: Any? = null, nowPage: Any? = null, nowTab: Any? = null, elementsId: Any? = null, userSex: Any? = null, userIsVip: Any? = null, chooseType: Any? = null, pageId: Any? = null, actionType: Any? = null, actionId: Any? = null, actionDetail: Any? = null, widgetTip: Any? = null, widgetName: Any? = null, widgetNumber: Any? = null, windowId: Any? = null, windowPop: Any? = null, jobId: Any? = null, jobItemId: Any? = null, jobItemState: Any? = null, objectState: Any? = null, activityEnter: Any? = null, fromApp: Any? = null, fromPage: Any? = null, fromModule: Any? = null, eventType: Any? = null, contentSourceType: Any? = null, sourceId: Any? = null, eventName: Any? = null, objectType: Any? = null, objectId: Any? = null, actionName: Any? = null, groupId: Any? = null, style: Any? = null, contentName: Any? = null, contentLabel: Any? = null, fre: Any? = null, extra: Any? = null, tplId: Any? = null, widgetId: Any? = null, trackId: Any? = null, spe2: Any? = null, evt_2: Any? = null, areaId: Any? = null, abId: Any? = null, productId: Any? = null, effectType: Any? = null, position: Any? = null, maxCount: Any? = null, progress: Any? = null, page: Any? = null, element: Any? = null, eventActionLinkUrl: Any? = null, payWay: Any? = null, eventAction: Any? = null, sourceInfo: Any? = null, themeCode: Any? = null, whichDetail: Any? = null, eventTab: Any? = null, themeId: Any? = null, location: Any? = null, vipTag: Any? = null, wallpaperNum: Any? = null, moduleId: Any? = null, moduleName: Any? = null, innerId: Any? = null, locationId: Any? = null, vipStatus: Any? = null, functionScene: Any? = null, display: Any? = null, pageTag: Any? = null, resPos: Any? = null, resName: Any? = null, resType: Any? = null, screen: Any? = null, unlockWay: Any? = null, actSource: Any? = null, widgetCode: Any? = null, элемент: Any? = null, subActionId: Any? = null, item: Any? = null, value1: Any? = null, value2: Any? = null, eventValue: Any? = null, editorName: Any? = null, editorId: Any? = null, editorId2: Any? = null, specialEffect: Any? = null, soundEffect: Any? = null, autoClick: Any? = null, widgetIds: Any? = null, enterPage: Any? = null, pageData: Any? = null, cardData: Any? = null, tabName: Any? = null, place: Any? = null, widgetSize: Any? = null, widgetStyle: Any? = null, do_type: Any? = null, commodity: Any? = null, execution_id: Any? = null, pay_way: Any? = null, pay_status: Any? = null, actType: Any? = null, activityType: Any? = null, placementName: Any? = null, goodsName: Any? = null, pageName: Any? = null, dataId: Any? = null, dataName: Any? = null, qrcodeId: Any? = null, result: Any? = null, code: Any? = null, des: Any? = null, event: Any? = null, value: Any? = null, spot: Any? = null, string3: Any? = null, string4: Any? = null, string5: Any? = null, destinationPath2: Any? = null, paramScene: Any? = null, paramSource: Any? = null, itemType: Any? = null, itemId: Any? = null, sex: Any? = null, eventSource: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11), "eventId" to eventId, "module" to module, "content" to content, "scene" to scene, "state" to state, "tag" to tag, "requestTag" to requestTag, "orderId" to orderId, "button" to button, "beanType" to beanType, "action" to action, "execId" to execId, "biIdCont" to biIdCont, "scCont" to scCont, "ctCont" to ctCont, "target" to target, "coId" to coId, "requestRefer" to requestRefer, "ptCont" to ptCont, "categoryName" to categoryName, "catId" to catId, "from" to from, "locationValue" to locationValue, "adLocation" to adLocation, "category" to category, "label" to label, "source" to source, "id" to id, "fromPageInfo" to fromPageInfo, "type" to type, "duration" to duration, "contentId" to contentId, "activityEntrance" to activityEntrance, "contentType" to contentType, "destPage" to destPage, "nowPage" to nowPage, "nowTab" to nowTab, "elementsId" to elementsId, "userSex" to userSex, "userIsVip" to userIsVip, "chooseType" to chooseType, "pageId" to pageId, "actionType" to actionType, "actionId" to actionId, "actionDetail" to actionDetail, "widgetTip" to widgetTip, "widgetName" to widgetName, "widgetNumber" to widgetNumber, "windowId" to windowId, "windowPop" to windowPop, "jobId" to jobId, "jobItemId" to jobItemId, "jobItemState" to jobItemState, "objectState" to objectState, "activityEnter" to activityEnter, "fromApp" to fromApp, "fromPage" to fromPage, "fromModule" to fromModule, "eventType" to eventType, "contentSourceType" to contentSourceType, "sourceId" to sourceId, "eventName" to eventName, "objectType" to objectType, "objectId" to objectId, "actionName" to actionName, "groupId" to groupId, "style" to style, "contentName" to contentName, "contentLabel" to contentLabel, "fre" to fre, "extra" to extra, "tplId" to tplId, "widgetId" to widgetId, "trackId" to trackId, "spe2" to spe2, "evt_2" to evt_2, "areaId" to areaId, "abId" to abId, "productId" to productId, "effectType" to effectType, "position" to position, "maxCount" to maxCount, "progress" to progress, "page" to page, "element" to element, "eventActionLinkUrl" to eventActionLinkUrl, "payWay" to payWay, "eventAction" to eventAction, "sourceInfo" to sourceInfo, "themeCode" to themeCode, "whichDetail" to whichDetail, "eventTab" to eventTab, "themeId" to themeId, "location" to location, "vipTag" to vipTag, "wallpaperNum" to wallpaperNum, "moduleId" to moduleId, "moduleName" to moduleName, "innerId" to innerId, "locationId" to locationId, "vipStatus" to vipStatus, "functionScene" to functionScene, "display" to display, "pageTag" to pageTag, "resPos" to resPos, "resName" to resName, "resType" to resType, "screen" to screen, "unlockWay" to unlockWay, "actSource" to actSource, "widgetCode" to widgetCode, "элемент" to элемент, "subActionId" to subActionId, "item" to item, "value1" to value1, "value2" to value2, "eventValue" to eventValue, "editorName" to editorName, "editorId" to editorId, "editorId2" to editorId2, "specialEffect" to specialEffect, "soundEffect" to soundEffect, "autoClick" to autoClick, "widgetIds" to widgetIds, "enterPage" to enterPage, "pageData" to pageData, "cardData" to cardData, "tabName" to tabName, "place" to place, "widgetSize" to widgetSize, "widgetStyle" to widgetStyle, "do_type" to do_type, "commodity" to commodity, "execution_id" to execution_id, "pay_way" to pay_way, "pay_status" to pay_status, "actType" to actType, "activityType" to activityType, "placementName" to placementName, "goodsName" to goodsName, "pageName" to pageName, "dataId" to dataId, "dataName" to dataName, "qrcodeId" to qrcodeId, "result" to result, "code" to code, "des" to des, "event" to event, "value" to value, "spot" to spot, "string3" to string3, "string4" to string4, "string5" to string5, "destinationPath2" to destinationPath2, "paramScene" to paramScene, "paramSource" to paramSource, "itemType" to itemType, "itemId" to itemId, "sex" to sex, "eventSource" to eventSource)

    /**
     * Positional only: buildEventData(null, "b") gives {arg2=b}. Its body matches buildEventParams
     * and create, so all three yield equal maps for equal arguments.
     */
    @JvmStatic
    fun buildEventData(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4))

    /**
     * No named keys, so the map holds at most arg1 to arg4.
     */
    @JvmStatic
    fun buildEventParams(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4))

    /**
     * Thirteen positional slots. Named keys that differ only by case or separator stay separate
     * properties, and they follow parameter order: buildParams(pageName = "home", pagename = "x")
     * gives {pagename=x, pageName=home}. The same holds for execId and exec_id.
     */
    @JvmStatic
    fun buildParams(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, arg6: Any? = null, arg7: Any? = null, arg8: Any? = null, arg9: Any? = null, arg10: Any? = null, arg11: Any? = null, arg12: Any? = null, arg13: Any? = null, fromPage: Any? = null, activityType: Any? = null, clickType: Any? = null, clickSubType: Any? = null, clickTarget: Any? = null, productName: Any? = null, execId: Any? = null, orderType: Any? = null, action: Any? = null, actionType: Any? = null, contentId: Any? = null, payScene: Any? = null, category: Any? = null, itemId: Any? = null, sex: Any? = null, source: Any? = null, set_or_use: Any? = null, page_module: Any? = null, element_content_cn: Any? = null, theme_strategy: Any? = null, exec_id: Any? = null, sub_scene_info: Any? = null, adapter: Any? = null, slotIds: Any? = null, actionName: Any? = null, eventParam: Any? = null, eventExtra: Any? = null, eventLabel: Any? = null, contentName: Any? = null, pos: Any? = null, extraInfo: Any? = null, pageSource: Any? = null, customView: Any? = null, actionPosition: Any? = null, actionResult: Any? = null, actionContent: Any? = null, resourceId: Any? = null, pagename: Any? = null, param1: Any? = null, sourcePage: Any? = null, label: Any? = null, position: Any? = null, tabName: Any? = null, pageName: Any? = null, moduleName: Any? = null, categoryName: Any? = null, contentType: Any? = null, elementName: Any? = null, page: Any? = null, module: Any? = null, name: Any? = null, themeTag: Any? = null, p: Any? = null, e1: Any? = null, e2: Any? = null, e3: Any? = null, s: Any? = null, pg: Any? = null, inputPageId: Any? = null, resId: Any? = null, preResId: Any? = null, outPageId: Any? = null, direction: Any? = null, first_page: Any? = null, dialog_type: Any? = null, dialog_status: Any? = null, widgetType: Any? = null, widgetCode: Any? = null, title: Any? = null, extra: Any? = null, eventPageId: Any? = null, eventId: Any? = null, eventEnter: Any? = null, eventExit: Any? = null, eventRole: Any? = null, eventAppendix: Any? = null, eventSrcType: Any? = null, widgetRatio: Any? = null, widgetName: Any? = null, name_click_location: Any? = null, name_click_location2: Any? = null, name_is_premium: Any? = null, name_small_widget_save_size_type: Any? = null, name_small_widget_save_two_city: Any? = null, name_action: Any? = null, name_small_widget_save_type: Any? = null, name_small_widget_save_style: Any? = null, name_small_widget_save_two_type: Any? = null, eventName: Any? = null, eventNameSuffix: Any? = null, eventLimit: Any? = null, refreshTime: Any? = null, clickTime: Any? = null, id: Any? = null, wallpaperWidgetTime: Any? = null, iconCorner: Any? = null, iconColumnNum: Any? = null, state: Any? = null, buttonKey: Any? = null, status: Any? = null, extValue: Any? = null, area: Any? = null, width: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13), "fromPage" to fromPage, "activityType" to activityType, "clickType" to clickType, "clickSubType" to clickSubType, "clickTarget" to clickTarget, "productName" to productName, "execId" to execId, "orderType" to orderType, "action" to action, "actionType" to actionType, "contentId" to contentId, "payScene" to payScene, "category" to category, "itemId" to itemId, "sex" to sex, "source" to source, "set_or_use" to set_or_use, "page_module" to page_module, "element_content_cn" to element_content_cn, "theme_strategy" to theme_strategy, "exec_id" to exec_id, "sub_scene_info" to sub_scene_info, "adapter" to adapter, "slotIds" to slotIds, "actionName" to actionName, "eventParam" to eventParam, "eventExtra" to eventExtra, "eventLabel" to eventLabel, "contentName" to contentName, "pos" to pos, "extraInfo" to extraInfo, "pageSource" to pageSource, "customView" to customView, "actionPosition" to actionPosition, "actionResult" to actionResult, "actionContent" to actionContent, "resourceId" to resourceId, "pagename" to pagename, "param1" to param1, "sourcePage" to sourcePage, "label" to label, "position" to position, "tabName" to tabName, "pageName" to pageName, "moduleName" to moduleName, "categoryName" to categoryName, "contentType" to contentType, "elementName" to elementName, "page" to page, "module" to module, "name" to name, "themeTag" to themeTag, "p" to p, "e1" to e1, "e2" to e2, "e3" to e3, "s" to s, "pg" to pg, "inputPageId" to inputPageId, "resId" to resId, "preResId" to preResId, "outPageId" to outPageId, "direction" to direction, "first_page" to first_page, "dialog_type" to dialog_type, "dialog_status" to dialog_status, "widgetType" to widgetType, "widgetCode" to widgetCode, "title" to title, "extra" to extra, "eventPageId" to eventPageId, "eventId" to eventId, "eventEnter" to eventEnter, "eventExit" to eventExit, "eventRole" to eventRole, "eventAppendix" to eventAppendix, "eventSrcType" to eventSrcType, "widgetRatio" to widgetRatio, "widgetName" to widgetName, "name_click_location" to name_click_location, "name_click_location2" to name_click_location2, "name_is_premium" to name_is_premium, "name_small_widget_save_size_type" to name_small_widget_save_size_type, "name_small_widget_save_two_city" to name_small_widget_save_two_city, "name_action" to name_action, "name_small_widget_save_type" to name_small_widget_save_type, "name_small_widget_save_style" to name_small_widget_save_style, "name_small_widget_save_two_type" to name_small_widget_save_two_type, "eventName" to eventName, "eventNameSuffix" to eventNameSuffix, "eventLimit" to eventLimit, "refreshTime" to refreshTime, "clickTime" to clickTime, "id" to id, "wallpaperWidgetTime" to wallpaperWidgetTime, "iconCorner" to iconCorner, "iconColumnNum" to iconColumnNum, "state" to state, "buttonKey" to buttonKey, "status" to status, "extValue" to extValue, "area" to area, "width" to width)

    /**
     * The four positional slots come first in the map when set, then action;
     * buildProperties(action = "tap") gives {action=tap}.
     */
    @JvmStatic
    fun buildProperties(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, action: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4), "action" to action)

    /**
     * Reads no existing map; it builds a new one from up to seven positional values and its named
     * ones. For example, copy("a", status = 1) gives {arg1=a, status=1}.
     */
    @JvmStatic
    fun copy(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, arg6: Any? = null, arg7: Any? = null, eventTypeExt: Any? = null, bt: Any? = null, tabClick: Any? = null, clickId: Any? = null, status: Any? = null, exec_id: Any? = null, param1: Any? = null, param2: Any? = null, param3: Any? = null, id: Any? = null, scrollPageName: Any? = null, eventType: Any? = null, expaContent: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7), "eventTypeExt" to eventTypeExt, "bt" to bt, "tabClick" to tabClick, "clickId" to clickId, "status" to status, "exec_id" to exec_id, "param1" to param1, "param2" to param2, "param3" to param3, "id" to id, "scrollPageName" to scrollPageName, "eventType" to eventType, "expaContent" to expaContent)

    /**
     * Four positional slots and nothing else; create() with no arguments gives an empty map.
     */
    @JvmStatic
    fun create(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4))

    /**
     * Named keys only; createAvatarClickParams(avatarId = 5, unlockWay = "ad") gives {avatarId=5,
     * unlockWay=ad}.
     */
    @JvmStatic
    fun createAvatarClickParams(parentPage: Any? = null, pageSource: Any? = null, pageEntrance: Any? = null, pageContent: Any? = null, avatarId: Any? = null, unlockWay: Any? = null, avatarLibrary: Any? = null, typeName: Any? = null): HashMap<String, Any?> =
        props(arrayOf(), "parentPage" to parentPage, "pageSource" to pageSource, "pageEntrance" to pageEntrance, "pageContent" to pageContent, "avatarId" to avatarId, "unlockWay" to unlockWay, "avatarLibrary" to avatarLibrary, "typeName" to typeName)

    /**
     * Six positional slots. element_name and elementName, like page_title and the other snake_case
     * keys, become separate properties when both are set.
     */
    @JvmStatic
    fun createEvent(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, arg6: Any? = null, appName: Any? = null, eventType: Any? = null, eventName: Any? = null, pageName: Any? = null, functionResult: Any? = null, contentType: Any? = null, module: Any? = null, execId: Any? = null, extra: Any? = null, position: Any? = null, categoryName: Any? = null, userSex: Any? = null, attrs: Any? = null, event: Any? = null, element_name: Any? = null, page_title: Any? = null, content_title: Any? = null, screenName: Any? = null, elementName: Any? = null, actionType: Any? = null, elementContent: Any? = null, key1: Any? = null, pageTag: Any? = null, model: Any? = null, targetId: Any? = null, targetURL: Any? = null, value: Any? = null, eventId: Any? = null, styleNum: Any? = null, styleCategory: Any? = null, widgetCode: Any? = null, countId: Any? = null, statusText: Any? = null, elementType: Any? = null, elementPosition: Any? = null, elementLabel: Any? = null, eventValue: Any? = null, elementContentId: Any? = null, page: Any? = null, action: Any? = null, content: Any? = null, fromPage: Any? = null, button: Any? = null, funcType: Any? = null, contentDes: Any? = null, preelem: Any? = null, elemid: Any? = null, ext1: Any? = null, ext2: Any? = null, ext3: Any? = null, operation: Any? = null, currentPage: Any? = null, clickId: Any? = null, resId: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5, arg6), "appName" to appName, "eventType" to eventType, "eventName" to eventName, "pageName" to pageName, "functionResult" to functionResult, "contentType" to contentType, "module" to module, "execId" to execId, "extra" to extra, "position" to position, "categoryName" to categoryName, "userSex" to userSex, "attrs" to attrs, "event" to event, "element_name" to element_name, "page_title" to page_title, "content_title" to content_title, "screenName" to screenName, "elementName" to elementName, "actionType" to actionType, "elementContent" to elementContent, "key1" to key1, "pageTag" to pageTag, "model" to model, "targetId" to targetId, "targetURL" to targetURL, "value" to value, "eventId" to eventId, "styleNum" to styleNum, "styleCategory" to styleCategory, "widgetCode" to widgetCode, "countId" to countId, "statusText" to statusText, "elementType" to elementType, "elementPosition" to elementPosition, "elementLabel" to elementLabel, "eventValue" to eventValue, "elementContentId" to elementContentId, "page" to page, "action" to action, "content" to content, "fromPage" to fromPage, "button" to button, "funcType" to funcType, "contentDes" to contentDes, "preelem" to preelem, "elemid" to elemid, "ext1" to ext1, "ext2" to ext2, "ext3" to ext3, "operation" to operation, "currentPage" to currentPage, "clickId" to clickId, "resId" to resId)

    /**
     * Six positional slots, then the named keys in parameter order, with activity_enter and
     * order_id kept in snake_case.
     */
    @JvmStatic
    fun createEventParams(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, arg6: Any? = null, activity_enter: Any? = null, order_id: Any? = null, action: Any? = null, progress: Any? = null, themeName: Any? = null, widgetId: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5, arg6), "activity_enter" to activity_enter, "order_id" to order_id, "action" to action, "progress" to progress, "themeName" to themeName, "widgetId" to widgetId)

    /**
     * Five positional slots plus action, actionName and content; createParams(content = "c") gives
     * {content=c}.
     */
    @JvmStatic
    fun createParams(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, action: Any? = null, actionName: Any? = null, content: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5), "action" to action, "actionName" to actionName, "content" to content)

    /**
     * Returns a fresh map, not a builder object: five positional slots, then objectId, fromPage,
     * type and objectType in that order.
     */
    @JvmStatic
    fun getCurrentEventBuilder(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, objectId: Any? = null, fromPage: Any? = null, type: Any? = null, objectType: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5), "objectId" to objectId, "fromPage" to fromPage, "type" to type, "objectType" to objectType)

    /**
     * Inside this object, an unqualified mapOf(...) call resolves to this member before the
     * standard library function. So mapOf("k" to 1) written here would put the Pair itself under
     * arg1 instead of making a k entry.
     */
    @JvmStatic
    fun mapOf(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, actionType: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4), "actionType" to actionType)

    /**
     * Four positional slots plus param1; newEvent(param1 = 3) gives {param1=3}.
     */
    @JvmStatic
    fun newEvent(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, param1: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4), "param1" to param1)

    /**
     * Returns a new map and changes no existing one; put(actionType = 2) gives {actionType=2}.
     */
    @JvmStatic
    fun put(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, actionType: Any? = null, contentName: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5), "actionType" to actionType, "contentName" to contentName)

    /**
     * Five positional slots plus action and content, in that order.
     */
    @JvmStatic
    fun toEventMap(arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null, action: Any? = null, content: Any? = null): HashMap<String, Any?> =
        props(arrayOf(arg1, arg2, arg3, arg4, arg5), "action" to action, "content" to content)

    @JvmStatic
    fun track(page: Any? = null, params: Any? = null, event: Any? = null, data: Any? = null, pageId: Any? = null, eventName: Any? = null, eventParams: Any? = null) {
        // The name is the first text among all seven arguments in this order, not necessarily
        // eventName: track(page = "home", eventName = "click") logs the name home. In the same way
        // params, data and eventParams compete, and the first map-like one supplies the
        // properties.
        dispatch("track", page, params, event, data, pageId, eventName, eventParams)
    }

    /** Reports [params] under the event name [activity]. */
    @JvmStatic
    fun report(activity: Any?, params: Any?) {
        // Two-argument Kotlin calls land here rather than on the seven-parameter overload, because
        // Kotlin prefers the candidate that needs no default values. If activity is not text, a
        // String in params becomes the name and the properties are empty.
        dispatch("report", activity, params)
    }

    @JvmStatic
    fun report(ev: Any? = null, data: Any? = null, action: Any? = null, eventId: Any? = null, paths: Any? = null, ocdid: Any? = null, params: Any? = null) {
        // Reached from Kotlin only by calls with more or fewer than two arguments or with these
        // parameter names; from Java, all seven must be given. The name and the properties are
        // taken by type in the order ev, data, action, eventId, paths, ocdid, params.
        dispatch("report", ev, data, action, eventId, paths, ocdid, params)
    }

    @JvmStatic
    fun reportEvent(eventKey: Any? = null, eventValue: Any? = null) {
        // EventTracker3 passes a String and a Map, which yield that name and the map's entries.
        // EventReporter2 passes two Strings, so its message is not logged as a property unless the
        // name is null, in which case the message becomes the name.
        dispatch("reportEvent", eventKey, eventValue)
    }

    @JvmStatic
    fun trackEvent(moduleId: Any? = null, eventMsg: Any? = null) {
        // moduleId becomes the name only when it is text; eventMsg supplies the properties only
        // when it is a Map, JSONObject or Bundle.
        dispatch("trackEvent", moduleId, eventMsg)
    }

    @JvmStatic
    fun track6666(event: Any? = null, params: Any? = null) {
        // Handled like onEvent, send, reportCustomEvent and toPutEvent; only the kind label at the
        // start of the log line tells them apart.
        dispatch("track6666", event, params)
    }

    @JvmStatic
    fun onEvent(event: Any? = null, params: Any? = null) {
        // event is checked first, so text in event wins over text in params as the name.
        dispatch("onEvent", event, params)
    }

    @JvmStatic
    fun send(event: Any? = null, params: Any? = null) {
        // Logs under the kind send; a map in event would be used as the properties ahead of
        // params.
        dispatch("send", event, params)
    }

    @JvmStatic
    fun reportCustomEvent(event: Any? = null, params: Any? = null) {
        // With both arguments null, the line reads "reportCustomEvent:  {}".
        dispatch("reportCustomEvent", event, params)
    }

    @JvmStatic
    fun toPutEvent(event: Any? = null, params: Any? = null) {
        // The same two-argument dispatch as the senders above, labelled toPutEvent in the log.
        dispatch("toPutEvent", event, params)
    }
}
