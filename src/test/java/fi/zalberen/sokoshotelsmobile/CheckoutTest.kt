package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import android.widget.GridLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.hotel.ui2.InvoiceLineView
import app.hotel.ui2.StepperItemView
import app.hotel.ui2.TimelineItemView
import com.google.gson.JsonObject
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1Invoice
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckOutViewModel
import fi.zalberen.sokoshotelsmobile.fragment.checkout.CheckoutInvoicesViewModel
import fi.zalberen.sokoshotelsmobile.fragment.checkout.MinibarViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.ReservationListData
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import hotelbackend.HotelBackend
import java.time.LocalTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Check-out of cleo's stay 100900 (HEL01, checked in yesterday into room 412, leaving today, room and breakfast open
 * on its invoice): the timeline's check-out, the minibar, the invoices to choose and pay on the booking's payment path,
 * the check-out made at the server and the timeline's notice; and the rules the invoices and the check-out rest on.
 */
class CheckoutTest : AppTest() {
    private lateinit var main: MainActivity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val here get() = navHost.navController.currentDestination!!.id
    private fun <T : View> view(id: Int): T = main.findViewById<T>(id)!!
    private fun text(id: Int) = main.getString(id)
    private fun at(destination: Int) = await { here.takeIf { it == destination } }

