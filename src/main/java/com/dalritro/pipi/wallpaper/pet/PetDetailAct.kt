/*
 * Shows one pet held in a shared companion field, loads it into the pet view, and lets the user
 * add it with an open button that may first require watching an ad. launch stores the bean in
 * currentPet before starting the activity, and initData, the click handler and the reporting
 * methods all read it from there, so it must be set first. A click passes the flag guard, then
 * goes through either startUnlockFlow or scheduleUnlock. Both lead to saveUnlockState and then
 * loadPetData, whose callback disables the button and shows a second ad. The two flags,
 * openEnabled and petLoaded, gate the click until the pet is not yet added and has finished
 * loading.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.activity_pet_detail.*
import unnamed.ActionCallback
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.AppInfoProvider
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.PageSourceConfig
import unnamed.PayCallback
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.PetRepository
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.SpHelper
import unnamed.StringCipher

class PetDetailAct : BaseActivity() {

    companion object {
        /**
         * Holds the pet for the screen being launched; launch sets it and onDestroy sets it back
         * to null, and every instance reads the same field.
         */
        var currentPet: PetBean? = null

        /**
         * Only the page tag goes into the intent extras through IntentTagHelper; the bean itself
         * travels through currentPet.
         */
        fun launch(context: Context, bean: PetBean, tag: PageTag = PageTag.UNKNOWN) {
            currentPet = bean
            val intent = Intent(context, PetDetailAct::class.java)
            IntentTagHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    /**
     * True only while PetManager does not hold the pet; enableOpenButton and disableOpenButton set
     * it together with the button background.
     */
    private var openEnabled = false
    /**
     * Set once PetLoader reports success; until then the open click is ignored.
     */
    private var petLoaded = false

    override fun getLayoutId(): Int = R.layout.activity_pet_detail

    override fun initViews() {
        super.initViews()
    }

    override fun initData() {
        super.initData()
        // With no pet set, nothing loads and openEnabled stays false, so clicks on the open button
        // do nothing.
        val bean = currentPet ?: return
        AppManager.recordAction(StringCipher.decrypt(""))
        PetLoader(bean, object : PayCallback<PetBean, PetBean> {
            override fun onSuccess(bean: PetBean) {
                AppManager.dismissLoading()
                petLoaded = true
                // post defers the update to the view's message queue, so visibility and bean are
                // applied together on the UI thread after loading.
                petView.post {
                    petView.visibility = View.VISIBLE
                    petView.setPetBean(bean)
                }
            }

            override fun onFailure(bean: PetBean) {
                AppManager.dismissLoading()
                // On failure petLoaded stays false, so the open button stays inert for the rest of
                // this screen's life.
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        }).load()
        // The button state is decided from PetManager right away and does not wait for loading to
        // finish.
        if (PetManager.containsPet(bean)) {
            disableOpenButton()
        } else {
            enableOpenButton()
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        // Both flags must be true; otherwise the click is dropped without feedback, and the event
        // below is reported only for accepted clicks.
        tvOpenPet.setOnClickListener { v: View? ->
            if (!openEnabled) return@setOnClickListener
            if (!petLoaded) return@setOnClickListener
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    p = StringCipher.decrypt(""),
                    e1 = StringCipher.decrypt(""),
                    e2 = StringCipher.decrypt(""),
                    e3 = StringCipher.decrypt(""),
                    s = currentPet?.wallpaperName ?: "",
                    pg = pageTag.info
                )
            )
            // Without VIP, an ad has to be watched once per pet before it can be opened
            if (AdManager.canShowAd() && !AppManager.hasBasicVip() && !isPetUnlocked()) {
                startUnlockFlow()
            } else {
                // When ads cannot show, the user has a basic VIP, or the stored unlock flag is
                // already set, the pet is added without an ad.
                scheduleUnlock()
            }
        }
        imgClose.setOnClickListener { v: View? ->
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                p = StringCipher.decrypt(""),
                e1 = StringCipher.decrypt(""),
                e3 = StringCipher.decrypt(""),
                s = currentPet?.wallpaperName ?: "",
                pg = pageTag.info
            )
        )
        // Reports a view with the fallback source on every onStart, so returning from an ad screen
        // reports again.
        ReportSender.send(ReportEntry(currentPet?.id?.toString() ?: "", AppInfoProvider.channelId(), PageSourceConfig.fallbackSource()).also {
            it.firstDayFlag = AppManager.firstDayFlag.toString()
            it.userSex = AppManager.userSex.toString()
        })
    }

    /**
     * A dialog comes first, and the AD_44020 ad starts loading only when its onAction fires.
     */
    private fun startUnlockFlow() {
        val sub = EventHelper()
        sub.bean = currentPet
        sub.actionType = 10
        sub.fromPage = StringCipher.decrypt("")
        WallPaperModuleHelper.showSupportAuthorDialog(this, sub, object : ActionCallback {
            override fun onAction() {
                AppManager.recordAction(StringCipher.decrypt(""), 1)
                AdController.Builder(AdTag.AD_44020)
                    .withForceShow()
                    .withAdView(AdContainer())
                    .withListener(object : AdEventListener() {
                        override fun onAdLoaded(ad: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""),
                                EventTracker.buildParams(
                                    p = StringCipher.decrypt(""),
                                    e1 = StringCipher.decrypt(""),
                                    e2 = StringCipher.decrypt(""),
                                    e3 = StringCipher.decrypt(""),
                                    s = StringCipher.decrypt("")
                                )
                            )
                        }

                        override fun onAdFailed(ad: AdController) {
                            // A failed ad still unlocks and adds the pet, so a load error does not
                            // block the user.
                            scheduleUnlock()
                        }

                        override fun onAdShown(ad: AdController) {
                            AppManager.dismissLoading()
                        }

                        override fun onAdClosed(ad: AdController) {
                            AppManager.dismissLoading()
                            // Closing the ad is the normal route to unlocking; onAdShown only
                            // hides the loading indicator.
                            scheduleUnlock()
                        }

                        override fun onAdClicked(ad: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""),
                                EventTracker.buildParams(
                                    p = StringCipher.decrypt(""),
                                    e1 = StringCipher.decrypt(""),
                                    e3 = StringCipher.decrypt(""),
                                    s = StringCipher.decrypt("")
                                )
                            )
                        }
                    })
                    .build()
                    .load(this@PetDetailAct)
            }
        })
    }

    private fun scheduleUnlock() {
        // The work runs on the UI thread whichever ad listener calls it. The unlock is saved
        // before the add starts, so a later click skips the ad flow even if adding fails.
        runOnUiThread {
            saveUnlockState()
            loadPetData()
        }
    }

    private fun saveUnlockState() {
        // The key is a fixed prefix plus the pet id, and isPetUnlocked reads the same key; a null
        // id becomes the text "null" in that key.
        SpHelper.getSpUtils().put(StringCipher.decrypt("") + currentPet?.id, true)
    }

    private fun loadPetData() {
        // This runs before the null check below, so it is sent even without a pet, with an empty
        // id.
        ReportSender.send(ReportEntry(currentPet?.id?.toString() ?: "", AppInfoProvider.channelId(), PageSourceConfig.primarySource()).also {
            it.firstDayFlag = AppManager.firstDayFlag.toString()
            it.userSex = AppManager.userSex.toString()
        })
        val pet = currentPet ?: return
        // The callback runs only when the add completes; its Int result is not read here.
        PetManager.addPetWithPermission(this, pet, object : Callback2<Int> {
            override fun call(data: Int) {
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        p = StringCipher.decrypt(""),
                        e1 = StringCipher.decrypt(""),
                        e2 = StringCipher.decrypt(""),
                        e3 = StringCipher.decrypt(""),
                        s = currentPet?.wallpaperName ?: "",
                        pg = pageTag.info
                    )
                )
                ReportSender.send(ReportEntry(currentPet?.id?.toString() ?: "", AppInfoProvider.channelId(), PageSourceConfig.secondarySource()).also {
                    it.firstDayFlag = AppManager.firstDayFlag.toString()
                    it.userSex = AppManager.userSex.toString()
                })
                // After the add, the button turns disabled so the pet cannot be added twice from
                // this screen.
                disableOpenButton()
                PetRepository.reportPet(pet)
                showRewardAd()
            }
        })
    }

    /**
     * Shows AD_22012 after a pet is added; every listener method is empty, so the ad's outcome
     * changes nothing here.
     */
    private fun showRewardAd() {
        AdController.Builder(AdTag.AD_22012)
            .withForceShow()
            .withAdView(AdContainer())
            .withListener(object : AdEventListener() {
                override fun onAdLoaded(ad: AdController) {}
                override fun onAdFailed(ad: AdController) {}
                override fun onAdShown(ad: AdController) {}
                override fun onAdClosed(ad: AdController) {}
            })
            .build()
            .load(this)
    }

    private fun enableOpenButton() {
        openEnabled = true
        tvOpenPet.setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun disableOpenButton() {
        openEnabled = false
        tvOpenPet.setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    private fun isPetUnlocked(): Boolean {
        // Defaults to false, so a pet that was never unlocked goes through the ad flow when the
        // other checks allow it.
        return SpHelper.getSpUtils().getBoolean(StringCipher.decrypt("") + currentPet?.id, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pet so the next launch has to set it again.
        currentPet = null
    }
}
