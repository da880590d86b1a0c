package fi.zalberen.sokoshotelsmobile.fragment.packages

import androidx.lifecycle.ViewModel
import app.repository.PackageData
import app.repository.SelectedPackage

/**
 * Holds the offered packages and selections keyed by package type.
 */
class PackageSelectionViewModel : ViewModel() {
    val items = mutableListOf<PackageData>()
    val selections = mutableMapOf<String, SelectedPackage>()
}