    /** The server's stay 100900. */
    private fun stay() = (HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "interaction") as JsonObject).getAsJsonArray("reservations").map { it.asJsonObject }.single { it["id"].asString == "100900" }
    private fun room() = stay().getAsJsonArray("rooms")[0].asJsonObject

    private lateinit var started: ActivityController<MainActivity>
    private fun signedIn() {
        main = Robolectric.buildActivity(MainActivity::class.java).also { started = it }.setup().get().also { idle() }
        signIn(main, "cleo", "cleo123")
        answerStartOverlays(main)
    }

    /** Check-out with the ids the timeline and home hand on, as if its OK led here: [destination] opens. */
    private fun open(destination: Int) {
        signedIn()
        await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
        main.stateController.stateManager.startCheckOut("100900")
        ViewModelProvider(main)[CheckOutViewModel::class.java].apply { hotelId = "HEL01"; reservationId = "100900" }
        ViewModelProvider(main)[MinibarViewModel::class.java].apply { hotelId = "HEL01"; reservationId = "100900" }
        ViewModelProvider(main)[CheckoutInvoicesViewModel::class.java].apply { hotelId = "HEL01"; reservationId = "100900" }
        navHost.navController.navigate(destination)
        idle()
    }

    private fun invoiceRows() = await {
        view<android.widget.LinearLayout>(R.id.checkoutInvoicesContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) as InvoiceLineView } }.takeIf { it.isNotEmpty() }
    }

    private fun timelineNotice(): String = await {
        (navHost.childFragmentManager.primaryNavigationFragment as? ReservationTimelineFragment)?.let { Screen.texts(main) }
            ?.firstOrNull { it == text(R.string.timeline_notice_checked_out_title) || it == text(R.string.timeline_notice_checkout_error_title) }
    }

    @Test
    fun aStayChecksOutFromItsTimelineAfterTheMinibarAndPayingItsInvoice() {
        signedIn()
        val rows = await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }.binding.allReservationsListRecyclerview
        await { (rows.adapter as ReservationListAdapter).items?.takeIf { it.any { d -> (d as ReservationListData).originalReservationInfo?.id == "100900" } } }
        idle()
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val timeline = await { (navHost.childFragmentManager.primaryNavigationFragment as? ReservationTimelineFragment)?.takeIf { it.binding.listLayout.childCount > 0 } }
        val checkOut = (0 until timeline.binding.listLayout.childCount).map { timeline.binding.listLayout.getChildAt(it) }
            .filterIsInstance<TimelineItemView>().single { it.titleView.text == text(R.string.timeline_checkout_title) }
        // The button shows from 05:00 to 12:00 (EET) on the departure day, today; after 12:00 the item says check-out
        // has closed. The flow goes on from the item's button at any hour (the clock is the machine's).
        val hour = LocalTime.now(ZoneId.of("EET")).hour
        assertEquals(if (hour < 5) View.INVISIBLE else if (hour < 12) View.VISIBLE else View.GONE, checkOut.button.visibility)
        checkOut.button.performClick()
        idle()
        // Check-out: its time, and OK on to the minibar, where two beers go on the room's invoice.
        assertEquals(R.id.checkOutFragment, here)
        assertTrue(text(R.string.checkout_title) in Screen.texts(main))
        Screen.show(main, "checkout-start")
        view<OkButtonView>(R.id.checkout_ok_button).okButton.performClick()
        at(R.id.minibarFragment)
        val items = view<android.widget.LinearLayout>(R.id.minibarItemsContainer)
        val steppers = await { (0 until items.childCount).map { items.getChildAt(it) as StepperItemView }.takeIf { it.size == 3 } }
        assertEquals(listOf("Mineral water 0.5 l", "Beer 0.33 l", "Chocolate"), steppers.map { it.titleView.text.toString() })
        repeat(2) { steppers[1].itemStepper.plusButton.performClick() }
        Screen.show(main, "checkout-minibar")
        // OK turns on once the stay's invoices, which name the room the minibar goes on, are in.
        await { view<OkButtonView>(R.id.minibarOkButton).takeIf { it.active } }
        view<OkButtonView>(R.id.minibarOkButton).okButton.performClick()
        // The invoices: room 412 with its lines, the beers included; choosing it turns pay on with its balance.
        at(R.id.checkoutInvoicesFragment)
        val invoice = invoiceRows().single()
        assertEquals(text(R.string.my_booking_room_number) + " 412", invoice.titleView.text.toString())
        assertEquals(3, invoice.invoiceLinesView.childCount)
        assertEquals("151,80\u00a0€", invoice.priceView.text.toString())
        val pay = view<PriceView>(R.id.checkoutInvoicesPriceView)
        assertFalse(pay.active)
        invoice.performClick()
        assertTrue(pay.active)
        assertEquals("151,80\u00a0€", pay.titleLabel.text.toString())
        Screen.show(main, "checkout-invoices")
        pay.button.performClick()
        // Confirmation, then the booking's payment method (check-out cards of the hotel) and the terminal step.
        at(R.id.checkoutConfirmFragment)
        assertTrue("151,80\u00a0€" in Screen.texts(main))
        view<PriceView>(R.id.checkoutConfirmPriceView).button.performClick()
        at(R.id.paymentMethodFragment)
        await { view<GridLayout>(R.id.paymentCardTypesGrid).takeIf { it.childCount == 2 } }
        await { view<PriceView>(R.id.priceView).takeIf { it.active } }.button.performClick()
        // Paid at the server: back on the invoices nothing is open, so the check-out is made and the timeline says so.
        assertEquals(text(R.string.timeline_notice_checked_out_title), timelineNotice())
        assertEquals(R.id.reservationTimelineFragment, here)
        assertEquals("CHECKEDOUT", room()["status"].asString)
        Screen.show(main, "checkout-done")
    }

    @Test
    fun theChosenInvoicesAreSummedInOneCurrency() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val payment = main.stateController.stateManager
        payment.startCheckOut("100900")
        val total = payment.totalPrice(false).also { it.observeForever { } }
        fun bill(balance: String?, currency: V1Currency?) = V1Invoice().apply { totalBalance = balance; this.currency = currency }
        // Balances are minor units; an invoice without a balance counts 0 and one without a currency counts as EUR.
        payment.mutableInvoices.value = mapOf("412" to mapOf(0 to bill("13800", V1Currency.EUR), 1 to bill(null, null)), "414" to mapOf(2 to bill("1380", null)))
        assertEquals(15180L to V1Currency.EUR, total.value)
        val mixed = mapOf("412" to mapOf(0 to bill("100", V1Currency.EUR)), "501" to mapOf(0 to bill("5000", V1Currency.RUB)))
        assertEquals("Mismatching invoice currencies", assertThrows(RuntimeException::class.java) { payment.mutableInvoices.value = mixed }.message)
    }

    /** Adds room 414 to the stay: the first room's charges and a card payment of [cents]. */
    private fun secondRoomPaid(cents: Int) {
        val paidRoom = room().deepCopy().apply { addProperty("roomNumber", "414") }
        paidRoom.getAsJsonArray("items").add(JsonObject().apply { addProperty("description", "Visa payment"); addProperty("amount", -cents) })
        stay().getAsJsonArray("rooms").add(paidRoom)
    }

    @Test
    fun onlyOpenBalancesCanBeChosenAndNothingOpenGoesStraightToCheckOut() {
        // A second room whose charges are paid: its invoice is shown but cannot be chosen.
        secondRoomPaid(13800)
        open(R.id.checkoutInvoicesFragment)
        val (due, paid) = invoiceRows().also { assertEquals(2, it.size) }.sortedBy { it.roomNumber }
        assertEquals("0,00\u00a0€", paid.priceView.text.toString())
        assertFalse(paid.checkbox.isEnabled)
        assertEquals(View.INVISIBLE, paid.checkbox.visibility)
        val pay = view<PriceView>(R.id.checkoutInvoicesPriceView)
        paid.performClick()
        assertFalse(pay.active)
        due.performClick()
        assertTrue(pay.active)
        assertEquals(mapOf("412" to setOf(due.billIndex)), main.stateController.stateManager.mutableInvoices.value!!.mapValues { it.value.keys })
        // Once the first room is paid too, the invoices screen goes on to the check-out, which the server makes.
        room().getAsJsonArray("items").add(JsonObject().apply { addProperty("description", "Visa payment"); addProperty("amount", -13800) })
        navHost.navController.navigateUp()
        navHost.navController.navigate(R.id.checkoutInvoicesFragment)
        assertEquals(text(R.string.timeline_notice_checked_out_title), timelineNotice())
        assertEquals(listOf("CHECKEDOUT", "CHECKEDOUT"), stay().getAsJsonArray("rooms").map { it.asJsonObject["status"].asString })
    }

    /** The screen turned while the check-out of a paid stay is under way: it is sent once, and the timeline says
     *  checked out. */
    @Test
    fun aCheckOutUnderWayWhenTheScreenTurnsIsSentOnce() {
        room().getAsJsonArray("items").add(JsonObject().apply { addProperty("description", "Visa payment"); addProperty("amount", -13800) })
        open(R.id.minibarFragment)
        synchronized(backend) { // the server answers once the screen has turned
            navHost.navController.navigate(R.id.makeCheckoutFragment)
            idle()
            main = started.recreate().get().also { idle() }
        }
        refreshSignIn(main)
        assertEquals(text(R.string.timeline_notice_checked_out_title), timelineNotice())
    }

    @Test
    fun aCreditInvoiceCannotBeChosen() {
        // A second room paid beyond its charges: its invoice is a credit, shown but not to be paid.
        secondRoomPaid(20000)
        open(R.id.checkoutInvoicesFragment)
        val credit = invoiceRows().also { assertEquals(2, it.size) }.single { it.roomNumber == "414" }
        assertFalse(credit.checkbox.isEnabled)
        credit.performClick()
        assertFalse(view<PriceView>(R.id.checkoutInvoicesPriceView).active)
    }

    @Test
    fun aNewCheckOutStartsWithNoMinibarItemsChosen() {
        fun steppers() = await { view<android.widget.LinearLayout>(R.id.minibarItemsContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) as StepperItemView } }.takeIf { it.size == 3 } }
        open(R.id.minibarFragment)
        repeat(2) { steppers()[1].itemStepper.plusButton.performClick() }
        // Left by back; a new check-out keeps none of the earlier choice.
        navHost.navController.navigateUp()
        idle()
        main.stateController.stateManager.startCheckOut("100900")
        navHost.navController.navigate(R.id.minibarFragment)
        idle()
        assertEquals(listOf(0, 0, 0), steppers().map { it.itemStepper.stepperValue })
    }

    @Test
    fun nothingFromTheMinibarGoesToCheckOutWhichFailsWithAnOpenBalance() {
        open(R.id.minibarFragment)
        await { view<android.widget.LinearLayout>(R.id.minibarItemsContainer).takeIf { it.childCount == 3 } }
        // The notice closes; with no minibar item chosen OK makes the check-out, which the server refuses.
        view<View>(R.id.minibarNoticeClose).performClick()
        assertEquals(View.GONE, view<View>(R.id.minibarNoticeLayout).visibility)
        view<OkButtonView>(R.id.minibarOkButton).okButton.performClick()
        assertEquals(text(R.string.timeline_notice_checkout_error_title), timelineNotice())
        assertTrue(text(R.string.timeline_notice_checkout_error) in Screen.texts(main))
        assertEquals("CHECKEDIN", room()["status"].asString)
        assertEquals(2, room().getAsJsonArray("items").size())
    }
}
