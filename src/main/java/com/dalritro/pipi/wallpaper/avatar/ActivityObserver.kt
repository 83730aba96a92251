package com.dalritro.pipi.wallpaper.avatar

import androidx.lifecycle.LifecycleObserver

/** The observer the avatar screen puts on its host activity's lifecycle while it is shown. */
class ActivityObserver(val owner: Any) : LifecycleObserver
