/*
 * Drives the reservation, availability, booking, stay, receipt-address and mobile-key calls
 * through StateController's repositories and HotelUtils.enqueueCall, then asserts on the answers
 * and error codes that come back. Repository calls give LiveData, which result() observes until a
 * DataWrapper carries data or an error. Raw Retrofit calls go through send(), which hands back
 * either the answer or the Throwable, and errorOf() casts that to ServerErrorException to read its
 * code. Each test starts from a controller signed in as anna. A test that must read what its own
 * earlier calls changed builds a new signed-in controller instead of reusing the old repositories.
 * All dates are counted from today in the Helsinki zone.
 */
package fi.zalberen.sokoshotelsmobile

import androidx.lifecycle.LiveData
import app.connectivity.HotelUtils
import app.connectivity.KeyUtilsCallback
import app.connectivity.KeyUtilsListener
import app.connectivity.ServerErrorException
import app.internal.MultiTaskLambda
import app.repository.AvailabilityParameters
import app.repository.DataWrapper
import app.repository.StateController
import component.ComponentWrapper
import fi.zalberen.sokoshotels.interaction.model.*
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.EndpointSetupState
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsErrorReason
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.MobileKeyUtilsException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** The interaction calls as the app makes them (StateController's repositories and dispatch lambdas), against the backend stand-in. */
class InteractionCallsTest : AppTest() {
    /**
     * Replaced partway through some tests by a fresh signedIn controller, so nothing should hold
     * on to its repositories across that swap.
     */
    private lateinit var sc: StateController
    /**
     * A getter, so after sc is replaced the api follows the new controller; the !! fails the test
     * at once if the repository has no interaction API.
     */
    private val api get() = sc.reservationRepository.receiptAddressRepository.interactionApi!!
    /**
     * Every day and date below is counted from today in this zone, so the stays line up with
     * whatever day the tests run.
     */
    private val zone = ZoneId.of("Europe/Helsinki")

    @Before
    fun signInAnna() {
        // Runs before each test, so every test begins signed in as anna with repositories that
        // have loaded nothing.
        sc = signedIn("anna")
    }

    /**
     * Sets the access token to "SID." plus the user name and marks the login state LOGGED_IN;
     * tests call it again when they need repositories without earlier results.
     */
    private fun signedIn(user: String) = StateController(RuntimeEnvironment.getApplication()).apply {
        tokenManager.accessToken = "SID.$user"
        tokenManager.loginState.value = TokenManager.LoginState.LOGGED_IN
    }

    /** Observes [live] until it holds data or an error. */
    private fun result(live: Any?): DataWrapper<*> {
        // Unchecked cast; an argument that is not LiveData fails here with a ClassCastException.
        @Suppress("UNCHECKED_CAST") val data = live as LiveData<Any?>
        // The empty observer keeps the LiveData active, so a load that starts on activation runs
        // and its values are kept in value.
        data.observeForever {}
        // A wrapper with neither data nor error maps to null, so await keeps waiting; the first
        // wrapper holding either one is returned.
        return await { (data.value as DataWrapper<*>?)?.takeIf { it.data != null || it.error != null } }
    }

    /** Sends [call] as the app does (HotelUtils.enqueueCall): the answer, or the Throwable. */
    private fun send(call: Call<*>): Any? {
        // Both callbacks write answer, so the caller tells success from failure only by the type
        // of what comes back.
        var answer: Any? = null
        var done = false
        HotelUtils.enqueueCall(call, { answer = it; done = true; Unit }, { answer = it; done = true; Unit }, 2)
        // await stops on the first non-null result, hence true or null rather than a Boolean.
        await { if (done) true else null }
        return answer
    }

    /**
     * Throws a ClassCastException when the answer is a successful response, which fails the test
     * at that point.
     */
    private fun errorOf(answer: Any?) = answer as ServerErrorException
    private fun day(plus: Long): LocalDate = LocalDate.now(zone).plusDays(plus)
    /**
     * Noon of the day keeps the Date on the same calendar day in the Helsinki zone; date(0) is
     * today at 12:00 there.
     */
    private fun date(plus: Long): Date = Date.from(day(plus).atTime(12, 0).atZone(zone).toInstant())
    /**
     * ISO date strings; for example, range(1, 3) runs from tomorrow to three days from now, two
     * nights.
     */
    private fun range(from: Long, to: Long) = V1DateRange().startDate(day(from).toString()).endDate(day(to).toString())
    private fun adults(n: Long) = V1RoomConfiguration().adults(n).children(0L)

    @Suppress("UNCHECKED_CAST")
    private fun reservations(vararg ids: String) =
        result(sc.reservationRepository.reservations(ids.toList(), true)).data as List<V1Reservation>

    @Test
    fun reservationInfosListTheUsersStaysByArrivalAndLoseCancelledOnes() {
        // A lambda, so each call reads through the current sc, which is replaced further down.
        val infos = { result(sc.reservationRepository.loginGatedRefresh(true)).data as List<*> }
        // Ordered by arrival; 100001, second in the list, arrives today, as the next assert
        // checks.
        assertEquals(listOf("100003", "100001", "100002"), infos().map { (it as V1ReservationInfo).id })
        assertEquals(day(0).toString(), (infos()[1] as V1ReservationInfo).dateRange.startDate)

        // 100003 is refused with NOT_CANCELLABLE; 100002 is then deleted without checking the
        // answer.
        assertEquals("NOT_CANCELLABLE", errorOf(send(api.deleteReservation(V1DeleteReservationReq().reservationId("100003")))).errorCode)
        send(api.deleteReservation(V1DeleteReservationReq().reservationId("100002")))
        // A fresh controller, so the list is fetched again rather than taken from the first
        // repository's results.
        sc = signedIn("anna")
        assertEquals(listOf("100003", "100001"), infos().map { (it as V1ReservationInfo).id })
    }

    @Test
    fun aReservationIsFoundByIdAndTheGuestsLastNameOnly() {
        // The last name is passed in lower case and still matches the reservation's guest.
        val found = result(sc.reservationRepository.getReservation("100001", "virtanen", false)).data as V1Reservation
        assertEquals("HEL01", found.info.hotelId)
        assertEquals(V1RoomStatus.RESERVED, found.reservedRooms[0].status)
        // The two amounts 23800 and 3800 are the same ones that reappear on 100001's room invoice
        // in the stay test.
        assertEquals(23800L + 3800L, found.totalPrice)
        assertEquals("Standard room", found.reservedRooms[0].title)

        // The cache key is the id alone, so the wrong name is asked by a fresh repository.
        val wrongName = result(signedIn("anna").reservationRepository.getReservation("100001", "Korhonen", false)).error
        assertEquals("NOT_FOUND", errorOf(wrongName).errorCode)
    }

    @Test
    fun packagesArePricedForTheStayAndOfferedInTheirSeason() {
        @Suppress("UNCHECKED_CAST")
        val packages = result(sc.reservationRepository.packages(Pair("HEL01", date(0)..date(3)), false)).data as List<V1Package>
        val byType = packages.associateBy { it.type }
        // Breakfast is priced per night: 3 × 1900 = 5700.
        assertEquals(3 * 1900L, byType["BREAKFAST"]!!.price)
        assertEquals(true, byType["PARKING"]!!.isAvailable)
        assertEquals(false, byType["SAUNA"]!!.isAvailable)
    }

    @Test
    fun availabilityComesFromStockDatesAndConfigurationsAndNamesBadPromotionCodes() {
        // Each call wraps the manager for HEL01 and applies a Triple of the dates, the room
        // configurations and the promotion code, giving one LiveData per call.
        fun ask(code: String?, vararg rooms: V1RoomConfiguration) = result(
            ComponentWrapper(0, sc.reservationManager, "HEL01")
                .apply(Triple(date(0)..date(2), rooms.toList(), AvailabilityParameters(promotionCode = code)))
        )
        // Two configurations, for two and for four adults; the answer lists one entry per
        // configuration in the same order.
        val hotel = (ask(null, adults(2), adults(4)).data as List<*>)[0] as V1AvailableHotel
        val forTwo = hotel.availableRoomConfigurations[0].availableRooms.associateBy { it.type }
        assertEquals(3L, forTwo["STANDARD"]!!.numberOfRooms) // 4 rooms, anna's arrives today
        assertEquals(23800L, forTwo["STANDARD"]!!.rates.first { it.ratePlan == "FLEX" }.price)
        // Only FAMILY rooms are offered for four adults.
        assertEquals(listOf("FAMILY"), hotel.availableRoomConfigurations[1].availableRooms.map { it.type })

        val discounted = (ask("spring15", adults(2)).data as List<*>)[0] as V1AvailableHotel
        // spring15 is accepted and takes 15% off the first rate: 23800 × 0.85 = 20230.
        assertEquals(20230L, discounted.availableRoomConfigurations[0].availableRooms[0].rates[0].price)
        // An unknown code and a refused code come back with different error codes.
        assertEquals(V1Error.INVALID_PROMOTION_CODE.toString(), errorOf(ask("NOSUCH", adults(2)).error).errorCode)
        assertEquals("BLACKLISTED_PROMOTION_CODE", errorOf(ask("STAFF30", adults(2)).error).errorCode)
    }

    @Test
    fun aBookingIsRepricedAndCheckedForStockAndPointsOrRefusedByName() {
        // One room of the given type, price and rate plan for two adults, with Anna Virtanen as
        // guest.
        fun room(type: String, price: Long, plan: String = "FLEX") = V1RoomReservation().roomType(type).price(price)
            .ratePlanType(plan).configuration(adults(2))
            .guest(V1Contact().name(V1Name().apply { firstName = "Anna"; lastName = "Virtanen" }))
        // Books HEL01 from tomorrow for the given number of nights with SCARD membership.
        fun book(nights: Long, vararg rooms: V1RoomReservation) = send(api.createReservation(
            V1CreateReservationReq().hotelId("HEL01").dateRange(range(1, 1 + nights)).membership(V1Membership.SCARD).roomReservations(rooms.toList())
        ))
        // 20000 differs from the priced 23800, so the booking is refused; these refusals are read
        // from errorMessage, not errorCode.
        assertTrue(errorOf(book(2, room("STANDARD", 20000))).errorMessage.contains("PRICE_NOT_EQUAL"))
        assertTrue(errorOf(book(2, room("FAMILY", 37800), room("FAMILY", 37800))).errorMessage.contains(V1Error.ROOM_UNAVAILABLE.toString()))
        // 30 nights on AWARD cost 30 × 1500 points, more than the membership holds.
        assertTrue(errorOf(book(30, room("STANDARD", 30 * 1500L, "AWARD"))).errorMessage.contains("NOT_ENOUGH_SPOINTS"))

        // With the matching price the booking goes through and is readable at once as RESERVED.
        val created = book(2, room("STANDARD", 23800)) as V1CreateReservationResp
        assertEquals(23800L, created.totalPrice)
        assertEquals(true, created.isGuaranteeRequired)
        assertEquals(V1RoomStatus.RESERVED, reservations(created.reservationId).single().reservedRooms[0].status)
    }

    @Test
    fun aStayRunsFromPassengerCardAndCheckInThroughInvoicesAndPaymentToCheckOut() {
        // Check-in on 100002 is refused; the rest of the stay runs on 100001.
        assertEquals("CHECK_IN_NOT_AVAILABLE", errorOf(send(api.checkIn(V1CheckInReq().reservationId("100002")))).errorCode)
        // The passenger card is uploaded before check-in; the room later reports isPassengerCard
        // true.
        send(api.uploadPassengerCard(V1UploadPassengerCardReq().reservationId("100001").passengerCard(
            V1PassengerCard().apply { mainPassenger = V1MainPassenger().passenger(V1Passenger().apply { name = "Anna Virtanen"; dateOfBirth = "1985-04-12" }); signature = "iVBORw0KGgo=" }
        )))
        assertTrue(send(api.checkIn(V1CheckInReq().reservationId("100001").arrivalTime("15:00").useReceiptAddress(true))) is V1CheckInResp)
        send(api.addMinibarInvoices(V1AddMinibarInvoicesReq().reservationId("100001")
            .minibarInvoices(mapOf("201" to V1MinibarInvoice().minibarItems(listOf(V1MinibarItem().articleCode("MB-WATER").quantity(2L)))))))

        @Suppress("UNCHECKED_CAST")
        val invoice = (result(sc.reservationRepository.invoices("100001", true)).data as Map<String, V1RoomInvoices>)["201"]!!.invoices.single()
        // 23800 + 3800 + 2 × 350 = 28300, compared as a string.
        assertEquals((23800 + 3800 + 2 * 350).toString(), invoice.totalBalance)
        assertTrue(invoice.invoiceItems.any { it.description.startsWith("Minibar") && it.chargeAmount == "700" })
        // With that balance still open, check-out is refused.
        assertEquals("OPEN_BALANCE", errorOf(send(api.checkOut(V1CheckOutReq().reservationId("100001")))).errorCode)

        val payment = send(api.makeReservationPayment(V1MakeReservationPaymentReq().reservationId("100001")
            .paymentMethod(V1PaymentMethod.CREDIT_CARD_NEW).paymentOption(V1PaymentOption.PAY)
            .roomInvoices(mapOf("201" to V1MakePaymentInvoices().invoices(listOf(V1MakePaymentInvoice().id(invoice.id).paymentAmount(invoice.totalBalance.toLong())))))
        )) as V1MakeReservationPaymentResp
        // No terminal URL is returned, so the payment is finished by sending the completeReq from
        // the answer.
        assertNull(payment.terminalUrl)
        send(api.completeReservationPayment(payment.completeReq))
        // The check-out answer is not read; the final room state below shows it went through.
        send(api.checkOut(V1CheckOutReq().reservationId("100001").wantReceipt(true)))

        val room = reservations("100001").single().reservedRooms[0]
        assertEquals(V1RoomStatus.CHECKEDOUT, room.status)
        assertEquals("201", room.roomNumber)
        assertEquals(true, room.isPassengerCard)
    }

    @Test
    fun theReceiptAddressIsReadAndReplaced() {
        val receipts = sc.reservationRepository.receiptAddressRepository
        assertEquals("Helsinki", (result(receipts.receiptAddress(false)).data as V1Address).city)

        // The update's answer is not read; the fresh repository below reads the address back.
        send(receipts.updateReceiptAddress2(V1Address().apply { street = "Hämeenkatu 1"; postCode = "33100"; city = "Tampere"; country = "FI" }))
        val next = signedIn("anna").reservationRepository.receiptAddressRepository
        assertEquals("Tampere", (result(next.receiptAddress(false)).data as V1Address).city)
    }

    @Test
    fun aMobileKeyDeviceIsRegisteredMatchedUnregisteredAndGivenKeysAfterCheckIn() {
        // Collects every failure that setup reports, so later waits can look for a given reason.
        val failures = mutableListOf<MobileKeyUtilsException>()
        val callback = object : KeyUtilsCallback {
            override fun onComplete() {}
            override fun onFailure(exception: MobileKeyUtilsException) { failures += exception }
        }
        // Sets the static setup state first, because progressSetupState carries on from whatever
        // state is set.
        fun progressFrom(state: EndpointSetupState) {
            MobileKeyUtils.setEndpointSetupState(state)
            MobileKeyUtils.progressSetupState(sc, callback)
        }
        // Empty stored data, so setup starts without a device id.
        MobileKeyUtils.saveMobileKeyData(MobileKeyUtils.Companion.MobileKeyData())
        progressFrom(EndpointSetupState.NO_DEVICE_ID)
        // Waits until a device id has been stored, meaning the registration finished.
        val device = await { MobileKeyUtils.loadMobileKeyData().deviceId }

        // The stored id no longer matches the device registered at the server.
        MobileKeyUtils.saveMobileKeyData(MobileKeyUtils.loadMobileKeyData().apply { deviceId = "another" })
        progressFrom(EndpointSetupState.GET_DEVICE_ID)
        await { failures.firstOrNull { it.errorReason == MobileKeyUtilsErrorReason.ANOTHER_DEVICE_REGISTERED } }

        var unregistered = false
        // The lambda passed in sets unregistered, which is what the next await waits for before
        // setup is run again.
        MultiTaskLambda(sc, callback, { unregistered = true }, 3).invoke()
        await { if (unregistered) true else null }
        progressFrom(EndpointSetupState.GET_DEVICE_ID) // no device on the server: registers anew
        // The takeIf keeps waiting while the stale id is still stored; the new id must also differ
        // from the first one.
        assertNotEquals(device, await { MobileKeyUtils.loadMobileKeyData().deviceId?.takeIf { it != "another" } })

        var keyResult: Any? = null
        val listener = object : KeyUtilsListener {
            override fun onComplete() { keyResult = "ok" }
            override fun onFailure(exception: MobileKeyUtilsException) { keyResult = exception }
        }
        MobileKeyUtils.requestMobileKey(sc, "100001", listener)
        // The listener receives a MobileKeyUtilsException whose cause is the server's
        // NOT_CHECKED_IN error.
        assertEquals("NOT_CHECKED_IN", errorOf((await { keyResult } as MobileKeyUtilsException).cause).errorCode)
        send(api.checkIn(V1CheckInReq().reservationId("100001")))
        // Cleared so the next await waits for the second request's answer, not the first.
        keyResult = null
        MobileKeyUtils.requestMobileKey(sc, "100001", listener)
        assertEquals("ok", await { keyResult })
        assertTrue(reservations("100001").single().mobilekeyId!!.contains("100001"))
        // The setup state is static, so it is reset to keep later tests from starting where this
        // one stopped.
        MobileKeyUtils.setEndpointSetupState(EndpointSetupState.UNKNOWN)
    }
}
