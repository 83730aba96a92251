package unnamed

/** Outcome of the VIP offer dialog: bought ([onSuccess]), payment failed, unlocked another way, or closed. */
interface VipResultCallback {
    fun onSuccess() {}
    fun onFailed() {}
    fun onUnlocked() {}
    fun onCancel() {}
}
