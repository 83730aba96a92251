/*
 * Runs the search screen: a text box, a history of past queries and a list of suggested words feed
 * one search routine, which passes the keyword to each of the two list fragments shown in a
 * ViewPager2 with tabs. The presenter fills the suggestion area through updateGuessUi. History is
 * a JSON list kept in SPUtils, newest first. After a search, each list reports its load result as
 * a ListLoadStateEvent; once both results have arrived, onMessageEvent picks the page to show and
 * hides the loading dialog. The presenter and the fragments are set up in initWidgets, which has
 * to run before initViews and initData use them.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SuperFrameLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.IndexRange
import unnamed.ListLoadStateEvent
import unnamed.SearchPresenter
import unnamed.SearchView
import unnamed.StringCipher

/**
 * 搜索页面
 */
class SearchActivity : BaseActivity(), SearchView {

    /**
     * Holds the two search result fragments in tab order; filled in initWidgets, then handed to
     * pagerAdapter and walked by search().
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab labels, indexed by tab position in configureTab, so there must be at least as many
     * entries as there are fragments.
     */
    private val tabTitles: Array<String> = arrayOf(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
    )
    /**
     * Assigned in initWidgets; initData calls loadData on it, so initData must not run before
     * initWidgets.
     */
    private lateinit var presenter: SearchPresenter
    lateinit var tabMediator: TabLayoutMediator

    val pagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    private val guessAdapter: SearchGuessListAdapter by lazy {
        SearchGuessListAdapter()
    }
    private val historyAdapter: SearchHistoryListAdapter by lazy {
        SearchHistoryListAdapter()
    }


    /**
     * Collects the load result of each list after a search: startIndex comes from type 0 events
     * and endIndex from type 1 events, with -1 read as "not reported yet" in onMessageEvent.
     */
    var tabState = IndexRange()


    /**
     * 搜索
     */
    private fun search(inputContent: String) {
        // An empty query only shows a toast and returns, before any loading dialog, history write
        // or fragment call.
        if (TextUtils.isEmpty(inputContent)) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        } else {
            // This loading dialog stays up until onMessageEvent has heard from both lists.
            AppManager.showLoading(StringCipher.decrypt(""), activity = this)
            // The transparent wallpaper panel is shown only when the query contains this keyword
            // and AppManager refuses access; every other query hides it.
            if (inputContent.contains(StringCipher.decrypt(""))) {
                if (!AppManager.isAccessAllowed()) {
                    findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.GONE
            }
        }
        // Clears the last search's load results, so the page choice in onMessageEvent waits for
        // fresh reports from both lists.
        tabState.reset()
        findViewById<View>(R.id.includeSearchPreView).visibility = View.GONE
        val searchInput = findViewById<EditText>(R.id.edtSearch)
        KeyboardUtils.hideSoftInput(searchInput)
        // Hides the cursor once a search starts; tapping the box or the clear icon shows it again.
        searchInput.isCursorVisible = false

        // 保存搜索历史
        saveHistory(inputContent)
        // 加载数据
        for (fragment in fragments) {
            // Only WallpaperList4SearchFragment entries take a keyword; anything else in the list
            // is skipped.
            if (fragment is WallpaperList4SearchFragment) {
                fragment.searchKeyword(inputContent)
            }
        }
    }

    /**
     * 加载搜索历史
     */
    private fun loadHistory() {
        // Reads the stored history JSON; when it is empty the history group keeps its layout
        // visibility and the adapter is left as it was.
        val historyJson = SPUtils.getInstance()
            .getString(StringCipher.decrypt(""))
        if (!TextUtils.isEmpty(historyJson)) {
            val groupHistory = findViewById<Group>(R.id.groupHistory)
            groupHistory.visibility = View.VISIBLE
            val historyList: List<SearchHistoryBean> = GsonUtils.fromJson(
                historyJson, GsonUtils.getListType(SearchHistoryBean::class.java)
            )
            historyAdapter.setList(historyList.toMutableList())
        }
    }

