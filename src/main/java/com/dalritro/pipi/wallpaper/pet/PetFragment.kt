/*
 * Shows a paged three-column grid of pets and a header that previews the one or two pets
 * PetManager currently holds, plus a switch that starts or stops them. Pages come from
 * PetRepository, and results arrive in showPetList. The adapter's load-more callback reruns
 * initOnce, so pageIndex decides which page is fetched next, and it only advances when a full page
 * arrives. EventBus delivers BecomeHomeEvent and the sticky PetsLoadedEvent, and each one rebuilds
 * the header from PetManager's pet views and its sync flag. Registration in initFirstLoad is
 * undone in onDestroy.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.FileInputStream
import unnamed.BecomeHomeEvent
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PetListView
import unnamed.PetManager
import unnamed.PetRepository
import unnamed.PetsLoadedEvent
import unnamed.StringCipher

/**
 * 宠物Fragment
 */
class PetFragment : BaseFragment(), PetListView {

    /**
     * Built lazily on the first fetchPage call, with this fragment registered as its fallback
     * listener.
     */
    private val presenter: PetRepository by lazy { PetRepository().setFallbackListener(this) }
    private val petAdapter = PetListAdapter()
    /**
     * The 1-based page requested next; showPetList treats page 1 as a fresh list and increments
     * this after each full page.
     */
    var pageIndex: Int = 1
    /**
     * A page with fewer items than this is taken as the last one.
     */
    var pageSize: Int = 10

    //宠物开关是否开启
    var isSwitchOn = false

    override fun getLayoutId() = R.layout.fragment_pet

    override fun initFirstLoad() {
        super.initFirstLoad()
        EventBus.getDefault().register(this)
        // Each load-more trigger calls initOnce again, which fetches the current pageIndex, so the
        // same method serves the first load and every later page.
        petAdapter.loadMoreModule.setOnLoadMoreListener { this.initOnce() }
    }

    override fun initOnce() {
        super.initOnce()
        presenter.fetchPage(pageIndex, pageSize)
    }

    override fun initView() {
        super.initView()
        petList.layoutManager = GridLayoutManager(requireContext(), 3)
        petList.adapter = petAdapter
    }

    override fun initListeners() {
        super.initListeners()
        imgOpenPet.setOnClickListener {
            // With active pets the button opens the manager screen; otherwise it opens the detail
            // of the first listed pet, and it does nothing while the list is empty.
            if (PetManager.getPetViews().size > 0) {
                EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode("")))
                startActivity(Intent(requireContext(), MyPetAct::class.java))
            } else {
                EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode("")))
                petAdapter.data.takeIf { it.size > 0 }?.let {
                    val data = it.get(0)
                    PetDetailAct.launch(requireContext(), data)
                }
            }
        }

        cbPetSwitch.setOnClickListener {
            // The flag flips before the branch, so the tracked event and the PetManager call
            // follow the new state.
            isSwitchOn = !isSwitchOn
            updateSwitchState(isSwitchOn)
            if (isSwitchOn) {
                EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode("")))
                PetManager.reloadPets()
            } else {
                EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""),
                    StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode("")))
                PetManager.stopAllPets()
            }
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // The position indexes the adapter's current data, which includes every appended page.
        petAdapter.setOnItemClickListener { adapter, view, position ->
            val data = petAdapter.data[position]
            EventTracker.track(StringCipher.decode(""), EventTracker.buildParams(StringCipher.decode(""), StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""), "${data.wallpaperName}"))
            PetDetailAct.launch(requireContext(), data)
        }
    }

    override fun showPetList(petList: ArrayList<PetBean>) {
        // Page 1 replaces the list and installs an empty view when nothing came back; later pages
        // append. Example: with pageSize 10, page 1 returns 10 items, so loadMoreComplete runs and
        // pageIndex becomes 2; page 2 returns 4, so loadMoreEnd runs and pageIndex stays 2.
        if (pageIndex == 1) {
            petAdapter.setList(petList)
            if (petList.size == 0) {
                val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCipher.decode("")
                petAdapter.setEmptyView(view)
            }
        } else {
            petAdapter.addData(petList)
        }
        if (petList.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            petAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Left empty, so the msgId is ignored and neither the list nor the load-more state changes
     * here.
     */
    override fun showNoNet(msgId: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initFirstLoad, so events posted afterwards no longer
        // reach the header views.
        EventBus.getDefault().unregister(this)

        // 清理单宠物动画
        imgSinglePet?.cancelAnimation()

        // 清理双宠物动画
        imgDoublePet1?.cancelAnimation()

        imgDoublePet2?.cancelAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(setFirst: BecomeHomeEvent) {
        initPetViews()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(petsLoaded: PetsLoadedEvent) {
        // Removing the sticky event once it is handled stops it from being redelivered when this
        // subscriber registers again.
        EventBus.getDefault().removeStickyEvent(petsLoaded);
        // 宠物加载完成后更新UI
        initPetViews()
    }

    private fun initPetViews() {
        // 先隐藏所有视图
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE

        // Only counts of 1 and 2 get previews; any other count leaves all three views hidden, and
        // only 0 shows the no-pet hint.
        val petViews = PetManager.getPetViews()
        when (petViews.size) {
            1 -> {
                // 一个宠物时显示单宠物视图
                imgSinglePet.visibility = View.VISIBLE
                val petView = petViews[0]
                loadPetAnimation(imgSinglePet, petView.petBean)
            }
            2 -> {
                // 两个宠物时显示双宠物视图
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE

                val petView1 = petViews[0]
                loadPetAnimation(imgDoublePet1, petView1.petBean)
                val petView2 = petViews[1]
                loadPetAnimation(imgDoublePet2, petView2.petBean)
            }
        }

        //控制没有宠物时，显示不同的图标
        if (petViews.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        // The switch follows PetManager's sync flag rather than the last tap, so every rebuild
        // overwrites isSwitchOn.
        val needsSync = PetManager.getNeedsSyncValue()
        updateSwitchState(needsSync)

    }

    /**
     * 加载宠物动画
     */
    private fun loadPetAnimation(lottieView: LottieAnimationView, petBean: PetBean) {
        // When the left-facing Lottie file exists on disk, it is played from a stream with its
        // path as the cache key; otherwise the static preview image is loaded into the same view.
        val file = PetManager.getPetAnimFile(petBean, PetAnimLottie.LEFT_ANIM)
        if (file.exists()) {
            // Stops any animation already running on this view before the new composition is set.
            lottieView.cancelAnimation()
            lottieView.setAnimation(FileInputStream(file), file.absolutePath)
            lottieView.playAnimation()
        } else {
            ImageLoader2.with(this).load(petBean.previewImage).into(lottieView)
        }
    }

    /**
     * 更新开关状态
     */
    private fun updateSwitchState(isOn: Boolean) {
        // Writes the field as well, so calls from initPetViews keep isSwitchOn in step with the
        // background drawable.
        isSwitchOn = isOn
        if (isOn) {
            cbPetSwitch.setBackgroundResource(R.mipmap.ic_switch_open_pet)
        } else {
            cbPetSwitch.setBackgroundResource(R.mipmap.ic_switch_close_pet)
        }
    }
}
