/*
 * Lists the available pets in a three-column grid and lets the user put one on the desktop.
 * initWidgets subscribes to EventBus and registers the activity with PetRepository as its
 * PetListView. initData shows progress and asks the repository to load, and the repository answers
 * through showPetList or showNoNet, both of which hide the progress. Tapping the no-network view
 * retries the load with a debounce, and a PetAddedEvent redraws the grid so the in-use markers
 * follow PetManager.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.PetAddedEvent
import unnamed.PetListView
import unnamed.PetManager
import unnamed.PetRepository
import unnamed.StringCipher
import android.view.View

class MyPetAct : BaseActivity(), PetListView {

    var adapter = MyPetAdapter()
    /**
     * Reports results back only after setPetListener(this) in initWidgets; until then it has no
     * listener for the load started in initData.
     */
    var presenter = PetRepository()

    override fun getLayoutId(): Int = R.layout.activity_my_pet

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initWidgets so the destroyed activity stops receiving
        // PetAddedEvent.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetAddedEvent) {
        // A full redraw is needed because each cell's in-use state is computed from PetManager in
        // MyPetAdapter.convert, not stored in the list data.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), action = StringCipher.decrypt("")))
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackClick(this, it) }
        adapter.setOnItemClickListener { adapter, view, position -> onPetItemClick(this, adapter, view, position) }
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { onNoNetClick(this, it) }
    }

    override fun initViews() {
        super.initViews()
        // Three columns per row, so for example seven pets fill three rows, the last holding one.
        findViewById<RecyclerView>(R.id.rcvMyPetList).layoutManager = GridLayoutManager(this@MyPetAct, 3)
        findViewById<RecyclerView>(R.id.rcvMyPetList).adapter = adapter

    }

    override fun initData() {
        super.initData()
        AppManager.showProgress()
        presenter.loadPets()
    }

    override fun initWidgets() {
        super.initWidgets()
        EventBus.getDefault().register(this)
        presenter.setPetListener(this)
    }

    override fun showNoNet(code: Int) {
        AppManager.hideProgress()
        // The error code is not used, and the current adapter contents are left as they are.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).isVisible = true
    }

    override fun showPetList(list: ArrayList<PetBean>) {
        AppManager.hideProgress()
        // Hiding the error view here means a successful retry replaces it with the list.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).isVisible = false
        adapter.setList(list)
    }

    companion object {
        private fun onBackClick(act: MyPetAct, view: View) {
            act.finish()
        }

        private fun onNoNetClick(act: MyPetAct, it: View) {
            // isValid returns false for a repeat tap on the same view within 1000 ms, so a second
            // tap 400 ms after the first is ignored.
            if (!DebouncingUtils.isValid(act.findViewById<ConstraintLayout>(R.id.clNoNetRoot), 1000L)) {
                return
            }
            // Retrying reuses initData, so the progress indicator shows again while the load
            // repeats.
            act.initData()
        }

        private fun onPetItemClick(act: MyPetAct, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Reads from the activity's own adapter rather than the adapter parameter, indexing by
            // the tapped position.
            val petBean = act.adapter.data[position]
            EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt(""), petBean.wallpaperName.toString()))

            PetManager.addPetWithPermission(act, petBean)
        }
    }
}