    /**
     * 保存搜索历史
     */
    private fun saveHistory(searchName: String) {
        // Builds the entry to store; the whole JSON list is read, changed and written back on each
        // search.
        val searchBean = SearchHistoryBean().apply {
            name = searchName
        }
        val historyJson = SPUtils.getInstance()
            .getString(StringCipher.decrypt(""))
        // No stored history yet, so the JSON becomes a one-item list.
        if (TextUtils.isEmpty(historyJson)) {
            val historyListJson = GsonUtils.toJson(
                mutableListOf<SearchHistoryBean>().apply {
                    add(searchBean)
                }
            )
            SPUtils.getInstance()
                .put(StringCipher.decrypt(""), historyListJson)
        } else {
            val list = GsonUtils.fromJson<List<SearchHistoryBean>>(
                historyJson, GsonUtils.getListType(SearchHistoryBean::class.java)
            ).toMutableList()
            // Matches on exact name, so a repeated query moves to the front instead of appearing
            // twice.
            val index = list.indexOfFirst {
                searchName == it.name
            }
            // 清除重复数据
            if (index != -1) {
                list.removeAt(index)
            }
            // 将新数据插入到头部
            list.add(0, searchBean)
            // Caps the stored list at 10: with 10 stored entries and a new query that is not among
            // them, the list grows to 11 after the insert and subList(0, 10) drops the oldest.
            // With a repeat, the old copy is removed first, so the size stays the same.
            val historyListJson = GsonUtils.toJson(
                if (list.size > 10) list.subList(0, 10) else list
            )
            SPUtils.getInstance()
                .put(StringCipher.decrypt(""), historyListJson)
        }
    }

    /**
     * 清理历史记录
     */
    private fun onClearHistoryClick(view: View) {
        // Writes an empty string, which loadHistory and saveHistory both treat as "no history",
        // then hides the history group.
        SPUtils.getInstance().put(StringCipher.decrypt(""), "")
        val groupHistory = findViewById<Group>(R.id.groupHistory)
        groupHistory.visibility = View.GONE
    }

    /**
     * 取消搜索
     */
    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    /**
     * 搜索输入框点击
     */
    private fun onSearchInputClick(view: View) {
        // Tapping the box shows the cursor again after search() hid it.
        findViewById<EditText>(R.id.edtSearch).run {
            isCursorVisible = true
        }
    }

