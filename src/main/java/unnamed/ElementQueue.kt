package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal interface ElementQueue<E> 
{
    fun pollElement() : Any 
    fun addElement(element : E) 
    fun tryAddElement(element : E, node : LockFreeLinkedListNode.u60f3u7545u7545u7545u8f6c?) : OfferResult?
}
