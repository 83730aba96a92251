package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/** Receives the island pets [WidgetDataLoader.loadIslandPets] loads, and the unlocked click of a pet widget. */
interface PetCallback {
    fun onPetsLoaded(list: ArrayList<IslandPetBean>)

    fun showError() {}

    /** The widget of [type] may be used (VIP, free, or its ad was watched). */
    fun onDispatch(type: Int)
}