    /**
     * 搜索历史item项点击
     */
    private fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter data is read by position, so it must hold SearchHistoryBean items; an entry
        // with an empty name does nothing.
        val bean = adapter.data[position] as SearchHistoryBean
        val name = bean.name
        if(!TextUtils.isEmpty(name)){
            findViewById<EditText>(R.id.edtSearch).apply {
                // Puts the chosen query in the box with the caret at its end, then runs the normal
                // search, which moves the entry to the front of the stored history.
                setText(name)
                setSelection(name.length)
            }
            search(name)
        }
    }

    /**
     * 搜索热词item 项点击
     */
    private fun onGuessItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Routes a suggestion by type. Type 0 always searches, and so does any type when
        // AppManager allows access. Without access, type 1 opens TransparentActivity, type 2 opens
        // the touch wallpaper list, and other types do nothing.
        val bean : SearchGuessItem = adapter.data[position] as SearchGuessItem
        val type = bean.type
        if (type != 0 && !AppManager.isAccessAllowed()) {
            if (type == 1) {
                startActivity(Intent(this, TransparentActivity::class.java))
            } else if (type == 2) {
                TouchWallpaperListAct.start(this, PageTag.SEARCH)
            }
        } else {
            goSearch(bean)
        }
    }

    /**
     * Fills the search box with the suggestion, records a tracking event with the word, then
     * searches; the non-null assertion comes after the emptiness check.
     */
    private fun goSearch(bean : SearchGuessItem){
        val contents = bean.guessName
        if (!TextUtils.isEmpty(contents)) {
            val edtSearch = findViewById<EditText>(R.id.edtSearch)

            edtSearch.setText(contents)
            edtSearch.setSelection(contents!!.length)
            // 搜索框打点
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contents
                )
            )
            //搜索词
            search(contents)
        }
    }

    /**
     * 配置TAB
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Inflates a custom tab view with no parent; its tag holds the position.
        val customView = LayoutInflater.from(this@SearchActivity)
            .inflate(R.layout.layout_mine_tab_item, null)
        val tabTitle = tabTitles[position]
        val tvTabItem = customView.findViewById<TextView>(R.id.tvTabItem)
        tvTabItem.text = tabTitle
        customView.tag = position
        // Tab 0 starts in the selected style (indicator shown, bold, selected color), and the
        // others start unselected. After that, the listener in initBackButton swaps these styles
        // as the selection moves.
        if (position == 0) {
            // 第一个选中
            customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            tvTabItem.setTextColor(
                Color.parseColor(StringCipher.decrypt(""))
            )
            tvTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            tvTabItem.setTextColor(
                Color.parseColor(StringCipher.decrypt(""))
            )
        }
        tab.customView = customView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Wires all the click, editor and text listeners on top of the base back-button setup.
     */
    override fun initBackButton() {
        super.initBackButton()
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener { onCancelClick(it) }

        val tabLayout = findViewById<TabLayout>(R.id.tbSearch)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped; the view set in configureTab is needed
                // for restyling.
                val customView = tab.customView ?: return
                customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                // The two decrypt calls here and in onTabSelected give the unselected and selected
                // text colors; the values are parsed by Color.parseColor, which throws if the
                // string is not a valid color.
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(StringCipher.decrypt("DgYACXMEfQAC"))
                )
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    Color.parseColor(StringCipher.decrypt("Dnd1CXMEfQAC"))
                )
                customView.findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        })


        // 搜索键点击
        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Only the keyboard's search action is handled and consumed. Other actions
                    // return false, so the default editor handling still applies.
                    EditorInfo.IME_ACTION_SEARCH -> { // 搜索按键action
                        // The trimmed text is tracked even when empty; search() then shows the
                        // empty-input toast.
                        val inputContent = findViewById<EditText>(R.id.edtSearch).text.trim().toString()
                        // 搜索框打点
                        EventTracker.track(
                            StringCipher.decrypt(""),
                            EventTracker.buildEvent(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                inputContent
                            )
                        )
                        //搜索词
                        search(inputContent)

                        return true
                    }
                    else -> return false
                }
            }
        })

        // 清理历史记录
        findViewById<ImageView>(R.id.imgSearchHistoryDelete)
            .setOnClickListener { onClearHistoryClick(it) }

        // 搜索热词点击
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            onGuessItemClick(adapter, view, position)
        }

        // 搜索历史点击
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            onHistoryItemClick(adapter, view, position)
        }

        // 搜索框点击
        findViewById<EditText>(R.id.edtSearch).setOnClickListener { onSearchInputClick(it) }

        // 清理搜索框
        findViewById<ImageView>(R.id.imgSearchInputClear)
            .setOnClickListener { onClearInputClick(it) }

        // 监听文本改变
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            // Shows the clear icon only while the box has text.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // 设置透明壁纸点击
        findViewById<ImageView>(R.id.imgSetTransparentWallpaper)
            .setOnClickListener { onSetWallpaperClick(it) }
    }

    /**
     * Empties the box, brings back the cursor and reopens the keyboard for a new query; the text
     * watcher then hides the clear icon.
     */
    private fun onClearInputClick(imgSearchInputClear: View) {
        findViewById<EditText>(R.id.edtSearch).apply {
            isCursorVisible = true
            setText("")
            KeyboardUtils.showSoftInput(this)
        }

    }

    /**
     * Needs pagerAdapter to already hold the fragments from initWidgets before the ViewPager2 gets
     * it.
     */
    override fun initViews() {
        super.initViews()
        initRecyclerViews()
        findViewById<ViewPager2>(R.id.vpSearch).adapter = pagerAdapter
        // A limit of 1 keeps the page next to the current one alive, which with two pages covers
        // both.
        findViewById<ViewPager2>(R.id.vpSearch).offscreenPageLimit = 1
        tabMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbSearch),
            findViewById<ViewPager2>(R.id.vpSearch)
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }
        // attach() creates the tabs from the pager adapter, calling configureTab once per
        // position.
        tabMediator.attach()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerViews() {
        // Suggestions use a two-column vertical grid.
        val layoutManager = GridLayoutManager(
            this,
            2,
            GridLayoutManager.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.rcvGuessList).run {
            this.layoutManager = layoutManager
            adapter = guessAdapter
        }

        // History items flow left to right and wrap onto new rows, so entries of different widths
        // fit in a line.
        val flexLayoutManager = FlexboxLayoutManager(this)
        flexLayoutManager.flexDirection = FlexDirection.ROW
        flexLayoutManager.flexWrap = FlexWrap.WRAP
        flexLayoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).run {
            this.layoutManager = flexLayoutManager
            adapter = historyAdapter
        }
    }

    /**
     * 透明壁纸设置点击
     */
    private fun onSetWallpaperClick(v: View) {
        startActivity(Intent(this, TransparentActivity::class.java))
    }

    /**
     * 更新猜你想搜的UI
     */
    override fun updateGuessUi(group: SearchGuessParentBean?) {
        // A null group leaves the suggestion area unchanged.
        group?.run {
            val tips = this.tips
            findViewById<TextView>(R.id.tvGuessTitle).text =
                if (TextUtils.isEmpty(tips)) StringCipher.decrypt("")
                else tips

            val inputPlaceholder = this.inputPlaceholder
            // The placeholder from the data replaces the box hint, with a fixed fallback when it
            // is empty.
            findViewById<EditText>(R.id.edtSearch).hint = if (TextUtils.isEmpty(inputPlaceholder))
                StringCipher.decrypt("")
            else
                inputPlaceholder

            val configHotWords = this.configHotWords
            // The suggestion group is shown only when there is at least one hot word; a null or
            // empty list hides it.
            if (null != configHotWords && configHotWords.isNotEmpty()) {
                findViewById<Group>(R.id.groupGuessList).visibility  = View.VISIBLE
                guessAdapter.setList(configHotWords)
            }else{
                findViewById<Group>(R.id.groupGuessList).visibility  = View.GONE
            }
        }
    }

    /**
     * Starts the suggestion request, shows stored history and loads the ad; presenter must already
     * be set by initWidgets.
     */
    override fun initData() {
        super.initData()
        presenter.loadData()
        loadHistory()
        initEmpty()
        loadAd()
    }

    private fun initEmpty() {
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Loads the ad for this tag into the flAd container, using the builder's force-show
        // option.
        AdController.Builder(AdTag.AD_55002)
            .withForceShow()
            .withAdView(
                AdContainer().apply {
                    bindTo(findViewById<SuperFrameLayout>(R.id.flAd))
                }
            )
            .build()
            .load(this)
    }


    override fun initWidgets() {
        super.initWidgets()

        // Records a page-open tracking event before the rest of the setup.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                content = StringCipher.decrypt("")
            )
        )
        // Registered here and unregistered in onDestroy, so onMessageEvent only gets events while
        // the activity exists.
        EventBus.getDefault().register(this)
        presenter = SearchPresenter()
        presenter.attachView(this)

        // Fragment 0 uses source type 0 and fragment 1 uses source type 1; their order sets the
        // tab order.
        fragments.add(
            WallpaperList4SearchFragment()
                .withSourceType(0)
        )
        fragments.add(
            WallpaperList4SearchFragment()
                .withSourceType(1)
        )

        pagerAdapter.setFragments(fragments)
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Adds the activity enter and exit animations to every finish, including the cancel button's
     * back press.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event : ListLoadStateEvent) {
        // Type 0 sets startIndex and type 1 sets endIndex, each to 1 when isEnabled is true and to
        // 0 when it is false; other types change nothing.
        if (event.type == 0) {
            if (event.isEnabled) {
                tabState.startIndex = 1
                Tag.report(StringCipher.decrypt(""))
            } else {
                tabState.startIndex = 0
                Tag.report(StringCipher.decrypt(""))
            }
        }
        if (event.type == 1) {
            if (event.isEnabled) {
                tabState.endIndex = 1
                Tag.report(StringCipher.decrypt(""))
            } else {
                tabState.endIndex = 0
                Tag.report(StringCipher.decrypt(""))
            }
        }
        // Acts only after both results have arrived. Only the case start 0 and end 1 shows page 1:
        // for example, a disabled type 0 report and an enabled type 1 report. Any other pair shows
        // page 0, and the loading dialog from search() is hidden either way.
        if (tabState.startIndex != -1 && tabState.endIndex != -1) {
            if (tabState.startIndex == 0 && tabState.endIndex == 1) {
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(1, false)
                Tag.report(StringCipher.decrypt(""))
            } else {
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(0, false)
                Tag.report(StringCipher.decrypt(""))
            }
            AppManager.hideProgress(this)
        }
    }

    /**
     * Hides the keyboard whenever the screen goes to the background.
     */
    override fun onStop() {
        super.onStop()
        // 隐藏软键盘
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
    }
}
