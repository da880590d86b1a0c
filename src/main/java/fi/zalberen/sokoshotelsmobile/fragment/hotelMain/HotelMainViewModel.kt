package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.repository.DataWrapper
import app.repository.StateController
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import fi.zalberen.sokoshotels.interaction.model.V1ReservationInfo

/**
 * Holds header values; every field starts null and survives configuration changes.
 */
class HotelMainViewModel : ViewModel() {

    var title: String? = null
    var subtitle: String? = null
    var imageUri: Uri? = null

    /** The home screen's background, picked once from the application images. */
    var backgroundImageUrl: String? = null

    /** A reservation a deep link asked for, opened once the reservation list has arrived; [deepLinkUri] is the link. */
    var deepLinkReservationIdToLaunch: String? = null
    var deepLinkUri: Uri? = null

    /** The activity's hub, set by HotelMainFragment; its repositories answer the two requests below. */
    lateinit var stateController: StateController

    /** The details of each hotel in [hotelIds], published once all have arrived (at once for none). */
    @Suppress("UNCHECKED_CAST")
    fun getHotelDetails(hotelIds: List<String>): LiveData<DataWrapper<Map<String, V1HotelDetails>>?> {
        val collected = MediatorLiveData<Map<String, V1HotelDetails>>()
        val collector = HotelDetailsCollector(mutableMapOf(), hotelIds, collected)
        if (hotelIds.isEmpty()) {
            collected.value = emptyMap()
        }
        for (hotelId in hotelIds) {
            collected.addSource(stateController.locationRepository.details(hotelId, false) as LiveData<Any?>) {
                collector((it as DataWrapper<V1HotelDetails>?)?.data)
            }
        }
        return Transformations.map(collected) { DataWrapper(it) }
    }

    /** The full reservations behind [reservationInfos], fetched anew. */
    @Suppress("UNCHECKED_CAST")
    fun getReservationDetails(reservationInfos: List<V1ReservationInfo>): LiveData<DataWrapper<List<V1Reservation>>?> {
        if (reservationInfos.isEmpty()) {
            return MutableLiveData(DataWrapper(emptyList()))
        }
        return stateController.reservationRepository.reservations(reservationInfos.mapNotNull { it.id }, true)
            as LiveData<DataWrapper<List<V1Reservation>>?>
    }
}
