/*
 * Shows one hotel facility, promotion or announcement taken from an activity-scoped
 * HotelContentViewModel: its image, title, price, promotion dates, opening hours and an HTML
 * description rendered in a WebView. onCreate copies the model's three items into parcelable
 * wrappers, onViewCreated binds the layout views and names the screen, and onResume rebuilds the
 * content through defineData, so the views bound in onViewCreated must exist before the first
 * resume. When several items are present, the facility is preferred over the promotion and the
 * promotion over the announcement for image, title and description. Opening hours become a flat
 * list of header rows, each followed by per-day OpeningHoursView rows from buildOpeningTimeViews.
 * Links in the description are routed by a custom WebViewClient, and a JavaScript bridge reports
 * the page height once loading ends.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelContentView

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.callback.ResizeRunnable
import app.connectivity.BaseAnimationFragment
import app.connectivity.DateUtils2
import app.connectivity.ParcelableAnnouncement
import app.connectivity.ParcelableFacility
import app.connectivity.ParcelablePromotion
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import app.hotel.ui2.OpeningHoursView
import app.observers.ClickHandler
import navigation.NavigationHelper as NavigationUtils
import databinding.FragmentHotelContentBinding as ContentLayoutBinding
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1DefaultOpeningTime
import fi.zalberen.sokoshotels.information.model.V1ExceptionalOpeningTime
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1OpeningTimes
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.component.DownloadableImageView
import fi.zalberen.sokoshotelsmobile.component.ListSeparatorView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarWhiteView
import fi.zalberen.sokoshotelsmobile.component.TopGradientBarView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds no content of its own beyond what onCreate copies from the view model; the lateinit view
 * fields are filled in onViewCreated and read from defineData.
 */
class HotelContentFragment : BaseAnimationFragment() {
    var titleView: TextView? = null
    lateinit var hotelContentOpenTimesContainer: ConstraintLayout
    lateinit var hotelContentImage: DownloadableImageView
    lateinit var hotelContentPrice: TextView
    lateinit var hotelContentOpenTimes: LinearLayout
    /**
     * Assigned in defineData once a description exists; it opens the given string as an
     * ACTION_VIEW intent, with a null string parsed as an empty Uri.
     */
    var linkHandler: ((String?) -> Unit)? = null

    private var hotelId: String? = null
    private var facilityInfo: ParcelableFacility? = null
    private var promotionInfo: ParcelablePromotion? = null
    private var announcementInfo: ParcelableAnnouncement? = null
    lateinit var binding: ContentLayoutBinding
    /**
     * Set in onViewCreated from whichever content item is present; as a lateinit it stays unset,
     * and throws when read, if none of the three items holds content.
     */
    override lateinit var viewName: String
    var topBar: TopGradientBarView? = null
    var navigationBar: NavigationBarWhiteView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, since the fragment framework adds the returned root to the
        // container itself.
        binding = ContentLayoutBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // defineData runs on every resume, which is why it clears the opening-hours list before
        // refilling it instead of appending to it.
        defineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails fast when none of the three wrappers was created, since defineData needs at least
        // one of them.
        if (facilityInfo == null && promotionInfo == null && announcementInfo == null) {
            throw Exception("Hotel content data missing")
        }

        topBar = binding.priceView
        navigationBar = binding.gridContainer
        binding.hotelContentScrollview
        hotelContentImage = binding.hotelContentDownloadableImage
        titleView = binding.textOne
        hotelContentOpenTimes = binding.hotelContentOpenTimes
        hotelContentOpenTimesContainer = binding.hotelContentOpenTimesContainer
        hotelContentPrice = binding.hotelContentPriceInfo

        topBar?.leftIconImage?.setOnClickListener(
            ClickHandler(5, this)
        )
        // The close action of the navigation bar pops this destination off the navigation back
        // stack.
        navigationBar?.onCancelClicked = {
            NavigationUtils.findNavController(this@HotelContentFragment).navigateUp()
        }

        // The three blocks run in order and each one overwrites viewName, so the announcement's
        // name is kept over the promotion's and the promotion's over the facility's. A facility
        // with a null type and the name "Spa" yields "FacilityInfo - <hotelId> - unknown_type
        // (Spa)".
        facilityInfo?.facility?.let { hotel ->
            val contentName = hotel.type
                ?: "unknown_type (${hotel.name ?: ""})"

            viewName = "FacilityInfo - $hotelId - $contentName"
        }

