/*
 * Holds one stroke's colour, width and path in 0..1 view coordinates.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import android.graphics.Path

class StrokePath {
    var color: Int = 0
    var strokeWidth: Float = 0f
    var path: Path? = null
}
