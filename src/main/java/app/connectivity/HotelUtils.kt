/*
 * Gathers stateless helpers used across the app's screens: image loading through Picasso, guarded
 * navigation through a NavController, price and card text formatting, date and time-zone helpers,
 * input validation and small view utilities. Image loads go through loadImageFromUrl, which either
 * waits until the view has a size or calls loadImageIntoView. The navigation helpers all end in
 * navigateToDestinationIfNeeded, which skips navigating to the node the controller is already on.
 * Price display flows from showCurrencyEstimate or setPriceTextWithDefaults into setPriceText,
 * which builds the text from formatPrice and currencySymbol. Several helpers read the application
 * singleton with !!, so they throw if it is not set yet.
 */
package app.connectivity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.appcompat.app.AppCompatActivity
import android.preference.PreferenceManager
import com.squareup.picasso.Picasso

import analytics.PrefetchCallback
import app.callback.AnimationUpdateDispatcher
import callback.CallbackAdapter
import image.CircleTransform
import network.ApiCallback
import app.repository.BrandInfo
import app.repository.ReservationManager
import app.repository.StateController

import com.assaabloy.mobilekeys.api.MobileKeysException

import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1RoomUpgradeStatus
import fi.zalberen.sokoshotels.payment.model.V1CardInfo
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineViewModel
import fi.zalberen.sokoshotelsmobile.fragment.timeline.TimelineEnterState

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.math.ceil

import retrofit2.Call

object HotelUtils {

fun prefetchImage(url: String) {
    // Picasso's fetch(): low priority, and a memory-cache hit reports success at once.
    Picasso.get().load(url).fetch(PrefetchCallback(url))
}

fun loadImageIntoView(
    imageUrl: String,
    imageView: ImageView,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
    circleTransform: com.squareup.picasso.Transformation?
) {
    // No fade, resized to the view and centre-cropped; into() must run on the main thread.
    val requestCreator = Picasso.get().load(imageUrl).noFade().resize(imageView.width, imageView.height).centerCrop()
    // The circle transform is optional; when it is null the image is only resized and
    // centre-cropped.
    if (circleTransform != null) {
        requestCreator.transform(circleTransform)
    }
    // CallbackAdapter receives both optional lambdas, so the caller's success or error hook runs
    // once Picasso finishes or fails.
    requestCreator.into(imageView, CallbackAdapter(26, imageUrl, imageView, success, error))
}

fun loadImageFromUrl(
    url: String,
    view: ImageView,
    success: (() -> Unit)?,
    error: (() -> Unit)?,
    circleTransform: com.squareup.picasso.Transformation?
) {
    Log.i("ImageDownloader", "Load image from $url width:${view.width} height:${view.height}")
    // An empty URL is only logged, and neither success nor error is invoked, so callers waiting on
    // a callback get none.
    if (url.length == 0) {
        Log.e("ImageDownloader", "ERROR: Image URL empty!")
    } else if (view.width == 0 || view.height == 0) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
            ImageLoadOnLayout(view, view, url, success, error, circleTransform)
        )
    } else {
        loadImageIntoView(url, view, success, error, circleTransform)
    }
}

/**
 * Takes an action id, not a destination id, because it resolves the id through getAction on the
 * current destination or on the graph.
 */
fun navigateToDestinationIfNeeded(navController: NavController, destination: Int, bundle: Bundle?, navOptions: NavOptions?) {
    // The destination is looked up from the current destination first, then from the graph. If
    // neither holds it, the call is a no-op.
    val destinationNode = navController.currentDestination?.getAction(destination) ?: navController.graph.getAction(destination)
    if (destinationNode != null) {
        val currentDestination = navController.currentDestination
        // Navigates only when there is no current destination or its id differs from the found
        // action's destination id, so repeating the call for the same node does nothing.
        if (currentDestination == null || currentDestination.id != destinationNode.destinationId) {
            navController.navigate(destination, bundle, navOptions)
        }
    }
}

fun navigateWithDirections(navController: NavController, directions: NavDirections) {
    // Navigation options are never passed on this path, so the graph's own action options are the
    // only ones applied.
    navigateToDestinationIfNeeded(navController, directions.actionId, directions.arguments, null)
}

/**
 * Animates between two colour resources over 250 ms with ArgbEvaluator. What the colour is applied
 * to is decided by the AnimationUpdateDispatcher listener.
 */