        promotionInfo?.promotion?.let { p ->
            val contentName = p.id ?: "missing_title"

            viewName = "SCardBenefitInfo - $hotelId - $contentName"
        }

        announcementInfo?.announcement?.let { a ->
            val contentName = a.id ?: "missing_title"

            // Unlike the other two names, this one leaves out hotelId.
            viewName = "S-Card - SCardBenefitInfo - $contentName"
        }
    }

    /**
     * Fills every content view from the three items, using the first non-null value in facility,
     * promotion, announcement order, then builds the opening-hours rows and loads the description
     * page.
     */
    private fun defineData() {
        val hotel: V1Facility? = facilityInfo?.facility
        val promotion: V1Promotion? = promotionInfo?.promotion
        val announcement: V1Announcement? = announcementInfo?.announcement

        // The placeholder is set before the URL so it is in place for the image view to use.
        hotelContentImage.placeHolderBackground =
            DrawableLoader.getDrawable(resources, R.drawable.ic_logo_placeholder, null)
        hotelContentImage.imageUrl = (
            hotel?.imageUrl ?: promotion?.imageUrl ?: announcement?.imageUrl
        )
        // The same value titles both the content header and the navigation bar.
        val nameToSet = hotel?.name ?: promotion?.title ?: announcement?.title
        titleView?.text = nameToSet

        navigationBar?.titleString = nameToSet

        // The hours container is hidden only when the facility has neither list; promotions and
        // announcements never have hours, so they always hide it.
        val openTimes = hotel?.defaultOpeningTimes != null || hotel?.exceptionalOpeningTimes != null
        // Clearing first keeps rows from a previous resume from piling up.
        hotelContentOpenTimes.removeAllViews()

        if (!openTimes) {
            hotelContentOpenTimesContainer.visibility = View.GONE
        }

        // A null promotion gives a null price, which counts as empty here, so the price is hidden
        // for facilities and announcements.
        if (!promotion?.price.isNullOrEmpty()) {
            hotelContentPrice.visibility = View.VISIBLE
            hotelContentPrice.text = promotion?.price
        } else {
            hotelContentPrice.visibility = View.GONE
        }
        // set the date if it's a promotion
        promotion?.dateRange?.let { dateRange ->
            val startDate = dateRange.startDate ?: ""
            val endDate = dateRange.endDate ?: ""
            if (startDate.isEmpty() && endDate.isEmpty()) {
                binding.dateText.visibility = View.GONE
            } else {
                binding.dateText.visibility = View.VISIBLE
                // a missing date is left out instead of being parsed
                val start = if (startDate.isEmpty()) null else SimpleDateFormat("yyyy-MM-dd").parse(startDate)
                val end = if (endDate.isEmpty()) null else SimpleDateFormat("yyyy-MM-dd").parse(endDate)
                // The resource is chosen by which ends are known: both give
                // promotion_date_from_to, only a start gives promotion_date_from, only an end
                // gives promotion_date_to.
                val dateString = when {
                    start != null && end != null -> {
                        getString(
                            R.string.promotion_date_from_to,
                            DateUtils2.formatDate(start),
                            DateUtils2.formatDate(end)
                        )
                    }
                    start != null -> {
                        getString(R.string.promotion_date_from, DateUtils2.formatDate(start))
                    }
                    end != null -> {
                        getString(R.string.promotion_date_to, DateUtils2.formatDate(end))
                    }
                    else -> {
                        // no date info from a promotion -> hide view
                        binding.dateText.visibility = View.GONE
                        ""
                    }
                }
                binding.dateText.text = dateString
            }
        }

        // add all common opening times to list
        hotel?.allDefaultOpeningTimes?.let { commonOpeningTimes ->
            for (openingTime: V1DefaultOpeningTime in commonOpeningTimes) {
                // Each default entry gets one header row; block holds the plain title used when
                // the entry has no range or neither date could be parsed.
                val view = ListSeparatorView(requireContext())
                val block = {
                    view.titleString = getString(R.string.open_time_default_hours)
                }

                openingTime.dateRange?.let { dateRange ->
                    val startDate = dateRange.startDate?.let { DateUtils2.parseDate(it) }
                    val endDate = dateRange.endDate?.let { DateUtils2.parseDate(it) }

                    when {
                        startDate == null && endDate == null -> block()
                        startDate != null && endDate != null -> {
                            // date range from - to
                            val f = getString(R.string.open_time_default_hours)
                            view.titleString = "$f: ${DateUtils2.formatDate(startDate)} \u00A0-\u00A0${DateUtils2.formatDate(endDate)}"
                        }
                        // only to
                        startDate == null -> {
                            val f = getString(R.string.open_time_default_hours)
                            view.titleString = "$f: ${getString(R.string.open_time_default_hours_to)} ${endDate?.let { DateUtils2.formatDate(it) }}"
                        }
                        // only from
                        else -> {
                            val f = getString(R.string.open_time_default_hours)
                            view.titleString = "$f: ${getString(R.string.open_time_default_hours_from)} ${DateUtils2.formatDate(startDate)}"
                        }
                    }
                } ?: block()

                // Default entries use the regular-hours icon, which tells them apart from the
                // exceptional entries below.
                view.iconImage.setImageDrawable(
                    DrawableLoader.getDrawable(
                        resources,
                        R.drawable.ic_default_hours,
                        null
                    )
                )
                view.background =
                    DrawableLoader.getDrawable(
                        resources,
                        R.drawable.list_cell_background,
                        null
                    )
                hotelContentOpenTimes.addView(view)

                // Day rows are added right after their header, so each header sits directly above
                // its own days.
                openingTime.openingTimes?.let { times ->
                    for (v in buildOpeningTimeViews(times)) {
                        hotelContentOpenTimes.addView(v)
                    }
                }
            }
        }

        // add all exceptional opening times to list
        hotel?.exceptionalOpeningTimes?.let { exceptions ->
            for (exception: V1ExceptionalOpeningTime in exceptions) {
                val dateRange = exception.dateRange
                // A missing map becomes empty, which sends the entry to the closed row below.
                val times = exception.openingTimes?.toMap() ?: emptyMap()

                // Exceptions without a date range add nothing at all, neither a header nor day
                // rows.
                if (dateRange != null) {
                    val (startDate, endDate) = DateUtils2.parseOpeningDateRange(dateRange)
                    // The day rows are built before the header because their count chooses the
                    // singular or the plural title.
                    val formattedTimes = buildOpeningTimeViews(times)
                    var dateString =
                        resources.getString(
                            if (formattedTimes.size == 1)
                                R.string.open_time_single_hours
                            else
                                R.string.open_time_multiple_hours
                        )

                    // only a complete date range is appended
                    if (startDate != null && endDate != null) {
                        // A range with only one end keeps the bare title with no dates.
                        dateString += ": ${DateUtils2.formatDate(startDate)}\u00A0-\u00A0${DateUtils2.formatDate(endDate)}"
                    }

                    // add exception text
                    val view = ListSeparatorView(requireContext())
                    view.titleString = dateString
                    view.iconImage.setImageDrawable(
                        DrawableLoader.getDrawable(
                            resources,
                            R.drawable.ic_special_hours,
                            null
                        )
                    )
                    view.background =
                        DrawableLoader.getDrawable(
                            resources,
                            R.drawable.list_cell_background,
                            null
                        )
                    hotelContentOpenTimes.addView(view)

                    // add exceptional opening times
                    if (formattedTimes.size == 0) {
                        // An exception with no day entries gets one OpeningHoursView showing only
                        // its closed part, and continue skips the empty loop below.
                        val openingHoursView = OpeningHoursView(requireContext())
                        openingHoursView.openView.visibility = View.GONE
                        openingHoursView.closedView.visibility = View.VISIBLE
                        hotelContentOpenTimes.addView(openingHoursView)
                        continue
                    }

                    for (v in formattedTimes) {
                        hotelContentOpenTimes.addView(v)
                    }
                }
            }
        }

        // The description is taken from the first item that has one.
        val htmlDescription = hotel?.description ?: promotion?.description ?: announcement?.description

        // Only a non-null but empty description is reported, so the length in the message is
        // always 0; a null description skips both this and the WebView setup.
        if (htmlDescription?.isEmpty() == true) {
            stateController.hotelNotifier.trackAnalyticsEvent(
                "Error",
                "PROMOTION_MISSING",
                "No content description received ${htmlDescription.length}"
            )
        }
        // An empty description still gets here, so the styled wrapper page is loaded with an empty
        // body.
        htmlDescription?.let { description ->
            linkHandler = { url ->
                try {
                    // Any failure to start the activity, such as no app for the URI, is swallowed
                    // and nothing happens.
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))
                    )
                } catch (e: Exception) {
                }
            }

            val content = "<html style='background-color: #f5f0eb;'> <head>\n<meta charset=\"utf-8\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><head><style>\n@font-face {\n    font-family: \"gotham_ssm_black\";\n    src: url('file:///android_res/font/gotham_ssm_black.otf');\n}\n\n@font-face {\n    font-family: \"gotham_ssm_book\";\n    src: url('file:///android_res/font/gotham_ssm_book.otf');\n}\n\n@font-face {\n    font-family: \"gotham_ssm_bold\";\n    src: url('file:///android_res/font/gotham_ssm_bold.otf');\n}\n                        html, body{\n                            height: 100%;\n                              }\t\n                        html {\n                            overflow-wrap: break-word;\n                            word-wrap: break-word;\n                            -ms-word-break: break-all;\n                            word-break: break-all;\n                            word-break: break-word;\n                            -ms-hyphens: auto;\n                            -moz-hyphens: auto;\n                            -webkit-hyphens: auto;\n                            hyphens: auto;\n                        }\n\n                        html, body, div {\n                            margin: 0;\n                            padding: 0;\n                            border: 0;\n                            font-size: 100%;\n                            font: inherit;\n                            vertical-align: baseline;\n                            background-color: rgb(245, 240, 235);\n                        }\n\n                        body, span {\n                            color: rgb(51, 51, 51) !important;\n                            font-family: 'gotham_ssm_book' !important;\n                            font-size: 15px !important;\n                        }\n\n                        h1, h2, h3, h4, h5, h6, h7, strong {\n                            text-transform: uppercase;\n                            font-family: 'gotham_ssm_bold';\n                            font-size: 15px;\n                            font-weight: normal;\n                        }\n\n                        a, a:link, a:visited, a:hover, a:active {\n                            color: rgb(51, 51, 51);\n                            font-family: 'gotham_ssm_book';\n                        }\n\n                        img {\n                            max-width: 100% !important;\n                            height: auto !important;\n                        }\n</style></head><body>" +
                description + "</body></html>"

            binding.contentView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning true stops the WebView from loading the URL itself.
                    return if (handleUrl(view, url)) {
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                // Newer overload with a request object; a null request turns into the text "null",
                // which then goes through handleUrl like any other non-web URL.
                override fun shouldOverrideUrlLoading(
                    v: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    return if (handleUrl(v, request?.url.toString())) {
                        true
                    } else {
                        super.shouldOverrideUrlLoading(v, request)
                    }
                }

                // Returns true when the click is handled here. An empty url is swallowed. An http
                // or https url, matched on a lowercased copy so an uppercase scheme also counts,
                // is posted to the WebView's thread as a ContentClickRunnable carrying the url as
                // written. Other schemes, such as mailto: or tel:, are tried as an ACTION_VIEW
                // intent, and if that fails false leaves the load to the default handling.
                fun handleUrl(v: WebView?, url: String?): Boolean {
                    if (url.isNullOrEmpty()) {
                        return true
                    } else {
                        val clickUrl = url.lowercase(Locale.getDefault())
                        val protocols = arrayOf("http://", "https://")

                        for (protocol in protocols) {
                            if (clickUrl.startsWith(protocol)) {
                                v?.post(ContentClickRunnable(this@HotelContentFragment, url))
                                return true
                            }
                        }
                        if (!URLUtil.isNetworkUrl(url)) {
                            return try {
                                val uri = Uri.parse(url)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                                true
                            } catch (e: Exception) {
                                false
                            }
                        }
                    }
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (view != null) {
                        // Sends the rendered body height back through the bridge registered as
                        // KotlinJS; that name must match the one given to addJavascriptInterface.
                        view.loadUrl("javascript:KotlinJS.resize(document.body.scrollHeight)")
                    }
                }
            }

            binding.contentView.invalidate()
            binding.contentView.forceLayout()

            // The bridge is in place before the first page loads, so its resize call reaches it.
            binding.contentView.addJavascriptInterface(WebAppInterface(binding.contentView), "KotlinJS")
            // With no base URL the page has no origin of its own, and the utf-8 encoding matches
            // the charset meta tag in the content.
            binding.contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            binding.contentView.requestLayout()
        }
    }

    /**
     * Builds one OpeningHoursView per map entry, in the map's iteration order. Each key is a
     * weekday index into daysOfTheWeekAbbr: key "0" picks the first abbreviation, while a
     * non-numeric key throws NumberFormatException and a key past the array end throws an index
     * exception. Each day is shown as closed, always open, or its list of time ranges.
     */
    private fun buildOpeningTimeViews(times: Map<String, V1OpeningTimes>): List<OpeningHoursView> {
        val weekdays = resources.getStringArray(R.array.daysOfTheWeekAbbr)
        val viewList = ArrayList<OpeningHoursView>()

        /* CONSTRUCT THE BUSINESS-HOURS-OVERVIEW FOR ONE DAY. */
        for ((key, value) in times) {
            val v = OpeningHoursView(requireContext())

            // The !! turns a null flag into an exception that the catch maps to false, so an
            // unknown flag counts as not closed; the alwaysOpen check below works the same way.
            val closed: Boolean = try {
                value.isClosed()!!
            } catch (e: Exception) {
                false
            }

            val alwaysOpen: Boolean = try {
                value.isAlwaysOpen()!!
            } catch (e: Exception) {
                false
            }

            // A closed day keeps the open layout visible and puts the closed text in the hours
            // field, so it lines up with the other days.
            if (closed) {
                // day is closed
                val weekday = weekdays[key.toInt(10)]
                v.closedView.visibility = View.GONE
                v.openView.visibility = View.VISIBLE
                v.weekday.text = weekday
                v.openingHours.text = v.context.getString(R.string.open_time_closed)
            } else if (alwaysOpen) {
                // day is openAlways
                val weekday = weekdays[key.toInt(10)]
                val openDisplay = resources.getString(R.string.open_time_open_always)
                v.showDayHours(weekday, openDisplay)
            } else {
                // normal day
                val ranges = value.timeRanges ?: emptyList()
                var openDisplay = ""
                val s = ranges.size
                var j = 0
                while (j < s) {
                    if (openDisplay.isNotEmpty()) openDisplay += "\n"
                    val open = ranges[j].startTime
                    val close = ranges[j].endTime
                    // A 00:00–00:00 range replaces everything collected so far with the
                    // always-open text, but later ranges are still appended; 00:00–00:00 followed
                    // by 18:00–20:00 gives the always-open text, a newline, then "18:00 - 20:00".
                    if (open == "00:00" && close == "00:00") {
                        // open 24 hours
                        openDisplay = resources.getString(R.string.open_time_open_always)
                    } else {
                        openDisplay += "$open\u00A0-\u00A0$close"
                    }
                    ++j
                }
                val weekday = weekdays[key.toInt(10)]
                v.showDayHours(weekday, openDisplay)
            }

            viewList.add(v)
        }

        return viewList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the model to the activity lets this fragment read what another screen of the
        // same activity stored in it before navigating here.
        val model = ViewModelProvider(requireActivity()).get(HotelContentViewModel::class.java)
        hotelId = model.contentKey
        // Each wrapper is created even when the model value is null, so the null check in
        // onViewCreated sees the wrappers rather than the items inside them.
        facilityInfo = ParcelableFacility(model.facility)
        promotionInfo = ParcelablePromotion(model.promotion)
        announcementInfo = ParcelableAnnouncement(model.announcement)
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so resize only posts a
     * ResizeRunnable with the fragment, this bridge and the reported height to the WebView's own
     * thread.
     */
    inner class WebAppInterface(val webView: WebView) {
        @JavascriptInterface
        fun resize(height: Float) {
            webView.post(ResizeRunnable(this@HotelContentFragment, this, height))
        }
    }
}
