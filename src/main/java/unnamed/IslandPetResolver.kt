package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

/** Finds the island pet of a widget code ([IslandPetEnum.Null] when none matches). */
object IslandPetResolver {
    fun resolve(widgetCode: String?): IslandPetEnum {
        if (widgetCode.isNullOrEmpty()) return IslandPetEnum.Null
        return IslandPetEnum.values().firstOrNull { it != IslandPetEnum.Null && it.widgetCode == widgetCode }
            ?: IslandPetEnum.Null
    }
}
