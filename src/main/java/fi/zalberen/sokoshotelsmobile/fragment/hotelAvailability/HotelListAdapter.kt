/*
 * Shows hotel availability entries as RecyclerView rows: a name, an address, a nested image list,
 * a nested room list, an optional notification banner and a euro-conversion note.
 * onCreateViewHolder inflates a row, checks that its child views exist and builds the binding.
 * onBindViewHolder reads the entry at the position and looks up extra hotel details by hotel id.
 * It then creates the row's nested image and room adapters or, on a recycled row, refreshes the
 * ones it already holds. Items, hotelDetailsById, customerInfo, showEuroPrices and the callbacks
 * are read at each bind, so a change to them shows only after the affected rows are bound again.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability

import app.observers.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder
import app.hotel.ui.DeferredActionRunnable
import app.hotel.ui.HotelListClickListener
import hotelbinding.HotelListItemBinding as HotelInfoBinding
import androidx.navigation.Navigation as ViewNavigation
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.repository.HotelAvailabilityData
import app.repository.AvailabilityData
import app.repository.StateController
import androidx.fragment.app.FragmentActivity
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.PreCachingLayoutManager
import androidx.navigation.NavController

/**
 * Each row's nested adapters are created once per view holder and then updated in place when the
 * holder is recycled for another entry.
 */
