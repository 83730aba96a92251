/*
 * Runs the wallpaper app's list and search requests and sends each reply to whichever view is
 * registered for it. Each request method builds a JSONObject of parameters (keys come from
 * StringCipher.decrypt), calls one fetch method on a new AnalyticsReporter, and passes an
 * anonymous JsonCallback. On success the callback reads one field of the reply, turns it into
 * beans with GsonUtils, and hands them to a view. On error it calls that view's onRequestFailed.
 * Views sit in nullable fields or in baseView, and they are read when the reply arrives, not when
 * the request is made. parseBaseBeans turns a mixed JSON array into BaseBean subtypes by a type
 * field. getHomeFeatureList wraps the same callback style in a suspending call.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.HomeFeatureBean
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AnalyticsReporter
import unnamed.AuthorView
import unnamed.BaseView
import unnamed.Callback2
import unnamed.CategoryView
import unnamed.CategoryView2
import unnamed.DayRecommendCallback
import unnamed.GravityView
import unnamed.HomeItemView
import unnamed.HomeListView
import unnamed.LandingItemView
import unnamed.LandingView
import unnamed.MagicListView
import unnamed.MagicView
import unnamed.MiscView
import unnamed.PageLifecycle2
import unnamed.PopularView
import unnamed.StringCipher
import unnamed.TopicSelectListener
import unnamed.UserInfoView
import unnamed.WallPaperListPageView
import unnamed.WallPaperListView
import unnamed.WallPaperListView2
import unnamed.WallPaperPageView
import unnamed.WallPaperResultView
import kotlin.coroutines.resume

/**
 * baseView receives the replies whose target is chosen by an is-check or cast on it rather than by
 * a dedicated field: category lists, home items, follow refreshes, suggestions and paged
 * wallpapers.
 */
