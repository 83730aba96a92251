package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

import androidx.lifecycle.Observer

/** Observes a request's state or progress. */
interface NetworkObserver<T> : Observer<T>
