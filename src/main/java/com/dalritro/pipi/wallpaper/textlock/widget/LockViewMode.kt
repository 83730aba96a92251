package com.dalritro.pipi.wallpaper.textlock.widget

/** What a touch on the text lock grid does. */
enum class LockViewMode {
    /** a tap on a cell edits its text */
    INPUT_TEXT,
    /** the user draws the password (first drawing, then the same again to confirm) */
    DRAW_LINE,
    /** the user draws to unlock; the drawing is checked against the saved password */
    UNLOCK,
    /** touches are ignored */
    CLOSE
}
