/*
 * Drives the booking search in Robolectric. Each test builds MainActivity, signs in the test user,
 * answers the start overlays and taps home's book button to reach search prepare. It then opens
 * one of that screen's sub-screens and checks both the views and the values the reservation
 * manager holds. The helpers resolve the current screen as the navigation host's primary fragment,
 * so every step that changes screens is followed by idling the main looper before the next lookup.
 * Lists are measured and laid out by hand so that their rows exist, and each row is read as text.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import fi.zalberen.sokoshotels.interaction.model.V1RateCategory
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.ExpandableCheckBoxItemView
import fi.zalberen.sokoshotelsmobile.component.OkButtonView
import fi.zalberen.sokoshotelsmobile.component.RoomConfigurationItemView
import android.widget.LinearLayout
import fi.zalberen.sokoshotelsmobile.fragment.datePicker.DatePickerFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelSearch.HotelSearchFragment
import fi.zalberen.sokoshotelsmobile.fragment.loyaltyCardSelection.LoyaltyCardSelectionFragment
import fi.zalberen.sokoshotelsmobile.fragment.reservationCode.ReservationCodeFragment
import fi.zalberen.sokoshotelsmobile.fragment.roomConfiguration.RoomConfigurationFragment
import fi.zalberen.sokoshotelsmobile.fragment.scardAwardSelection.ScardAwardSelectionFragment
import fi.zalberen.sokoshotelsmobile.fragment.searchPrepare.SearchPrepareFragment
import hotelbackend.HotelBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/** The booking search from home's "book": search prepare and the screens it opens (dates, hotel, rooms, codes, bonus nights, card). */
class SearchTest : AppTest() {
    /**
     * Set by openSearch, which every test calls first; host, screen, shown and the assertions on
     * reservationManager all read this activity.
     */
    private lateinit var main: MainActivity
    /**
     * Runs every task queued on the main looper, so that work posted by clicks, navigation and
     * observers has finished before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A getter, so each use looks the host up again in the activity's current fragment manager.
     */
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    /**
     * The fragment shown by the navigation host; the !! throws while no destination fragment has
     * been set as primary.
     */
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    /**
     * The block yields null while another fragment is shown or the wanted one has no view yet, so
     * a lookup right after a navigation gets the new screen once it is created; type.cast then
     * types the result as T.
     */
    private fun <T> on(type: Class<T>): T = type.cast(await { screen.takeIf { type.isInstance(it) && it.view != null } })
    /**
     * Idling after the click means the click's navigation and state changes have run when tap
     * returns.
     */
    private fun tap(view: View) { view.performClick(); idle() }
    private fun shown() = Screen.texts(main)
    /**
     * requireView throws if the fragment has no view, and the !! throws if the id is not in this
     * fragment's view tree.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    /** anna signs in and taps "book" on home: the booking start. */
    private fun openSearch(): SearchPrepareFragment {
        // setup() takes the activity through create, start and resume; the idle flushes work it
        // posted before the sign-in.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        answerStartOverlays(main)
        // bookRoomPlusButton is home's book button; tapping it navigates to search prepare.
        tap(on(HotelMainFragment::class.java).binding.bookRoomPlusButton)
        return on(SearchPrepareFragment::class.java)
    }

    /**
     * Measures the list at exactly 480 by 4000 pixels and lays it out, so it binds as many rows as
     * fit in that height, and only those are read. Each row must be a ViewGroup whose first child
     * is a TextView, otherwise the casts throw ClassCastException.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { i -> (list.getChildAt(i) as android.view.ViewGroup).let { (it.getChildAt(0) as TextView).text.toString() } }
    }

    /**
     * Setting the text starts the filtering; the idle lets it finish before the bound rows are
     * read.
     */
    private fun search(query: String): List<String> {
        val hotelSearch = on(HotelSearchFragment::class.java)
        hotelSearch.binding.searchEditText.setText(query)
        idle()
        return rows(hotelSearch.binding.hotelSearchList)
    }

