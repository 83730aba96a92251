/*
 * A weak reference that keeps its referent's hash code, or zero for null, after collection.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

import kotlin.jvm.JvmField

/**
 * 在创建时保存提供的ref哈希码的引用。
 * 甚至在ref被垃圾回收后也会保存哈希代码。
 */
class HashedWeakReference<T>(ref: T?, queue: ReferenceQueue<T>?) : WeakReference<T>(ref, queue) {
    @JvmField
    val refHash = ref?.hashCode() ?: 0
}
