/*
 * Renders each shortcut slot with its original app beside the replacement icon and name, and turns
 * taps into dialogs or an image pick. Edits return by three paths: onItemSelected from the
 * app-choice dialog, onAppNameSubmitted from the name dialog, and the image picker callback. Each
 * path writes to the item and then hands it to actionListener.onItemUpdated, and removal goes to
 * onItemRemoved. A slot with an empty appPackName counts as unfilled: it gets the app-picker
 * handler, and theme edits on it only show a toast. setActivity must run before any tap, because
 * every dialog and the permission request read activity with !!.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import unnamed.BitmapStore
import unnamed.Callback5
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.MakeRouter
import unnamed.PermissionHelper2
import unnamed.QuickIconView
import unnamed.StringCipher

class CustomizeQuickIconAdapter(
    val actionListener: QuickIconView
) : BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(R.layout.item_user_customize_quick_icon_list),
    EditAppNameDialog.AppNameCallback,
    CustomizeQuickAppChooseDlalog.ItemSelectListener {
    /*
   * 外部设置 activity
   * */
    private var activity: Activity? = null

    /**
     * The position is the one passed to the dialog when it opened, and the bean is forwarded
     * unchanged to the listener.
     */
    override fun onItemSelected(position: Int, bean: CustomizeQuickBean) {
        actionListener.onItemUpdated(position, bean)
    }

    override fun convert(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        // Content and listeners are bound again on every convert, since holders are reused across
        // slots.
        bindItemContent(holder, bean)
        bindClickListeners(holder, bean)
    }

    /**
     * The item is changed in place before it is reported, so the listener receives the bean that
     * already holds the new name.
     */
    override fun onAppNameSubmitted(position: Int, s: String) {
        val item = getItem(position)
        item.themeAppName = s
        actionListener.onItemUpdated(position, item)
    }

    /**
     * Every view is first reset to the placeholder icon, empty names and a hidden clear button,
     * then overwritten only from non-empty fields, so a reused holder never shows the previous
     * slot's data.
     */
    private fun bindItemContent(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageResource(R.mipmap.customize_quick_original_app_icon)
        holder.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.themeAppName).text = null
        holder.itemView.findViewById<TextView>(R.id.originalAppName).text = null
        if (bean.themeAppIcon != null) {
            holder.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageBitmap(bean.themeAppIcon)
        }
        // SpanUtils builds the theme name as underlined text into the view.
        if (!TextUtils.isEmpty(bean.themeAppName)) {
            SpanUtils.with(
                holder.itemView.findViewById<TextView>(
                    R.id.themeAppName
                )
            ).append(bean.themeAppName!!).setUnderline().create()
        }
        if (bean.appIcon != null) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageDrawable(bean.appIcon)
        }
        if (!TextUtils.isEmpty(bean.appName)) {
            holder.itemView.findViewById<TextView>(R.id.originalAppName).text = bean.appName
        }
        // The clear button appears only on slots that already hold an app.
        if (!TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        // Only an unfilled slot gets the app-picker handler on its original icon.
        if (TextUtils.isEmpty(bean.appPackName)) {
            holder.itemView.findViewById<ImageView>(R.id.originalAppIcon)
                .setOnClickListener { view: View -> showChooseAppDialog(this, holder, view) }
        }

        // 修改主题图标
        holder.itemView.findViewById<ImageView>(R.id.themeAppIcon)
            .setOnClickListener { view: View ->
                this.onThemeIconClick(bean, this, holder, view)
            }

        // 修改主题 Name
        holder.itemView.findViewById<TextView>(R.id.themeAppName)
            .setOnClickListener { view: View ->
                this.showEditNameDialog(bean, this, holder, view)
            }

        // 删除此操作
        holder.itemView.findViewById<ImageView>(R.id.originalAppClear)
            .setOnClickListener { view: View ->
                this.removeItem(this, holder, view)
            }
    }

    private fun onThemeIconClick(
        bean: CustomizeQuickBean,
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // The theme icon cannot be changed before an app is chosen, so a toast is shown in place
        // of the picker.
        if (TextUtils.isEmpty(bean.appPackName)) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // layoutPosition is taken now and reused later in the asynchronous picker callback.
        adapter.requestPickImage(holder.layoutPosition)
    }

    /**
     * Requests permission first; once granted, it logs an event and then opens the image picker. A
     * denied request or a cancelled pick leaves the item unchanged.
     */
    private fun requestPickImage(position: Int) {
        PermissionHelper2.requestPermission(activity!!, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                EventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                MakeRouter.openImagePicker(activity!!, object : Callback5<LocalMedia> {
                    override fun onSuccess(list: ArrayList<LocalMedia>?) {
                        val item = getItem(position)
                        val path: String = list!![0].realPath
                        // The corner radius is given in px, so on a 3.0-density screen dp2px(16f)
                        // gives 48.
                        item.themeAppIcon = BitmapStore.loadRoundedBitmap(path, ConvertUtils.dp2px(16f))
                        actionListener.onItemUpdated(position, item)
                    }

                    override fun onCancel() {
                    }
                })
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * 展示自定义 弹窗
     */
    private fun showChooseAppDialog(
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // Gathers the package names already placed in any slot and skips unfilled slots, then
        // passes them to the dialog.
        val result: MutableList<String?> =
            ArrayList()
        for (bean in adapter.data) {
            if (!TextUtils.isEmpty(bean.appPackName)) {
                result.add(bean.appPackName)
            }
        }
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        // Back press or an outside touch cannot dismiss the dialog, and it is destroyed when
        // dismissed. The adapter is passed as the listener, so the chosen app comes back through
        // onItemSelected.
        DialogFactory.DialogBuilder(activity!!)
            .dismissOnTouchOutside(false)
            .destroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .asCustom(
                CustomizeQuickAppChooseDlalog(
                    activity!!,
                    holder.layoutPosition,
                    ArrayList(result.filterNotNull()),
                    adapter
                )
            )
            .show()
    }

    private fun showEditNameDialog(
        bean: CustomizeQuickBean,
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // The same rule as for the theme icon applies: an unfilled slot cannot be renamed.
        if (TextUtils.isEmpty(bean.appPackName)) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // The dialog receives the current themeAppName and this adapter as its callback, so the
        // submitted text arrives in onAppNameSubmitted.
        DialogFactory.DialogBuilder(activity!!)
            .dismissOnTouchOutside(false)
            .asCustom(
                EditAppNameDialog(
                    activity!!,
                    holder.layoutPosition,
                    bean.themeAppName,
                    adapter
                )
            )
            .show()
    }

    private fun removeItem(
        adapter: CustomizeQuickIconAdapter,
        holder: BaseViewHolder,
        view: View
    ) {
        // Removal is left to the listener, and the adapter's own data is not touched here.
        adapter.actionListener.onItemRemoved(holder.layoutPosition)
    }

    /*
  * 外部设置 activity
  * */
    fun setActivity(activity: Activity) {
        // Must be called before any tap, or the !! reads of activity throw a NullPointerException.
        this.activity = activity
    }
}
