package unnamed

/**
 * One cell of the text lock grid.
 * @property column 0..2, @property row 0..2, @property x / @property y its centre, @property radius its radius.
 */
data class LockCell(
    val index: Int,
    val column: Int,
    val row: Int,
    val x: Float,
    val y: Float,
    val radius: Float,
    var isHit: Boolean,
    var text: String
)
