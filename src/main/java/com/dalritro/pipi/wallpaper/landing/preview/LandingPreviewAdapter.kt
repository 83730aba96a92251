/*
 * Drives a pager-style list of landing wallpaper previews in which only one page, the one at
 * selectedPosition, is live at a time. convert records each page's holder in holderMap and binds a
 * static preview with the element-group list hidden and the set-wallpaper button disabled.
 * onPreviewSelected resets the previous page, gives the new page the shared group adapter and
 * starts LandingPreviewLoader, whose callbacks fill the group list. Loading a group through
 * ElementGroupLoader ends in renderDetail, which sets LandingRenderState and moves the single
 * shared GLSurfaceView into the page. setActivity must be called before the button is clicked,
 * since the launcher receives activity!!.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import unnamed.AppInfoProvider
import unnamed.ElementGroupLoader
import unnamed.ElementLoadCallback
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.IntentTagHelper
import unnamed.LandingPreviewLoader
import unnamed.LandingPreviewRenderer
import unnamed.LandingRenderState
import unnamed.LandingWallpaperLauncher
import unnamed.LoadMoreAdapter
import unnamed.PageSourceConfig
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.StringCipher

class LandingPreviewAdapter :
    BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_preview_list),
    LoadMoreAdapter,
    ElementLoadCallback {
    /**
     * One GLSurfaceView shared by all pages; it is moved into whichever page is selected.
     */
    private var glView: GLSurfaceView?=null
    /**
     * Created lazily on the first render; non-null means glView already has its renderer set.
     */
    private var renderer: LandingPreviewRenderer? = null
    private var activity: Activity? = null
    private var category: CategoryBean? = null
    /**
     * Index of the live page in this adapter; -1 until the first onPreviewSelected, so
     * getItem(selectedPosition) callers must run after that.
     */
    private var selectedPosition = -1
    /**
     * Holders keyed by layout position, so per-page views can be reached from callbacks that only
     * know selectedPosition.
     */
    private var holderMap: HashMap<Int,BaseViewHolder> = HashMap()
    /**
     * Shared by every page; it is attached to the selected page's list and detached from the old
     * one in clearCurrentViews.
     */
    private val elementGroupAdapter = ElementGroupAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            if (selectedPosition == position) return@setOnItemClickListener
            selectedPosition = position
            EventTracker.track(StringCipher.decrypt(""),EventTracker.buildEvent(
                StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),
                sourceInfo = IntentTagHelper.fromActivity(activity).info))
            // The outer selectedPosition is named explicitly here to get the current page's bean,
            // while data[position] is the tapped group.
            val bean = this@LandingPreviewAdapter.getItem(this@LandingPreviewAdapter.selectedPosition)
            val groupBean = data[position]
            // Switching group passes isAnim false, so the preview image is not animated again.
            loadElementGroup(bean.id,groupBean,false)
        }
    }

    // Made items get a suffix appended to their id
    private fun buildIdString(bean: LandingBean): String {
        // For example, an id of 42 becomes "42" plus the suffix when make is true, or just "42"
        // otherwise.
        return if (bean.make) bean.id.toString() + StringCipher.decrypt("") else bean.id.toString()
    }

    private fun renderDetail(holder: BaseViewHolder,isAnim:Boolean) {
        // The block reads selectedPosition when it runs, not when it is posted, so it renders
        // whichever page is current at that moment.
        postToMain {
            LandingRenderState.setPreviewId(buildIdString(getItem(selectedPosition)))
            LandingRenderState.setElementGroup(getItem(selectedPosition).elementGroup[elementGroupAdapter.selectedPosition])
            // Render state must be set before this call, because the renderer is created or
            // restarted here.
            attachGlView()
            holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = true
            holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.isVisible = true
            // Only the first group load after a page selection animates the static preview image
            // to its hidden state.
            if (isAnim) AnimationUtils.startAnimation(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView), AnimationUtils.AnimationState.STATE_HIDDEN, 1200)
        }
    }

    private fun bindPreview(holder: BaseViewHolder, bean: LandingBean) {
        ImageLoader2.with(context).load(bean.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImageView))
        // The VIP label shows only when vipFeatures is exactly 1; any other value hides it as
        // GONE.
        if (bean.vipFeatures == 1) holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).apply { isGone = false } else holder.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).apply { isVisible = false }
        holder.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).apply {
            // INVISIBLE rather than GONE keeps the list's space; renderDetail makes it visible
            // once a group is rendered.
            isInvisible = true
            layoutManager = LinearLayoutManager(this@LandingPreviewAdapter.context,LinearLayoutManager.HORIZONTAL,false)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).apply {
            if (AppManager.isPrivacyConfirmed()) setBackgroundResource(R.drawable.bg_theme_c35_nature) else setBackgroundResource(R.drawable.bg_common_button_c35)
            // Stays disabled until renderDetail enables it, so no click can happen before a group
            // has loaded.
            isEnabled   =   false
        }.setOnClickListener {
            EventTracker.track(StringCipher.decrypt(""),EventTracker.buildEvent(
                StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),
                objectId = bean.id.toString()+ StringCipher.decrypt("") + bean.elementGroup[elementGroupAdapter.selectedPosition].groupCode,
                sourceInfo = IntentTagHelper.fromActivity(activity).info))
            val params = ReportEntry(bean.id.toString(),AppInfoProvider.getSource(),PageSourceConfig.getSetWallpaperSource()).apply {
                setCategoryCode(LandingPreviewActivity.sharedList?.code ?: "")
                setUserState(AppManager.getUserState().toString())
                setVipState(AppManager.getVipState().toString())
            }
            ReportSender.send(params)
            // Prepares the render state before the launcher is handed the page bean, its current
            // group and the video ad container.
            LandingRenderState.prepare(context)
            LandingWallpaperLauncher.handleLandingClick(
                activity!!,
                bean,
                bean.elementGroup[elementGroupAdapter.selectedPosition],
                holder.itemView.findViewById(R.id.flDetailVideoAd)
            )
        }
    }

    private fun attachGlView() {
        // GLSurfaceView accepts setRenderer only once, so the first render creates the renderer
        // and inserts the view into the current page.
        if (renderer == null){
            renderer = LandingPreviewRenderer(context)
            glView!!.setRenderer(renderer)
            holderMap[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glView)
        }else{
            // Later renders pause and resume the existing view so it redraws with the new render
            // state; re-adding it to a new page happens in onElementGroupReady.
            glView?.onPause()
            glView?.onResume()
        }
    }

    private fun clearCurrentViews(){
        // With -1 there is no previous page to reset.
        if (selectedPosition != -1){
            // Returns the old page to its unloaded look: shared adapter and GL view removed,
            // static image and loading overlay shown, group list invisible.
            holderMap[selectedPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = null
            holderMap[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.removeAllViews()
            holderMap[selectedPosition]?.itemView?.findViewById<ImageView>(R.id.landingPreviewImageView)?.apply { isVisible = true }
            holderMap[selectedPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.apply { isVisible = true }
            holderMap[selectedPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.apply { isInvisible = true }
        }
    }

    private fun initGlView() {
        if (glView == null){
            glView = GLSurfaceView(context)
            // Requests an OpenGL ES 2.0 context, which must be set before setRenderer in
            // attachGlView.
            glView!!.setEGLContextClientVersion(2)
        }
    }

    fun getVideoAdContainer(): ViewGroup {
        // Throws if no holder is recorded for the selected position.
        return holderMap[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // A recycled holder simply overwrites the entry for its new position.
        holderMap[holder.layoutPosition] = holder
        bindPreview(holder, item)
        initGlView()
    }

    fun setCategory(bean: CategoryBean?) {
        this.category = bean
    }

    override fun onElementGroupReady(id: Int) {
        val currentBean = getItem(selectedPosition)
        // Ignores results for a page the user has already left.
        if (currentBean.id != id) return
        elementGroupAdapter.apply {
            // This selectedPosition belongs to the group adapter, resetting the choice to the
            // first group before the list is replaced.
            selectedPosition = 0
            setList(this@LandingPreviewAdapter.getItem(this@LandingPreviewAdapter.selectedPosition).elementGroup)
        }
        if (renderer != null){
            // After the first render the GL view was removed from the old page by
            // clearCurrentViews, so it is added to the new page here.
            holderMap[selectedPosition]?.itemView?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glView)
        }
        // An empty group list starts no group load.
        if (currentBean.elementGroup.size > 0){
            loadElementGroup(id,currentBean.elementGroup[0],true)
        }
    }

    override fun onElementGroupError(id: Int) {
        if (getItem(selectedPosition).id != id) return
        setLoadingVisible(false)
        Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    fun setActivity(a: Activity) {
        this.activity = a
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    fun onPreviewSelected(currentPosition: Int) {
        // Tracking and the report are sent even when the same page is selected again; only the
        // view changes below are skipped.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt(""),
                objectId = getItem(currentPosition).id.toString(),
                sourceInfo = IntentTagHelper.fromActivity(activity).info)
        )
        ReportSender.send(
            ReportEntry(getItem(currentPosition).id.toString(),AppInfoProvider.getSource(),PageSourceConfig.getPreviewSource()).apply {
                setCategoryCode(getCategory()?.code ?: "")
                setUserState(AppManager.getUserState().toString())
                setVipState(AppManager.getVipState().toString())
            }
        )
        if (currentPosition == selectedPosition) return
        // Order matters: the old page is reset while selectedPosition still points at it, then the
        // index moves. For example, going from page 1 to page 3 resets page 1, attaches the group
        // adapter to page 3 and loads bean 3.
        clearCurrentViews()
        selectedPosition = currentPosition
        holderMap[currentPosition]?.itemView?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = elementGroupAdapter
        LandingPreviewLoader(this@LandingPreviewAdapter).loadPreview(getItem(selectedPosition))
    }

    fun getCurrentItem(): LandingBean {
        return getItem(selectedPosition)
    }

    private fun loadElementGroup(id:Int,groupBean:LandingElementGroupBean,isAnim:Boolean){
        // The overlay stays up until one of the callbacks below hides it.
        setLoadingVisible(true)
        ElementGroupLoader(id,object : ElementLoadCallback {
            override fun onElementGroupReady(currentId: Int) {
                // A new loader and callback are made per call; results whose id no longer matches
                // the current page are dropped.
                if (getItem(selectedPosition).id != currentId) return
                setLoadingVisible(false)
                holderMap[selectedPosition]?.let{
                    renderDetail(it,isAnim)
                }
            }

            override fun onElementGroupError(currentId: Int) {
                if (getItem(selectedPosition).id != currentId) return
                setLoadingVisible(false)
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        }).load(groupBean)
    }

    private fun setLoadingVisible(isVisible:Boolean){
        // isGone hides the overlay as GONE, so it takes no space while hidden.
        holderMap[selectedPosition]?.itemView?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.apply { isGone = !isVisible }
    }
}
