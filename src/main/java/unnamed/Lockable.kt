package unnamed

/** Something that can be locked and unlocked (see LockWrapper). */
interface Lockable {
    fun lock()
    fun unlock()
}