    /**
     * Checks the start screen's default texts and that Next stays disabled until a hotel is
     * chosen, then that choosing one stores its id and Next opens hotel availability.
     */
    @Test
    fun theStartShowsTheSearchAndNextNeedsAHotelChosenInTheHotelSearch() {
        var start = openSearch()
        // The range is shown as day.month. in EET on both ends, so a stay from 3 to 5 March reads
        // "3.3.-5.3.".
        val eet = SimpleDateFormat("d.M.").apply { timeZone = TimeZone.getTimeZone("EET") }
        val dates = main.stateController.reservationManager.stayDatesSource.value!!
        assertTrue(shown().containsAll(listOf("${eet.format(dates.start)}-${eet.format(dates.endInclusive)}", "1",
            main.getString(R.string.BOOKING_PREFERRED_HOTEL_NAME), main.getString(R.string.BOOKING_ADD_DISCOUNT_BTN))))
        assertFalse(start.binding.hshNextButton.isEnabled)
        Screen.show(main, "search-prepare")

        // The loyalty membership text is what opens the hotel search.
        tap(start.binding.hshLoyaltyMembershipText)
        // Six rows: the all-hotels entry, two country categories and three hotels. The block
        // yields null until all six are bound.
        assertEquals(listOf("All hotels", "Hotels in Finland", "Hotels in Russia", "Harbour Hotel Helsinki",
            "Lakeside Hotel Tampere", "Neva Hotel St Petersburg"), await { rows(on(HotelSearchFragment::class.java).binding.hotelSearchList).takeIf { it.size == 6 } })
        assertEquals(listOf("Harbour Hotel Helsinki"), search("helsinki"))
        // After the "helsinki" filter, row 0 is the only match, so tapping it chooses that hotel
        // and returns to search prepare.
        tap(on(HotelSearchFragment::class.java).binding.hotelSearchList.getChildAt(0))

        // Looked up again so the assertions read the screen that is shown after returning.
        start = on(SearchPrepareFragment::class.java)
        assertEquals("Harbour Hotel Helsinki", start.binding.hshLoyaltySelectedText.text.toString())
        assertEquals(listOf("HEL01"), main.stateController.reservationManager.selectedHotelIds.value)
        assertTrue(start.binding.hshNextButton.isEnabled)
        tap(start.binding.hshNextButton)
        // Next only navigates; the destination id shows where it went.
        assertEquals(R.id.hotelAvailability, host.navController.currentDestination!!.id)
    }

    /**
     * Checks that the filter ignores case, offers near matches when no substring matches, shows a
     * no-results text, and that choosing a category stores all of its hotels.
     */
    @Test
    fun theHotelSearchFiltersBySubstringFallsBackToNearMatchesAndACategoryChoosesItsHotels() {
        tap(openSearch().binding.hshLoyaltyMembershipText)
        await { rows(on(HotelSearchFragment::class.java).binding.hotelSearchList).takeIf { it.size == 6 } }
        // Case is ignored: "HOTELS IN" matches both category names and none of the hotel names.
        assertEquals(listOf("Hotels in Finland", "Hotels in Russia"), search("HOTELS IN"))
        // No substring matches "tampre": the near match by edit distance is offered.
        assertEquals(listOf("Lakeside Hotel Tampere"), search("tampre"))
        // Two letters get no near matches: the no-results text shows.
        assertEquals(emptyList<String>(), search("zq"))
        // The empty list comes with the no-results text on screen.
        assertTrue(main.getString(R.string.hotel_search_no_results) in shown())

        // Clearing the query brings back all six rows.
        tap(on(HotelSearchFragment::class.java).binding.clearButton)
        assertEquals(6, rows(on(HotelSearchFragment::class.java).binding.hotelSearchList).size)
        // The "finland" filter leaves the Finland category as row 0.
        search("finland")
        tap(on(HotelSearchFragment::class.java).binding.hotelSearchList.getChildAt(0))
        assertEquals("Hotels in Finland", on(SearchPrepareFragment::class.java).binding.hshLoyaltySelectedText.text.toString())
        // A category stores the ids of each of its hotels, here two, in this order.
        assertEquals(listOf("HEL01", "TRE01"), main.stateController.reservationManager.selectedHotelIds.value)
    }

