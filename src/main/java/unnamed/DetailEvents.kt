package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** EventBus events of the detail, set-success and search screens. */

/** A wallpaper (or other content) was set; [code] is the set-success scene's code. */
class SetSuccessEvent(val bean: ExecBean, val code: Int = 0)

/** The set history changed (a set was reported). */
class HistoryChangedEvent(val bean: ExecBean)

/** Ask the detail screen to offer setting the current wallpaper on the desktop. */
class SetDesktopEvent

/** Ask the detail screen to show the charging-animation guide. */
class ChargeAnimGuideEvent

/** A dialog over the detail screen closed. */
class DialogDismissEvent

/** An ad over the detail screen closed. */
class AdClosedEvent

/** The wallpaper sound switch changed. */
class WallpaperChangedEvent

/** Wallpapers picked for the rotation set. */
class WallpaperListEvent(val list: ArrayList<WallPaperBean>)

/** A search result list ([type]: 0 wallpapers, 1 the other tab) has data ([isEnabled]) or is empty. */
class ListLoadStateEvent(val type: Int, val isEnabled: Boolean)
