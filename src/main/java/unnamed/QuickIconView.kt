package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

/** The customize icons screen, told by its list when an entry is filled in or cleared. */
interface QuickIconView {
    fun onItemUpdated(index: Int, updateItem: CustomizeQuickBean)
    fun onItemRemoved(index: Int)
}
