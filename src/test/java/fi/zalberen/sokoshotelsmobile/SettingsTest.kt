/*
 * Tests the Settings screen in Robolectric. Each test builds MainActivity, signs in the test user
 * and opens Settings by selecting its bottom navigation item. It then taps a row and checks where
 * navigation went, what the screen shows and the state the activity's stateController keeps. Every
 * click is followed by idling the main looper, so navigation and observers have run before the
 * checks.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import app.main.getFragment
import androidx.navigation.fragment.NavHostFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.analyticsSetting.AnalyticsSetting
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.WelcomeFragment
import fi.zalberen.sokoshotelsmobile.fragment.licences.Licences
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Settings screen, opened from the bottom navigation: the customer's name, the usage-data switch and logging out. */
class SettingsTest : AppTest() {
    /**
     * Runs every task queued on the main looper, so posted navigation and state changes have
     * happened.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looked up on each call, so it follows the activity's current fragment manager.
     */
    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Selecting the bottom navigation item navigates to Settings. The destination is checked
     * before the cast, so a wrong screen fails as an assertion rather than a ClassCastException.
     */
    private fun openSettings(main: MainActivity): SettingsFragment {
        main.binding.bottomNavigation.selectedItemId = R.id.settingsFragment
        idle()
        val host = host(main)
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /**
     * Checks the name and version shown, and that logout asks first: cancel keeps the sign-in,
     * confirm clears it and shows the welcome screen.
     */
    @Test
    fun settingsShowTheCustomersNameAndLogoutAfterConfirmationReturnsToWelcome() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val settings = openSettings(main)
        // The name is filled in after loading; the block yields null while the title is empty.
        assertEquals("Anna Virtanen", await { settings.binding.titleView.text.toString().takeIf { it.isNotEmpty() } })
        // The detail line ends with the app's version.
        assertTrue(settings.binding.detailView.text.toString().endsWith("1.20.2"))

        // Log out asks first; cancelling keeps the user signed in.
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()
        // The icon view is the logout control; the alert lives in its own container and is hidden
        // until shown.
        settings.binding.iconView.performClick()
        idle()
        assertFalse(alert.isHidden)
        assertEquals(main.getString(R.string.alert_logout_confirm_button), alert.binding.firstAlertButton.text.toString())
        // The second button is cancel: it hides the alert and leaves the login state as it was.
        alert.binding.secondAlertButton.performClick()
        idle()
        assertTrue(alert.isHidden)
        assertEquals(LoginState.LOGGED_IN, main.stateController.tokenManager.loginState.value)

        settings.binding.iconView.performClick()
        idle()
        // The first button confirms the logout.
        alert.binding.firstAlertButton.performClick()
        idle()
        // The state changes asynchronously; the block yields null until it is NO_REFRESH_TOKEN.
        assertEquals(LoginState.NO_REFRESH_TOKEN, await { main.stateController.tokenManager.loginState.value.takeIf { it == LoginState.NO_REFRESH_TOKEN } })
        // Logging out shows the welcome fragment again.
        assertFalse(main.binding.welcomeContainer.getFragment<WelcomeFragment>().isHidden)
    }

