/*
 * Exercises the S-Card screens in Robolectric. Each test builds MainActivity, signs a user in,
 * selects the S-Card item in the bottom navigation and waits for bound texts before checking the
 * screen's flattened text list. Loyalty data is reached through reflection on the backend's
 * private data method and edited before the activity starts, so the app loads the changed members
 * or rules. Dates are Helsinki days relative to today, so expected "MM/yyyy" and "dd.MM.yyyy"
 * strings follow the clock. One test resets the backend between two activity starts to change the
 * membership period again.
 */
package fi.zalberen.sokoshotelsmobile

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelContentView.HotelContentViewModel
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardDetails
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.scardInfo.ScardInfo
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import hotelbackend.HotelBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The S-Card screens: home from the bottom navigation, details by mode, customer information (also from Settings). */
class ScardTest : AppTest() {
    /**
     * Runs all pending main-looper work. Robolectric otherwise holds posted tasks, so bound data
     * and navigation appear only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * The nav host's current destination fragment. Tests cast it, or wait on a safe cast, to reach
     * the shown screen.
     */
    private fun current(main: MainActivity) = host(main).childFragmentManager.primaryNavigationFragment

    /** The screen's visible texts, non-breaking spaces and word joiners as plain spaces / nothing. */
    private fun texts(main: MainActivity) = Screen.texts(main).map { it.replace('\u00a0', ' ').replace("\u2060", "") }

    /**
     * Builds and starts the activity, then signs in with the user's test credentials. It does not
     * wait for anything the screens load afterwards.
     */
    private fun start(user: String): MainActivity {
        // Idling before sign-in lets startup work posted during setup finish first.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, user, "${user}123")
        return main
    }

    private fun openScard(main: MainActivity): SCardFragment {
        // Setting selectedItemId fires the bottom navigation's listener as a tap would. The
        // assertion below makes the cast fail with a clear message if navigation did not happen.
        main.binding.bottomNavigation.selectedItemId = R.id.navigation_scard
        idle()
        assertEquals(R.id.navigation_scard, host(main).navController.currentDestination?.id)
        return current(main) as SCardFragment
    }

