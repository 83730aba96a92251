/*
 * A Material TabLayout subclass. Each of its three constructors calls applyReflectedTabSetting
 * after the superclass constructor finishes, so the change applies whether the view is created in
 * code or inflated from XML. It also has an id-keyed view cache like the category views.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringCipher

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context){
        applyReflectedTabSetting()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        applyReflectedTabSetting()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        applyReflectedTabSetting()
    }

    // Sets a private TabLayout field to 10 via reflection
    private fun applyReflectedTabSetting() {
        // If the field lookup or the assignment throws, the stack trace is printed and TabLayout
        // keeps its own value.
        try {
            val field = TabLayout::class.java.getDeclaredField(StringCipher.decrypt(""))
            field.isAccessible = true
            // Writes to this instance only, and the write overwrites whatever value the superclass
            // constructor set.
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = this.findViewById(id)
            if (view == null) {
                return null
            } else {
                viewCache.put(id, view)
            }
        }
        return view as T?
    }

}