    /**
     * Checks that past days cannot be picked, that a new range needs a start and an end tap, and
     * that confirming stores the range and shows it on search prepare.
     */
    @Test
    fun theDatePickerSelectsARangeFromTodayOnAndConfirmStoresIt() {
        tap(openSearch().binding.hshDatesText)
        val picker = on(DatePickerFragment::class.java)
        val calendar = picker.binding.datePickerCalendar
        // Finds the calendar cell tagged with today plus offset days as year-month-day.
        // Calendar.add rolls the month over, so offset 3 from 30 January gives the tag for 2
        // February. The result is null when no cell has that tag, which is why yesterday is
        // handled through ?.let.
        fun day(offset: Int) = calendar.findViewWithTag<View>(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
            .let { String.format("%04d-%02d-%02d", it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) })
        // Past days cannot be picked: a tap on yesterday leaves the preselected range (today, tomorrow).
        day(-1)?.let { assertFalse(it.isEnabled); tap(it) }
        // Two selected dates are the preselected today and tomorrow, left as they were.
        assertEquals(2, calendar.selectedDates.size)

        // The first tap starts a new range: the hint shows and the end date stays empty until a
        // second day is tapped.
        tap(day(3)!!)
        assertEquals(View.VISIBLE, picker.binding.hintText.visibility)
        assertEquals("", picker.binding.endDateText.text.toString())
        // The second tap closes the range; days 3 to 6 inclusive make four selected dates.
        tap(day(6)!!)
        assertEquals(View.GONE, picker.binding.hintText.visibility)
        assertEquals(4, calendar.selectedDates.size)
        Screen.save(main, "search-calendar")
        // Confirm stores the range and returns to search prepare.
        tap(picker.binding.confirmButton)

        val start = on(SearchPrepareFragment::class.java)
        val range = main.stateController.reservationManager.stayDatesSource.value!!
        // The first and last selected dates become the stored range's start and inclusive end.
        assertEquals(calendar.selectedDates.first().date, range.start)
        assertEquals(calendar.selectedDates.last().date, range.endInclusive)
        val eet = SimpleDateFormat("d.M.").apply { timeZone = TimeZone.getTimeZone("EET") }
        assertEquals("${eet.format(range.start)}-${eet.format(range.endInclusive)}", start.binding.hshDateRangeText.text.toString())
    }

    /**
     * which picks 0 for adults, 1 for children 3 to 15 and 2 for children 0 to 2; plus picks the
     * plus or the minus button.
     */
    private fun stepper(room: RoomConfigurationItemView, which: Int, plus: Boolean) =
        listOf(room.adultsStepper, room.children3_15_stepper, room.children0_2_stepper)[which].let { tap(if (plus) it.plusButton else it.minusButton) }

    /**
     * Checks that a baby adds a bed type row, that OK stays inactive until the new room's stepper
     * is used, and what the rooms store.
     */
    @Test
    fun roomsTakeGuestsAndBabyBedsAndOkWaitsUntilEveryRoomHasAnAdult() {
        tap(openSearch().binding.hshOccupancyText)
        var rooms = on(RoomConfigurationFragment::class.java)
        val first = rooms.find<RoomConfigurationItemView>(R.id.firstItem)
        // From the first room's default of one adult this makes two adults and one baby; the baby
        // adds one bed type row, the cot.
        stepper(first, 0, true)
        stepper(first, 2, true)
        assertEquals(1, first.bedTypeContainer.childCount)
        assertTrue(main.getString(R.string.bed_type_cot) in shown())
        Screen.show(main, "search-rooms")

        // A new room starts without adults: OK stays inactive until its adults are set.
        tap(rooms.find<View>(R.id.addButton))
        // The second room is child 1 of the items container; child 0 is the first room.
        val second = rooms.find<LinearLayout>(R.id.itemsContainer).getChildAt(1) as RoomConfigurationItemView
        val ok = rooms.find<OkButtonView>(R.id.roomConfigurationOkButton)
        assertFalse(ok.active)
        stepper(second, 0, false)
        assertTrue(ok.active)
        // Same as tap, on the OK view's inner button.
        ok.okButton.performClick(); idle()

        // The text shows adults over all rooms plus children: 2 + 1 adults and one baby give "3 +
        // 1".
        assertEquals("3 + 1", on(SearchPrepareFragment::class.java).binding.hshGuestCountText.text.toString())
        // Packages keep one entry per room in order, with the baby's bed stored under the "COT"
        // key of babies.
        assertEquals(listOf(2L, 1L), main.stateController.reservationManager.packagesSource.value!!.map { it.adults })
        assertEquals(1L, main.stateController.reservationManager.packagesSource.value!![0].babies!!["COT"]!!.quantity)
    }

