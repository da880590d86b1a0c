/*
 * Handles observed values for three screens, with kind deciding how value, owner and argument are
 * cast. Kind 1 gets a nullable Throwable from completing a reservation payment: null counts as
 * success, which is logged, tracked as a "Payment" analytics event labelled with the order number
 * and followed by onActionCompleted; otherwise a failure event carrying the error message is
 * tracked and the error shown. Kind 0 gets a DataWrapper from setting a company code, pairing with
 * EditorActionListener kind 0. Any other kind gets the selected arrival time and restyles every
 * check-in time option.
 */
package app.ui.listeners

import android.util.Log
import androidx.lifecycle.Observer
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import app.repository.AnalyticsParam
import fi.zalberen.sokoshotels.interaction.model.V1CompleteReservationPaymentReq
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import java.util.EnumSet
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting

/**
 * Shared observer; [kind] selects how the observed value is handled for [owner], using [argument] as extra input.
 */
class ResultObserver(
    @JvmField val owner: BaseAnimationFragment,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                // The cast is nullable, so a null emission is read as success instead of failing
                // the cast.
                val error = value as Throwable?
                val fragment = owner as PaymentWebViewFragment
                val req = argument as V1CompleteReservationPaymentReq
                if (error == null) {
                    Log.i(fragment.logTag, "completePayment ok")
                    // A missing order number becomes empty, giving the action "Successful-  " with
                    // only the two spaces around it.
                    fragment.stateController.hotelNotifier.trackEvent(
                        "Payment",
                        "Successful- " + (req.orderNumber ?: "") + " ",
                        params = EnumSet.of(AnalyticsParam.Label)
                    )
                    fragment.onActionCompleted()
                } else {
                    Log.i(fragment.logTag, "completePayment failed " + (error.message ?: ""))
                    fragment.stateController.hotelNotifier.trackEvent(
                        "Payment",
                        "Failed- " + (req.orderNumber ?: "") + " Error- " + (error.message ?: ""),
                        params = EnumSet.of(AnalyticsParam.Label)
                    )
                    fragment.showError(error)
                }
            }

            0 -> {
                val result = value as DataWrapper<*>
                val setting = owner as CorporateSetting
                val code = argument as String
                val error = result.error
                if (error != null) {
                    Log.e(setting.logTag, "error while settings corporate code: " + error.message)
                } else {
                    // Storing only on success keeps companyCode equal to the last accepted code,
                    // which EditorActionListener compares against before sending.
                    setting.companyCode = code
                }
            }
            else -> {
                val arrivalTime = value as String?
                val fragment = owner as CheckInOptionsFragment
                val times = argument as List<CheckInTimeOptionView>
                Log.i(fragment.logTag, "arrivalTime changed " + arrivalTime)
                // Mark the option matching the selected arrival time and reset the others.
                for (view in times) {
                    // The comparison uses ==, so a null arrival time selects no option unless an
                    // option's timeValue is also null.
                    val selected = arrivalTime == view.timeValue
                    val checkImage = view.binding.icon as ImageView
                    HotelUtils.setVisibleOrInvisible(checkImage, selected)
                    // Each option gets one of two background drawables by selection, loaded from
                    // the view's own resources with no theme.
                    val backgroundId = if (selected) 2131231024 else 2131231022
                    (view.binding.container as ConstraintLayout).background =
                        DrawableLoader.getDrawable(view.resources, backgroundId, null)
                }
            }
        }
    }
}
