/*
 * Handles taps on the notices and buttons of ReservationTimelineFragment; kind picks one of six
 * actions, and any value above 4 acts as check-out. Most actions first write hotel or reservation
 * ids into an activity-scoped view model or the shared state manager, and only then navigate, so
 * the next screen finds its input ready. Kind 1 instead animates the notice closed in place. kind
 * 0 navigates without preparing anything.
 */
package app.timeline.listeners

import androidx.navigation.fragment.NavHostFragment as NavigationHelper

import android.animation.ValueAnimator
import android.util.Log
import android.view.View

import app.connectivity.HotelUtils

import app.listener.HeightAnimationListener

import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckOutViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.reservationInfo.ReservationInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.model.PaymentManager

import androidx.navigation.ActionOnlyNavDirections as NavAction

import androidx.lifecycle.ViewModelProvider

class TimelineNoticeClickListener(val fragment: ReservationTimelineFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v:View?) {
        val f = fragment
        when(kind){
            0 -> {
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361981))
            }
            1 -> {
                Log.i(f.logTag, "dismiss timeline notice")
                // Collapse the notice to zero height unless it is already animating.
                if (!f.animator.isRunning) {
                    val root = f.binding.containerThree
                    // Animates from the current height, so the collapse starts wherever the notice
                    // is. The animator is stored on the fragment so a later tap sees isRunning and
                    // does not start a second one.
                    f.animator = ValueAnimator.ofInt(root.height, 0)
                    f.animator.duration = 300
                    // Each animated value goes to HeightAnimationListener, which works on root.
                    f.animator.addUpdateListener(HeightAnimationListener(root, 1))
                    f.animator.start()
                }
            }
            2 -> {
                // Activity scope gives the hotel-info screen the same instance, so hotelId must be
                // set before navigating.
                val viewModel = ViewModelProvider(f.requireActivity()).get(HotelInfoViewModel::class.java)
                viewModel.hotelId = f.hotelId
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361975))
            }
            3 -> {
                // Same pattern as above: reservation info needs both ids in place before the
                // navigation below.
                val viewModel = ViewModelProvider(f.requireActivity()).get(ReservationInfoViewModel::class.java)
                viewModel.hotelId = f.hotelId
                viewModel.reservationId = f.reservationId
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361980))
            }
            4 -> {
                Log.e(f.logTag, "Opening Check-in")
                // Resets the shared state manager, then sets the CheckIn state and this
                // reservation's id, all before navigating to check-in.
                f.stateController.stateManager.also {
                    it.reset()
                    it.state.setValue(PaymentManager.State.CheckIn)
                    it.reservationId.setValue(f.reservationId)
                }
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361972))
            }
            else -> {
                Log.e(f.logTag, "Opening Check-out")
                // Reset, state CheckOut, the reservation id and the payment option PAY_INVOICE (the only one
                // check-out sets).
                f.stateController.stateManager.startCheckOut(f.reservationId)
                // Check-out also needs both ids in its activity-scoped view model, set before
                // navigating.
                val viewModel = ViewModelProvider(f.requireActivity()).get(CheckOutViewModel::class.java)
                viewModel.also {
                    it.hotelId = f.hotelId
                    it.reservationId = f.reservationId
                }
                val controller = NavigationHelper.findNavController(f)
                HotelUtils.navigateWithDirections(controller, NavAction(2131361973))
            }
        }
    }
}
