/*
 * Turns availability inputs into either LiveData or a flat list, choosing the job by the order
 * value fixed at construction. With order 0 it takes a list of hotel ids and a Boolean, asks
 * ReservationManager for one availability source per hotel and attaches each to a single
 * MediatorLiveData of DataWrapper through an AvailabilityUpdateHandler that shares one slot list
 * with the others. With any other order it takes a Triple of room selections, room descriptions
 * and an available-hotel answer, plus a hotel id. From these it builds one HotelAvailabilityData
 * per room and room configuration, adding lowest price and availability when the hotel answer is
 * present. Both arguments arrive as Any? and are cast, so an input of the wrong type throws
 * ClassCastException.
 */
package app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoomConfiguration
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1CurrencyEstimate

/**
 * ReservationManager supplies logTag, availabilitySource and packagesSource to both branches;
 * order never changes after construction, so one instance always takes the same branch.
 */
class AvailabilityCombiner(val ReservationManager: ReservationManager, val order: Int) :
    Function2<Any?, Any?, Any?> {
    // order 0: mediates the availability sources of the given hotel ids,
    // otherwise: combines selections, rooms and hotel availability into one flat list
    override fun invoke(
        listOfHotelIds: Any?,
        withImages: Any?
    ): Any? {
        return when (order) {
            0 -> {
                // The cast does not check element types. A null list is accepted, but withImages
                // must be a non-null Boolean or the next line throws.
                val castList: List<String>? = listOfHotelIds as List<String>?
                val castBoolean: Boolean = withImages as Boolean
                Log.i(ReservationManager.logTag, "Getting availability for ${castList?.size} hotels")
                val result = MediatorLiveData<DataWrapper<*>>()
                // A first value with neither data nor error takes the place of the last search's
                // answer in the switchMap that hands this result on.
                result.value = DataWrapper<Any?>(null, null)
                // There is one slot per hotel, all starting as null, so slot i lines up with hotel
                // i. A null hotel list gives an empty slot list and no sources, leaving result
                // with only the empty wrapper.
                val mediatorList: ArrayList<AvailabilityData?> =
                    ArrayList(List<AvailabilityData?>(castList?.size ?: 0) { null })
                if (castList != null) {
                    for ((index, hotelId) in castList.withIndex()) {
                        val liveData: LiveData<*> =
                            ReservationManager.availabilitySource(hotelId, castBoolean)
                        // Every handler gets the same mediatorList and result but its own index,
                        // so the handlers share state only through these two objects.
                        val updateHandler = AvailabilityUpdateHandler(ReservationManager, mediatorList, index, result)
                        // Sources are only attached here; as with any MediatorLiveData, their
                        // values reach the handlers once result has an active observer.
                        result.addSource(liveData) { updateHandler(it) }

                    }
                }
                return result
            }

            else -> {
                // In this branch listOfHotelIds must be a Triple or null, and withImages must be a
                // non-null String, or the casts throw.
                val castAvailabilityData: Triple<*, *, *>? =
                    listOfHotelIds as Triple<*, *, *>?
                val castHotelId: String = withImages as String
                // A null Triple, a null selections map or a null room list skips all work, and the
                // method returns null at the end.
                if (castAvailabilityData != null) {
                    val selections: Map<*, *>? = castAvailabilityData.first as Map<*, *>?
                    if (selections != null) {
                        val dataClassRooms: List<V1Room>? =
                            castAvailabilityData.second as List<V1Room>?
                        if (dataClassRooms != null) {
                            val availableHotelData: V1AvailableHotel? =
                                castAvailabilityData.third as V1AvailableHotel?

                            val mergedResult: MutableList<HotelAvailabilityData> =
                                emptyList<HotelAvailabilityData>().toMutableList()
                            // Without a hotel answer no prices are set. Each room gets one entry
                            // per index below the size of packagesSource's current list, and only
                            // the image and label are filled in.
                            if (availableHotelData == null) {
                                for (room in dataClassRooms) {
                                    // n is read again for each room, and a null value gives 0 and
                                    // no entries. Here only a null type is skipped, so a blank
                                    // type still gets entries. Example: 2 rooms and 3 packages
                                    // give 6 entries, first room 1 with configurations 0 to 2,
                                    // then room 2.
                                    val n: Int = (ReservationManager.packagesSource.value as List<*>?)?.size ?: 0
                                    for (i in 0 until n) {
                                        val type: String? = room.type
                                        if (type != null) {
                                            val r: HotelAvailabilityData = HotelAvailabilityData(
                                                roomConfiguration = i,
                                                hotelId = castHotelId,
                                                roomType = type
                                            )
                                            r.imageUrl = room.imageURLs?.let { it.firstOrNull() }
                                            r.roomLabel = room.title
                                            mergedResult.add(r)
                                        }
                                    }
                                }
                            } else {
                                // A null configuration list leaves mergedResult empty, so the
                                // method returns an empty list rather than null.
                                val roomConfigurations: List<V1AvailableRoomConfiguration>? =
                                    availableHotelData.availableRoomConfigurations
                                if (roomConfigurations != null) {
                                    // The loop runs over configurations first and rooms second, so
                                    // entries are grouped by configuration index, and roomConfig
                                    // is the configuration's position in the list.
                                    for ((roomConfig, configuration) in roomConfigurations.withIndex()) {

                                        for (room: V1Room in dataClassRooms) {
                                            val type: String? = room.type
                                            // Rooms with a null or blank type
                                            // get no entry at all.
                                            if (type != null && !type.isBlank()) {
                                                val r: HotelAvailabilityData = HotelAvailabilityData(
                                                    roomConfiguration = roomConfig,
                                                    hotelId = castHotelId,
                                                    roomType = type
                                                )
                                                r.imageUrl = room.imageURLs?.let { it.firstOrNull() }
                                                r.roomLabel = room.title
                                                // filling in also generic availability data
                                                // (lowest prices, available number)
                                                r.available = false
                                                // Because available starts false and ratePlans is
                                                // emptied, a room type missing from this
                                                // configuration still gets an entry, but with no
                                                // price and marked not available.
                                                r.ratePlans.clear()
                                                val availableRoom: V1AvailableRoom? =
                                                    configuration.availableRooms?.firstOrNull { it.type == type }
                                                if (availableRoom != null) {
                                                    // getting lowest rate price from available rates
                                                    var lowestPrice: Long = Long.MAX_VALUE;
                                                    var currency: V1Currency? = V1Currency.EUR
                                                    var priceCurrencyEstimate: V1CurrencyEstimate? =
                                                        null;
                                                    availableRoom.rates?.forEach { rate ->
                                                        val ratePlan =
                                                            availableHotelData.ratePlans?.get(rate.ratePlan)

                                                        // A rate whose plan key is not in ratePlans is
                                                        // skipped completely: it neither sets the price nor
                                                        // adds a plan.
                                                        if (ratePlan != null) {
                                                            val ratePrice = rate?.price ?: 0L
                                                            // The comparison is strictly less than, so on equal
                                                            // prices the first rate keeps its price, currency
                                                            // and suppressRate. Example: prices 120, 90 and 90
                                                            // give 90 from the second rate. A rate without a
                                                            // price counts as 0.
                                                            if (ratePrice < lowestPrice) {
                                                                r.suppressRate =
                                                                    ratePlan.isSuppressRate == true
                                                                lowestPrice = ratePrice
                                                                currency =
                                                                    rate.currency ?: V1Currency.EUR
                                                                if (rate.priceCurrencyEstimate != null) {
                                                                    priceCurrencyEstimate =
                                                                        rate.priceCurrencyEstimate
                                                                }
                                                            }

                                                            val type: String? = ratePlan.type
                                                            if (type != null) {
                                                                // Every rate with a known plan of non-null type is
                                                                // recorded here, not just the cheapest one.
                                                                r.ratePlans.put(
                                                                    type,
                                                                    ratePlan
                                                                )
                                                            }
                                                        }

                                                    }
                                                    // The value is still MAX_VALUE when there were no
                                                    // rates or none of them had a known plan.
                                                    if (lowestPrice == Long.MAX_VALUE) {
                                                        r.available = false;
                                                    } else {
                                                        r.lowestPrice = lowestPrice;
                                                        r.currency = currency
                                                        r.priceCurrencyEstimate = priceCurrencyEstimate
                                                        // getting number of rooms already allocated for this room type
                                                        var reserved: Long = 0;
                                                        // Selections from all configurations are counted,
                                                        // matching on room type only. Each value must be a
                                                        // SelectedRoom, or the cast throws.
                                                        selections.forEach { entry ->
                                                            if ((entry.value as SelectedRoom).room.type == availableRoom.type) {
                                                                reserved += 1;
                                                            }
                                                        }
                                                        // getting number of rooms available for the room type
                                                        val availableCount: Long =
                                                            availableRoom.numberOfRooms ?: 0
                                                        // Example: numberOfRooms 3 with 2 selections of this
                                                        // type gives 1, so available is true; with 3
                                                        // selections it gives 0 and false. A null
                                                        // numberOfRooms counts as 0, so the room is never
                                                        // available.
                                                        r.available = availableCount - reserved > 0;

                                                    }
                                                }
                                                // adding the result to list
                                                mergedResult.add(r)
                                            }
                                        }
                                    }
                                }
                            }
                            Log.i(ReservationManager.logTag, "Combine data result $mergedResult")
                            // The list is empty when there are no configurations or no room has a
                            // usable type; null is returned only by the checks above.
                            return mergedResult
                        }

                    }
                }
                return null;
            }
        }
    }
}
