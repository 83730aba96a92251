/*
 * Base fragment that inflates getLayoutId and runs its setup hooks in onViewCreated. The
 * initialized flag separates hooks that run on every view creation from those that run only once
 * per fragment instance, which matters when the view is rebuilt while the instance lives on.
 * onResume adds hooks for the first and every visible moment, and calls postData once per
 * instance.
 */
package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCipher

abstract class BaseFragment : Fragment() {
    var initialized = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initFirstLoad runs before initView on the first view creation only; initialized is set
        // at the end, so a rebuilt view skips it.
        if (!this.initialized) {
            initFirstLoad()
        }
        initView()
        initListeners()
        initData()
        if (!this.initialized) {
            // loadFirstData and then initOnce run after initData, and only the first time.
            loadFirstData()
            initOnce()
        }
        this.initialized = true
    }

    abstract fun getLayoutId(): Int

    open fun initFirstLoad() {}

    open fun initView() {}

    open fun initData() {}

    open fun initOnce() {}

    open fun loadFirstData() {}

    open fun initListeners() {}


    open fun onUserVisible() {}

    open fun onFirstUserVisible() {}

    private var userVisibleBefore = false

    override fun onResume() {
        super.onResume()
        if (!userVisibleBefore) {
            userVisibleBefore = true
            onFirstUserVisible()
        }
        onUserVisible()
        // dataLoaded is public, so setting it back to false makes the next onResume call postData
        // again.
        if (!dataLoaded) {
            dataLoaded = true
            postData()
        }
    }

    var dataLoaded = false

    /** Loads the fragment's data the first time it is on screen. */
    open fun postData() {}

    /** Finds a view of this fragment's view (subclasses cache what they find). */
    open fun findViewCached(id: Int): View? = view?.findViewById(id)

    /** Forgets the views [findViewCached] cached. */
    open fun clearViewCache() {}


    open fun logClassName() {
        // The log line is the decrypted prefix followed by the class's simple name.
        val nameTag = StringCipher.decrypt("")
        Tag.log(nameTag + javaClass.simpleName)
    }
}
