/*
 * Base fragment that inflates its view through the subclass's createBinding, returns the binding's
 * root as the fragment view, then calls initView and initData once the view exists. The fragment's
 * own ViewModel is created lazily from the concrete subclass's second type argument. Two helpers
 * return ViewModels scoped to the host activity or to this fragment, and each creates its provider
 * on first use.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var activityViewModelProvider: ViewModelProvider? = null
    lateinit var binding: VB

    // The ViewModel class is taken from the second type argument of the concrete subclass
    val viewModel: VM by lazy {
        // This cast only works when the runtime class directly extends BaseVBFragment with
        // concrete type arguments; index 1 is VM.
        val type = javaClass.genericSuperclass as ParameterizedType
        @Suppress("UNCHECKED_CAST")
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory builds the ViewModel through a no-argument constructor in this
        // fragment's store.
        ViewModelProvider(this,
            ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so reading it before onCreateView throws.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so views are ready before data is loaded into them.
        initView()
        initData()
    }

    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            // requireActivity throws if the fragment is not attached.
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider!!.get(modelClass)
    }

    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(modelClass)
    }

    abstract fun initView()

    open fun initData() {

    }

    override fun onClick(v: View?) {

    }

    /**
     * 懒加载
     */
    open fun isLazyLoad(): Boolean {
        return true
    }
}
