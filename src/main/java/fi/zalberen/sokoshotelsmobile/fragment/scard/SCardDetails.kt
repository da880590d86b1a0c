/*
 * Shows one of three loyalty-card detail screens, chosen by the mode held in an activity-scoped
 * SCardDetailsViewModel: points with expiring points, benefits, or purchase events. onViewCreated
 * fetches the shared view models, then onResume sets mode-specific titles and visibilities before
 * defineData subscribes to the matching loyalty source. Each update callback rechecks the mode,
 * walks the received list from last to first with a two-year cutoff and month headers, and fills
 * the totals. The points and events paths also wait for customer info (and, for events, the event
 * summary) before drawing rows.
 */
package fi.zalberen.sokoshotelsmobile.fragment.scard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.HotelUtils.htmlToPlainText
import app.connectivity.HotelUtils.setPriceText as setPriceTextWithDefaults
import app.databinding.SCardDetailsBinding
import app.formatting.LogFormatter
import app.repository.StateController
import androidx.core.content.ContextCompat
import navigation.NavigationHelper
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsResp
import fi.zalberen.sokoshotels.loyalty.model.V1EventsResp
import fi.zalberen.sokoshotels.loyalty.model.V1Points
import fi.zalberen.sokoshotels.loyalty.model.V1PointsResp
import fi.zalberen.sokoshotelsmobile.R
import android.widget.LinearLayout.LayoutParams as d
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryResp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

class SCardDetails : BaseAnimationFragment() {
    private val logTag = "SCardDetails"
    private var hasPendingUpdate = false

    /**
     * Not private because ExpandExpiringPointsAnimation and SuppressExpiringPointsAnimation resize
     * binding.expiringPoints through it; it is set in onCreateView.
     */
    lateinit var binding: SCardDetailsBinding
    /**
     * Assigned in onViewCreated; onResume and every update callback read its mode, so none of them
     * may run before that.
     */
    private lateinit var viewModel: SCardDetailsViewModel

