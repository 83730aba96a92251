/*
 * Declares a contracts-DSL permission source whose requestState turns a rationale flag into a
 * StateCondition, with internal annotation access suppressed file-wide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface PermissionStateSource : PermissionSource {

    @ExperimentalContracts
    @ContractsDsl
    public fun requestState(rationale: Boolean): StateCondition
}
