package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * Places the feed's banner ads into a paged list: a fixed banner at the third place, then one every 21 items.
 * It counts across the pages it is given until [reset]. VIP users get no ad places.
 */
open class ListDataHelper {
    /** The kind of ad a list item shows in place of content. */
    enum class ListAdType {
        NULL,
        BANNER_FIXED_AD,
        BANNER_N21_AD
    }

    private var position = 0

    fun reset() {
        position = 0
    }

    /**
     * The list with its ad places: with [createAd], a new item is put before the item at an ad place and handed to
     * [onAd] with its ad type; without it, the item at the place is handed to [onAd] itself.
     */
    fun <T : BaseBean> insertAdItems(list: List<T>, onAd: (T, ListAdType) -> Unit): ArrayList<T> =
        insertAdItems(list, onAd, null)

    fun <T : BaseBean> insertAdItems(
        list: List<T>,
        onAd: (T, ListAdType) -> Unit,
        createAd: (() -> T)?,
    ): ArrayList<T> {
        val result = ArrayList<T>()
        val showAds = !AppManager.isAnyVip()
        list.forEach { item ->
            val type = if (showAds) adTypeAt(position) else ListAdType.NULL
            if (type != ListAdType.NULL) {
                if (createAd != null) {
                    val ad = createAd()
                    onAd(ad, type)
                    result.add(ad)
                } else {
                    onAd(item, type)
                }
            }
            result.add(item)
            position++
        }
        return result
    }

    /** Same as [reset]. */
    fun clear() = reset()

    /**
     * The list with an ad item put before the item at each ad place: [createAd] makes it from that item, and it is
     * marked with the place's ad type (the theme grid shows such items as ad slots).
     */
    fun <T : BaseBean> buildList(list: List<T>, createAd: (T) -> T): ArrayList<T> {
        val result = ArrayList<T>()
        list.forEach { item ->
            insertAdItems(listOf(item), { at, type ->
                val ad = createAd(at)
                markAdType(ad, type)
                result.add(ad)
            })
            result.add(item)
        }
        return result
    }

    /** An ad item made from [template]: a copy of it (its ad type is set by the caller). */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseBean> createAdItem(template: T): T =
        com.blankj.utilcode.util.GsonUtils.fromJson(
            com.blankj.utilcode.util.GsonUtils.toJson(template), template.javaClass
        ) as T

    /** Marks [bean] as showing an ad of [type]. */
    fun markAdType(bean: BaseBean, type: ListAdType) {
        bean.coverAdType = type
    }

    private fun adTypeAt(index: Int): ListAdType = when {
        index == FIXED_POSITION -> ListAdType.BANNER_FIXED_AD
        index > FIXED_POSITION && (index - FIXED_POSITION) % EVERY == 0 -> ListAdType.BANNER_N21_AD
        else -> ListAdType.NULL
    }

    private companion object {
        const val FIXED_POSITION = 2
        const val EVERY = 21
    }
}
