/*
 * Robolectric tests that sign a user in, open a row of the Settings screen and drive the corporate
 * code, account deletion and saved payment card screens through MainActivity's nav host. openRow
 * builds the activity, selects the Settings tab and clicks the row that a lambda picks from
 * SettingsFragment's binding. twirp posts JSON to the backend as a given user's session, which
 * lets a test set up or read server state apart from the UI. screen reads the nav host's primary
 * fragment as the type asked for, and await polls until asynchronous server answers reach a view.
 * Main-looper work only runs when idle is called, so most steps that change the UI are followed by
 * it.
 */
package fi.zalberen.sokoshotelsmobile

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.hotel.ui2.CreditCardView
import app.hotel.ui2.PaymentCardView
import app.main.getFragment
import fi.zalberen.sokoshotels.payment.model.V1CardType
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.accountDeletionSettings.AccountDeletionSetting
import fi.zalberen.sokoshotelsmobile.fragment.corporateSetting.CorporateSetting
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.EditCreditCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebview
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebviewViewModel
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsAddCardWebviewViewModel.AddCardResult
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsNoCards
import fi.zalberen.sokoshotelsmobile.fragment.paymentCardsSetting.PaymentCardsSetting
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import fi.zalberen.sokoshotelsmobile.model.TokenManager.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Settings rows: the corporate code, account deletion and the saved payment cards (list, add, rename, remove). */
class PaymentCardsTest : AppTest() {
    /**
     * Runs every task queued on the main looper, so fragment transactions, navigation and LiveData
     * updates finish before the next check reads the UI.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast throws if the fragment held in navHostFragment is not a NavHostFragment.
     */
    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Null when the controller has no current destination; assertEquals against a destination id
     * then fails instead of throwing.
     */
    private fun destination(main: MainActivity) = host(main).navController.currentDestination?.id

    /**
     * The cast to T is unchecked, so a wrong fragment type only throws where the result is used as
     * the type asked for.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> screen(main: MainActivity) = host(main).childFragmentManager.primaryNavigationFragment as T

    /** Signs [user] in and taps the Settings row that [row] picks. */
    private fun openRow(user: String, row: (SettingsFragment) -> View): MainActivity {
        // setup() takes the activity through create, start and resume; idle then flushes what
        // those steps posted.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        // The password is the user name followed by 123, for example anna and anna123.
        signIn(main, user, "${user}123")
        // Selecting the Settings tab navigates there; the idle below lets that finish before
        // screen is read as SettingsFragment.
        main.binding.bottomNavigation.selectedItemId = R.id.settingsFragment
        idle()
        row(screen(main)).performClick()
        idle()
        return main
    }

    /**
     * Builds the path from call, for example sok.sokoshotels.payment.v1.Wallet/DeleteCard, and
     * sends the session SID.anna unless another user is named.
     */
    private fun twirp(call: String, json: String, user: String = "anna") = http("twirp/sok.sokoshotels.$call", json, "SID.$user")

    /**
     * The second item of the answer is the text that the tests search for the code.
     */
    private fun serverCode() = twirp("preferences.v1.Preferences/GetCompanyCode", "{}").second

    /**
     * Deletes both of anna's stored cards at the server, so her card list opens empty.
     */
    private fun removeAnnasCards() = listOf("card-1", "card-2").forEach { twirp("payment.v1.Wallet/DeleteCard", "{\"cardId\":\"$it\"}") }

    /**
     * Reads the list's children in order; a child that is not a CreditCardView makes the cast
     * throw.
     */
    private fun cards(main: MainActivity): List<CreditCardView> {
        val list = screen<PaymentCardsNoCards>(main).binding.cardsList
        return (0 until list.childCount).map { list.getChildAt(it) as CreditCardView }
    }

    /**
     * Joins the name and the number line with a bar, so an unnamed card reads like "|**** ****
     * **** 5454  (3/28)".
     */
    private fun cardTexts(main: MainActivity) = cards(main).map { "${it.cardNameView.text}|${it.cardNumberAndExpiryView.text}" }

