package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/** The island settings screen as [WidgetDataLoader] calls it (see [PetCallback]). */
interface IslandPetCallback : PetCallback {
    fun updatePetList(it: ArrayList<IslandPetBean>)

    fun onFeatureLocked(requiredVipStatus: Int)

    fun execWidgetUnlock(type: Int)

    override fun onPetsLoaded(list: ArrayList<IslandPetBean>) = updatePetList(list)

    override fun onDispatch(type: Int) = execWidgetUnlock(type)
}
