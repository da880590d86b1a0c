package fi.zalberen.sokoshotelsmobile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.main.getFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailability
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelAvailabilitySingleViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelAvailability.HotelListAdapter
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.SpecialNoteFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomDescription.RoomDescriptionFragment
import fi.zalberen.sokoshotelsmobile.fragment.searchPrepare.SearchPrepareFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The hotel availability list: search prepare's Next lists the chosen hotels with the stand-in's prices and images;
 * a hotel's notices and, on the single hotel, a room's description.
 */
class HotelAvailabilityTest : AppTest() {
    private lateinit var main: MainActivity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    private fun <T> on(type: Class<T>): T = type.cast(await { screen.takeIf { type.isInstance(it) && it.view != null } })
    private fun tap(view: View) { view.performClick(); idle() }
    private fun shown() = Screen.texts(main)
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    /** anna signs in, taps "book", picks [choice] in the hotel search (and [code] as promotion code), taps Next. */
    private fun search(choice: String, code: String? = null) {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        main.window.decorView.layout(0, 0, 1080, 1920)
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
        tap(on(HotelMainFragment::class.java).binding.bookRoomPlusButton)
        tap(on(SearchPrepareFragment::class.java).binding.hshLoyaltyMembershipText)
        val list = on(HotelSearchFragment::class.java).binding.hotelSearchList
        await { layout(list); list.childCount.takeIf { it == 6 } } // the server's three categories and three hotels are listed
        on(HotelSearchFragment::class.java).binding.searchEditText.setText(choice)
        idle()
        layout(list)
        tap(list.getChildAt(0))
        if (code != null) next(code) else tap(on(SearchPrepareFragment::class.java).binding.hshNextButton)
    }

    /** On search prepare: enters [code] as the promotion code and taps Next. */
    private fun next(code: String) {
        tap(on(SearchPrepareFragment::class.java).binding.hshBookingText)
        val form = on(ReservationCodeFragment::class.java)
        form.find<ExpandableCheckBoxItemView>(R.id.reservationCodePromotionInput).textInput.textField.setText(code)
        idle()
        tap(form.find<OkButtonView>(R.id.okButton).okButton)
        tap(on(SearchPrepareFragment::class.java).binding.hshNextButton)
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
    }

    /** The list once each of its [count] hotels' rows shows a price. */
    private fun hotelRows(count: Int): RecyclerView {
        val list = on(HotelAvailability::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        fun priced(row: View) = Screen.texts(row).any { it.startsWith(main.getString(R.string.hotel_room_price_from)) }
        return await<RecyclerView> { idle(); layout(list); list.takeIf { it.childCount == count && (0 until count).all { i -> priced(it.getChildAt(i)) } } }
    }

    @Test
    fun nextListsTheChosenHotelsWithTheirRoomPricesAndATapOpensTheHotel() {
        search("finland")
        val list = hotelRows(2)
        val texts = shown()
        Screen.show(main, "hotel-availability")
        assertTrue(texts.toString(), texts.containsAll(listOf("Hotels in Finland", "Harbour Hotel Helsinki", "Lakeside Hotel Tampere")))
        // One night from today; each hotel's cheapest room is its standard room on the SAVER plan (85 %): 119.00 and 99.00.
        fun price(amount: String) = texts.any { it.contains(amount) || it.contains(amount.replace(',', '.')) }
        assertTrue(texts.toString(), price("101,15") && price("84,15"))
        // The row's image strip holds the hotel's pictures.
        assertTrue((list.getChildAt(0).findViewById<RecyclerView>(R.id.hotelListItemHotelImages)!!.adapter?.itemCount ?: 0) > 0)

        tap(list.getChildAt(1))
        assertEquals(R.id.hotelAvailabilitySingleFragment, host.navController.currentDestination!!.id)
        assertEquals("TRE01", ViewModelProvider(main)[HotelAvailabilitySingleViewModel::class.java].query)
    }

    @Test
    fun aBlacklistedPromotionCodeShowsItsAlertAndLeadsBackToTheSearch() {
        val alert = { main.binding.alertFragmentContainer.getFragment<AlertFragment>() }
        search("helsinki", "staff30")
        await { alert().view?.takeIf { main.getString(R.string.alert_blacklisted_code_title) in shown() } }
        assertEquals(R.id.searchPrepareFragment, host.navController.currentDestination!!.id)
    }

    /** The notice row of a hotel with several notices opens the notes: each notice's text, the link of the one that
     *  has one opens in the browser, and the screen's back button returns to the list. */
    @Test
    fun aHotelsSeveralNoticesAreReadOnTheNotesScreen() {
        search("russia")
        tap(hotelRows(1).getChildAt(0).findViewById(R.id.hotelListItemSpecialNoteView)!!)
        val notes = on(SpecialNoteFragment::class.java)
        val rows = await { notes.find<RecyclerView>(R.id.specialNoteList).takeIf { it.childCount == 2 } }
        Screen.save(main, "special-notes")
        assertTrue(shown().toString(), shown().containsAll(listOf("Notices", "A passport is needed at check-in.", "Travellers need a visa.", "Visa instructions")))
        tap(rows.getChildAt(1).findViewById(R.id.specialNoteItemLink)!!)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://hotels.example/neva/visa", opened.action to opened.dataString)
        tap(notes.find<NavigationBarView>(R.id.specialNoteNavigationBar).abortButton)
        assertEquals(R.id.hotelAvailability, host.navController.currentDestination!!.id)
        // The row bound again for a hotel whose details are missing (as a reused row is) shows no notice.
        val list = hotelRows(1)
        (list.adapter as HotelListAdapter).apply { hotelDetailsById = emptyMap() }.onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.hotelListItemSpecialNoteView)!!.visibility)
    }

    /** A room's title on the single hotel opens its description: the room's title and the hotel's text for it. */
    @Test
    fun aRoomsTitleOnTheHotelOpensItsDescription() {
        search("helsinki")
        tap(hotelRows(1).getChildAt(0))
        val rooms = on(HotelAvailabilitySingleFragment::class.java).binding.roomsContainer
        tap(await { (0 until rooms.childCount).map { rooms.getChildAt(it).findViewById<TextView>(R.id.hotelSingleRoomTitle)!! }.firstOrNull { it.text == "Superior room with a sea view" } })
        on(RoomDescriptionFragment::class.java)
        assertTrue(shown().toString(), shown().containsAll(listOf("Superior room with a sea view", "A spacious room on the upper floors.")))
    }

    @Test
    fun afterARefusedCodeAValidCodeIsAskedAnewAndGetsItsPrices() {
        val alert = { main.binding.alertFragmentContainer.getFragment<AlertFragment>() }
        search("helsinki", "winter99")
        await { alert().view?.takeIf { main.getString(R.string.alert_reservation_code_title) in shown() } }
        tap(alert().binding.firstAlertButton)
        next("spring15")
        hotelRows(1)
        // 15 % off the SAVER price 101.15: 85.98.
        assertTrue(shown().toString(), shown().any { it.contains("85,98") || it.contains("85.98") })
        assertEquals(R.id.hotelAvailability, host.navController.currentDestination!!.id)
    }
}
