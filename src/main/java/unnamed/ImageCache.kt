package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * The main screen's bottom ad bar: bound to its container, hidden on the "mine" tab and while the user scrolls a
 * list down, shown again when scrolling up or on other tabs, and emptied for good (clear) once the user has paid.
 * The bar only shows when it holds an ad view.
 */
object ImageCache {

    private var containerRef: WeakReference<View>? = null
    private var onMineTab = false
    private var scrolledAway = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !scrolledAway) {
                scrolledAway = true
                update()
            } else if (dy < 0 && scrolledAway) {
                scrolledAway = false
                update()
            }
        }
    }

    private fun update() {
        val container = containerRef?.get() ?: return
        val hasAd = container !is ViewGroup || container.childCount > 0
        container.visibility = if (hasAd && !onMineTab && !scrolledAway) View.VISIBLE else View.GONE
    }

    /** Binds the bar's container. */
    @JvmStatic
    fun bindContainer(container: View?) {
        container ?: return
        containerRef = WeakReference(container)
        update()
    }

    /** Lets [recyclerView]'s scrolling hide and show the bar. */
    @JvmStatic
    fun attach(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    @JvmStatic
    fun attachTo(recyclerView: RecyclerView?) = attach(recyclerView)

    @JvmStatic
    fun bindRecyclerView(recyclerView: RecyclerView?) = attach(recyclerView)

    @JvmStatic
    fun attachRecyclerView(recyclerView: RecyclerView?) = attach(recyclerView)

    @JvmStatic
    fun onTabMine() {
        onMineTab = true
        update()
    }

    @JvmStatic
    fun onTabOther() {
        onMineTab = false
        scrolledAway = false
        update()
    }

    /** Removes the bar's ad and unbinds it (the user no longer sees ads). */
    @JvmStatic
    fun clear() {
        containerRef?.get()?.let { container ->
            (container as? ViewGroup)?.removeAllViews()
            container.visibility = View.GONE
        }
        containerRef = null
    }

    @JvmStatic
    fun clearCache() = clear()
}
