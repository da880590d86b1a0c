/*
 * Empty view model for the nationality selection screen, holding no state.
 */
package fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection

import androidx.lifecycle.ViewModel

class NationalitySelectionViewModel : ViewModel() {

}
