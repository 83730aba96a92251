/*
 * Decides whether an avatar download must be unlocked first, then downloads it and shows a success
 * dialog. requestAvatar is the entry point. It downloads at once when no ad is required or the
 * avatar was already unlocked. Otherwise it asks checkPurchaseAccess, and on failure falls back to
 * a rewarded ad whose reward records an unlock flag before downloading. The flag lives in
 * BitmapStore under a decrypted prefix plus the avatar id, so putSeenFlag and isAvatarSeen must
 * build that key the same way. The class also holds a selected index and notifies registered
 * AvatarListView listeners when it changes.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

// 头像选择/下载逻辑
class AvatarSelector {
    /**
     * Listeners are notified in insertion order; adding the same view twice notifies it twice, and
     * remove drops only one occurrence.
     */
    private val listeners = ArrayList<AvatarListView>()
    private var selectedIndex = 0

    // 记录该头像已通过广告解锁
    private fun putSeenFlag(bean: AvatarBean) {
        val store = BitmapStore.getStore()
        store.put(StringCipher.decrypt("") + bean.id, true)
    }

    // 判断是否需要看广告解锁
    private fun shouldShowAd(): Boolean {
        // Checks run in order: no ad when the ad system refuses or any VIP tier is held; a channel
        // match forces an ad; otherwise an ad is needed only when the guide is off. Example: a
        // non-VIP user with the guide enabled and no channel match gets false.
        if (!AdManager.canShowAd()) return false
        val mgr = AppManager
        if (mgr.hasBasicVip() || mgr.hasAdvancedVip() || mgr.hasTopVip()) return false
        if (mgr.matchesChannel(288)) return true
        return !WallPaperModuleHelper.isGuideEnabled()
    }

    // 判断是否已领取过本头像
    private fun isAvatarSeen(bean: AvatarBean): Boolean {
        val store = BitmapStore.getStore()
        return store.getBoolean(StringCipher.decrypt("") + bean.id, false)
    }

    // 下载核心(公共复用)
    private fun downloadAndSaveAvatar(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // A null preview image becomes an empty URL, which is still passed to the downloader.
        val url = bean.previewImage ?: ""
        LoadingDialogHelper.show(StringCipher.decrypt(""), activity)
        MediaDownloader.download(activity, url, object : DownloadCallback {
            override fun onSuccess() {
                LoadingDialogHelper.dismiss()
                AvatarDownloadDialog.dismissCurrent()
                WallPaperModuleHelper.decrementCounter()
                val view = AvatarDownloadSuccessDialog(activity, helper)
                val builder = DialogFactory.DialogBuilder(activity)
                builder.setContent(view).show()
            }

            // On error only the loading dialog closes, so the download dialog stays open for a
            // retry.
            override fun onError(err: MediaSaveError) {
                LoadingDialogHelper.dismiss()
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        })
    }

    // 看广告后再下载
    private fun showRewardAd(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // The progress indicator stays up until the ad fails or is closed; the rewarded callback
        // does not dismiss it.
        AppManager.showProgress(activity = activity)
        val listener = object : AdEventListener() {
            override fun onAdFailed(ad: AdController) {
                AppManager.dismissProgress()
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
            override fun onAdShown(ad: AdController) {}
            override fun onAdClosed(ad: AdController) {
                AppManager.dismissProgress()
            }
            override fun onAdRewarded(ad: AdController) {
                // The flag is written before the download starts, so the avatar counts as unlocked
                // on later requests even if this download fails.
                putSeenFlag(bean)
                downloadAndSaveAvatar(activity, bean, helper)
            }
        }
        AdController.Builder(AdTag.AD_44037)
            .withForceShow()
            .withListener(listener)
            .build()
            .load(activity)
    }

    // 请求头像下载
    fun requestAvatar(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // Example: a VIP user, or one who already earned this avatar through an ad, skips both the
        // purchase check and the ad.
        if (!shouldShowAd() || isAvatarSeen(bean)) {
            downloadAndSaveAvatar(activity, bean, helper)
            return
        }
        WallPaperModuleHelper.checkPurchaseAccess(activity, helper, object : PayCallback<Int, Int> {
            // The result code is ignored; any success path downloads directly without setting the
            // unlock flag.
            override fun onSuccess(code: Int) {
                downloadAndSaveAvatar(activity, bean, helper)
            }
            override fun onFail(code: Int) {
                showRewardAd(activity, bean, helper)
            }
        })
    }

    fun getSelectedIndex(): Int = selectedIndex

    // 切换选中项并通知所有监听者
    fun setSelectedIndex(value: Int) {
        // Listeners are notified even when the value is unchanged.
        selectedIndex = value
        for (listener in listeners) {
            listener.onSelectionChanged(value)
        }
    }

    // 仅重置选中项,不通知监听者
    fun setSelectedIndexSilently(value: Int) {
        selectedIndex = value
    }

    fun removeListener(listener: AvatarListView) {
        listeners.remove(listener)
    }

    fun addListener(listener: AvatarListView) {
        listeners.add(listener)
    }
}
