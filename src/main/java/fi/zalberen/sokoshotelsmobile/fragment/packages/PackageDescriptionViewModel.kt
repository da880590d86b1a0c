/*
 * Holds the package being described and the chosen amounts for each room, keyed by room
 * configuration index.
 */
package fi.zalberen.sokoshotelsmobile.fragment.packages

import androidx.lifecycle.ViewModel
import app.repository.PackageData
import app.repository.SelectedPackage

class PackageDescriptionViewModel: ViewModel() {
    var selectedPackage: PackageData? = null
    val selections: MutableMap<Int, SelectedPackage> = mutableMapOf()
}
