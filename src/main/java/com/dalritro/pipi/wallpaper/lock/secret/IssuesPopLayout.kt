/*
 * A RelativeLayout that shows a popup list of issues and forwards the user's choice. After
 * construction it inflates its layout, fills a vertical RecyclerView with six fixed IssuesEnum
 * entries, and routes row taps and close-button taps to an IssuesSelectListener set through
 * setListener. Callbacks read the listener field at click time, so it may be set before or after
 * setup; with none set, taps do nothing.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.item_text_lock_secret_protection_issues_pop_list.view.*
import kotlinx.android.synthetic.main.layout_text_lock_secret_protection_issues_pop_list.view.*

class IssuesPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private var listener: IssuesSelectListener? = null

    private val adapter = IssuesSelectAdapter()

    interface IssuesSelectListener {
        fun onIssueSelected(issue: IssuesEnum)
        fun onClose()
    }

    init {
        // Setup is queued with post rather than run in the constructor, so inflation happens on a
        // later pass of the UI thread.
        post { init() }
    }

    private fun init() {
        initRecyclerView()
        bindListeners()
        loadIssues()
    }

    private fun initRecyclerView() {
        // Inflating with this as root attaches the children directly, and the popRecyclerView and
        // close lookups below only work after this runs.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection_issues_pop_list, this)
        popRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        popRecyclerView.adapter = adapter
    }

    private fun bindListeners() {
        // The index i points into adapter.data, which holds the list loadIssues set, so the cast
        // to IssuesEnum holds.
        adapter.setOnItemClickListener { adapter, view, i ->
            val issue = adapter.data[i] as IssuesEnum
            listener?.onIssueSelected(issue)
        }
        close.setOnClickListener {
            listener?.onClose()
        }
    }

    private fun loadIssues() {
        val issues = mutableListOf<IssuesEnum>()
        // Insertion order is display order: issues_1 is the top row.
        issues.add(IssuesEnum.issues_1)
        issues.add(IssuesEnum.issues_2)
        issues.add(IssuesEnum.issues_3)
        issues.add(IssuesEnum.issues_4)
        issues.add(IssuesEnum.issues_5)
        issues.add(IssuesEnum.issues_6)
        adapter.setList(issues)
    }

    inner class IssuesSelectAdapter : BaseQuickAdapter<IssuesEnum, BaseViewHolder>(R.layout.item_text_lock_secret_protection_issues_pop_list) {
        override fun convert(holder: BaseViewHolder, item: IssuesEnum) {
            // Each row shows the enum's key value as its text.
            holder.itemView.textDetail.text = item.key
        }
    }

    // Only one listener is kept; a later call replaces the earlier one.
    fun setListener(listener: IssuesSelectListener) {
        this.listener = listener
    }

}
