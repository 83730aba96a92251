/*
 * Wraps a LiveData in a MediatorLiveData that re-emits a value only when it differs, by equals,
 * from the last one it emitted.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 仅在值与上一次发送的值不同时才向下游发送
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = MediatorLiveData<T>().apply {
    val source = this@distinctUntilChanged
    addSource(source, object : Observer<T> {
        private var hasValue = false
        private var lastValue: T? = null
        override fun onChanged(value: T) {
            // The first value always passes, even when it is null.
            if (!hasValue) {
                hasValue = true
                lastValue = value
                // postValue delivers on the main thread, and several posts made before delivery
                // collapse into the latest one.
                postValue(value)
            } else if ((value == null && lastValue != null) || value != lastValue) {
                lastValue = value
                postValue(value)
            }
        }
    })
}
