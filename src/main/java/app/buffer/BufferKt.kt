/*
 * Consumes UTF-8 lines and matches leading bytes of an h_2 against the trie in r_2.y. select
 * follows arrays linked through f from e, stops when the link returns to e, and returns an option
 * index, -1 for no match, or -2 when input ran out with selectTruncated set.
 */
package app.buffer

import e7.h_2
import e7.r_2
import e7.w_2

val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

fun h_2.readUtf8Line(newline: Long): String {
    val s: String
    if (newline > 0L) {
        val lfPos = newline - 1
        // A value of 13 just before the line feed marks CR LF, so the text ends one index earlier
        // and both bytes are skipped.
        if (z(lfPos) == 13.toByte()) {
            s = E(lfPos, Charsets.UTF_8)
            skip(2 /* CR LF */)
            return s
        }
    }
    s = E(newline, Charsets.UTF_8)
    skip(1 /* LF */)
    return s
}

public fun h_2.select(options: r_2, selectTruncated: Boolean): Int {
    // With no head there is no input: -2 if truncation is reported, otherwise -1.
    val head: w_2 = this.e ?: return if (selectTruncated) -2 else -1

    var current: w_2? = head
    var data: ByteArray = head.a
    var pos: Int = head.b
    var limit: Int = head.c

    var result: Int = -1
    var trieI = 0

    val trie = options.y

    loop@ while (true) {
        // Each node opens with scanOrSelect and a prefix result, which is -1 when absent and is
        // kept as the answer if input stops at this node.
        val scanOrSelect = trie[trieI++]
        val possiblePrefix = trie[trieI++]
        if (possiblePrefix != -1) {
            result = possiblePrefix
        }
        if (current == null) break@loop

        var nextStep: Int
        var nextPos: Int
        if (scanOrSelect < 0) {
            // Scan: a run of bytes that must all match in order
            val rangeLimit = trieI + (-1 * scanOrSelect)
            // A scan value of -3 sets rangeLimit to trieI + 3, so three bytes must match in order,
            // and then trie[trieI] holds the next step.
            while (true) {
                nextPos = pos + 1
                if ((data[pos].toInt() and 0xFF) != trie[trieI++]) return result
                val rangeMatch = trieI == rangeLimit
                if (nextPos == limit) {
                    current = current!!.f!!
                    nextPos = current.b
                    limit = current.c
                    data = current.a
                    if (current === head) {
                        // Wrapping back to the head before the run is finished means input ended
                        // mid-scan.
                        if (!rangeMatch) break@loop
                        current = null
                    }
                }
                if (rangeMatch) {
                    nextStep = trie[trieI]
                    break
                }
                pos = nextPos
            }
        } else {
            // Select: pick the branch whose byte matches the next byte
            nextPos = pos + 1
            val byte = data[pos].toInt() and 0xFF
            val selectLimit = trieI + scanOrSelect
            while (true) {
                if (trieI == selectLimit) return result
                if (byte == trie[trieI]) {
                    // With scanOrSelect = 2, the candidate bytes sit at trieI and trieI + 1, and
                    // their steps sit two slots later.
                    nextStep = trie[trieI + scanOrSelect]
                    if (nextPos == limit) {
                        current = current!!.f!!
                        nextPos = current.b
                        limit = current.c
                        data = current.a
                        if (current === head) {
                            current = null
                        }
                    }
                    break
                }
                trieI++
            }
        }
        // A non-negative step is the final option index; a negative step is the negated trie index
        // of the next node.
        if (nextStep >= 0) return nextStep
        trieI = -1 * nextStep
        pos = nextPos
    }
    return if (selectTruncated) -2 else result
}
