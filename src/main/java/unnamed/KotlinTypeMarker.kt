package unnamed

/** Marker of a type that a [TypeContext] works on (AbstractKotlinType, InlineClassUnboxer). */
interface KotlinTypeMarker
