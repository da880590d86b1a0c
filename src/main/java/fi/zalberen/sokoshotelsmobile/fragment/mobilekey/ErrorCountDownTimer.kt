/*
 * Counts down 10000 ms in 500 ms ticks, doing nothing per tick, then dismisses the fragment.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import android.os.CountDownTimer

internal class ErrorCountDownTimer(val fragment: MobileKeyDoorOpeningFragment) : CountDownTimer(10000, 500) {

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        fragment.dismissFragment()
    }

}
