/*
 * Base activity that inflates the view binding, lays it out and obtains the view model by
 * reflecting on the subclass's generic type arguments VB and VM. In onCreate it tries to lock the
 * screen to portrait, sets binding.root as the content view, and calls initView. It then applies
 * the status bar colour and light mode from overridable getters, and finally calls onViewsReady.
 * Views can be looked up through an id cache, and other view models come from a lazily created
 * provider.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppBuildConfig2
import unnamed.StringCipher

/**
 * 基础VBActivity
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    /**
     * Created by the first obtainViewModel call with the default factory; viewModelLazy builds its
     * own provider with NewInstanceFactory instead.
     */
    private var viewModelProvider: ViewModelProvider? = null


    /**
     * 默认禁止横屏
     * @param savedInstanceState Bundle?
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 26 以外锁定竖屏
        try {
            // Portrait is not requested on API 26, and any exception thrown while setting the
            // orientation is ignored.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }

        // 自动设置 ViewBinding content view
        setContentView(binding.root)

        // 调用子类初始化
        initView(savedInstanceState)

        // 自动设置状态栏
        applyStatusBar()

        // 提供钩子供子类执行在视图初始化后的操作
        onViewsReady()
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Runs only when the window gains focus, not when it loses it.
            AppBuildConfig2.applyWindowFocus(this)

        }
    }



    // 通过反射自动获取 ViewBinding
    val binding: VB by lazy {
        // The cast only works when the concrete activity extends BaseVBActivity directly with
        // concrete type arguments; a deeper subclass gets a different generic superclass here.
        val type = javaClass.genericSuperclass as ParameterizedType
        // Looks up a method on the binding class by a name returned from StringCipher.decrypt that
        // takes a LayoutInflater, and calls it with this activity and the activity's
        // layoutInflater.
        @Suppress("UNCHECKED_CAST")
        (type.actualTypeArguments[0] as Class<*>)
            .getDeclaredMethod(StringCipher.decrypt(""), LayoutInflater::class.java)
            .invoke(this, layoutInflater) as VB
    }

    // 自动获取 ViewModel
    val viewModelLazy: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val vmClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory needs VM to have a no-argument constructor; the instance lives in
        // this activity's ViewModelStore, so the same VM comes back after a configuration change.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }

    /** The screen's ViewModel (as [viewModelLazy]). */
    val viewModel: VM get() = viewModelLazy

    /**
     * Unlike the fragment cache, this is not cleared automatically; subclasses call clearViewCache
     * themselves.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    // 由子类实现的初始化方法
    abstract fun initView(savedInstanceState: Bundle?)

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(@IdRes resId: Int): View? {
        var v = viewCache[resId]
        // Only views that are found get cached, so a missing id is searched again on every call.
        if (v == null) {
            v = findViewById(resId)
            if (v != null) viewCache[resId] = v
        }
        return v
    }


    // 子类可以重写此方法来返回状态栏背景颜色
    open fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }


    // 子类可以重写此方法来决定状态栏是否使用亮色模式 (true 为亮色模式，即深色字体)
    open fun isStatusBarLight(): Boolean {
        return true
    }

    // 应用状态栏设置
    private fun applyStatusBar() {
        // Applied after initView, so overrides of the getters can use state set up there.
        BarUtils.setStatusBarColor(this@BaseVBActivity, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this@BaseVBActivity, isStatusBarLight())
    }


    // viewmodel 获取
    open fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this@BaseVBActivity)
        }
        return viewModelProvider!!.get(viewModelClass)
    }



    // 子类可以重写此方法以在视图初始化后执行特定操作
    open fun onViewsReady() {}
}
