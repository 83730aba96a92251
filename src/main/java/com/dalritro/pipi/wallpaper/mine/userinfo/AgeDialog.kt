/*
 * Bottom popup that lets the user pick an age from a two-column grid and send it to a server.
 * onCreate fills the adapter and seeds selectedAge from index 0. Each tap updates selectedIndex,
 * the adapter's check mark and selectedAge. Confirm sends selectedAge through AnalyticsReporter
 * with this dialog as the callback, whose result methods notify the listener. onDismiss shows a
 * hint only when no request was sent.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AgeSelectListener
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.StringCipher

class AgeDialog(context: Context,list: ArrayList<String>,listener: AgeSelectListener?) : BaseBottomPopupView(context) , ApiCallbacks.JsonCallback {
    var mContext: Context = context
    var data: ArrayList<String> = list
    var listener: AgeSelectListener? = listener
    private val ageAdapter = AgeAdapter()
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.ageRecyclerView)
// 设置布局管理器
        val layoutManager = GridLayoutManager(context, 2) // 每行显示2个item
        recyclerView.layoutManager = layoutManager
        ageAdapter.setList(data)
        recyclerView.adapter = ageAdapter
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // Closing reports null and leaves requestSent false, so onDismiss shows its hint.
            listener?.onAgeSelected(null)
            dismiss()
        }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // submitAge sets requestSent before this dismiss runs, which suppresses the hint; the
            // listener hears later, from onSuccess or onFailure.
            submitAge()
            dismiss()
        }
        ageAdapter.setOnItemClickListener { adapter, view, position ->
            selectedIndex = position
            ageAdapter.updateCheckedItem(position)
            // The age is read from the adapter's own list, so it matches the tapped row.
            selectedAge = adapter.data[position] as String
        }
        // Matches the adapter's initial checked position 0. The list must not be empty, because
        // reading index 0 of an empty list throws.
        selectedAge = ageAdapter.data[selectedIndex]
    }

    /**
     * Property initializers run at construction, so this is already 0 when onCreate reads it.
     */
    private var selectedIndex = 0

    // Set once the age has been sent, so dismissing does not show the "not set" hint
    private var requestSent = false

    /**
     * Null until onCreate runs; after that it holds an item of the adapter's list.
     */
    private var selectedAge: String? = null

    private fun submitAge() {
        requestSent = true
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), selectedAge)
        AnalyticsReporter().updateAge(params,this)
    }

    /**
     * On success the listener receives the age that was sent.
     */
    override fun onSuccess(result: JSONObject?) {
        listener?.onAgeSelected(selectedAge)
        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    /**
     * On failure the listener receives null, the same value it gets when the dialog is closed
     * without a choice.
     */
    override fun onFailure(reason: JSONObject?) {
        listener?.onAgeSelected(null)
        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!requestSent) {
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()

        }
    }


}