class HotelListAdapter(val stateController: StateController, val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val logTag = "HotelListAdapter"

    /**
     * Only one of the conditions that show the key container in the image list; a change reaches
     * rows only when they are bound again.
     */
    var showEuroPrices = false

    /**
     * Holds direct references to the binding's child views so each bind skips the lookups.
     */
    inner class HotelListViewHolder(val binding: HotelInfoBinding): RecyclerView.ViewHolder(binding.root) {
        val euroConversionContainer: ConstraintLayout = binding.hotelListItemEuroConversionInfoContainer
        val hotelNameView: TextView = binding.hotelListItemHotelName
        val hotelAddressView: TextView = binding.hotelListItemHotelAddress
        val hotelImagesView: RecyclerView = binding.hotelListItemHotelImages
        val hotelRoomsView: RecyclerView = binding.hotelListItemHotelRooms
        val specialNoteView: ConstraintLayout = binding.hotelListItemSpecialNoteView
        val specialNoteView2: TextView = binding.hotelListItemSpecialNote
        val specialNoteReadMore: TextView = binding.hotelListItemSpecialNoteReadMore
        val specialNoteReadMoreWrapper: LinearLayout = binding.hotelListItemSpecialNoteReadMoreWrapper
        val specialNotesRightArrow: ImageView = binding.hotelListItemSpecialNotesRightArrow
        /**
         * Stays null until the first bind of this holder works out the euro note, then keeps that
         * result for the next bind.
         */
        var hasVisibleRooms: Boolean? = null
    }

    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the most recently created row
     * rather than to any particular one.
     */
    lateinit var binding: HotelInfoBinding

    /**
     * One listener instance is shared by every row; the bound entry is stored in the row's root
     * tag right before it is attached.
     */
    val itemClickListener = ClickHandler(3, this)

    /**
     * These callbacks are handed to the nested adapters at every bind, so a replaced callback
     * reaches a row the next time it is bound.
     */
    var imageClickListener: ((String) -> Unit)? = null
    var roomClickListener: ((HotelAvailabilityData) -> Unit)? = null
    var context: Context? = null
    var navController : NavController? = null

    /**
     * Entries may be null; a null entry binds a row with empty texts, no images, no rooms and no
     * banner.
     */
    var items: List<AvailabilityData?> = listOf()
    var customerInfo: V1CustomerInfoResp? = null
    /**
     * Keyed by the entry's hotelId; an entry without a match gets no notification banner.
     */
    var hotelDetailsById: Map<String, V1HotelDetails>? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as HotelListViewHolder
        val imageState = items[position]
        // Null when either the entry or the map is null or the id has no details.
        val hotelDetails = imageState?.let { hotelDetailsById?.get(it.hotelId) }
        // Hide the banner first so a reused holder does not keep an earlier hotel's banner
        // when this hotel has no details or no notifications.
        holder.specialNoteView.visibility = View.GONE
        if (hotelDetails != null) {
            if (hotelDetails.hotel?.notifications?.isNotEmpty() == true) {
                holder.specialNoteView.visibility = View.VISIBLE
                // Two or more notifications show a generic summary text with an arrow, while
                // exactly one notification shows its own text and link.
                if (hotelDetails.hotel?.notifications?.size!! > 1) {
                    bindNotificationBanner(holder.specialNoteView2, holder.specialNoteReadMore,
                        holder.specialNoteReadMoreWrapper, holder.specialNoteView,
                        holder.specialNotesRightArrow, hotelDetails, false)
                } else {
                    bindNotificationBanner(holder.specialNoteView2, holder.specialNoteReadMore,
                        holder.specialNoteReadMoreWrapper, holder.specialNoteView,
                        holder.specialNotesRightArrow, hotelDetails, true)
                }
            }
        }

        // A missing flag counts as false, which makes the euro note check below hide the note.
        val noRatePlans = imageState?.hotelDetails?.hotelIsInRussia ?: false
        val hasError = imageState?.error != null

        val availabilityParameter = stateController.reservationManager.membershipSource.value
        // UNDEFINED is used when there is no current membership value; its string form is compared
        // against rate plan categories further down.
        val category = availabilityParameter?.category ?: V1RateCategory.UNDEFINED
        // This uses the result stored by this holder's previous bind; the room section below
        // recomputes and overwrites it for the current entry.
        if (holder.hasVisibleRooms == true) {
            holder.euroConversionContainer.visibility = View.VISIBLE
        } else {
            holder.euroConversionContainer.visibility = View.GONE
        }

        holder.binding.root.invalidate()
        holder.binding.root.requestLayout()

        holder.hotelNameView.text = imageState?.hotelDetails?.name
        // Splits the address over lines, so "Main Street 1, 00100 City" shows as two lines.
        holder.hotelAddressView.text = imageState?.hotelDetails?.address?.replace(", ", "\n")
        holder.hotelImagesView.run {
            // A fresh layout manager is set at every bind, while the adapter is kept and reused.
            layoutManager = PreCachingLayoutManager()
            this.setItemViewCacheSize(3)
            var adapter = this.adapter
            // All three must hold for the image adapter to show its key container.
            val showStockPrice = imageState?.isMobileCheckInCheckOutEnabled == true
                    && MobileKeyUtils.showStockPriceNotif == true
                && showEuroPrices
            (imageState?.images ?: emptyList()).let { images ->
                if (adapter == null) {
                    adapter = HotelImageItemAdapter(
                        HotelImageItemAdapter.Data().apply {
                            imageUrls = images
                            keyContainerVisible = showStockPrice
                        }
                    )
                    (adapter as HotelImageItemAdapter).listener = imageClickListener
                    (adapter as HotelImageItemAdapter).currentKey = imageState?.hotelId
                    this.adapter = adapter
                } else {
                    (adapter as? HotelImageItemAdapter?)?.apply {
                        listener = imageClickListener
                        currentKey = imageState?.hotelId
                        Log.i(this.logTag, "hotel images updated " + images.size)
                        val data = data
                        // Refreshes only on a real change; for example old images [a, b] and new
                        // [b, a] have the same size and containment, so nothing is redrawn.
                        if (data.keyContainerVisible != showStockPrice
                                || data.imageUrls.size != images.size
                                || !data.imageUrls.containsAll(images)) {
                            data.keyContainerVisible = showStockPrice
                            data.imageUrls = images
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        holder.hotelRoomsView.run {
            layoutManager = PreCachingLayoutManager()
            this.setItemViewCacheSize(3)
            var adapter = this.adapter
            // Only rooms with roomConfiguration 0 are shown; a null entry or null list gives an
            // empty room list.
            var availabilityData = imageState?.availabilityData?.filter {
                it.roomConfiguration == 0
            } ?: emptyList()
            if (adapter == null) {
                adapter = HotelRoomAdapter(availabilityData, customerInfo, stateController)
                (adapter as HotelRoomAdapter).callback = roomClickListener
                this.adapter = adapter
            } else {
                val roomAdapter = adapter as? HotelRoomAdapter?
                val data = mutableListOf<HotelAvailabilityData>()
                // On a reused adapter, each room whose available flag is non-null is set to false
                // if the entry carries an error and true otherwise, changing the shared room
                // objects.
                availabilityData.forEach {
                    it.available?.let { available ->
                        it.available = !hasError
                    }
                    data.add(it)
                }
                roomAdapter?.apply {
                    callback = roomClickListener
                    Log.i(this.logTag, "hotel rooms updated " + data.size)
                    rooms = data
                    // Replaces the adapter's customer info with this adapter's current value.
                    customerInfo = this@HotelListAdapter.customerInfo
                    notifyDataSetChanged()
                }
            }
            // The euro conversion info is hidden when there are no rooms or when any room
            // has a rate plan of the selected category (or the hotel needs no such check)
            availabilityData.run {
                // Starts true so an empty room list hides the note; for example, two rooms where
                // neither has a plan of the selected category end with false and show the note.
                var hideCurrency = true
                for (room in this) {
                    if (noRatePlans) {
                        val filteredRatePlans = room.ratePlans.filterValues { it.rateCategory?.value == category.toString() }
                        if (filteredRatePlans.isNotEmpty()) {
                            hideCurrency = true
                            break
                        } else {
                            hideCurrency = false
                        }
                    } else {
                        hideCurrency = true
                        break
                    }
                }
                holder.hasVisibleRooms = !hideCurrency
                if (hideCurrency) {
                    holder.euroConversionContainer.visibility = View.GONE
                } else {
                    holder.euroConversionContainer.visibility = View.VISIBLE
                }
            }

            invalidate()
            requestLayout()
        }
        // The entry is stored on the root view right before the shared click listener is attached.
        holder.binding.root.tag = imageState
        holder.binding.root.setOnClickListener(itemClickListener)

    }

    /**
     * Finds every required child by id and throws with the resource name of the first one missing,
     * so a layout mismatch fails at creation and not at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558499, parent, false)
        val root = view as ConstraintLayout
        // Reports the first required child view that is missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val euroConversionContainer = ViewFinder.findChildViewById(view, 2131362531) as ConstraintLayout?
            ?: missingView(2131362531)
        val hotelAddress = ViewFinder.findChildViewById(view, 2131362532) as TextView?
            ?: missingView(2131362532)
        val hotelImages = ViewFinder.findChildViewById(view, 2131362533) as RecyclerView?
            ?: missingView(2131362533)
        val hotelName = ViewFinder.findChildViewById(view, 2131362534) as TextView?
            ?: missingView(2131362534)
        // These views are only checked for presence and are not kept in the binding.
        ViewFinder.findChildViewById(view, 2131362535) as ConstraintLayout? ?: missingView(2131362535)
        val hotelRooms = ViewFinder.findChildViewById(view, 2131362536) as RecyclerView?
            ?: missingView(2131362536)
        ViewFinder.findChildViewById(view, 2131362537) as ImageView? ?: missingView(2131362537)
        ViewFinder.findChildViewById<View>(view, 2131362538) ?: missingView(2131362538)
        val specialNote = ViewFinder.findChildViewById(view, 2131362539) as TextView?
            ?: missingView(2131362539)
        val specialNoteReadMore = ViewFinder.findChildViewById(view, 2131362540) as TextView?
            ?: missingView(2131362540)
        val specialNoteReadMoreWrapper = ViewFinder.findChildViewById(view, 2131362541) as LinearLayout?
            ?: missingView(2131362541)
        val specialNoteView = ViewFinder.findChildViewById(view, 2131362542) as ConstraintLayout?
            ?: missingView(2131362542)
        val specialNotesRightArrow = ViewFinder.findChildViewById(view, 2131362543) as ImageView?
            ?: missingView(2131362543)
        ViewFinder.findChildViewById(view, 2131362621) as ImageView? ?: missingView(2131362621)
        ViewFinder.findChildViewById(view, 2131363556) as ImageView? ?: missingView(2131363556)
        // The root layout is passed twice, once as the binding root and once as the outer
        // container argument.
        binding = HotelInfoBinding(root, root, euroConversionContainer, hotelAddress, hotelImages, hotelName,
            hotelRooms, specialNote, specialNoteReadMore, specialNoteReadMoreWrapper, specialNoteView,
            specialNotesRightArrow)
        // Context and navController are taken from the parent on every create, so they always
        // reflect the latest call.
        context = parent.context
        navController = ViewNavigation.findNavController(parent)
        return HotelListViewHolder(binding)
    }

    /**
     * A true status means a single notification: its own text and link. A false status shows a
     * fixed summary text with a visible arrow and hides the link.
     */
    fun bindNotificationBanner(text: TextView, readMoreText: TextView, linkWrapperLayout: LinearLayout,
                                       specialNoteView: ConstraintLayout, rightArrowIcon: ImageView,
                                       hotelItem: V1HotelDetails, status: Boolean) {
        // The link row appears only for a single notification whose first linkText is non-empty;
        // otherwise it is hidden.
        if (hotelItem.hotel?.notifications?.firstOrNull()?.linkText?.isNotEmpty() == true && status) {
            readMoreText.text = hotelItem.hotel?.notifications?.firstOrNull()?.linkText
            linkWrapperLayout.visibility = View.VISIBLE
        } else {
            linkWrapperLayout.visibility = View.GONE
        }

        if (status) {
            text.text = hotelItem.hotel?.notifications?.firstOrNull()?.text
            // Posted so it runs after the text has been laid out, using the arguments given here.
            text.post(
                DeferredActionRunnable(
                    text,
                    specialNoteView,
                    rightArrowIcon,
                    0
                )
            )
        } else {
            // Falls back to the first notification's text when no context has been captured yet.
            text.text = context?.getString(R.string.special_notes_text)
                ?: hotelItem.hotel?.notifications?.firstOrNull()?.text
            specialNoteView.isClickable = true
            rightArrowIcon.visibility = View.VISIBLE
        }
        // Both the banner and the link text get a listener for this hotel, built with their
        // arguments in opposite order.
        specialNoteView.setOnClickListener(HotelListClickListener(this, hotelItem))
        readMoreText.setOnClickListener(HotelListClickListener(hotelItem, this))
    }


}
