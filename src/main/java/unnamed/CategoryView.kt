package unnamed

/** Receives the categories of one type (the home tabs): the category list the presenter hands to [CategoryView2]. */
interface CategoryView : CategoryView2
