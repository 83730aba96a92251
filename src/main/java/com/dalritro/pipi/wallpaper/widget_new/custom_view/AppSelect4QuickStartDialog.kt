/*
 * Shows a bottom popup listing installed apps together with caller-supplied quick-start entries,
 * grouped by the uppercase first letter of each name's pinyin, and passes the tapped entry to a
 * listener before closing. onCreate loads the list on a background thread: both sources are merged
 * into one map keyed by package name, sorted by initial, and the first item of each letter group
 * is flagged before the list reaches the adapter on the UI thread. Typing in the search box
 * narrows the shown list by name, and tapping a letter in the side index smooth-scrolls to the
 * first matching item. curAppList is read only during that initial load.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.PinyinConverter
import unnamed.StringCipher
import unnamed.StringUtils2
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class AppSelect4QuickStartDialog(var activity: Activity): BaseBottomPopupView(activity) {
    private val adapter:CustomizeQuickAppChooseAdapter = CustomizeQuickAppChooseAdapter()
    private val filteredAppList:ArrayList<CustomizeQuickBean> = ArrayList()//过滤后的列表
    /**
     * Complete sorted list, filled once by initAppList and used as the source for every search,
     * while filteredAppList is rebuilt on each non-empty query.
     */
    private val allAppList:ArrayList<CustomizeQuickBean> = ArrayList()//全部应用列表

    var listener:OnAppSelectListener? = null

    /**
     * Must be assigned before the dialog is created, because addQuickStartApps reads it only
     * during the background load.
     */
    var curAppList: ArrayList<QuickStartAppBean>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    override fun onCreate() {
        super.onCreate()
        // initAppList only starts a thread, so the listeners and the RecyclerView are set up
        // before any data arrives and the adapter begins empty.
        initAppList()
        initListener()
        initRecyclerView()
    }

    //初始化应用列表
    private fun initAppList(){
        Thread {
            //获取已安装的应用列表
            val appList = getAppList()
            allAppList.addAll(appList)

            //对拼音开头字母进行排序
            Collections.sort(allAppList) { o1, o2 -> compareValues(o1.pingYin, o2.pingYin) }
            // Must follow the sort, because group starts are found by comparing neighbouring
            // items.
            markFirstPinyin()

            //更新数据
            activity.runOnUiThread {
                adapter.setList(allAppList)
                adapter.notifyDataSetChanged()
            }
        }.start()
    }

    //获取应用列表以及数据类型转换
    private fun getAppList():ArrayList<CustomizeQuickBean>{
        //获取当前已安装的应用列表
        val systemAppMap = getSystemAppMap()
        //添加快应用
        addQuickStartApps(systemAppMap)
        // Both sources share one map keyed by package name, so a quick-start entry whose package
        // matches an installed app replaces that app's entry.
        return ArrayList(systemAppMap.values)
    }

    //获取当前已安装的应用列表
    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        val systemApps = HashMap<String, CustomizeQuickBean>()
        val appList = ShortcutsManager.loadInstalledApps(activity)
        for (appInfo in appList) {
            val customizeQuickBean = CustomizeQuickBean()
            customizeQuickBean.appIcon = appInfo.icon
            customizeQuickBean.appName = appInfo.label
            customizeQuickBean.appPackName = appInfo.packageName
            customizeQuickBean.themeAppName = appInfo.label
            customizeQuickBean.pingYin = getPinyinInitial(appInfo.label)
            // Entries with an empty package name are dropped, and for a repeated package the later
            // entry overwrites the earlier one.
            if (!TextUtils.isEmpty(customizeQuickBean.appPackName)) {
                systemApps.put(customizeQuickBean.appPackName!!, customizeQuickBean)
            }
        }
        return systemApps
    }

    //添加快应用
    private fun addQuickStartApps(systemAppMap: HashMap<String, CustomizeQuickBean>) {
        curAppList?.let {
            for (bean in it) {
                val customizeQuickBean = CustomizeQuickBean()
                customizeQuickBean.appIcon = ContextCompat.getDrawable(context, bean.resId)
                customizeQuickBean.appName = bean.appName
                customizeQuickBean.appPackName = bean.appPackName
                // Unlike installed apps, these entries get no themeAppName.
                customizeQuickBean.pingYin = getPinyinInitial(bean.appName)
                if (!TextUtils.isEmpty(customizeQuickBean.appPackName)) {
                    systemAppMap.put(customizeQuickBean.appPackName!!, customizeQuickBean)
                }
            }
        }
    }

    //初始化各控件的监听
    private fun initListener(){
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener {

        }
        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change re-filters the whole list.
                postFilterApps()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CustomizeQuickBean
            listener?.onAppSelected(position, bean)
            dismiss()
        }

        // Searches adapter.data, so during a search only the filtered items can be scroll targets.
        findViewById<FastIndexView>(R.id.chooseAppFastIndexView).setListener { letter ->
            for ((index, value) in adapter.data.withIndex()) {
                if (StringUtils2.containsText(value.pingYin, letter, false)){
                    val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item ends up
                            // aligned with the top of the list.
                            return -1
                        }
                    }
                    smoothScroller.targetPosition = index
                    findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager?.startSmoothScroll(smoothScroller)
                    // Stops at the first match, which is the start of that letter's group because
                    // the full list is sorted by initial.
                    break
                }
            }
        }
    }

    //初始化Recycler
    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter = adapter
    }

    //标记每组拼音首字母的第一项
    private fun markFirstPinyin() {
        // Flags the first item and every item whose initial differs from the one before it; for
        // initials A, A, B, index 0 and index 2 are flagged. A single item is flagged directly,
        // and an empty list flags nothing.
        var i = 0
        if (allAppList.size > 1) {
            val max = allAppList.size - 1
            while (i < max) {
                val j = i + 1
                if (i == 0) {
                    allAppList[i].firstPingYin = true
                }
                if (allAppList[i].pingYin != allAppList[j].pingYin) {
                    allAppList[j].firstPingYin = true
                }
                i = j
            }
        } else if (allAppList.size == 1) {
            allAppList[0].firstPingYin = true
        }
    }

    //获取拼音开头字母
    private fun getPinyinInitial(chinese: String): String {
        // Converts only the first character to toneless pinyin and keeps its first letter in upper
        // case; if the converter returns "wei" for that character, the result is "W".
        var firstWord: String = chinese.substring(0, 1)
        firstWord = PinyinConverter.toPinyin(firstWord, "", PinyinFormat.WITHOUT_TONE)
        firstWord = firstWord.substring(0, 1)
        firstWord = firstWord.uppercase(Locale.getDefault())
        // An initial that matches the pattern is replaced by one fixed string, so every such app
        // falls into the same group.
        return if (matchesInitialPattern(firstWord)) {
            StringCipher.decrypt("")
        } else {
            firstWord
        }
    }

    /**
     * 判断首字母是否匹配规则
     */
    private fun matchesInitialPattern(str: String): Boolean {
        // The pattern is compiled again on every call, which means once per app during loading.
        val p: Pattern = Pattern.compile(StringCipher.decrypt(""))
        return p.matcher(str).matches()
    }

    /**
     * search文本修改触发的方法
     */
    private fun postFilterApps(){
        activity.runOnUiThread {
            val editText = findViewById<EditText>(R.id.chooseAppEditText)
            // Before the background load has filled allAppList, input is ignored and the adapter
            // is left unchanged.
            if(allAppList.size <= 0 ){
                return@runOnUiThread
            }else{
                // Clearing the query restores the full list.
                if(TextUtils.isEmpty(editText.text)){
                    adapter.setList(allAppList)
                    adapter.notifyDataSetChanged()
                }else{
                    filteredAppList.clear()
                    for (bean in allAppList) {
                        // Case-sensitive substring match on appName; entries with a null name
                        // never match.
                        if (bean.appName?.contains(editText.text, false) == true){
                            filteredAppList.add(bean)
                        }
                    }
                    adapter.setList(filteredAppList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 选择app的监听
     */
    interface OnAppSelectListener {
        /**
         * pos is the item's position in the list shown when it was tapped.
         */
        fun onAppSelected(pos: Int, appBean: CustomizeQuickBean)
    }

}
