/*
 * Acts as one callable whose case index, fixed at construction, decides what it does. It either
 * builds and sends a hotel-information request through the repository's infoApi, or turns a reply
 * that may be null into a plain Kotlin value. Request cases take a hotel id, or for case 3 a hotel
 * id with categories, and read the repository's language at call time. Reply cases treat a null
 * reply or null list as empty and log the count they got. Each instance serves one step, so a
 * caller needs one instance for the request and another for its reply.
 */
package app.repository

import android.util.Log

import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1GetHotelDetailsReq
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1HotelPreference
import fi.zalberen.sokoshotels.information.model.V1ListApplicationImagesResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelAnnouncementsReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelAnnouncementsResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelFacilitiesReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelFacilitiesResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelMinibarItemsReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelMinibarItemsResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelPaymentCardsReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelPaymentCardsResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelPreferencesReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelPreferencesResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelRoomsReq
import fi.zalberen.sokoshotels.information.model.V1ListHotelRoomsResp
import fi.zalberen.sokoshotels.information.model.V1ListHotelsResp
import fi.zalberen.sokoshotels.information.model.V1ListMessagesResp
import fi.zalberen.sokoshotels.information.model.V1ListSearchCategoriesResp
import fi.zalberen.sokoshotels.information.model.V1Message
import fi.zalberen.sokoshotels.information.model.V1MinibarItem
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.information.model.V1SearchCategory

