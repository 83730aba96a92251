/*
 * Gives each thread its own lazily created Random through a ThreadLocal read by impl.
 */
package unnamed

import java.util.Random

/**
 * jvm线程安全随机数提供。
 *
 * 提供基于java.util.Random的线程安全实现，每个线程持有自己的实例。
 */
class ThreadLocalRandomProvider : RandomBase() {

    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    override val impl: Random
        get() = implStorage.get()
}
