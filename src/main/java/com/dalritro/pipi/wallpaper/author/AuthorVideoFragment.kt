/*
 * Loads and opens the first author tab's wallpapers; page, authorName, homePresenter and the list
 * handling all come from AuthorPictureFragment. It overrides only the initial search and the
 * detail launch: the search is sent with type 0, and a tapped item opens the detail screen tagged
 * AUTHOR_VIEW with fromType 0.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.WallPaperListState

class AuthorVideoFragment : AuthorPictureFragment {

    constructor() : super()

    constructor(authorName: String) : super(authorName)

    override fun openDetail(
        list: ArrayList<WallPaperBean>,
        index: Int
    ) {
        DetailPresenter.startDetail(
            requireContext(),
            WallPaperListState(list, index),
            pageTag = PageTag.AUTHOR_VIEW,
            fromType = 0,
        )
    }

    override fun initOnce() {
        // Asks for the current page of this author's results with search type 0.
        homePresenter.requestSearch(page, authorName, 0)
    }

}
