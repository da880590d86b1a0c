package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.hotel.ui2.RoomPriceItemView
import app.repository.AvailabilityParameters
import app.repository.HotelAvailabilityData
import fi.zalberen.sokoshotels.interaction.model.V1Currency
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotels.interaction.model.V1RatePlan
import fi.zalberen.sokoshotels.interaction.model.V1RoomConfiguration
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelRoomAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Date

/**
 * The single hotel and its rooms: the room types of the hotel with each rate the stand-in offers for the stay, the
 * room choice (stored in the booking, then the packages), rooms chosen one guest configuration at a time with the
 * chosen rooms counted off the stock, and the states a room row of the availability list shows.
 */
class HotelRoomsTest : AppTest() {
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

    /** Search state for [rooms] rooms of one adult for 2 nights in 10 days; opens [hotel] as the availability list does. */
    private fun openHotel(hotel: String, rooms: Int) {
        val rm = main.stateController.reservationManager
        rm.membershipSource.value = AvailabilityParameters()
        rm.stayDatesSource.value = daysFromNow(10)..daysFromNow(12)
        rm.packagesSource.value = (1..rooms).map { V1RoomConfiguration().adults(1L) }
        ViewModelProvider(main)[HotelAvailabilitySingleViewModel::class.java].apply { isFirstLoad = true; query = hotel }
        nav.navigate(R.id.hotelAvailabilitySingleFragment)
        idle()
    }

    private val single: HotelAvailabilitySingleFragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.first() as HotelAvailabilitySingleFragment

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    /** Room title -> the rates shown under it. */
    private fun rooms(): Map<String, List<RoomPriceItemView>> = single.binding.roomsContainer.children().associate { row ->
        row.findViewById<TextView>(R.id.hotelSingleRoomTitle)!!.text.toString() to
            row.findViewById<ViewGroup>(R.id.hotelSingleRoomRates)!!.children().map { it as RoomPriceItemView }
    }

    private fun rate(room: String, title: String) = rooms()[room]!!.first { it.title.text == title }

    private fun texts() = Screen.texts(main).joinToString("|")

