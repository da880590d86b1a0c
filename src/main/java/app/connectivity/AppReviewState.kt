package app.connectivity

/**
 * Steps of the in-app review prompt. FeedbackButtonListener switches on the ordinal: INITIAL is
 * the first question, FEEDBACK follows a "no", RATE_APPLICATION a "yes". The last three name the
 * feedback events HotelUtils.trackFeedbackEvent reports.
 */
enum class AppReviewState {
    INITIAL,
    FEEDBACK,
    RATE_APPLICATION,
    GOOD_START,
    FORM,
    GENERAL;

    companion object {
        /** The first question under the name SettingsClickListener reads: the same step as INITIAL. */
        val PRE_PROMPT = INITIAL
    }
}
