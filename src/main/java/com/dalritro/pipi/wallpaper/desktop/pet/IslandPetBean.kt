/*
 * Holds one serializable pet entry: its enum, optional widget info and an ad-unlock flag, exposed
 * through ExecBean.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

import java.io.Serializable

import unnamed.ExecBean

@Keep
class IslandPetBean: Serializable, ExecBean {
    companion object {
        fun create(): IslandPetBean {
            val bean = IslandPetBean()
            bean.pet = IslandPetEnum.Null
            return bean
        }
    }
    var pet: IslandPetEnum = IslandPetEnum.Null
    var widgetInfoBean: WidgetInfoBean?=null
    var petAdUnlock: Boolean = false
    /**
     * The id is the icon resource id as text, so two pets with the same icon share an id.
     */
    override fun getExecId(): String = pet.petIconId.toString()
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun getExecVipFeatures(): Int = 0
}
