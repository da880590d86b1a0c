/*
 * Parses a version string into three integer parts and orders versions by major, then minor, then
 * patch, so instances work with < and >.
 */
package app.connectivity

class AppVersion(versionString: String) : Comparable<AppVersion> {
    val major: Int
    val minor: Int
    val patch: Int

    fun compareWith(other: AppVersion): Int = when {
        major != other.major -> major.compareTo(other.major)
        minor != other.minor -> minor.compareTo(other.minor)
        else -> patch.compareTo(other.patch)
    }

    override operator fun compareTo(other: AppVersion) = compareWith(other)

    override fun toString() = "$major.$minor.$patch"

    init {
        val match = VERSION_PATTERN.matchEntire(versionString)
            ?: throw IllegalArgumentException("Bad version number")
        major = match.groupValues[1].toInt()
        minor = match.groupValues[2].toInt()
        patch = match.groupValues[3].toInt()
    }

    companion object {
        /**
         * Needs three dot-separated digit runs at the start and ignores any suffix, so
         * "2.10.3-beta" gives 2, 10, 3 and sorts after "2.9.9"; otherwise init throws.
         */
        private val VERSION_PATTERN = Regex("(\\d+)\\.(\\d+)\\.(\\d+).*")
    }
}
