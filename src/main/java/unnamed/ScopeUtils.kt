/*
 * Free helpers that read a holder's scope or call altogether on a scope.
 */
package unnamed

fun getScope(owner: ScopeHolder): Scope {
    return owner.scope
}

fun closeScope(scope: Scope) {
    scope.altogether()
}

// Intentionally does nothing.
fun noop(owner: ScopeHolder?) {
}
