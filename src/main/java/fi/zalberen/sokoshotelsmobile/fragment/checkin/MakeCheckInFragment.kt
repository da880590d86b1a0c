/*
 * Sends the check-in request for the chosen reservation and moves to the reservation timeline when
 * it completes. onViewCreated reads the ids, arrival time and receipt-address flag from the
 * activity-scoped CheckInViewModel, removes the cached reservation and builds a V1CheckInReq. Back
 * navigation is disabled while the request is pending and enabled again on both outcomes. The
 * outcome is written to the activity-scoped ReservationTimelineViewModel as FROM_CHECKIN or
 * CHECKIN_ERROR before navigating, and an analytics event is tracked on each path.
 */
package fi.zalberen.sokoshotelsmobile.fragment.checkin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.main.DialogType
import app.main.EmptyAction
import fi.zalberen.sokoshotels.interaction.model.V1CheckInReq
import fi.zalberen.sokoshotels.interaction.model.V1CheckInResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState
import navigation.NavigationHelper
import java.util.EnumSet
import androidx.navigation.ActionOnlyNavDirections as NavAction
import android.preference.PreferenceManager
import network.toCompletionLiveData
import app.prefs.PreferenceKeys
import app.repository.AdditionalInfo
import app.repository.AnalyticsParam
import app.repository.StateController
import retrofit2.Call
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * A simple [Fragment] subclass.
 */
class MakeCheckInFragment : BaseAnimationFragment() {
    override val viewName = "CheckIn"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_checkin_make_check_in, container, false)
        // The layout must contain progressLabel, or creation fails with a NullPointerException
        // that names the missing resource. The root is then cast to ConstraintLayout, which throws
        // if the layout root is another type.
        val progressLabel: TextView? = ViewFinder.findChildViewById(view, R.id.progressLabel)
        if (progressLabel == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progressLabel)
            )
        }
        return view as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stateController =
            ViewModelProvider(requireActivity()).get(StateController::class.java)
        val model: CheckInViewModel =
            ViewModelProvider(requireActivity()).get(CheckInViewModel::class.java)
        (activity as? MainActivity)?.setBackDisabled(true)
        // Both ids must already be on the CheckInViewModel before this screen opens. A missing id
        // throws and ends the screen before any request is built.
        val reservationId = model.reservationId ?: throw RuntimeException("no reservationId")
        val hotelId = model.hotelId ?: throw RuntimeException("no hotelId")
        // With no arrival time selected, an empty string is sent.
        val arrivalTime = model.arrivalTime.value ?: ""
        val useReceiptAddress = model.useReceiptAddress

        // Drop the locally stored reservation before sending the check-in request
        stateController.reservationRepository.reservation.cache.remove(reservationId)
        val interactionClient = stateController.reservationRepository.receiptAddressRepository
        val request = V1CheckInReq()
        request.reservationId(reservationId)
        request.arrivalTime(arrivalTime)
        request.useReceiptAddress(useReceiptAddress)
        // The !! throws if the client has no API. A new Call is built on every onViewCreated, but
        // it is used only when no pending request is stored on the model.
        val checkInCall: Call<V1CheckInResp> = interactionClient.interactionApi!!.checkIn(request)
        // Emits null on success and the Throwable on failure. The pending request is kept on the
        // activity-scoped model, so a view recreated meanwhile observes it instead of sending another.
        val call: LiveData<Throwable?> = model.checkInCall ?: checkInCall.toCompletionLiveData("check-in").also { model.checkInCall = it }

        // Tied to the view lifecycle; a result that arrives while the view is recreated is kept and
        // delivered to the new view.
        call.observe(viewLifecycleOwner) { data ->
            model.checkInCall = null
            if (data == null) {
                // A null result means success. This local model shadows the CheckInViewModel. The
                // timeline gets the ids and FROM_CHECKIN before navigation, so it can read them
                // when it opens.
                val model = ViewModelProvider(
                    requireActivity()
                ).get(ReservationTimelineViewModel::class.java)
                model.hotelId = hotelId
                model.reservationId = reservationId
                model.enterState = TimelineEnterState.FROM_CHECKIN
                Log.i(logTag, "Check-in succeeded")
                (activity as? MainActivity)?.setBackDisabled(false)
                val context = stateController.getApplication<android.app.Application>()
                val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                // The signature type stored under this reservation's key is read into the
                // analytics info first and removed below. Reversing the order would send the empty
                // default instead.
                val key = PreferenceKeys.keyFor(
                    "signatureTypeStoreKey",
                    reservationId
                )
                val additionalInfo = AdditionalInfo(
                    prefs?.getString(key, "")!!, arrivalTime
                )
                stateController.hotelNotifier.trackEvent(
                    "Action", actionString, reservationId, "sh_hotel",
                    null, hotelId, additionalInfo, EnumSet.of(AnalyticsParam.Label)
                )
                val preferences =
                    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                val editor = preferences?.edit()
                editor?.remove(
                    PreferenceKeys.keyFor(
                        "signatureTypeStoreKey",
                        reservationId
                    )
                )
                editor?.apply()
                // Navigation comes last, after the preferences edit has been applied.
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(
                        this
                    ), NavAction(R.id.action_checkInFragment_to_nav_timeline)
                )
            } else {
                Log.i(logTag, "Check-in failed " + data)
                // The failure event puts the reservation id and the Throwable's message into one
                // text argument and sends empty AdditionalInfo with no analytics params.
                stateController.hotelNotifier.trackEvent(
                    "Action", actionString, "Failed - $reservationId, Message: ${data.message}", "sh_hotel",
                    null, hotelId, AdditionalInfo(null, null), null
                )
                // The timeline tells of the failed check-in and lets the user go back again.
                ViewModelProvider(requireActivity()).get(ReservationTimelineViewModel::class.java).enterState = TimelineEnterState.CHECKIN_ERROR
                (activity as? MainActivity)?.setBackDisabled(false)
                // The error state is set before navigating. The failure alert is raised after
                // navigation, with EmptyAction as its callback.
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(
                        this
                    ), NavAction(R.id.action_checkInFragment_to_nav_timeline)
                )
                (activity as? MainActivity)?.showAlertWithCallback(
                    DialogType.CHECK_IN_FAILED,
                    EmptyAction
                )
            }
        }
    }

    /**
     * actionString is the action name for both the success and failure analytics events.
     */
    companion object {
        private const val logTag = "MakeCheckInFragment"
        private const val actionString = "CheckIn"
    }
}
