/*
 * Declares the queue operations for elements of type E: take one out as an untyped result, add
 * one, or add one with an optional prepare operation.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal interface ElementQueue<E> 
{
    fun pollElement() : Any 
    fun addElement(element : E) 
    fun tryAddElement(element : E, node : LockFreeLinkedListNode.PrepareOp?) : OfferResult?
}