    // analytics tracking identifier.
    private lateinit var analyticsViewTag : String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = SCardDetailsBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).supportActionBar?.hide()

        return binding.root
    }

    /**
     * Runs after onViewCreated, so viewModel is already set. It shows the loading indicator until
     * a data callback hides it, labels the screen and hides sections the mode does not use, then
     * calls defineData, which subscribes again on every resume.
     */
    override fun onResume() {
        Log.i(logTag, "mode: ${viewModel.mode}")
        binding.loadingIndicator.visibility = View.VISIBLE
        when(viewModel.mode) {
            SCardDetailsViewModel.Mode.SPOINTS -> {
                // viewName returns this tag, so it must be set here before anything reads
                // viewName; reading the lateinit earlier throws
                // UninitializedPropertyAccessException.
                analyticsViewTag = "SCard - S-S-PISTEET"
                binding.navigationBar.titleString = getString(R.string.s_bonus)
                binding.labelPointsOrder.text = getString(R.string.bonus_order)
                binding.eventSummaryLayout.visibility = View.GONE
                binding.expiringPointsButton.setOnClickListener {
                    // The expand handler exists only in points mode and does nothing while
                    // expiringPoints has no background drawable.
                    if(binding.expiringPoints.background == null) return@setOnClickListener
                    // Measures the list so its measuredHeight gives the full height the animation
                    // expands expiringPoints to.
                    binding.expiringPointsList.measure(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
                    // Started on expiringPointsList, but the animation resizes
                    // binding.expiringPoints over 500 ms.
                    val expandAnimation = ExpandExpiringPointsAnimation(this@SCardDetails, binding.expiringPointsList.measuredHeight)
                    expandAnimation.duration = 500
                    binding.expiringPointsList.startAnimation(expandAnimation)
                }
            }
            SCardDetailsViewModel.Mode.BENEFITS -> {
                analyticsViewTag = "SCard - ATERIAEDUT"

                binding.navigationBar.titleString = getString(R.string.benefits_order)
                binding.labelPointsOrder.text = getString(R.string.bonus_order)
                binding.eventSummaryLayout.visibility = View.GONE
                binding.expiringPoints.visibility = View.GONE
                binding.expiringPointsSection.visibility = View.GONE
            }
            SCardDetailsViewModel.Mode.EVENTS -> {
                analyticsViewTag = "SCard - OSTOT"

                binding.navigationBar.titleString = getString(R.string.purchases)
                binding.labelPointsOrder.text = getString(R.string.purchases_order)
                binding.expiringPoints.visibility = View.GONE
            }
        }
        super.onResume()
        // defineData runs last so its callbacks only draw into views already configured for the
        // current mode.
        defineData()
    }

    /**
     * Sets up the view models and the navigation bar's cancel action.
     *
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState This fragment's previous saved state, or null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add ViewModel
        stateController = ViewModelProvider(requireActivity())[StateController::class.java]
        viewModel = ViewModelProvider(requireActivity())[SCardDetailsViewModel::class.java]

        binding.navigationBar.setCancel {
            NavigationHelper.findNavController(this@SCardDetails).navigateUp()
        }
    }

    /**
     * Returns the analytics view tag / name of this screen
     */
    override val viewName: String
        get() = analyticsViewTag

    /**
     * Subscribes to exactly one loyalty source per mode; the matching update method renders it,
     * and the other two never run for that mode.
     */
    fun defineData(){
        when(viewModel.mode){
            SCardDetailsViewModel.Mode.SPOINTS -> {
                observeLiveData(loyaltySource<V1PointsResp>(stateController.packageManager.pointsInfo), true) { pointsInfoUpdated(it) }
            }
            SCardDetailsViewModel.Mode.BENEFITS -> {
                observeLiveData(loyaltySource<V1BenefitsResp>(stateController.packageManager.benefitsInfo), true) { benefitsInfoUpdated(it) }
            }
            SCardDetailsViewModel.Mode.EVENTS -> {
                observeLiveData(loyaltySource<V1EventsResp>(stateController.packageManager.eventsInfo), true) { eventsInfoUpdated(it) }
            }
        }
    }

    /**
     * A null response or null benefits list returns early, leaving the old rows and the loading
     * indicator visible.
     */
    private fun benefitsInfoUpdated(benefitsInfoResp: V1BenefitsResp?) {
        if (viewModel.mode != SCardDetailsViewModel.Mode.BENEFITS) return
        val benefits = benefitsInfoResp?.benefits ?: return
        Log.i(logTag, "Received benefits info")
        // Only benefits that are neither expired, applied nor reserved add to this total, which is
        // shown in totalPointsValue after the loop.
        var sumBenefits = 0.0
        binding.loadingIndicator.visibility = View.INVISIBLE

        binding.inEventsList.removeAllViews()
        // Sentinels above any real year and above every zero-based Calendar.MONTH (0 to 11), so
        // the first listed row always gets a month header.
        var listYear = 9999
        var listMonth = 13

        val currency = V1Currency.EUR

        // Voided benefits, benefits without a parsable transaction time and benefits older than
        // two years before now are skipped.
        for (benefit in benefits.reversed()) {
            if (benefit.isVoided == true) continue
            val isExpired = benefit.isExpired ?: false
            val isApplied = benefit.isApplied ?: false
            val isReserved = benefit.isReserved ?: false

            val dateTimeStr = benefit.transactionDateTime ?: continue
            val cal = Calendar.getInstance()
            val date = LogFormatter.parseDate("yyyy-MM-dd HH:mm", dateTimeStr) ?: continue
            cal.time = date
            val twoYearsAgo = Calendar.getInstance()
            twoYearsAgo.add(Calendar.YEAR, -2)

            // The cutoff is recomputed per item from the current time; a benefit exactly at the
            // cutoff is kept, since only strictly earlier times are skipped.
            if (cal.timeInMillis < twoYearsAgo.timeInMillis) continue

            // Used only by the reserved-row filter below; a missing applied amount counts as 0 and
            // so hides the row.
            val appliedAmount = benefit.appliedAmount?.toDouble() ?: 0.0
            if (!isExpired && !isApplied && !isReserved) {
                sumBenefits += benefit.amount?.toDouble() ?: 0.0
            }

            // reserved benefits without an applied amount are not listed
            if (isReserved && !isExpired && !isApplied && appliedAmount == 0.0) continue

            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            // A header is added whenever the year or month falls below the last header's, which
            // expects rows newest first. Going from month 2 to month 1 of one year adds one, and
            // so does going from month 0 to month 11 of the previous year, where the year test
            // alone is true.
            if (year < listYear || month < listMonth) {
                // Add year and month header
                val monthTitle = SCardListSectionHeader(requireContext())
                monthTitle.scardSectionTitle?.text = "${DateUtils2.monthName(cal)} $year"
                binding.inEventsList.addView(monthTitle)
                listYear = year
                listMonth = month
            }

            // Add event item
            val item = SCardInfoListItem(requireContext())
            item.layoutParams = d(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            item.title?.text = DateUtils2.formatDate(cal.time)
            val companyName = htmlToPlainText(benefit.companyName)
            item.subtitle?.text = companyName

            // The row shows the benefit's own amount unless one of the branches below overwrites
            // it with 0.
            val amount = benefit.amount?.toDouble() ?: 0.0
            setPriceTextWithDefaults(amount, item.infoValue, currency)

            // Reserved or applied takes precedence over expired. Such rows show the reserved
            // label, the reservation date when it parses and the plain-text applied company name,
            // with the value zeroed, a red dot and style scard_font_6.
            if (isReserved || isApplied){
                val expiry = "${getString(R.string.reserved)}${
                    benefit.reservedDateTime?.let {
                        LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                    }?.let {
                        " ${DateUtils2.formatDate(it)}"
                    } ?: ""
                } ${htmlToPlainText(benefit.appliedCompanyName)}"
                item.boldTitle?.text = expiry
                setPriceTextWithDefaults(0.0, item.infoValue, currency)
                context?.let {
                    item.dot?.background =
                        ContextCompat.getDrawable(it, R.drawable.ic_red_dot)
                }
                item.infoValue?.setTextAppearance(R.style.scard_font_6)
            }
            else if (isExpired){
                // Expired rows add the expiration date only when it parses; otherwise just the
                // label is shown.
                val expiry = "${getString(R.string.expired)}${
                    benefit.expirationDateTime?.let {
                        LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                    }?.let {
                        " ${DateUtils2.formatDate(it)}"
                    } ?: ""
                }"
                item.boldTitle?.text = expiry
                setPriceTextWithDefaults(0.0, item.infoValue, currency)
                context?.let {
                    item.dot?.background =
                        ContextCompat.getDrawable(it, R.drawable.ic_red_dot)
                }
                item.infoValue?.setTextAppearance(R.style.scard_font_6)
            }
            else {
                // Active benefits show their expiry date, or the not_available2 text when the
                // expiration is missing or unparsable.
                item.boldTitle?.text = benefit.expirationDateTime?.let {
                    LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                }?.let {
                    getString(R.string.valid_until, DateUtils2.formatDate(it))
                } ?: getString(R.string.not_available2)
            }
            binding.inEventsList.addView(item)
        }

        // Written once after all rows, so an empty or fully filtered list shows a total of 0.
        setPriceTextWithDefaults(sumBenefits, binding.totalPointsValue, V1Currency.EUR)
    }

    /**
     * The points list is captured here and the nested customer-info callback renders the totals,
     * the expiring-points breakdown and the event history. Each customer-info emission clears and
     * redraws both lists.
     */
    private fun pointsInfoUpdated(pointsResp: V1PointsResp?) {
        if (viewModel.mode != SCardDetailsViewModel.Mode.SPOINTS) return
        val points = pointsResp?.points ?: return
        Log.i(logTag, "Received points info")
        observeLiveData(loyaltySource<V1CustomerInfoResp>(stateController.packageManager.customerInfo), true) { customerInfo ->
            binding.loadingIndicator.visibility = View.INVISIBLE

            binding.expiringPointsList.removeAllViews()

            // With null customer info, the lists stay cleared and only the loading indicator is
            // hidden.
            if (customerInfo != null) {
                val availablePoints = customerInfo.availablePoints?.toDouble() ?: 0.0
                setPriceTextWithDefaults(availablePoints, binding.totalPointsValue, V1Currency.EUR)

                val upcomingPointsTotal = customerInfo.upcomingPoints?.toDouble() ?: 0.0
                setPriceTextWithDefaults(upcomingPointsTotal, binding.upcomingPointsValue, V1Currency.EUR, "+")

                // A zero or missing upcoming amount hides the date line instead of showing a date
                // for nothing.
                if ((customerInfo.upcomingPoints?.toDouble() ?: 0.0) == 0.0) {
                    binding.upcomingPointsDate.visibility = View.INVISIBLE
                } else {
                    binding.upcomingPointsDate.visibility = View.VISIBLE
                    val cal = Calendar.getInstance()
                    // Picks the next 3rd of a month: on days 1 to 3 it stays in the current month,
                    // otherwise it moves to the following one. For example, on the 10th the date
                    // shown is the 3rd of next month.
                    if (cal.get(Calendar.DAY_OF_MONTH) > 3) cal.add(Calendar.MONTH, 1)
                    cal.set(Calendar.DAY_OF_MONTH, 3)
                    binding.upcomingPointsDate.text =
                        getString(R.string.bonus_added_date) + " " + DateUtils2.formatDate(cal.time)
                }

                val expiringPoints = customerInfo.nextExpiringPoints?.toDouble() ?: 0.0
                setPriceTextWithDefaults(expiringPoints, binding.expiringPointsValue, V1Currency.EUR)

                // Running balance spent on later-expiring credits in the walk below.
                var customerTotalPoints = customerInfo.availablePoints?.toDouble() ?: 0.0

                val remainingPoints = ArrayList<V1Points>()
                val earliestPointExpiration = customerInfo.nextPointsExpirationDateTime
                // Selects credits expiring strictly after the earliest expiration, walking credits
                // from last to first and taking each kept amount off the available balance.
                // Example: available 50 with later-expiring credits of 30 then 25 keeps both,
                // leaves -5 and stops. Without an earliest expiration nothing is selected.
                if (earliestPointExpiration != null) {
                    // SimpleDateFormat.parse throws ParseException on unparsable text and uses the
                    // default locale and time zone.
                    val earliestPointDate = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(earliestPointExpiration)
                    for (point in points.reversed()){
                        if (point.eventType != "credit") continue
                        val expirationDate = point.expirationDateTime?.let {
                            LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                        }
                        if (expirationDate != null && expirationDate > earliestPointDate) {
                            remainingPoints.add(point)
                            customerTotalPoints -= point.amount?.toDouble() ?: 0.0
                        }
                        // Checked after every credit, kept or not, so a starting balance of 0 or
                        // less ends the walk after the first credit.
                        if (customerTotalPoints <= 0.0) break
                    }
                }

                // Groups the selected credits by their exact expiration string, summing amounts;
                // LinkedHashMap keeps insertion order, which follows the sort below.
                val dateToPoint = LinkedHashMap<String, V1Points>()

                // The strings are parsed with yyyy-MM-dd HH:mm elsewhere, so sorting them as text
                // orders them by time; credits with no expiration are skipped.
                for (point in remainingPoints.sortedBy { it.expirationDateTime }) {
                    val expirationDateTime = point.expirationDateTime ?: continue
                    // The first credit for a date starts a new V1Points and later ones add to it,
                    // so credits of 10 and 15 with one expiration give a single row of 25.
                    val groupedPoint = dateToPoint[expirationDateTime] ?: V1Points()
                    val sum = groupedPoint.amount ?: 0.0
                    val amount = point.amount?.toDouble() ?: 0.0
                    groupedPoint.amount = amount + sum
                    groupedPoint.expirationDateTime = expirationDateTime
                    dateToPoint[expirationDateTime] = groupedPoint
                }

                // show total expiring points and date
                earliestPointExpiration?.let { expiringPointsDate ->
                    // Add event item
                    val item = SCardInfoListItem(requireContext())
                    item.layoutParams = d(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The first row always shows nextExpiringPoints at the earliest expiration,
                    // ahead of the grouped later batches; an unparsable date leaves the title
                    // empty.
                    val amount = customerInfo.nextExpiringPoints?.toDouble() ?: 0.0
                    setPriceTextWithDefaults(amount, item.infoValue, V1Currency.EUR)
                    val expParsed = LogFormatter.parseDate("yyyy-MM-dd HH:mm", expiringPointsDate)
                    var date = ""
                    if (expParsed != null) {
                        date = DateUtils2.formatDate(expParsed) ?: ""
                    }
                    item.title?.text = date
                    item.boldTitle?.visibility = View.GONE
                    item.subtitle?.visibility = View.GONE
                    item.dot?.visibility = View.GONE
                    // The list is made visible only here, so without an earliest expiration it
                    // keeps its previous visibility.
                    binding.expiringPointsList.visibility = View.VISIBLE
                    binding.expiringPointsList.addView(item)
                }

                // add remaining points to expiringPointsList
                for (point in dateToPoint.values.sortedBy { it.expirationDateTime }){
                    // Add event item
                    val item = SCardInfoListItem(requireContext())
                    item.layoutParams = d(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Later batches follow in expiration order; an expiration that does not parse
                    // gives an empty title.
                    val amount = point.amount?.toDouble() ?: 0.0
                    setPriceTextWithDefaults(amount, item.infoValue, V1Currency.EUR)
                    item.title?.text = point.expirationDateTime?.let {
                        LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                    }?.let {
                        DateUtils2.formatDate(it)
                    } ?: ""
                    item.boldTitle?.visibility = View.GONE
                    item.subtitle?.visibility = View.GONE
                    item.dot?.visibility = View.GONE
                    binding.expiringPointsList.addView(item)
                }

                // The history walks every points event, credits and other types alike, from last
                // to first, with the same two-year cutoff and month headers as the benefits list.
                binding.inEventsList.removeAllViews()
                var listYear = 9999
                var listMonth = 13
                for (point in points.reversed()) {
                    val cal = Calendar.getInstance()
                    val dateStr = point.accountEventDateTime ?: continue
                    val date = LogFormatter.parseDate("yyyy-MM-dd HH:mm", dateStr) ?: continue
                    cal.time = date
                    val twoYearsAgo = Calendar.getInstance()
                    twoYearsAgo.add(Calendar.YEAR, -2)
                    if (cal.timeInMillis < twoYearsAgo.timeInMillis) continue

                    val year = cal.get(Calendar.YEAR)
                    val month = cal.get(Calendar.MONTH)
                    if (year < listYear || month < listMonth) {
                        // Add year and month header
                        val monthTitle = SCardListSectionHeader(requireContext())
                        monthTitle.scardSectionTitle?.text = "${DateUtils2.monthName(cal)} $year"
                        binding.inEventsList.addView(monthTitle)
                        listYear = year
                        listMonth = month
                    }

                    // Add event item
                    val item = SCardInfoListItem(requireContext())
                    item.layoutParams = d(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    item.title?.text = DateUtils2.formatDate(cal.time)
                    val companyName = htmlToPlainText(point.companyName)
                    // A present description goes on its own line after the company name and a
                    // comma.
                    val subtitle = if (point.eventDescription != null) {
                        "$companyName,\n${point.eventDescription}"
                    } else {
                        companyName
                    }
                    item.subtitle?.text = subtitle
                    var prefix: String = ""
                    // Only credits get a + prefix; other event types show the amount as delivered.
                    if (point.eventType == "credit"){
                        prefix = "+"
                    }
                    val amount = point.amount?.toDouble() ?: 0.0
                    setPriceTextWithDefaults(amount, item.infoValue, V1Currency.EUR, prefix)
                    item.boldTitle?.visibility = View.GONE
                    item.dot?.visibility = View.GONE
                    binding.inEventsList.addView(item)
                }
            }
        }
    }

    /**
     * Renders the purchases screen from three observations started together. The event summary
     * fills the totals and membership period, one customer-info observer rebuilds the event list,
     * and another fills the upcoming points. The events list captured here is reused on each
     * customer-info emission.
     */
    private fun eventsInfoUpdated(eventsInfoResp: V1EventsResp?) {
        if (viewModel.mode != SCardDetailsViewModel.Mode.EVENTS) return
        val events = eventsInfoResp?.events ?: return
        Log.i(logTag, "Received events info ${events.size}")
        observeLiveData(loyaltySource<V1EventSummaryResp>(stateController.packageManager.eventSummary), true) { summary ->
            binding.loadingIndicator.visibility = View.INVISIBLE

            if (summary != null) {
                val purchases = summary.purchases?.toDouble() ?: 0.0
                setPriceTextWithDefaults(purchases, binding.totalPointsValue, V1Currency.EUR)

                // A missing nights count shows as 0.
                val nights = summary.nights ?: 0L
                binding.totalNightsValue.text = "$nights ${getString(R.string.nights)}"

                // Cleared first, so a summary without a parsable period end shows no period.
                binding.periodValue.text = ""
                summary.membershipPeriodEnd?.let {
                    val dateEnd = LogFormatter.parseDate("yyyy-MM-dd HH:mm", it)
                    dateEnd?.let {
                        // Without a start, the period defaults to 365 days before the end: 365 ×
                        // 86,400,000 = 31,536,000,000 ms. A parsable membershipPeriodStart
                        // replaces it, and both ends print as MM/yyyy joined by a hyphen.
                        val dateStart = dateEnd.time - (1000L * 60 * 60 * 24 * 365)
                        var dateStartReal = Date()
                        dateStartReal.time = dateStart
                        summary.membershipPeriodStart?.let {
                            dateStartReal = LogFormatter.parseDate("yyyy-MM-dd HH:mm", it) ?: dateStartReal
                        }
                        val df = SimpleDateFormat("MM/yyyy")
                        binding.periodValue.text = "${df.format(dateStartReal)}-${df.format(dateEnd)}"
                    }
                }
            }
        }
        observeLiveData(loyaltySource<V1CustomerInfoResp>(stateController.packageManager.customerInfo), true) { customerInfo ->
            binding.loadingIndicator.visibility = View.INVISIBLE

            binding.expiringPointsList.removeAllViews()

            if (customerInfo != null) {
                // Event rows need customerInfo.cardNumber, so they are built only here; null
                // customer info leaves the old rows in place.
                binding.inEventsList.removeAllViews()
                var listYear = 9999
                var listMonth = 13
                for (event in events.reversed()) {
                    // A fresh SimpleDateFormat per event; its parse throws ParseException on text
                    // it cannot parse, so the continue skips only a missing dateTime.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val dateStr = event.dateTime ?: continue
                    val date = sdf.parse(dateStr) ?: continue
                    val cal = Calendar.getInstance()
                    cal.time = date
                    val twoYearsAgo = Calendar.getInstance()
                    twoYearsAgo.add(Calendar.YEAR, -2)
                    if (cal.timeInMillis < twoYearsAgo.timeInMillis) continue

                    val year = cal.get(Calendar.YEAR)
                    val month = cal.get(Calendar.MONTH)
                    if (year < listYear || month < listMonth) {
                        // Add year and month header
                        val monthTitle = SCardListSectionHeader(requireContext())
                        monthTitle.scardSectionTitle?.text = "${DateUtils2.monthName(cal)} $year"
                        binding.inEventsList.addView(monthTitle)
                        listYear = year
                        listMonth = month
                    }

                    // Add event item
                    val item = SCardInfoListItem(requireContext())
                    item.layoutParams = d(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    item.title?.text = DateUtils2.formatDate(cal.time)
                    // check if purchase was made with different card
                    if(event.purchaseLinkedToCard != event.purchaseMadeWithCard) {
                        item.boldTitle?.text = if (event.purchaseMadeWithCard == customerInfo.cardNumber) {
                            getString(R.string.my_card) + ": ${event.purchaseLinkedTo}"
                        } else {
                            getString(R.string.other_card) + ": ${event.purchaseMadeBy}"
                        }
                    } else {
                        item.boldTitle?.visibility = View.GONE
                        item.dot?.visibility = View.GONE
                    }
                    val companyName = htmlToPlainText(event.companyName)
                    var subtitle = if (event.campaignName != null) {
                        "$companyName,\n${event.campaignName}"
                    } else {
                        companyName
                    }
                    val nights = event.nights ?: 0L
                    // Only a nights count above 0 appends the des_nights label and the count on a
                    // new line.
                    if (nights > 0) {
                        subtitle = "$subtitle,\n${getString(R.string.des_nights)}, ${event.nights} ${getString(R.string.nights)}"
                    }
                    item.subtitle?.text = subtitle
                    val amount = event.amount?.toDouble() ?: 0.0
                    setPriceTextWithDefaults(amount, item.infoValue, V1Currency.EUR)
                    binding.inEventsList.addView(item)
                }
            }
        }
        // Same upcoming-points rule as the points screen: hidden when 0, otherwise dated the next
        // 3rd of a month.
        observeLiveData(loyaltySource<V1CustomerInfoResp>(stateController.packageManager.customerInfo), true) { customerInfo ->
            binding.loadingIndicator.visibility = View.INVISIBLE

            if (customerInfo != null) {
                val upcomingPointsTotal = customerInfo.upcomingPoints?.toDouble() ?: 0.0
                setPriceTextWithDefaults(upcomingPointsTotal, binding.upcomingPointsValue, V1Currency.EUR, "+")

                if ((customerInfo.upcomingPoints?.toDouble() ?: 0.0) == 0.0) {
                    binding.upcomingPointsDate.visibility = View.INVISIBLE
                } else {
                    binding.upcomingPointsDate.visibility = View.VISIBLE
                    val cal = Calendar.getInstance()
                    if (cal.get(Calendar.DAY_OF_MONTH) > 3) cal.add(Calendar.MONTH, 1)
                    cal.set(Calendar.DAY_OF_MONTH, 3)
                    binding.upcomingPointsDate.text =
                        getString(R.string.bonus_added_date) + " " + DateUtils2.formatDate(cal.time)
                }
            }
        }
    }

    companion object
}
