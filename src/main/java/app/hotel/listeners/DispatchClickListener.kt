package app.hotel.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.connectivity.HotelUtils
import app.repository.HotelInfoItem
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelInfoFragmentDirections
import navigation.NavigationHelper
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.interaction.model.V1RoomStatus
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragmentDirections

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
     * This constructor takes the fragment first and the kind last, but stores the fragment as
     * owner, matching the kind 0 to 2 branches that cast owner to HotelInfoFragment.
     */
    constructor(fragment: HotelInfoFragment, extra: Any?, kind: Int) : this(kind, extra, fragment)

    override fun onClick(view: View?) {
        // Each branch casts extra and owner to its own types, and which of the two holds the
        // fragment differs between kinds. A listener built with the wrong pair for its kind throws
        // ClassCastException on the first click, not at construction.
        when (kind) {
            0 -> {
                val fragment = owner as HotelInfoFragment
                // The cast allows a null Uri, so the intent may carry no data.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, extra as Uri?))
            }

            1 -> {
                val fragment = owner as HotelInfoFragment
                val item = extra as HotelInfoItem
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                hotelContentViewModel.facility = item.facilityInfo
                hotelContentViewModel.contentKey = fragment.hotelId
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections = HotelInfoFragmentDirections.actionHotelInfoFragmentToNavigationHotelInfoContent()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            2 -> {
                val fragment = owner as HotelInfoFragment
                val hotel = extra as V1Hotel
                AnalyticsTracker.logEvent("HotelMap")
                HotelUtils.openHotelInMaps(hotel, fragment, false)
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
                // The mobile key is passed only when the room status is CHECKEDIN. Any other
                // status, or null, stores null and replaces a key left from an earlier click.
                val mobileKey =
                    if (roomStatus === V1RoomStatus.CHECKEDIN) fragment.mobileKey else null
                mobileKeyInfoViewModel.mobileKey = mobileKey
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    ReservationTimelineFragmentDirections.actionReservationTimelineFragmentToMobileKeyFragment3()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

            14 -> {
                val fragment = owner as ReservationTimelineFragment
                fragment.startActivity(Intent(Intent.ACTION_VIEW, extra as Uri?))
            }

            15 -> {
                val fragment = extra as ReservationTimelineFragment
                val facility = owner as V1Facility?
                val hotelContentViewModel =
                    ViewModelProvider(fragment.requireActivity()).get(HotelContentViewModel::class.java)
                // The facility may be null. Promotion and announcement are cleared, so only the
                // facility value remains set.
                hotelContentViewModel.facility = facility
                hotelContentViewModel.promotion = null
                hotelContentViewModel.announcement = null
                val navController = NavigationHelper.findNavController(fragment)
                val navDirections =
                    ReservationTimelineFragmentDirections.actionReservationTimelineFragmentToHotelInfoContentFragment2()
                HotelUtils.navigateWithDirections(navController, navDirections)
            }

        }
    }
}
