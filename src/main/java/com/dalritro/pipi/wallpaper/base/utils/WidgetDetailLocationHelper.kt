/*
 * Shows a permission hint, requests the location permission through PermissionUtils and, once it
 * is granted, fetches one location with LocationFetcher, reporting either a LocationBean or error
 * code 400. If the rationale dialog sends the user to the app's settings page, the callbacks are
 * stored in fields and pendingRequest is set. An ON_RESUME observer, registered only when the
 * context is a FragmentActivity, then reruns requestLocation if the permission is now granted.
 * After one successful fetch, locationFetched makes every later call return without calling either
 * callback.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.SettingsLauncher
import unnamed.StringCipher

/**
 * 组件详情页定位辅助类
 * 处理定位权限的申请和定位获取
 */
class WidgetDetailLocationHelper(private val context: Context) {
    
    /**
     * Held only while waiting for the user to come back from the settings page, so the resume
     * observer can retry with the caller's callbacks.
     */
    private var successCallback: Consumer<LocationBean>? = null
    private var errorCallback: Consumer<Int>? = null
    /**
     * Set when the user is sent to settings and cleared on the first resume that finds the
     * permission granted.
     */
    private var pendingRequest: Boolean = false
    /**
     * Becomes true only on a successful fetch and is never reset, so this helper delivers at most
     * one location.
     */
    private var locationFetched: Boolean = false
    
    init {
        // 注册生命周期监听，监听从系统设置页面返回
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // Does nothing while the permission is still missing, so pendingRequest stays
                    // set and each later resume checks again.
                    if (pendingRequest && PermissionUtils.isGranted(StringCipher.decrypt(""))) {
                        // 权限已授予，继续定位
                        pendingRequest = false
                        // If either stored callback is missing, the retry is skipped;
                        // pendingRequest has already been cleared, so it will not be tried again.
                        val success = successCallback ?: return
                        val error = errorCallback ?: return
                        requestLocation(success, error)
                        // Cleared after the retry so the stored callbacks are not reused by a
                        // later resume.
                        successCallback = null
                        errorCallback = null
                    }
                }
            })
        }
    }
    
    /**
     * 请求定位权限并获取定位
     */
    fun requestLocation(
        successCallback: Consumer<LocationBean>,
        errorCallback: Consumer<Int>
    ) {
        // 如果已经获取到定位，就不再继续
        if (locationFetched) {
            // Returns without calling either callback, so callers get no answer once a location
            // has been delivered.
            return
        }
        
        // 显示权限提示对话框
        PermissionHintDialog.show(context, StringCipher.decrypt(""))
        
        // Rationale, callback and request must be configured in this chain before request() starts
        // the system prompt.
        PermissionUtils.permission(StringCipher.decrypt(""))
            .rationale { activity, shouldRequest ->
                // 关闭权限提示对话框
                PermissionHintDialog.dismissCurrent()
                
                // 显示权限说明对话框
                DialogFactory.DialogBuilder(activity)
                    .setCancelable(false)
                    .asCustom(
                        AreaLocationRationaleDialog(
                            context,
                            object : Callback2<Int> {
                                override fun call(t: Int) {
                                    // Declines to reissue the system request here, because the
                                    // dialog result decides what happens next.
                                    shouldRequest.again(false)
                                    // A value of 1 means going to settings; any other value
                                    // reports error 400 at once.
                                    if (t == 1) {
                                        // 前往设置页开启权限
                                        SettingsLauncher.goAppInfo(context, 200)
                                        pendingRequest = true
                                        this@WidgetDetailLocationHelper.successCallback = successCallback
                                        this@WidgetDetailLocationHelper.errorCallback = errorCallback
                                    } else {
                                        errorCallback.accept(400)
                                    }
                                }
                            }
                        )
                    )
                    .show()
            }
            .callback(object : PermissionUtils.SimpleCallback{
                override fun onGranted() {
                    // 权限已授予
                    PermissionHintDialog.dismissCurrent()
                    val locationFetcher = LocationFetcher(context)
                    // A failed Result or a null value both yield null here and are reported as
                    // error 400.
                    locationFetcher.requestLocation { result ->
                        val bean = result.getOrNull()
                        if (bean == null) {
                            errorCallback.accept(400)
                        } else {
                            locationFetched = true
                            successCallback.accept(bean)
                        }
                    }
                }
                
                override fun onDenied() {
                    // 权限被拒绝
                    PermissionHintDialog.dismissCurrent()
                    // Denial, a declined rationale and a failed fetch all report the same code
                    // 400, so callers cannot tell them apart.
                    errorCallback.accept(400)
                }
            })
            .request()
    }
}
