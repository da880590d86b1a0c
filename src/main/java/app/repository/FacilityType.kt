package app.repository

/** The app's content language; [code] is the language sent to the servers and the SSO relay. */
enum class FacilityType(val code: String) {
    FINNISH("fi"),
    ENGLISH("en")
}
