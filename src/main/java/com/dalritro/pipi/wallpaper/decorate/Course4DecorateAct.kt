/*
 * Shows a vertical list of five device-brand entries, each paired with a CourseType, and opens a
 * course video dialog for whichever entry is tapped. The adapter is created lazily and shared by
 * three setup hooks. initBackButton wires the back arrow and the item click listener, initViews
 * attaches the adapter to the RecyclerView, and initData fills it. A tap looks up the tapped entry
 * by adapter position and hands its CourseType to CourseVideoDialog, which DialogFactory then
 * shows.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import unnamed.DialogFactory
import unnamed.StringCipher

class Course4DecorateAct : BaseActivity() {

    /**
     * Lazy so that the click listener, the RecyclerView and the list fill all get the same adapter
     * instance, whichever of them asks first.
     */
    val adapter by lazy { Adapter() }


    /**
     * info is the row text; type is never displayed and only selects which video the dialog plays.
     */
    data class VersionInfo(var info : String, var type: CourseType)

    class Adapter: BaseQuickAdapter<VersionInfo, BaseViewHolder>(R.layout.item_course_4_decorate_act_list){
        override fun convert(holder: BaseViewHolder, item: VersionInfo) {
            // Only the text is bound, so rows look alike apart from their label.
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // Clicking an entry opens the course video for that device brand
        adapter.setOnItemClickListener { _, _, position ->
            try {
                // Any exception here, such as a position outside the current data, is swallowed,
                // so the tap simply shows nothing.
                showCourseDialog(adapter.data[position])
            } catch (exception: Exception) {
            }
        }
    }

    //显示课程弹窗
    private fun showCourseDialog(versionInfo: VersionInfo) {
        // The activity is the dialog's context, so the dialog belongs to this screen's window.
        val courseDialog = CourseVideoDialog(this, versionInfo.type)
        DialogFactory.DialogBuilder(this).setDialog(courseDialog).show()
    }

    override fun initViews() {
        super.initViews()
        // Vertical and not reversed, so rows appear top to bottom in the order they are added in
        // initData.
        findViewById<RecyclerView>(R.id.rcvList).setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun initData() {
        super.initData()
        val listAdapter = adapter

        val datas = ArrayList<VersionInfo>()
        // The insertion order is the display order: position 0 maps to the OPPO course, position 4
        // to the XM course.
        datas.add(VersionInfo(StringCipher.decrypt(""), CourseType.PERMISSION_FOR_DECORATE_OPPO))
        datas.add(VersionInfo(StringCipher.decrypt(""), CourseType.PERMISSION_FOR_DECORATE_VIVO))
        datas.add(VersionInfo(StringCipher.decrypt(""), CourseType.PERMISSION_FOR_DECORATE_HW))
        datas.add(VersionInfo(StringCipher.decrypt(""), CourseType.PERMISSION_FOR_DECORATE_HONOR))
        datas.add(VersionInfo(StringCipher.decrypt(""), CourseType.PERMISSION_FOR_DECORATE_XM))


        // setList replaces the adapter's data instead of appending, so running initData again does
        // not duplicate rows.
        listAdapter.setList(datas)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_4_decorate
    }

}
