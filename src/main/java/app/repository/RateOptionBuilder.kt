/*
 * Builds the rate options for one room type in one room configuration of a hotel's availability
 * answer. invoke casts its first argument to V1AvailableHotel, takes the configuration at
 * roomConfigurationIndex and finds the first room of roomType. It then makes one RoomRateData for
 * each rate, filled from the rate plan that the rate names. It returns a Pair of the list and the
 * same hotel answer. The list is empty when the hotel, configuration list, rooms or matching room
 * is missing.
 */
package app.repository

import fi.zalberen.sokoshotels.interaction.model.V1AvailableHotel
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoomConfiguration
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication

class RateOptionBuilder(
    val roomConfigurationIndex: Int,
    val roomType: String,
    val hotelId: String,
    val ReservationManager: ReservationManager
) :
    Function2<Any?, Any?, Any?> {
    // The second parameter is not used, it only has to be a non-null String
    override fun invoke(listOfHotelIds: Any?, withImages: Any?): Any? {

        val availableHotel: V1AvailableHotel? = listOfHotelIds as V1AvailableHotel?
        withImages as String

        val mergedResult: MutableList<RoomRateData> =
            emptyList<RoomRateData>().toMutableList()
        // get throws IndexOutOfBoundsException when roomConfigurationIndex is outside the list;
        // only a null hotel or a null list gives null here.
        val roomConfig: V1AvailableRoomConfiguration? =
            availableHotel?.availableRoomConfigurations?.get(roomConfigurationIndex)
        // find picks the first room whose type equals roomType. Any null along the way, or no
        // match, gives null and therefore an empty result list.
        val room: V1AvailableRoom? =
            if (availableHotel != null && availableHotel.availableRoomConfigurations != null && roomConfig != null && roomConfig.availableRooms != null) roomConfig.availableRooms?.find { room -> room.type == roomType } else null
        if (room != null) {

            room.rates?.forEach { rate ->
                val rateKey: String = rate.ratePlan ?: ""

                val roomRate: RoomRateData = RoomRateData();
                roomRate.hotelId = hotelId;
                roomRate.roomType = roomType;
                roomRate.roomConfiguration = this.roomConfigurationIndex;
                // The same plan key is used below to look up the rate plan in
                // availableHotel.ratePlans.
                roomRate.rateType = rateKey

                // filling up the content which should match data from V1AvailableRoom rate plan
                roomRate.priceLabel = null
                // These defaults are overwritten below, and a rate without a known plan never
                // reaches the list, because the else branch throws.
                roomRate.suppressRate = null
                roomRate.price = null
                roomRate.currency = null
                roomRate.priceCurrencyEstimate = null
                roomRate.priceIncludes = null
                roomRate.cancellationTerms = null
                roomRate.depositNeeded = false
                roomRate.rateCategory = null
                // filling up the content rate plans lead to
                val ratePlan = availableHotel?.ratePlans?.get(rate?.ratePlan)

                // A single rate with an unknown plan ends the whole call with an Exception, and
                // the rates already built are dropped.
                if (ratePlan != null) {
                    roomRate.suppressRate = ratePlan.isSuppressRate == true;
                    // A rate without a price gets 0, and one without a currency gets EUR; the
                    // combiner uses the same fallbacks when it picks the lowest price.
                    roomRate.price = rate?.price ?: 0L;
                    roomRate.priceCurrencyEstimate = rate?.priceCurrencyEstimate;
                    roomRate.currency = rate?.currency ?: V1Currency.EUR;
                    // priceLabel becomes empty text when the plan has no description or no title.
                    roomRate.priceLabel = ratePlan.description?.title ?: "";
                    val priceIncludes: String = ratePlan.description?.items?.let { items ->
                        var result: String? = "";
                        // For items a, b, c: "a, b" followed by the "and" string, then "c.", trimmed.
                        // One item gives just that item and ".", trimmed. An empty list gives "".
                        if (items.size > 1)
                            // No separator is added around the "and" resource string, and the
                            // later trim only removes whitespace at the two ends of the whole
                            // text.
                            result = items.dropLast(1).joinToString(", ") + SokosHotelsApplication.instance.resources.getString(R.string.and);
                        if (items.size > 0)
                            // adding the last item
                            result = (result + items.last() + ".").trim();
                        result
                    } ?: ""
                    roomRate.priceIncludes = priceIncludes;
                    roomRate.depositNeeded = ratePlan.isDepositNeeded == true;
                    roomRate.rateCategory = ratePlan.rateCategory ?: V1RateCategory.UNDEFINED;
                    var cancellationTerms: String = ratePlan.condition?.items?.let { termItems ->
                        var result: String = "";
                        // Each term is trimmed and loses its trailing dots. Terms are
                        // separated by newlines, with none after the last.
                        for ((index, term) in termItems.withIndex()) {
                            // Example: terms "No refund. " and "Pay at hotel.." give "No refund",
                            // then a newline, then "Pay at hotel"; trimEnd removes every trailing
                            // dot.
                            result = "" + result + term.trim().trimEnd('.');
                            if (index < (termItems.size - 1)) {
                                result += "\n";
                            }
                        }
                        result;
                    } ?: "";
                    // One more line is always appended: the formatted cancellation time when the
                    // plan has one, otherwise the rate_refundable_required string. With no
                    // condition items, the text therefore starts with a newline.
                    cancellationTerms += if(ratePlan.cancellationTime != null)  "\n" + ReservationManager.formatCancellationTime(ratePlan.cancellationTime ?: "")  else "\n" + SokosHotelsApplication.instance.getString(R.string.rate_refundable_required);
                    roomRate.cancellationTerms = cancellationTerms
                }else{
                    throw Exception("requested Rate plan not found from availability table");
                }
                mergedResult.add(roomRate);
            }

        }

        // toList gives the caller a read-only copy of mergedResult, and the hotel answer is
        // returned unchanged beside it.
        return Pair(mergedResult.toList(), availableHotel)
    }
}
