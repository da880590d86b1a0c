/*
 * Renders the S-Card benefits screen from each emitted MergedData value. A HotelDetails value
 * fills the title with the hotel name. A HotelPromotions value hides the loading layout and
 * rebuilds the promotion list in sorted order. It then shows either the list or the empty layout
 * and records a screen view. Other variants and null payloads leave the screen unchanged. The
 * observer writes straight into the fragment's binding and calls requireContext, so it must only
 * receive values while the fragment is attached and its view exists.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat as ContextDrawables
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits.HotelSCardBenefitsFragment.MergedData
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardNewsItem
import app.hotel.listeners.DispatchClickListener

class HotelSCardBenefitsObserver(val fragment: HotelSCardBenefitsFragment) : Observer<MergedData> {

    override fun onChanged(value: MergedData) {
        when (val data = value) {
            is MergedData.HotelDetails -> data.hotelDetails?.let { hotelDetails ->
                fragment.binding.hotelNameText.text =
                    fragment.getString(R.string.hotel_scard_benefits_title, hotelDetails.hotel?.name)
            }

            is MergedData.HotelPromotions -> data.promotions?.let { promotions ->
                fragment.binding.apply {
                    loadingLayout.visibility = View.GONE
                    // Clearing first makes each new promotions emission replace the list instead
                    // of appending a second copy of it.
                    promotionsContainer.removeAllViews()
                    var promotionCount = 0

                    // Promotions are ordered by sortOrder, and ties are broken by title: two items
                    // with sortOrder 1 titled "B" and "A" are shown as "A" then "B".
                    promotions.sortedWith(
                        compareBy<V1Promotion>({ it.sortOrder }, { it.title }),
                    ).forEach { promotion ->
                        val context: Context = fragment.requireContext()
                        val newsItem = SCardNewsItem(context)
                        // A null or empty summary hides the text row instead of leaving an empty
                        // line under the title.
                        if (promotion.summary.isNullOrEmpty()) {
                            newsItem.scardNewsItemText.visibility = View.GONE
                        } else {
                            newsItem.scardNewsItemText.visibility = View.VISIBLE
                            newsItem.scardNewsItemText.text = promotion.summary
                        }

                        newsItem.scardNewsItemTitle.text = promotion.title
                        newsItem.scardNewsItemImage.placeHolderBackground =
                            ContextDrawables.getDrawable(fragment.requireContext(), R.drawable.empty_image)
                        newsItem.scardNewsItemImage.imageUrl = promotion.imageUrl

                        // Each of these five views gets its own DispatchClickListener built with
                        // this promotion, so a tap on any part of the card is handled with the
                        // same promotion.
                        listOf(
                            newsItem.scardNewsItemContainer,
                            newsItem.scardNewsItemImage,
                            newsItem.scardNewsItemTitle,
                            newsItem.scardNewsItemText,
                            newsItem.scardNewsItemButton,
                        ).forEach { it.setOnClickListener(DispatchClickListener(4, fragment, promotion)) }

                        promotionsContainer.addView(newsItem)
                        // After the loop the count equals the number of promotions, so an empty
                        // list leaves it at 0.
                        promotionCount++
                    }

                    // The two layouts are always set opposite to each other, so exactly one of the
                    // empty message and the list is visible.
                    noPromotionsLayout.visibility = if (promotionCount != 0) View.GONE else View.VISIBLE
                    promotionsLayout.visibility = if (promotionCount != 0) View.VISIBLE else View.GONE

                    // The screen name depends on the result: for hotelId 12 it is "SCardBenefits -
                    // 12", or "SCardBenefits - 12 - NoResults" when no promotions were added.
                    if (promotionCount > 0) {
                        fragment.stateController.hotelNotifier.trackScreen(
                            "SCardBenefits - ${fragment.hotelId}",
                        )
                    } else {
                        fragment.stateController.hotelNotifier.trackScreen(
                            "SCardBenefits - ${fragment.hotelId} - NoResults",
                        )
                    }
                }
            }

            else -> Unit
        }
    }
}
