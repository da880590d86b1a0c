/*
 * Holds one nullable mobile key string, null until set, across configuration changes.
 */
package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import androidx.lifecycle.ViewModel

class MobileKeyInfoViewModel : ViewModel() {
    var mobileKey: String? = null
}
