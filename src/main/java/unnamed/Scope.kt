package unnamed

/** A scope that is closed all at once (see ScopeUtils.closeScope). */
interface Scope {
    fun altogether()
}

/** Something that owns a [Scope] (see ScopeUtils.getScope). */
interface ScopeHolder {
    val scope: Scope
}
