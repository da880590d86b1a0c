// Branches of app/observers/ResultObserver.kt (in the build) kept out until their screens come into the build:
// the else kind (an error log that casts to AccountDeletionSetting; nothing builds it with a kind above 5). Not compiled.
package app.observers

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.connectivity.HotelUtils
import app.repository.DataWrapper
import app.util.ValuePair
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1MakeReservationPaymentResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.NumberInputOnlyWebview
import fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings.AccountDeletionSetting
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentOptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentWebViewFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment

        when (kind) {
            else -> {
                val dataWrapper = value as DataWrapper<*>
                val accountDeletionSetting = target as AccountDeletionSetting
                dataWrapper.error?.let {
                    Log.e(accountDeletionSetting.logTag, "error while settings corporate code: " + it.message)
                }
            }
        }
