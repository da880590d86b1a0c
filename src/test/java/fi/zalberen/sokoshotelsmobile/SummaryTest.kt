package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.HotelUtils
import app.hotel.ui2.GuestNameView
import app.repository.AvailabilityParameters
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelectionOptionView
import fi.zalberen.sokoshotelsmobile.fragment.nationalitySelection.NationalitySelectionOptionView.NationalityOption
import fi.zalberen.sokoshotelsmobile.model.PaymentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Booking summary, the guests' nationality at a hotel in Russia, and pay later. The screens before the summary
 * (search, availability, packages) leave the booking state that [chooseRooms] sets, as in BookingTest.
 */
class SummaryTest : AppTest() {
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val nav: NavController
        get() = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun startSignedIn() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
    }

    /** [rooms] of [type] on rate plan [plan] of [category] at [price] per room, at [hotel] for one night in ten days. */
    private fun chooseRooms(hotel: String, rooms: Int, type: String, plan: String, category: V1RateCategory, price: Long) {
        val rm = main.stateController.reservationManager
        val day = { d: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, d) }.time }
        rm.roomSelection.value = hotel
        rm.membershipSource.value = AvailabilityParameters(category = category)
        rm.stayDatesSource.value = day(10)..day(11)
        rm.packagesSource.value = List(rooms) { V1RoomConfiguration().adults(1L) }
        rm.contact.name = V1Name().apply { firstName = "Anna"; lastName = "Guest" }
        rm.roomConfigurationsSource.value = (0 until rooms).associateWith {
            SelectedRoom(V1AvailableRoom().apply { this.type = type }, V1Rate().apply { this.price = price },
                V1RatePlan().apply { this.type = plan; rateCategory = category; isGuaranteeNeeded = plan == "FLEX" })
        }
    }

    private fun <T : View> view(id: Int): T = main.findViewById<T>(id)!!
    private fun at(id: Int) = await { nav.currentDestination?.id?.takeIf { it == id } }
    private fun shows(text: String) = try { await { Screen.texts(main).takeIf { all -> all.any { text in it } } } }
        catch (e: IllegalStateException) { throw AssertionError("'$text' not shown: ${Screen.texts(main)}", e) }
    private val pay get() = view<PriceView>(R.id.reservationSummaryPriceView)

    /** The server's rendering of the reservation of anna that the app just made (besides the three seeded ones). */
    private fun reservation(): String {
        val service = "twirp/sok.sokoshotels.interaction.v1.HotelInteraction"
        val infos = http("$service/ListReservationInfos", "{}", "SID.anna").second
        val id = Regex("\"id\":\"(\\d+)\"").findAll(infos).map { it.groupValues[1] }.single { it !in listOf("100001", "100002", "100003") }
        return http("$service/GetReservations", "{\"reservationIds\":[\"$id\"]}", "SID.anna").second
    }

    @Test
    fun summaryShowsTheStayPayWaitsForTermsAndNamesAndTheNamesAreReserved() {
        startSignedIn()
        chooseRooms("HEL01", 2, "STANDARD", "FLEX", V1RateCategory.UNDEFINED, 11900L)
        nav.navigate(R.id.reservationSummaryFragment)
        shows("Harbour Hotel Helsinki")
        // Two rooms: room 1 holds the member's details from her customer info, room 2 asks for its guest's name.
        shows("${main.getString(R.string.reservation_summary_guests_header_title)} 2")
        shows(main.getString(R.string.membership_guest_details_title))
        val rm = main.stateController.reservationManager
        assertEquals("anna", rm.roomMap[0]?.first?.lowercase())
        // The rate's terms come from the hotel's availability; the total is both rooms.
        shows("Free cancellation until 18:00 on the day of arrival")
        assertTrue(pay.titleLabel.text.toString(), pay.titleLabel.text.contains("238"))
        Screen.show(main, "summary")

        // Pay stays off until the terms are accepted and every further room has a first and a last name.
        val terms = view<SwitchCompat>(R.id.reservationSummaryTermsSwitch)
        assertFalse(pay.active)
        terms.performClick()
        idle()
        assertFalse(pay.active)
        pay.button.performClick()
        idle()
        assertEquals(R.id.reservationSummaryFragment, nav.currentDestination?.id)
        val guest = HotelUtils.findViewsByTag(view(R.id.reservationSummaryItems), "guestName").single() as GuestNameView
        guest.firstNameInput.textField.setText("Bertil")
        idle()
        assertFalse(pay.active)
        guest.lastNameInput.textField.setText("Guest")
        idle()
        assertTrue(pay.active)
        assertEquals(Pair<String?, String?>("Bertil", "Guest"), rm.roomMap[1])
        terms.performClick()
        idle()
        assertFalse(pay.active)
        terms.performClick()
        idle()

        // Pay starts the reservation flow at the payment option; the flexible rate is guaranteed, then reserved.
        pay.button.performClick()
        at(R.id.paymentOptionFragment)
        assertEquals(PaymentManager.State.MakeReservation, main.stateController.stateManager.state.value)
        await { view<fi.zalberen.sokoshotelsmobile.component.SegmentedView>(R.id.paymentOptionSegmentedView).selectedValue.value?.takeIf { it == 1 } }
        view<PaymentOptionView>(R.id.paymentOptionGuaranteeButton).findViewById<View>(R.id.paymentOptionViewContainer)!!.performClick()
        idle()
        view<PriceView>(R.id.paymentOptionPriceView).button.performClick()
        at(R.id.paymentMethodFragment)
        val sent = reservation()
        assertTrue(sent, sent.contains("\"Bertil\"") && sent.contains("\"Guest\""))
    }

    @Test
    fun atAHotelInRussiaTheNationalityIsAskedAndPayLaterReserves() {
        startSignedIn()
        chooseRooms("LED01", 1, "STANDARD", "RUFLEX", V1RateCategory.Cancellable, 617500L)
        // As after the availability list, the hotel's details are at hand when the summary opens (its room list reads
        // the hotel's country as it stands when the list is built).
        await { (main.stateController.locationRepository.details("LED01", false) as androidx.lifecycle.LiveData<*>).value }
        nav.navigate(R.id.reservationSummaryFragment)
        shows("Neva Hotel St Petersburg")
        shows(main.getString(R.string.credit_card_detail_title))
        // One room: the terms alone decide.
        view<SwitchCompat>(R.id.reservationSummaryTermsSwitch).performClick()
        idle()
        assertTrue(pay.active)
        pay.button.performClick()
        at(R.id.nationalitySelection)

        // The nationality screen: one pair of options per room; continue only once every room is answered.
        shows(main.getString(R.string.finnish_option_label))
        val continueButton = view<PriceView>(R.id.priceView)
        assertFalse(continueButton.active)
        val options = HotelUtils.findViewsByTag(view(R.id.nationalityQuestionnaireContainer), "guestSeparator").size
        assertEquals(1, options)
        val russian = (view<android.view.ViewGroup>(R.id.nationalityQuestionnaireContainer).getChildAt(1) as NationalitySelectionOptionView)
        russian.getNationalitySelectionOptionWrapper()!!.performClick()
        idle()
        assertEquals(NationalityOption.RUSSIAN, main.stateController.reservationManager.guestMap[0])
        assertTrue(continueButton.active)
        Screen.show(main, "nationality")

        // A rate booked without payment goes to pay later, which reserves and opens the new stay.
        continueButton.button.performClick()
        at(R.id.payLaterFragment)
        shows(main.getString(R.string.pay_later_title))
        Screen.show(main, "pay-later")
        view<PriceView>(R.id.paymentPayLaterPriceView).button.performClick()
        at(R.id.reservationTimelineFragment)
        assertEquals(V1PaymentOption.PAYMENT_OPTION_UNDEFINED, main.stateController.stateManager.mutablePaymentOption.value)
        val sent = reservation()
        assertTrue(sent, sent.contains("\"russianCitizen\":true") && sent.contains("RUFLEX"))
    }

    @Test
    fun otherRatesGoFromTheNationalityToThePaymentOption() {
        startSignedIn()
        chooseRooms("LED01", 1, "STANDARD", "FLEX", V1RateCategory.UNDEFINED, 650000L)
        nav.navigate(R.id.nationalitySelection)
        idle()
        val container = view<android.view.ViewGroup>(R.id.nationalityQuestionnaireContainer)
        (container.getChildAt(2) as NationalitySelectionOptionView).getNationalitySelectionOptionWrapper()!!.performClick()
        idle()
        assertEquals(NationalityOption.OTHER, main.stateController.reservationManager.guestMap[0])
        view<PriceView>(R.id.priceView).button.performClick()
        at(R.id.paymentOptionFragment)
    }
}