fun animateHighlight(view: View) {
    val lowerColor = ContextCompat.getColor(view.context, 2131100422)
    val higherColor = ContextCompat.getColor(view.context, 2131100417)
    val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), lowerColor, higherColor).apply {
        duration = 250L
        addUpdateListener(AnimationUpdateDispatcher(6, view))
    }
    valueAnimator.start()
}

fun openHotelInMaps(hotel: V1Hotel, fragment: Fragment, navigationMode: Boolean) {
    val hotelLatLocPay = hotel.name ?: ""
    val orEmptyStreet = hotel.address?.street ?: ""
    val orEmptyCity = hotel.address?.city ?: ""
    val geocordinate = hotel.coordinate
    val latitude = geocordinate?.latitude
    val longitude = hotel.coordinate?.longitude
    val mapIntent = Intent("android.intent.action.VIEW")
    // The maps web address is used only when name, street and city are all non-empty. The address
    // is joined with '+' as the destination (navigation mode) or as the search query. Otherwise a
    // geo URI is built from the coordinates, with the URI-encoded name as label and zoom 14.
    mapIntent.data = if ((hotelLatLocPay.length > 0) && (orEmptyStreet.length > 0) && (orEmptyCity.length > 0)) {
        if (navigationMode) {
            Uri.parse("https://www.google.com/maps/dir/").buildUpon().appendQueryParameter(
                    "api", "1"
            ).appendQueryParameter(
                    "destination",
                    "$hotelLatLocPay+$orEmptyStreet+$orEmptyCity"
            ).appendQueryParameter("dir_action", "navigate").build()
        } else {
            Uri.parse("https://www.google.com/maps/search/").buildUpon().appendQueryParameter(
                    "api", "1"
            ).appendQueryParameter(
                    "query",
                    "$hotelLatLocPay+$orEmptyStreet+$orEmptyCity"
            ).build()
        }
    } else {
        Uri.parse("geo:0,0?q=$latitude,$longitude(${Uri.encode(hotelLatLocPay)})&z=14")
    }
    try {
        // Any exception from startActivity is logged and dropped, so the caller never sees a failure.
        fragment.startActivity(mapIntent)
    } catch (unused: Exception) {
        Log.i("ViewMap", "Failed to open maps")
    }
}

fun setVisibleOrInvisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) 0 else 4
}

/**
 * Maps a brand tier to a colour resource. PREFERRED, UNKNOWN and a null tier all share the same
 * colour. It throws if the application instance is not set.
 */
fun getTierColor(brandInfo: BrandInfo?): Int {
    val bPrivilegedNight1 = when (brandInfo) {
        BrandInfo.PREFERRED -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131100422)
        }

        BrandInfo.PREFERRED_NIGHT_FOR_OTHER -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131099684)
        }

        BrandInfo.PREMIUM -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131099721)
        }

        BrandInfo.PRIVILEGED -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131099776)
        }

        BrandInfo.UNKNOWN -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131100422)
        }

        null -> {
            ContextCompat.getColor(SokosHotelsApplication.instance!!, 2131100422)
        }
    }
    return bPrivilegedNight1
}

fun isAwardNightRate(v1RateCategory: V1RateCategory): Boolean {
    // Compares by identity against four award-night categories, the premium and plain variants
    // with and without "for other". Every other category returns false.
    return v1RateCategory === V1RateCategory.PREMIUM_SCARD_AWARD_NIGHT_FOR_OTHER || (v1RateCategory === V1RateCategory.PREMIUM_SCARD_AWARD_NIGHT) || (v1RateCategory === V1RateCategory.SCARD_AWARD_NIGHT_FOR_OTHER) || (v1RateCategory === V1RateCategory.SCARD_AWARD_NIGHT)
}

fun hasPremiumRoomUpgrade(reservation: V1Reservation): Boolean {
    val reservedRooms = reservation.reservedRooms
    // A reservation counts only if some room has PREMIUM upgrade status and its charged room type
    // differs from its type. A null room list gives false.
    return reservedRooms?.any {
            val roomUpgradeStatus = it.roomUpgradeStatus
            (roomUpgradeStatus === V1RoomUpgradeStatus.PREMIUM) && (it.roomTypeCharged == it.type).not()
    } ?: false
}

/**
 * Keeps the rooms' order and any duplicates, skipping rooms whose number is null or blank. It
 * returns a read-only copy, so later changes to the local list can't leak.
 */
