/*
 * Builds and drives the reservation summary step: onCreateView binds the required views by hand,
 * onViewCreated wires navigation, the accept switch, the price button and scroll gestures, and
 * onResume calls defineData. defineData observes hotel details, a merged room, guest and customer
 * source, the total price and the membership offer, and rebuilds one block of rows per room on
 * each merged emission. Rooms after the first get guest-name inputs. Name edits are stored in
 * reservationManager and rechecked by updatePriceActive, which enables the price button only when
 * the accept switch is on and every such room has both names. isRussia comes from the hotel
 * details and chooses the price button's destination.
 */
package fi.zalberen.sokoshotelsmobile.fragment.summary

import app.observers.ClickHandler
import androidx.viewbinding.ViewBindings as ViewFinder
import app.ui.DragTouchListener
import app.hotel.ui2.CheckedChangeListener
import navigation.NavigationHelper
import summarybinding.ReservationSummaryBinding
import android.os.Bundle
import android.text.InputType
import android.text.Layout
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.navigation.ActionOnlyNavDirections
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2 as DateFormatting
import app.connectivity.HotelUtils
import app.connectivity.MergeUtils
import app.connectivity.TextUtils2
import fi.zalberen.sokoshotels.interaction.model.V1BabyBedType
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.databinding.GuestNameInputBinding
import app.main.DialogType
import app.repository.DataWrapper
import app.repository.RoomRateData
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import util.CountryCodes
import app.hotel.ui2.DetailRowMode
import app.hotel.ui2.GuestNameView as GuestNameInputView
import app.hotel.ui2.GuestNameListener
import app.hotel.ui2.ProgressStep
import app.hotel.ui2.SummaryListItemView
import java.util.Locale

/**
 * Holds state shared by the lifecycle callbacks. binding and countryCode are set before defineData
 * runs, because onViewCreated precedes onResume.
 */
class ReservationSummaryFragment : BaseAnimationFragment() {
    /**
     * Assigned only in onCreateView once all ten required views are found, so any access before
     * that throws.
     */
    lateinit var binding: ReservationSummaryBinding
    val logTag = "ReservationSummary"
    val screenName = "ReservationSummary"
    override val viewName: String get() = screenName
    /**
     * Stays false until the hotel-details observer in defineData reports an address country of RU.
     * It is read both by the price-button click and when the room list is built.
     */
    var isRussia = false
    /**
     * Filled in onViewCreated from roomSelection, or empty when that has no value. defineData uses
     * it as the key for hotel details, packages and rate plans.
     */
    var countryCode: String = ""

