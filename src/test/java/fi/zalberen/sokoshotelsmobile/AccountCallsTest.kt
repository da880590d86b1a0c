/*
 * Exercises the account calls the app makes against the server that the test base answers: loyalty
 * data through packageManager, saved cards through legalConsentManager, permissions, the company
 * code, and the sign-in pages through a real MainActivity. Each test signs a user in on a
 * StateController by writing the access token and then setting the login state to LOGGED_IN.
 * Results come back as LiveData of DataWrapper, which answer observes until a wrapper with data or
 * an error arrives. To check what the server stored, a test reads it through nextStart, a fresh
 * controller whose repositories fetch anew.
 */
package fi.zalberen.sokoshotelsmobile

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.ServerErrorException
import app.main.getFragment
import app.repository.CustomerServiceMessageType
import app.repository.DataWrapper
import app.repository.StateController
import fi.zalberen.sokoshotels.loyalty.model.V1BenefitsResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerInfoResp
import fi.zalberen.sokoshotels.loyalty.model.V1CustomerType
import fi.zalberen.sokoshotels.loyalty.model.V1EventSummaryResp
import fi.zalberen.sokoshotels.loyalty.model.V1EventsResp
import fi.zalberen.sokoshotels.loyalty.model.V1MembershipPeriodResp
import fi.zalberen.sokoshotels.loyalty.model.V1PointsResp
import fi.zalberen.sokoshotels.payment.model.V1AddNewCardReq
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotels.payment.model.V1DeleteCardReq
import fi.zalberen.sokoshotels.payment.model.V1ListCardsResp
import fi.zalberen.sokoshotels.payment.model.V1SetCardInfoReq
import fi.zalberen.sokoshotels.permission.model.V1GetAllPermissionsResp
import fi.zalberen.sokoshotels.preferences.model.V1CompanyCode
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginOnViewCreated3
import fi.zalberen.sokoshotelsmobile.fragment.login.LoginTokenCallback
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

/** The account calls as the app makes them: S-Card data, saved cards, permissions, company code, and the sign-in pages. */
class AccountCallsTest : AppTest() {
    /**
     * Built on first use with the Robolectric application. JUnit 4 makes a new test-class instance
     * for every test, so each test gets its own controller.
     */
    private val sc by lazy { StateController(RuntimeEnvironment.getApplication()) }
    /**
     * Expected dates are offsets from this day. They are written as LocalDate.toString followed by
     * " 00:00", for example "${today.plusDays(65)} 00:00".
     */
    private val today = LocalDate.now(ZoneId.of("Europe/Helsinki"))

    /**
     * Writes the token before the state, so the token is already in place when LOGGED_IN lets the
     * repositories fetch. The first test shows that nothing is answered before that state is set.
     * Returns the hub, so calls can chain, as in signIn("ben").accountRepository.
     */
    private fun signIn(user: String, hub: StateController = sc): StateController = hub.apply {
        tokenManager.accessToken = "SID.$user"
        tokenManager.loginState.value = LoginState.LOGGED_IN
    }

    /** The hub of the app's next start (its repositories fetch anew). */
    private fun nextStart(user: String) = signIn(user, StateController(RuntimeEnvironment.getApplication()))

    /** The first answer (data or error) that [live] gives while observed. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(live: LiveData<*>): DataWrapper<T> {
        var seen: DataWrapper<T>? = null
        // Skips values that are not a DataWrapper and wrappers that carry neither data nor an
        // error. Every later answer that carries one overwrites seen, and await returns whatever
        // seen holds when it first finds it non-null.
        val observer = Observer<Any?> { (it as? DataWrapper<T>)?.takeIf { w -> w.data != null || w.error != null }?.let { w -> seen = w } }
        // observeForever is used because no lifecycle owner exists here. The finally removes the
        // observer even when await throws, so no observer is left on the controller's LiveData.
        live.observeForever(observer)
        try {
            return await { seen }
        } finally {
            live.removeObserver(observer)
        }
    }

    /**
     * The cast throws if the call returns something other than LiveData, and !! throws when the
     * answer is an error. Tests that call data therefore expect a successful answer.
     */
    private fun <T> data(live: Any?): T = answer<T>(live as LiveData<*>).data!!

