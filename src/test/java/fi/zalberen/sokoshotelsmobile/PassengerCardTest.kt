package fi.zalberen.sokoshotelsmobile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.repository.GuestSlot
import com.google.gson.JsonObject
import fi.zalberen.sokoshotels.interaction.HotelInteractionApi
import fi.zalberen.sokoshotels.interaction.model.V1Passenger
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.component.CustomTextInputView
import fi.zalberen.sokoshotelsmobile.component.PriceView
import fi.zalberen.sokoshotelsmobile.fragment.checkin.CheckInViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.PassengerCardViewModel
import fi.zalberen.sokoshotelsmobile.fragment.passengerCard.SignaturePaintView
import hotelbackend.HotelBackend
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.GregorianCalendar

/**
 * The passenger card opened by the check-in options (SMI): the main passenger's form, one form per accompanying guest,
 * the summary, the signature and the upload; the rules of the forms (Finnish person id, required fields, nationality and
 * travel document) and a birthday through the summary and its edit.
 */
class PassengerCardTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val here get() = navHost.navController.currentDestination!!.id
    private val current get() = navHost.childFragmentManager.primaryNavigationFragment
    private fun <T : View> find(id: Int): T = current!!.requireView().findViewById<T>(id)!!
    private fun screenAt(destination: Int) = await { current?.view?.takeIf { here == destination } }
    private fun tap(v: View) = v.performClick().also { idle() }
    private fun type(id: Int, text: String) = find<CustomTextInputView>(id).textField.setText(text).also { idle() }
    private val price get() = find<PriceView>(R.id.priceView)
    private fun save() = tap(price.button)
    private fun select(id: Int, name: String) = find<Spinner>(id).let { s ->
        val i = (0 until s.adapter.count).first { s.adapter.getItem(it).toString() == name }
        s.setSelection(i); s.onItemSelectedListener!!.onItemSelected(s, null, i, i.toLong()); idle()
    }
    private fun shown(id: Int) = find<View>(id).visibility == View.VISIBLE
    private fun texts() = Screen.texts(main)

    private fun interaction() = HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "interaction") as JsonObject
    private fun stay() = interaction().getAsJsonArray("reservations").map { it.asJsonObject }.single { it["id"].asString == "100001" }
    private fun room() = stay().getAsJsonArray("rooms")[0].asJsonObject

    private val name = R.id.passengercardMainpassengerName; private val personId = R.id.passengercardMainpassengerPersonId
    private val travelDocument = R.id.passengercardMainpassengerTravelDocumentId

    private fun signedIn(user: String): HotelMainFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, user, "${user}123")
        return await { navHost.childFragmentManager.fragments.firstOrNull() as? HotelMainFragment }
    }

    /** [user] signed in; the passenger card opened by its global action as the check-in options open it for anna's
     *  stay 100001 (HEL01) with a slot for each accompanying guest. */
    private fun openForm(user: String, vararg guests: GuestSlot) {
        signedIn(user)
        ViewModelProvider(main)[PassengerCardViewModel::class.java].apply { reservationId = "100001"; familyName = "Virtanen"; hotelId = "HEL01" }
        ViewModelProvider(main)[CheckInViewModel::class.java].apply { reservationId = "100001"; hotelId = "HEL01" }
        main.stateController.passengerForms.passengers = guests.toMutableList()
        navHost.navController.navigate(R.id.action_global_passengerCardForm); idle()
        screenAt(R.id.passengerCardMainPassengerFragment)
    }

    /** The main passenger with a Finnish address: everything the form needs but the person id. */
    private fun fillFinnishAddress() {
        type(name, "Ben Koski"); type(R.id.passengercardMainpassengerAddressStreet, "Kauppakatu 1")
        type(R.id.passengercardMainpassengerAddressZipcode, "33100"); type(R.id.passengercardMainpassengerAddressCity, "Tampere")
        select(R.id.passengercardMainpassengerAddressCountrySpinner, "Finland")
    }

    /** The form of guest [n] of [of]: titled as a guest, not the main passenger; [guest] and [id] typed and shown whole. */
    private fun guest(n: Int, of: Int, guest: String, id: String) {
        await { current?.view?.takeIf { texts().contains("${main.getString(R.string.passenger)} $n / $of") } }
        assertTrue(texts().contains(main.getString(R.string.secondary_passenger)))
        type(R.id.passengercardAdditionalpassengerName, guest); type(R.id.passengercardAdditionalpassengerPersonId, id)
        assertTrue(whole(R.id.passengercardAdditionalpassengerName) && whole(R.id.passengercardAdditionalpassengerPersonId))
    }

    /** Whether the field of [id] shows the whole of its text. */
    private fun whole(id: Int) = find<CustomTextInputView>(id).textField.let { f ->
        f.width > 0 && f.paint.measureText(f.text.toString()) <= f.width - f.totalPaddingLeft - f.totalPaddingRight
    }

    /** A stroke drawn on the signature pad. */
    private fun sign() {
        val pad = find<SignaturePaintView>(R.id.signaturePaintView)
        listOf(MotionEvent.ACTION_DOWN to 0.1f, MotionEvent.ACTION_MOVE to 0.4f, MotionEvent.ACTION_MOVE to 0.7f, MotionEvent.ACTION_UP to 0.7f)
            .forEach { (action, at) -> pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, pad.width * at, pad.height * at, 0)) }
        idle()
    }

    /** Send of the signed card; as on a device (Retrofit's Android platform), the upload's answer comes back on the main thread. */
    private fun send() {
        main.stateController.interactionRepository.interactionApi = ApiClient.create(main.application, main.stateController.tokenManager).newBuilder()
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build().create(HotelInteractionApi::class.java)
        save()
    }

    /** The job: anna's stay (2 adults) as the check-in options open the card; her S-Card data fills and locks the form,
     *  her id, the other adult's form, the summary, a drawn signature and Send: the server has the card, on to check-in. */
    @Test
    fun passengerCardIsFilledSignedAndSent() {
        openForm("anna", GuestSlot().apply { isAdult = true })
        await { find<CustomTextInputView>(name).getText().takeIf { it.isNotEmpty() } }
        assertEquals("Anna Virtanen", find<CustomTextInputView>(name).getText())
        assertFalse(find<CustomTextInputView>(R.id.passengercardMainpassengerAddressStreet).textField.isEnabled)
        assertFalse(price.active)
        type(personId, "131052-308T"); assertTrue(price.active)
        Screen.show(main, "passengercard-main"); save()
        guest(2, 2, "Matti Virtanen", "010190-123M"); save()
        screenAt(R.id.passengerCardSummaryFragment)
        Screen.show(main, "passengercard-summary")
        assertTrue(texts().containsAll(listOf("Anna Virtanen", "131052-308T", "Rantakatu 5 A 3\n00100 Helsinki\nFinland", "Matti Virtanen", "010190-123M")))
        save()

        screenAt(R.id.passengerCardSignatureFragment); assertFalse(price.active)
        sign(); assertTrue(price.active)
        Screen.show(main, "passengercard-signed")
        val seen = ArrayList<Int>().also { ids -> navHost.navController.addOnDestinationChangedListener { _, d, _ -> ids.add(d.id) } }
        send()
        await { room()["passengerCard"]?.takeIf { it.isJsonObject } }
        await { seen.takeIf { R.id.makeCheckInFragment in it } }
        val card = room().getAsJsonObject("passengerCard")
        assertEquals("Anna Virtanen", card.getAsJsonObject("mainPassenger").getAsJsonObject("passenger")["name"].asString)
        assertEquals("131052-308T", card.getAsJsonObject("mainPassenger").getAsJsonObject("passenger")["dateOfBirth"].asString)
        assertEquals("Matti Virtanen", card.getAsJsonArray("accompanyingPassengers")[0].asJsonObject["name"].asString)
        val png = Base64.decode(card["signature"].asString, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(1024 to 300, png.width to png.height)
        assertTrue(IntArray(1024 * 300).also { png.getPixels(it, 0, 1024, 0, 0, 1024, 300) }.any { it != 0 })
    }

    /** From home: anna's stay (2 adults, 1 child) without a passenger card, "Pay now" and proceed: her form (its id error
     *  under the field), a form for each guest, the summary of three, the signature; the card sheet's Pay checks her in. */
    @Test
    fun checkInWithTwoGuestsAndPayNowIsSignedPaidAndCheckedIn() {
        room().addProperty("roomNumber", "305"); room().getAsJsonObject("configuration").addProperty("children", 1)
        signedIn("anna"); answerStartOverlays(main)
        val options = tapCheckIn(main)
        tap(options.binding.paymentOptionTwo.findViewById<View>(R.id.paymentOptionViewContainer)!!); tap(options.binding.priceView.button)
        screenAt(R.id.passengerCardMainPassengerFragment)
        await { find<CustomTextInputView>(name).getText().takeIf { it.isNotEmpty() } }
        type(personId, "131052-308X")
        val id = find<CustomTextInputView>(personId)
        assertTrue(whole(name) && whole(personId) && id.errorText.isShown)
        assertTrue(IntArray(2).also(id.errorText::getLocationInWindow)[1] >= IntArray(2).also(id.textField::getLocationInWindow)[1] + id.textField.height)
        Screen.save(main, "passengercard-id-error")
        type(personId, "131052-308T"); save()
        guest(2, 3, "Matti Virtanen", "010190-123M"); save()
        guest(3, 3, "Aino Virtanen", "150615A123B"); save()
        screenAt(R.id.passengerCardSummaryFragment)
        assertTrue(texts().containsAll(listOf("Anna Virtanen", "Matti Virtanen", "Aino Virtanen")))
        save()
        screenAt(R.id.passengerCardSignatureFragment); sign(); send()
        screenAt(R.id.stripePaymentSheetFragment)
        tap((current!!.requireView() as ViewGroup).getChildAt(1))
        await { room()["status"].asString.takeIf { it == "CHECKEDIN" } }
        assertEquals(2, room().getAsJsonObject("passengerCard").getAsJsonArray("accompanyingPassengers").size())
    }

    /** The person id is checked as it is typed: length, check character, another passenger's id; each error shown. */
    @Test
    fun finnishPersonIdErrorsAreShownUntilTheIdIsValidAndUnused() {
        openForm("ben", GuestSlot().apply { passenger = V1Passenger().apply { dateOfBirth = "010190-123M" } })
        fillFinnishAddress()
        val id = find<CustomTextInputView>(personId)
        listOf(
            "1310" to R.string.payment_card_finnish_person_id_template_error,
            "131052-308X" to R.string.payment_card_finnish_person_id_finnish_error,
            "310252-308M" to R.string.payment_card_finnish_person_id_finnish_error,
            "010190-123M" to R.string.payment_card_finnish_person_id_duplicate_error,
        ).forEach { (typed, error) ->
            type(personId, typed)
            assertTrue(typed, texts().contains(main.getString(error)))
            assertFalse(typed, price.active)
        }
        type(personId, "131052-308T")
        assertEquals(View.GONE, id.errorTextContainer.visibility); assertTrue(price.active)
        // U to Y stand for the 1900s as '-' does.
        type(personId, "131052Y308T")
        assertEquals(View.GONE, id.errorTextContainer.visibility); assertTrue(price.active)
    }

    /** Name, address and country are required; a foreign address asks for the country of entry and, unless the
     *  nationality is Nordic, a travel document; without a Finnish id a birthday and the nationality. Save stores it all. */
    @Test
    fun foreignAddressNeedsEntryCountryAndATravelDocumentUnlessNordic() {
        openForm("ben")
        fillFinnishAddress(); type(personId, "131052-308T")
        assertTrue(price.active)
        type(name, ""); assertFalse(price.active); type(name, "Ben Koski"); assertTrue(price.active)
        assertFalse(shown(R.id.passengercardMainpassengerCountryOfOriginContainer) || shown(travelDocument) || shown(R.id.passengercardMainpassengerNationalityContainer))
        select(R.id.passengercardMainpassengerAddressCountrySpinner, "Sweden")
        assertTrue(shown(R.id.passengercardMainpassengerCountryOfOriginContainer) && shown(travelDocument) && shown(R.id.passengercardMainpassengerNationalityContainer))
        assertFalse(price.active)
        select(R.id.passengercardMainpassengerCountryOfOriginSpinner, "Germany"); assertFalse(price.active)
        select(R.id.passengercardMainpassengerNationalitySpinner, "Norway")
        assertFalse(shown(travelDocument)); assertTrue(price.active)
        select(R.id.passengercardMainpassengerNationalitySpinner, "Germany")
        assertTrue(shown(travelDocument)); assertFalse(price.active)
        type(travelDocument, "P1234567"); assertTrue(price.active)
        Screen.show(main, "passengercard-foreign"); save()
        screenAt(R.id.passengerCardSummaryFragment)
        val saved = main.stateController.passengerForms.mainPassenger!!
        assertEquals(listOf("SE", "DE", "DE", "P1234567", "131052-308T"),
            listOf(saved.address.country, saved.countryOfEntry, saved.nationality, saved.governmentID, saved.passenger.dateOfBirth))
    }

    /** A guest without a Finnish id gives a birthday from the date picker: the summary shows it as a date, and its
     *  edit form opens with it and saves it unchanged (it is kept as yyyy-MM-dd). */
    @Test
    fun guestBirthdayShowsInTheSummaryAndSurvivesItsEdit() {
        openForm("ben", GuestSlot())
        fillFinnishAddress(); type(personId, "131052-308T"); save()
        screenAt(R.id.passengerCardAdditionalPassengerFragment)
        type(R.id.passengercardAdditionalpassengerName, "Liisa Koski")
        tap(find(R.id.passengercardAdditionalpassengerNoFinnishPersonIdCheckboxContainer))
        assertFalse(price.active)
        find<CustomTextInputView>(R.id.passengercardAdditionalpassengerBirthday).textField.requestFocus(); idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(1990, 4, 17); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle(); assertTrue(price.active); save()
        screenAt(R.id.passengerCardSummaryFragment)
        val shownDate = DateFormat.getDateInstance().format(GregorianCalendar(1990, 4, 17).time)
        assertTrue(texts().containsAll(listOf("Liisa Koski", main.getString(R.string.dob), shownDate)))
        assertEquals("1990-05-17", main.stateController.passengerForms.passengers!![0].passenger!!.dateOfBirth)
        val list = find<ViewGroup>(R.id.passengercardSummaryListLayout)
        tap((0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ViewGroup)?.getChildAt(0) as? Button }.last())
        screenAt(R.id.passengerCardAdditionalPassengerFragment)
        assertEquals(shownDate, find<CustomTextInputView>(R.id.passengercardAdditionalpassengerBirthday).getText())
        save()
        screenAt(R.id.passengerCardSummaryFragment)
        assertTrue(texts().contains(shownDate))
        assertEquals("1990-05-17", main.stateController.passengerForms.passengers!![0].passenger!!.dateOfBirth)
    }
}
