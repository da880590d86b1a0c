package app.analytics

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import app.repository.AdditionalInfo
import app.repository.AnalyticsParam
import app.util.CommonUtils
import java.util.EnumSet

/**
 * The app's analytics. An event or screen view is written only while the user has consented
 * (preference "analyticsEnabled") and has not opted out; it goes to the log (tag "Analytics") with
 * the current analytics user id. [userId] is "" while analytics is off or nobody is logged in.
 */
class AnalyticsTracker(private val application: Application, userId: LiveData<*>) {

    var currentUserId: String = ""
        private set

    init {
        userId.observeForever { currentUserId = it as String? ?: "" }
        instance = this
    }

    companion object {
        private const val TAG = "Analytics"

        /** The tracker of the running app, for the static forms below. */
        @Volatile
        var instance: AnalyticsTracker? = null

        @Volatile
        var optedOut: Boolean = false
            private set

        /** Set by the consent screen: true stops all tracking, false allows it again. */
        @JvmStatic
        fun setOptOut(optOut: Boolean) {
            optedOut = optOut
        }

        @JvmStatic
        fun trackScreen(tracker: AnalyticsTracker?, screenName: String, screenClass: String?, hotelId: String?) {
            tracker?.trackScreen(screenName, screenClass, hotelId)
        }

        @JvmStatic
        fun trackScreenView(tracker: AnalyticsTracker?, screenName: String, screenClass: String?, hotelId: String?) =
            trackScreen(tracker, screenName, screenClass, hotelId)

        @JvmStatic
        fun trackView(tracker: AnalyticsTracker?, screenName: String, screenClass: String?, hotelId: String?) =
            trackScreen(tracker, screenName, screenClass, hotelId)

        /** Screen view through the running app's tracker. */
        @JvmStatic
        fun trackScreen(screenName: String) {
            instance?.trackScreen(screenName)
        }

        @JvmStatic
        fun trackEvent(tracker: AnalyticsTracker?, action: String, label: String?, property: String?) {
            tracker?.trackEvent("Action", action, label, property = property)
        }

        /** Event with only an action, through the running app's tracker. */
        @JvmStatic
        fun trackEvent(action: String) {
            instance?.trackEvent("Action", action)
        }

        @JvmStatic
        fun logEvent(action: String) = trackEvent(action)
    }

    /** Switched by the consent screen together with the consent preference. */
    var trackingEnabled: Boolean = true
        private set

    fun enableTracking() {
        trackingEnabled = true
    }

    fun disableTracking() {
        trackingEnabled = false
    }

    /** True while the user has consented and tracking is neither disabled nor opted out. */
    fun isEnabled(): Boolean =
        trackingEnabled && !optedOut && CommonUtils.getPreferences(application)?.getBoolean("analyticsEnabled", false) == true

    /**
     * Writes one event. [params] names the optional fields to send (Label, Property); null sends
     * every field given.
     */
    fun trackEvent(
        category: String,
        action: String,
        label: String? = null,
        screenName: String? = null,
        value: Double? = null,
        productName: String? = null,
        additionalInfo: AdditionalInfo? = null,
        params: EnumSet<AnalyticsParam>? = null,
        property: String? = null
    ) {
        if (!isEnabled()) return
        val sendLabel = params == null || params.contains(AnalyticsParam.Label)
        val sendProperty = params == null || params.contains(AnalyticsParam.Property)
        val text = StringBuilder("event category=").append(category).append(" action=").append(action)
        if (sendLabel && label != null) text.append(" label=").append(label)
        if (sendProperty && property != null) text.append(" property=").append(property)
        if (screenName != null) text.append(" screen=").append(screenName)
        if (value != null) text.append(" value=").append(value)
        if (productName != null) text.append(" product=").append(productName)
        if (additionalInfo != null) {
            additionalInfo.signatureType?.let { text.append(" signatureType=").append(it) }
            additionalInfo.arrivalTime?.let { text.append(" arrivalTime=").append(it) }
        }
        text.append(" user=").append(currentUserId)
        Log.i(TAG, text.toString())
    }

    /** Event whose fourth value is a property, sent as [params] selects. */
    fun trackEvent(category: String, action: String, label: String?, property: String?, params: EnumSet<AnalyticsParam>?) =
        trackEvent(category, action, label, null, null, null, null, params, property)

    fun sendAnalyticsEvent(
        category: String,
        action: String,
        label: String? = null,
        screenName: String? = null,
        value: Double? = null,
        productName: String? = null,
        additionalInfo: AdditionalInfo? = null,
        params: EnumSet<AnalyticsParam>? = null
    ) = trackEvent(category, action, label, screenName, value, productName, additionalInfo, params)

    fun logHotelEvent(
        category: String,
        action: String,
        label: String?,
        screenName: String?,
        value: Double?,
        productName: String?,
        additionalInfo: AdditionalInfo?,
        params: EnumSet<AnalyticsParam>?
    ) = trackEvent(category, action, label, screenName, value, productName, additionalInfo, params)

    /** Event about one hotel: [hotelId] is sent as the product. */
    fun trackHotelEvent(category: String, action: String, label: String?, hotelId: String?) =
        trackEvent(category, action, label, productName = hotelId)

    fun logEvent(category: String, action: String, label: String? = null, property: String? = null) =
        trackEvent(category, action, label, property = property)

    fun logEventWithDetails(category: String, action: String, label: String?, details: String?) =
        trackEvent(category, action, label, property = details)

    fun logAction(category: String, action: String, label: String? = null) = trackEvent(category, action, label)

    fun trackAction(category: String, action: String, label: String? = null) = trackEvent(category, action, label)

    fun trackAnalyticsEvent(category: String, action: String, label: String? = null) = trackEvent(category, action, label)

    fun trackValueAction(
        category: String,
        action: String,
        label: String?,
        screenName: String?,
        value: Double?,
        productName: String?,
        additionalInfo: AdditionalInfo? = null,
        params: EnumSet<AnalyticsParam>? = null
    ) = trackEvent(category, action, label, screenName, value, productName, additionalInfo, params)

    fun logError(category: String, action: String, label: String?, details: String?) =
        trackEvent(category, action, label, property = details)

    /** Writes one screen view. */
    fun trackScreen(screenName: String, screenClass: String? = null, hotelId: String? = null) {
        if (!isEnabled()) return
        val text = StringBuilder("screen ").append(screenName)
        if (screenClass != null) text.append(" class=").append(screenClass)
        if (hotelId != null) text.append(" hotel=").append(hotelId)
        text.append(" user=").append(currentUserId)
        Log.i(TAG, text.toString())
    }

    fun trackScreenViewing(screenName: String) = trackScreen(screenName)

    /** A screen came to the front: one screen view under its name. */
    fun notifyViewResumed(viewName: String) = trackScreen(viewName)
}
