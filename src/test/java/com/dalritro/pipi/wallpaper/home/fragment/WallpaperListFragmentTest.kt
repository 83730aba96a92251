/*
 * Tests the wallpaper feed fragment. The helper showFeed() attaches the fragment with a category
 * and content type 0, then idles the looper. The tests call showHomeItems directly with pages
 * built by page(). An unpaid user gets an ad item inserted at index 2, and a VIP user gets the
 * page unchanged. A type-6 item opens the tag list when tapped. The home category's feed shows its
 * entrance views, and scrolling it far enough brings up a search guide that opens the search
 * screen.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperListFragmentTest {

    /**
     * By default the category has id 3 and name cat and is not marked as default, so the feed has
     * no home entrances.
     */
    private fun showFeed(category: CategoryBean = CategoryBean().apply { id = 3; name = "cat" }): WallpaperListFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WallpaperListFragment()
            .setCategory(category)
            .setContentTypeChain(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * WallPaperBean(t) takes the item type. For example, page(0, 0, 0, 0) gives four ordinary
     * items with ids 1 to 4 and tag names tag0 to tag3.
     */
    private fun page(vararg types: Int) = ArrayList(types.mapIndexed { i, t ->
        WallPaperBean(t).apply { id = i + 1; tagName = "tag$i" }
    })

    @Test
    fun unpaidUserGetsAnAdPlaceAtTheThirdItemOfTheFeed() {
        val fragment = showFeed()
        fragment.showHomeItems(page(0, 0, 0, 0))

        val data = fragment.wallPaperListAdapter.data
        assertEquals(5, data.size)
        // The four items plus one item of type 9 at index 2 give the types 0, 0, 9, 0, 0, five in
        // all.
        assertEquals(listOf(0, 0, 9, 0, 0), data.map { it.itemType })
    }

    @Test
    fun vipUserGetsTheFeedWithoutAds() {
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                // Here vipType 1 must count as VIP, just as vipType 2 did for the topic list.
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        val fragment = showFeed()
        fragment.showHomeItems(page(0, 0, 0, 0))

        assertEquals(listOf(1, 2, 3, 4), fragment.wallPaperListAdapter.data.map { it.id })
    }

    @Test
    fun tappingATagItemOpensTheTagList() {
        val fragment = showFeed()
        fragment.showHomeItems(page(6))
        val adapter = fragment.wallPaperListAdapter

        // The click listener is called directly for position 0, the type-6 item. A plain View is
        // enough as the clicked view.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(fragment.requireContext()), 0)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WallPaperListByTagActivity::class.java.name, next.component?.className)
    }

    /**
     * This category differs from the default one by defaultShow = true, id 1 and name home; with
     * it the feed shows its entrance header.
     */
    private fun home() = CategoryBean().apply { id = 1; name = "home"; defaultShow = true }

    @Test
    fun homeFeedShowsItsEntrancesAndThePetsEntranceOpensThePets() {
        val fragment = showFeed(home())
        val activity = fragment.requireActivity()
        val feed = fragment.requireView()

        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        listOf(R.id.rlSound, R.id.imgHomeDecorate, R.id.imgHomePet, R.id.imgHomeQRCode, R.id.imgHomeTextLock,
            R.id.imgHomeTransparent, R.id.imgHomeVideoCommunity, R.id.rlChargeTheme, R.id.imgHomeAvatar,
            R.id.imgHomeSubject, R.id.imgHomeRecommend, R.id.imgHomeDesktopIsland
        ).forEach { assertTrue(feed.findViewById<View>(it).isShown) }
        feed.findViewById<View>(R.id.imgHomePet).performClick()

        assertEquals(PetAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Past popSearchDialogDis dp of scrolling the feed shows its search guide, whose "Go to search" opens the search. */
    @Test
    fun scrollingTheHomeFeedShowsTheSearchGuideWhichOpensTheSearch() {
        val fragment = showFeed(home())
        val activity = fragment.requireActivity()
        // Twenty ordinary items make the list tall enough to scroll by 2000 pixels.
        fragment.showHomeItems(page(*IntArray(20)))
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollBy(0, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        // The guide is looked up through the activity window's decor view rather than the
        // fragment's view.
        activity.window.decorView.findViewById<View>(R.id.tvGoSearch).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