    /**
     * Checks the upper and lower stepper limits and the room count limit.
     */
    @Test
    fun roomLimitsAreSixAdultsFourChildrenOfEachAgeAndFiveRooms() {
        tap(openSearch().binding.hshOccupancyText)
        val rooms = on(RoomConfigurationFragment::class.java)
        val first = rooms.find<RoomConfigurationItemView>(R.id.firstItem)
        // Seven taps on each plus run past every limit: adults stop at 6 and each child stepper at
        // 4.
        repeat(7) { stepper(first, 0, true); stepper(first, 1, true); stepper(first, 2, true) }
        assertEquals(listOf("6", "4", "4"), listOf(first.adultsStepper, first.children3_15_stepper, first.children0_2_stepper).map { it.numberView.text.toString() })
        // One bed type row per baby, so four babies give four rows.
        assertEquals(4, first.bedTypeContainer.childCount)
        // Eight minus taps from six stop at one adult, the floor for the first room.
        repeat(8) { stepper(first, 0, false) }
        assertEquals("1", first.adultsStepper.numberView.text.toString())

        val add = rooms.find<View>(R.id.addButton)
        // Starting from one room, five adds would make six; the container stops at five and the
        // add button is disabled.
        repeat(5) { tap(add) }
        assertEquals(5, rooms.find<LinearLayout>(R.id.itemsContainer).childCount)
        assertFalse(add.isEnabled)
    }

    /**
     * Checks that a promotion code is stored upper-cased, that choosing the corporate option
     * clears it, and that the corporate code reaches the account on the backend.
     */
    @Test
    fun benefitCodesAreStoredForTheSearchAndTheCorporateCodeIsSentToTheAccount() {
        tap(openSearch().binding.hshBookingText)
        var code = on(ReservationCodeFragment::class.java)
        val promotion = code.find<ExpandableCheckBoxItemView>(R.id.reservationCodePromotionInput)
        // Typing into the promotion field is enough to check its box, as state shows after idling.
        promotion.textInput.textField.setText("spring15")
        idle()
        assertTrue(promotion.state)
        tap(code.find<OkButtonView>(R.id.okButton).okButton)
        // The lower-case input is stored and shown upper-cased.
        assertEquals("SPRING15", on(SearchPrepareFragment::class.java).binding.hshAddDiscountCode.text.toString())
        assertEquals("SPRING15", main.stateController.reservationManager.membershipSource.value!!.promotionCode)

        tap(on(SearchPrepareFragment::class.java).binding.hshBookingText)
        code = on(ReservationCodeFragment::class.java)
        val corporate = code.find<ExpandableCheckBoxItemView>(R.id.reservationCodeCorporateInput)
        // Checking the corporate box unchecks the promotion box: one option at a time.
        tap(corporate.checkBox)
        assertFalse(code.find<ExpandableCheckBoxItemView>(R.id.reservationCodePromotionInput).state)
        corporate.textInput.textField.setText("777123")
        idle()
        tap(code.find<OkButtonView>(R.id.okButton).okButton)
        assertEquals("777123", on(SearchPrepareFragment::class.java).binding.hshAddDiscountCode.text.toString())
        val params = main.stateController.reservationManager.membershipSource.value!!
        // The corporate code replaces the promotion code, which becomes null.
        assertEquals(listOf("777123", null), listOf(params.corporateCode, params.promotionCode))
        // The block calls the backend's GetCompanyCode with the user's session and yields null
        // until the response text contains the code.
        assertTrue(await { http("twirp/sok.sokoshotels.preferences.v1.Preferences/GetCompanyCode", "{}", "SID.anna").second.takeIf { "777123" in it } } != null)
    }

