package com.dalritro.pipi.wallpaper.theme

import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsTransitAct

/** The shortcut tap screen under the name ShortcutsManager gives it. */
typealias NullIcon4ThemeAct = ShortcutsTransitAct
