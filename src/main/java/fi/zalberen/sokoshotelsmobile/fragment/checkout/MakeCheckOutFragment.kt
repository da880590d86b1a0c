/*
 * Sends check-out for one reservation as soon as the view exists, then opens the reservation
 * timeline whatever the outcome. The hotel and reservation IDs come from the activity-scoped
 * CheckOutViewModel. Before the call, the screen disables back and drops the cached reservation.
 * The in-flight call is parked on that model, so a recreated view reuses it. On success an
 * analytics event is sent and the mobile key status picks the timeline enter state. On failure a
 * failure event is sent and the timeline opens in the error state.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkout

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import navigation.NavigationHelper
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.repository.AnalyticsParam
import app.repository.StateController
import fi.zalberen.sokoshotels.interaction.model.V1CheckOutReq
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData
import java.util.EnumSet
import network.toCompletionLiveData
import viewbinding.FragmentMakeCheckoutBinding

class MakeCheckOutFragment : BaseAnimationFragment() {
    private val logTag = MakeCheckOutFragment::class.java.simpleName
    /**
     * Both IDs are overwritten from CheckOutViewModel in onViewCreated before anything reads them.
     */
    private var reservationId: String by getSavableDelegateWithDefault()
    private var hotelId: String by getSavableDelegateWithDefault()
    override val viewName: String = "MakeCheckOut"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMakeCheckoutBinding.inflate(inflater, container, false).run { root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateController = ViewModelProvider(requireActivity()).get(StateController::class.java)
        // The screen before this one must fill hotelId and reservationId on the activity-scoped
        // CheckOutViewModel, because nothing here sets them.
        hotelId = ViewModelProvider(requireActivity()).get(CheckOutViewModel::class.java).hotelId
        reservationId = ViewModelProvider(requireActivity()).get(CheckOutViewModel::class.java).reservationId

        (activity as? MainActivity)?.setBackDisabled(true)

        // Drops the cached entry before check-out is sent, so a later cache lookup for this
        // reservation does not return the copy held from before check-out.
        stateController.reservationRepository.reservation.cache.remove(reservationId)
        // Invoke check-out
        val repository = stateController.reservationRepository.receiptAddressRepository
        val request = V1CheckOutReq()
        request.language(repository.language)
        request.reservationId(reservationId)
        request.departureTime(null)
        request.wantReceipt(true)
        // Observed with viewLifecycleOwner. The pending request is kept on the activity-scoped
        // model, so a view recreated meanwhile gets its result instead of sending another. A null
        // throwable means success.
        val model = ViewModelProvider(requireActivity()).get(CheckOutViewModel::class.java)
        (model.checkOutCall ?: repository.interactionApi!!.checkOut(request)
            .toCompletionLiveData("check-out").also { model.checkOutCall = it })
            .observe(viewLifecycleOwner) { e: Throwable? ->
                model.checkOutCall = null
                // Both branches navigate to the same timeline destination; only the analytics
                // event and the enter state differ.
                if (e == null) {
                    Log.i(logTag, "Check-out ok")
                    // Only this success event passes params with Label; the failure event below
                    // leaves params at its default.
                    stateController.hotelNotifier.sendAnalyticsEvent(
                        category = "Action",
                        action = "CheckOut",
                        label = reservationId,
                        screenName = "sh_hotel",
                        productName = hotelId,
                        params = EnumSet.of(AnalyticsParam.Label),
                    )
                    val activationStatus = MobileKeyUtils.getMobileKeyActivationStatus(reservationId)

                    // ACTIVE gives FROM_CHECKOUT_WITH_MOBILEKEY; every other status value falls to
                    // FROM_CHECKOUT_WITHOUT_MOBILEKEY.
                    val stateEnum = when (activationStatus) {
                        MobileKeyData.MobileKeyActivationStatus.ACTIVE -> TimelineEnterState.FROM_CHECKOUT_WITH_MOBILEKEY
                        else -> TimelineEnterState.FROM_CHECKOUT_WITHOUT_MOBILEKEY
                    }
                    HotelUtils.openReservationTimeline(
                            NavigationHelper.findNavController(this),
                            requireHostActivity(),
                            hotelId = hotelId,
                            reservationId = reservationId,
                            enterState = stateEnum,
                            directions = MakeCheckOutFragmentDirections.actionMakeCheckoutToTimelineFragment(),
                        )
                } else {
                    // String templates print a null message as "null", so a throwable without a
                    // message yields a label such as "Failed - R1, Message: null".
                    Log.w(logTag, "Error in checkout $e")
                    stateController.hotelNotifier.sendAnalyticsEvent(
                        category = "Action",
                        action = "CheckOut",
                        label = "Failed - $reservationId, Message: ${e.message}",
                        screenName = "sh_hotel",
                        productName = hotelId,
                    )
                    // Check-out errors end on the timeline with CHECKOUT_ERROR rather than staying
                    // on this screen, which has back disabled.
                    HotelUtils.openReservationTimeline(
                            NavigationHelper.findNavController(this),
                            requireHostActivity(),
                            hotelId = hotelId,
                            reservationId = reservationId,
                            enterState = TimelineEnterState.CHECKOUT_ERROR,
                            directions = MakeCheckOutFragmentDirections.actionMakeCheckoutToTimelineFragment(),
                        )
                }
            }
    }
}
