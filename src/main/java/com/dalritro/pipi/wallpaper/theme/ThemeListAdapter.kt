/*
 * Binds a multi-type theme list in which each ThemeBean's itemType picks the row layout and how
 * the row is filled. Type 0 rows show a theme card with a cover, an author avatar, the title, the
 * author name, usage text and a VIP badge. Types 1 and 2 share an ad layout and load an ad into
 * its container for the activity currently on top. When an ad fails, its row is removed from the
 * data and the list is notified, so no empty ad slot stays in the list.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import de.hdodenhof.circleimageview.CircleImageView
import com.blankj.utilcode.util.ActivityUtils as CommonUtils
import unnamed.AdContainer
import unnamed.AdController as AdEvent
import unnamed.AdEventListener as AdListenerAdapter
import unnamed.AdLoaderFactory3
import unnamed.AdView
import unnamed.BaseAdAdapter
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreModule
import unnamed.NativeAdView

class ThemeListAdapter : BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(null), LoadMoreAdapter {
    /**
     * Lazy, so the top activity is looked up on first access and that result, null included, is
     * reused for the adapter's whole life.
     */
    private val topActivity: Lazy<Activity?> = lazy { CommonUtils.getTopActivity() }

    init {
        // These type codes must match the ThemeBean.itemType values handled in convert; types 1
        // and 2 share one layout and differ only in the ad tag chosen in showAdItem.
        addItemType(0, R.layout.item_theme_list)
        addItemType(1, R.layout.item_theme_list_for_ad)
        addItemType(2, R.layout.item_theme_list_for_ad)
    }

    private fun showAdItem(i: Int, holder: BaseViewHolder) {
        // Clears views left in the container by an earlier bind, since holders are recycled
        // between rows.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // With no activity to load into, no ad is requested and the container stays empty.
        if (getTopActivity() == null) return
        // Only types 1 and 2 map to a tag; any other value yields null, and the let below then
        // does nothing.
        val tag = when (i) {
            1 -> AdTag.AD_33029
            2 -> AdTag.AD_33022
            else -> null
        }
        tag?.let {
            // The holder's layoutPosition at bind time goes in as the payload so the failure
            // callback can find the row to drop.
            AdEvent.Builder(it).withPayload(holder.layoutPosition).withAdView(AdLoaderFactory3.create(holder.itemView.findViewById<FrameLayout>(R.id.flAd))).withForceShow().withListener(object : AdListenerAdapter() {
                override fun onFailed(fh: AdEvent) {
                    try {
                        // The payload is read back as an Int position; any exception from the cast
                        // or the removal is caught and printed, so a failed ad does not crash the
                        // list.
                        removeItem(this@ThemeListAdapter, fh.getPayload() as Int)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).build().load(getTopActivity()!!)
        }
    }

    private fun getTopActivity(): Activity? {
        return topActivity.value
    }

    private fun createAdView(i: Int, context: Context, group: ViewGroup, nb: BaseAdAdapter<*>): AdView? {
        return when (i) {
            51 -> NativeAdView(context, group)
            else -> null
        }
    }

    private fun bindThemeItem(holder: BaseViewHolder, bean: ThemeBean) {
        holder.itemView.run {
            ImageLoader2.from(this@ThemeListAdapter.context).load(bean.coverImg).into(findViewById<ImageView>(R.id.imgCover))
            // The avatar load starts only when both author and headUrl are non-null.
            bean.author?.headUrl?.let {
                ImageLoader2.from(this@ThemeListAdapter.context).load(it).placeholder(R.drawable.place_holder_c12).into(findViewById<CircleImageView>(R.id.imgAuthor))
            }
            // Null texts become empty strings, so a recycled row never shows the text of its
            // previous item.
            findViewById<TextView>(R.id.tvName).text = bean.themeTitle ?: ""
            findViewById<TextView>(R.id.tvAuthor).text = bean.author?.name ?: ""
            findViewById<TextView>(R.id.tvUseInfo).text = bean.usedCountStr ?: ""
            // Only the exact value 1 shows the badge; every other value hides it with GONE, which
            // also frees its space in the row.
            if (bean.vipFeatures == 1) {
                findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
            }
        }
    }

    private fun buildAdProvider(group: ViewGroup) = AdContainer().apply {
        setProvider { i, context, group1, nb ->
            createAdView(i, context, group1, nb)
        }
        attach(group)
    }

    override fun convert(holder: BaseViewHolder, bean: ThemeBean) {
        // An itemType other than 0, 1 or 2 binds nothing.
        when (bean.itemType) {
            0 -> bindThemeItem(holder, bean)
            1 -> showAdItem(1, holder)
            2 -> showAdItem(2, holder)
        }
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    companion object {
        private fun removeItem(adapter: ThemeListAdapter, i: Int) {
            // The data is changed before the notify call, so the item count RecyclerView reads
            // back is already lower: with 5 rows and a failure at position 2, data holds 4 items
            // and row 2 animates out.
            adapter.data.removeAt(i)
            adapter.notifyItemRemoved(i)
        }
    }
}
