package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/** Receives the whole pet list from [PetRepository.loadPets]; a failure shows the no-network state. */
interface PetListView : PetListView2 {
    fun showNoNet(code: Int)

    /** Called by [PetRepository.loadPets] with the list it got. */
    fun onPetListLoaded(list: ArrayList<PetBean>) = showPetList(list)

    override fun onLoadFailed() = showNoNet(0)
}