fun findReservationRoomNumbers(reservation: V1Reservation): List<String> {
    var reservedRoomNo: String?
    val arrayList = mutableListOf<String>()
    val reservedRoomsArray = reservation.reservedRooms
    if (reservedRoomsArray != null) {
        for (r in reservedRoomsArray) {
            reservedRoomNo = r.roomNumber
            if ((reservedRoomNo != null) && reservedRoomNo.isBlank()
                            .not()
            ) {
                arrayList.add(reservedRoomNo)
            }
        }
    }
    return arrayList.toList()
}

fun getRoomNumbers(reservation: V1Reservation): List<String> = findReservationRoomNumbers(reservation)

/**
 * Searches depth-first in child order. A child whose tag equals the string is collected, and its
 * own children are not searched; only non-matching ViewGroups are descended into.
 */
fun findViewsByTag(viewGroup: ViewGroup, tag: String): ArrayList<View> {
    val allViews = ArrayList<View>()
    val viewIterator = (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }.iterator()
    while (viewIterator.hasNext()) {
        val child = viewIterator.next()
        if (child.tag == tag) {
            allViews.add(child)
        } else if (child is ViewGroup) {
            allViews.addAll(
                findViewsByTag(child, tag)
            )
        }
    }
    return allViews
}

fun formatPrice(price: Double, currency: V1Currency?, wholeNumbersOnly: Boolean): String {
    // Whole roubles are shown without decimals
    val numberShouldBeAccurateToTwoDecimalPoints = !wholeNumbersOnly &&
            ((currency === V1Currency.RUB).not() || ((abs(price) % 1) != 0.0))
    // The Finnish symbols give a comma as the decimal separator, and digits are grouped in threes.
    // DecimalFormat rounds half-even, so 1234.5 with wholeNumbersOnly prints "1 234". With two
    // decimals, 1234.5 in EUR prints "1 234,50". RUB 1234.0 prints "1 234", while RUB 1234.5 still
    // gets two decimals.
    val formatter = DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.forLanguageTag("fi-FI"))
        groupingSize = 3
        isGroupingUsed = true
        minimumFractionDigits = if(numberShouldBeAccurateToTwoDecimalPoints) 2 else 0
        maximumFractionDigits = if(numberShouldBeAccurateToTwoDecimalPoints) 2 else 0
        minimumIntegerDigits = 1
    }
    return formatter.format(price)
}

fun setPriceText(
    price: Double,
    view: TextView?,
    currency: V1Currency?,
    prefix: String = "",
    postfix: String = "",
    wholeNumbersOnly: Boolean = false
) {
    if (view != null) {
        val priceString = formatPrice(price, currency, wholeNumbersOnly)
        val currencySymbol =
            currency?.let { currencySymbol(it) } ?: ""

        // The text is prefix, price, a non-breaking space, symbol, postfix. The first span shrinks
        // only the space to 0.4 size, and the second shrinks only the symbol to 0.8. Example:
        // prefix "", price "1 234,50", symbol "€" puts the first span on [8,9) and the second on
        // [9,10).
        SpannableString("$prefix$priceString\u00a0${currencySymbol}$postfix").apply {
            setSpan(
                RelativeSizeSpan(0.4f),
                prefix.length + priceString.length,
                prefix.length + priceString.length + 1,
                34
            )
            setSpan(
                RelativeSizeSpan(0.8f),
                prefix.length + priceString.length + 1,
                prefix.length + priceString.length + 1 + currencySymbol.length,
                34
            )
            view.text = this
        }
    }
}

/**
 * Bits of flags blank the optional texts: bit 4 blanks the prefix and bit 8 the postfix. When a
 * bit is clear the matching argument must be non-null, or the !! throws.
 */
fun setPriceTextWithDefaults(
    price: Double,
    view: TextView?,
    currency: V1Currency?,
    prefix: String?,
    postfix: String?,
    flags: Int
) {
    setPriceText(
        price,
        view,
        currency,
        if ((flags and 4) != 0) "" else prefix!!,
        if ((flags and 8) != 0) "" else postfix!!,
        false
    )
}

