/*
 * Shows one author's profile: the name and avatar from the AuthorBean passed in the intent, over a
 * two-tab pager holding an AuthorVideoFragment and an AuthorPictureFragment, both built from the
 * author's name. start() stores the bean under EXTRA_AUTHOR. initWidgets reads it back and builds
 * the fragments and adapter, and initViews then binds them to the pager and links it to the tab
 * strip through TabLayoutMediator with custom tab views. The listener registered in initBackButton
 * restyles tabs as the selection changes. initData then asks the server for the author's counts
 * and writes them into the tab titles on the main thread.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_author_user_info.*
import kotlinx.android.synthetic.main.layout_mine_tab_item.view.*
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.ImageLoader2 as ImageLoader
import unnamed.ImageOptions
import unnamed.StringCipher

class AuthorUserInfoActivity : BaseActivity() {

    /**
     * Holds the pages in tab order: index 0 is the video fragment, whose title later gets
     * dynamicCount, and index 1 is the picture fragment, whose title gets staticCount.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = arrayOf(StringCipher.decrypt(""), StringCipher.decrypt(""))
    /**
     * Assigned only in initWidgets, but initViews reads it, so initWidgets must already have run
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var mediator: TabLayoutMediator
    /**
     * Stays null until initWidgets reads the intent extra, so initViews and initData read it
     * null-safely.
     */
    private var author: AuthorBean? = null

    companion object Launcher {
        @JvmField
        val EXTRA_AUTHOR: String = StringCipher.decrypt("")
        /**
         * initWidgets reads this extra back with getSerializableExtra, so the key and type used
         * here must stay in step with that read.
         */
        fun start(context: Context, authorBean: AuthorBean) {
            val intent = Intent(context, AuthorUserInfoActivity::class.java)
            intent.putExtra(EXTRA_AUTHOR, authorBean)
            context.startActivity(intent)
        }
    }

    /**
     * Besides the close button, registers the tab listener that handles every selection change
     * after the mediator has styled the initial tabs.
     */
    override fun initBackButton() {
        authorClose.setOnClickListener { finish() }
        tbMine.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs without a custom view have no indicator or title view to restyle.
                if (tab.customView == null) return
                tab.customView?.apply {
                    tvSelectView.visibility = View.INVISIBLE
                    val unSelectColorId = Color.parseColor(StringCipher.decrypt("DgYACXMEfQAC"))
                    tab.customView?.tvTabItem?.setTextColor(unSelectColorId)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }

            // The reverse of onTabUnselected: it shows the indicator view and makes the title bold
            // in the selected colour.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.apply {
                    tvSelectView.visibility = View.VISIBLE
                    val selectColorId = Color.parseColor(StringCipher.decrypt("Dnd1CXMEfQAC"))
                    tab.customView?.tvTabItem?.setTextColor(selectColorId)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }


        })
    }

    override fun getLayoutId(): Int = R.layout.activity_author_user_info

    override fun initViews() {
        super.initViews()
        vpMine.adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments alive once they have been
        // created.
        vpMine.offscreenPageLimit = 2
        authorName.text = author?.name
        // A missing author or headUrl falls back to an empty URL.
        ImageLoader.with(this)
            .load(author?.headUrl ?: "")
            .applyOptions(ImageOptions().avatarOptions())
            .into(authorAvatar)

        // Called once per position when the mediator attaches, and inflates a custom view tagged
        // with that position. Tab 0 gets the selected look of onTabSelected, so it matches the
        // pager's first page, and every other tab gets only the unselected colour.
        mediator = TabLayoutMediator(tbMine, vpMine) { tab, position ->
            tab.customView =
                LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
                    .also {
                        it.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                        it.tag = position
                        if (position == 0) {
                            val selectColorId =
                                Color.parseColor(StringCipher.decrypt(""))
                            it.tvSelectView.visibility = View.VISIBLE
                            it.tvTabItem.setTextColor(selectColorId)
                            it.findViewById<TextView>(R.id.tvTabItem)
                                ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        } else {
                            val unSelectColorId =
                                Color.parseColor(StringCipher.decrypt(""))
                            it.tvTabItem.setTextColor(unSelectColorId)
                        }
                    }
        }
        // Has to come after vpMine.adapter is set, because TabLayoutMediator.attach throws
        // IllegalStateException when the pager has no adapter.
        mediator.attach()
    }

    // Loads the author's wallpaper counts and shows them in the tab titles.
    override fun initData() {
        // Without an author name no request is sent, and the titles keep their tabTitles text.
        val name = author?.name ?: return
        val dataJson = JSONObject()
        dataJson.put(StringCipher.decrypt(""), name)
        AnalyticsReporter().requestAuthorInfo(dataJson, object : ApiCallbacks.JsonCallback {
            override fun onFailure(response: JSONObject?) {
            }

            // A null response, or a body that parses to null, returns without changing any title.
            override fun onSuccess(response: JSONObject?) {
                val data = response?.let {
                    GsonUtils.fromJson(
                        it.optString(StringCipher.decrypt(""))
                        , AuthorWallpaperBean::class.java
                    )
                } ?: return
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so tab views are only touched there.
                runOnUiThread {
                    // For example, with dynamicCount 12 the first title becomes the decoded prefix
                    // followed by "12".
                    tbMine.getTabAt(0)?.customView
                        ?.findViewById<TextView>(R.id.tvTabItem)?.text =
                        StringCipher.decrypt("") + data.dynamicCount
                    tbMine.getTabAt(1)?.customView
                        ?.findViewById<TextView>(R.id.tvTabItem)?.text =
                        StringCipher.decrypt("") + data.staticCount

                }
            }
        })
    }


    override fun initWidgets() {
        super.initWidgets()
        // Reads back the bean stored by start().
        author = intent.getSerializableExtra(EXTRA_AUTHOR) as AuthorBean
        if (author == null) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // The order of these two adds sets the order of the tabs, so it has to stay in step with
        // tabTitles and with the counts written in initData.
        fragments.add(AuthorVideoFragment(author?.name ?: ""))
        fragments.add(AuthorPictureFragment(author?.name ?: ""))
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
}
