/*
 * Shows a horizontal list of landing items inside the given view and opens either the full landing
 * screen or a preview of a tapped item. start() must be called once to attach the click handlers
 * and make the first request through HomePresenter. The presenter answers through the
 * LandingItemView callbacks: showLandingList on success, onLoadError on failure. The loaded list
 * is kept in beanList, and its position field is set just before either screen is opened.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingActivity
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.interact.LandingHeadAdapter
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

class LandingCard(
    val context: Context,
    val view: View,
) : LandingItemView {
    private val presenter = HomePresenter()
    private val beanList = LandingBeanList()
    private val headAdapter = LandingHeadAdapter()


    private fun bindClicks() {
        view.findViewById<TextView>(R.id.moreLandingHome).setOnClickListener {
            // Ignores the tap while beanList holds no list data.
            if (beanList.getListData() == null) {
                return@setOnClickListener
            }
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Resets the shared position to the first item before the full landing screen opens.
            beanList.position = 0
            val intent = Intent(context, LandingActivity::class.java)
            context.startActivity(intent)
        }

        // Tapping the no-network layout hides it and retries the load; onLoadError shows it again
        // if the retry also fails.
        view.findViewById<View>(R.id.noNetLayout).setOnClickListener {
            view.findViewById<View>(R.id.noNetLayout).visibility = View.GONE
            loadData()
        }

        headAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as LandingBean
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    itemId = data.id.toString()
                )
            )
            // Stores the tapped index so the preview opens on the same item that was tapped.
            beanList.position = position
            LandingPreviewActivity.start(context, beanList)
        }
    }

    fun start() {
        bindClicks()
        loadData()

    }

    private fun loadData() {
        // Registers this card as the callback target before each request, so retries report back
        // here too.
        presenter.setLandingListView(this)
        presenter.requestLandingDefault()
    }

    override fun onLoadError(errType: Int) {
        view.findViewById<View>(R.id.noNetLayout).visibility = View.VISIBLE
    }

    override fun showLandingList(datas: ArrayList<LandingBean>) {
        view.findViewById<RecyclerView>(R.id.magicLandingRecyclerView).apply {
            // The layout manager and adapter are assigned again on every successful load,
            // including each retry.
            layoutManager = LinearLayoutManager(this@LandingCard.context, RecyclerView.HORIZONTAL, false)
            adapter = headAdapter
        }
        headAdapter.setList(datas)
        // The same list goes into beanList so both click handlers work from the data now on
        // screen.
        beanList.setListData(datas)
    }
}