    /** The stand-in's loyalty data (members, rules), as a test changes it. */
    private fun loyalty() = HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "loyalty") as JsonObject

    /** Opens the customer information from the S-Card home. */
    private fun openInfo(main: MainActivity, scard: SCardFragment): ScardInfo {
        // Clicking the info area navigates; after idling, the primary fragment is the information
        // screen, or the cast fails.
        scard.binding.scardInfo.performClick()
        idle()
        return current(main) as ScardInfo
    }

    /** The stand-in's day [daysAgo] days before today, plus [months] (its dates are Helsinki days). */
    private fun day(daysAgo: Int, months: Long = 0) = LocalDate.now(ZoneId.of("Europe/Helsinki")).minusDays(daysAgo.toLong()).plusMonths(months)

    /** Anna's membership period in the stand-in starts [daysAgo] days ago (it lasts 12 months). */
    private fun periodStartsDaysAgo(daysAgo: Int) {
        // Edits the object that loyalty() returns, so it must run before start(). The app then
        // reads the changed period when it loads.
        val data = loyalty()
        // Written as "<ISO day> 00:00". For example, daysAgo = 330 gives the Helsinki day 330 days
        // before today.
        data.getAsJsonObject("members").getAsJsonObject("anna").addProperty("periodStart", "${day(daysAgo)} 00:00")
    }

    /** Taps a tile once its data has arrived (the tiles get their click listeners with their own lists). */
    private fun tap(tile: View) {
        // takeIf gives null while the tile has no listener, so this waits until the tile's data
        // has bound. Clicking earlier would do nothing.
        await { tile.hasOnClickListeners().takeIf { it } }
        tile.performClick()
        idle()
    }

    /**
     * For example, monthYear(12, 200) is the day 200 days ago plus 12 months in "MM/yyyy" form,
     * which is the end of a 12-month period that began 200 days ago.
     */
    private fun monthYear(monthsFromStart: Int, daysAgo: Int) = day(daysAgo, monthsFromStart.toLong()).format(DateTimeFormatter.ofPattern("MM/yyyy"))

    @Test
    fun scardHomeShowsPointsBenefitsPurchasesMembershipAndNewsOpensHotelContent() {
        val main = start("anna")
        val scard = openScard(main)
        // Waiting for the name means the customer data has bound before the other texts are read.
        assertEquals("Anna Virtanen", await { scard.binding.nameTitle.text.toString().takeIf { it.isNotEmpty() } })
        await { scard.binding.purchases.boldSubtitle.text.toString().takeIf { it.isNotEmpty() } }
        await { scard.binding.newsLinearLayout.childCount.takeIf { it > 0 } }
        Screen.show(main, "scard-home")
        val shown = texts(main)
        assertTrue(shown.contains("S-CARD: 9000 0000 1002 0030 0"))
        // No period was set in this test, so the loaded data already starts the period 200 days
        // ago.
        assertTrue(shown.contains("Valid until: ${monthYear(12, 200)} | Basic membership"))
        // Purchases of the period (420.50 + 310.00 + 64.20) and its nights; 20 nights or 1500 € make premium.
        assertTrue(shown.contains("794,70 €"))
        assertTrue(shown.contains("5 nights"))
        // The remaining need is 20 − 5 = 15 nights or 1500 − 794,70 = 705,30 €.
        assertTrue(shown.contains("15 nights or 705,30 €"))
        assertEquals(View.VISIBLE, scard.binding.premiumInfo.visibility)
        assertEquals(View.GONE, scard.binding.premiumLabel.visibility)
        // A period that began 200 days ago has about 165 days left, outside the two-month warning
        // window.
        assertEquals(View.GONE, scard.binding.expirationWarning.visibility)
        // News: the chain's S-Card announcements; a tap opens the hotel content screen with the announcement.
        assertTrue(shown.contains("Bonus week"))
        // Only some of the loaded announcements reach the S-Card news.
        assertFalse(shown.contains("New gym"))
        scard.binding.newsLinearLayout.getChildAt(0).findViewById<View>(R.id.scardNewsItemButton)!!.performClick()
        idle()
        assertEquals(R.id.hotelContentFragment, host(main).navController.currentDestination?.id)
        // The tap on the first news item passes that announcement to the activity-scoped content
        // view model.
        assertEquals("HEL01-S1", ViewModelProvider(main).get(HotelContentViewModel::class.java).announcement?.id)
    }

    @Test
    fun detailsShowPointsBenefitsOrPurchasesByTheTileTapped() {
        val main = start("anna")
        val scard = openScard(main)
        await { scard.binding.nameTitle.text.toString().takeIf { it.isNotEmpty() } }

        tap(scard.binding.purchases)
        // The safe cast is null until navigation to the details screen has finished, so the wait
        // covers that step.
        val events = await { current(main) as? SCardDetails }
        await { events.binding.inEventsList.childCount.takeIf { it > 0 } }
        Screen.show(main, "scard-purchases")
        var shown = texts(main)
        assertTrue(shown.contains("Purchases"))
        assertTrue(shown.contains("794,70 €"))
        assertTrue(shown.contains("5 nights"))
        // Bought with another card linked to Anna's; the purchase 1600 days ago is older than two years.
        assertTrue(shown.contains("Other card: Mikko Virtanen"))
        // That purchase is 1600 days, over four years, old, so it is outside the two years shown.
        assertFalse(shown.any { it.contains("240,00") })
        // Cancel returns to the S-Card home so that the next tile can be tapped.
        events.requireView().findViewById<View>(R.id.navigationBarCancelButton)!!.performClick()
        idle()

        tap(scard.binding.benefits)
        val benefits = await { current(main) as? SCardDetails }
        await { benefits.binding.inEventsList.childCount.takeIf { it > 0 } }
        shown = texts(main)
        assertTrue(shown.contains("Meal benefits"))
        // Usable: 7.25 + 2.75; the expired, applied, voided and reserved ones are left out of the total.
        assertEquals("10,00 €", benefits.binding.totalPointsValue.text.toString().replace('\u00a0', ' '))
        assertTrue(shown.any { it.startsWith("Expired") })
        assertTrue(shown.any { it.startsWith("Reserved") })
        benefits.requireView().findViewById<View>(R.id.navigationBarCancelButton)!!.performClick()
        idle()

        tap(scard.binding.sPoints)
        val points = await { current(main) as? SCardDetails }
        await { points.binding.inEventsList.childCount.takeIf { it > 0 } }
        Screen.show(main, "scard-points")
        shown = texts(main)
        assertTrue(shown.contains("Bonus points"))
        assertTrue(shown.contains("+3,21 €"))
    }

    @Test
    fun infoShowsCustomerDataPermissionsAndMembershipAndCopiesTheCardNumber() {
        val main = start("anna")
        val scard = openScard(main)
        await { scard.binding.nameTitle.text.toString().takeIf { it.isNotEmpty() } }
        val info = openInfo(main, scard)
        // The header and the permission texts can bind at different times, so the test waits for
        // both.
        await { info.binding.txtHeader.text.toString().takeIf { it.isNotEmpty() } }
        await { info.binding.btnSettings.text.toString().takeIf { it.isNotEmpty() } }
        Screen.show(main, "scard-info")
        val shown = texts(main)
        assertTrue(shown.contains("9000 0000 1002 0030 0"))
        assertTrue(shown.contains("Anna Virtanen"))
        assertTrue(shown.contains("Rantakatu 5 A 3\n00100 Helsinki\nFinland"))
        assertTrue(shown.contains("anna.virtanen@example.com"))
        assertTrue(shown.contains("+358401234567"))
        // The three permission rows in order. The middle one is not given for this user.
        assertEquals(listOf("Given", "Not given", "Given"), listOf(info.binding.btnSettings, info.binding.amount, info.binding.txtMobileMarketingPermission).map { it.text.toString() })
        // The header shows the period's end in "dd.MM.yyyy": 200 days ago plus 12 months, followed
        // by the membership level.
        assertEquals("${day(200, 12).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))} | Basic", info.binding.txtHeader.text.toString())
        // Renewal is hidden while the end is more than two months away.
        assertEquals(View.GONE, info.binding.clickToCopySection.visibility)

        assertTrue(info.binding.linearDetailContent.performLongClick())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets the card number as plain digits, without the spaces used on screen.
        assertEquals("90000000100200300", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun infoShowsNoNullForAMissingPhoneEmailOrAddress() {
        val data = loyalty()
        // Removes the phone, email and address from the customer before the app loads it.
        data.getAsJsonObject("members").getAsJsonObject("anna").getAsJsonObject("customer").apply { remove("mobileNumber"); remove("email"); remove("address") }
        val main = start("anna")
        val scard = openScard(main)
        await { scard.binding.nameTitle.text.toString().takeIf { it.isNotEmpty() } }
        val info = openInfo(main, scard)
        await { info.binding.txtCardNumber.text.toString().takeIf { it.isNotEmpty() } }
        // A missing field must not show up as the literal text "null" anywhere on screen.
        assertFalse(texts(main).any { "null" in it })
    }

    @Test
    fun membershipEndingWithinTwoMonthsWarnsAndOffersRenewalAnEndedOneShowsExpired() {
        // A period that began 330 days ago ends about 35 days from now, inside the two-month
        // window.
        periodStartsDaysAgo(330)
        var main = start("anna")
        var scard = openScard(main)
        await { scard.binding.expirationWarningTitle.text.toString().takeIf { it == "Your membership expires ${monthYear(12, 330)}" } }
        // Each wait round advances the looper clock 500 ms, until the warning has waited its full
        // second after the last answer and expands.
        expandedWarning(scard)
        // The information screen offers renewal too.
        val info = openInfo(main, scard)
        await { info.binding.txtHeader.text.toString().takeIf { it.isNotEmpty() } }
        // The renewal section, hidden for a distant end date, is shown here.
        assertEquals(View.VISIBLE, info.binding.clickToCopySection.visibility)

        // The reset restores the loaded data, so the second edit starts from defaults. A new
        // activity is started so that the app loads the changed period.
        backend.reset()
        // Began 400 days ago, so the 12-month period ended about 35 days ago.
        periodStartsDaysAgo(400)
        main = start("anna")
        scard = openScard(main)
        await { scard.binding.expirationWarningTitle.text.toString().takeIf { it == "Your membership has expired" } }
        expandedWarning(scard)
    }

    /** The warning expands a second after the last answer (each answer starts its wait anew): the clock runs until it shows. */
    private fun expandedWarning(scard: SCardFragment) =
        await { scard.binding.expirationWarning.takeIf { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); it.visibility == View.VISIBLE } }

    @Test
    fun premiumReachedShowsTheUpcomingPremiumPeriodAndHidesTheNeeds() {
        // A year with 20 nights: the upcoming period is premium.
        val data = loyalty()
        // With the premium threshold lowered to 5 nights, the 5 nights already in the period reach
        // it.
        data.getAsJsonObject("rules").addProperty("premiumNights", 5)
        val main = start("anna")
        val scard = openScard(main)
        // A line break appears only once the upcoming period's line is added.
        await { scard.binding.membershipInfo.text.toString().takeIf { it.contains("\n") } }
        // Word joiners are removed before splitting, so each line compares as plain text.
        val lines = scard.binding.membershipInfo.text.toString().replace("\u2060", "").split("\n")
        assertEquals("Valid until: ${monthYear(12, 200)} | Basic membership", lines[0])
        // The upcoming period runs from the current end to 24 months after the start, at the
        // premium level.
        assertEquals("Valid until: ${monthYear(24, 200)} | Premium membership", lines[1])
        // With premium reached, the remaining needs are hidden.
        assertEquals(View.GONE, scard.binding.premiumInfo.visibility)
    }

    @Test
    fun withoutAnScardNoCustomerIsShownTheTilesOpenNothingAndTheInfoShowsOnlyPermissions() {
        val main = start("ben")
        // Ben's sign-in stops at the terms-of-use page (not this screen's job): he is taken as signed in past it.
        main.stateController.tokenManager.loginState.value = LoginState.LOGGED_IN
        val scard = openScard(main)
        // The loyalty service has no membership for ben: every loyalty call answers an error.
        await { (main.stateController.packageManager.customerInfo.loginTrigger.value as DataWrapper<*>?)?.error }
        await { (main.stateController.packageManager.pointsInfo.loginTrigger.value as DataWrapper<*>?)?.error }
        // Idles so the screen handles both errors before it is checked.
        idle()
        assertEquals("", scard.binding.nameTitle.text.toString())
        assertEquals("", scard.binding.cardInfo.text.toString())
        // The loader stays visible because no data ever arrives.
        assertEquals(View.VISIBLE, scard.binding.loaderAnimation.visibility)
        // The tiles get listeners only when their data binds, so after errors none of the three
        // tiles is clickable.
        assertFalse(scard.binding.sPoints.hasOnClickListeners() || scard.binding.purchases.hasOnClickListeners() || scard.binding.benefits.hasOnClickListeners())

        // Settings' S-Card row opens the information screen: no card or customer, only the account's permissions.
        main.binding.bottomNavigation.selectedItemId = R.id.settingsFragment
        idle()
        (current(main) as SettingsFragment).binding.valueView.performClick()
        idle()
        val info = current(main) as ScardInfo
        await { info.binding.btnSettings.text.toString().takeIf { it.isNotEmpty() } }
        // This account has given none of the three permissions.
        assertEquals(listOf("Not given", "Not given", "Not given"), listOf(info.binding.btnSettings, info.binding.amount, info.binding.txtMobileMarketingPermission).map { it.text.toString() })
        assertEquals("", info.binding.txtCardNumber.text.toString())
        // With no card data, the card number and membership header stay empty.
        assertEquals("", info.binding.txtHeader.text.toString())
    }
}
