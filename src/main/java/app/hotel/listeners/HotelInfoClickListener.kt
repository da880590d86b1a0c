/*
 * Handles taps on the hotel info screen, with the action code fixed when the listener is made.
 * BACK_ACTION navigates up, ROOM_DESC_ACTION toggles and animates the description, and
 * SHOW_ROOMS_ACTION and every other value store the hotel id and then navigate. The two navigating
 * branches differ only in the action id given to HotelUtils.navigateWithDirections.
 */
package app.hotel.listeners

import androidx.lifecycle.ViewModelProvider as l_2
import navigation.NavigationHelper
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.callback.AnimationUpdateDispatcher
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoViewModel
import androidx.navigation.ActionOnlyNavDirections as a_2

class HotelInfoClickListener(private val fragment: HotelInfoFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            BACK_ACTION -> NavigationHelper.findNavController(fragment).navigateUp()
            ROOM_DESC_ACTION -> {
                // The flag is flipped before the animator is built, so the new state picks the
                // direction: expanding runs 0 to 1, collapsing 1 to 0.
                fragment.descriptionExpanded = !fragment.descriptionExpanded
                val valueAnimator: ValueAnimator = if (fragment.descriptionExpanded) {
                    ValueAnimator.ofFloat(0f, 1f)
                } else {
                    ValueAnimator.ofFloat(1f, 0f)
                }
                valueAnimator.duration = 300
                // Each frame's value, eased over 300 ms, goes to an AnimationUpdateDispatcher
                // built with 1 and this fragment.
                valueAnimator.addUpdateListener(
                    AnimationUpdateDispatcher(
                        1,
                        fragment
                    )
                )
                valueAnimator.interpolator = AccelerateDecelerateInterpolator()
                valueAnimator.start()
            }
            SHOW_ROOMS_ACTION -> {
                // The view model comes from the activity, so the hotel id written here outlives
                // this fragment and is shared with the activity's other fragments; it is set
                // before navigating.
                val hotelInfoViewModel = l_2(fragment.requireActivity()).get(HotelInfoViewModel::class.java)
                hotelInfoViewModel.hotelId = fragment.hotelId
                // navigation action id
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(fragment),
                    a_2(2131361912)
                )
            }
            else -> {
                // Any action outside the three constants lands here and repeats the same steps
                // with another action id.
                val hotelInfoViewModel2 = l_2(fragment.requireActivity()).get(HotelInfoViewModel::class.java)
                hotelInfoViewModel2.hotelId = fragment.hotelId
                // navigation action id
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(fragment),
                    a_2(2131361914)
                )
            }
        }
    }

    companion object {
        const val BACK_ACTION = 0
        const val ROOM_DESC_ACTION = 1
        const val SHOW_ROOMS_ACTION = 2
    }
}
