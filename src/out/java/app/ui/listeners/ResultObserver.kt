// Branches of app/ui/listeners/ResultObserver.kt kept out of wt5's build (which has kind 1, payment completion,
// PaymentWebViewFragment): kind 0 (corporate code, CorporateSetting; in wt8's build), kind 2 (generic render-or-error)
// and the else kind (arrival time options, CheckInOptionsFragment). Not compiled.
package app.ui.listeners

import android.util.Log
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import compat.DrawableLoader
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import functions.ValueCallback2

/**
 * Shared observer; [kind] selects how the observed value is handled for [owner], using [argument] as extra input.
 */
class ResultObserver(
    @JvmField val owner: BaseAnimationFragment,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Observer<Any?> {
    /**
     * Kind fixes the types of value, owner and argument; any mismatch throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as DataWrapper
                val setting = owner as CorporateSetting
                // Argument is the code that was sent; it becomes the stored code only when the
                // result has no error.
                val code = argument as String
                val error = result.error
                if (error != null) {
                    Log.e(setting.logTag, "error while settings corporate code: " + error.message)
                } else {
                    setting.corporateCode = code
                }
            }
            2 -> {
                // A null result is not an error: render then receives null.
                val result = value as DataWrapper?
                val render = argument as ValueCallback2<Any?, Any?>
                val error2 = result?.error
                if (error2 != null) {
                    owner.showError(error2)
                } else {
                    render.invoke(result?.data)
                }
            }
            else -> {
                val arrivalTime = value as String?
                val fragment = owner as CheckInOptionsFragment
                val times = argument as List<CheckInTimeOptionView>
                Log.i(fragment.logTag, "arrivalTime changed " + arrivalTime)
                // Mark the option matching the selected arrival time and reset the others.
                for (view in times) {
                    // Plain equality, so a null arrival time selects only an option whose
                    // timeValue is also null.
                    val selected = arrivalTime == view.timeValue
                    val checkImage = view.binding.checkInTimeOptionCheckImage as ImageView
                    HotelUtils.setVisible(checkImage, selected)
                    val backgroundId = if (selected) 2131231024 else 2131231022
                    (view.binding.container as ConstraintLayout).background =
                        DrawableLoader.getDrawable(view.resources, backgroundId, null)
                }
            }
        }
    }
}
