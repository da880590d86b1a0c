/*
 * Makes each hotel information request the app makes through HotelInfoRepository, reached via a
 * StateController built on the Robolectric application, and checks what its mappers produce from
 * the server's seeded data. Every request hands back a LiveData of DataWrapper. answer polls until
 * a value other than a given earlier one is posted, and data also asserts that the wrapper carries
 * no error before unwrapping it. The language set on the repository before a call picks the
 * language of the answer. For details, a false second argument returns the kept answer and true
 * asks the server again.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import androidx.lifecycle.LiveData
import app.connectivity.AppVersion
import app.connectivity.DedupLiveData
import app.connectivity.ServerErrorException
import app.repository.DataWrapper
import app.repository.HotelInfoRepository
import app.repository.HotelPaymentCards
import app.repository.StateController
import fi.zalberen.sokoshotels.information.model.V1Announcement
import fi.zalberen.sokoshotels.information.model.V1DateRange
import fi.zalberen.sokoshotels.information.model.V1Facility
import fi.zalberen.sokoshotels.information.model.V1Hotel
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.information.model.V1HotelPreference
import fi.zalberen.sokoshotels.information.model.V1MinibarItem
import fi.zalberen.sokoshotels.information.model.V1PaymentServiceProvider
import fi.zalberen.sokoshotels.information.model.V1Promotion
import fi.zalberen.sokoshotels.information.model.V1Room
import fi.zalberen.sokoshotels.information.model.V1SearchCategory
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** The hotel information calls as the app makes them, through HotelInfoRepository and its mappers, against the stand-in. */
class InformationCallsTest : AppTest() {
    /**
     * Built lazily, so the controller is created on first use inside a test.
     */
    private val sc by lazy { StateController(RuntimeEnvironment.getApplication()) }
    /**
     * A getter rather than a stored value, so each use reads the controller's current repository.
     */
    private val info: HotelInfoRepository get() = sc.locationRepository

    /** The next answer posted to [live] other than [before]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(live: Any, before: Any? = null): DataWrapper<T> =
        await { (live as LiveData<DataWrapper<T>>).value?.takeIf { it !== before } }

    /**
     * Fails the test if the answer carries an error; the !! also throws when the wrapper holds no
     * data.
     */
    private fun <T> data(live: Any, before: Any? = null): T =
        answer<T>(live, before).also { assertNull(it.error) }.data!!

    /**
     * ISO dates for today plus the given days, counted in the Europe/Helsinki zone rather than the
     * machine's own.
     */
    private fun day(plus: Long) = LocalDate.now(ZoneId.of("Europe/Helsinki")).plusDays(plus).toString()

    @Test
    fun hotelsImagesAndSearchCategoriesComeFromTheSeededHotels() {
        info.language = "en"
        val hotels = data<List<V1Hotel>>(info.hotels(false))
        // Hotels come in the server's order; the third is the one in Russia.
        assertEquals(listOf("HEL01", "TRE01", "LED01"), hotels.map { it.id })
        assertEquals("RU", hotels[2].address!!.country)
        // Only the notice in force today is given.
        assertEquals(1, hotels[0].notifications!!.size)
        assertEquals(2, data<List<String>>(info.appImages(false)).size)
        val categories = data<List<V1SearchCategory>>(info.categories(false))
        // single throws unless exactly one category has this name.
        assertEquals(listOf("HEL01", "TRE01"), categories.single { it.name == "Hotels in Finland" }.hotelIds)
    }

    @Test
    fun requestsWaitUntilTheApiIsSet() {
        // A repository built without an API: its hotels LiveData is still empty after idling.
        // Assigning infoApi then lets a new call return all 3 hotels.
        val early = HotelInfoRepository(TokenManager())
        val hotels = early.hotels(false) as LiveData<*>
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(hotels.value)

        early.infoApi = info.infoApi
        assertEquals(3, data<List<V1Hotel>>(early.hotels(false)).size)
    }

    @Test
    fun theMinimumVersionLetsThisAppRun() {
        val version = data<String>(info.minimumAppVersion(true))
        // Passes when the required minimum is no higher than 1.20.2.
        assertTrue(AppVersion(version) <= AppVersion("1.20.2"))
    }

    @Test
    fun messagesAreTheCurrentGeneralAndAndroidOnes() {
        // Seeded: a current GENERAL and ANDROID message, an iOS one and an ended one.
        assertEquals(2, data<List<*>>(info.message(true)).size)
    }