class HotelInfoCallMapper(
    val repository: HotelInfoRepository,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Returns an empty list when the reply or its list is null, and the log then shows null, not
     * zero, for both the count and the hotel id. The facility, minibar and room converters below
     * follow the same pattern.
     */
    private fun V1ListHotelAnnouncementsResp?.toAnnouncementsList(): List<V1Announcement> {
        return this?.announcements.orEmpty().also {
            Log.i("HotelInfoRepository", "Got ${this?.announcements?.size} announcement items for hotel ${this?.hotelId}")
        }
    }

    private fun V1ListHotelFacilitiesResp?.toFacilitiesList(): List<V1Facility> {
        return this?.facilities.orEmpty().also {
            Log.i("HotelInfoRepository", "Got ${this?.facilities?.size} Hotel facilities for hotel ${this?.hotelId}")
        }
    }

    private fun V1ListHotelMinibarItemsResp?.toMinibarItemsList(): List<V1MinibarItem> {
        return this?.minibarItems.orEmpty().also {
            Log.i("HotelInfoRepository", "Got ${this?.minibarItems?.size} minibar items for hotel ${this?.hotelId}")
        }
    }

    /**
     * Missing card lists become empty and a missing service provider falls back to VERMA1, so the
     * provider passed on is never null. Only the main card count is logged, taken after orEmpty,
     * so a missing reply logs 0.
     */
    private fun V1ListHotelPaymentCardsResp?.toPaymentCards(): HotelPaymentCards {
        return HotelPaymentCards(
            paymentCards = this?.paymentCards.orEmpty().also {
                Log.i("HotelInfoRepository", "Got ${it.size} payment cards")
            },
            coPaymentCards = this?.coPaymentCards.orEmpty(),
            guaranteeCards = this?.guaranteeCards.orEmpty(),
            paymentServiceProvider = this?.serviceProvider ?: V1PaymentServiceProvider.VERMA1
        )
    }

    /**
     * Keys each preference by its type. Preferences with a null type are dropped, and when two
     * share a type the later one replaces the earlier. For example, types [A, null, A] give one
     * entry, A, holding the third item.
     */
    private fun V1ListHotelPreferencesResp?.toPreferencesMap(): Map<String, V1HotelPreference> {
        Log.i("HotelInfoRepository", "Got ${this?.hotelPreferences?.size} Hotel preferences for hotel ${this?.hotelId}")
        return buildMap<String, V1HotelPreference> {
            // this@toPreferencesMap is needed because inside buildMap a bare this refers to the
            // map being built.
            this@toPreferencesMap?.hotelPreferences.orEmpty().forEach() { item ->
                if (item.type != null) {
                    put(item.type!!, item)
                }
            }
        }
    }

    private fun V1ListHotelRoomsResp?.toRoomsList(): List<V1Room> {
        return this?.rooms.orEmpty().also {
            Log.i("HotelInfoRepository", "Got ${this?.rooms?.size} Hotel rooms for hotel ${this?.hotelId}")
        }
    }

    private fun V1ListMessagesResp?.toMessagesList(): List<V1Message> {
        return this?.messages.orEmpty().also {
            Log.i("HotelInfoRepository", "Got ${it.size} messages")
        }
    }

    // The case index selects either a request builder or a response mapper.
    override fun invoke(p1: Any?): Any? {
        // Request cases are 0, 3, 5, 6, 9, 11 and 13, and each except 5 is followed by the case
        // that maps the matching reply type. For example, 6 builds the facilities request and 7
        // unpacks V1ListHotelFacilitiesResp. Cases 2, 8, 15 and else map replies to parameterless
        // requests, and any index outside 0 to 15 falls to else.
        when (caseIndex) {
            0 -> {
                // The cast to a non-null String throws for null or any other type, before any
                // request is built.
                val hotelId = p1 as String
                return repository.infoApi.listHotelPaymentCards(
                    V1ListHotelPaymentCardsReq().apply {
                        this.hotelId(hotelId)
                    }
                )
            }
            1 -> {
                // Casting to the nullable type lets a null reply through, and the converter turns
                // it into empty lists and the VERMA1 default.
                val reply = p1 as V1ListHotelPaymentCardsResp?
                return reply.toPaymentCards()
            }
            2 -> {
                val reply = p1 as V1ListApplicationImagesResp?
                Log.i("HotelInfoRepository", "Got ${reply?.imageUrls?.size} app images")
                return reply?.imageUrls ?: emptyList<String>()
            }
            3 -> {
                // Only the Pair type is checked by this cast, since generic arguments are erased
                // at runtime.
                val params = p1 as Pair<String, List<String>>
                return repository.infoApi.listHotelAnnouncements(
                    V1ListHotelAnnouncementsReq().apply {
                        this.hotelId(params.first)
                        this.language(repository.language)
                        this.categories(params.second)
                    }
                )
            }
            4 -> {
                val reply = p1 as V1ListHotelAnnouncementsResp?
                return reply.toAnnouncementsList()
            }
            5 -> {
                val hotelId = p1 as String
                // No case in this class maps the hotel-details reply.
                return repository.infoApi.getHotelDetails(
                    V1GetHotelDetailsReq().apply {
                        this.hotelId(hotelId)
                        this.language(repository.language)
                    }
                )
            }
            6 -> {
                val hotelId = p1 as String
                return repository.infoApi.listHotelFacilities(
                    V1ListHotelFacilitiesReq().apply {
                        this.hotelId(hotelId)
                        this.language(repository.language)
                    }
                )
            }
            7 -> {
                val reply = p1 as V1ListHotelFacilitiesResp?
                return reply.toFacilitiesList()
            }
            8 -> {
                val reply = p1 as V1ListHotelsResp?
                Log.i("HotelInfoRepository", "Got Hotel list with ${reply?.hotels?.size} hotels")
                // A missing hotel list becomes empty, while the log prints null for its size.
                return reply?.hotels ?: emptyList<V1Hotel>()
            }
            9 -> {
                val hotelId = p1 as String
                return repository.infoApi.listHotelMinibarItems(
                    V1ListHotelMinibarItemsReq().apply {
                        this.hotelId(hotelId)
                        this.language(repository.language)
                    }
                )
            }
            10 -> {
                val reply = p1 as V1ListHotelMinibarItemsResp?
                return reply.toMinibarItemsList()
            }
            11 -> {
                return repository.infoApi.listHotelPreferences(
                    V1ListHotelPreferencesReq().apply {
                        this.hotelId(p1 as String)
                        this.language(repository.language)
                    }
                )
            }
            12 -> {
                val reply = p1 as V1ListHotelPreferencesResp?
                return reply.toPreferencesMap()
            }
            13 -> {
                val hotelId = p1 as String
                return repository.infoApi.listHotelRooms(
                    V1ListHotelRoomsReq().apply {
                        this.hotelId(hotelId)
                        this.language(repository.language)
                    }
                )
            }
            14 -> {
                val reply = p1 as V1ListHotelRoomsResp?
                return reply.toRoomsList()
            }
            15 -> {
                val reply = p1 as V1ListMessagesResp?
                return reply.toMessagesList()
            }
            else -> {
                // Every index other than 0 to 15, negative ones included, is treated as a
                // search-categories reply. A non-null argument of another type throws here, while
                // null yields an empty list.
                val reply = p1 as V1ListSearchCategoriesResp?
                Log.i("HotelInfoRepository", "Got ${reply?.searchCategories?.size} search categories")
                return reply?.searchCategories ?: emptyList<V1SearchCategory>()
            }
        }
    }
}