    @Test
    fun theHotelShowsItsRoomsWithTheirRatesAndAChosenRateOpensThePackages() {
        startSignedIn()
        openHotel("HEL01", 1)
        await { rooms().takeIf { r -> r.size == 3 && r.values.all { it.size == 3 } } }
        assertEquals("Harbour Hotel Helsinki", single.binding.navigationBar.titleString)
        assertTrue(texts(), texts().contains("Lobby renovation, entrance by the side door."))
        // The stand-in's rates for two nights of a standard room (119.00 a night): flexible, saver (85 %), with breakfast (112 %).
        assertEquals(listOf("Flexible rate", "Saver rate", "Flexible rate with breakfast"), rooms()["Standard room"]!!.map { it.title.text.toString() })
        assertTrue(rate("Standard room", "Flexible rate").price.text.contains("238,00"))
        val saver = rate("Standard room", "Saver rate")
        assertTrue(saver.price.text.contains("202,30"))
        // The saver rate is paid in advance and cannot be cancelled: its terms say so.
        assertTrue(saver.advancePaymentRequired)
        assertTrue(saver.cancellationTerms.text.contains("Cannot be cancelled or changed"))
        assertTrue(saver.priceIncludes.text.contains("paid in advance"))
        // The terms are bullet items; the rate's details open on a tap of its header and hide again on the next.
        assertTrue((saver.cancellationTerms.text as Spanned).getSpans(0, saver.cancellationTerms.text.length, BulletSpan::class.java).isNotEmpty())
        val details = saver.findViewById<View>(R.id.roomPriceItemExpandableView)!!
        saver.findViewById<View>(R.id.roomPriceItemHeader)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE to 1f, details.visibility to details.alpha)
        saver.findViewById<View>(R.id.roomPriceItemHeader)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, details.visibility)
        Screen.show(main, "single-hotel")
        saver.selectButton.performClick()
        idle()
        assertEquals(R.id.packageSelectionFragment, nav.currentDestination?.id)
        val rm = main.stateController.reservationManager
        assertEquals("HEL01", rm.roomSelection.value)
        val chosen = rm.roomConfigurationsSource.value!!
        assertEquals(listOf(0), chosen.keys.toList())
        assertEquals(listOf("STANDARD", "SAVER", "20230"),
            chosen[0]!!.let { listOf(it.room.type, it.ratePlan.type, it.rate.price.toString()) })
    }

    @Test
    fun roomsAreChosenOneAtATimeAndAChosenRoomIsTakenOffTheStock() {
        startSignedIn()
        openHotel("HEL01", 2)
        await { rooms().takeIf { it["Family room"]?.size == 3 } }
        assertTrue(texts(), texts().contains("Room 1 of 2"))
        // The hotel has one family room: once room 1 takes it, room 2 is offered no family room.
        rate("Family room", "Flexible rate").selectButton.performClick()
        idle()
        assertEquals(R.id.hotelAvailabilitySingleFragment, nav.currentDestination?.id)
        await { texts().takeIf { it.contains("Room 2 of 2") } }
        val family = single.binding.roomsContainer.children().first { it.findViewById<TextView>(R.id.hotelSingleRoomTitle)!!.text == "Family room" }
        assertEquals(View.VISIBLE, family.findViewById<View>(R.id.hotelSingleRoomNotAvailable)!!.visibility)
        assertEquals(0, rooms()["Family room"]!!.size)
        await { rooms().takeIf { it["Superior room with a sea view"]?.size == 3 } }
        rate("Superior room with a sea view", "Flexible rate with breakfast").selectButton.performClick()
        idle()
        assertEquals(R.id.packageSelectionFragment, nav.currentDestination?.id)
        val chosen = main.stateController.reservationManager.roomConfigurationsSource.value!!
        assertEquals(listOf("FAMILY" to "FLEX", "SUPERIOR" to "BBFLEX"), chosen.values.map { it.room.type to it.ratePlan.type })
    }

    @Test
    fun aRoomRowOfTheListShowsItsPriceAwardPointsOrUnavailability() {
        startSignedIn()
        val rm = main.stateController.reservationManager
        fun room(available: Boolean?, price: Long?, suppress: Boolean = false, award: Boolean = false) =
            HotelAvailabilityData(0, "HEL01", "STANDARD").apply {
                this.available = available; lowestPrice = price; suppressRate = suppress; currency = V1Currency.EUR
                if (award) ratePlans["AWARD"] = V1RatePlan().apply { type = "AWARD"; rateCategory = V1RateCategory.SCARD_AWARD_NIGHT }
            }
        /** Binds [data] into a fresh row of the list's room adapter for a member with [points]; (price, box text, about). */
        fun row(data: HotelAvailabilityData, points: Double): Triple<String, String, String> {
            val adapter = HotelRoomAdapter(listOf(data), V1CustomerInfoResp().availablePoints(points), main.stateController)
            val holder = adapter.onCreateViewHolder(FrameLayout(main), 0) as HotelRoomAdapter.HotelRoomViewHolder
            adapter.onBindViewHolder(holder, 0)
            val price = if (holder.priceItem.visibility == View.VISIBLE) holder.price.text.toString() else ""
            val box = if (holder.noAvailabilityItem.visibility == View.VISIBLE) holder.noAvailabilityText.text.toString() else ""
            val about = if (holder.aboutPrice.visibility == View.VISIBLE) holder.aboutPrice.text.toString() else ""
            assertEquals(data.available == true && data.lowestPrice != null, holder.binding.root.hasOnClickListeners())
            return Triple(price, box, about)
        }
        val from = main.getString(R.string.hotel_room_price_from)
        assertEquals(main.getString(R.string.hotel_room_availability_unknown), row(room(null, null), 0.0).first)
        assertEquals("", row(room(false, null), 0.0).first)
        assertEquals(main.getString(R.string.hotel_room_not_available), row(room(false, null), 0.0).second)
        // Flagged available without a price: not available.
        assertEquals(main.getString(R.string.hotel_room_not_available), row(room(true, null), 0.0).second)
        assertTrue(row(room(true, 23800L), 0.0).first.let { it.startsWith(from) && it.contains("238,00") })
        // A suppressed rate shows no amount, the suppressed-rate text in the price box instead.
        assertEquals(main.getString(2132017353), row(room(true, 23800L, suppress = true), 0.0).first)
        // Award nights searched: 15.00 points a stay; 10 points are too few (the price moves to the box), 20 suffice.
        rm.membershipSource.value = AvailabilityParameters(category = V1RateCategory.SCARD_AWARD_NIGHT)
        val short = row(room(true, 1500L, award = true), 10.0)
        assertEquals(main.getString(R.string.hotel_room_award_points_short), short.third)
        assertTrue(short.second, short.second.contains("15,00"))
        assertEquals(main.getString(R.string.hotel_room_award_points_enough), row(room(true, 1500L, award = true), 20.0).third)
        // A room without the searched category's plan shows its plain price.
        assertEquals("", row(room(true, 1500L), 10.0).third)
    }
}
