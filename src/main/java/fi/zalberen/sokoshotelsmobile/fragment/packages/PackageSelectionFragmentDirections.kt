/*
 * Supplies the navigation directions from the package selection screen to hotel selection, contact
 * info or package description, each an action-only direction that carries no arguments.
 */
package fi.zalberen.sokoshotelsmobile.fragment.packages

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fi.zalberen.sokoshotelsmobile.R

/**
 * The package selection's actions; the private constructor prevents instances.
 */
abstract class PackageSelectionFragmentDirections private constructor() {
    companion object {
        fun packagesToHotelSelection(): NavDirections = ActionOnlyNavDirections(R.id.packagesToHotelSelection)
        fun packageSelectionToContactInfo(): NavDirections = ActionOnlyNavDirections(R.id.packageSelectionToContactInfo)
        fun packageSelectionToPackageDescription(): NavDirections =
            ActionOnlyNavDirections(R.id.packageSelectionToPackageDescription)
    }
}
