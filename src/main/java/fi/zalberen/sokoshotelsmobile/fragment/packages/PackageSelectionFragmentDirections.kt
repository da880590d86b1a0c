package fi.zalberen.sokoshotelsmobile.fragment.packages

/**
 * Defines no navigation actions, and the private constructor prevents instances.
 */
abstract class PackageSelectionFragmentDirections private constructor() {
    companion object {
    }
}
