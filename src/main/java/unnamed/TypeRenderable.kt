package unnamed

/** Marker of a type that renders itself as text (AbstractKotlinType). */
interface TypeRenderable
