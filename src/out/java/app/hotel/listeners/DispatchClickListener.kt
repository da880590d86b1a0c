// Not compiled: the branches of DispatchClickListener (src/main/java/app/hotel/listeners) whose screens are not in the
// build yet (payment, check-in, mobile key ...); kinds 0-2 (hotel info, with its constructor), 3 (special notes' link), 4 (hotel S-Card benefits), 6 and 7 (payment method),
// 5 (mobile key activation), 8 (saved card), 10 and 11 (S-Card), 12-15 (timeline) and the else kind (check-in's receipt-address info) stand in the built file. They come back with their screens.
package app.hotel.listeners

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.E_2
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.connectivity.HotelUtils
import app.hotel.ui2.CardState
import app.hotel.ui2.CreditCardView
import app.listener.HeightAnimationListener
import app.navigation.NavigationHelper
import app.repository.AnalyticsParam
import app.repository.CustomerServiceMessageType
import app.repository.HotelInfoItem
import app.repository.StateController
import app.util.ListUtils
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragmentDirections
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.ActivateMobileKeyCallback
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragmentDirections
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCardsDirections
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSetting
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSettingViewModel
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragmentDirections
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragmentDirections
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import java.util.EnumSet

// In the when (kind) of the class above:
            9 -> {
                val viewModel = extra as PaymentCardsSettingViewModel
                val fragment = owner as PaymentCardsSetting
                // While a request is pending the OK button keeps its current state.
                if (!viewModel.hasPendingRequest) {
                    fragment.binding.okButton.setActive(fragment.isContinueEnabled(viewModel))
                }
            }

