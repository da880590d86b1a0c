/*
 * Typed holder for every view of a reservation card: header, details, action button, app review
 * prompt and mobile key area. It has no factory of its own. Most parameters share the TextView,
 * ImageView or ConstraintLayout types, so only the argument order keeps each view in its named
 * property.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout/reservation_item.xml (a card of today's reservations), built by HotelReservationItemAdapter. */
class ReservationItemBinding(
    private val rootView: ConstraintLayout,
    val reservationItemLayout: ConstraintLayout,
    val reservationItemActionButton: Button,
    val reservationItemActionButtonContainer: ConstraintLayout,
    val reservationItemAppReviewButtonNoButton: Button,
    val reservationItemAppReviewContainer: ConstraintLayout,
    val reservationItemAppReviewDismissIcon: ImageView,
    val reservationItemAppReviewQuestion: TextView,
    val reservationItemAppReviewYesButton: Button,
    val reservationItemHeaderCheckInText: TextView,
    val reservationItemHeaderDescription: TextView,
    val reservationItemHeaderContainer: ConstraintLayout,
    val reservationItemHeaderReservationNumberTitle: TextView,
    val reservationItemHeaderInfoIcon: ImageView,
    val reservationItemHeaderReservationNumberBreadText: TextView,
    val reservationItemHeaderTitle: TextView,
    val reservationItemInfoContainer: ConstraintLayout,
    val reservationItemDetailsContainer: ConstraintLayout,
    val reservationItemDetailsHotelName: TextView,
    val reservationItemDetailsDates: TextView,
    val reservationItemDetailsRoomNumber: TextView,
    val reservationItemStatusIcon: ImageView,
    val reservationItemMobileKeyInfoContainer: ConstraintLayout,
    val reservationItemMobileKeyContainer: ConstraintLayout,
    val reservationItemMobileKeyIcon: ImageView,
    val reservationItemMobileKeyInfoIcon: ImageView,
    val reservationItemMobileKeyText: TextView,
    val reservationItemSettingsLink: TextView,
) : ViewBinding {
    // Returns the constructor's root. This is a separate parameter from reservationItemLayout, so
    // the two need not be the same view.
    override fun getRoot(): ConstraintLayout = rootView
}
