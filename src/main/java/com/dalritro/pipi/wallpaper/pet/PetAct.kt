/*
 * Shows a three-column, paged grid of pets, a preview area that plays the animations of the
 * current pet views, and a switch that starts or stops them. initData asks the presenter for the
 * current page, and showPetList gets the result back through PetListView2. Page 1 replaces the
 * grid and later pages append to it. The page counter only advances when a full page arrives. The
 * load-more listener calls initData again, so paging continues from the updated counter. Tag2
 * events on the bus rebuild the preview and switch state through refreshPetViews.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import java.io.FileInputStream
import kotlinx.android.synthetic.main.activity_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PetListView2
import unnamed.PetManager
import unnamed.PetRepository
import unnamed.StringCipher
import unnamed.Tag2

class PetAct : BaseActivity(),PetListView2{

    /**
     * Lazy, so the repository is built on the first fetchPage call and reports back to this
     * activity as its listener.
     */
    private val presenter by lazy { PetRepository().setFallbackListener(this) }
    private var adapter = PetListAdapter()
    var switchOn = false
    /**
     * The next page to request; it starts at 1 and only showPetList advances it.
     */
    var page = 1
    var pageSize = 10

    override fun showPetList(data: ArrayList<PetBean>) {
        // Page 1 replaces whatever the grid held; the empty view is attached only when that first
        // page has no items.
        if (page == 1) {
            adapter.setList(data)
            if (data.size == 0) {
                val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = StringCipher.decrypt("")
                adapter.setEmptyView(empty)
            }
        } else {
            adapter.addData(data)
        }
        // With pageSize 10, a batch of 10 completes loading and moves page from 1 to 2, while a
        // batch of 7 ends loading and leaves page unchanged. A final page of exactly 10 still
        // triggers one more fetch, which then ends loading.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onPageChanged(value: Int) {}

    override fun initBackButton() {
        super.initBackButton()
        imgClose.setOnClickListener(::onCloseClick)
        imgOpenPet.setOnClickListener(::onOpenPetClick)
        adapter.setOnItemClickListener(::onItemClick)
        cbPetSwitch.setOnClickListener(::onSwitchClick)
    }


    override fun initViews() {
        super.initViews()
        petList.layoutManager = GridLayoutManager(this, 3)
        petList.adapter = adapter
        refreshPetViews()
    }

    override fun initData() {
        super.initData()
        presenter.fetchPage(page, pageSize)
    }

    override fun initWidgets() {
        super.initWidgets()
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        adapter.loadMoreModule.setOnLoadMoreListener(::onLoadMore)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onOpenPetClick(view: View) {
        val petViews = PetManager.getPetViews()
        // If pet views are active, this opens MyPetAct. Otherwise it opens the detail screen of
        // the first listed pet, or does nothing while the grid is still empty.
        if (petViews.size > 0) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            startActivity(Intent(this, MyPetAct::class.java))
        } else {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            val allPets = adapter.data
            if (allPets.size > 0) {
                val pet = allPets[0]
                PetDetailAct.launch(this, pet)
            }
        }
    }

    private fun onSwitchClick(view: View) {
        // The new value goes through updateSwitch so the field and the background stay in step
        // before pets are reloaded or stopped.
        switchOn = !switchOn
        updateSwitch(switchOn)
        if (switchOn) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            PetManager.reloadPets()
        } else {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
            )
            PetManager.stopAllPets()
        }
    }

    private fun refreshPetViews() {
        // All three previews are hidden first so a previous layout can't linger. Only counts of 1
        // or 2 show any preview; 0 or more than 2 show none.
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE
        val views = PetManager.getPetViews()
        when (views.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                loadPetAnimation(imgSinglePet, views[0].bean)
            }
            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                loadPetAnimation(imgDoublePet1, views[0].bean)
                loadPetAnimation(imgDoublePet2, views[1].bean)
            }
            else -> {
            }
        }
        if (views.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }
        // The switch is reset from PetManager rather than kept from the last tap, so every refresh
        // overwrites the local switchOn.
        updateSwitch(PetManager.getNeedsSyncValue())
    }

    private fun loadPetAnimation(lottie: LottieAnimationView, pet: PetBean) {
        val animFile = PetManager.getPetAnimFile(pet, PetAnimLottie.LEFT_ANIM)
        if (animFile.exists()) {
            // Any running animation is cancelled before the new file is loaded; the file's
            // absolute path serves as the cache key.
            lottie.cancelAnimation()
            lottie.setAnimation(FileInputStream(animFile), animFile.absolutePath)
            lottie.playAnimation()
        } else {
            // no local animation file yet, show the static preview instead
            ImageLoader2
                .with(this)
                .load(pet.previewImage)
                .into(lottie)
        }
    }

    private fun updateSwitch(value: Boolean) {
        // Both callers rely on this assignment to keep switchOn matching the shown background.
        switchOn = value
        val bg = if (switchOn) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        cbPetSwitch.setBackgroundResource(bg)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter parameter shadows the field, so this.adapter is needed to read the grid's
        // data.
        val pet = this.adapter.data[position]
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), pet.wallpaperName.toString())
        )
        PetDetailAct.launch(this, pet)
    }

    private fun onLoadMore() {
        // This reuses initData, which requests the current value of page, already advanced by
        // showPetList after the last full batch.
        initData()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), null, StringCipher.decrypt(""))
        )
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_pet
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // These lookups use safe calls, so a missing view is skipped instead of failing during
        // teardown.
        findViewById<LottieAnimationView>(R.id.imgSinglePet)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.imgDoublePet1)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.imgDoublePet2)?.cancelAnimation()
    }

    /**
     * MAIN thread mode is needed because refreshPetViews changes view visibility and images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: Tag2) {
        refreshPetViews()
    }

}
