package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** Receives a category list (tab sets); the names the screens override are chained. */
interface CategoryView2 : BaseView {
    fun showCategoryList(list: ArrayList<CategoryBean>) = showCategories(list)
    fun showCategories(list: ArrayList<CategoryBean>) = onCategoriesReceived(list)
    fun onCategoriesReceived(list: ArrayList<CategoryBean>) = onCategoriesLoaded(list)
    fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {}

    /** The category request failed: the tab screens take it under these names (they show the no-network view). */
    override fun onLoadMoreComplete(code: Int) = onPageChanged(code)
    fun onPageChanged(code: Int) = onPageSelected(code)
    fun onPageSelected(code: Int) {}
}
