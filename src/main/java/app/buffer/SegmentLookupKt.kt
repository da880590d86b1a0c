package app.buffer

import e7.y_2

/**
 * C is searched for pos + 1; an exact hit means pos is that entry's last byte, otherwise low is
 * the first entry past it.
 */
public fun y_2.segmentIndexAt(pos: Int): Int {
    val offset: Int = pos + 1
    var low: Int = 0
    var high: Int = B.size - 1

    while (low <= high) {
        val middle: Int = (low + high) ushr 1
        val midValue: Int = C[middle]

        when {
            midValue < offset -> low = middle + 1
            midValue > offset -> high = middle - 1
            else -> return middle
        }
    }

    // Not found exactly: the insertion point is the segment holding pos
    return low
}
