/*
 * Routes taps from several hotel screens to one action chosen by the integer kind. The actions are
 * opening a link or a map, moving to a content, card or mobile-key screen, starting mobile-key
 * activation, expanding or collapsing a panel, selecting a payment card, or sending a
 * customer-service message. Most navigation branches first write the tapped item into a view model
 * scoped to the activity and clear the sibling fields, then navigate, so the destination reads
 * only that item. Which of extra and owner holds the screen and which holds the data depends on
 * the kind, and a wrong pairing fails its cast with ClassCastException.
 */
package app.hotel.listeners

import android.content.Intent
import androidx.lifecycle.E_2
import app.repository.CustomerServiceMessageType
import app.repository.StateController
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInOptionsFragment
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.connectivity.HotelUtils
import app.repository.HotelInfoItem
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragmentDirections
import fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits.HotelSCardBenefitsFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits.HotelSCardBenefitsFragmentDirections
import navigation.NavigationHelper
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.ActivateMobileKeyCallback
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import app.repository.AnalyticsParam
import java.util.EnumSet
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragmentDirections
import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.listener.HeightAnimationListener
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCardsDirections
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragmentDirections
import app.hotel.ui2.CardState
import app.hotel.ui2.CreditCardView
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragment
import fi.zalberen.sokoshotelsmobile.fragment.payment.PaymentMethodFragmentDirections
import fi.zalberen.sokoshotels.information.model.V1Notification
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteItemAdapter

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [extra] and [owner] carry the values that action works on.
 */
