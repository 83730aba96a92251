/*
 * Event carrying a list of change keys to its subscribers.
 */
package unnamed

data class StatusChangeEvent(
    val changeList: List<String>//关键字，在接受方进行逻辑处理
) {
}