    @Test
    fun detailsAreInTheLanguageOfTheirRequestAndKeptUntilForced() {
        info.language = "en"
        val english = answer<V1HotelDetails>(info.details("HEL01", false))
        assertEquals("Harbour Hotel Helsinki", english.data!!.hotel!!.name)
        // The phone rate comes formatted for the English language.
        assertEquals("€0.0835/call + €0.1209/min", english.data!!.phone!!.rate)
        assertEquals("Read more", english.data!!.hotel!!.notifications!!.single().linkText)
        assertEquals("15:00", english.data!!.checkInTime)

        info.language = "fi"
        val cached = info.details("HEL01", false) as LiveData<*>
        shadowOf(Looper.getMainLooper()).idle()
        // After switching to Finnish, an unforced call hands back the very same wrapper object as
        // before, so the English answer is kept.
        assertTrue(cached.value === english)
        // Passing english as the earlier value makes the wait skip the kept answer and end only on
        // the forced Finnish one.
        val finnish = data<V1HotelDetails>(info.details("HEL01", true), english)
        assertEquals("0,0835 €/puhelu + 0,1209 €/min", finnish.phone!!.rate)
        assertEquals("Lue lisää", finnish.hotel!!.notifications!!.single().linkText)
    }

    @Test
    fun detailsWithOnlyANewDescriptionArePublished() {
        // Publishing a value that differs from the current one only in description still replaces
        // it.
        val live = DedupLiveData(V1HotelDetails().apply { description = "Old" }, false)
        live.value = V1HotelDetails().apply { description = "New" }
        assertEquals("New", live.value!!.description)
    }

    @Test
    fun paymentCardsMapMissingListsToEmptyAndAMissingProviderToVerma1() {
        val neva = data<HotelPaymentCards>(info.hotelPaymentInfo("LED01", false))
        assertEquals(
            HotelPaymentCards(listOf("Visa", "MasterCard", "JCB"), listOf("Visa", "MasterCard", "JCB"), listOf("Visa"), V1PaymentServiceProvider.VERMA2),
            neva
        )
        // The Tampere hotel names no guarantee cards and no provider.
        val lakeside = data<HotelPaymentCards>(info.hotelPaymentInfo("TRE01", false))
        // Tampere lists no guarantee cards, which map to an empty list, and no provider, which
        // maps to VERMA1.
        assertEquals(HotelPaymentCards(listOf("Visa", "MasterCard"), listOf("Visa"), emptyList(), V1PaymentServiceProvider.VERMA1), lakeside)
        // What the payment screens offer of them: check-out cards at check-out, guarantee cards for a guarantee.
        val selector = PaymentManager.PaymentCardSelector
        // Tampere's check-out list is Visa and its guarantee list is empty, so Visa here shows
        // that check-out uses the check-out list even with the GUARANTEE option.
        assertEquals(listOf("Visa"), selector(PaymentManager.State.CheckOut, V1PaymentOption.GUARANTEE, lakeside).paymentCards)
        // Neva's check-out list has three cards but its guarantee list only Visa, so a guarantee
        // at reservation uses the guarantee list.
        assertEquals(listOf("Visa"), selector(PaymentManager.State.MakeReservation, V1PaymentOption.GUARANTEE, neva).paymentCards)
        // Paying at reservation takes the hotel's own provider, VERMA2 for Neva.
        assertEquals(V1PaymentServiceProvider.VERMA2, selector(PaymentManager.State.MakeReservation, V1PaymentOption.PAY, neva).paymentServiceProvider)
    }

    @Test
    fun facilitiesCarryTodaysOpeningTimesAndNoEndedPeriods() {
        info.language = "en"
        val facilities = data<List<V1Facility>>(info.facilities("HEL01", false))
        val restaurant = facilities.single { it.type == "ravintola" }
        assertEquals("Restaurant Laituri", restaurant.name)
        val today = restaurant.defaultOpeningTimes!!
        // Days are keyed by the strings 0 to 6. The content page shows 0 as Monday and 6 as
        // Sunday, which is closed here.
        assertEquals((0..6).map { "$it" }, today.keys.toList())
        assertEquals(listOf("06:30-10:00", "17:00-22:00"), today["0"]!!.timeRanges!!.map { "${it.startTime}-${it.endTime}" })
        assertEquals(true, today["6"]!!.isClosed())
        // The ended period and the ended exception are left out; the coming ones stay.
        assertEquals(listOf(day(-30), day(61)), restaurant.allDefaultOpeningTimes!!.map { it.dateRange!!.startDate })
        assertEquals(listOf(day(10)), restaurant.exceptionalOpeningTimes!!.map { it.dateRange!!.startDate })
        val parking = facilities.single { it.type == "pysakointi" }
        // Parking is open all day on every weekday, which the content page shows as Open 24 hours.
        assertTrue(parking.defaultOpeningTimes!!.values.all { it.isAlwaysOpen() == true })
    }

