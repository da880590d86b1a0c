/*
 * Keeps the selected details mode, SPOINTS by default, across configuration changes.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import androidx.lifecycle.ViewModel

class SCardDetailsViewModel : ViewModel() {
    enum class Mode{
        SPOINTS, BENEFITS, EVENTS
    }

    var mode = Mode.SPOINTS

}
