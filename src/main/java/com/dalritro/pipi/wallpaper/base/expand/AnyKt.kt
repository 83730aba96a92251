/*
 * Small helpers that resolve dimension resources to pixels, attach one click listener to all views
 * a ConstraintLayout Group references, and convert between JSON and objects with Gson.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

// Base Extension
fun getPixelDimension(context: Context, @DimenRes dimen: Int): Int {
    return context.resources.getDimensionPixelSize(dimen)
}

/**
 * Ids with no matching view under the root view are skipped by the safe call, so those views get
 * no listener.
 */
fun Group.setGroupClickListener(listener: View.OnClickListener) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id)?.setOnClickListener(listener)
    }
}

val gson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

@Suppress("UNCHECKED_CAST")
inline fun <reified T> JSONObject.parseList(): ArrayList<T> = GsonUtils.fromJson<ArrayList<T>>(
    optString(""),
    GsonUtils.getListType(T::class.java)
)

@Suppress("UNCHECKED_CAST")
inline fun <reified T> JSONObject.parseObject() = GsonUtils.fromJson<T>(optString(""), T::class.java)

/**
 * The anonymous TypeToken keeps T's generic arguments, so types such as List<Foo> parse with their
 * element type intact.
 */
inline fun <reified T> toGson(json: String) =
    gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

fun Any.toJson(): String = gson.toJson(this)
