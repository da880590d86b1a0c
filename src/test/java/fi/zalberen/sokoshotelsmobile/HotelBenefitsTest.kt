package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.HotelUtils
import bindings.HotelReservationRepository
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelInfo.HotelSCardBenefitsViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelSCardBenefits.HotelSCardBenefitsFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionViewModel
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardNewsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Date

/**
 * The hotel's S-Card benefits for a stay's dates and a room's description, opened as their openers in the single
 * hotel's availability do: the opener fills the screen's activity-scoped view model, then navigates.
 */
class HotelBenefitsTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val current get() = navHost.childFragmentManager.primaryNavigationFragment

    private fun signedIn() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
    }

    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time

    /** As AvailabilityClickListener kind 1: the hotel and the chosen dates in the view model, then action 2131361902. */
    private fun openBenefits(hotelId: String, from: Int, until: Int): HotelReservationRepository {
        ViewModelProvider(main)[HotelSCardBenefitsViewModel::class.java].apply {
            cardNumber = hotelId; validFrom = daysFromNow(from); validUntil = daysFromNow(until)
        }
        HotelUtils.navigateWithDirections(navHost.navController, ActionOnlyNavDirections(2131361902))
        idle()
        assertEquals(R.id.hotelSCardBenefitsFragment, navHost.navController.currentDestination?.id)
        val binding = (current as HotelSCardBenefitsFragment).binding
        await { binding.loadingLayout.takeIf { it.visibility == View.GONE && binding.hotelNameText.text.isNotEmpty() } }
        return binding
    }

    /** The promotions valid on the stay's dates at the hotel, by sort order; a tap opens the promotion's page, and
     *  the navigation bar returns. */
    @Test
    fun benefitsOfTheStayDatesAreListedInOrderAndOpenTheirPage() {
        signedIn()
        val b = openBenefits("HEL01", 10, 12)
        Screen.show(main, "hotel-scard-benefits")
        assertEquals("S-Card benefits at Harbour Hotel Helsinki", b.hotelNameText.text.toString())
        assertEquals(View.VISIBLE, b.promotionsLayout.visibility)
        assertEquals(View.GONE, b.noPromotionsLayout.visibility)
        // Brunch (sort order 1) before the spa day (2); the winter offer ended before the stay.
        val cards = (0 until b.promotionsContainer.childCount).map { b.promotionsContainer.getChildAt(it) as SCardNewsItem }
        assertEquals(listOf("Sunday brunch", "Spa day"), cards.map { it.scardNewsItemTitle.text.toString() })
        assertEquals("Brunch with a sea view", cards[0].scardNewsItemText.text.toString())

        cards[0].scardNewsItemImage.performClick()
        idle()
        assertEquals(R.id.hotelContentFragment, navHost.navController.currentDestination?.id)
        assertTrue(await { Screen.texts(main).takeIf { "Sunday brunch" in it && "€42" in it } } != null)
        navHost.navController.popBackStack()
        idle()
        val back = (current as HotelSCardBenefitsFragment).binding
        await { back.promotionsContainer.takeIf { it.childCount == 2 } }
        back.cancelclick.cancelButton.performClick()
        idle()
        assertEquals(R.id.viewHotels, navHost.navController.currentDestination?.id)
    }

    /** A stay no promotion overlaps (anna's Tampere stay in 30 days; the spa day ends before) shows the empty state. */
    @Test
    fun aStayWithoutBenefitsShowsTheEmptyState() {
        signedIn()
        val b = openBenefits("TRE01", 30, 33)
        Screen.show(main, "hotel-scard-benefits-none")
        assertEquals(0, b.promotionsContainer.childCount)
        assertEquals(View.GONE, b.promotionsLayout.visibility)
        assertEquals(View.VISIBLE, b.noPromotionsLayout.visibility)
        assertTrue(Screen.texts(main).containsAll(listOf("S-Card benefits at Lakeside Hotel Tampere", "No S-Card benefits for these dates")))
    }

    /** The room's title and description; the description opens from three lines to its full height on a tap and
     *  closes again; scrolling fades the gradient bar into the navigation bar, whose close returns. */
    @Test
    fun roomDescriptionShowsTheRoomAndExpandsItsText() {
        signedIn()
        val text = (1..40).joinToString(" ") { "A room with its own sauna and a lake view, line $it." }
        ViewModelProvider(main)[RoomDescriptionViewModel::class.java].apply { roomTitle = "Superior room"; description = text }
        navHost.navController.navigate(R.id.roomDescriptionFragment)
        idle()
        val room = current as RoomDescriptionFragment
        val description = room.binding.descriptionView
        await { description.takeIf { it.maxLines == 3 && room.measuredHeight > 0 } }
        Screen.show(main, "room-description")
        assertTrue(Screen.texts(main).containsAll(listOf("Superior room", text)))
        val full = room.measuredHeight
        assertTrue(full > HotelUtils.dpToPx(75))

        room.binding.expandIcon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(full, description.layoutParams.height)
        assertEquals(180f, room.binding.expandIcon.rotation)
        assertTrue(description.maxLines > 3)
        description.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(HotelUtils.dpToPx(75), description.layoutParams.height)
        assertEquals(3, description.maxLines)

        assertEquals(0f, room.binding.navigationBar.alpha)
        room.binding.expandIcon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        room.binding.scrollView.scrollTo(0, HotelUtils.dpToPx(300))
        idle()
        assertEquals(1f, room.binding.navigationBar.alpha)
        assertEquals(0f, room.binding.topGradientBar.alpha)
        room.binding.navigationBar.cancelButton.performClick()
        idle()
        assertEquals(R.id.viewHotels, navHost.navController.currentDestination?.id)
    }
}
