// Branches of app/ui/listeners/ResultObserver.kt (in the build) kept out until their screens come into the build:
// kind 2 (generic render-or-error; no screen in the build makes
// it). Not compiled.
package app.ui.listeners

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.HotelUtils
import app.repository.AnalyticsParam
import compat.DrawableLoader
import fi.zalberen.sokoshotels.interaction.model.V1CompleteReservationPaymentReq
import fi.zalberen.sokoshotelsmobile.component.CheckInTimeOptionView
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import functions.ValueCallback2
import java.util.EnumSet

        when (kind) {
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
        }
