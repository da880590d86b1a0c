package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.main.getFragment
import app.repository.AvailabilityParameters
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.interaction.model.V1PaymentMethod
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Booking payment: after the reservation is created, the payment started at the server, the
 * terminal step and the payment completed at the server, then the new reservation on home. The screens before the
 * payment option and the payment method screen are set up as they leave the booking state (see BookingTest).
 */
class PaymentTest : AppTest() {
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

    /** One room of [type] on rate plan [plan] at HEL01 for one night in ten days, as the room screens leave it. */
    private fun chooseRoom(type: String, plan: String, price: Long) {
        val rm = main.stateController.reservationManager
        val day = { d: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, d) }.time }
        rm.roomSelection.value = "HEL01"
        rm.membershipSource.value = AvailabilityParameters()
        rm.stayDatesSource.value = day(10)..day(11)
        rm.packagesSource.value = listOf(V1RoomConfiguration().adults(1L))
        rm.contact.name = V1Name().apply { firstName = "Anna"; lastName = "Guest" }
        rm.roomConfigurationsSource.value = mapOf(0 to SelectedRoom(V1AvailableRoom().apply { this.type = type },
            V1Rate().apply { this.price = price },
            V1RatePlan().apply { this.type = plan; rateCategory = V1RateCategory.UNDEFINED; isGuaranteeNeeded = plan == "FLEX" }))
        main.stateController.stateManager.startMakeReservation()
    }

    private fun <T : View> view(id: Int): T = main.findViewById<T>(id)!!

    private fun homeRows() = await {
        val home = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as? HotelMainFragment
        (home?.binding?.allReservationsListRecyclerview?.adapter as ReservationListAdapter?)?.items?.map { it as ReservationListData }
    }

    /** The server's rendering of reservation [id] of anna. */
    private fun reservation(id: String) =
        http("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/GetReservations", "{\"reservationIds\":[\"$id\"]}", "SID.anna").second

    @Test
    fun payingByCardCompletesAtTheServerAndHomeShowsTheReservation() {
        startSignedIn()
        await { homeRows().takeIf { it.size == 3 } }
        chooseRoom("STANDARD", "SAVER", 10115L)
        // The summary's pay button opens the payment option: pay now, then the reservation is created.
        nav.navigate(R.id.paymentOptionFragment)
        idle()
        view<PaymentOptionView>(R.id.paymentOptionPayNowButton).findViewById<View>(R.id.paymentOptionViewContainer)!!.performClick()
        idle()
        view<PriceView>(R.id.paymentOptionPriceView).button.performClick()
        idle()
        await { nav.currentDestination?.id?.takeIf { it == R.id.paymentMethodFragment } }
        val id = main.stateController.reservationManager.reservationId!!
        assertTrue(!reservation(id).contains("\"PAID\""))
        // The payment method screen: HEL01 takes cards at its own terminal; its card types are shown and, in card
        // mode, continue is enabled (it was switched off again after the card branch).
        val grid = view<android.widget.GridLayout>(R.id.paymentCardTypesGrid)
        await { grid.takeIf { it.childCount == 3 } }
        assertTrue(view<PriceView>(R.id.priceView).active)
        Screen.show(main, "payment-method")
        // S-Points: anna's balance does not cover the stay, so continue is off and the screen says why; back to card.
        val selector = view<fi.zalberen.sokoshotelsmobile.component.SegmentedView>(R.id.paymentMethodSelector)
        (selector.binding.secondButton as View).performClick()
        await { main.getString(R.string.spoints_insufficient_balance_error).takeIf { it in Screen.texts(main) } }
        assertTrue(!view<PriceView>(R.id.priceView).active)
        (selector.binding.firstButton as View).performClick()
        await { view<PriceView>(R.id.priceView).takeIf { it.active } }
        view<PriceView>(R.id.priceView).button.performClick()
        idle()
        assertEquals(V1PaymentMethod.CREDIT_CARD_NEW, main.stateController.stateManager.paymentMethod)
        // The stand-in terminal names no page: the app completes the payment at the server and opens the new stay.
        assertEquals(R.id.reservationTimelineFragment, await { nav.currentDestination?.id?.takeIf { it == R.id.reservationTimelineFragment } })
        assertTrue(reservation(id).contains("\"PAID\""))
        nav.popBackStack(R.id.viewHotels, false)
        idle()
        assertEquals("HEL01", await { homeRows().singleOrNull { it.originalReservationInfo?.id == id } }.originalReservationInfo?.hotelId)
        assertNull(main.stateController.reservationManager.reservationId)
    }
}
