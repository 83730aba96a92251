/*
 * Shows a list of widgets in one of two modes and reacts to taps on them. In edit mode, picking an
 * item binds it to widgetId and returns to the home screen. In browse mode, items open a detail
 * screen, can be pinned to the launcher, or can be deleted after a confirmation dialog.
 * WidgetDataLoader loads the data and reports back through showWidgets. EventBus events reload the
 * list when an AppInfo2 matches source, and a PinSuccessEvent cancels the guide timeout. mode and
 * source should be set before the view is initialised, because several branches read them only
 * once.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppInfo2
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.PinSuccessEvent
import unnamed.RatioHelper
import unnamed.StringCipher
import unnamed.WidgetDataLoader
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetView

class MyWidgetFragment : BaseFragment() ,WidgetView {

    /**
     * Target widget id for edit mode; item clicks in edit mode do nothing while it is 0, and it is
     * passed unchanged to NewAppWidgetManager.addWidget.
     */
    var widgetId = 0

    /**
     * Key shared by the loader calls, the adapter, RatioHelper and the event filter; the adapter
     * reads it only once, when it is lazily created, so changes made after that do not reach it.
     */
    var source: String = StringCipher.decrypt("")

    /**
     * Chooses edit or browse behaviour; click listeners read it on each click, while loadFirstData
     * decides only once whether to attach the exposure listener.
     */
    private var mode = StringCipher.decrypt("")

    /**
     * Created on first use and registered with this fragment as its WidgetView, so loaded lists
     * come back through showWidgets.
     */
    private val presenter: WidgetDataLoader by lazy {
        WidgetDataLoader().apply {
            assignListCallback(this@MyWidgetFragment)
        }
    }

    /**
     * Built lazily with the source value current at first access, which initView forces.
     */
    private val adapter: MyWidgetAdapter by lazy {
        MyWidgetAdapter(source)
    }

    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread and can be cancelled
     * with removeCallbacks.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A single lazy instance, so the object posted after a pin request is the same one that
     * removeCallbacks later cancels.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            // Shows the guide only when mode equals this decrypted constant; otherwise the timeout
            // passes silently.
            if (mode == StringCipher.decrypt("")) {
                // 检测引导
                GuideManager.showGuide(requireContext())
            }
        }
    }

    companion object {
        @JvmField
        val MODE_EDIT = StringCipher.decrypt("")
        @JvmField
        val MODE_BROWSE = StringCipher.decrypt("")
    }

    /**
     * Launches an intent built from a decrypted action and category, then finishes the hosting
     * activity so the picker does not stay behind it.
     */
    private fun returnToHome() {
        val home = Intent(StringCipher.decrypt(""))
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        home.addCategory(StringCipher.decrypt(""))
        startActivity(home)
        requireActivity().finish()
    }

    /**
     * Pairs with the register call in initFirstLoad, so this instance stops receiving events once
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Drops any pending pin timeout so the guide cannot pop up after the view has been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    /**
     * Delivered on the main thread; a successful pin cancels the 5000 ms timeout before it can
     * show the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: PinSuccessEvent){
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    /**
     * Also turns on the adapter's editing state; call it before loadFirstData, or the edit-only
     * exposure listener is never attached.
     */
    fun enterEdit(){
        mode = MODE_EDIT
        adapter.setEditing(true)
    }

    /**
     * In edit mode an extra entry with decrypted code and name is appended to the caller's list
     * before the empty check. So 0 loaded items still give 1 row and the empty layout stays
     * hidden; in browse mode 0 items show llEmpty instead.
     */
    override fun showWidgets(list: ArrayList<WidgetInfo>) {
        if (mode == MODE_EDIT){
            list.add(WidgetInfo(widgetCode = StringCipher.decrypt(""), widgetName = StringCipher.decrypt("")))
        }
        if (list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvWidget).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvWidget).visibility = View.VISIBLE
        }
        adapter.setList(list)
    }

    /**
     * EventBus rejects a second register of the same subscriber, so this must run once per
     * instance; onDestroy undoes it.
     */
    override fun initFirstLoad() {
        EventBus.getDefault().register(this)
    }

    /**
     * Also serves as the reload path for AppInfo2 events; the branch follows mode at call time.
     */
    override fun initOnce() {
        if (mode == MODE_EDIT){
            presenter.loadWidgetsByCode(source)
        }else{
            presenter.searchWidgets(source)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_my_widget
    }

    /**
     * Setting the adapter here creates it, which fixes the source value it holds.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvWidget).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvWidget).adapter = adapter
    }

    /**
     * Reloads only when RatioHelper.matchesTarget accepts the event for this fragment's source;
     * other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(info: AppInfo2) {
        if (RatioHelper.matchesTarget(info,source)) {
            initOnce()
        }
    }

    fun onTabSelected(position: Int) {
    }


    override fun loadFirstData() {
        // Only these three view ids reach the child click listener below; taps elsewhere on a row
        // go to the item click listener.
        adapter.addChildClickViewIds(R.id.tvInstallation,R.id.ivDelete,R.id.tvWatchMore)
        adapter.setOnItemClickListener { adapter, _, position ->
            if (mode == MODE_EDIT && widgetId!=0){
                val dataList = adapter.data
                // Guards against a stale position after the list changed; an out-of-range tap does
                // nothing.
                if (position >= dataList.size) {
                    return@setOnItemClickListener
                }
                // Rows that are not WidgetInfo are ignored rather than throwing.
                val widget = dataList[position] as? WidgetInfo ?: return@setOnItemClickListener
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        widgetRatio = RatioHelper.getRatioTag(source),
                        widgetCode = widget.widgetCode
                    )
                )
                // Binds the chosen widget to widgetId; returnToHome then finishes the activity,
                // and the return stops further handling.
                NewAppWidgetManager.addWidget(requireContext(),widget,widgetId)
                returnToHome()
                return@setOnItemClickListener
            }
            // Browse mode reports the tap and opens the widget's detail screen.
            if (mode == MODE_BROWSE){
                val dataList = adapter.data
                if (position >= dataList.size) {
                    return@setOnItemClickListener
                }
                val widget = dataList[position] as? WidgetInfo ?: return@setOnItemClickListener
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        widgetCode = widget.widgetCode
                    )
                )
                WidgetDetailAct.startForWidget(requireContext(),widget)
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataList = adapter.data
            val widget = dataList[position] as? WidgetInfo ?: return@setOnItemChildClickListener

            // Each branch checks mode itself, so a view tapped in the other mode does nothing
            // after the widget lookup.
            when(view.id){
                R.id.tvWatchMore ->{
                    if (mode == MODE_EDIT){
                        EventTracker.report(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("")
                            )
                        )
                        // In one case MainActivity is brought forward with CLEAR_TOP, which clears
                        // activities above an existing instance. Otherwise MyLauncherActivity is
                        // started in a fresh task with CLEAR_TASK and NEW_TASK.
                        if (MainActivity.checkNatureMode()) {
                            requireContext().let {
                                val intent = Intent(it,MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            }
                        }else{
                            requireContext().let {
                                val intent = Intent(it,
                                    MyLauncherActivity::class.java
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                            }
                        }
                    }
                }
                // 安装
                R.id.tvInstallation ->{
                    if (mode == MODE_BROWSE){
                        EventTracker.report(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                widgetName = widget.widgetName,
                                widgetCode = widget.widgetCode
                            )
                        )
                        // If pinning is supported, the pin request starts the 5000 ms timeout;
                        // without support the guide is shown at once.
                        if (WidgetHelper.isPinWidgetSupported()){
                            NewAppWidgetManager.requestPinWidget(requireContext(),widget)
                            // Repeated taps post the same runnable again, and a single
                            // removeCallbacks clears every pending post of it.
                            mainHandler.postDelayed(pinOverTimeRunnable,5000)
                        }else{
                            // 去引导
                            GuideManager.showGuide(requireContext())
                        }
                    }
                }
                R.id.ivDelete ->{
                    // 删除
                    if (mode == MODE_BROWSE){
                        // 点击删除
                        EventTracker.report(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                widgetName = widget.widgetName,
                                widgetCode = widget.widgetCode
                            )
                        )
                        // Confirmation dialog: callback index 0 reports and passes the widget and
                        // source to presenter.queryWidgets. Any other index only reports the
                        // event.
                        DialogFactory.DialogBuilder(requireContext())
                            .setDialog(CustomDialog(requireActivity(),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                object : Callback2<Int> {
                                    override fun call(index: Int) {
                                        if (index == 0) {
                                            EventTracker.report(
                                                StringCipher.decrypt(""),
                                                EventTracker.buildParams(
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    widgetName = widget.widgetName,
                                                    widgetCode = widget.widgetCode
                                                )
                                            )
                                            presenter.queryWidgets(widget, source)
                                        } else {
                                            EventTracker.report(
                                                StringCipher.decrypt(""),
                                                EventTracker.buildParams(
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    StringCipher.decrypt(""),
                                                    widgetName = widget.widgetName,
                                                    widgetCode = widget.widgetCode
                                                )
                                            )
                                        }
                                    }
                                })
                            )
                            .show()
                    }
                }
            }
        }
        // Reports only in browse mode, but always navigates back through the activity.
        requireView().findViewById<TextView>(R.id.tvGoToAdd).setOnClickListener {
            // 去添加
            if (mode == MODE_BROWSE){
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        widgetRatio = RatioHelper.getRatioTag(source)
                    )
                )
            }
            // 回退
            requireActivity().onBackPressed()
        }
        // The exposure listener exists only in edit mode, and only when mode is already set to
        // edit at this point.
        if (mode == MODE_EDIT){
            requireView().findViewById<RecyclerView>(R.id.rvWidget).addOnScrollListener(object :
                ItemExposureOnScrollListener<Int>() {
                // The position is checked against the current data because the list may have been
                // replaced since the item was tracked; item is not used here.
                override fun onItemExposed(position: Int, item: Int) {
                    // 曝光回执
                    if (position in 0 until adapter.data.size) {
                        val widget = adapter.data[position]
                        EventTracker.report(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                widgetRatio = RatioHelper.getRatioTag(source),
                                widgetCode = widget.widgetCode
                            )
                        )
                    }
                }

                // The limit tracks the current list size, including any appended edit-mode entry.
                override fun getExposureLimit(): Int {
                    return adapter.data.size
                }

                // Returns false for out-of-range positions and for the entry whose code equals the
                // decrypted value, the same expression showWidgets uses for its appended entry. So
                // that row never counts as exposed.
                override fun checkItem(position: Int): Pair<Boolean, Int?> {
                    if (position in 0 until adapter.data.size) {
                        val widget = adapter.data[position]
                        if (widget.widgetCode == StringCipher.decrypt("")){
                            return Pair(false,null)
                        }
                        // Accepted rows carry widget.id as their item value.
                        return Pair(true, widget.id)
                    }
                    return Pair(false, null)
                }
            })
        }
    }
}
