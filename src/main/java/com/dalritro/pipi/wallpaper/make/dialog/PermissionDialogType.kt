package com.dalritro.pipi.wallpaper.make.dialog

/** Why [MakePermissionDialog] is shown: to ask for the storage permission, or after it was refused. */
enum class PermissionDialogType {
    request,
    reject
}
