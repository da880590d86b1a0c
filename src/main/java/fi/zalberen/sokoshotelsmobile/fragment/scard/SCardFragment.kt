/*
 * Shows the loyalty card screen. On each start it clears the value views and merges six customer
 * data streams into one MediatorLiveData, whose observer keeps the latest response of each kind
 * and redraws every section from all of them on each emission. Apart from the points and events
 * click listeners, nothing is drawn until customer info with data has arrived. Membership data
 * picks one of four themes through applyTheme, where later calls override earlier ones, and can
 * post a one-second delayed dispatch on the main-thread handler when membership has expired or
 * ends within sixty days. Announcements are drawn separately as a sorted list of news items, and
 * the premium details panel is measured and collapsed once, after its first layout.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import app.mobile.core.databinding.FragmentScardBinding
import androidx.lifecycle.LiveData
import app.callback.DispatchRunnable
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2 as DateFormats
import app.connectivity.HotelUtils.dpToPx
import app.connectivity.HotelUtils.setPriceText as showAmount
import app.connectivity.HotelUtils.getSafeAreaInsets as visibleRect
import app.hotel.listeners.DispatchClickListener
import app.listener.ScardClickListener
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerType
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryResp
import fi.zalberen.sokoshotels.loyalty.model.V1EventsResp
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotels.loyalty.model.V1PointsResp
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class SCardFragment : BaseAnimationFragment() {

    /**
     * The hosting context must implement this interface, or onAttach throws; it declares no
     * members.
     */
    interface OnFragmentInteractionListener

    lateinit var binding : FragmentScardBinding

    /**
     * Holds the attached context, cast to the interface, once onAttach has checked it.
     */
    private var listener: OnFragmentInteractionListener? = null
    val logTag = "SCardFragment"
    private val screenName = "SCard"

    /**
     * The looks that applyTheme switches between; when several are applied in one redraw, the last
     * call decides what is shown.
     */
    enum class Theme { BASIC, EXPIRED, PREMIUM, PREMIUM_IS_ACTIVE }
    /**
     * Tags each source's payload with its kind, so six differently typed LiveData can feed one
     * MediatorLiveData and the observer can tell them apart with when; a payload is null when the
     * wrapper or its data is null.
     */
    sealed class MergedData {
        data class CustomerInfo(val customerInfo: V1CustomerInfoResp?) : MergedData()
        data class Benefits(val benefits: V1BenefitsResp?) : MergedData()
        data class EventSummary(val eventSummary: V1EventSummaryResp?) : MergedData()
        data class MembershipPeriod(val membershipPeriod: V1MembershipPeriodResp?) : MergedData()
        data class Points(val points: V1PointsResp?) : MergedData()
        data class Events(val events: V1EventsResp?) : MergedData()
    }

    private var pendingFlag = false
    /**
     * True while a delayed dispatch from scheduleExpand is pending, so repeated emissions post
     * only one; it is cleared when membership data is redrawn and when the details panel is
     * collapsed after its first layout.
     */
    private var expansionScheduled = false
    /**
     * Built when the fragment is constructed, over pixel values converted from 60 dp and 180 dp.
     */
    var animator = ValueAnimator.ofInt(dpToPx(60), dpToPx(180))
    var expanded = false
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread and can be cancelled
     * with removeCallbacksAndMessages.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Measured height of premiumInfoDetails, recorded at its first non-zero layout; stays -1 until
     * then.
     */
    var contentHeight = -1
    /**
     * Mediator from the latest loadData call, kept so the next call can detach its observers
     * before replacing it.
     */
    private var mergedData: MediatorLiveData<MergedData>? = null

    /**
     * Sums the amounts of usable benefits into the total and pools them by parsed expiration time
     * to find the earliest group; for example, amounts 5 and 3 sharing the earliest time plus 10
     * expiring later give a total of 18 and a nearest amount of 8.
     */
    fun showBenefits(resp: V1BenefitsResp?) {

        // When resp or its list is null these defaults remain, so the view shows zero and the
        // subtitle is cleared.
        var nearestExpiration = Date()
        var nearestPoints = 0.0
        var accumulatedPoints = 0.0
        val benefits = resp?.benefits
        if (benefits != null) {
            Log.i(logTag, "Received benefits info")
            // The click listener is attached only when a benefit list is present.
            binding.benefits.setOnClickListener(ScardClickListener(this, 0))
            Log.i(logTag, "Number of benefits${benefits.size}")

            // Keyed by the parsed expiration minute, so benefits that expire at the same time add
            // up in one entry.
            val benefitsByExpirationDate = mutableMapOf<Date, Double>()

            // Only flags that are explicitly true exclude a benefit; null flags count as usable,
            // and a null amount adds 0.
            benefits.filter { benefit ->
                benefit.isVoided != true && benefit.isApplied != true && benefit.isExpired != true && benefit.isReserved != true
            }.forEach { benefit ->
                accumulatedPoints += benefit.amount?.toDouble() ?: 0.0
                // A benefit without an expiration still counts toward the total but not toward the
                // nearest expiration.
                benefit.expirationDateTime?.let {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val date = sdf.parse(it)
                    date?.let {
                        val points = benefitsByExpirationDate.getOrDefault(it, 0.0)
                        benefitsByExpirationDate[it] = points + (benefit.amount?.toDouble() ?: 0.0)
                    }
                }
            }

            // Dates compare chronologically, so the sorted map's first key is the earliest
            // expiration.
            val benefitsMap = benefitsByExpirationDate.toSortedMap()

            val nearestExpirationDate = benefitsMap.keys.firstOrNull()

            // An empty map, from no usable benefits or none with a date, falls back to the same
            // defaults.
            if(nearestExpirationDate == null) {
                nearestExpiration = Date()
                nearestPoints = 0.0
            } else {
                nearestExpiration = nearestExpirationDate
                nearestPoints = benefitsMap[nearestExpiration]?: 0.0
            }
        }

        binding.benefits.showValue(accumulatedPoints, V1Currency.EUR)

        // The subtitle appears only when the earliest group holds positive points; otherwise it is
        // blanked so text from an earlier render does not linger.
        if(nearestPoints > 0.0) {
            val days = ""
            val nearestExpirationDateFormatted = "${getString(R.string.expires)}\n${DateFormats.formatDate(nearestExpiration)}"

            // Passes an empty days string and a suffix with a leading space that holds the label
            // and, on a new line, the formatted date.
            showAmount(nearestPoints, binding.benefits.subtitle, V1Currency.EUR, days, " $nearestExpirationDateFormatted")
        } else {
            binding.benefits.subtitle?.text = ""
        }
    }


    /**
     * Listeners are set again and the loader shown on every start, and loadData then reloads
     * everything; the loader is hidden only once customer info with data arrives.
     */
    override fun onStart() {
        super.onStart()

        binding.button.setOnClickListener(ScardClickListener(this, 7))
        binding.readMoreButton.setOnClickListener(ScardClickListener(this, 8))
        binding.messageCustomerServiceButton.setOnClickListener(ScardClickListener(this, 1))
        binding.scardInfo.setOnClickListener(ScardClickListener(this, 2))
        binding.customerServicePhoneNumber.setOnClickListener(ScardClickListener(this, 3))
        binding.loaderAnimation.visibility = View.VISIBLE

        loadData()
    }

    /**
     * Each source is requested with true, and the announcements observer is registered separately
     * after the merged observer.
     */
    fun loadData() {
        // Cleared first so values from a previous load are not shown while new data is on its way.
        binding.benefits.clear()
        binding.sPoints.clear()
        binding.comingSoon.clear()
        binding.purchases.clear()

        // Detaches the previous mediator's observer so that only one observer draws the view after
        // a reload.
        mergedData?.removeObservers(viewLifecycleOwner)
        val observer = MediatorLiveData<MergedData>()
        mergedData = observer

        // initializing data sources observers
        observer.addSource(stateController.packageManager.customerInfo(true) as LiveData<DataWrapper<V1CustomerInfoResp>?>) { resp ->
            observer.value = MergedData.CustomerInfo(resp?.data)
        }
        // Each source wraps resp?.data, so a null wrapper and null data both become a null payload
        // of that kind.
        observer.addSource(stateController.packageManager.benefitsInfo(true) as LiveData<DataWrapper<V1BenefitsResp>?>) { resp ->
            observer.value = MergedData.Benefits(resp?.data)
        }
        observer.addSource(stateController.packageManager.eventSummary(true) as LiveData<DataWrapper<V1EventSummaryResp>?>) { resp ->
            observer.value = MergedData.EventSummary(resp?.data)
        }
        observer.addSource(stateController.packageManager.membershipInfo(true) as LiveData<DataWrapper<V1MembershipPeriodResp>?>) { resp ->
            observer.value = MergedData.MembershipPeriod(resp?.data)
        }
        observer.addSource(stateController.packageManager.pointsInfo(true) as LiveData<DataWrapper<V1PointsResp>?>) { resp ->
            observer.value = MergedData.Points(resp?.data)
        }
        observer.addSource(stateController.packageManager.eventsInfo(true) as LiveData<DataWrapper<V1EventsResp>?>) { resp ->
            observer.value = MergedData.Events(resp?.data)
        }

        // observing merged data from all sources
        var customerInfoResp: MergedData.CustomerInfo? = null
        // These locals are captured by the observer lambda and persist across emissions as the
        // latest value of each kind; every loadData call starts them at null again.
        var benefitsResp: MergedData.Benefits? = null
        var eventSummaryResp: MergedData.EventSummary? = null
        var membershipPeriodResp: MergedData.MembershipPeriod? = null
        var pointsResp: MergedData.Points? = null
        var eventsResp: MergedData.Events? = null

        // Each emission fills one slot and then redraws every section from all slots, so arrival
        // order does not matter and an update from one source also repaints the others.
        observer.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MergedData.CustomerInfo -> customerInfoResp = event
                is MergedData.Benefits -> benefitsResp = event
                is MergedData.EventSummary -> eventSummaryResp = event
                is MergedData.MembershipPeriod -> membershipPeriodResp =
                    event
                is MergedData.Points -> pointsResp = event
                is MergedData.Events -> eventsResp = event
            }

            // Copied into vals so the captured vars can be smart-cast in the checks below.
            val customerInfo = customerInfoResp
            val benefits = benefitsResp
            val eventSummary = eventSummaryResp
            val membershipPeriod = membershipPeriodResp
            val points = pointsResp
            val events = eventsResp

            // Every section down to the membership block depends on customer info data being
            // present.
            if (customerInfo != null) {
                val customerInfo = customerInfo.customerInfo

                if (customerInfo != null) {
                    binding.loaderAnimation.visibility = View.INVISIBLE

                    Log.i(logTag, "Received customer info ${customerInfo.firstName}")
                    // Null name parts become empty strings, so a missing first name leaves a
                    // leading space.
                    binding.nameTitle.text = (customerInfo.firstName ?: "") + " " + (customerInfo.familyName ?: "")

                    if (customerInfo.customerType == V1CustomerType.PREMIUM) {
                        binding.premiumLabel.visibility = View.VISIBLE
                    }

                    binding.sPoints.showValue(customerInfo.availablePoints?.toDouble() ?: 0.0, V1Currency.EUR)

                    // The expiry subtitle is set only when an expiration string is present and
                    // parsing gives a date; this parse uses Locale.US.
                    if (customerInfo.nextPointsExpirationDateTime != null) {
                        val points = customerInfo.nextExpiringPoints?.toDouble() ?: 0.0
                        val days = ""

                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        sdf.parse(customerInfo.nextPointsExpirationDateTime ?: "")?.let { expirationDate ->
                            val expirationDateFormatted =
                                "${getString(R.string.expires)}\n${DateFormats.formatDate(expirationDate)}"
                            showAmount(points, binding.sPoints.subtitle, V1Currency.EUR, days, " $expirationDateFormatted")
                        }
                    }

                    // Positive upcoming points choose the to-be-paid label, and a payment date is
                    // appended to it below.
                    val upcomingPoints = customerInfo.upcomingPoints?.toDouble() ?: 0.0
                    var textField = getString(if(upcomingPoints > 0.0) {
                        R.string.spoints_to_be_paid
                    } else {
                        R.string.spoints
                    })

                    binding.comingSoon.showValue(upcomingPoints, V1Currency.EUR)

                    // The payment date is the 3rd of a month.
                    if (upcomingPoints > 0) {
                        val today = Calendar.getInstance()
                        var month = today.get(Calendar.MONTH)
                        val day = today.get(Calendar.DAY_OF_MONTH)
                        val hour = today.get(Calendar.HOUR_OF_DAY)
                        var year = today.get(Calendar.YEAR)

                        // After the 3rd, or on the 3rd after 04:59, it moves to the next month; on
                        // the 5th of December the month goes from 11 to 12, wraps to 0 and the
                        // year increases, giving the 3rd of January. At 04:30 on the 3rd the hour
                        // is 4, so the current month is kept.
                        if (day > 3 || ((day == 3) && (hour > 4))) {
                            month++
                            if (month > 11) {
                                month = 0
                                year++
                            }
                        }

                        // A new GregorianCalendar starts at the current time, and set changes only
                        // year, month and day, so the time of day stays the current one.
                        val calendar = GregorianCalendar()
                        calendar.set(year, month, 3)
                        val paymentDate = calendar.time
                        textField += "\n${DateFormats.formatDate(paymentDate)}"
                    }

                    binding.comingSoon.subtitle?.text = textField

                    var card = ""

                    if (customerInfo.cardNumber != null) {
                        // Groups the number as four, four, four, four and one character, joined by
                        // non-breaking spaces so the card number stays on one line.
                        card += customerInfo.cardNumber!!.substring(0 until 4) + "\u00a0"
                        card += customerInfo.cardNumber!!.substring(4 until 8) + "\u00a0"
                        card += customerInfo.cardNumber!!.substring(8 until 12) + "\u00a0"
                        card += customerInfo.cardNumber!!.substring(12 until 16) + "\u00a0"
                        card += customerInfo.cardNumber!!.substring(16 until 17)
                    }

                    binding.cardInfo.text = "S-CARD: $card"

                    // VALIDATE AND HANDLE MEMBERSHIP STATUS

                    if (customerInfo.customerType == V1CustomerType.PREMIUM) applyTheme(Theme.PREMIUM)

                    // Benefits are drawn only once customer info is present and are recomputed on
                    // every emission.
                    if (benefits != null) {
                        val benefits = benefits.benefits
                        if (benefits != null) {
                            showBenefits(benefits)
                        }
                    }

                    if (eventSummary != null) {
                        val eventSummary = eventSummary.eventSummary
                        if (eventSummary != null) {
                            Log.i(logTag, "Received event summary info")

                            binding.purchases.showValue(eventSummary.purchases?.toDouble() ?: 0.0, V1Currency.EUR)

                            // Period dates are parsed as yyyy-MM-dd HH:mm and shown as month/year;
                            // the subtitle stays empty unless both parse, and the word joiners
                            // keep the range from breaking across lines.
                            val dateFormat = "MM/yyyy"
                            val start = eventSummary.membershipPeriodStart?.let {
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                sdf.parse(it)
                            }

                            val end = eventSummary.membershipPeriodEnd?.let {
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                sdf.parse(it)
                            }


                            binding.purchases.subtitle?.text =
                                if (start != null && end != null) "\n${SimpleDateFormat(dateFormat).format(start)}\u2060 \u2060-\u2060 ${
                                    SimpleDateFormat(
                                        dateFormat
                                    ).format(end)
                                }"
                                else ""

                            binding.purchases.subtitle?.visibility = View.VISIBLE

                            // A null night count is shown as 0.
                            binding.purchases.boldSubtitle?.text =
                                "${eventSummary.nights ?: 0} ${getString(R.string.nights)}"
                        }
                    }

                    if (membershipPeriod != null) {
                        val period = membershipPeriod.membershipPeriod
                        if (period != null) {
                            binding.membershipInfo.text = ""

                            // Cancels any pending delayed dispatch and clears the flag, so this
                            // redraw decides again whether to schedule it.
                            handler.removeCallbacksAndMessages(null)
                            expansionScheduled = false

                            // Builds a valid-until line for the current period and, when an
                            // upcoming period parses, a second line for it.
                            var totalText = getString(R.string.valid_until) + ": "

                            val currentPeriod = period.currentPeriod

                            if (currentPeriod != null) {
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                totalText += sdf.parse(currentPeriod)?.let { date ->
                                    SimpleDateFormat("MM/yyyy").format(date)
                                } ?: ""
                            }

                            totalText += " \u2060|\u2060 \u2060"

                            if (period.currentType == V1CustomerType.PREMIUM) {
                                totalText += getString(R.string.premium_membership)
                            } else {
                                totalText += getString(R.string.basic_membership)
                                // BASIC is applied only when the current type is not premium; the
                                // premium case picks its theme further down.
                                applyTheme(Theme.BASIC)
                            }

                            // Becomes true only when the upcoming period parses and its type is
                            // PREMIUM; it then keeps the still-to-go panel hidden and selects
                            // PREMIUM_IS_ACTIVE.
                            var premium = false
                            if (!period.upcomingPeriod.isNullOrBlank()) {
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                val upcomingPeriodDate = period.upcomingPeriod?.let { sdf.parse(it) }
                                if (upcomingPeriodDate != null) {
                                    // totalText always holds the current-period line at this
                                    // point, so a newline always separates the two lines.
                                    if (totalText.isNotEmpty()) totalText += "\n"
                                    totalText += getString(R.string.valid_until) + ": "
                                    totalText += SimpleDateFormat("MM/yyyy").format(upcomingPeriodDate)
                                    totalText += " \u2060|\u2060 \u2060"

                                    if (period.upcomingType == V1CustomerType.PREMIUM) {
                                        totalText += getString(R.string.premium_membership)
                                        premium = true
                                    } else {
                                        totalText += getString(R.string.basic_membership)
                                    }
                                }
                            }

                            binding.membershipInfo.text = totalText

                            // Hidden first; the requirement check and the premium branch below
                            // decide whether it is shown again.
                            binding.premiumInfo.visibility = View.GONE

                            // Null requirements count as 0; if either is positive the panel is
                            // shown unless the upcoming period is premium, with text such as three
                            // nights, the nights_or string and then the formatted amount.
                            val tempNights = period.nightsRequiredForPremium?.toLong() ?: 0L
                            val tempPoints = period.purchasesRequiredForPremium?.toDouble() ?: 0.0

                            if (tempNights > 0 || tempPoints > 0.0) {
                                binding.premiumInfo.visibility = if(premium) View.GONE else View.VISIBLE
                                val prefix = "$tempNights ${getString(R.string.nights_or)} "
                                showAmount(tempPoints, binding.stillToGoInfo, V1Currency.EUR, prefix)
                            }

                            // applyTheme hides premiumInfo, so for a premium current type the
                            // panel is made visible again after the theme call.
                            if (period.currentType == V1CustomerType.PREMIUM) {
                                if (premium == true) {
                                    applyTheme(Theme.PREMIUM_IS_ACTIVE)
                                } else {
                                    applyTheme(Theme.PREMIUM)
                                }

                                binding.premiumInfo.visibility = View.VISIBLE
                            }

                            // The upcoming period is checked when it is non-blank, otherwise the
                            // current one; when both are blank, date is null and no warning is
                            // shown.
                            var currentDate = period.upcomingPeriod ?: ""
                            if (currentDate.isBlank()) currentDate = period.currentPeriod ?: ""

                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                            val date = currentDate.takeIf { it.isNotEmpty() }?.let { sdf.parse(it) }

                            Log.i(logTag, "expiration date: " + date.toString())

                            // A date already past applies EXPIRED over any earlier theme.
                            // Otherwise a date within 86400 × 1000 × 30 × 2 = 5,184,000,000 ms,
                            // that is 60 days, shows the expiring message. Both cases schedule the
                            // delayed dispatch.
                            if (date != null && (Date().compareTo(date) > 0)) {
                                applyTheme(Theme.EXPIRED)
                                binding.expirationWarningTitle.text = getString(R.string.membership_expired)
                                scheduleExpand()
                            } else if (date != null && (Date().time + (86400L * 1000 * 30 * 2) > date.time)) {
                                binding.expirationWarningTitle.text = getString(R.string.membership_expiring) + " " + SimpleDateFormat("MM/yyyy").format(date)
                                scheduleExpand()
                            }
                        }
                    }
                }
            }

            // The points click listener is attached only when the nested points list is present,
            // and it is set again on every emission.
            if (points != null) {
                if (points.points != null) {
                    if (points.points!!.points != null) {
                        binding.sPoints.setOnClickListener(
                            ScardClickListener(
                                this, 6
                            )
                        )
                    }
                }
            }

            // The purchases click listener likewise needs the nested events list.
            if (events != null) {
                if (events.events != null) {
                    if (events.events!!.events != null) {
                        binding.purchases.setOnClickListener(
                            ScardClickListener(
                                this, 5
                            )
                        )
                    }
                }
            }
        }

        // S-Card news: the chain's announcements in the "scard" category (no hotel id).
        observeLiveData({ forced -> stateController.locationRepository.announcements(Pair(null, listOf("scard")), forced) as LiveData<DataWrapper<List<V1Announcement>>?> }, true) { announcementsInfoUpdated(it?.data) }
    }

    /**
     * Every theme sets the still-to-go title, both background images and the background colour,
     * and hides premiumInfo, so callers that want the panel must show it after calling this.
     */
    fun applyTheme(theme: Theme) {
        Log.i(logTag, "SET THEME: $theme")
        when (theme) {
            Theme.BASIC -> {
                binding.stillToGoTitle.text = getString(R.string.still_to_go_to_premium_membership)
                binding.bg1.setImageResource(R.drawable.svg_pala_1)
                binding.bg2.setImageResource(R.drawable.svg_pala_1)
                binding.premiumInfo.visibility = View.GONE
                binding.Background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vaalea_beige))
            }
            Theme.EXPIRED -> {
                binding.stillToGoTitle.text = getString(R.string.still_to_go_to_premium_membership)
                binding.bg1.setImageResource(R.drawable.svg_pala_1_harmaa)
                binding.bg2.setImageResource(R.drawable.svg_pala_1_harmaa)
                binding.premiumInfo.visibility = View.GONE
                binding.Background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tumma_harmaa))
            }
            Theme.PREMIUM -> {
                binding.stillToGoTitle.text = getString(R.string.still_to_go_to_renew_membership)
                binding.bg1.setImageResource(R.drawable.svg_pala_1_musta)
                binding.bg2.setImageResource(R.drawable.svg_pala_1_musta)
                binding.premiumInfo.visibility = View.GONE
                binding.Background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vaalea_beige))
            }
            // Also hides stillToGoInfo, and no branch here makes it visible again.
            Theme.PREMIUM_IS_ACTIVE -> {
                binding.stillToGoTitle.text = getString(R.string.scard_benefits_title)
                binding.bg1.setImageResource(R.drawable.svg_pala_1_musta)
                binding.bg2.setImageResource(R.drawable.svg_pala_1_musta)
                binding.premiumInfo.visibility = View.GONE
                binding.stillToGoInfo.visibility = View.GONE
                binding.Background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vaalea_beige))
            }
        }
    }

    /**
     * Removes all earlier items first, so repeated emissions do not duplicate them; a null or
     * empty list hides the news title.
     */
    private fun announcementsInfoUpdated(collection: List<V1Announcement>?) {
        binding.newsLinearLayout.removeAllViews()

        if (collection == null || collection.isEmpty()) {
            binding.newsTitle.visibility = View.GONE
        } else {
            binding.newsTitle.visibility = View.VISIBLE
            // Items are ordered by title, and sortedBy puts null titles first.
            collection.sortedBy { it.title }.forEach(fun(announcement) {
                SCardNewsItem(requireContext()).apply {
                    scardNewsItemTitle.text = announcement.title
                    // The summary line is hidden when the summary is null or empty.
                    scardNewsItemText.visibility =
                        if (announcement.summary.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
                    scardNewsItemText.text = announcement.summary
                    scardNewsItemImage.apply {
                        placeHolderBackground =
                            requireContext().getDrawable(
                                R.drawable.scard_news_item_image_placeholder
                            )

                        imageUrl = announcement.imageUrl
                    }

                    // All five parts of an item share one listener that carries the announcement,
                    // so a tap anywhere on the item dispatches the same event.
                    listOf(
                        scardNewsItemContainer,
                        scardNewsItemImage,
                        scardNewsItemTitle,
                        scardNewsItemText,
                        scardNewsItemButton
                    ).forEach {
                        it.setOnClickListener(
                            DispatchClickListener(
                                11, this@SCardFragment,
                                announcement
                            )
                        )
                    }

                    binding.newsLinearLayout.addView(this)
                }
            })
        }
    }

    /**
     * The flag allows at most one pending post, which runs DispatchRunnable one second later on
     * the main thread.
     */
    fun scheduleExpand() {
        if (expansionScheduled) return
        expansionScheduled = true
        handler.postDelayed(DispatchRunnable(7, this), 1000)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScardBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as MainActivity).updateNavigation()

        val expandableLayout = binding.premiumInfo
        val expandableContent = binding.premiumInfoDetails
        // Waits for the first layout in which the details view has a non-zero size, then removes
        // itself so this runs only once.
        expandableContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (expandableContent.measuredWidth > 0 && expandableContent.measuredHeight > 0) {
                    expandableContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    contentHeight = expandableContent.measuredHeight

                    // Collapsing to zero height after recording the measured height makes the
                    // panel start closed, and clearing the flag allows a new expansion to be
                    // scheduled.
                    expandableContent.layoutParams.height = 0
                    expansionScheduled = false

                    expandableContent.requestLayout()
                    expandableLayout.requestLayout()
                }
            }
        })

        // Taps on the panel are dispatched together with the details view they act on.
        expandableLayout.setOnClickListener(DispatchClickListener(10, this, expandableContent))

        return binding.root
    }


    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to a context that does not implement the interface throws a RuntimeException.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        } else {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // calculate view to inset under notches
        val viewTitle = binding.nameTitle
        // After the first layout, pads the title's top by the top inset from visibleRect, so the
        // name sits below cut-outs; the listener is removed first so this runs once.
        viewTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val padding = visibleRect(view)
                binding.nameTitle.setPadding(0, padding.top, 0, 0)
            }
        })

        // INVISIBLE keeps the panel's layout space while it is hidden, until the membership data
        // decides whether it shows.
        binding.premiumInfo.visibility = View.INVISIBLE

        (activity as MainActivity).updateNavigation()
    }

    /**
     * Returns the fixed screen name SCard.
     */
    override val viewName: String
        get() = screenName

    companion object {
        /**
         * The same value that scheduleExpand passes to DispatchRunnable.
         */
        const val ANIMATION_INDEX = 7
    }
}
