package unnamed

/** A member with a visibility and modifier flags (ModifierAware derives them from reflection modifiers). */
interface AdShowable {
    fun resolveAccessLevel(): AccessLevel

    fun isStatic(): Boolean

    fun isFinal(): Boolean

    fun isAbstract(): Boolean
}