    // ---- loyalty (LoyaltyRepository) ------------------------------------------------------------------

    @Test
    fun nothingIsAskedBeforeSignInThenTheBalanceComesFromTheLedger() {
        // Only the token is set and the login state is left as it was, so the repository has no
        // signed-in state to fetch for.
        sc.tokenManager.accessToken = "SID.anna"
        var got: Any? = null
        (sc.packageManager.customerInfo(true) as LiveData<*>).observeForever { got = (it as DataWrapper<*>).data ?: it.error }
        // Ten passes of the main looper, 30 ms apart, give any request about 300 ms to answer, so
        // a null here means nothing came back before sign-in.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        assertNull(got)

        // Setting the state alone starts the fetch, and the observer registered above receives the
        // answer.
        sc.tokenManager.loginState.value = LoginState.LOGGED_IN
        val info = await { got } as V1CustomerInfoResp
        // credits 9 + 21.03 + 15.50 held (12 expired, 8 voided), the debit of 5 taken from the first to expire
        assertEquals(40.53, info.availablePoints!!, 0.001)
        // Worked through: 9 + 21.03 + 15.50 = 45.53, less the debit of 5, gives 40.53. The debit
        // comes from the 9 that expires first, which leaves 4.
        assertEquals(4.0, info.nextExpiringPoints!!, 0.001)
        assertEquals("${today.plusDays(65)} 00:00", info.nextPointsExpirationDateTime)
        assertEquals(3.21, info.upcomingPoints!!, 0.001)
        assertEquals("Virtanen", data<String>(sc.packageManager.familyName(true)))
    }

    @Test
    fun aUserWithoutSCardGetsTheServersNotFound() {
        // The server has no loyalty account for ben, and the error arrives as a
        // ServerErrorException with the server's code.
        signIn("ben")
        val error = answer<Any>(sc.packageManager.customerInfo(true) as LiveData<*>).error as ServerErrorException
        assertEquals("NOT_FOUND", error.errorCode)
    }

    @Test
    fun periodAndSummaryCountThePurchasesAndNightsOfTheCurrentPeriod() {
        signIn("anna")
        val start = today.minusDays(200)
        val period = data<V1MembershipPeriodResp>(sc.packageManager.membershipInfo(true))
        // The period began 200 days ago, so it ends twelve months after that start.
        assertEquals("${start.plusMonths(12)} 00:00", period.currentPeriod)
        assertEquals(V1CustomerType.SCARD, period.currentType)
        assertNull(period.upcomingPeriod)
        assertEquals(15.0, period.nightsRequiredForPremium!!, 0.0) // 20 - (3 + 2 + 0)
        assertEquals(705.3, period.purchasesRequiredForPremium!!, 0.001) // 1500 - 794.70

        val summary = data<V1EventSummaryResp>(sc.packageManager.eventSummary(true))
        assertEquals(794.7, summary.purchases!!, 0.001)
        // The 5 nights are the 3 + 2 + 0 used in the premium count above.
        assertEquals(5L, summary.nights)
        assertEquals("$start 00:00", summary.membershipPeriodStart)
    }

    @Test
    fun eventsAndPointsComeOldestFirstWithinTheThreeYearWindow() {
        signIn("anna")
        // The assertion below checks the four events in their returned order, oldest first.
        val events = data<V1EventsResp>(sc.packageManager.eventsInfo(true)).events!!
        assertEquals(listOf("Lakeside Hotel Tampere", "Harbour Hotel Helsinki", "Neva Hotel St Petersburg", "Harbour Hotel Helsinki"),
            events.map { it.companyName }) // the stay of 1600 days ago is outside
        assertEquals("Mikko Virtanen", events[2].purchaseMadeBy)

        val points = data<V1PointsResp>(sc.packageManager.pointsInfo(true))
        // The seven point events come back in order E1 to E7. A null nextPageToken means they all
        // fit on one page.
        assertEquals((1..7).map { "E$it" }, points.points!!.map { it.accountEventID })
        assertNull(points.nextPageToken)
    }