    @Test
    fun announcementsAreThoseOfTheAskedCategories() {
        val scard = data<List<V1Announcement>>(info.announcements(Pair("HEL01", listOf("scard")), false))
        // Asking for the scard category gives only that announcement; an empty list gives all of
        // the hotel's, in the server's order.
        assertEquals(listOf("HEL01-S1"), scard.map { it.id })
        val all = data<List<V1Announcement>>(info.announcements(Pair("HEL01", emptyList<String>()), false))
        assertEquals(listOf("HEL01-N1", "HEL01-S1"), all.map { it.id })
    }

    @Test
    fun minibarItemsArePricedInTheHotelsCurrency() {
        info.language = "en"
        // Prices and currency come as the server gives them; this hotel's currency is RUB.
        val items = data<List<V1MinibarItem>>(info.minibar("LED01", false))
        assertEquals(listOf("MB-WATER:Mineral water 0.5 l:25000:RUB", "MB-TEA:Tea:18000:RUB"),
            items.map { "${it.articleCode}:${it.description}:${it.price}:${it.currency}" })
    }

    @Test
    fun preferencesAreKeyedByTheirType() {
        val preferences = data<Map<String, V1HotelPreference>>(info.preferences("HEL01", false))
        // The asserted key order shows the map keeps the order in which the server lists the
        // preferences.
        assertEquals(listOf("NON_SMOKING", "HIGH_FLOOR", "QUIET_ROOM", "EXTRA_PILLOW"), preferences.keys.toList())
        assertEquals("QUIET_ROOM", preferences["QUIET_ROOM"]!!.type)
    }

    @Test
    fun roomsListEveryRoomTypeOfTheHotel() {
        info.language = "fi"
        val rooms = data<List<V1Room>>(info.rooms("TRE01", false))
        assertEquals(listOf("STANDARD", "SUPERIOR", "FAMILY"), rooms.map { it.type })
        // With the language set to fi, descriptions come in Finnish.
        assertEquals("Huone omalla saunalla.", rooms[1].description)
    }

    @Test
    fun promotionsAreThoseOfTheHotelMeetingTheDatesInSortOrder() {
        info.language = "en"
        fun promotions(hotelId: String, from: Long, to: Long) =
            data<List<V1Promotion>>(info.getPromotions(hotelId, V1DateRange().apply { startDate = day(from); endDate = day(to) }))
                .map { it.id }
        assertEquals(listOf("PROMO-SPA"), promotions("HEL01", 1, 3))
        // Days 4 to 8 also meet the brunch promotion, which sorts before the spa one.
        assertEquals(listOf("PROMO-BRUNCH", "PROMO-SPA"), promotions("HEL01", 4, 8))
        // A range wholly in the past still finds the winter promotion, so promotions are matched
        // to the dates asked for, not to today.
        assertEquals(listOf("PROMO-WINTER"), promotions("HEL01", -40, -30))
        assertEquals(listOf("PROMO-NEVA"), promotions("LED01", 1, 3))
        val spa = data<List<V1Promotion>>(info.getPromotions("TRE01", V1DateRange().apply { startDate = day(0); endDate = day(1) })).single()
        assertEquals("Spa day:€35:€29", "${spa.title}:${spa.price}:${spa.scardPrice}")
    }

    @Test
    fun anUnknownHotelGivesTheServersErrorAndIsAskedForAgain() {
        val first = answer<List<V1Room>>(info.rooms("NOPE", false))
        val error = first.error as ServerErrorException
        // The server's error comes through as a ServerErrorException carrying its error code, the
        // HTTP status 404 and a message naming the unknown id.
        assertEquals("NOT_FOUND", error.errorCode)
        assertEquals(404, error.code)
        assertTrue(error.errorMessage.contains("NOPE"))
        // After an error an unforced call asks again.
        assertTrue(answer<List<V1Room>>(info.rooms("NOPE", false), first).error is ServerErrorException)
    }
}