fun showCurrencyEstimate(
    currencyEstimate: V1CurrencyEstimate,
    textView: TextView?,
    discountPercentage: Int,
    flags: Int
) {
    var discountPercentage = discountPercentage
    // With flag bit 2 set, the passed percentage is ignored and replaced by 1.
    if ((flags and 2) != 0) {
        discountPercentage = 1
    }
    var converted = SokosHotelsApplication.instance!!.getString(2132017708) + " "

    // A missing estimate counts as 0. The estimate is scaled by the percentage and rounded up, so
    // 123 at 90 gives 110.7 and then 111.0. A missing currency falls back to EUR.
    val dval = (currencyEstimate.estimate?.toDouble() ?: 0.0) * discountPercentage / 100.0
    val finalPrice: Double = ceil(dval)
    val currency: V1Currency = (currencyEstimate.currency ?: V1Currency.EUR)
    setPriceText(finalPrice, textView, currency, converted, "", false)
}

fun maskedCardLabel(cardInfo: V1CardInfo): String {
    var mxString = ""
    // maskedPAN must be non-null. All but the last four characters become '*', so a 16-character
    // value becomes twelve stars and its last four digits.
    val paddingString = "*".repeat(cardInfo.maskedPAN!!.length - 4)
    val cardNumber = cardInfo.maskedPAN!!
    var endIndex = 4
    if (endIndex > cardNumber.length) {
        endIndex = cardNumber.length
    }
    val lastFourNumbers = cardNumber.substring(cardNumber.length - endIndex)
    val k = paddingString + lastFourNumbers
    // American Express numbers are grouped 4-6-5, others in fours
    mxString = if(k.length == 15) {
        if (cardInfo.cardType ?: V1CardType.UNKNOWN === V1CardType.AMERICANEXPRESS) {
            "${k.substring(0, 4)} ${k.substring(4, 10)}".plus(
                " ${k.substring(10, 15)}"
            )
        } else {
            k.chunked(4).joinToString(" ")
        }
    } else {
        k.chunked(4).joinToString(" ")
    }

    // Two spaces and the expiry in parentheses follow, as month and year in their toString form
    // with no zero padding.
    return (
            mxString + "  (" + cardInfo.expirationMonth.toString()
                    + "/" + cardInfo.expirationYear.toString() + ")")
}

/**
 * The calendar is switched to EET before the date is set, so the fields come from EET wall-clock
 * time. An instant at 23:30 UTC therefore already falls on the next day.
 */
fun formatDateInEet(date: Date): String {
    val calendar = Calendar.getInstance()
    calendar.setTimeZone(TimeZone.getTimeZone("EET"))
    calendar.setTime(date)
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH] + 1
    val day = calendar[Calendar.DAY_OF_MONTH]
    return String.format("%04d-%02d-%02d", year, month, day)
}

/**
 * The hotel id is taken from the room selection's current value, and a missing value or
 * reservation id becomes an empty string.
 */
fun navigateToNewReservationTimeline(navController: NavController, activity: AppCompatActivity, reservationManager: ReservationManager, directions: ActionOnlyNavDirections) {
    val hotelId = reservationManager.roomSelection.value ?: ""
    val reservationId = reservationManager.reservationId ?: ""
    openReservationTimeline(navController, activity, hotelId, reservationId, TimelineEnterState.NEW_RESERVATION, directions)
}

fun openReservationTimeline(navController: NavController, activity: AppCompatActivity, hotelId: String, reservationId: String, enterState: TimelineEnterState, directions: ActionOnlyNavDirections) {
    // Both view models are scoped to the activity, so they are the same instances the timeline
    // screen reads. They are filled in before navigating so the destination finds them set.
    val timelineViewModel = ViewModelProvider(activity).get(ReservationTimelineViewModel::class.java)
    val stateController = ViewModelProvider(activity).get(StateController::class.java)
    timelineViewModel.hotelId = hotelId
    timelineViewModel.reservationId = reservationId
    timelineViewModel.enterState = enterState
    if (enterState === TimelineEnterState.NEW_RESERVATION) {
        stateController.reservationManager.reset(false)
    }
    navigateWithDirections(navController, directions)
}

/**
 * Stores now plus numberOfDays, formatted "yyyy-MM-dd HH:mm", in the default shared preferences.
 * Each call overwrites the previous entry.
 */
fun scheduleAppReviewRequest(numberOfDays: Int) {
    val calendar = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("EET")
        time = Date()
        add(Calendar.DATE, numberOfDays)
    }
    PreferenceManager.getDefaultSharedPreferences(SokosHotelsApplication.instance!!.applicationContext)
        .edit().putString("nextAppReviewRequestDateTime", SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)).apply()
}

