/*
 * Shows a bottom popup that lists installed apps, sorted and grouped by the upper-cased pinyin
 * initial of each label, so the user can pick one app for a slot. A background thread builds the
 * beans, then hands them to the UI thread, which fills allBeans, sorts them, marks the group heads
 * and applies the current search text. The search box narrows the list by label substring into
 * filteredList. The fast index view scrolls to the first shown row with a matching initial.
 * Tapping an app not already chosen dismisses the popup and reports the app with the slot position
 * given at construction.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import unnamed.EventTracker
import unnamed.PinyinConverter
import unnamed.StringCipher
import unnamed.StringUtils2
import java.util.Collections
import java.util.regex.Pattern

/**
 * layoutPosition is only passed back to the listener. beenSelectedApp holds package names whose
 * beans are marked beenSelected, and those apps cannot be picked again.
 */
class CustomizeQuickAppChooseDlalog(
    val activity: Activity,
    val layoutPosition: Int,
    val beenSelectedApp: ArrayList<String>,
    val listener: ItemSelectListener
) : BaseBottomPopupView(activity) {

    private val adapter = CustomizeQuickAppChooseAdapter()
    /**
     * Full sorted list of loaded apps; it stays empty until the background load posts its result.
     */
    private val allBeans = ArrayList<CustomizeQuickBean>()
    /**
     * Reused buffer for search hits; it is cleared on each non-empty search and set as the adapter
     * data.
     */
    private val filteredList = ArrayList<CustomizeQuickBean>()

    interface ItemSelectListener {
        fun onItemSelected(position: Int, bean: CustomizeQuickBean)
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.track(
            StringCipher.decrypt(""), EventTracker.createEvent(
                screenName = StringCipher.decrypt(""),
                elementName = StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )
        //开始加载数据
        startLoading()

        //绑定监听事件
        bindListeners()
        //加载列表
        setupRecyclerView()
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    screenName = StringCipher.decrypt(""),
                    elementName = StringCipher.decrypt(""),
                    elementContent = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                )
            )
            dismiss()
        }
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    screenName = StringCipher.decrypt(""),
                    elementName = StringCipher.decrypt(""),
                    elementContent = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt("")
                )
            )
        }
        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requestFilter()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The bean comes from adapter.data, so position refers to the list currently shown,
        // whether full or filtered.
        adapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as CustomizeQuickBean
                // An app that is already chosen only shows a toast, and the popup stays open.
                if (bean.beenSelected) {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                } else {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.createEvent(
                            screenName = StringCipher.decrypt(""),
                            elementName = StringCipher.decrypt(""),
                            elementContent = StringCipher.decrypt(""),
                            actionType = StringCipher.decrypt(""),
                            key1 = bean.appName.toString()
                        )
                    )
                    // The popup closes before the listener learns of the pick, together with the
                    // slot it was opened for.
                    dismiss()
                    listener.onItemSelected(layoutPosition, bean)
                }
            }
        // Looks for the first row in the shown list whose pingYin starts with the tapped index
        // text.
        findViewById<FastIndexView>(R.id.chooseAppFastIndexView).setListener {
            var index = 0
            for (entity in adapter.data) {
                val startsWith = StringUtils2.startsWith((entity as CustomizeQuickBean).pingYin, it)
                if (startsWith) {
                    // SNAP_TO_START places the target row at the top instead of merely scrolling
                    // it into view.
                    object : LinearSmoothScroller(context) {

                        override fun getVerticalSnapPreference(): Int {

                            return SNAP_TO_START

                        }
                    }.apply {
                        targetPosition = index
                        (findViewById<RecyclerView>(R.id.chooseAppRecyclerView)).layoutManager!!.startSmoothScroll(this)
                    }

                    break
                }
                // index counts rows of adapter.data; if nothing matches, the loop ends without
                // scrolling.
                index++
            }
        }
    }

    private fun startLoading() {
        Thread {
            val activitysInSystem = ShortcutsManager.loadInstalledApps(activity)
            // built here, handed to allBeans on the UI thread, which alone reads and changes allBeans
            val loaded = ArrayList<CustomizeQuickBean>()

            // Each installed app becomes one bean, and its selected state is matched by package
            // name.
            for (bean in activitysInSystem) {
                val entity = CustomizeQuickBean()
                entity.appIcon = bean.icon
                entity.appName = bean.label
                entity.appPackName = bean.packageName
                entity.themeAppName = bean.label
                if (beenSelectedApp.contains(bean.packageName)) {
                    entity.beenSelected = true
                }
                // The initial is found by running the label's first character through
                // PinyinConverter without tones, then upper-casing the first character of that
                // result.
                val first = bean.label.substring(0, 1)
                val pinyin = PinyinConverter.toPinyin(first, "", PinyinFormat.WITHOUT_TONE)
                val realFirst = pinyin.substring(0, 1)
                val upperFirst = realFirst.toUpperCase()
                // When isLetter matches the initial, pingYin gets the decrypted constant;
                // otherwise the upper-cased initial is kept.
                entity.pingYin = if (isLetter(upperFirst)) {
                    StringCipher.decrypt("")
                } else {
                    upperFirst
                }
                loaded.add(entity)
            }
            // The whole batch is handed over at once, so sorting, marking and filtering all happen
            // on the UI thread.
            activity.runOnUiThread {
                allBeans.addAll(loaded)
                markFirstPinYin()
                // what was typed while loading is applied now
                filterApps()
            }
        }.start()
    }

    private fun refreshAdapter() {
        // Shows the full list again, used when the search text is empty.
        adapter.data = allBeans
        adapter.notifyDataSetChanged()
    }

    private fun refreshOnUi() {
        activity.runOnUiThread {
            refreshAdapter()
        }
    }

    private fun markFirstPinYin() {
        // Sort by the pinyin initial
        Collections.sort(allBeans, object : Comparator<CustomizeQuickBean> {
            override fun compare(left: CustomizeQuickBean, right: CustomizeQuickBean): Int {
                return compareValues(left.pingYin, right.pingYin)
            }
        })
        // Marks the first bean of each run of equal pingYin. For example, initials A, A, B set
        // firstPingYin on index 0 and index 2.
        if (allBeans.size >= 2) {
            for (temp in 0..allBeans.size - 2) {
                val countN = temp + 1
                if (temp == 0) {
                    allBeans[temp].firstPingYin = true
                }
                // Comparing each bean with the next one marks index countN whenever a new initial
                // starts.
                if (allBeans[temp].pingYin != allBeans[countN].pingYin) {
                    allBeans[countN].firstPingYin = true
                }
            }
        } else if (allBeans.size == 1) {
            allBeans[0].firstPingYin = true
        }
    }

    private fun isLetter(str: String): Boolean {
        // The pattern is compiled again on every call, from a decrypted constant.
        val regex = StringCipher.decrypt("")
        val pattern: Pattern = Pattern.compile(regex)
        return pattern.matcher(str).matches()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter = adapter
    }

    private fun requestFilter() {
        // onTextChanged already runs on the UI thread, where runOnUiThread runs the block at once.
        activity.runOnUiThread {
            filterApps()
        }
    }

    private fun filterApps() {
        val str = findViewById<EditText>(R.id.chooseAppEditText).text
        // While nothing is loaded yet this returns without filtering; the load calls filterApps
        // when it finishes, so text typed in the meantime is applied then.
        if (allBeans.size <= 0)
            return
        // Empty text restores the full list.
        if (TextUtils.isEmpty(str)) {
            refreshOnUi()
        } else {
            filteredList.clear()
            for (bean in allBeans) {
                val appName = bean.appName!!
                // Case-sensitive substring match on the label: "Ma" matches "Maps" but not "maps".
                if (appName.contains(str)) {
                    filteredList.add(bean)
                }
            }
            // Records one of two events, depending on whether the search found any app, and passes
            // the search text along with it.
            if (filteredList.size > 0) {
                EventTracker.track(
                    StringCipher.decrypt(""), EventTracker.createEvent(
                        screenName = StringCipher.decrypt(""),
                        elementName = StringCipher.decrypt(""),
                        elementContent = StringCipher.decrypt(""),
                        actionType = StringCipher.decrypt(""),
                        key1 = str.toString()
                    )
                )
            } else {
                EventTracker.track(
                    StringCipher.decrypt(""), EventTracker.createEvent(
                        screenName = StringCipher.decrypt(""),
                        elementName = StringCipher.decrypt(""),
                        elementContent = StringCipher.decrypt(""),
                        actionType = StringCipher.decrypt(""),
                        key1 = str.toString()
                    )
                )
            }
            // The shared filteredList becomes the adapter data, so the next search's clear() also
            // empties what the adapter holds until the new hits are added.
            adapter.data = filteredList
            adapter.notifyDataSetChanged()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }
}
