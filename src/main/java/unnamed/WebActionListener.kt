package unnamed

/** What the customer page's script asks the app for: open the VIP page, or the app's info page. */
interface WebActionListener {
    fun onOpenPage()
    fun onReportInfo()
}