class HomePresenter(
        private var baseView: BaseView? = null,
) {
    /**
     * Returns the current baseView. Callbacks read the field again at reply time, so changing it
     * between a request and its reply sends that reply to the new view.
     */
    fun getBaseView() = baseView
    fun setBaseView(bg: BaseView?) {
        this.baseView = bg
    }

    /**
     * Every view slot has a plain setter and a "Checked" setter that do the same assignment. The
     * two differ at most in whether the parameter is nullable. Setting a slot to null makes later
     * replies for it disappear, because each callback reaches the slot through a safe call.
     */
    fun setTagGroupView(g: HomeListView?) {
        tagGroupView = g
    }

    fun setTagGroupViewChecked(g: HomeListView?) {
        tagGroupView = g
    }

    fun getTagGroupView(): HomeListView? {
        return tagGroupView
    }

    /**
     * Both requestTagGroups (through showTagGroups) and requestTagGroupList (through
     * showTagGroupList) deliver to this single view.
     */
    private var tagGroupView: HomeListView? = null

    fun setWallPaperResultView(x: WallPaperResultView?) {
        wallPaperResultView = x
    }

    fun setWallPaperResultViewChecked(x: WallPaperResultView?) {
        wallPaperResultView = x
    }

    fun getWallPaperResultView(): WallPaperResultView? {
        return wallPaperResultView
    }

    /**
     * Only requestWallPapers delivers here.
     */
    private var wallPaperResultView: WallPaperResultView? = null

    fun setGravityView(f: GravityView?) {
        gravityView = f
    }

    /**
     * Takes a non-null view, unlike setGravityView; both write the same field.
     */
    fun setGravityViewChecked(f: GravityView) {
        gravityView = f
    }

    fun getGravityView(): GravityView? {
        return gravityView
    }

    /**
     * Filled by requestGravities; read at reply time via getGravityView.
     */
    private var gravityView: GravityView? = null

    fun setLandingListView(h: LandingItemView?) {
        landingListView = h
    }

    fun setLandingListViewChecked(h: LandingItemView) {
        landingListView = h
    }

    fun getLandingListView(): LandingItemView? {
        return landingListView
    }

    /**
     * Three requests share this slot: requestLandingList, requestSearchTags and
     * requestLandingDefault. Whichever reply comes last is the one passed to showLandingList most
     * recently.
     */
    private var landingListView: LandingItemView? = null

    fun setWallPaperListView(w: WallPaperListView2?) {
        wallPaperListView = w
    }

    fun setWallPaperListViewChecked(w: WallPaperListView2) {
        wallPaperListView = w
    }

    fun getWallPaperListView(): WallPaperListView2? {
        return wallPaperListView
    }

    /**
     * Only requestWallPaperList delivers here.
     */
    private var wallPaperListView: WallPaperListView2? = null

    fun setMagicListView(i: MagicListView?) {
        magicListView = i
    }

    fun setMagicListViewChecked(i: MagicListView) {
        magicListView = i
    }

    fun getMagicListView() = magicListView
    /**
     * Both requestMagicSearch and requestMagicList call showMagicList on this view, so the view
     * cannot tell a search result from a plain page.
     */
    private var magicListView: MagicListView? = null

    /**
     * The "Checked" setter is declared before the plain one here, but both assign wallPaperView
     * the same way.
     */
    fun setWallPaperViewChecked(b: AuthorView?) {
        wallPaperView = b
    }

    fun setWallPaperView(b: AuthorView?) {
        wallPaperView = b
    }

    fun getWallPaperView(): AuthorView? {
        return wallPaperView
    }

    /**
     * Typed as AuthorView, yet it is the target of five wallpaper requests: requestWallPapers2,
     * requestWallPapersSorted, requestSearch, requestWallPapersDebug and requestWallPapersByPage.
     * All of them call showWallPapers, so replies to overlapping requests are not told apart here.
     */
    private var wallPaperView: AuthorView? = null

    fun setWallPaperPageView(op: WallPaperPageView?) {
        wallPaperPageView = op
    }

    fun setWallPaperPageViewChecked(op: WallPaperPageView?) {
        wallPaperPageView = op
    }

    fun getWallPaperPageView(): WallPaperPageView? {
        return wallPaperPageView
    }

    /**
     * Only requestWallPaperOp delivers here.
     */
    private var wallPaperPageView: WallPaperPageView? = null

    fun setWallPaperSlideView(c: WallPaperListView?) {
        wallPaperSlideView = c
    }

    fun setWallPaperSlideViewChecked(c: WallPaperListView?) {
        wallPaperSlideView = c
    }

    fun getSlideView(): WallPaperListView? {
        return wallPaperSlideView
    }

    /**
     * Only requestWallPaperWithCategory delivers here, through showWallPaperSlides.
     */
    private var wallPaperSlideView: WallPaperListView? = null

    /**
     * Sends its list to baseView when baseView implements CategoryView2. requestCategoriesByType
     * sends to the categoryView field instead.
     */
    fun requestCategories(type: Int = 0) {
        AnalyticsReporter().fetchCategories(type, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                // optString never returns null, so data is null only when the reply itself is
                // null. That case, and a Gson parse that yields null, become an empty list below.
                val categoryBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it, GsonUtils.getListType(CategoryBean::class.java))
                }
                // The type check happens at reply time. If baseView is not a CategoryView2, the
                // parsed list is dropped and nothing is reported.
                if (baseView is CategoryView2) {
                    (baseView as CategoryView2).showCategoryList(categoryBeans ?: ArrayList())
                }
            }

            // Failures go to baseView no matter what type it is.
            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }


    /**
     * This is the only setter here that returns the presenter, so it can be chained after
     * construction.
     */
    fun setCategoryViewChecked(np: CategoryView): HomePresenter {
        categoryView = np
        return this
    }

    fun setCategoryView(np: CategoryView?) {
        categoryView = np
    }

    fun getCategoryView() = categoryView
    /**
     * Filled by requestCategoriesByType.
     */
    private var categoryView: CategoryView? = null

    fun setDayRecommendViewChecked(e: DayRecommendCallback) {
        dayRecommendView = e
    }

    fun setDayRecommendView(e: DayRecommendCallback?) {
        dayRecommendView = e
    }

    fun getDayRecommendView(): DayRecommendCallback? {
        return dayRecommendView
    }

    /**
     * Filled by requestDayRecommendList; requestHomeDayRecommend reports through its own callback
     * argument instead.
     */
    private var dayRecommendView: DayRecommendCallback? = null

    fun setLandingView(a: LandingView?) {
        landingView = a
    }

    fun setLandingViewChecked(a: LandingView) {
        this.landingView = a
    }

    fun getLandingView(): LandingView? {
        return landingView
    }

    /**
     * Filled by requestLandingRecommend, which delivers one LandingBean rather than a list.
     */
    private var landingView: LandingView? = null

    fun setMagicView(m: MagicView?) {
        magicView = m
    }

    fun setMagicViewChecked(m: MagicView) {
        magicView = m
    }

    fun getMagicView(): MagicView? {
        return magicView
    }

    /**
     * Filled by requestMagic, which passes the possibly null MagicBean straight to showMagic.
     */
    private var magicView: MagicView? = null

    fun setMiscView(d: MiscView?) {
        miscView = d
    }

    fun setMiscViewChecked(d: MiscView?) {
        this.miscView = d
    }

    fun getMiscView(): MiscView? {
        return miscView
    }

    private var miscView: MiscView? = null

    /**
     * Unlike most pairs, the plain setter here takes a non-null view and the "Checked" one allows
     * null.
     */
    fun setUserInfoView(l: UserInfoView) {
        userInfoView = l
    }

    fun setUserInfoViewChecked(l: UserInfoView?) {
        userInfoView = l
    }


    fun getUserInfoView(): UserInfoView? {
        return userInfoView
    }

    /**
     * Filled by requestUserInfo.
     */
    private var userInfoView: UserInfoView? = null

    fun setTopicView(k: TopicSelectListener?) {
        topicView = k
    }

    fun setTopicViewChecked(k: TopicSelectListener?) {
        topicView = k
    }

    fun getTopicView(): TopicSelectListener? {
        return topicView
    }

    /**
     * Filled by requestTopicWallPaper through onTopicSelected.
     */
    private var topicView: TopicSelectListener? = null

    fun setPopularView(j: PopularView?) {
        popularView = j
    }

    fun setPopularViewChecked(j: PopularView) {
        popularView = j
    }

    fun getPopularView(): PopularView? {
        return popularView
    }

    /**
     * Filled by requestPopularRecommend.
     */
    private var popularView: PopularView? = null

    fun requestGravities(type: Int) {
        // The caller's type is sent together with a fixed 21 under a second key.
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), type)
            put(StringCipher.decrypt(""), 21)
        }
        AnalyticsReporter().fetchGravities(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val gravityBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<GravityBean>>(it, GsonUtils.getListType(GravityBean::class.java))
                }
                getGravityView()?.showGravities(gravityBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getGravityView()?.onRequestFailed()
            }
        })
    }

    /**
     * The success path does not read the reply. It only asks baseView, taken as a PageLifecycle2,
     * to refresh so the page reloads after the follow state changes.
     */
    @Throws(JSONException::class)
    fun requestFollowing(following: Int, uid: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), following)
            put(StringCipher.decrypt(""), uid)
        }
        AnalyticsReporter().fetchFollowing(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                (baseView as PageLifecycle2).refresh()
            }

            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }

    /**
     * pageNo is sent to the server and also stamped on every returned wallpaper by
     * convertHomeItems, so the view can tell which page an item came from.
     */
    fun requestWallPapersByCategory(catid: Int, pageNo: Int, pageSize: Int = 10, requestTime: Int = 0, userId : String? = "") {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), catid)
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), requestTime)
            // Sends 0 once AppManager reports privacy as confirmed and 1 before that, so the
            // server sees the consent state on every category page.
            put(StringCipher.decrypt(""), if(AppManager.isPrivacyConfirmed()) 0 else 1)
        }
        AnalyticsReporter().fetchWallPapersByCategory(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val items = data?.let {
                    GsonUtils.fromJson<ArrayList<HomeItemBean>>(it, GsonUtils.getListType(HomeItemBean::class.java))
                }
                // Delivery depends on baseView being a HomeItemView at reply time; otherwise the
                // converted items are dropped.
                if (baseView is HomeItemView) {
                    (baseView as HomeItemView).showHomeItems(convertHomeItems(items!!, pageNo))
                }
            }

            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }

    // Maps the home item type onto the display type of its wallpaper
    private fun convertHomeItems(items: ArrayList<HomeItemBean>, page: Int): ArrayList<WallPaperBean> {
        // Example: an item of type 1 has its wallpaper's type set to 5, and type 10 becomes 12. A
        // type not listed, such as 4, keeps whatever type Gson read into the wallpaper. Items
        // whose data is null are skipped, so the result can be shorter than the input.
        val beans = ArrayList<WallPaperBean>()
        items.forEach { homeItemBean ->
            val wallPaperBean = homeItemBean.data ?: return@forEach
            // The bean is changed in place, so the WallPaperBean inside the HomeItemBean carries
            // the same pageNo and type afterwards.
            wallPaperBean.pageNo = page
            when (homeItemBean.type) {
                0 -> wallPaperBean.type = 0
                1 -> wallPaperBean.type = 5
                2 -> wallPaperBean.type = 6
                3 -> wallPaperBean.type = 8
                6 -> wallPaperBean.type = 11
                10 -> wallPaperBean.type = 12
            }
            beans.add(wallPaperBean)
        }
        return beans
    }

    @Throws(JSONException::class)
    fun requestTagGroups(style: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), style)
        }
        AnalyticsReporter().fetchTagGroups(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val beans = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson<ArrayList<TagGroupBean>>(it, GsonUtils.getListType(TagGroupBean::class.java))
                }
                getTagGroupView()?.showTagGroups(beans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getTagGroupView()?.onRequestFailed()
            }
        })
    }

    /**
     * The parsed HomeDayRecommendInfo, which may be null, is not handed to a view directly. It is
     * wrapped with this presenter in PostRecommendInfoAction and posted to the main thread.
     */
    fun postRecommendInfo4HomeHeader() {
        AnalyticsReporter().fetchDayRecommendInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val homeDayRecommendInfo = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, HomeDayRecommendInfo::class.java)
                }
                // Only a baseView that is a HomeItemView at reply time causes the post; otherwise
                // the info is dropped.
                if (baseView is HomeItemView) {
                    postToMain(PostRecommendInfoAction(this@HomePresenter, homeDayRecommendInfo))
                }
            }

            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }

    /**
     * userId is accepted, but only adType, opId, categoryId and pageNo go into the parameters.
     */
    fun requestWallPaperOp(adType: Int, opId: Int, categoryId: Int = 10, pageNo: Int = 0, userId: String? = "") {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), adType)
            put(StringCipher.decrypt(""), opId)
            put(StringCipher.decrypt(""), categoryId)
            put(StringCipher.decrypt(""), pageNo)
        }
        AnalyticsReporter().fetchWallPaperOp(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperPageView()?.showWallPaperPage(wallPaperBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getWallPaperPageView()?.onRequestFailed()
            }
        })
    }

    fun requestLandingRecommend() {
        AnalyticsReporter().fetchLandingRecommend(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null reply makes landingBean null before it reaches showLanding. Methods that
                // deliver a single bean (landing, popular, user info, topic, day list) all use !!
                // at this point, while list methods fall back to an empty list.
                val landingBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, LandingBean::class.java)
                }
                getLandingView()?.showLanding(landingBean!!)
            }

            override fun onError(json: JSONObject?) {
                getLandingView()?.onRequestFailed()
            }
        })
    }

    fun requestLandingList(pageNo: Int) {
        // The page number is sent with a fixed 10. requestSearchTags sends the same fixed value,
        // and requestLandingDefault sends 4 in that position.
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), 10)
        }
        AnalyticsReporter().fetchLandingByPage(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val landingBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<LandingBean>>(it, GsonUtils.getListType(LandingBean::class.java))
                }
                getLandingListView()?.showLandingList(landingBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getLandingListView()?.onRequestFailed()
            }
        })
    }

    /**
     * keyword may be null, and it is passed to put as given. Along with catid, the request always
     * carries a fixed 16 and 0; requestMagicList sends the same 16.
     */
    fun requestMagicSearch(catid: Int, keyword: String? = "") {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), keyword)
            put(StringCipher.decrypt(""), catid)
            put(StringCipher.decrypt(""), 16)
            put(StringCipher.decrypt(""), 0)
        }
        AnalyticsReporter().fetchMagicSearch(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val magicBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<MagicBean>>(it, GsonUtils.getListType(MagicBean::class.java))
                }
                getMagicListView()?.showMagicList(magicBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getMagicListView()?.onRequestFailed()
            }
        })
    }

    fun requestMagicList(pageNo: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), 16)
        }
        AnalyticsReporter().fetchMagicList(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val magicBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<MagicBean>>(it, GsonUtils.getListType(MagicBean::class.java))
                }
                getMagicListView()?.showMagicList(magicBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getMagicListView()?.onRequestFailed()
            }
        })
    }

    fun requestPopularRecommend() {
        val params = JSONObject().apply {
            // The only parameter is a fixed 0.
            put(StringCipher.decrypt(""), 0)
        }
        AnalyticsReporter().fetchPopularRecommend(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val popularRecommendBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, PopularRecommendBean::class.java)
                }
                getPopularView()?.showPopularRecommend(popularRecommendBean!!)
            }

            override fun onError(json: JSONObject?) {
                getPopularView()?.onRequestFailed()
            }
        })
    }

    fun requestUserInfo() {
        AnalyticsReporter().fetchUserInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val userInfoBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, UserInfoBean::class.java)
                }
                getUserInfoView()?.showUserInfo(userInfoBean!!)
            }

            override fun onError(json: JSONObject?) {
                getUserInfoView()?.onRequestFailed()
            }
        })
    }

    /**
     * pageSize defaults to 0 here, while the other paged requests in this class default to 10, 20
     * or 26.
     */
    fun requestTagGroupList(cid: Int, pageNo: Int, pageSize: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), cid)
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), pageSize)
        }
        AnalyticsReporter().fetchTagGroupList(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val tagGroupBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<TagGroupBean>>(it, GsonUtils.getListType(TagGroupBean::class.java))
                }
                getTagGroupView()?.showTagGroupList(tagGroupBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getTagGroupView()?.onRequestFailed()
            }
        })
    }

    /**
     * pageSize defaults to 26. requestTime defaults to 0 and is sent as given.
     */
    fun requestTopicWallPaper(pageNo: Int, type: Int, pageSize: Int = 26, requestTime: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), type)
            put(StringCipher.decrypt(""), requestTime)
        }
        AnalyticsReporter().fetchTopicWallPaper(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val topicWallPaperBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, TopicWallPaperBean::class.java)
                }
                getTopicView()?.onTopicSelected(topicWallPaperBean!!)
            }

            override fun onError(json: JSONObject?) {
                getTopicView()?.onRequestFailed()
            }
        })
    }

    fun requestMagic() {
        AnalyticsReporter().fetchMagic(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val magicBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, MagicBean::class.java)
                }
                // showMagic receives the bean even when it is null, with no !! or fallback, so the
                // view has to handle a missing MagicBean.
                getMagicView()?.showMagic(magicBean)
            }

            override fun onError(json: JSONObject?) {
                getMagicView()?.onRequestFailed()
            }
        })
    }

    /**
     * Uses no view field: parsing and delivery happen inside HomeDayRecommendCallback, which
     * reports to the Callback2 the caller supplies.
     */
    fun requestHomeDayRecommend(eg: Callback2<HomeDayRecommendBean>) {
        AnalyticsReporter().fetchHomeDayRecommend(HomeDayRecommendCallback(eg))
    }

    /**
     * Only the page number is sent. The whole reply field is parsed into one DayRecommendListBean
     * rather than a list.
     */
    fun requestDayRecommendList(pageNo: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), pageNo)
        }
        AnalyticsReporter().fetchDayRecommendList(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val dayRecommendListBean = json?.optString(StringCipher.decrypt(""))?.let {
                    GsonUtils.fromJson(it, DayRecommendListBean::class.java)
                }
                getDayRecommendView()?.onDayRecommendLoaded(dayRecommendListBean!!)
            }

            override fun onError(json: JSONObject?) {
                getDayRecommendView()?.onRequestFailed()
            }
        })
    }


    /**
     * Sends only newest and uses fetchWallPaperLatest. requestWallPapersSorted sends the same
     * value plus a fixed 22 through a different fetch.
     */
    fun requestWallPapers2(newest: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), newest)
        }
        AnalyticsReporter().fetchWallPaperLatest(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperView()?.showWallPapers(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperView()?.onRequestFailed()
            }
        })
    }
    fun requestWallPapersSorted(newest: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), newest)
            put(StringCipher.decrypt(""), 22)
        }
        AnalyticsReporter().fetchWallPapersSorted(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Writes the whole reply to the debug log before parsing. requestWallPapersDebug
                // does the same.
                Tag.debug(StringCipher.decrypt("") + json)
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperView()?.showWallPapers(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperView()?.onRequestFailed()
            }
        })
    }

    /**
     * Parameters are sent in this order: category, a fixed 22, keyword, offset. Results share
     * showWallPapers with four other requests.
     */
    fun requestSearch(category: Int, keyword: String, offset: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), category)
            put(StringCipher.decrypt(""), 22)
            put(StringCipher.decrypt(""), keyword)
            put(StringCipher.decrypt(""), offset)
        }
        AnalyticsReporter().fetchSearchWallPapers(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperView()?.showWallPapers(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperView()?.onRequestFailed()
            }
        })
    }

    /**
     * offset defaults to 10, and a fixed 0 is added. The reply goes to wallPaperResultView, not to
     * wallPaperView like the other wallpaper searches.
     */
    fun requestWallPapers(newest: Int, offset: Int = 10) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), newest)
            put(StringCipher.decrypt(""), offset)
            put(StringCipher.decrypt(""), 0)
        }
        AnalyticsReporter().fetchWallPapers(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperResultView()?.showWallPaperResults(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperResultView()?.onRequestFailed()
            }
        })

    }

    /**
     * Sends no parameters and uses the reporter's default list fetch.
     */
    fun requestWallPaperList() {
        AnalyticsReporter().fetchWallPaperListDefault(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans =
                    data?.let { GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java)) }
                getWallPaperListView()?.showWallPaperList(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperListView()?.onRequestFailed()
            }
        })
    }

    /**
     * Looks up by a search string but goes through fetchLandingList, so results arrive at the
     * landing list view, as they do for requestLandingDefault.
     */
    fun requestSearchTags(s: String, pageNo: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), s)
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), 10)
        }
        AnalyticsReporter().fetchLandingList(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val landingBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<LandingBean>>(it, GsonUtils.getListType(LandingBean::class.java))
                }
                getLandingListView()?.showLandingList(landingBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getLandingListView()?.onRequestFailed()
            }
        })

    }

    fun requestCategoriesByType(type: Int = 0) {
        AnalyticsReporter().fetchCategoriesByType(type, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val categoryBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it, GsonUtils.getListType(CategoryBean::class.java))
                }
                getCategoryView()?.showCategories(categoryBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getCategoryView()?.onRequestFailed()
            }
        })
    }

    /**
     * Uses the same fetch as requestSearchTags, with fixed values: a string from StringCipher as
     * the search term, 1 as the page and 4 as the last value.
     */
    fun requestLandingDefault() {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), StringCipher.decrypt(""))
            put(StringCipher.decrypt(""), 1)
            put(StringCipher.decrypt(""), 4)
        }
        AnalyticsReporter().fetchLandingList(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val landingBeans = data?.let { GsonUtils.fromJson<ArrayList<LandingBean>>(
                    it, GsonUtils.getListType(LandingBean::class.java)) }
                getLandingListView()?.showLandingList(landingBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getLandingListView()?.onRequestFailed()
            }
        })
    }

    /**
     * The reply content is ignored. On success, if baseView is a PageLifecycle2, a
     * PostSuggestAction for this presenter is posted to the main thread.
     */
    fun postSuggest(keyword: String, sceneType: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), keyword)
            put(StringCipher.decrypt(""), sceneType)
        }
        AnalyticsReporter().postSuggestion(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                if (baseView is PageLifecycle2) {
                    postToMain(PostSuggestAction(this@HomePresenter))
                }
            }
            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }

    /**
     * Sends a fixed 0 after the page number. A null parse result is dropped without calling
     * onRequestFailed, so the view just receives nothing.
     */
    fun requestWallPaperPage(catId: Int, pageNo: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), catId)
            put(StringCipher.decrypt(""), pageNo)
            put(StringCipher.decrypt(""), 0)
        }
        AnalyticsReporter().fetchWallPaperPage(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                // The cast to WallPaperListPageView is checked only for a non-null list; an empty
                // list still reaches showPagedWallPapers.
                if (wallPaperBeans != null) {
                    (baseView as WallPaperListPageView).showPagedWallPapers(wallPaperBeans)
                }
            }

            override fun onError(json: JSONObject?) {
                baseView?.onRequestFailed()
            }
        })
    }

    /**
     * Builds the same parameter shape as requestWallPapersSorted, with catId in place of newest,
     * but calls fetchWallPapersDebug.
     */
    fun requestWallPapersDebug(catId: Int) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), catId)
            put(StringCipher.decrypt(""), 22)
        }
        AnalyticsReporter().fetchWallPapersDebug(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.debug(StringCipher.decrypt("") + json)
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperView()?.showWallPapers(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperView()?.onRequestFailed()
            }
        })
    }

    /**
     * Sends categoryId, pageSize and requestTime, with no page number. The result goes to the
     * slide view, and an empty list is used when nothing is parsed.
     */
    fun requestWallPaperWithCategory(categoryId: Int, pageSize: Int = 10, requestTime: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), categoryId)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), requestTime)
        }
        AnalyticsReporter().fetchWallPaperWithCategory(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getSlideView()?.showWallPaperSlides(wallPaperBeans ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                getSlideView()?.onRequestFailed()
            }
        })
    }

    /**
     * Sends the same three parameters as requestWallPaperWithCategory but through
     * fetchWallPapersByPage, and delivers to wallPaperView instead of the slide view.
     */
    fun requestWallPapersByPage(categoryId: Int, pageSize: Int = 10, requestTime: Int = 0) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), categoryId)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), requestTime)
        }
        AnalyticsReporter().fetchWallPapersByPage(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString(StringCipher.decrypt(""))
                val wallPaperBeans = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it, GsonUtils.getListType(WallPaperBean::class.java))
                }
                getWallPaperView()?.showWallPapers(wallPaperBeans!!)
            }

            override fun onError(json: JSONObject?) {
                getWallPaperView()?.onRequestFailed()
            }
        })
    }

    /**
     * The results go back through the lambdas instead of a view slot. successCall, this presenter
     * and errorCallback are handed together to SearchWallPapersCallback. tag_id is sent as a
     * string.
     */
    fun searchWallPapers(
            catid: Int, pageSize: Int = 20, keywords: String, tag_id: String,
            errorCallback: () -> Unit, successCall: (beanList: ArrayList<BaseBean>) -> Unit,
    ) {
        val params = JSONObject().apply {
            put(StringCipher.decrypt(""), catid)
            put(StringCipher.decrypt(""), pageSize)
            put(StringCipher.decrypt(""), keywords)
            put(StringCipher.decrypt(""), tag_id)
        }
        AnalyticsReporter().searchWallPapers(params, SearchWallPapersCallback(successCall, this, errorCallback))
    }

    @Throws(Exception::class)
    fun parseBaseBeans(json: JSONObject?): ArrayList<BaseBean> {
        val beans = arrayListOf<BaseBean>()
        try {
            json ?: return beans
            val dataList = json.optJSONArray(StringCipher.decrypt(""))
            // Logs the raw array before it is parsed.
            Tag.log(StringCipher.decrypt("") + dataList)
            for (index in 0 until dataList!!.length()) {
                val data = dataList.get(index) as JSONObject
                // Elements that parseBean cannot map return null and are left out, so the result
                // can have fewer entries than the array.
                parseBean(data)?.let { beans.add(it) }
            }
            return beans
        } catch (exception: Exception) {
            throw Exception(StringCipher.decrypt(""))
        }
    }

    /**
     * Picks the bean class from the element's type field. optInt gives 0 when that field is
     * missing or not a number, so such an element is read as a WallPaperBean.
     */
    private fun parseBean(params: JSONObject): BaseBean? {
        var baseBean: BaseBean? = null
        val type = params.optInt(StringCipher.decrypt(""))
        // The JSONObject is turned back into its JSON text so Gson can parse it into the chosen
        // class.
        val json = "$params"
        // Types 0 and 1 both map to WallPaperBean; 2 to GravityBean; 3 to MagicBean; 4 to
        // LandingBean; 6 to TouchWallpaperBean; 7 to AvatarBean. Example: {type: 3, ...} becomes a
        // MagicBean. Type 5 and any value not listed return null.
        when (type) {
            0 -> try {
                baseBean = GsonUtils.fromJson<WallPaperBean?>(json, WallPaperBean::class.java)
            } catch (exception: Exception) {
                // A Gson failure is only logged, so the element comes back null and parseBaseBeans
                // skips it instead of failing the whole list.
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            1 -> try {
                baseBean = GsonUtils.fromJson<WallPaperBean?>(json, WallPaperBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            2 -> try {
                baseBean = GsonUtils.fromJson<GravityBean?>(json, GravityBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            3 -> try {
                baseBean = GsonUtils.fromJson<MagicBean?>(json, MagicBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            4 -> try {
                baseBean = GsonUtils.fromJson<LandingBean?>(json, LandingBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            6 -> try {
                baseBean = GsonUtils.fromJson<TouchWallpaperBean?>(json, TouchWallpaperBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
            7 -> try {
                baseBean = GsonUtils.fromJson<AvatarBean?>(json, AvatarBean::class.java)
            } catch (exception: Exception) {
                Tag.log(StringCipher.decrypt("") + exception.message)
            }
        }
        return baseBean
    }

    /** The cards of the home feed header, as the server lists them (empty when the request fails). */
    suspend fun getHomeFeatureList(): List<HomeFeatureBean> = suspendCancellableCoroutine { cont ->
        AnalyticsReporter().request(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A parse failure is turned into null here, so the caller gets an empty list
                // instead of an exception.
                val list = try {
                    json?.optString(StringCipher.decrypt(""))?.let {
                        GsonUtils.fromJson<ArrayList<HomeFeatureBean>>(it, GsonUtils.getListType(HomeFeatureBean::class.java))
                    }
                } catch (e: Exception) {
                    null
                }
                // The isActive check skips resuming a continuation that has been cancelled or has
                // already resumed.
                if (cont.isActive) cont.resume(list ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                // Errors are not passed on: the suspending caller gets an empty list, the same
                // result as a reply with no cards.
                if (cont.isActive) cont.resume(ArrayList())
            }
        })
    }

}
