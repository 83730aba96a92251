package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/** Receives a page of pets from [PetRepository.fetchPage]. */
interface PetListView2 {
    fun showPetList(data: ArrayList<PetBean>)

    fun onPageChanged(value: Int) {}

    /** Called by [PetRepository.fetchPage] with the page it got. */
    fun onPetPageLoaded(list: ArrayList<PetBean>) = showPetList(list)

    /** Called by [PetRepository] when the list could not be loaded. */
    fun onLoadFailed() {}
}
