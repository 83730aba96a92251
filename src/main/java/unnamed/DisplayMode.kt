package unnamed

/** How the state layouts of LayoutConfig are shown. */
enum class DisplayMode {
    DEFAULT
}

/** What a LayoutConfig state block (View, Any) -> BlockResult gives back: nothing. */
typealias BlockResult = Unit