    @Test
    fun benefitsAreMarkedExpiredAndTheNextExpiringUnusedOnesSummed() {
        signIn("anna")
        val benefits = data<V1BenefitsResp>(sc.packageManager.benefitsInfo(true))
        // Only the first of the six benefits is expired.
        assertEquals(listOf(true, false, false, false, false, false), benefits.benefits!!.map { it.isExpired })
        assertEquals(10.0, benefits.nextExpiringBenefitsSum!!, 0.001) // 7.25 + 2.75; the reserved and voided are left out
        assertEquals("${today.plusDays(305)} 00:00", benefits.nextExpiringBenefitsDateTime)
    }

    // ---- wallet (CardListLoader and the wallet API the card screens call) -------------------------------

    @Test
    fun aCardEnteredAtTheTerminalIsListedThenRenamedAndDeleted() {
        signIn("anna")
        // The wallet API is called directly, and each execute() runs the request on the test
        // thread and returns the response.
        val api = sc.legalConsentManager.walletApi
        // Asking to add a card returns a terminal URL, and the card is entered by posting a form
        // to it.
        val terminal = api.addNewCard(V1AddNewCardReq().apply { setCardType(arrayListOf(V1CardType.VISA)) }).execute().body()!!
        assertTrue(terminal.terminalUrl!!.startsWith("http://127.0.0.1:8080/"))
        assertFalse(http(terminal.terminalUrl!!, "number=4111111111111112&month=12&year=99").second.contains("saved")) // Luhn fails
        // A number written with spaces is accepted, and the page confirms the save.
        assertTrue(http(terminal.terminalUrl!!, "number=4111 1111 1111 1111&month=12&year=99").second.contains("Card saved"))

        // card-1 and card-2 existed before, and the card entered at the terminal is listed last as
        // card-3.
        var cards = data<V1ListCardsResp>(sc.legalConsentManager.loadCards()).cards!!
        assertEquals(listOf("card-1", "card-2", "card-3"), cards.map { it.cardId })
        // The masked number keeps the first six and the last four digits.
        assertEquals("411111******1111", cards[2].maskedPAN)
        assertEquals(V1CardType.VISA, cards[2].cardType)

        // The server trims the surrounding spaces from the new name.
        assertEquals("Travel", api.setCardInfo(V1SetCardInfoReq().cardId("card-3").newUserGeneratedName(" Travel ")).execute().body()!!.currentUserGeneratedName)
        api.deleteCard(V1DeleteCardReq().cardId("card-1")).execute()
        cards = data<V1ListCardsResp>(sc.legalConsentManager.loadCards()).cards!!
        // card-1 is gone after the delete, and card-2, which was never named, has a null name.
        assertEquals(listOf("card-2" to null, "card-3" to "Travel"), cards.map { it.cardId to it.userGeneratedName })
    }

    @Test
    fun cardsAreAnsweredOnlyWithAnAccessToken() {
        // No signIn here, so the request carries no access token and the server refuses it with
        // UNAUTHENTICATED.
        val error = answer<Any>(sc.legalConsentManager.loadCards()).error as ServerErrorException
        assertEquals("UNAUTHENTICATED", error.errorCode)
    }

    // ---- permissions and company code -----------------------------------------------------------------

    @Test
    fun termsAcceptedOnTheSignInPageShowAsASignedPermission() {
        signIn("ben")
        var permissions = data<V1GetAllPermissionsResp>(sc.permissionManager.permissions(true))
        assertEquals(false, permissions.sokosHotelsMobileTermsOfUsePermission!!.isSigned)
        assertEquals(false, permissions.scardServiceMessagePermission!!.isSigned)

        // Posting ben's token to the terms page accepts the terms, and the answer page carries a
        // token response.
        assertTrue(http("login/terms", "token=SID.ben").second.contains("tokenResponse"))
        // The new controller fetches anew, so the signed flag is read from the server's current
        // state.
        permissions = data(nextStart("ben").permissionManager.permissions(true))
        assertEquals(true, permissions.sokosHotelsMobileTermsOfUsePermission!!.isSigned)
    }

