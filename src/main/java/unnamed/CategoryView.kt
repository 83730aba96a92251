package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** Receives the categories of one type (the home tabs). */
interface CategoryView : BaseView {
    fun showCategories(list: ArrayList<CategoryBean>) {}
}
