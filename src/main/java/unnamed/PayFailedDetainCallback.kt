package unnamed

/** The choice on the failed-payment dialog: [onResult] 1 to pay again ([continuePay]), 0 to give up ([close]). */
fun interface PayFailedDetainCallback {
    fun onResult(code: Int)

    fun continuePay() = onResult(1)

    fun close() = onResult(0)
}
