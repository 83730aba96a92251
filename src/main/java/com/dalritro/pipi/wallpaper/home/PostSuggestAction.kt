package com.dalritro.pipi.wallpaper.home

import unnamed.PageLifecycle2

/** On the main thread: tells the presenter's page that the suggestion was submitted. */
class PostSuggestAction(private val presenter: HomePresenter) : () -> Unit {
    override fun invoke() {
        (presenter.getBaseView() as? PageLifecycle2)?.onSubmitSuccess()
    }
}
