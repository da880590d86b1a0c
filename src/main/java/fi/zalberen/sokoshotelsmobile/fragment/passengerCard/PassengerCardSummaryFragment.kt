/*
 * Builds a read-only summary of the passenger forms held in stateController: the main passenger's
 * name, birth date, address, countries and government ID, then each further guest's name and birth
 * date, each block ending in a button that opens its edit screen. onCreateView binds views by ID
 * and throws naming the first missing one; onViewCreated wires the cancel and abort actions.
 * onResume rebuilds the whole list, sets FLAG_SECURE (cleared again in onPause) and calls
 * loadData. loadData merges guarantee status and price streams into one observer that hides the
 * price for guaranteed bookings and otherwise shows the latest total.
 */
package fi.zalberen.sokoshotelsmobile.fragment.passengerCard

import app.observers.ClickHandler
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import databinding.PassengerCardSummaryBinding as ArgumentStorage
import navigation.NavigationHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.repository.GuestSlot
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1GuaranteeStatus
import fi.zalberen.sokoshotels.interaction.model.V1MainPassenger
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import app.main.DialogType
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PassengerCardSummaryFragment : BaseAnimationFragment() {

    internal lateinit var binding: ArgumentStorage
    private val screenName = "ElectronicPassengerCardSummary"

    /**
     * Copied from the activity-scoped PassengerCardViewModel in onCreate.
     */
    private var reservationId: String = ""
    private var familyName: String = ""
    private var hotelId: String = ""
    /**
     * Assigned from binding at the start of every onResume, so they must not be touched before the
     * first resume.
     */
    private lateinit var summaryListLayout: LinearLayout
    private lateinit var priceView: PriceView
    /**
     * Remembered so the next loadData call (one per onResume) can drop the previous mediator's
     * observers before creating a new one; without it, each resume would add another live observer
     * writing to priceView.
     */
    private var activeMergedData: MediatorLiveData<MergedData>? = null

    /**
     * Tags each source's payload so the single observer in loadData can tell which stream emitted.
     * The payloads are loosely typed and cast back to concrete types only inside that observer.
     */
    sealed class MergedData {
        data class GuaranteeStatus(val guaranteeStatus: Any?) : MergedData()
        data class TotalPrice(val totalPrice: Pair<*, *>?) : MergedData()
    }

    /**
     * Appends a full-width container holding a centered "change" button: all four sides are
     * constrained to the parent, with 16dp above and below and 16dp by 5dp padding.
     */
    fun LinearLayout.addButton(onClick: () -> Unit) {
        val buttonContainer = ConstraintLayout(requireContext()).apply {
            id = View.generateViewId()
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
        val dp16 = HotelUtils.dpToPx(16)
        val button =
            Button(requireContext()).apply {
                id = View.generateViewId()
                val lp =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.setMargins(0, dp16, 0, dp16)
                layoutParams = lp
                setPadding(dp16, HotelUtils.dpToPx(5), dp16, HotelUtils.dpToPx(5))
                isAllCaps = true
                setBackgroundResource(R.drawable.circle_shape)
                setText(R.string.change)
                setTextAppearance(R.style.ButtonSecondaryText_Medium)
                // TextView's minHeight and View's minimumHeight are separate minimums; both are
                // cleared so the button's height comes from its padding and text alone.
                minHeight = 0
                minimumHeight = 0
                setOnClickListener { onClick() }
            }
        buttonContainer.addView(button)
        addView(buttonContainer)
    }

    /**
     * Adds nothing when either value is null or empty, so blank fields produce no row. For
     * example, an address with every part empty gives "", and a null country code gives "" from
     * displayCountry, so both rows are skipped.
     */
    fun LinearLayout.addLabelAndInfo(label: String?, info: String?) {
        if (label.isNullOrEmpty() || info.isNullOrEmpty()) return
        ConstraintLayout(requireContext()).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            addView(
                TextView(requireContext()).apply {
                    id = View.generateViewId()
                    // A width of 0 means match constraints: the label spans from the start to the
                    // end of the parent and wraps instead of overflowing.
                    layoutParams =
                        ConstraintLayout.LayoutParams(
                            0,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                            .apply {
                                setMargins(
                                    HotelUtils.dpToPx(16),
                                    HotelUtils.dpToPx(16),
                                    HotelUtils.dpToPx(4),
                                    0
                                )
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                    isAllCaps = true
                    setTextAppearance(R.style.BodySmall_LatoBold)
                    text = label
                }
            )
            addView(
                TextView(requireContext()).apply {
                    id = View.generateViewId()
                    layoutParams =
                        ConstraintLayout.LayoutParams(
                            0,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                            .apply {
                                setMargins(
                                    HotelUtils.dpToPx(16),
                                    HotelUtils.dpToPx(4),
                                    HotelUtils.dpToPx(16),
                                    0
                                )
                                // getChildAt resolves to the enclosing ConstraintLayout, whose
                                // child 0 is the label added just above. The label must therefore
                                // be added first and have its generated id before this row is
                                // built.
                                topToBottom = (getChildAt(0)).id
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                    setTextAppearance(R.style.Body_Lato)
                    text = info
                }
            )
            // Here this is the new ConstraintLayout row, added to the LinearLayout the extension
            // was called on.
            this@addLabelAndInfo.addView(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required ID is looked up in order. missingId is updated before each lookup, so a
        // null result breaks out of run and the exception below names exactly the view that was
        // absent. Some views are only checked for presence and are not passed to the binding.
        val view = inflater.inflate(R.layout.fragment_passenger_card_summary, container, false)
        var missingId = R.id.navigationBarView
        run {
            val navigationBarView: NavigationBarView =
                ViewBindings.findChildViewById(view, missingId) ?: return@run
            missingId = R.id.passengerCardBackButton
            val backButton: ImageView = ViewBindings.findChildViewById(view, missingId) ?: return@run
            missingId = R.id.passengerCardBackText
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // The inflated root must be a ConstraintLayout, otherwise this cast throws.
            val root = view as ConstraintLayout
            missingId = R.id.passengercardSummaryTitle
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.passengercardSummaryHeaderLayout
            val headerLayout: ConstraintLayout =
                ViewBindings.findChildViewById(view, missingId) ?: return@run
            missingId = R.id.passengercardSummaryIcon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.passengercardSummaryListLayout
            val listLayout: LinearLayout = ViewBindings.findChildViewById(view, missingId) ?: return@run
            missingId = R.id.priceView
            val priceViewFound: PriceView = ViewBindings.findChildViewById(view, missingId) ?: return@run
            missingId = R.id.scrollView
            ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@run
            binding =
                ArgumentStorage(root, navigationBarView, backButton, headerLayout, listLayout, priceViewFound)
            (activity as AppCompatActivity).supportActionBar?.hide()
            (activity as? MainActivity)?.setBottomNavVisible(true)
            // This is the only successful exit, and it also hides the action bar and shows the
            // bottom navigation.
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Cancel simply navigates up. Abort goes through a GENERAL_CONFIRM alert whose single
        // action clears all passenger forms before navigating to the empty destination.
        val onClickListenerForCancel = binding.navigationBarView
        onClickListenerForCancel.cancelButton.visibility = View.VISIBLE
        onClickListenerForCancel.onCancelClicked = {
            NavigationHelper.findNavController(this).navigateUp()
        }
        binding.navigationBarView.abortButton.visibility = View.VISIBLE
        binding.navigationBarView.onAbortClicked = {
            (activity as? MainActivity)?.showAlert(
                DialogType.GENERAL_CONFIRM,
                listOf {
                    // Cleared before navigating, so the entered passenger data is discarded along
                    // with the flow.
                    stateController.passengerForms.clear()
                    HotelUtils.navigateWithDirections(
                        NavigationHelper.findNavController(this),
                        PassengerCardSummaryFragmentDirections.actionToEmpty()
                    )
                }
            )
        }
    }

    override val viewName: String
        get() = screenName

    /**
     * The list is rebuilt on every resume, so changes saved on the edit screens appear when the
     * user comes back. removeAllViews keeps rows from being appended a second time.
     */
    override fun onResume() {
        super.onResume()
        // Keep passenger details out of screenshots and the task switcher
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        summaryListLayout = binding.passengercardSummaryListLayout
        priceView = binding.priceView
        summaryListLayout.removeAllViews()

        // Requires a main passenger to be present; this non-null cast throws if mainPassenger is
        // null or of another type.
        val passengerData = stateController.passengerForms.mainPassenger as V1MainPassenger

        // A value matched by matchMaskedDate is shown as is, trimmed and uppercased, under the
        // masked label. Otherwise it is parsed as yyyy-MM-dd and reformatted in the device's
        // default date style, so "1980-03-15" shows as "Mar 15, 1980" in US English. If it neither
        // matches nor parses, the info is "" and no row is added.
        fun LinearLayout.addDateOfBirth(input: String?) {
            val dateOfBirth = input ?: ""
            if (HotelUtils.matchMaskedDate(dateOfBirth) != null) {
                addLabelAndInfo(
                    getString(R.string.dobMasked),
                    dateOfBirth.trim().uppercase(Locale.getDefault())
                )
            } else {
                val date = try {
                    // Locale.US keeps the parse of the numeric ISO pattern independent of the
                    // device locale.
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateOfBirth.trim())
                } catch (e: ParseException) {
                    null
                }
                addLabelAndInfo(
                    getString(R.string.dob),
                    date?.let { DateFormat.getDateInstance().format(it) } ?: ""
                )
            }
        }

        // Adds the "passenger N" header with the passenger icon. The subtitle is only assigned
        // when non-null, so otherwise the view keeps whatever default it has.
        fun LinearLayout.addButtonContainer(
            title: String,
            subTitle: String?
        ) {
            addView(
                ListSeparatorView(requireContext()).apply {
                    setBackground(
                        ResourcesCompat.getDrawable(
                            this@PassengerCardSummaryFragment.resources,
                            R.drawable.rounded_top_corners,
                            null
                        )
                    )
                    titleString = getString(R.string.passenger) + " " + title
                    iconImage.setImageResource(R.drawable.passenger_ic)
                    if (subTitle != null) subtitleString = subTitle
                }
            )
        }
        // The main passenger is always numbered 1; the guests that follow start at 2.
        with(summaryListLayout) {
            addButtonContainer(
                "1",
                getString(R.string.mainPassenger)
            )
            addLabelAndInfo(
                getString(R.string.name),
                passengerData.getPassenger()?.getName()
            )
            addDateOfBirth(passengerData.getPassenger()?.getDateOfBirth())
            // Joins the non-empty parts in fixed order, with postcode and city sharing a line. For
            // example, street "Main 1", postcode "00100", city "Town" and country "SE" give "Main
            // 1\n00100 Town\n" followed by Sweden's name in the device language. A null address
            // gives null, and the row is skipped.
            val formatAddress = passengerData.getAddress()?.let {
                var a = ""
                if (it.getCompany().isNullOrEmpty().not()) a += "${it.getCompany()}\n"
                if (it.getStreet().isNullOrEmpty().not()) a += "${it.getStreet()}\n"
                if (it.getPostCode().isNullOrEmpty().not()) a += "${it.getPostCode()} "
                if (it.getCity().isNullOrEmpty().not()) a += "${it.getCity()}\n"
                if (it.getCountry().isNullOrEmpty().not()) a += Locale("", it.getCountry() ?: "")
                    .displayCountry
                a
            }
            addLabelAndInfo(
                getString(R.string.address),
                formatAddress
            )
            // Country codes are turned into display names in the default locale; a missing code
            // becomes Locale("", ""), whose name is empty, so the row is dropped.
            addLabelAndInfo(
                getString(R.string.entry),
                Locale("", passengerData.getCountryOfEntry() ?: "").displayCountry
            )
            addLabelAndInfo(
                getString(R.string.cardNationality),
                Locale("", passengerData.getNationality() ?: "").displayCountry
            )
            addLabelAndInfo(
                getString(R.string.govId),
                passengerData.getGovernmentID()
            )
            // The main passenger's edit screen is opened with the argument true.
            addButton {
                HotelUtils.navigateWithDirections(
                    NavigationHelper.findNavController(this@PassengerCardSummaryFragment),
                    PassengerCardSummaryFragmentDirections
                        .actionPassengerCardSummaryFragmentToPassengerCardEditMainPassenger(true)
                )
            }
        }

        (stateController.passengerForms.passengers as List<GuestSlot>?)
            ?.forEachIndexed { index, additionalGuest ->
                with(summaryListLayout) {
                    // Numbered index + 2 because position 1 belongs to the main passenger. A null
                    // isMainPassenger gives a null subtitle, which leaves the header's subtitle
                    // unset.
                    addButtonContainer(
                        (index + 2).toString(),
                        additionalGuest.isMainPassenger?.let { if (it) getString(R.string.mainPassenger)
                        else getString(R.string.additionalPassenger) }
                    )
                    addLabelAndInfo(
                        getString(R.string.name),
                        additionalGuest.passenger?.getName()
                    )
                    addDateOfBirth(additionalGuest.passenger?.getDateOfBirth())
                    // Passes the list index rather than the displayed number, so the guest shown
                    // as passenger 3 opens the editor with index 1.
                    addButton {
                        HotelUtils.navigateWithDirections(
                            NavigationHelper.findNavController(this@PassengerCardSummaryFragment),
                            PassengerCardSummaryFragmentDirections
                                .actionPassengerCardSummaryFragmentToPassengerCardEditAdditionalPassenger(
                                    index
                                )
                        )
                    }
                }
            }

        // The price view's button moves on to the confirm screen.
        priceView.active = true
        priceView.onButtonClicked = {
            HotelUtils.navigateWithDirections(
                NavigationHelper.findNavController(this),
                PassengerCardSummaryFragmentDirections
                    .actionPassengerCardSummaryFragmentToPassengerCardConfirm()
            )
        }
        binding.backButton.setOnClickListener(ClickHandler(16, this))
        // Called after priceView is assigned above, because the observer created there writes to
        // it.
        loadData()
    }

    /**
     * Replaces any earlier mediator, then feeds both the guarantee status and the price result
     * into one stream. Null wrappers from either source are ignored.
     */
    private fun loadData() {
        activeMergedData?.removeObservers(viewLifecycleOwner)
        val mergedData = MediatorLiveData<MergedData>()
        activeMergedData = mergedData

        mergedData.addSource(stateController.stateManager.guaranteeStatus(true)) { dataWrapper ->
            if (dataWrapper != null) {
                mergedData.setValue(MergedData.GuaranteeStatus(dataWrapper.data))
            }
        }

        mergedData.addSource(stateController.stateManager.priceResult) { dataWrapper ->
            if (dataWrapper != null) {
                // The price payload must be a Pair (or null), or this cast throws.
                mergedData.setValue(MergedData.TotalPrice(dataWrapper.data as Pair<*, *>?))
            }
        }
        // The mediator only holds its most recent value, so the observer keeps the last value of
        // each kind in its own fields and recomputes from both on every change. If the price
        // arrives first, the status is still null, isGuaranteed is false and the price shows; a
        // later PAID status then hides it.
        mergedData.observe(
            viewLifecycleOwner,
            object : Observer<MergedData> {
                var guaranteeStatus: MergedData.GuaranteeStatus? = null
                var totalPrice: MergedData.TotalPrice? = null

                override fun onChanged(value: MergedData) {
                    when (value) {
                        is MergedData.GuaranteeStatus ->
                            guaranteeStatus = value

                        is MergedData.TotalPrice -> totalPrice = value
                    }
                    val isGuaranteed =
                        guaranteeStatus?.guaranteeStatus ==
                                V1GuaranteeStatus.PAID ||
                                guaranteeStatus?.guaranteeStatus ==
                                V1GuaranteeStatus.SPOINT ||
                                guaranteeStatus?.guaranteeStatus ==
                                V1GuaranteeStatus.DIRECTBILLING ||
                                guaranteeStatus?.guaranteeStatus ==
                                V1GuaranteeStatus.VIRTUALPAYMENT
                    // The price is shown only when the status is none of the four guaranteed
                    // values, including while no status has arrived yet.
                    priceView.showPrice = !isGuaranteed
                    // Nothing is displayed until a non-null price pair arrives. Its first element
                    // must be a Number and its second a V1Currency, or the casts throw.
                    totalPrice?.totalPrice?.let { priceValue ->
                        priceView.displayPrice(
                            (priceValue.first as Number).toLong(),
                            priceValue.second as V1Currency
                        )
                    }
                }
            }
        )
    }

    companion object {}

    /**
     * The view model is obtained from the activity's provider, so this fragment receives the same
     * instance as other fragments requesting it from that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(PassengerCardViewModel::class.java)
        this.reservationId = viewModel.reservationId
        this.familyName = viewModel.familyName
        this.hotelId = viewModel.hotelId
    }

    override fun onPause() {
        super.onPause()
        // Undoes the FLAG_SECURE set in onResume, so screens shown after this one are not kept out
        // of screenshots.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