fun trackFeedbackEvent(stateController: StateController, state: AppReviewState, property: String, scheduleDays: Int) {
    // The next review request is rescheduled before the event is sent. Any state other than the
    // three listed is tracked as "NotAvailable".
    scheduleAppReviewRequest(scheduleDays)
    stateController.hotelNotifier.trackEvent(
        "Feedback", when (state) {
            AppReviewState.GOOD_START -> "get_score"
            AppReviewState.FORM -> "open_form"
            AppReviewState.GENERAL -> "general"
            else -> "NotAvailable"
        }, property = property
    )
}

fun convertDateToTimeZone(dateToConvert: Date, destinationTimeZone: TimeZone): Date {
    val calendar = Calendar.getInstance()
    calendar.time = dateToConvert
    val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    sourceFormat.timeZone = TimeZone.getTimeZone("UTC")
    sourceFormat.timeZone = destinationTimeZone
    return calendar.time
}

fun currentDateInZoneName(timeZoneString: String): Date {
    val timeZone = TimeZone.getTimeZone(timeZoneString)
    return currentDateInZone(timeZone)
}

fun currentDateInZone(timeZone: TimeZone): Date {
    val currentDate = Date()
    return convertDateToTimeZone(currentDate, timeZone)
}

/**
 * Only four hotel ids are mapped elsewhere: two to Moscow and two to Tallinn. A null id or any
 * other id gets Helsinki.
 */
fun getHotelTimeZoneId(hotelId: String?): String {
    return when (hotelId) {
        null -> "Europe/Helsinki"
        "648852184", "653776922" -> "Europe/Moscow"
        "542860937", "653765396" -> "Europe/Tallinn"
        else -> "Europe/Helsinki"
    }
}

fun createSpinnerAdapter(context: Context, arrayListItems: ArrayList<*>, spinner: Spinner): SpinnerAdapter2 {
    // The cast is unchecked, because generic types are erased at runtime. A list holding other
    // element types passes here and fails only where an element is read as SpinnerItem.
    return SpinnerAdapter2(context, arrayListItems as ArrayList<SpinnerItem?>, spinner)
}

fun dpToPx(dp: Int): Int {
    // Uses the system display density, not the app's resources, and toInt truncates toward zero.
    // At density 2.75, 10 dp gives 27 px, and pxToDp(27) gives 9, not 10.
    return (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
}

fun pxToDp(px: Int): Int {
    return (px / android.content.res.Resources.getSystem().displayMetrics.density).toInt()
}

fun getSafeAreaInsets(rootView: View): Rect {
    val safeInsets = Rect(0, 0, 0, 0)
    // rootWindowInsets is null before the view is attached, and the cutout is null on screens
    // without one; both leave every side at 0.
    val displayCutout = rootView.rootWindowInsets?.displayCutout
    safeInsets.left = displayCutout?.safeInsetLeft ?: 0
    safeInsets.top = displayCutout?.safeInsetTop ?: 0
    safeInsets.right = displayCutout?.safeInsetRight ?: 0
    safeInsets.bottom = displayCutout?.safeInsetBottom ?: 0
    // Without a display cutout, fall back to the status bar height outside multi-window mode
    if (safeInsets.left == 0 && safeInsets.top == 0 && safeInsets.right == 0 && safeInsets.bottom == 0 && (rootView.context as? MainActivity)?.isInMultiWindowMode != true) {
        val statusBarHeightResourceId = rootView.resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightResourceId != null && statusBarHeightResourceId > 0) {
            safeInsets.top = rootView.resources?.getDimensionPixelSize(statusBarHeightResourceId) ?: 0
        }
    }
    return safeInsets
}

/**
 * Does nothing while the fragment has no view or no context.
 */