class DispatchClickListener(
    val kind: Int,
    val extra: Any?,
    val owner: Any?,
) : View.OnClickListener {
    /**
     * Passes the fragment through as owner, which matches kinds 0, 1 and 2, since they cast owner
     * to HotelInfoFragment.
     */
    constructor(fragment: HotelInfoFragment, extra: Any?, kind: Int) : this(kind, extra, fragment)

    /**
     * The clicked view is ignored; only kind, extra and owner decide what happens.
     */
    override fun onClick(view: View?) {
        // Kind 9 and every other value not listed here fall through to the else branch.
        when (kind) {
            0 -> {
                val fragment = owner as HotelInfoFragment
                // Here extra is the link and owner is the screen that launches the viewer.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, extra as Uri?))
            }

            1 -> {
                val fragment = owner as HotelInfoFragment
                val item = extra as HotelInfoItem
                // The view model is looked up with the activity as owner, so the destination
                // fragment in the same activity reads this same instance.
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                // Only one of facility, promotion and announcement is left non-null, so the
                // content screen can tell which kind of item to show.
                hotelContentViewModel.facility = item.facilityInfo
                hotelContentViewModel.promotion = null
                hotelContentViewModel.announcement = null
                // Only this branch sets contentKey; kinds 4, 11, 12 and 15 leave it at whatever
                // value it already held.
                hotelContentViewModel.contentKey = fragment.hotelId
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = HotelInfoFragmentDirections.actionHotelInfoFragmentToNavigationHotelInfoContent()
                // Navigation comes after the view model fields are written, so the destination can
                // read them when it starts.
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            2 -> {
                val fragment = owner as HotelInfoFragment
                val hotel = extra as V1Hotel
                AnalyticsTracker.logEvent("HotelMap")
                HotelUtils.openHotelInMaps(hotel, fragment, false)
            }

            3 -> {
                val adapter = owner as SpecialNoteItemAdapter
                // A null notification or a null URL both become an empty string, and the early
                // return below skips launching anything.
                val notification = extra as V1Notification?
                val url = notification?.getUrl() ?: ""
                if (url.isEmpty()) return
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The adapter's context is used to start the viewer because this branch has no
                // fragment.
                adapter.context.startActivity(intent)
            }

            4 -> {
                // From here on extra holds the screen and owner holds the data, the reverse of
                // kinds 0 to 3.
                val fragment = extra as HotelSCardBenefitsFragment
                val promotion = owner as V1Promotion
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                hotelContentViewModel.facility = null
                hotelContentViewModel.announcement = null
                hotelContentViewModel.promotion = promotion
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    HotelSCardBenefitsFragmentDirections.actionNavigationHotelScardBenefitsToNavigationHotelInfoContent()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            5 -> {
                val fragment = extra as MobileKeyInfoFragment
                val reservation = owner as V1Reservation
                val main = fragment.activity as? MainActivity
                // Back navigation is turned off while activation runs, but only when the host is a
                // MainActivity; with any other host this step is skipped.
                main?.setBackDisabled(true)
                fragment.binding.loadingLayout.visibility = View.VISIBLE
                fragment.binding.contentLayout.visibility = View.GONE
                // The button is made inactive and not clickable so repeated taps cannot start a
                // second activation.
                fragment.binding.activateButton.isActivated = false
                fragment.binding.activateButton.isClickable = false
                // Logs the start of activation with the reservation's hotel id, which may be null
                // when the reservation has no info.
                fragment.stateController.hotelNotifier.trackEvent(
                    "MobileKey",
                    "Activation",
                    "Started",
                    reservation.getInfo()?.getHotelId(),
                    EnumSet.of(AnalyticsParam.Property)
                )

                val callback = ActivateMobileKeyCallback(fragment, reservation)
                // The enabled flag is saved to the stored key data before setup moves on, so the
                // next setup step sees mobile keys as turned on.
                val mobileKeyData = MobileKeyUtils.loadMobileKeyData()
                mobileKeyData.enabled = true
                MobileKeyUtils.saveMobileKeyData(mobileKeyData)
                // The callback holds the fragment and reservation so the setup steps can report
                // back to this screen.
                MobileKeyUtils.progressSetupState(fragment.stateController, callback, null)
            }

            12 -> {
                val fragment = extra as ReservationTimelineFragment
                val promotion = owner as V1Promotion
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                hotelContentViewModel.facility = null
                hotelContentViewModel.announcement = null
                hotelContentViewModel.promotion = promotion
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    ReservationTimelineFragmentDirections.actionReservationTimelineFragmentToHotelInfoContentFragment2()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            13 -> {
                val fragment = extra as ReservationTimelineFragment
                val roomStatus = owner as V1RoomStatus?
                val mobileKeyInfoViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(MobileKeyInfoViewModel::class.java)
                val mobileKey =
                    if (roomStatus === V1RoomStatus.CHECKEDIN) fragment.reservationId else null
                mobileKeyInfoViewModel.mobileKey = mobileKey
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    ReservationTimelineFragmentDirections.actionReservationTimelineFragmentToMobileKeyFragment3()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            14 -> {
                val fragment = owner as ReservationTimelineFragment
                // Same as kind 0 but launched from the timeline screen, with owner as the fragment
                // and extra as the link.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, extra as Uri?))
            }

            15 -> {
                val fragment = extra as ReservationTimelineFragment
                // Facility may be null here, and it is stored as given while promotion and
                // announcement are cleared.
                val facility = owner as V1Facility?
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                hotelContentViewModel.facility = facility
                hotelContentViewModel.promotion = null
                hotelContentViewModel.announcement = null
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    ReservationTimelineFragmentDirections.actionReservationTimelineFragmentToHotelInfoContentFragment2()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            8 -> {
                val fragment = extra as PaymentCardsNoCards
                val cardInfo = owner as V1CardInfo
                val editCreditCardViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(EditCreditCardViewModel::class.java)
                // The chosen card is placed in the shared view model for the edit screen to load.
                editCreditCardViewModel.cardInfo = cardInfo
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    PaymentCardsNoCardsDirections.actionPaymentCardsNoCardsToEditCreditCard()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            10 -> {
                val fragment = extra as SCardFragment
                val premiumInfoDetailsView = owner as ConstraintLayout
                // Taps made while an animation is still running are ignored, so the panel never
                // runs two height animations at once.
                if (!fragment.animator.isRunning) {
                    val view = fragment.binding.expandArrow
                    if (fragment.expanded) {
                        // When expanded, it animates from the measured content height down to 0.
                        // With contentHeight 400 it runs from 400 to 0 and the arrow points down.
                        fragment.animator = ValueAnimator.ofInt(fragment.contentHeight, 0)
                        view.setImageResource(R.drawable.arrow_down)
                    } else {
                        fragment.animator = ValueAnimator.ofInt(0, fragment.contentHeight)
                        view.setImageResource(R.drawable.arrow_up)
                    }
                    // The flag is flipped before the animation starts, so it already describes the
                    // state the panel is moving to.
                    val expanded = fragment.expanded
                    fragment.expanded = !expanded
                    fragment.animator.duration = 300.toLong()
                    // A new animator is created on each accepted tap, so each animator gets
                    // exactly one height listener for the panel view.
                    fragment.animator.addUpdateListener(
                        HeightAnimationListener(
                            premiumInfoDetailsView,
                            0
                        )
                    )
                    // Each animation lasts 300 ms, as set above.
                    fragment.animator.start()
                }
            }

            11 -> {
                val fragment = extra as SCardFragment
                // An announcement is the item shown here, so facility and promotion are cleared.
                val announcement = owner as V1Announcement
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                hotelContentViewModel.facility = null
                hotelContentViewModel.promotion = null
                hotelContentViewModel.announcement = announcement
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = SCardFragmentDirections.actionNavigationScardToNavigationHotelInfoContent()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            6 -> {
                val fragment = extra as PaymentMethodFragment
                val cardInfo = owner as V1CardInfo
                val editCreditCardViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(EditCreditCardViewModel::class.java)
                // Same edit flow as kind 8, but launched from the payment method screen.
                editCreditCardViewModel.cardInfo = cardInfo
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = PaymentMethodFragmentDirections.actionPaymentMethodToEditCreditCard()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            7 -> {
                val creditCardView = extra as CreditCardView
                val fragment = owner as PaymentMethodFragment
                // Tapping a disabled card does nothing at all.
                if (creditCardView.cardState != CardState.DISABLED) {
                    // Every other card that is not disabled is reset to unselected, so at most one
                    // card stays selected. Disabled cards keep their state.
                    for (card in fragment.cardViews) {
                        if (card.cardState != CardState.DISABLED) {
                            card.cardState = CardState.UNSELECTED
                        }
                    }
                    // The selection is replaced by a one-element list with the tapped card's id. A
                    // null cardInfo or cardId throws NullPointerException here, before any card is
                    // marked selected.
                    fragment.selectedCards = listOf(creditCardView.cardInfo?.cardId!!)
                    creditCardView.cardState = CardState.SELECTED
                    // The price view is turned on once a card is chosen.
                    fragment.binding.priceView.active = true
                }
            }

            else -> {
                // In this branch extra must be the StateController and owner the
                // CheckInOptionsFragment.
                val stateController = extra as StateController
                val fragment = owner as CheckInOptionsFragment
                // Passes the controller's message manager, the fragment's context and the
                // CustomerRegister message type to x.
                E_2.x(stateController.messageManager, fragment.requireContext(), CustomerServiceMessageType.CustomerRegister)
            }
        }
    }
}