    @Test
    fun theCorporateCodeIsShownSavedAtTheServerOnlyWhenChangedAndShownAgainAtOnce() {
        // Set before the screen opens, so the field is expected to fill with 12345 once the server
        // answers.
        twirp("preferences.v1.Preferences/SetCompanyCode", """{"companyCode":"12345"}""")
        val main = openRow("anna") { it.binding.footerLayout }
        assertEquals(R.id.corporateSetting, destination(main))
        val setting = screen<CorporateSetting>(main)
        val field = setting.binding.editText
        await { field.text.toString().takeIf { it == "12345" } }

        // Done with the code as shown sends nothing: a code set elsewhere meanwhile stays.
        twirp("preferences.v1.Preferences/SetCompanyCode", """{"companyCode":"99999"}""")
        // The field still holds the loaded code, so this Done must send nothing and the 99999 set
        // meanwhile must survive.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Nothing should change, so there is no condition to await; about half a second of idling
        // gives any stray upload time to arrive.
        repeat(20) { idle(); Thread.sleep(25) }
        assertTrue(serverCode().contains("99999"))

        // A changed code is trimmed, saved at the server and becomes the screen's code.
        field.setText(" 555 ")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The match includes the quotes, so a code stored with the spaces of " 555 " would not
        // pass.
        await { serverCode().takeIf { it.contains("\"555\"") } }
        assertEquals("555", await { setting.companyCode.takeIf { it == "555" } })

        // Opened again at once, the screen shows the saved code.
        main.onBackPressed()
        idle()
        screen<SettingsFragment>(main).binding.footerLayout.performClick()
        idle()
        // Read without await: the reopened screen must already show 555 after one idle.
        assertEquals("555", screen<CorporateSetting>(main).binding.editText.text.toString())
    }

    @Test
    fun accountDeletionNeedsTheSwitchForItsConfirmationAndConfirmReturnsToTheStart() {
        // contentLayout is the row that leads to account deletion.
        val main = openRow("anna") { it.binding.contentLayout }
        assertEquals(R.id.accountDeletionSetting, destination(main))
        fun view() = screen<AccountDeletionSetting>(main).requireView()
        fun confirm() = view().findViewById<View>(R.id.accountDeletionConfirmButton)!!
        val switch = view().findViewById<SwitchCompat>(R.id.accountDeletionSwitch)!!
        assertFalse(switch.isChecked || confirm().isEnabled)

        // Delete with the switch off stays here and leaves confirm disabled.
        view().findViewById<View>(R.id.accountDeletionDeleteButton)!!.performClick()
        idle()
        assertEquals(R.id.accountDeletionSetting, destination(main))
        assertFalse(confirm().isEnabled)

        // With the switch on, Delete moves to the confirmation screen instead of staying.
        switch.performClick()
        view().findViewById<View>(R.id.accountDeletionDeleteButton)!!.performClick()
        idle()
        assertEquals(R.id.accountDeletionConfirmation, destination(main))
        // Only the view is used, so the plain Fragment type is enough here.
        val confirmation = screen<androidx.fragment.app.Fragment>(main).requireView()
        assertEquals(main.getString(R.string.account_deletion_confirmation_text),
            confirmation.findViewById<android.widget.TextView>(R.id.accountDeletionConfirmationText)!!.text.toString())

        // Back from the confirmation the switch is as it was left (restored view state), so confirm is on.
        confirmation.findViewById<View>(R.id.accountDeletionConfirmationButton)!!.performClick()
        idle()
        assertEquals(R.id.accountDeletionSetting, destination(main))
        assertTrue(view().findViewById<SwitchCompat>(R.id.accountDeletionSwitch)!!.isChecked && confirm().isEnabled)

        // Confirm leads to viewHotels with nothing left to pop, while the login state stays
        // LOGGED_IN.
        confirm().performClick()
        idle()
        assertEquals(R.id.viewHotels, destination(main))
        assertFalse(host(main).navController.popBackStack())
        assertEquals(LoginState.LOGGED_IN, main.stateController.tokenManager.loginState.value)
    }

