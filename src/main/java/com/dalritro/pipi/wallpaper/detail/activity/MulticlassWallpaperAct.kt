/*
 * Lets the user edit the rotation set for the video wallpaper and hands it to
 * MulticlassWallpaperSetHelper. onCreate loads the saved set, appends the wallpaper that
 * startWithBean passed as JSON, and shows the list in a three-column grid with one extra add slot
 * while there is room. A tap removes a slot or opens the recommendations, and their picks come
 * back on the main thread as a WallpaperListEvent through EventBus; the activity registers in
 * onCreate and unregisters in onDestroy. Confirming saves a copy of the list starting at index 0,
 * and the result of the live-wallpaper preview reports success.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.MultiWallpaperBean
import unnamed.WallpaperListEvent

/**
 * The rotation set of the video wallpaper: the saved set plus the wallpaper the user came with, at most
 * [MAX_COUNT]; remove, add (recommendations), choose when to switch, and set it as the live wallpaper.
 */
class MulticlassWallpaperAct : AppCompatActivity() {

    /** The post types the rotation list is opened for. */
    enum class PostType(val code: Int) {
        /**
         * COL is the only entry, so getPostTypeName finds a name only for code 1.
         */
        COL(1)
    }

    /**
     * This is the real selection, and it never holds the add-slot placeholder; refresh builds the
     * shown list from it.
     */
    private val wallpapers = ArrayList<WallPaperBean>()
    private val adapter = MulticlassAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multiclass_wallpaper)
        EventBus.getDefault().register(this)

        // The saved set is loaded first, so the incoming wallpaper is appended after it and is
        // refused with a toast when the saved set already holds MAX_COUNT.
        MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.wallpaperList?.let { wallpapers.addAll(it) }
        intent.getStringExtra(EXTRA_BEAN)?.let { json ->
            try {
                // A malformed JSON extra is only logged, and the screen still opens with the saved
                // set.
                addWallpaper(GsonUtils.fromJson(json, WallPaperBean::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val list = findViewById<RecyclerView>(R.id.rvMulticlass)!!
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // the close mark of a slot removes it; a tap on the add slot offers recommendations
        adapter.setOnItemClickListener(Callback2<Int> { position -> onSlotClick(position) })
        // A plain item tap reaches onSlotClick only for positions past the real wallpapers, which
        // is the add slot.
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position -> if (position >= wallpapers.size) onSlotClick(position) })

        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener { finish() }
        val autoChange = findViewById<SwitchCompat>(R.id.swAutoChange)!!
        autoChange.isChecked = MulticlassWallpaperSetHelper.isAutoChangeEnabled()
        autoChange.setOnCheckedChangeListener { _, checked -> MulticlassWallpaperSetHelper.setAutoChangeEnabled(checked) }
        val mode = findViewById<TextView>(R.id.tvAutoMode)!!
        showMode(mode)
        mode.setOnClickListener {
            val modes = AutoMode.values()
            // This steps to the next AutoMode and wraps: with three modes, for example, ordinal 2
            // becomes (2 + 1) % 3 = 0.
            MulticlassWallpaperSetHelper.setAutoMode(modes[(MulticlassWallpaperSetHelper.getAutoMode().ordinal + 1) % modes.size])
            showMode(mode)
        }
        findViewById<TextView>(R.id.tvSetMulticlass)!!.setOnClickListener { confirmAndSet() }
        refresh()
    }

    private fun showMode(view: TextView) {
        // The auto_modes string array needs one label per AutoMode in ordinal order, or this index
        // goes out of range.
        view.text = resources.getStringArray(R.array.auto_modes)[MulticlassWallpaperSetHelper.getAutoMode().ordinal]
    }

    private fun refresh() {
        val shown = ArrayList<WallPaperBean>(wallpapers)
        // The placeholder marked isOccupy is the add slot: with 9 wallpapers the grid shows 10
        // items, and with 10 wallpapers no slot is added.
        if (wallpapers.size < MAX_COUNT) shown.add(WallPaperBean().apply { isOccupy = true })
        adapter.setList(shown)
        findViewById<TextView>(R.id.tvCount)!!.text = getString(R.string.multiclass_count, wallpapers.size, MAX_COUNT)
    }

    /** A slot was tapped: the add slot offers recommendations, a wallpaper is removed. */
    private fun onSlotClick(position: Int) {
        if (position >= wallpapers.size) {
            DialogFactory.DialogBuilder(this).setDialog(RecommendWallpaperDialog(this)).show()
        } else {
            // Removal changes only this screen's list; the saved set changes when the user
            // confirms.
            wallpapers.removeAt(position)
            refresh()
        }
    }

    private fun addWallpaper(bean: WallPaperBean): Boolean {
        // A duplicate id counts as success, so it neither adds a copy nor stops the loop in
        // onMessageEvent.
        if (wallpapers.any { it.id == bean.id }) return true
        if (wallpapers.size >= MAX_COUNT) {
            ToastUtils.showShort(getString(R.string.multiclass_full, MAX_COUNT))
            return false
        }
        wallpapers.add(bean)
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperListEvent) {
        // The loop stops at the first refusal: with 8 chosen and 4 incoming, two are added, the
        // third shows the full toast and the fourth is skipped.
        for (bean in event.list) if (!addWallpaper(bean)) break
        refresh()
    }

    private fun confirmAndSet() {
        if (wallpapers.isEmpty()) {
            ToastUtils.showShort(R.string.multiclass_empty)
            return
        }
        MakeSure4UseMulticlassWallpaperDialog.show(this, {}, {
            val set = MultiWallpaperBean()
            // A copy is saved, so later edits on this screen don't change the set object that was
            // handed over.
            set.wallpaperList = ArrayList(wallpapers)
            set.currentIndex = 0
            MulticlassWallpaperSetHelper.setMulticlassWallpaper(this, set)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success is reported only when the preview returns and the video wallpaper is active, and
        // the first wallpaper in the list is the one reported.
        if (requestCode == REQUEST_LIVE_WALLPAPER && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            WallPaperModuleHelper.reportSetSuccess(this, SetSuccessScene.MULTICLASS_WALLPAPER, wallpapers.firstOrNull(), null)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The listener is static and cleared after one call, so it fires for whichever instance is
        // destroyed first after it was set.
        closeListener?.invoke()
        closeListener = null
        super.onDestroy()
    }

    companion object {
        const val MAX_COUNT = 10

        /** The request MulticlassWallpaperSetHelper opens the live-wallpaper preview with. */
        const val REQUEST_LIVE_WALLPAPER = 50005
        private const val EXTRA_BEAN = "multiclass_bean"
        private const val EXTRA_POST_TYPE = "multiclass_post_type"

        private var closeListener: (() -> Unit)? = null

        /** Opens the rotation list with [bean] to add. */
        fun startWithBean(activity: Context, bean: WallPaperBean) {
            val intent = Intent(activity, MulticlassWallpaperAct::class.java)
            intent.putExtra(EXTRA_BEAN, GsonUtils.toJson(bean))
            // Starting an activity from a non-Activity context needs a new task.
            if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /** Runs once when the rotation list closes. */
        fun setCloseListener(listener: () -> Unit) {
            closeListener = listener
        }

        /** Whether [count] more wallpapers fit into the saved set (a toast says so when not). */
        fun canAddWallpaper(count: Int): Boolean {
            val size = MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.wallpaperList?.size ?: 0
            // This checks the saved set, not an open screen's list: with 8 saved, count 2 gives
            // true and count 3 gives false.
            return size + count <= MAX_COUNT
        }

        fun checkIfShow(count: Int): Boolean = canAddWallpaper(count)

        fun getListExtraKey(): String = EXTRA_POST_TYPE

        /**
         * Matches by code and returns the lowercased enum name, so 1 gives col; an unknown code
         * gives an empty name.
         */
        fun getPostTypeName(code: Int): String = PostType.values().firstOrNull { it.code == code }?.name?.lowercase() ?: ""
    }
}
