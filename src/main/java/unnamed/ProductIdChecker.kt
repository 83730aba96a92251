/*
 * Checks the product id from ConfigHolder against two fixed lists, reading it afresh on every
 * call. Every restricted id is also in the allowed list, so isRestricted returning true means
 * isAllowed is also true.
 */
package unnamed

object ProductIdChecker {
    private val allowedIds = listOf(
        "1010158", "1010176", "1010177", "1010178", "1010179", "1010181", "1010182", "1010183", "1010184", "1010185", "1010186", "1010187", "1010188", "1010189", "1010190", "1010191", "1010192", "1010193", "1010194", "1010195", "1010196", "1010197", "1010198", "1010199")

    private val restrictedIds = listOf(
        "1010190", "1010196", "1010198", "1010199"
    )

    fun isRestricted() = getCurrentId() in restrictedIds

    fun isAllowed() = getCurrentId() in allowedIds

    fun getCurrentId() = ConfigHolder.getProductId()
}
