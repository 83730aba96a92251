/*
 * Shows a list of gravity wallpaper entries and runs a live 3D preview for whichever row the host
 * activity selects. Each row has a preview image, a VIP badge and a set button. selectItem shows
 * the row's progress layout and starts ElementLoader; a matching success re-enables the row, and
 * resetPreview then swaps the static image for a GLSurfaceView4D built from GravityJsonBuilder
 * output. A set tap is debounced, may request read/write permission, is reported, and then either
 * applies at once or first goes through a purchase check and a rewarded ad. The steps share
 * selectedPosition, the holder map keyed by layout position and the current surface, and
 * setActivity must run before any select or set path.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import unnamed.ActivityStateChecker
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.AppInfoProvider
import unnamed.ConfirmCallback
import unnamed.ElementLoadCallback
import unnamed.ElementLoader
import unnamed.EventTracker
import unnamed.GravityJsonBuilder
import unnamed.ImageLoader2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.PageSourceConfig
import unnamed.PayCallback
import unnamed.RenderFactory
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.StringCipher

class GravityPreviewAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_preview), LoadMoreModule {

    /**
     * Lateinit, so the set, unlock and apply paths throw until setActivity has been called.
     */
    private lateinit var activity : GravityPreviewActivity
    /**
     * Background image of the row being previewed. It is shown again when the preview resets and
     * faded out once the surface is added.
     */
    private var previewBackgroundView: ImageView? = null
    /**
     * The one live GL preview. It is released before a new one is built, so at most one surface
     * exists.
     */
    private var glSurfaceView: GLSurfaceView4D? = null
    private var previewContainer: FrameLayout? = null
    /**
     * A value of -1 means nothing is selected. Only resetPreview checks for it; the other paths
     * call getItem(selectedPosition) directly and rely on selectItem having run.
     */
    private var selectedPosition = -1
    /**
     * Maps each layout position to the holder last bound there. A rebind overwrites the key, and
     * nothing removes entries.
     */
    private val viewHolders: HashMap<Int, BaseViewHolder> = hashMapOf()

    /**
     * Each callback compares the id it receives with the item selected now, so a load that
     * finishes after the user moved on is ignored. Example: select position 3 (id 40), then
     * position 5 (id 41); when id 40 succeeds, getItem(5).id is 41 and the method returns early.
     */
    private fun startDownload() {
        val downloader = ElementLoader(object : ElementLoadCallback {
            override fun onSuccess(elementId: Int) {
                if (getItem(selectedPosition).id != elementId) {
                    return
                }
                // On success the user state is refreshed only for the current item; the failure
                // path below refreshes it before the id check.
                AppManager.updateUserState()

                viewHolders[selectedPosition]?.itemView?.findViewById<BoomTextView>(R.id.tvSetWallpaper)?.isEnabled = true
                viewHolders[selectedPosition]?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE

                // The 3D preview is built only after the element's resources have loaded.
                resetPreview()
            }

            override fun onFailure(elementId: Int) {
                AppManager.updateUserState()
                if (getItem(selectedPosition).id != elementId) {
                    return
                }
                Toast.makeText(context, StringCipher.decrypt(
                        ""), Toast.LENGTH_SHORT).show()
            }
        })
        downloader.load(getItem(selectedPosition))
    }

    /**
     * Builds both JSON forms from the selected item. The success event and the two
     * SharedPreferences writes happen only when ActivityStateChecker accepts the context, but
     * showInfo runs either way, with 200, both JSON forms and the cache path.
     */
    private fun applyWallpaper() {
        val jsonBuilder = GravityJsonBuilder(getItem(selectedPosition))
        if (ActivityStateChecker.isStateValid(context)) {
            WallPaperModuleHelper.postSetSuccessEvent(activity,SetSuccessScene.WALLPAPER_3D,getItem(selectedPosition),activity.pageTag)
            SPUtils.getInstance().put(StringCipher.decrypt(
                    ""), jsonBuilder.toJsonFull().toString())
            SPUtils.getInstance().put(StringCipher.decrypt(
                    ""), jsonBuilder.toJsonDetail().toString())
        }

        ActivityStateChecker.showInfo(
            activity, 200,
            ActivityStateChecker.Info(
                jsonBuilder.toJsonFull(),
                jsonBuilder.toJsonDetail(),
                WallPaperModuleHelper.appCacheTempPath
            )
        )
    }

    /**
     * Checks run in order: ads disabled gives false, any VIP tier gives false, and otherwise the
     * result is true when channel 288 matches or the guide is off. Example: a non-VIP user with
     * ads allowed, another channel and the guide enabled gets false, so the wallpaper applies
     * without a purchase check.
     */
    private fun shouldShowAd(): Boolean {
        return if (!AdManager.canShowAd()) {
            false
        } else if (AppManager.hasBasicVip() || AppManager.hasAdvancedVip() || AppManager.hasTopVip()) {
            false
        } else if (AppManager.matchesChannel(288) || !WallPaperModuleHelper.isGuideEnabled) {
            true
        } else {
            false
        }
    }

    /**
     * The old surface is released and the old row's background restored before the new position's
     * views are read. At the VISIBLE line, previewBackgroundView still points at the previous row.
     */
    private fun resetPreview() {
        glSurfaceView?.releaseSurface()
        glSurfaceView = null
        previewBackgroundView?.visibility = View.VISIBLE

        if (selectedPosition != -1) {
            // The !! throws if the selected position was never bound.
            previewBackgroundView = viewHolders[selectedPosition]!!.itemView.findViewById(R.id.previewBackground)
            // post defers building the surface to a later UI-thread pass, after this callback has
            // returned.
            previewBackgroundView!!.post {
                initPreviewView()
            }

            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    action = StringCipher.decrypt(""),
                    destPage = StringCipher.decrypt(""),
                    nowPage = StringCipher.decrypt(""),
                    nowTab = StringCipher.decrypt(""),
                    elementsId = getItem(selectedPosition)?.id.toString(),
                    userSex = AppManager.userSex,
                    userIsVip = GravityPreviewActivity.launcher.instance.info
                )
            )
        }
    }

    /**
     * Full JSON feeds ThemesListObject and detail JSON feeds RenderObject, and RenderFactory
     * combines them into the renderer. Any earlier child of previewView is removed, and the
     * surface is added with -1 (MATCH_PARENT) in both directions. Only then is the background
     * animated to hidden, passing 1200.
     */
    private fun initPreviewView() {
        val jsonBuilder = GravityJsonBuilder(getItem(selectedPosition))

        val themesListObject = ThemesListObject(
            tempPath = WallPaperModuleHelper.appCacheTempPath,
            jsonFull = jsonBuilder.toJsonFull()
        )

        val renderObject = RenderObject(jsonBuilder.toJsonDetail())

        this.glSurfaceView = GLSurfaceView4D(
            context, themesListObject, RenderFactory.Creator.createRenderer(
                renderObject,
                themesListObject
            )
        )
        viewHolders[selectedPosition]!!.itemView.findViewById<FrameLayout>(R.id.previewView).apply {
            this.removeAllViews()
            this.addView(glSurfaceView, FrameLayout.LayoutParams(-1, -1))
        }
        AnimationUtils.animate(
            previewBackgroundView!!,
            AnimationUtils.AnimationState.STATE_HIDDEN,
            1200
        )
    }

    /**
     * Shows the support dialog; confirming loads a forced motivational ad. Only onAdRewarded
     * applies the wallpaper. Completion and close just refresh user state, and a failed show is
     * only reported.
     */
    private fun unlockAndApply() {
        val item = getItem(selectedPosition)
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity, EventHelper().apply {
                bean = item
                actionType = 4
                fromPage = StringCipher.decrypt("")
            },
            object : ConfirmCallback {
                override fun onConfirm() {
                    AppManager.reportAction(StringCipher.decrypt(""), 1)

                    AdController.Builder(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        AdType.MOTIVATIONAL
                    ).withForceShow().withListener(object : AdEventListener() {
                        override fun onAdCompletedApply(controller: AdController) {
                            AppManager.updateUserState()
                        }

                        override fun onAdRewarded(controller: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""),
                                EventTracker.buildEvent(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                )
                            )
                            applyWallpaper()
                        }

                        override fun onAdClosed(controller: AdController) {
                            AppManager.updateUserState()
                        }

                        override fun onShowFailed(controller: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""),
                                EventTracker.buildEvent(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    nowTab = StringCipher.decrypt(""),
                                    chooseType = StringCipher.decrypt(""),
                                )
                            )
                        }

                    }).build().load(this@GravityPreviewAdapter.activity)
                }
            }
        )

    }

    /**
     * Sends the set report first, then applies at once when shouldShowAd is false. Otherwise the
     * purchase check decides: success applies, and failure falls through to the ad unlock path.
     */
    private fun trackAndSetWallpaper(bean: GravityBean) {
        ReportSender.send(
            ReportEntry(
                bean.id.toString(),
                AppInfoProvider.appInfo,
                PageSourceConfig.sourceForSet
            ).apply {
                setFirstDay(AppManager.firstDayFlag.toString())
                setSex(AppManager.userSex.toString())
            }
        )

        if (!shouldShowAd()) {
            applyWallpaper()
        } else {
            WallPaperModuleHelper.checkPurchaseAccess(
                activity, EventHelper().apply {
                    this.bean = bean
                    actionType = 4
                    beanType = StringCipher.decrypt("")
                    fromPage = StringCipher.decrypt("")
                },
                object : PayCallback<Int, Int> {
                    override fun onSuccess(result: Int) {
                        applyWallpaper()
                    }

                    override fun onFailure(result: Int) {
                        unlockAndApply()
                    }
                }
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // The holder is recorded under its layout position before binding, so selectItem and the
        // load callbacks can find the row later.
        viewHolders[holder.layoutPosition] = holder
        bindItemViews(holder, item)
    }

    private fun bindItemViews(holder: BaseViewHolder, item: GravityBean) {
        // Both branches set visibility, so a reused view never keeps the badge from an earlier
        // item; only vipFeatures equal to 1 shows it.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.GONE
        }

        ImageLoader2.from(context).load(item.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewBackground))

        val btn = holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
        // The button background depends only on privacy confirmation, not on the item.
        btn.setBackgroundResource(
            if (AppManager.isPrivacyConfirmed()) 
                R.drawable.bg_theme_c35_nature 
            else 
                R.drawable.bg_common_button_c35
        )

        // The listener captures the bound item, not the position, so the set path works on this
        // bean even if the selection differs.
        btn.setOnClickListener { onSetButtonClicked(item, it) }
    }

    private fun onSetButtonClicked(bean: GravityBean, view: View) {
        // Clicks on this view within 1000 of the last accepted one are dropped.
        if (!DebouncingUtils.isValid(view, 1000))return
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                action = StringCipher.decrypt(""),
                destPage = StringCipher.decrypt(""),
                nowPage = StringCipher.decrypt(""),
                nowTab = StringCipher.decrypt(""),
                elementsId = bean.id.toString(),
                userSex = AppManager.userSex,
                userIsVip = GravityPreviewActivity.launcher.instance.info
            )
        )

        // Permission is requested only when isVipAgreementRequired is true; denial shows a toast
        // and stops the set.
        if (!AppManager.isVipAgreementRequired()) {
            trackAndSetWallpaper(bean)
            return
        }

        PermissionHelper.requestRwPermission(activity, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                trackAndSetWallpaper(bean)
            }
            override fun onDenied() {
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        })
    }

    fun setActivity(activity: GravityPreviewActivity) {
        this.activity =activity
    }

    fun setPreviewContainer(view: FrameLayout) {
        this.previewContainer = view
    }

    /**
     * For the host's lifecycle. Unlike resetPreview, it leaves the background and selection as
     * they are.
     */
    fun releasePreview() {
        glSurfaceView?.releaseSurface()
        glSurfaceView = null
    }

    /**
     * Reports the view and a preview entry, then records the position, shows that row's progress
     * layout and starts the load. The previous preview stays until the new load succeeds. Example:
     * selecting 2 while 1 is previewed keeps 1's surface running until id getItem(2).id loads.
     */
    fun selectItem(position: Int) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                action = StringCipher.decrypt(""),
                destPage = StringCipher.decrypt(""),
                nowTab = StringCipher.decrypt(""),
                userIsVip = GravityPreviewActivity.launcher.instance.info
            )
        )

        val sourceBean = data[position]
        ReportSender.send(
            ReportEntry(
                sourceBean.id.toString(),
                AppInfoProvider.appInfo,
                PageSourceConfig.sourceForPreview
            ).apply {
                setFirstDay(AppManager.firstDayFlag.toString())
                setSex(AppManager.userSex.toString())
            }
        )

        selectedPosition = position
        Tag.log(StringCipher.decrypt("") + selectedPosition)

        // The !! throws if the row at this position has not been bound yet.
        viewHolders[selectedPosition]!!.itemView.findViewById<RelativeLayout>(R.id.rlProgress)
            .visibility = View.VISIBLE

        startDownload()
    }
}