    @Test
    fun aCompanyCodeSetIsTrimmedAndReadBackAtTheNextStart() {
        assertEquals("NORDTECH", data<V1CompanyCode>(signIn("ben").accountRepository.corporateCode(true)).companyCode)
        // A null error means the set succeeded. The next assertion shows the code was stored
        // without its spaces.
        assertNull(answer<Any?>(signIn("anna").accountRepository.setCompanyCode2(" ACME01 ")).error)
        assertEquals("ACME01", data<V1CompanyCode>(nextStart("anna").accountRepository.corporateCode(true)).companyCode)
    }

    // ---- sign-in pages, read as the Login web view's token script reads them --------------------------

    @Test
    fun signInHandsOutTokensAndRefreshReplacesThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val login = main.binding.loginContainer.getFragment<Login>()
        val tokens = main.stateController.tokenManager
        // A wrong password gives a page with no token, so tokenValue returns null.
        assertNull(tokenValue(http("login", "user=anna&password=wrong").second))

        // Hands the correct password's token to the same callback chain the Login web view uses.
        // The idle lets the resulting state change run on the main looper.
        LoginTokenCallback(LoginOnViewCreated3(login)).onReceiveValue(tokenValue(http("login", "user=anna&password=anna123").second))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginState.LOGGED_IN, tokens.loginState.value)
        assertEquals("SID.anna", tokens.accessToken)
        val first = tokens.refreshToken!!

        // The first refresh token is sent as a bearer header and is swapped for new tokens.
        val (status, page) = http("login/refresh", bearer = first)
        assertEquals(200, status)
        // The refreshed page no longer contains the refresh token that was used.
        assertFalse(tokenValue(page)!!.contains(first))
        assertEquals(401, http("login/refresh", bearer = first).first) // a used refresh token is refused
        tokens.logOut(main)
    }

    @Test
    fun aUserWithoutSCardIsOfferedToJoinAndJoiningSignsIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the sign-in page. ben has no loyalty account, so after signing in he sees the join
        // prompt.
        main.findViewById<View>(R.id.welcomeLoginButton)!!.performClick()
        signIn(main, "ben", "ben123")
        val login = main.binding.loginContainer.getFragment<Login>()
        assertTrue(login.binding.promptLayout.isShown)
        Screen.save(main, "join-prompt")

        // Join opens the S-Card join page (through the sign-in relay) in the web view; its tokens sign him in.
        login.binding.joinSCardButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The web view's last loaded URL carries the join target and ben's access token as query
        // parameters.
        val joinPage = Uri.parse(shadowOf(login.binding.loginWebView).lastLoadedUrl)
        assertEquals(CustomerServiceMessageType.JoinSCardLoggedInSohvi.name, joinPage.getQueryParameter("target"))
        assertEquals("SID.ben", joinPage.getQueryParameter("access_token"))
        // The tokens from the join page are delivered to the web view's token handling, which
        // signs ben in.
        deliver(main, http("login/register", "user=ben&password=ben123").second)
        assertEquals(LoginState.LOGGED_IN, main.stateController.tokenManager.loginState.value)
        answerStartOverlays(main)
        // His account has not accepted the current terms: he accepts them on their page, then sees home.
        await { login.currentOperation?.takeIf { it == Login.Operation.TERMS_OF_USE } }
        deliver(main, http("login/terms", "token=SID.ben").second)
        assertTrue(login.isHidden)
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // With the terms accepted, the sign-in page hides and the nav host's first child is the
        // home fragment.
        assertTrue(navHost.childFragmentManager.fragments.first() is HotelMainFragment)
        main.stateController.tokenManager.logOut(main)
    }
}