fun Fragment.hideKeyboard() {
    view?.let {
        val context = context
        if (context != null) {
            val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}

fun htmlToPlainText(input: String?): String {
    // A null input is treated as empty and yields "". The markup is parsed and only the resulting
    // text is kept.
    return Html.fromHtml(input ?: "", 0).toString()
}

fun <T> enqueueCall(call: Call<T>, onFailure: (Throwable) -> Any?, onSuccess: (T?) -> Any?, sessionId: Int) {
    // enqueue runs asynchronously, so this returns at once; the callbacks are passed to
    // ApiCallback together with the session id.
    call.enqueue(ApiCallback(sessionId, onFailure, onSuccess))
}

fun validateFinnishPersonId(personIdInput: String): String? {
    // Spaces anywhere are removed and letters upper-cased, so "131052-308t" is checked as
    // "131052-308T" and returned in that normalised form.
    var personId1 = personIdInput.trim().toString().replace(" ", "")
    val locale = Locale.ROOT
    personId1 = personId1.uppercase(locale)
    val personIdController = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "H",
        "J",
        "K",
        "L",
        "M",
        "N",
        "P",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y"
    )
    val isValidPattern = "[0-9]{6}[-ABCDEFUVWXY][0-9]{3}[0123456789ABCDEFHJKLMNPRSTUVWXY]"
    val personIdPattern = Pattern.compile(isValidPattern)
    return if (personIdPattern.matcher(personId1).matches()) {
        // A '-' or U to Y separator means a birth year in the 1900s; every other separator the
        // pattern allows is read as the 2000s.
        val centuryStart = if (personId1[6] in "-UVWXY") 1900 else 2000
        val e = personId1.substring(7, 10).toInt()
        // Individual numbers below 2 or above 899 are rejected before the date is checked.
        if (e < 2 || e > 899) {
            return null
        }
        // The id's day and month digits are joined with the century-adjusted year. For
        // "131052-308T" this gives "13101952", which the strict format accepts; a non-lenient
        // parse rejects dates such as 31 February, and a date after today also gives null.
        val parse =
            "" + personId1.substring(0, 4) + (personId1.substring(4, 6).toInt() + centuryStart)
        val format: DateFormat = SimpleDateFormat("ddMMyyyy", Locale.US)
        format.isLenient = false
        try {
            val personDate = format.parse(parse)
            val today = Calendar.getInstance().time
            if (personDate == null || personDate.compareTo(today) > 0) {
                return null
            }
        } catch (exception: Exception) {
            android.util.Log.d("validateFinnishPersonId", "Not a valid date $parse")
            return null
        }
        // Check character is picked by the birth date and individual number modulo 31
        val personId2 =
            (personId1.substring(0, 6) + personId1.substring(7, 10)).toInt()
        // Worked example: 131052308 % 31 is 25, and index 25 of the table is "T", so "131052-308T"
        // passes.
        return if (personId1.endsWith(personIdController[personId2 % 31], false)) {
            personId1
        } else {
            null
        }
    } else {
        null
    }
}

/**
 * A date of birth written as a Finnish person id, the date masked in it (six date digits, the century sign and four
 * more characters, e.g. "131052-308T" or "010190-XXXX"): the trimmed, upper-cased input, or null for any other text
 * (a yyyy-MM-dd date).
 */
fun matchMaskedDate(input: String): String? {
    val masked = input.trim().replace(" ", "").uppercase(Locale.ROOT)
    // The separator here also accepts '+', and the last four characters may be letters, digits or
    // '*'. A masked value such as "010190-XXXX" is accepted even though validateFinnishPersonId
    // would reject it.
    return if (Pattern.compile("[0-9]{6}[-+ABCDEFUVWXY][0-9A-Z*]{4}").matcher(masked).matches()) masked else null
}

/**
 * Currencies other than EUR and RUB get the euro sign followed by "(?)".
 */
fun currencySymbol(currency: V1Currency): String {
    return when (currency) {
        V1Currency.EUR -> {
            "\u20AC"
        }

        V1Currency.RUB -> {
            "RUB"
        }

        else -> {
            "\u20AC (?)"
        }
    }
}

/**
 * Tries the store app's market scheme first and falls back to the web listing when no activity
 * handles it. A failure of the fallback is not caught.
 */
fun openAppStore(context: Context) {
    try {
        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=fi.zalberen.sokoshotelsmobile")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=fi.zalberen.sokoshotelsmobile")))
    }
}

fun keyExceptionSummary(exception: MobileKeysException): String {
    // Gives a one-line text holding the exception's cause and error code.
    return "cause, ${exception.cause}, errorCode: ${exception.errorCode}"
}

/**
 * Starts with the error code on its own line, then adds one "at class.method(file:line)" line per
 * stack frame in stack order.
 */
fun describeKeyException(exception: MobileKeysException): String {
    val sb = StringBuilder()
    sb.append("${exception.errorCode.toString()}\n")
    for (element in exception.stackTrace) {
        sb.append("at ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})\n")
    }
    return sb.toString()
}
}