    /**
     * Checks that the usage-data switch shows the stored consent, that each toggle updates both
     * the consent and the hotel notifier, and that close returns.
     */
    @Test
    fun theUsageDataRowStoresTheConsentAndTheAppsAnalyticsFollowsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val hub = main.stateController
        // Consent is turned off first, so the switch must start unchecked whatever state earlier
        // runs stored.
        hub.setAnalyticsEnabled(false)
        // The navigation bar row is what opens the usage-data screen.
        openSettings(main).binding.navigationBar.performClick()
        idle()
        assertEquals(R.id.analyticsSetting, host(main).navController.currentDestination?.id)
        val usage = host(main).childFragmentManager.primaryNavigationFragment as AnalyticsSetting
        val switch = usage.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.analyticsSettingSwitch)!!
        assertFalse(switch.isChecked)

        // One click turns on both the stored consent and the hotel notifier; the second turns both
        // off.
        switch.performClick()
        idle()
        assertTrue(hub.isAnalyticsEnabled())
        assertTrue(hub.hotelNotifier.isEnabled())
        switch.performClick()
        idle()
        assertFalse(hub.isAnalyticsEnabled())
        assertFalse(hub.hotelNotifier.isEnabled())

        // The close button of its navigation bar returns to Settings.
        usage.requireView().findViewById<android.view.View>(R.id.navigationBarCancelButton)!!.performClick()
        idle()
        assertEquals(R.id.settingsFragment, host(main).navController.currentDestination?.id)
    }

    /**
     * Checks that the licences list is built from raw data, sorted, with the SDK entry added, and
     * that close returns to Settings.
     */
    @Test
    fun theLicencesRowListsTheLibrariesFromTheRawDataAndCloseReturns() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        // The card layout row opens the licences screen.
        openSettings(main).binding.cardLayout.performClick()
        idle()
        assertEquals(R.id.licences, host(main).navController.currentDestination?.id)
        val licences = host(main).childFragmentManager.primaryNavigationFragment as Licences
        val list = licences.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.licencesRecyclerView)!!
        // Both specs are 0, which MeasureSpec reads as UNSPECIFIED mode with size 0.
        list.measure(0, 0)
        // A 20000-pixel height lets the list bind all its rows, so every entry can be read.
        list.layout(0, 0, 1080, 20000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = rows.map { it.findViewById<android.widget.TextView>(R.id.componentName)!!.text.toString() }
        // Sorted by key (case-sensitive); the SDK entry is added by the screen, without a licence text.
        assertEquals(listOf("AndroidX (appcompat, core, fragment, lifecycle, navigation, recyclerview, constraintlayout)",
            "CircleIndicator", "Gson", "Kotlin Standard Library", "Lottie for Android", "Material Components for Android",
            "OkHttp", "Picasso", "Retrofit", "SEOS MOBILE SDK", "ThreeTen backport"), names)
        val texts = rows.map { it.findViewById<android.widget.TextView>(R.id.componentLicenseText)!!.text.toString() }
        assertTrue(texts[8].startsWith("Copyright 2013 Square, Inc.") && texts[8].contains("Apache License, Version 2.0"))
        assertTrue(texts[10].contains("Stephen Colebourne") && texts[10].contains("BSD 3-Clause"))
        // Entry 9 is the SDK entry added by the screen, so its licence text is empty.
        assertEquals("", texts[9])

        // The navigation bar's close button returns to Settings.
        licences.requireView().findViewById<android.view.View>(R.id.navigationBarCancelButton)!!.performClick()
        idle()
        assertEquals(R.id.settingsFragment, host(main).navController.currentDestination?.id)
    }

    /**
     * Checks the review prompt: yes leads to the store, no leads to a customer service message.
     */
    @Test
    fun theReviewPromptsYesLeadsToTheStoreAndItsNoToTheCustomerServiceMessage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "anna", "anna123")
        val binding = openSettings(main).binding
        assertEquals("Are you enjoying the app?", binding.subtitleView.text.toString())

        // On the first prompt the action button is the yes answer: it only changes the subtitle
        // and starts no activity.
        binding.actionButton.performClick()
        assertEquals(main.getString(R.string.settings_app_review_subtitle_positive), binding.subtitleView.text.toString())
        // nextStartedActivity takes the next started intent off Robolectric's queue, so null means
        // nothing was started.
        assertNull(shadowOf(main).nextStartedActivity)
        // Pressed again on the positive prompt, it opens the store page and resets the subtitle to
        // the question.
        binding.actionButton.performClick()
        assertEquals("market://details?id=fi.zalberen.sokoshotelsmobile", shadowOf(main).nextStartedActivity.dataString)
        assertEquals("Are you enjoying the app?", binding.subtitleView.text.toString())

        // The amount view is the no answer; the action button then opens a link whose target
        // parameter names the customer service message.
        binding.amountView.performClick()
        assertEquals(main.getString(R.string.settings_app_review_subtitle_negative), binding.subtitleView.text.toString())
        binding.actionButton.performClick()
        assertEquals("MessageCustomerService", shadowOf(main).nextStartedActivity.data!!.getQueryParameter("target"))
    }
}
