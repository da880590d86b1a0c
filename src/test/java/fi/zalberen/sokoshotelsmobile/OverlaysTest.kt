/*
 * Starts MainActivity under Robolectric and checks the overlays it stacks over its screens: a
 * two-button alert shown through showAlert, the usage-data consent asked after sign-in, and the
 * note container that steps through the server's messages. After each start or click the main
 * looper is idled, so posted fragment changes and LiveData updates have run before the asserts.
 * Each overlay is reached through getFragment on its container, and its hidden state or the
 * container's visibility shows whether it is on screen.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import app.main.DialogType
import app.main.getFragment
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The overlays MainActivity shows above its screens: alerts, the usage-data consent and the server's messages. */
class OverlaysTest : AppTest() {
    /**
     * Fragment show and hide are posted to the main looper, so asserts only hold after this has
     * drained it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through creation to resumed, and idling lets its first overlays
     * settle.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun aTwoButtonAlertRunsTheActionOfTheButtonPressedAndCloses() {
        val main = startMain()
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()
        val ran = ArrayList<Int>()
        // One action per button, in order: the first lambda belongs to the first button, the
        // second to the second.
        main.showAlert(DialogType.LOGOUT_CONFIRM, listOf({ ran += 0 }, { ran += 1 }))
        idle()
        assertFalse(alert.isHidden)
        assertEquals(main.getString(R.string.alert_logout_confirm_button), alert.binding.firstAlertButton.text.toString())
        assertEquals(View.VISIBLE, alert.binding.secondAlertButton.visibility)
        // With two actions, the third button stays gone.
        assertEquals(View.GONE, alert.binding.thirdAlertButton.visibility)

        alert.binding.secondAlertButton.performClick()
        idle()
        // Only the pressed button's action ran, and only once.
        assertEquals(listOf(1), ran)
        assertTrue(alert.isHidden)
    }

    @Test
    fun usageDataConsentIsAskedOnceAfterSignInAndTheAnswerKept() {
        val main = startMain()
        signIn(main, "anna", "anna123")
        val consent = main.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>()
        assertFalse(consent.isHidden)
        consent.binding.primaryButton.performClick()
        idle()
        assertTrue(consent.isHidden)
        assertTrue(main.stateController.isAnalyticsEnabled())

        // The next start finds the stored sign-in and asks no more.
        val next = startMain()
        // Signs in again from the state stored by the first start.
        refreshSignIn(next)
        assertEquals(LoginState.LOGGED_IN, next.stateController.tokenManager.loginState.value)
        // Already answered, so the consent stays hidden.
        assertTrue(next.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>().isHidden)
    }

    @Test
    fun decliningUsageDataNeverReportsItEnabled() {
        val main = startMain()
        signIn(main, "anna", "anna123")
        val seen = ArrayList<Boolean>()
        // Records every emitted value; declining must give exactly one false and never a true.
        main.stateController.analyticsEnabledLiveData.observeForever { seen += it }
        main.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>().binding.secondaryButton.performClick()
        idle()
        assertEquals(listOf(false), seen)
    }

    @Test
    fun theServersCurrentMessagesShowOneAfterAnother() {
        val main = startMain()
        signIn(main, "anna", "anna123")
        val notes = main.binding.noteContainer
        val note = notes.getFragment<NoteFullScreenFragment>()
        // The note must be showing before anything on it is read.
        await { note.takeIf { notes.visibility == View.VISIBLE && !it.isHidden } }
        // The consent also appears after sign-in, so it is accepted before the note's text is
        // read.
        main.binding.analyticsConsentContainer.getFragment<AnalyticsConsentFragment>().binding.primaryButton.performClick()
        idle()
        assertTrue(Screen.texts(main).contains("Welcome to the new app!")) // the first of the two current messages
        Screen.save(main, "message")
        // Tapping the note moves on to the next message.
        note.requireView().performClick()
        idle()
        assertEquals(View.VISIBLE, notes.visibility)
        assertTrue(Screen.texts(main).contains("Mobile keys now work on Android phones."))
        note.requireView().performClick()
        idle()
        // After the last message the container turns INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, notes.visibility)
    }
}
