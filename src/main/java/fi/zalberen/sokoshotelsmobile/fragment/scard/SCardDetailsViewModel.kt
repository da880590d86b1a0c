package fi.zalberen.sokoshotelsmobile.fragment.scard

import f.n.b0

class SCardDetailsViewModel : b0() {
    enum class Mode{
        SPOINTS, BENEFITS, EVENTS
    }

    /**
     * Opens on SPOINTS until reassigned.
     */
    var mode = Mode.SPOINTS

}
