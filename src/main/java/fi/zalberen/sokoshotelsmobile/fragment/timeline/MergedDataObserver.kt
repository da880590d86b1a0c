/*
 * Applies each merged-data item to the timeline fragment's views. It keeps the reservation and
 * device eligibility between calls, so the reservation is bound only once both are known. A short
 * name sets the navigation bar title. Details fill the title, banner, two buttons and notification
 * area. Promotions rebuild the bottom bar with one card per dated promotion. Family name items
 * change nothing here.
 */
package fi.zalberen.sokoshotelsmobile.fragment.timeline

import android.util.Log
import android.view.View
import app.hotel.listeners.DispatchClickListener
import app.repository.ReservationData
import app.timeline.listeners.HotelDetailsClickListener
import androidx.core.content.ContextCompat
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardNewsItem
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment.MergedData

/**
 * Observe changes in any of the input data and update the UI.
 */
internal class MergedDataObserver(
    var reservation: ReservationData?,
    var deviceEligible: Boolean?,
    val fragment: ReservationTimelineFragment,
) : (MergedData) -> Unit {
    /**
     * Each kind of merged data updates only its own part of the view. The reservation is bound
     * once both it and deviceEligible are known, whichever arrives last.
     */
    override fun invoke(data: MergedData) {
        when (data) {
            is MergedData.Reservation -> {
                // The reservation is stored even while deviceEligible is still null, so the DeviceEligibility
                // branch can bind it later.
                reservation = data.reservationData
                reservation?.let {
                    deviceEligible?.let {
                        // For example, if eligibility true arrived first, the reservation binds
                        // here at once; otherwise the DeviceEligibility branch binds it later.
                        fragment.bindReservationData(reservation!!, deviceEligible!!)
                    }
                }
            }
            is MergedData.HotelShortName -> {
                fragment.binding.navigationBar.titleString = data.hotelShortName
            }
            is MergedData.HotelDetails -> {
                data.hotelDetails?.also {
                    // A hotel without a name shows an empty title.
                    fragment.binding.titleView.text = it.hotel?.name ?: ""

                    fragment.binding.imageBannerTwo.placeHolderBackground = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.hotel_demo)
                    fragment.binding.imageBannerTwo.imageUrl = it.imageURL
                    // Both listeners get the same details; only the last argument, 0 or 1, tells
                    // them apart.
                    fragment.binding.buttonTwo.setOnClickListener(HotelDetailsClickListener(it,fragment,0) )
                    fragment.binding.buttonThree.setOnClickListener(HotelDetailsClickListener(it,fragment,1))
                    if (it.hotel?.notifications.isNullOrEmpty()) {
                        fragment.binding.containerSeven.visibility = View.GONE
                    } else {
                        fragment.binding.containerSeven.visibility = View.GONE
                        if (!it.hotel?.notifications.isNullOrEmpty()) {
                            fragment.binding.containerSeven.visibility = View.VISIBLE
                            // Several notifications pass false and exactly one passes true; a list
                            // of three calls setHotelNotification(it, false).
                            if (it.hotel?.notifications?.size!! > 1) {
                                fragment.setHotelNotification(it, false)
                            } else {
                                fragment.setHotelNotification(it, true)
                            }
                        }
                    }

                }
            }
            is MergedData.HotelPromotions -> {
                // Each non-null promotions list clears the bottom bar first, so the newest list
                // replaces earlier cards instead of adding to them.
                data.promotions?.also { promotions ->
                    //Do binding
                    fragment.binding.bottomBar.removeAllViews()
                    // The loading animation is hidden as soon as any non-null list arrives, even
                    // an empty one.
                    fragment.binding.animationView.setVisibility(View.GONE)
                    var promoCount = 0
                    // Orders by end date string, then by title, with nulls first. Two promotions
                    // ending on the same date fall back to title order.
                    promotions.sortedWith(
                        compareBy(
                            PromotionEndDateSelector,
                            PromotionTitleSelector
                        )
                    )?.forEach { promo ->

                        val start = promo.dateRange?.startDate ?: ""
                        val end = promo.dateRange?.endDate ?: ""
                        // Only promotions with a non-blank start and end date get a card. A
                        // missing date becomes an empty string and is logged instead.
                        if (!start.isBlank() && !end.isBlank()) {
                            val view = SCardNewsItem(fragment.requireContext())
                            view.scardNewsItemTitle.text = promo.title

                            if (promo.summary.isNullOrEmpty()) {
                                view.scardNewsItemText.visibility = View.GONE
                            } else {
                                view.scardNewsItemText.visibility = View.VISIBLE
                                view.scardNewsItemText.text = promo.summary
                            }

                             view.scardNewsItemImage.placeHolderBackground = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.promotion_placeholder)
                            view.scardNewsItemImage.imageUrl = promo.imageUrl
                            view.apply {
                                listOf(
                                    scardNewsItemContainer,
                                    scardNewsItemImage,
                                    scardNewsItemTitle,
                                    scardNewsItemText,
                                    scardNewsItemButton
                                ).forEach {
                                    // Every part of the card, not only the button, gets a listener
                                    // built from the same code and promotion.
                                    it.setOnClickListener(DispatchClickListener(12,fragment,promo))
                                }
                                fragment.binding.bottomBar.addView(this)

                            }
                            // Counts only the cards actually added to the bar.
                            promoCount++
                        } else {
                            Log.e(fragment.logTag, "Promotion: ${promo.id}: ${promo.title} missing validity date(s): [$start] and [$end]")

                        }


                    }
                    // For example, three promotions that all lack end dates leave the count at 0
                    // and the content area hidden.
                    fragment.binding.contentLayout.visibility =
                        if (promoCount > 0)
                            View.VISIBLE
                        else
                            View.GONE

                }
            }
            is MergedData.DeviceEligibility -> {
                // A null eligibility is stored as false, so deviceEligible is non-null after this
                // branch.
                deviceEligible = data.eligible ?: false
                reservation?.let {
                    // Without a reservation, the value is kept for the Reservation branch to use.
                    fragment.bindReservationData(it, deviceEligible as Boolean)
                }
            }
            is MergedData.FamilyName -> {
            }
        }
    }
}
