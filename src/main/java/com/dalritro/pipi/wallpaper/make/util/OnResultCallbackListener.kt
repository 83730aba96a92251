/*
 * Lets an activity receive picked media. Callers set a request code and a result class first.
 * onSuccess then forwards a non-empty list with both to dispatchResult, and a null or empty list
 * goes to onCancel.
 */
package com.dalritro.pipi.wallpaper.make.util

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.MediaResultCallback

abstract class OnResultCallbackListener<T> : BaseActivity(), MediaResultCallback<LocalMedia> {
    private var resultClass: Class<*>? = null
    /**
     * Stays -1 until setRequestCode is called and is passed through unchanged.
     */
    private var requestCode = -1

    fun setResultClass(resultClass: Class<*>?) {
        this.resultClass = resultClass
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    abstract fun dispatchResult(requestCode: Int, resultClass: Class<*>, result: ArrayList<LocalMedia>)

    override fun onSuccess(result: ArrayList<LocalMedia>?) {
        if (result == null || result.size <= 0) {
            onCancel()
            return
        }
        // resultClass must be set to a non-null class before a non-empty result arrives, or !!
        // throws NullPointerException.
        dispatchResult(requestCode, resultClass!!, result)
    }
}