    /**
     * Inflates the layout and looks up each required child in a fixed order. Every lookup must be
     * non-null before the binding is built; the first missing one ends the nesting and is reported
     * by name in the exception below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558629, container, false)
        // missingId is updated before each lookup, so when a lookup fails it already names the
        // view that was not found.
        var missingId = 2131363248
        val linkText = ViewFinder.findChildViewById(view, 2131363248) as TextView?
        if (linkText != null) {
            missingId = 2131363249
            if (ViewFinder.findChildViewById(view, 2131363249) as LinearLayout? != null) {
                // The root is cast without a check, so a layout whose root is not a
                // ConstraintLayout fails with a ClassCastException rather than the missing-view
                // message.
                val root = view as ConstraintLayout
                missingId = 2131363251
                val hotelNameText = ViewFinder.findChildViewById(view, 2131363251) as TextView?
                if (hotelNameText != null) {
                    missingId = 2131363252
                    val reservationSummaryItems = ViewFinder.findChildViewById(view, 2131363252) as LinearLayout?
                    if (reservationSummaryItems != null) {
                        missingId = 2131363253
                        val navigationBar = ViewFinder.findChildViewById(view, 2131363253) as NavigationBarView?
                        if (navigationBar != null) {
                            missingId = 2131363254
                            val priceView = ViewFinder.findChildViewById(view, 2131363254) as PriceView?
                            if (priceView != null) {
                                missingId = 2131363255
                                val noticeText = ViewFinder.findChildViewById(view, 2131363255) as TextView?
                                if (noticeText != null) {
                                    missingId = 2131363256
                                    val scrollView = ViewFinder.findChildViewById(view, 2131363256) as ScrollView?
                                    if (scrollView != null) {
                                        missingId = 2131363257
                                        val datesText = ViewFinder.findChildViewById(view, 2131363257) as TextView?
                                        if (datesText != null) {
                                            missingId = 2131363258
                                            val acceptSwitch = ViewFinder.findChildViewById(view, 2131363258) as SwitchCompat?
                                            if (acceptSwitch != null) {
                                                // Reached only when every lookup above succeeded.
                                                // The binding keeps references to all of them for
                                                // the rest of the fragment.
                                                binding = ReservationSummaryBinding(
                                                    root, linkText, hotelNameText, reservationSummaryItems,
                                                    navigationBar, priceView, noticeText, scrollView, datesText,
                                                    acceptSwitch
                                                )

                                                // Hides the support action bar while this screen is
                                                // shown. The cast throws if the host activity is not
                                                // an AppCompatActivity.
                                                val appBarView = (requireActivity() as AppCompatActivity).supportActionBar
                                                appBarView?.hide()

                                                return binding.root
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
        // Reached only when one of the nested lookups returned null; missingId still holds that
        // view's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * Index of the first room. That room gets the fully rounded header background and the
         * member's details instead of a guest-name input, and updatePriceActive skips it.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * defineData runs on every resume, so the observers it registers are set up again each time
     * the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel goes back one destination. Abort, further down, also resets the reservation
        // before navigating.
        binding.navigationBar.onCancelClicked = { NavigationHelper.findNavController(this).navigateUp() }
        binding.navigationBar.titleString = getString(R.string.reservation_summary_title)
        binding.navigationBar.titleView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL

        // The string from roomSelection becomes the key for all data lookups in defineData; null
        // becomes an empty string.
        countryCode = stateController.reservationManager.roomSelection.value ?: ""

        val reservationManager = stateController.reservationManager
        // The start date is read from the captured value and the end from a second read of the
        // same source. Both are nullable and are passed as is to formatDateRange.
        val dateRange = reservationManager.stayDatesSource.value
        binding.datesText.text = DateFormatting.formatDateRange(
            dateRange?.start,
            reservationManager.stayDatesSource.value?.endInclusive
        )

        // The navigation bar takes the tier colour of the brand found for countryCode.
        val brand = CountryCodes.lookup(countryCode).brandInfo
        val color = HotelUtils.getTierColor(brand)
        binding.navigationBar.setBackgroundColor(color)

        // The price button starts inactive and is enabled only through updatePriceActive.
        binding.priceView.active = false

        // Checked changes go to CheckedChangeListener with this fragment. updatePriceActive later
        // reads the switch's isChecked directly.
        binding.acceptSwitch.setOnCheckedChangeListener(CheckedChangeListener(1, this))

        // The button action depends on isRussia as known at click time. Russian hotels follow one
        // navigation action. All others first reset the payment state manager and set it to
        // MakeReservation, then follow a different action.
        binding.priceView.onButtonClicked = {
            if (isRussia) {
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(this),
                    ActionOnlyNavDirections(2131361969)
                )
            } else {
                val paymentManager = stateController.stateManager
                paymentManager.reset()
                // reset runs before the state is set, so MakeReservation is the last value written
                // before navigation.
                paymentManager.state.setValue(PaymentManager.State.MakeReservation)
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(this),
                    ActionOnlyNavDirections(2131361970)
                )
            }
        }

        // Tapping the inactive button scrolls to the first guest-name view with a blank first or
        // last name. If none is found, top stays 0 and the view scrolls to the bottom instead.
        binding.priceView.onButtonClickedWhileDisabled = {
            var found = false
            var top = 0

            for (view in HotelUtils.findViewsByTag(binding.reservationSummaryItems, "guestName").withIndex()) {
                // found is checked at the start of the next pass, so only the first incomplete
                // view's top is kept.
                if (found) {
                    break
                }

                val guestNameView = view.value as GuestNameInputView
                if (guestNameView.firstNameString.isNullOrEmpty() || guestNameView.lastNameString.isNullOrEmpty()) {
                    top = guestNameView.top
                    found = true
                }
            }

            if (top == 0) {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            } else {
                // The view's top is relative to the items container, so the container's own top is
                // added. For example, a container top of 400 and a view top of 250 scroll to y =
                // 650.
                binding.scrollView.scrollTo(0, binding.reservationSummaryItems.top + top)
            }
        }

        binding.priceView.setProgress(ProgressStep.SUMMARY)
        binding.navigationBar.abortButton.visibility = View.VISIBLE
        // Abort asks for confirmation first. The single callback passed to the alert resets the
        // reservation manager with false and then navigates away.
        binding.navigationBar.onAbortClicked = {
            (activity as? MainActivity)?.showAlert(DialogType.GENERAL_CONFIRM, listOf {
                stateController.reservationManager.reset(false)
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(this),
                    ActionOnlyNavDirections(2131361971)
                )
            })
        }

        // Taps on the link text are routed to ClickHandler with this fragment.
        binding.linkText.setOnClickListener(ClickHandler(26, this))

        // A confirmed single tap anywhere in the scroll view hides the keyboard. The detector is
        // handed to the scroll view's touch listener below.
        val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                with(HotelUtils) { this@ReservationSummaryFragment.hideKeyboard() }
                return true
            }
        })

        binding.scrollView.setOnTouchListener(DragTouchListener(2, gestureDetector))
    }

    /**
     * Registers four observers: hotel details, the merged room, guest and customer data that
     * rebuilds the item list, the total price, and the membership offer notice.
     */
    fun defineData() {
        // The hotel-details source is cast to a function of key and refresh flag and observed with
        // countryCode. Each result sets the hotel name and recomputes isRussia.
        @Suppress("UNCHECKED_CAST")
        observeWithSource(stateController.reservationManager.hotelDetailsSource as Function2<String, Boolean, LiveData<DataWrapper<V1HotelDetails>>>, countryCode) { details ->
            val hotelDetails = details.data
            val hotelName = hotelDetails?.hotel?.name ?: ""
            binding.hotelNameText.text = hotelName

            val countryCode = hotelDetails?.hotel?.address?.country ?: ""
            // The comparison ignores case, so "ru" and "RU" both set isRussia. Any other value, or
            // an empty one, clears it.
            isRussia = countryCode.uppercase(Locale.getDefault()) == "RU"
        }

        // Merges guest counts, room configurations and customer info into one triple. The first
        // list's size sets the number of rooms, the map gives each room index its selected room,
        // and the third item is the member's info.
        @Suppress("UNCHECKED_CAST")
        observeLiveData(MergeUtils.createLazyTripleMerge(
            stateController.reservationManager.roomGuestCounts,
            stateController.reservationManager.roomConfigurationsSource,
            stateController.packageManager.customerInfo as (Any?) -> Any?
        ) as (Boolean) -> LiveData<DataWrapper<Triple<List<String>?, Map<Int, app.repository.SelectedRoom>?, V1CustomerInfoResp?>>>, false) { merged ->
            val data = merged?.data
            // A missing guest-count list means zero rooms. In that case no room blocks are built
            // and only the credit card note can appear.
            val roomCount = data?.first?.size ?: 0
            val rooms = data?.second
            val membership = data?.third

            // The list is cleared before rebuilding so repeated emissions do not stack duplicate
            // rows.
            binding.reservationSummaryItems.removeAllViews()

            // Each room adds, in order: header, room price, packages, rate description, booking
            // details, price-includes row, cancellation terms, and then either a guest-name input
            // or the member's details.
            for (index in 0 until roomCount) {
                // Create header for room
                val separatorView = ListSeparatorView(requireContext()).apply {
                    // Room numbers shown to the user start at 1, so index 1 gets the header title
                    // followed by "2".
                    titleString = "${getString(R.string.reservation_summary_guests_header_title)} ${index + 1}"
                    iconImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.pax_icon, null)
                    )
                    // Only the first header uses the fully rounded background; later headers use
                    // the top-only shape.
                    background = if (index == INITIAL_INDEX) {
                        ResourcesCompat.getDrawable(resources, R.drawable.rectangle_list_item, null)
                    } else {
                        ResourcesCompat.getDrawable(resources, R.drawable.rectangle_list_item_top_only, null)
                    }
                    subtitleString = stateController.reservationManager.formatRoomGuestCounts(index)
                }
                binding.reservationSummaryItems.addView(separatorView)

                // Create room rate views
                val roomPriceDescription = SummaryListItemView(requireContext()).apply {
                    setMode(DetailRowMode.BOLD_TEXT)
                    titleString = getString(R.string.cancellation_terms_room_title)
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                val cancellationTerms = SummaryListItemView(requireContext()).apply {
                    setMode(DetailRowMode.BOLD_TEXT)
                    titleString = getString(R.string.cancellation_terms_title)
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                if (rooms != null) {
                    rooms[index]?.let { room ->
                        val roomPrice = SummaryListItemView(requireContext()).apply {
                            setMode(DetailRowMode.REGULAR_PRICE)
                            // A suppressed rate shows a fixed text in place of a price.
                            if (room.ratePlan.isSuppressRate == true) {
                                priceString = getString(R.string.map_only_hotels_price)
                            } else {
                                // Prices are in minor units and divided by 100, so 12950 becomes
                                // 129.50. A missing price counts as 0 and a missing currency as
                                // EUR.
                                HotelUtils.setPriceText(
                                    (room.rate.price ?: 0L).toDouble() / 100,
                                    price,
                                    room.rate.currency ?: V1Currency.EUR
                                )
                            }
                            descriptionString = room.room.description
                            layoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        binding.reservationSummaryItems.addView(roomPrice)

                        // Create items for room package(s)
                        room.packages.values.forEach {
                            val roomPackage = SummaryListItemView(requireContext()).apply {
                                setMode(DetailRowMode.REGULAR_PRICE_SMALL_TITLE)
                                titleString = getString(R.string.reservation_summary_addon)

                                // Package details are looked up by countryCode and package type. A
                                // missing package gives price 0, currency EUR and an empty title.
                                val selectedPackage = stateController.reservationManager.getPackage(countryCode, it.packageType).data
                                val priceValue = if (selectedPackage != null) {
                                    // The unit price is multiplied by the quantity, so 1500 × 2 =
                                    // 3000, which is shown as 30.00.
                                    selectedPackage.price * it.quantity
                                } else {
                                    0L
                                }
                                val packageCurrency = selectedPackage?.currency ?: V1Currency.EUR
                                HotelUtils.setPriceText(priceValue.toDouble() / 100, price, packageCurrency)

                                val packagePrice = selectedPackage?.title ?: ""

                                // Shows the package title, then the quantity and the pieces label,
                                // such as "<title>, 2 <pcs>".
                                descriptionString = "$packagePrice, ${it.quantity} ${getString(R.string.reservation_summary_pcs)}"

                                layoutParams =
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            binding.reservationSummaryItems.addView(roomPackage)
                        }

                        // Fill price includes and cancellation terms from the rates of the room's rate plan
                        @Suppress("UNCHECKED_CAST")
                        observeLiveData({ refresh: Boolean ->
                            stateController.reservationManager.getRatePlans(
                                Triple(countryCode, room.room.type ?: "", index), refresh
                            ) as LiveData<DataWrapper<Pair<List<RoomRateData>, Any?>>>
                        }, false) { rates ->
                            val roomRateData = rates?.data?.first?.find { room.ratePlan.type == it.rateType }

                            // Rate plans are requested per room with the key (countryCode, room
                            // type or "", room index). The rate whose rateType equals the selected
                            // plan's type supplies the texts, and the row is hidden when it has
                            // none.
                            roomPriceDescription.descriptionString = roomRateData?.priceIncludes ?: ""
                            roomPriceDescription.visibility =
                                if (roomRateData?.priceIncludes.isNullOrEmpty()) View.GONE else View.VISIBLE

                            // Cancellation terms are shown as bullets only when the matched rate
                            // has them. A missing match hides the row.
                            if (roomRateData?.cancellationTerms.isNullOrEmpty()) {
                                cancellationTerms.visibility = View.GONE
                            } else {
                                cancellationTerms.bulletedDescriptionString = roomRateData?.cancellationTerms ?: ""
                                cancellationTerms.visibility = View.VISIBLE
                            }
                        }

                        // An additional-description row is added only when the rate plan's
                        // description has a title.
                        room.ratePlan.description?.title?.let {
                            val rateDescription = SummaryListItemView(requireContext()).apply {
                                setMode(DetailRowMode.REGULAR_TEXT_SMALL_TITLE)
                                titleString = getString(R.string.reservation_summary_additional_description)
                                descriptionString = it
                                layoutParams =
                                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            binding.reservationSummaryItems.addView(rateDescription)
                        }
                    }
                }

                // Get room configuration description
                val bookings = stateController.reservationManager.packagesSource.value
                // Booking details read the current value of packagesSource once per emission,
                // without observing it, and take the configuration at this room's index.
                bookings?.let { configurations ->
                    val roomConfig = configurations[index]
                    val adultCount = (roomConfig.adults ?: 0L).toLong()
                    val childCount = roomConfig.children ?: 0L

                    var extraBed = 0L
                    var babyCrib = 0L
                    // COT entries count as baby cribs and NEXT2ADULT entries as extra beds. A
                    // later entry of the same type replaces the earlier quantity instead of adding
                    // to it.
                    roomConfig.babies?.let { babies ->
                        for (entry in babies.entries) {
                            when (entry.value.type) {
                                null -> Log.d(logTag, "No type available")
                                V1BabyBedType.COT -> babyCrib = entry.value?.quantity ?: 0L
                                V1BabyBedType.NEXT2ADULT -> extraBed = entry.value?.quantity ?: 0L
                                else -> {}
                            }
                        }
                    }

                    // Plurals are taken from the application's resources, with the count used both
                    // to pick the form and to fill it in.
                    val adultCountString = SokosHotelsApplication.instance.resources
                        .getQuantityString(R.plurals.adults, adultCount.toInt(), adultCount.toInt())

                    // Cribs and extra beds count as children in the total. For example, 1 child +
                    // 1 crib gives 2.
                    val totalChildCount = (babyCrib + extraBed + childCount).toInt()

                    // With no children only the adult text is shown; otherwise ", " and the
                    // children plural follow it.
                    val childCountString = if (totalChildCount == 0) {
                        ""
                    } else {
                        ", " + SokosHotelsApplication.instance.resources
                            .getQuantityString(R.plurals.children_summary, totalChildCount, totalChildCount)
                    }

                    var roomConfiguration = adultCountString + childCountString

                    // With exactly one child in total, only one of the three labels is non-empty,
                    // and it is shown without a count. For example, one crib gives "<adults>, <1
                    // child> (<crib>)".
                    if (totalChildCount == 1) {
                        val childString = if (childCount == 1L) getString(R.string.map_only_hotels_item_free) else ""
                        val extraBedString = if (extraBed == 1L) getString(R.string.map_only_hotels_item_extra_beds) else ""
                        val babyCribString = if (babyCrib == 1L) getString(R.string.map_only_hotels_item_baby_crib) else ""
                        roomConfiguration += " ($childString$extraBedString$babyCribString)"
                    } else if (totalChildCount > 1) {
                        val childString = if (childCount > 0L) "$childCount ${getString(R.string.map_only_hotels_item_free)}" else null
                        val extraBedString = if (extraBed > 0L) "$extraBed ${getString(R.string.map_only_hotels_item_extra_beds)}" else null
                        val babyCribString = if (babyCrib > 0L) "$babyCrib ${getString(R.string.map_only_hotels_item_baby_crib)}" else null

                        roomConfiguration += " (" +
                                listOfNotNull(childString, extraBedString, babyCribString).joinToString(", ") +
                                ")"
                    }

                    val bookingDetails = SummaryListItemView(requireContext()).apply {
                        setMode(DetailRowMode.REGULAR_TEXT_SMALL_TITLE)
                        titleString = getString(R.string.reservation_summary_booking_details_title)
                        descriptionString = roomConfiguration
                        layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    binding.reservationSummaryItems.addView(bookingDetails)
                }

                // The price includes row is shown only when it has a description
                if (roomPriceDescription.descriptionString.isNullOrEmpty()) {
                    roomPriceDescription.visibility = View.GONE
                }
                // These two rows always follow the booking details. The rate-plan observer sets
                // their text and visibility whenever its data arrives.
                binding.reservationSummaryItems.addView(roomPriceDescription)
                binding.reservationSummaryItems.addView(cancellationTerms)

                // Every room except the first gets a guest-name input. The first room instead
                // shows the member's details when customer info is present.
                if (index != INITIAL_INDEX) {
                    // Display guest names for rooms other than room 1
                    val guestNameView = GuestNameInputView(requireContext())
                    // The name view is inflated and bound by hand, using the same missingId
                    // tracking as onCreateView.
                    LayoutInflater.from(guestNameView.context).inflate(2131558491, guestNameView)
                    var missingId = 2131362426
                    if (ViewFinder.findChildViewById(guestNameView, 2131362426) as ConstraintLayout? != null) {
                        missingId = 2131362427
                        val firstNameField = ViewFinder.findChildViewById(guestNameView, 2131362427) as CustomTextInputView?
                        if (firstNameField != null) {
                            missingId = 2131362428
                            val lastNameField = ViewFinder.findChildViewById(guestNameView, 2131362428) as CustomTextInputView?
                            if (lastNameField != null) {
                                missingId = 2131362429
                                val titleText = ViewFinder.findChildViewById(guestNameView, 2131362429) as TextView?
                                if (titleText != null) {
                                    guestNameView.binding = GuestNameInputBinding(firstNameField, lastNameField, titleText)
                                    guestNameView.titleView = titleText
                                    guestNameView.firstNameInput = guestNameView.binding.guestNameInputFirstName
                                    guestNameView.lastNameInput = guestNameView.binding.guestNameInputLastName

                                    // Styled attributes are read with a null attribute set. They
                                    // must be recycled after use. The placeholders read here are
                                    // replaced a few lines below by the fragment's own strings.
                                    val attributes = guestNameView.context.obtainStyledAttributes(
                                        null, R.styleable.GuestNameInputView, 0, 0
                                    )
                                    guestNameView.titleString = attributes.getString(0)
                                    guestNameView.firstNameInput.placeholderString = attributes.getString(1) ?: ""
                                    guestNameView.firstNameInput.textField.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
                                    guestNameView.firstNameInput.focusTextFieldWhenClickedAnywhere = true
                                    // Index 0 marks first-name changes and index 1 marks last-name
                                    // changes in GuestNameListener.
                                    guestNameView.firstNameInput.onTextChanged = GuestNameListener(guestNameView, 0)
                                    guestNameView.lastNameInput.placeholderString = attributes.getString(2) ?: ""
                                    guestNameView.lastNameInput.textField.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
                                    guestNameView.lastNameInput.focusTextFieldWhenClickedAnywhere = true
                                    guestNameView.lastNameInput.onTextChanged = GuestNameListener(guestNameView, 1)
                                    attributes.recycle()

                                    // The "guestName" tag is how the disabled-button handler finds
                                    // these views to scroll to them.
                                    guestNameView.tag = "guestName"
                                    guestNameView.layoutParams = LinearLayout.LayoutParams(-1, -2)
                                    guestNameView.titleString = "${getString(R.string.reservation_summary_guest_title)} ${index + 1}"
                                    val firstNamePlaceholder = getString(R.string.reservation_summary_first_name)
                                    val lastNamePlaceholder = getString(R.string.reservation_summary_last_name)
                                    guestNameView.firstNameInput.placeholderString = firstNamePlaceholder
                                    guestNameView.lastNameInput.placeholderString = lastNamePlaceholder

                                    // Load guest names if data was available
                                    stateController.reservationManager.roomMap[index]?.let { (firstName, lastName) ->
                                        guestNameView.firstNameString = firstName
                                        guestNameView.lastNameString = lastName
                                    }

                                    // Each change stores the pair under this room's index and
                                    // rechecks the button, using the roomCount from this emission.
                                    guestNameView.onGuestNameChanged = { firstName, lastName ->
                                        Log.i(logTag, "Guest name changed: index: $index firstName: $firstName, lastName: $lastName")
                                        stateController.reservationManager.setGuestName(index, Pair(firstName, lastName))
                                        updatePriceActive(roomCount)
                                    }
                                    binding.reservationSummaryItems.addView(guestNameView)
                                    // Skips the throw below; it is reached only when all four
                                    // views were found.
                                    continue
                                }
                            }
                        }
                    }
                    // Reached only when one of the name view's required children was not found.
                    throw NullPointerException(
                        "Missing required view with ID: " + guestNameView.resources.getResourceName(missingId)
                    )
                } else membership?.let {
                    // Reached only for the first room with non-null customer info. It shows name,
                    // address, phone and email separated by blank lines.
                    val membershipView = SummaryListItemView(requireContext()).apply {
                        setMode(DetailRowMode.BOLD_TEXT)
                        layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        titleString = getString(R.string.membership_guest_details_title)

                        var descriptionString = ""

                        // The full name is followed by a blank line, even when both name parts are
                        // missing.
                        descriptionString += "${it.firstName ?: ""} ${it.familyName ?: ""}\n\n"
                        var addressString = it.address?.let { address -> "$address\n" } ?: ""
                        it.zipCode?.let { zipCode -> addressString += "$zipCode " }
                        it.city?.let { city -> addressString += "$city\n" }
                        // The country code is turned into a display name when the lookup returns
                        // one; otherwise the raw value is shown.
                        it.country?.let { country ->
                            val countryNames = TextUtils2.listCountryNames(listOf(country))
                            addressString += if (countryNames.isNotEmpty()) countryNames.first() + "\n" else "$country\n"
                        }
                        // The address block and its blank line are added only when at least one
                        // address part exists.
                        if (addressString.isNotEmpty()) {
                            descriptionString += addressString + "\n"
                        }

                        // The first mobile number is preferred. The second is used only when the
                        // first is null.
                        descriptionString += it.mobileNumber ?: it.mobileNumber2 ?: ""
                        descriptionString += "\n\n"
                        // Zero-width spaces are inserted into the email. A null result becomes an
                        // empty string.
                        descriptionString += TextUtils2.insertZeroWidthSpaces(it.email) ?: ""

                        descriptionStringWithAdjustedLineSpacing = descriptionString

                        description.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
                    }
                    binding.reservationSummaryItems.addView(membershipView)

                    // Store the member's name as the guest name of the room
                    stateController.reservationManager.setGuestName(index, Pair(it.firstName ?: "", it.familyName ?: ""))
                }
            }

            // Added once after all rooms, and only if isRussia was already true when this emission
            // was handled.
            if (isRussia) {
                val creditCardNote = SummaryListItemView(requireContext()).apply {
                    setMode(DetailRowMode.BOLD_TEXT)
                    titleString = getString(R.string.credit_card_detail_title)
                    descriptionString = getString(R.string.credit_card_detail_description)
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                binding.reservationSummaryItems.addView(creditCardNote)
            }
        }

        // The first value of the pair is shown as a whole number with the second value. A null
        // total leaves the price view unchanged.
        observeData(stateController.reservationManager.totalPrice) { price ->
            if (price != null) {
                binding.priceView.displayPrice(price.first.toLong(), price.second)
            }
        }

        // Notice priority is promotion code, then corporate code, then award-night category. A
        // null offer leaves the notice as it was.
        observeData(stateController.reservationManager.membershipSource) { offer ->
            if (offer != null) {
                val text: String? = if (!offer.promotionCode.isNullOrEmpty()) {
                    getString(2132017303) + ": " + offer.promotionCode
                } else if (!offer.corporateCode.isNullOrEmpty()) {
                    getString(2132017730) + ": " + offer.corporateCode
                } else if (HotelUtils.isAwardNightRate(offer.category)) {
                    getString(2132017785)
                } else {
                    null
                }

                // The notice is hidden first so that an earlier notice does not stay visible when
                // the new offer produces no text.
                binding.noticeText.visibility = View.GONE
                if (!text.isNullOrEmpty()) {
                    binding.noticeText.text = text
                    binding.noticeText.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Checks the stored names of rooms 1 to roomCount − 1; room 0 is skipped because its name
     * comes from the member data. For example, roomCount 3 checks rooms 1 and 2. With roomCount 0
     * or 1 the loop is empty and only the switch decides.
     */
    fun updatePriceActive(roomCount: Int) {
        var allGuestNamesSet = true

        for (index in 1 until roomCount) {
            val roomData = stateController.reservationManager.roomMap[index]
            if (roomData == null || roomData.first.isNullOrEmpty() || roomData.second.isNullOrEmpty()) {
                allGuestNamesSet = false
                break
            }
        }

        // The button is active only when the accept switch is on and every checked room has a
        // non-empty first and last name.
        binding.priceView.active = binding.acceptSwitch.isChecked && allGuestNamesSet
    }
}
