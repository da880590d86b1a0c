package app.repository

/** Optional fields of an analytics event; a set of them says which to send. */
enum class AnalyticsParam {
    Label, Property
}
