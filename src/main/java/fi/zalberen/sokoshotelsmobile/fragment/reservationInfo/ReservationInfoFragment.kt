/*
 * Shows one hotel reservation. onCreateView inflates the screen and binds its required child
 * views, failing at once if any is missing. onViewCreated reads the hotel id, reservation id and
 * code from an activity-scoped ReservationInfoViewModel and shows the code. onResume then calls
 * defineData, which observes the hotel name and the reservation's rooms and rebuilds the room list
 * on each emission. The ids must be stored before defineData runs, which the fragment lifecycle
 * guarantees, and familyName is shared between the name observer and the reservation query;
 * adjustLayoutForWidth restacks the two action buttons once both are measured.
 */
package fi.zalberen.sokoshotelsmobile.fragment.reservationInfo

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import navigation.NavigationHelper
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import app.hotel.ui2.DetailRowMode
import app.hotel.ui2.SummaryListItemView
import app.repository.ReservationInfoData
import app.reservation.ReservationInfoClickListener
import app.ui2.FragmentBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1BabyBedType
import fi.zalberen.sokoshotelsmobile.component.ImageRecyclerView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as d

/**
 * Reports screenName through viewName and keeps the ids and family name that defineData's
 * observers read.
 */
class ReservationInfoFragment : BaseAnimationFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    lateinit var binding: FragmentBinding
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * asking for this class gets the same instance and its ids.
     */
    lateinit var viewModel: ReservationInfoViewModel
    /**
     * Stays empty unless the view model holds a hotel id; it is the source passed to
     * observeWithSource for the hotel name.
     */
    private var hotelId: String = ""
    /**
     * Overwritten in onViewCreated by the view model's reservation code when one exists; the
     * reservation query in defineData reads it.
     */
    var reservationId: String = ""
    /**
     * Written by the family-name observer just before the reservation query uses it as the last
     * name.
     */
    var familyName: String = ""
    val screenName = "ReservationInfo"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment returns the view and
        // the framework attaches it.
        val view = inflater.inflate(2131558624, container, false)
        // Every required child view is looked up in order; the first missing one is reported by its id.
        var missingId = 2131363186
        // Any failed lookup leaves the labelled block with null through return@lookup; success
        // yields the finished binding.
        val inflated = run lookup@{
            // Only checked for presence; this view is not passed to the binding.
            ViewFinder.findChildViewById<View>(view, 2131363186) as LinearLayout? ?: return@lookup null
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            missingId = 2131363188
            val hotelNameView = ViewFinder.findChildViewById<View>(view, 2131363188) as TextView? ?: return@lookup null
            missingId = 2131363189
            val roomsContainer = ViewFinder.findChildViewById<View>(view, 2131363189) as LinearLayout? ?: return@lookup null
            missingId = 2131363190
            val navigationBar = ViewFinder.findChildViewById<View>(view, 2131363190) as NavigationBarView? ?: return@lookup null
            missingId = 2131363191
            val ratePlanView = ViewFinder.findChildViewById<View>(view, 2131363191) as TextView? ?: return@lookup null
            missingId = 2131363192
            val priceView = ViewFinder.findChildViewById<View>(view, 2131363192) as TextView? ?: return@lookup null
            missingId = 2131363193
            val cancelButton = ViewFinder.findChildViewById<View>(view, 2131363193) as Button? ?: return@lookup null
            missingId = 2131363194
            val actionsLayout = ViewFinder.findChildViewById<View>(view, 2131363194) as ConstraintLayout? ?: return@lookup null
            missingId = 2131363195
            val subtitleView = ViewFinder.findChildViewById<View>(view, 2131363195) as TextView? ?: return@lookup null
            missingId = 2131363196
            val editButton = ViewFinder.findChildViewById<View>(view, 2131363196) as Button? ?: return@lookup null
            missingId = 2131363197
            // Like the other ImageView and the ScrollView below, it is required to exist but is
            // not kept in the binding.
            ViewFinder.findChildViewById<View>(view, 2131363197) as ImageView? ?: return@lookup null
            missingId = 2131363198
            val reservationCodeLabel = ViewFinder.findChildViewById<View>(view, 2131363198) as TextView? ?: return@lookup null
            missingId = 2131363199
            ViewFinder.findChildViewById<View>(view, 2131363199) as ImageView? ?: return@lookup null
            missingId = 2131363200
            val reservationCodeView = ViewFinder.findChildViewById<View>(view, 2131363200) as TextView? ?: return@lookup null
            missingId = 2131363201
            val copyButton = ViewFinder.findChildViewById<View>(view, 2131363201) as ConstraintLayout? ?: return@lookup null
            missingId = 2131363202
            ViewFinder.findChildViewById<View>(view, 2131363202) as ScrollView? ?: return@lookup null
            missingId = 2131363203
            val hotelTitleView = ViewFinder.findChildViewById<View>(view, 2131363203) as TextView? ?: return@lookup null
            // Arguments follow FragmentBinding's constructor order, with root first, so reordering
            // the lookups must keep this order intact.
            FragmentBinding(root, hotelNameView, roomsContainer, navigationBar, ratePlanView, priceView, cancelButton,
                    actionsLayout, subtitleView, editButton, reservationCodeLabel, reservationCodeView, copyButton,
                    hotelTitleView)
        }
        if (inflated == null) {
            // getResourceName turns the numeric id into its resource name for the error message.
            val resourceName = view.resources.getResourceName(missingId)
            // A layout lacking any required view therefore fails when the screen is created, not
            // later when the view is used.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = inflated
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; by then onViewCreated has already stored hotelId and
        // reservationId, which defineData reads.
        defineData()
        // Both buttons share one listener class, each given the fragment and its own index; the
        // copy button gets index 2 in onViewCreated.
        binding.cancelButton.setOnClickListener(ReservationInfoClickListener(this, 0))
        binding.editButton.setOnClickListener(ReservationInfoClickListener(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity).get(ReservationInfoViewModel::class.java)
        val modelHotelId = viewModel.hotelId
        // A null id leaves the field's current value untouched.
        if (modelHotelId != null) {
            hotelId = modelHotelId
        }
        val modelReservationId = viewModel.reservationId
        if (modelReservationId != null) {
            reservationId = modelReservationId
            // The reservation id is the code shown below and the one cancel deletes.
            viewModel.reservationCode = modelReservationId
        }
        // Read after the block above, so it is either the id just copied or a code the view model
        // already held.
        val reservationCode = viewModel.reservationCode
        if (reservationCode != null) {
            reservationId = reservationCode
            // Groups the code in threes, separated by narrow no-break spaces.
            val formattedCode = reservationCode.chunked(3).joinToString("\u202f")
            // For example, a code ABCDEFGH becomes ABC DEF GH; the label prefixes a string
            // resource and a space to the same grouped text.
            binding.reservationCodeLabel.text = getString(2132017776) + " " + formattedCode
            binding.reservationCodeView.text = formattedCode
            // The copy listener is attached only when there is a code to copy.
            binding.copyButton.setOnClickListener(ReservationInfoClickListener(this, 2))
        }
        // The navigation bar's cancel action navigates up through the fragment's NavController.
        binding.navigationBar.setCancel { NavigationHelper.findNavController(this).navigateUp() }
    }

    override val viewName: String get() = screenName

    fun defineData() {
        // The factory takes an id and a forced flag and maps the hotel details to the hotel name,
        // giving an empty string when data, hotel or name is missing.
        observeWithSource({ id: String, forced: Boolean ->
            Transformations.map<DataWrapper<V1HotelDetails>, String>(stateController.locationRepository.details(id, forced) as LiveData<DataWrapper<V1HotelDetails>>) { it.data?.hotel?.name ?: "" }
        }, hotelId) { name: String ->
            val textView = binding.hotelNameView
            textView.text = name
        }
        // A factory keyed by showOriginal: switchMap swaps to a new reservation query each time a
        // family name arrives, dropping the previous query's updates.
        val infos = { showOriginal: Boolean ->
            Transformations.switchMap(stateController.packageManager.familyName(showOriginal)) { name ->
                familyName = name?.data ?: ""
                // familyName is stored before the query, so lastName below reads the new value. A
                // null name is stored as an empty string; the reservation is looked up only with a name.
                val repository = stateController.reservationManager.hotelReservationRepo
                // A MutableLiveData created without a value never emits, so the room list stays as
                // it is until a name arrives.
                if (name?.data == null) MutableLiveData<List<ReservationInfoData>>() else {
                    val reservation = repository.getReservation(reservationId, familyName, showOriginal) as LiveData<DataWrapper<V1Reservation>>
                    // Each reservation emission is turned into one ReservationInfoData per room;
                    // the data may be null when the wrapper has none.
                    Transformations.map<DataWrapper<V1Reservation>, List<ReservationInfoData>>(reservation) { ReservationInfoData.forRooms(it?.data) }
                }
            }
        }
        observe(infos) { items: List<ReservationInfoData>? ->
            if (items != null) {
                // Cleared first so each emission rebuilds the list instead of appending a second
                // copy.
                binding.roomsContainer.removeAllViews()
                // Both flags start true and are ANDed with each item, so one item failing a
                // condition hides that button for good.
                var cancelVisible = true
                var editVisible = true
                items.forEachIndexed { index, data ->
                    val subtitle: String? = if (!data.cancellationPolicy.isNullOrEmpty()) {
                        getString(2132017303) + ": " + data.cancellationPolicy
                    } else if (!data.paymentMethod.isNullOrEmpty()) {
                        getString(2132017730) + ": " + data.paymentMethod
                    } else {
                        val rateCategory = data.rateCategory
                        if (rateCategory != null && HotelUtils.isAwardNightRate(rateCategory)) {
                            getString(2132017785)
                        } else {
                            null
                        }
                    }
                    // The subtitle is a single view reset for every item, so the last item decides
                    // what it finally shows.
                    binding.subtitleView.visibility = 8
                    if (subtitle != null && subtitle.length != 0) {
                        binding.subtitleView.text = subtitle
                        binding.subtitleView.visibility = 0
                    }
                    // Cancel stays visible only while every item is prepaid and isCancellable is
                    // not true; a null isCancellable counts as not true.
                    cancelVisible = cancelVisible && data.isPrepaid == true && data.isCancellable != true
                    // Edit follows the same rule, with isGuaranteed instead of isPrepaid.
                    editVisible = editVisible && data.isGuaranteed == true && data.isCancellable != true
                    // Hotel title, price and rate plan are taken from the first item only.
                    if (index == 0) {
                        binding.hotelTitleView.text = data.hotelName
                        if (data.isBreakfastIncluded == true) {
                            // With breakfast included, a fixed string replaces the price.
                            binding.priceView.text = getString(2132017353)
                        } else {
                            // The total is divided by 100 before display: 12950 becomes 129.5, and
                            // a missing total becomes 0.0.
                            val price = (data.totalPrice?.toDouble() ?: 0.0) / 100
                            HotelUtils.setPriceText(price, binding.priceView, data.currency)
                        }
                        // 8 and 0 are View.GONE and View.VISIBLE, used the same way throughout.
                        binding.ratePlanView.visibility = if (data.ratePlanCode.isNullOrEmpty()) 8 else 0
                        binding.ratePlanView.text = data.ratePlanCode ?: ""
                    }
                    val listSeparatorView = ListSeparatorView(requireContext())
                    // Separators are numbered from 1, so index 0 shows the label followed by 1.
                    listSeparatorView.titleString = (getString(2132017837) + " " + (index + 1))
                    listSeparatorView.iconImage.setImageDrawable(ResourcesCompat.getDrawable(resources, 2131231158, null))
                    listSeparatorView.background = ResourcesCompat.getDrawable(resources, 2131230903, null)
                    binding.roomsContainer.addView(listSeparatorView)
                    val roomTypeView = SummaryListItemView(requireContext())
                    roomTypeView.setMode(DetailRowMode.SMALL_TITLE_WITH_SMALL_DETAIL)
                    roomTypeView.titleString = getString(2132017747)
                    roomTypeView.descriptionString = data.ratePlanName ?: ""
                    roomTypeView.detailDescriptionString = data.roomTypeCode ?: ""
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to
                    // content.
                    roomTypeView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                    binding.roomsContainer.addView(roomTypeView)
                    val imageRecyclerView = ImageRecyclerView(requireContext())
                    imageRecyclerView.setupViews()
                    // Collects the non-empty entries of guests; when there are none, the list
                    // falls back to a single guestFirstName entry, which may itself be null.
                    val urls = ArrayList<String?>()
                    val guests = data.guests
                    if (guests != null) {
                        for (url in guests) {
                            if (!url.isNullOrEmpty()) {
                                urls.add(url)
                            }
                        }
                    }
                    if (urls.size == 0) {
                        urls.add(data.guestFirstName)
                    }
                    imageRecyclerView.setUrls(urls)
                    imageRecyclerView.layoutParams = LinearLayout.LayoutParams(-1, -2)
                    val imageLayoutParams = imageRecyclerView.layoutParams
                    // 280 dp is converted to pixels and written back into the params so the new
                    // height is applied.
                    imageLayoutParams.height = HotelUtils.dpToPx(280)
                    imageRecyclerView.layoutParams = imageLayoutParams
                    binding.roomsContainer.addView(imageRecyclerView)
                    val roomConfiguration = data.roomConfiguration
                    if (roomConfiguration != null) {
                        // Missing adult or child counts are treated as zero.
                        val adults = roomConfiguration.adults ?: 0L
                        val children = roomConfiguration.children ?: 0L
                        val babies = roomConfiguration.babies
                        val cots: Long
                        val next2AdultBeds: Long
                        if (babies != null) {
                            // Baby beds are looked up by each bed type's value; a type absent from
                            // the map counts as zero.
                            cots = babies[V1BabyBedType.COT.value]?.quantity ?: 0L
                            next2AdultBeds = babies[V1BabyBedType.NEXT2ADULT.value]?.quantity ?: 0L
                        } else {
                            cots = 0L
                            next2AdultBeds = 0L
                        }
                        val adultCount = adults.toInt()
                        // The count serves both as the plural quantity and as the format argument,
                        // so the text reads correctly for 1 and for many.
                        val adultsText = SokosHotelsApplication.instance.resources
                                .getQuantityString(2131886081, adultCount, adultCount)
                        // Children and both kinds of baby bed are counted together; for example 2
                        // children, 1 cot and 0 next-to-adult beds give 3.
                        val childCount = (cots + next2AdultBeds + children).toInt()
                        // With no children the adults text stands alone; otherwise a comma and the
                        // plural children text follow.
                        val childrenText = if (childCount == 0) {
                            ""
                        } else {
                            ", " + SokosHotelsApplication.instance.resources
                                    .getQuantityString(2131886082, childCount, childCount)
                        }
                        var guestsText = adultsText + childrenText
                        // With a total of 1, only the count equal to 1 contributes its label,
                        // giving for example adults, 1 child (label).
                        if (childCount == 1) {
                            val childText = if (children != 1L) "" else getString(2132017780)
                            val next2AdultText = if (next2AdultBeds != 1L) "" else getString(2132017781)
                            val cotText = if (cots != 1L) "" else getString(2132017779)
                            guestsText = "$guestsText ($childText$next2AdultText$cotText)"
                        } else if (childCount > 1) {
                            val parts = ArrayList<String>()
                            if (children > 0L) {
                                parts.add("$children ${getString(2132017780)}")
                            }
                            if (next2AdultBeds > 0L) {
                                parts.add("$next2AdultBeds ${getString(2132017781)}")
                            }
                            if (cots > 0L) {
                                parts.add("$cots ${getString(2132017779)}")
                            }
                            var text = "$guestsText ("
                            val size = parts.size
                            // Parts are joined with a comma and space, with none after the last.
                            for (i in 0 until size) {
                                text += parts[i]
                                if (i < parts.size - 1) {
                                    text += ", "
                                }
                            }
                            guestsText = "$text)"
                        }
                        // The guests row is added only when the room configuration exists.
                        val guestsView = SummaryListItemView(requireContext())
                        guestsView.setMode(DetailRowMode.REGULAR_TEXT_SMALL_TITLE)
                        guestsView.titleString = getString(2132017787)
                        guestsView.descriptionString = guestsText
                        guestsView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        binding.roomsContainer.addView(guestsView)
                    }
                    val email = data.email
                    // Optional rows are added only for non-empty values, in a fixed order: email,
                    // package, country, language, phone.
                    if (!email.isNullOrEmpty()) {
                        val emailView = SummaryListItemView(requireContext())
                        emailView.setMode(DetailRowMode.REGULAR_TEXT_SMALL_TITLE)
                        emailView.titleString = getString(2132017778)
                        emailView.descriptionString = email
                        emailView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        binding.roomsContainer.addView(emailView)
                    }
                    val packageCode = data.packageCode
                    if (!packageCode.isNullOrEmpty()) {
                        val packageView = SummaryListItemView(requireContext())
                        packageView.setMode(DetailRowMode.BOLD_TEXT)
                        packageView.titleString = getString(2132017858)
                        packageView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        packageView.descriptionString = packageCode
                        binding.roomsContainer.addView(packageView)
                    }
                    val country = data.country
                    if (!country.isNullOrEmpty()) {
                        val countryView = SummaryListItemView(requireContext())
                        countryView.setMode(DetailRowMode.BOLD_TEXT)
                        countryView.titleString = getString(2132017857)
                        countryView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        countryView.descriptionString = country
                        binding.roomsContainer.addView(countryView)
                    }
                    val language = data.language
                    if (!language.isNullOrEmpty()) {
                        val languageView = SummaryListItemView(requireContext())
                        languageView.setMode(DetailRowMode.BOLD_TEXT)
                        languageView.titleString = getString(2132017854)
                        languageView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        // A single pass replaces double newlines with single ones and then strips
                        // leading newlines: for example a value beginning with two newlines and
                        // holding A and B separated by a blank line becomes A, newline, B.
                        val bulletText = (data.language ?: "").replace("\n\n", "\n")
                        languageView.bulletedDescriptionString = bulletText.trimStart('\n')
                        binding.roomsContainer.addView(languageView)
                    }
                    val phone = data.phone
                    if (!phone.isNullOrEmpty()) {
                        val phoneView = SummaryListItemView(requireContext())
                        phoneView.setMode(DetailRowMode.BOLD_TEXT)
                        phoneView.titleString = getString(2132017782)
                        // The phone text goes through the setter that adjusts line spacing rather
                        // than the plain description.
                        phoneView.descriptionStringWithAdjustedLineSpacing = phone
                        phoneView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
                        binding.roomsContainer.addView(phoneView)
                    }
                    // Set on every iteration, so after the last item the buttons reflect all items
                    // together.
                    binding.cancelButton.visibility = if (cancelVisible) 0 else 8
                    binding.editButton.visibility = if (editVisible) 0 else 8
                    // The actions area is hidden when neither button is shown.
                    binding.actionsLayout.visibility = if (!cancelVisible && !editVisible || items.isEmpty()) 8 else 0
                    if (cancelVisible && editVisible) {
                        // Both buttons are measured after layout before deciding whether they fit side by side.
                        var cancelWidth = -1
                        var editWidth = -1
                        val editButton = binding.editButton
                        // Each listener removes itself after its first layout and stores its
                        // width; whichever fires second sees the other width above zero and calls
                        // adjustLayoutForWidth, so it runs once per pair, and never if a width
                        // measures 0.
                        editButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                editButton.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                editWidth = binding.editButton.measuredWidth
                                if (cancelWidth > 0) {
                                    adjustLayoutForWidth(editWidth, cancelWidth)
                                }
                            }
                        })
                        val cancelButton = binding.cancelButton
                        cancelButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                cancelButton.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                cancelWidth = binding.cancelButton.measuredWidth
                                if (editWidth > 0) {
                                    adjustLayoutForWidth(editWidth, cancelWidth)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    // Stacks the edit button above the cancel button when both don't fit on one row.
    fun adjustLayoutForWidth(editWidth: Int, cancelWidth: Int) {
        val actionsId = binding.actionsLayout.id
        // Width of the system display; when unavailable it is 0, and the check below then always
        // stacks the buttons.
        val screenWidth = Resources.getSystem()?.displayMetrics?.widthPixels ?: 0
        val editParams = binding.editButton.layoutParams as d
        val cancelParams = binding.cancelButton.layoutParams as d
        // Adds a 100-pixel margin: widths of 500 and 600 on a 1080-pixel screen total 1200, so the
        // buttons are stacked.
        if (editWidth + cancelWidth + 100 > screenWidth) {
            // -1 clears a constraint. Edit is pinned to the top and spans the area, with its
            // bottom on cancel's top.
            editParams.topToTop = actionsId
            editParams.topToBottom = -1
            editParams.startToStart = actionsId
            editParams.endToStart = -1
            editParams.endToEnd = actionsId
            editParams.bottomToTop = binding.cancelButton.id
            // Cancel is pinned to the bottom and spans the area's full width.
            cancelParams.topToTop = -1
            cancelParams.bottomToBottom = actionsId
            cancelParams.endToEnd = actionsId
            cancelParams.startToEnd = -1
            cancelParams.startToStart = actionsId
        }
        // Params are reassigned and layout is requested in both cases; when the buttons fit, the
        // params are unchanged.
        binding.editButton.layoutParams = editParams
        binding.cancelButton.layoutParams = cancelParams
        binding.editButton.requestLayout()
        binding.cancelButton.requestLayout()
        binding.actionsLayout.requestLayout()
    }

    companion object
}
