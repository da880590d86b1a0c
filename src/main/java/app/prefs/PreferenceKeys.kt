package app.prefs

/** Builds preference keys. */
object PreferenceKeys {
    /** The key of a value stored per item, e.g. ("signatureTypeStoreKey", reservationId). */
    @JvmStatic
    fun keyFor(prefix: String, id: String?): String = prefix + id
}
