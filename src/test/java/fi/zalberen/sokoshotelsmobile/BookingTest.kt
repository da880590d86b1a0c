package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.repository.AvailabilityParameters
import app.repository.SelectedRoom
import fi.zalberen.sokoshotels.interaction.model.V1AvailableRoom
import fi.zalberen.sokoshotels.interaction.model.V1Name
import fi.zalberen.sokoshotels.interaction.model.V1PaymentOption
import fi.zalberen.sokoshotels.interaction.model.V1Rate
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.CreateReservationFragment
import app.main.getFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.PaymentOptionView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/**
 * Booking: the payment option, creating the reservation at the server and its error cases, and
 * the new reservation on the home screen. The screens before the payment option (search, availability, packages,
 * summary) are not in the build yet, so the booking state is set in the shared view model as those screens leave it
 * (hotel, dates, guests, chosen rooms with their rate plans, the reservation flow started by the summary's pay button).
 */
class BookingTest : AppTest() {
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

    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time

    /** The state the search and room screens leave: [rooms] of (type, rate plan, category, price) at HEL01 for [nights]. */
    private fun chooseRooms(nights: Int, vararg rooms: List<Any>) {
        val rm = main.stateController.reservationManager
        rm.roomSelection.value = "HEL01"
        rm.membershipSource.value = AvailabilityParameters()
        rm.stayDatesSource.value = daysFromNow(10)..daysFromNow(10 + nights)
        rm.packagesSource.value = rooms.map { V1RoomConfiguration().adults(1L) }
        rm.contact.name = V1Name().apply { firstName = "Anna"; lastName = "Guest" }
        rm.roomConfigurationsSource.value = rooms.withIndex().associate { (i, r) ->
            val plan = r[1] as String
            i to SelectedRoom(V1AvailableRoom().apply { type = r[0] as String }, V1Rate().apply { price = r[3] as Long },
                V1RatePlan().apply { type = plan; rateCategory = r[2] as V1RateCategory
                    isGuaranteeNeeded = plan == "FLEX"; isSuppressRate = plan == "AWARD" })
        }
        main.stateController.stateManager.startMakeReservation()
        main.stateController.stateManager.mutablePaymentOption.value = V1PaymentOption.PAY
    }

    private fun <T : View> view(id: Int): T = main.findViewById<T>(id)!!

    /** Opens the payment option screen (the summary's pay button), taps the option [optionId] and the continue button. */
    private fun payWith(optionId: Int) {
        nav.navigate(R.id.paymentOptionFragment)
        idle()
        assertEquals(null, main.stateController.stateManager.mutablePaymentOption.value)
        assertTrue(!view<PriceView>(R.id.paymentOptionPriceView).active)
        view<PaymentOptionView>(optionId).findViewById<View>(R.id.paymentOptionViewContainer)!!.performClick()
        idle()
        assertTrue(view<PriceView>(R.id.paymentOptionPriceView).active)
        view<PriceView>(R.id.paymentOptionPriceView).button.performClick()
        idle()
    }

    private fun visible(id: Int) = view<View>(id).visibility == View.VISIBLE

    private fun createReservation() {
        nav.navigate(R.id.createReservationFragment)
        idle()
    }