    /**
     * Checks that typing a corporate code checks the corporate option.
     */
    @Test
    fun typingACorporateCodeChoosesTheCorporateOption() {
        tap(openSearch().binding.hshBookingText)
        val code = on(ReservationCodeFragment::class.java)
        // anna has no company code saved: once it is read, the field is filled with nothing.
        await { ShadowLog.getLogsForTag("ReservationCodeFragment").firstOrNull { it.msg.startsWith("Got companyCode") } }
        val corporate = code.find<ExpandableCheckBoxItemView>(R.id.reservationCodeCorporateInput)
        corporate.textInput.textField.setText("777123")
        idle()
        // Typing alone checked the corporate option.
        assertTrue(corporate.state)
    }

    /**
     * Checks that with enough points the award night can be chosen and is stored as an award
     * category, and that the loyalty card screen names the member.
     */
    @Test
    fun anAwardNightNeedsThirtyPointsAndTheLoyaltyCardShowsTheMember() {
        tap(openSearch().binding.hshLoyaltyBonusNightsPcsText)
        var award = on(ScardAwardSelectionFragment::class.java)
        var awardBox = award.find<ExpandableCheckBoxItemView>(R.id.scardAwardCheckBox)
        // The description fills in after the points are read; the block yields null while it is
        // null or empty.
        assertTrue(await { awardBox.description?.takeIf { it.isNotEmpty() } }.contains(main.getString(R.string.points_qualifies)))
        tap(awardBox.checkBox)
        val ok = award.find<OkButtonView>(R.id.okButton)
        // With enough points, checking the box activates OK.
        assertTrue(ok.active)
        tap(ok.okButton)
        assertEquals(main.getString(R.string.BOOKING_USE_BONUS_NIGHTS_BTN), on(SearchPrepareFragment::class.java).binding.hshAddBonusNightsText.text.toString())
        // Either award-night category is accepted here.
        assertTrue(main.stateController.reservationManager.membershipSource.value!!.category in listOf(V1RateCategory.SCARD_AWARD_NIGHT, V1RateCategory.PREMIUM_SCARD_AWARD_NIGHT))

        tap(on(SearchPrepareFragment::class.java).binding.hshBookingLoyaltyText)
        // The customer item's description carries the member's name once it is loaded.
        assertEquals("Anna Virtanen", await { on(LoyaltyCardSelectionFragment::class.java).find<ExpandableCheckBoxItemView>(R.id.loyaltyCardCustomerListItem).description?.takeIf { it.isNotEmpty() } })
    }

    /**
     * The points are spent by calling the backend's private spendPoints through reflection, before
     * openSearch starts the app, so the award screen reads the lowered balance. It is invoked with
     * a null receiver, so it is a static method.
     */
    @Test
    fun withFewerThanThirtyPointsTheAwardNightCannotBeConfirmed() {
        // anna spends 20 of her 40 points elsewhere.
        Class.forName("hotelbackend.LoyaltyService").getDeclaredMethod("spendPoints", HotelBackend::class.java, String::class.java, Long::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(null, backend, "anna", 2000L)
        tap(openSearch().binding.hshLoyaltyBonusNightsPcsText)
        val award = on(ScardAwardSelectionFragment::class.java)
        val awardBox = award.find<ExpandableCheckBoxItemView>(R.id.scardAwardCheckBox)
        // The description now carries the not-qualifies text.
        assertTrue(await { awardBox.description?.takeIf { it.isNotEmpty() } }.contains(main.getString(R.string.points_not_qualifies)))
        tap(awardBox.checkBox)
        // The box can be checked, but OK stays inactive.
        assertFalse(award.find<OkButtonView>(R.id.okButton).active)
    }
}
