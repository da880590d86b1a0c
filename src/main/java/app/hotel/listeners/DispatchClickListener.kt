package app.hotel.listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.connectivity.HotelUtils
import app.listener.HeightAnimationListener
import navigation.NavigationHelper
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCardsDirections
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragmentDirections

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [extra] and [owner] carry the values that action works on.
 */
class DispatchClickListener(
    val kind: Int,
    val extra: Any?,
    val owner: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch casts extra and owner to its own types, and which of the two holds the
        // fragment differs between kinds. A listener built with the wrong pair for its kind throws
        // ClassCastException on the first click, not at construction.
        when (kind) {
            8 -> {
                val fragment = extra as PaymentCardsNoCards
                val cardInfo = owner as V1CardInfo
                val editCreditCardViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(EditCreditCardViewModel::class.java)
                editCreditCardViewModel.cardInfo = cardInfo
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    PaymentCardsNoCardsDirections.actionPaymentCardsNoCardsToEditCreditCard()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            10 -> {
                val fragment = extra as SCardFragment
                val premiumInfoDetailsView = owner as ConstraintLayout
                // Clicks during a running animation are ignored. Otherwise a new animator would
                // replace the running one and the arrow and expanded flag could fall out of step
                // with the height.
                if (!fragment.animator.isRunning) {
                    val view = fragment.binding.expandArrow
                    if (fragment.expanded) {
                        // The height animates between contentHeight and 0, for example 240 down to
                        // 0 when collapsing, and 0 up to 240 when expanding.
                        fragment.animator = ValueAnimator.ofInt(fragment.contentHeight, 0)
                        view.setImageResource(R.drawable.arrow_down)
                    } else {
                        fragment.animator = ValueAnimator.ofInt(0, fragment.contentHeight)
                        view.setImageResource(R.drawable.arrow_up)
                    }
                    val expanded = fragment.expanded
                    // The flag flips at the start of the animation, not at its end.
                    fragment.expanded = !expanded
                    // The duration is in milliseconds.
                    fragment.animator.duration = 300.toLong()
                    // A new animator is created on each toggle, so only one update listener is
                    // ever attached to it.
                    fragment.animator.addUpdateListener(
                        HeightAnimationListener(
                            premiumInfoDetailsView,
                            0
                        )
                    )
                    fragment.animator.start()
                }
            }

            11 -> {
                val fragment = extra as SCardFragment
                val announcement = owner as V1Announcement
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                // Facility and promotion are cleared so that a value left over from an earlier
                // click on the activity-scoped view model does not remain set next to the
                // announcement.
                hotelContentViewModel.facility = null
                hotelContentViewModel.promotion = null
                hotelContentViewModel.announcement = announcement
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = SCardFragmentDirections.actionNavigationScardToNavigationHotelInfoContent()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

        }
    }
}