    @Test
    fun aGuaranteedRoomIsReservedAtTheServerAndPaymentFollows() {
        startSignedIn()
        chooseRooms(1, listOf("STANDARD", "FLEX", V1RateCategory.UNDEFINED, 11900L))
        nav.navigate(R.id.paymentOptionFragment)
        idle()
        // The flexible rate needs a guarantee: the guarantee segment is forced, pay later is not offered.
        assertEquals(1, await { view<fi.zalberen.sokoshotelsmobile.component.SegmentedView>(R.id.paymentOptionSegmentedView).selectedValue.value?.takeIf { it == 1 } })
        assertTrue(visible(R.id.paymentOptionGuaranteeButton) && visible(R.id.paymentOptionPayNowButton2))
        assertTrue(!visible(R.id.paymentOptionLaterButton) && !visible(R.id.paymentOptionPayNowButton))
        nav.popBackStack()
        idle()
        // The wait text is read as the create screen's view is made, before the server's answer can reach the main thread.
        var waitText: CharSequence? = null
        (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager
            .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                    if (f is CreateReservationFragment) waitText = v.findViewById<TextView>(R.id.createReservationText)?.text
                }
            }, false)
        payWith(R.id.paymentOptionGuaranteeButton)
        assertEquals(V1PaymentOption.GUARANTEE, main.stateController.stateManager.mutablePaymentOption.value)
        assertEquals(main.getString(R.string.create_reservation_wait), waitText?.toString())
        val id = await { main.stateController.reservationManager.reservationId }
        assertEquals(R.id.paymentMethodFragment, await { nav.currentDestination?.id?.takeIf { it == R.id.paymentMethodFragment } })
        // The server holds the new reservation for anna.
        assertTrue(http("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListReservationInfos", "{}", "SID.anna").second.contains(id))
    }

    @Test
    fun backOnTheCreateScreenTheMadeReservationIsNotMadeAgain() {
        startSignedIn()
        chooseRooms(1, listOf("STANDARD", "FLEX", V1RateCategory.UNDEFINED, 11900L))
        createReservation()
        await { main.stateController.reservationManager.reservationId }
        fun reservations() = http("twirp/sok.sokoshotels.interaction.v1.HotelInteraction/ListReservationInfos", "{}", "SID.anna").second
        val made = reservations()
        // As after a cancelled payment: the create screen goes on with the stored reservation.
        createReservation()
        await { nav.currentDestination?.id?.takeIf { it == R.id.paymentMethodFragment } }
        repeat(20) { idle(); Thread.sleep(25) }
        assertEquals(made, reservations())
    }

    @Test
    fun payingLaterReservesAndHomeShowsTheNewReservation() {
        startSignedIn()
        val home = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as HotelMainFragment
        val rows = { (home.binding.allReservationsListRecyclerview.adapter as ReservationListAdapter).items }
        await { rows()?.takeIf { it.size == 3 } }
        // An award night: no guarantee, no deposit, and no card payment of a points rate.
        chooseRooms(1, listOf("STANDARD", "AWARD", V1RateCategory.SCARD_AWARD_NIGHT, 1500L))
        nav.navigate(R.id.paymentOptionFragment)
        idle()
        assertTrue(visible(R.id.paymentOptionLaterButton) && !visible(R.id.paymentOptionPayNowButton))
        assertTrue(main.getString(R.string.payment_option_later_title) in Screen.texts(main))
        Screen.show(main, "booking-payment-option")
        nav.popBackStack()
        idle()
        payWith(R.id.paymentOptionLaterButton)
        assertEquals(R.id.reservationTimelineFragment, await { nav.currentDestination?.id?.takeIf { it == R.id.reservationTimelineFragment } })
        Screen.show(main, "booking-timeline")
        nav.popBackStack(R.id.viewHotels, false)
        idle()
        val home2 = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as HotelMainFragment
        val all = await { (home2.binding.allReservationsListRecyclerview.adapter as ReservationListAdapter).items?.takeIf { it.size == 4 } }
        // The new stay is listed besides the three seeded ones (the timeline's opening cleared the booking state).
        val new = all.map { it as fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData }
            .single { it.originalReservationInfo?.id !in listOf("100001", "100002", "100003") }
        assertEquals("HEL01", new.originalReservationInfo?.hotelId)
        assertNull(main.stateController.reservationManager.reservationId)
        Screen.show(main, "booking-home")
    }

    @Test
    fun serverRefusalsClearTheRoomsAndSayWhy() {
        startSignedIn()
        val cases = listOf(
            // A price that is not the server's, a second family room where the hotel has one, award nights beyond her points.
            Triple(1, listOf(listOf<Any>("STANDARD", "FLEX", V1RateCategory.UNDEFINED, 100L)), R.string.alert_price_changed_title),
            Triple(1, listOf(listOf<Any>("FAMILY", "FLEX", V1RateCategory.UNDEFINED, 18900L), listOf<Any>("FAMILY", "FLEX", V1RateCategory.UNDEFINED, 18900L)),
                R.string.alert_room_not_available_title),
            Triple(3, listOf(listOf<Any>("STANDARD", "AWARD", V1RateCategory.SCARD_AWARD_NIGHT, 4500L)), R.string.alert_not_enough_spoints_title),
        )
        for ((nights, rooms, title) in cases) {
            chooseRooms(nights, *rooms.toTypedArray())
            createReservation()
            await { nav.currentDestination?.id?.takeIf { it == R.id.hotelAvailabilitySingleFragment } }
            assertTrue(main.getString(title), await { Screen.texts(main).takeIf { main.getString(title) in it } } != null)
            assertEquals(emptyMap<Int, SelectedRoom>(), main.stateController.reservationManager.roomConfigurationsSource.value)
            assertNull(main.stateController.reservationManager.reservationId)
            nav.popBackStack(R.id.viewHotels, false)
            idle()
        }
    }
}
