/*
 * Turns a list of room availability records into RecyclerView rows. onCreateViewHolder inflates
 * the row layout, resolves every required child view into a binding and wraps it in the inner view
 * holder. onBindViewHolder reads the membership rate category from the state controller and the
 * customer's points, then chooses one of three display states from the room's tri-state
 * availability. Only bookable rows get the item as the view tag and the shared click listener.
 * Rows are recycled, so every state sets the price and no-availability container visibilities
 * again and the listener is set or cleared on each bind.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import androidx.core.content.res.ResourcesCompat as j_2
import androidx.viewbinding.ViewBindings as ViewFinder
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.connectivity.HotelUtils
import app.observers.ClickHandler
import app.repository.AvailabilityParameters
import app.repository.HotelAvailabilityData
import app.repository.StateController
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.databinding.HotelRoomItemBinding as ContentLayoutBinding
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import corners.CornerType

/**
 * rooms and customerInfo are read on each bind, so replacing them affects only rows bound after
 * the change.
 */
class HotelRoomAdapter(
    var rooms: List<HotelAvailabilityData>,
    var customerInfo: V1CustomerInfoResp?,
    val stateController: StateController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var callback: ((HotelAvailabilityData) -> Unit)? = null

    /**
     * Holds the binding of the most recently created row; each view holder keeps its own binding
     * as well.
     */
    lateinit var binding: ContentLayoutBinding

    val logTag = "HotelRoomAdapter"

    // Click listener shared by all bookable rows; the row's item is set as the view tag
    val onItemClickListener = ClickHandler(4, this)

    override fun getItemCount(): Int {
        return rooms.size
    }

    /**
     * The lookups are nested so the binding is built only when every child exists; the first null
     * lookup skips the rest and falls through to the throw.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(2131558502, parent, false)
        val layout = view as ConstraintLayout
        // Id of the view currently looked up, reported if it is missing
        var missingId = 2131362564
        val aboutPrice = ViewFinder.findChildViewById<View>(view, 2131362564) as TextView?
        if (aboutPrice != null) {
            missingId = 2131362565
            val container = ViewFinder.findChildViewById<View>(view, 2131362565) as ConstraintLayout?
            if (container != null) {
                missingId = 2131362566
                val image = ViewFinder.findChildViewById<View>(view, 2131362566) as DownloadableImageView?
                if (image != null) {
                    missingId = 2131362567
                    // This view is only checked for presence; it is not passed to the binding.
                    if ((ViewFinder.findChildViewById<View>(view, 2131362567) as ConstraintLayout?) != null) {
                        missingId = 2131362568
                        val noAvailability = ViewFinder.findChildViewById<View>(view, 2131362568) as ConstraintLayout?
                        if (noAvailability != null) {
                            missingId = 2131362569
                            val price = ViewFinder.findChildViewById<View>(view, 2131362569) as TextView?
                            if (price != null) {
                                missingId = 2131362570
                                val title = ViewFinder.findChildViewById<View>(view, 2131362570) as TextView?
                                if (title != null) {
                                    missingId = 2131362571
                                    val whiteBackground = ViewFinder.findChildViewById<View>(view, 2131362571) as ConstraintLayout?
                                    if (whiteBackground != null) {
                                        missingId = 2131362572
                                        val priceItem = ViewFinder.findChildViewById<View>(view, 2131362572) as ConstraintLayout?
                                        if (priceItem != null) {
                                            missingId = 2131362883
                                            val noAvailabilityText = ViewFinder.findChildViewById<View>(view, 2131362883) as TextView?
                                            if (noAvailabilityText != null) {
                                                // The root ConstraintLayout fills the first two
                                                // constructor slots.
                                                binding = ContentLayoutBinding(
                                                    layout, layout, aboutPrice, container, image, noAvailability,
                                                    price, title, whiteBackground, priceItem, noAvailabilityText
                                                )
                                                return HotelRoomViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Rows are reused across positions, so every view property that a branch may change is
     * assigned again here rather than assumed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as HotelRoomViewHolder
        val params = stateController.reservationManager.membershipSource.value
        // With no membership parameters published, the category falls back to UNDEFINED.
        val category: V1RateCategory = params?.category ?: V1RateCategory.UNDEFINED
        // Points are scaled by 100 to match lowestPrice, which is divided by 100 for display: 50.0
        // points becomes 5000.0, which is compared against a lowestPrice of 6000 below.
        val points = (customerInfo?.availablePoints ?: 0.0) * 100.0
        val data = rooms[position]
        // Starts loading the next row's image ahead of scrolling; the last position has no next
        // row and skips this.
        if (position + 1 < rooms.size) {
            rooms[position + 1].imageUrl?.let { HotelUtils.prefetchImage(it) }
        }
        val item = h.downloadableImage
        // The image styling is applied on every bind because a recycled holder may have been set
        // up for another row.
        item.placeHolderBackground = j_2.getDrawable(item.resources, 2131230882, null)
        item.cornerRadius = HotelUtils.dpToPx(3)
        item.cornerType = CornerType.TOP
        item.imageUrl = data.imageUrl

        // Puts each comma-separated part of the label on its own line, e.g. "Double, Sea view"
        // becomes two lines; a null label leaves the title empty.
        var roomLabel = data.roomLabel?.replace(", ", "\n")
        h.title.text = roomLabel

        h.aboutPrice.visibility = View.GONE
        // Availability stays tri-state: true counts only when a lowest price exists, so true with
        // no price is treated as false and shows the no-availability row.
        var available = data.available
        if (available == true) {
            available = data.lowestPrice != null
        }

        val binding = h.binding
        val priceItem = h.priceItem
        val noAvailabilityItem = h.noAvailabilityItem

        // Null availability shows a fixed message in the price slot and makes the row not
        // clickable.
        if (available == null) {
            priceItem.visibility = View.VISIBLE
            noAvailabilityItem.visibility = View.INVISIBLE
            h.aboutPrice.visibility = View.GONE
            val message1 = SokosHotelsApplication.instance.getResources().getString(2132017850)
            h.price.text = message1
            h.aboutPrice.text = ""
            binding.root.setOnClickListener(null)
        } else if (available == true) {
            priceItem.visibility = View.VISIBLE
            noAvailabilityItem.visibility = View.INVISIBLE
            h.aboutPrice.visibility = View.GONE

            // When suppressRate is null, the price text is left empty in this branch.
            h.price.text = ""
            // A true suppressRate shows a fixed text instead of any price; false shows the
            // computed price.
            if (data.suppressRate != null) {
                if (data.suppressRate == true) {
                    val prefix = SokosHotelsApplication.instance.getResources().getString(2132017353)
                    h.price.text = prefix
                } else {
                    val value = data.lowestPrice
                    if (value != null) {
                        // The price is kept as a whole Long for the points comparison, and amount
                        // is that value divided by 100.0, e.g. 12950 becomes 129.5.
                        val long = value.toLong()
                        val estimate = data.priceCurrencyEstimate
                        if (estimate != null) {
                            // A currency estimate, when present, is written into aboutPrice and
                            // made visible.
                            HotelUtils.showCurrencyEstimate(estimate, h.aboutPrice, 0, 14)
                            h.aboutPrice.visibility = View.VISIBLE
                        }
                        val amount = long / 100.0
                        val cur = data.currency
                        val prefixPrice = SokosHotelsApplication.instance.getResources().getString(2132017851) + " "
                        HotelUtils.setPriceTextWithDefaults(
                            amount, h.price, cur, prefixPrice,
                            null, 24
                        )

                        // Set when any rate plan's category is the same as the membership
                        // category.
                        var needAward = false
                        for (entry in data.ratePlans.entries) {
                            if (entry.value.rateCategory === category) {
                                needAward = true
                            }
                        }
                        // Award-night handling: if the scaled points fall short of the price, the
                        // row swaps to the no-availability container, which shows the price
                        // together with a label; otherwise only a label is added under the normal
                        // price.
                        if (needAward && HotelUtils.isAwardNightRate(category)) {
                            h.aboutPrice.visibility = View.VISIBLE
                            if (points < long) {
                                val awardLabel = SokosHotelsApplication.instance.getResources().getString(2132017354)
                                h.aboutPrice.text = awardLabel
                                h.aboutPrice.visibility = View.VISIBLE
                                priceItem.visibility = View.INVISIBLE
                                noAvailabilityItem.visibility = View.VISIBLE
                                val cur2 = data.currency
                                val priceLabel = SokosHotelsApplication.instance.getResources().getString(2132017851) + " "
                                HotelUtils.setPriceTextWithDefaults(
                                    amount, h.noAvailabilityText,
                                    cur2, priceLabel, null, 24
                                )
                            } else {
                                val awardLabel = SokosHotelsApplication.instance.getResources().getString(2132017355)
                                h.aboutPrice.text = awardLabel
                                h.aboutPrice.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // The tag lets the shared click listener find the item for the clicked row.
            binding.root.setTag(data)
            binding.root.setOnClickListener(this.onItemClickListener)
        } else if (available == false) {
            priceItem.visibility = View.INVISIBLE
            noAvailabilityItem.visibility = View.VISIBLE
            h.aboutPrice.visibility = View.GONE
            val noAvailLabel = SokosHotelsApplication.instance.getResources().getString(2132017849)
            h.noAvailabilityText.text = noAvailLabel
            binding.root.setOnClickListener(null)
        }

        // The image and containers are redrawn and remeasured after their content and visibilities
        // changed.
        item.invalidate()
        item.requestLayout()
        val whiteBackground = h.hotelRoomItemWhiteBackground
        whiteBackground.invalidate()
        whiteBackground.requestLayout()
        val container = h.hotelRoomItemContainer
        container.invalidate()
        container.requestLayout()
        val roomItem = h.hotelRoomItem
        roomItem.invalidate()
        roomItem.requestLayout()
    }

    /**
     * Copies the binding's views into fields once, so each bind reads them directly from the
     * holder.
     */
    inner class HotelRoomViewHolder(mView: ContentLayoutBinding) : RecyclerView.ViewHolder(mView.root) {
        val binding: ContentLayoutBinding = mView
        val hotelRoomItem: ConstraintLayout
        val hotelRoomItemContainer: ConstraintLayout
        val hotelRoomItemWhiteBackground: ConstraintLayout
        val downloadableImage: DownloadableImageView
        val title: TextView
        val price: TextView
        val aboutPrice: TextView
        val noAvailabilityText: TextView
        val priceItem: ConstraintLayout
        val noAvailabilityItem: ConstraintLayout

        init {
            hotelRoomItem = mView.hotelRoomItem
            hotelRoomItemContainer = mView.hotelRoomItemContainer
            hotelRoomItemWhiteBackground = mView.hotelRoomItemWhiteBackground
            downloadableImage = mView.hotelRoomItemDownloadableImage
            title = mView.hotelRoomItemTitle
            price = mView.hotelRoomItemPrice
            aboutPrice = mView.hotelRoomItemAboutPrice
            noAvailabilityText = mView.noAvailabilityText
            priceItem = mView.hotelRoomPriceItem
            noAvailabilityItem = mView.hotelRoomItemNoAvailability
        }
    }
}