    @Test
    fun savedCardsAreListedAndACardIsRenamedOnFocusLossAndRemoved() {
        val main = openRow("anna") { it.binding.iconThree }
        assertEquals(R.id.paymentCardsNoCards, destination(main))
        // anna's two cards in server order; the second has no name, so its text starts with the
        // bar.
        assertEquals(listOf("Work card|**** **** **** 1234  (11/29)", "|**** **** **** 5454  (3/28)"),
            await { cardTexts(main).takeIf { it.isNotEmpty() } })
        assertEquals(View.VISIBLE, screen<PaymentCardsNoCards>(main).binding.cardListContainer.visibility)

        cards(main)[0].editCreditCard.performClick()
        idle()
        val edit = screen<EditCreditCardFragment>(main)
        assertEquals("Work card", edit.creditCardNameEdit.textField.text.toString())
        val name = edit.creditCardNameEdit.textField
        // The rename is sent on focus loss, so the field must really hold focus before the root is
        // clicked.
        assertTrue(name.requestFocus())
        name.setText("  Travel  ")
        edit.requireView().findViewById<View>(R.id.editCreditCardRoot)!!.performClick()
        await { destination(main).takeIf { it == R.id.paymentCardsNoCards } }
        // "  Travel  " comes back trimmed as Travel, with the number and expiry unchanged.
        assertEquals("Travel|**** **** **** 1234  (11/29)", await { cardTexts(main).firstOrNull()?.takeIf { it.startsWith("Travel") } })

        cards(main)[1].editCreditCard.performClick()
        idle()
        // Removing the second card leaves only the renamed first one in the list.
        screen<EditCreditCardFragment>(main).removeCardButton.performClick()
        await { destination(main).takeIf { it == R.id.paymentCardsNoCards } }
        assertEquals(listOf("Travel|**** **** **** 1234  (11/29)"), await { cardTexts(main).takeIf { it.size == 1 } })
    }

    @Test
    fun renameAndRemoveOfACardGoneAtTheServer() {
        val main = openRow("anna") { it.binding.iconThree }
        // Waits for both cards to load before opening the first one's edit screen.
        await { cards(main).takeIf { it.size == 2 } }!![0].editCreditCard.performClick()
        idle()
        val edit = screen<EditCreditCardFragment>(main)
        // The card is deleted at the server while its edit screen is open, so the rename and
        // removal below both fail.
        twirp("payment.v1.Wallet/DeleteCard", """{"cardId":"card-1"}""")

        // A failed rename keeps the screen and the saved name.
        val name = edit.creditCardNameEdit.textField
        assertTrue(name.requestFocus())
        name.setText("Travel")
        // Losing focus triggers the rename; the fixed wait below gives its failure time to show.
        name.clearFocus()
        repeat(20) { idle(); Thread.sleep(25) }
        assertEquals(R.id.editCreditCardFragment, destination(main))
        assertEquals("Work card", edit.savedCardName)
        assertEquals(main.getString(R.string.alert_general_error_title),
            main.binding.alertFragmentContainer.getFragment<AlertFragment>().binding.alertTitle.text.toString())

        // A failed removal leaves the screen all the same; the list is the server's.
        edit.removeCardButton.performClick()
        await { destination(main).takeIf { it == R.id.paymentCardsNoCards } }
        // After the failed removal the list holds only the card the server still has.
        assertEquals(listOf("|**** **** **** 5454  (3/28)"), await { cardTexts(main).takeIf { it.size == 1 } })
    }

