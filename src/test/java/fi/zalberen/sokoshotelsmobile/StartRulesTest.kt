/*
 * Tests the rules the app's start rests on: version comparison and the minimum-version gate, the
 * stored sign-in, single use of access tokens, and back handling. Most tests start MainActivity in
 * Robolectric and idle the main looper after each step, so posted state changes have run before
 * the checks. Stored sign-ins are checked by building a fresh TokenManager, which stands for the
 * next start, and reading the stored refresh token into it.
 */
package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import app.connectivity.AppVersion
import app.main.MainActivityObserver
import app.main.getFragment
import app.repository.DataWrapper
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginOnViewCreated3
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginTokenCallback
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules the app's start rests on: the version gate, the stored sign-in, the access token's use, back handling. */
class StartRulesTest : AppTest() {
    /**
     * Builds, creates, starts and resumes MainActivity, then runs the work it posted.
     */
    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun versionsCompareByNumberAndMalformedOnesAreRefused() {
        assertTrue(AppVersion("1.20.10") > AppVersion("1.20.2"))
        assertTrue(AppVersion("2.0.0") > AppVersion("1.99.99"))
        assertEquals(0, AppVersion("1.20.2-beta").compareWith(AppVersion("1.20.2")))
        assertThrows(IllegalArgumentException::class.java) { AppVersion("1.20") }
    }

    @Test
    fun onlyANewerMinimumVersionStopsTheApp() {
        val main = startMain()
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()

        MainActivityObserver(main, 0).onChanged(DataWrapper("1.20.2"))
        idle()
        assertTrue(alert.isHidden)

        MainActivityObserver(main, 0).onChanged(DataWrapper("1.21.0"))
        idle()
        assertFalse(alert.isHidden)
        assertEquals(main.getString(R.string.alert_update_required_title), alert.binding.alertTitle.text.toString())

        alert.binding.firstAlertButton.performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aSignInIsStoredAndFoundAgainAtTheNextStart() {
        val main = startMain()
        assertEquals(LoginState.NO_REFRESH_TOKEN, main.stateController.tokenManager.loginState.value)
        val login = main.binding.loginContainer.getFragment<Login>()

        // The value arrives as a quoted JSON string with escaped inner quotes, so the callback
        // unwraps one layer of quoting before reading the tokens.
        LoginTokenCallback(LoginOnViewCreated3(login)).onReceiveValue(
            "\"{\\\"id_token\\\":\\\"id-1\\\",\\\"log_id\\\":\\\"log-1\\\",\\\"access_token\\\":\\\"access-1\\\"," +
                "\\\"refresh_token\\\":\\\"refresh-1\\\",\\\"my_account_type\\\":\\\"person\\\"," +
                "\\\"my_account_customer_id\\\":\\\"c-1\\\",\\\"my_account_encoded_customer_id\\\":\\\"e-1\\\"," +
                "\\\"salattu_boa_id\\\":\\\"b-1\\\",\\\"hali\\\":true}\""
        )
        idle()
        assertEquals(LoginState.LOGGED_IN, main.stateController.tokenManager.loginState.value)

        // A fresh TokenManager reads the stored refresh token and waits for a refresh, as at the
        // next start.
        val nextStart = TokenManager()
        TokenManager.checkRefreshToken(nextStart, main)
        idle()
        assertEquals("refresh-1", nextStart.refreshToken)
        assertEquals(LoginState.NEED_TO_REFRESH_TOKENS, nextStart.loginState.value)

        // Logging out also clears the stored token, so the next start finds none.
        main.stateController.tokenManager.logOut(main)
        idle()
        assertEquals(LoginState.NO_REFRESH_TOKEN, main.stateController.tokenManager.loginState.value)
        val afterLogout = TokenManager()
        TokenManager.checkRefreshToken(afterLogout, main)
        assertNull(afterLogout.refreshToken)
    }

    @Test
    fun sessionAccessTokensAreKeptAndOthersAreUsedOnce() {
        val tokens = TokenManager()
        tokens.accessToken = "SID.session"
        assertEquals("SID.session", tokens.consumeAccessToken())
        assertEquals("SID.session", tokens.accessToken)

        tokens.accessToken = "bearer-1"
        tokens.refreshToken = "refresh-1"
        assertEquals("bearer-1", tokens.consumeAccessToken())
        // The state change is posted, so the looper runs before the check.
        idle()
        assertNull(tokens.accessToken)
        assertEquals(LoginState.NEED_TO_REFRESH_TOKENS, tokens.loginState.value)
    }

    @Test
    fun backIsIgnoredOnlyWhileDisabled() {
        val main = startMain()
        main.setBackDisabled(true)
        main.onBackPressed()
        assertFalse(main.isFinishing)

        main.setBackDisabled(false)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
