/*
 * Loads, saves and unlocks widget data for several widget screens. Local config rows are read and
 * written through AppWidgetDatabase inside ThreadUtils IO tasks, whose onSuccess hands results
 * back. Server lists are fetched with AnalyticsReporter, and the JSON reply is parsed with
 * GsonUtils. Results go to six nullable callback fields set by the assign/bind methods, so a field
 * left null drops its result silently and must be set before a load starts. onWidgetClicked gates
 * a click by VIP status through a dialog, an ad or a page; the unlocked paths end in
 * dispatchCallback, which picks the callback by type.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

/**
 * Its only state is the callback fields and sourceId, so one instance serves whichever views are
 * wired into it.
 */
class WidgetDataLoader {
    /**
     * Reads the saved configs for this code off the main thread; failure and cancellation are
     * ignored, so the view then gets no call at all.
     */
    fun searchWidgets(code: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetInfo>>() {
            override fun doInBackground(): List<WidgetInfo> {
                return AppWidgetDatabase.getInstance().getConfigDao().queryByCode(code)
            }

            override fun onSuccess(result: List<WidgetInfo>?) {
                // A null result ends here without notifying listCallback.
                result ?: return
                val list = arrayListOf<WidgetInfo>()
                // The rows are copied into a fresh ArrayList, so the view receives a list it can
                // change without touching the DAO result.
                list.addAll(result)
                listCallback?.showWidgets(list)
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }

        })
    }

    /**
     * Deletes the row for config.widgetId first and only then re-reads the code's list in the same
     * background task, so the list shown no longer holds the removed widget.
     */
    fun queryWidgets(config: WidgetInfo, code: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetInfo>>() {
            override fun doInBackground(): List<WidgetInfo> {
                AppWidgetDatabase.getInstance().getConfigDao().deleteById(config.widgetId)
                return AppWidgetDatabase.getInstance().getConfigDao().queryByCode(code)
            }

            override fun onSuccess(result: List<WidgetInfo>?) {
                result ?: return
                val list = arrayListOf<WidgetInfo>()
                list.addAll(result)
                listCallback?.showWidgets(list)
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }

        })
    }

    fun updateWidget(config: WidgetInfo) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetInfo>() {
            override fun doInBackground(): WidgetInfo? {
                // The widget data is written through the widget DAO, and the config row is then
                // read back by the same id, so the callback gets the stored state.
                AppWidgetDatabase.getInstance().getWidgetDao().updateData(config.widgetId, config.widgetData)
                return AppWidgetDatabase.getInstance().getConfigDao().queryById(config.widgetId)
            }

            override fun onSuccess(result: WidgetInfo?) {
                result ?: return
                // Position 0 is passed because an update has no list position of its own.
                widgetCallback?.onWidgetSaved(result, 0)
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }
        })
    }

    fun loadWidgetById(id: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetInfo>() {
            override fun doInBackground(): WidgetInfo {
                // checkNotNull throws when no row matches the id; ThreadUtils routes that
                // exception to onFail, which shows error 0. The message lambda runs only on that
                // failure.
                return checkNotNull(AppWidgetDatabase.getInstance().getConfigDao().findById(id)) {
                    StringCipher.decrypt("") + id
                }
            }

            override fun onSuccess(result: WidgetInfo?) {
                result ?: return
                widgetCallback?.onWidgetLoaded(result)
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
                widgetCallback?.showError(0)
            }
        })
    }

    /**
     * Same as searchWidgets, but matches every config whose code starts with widgetCode.
     */
    fun loadWidgetsByCode(widgetCode: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetInfo>>() {
            override fun doInBackground(): List<WidgetInfo> {
                return AppWidgetDatabase.getInstance().getConfigDao().queryByCodePrefix(widgetCode)
            }

            override fun onSuccess(result: List<WidgetInfo>?) {
                result ?: return
                val list = arrayListOf<WidgetInfo>()
                list.addAll(result)
                listCallback?.showWidgets(list)
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }

        })
    }

    private fun showPermissionDialog(
        act: Activity,
        config: WidgetInfo?,
        bean: WidgetInfoBean?,
        helper: EventHelper,
        type: Int
    ) {
        // The ad step runs only if the user acts on the support dialog; dismissing it leaves the
        // widget locked.
        WallPaperModuleHelper.showSupportAuthorDialog(act, helper,
            object : ActionCallback {
                override fun onAction() {
                    showAdThenNotify(act, config, bean, type)
                }
            })
    }


    private fun showAdThenNotify(act: Activity, config: WidgetInfo?, bean: WidgetInfoBean?, type: Int) {
        // Progress is shown before the ad loads and is hidden by onAdLoaded or onAdError.
        AppManager.showProgress(StringCipher.decrypt(""), 1, act)
        AdController.Builder(
            if (type == 3) AdTag.AD_44025 else AdTag.AD_44029
        )
            .withForceShow()
            .withAdView(AdContainer())
            .withListener(object : AdEventListener() {
                // Closing the ad grants nothing; only onAdCompleted or onAdError go on to
                // dispatchCallback.
                override fun onAdClosed(controller: AdController) {
                }

                override fun onAdCompleted(controller: AdController) {
                    dispatchCallback(type)
                }

                override fun onAdLoaded(controller: AdController) {
                    AppManager.hideProgress(act)
                }

                // A failed ad load still dispatches the callback after hiding progress, so the
                // unlock goes ahead without an ad.
                override fun onAdError(controller: AdController) {
                    AppManager.hideProgress(act)
                    dispatchCallback(type)
                }
            })
            .build()
            .load(act)
    }


    /**
     * Fetches the widget list with sourceId and builds the pet list for petCallback.
     */
    fun loadIslandPets() {
        val reporter = AnalyticsReporter()
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""))
        jsonObject.put(StringCipher.decrypt(""), sourceId)
        reporter.requestWidgetList(jsonObject, object : RequestCallbacks.JsonCallback() {
            override fun onSuccess(response: JSONObject?) {
                val dto = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decrypt("")),
                        WidgetListDto::class.java
                    )
                }
                val petBeans = arrayListOf<IslandPetBean>()
                // Index 0 always holds the entry from IslandPetBean.create(), on success and
                // failure alike, so the list is never empty.
                petBeans.add(0, IslandPetBean.create())
                dto?.widgetInfoList?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    // Only the first widgetInfoList group is read, and any later groups are
                    // ignored.
                    val infoDto = it[0]
                    infoDto.widgetList?.takeIf { list ->
                        list.isNotEmpty()
                    }?.let { list ->
                        for (bean in list) {
                            // A null widgetCode is still resolved, as an empty code, rather than
                            // skipped.
                            val code = bean.widgetCode ?: ""
                            val ipe: IslandPetEnum = IslandPetResolver.resolve(code)
                            val pet = IslandPetBean().apply {
                                this.pet = ipe
                                widgetInfoBean = bean
                            }
                            // Codes that resolve to IslandPetEnum.Null are dropped. For example,
                            // three server widgets with one unresolvable code give a list of 1 + 2
                            // = 3 entries.
                            if (ipe != IslandPetEnum.Null) {
                                petBeans.add(pet)
                            }
                        }
                    }
                }
                petCallback?.updatePetList(petBeans)
            }

            override fun onFailure(response: JSONObject?) {
                // The locked notice comes before the fallback list, so the view gets both calls in
                // that order.
                petCallback?.onFeatureLocked(0)
                val petBeans = arrayListOf<IslandPetBean>()
                petBeans.add(0, IslandPetBean.create())
                petCallback?.updatePetList(petBeans)
            }
        })
    }

    /**
     * Builds AirPods style items from the first group of the widget list.
     */
    fun loadAirpodsWidgets() {
        val reporter = AnalyticsReporter()
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""))
        jsonObject.put(StringCipher.decrypt(""), sourceId)
        reporter.requestWidgetList(jsonObject, object : RequestCallbacks.JsonCallback() {
            override fun onSuccess(response: JSONObject?) {
                val dto = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decrypt("")),
                        WidgetListDto::class.java
                    )
                }
                val list = dto?.widgetInfoList
                var arrays = list ?: listOf()
                val airpodsItems = arrayListOf<WidgetItem>()
                if (arrays.isNotEmpty()) {
                    arrays[0].widgetList?.let { infoBeans ->
                        for (bean in infoBeans) {
                            // Each bean is paired with the first AirpodsStyleEnum whose widgetCode
                            // matches, and a bean with no matching style is left out.
                            val sty =
                                AirpodsStyleEnum.values()
                                    .firstOrNull { it -> it.widgetCode == bean.widgetCode }
                            sty?.let {
                                val item = WidgetItem(bean, it)
                                airpodsItems.add(item)
                            }
                        }
                    }
                }
                // Runs even when the response is null or holds no matches, so the view receives an
                // empty list rather than nothing.
                styleCallback?.onWidgetsLoaded(airpodsItems)
            }

            override fun onFailure(response: JSONObject?) {
                // On failure no list is delivered, only showLoginIfNeeded(0).
                styleCallback?.showLoginIfNeeded(0)
            }
        })
    }

    /**
     * Requests one widget's detail by its code, with sourceId as in the list requests.
     */
    fun loadWidgetDetail(widgetCode: String) {
        val reporter = AnalyticsReporter()
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decrypt(""), 1)
        jsonObject.put(StringCipher.decrypt(""), widgetCode)
        jsonObject.put(StringCipher.decrypt(""), sourceId)
        reporter.requestWidgetDetail(jsonObject, object : RequestCallbacks.JsonCallback() {
            override fun onSuccess(response: JSONObject?) {
                val dto = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decrypt("")),
                        WidgetDetailInfoDto::class.java
                    )
                }
                // A null response or a missing widgetInfoList produces no callback, so the view
                // keeps waiting unless onFailure fires.
                dto?.widgetInfoList?.let {
                    widgetCallback?.onWidgetListLoaded(it)
                }
            }

            override fun onFailure(response: JSONObject?) {
                widgetCallback?.showError()
            }
        })
    }

    /**
     * With the default widgetClass, the request sends an empty class value together with sourceId.
     */
    fun loadWidgetList(widgetClass: String = "") {
        val reporter = AnalyticsReporter()
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decrypt(""), widgetClass)
        jsonObject.put(StringCipher.decrypt(""), sourceId)
        reporter.requestWidgetList(jsonObject, object : RequestCallbacks.JsonCallback() {
            override fun onSuccess(response: JSONObject?) {
                val dto = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decrypt("")),
                        WidgetListDto::class.java
                    )
                }
                dto?.let {
                    dtoCallback?.showWidgetList(it)
                }
            }

            // Failure is not reported, so dtoCallback hears nothing.
            override fun onFailure(response: JSONObject?) {

            }
        })
    }


    fun saveWidget(config: WidgetInfo, position: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetInfo>() {
            override fun doInBackground(): WidgetInfo? {
                // insert returns the new row id as a Long, which is narrowed to Int for queryById,
                // and the row read back goes out with the caller's position.
                val inId = AppWidgetDatabase
                    .getInstance().getConfigDao().insert(config)
                return AppWidgetDatabase
                    .getInstance().getConfigDao().queryById(inId.toInt())
            }

            override fun onSuccess(result: WidgetInfo?) {
                result ?: return
                widgetCallback?.onWidgetSaved(result, position)
            }

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {

            }
        })
    }


    /**
     * This value is sent in every server request the class makes.
     */
    private val sourceId = 109;
    /**
     * Each of these fields receives one kind of result, and any field left null makes that result
     * vanish without error.
     */
    var dtoCallback: WidgetCategoryView? = null
    var petCallback: IslandPetCallback? = null
    var styleCallback: IWidgetView? = null
    var widgetCallback: WidgetCallback? = null
    var listCallback: WidgetView? = null
    var itemCallback: ItemCallback? = null

    /**
     * Unlock gate shared by plain clicks, pinWidget and bindWidget; type selects the event fields
     * and the callback that dispatchCallback finally uses.
     */
    fun onWidgetClicked(
        act: Activity,
        config: WidgetInfo? = null,
        bean: WidgetInfoBean? = null,
        type: Int
    ) {
        // The config's status wins, then the bean's, and 2 is the fallback. For example, no config
        // and a bean with a null vipStatus give 2, which unlocks at once.
        val vipStatus: Int = config?.vipStatus ?: if (bean != null) bean.vipStatus ?: 2 else 2
        val helper =
            EventHelper().apply {
                // Type 3 reports only the bean with actionType 12, while other types report the
                // config, or the bean when there is no config, with actionType 13.
                if (type == 3) {
                    this.bean = bean
                    actionType = 12
                    fromPage = StringCipher.decrypt("")
                } else {
                    this.bean = config ?: bean
                    actionType = 13
                    fromPage = StringCipher.decrypt("")
                }
            }
        // A basic VIP or status 2 skips every gate.
        if (AppManager.hasBasicVip() || vipStatus == 2) {
            dispatchCallback(type)
        } else {
            if (vipStatus == 0) {
                // With status 0, the support dialog comes before the ad only when
                // NewAppWidgetManager is not enabled.
                if (!NewAppWidgetManager.isEnabled()) {
                    showPermissionDialog(act, config, bean, helper, type)
                } else {
                    showAdThenNotify(act, config, bean, type)
                }
            } else if (vipStatus == 1) {
                // With status 1, a user without access is sent to another page with the event
                // helper rather than unlocked. A status other than 0, 1 or 2 does nothing.
                if (AppManager.isAccessAllowed()) {
                    dispatchCallback(type)
                } else {
                    PageNavigator.navigate(act, helper)
                }
            }
        }
    }

    // Routes the click type to the callback that handles it; other types go to the widget callback
    private fun dispatchCallback(type: Int) {
        when (type) {
            3 ->
                petCallback?.execWidgetUnlock(type)
            4 ->
                styleCallback?.showPermissionDialog(type)
            2 ->
                itemCallback?.saveWidget(type)
            else -> widgetCallback?.onDispatch(type)
        }
    }

    /**
     * Unlike saveWidget, the found or inserted row goes to itemCallback.onPinResult rather than
     * widgetCallback.
     */
    fun refreshWidget(config: WidgetInfo) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetInfo>() {
            override fun doInBackground(): WidgetInfo? {
                // the super widget's apply adds it to my widgets: the saved one like it, else it is saved now
                val dao = AppWidgetDatabase.getInstance().getConfigDao()
                return dao.findSimilar(config) ?: dao.queryById(dao.insert(config).toInt())
            }

            override fun onSuccess(result: WidgetInfo?) {
                result ?: return
                itemCallback?.onPinResult(result)
            }

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {

            }
        })
    }

    /** The apply buttons of the island (type 3) and AirPods (type 4) screens: the same gate as [onWidgetClicked]. */
    fun pinWidget(act: Activity, widgetInfoBean: WidgetInfoBean?, type: Int) =
        onWidgetClicked(act, bean = widgetInfoBean, type = type)

    /**
     * The entrance value acts as the type, so an entrance of 2 ends in itemCallback.saveWidget
     * once unlocked.
     */
    fun bindWidget(act: Activity, widgetInfo: WidgetInfoBean?, entrance: Int) =
        onWidgetClicked(act, bean = widgetInfo, type = entrance)

    /**
     * These setters match writing the public fields directly, and each call replaces the earlier
     * callback of that kind.
     */
    fun assignDtoCallback(callback: WidgetCategoryView) {
        dtoCallback = callback
    }

    fun bindIslandPetCallback(callback: IslandPetCallback) {
        petCallback = callback
    }

    fun assignStyleCallback(item: IWidgetView) {
        styleCallback = item
    }

    fun assignItemCallback(item: ItemCallback) {
        itemCallback = item
    }

    fun assignListCallback(item: WidgetView) {
        listCallback = item
    }

    fun assignWidgetCallback(item: WidgetCallback) {
        widgetCallback = item
    }
}
