package unnamed

/** A screen the home presenter reports failures to only. */
interface MiscView : BaseView
