package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * Holds header values; every field starts null and survives configuration changes.
 */
class HotelMainViewModel : ViewModel() {

    var title: String? = null
    var subtitle: String? = null
    var imageUri: Uri? = null
}