    @Test
    fun withNoCardsTheEmptyStateShowsAndACardAddedOnTheTerminalIsListed() {
        // Empty wallet, so the empty state shows instead of the list.
        removeAnnasCards()
        val main = openRow("anna") { it.binding.iconThree }
        val list = screen<PaymentCardsNoCards>(main)
        await { list.noCardsContainer.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, list.cardListContainer.visibility)
        // The initial UNKNOWN result is no success: no "card added" info.
        assertEquals(View.GONE, list.infoView.visibility)

        list.binding.addCardButton.performClick()
        idle()
        val choice = screen<PaymentCardsSetting>(main)
        val grid = choice.binding.grid
        val tiles = (0 until grid.childCount).map { grid.getChildAt(it) as PaymentCardView }
        // Tiles in grid order; index 0 is VISA and index 1 is MASTERCARD.
        assertEquals("VISA, MASTERCARD, SBUSINESSCARD, AMERICANEXPRESS", tiles.joinToString { it.cardType.name })
        tiles[0].performClick()
        // A chosen tile alone leaves Continue inactive; turning the save switch on activates it.
        assertFalse(choice.binding.okButton.active)
        choice.binding.saveCardSwitch.performClick()
        assertTrue(choice.binding.okButton.active)
        choice.binding.okButton.okButton.performClick()
        await { destination(main).takeIf { it == R.id.paymentCardsAddCardWebview } }

        // The terminal page is the stand-in's; the card is entered there as the page's form does.
        val terminal = screen<PaymentCardsAddCardWebview>(main)
        // The shadow WebView records the last URL loaded; the page is a local terminal address
        // carrying a transaction query.
        val page = shadowOf(terminal.webView).lastLoadedUrl
        assertTrue(page, page.startsWith("http://127.0.0.1:8080/login/terminal?transaction="))
        val post = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 303 and its Location header can be read directly.
        post.instanceFollowRedirects = false
        post.doOutput = true
        post.outputStream.use { it.write("number=4111 1111 1111 1111&month=12&year=30".toByteArray()) }
        assertEquals(303, post.responseCode)
        val result = post.getHeaderField("Location")
        // The redirect to the result URL is handed to the screen's WebViewClient; true means the
        // client takes the URL itself instead of the WebView loading it.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(result)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(terminal.webView.webViewClient.shouldOverrideUrlLoading(terminal.webView, request))
        idle()

        assertEquals(R.id.paymentCardsNoCards, destination(main))
        val back = screen<PaymentCardsNoCards>(main)
        assertEquals(View.VISIBLE, back.infoView.visibility)
        // After a successful add the list shows its success info and the card entered, 4111… with
        // expiry 12/30.
        assertEquals(main.getString(R.string.profile_show_card_success_h1), back.infoViewHeader.text.toString())
        assertEquals(listOf("|**** **** **** 1111  (12/30)"), await { cardTexts(main).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aCardTypeTileAndTheSaveSwitchShowAboveContinueAndTakeTaps() {
        val main = openRow("anna") { it.binding.iconThree }
        answerStartOverlays(main)
        screen<PaymentCardsNoCards>(main).binding.addCardButton.performClick()
        idle()
        val choice = screen<PaymentCardsSetting>(main)
        val tile = choice.binding.grid.getChildAt(1) as PaymentCardView
        touch(main, tile)
        touch(main, choice.binding.saveCardSwitch)
        Screen.save(main, "add-card-type")
        // Tile 1 is MASTERCARD by the grid order checked in the empty-wallet test, so
        // selectedCardType must match it.
        assertTrue(tile.checked && choice.binding.saveCardSwitch.isChecked)
        assertEquals(V1CardType.MASTERCARD, choice.selectedCardType)
        touch(main, choice.binding.okButton.okButton)
        await { destination(main).takeIf { it == R.id.paymentCardsAddCardWebview } }
    }

    @Test
    fun theCardTypeChoiceFromSettingsOffersToSaveTheCardAndItsRowTurnsContinueOn() {
        val main = openRow("anna") { it.binding.iconThree }
        screen<PaymentCardsNoCards>(main).binding.addCardButton.performClick()
        idle()
        val choice = screen<PaymentCardsSetting>(main)
        assertEquals(View.VISIBLE, choice.binding.saveCardTitle.visibility)
        assertEquals(main.getString(R.string.guarantee_a_booking_add_card_has_save_card_info), choice.binding.saveCardInfo.text.toString())
        choice.binding.grid.getChildAt(0).performClick()
        // Tapping the whole row toggles the switch; with a tile already chosen, Continue turns
        // active.
        choice.binding.saveCardRow.performClick()
        assertTrue(choice.binding.saveCardSwitch.isChecked && choice.binding.okButton.active)
    }

    @Test
    fun aFailedCardTerminalOffersToTryAgainOnTheCardTypeChoice() {
        val main = openRow("anna") { it.binding.iconThree }
        screen<PaymentCardsNoCards>(main).binding.addCardButton.performClick()
        idle()
        assertEquals(R.id.paymentCardsSetting, destination(main))
        // The result LiveData is scoped to the activity, so the choice screen still sees the value
        // while it is showing.
        val results = ViewModelProvider(main)[PaymentCardsAddCardWebviewViewModel::class.java].addCardResult
        results.value = AddCardResult.ERROR
        idle()
        val alert = main.binding.alertFragmentContainer.getFragment<AlertFragment>()
        assertFalse(alert.isHidden)
        assertEquals(main.getString(R.string.alert_adding_card_failed_title), alert.binding.alertTitle.text.toString())
        // The result is set back to UNKNOWN once handled, and UNKNOWN is the value the list screen
        // shows no success info for.
        assertEquals(AddCardResult.UNKNOWN, results.value)
    }
}
