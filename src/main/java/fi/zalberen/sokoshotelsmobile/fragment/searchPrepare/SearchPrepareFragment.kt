/*
 * Runs the screen where a hotel search is prepared before it is sent. onCreateView inflates the
 * layout, checks that every expected child view exists and keeps fifteen of them in a
 * HotelInfoRepository binding. onViewCreated then fills that binding from the shared
 * reservationManager state: the chosen hotels, stay dates, guest counts, search label and
 * membership codes. It also routes taps on nine views to FragmentClickListener, each with its own
 * index. Each onResume calls defineData, which copies the customer's loyalty profile into the
 * reservation contact and requests details and rooms for the chosen hotels.
 */
package fi.zalberen.sokoshotelsmobile.fragment.searchPrepare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import app.connectivity.BaseAnimationFragment
import app.connectivity.HotelUtils
import databinding.HotelInfoRepository
import fi.zalberen.sokoshotels.interaction.model.V1Address
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import listeners.FragmentClickListener
import androidx.viewbinding.ViewBindings as ViewFinder
import java.text.SimpleDateFormat
import java.util.TimeZone

class SearchPrepareFragment : BaseAnimationFragment() {

    val screenName: String = "SearchPrepare"
    /**
     * Set only in onCreateView, so onViewCreated and any later use rely on that call having come
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HotelInfoRepository

    override val viewName: String get() = screenName
    val logTag = "SearchPrepareFragment"

    /**
     * Returns the inflated root after each child view has been checked by id and type; a missing
     * view or a wrong type stops inflation with an exception.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558647, container, false)
        // Every view of the layout must be present; the first missing one fails with its resource name
        fun requireChild(id: Int): View = ViewFinder.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These views are not kept in the binding, but looking them up still makes a layout
        // without them fail here, at creation, rather than at some later use.
        requireChild(2131362607) as ImageView
        requireChild(2131362608) as ImageView
        requireChild(2131362609) as ImageView
        val hshNumberResvPrepareText = requireChild(2131363450) as ImageView
        val hshBookingText = requireChild(2131363451) as ConstraintLayout
        val hshAddDiscountCode = requireChild(2131363452) as TextView
        requireChild(2131363453) as TextView
        requireChild(2131363454) as ConstraintLayout
        requireChild(2131363455) as ImageView
        val hshGuestCountText = requireChild(2131363456) as TextView
        val hshNextButton = requireChild(2131363457) as Button
        requireChild(2131363458) as ImageView
        val hshDateRangeText = requireChild(2131363459) as TextView
        val hshDatesText = requireChild(2131363460) as ConstraintLayout
        requireChild(2131363461) as ImageView
        val hshOccupancyText = requireChild(2131363462) as ConstraintLayout
        requireChild(2131363463) as TextView
        requireChild(2131363464) as TextView
        // The inflated view itself is the binding root, so the layout's top element must be a
        // ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        requireChild(2131363466) as ConstraintLayout
        requireChild(2131363467) as TextView
        requireChild(2131363468) as LinearLayout
        val hshBookingLoyaltyText = requireChild(2131363469) as ConstraintLayout
        val hshLoyaltyBonusNightsPcsText = requireChild(2131363470) as ConstraintLayout
        val hshAddBonusNightsText = requireChild(2131363471) as TextView
        requireChild(2131363472) as TextView
        requireChild(2131363473) as TextView
        val hshLoyaltySelectedText = requireChild(2131363474) as TextView
        val hshLoyaltyMembershipText = requireChild(2131363475) as ConstraintLayout
        requireChild(2131363476) as TextView
        requireChild(2131363477) as ImageView
        val hshAddLoyaltyInfo = requireChild(2131363478) as TextView

        binding = HotelInfoRepository(
            root, hshNumberResvPrepareText, hshBookingText, hshAddDiscountCode,
            hshGuestCountText, hshNextButton, hshDateRangeText, hshDatesText, hshOccupancyText,
            hshBookingLoyaltyText, hshLoyaltyBonusNightsPcsText, hshAddBonusNightsText,
            hshLoyaltySelectedText, hshLoyaltyMembershipText, hshAddLoyaltyInfo
        )
        with(activity as AppCompatActivity) {
            // The up arrow is shown only when the activity has a support action bar.
            supportActionBar?.let { it.setDisplayHomeAsUpEnabled(true) }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Next stays disabled while no hotel is chosen, whether the list is null or empty, and
            // its enabled and disabled drawables are swapped to match.
            if (stateController.reservationManager.selectedHotelIds.value?.size == 0 ||
                stateController.reservationManager.selectedHotelIds.value == null) {
                hshNextButton.isEnabled = false
                hshNextButton.background = ResourcesCompat.getDrawable(resources, R.drawable.ico_next_btn_disabled, null)
            } else {
                hshNextButton.isEnabled = true
                hshNextButton.background = ResourcesCompat.getDrawable(resources, R.drawable.ico_next_btn_enabled, null)
            }
            // The second argument tells FragmentClickListener which view was tapped: indexes 0 to
            // 7 go here and 8 goes to the loyalty info text below.
            hshNumberResvPrepareText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 0))
            hshDatesText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 1))
            hshOccupancyText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 2))
            hshBookingText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 3))
            hshLoyaltyBonusNightsPcsText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 4))
            hshLoyaltyMembershipText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 5))
            hshBookingLoyaltyText.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 6))
            hshNextButton.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 7))

            val dateRange = stateController.reservationManager.stayDatesSource.value
            val startDate = dateRange?.start
            val endDate = dateRange?.endInclusive
            // A single day shows one date, otherwise the range is shown
            val dates = if (startDate == endDate) {
                val format = SimpleDateFormat("d.M.")
                // Dates are formatted in the EET zone rather than the device zone, so the shown
                // day does not shift with the phone's settings.
                format.timeZone = TimeZone.getTimeZone("EET")
                var dateSelects = ""
                if (startDate != null && endDate != null) {
                    dateSelects = "${dateSelects}${format.format(startDate)}"
                }
                dateSelects
            } else {
                val format = SimpleDateFormat("d.M.")
                format.timeZone = TimeZone.getTimeZone("EET")
                var dateSelects = ""
                if (startDate != null && endDate != null) {
                    dateSelects = "${dateSelects}${format.format(startDate)}-${format.format(endDate)}"
                }
                dateSelects
            }
            hshDateRangeText.text = dates
            hshGuestCountText.text = stateController.reservationManager.formatGuestCounts(null, true)

            stateController.reservationManager.run {
                // With no search label the field shows the preferred-hotel prompt in hint style
                // and hint colour.
                if (searchLabel != null) {
                    hshLoyaltySelectedText.text = searchLabel
                    hshLoyaltySelectedText.setTextAppearance(R.style.AppTheme_Text16_Roboto)
                } else {
                    hshLoyaltySelectedText.text = resources.getText(R.string.BOOKING_PREFERRED_HOTEL_NAME)
                    hshLoyaltySelectedText.setTextAppearance(R.style.AppTheme_Text16_Roboto_Hint)
                    hshLoyaltySelectedText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_hint))
                }
            }

            (activity as? MainActivity)?.setBottomNavVisible(false)

            val membershipParameters = stateController.reservationManager.membershipSource.value
            // A corporate code takes precedence over a promotion code; if neither is set, the
            // add-discount prompt is shown in hint style.
            if (membershipParameters?.corporateCode != null) {
                hshAddDiscountCode.text = membershipParameters?.corporateCode
                hshAddDiscountCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.greysurfer))
                hshAddDiscountCode.setTextAppearance(R.style.AppTheme_Text18_Roboto_Dark)

            } else {
                if(membershipParameters?.promotionCode != null) {
                    hshAddDiscountCode.text = membershipParameters?.promotionCode
                    hshAddDiscountCode.setTextAppearance(R.style.AppTheme_Text18_Roboto_Dark)
                } else {
                    hshAddDiscountCode.text = getString(R.string.BOOKING_ADD_DISCOUNT_BTN)
                    hshAddDiscountCode.setTextAppearance(R.style.AppTheme_Text18_Roboto_Hint)
                }
            }
            // The membership category decides the bonus-nights row: an award-night rate, as judged
            // by HotelUtils, shows the use-bonus-nights text; any other value, or none, shows the
            // add prompt.
            val nightCode = membershipParameters?.category

            if ((membershipParameters != null) && (nightCode != null) && HotelUtils.isAwardNightRate(nightCode)) {
                hshAddBonusNightsText.text = getString(R.string.BOOKING_USE_BONUS_NIGHTS_BTN)
                hshAddBonusNightsText.setTextAppearance(R.style.AppTheme_Text18_Roboto_Dark)
            } else {
                hshAddBonusNightsText.text = getString(R.string.BOOKING_ADD_DISCOUNT_BTN)
                hshAddBonusNightsText.setTextAppearance(R.style.AppTheme_Text18_Roboto_Hint)
            }

            hshAddLoyaltyInfo.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.blue_button))
            hshAddLoyaltyInfo.setOnClickListener(FragmentClickListener(this@SearchPrepareFragment, 8))
        }
    }

    /**
     * Called from onResume, so both requests are made again each time the screen returns to the
     * foreground; loadData and observeData come from BaseAnimationFragment.
     */
    fun defineData() {

        // Maps the customer info response onto the reservation contact, setting name, address,
        // email and phone; a null response leaves the contact untouched.
        loadData({ stateController.packageManager.customerInfo(it) as LiveData<*> }) { it:V1CustomerInfoResp? ->
            it?.let {
                val name = V1Name()
                name.firstName = it.firstName
                name.lastName = it.familyName

                val address = V1Address()
                address.street(it.address)
                address.city(it.city)
                address.postCode(it.zipCode)

                stateController.reservationManager.contact.name(name)
                stateController.reservationManager.contact.address(address)
                stateController.reservationManager.contact.email(it.email)

                // The first mobile number is preferred and the second is the fallback; when both
                // are null an empty string is passed instead of null.
                var phone = if (it.mobileNumber != null) {
                    it.mobileNumber
                } else {
                    it.mobileNumber2
                }
                if(phone == null) {
                    phone = ""
                }
                stateController.reservationManager.contact.phoneNumber(phone)
            }
        }
        // For every hotel id in each emitted list, both details and rooms are requested with true;
        // a null list requests nothing.
        observeData(stateController.reservationManager.selectedHotelIds) {
            Log.i(logTag, "Selected hotels " + it)
            it?.let {
                for (hotelId in it) {
                    stateController.locationRepository.details.invoke(hotelId, true)
                    stateController.locationRepository.rooms.invoke(hotelId, true)
                }
            }
        }
    }

    companion object
}
