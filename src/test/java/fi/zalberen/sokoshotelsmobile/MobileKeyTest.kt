package fi.zalberen.sokoshotelsmobile

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.EndpointState
import app.main.getFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.repository.DataWrapper
import fi.zalberen.sokoshotels.information.model.V1HotelDetails
import fi.zalberen.sokoshotels.interaction.model.V1Reservation
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import connectivity.NotSendingReason
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelReservationItemAdapter
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.MobileKeyInfoFragment
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.fragment.timeline.ReservationTimelineFragment
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus
import hotelbackend.HotelBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mobile key as dana (one checked-in room, 112 at TRE01, stay 100090 from two days ago to in two days, so the
 * key window 13:00 of arrival .. check-out time is open at any hour) reaches it: timeline -> mobile key info ->
 * activate: the device is set up and registered at the server, the key is issued and the timeline shows it active;
 * the next endpoint update brings the key onto the phone.
 * The device has Bluetooth LE, so it is eligible.
 */
class MobileKeyTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private val here get() = navHost.navController.currentDestination!!.id
    private val current get() = navHost.childFragmentManager.primaryNavigationFragment

    @Before
    fun eligibleDevice() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    private fun interaction() = HotelBackend::class.java.getDeclaredMethod("data", String::class.java).apply { isAccessible = true }
        .invoke(backend, "interaction") as JsonObject
    private fun reservation() = interaction().getAsJsonArray("reservations").map { it.asJsonObject }.single { it["id"].asString == "100090" }
    private fun serverDevice() = interaction().getAsJsonObject("mobilekeyDevices").getAsJsonObject("dana")

    /** Signs dana in, taps her card of 100090 on home and the timeline's mobile key entry; gives the key screen. With
     *  [bleOnScreen] false the device's Bluetooth LE goes (and its eligibility is asked again) before the tap. */
    private fun openKeyScreen(bleOnScreen: Boolean = true): MobileKeyInfoFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        signIn(main, "dana", "dana123")
        tapReservationCard(main, "100090")
        val timeline = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.containerTwo.visibility == View.VISIBLE } }
        assertEquals(View.GONE, timeline.binding.containerOne.visibility)
        if (!bleOnScreen) {
            shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
            EndpointState.endpointStatus.value = null
        }
        timeline.binding.containerTwo.performClick(); idle()
        assertEquals(R.id.mobilekey_info_fragment, here)
        return current as MobileKeyInfoFragment
    }

    private fun activationShown(f: MobileKeyInfoFragment) = await { f.binding.activationLayout.takeIf { it.visibility == View.VISIBLE } }

    private fun alert(title: Int) = await {
        main.binding.alertFragmentContainer.getFragment<AlertFragment>().takeIf { !it.isHidden && Screen.texts(main).contains(main.getString(title)) }
    }
    private fun keyActive() = await { (current as? ReservationTimelineFragment)?.takeIf { it.binding.containerOne.visibility == View.VISIBLE } }
    private fun lastNotSentReason() = SokosHotelsApplication.getPreferences(main).getString("mobileKeyRequestNotSendingReasonStoreKey", null)

    @Test
    fun activateFromTimelineSetsUpTheDeviceAndTheServerIssuesTheKey() {
        val f = openKeyScreen()
        activationShown(f)
        assertTrue(Screen.texts(main).contains(main.getString(R.string.mobilekey_activation_text)))
        f.binding.activateButton.performClick()
        assertEquals(View.GONE, keyActive().binding.containerTwo.visibility)

        val deviceId = serverDevice()["deviceId"].asString
        val stored = MobileKeyUtils.loadMobileKeyData()
        assertEquals(deviceId, stored.deviceId)
        assertTrue(stored.enabled)
        assertEquals("MK-$deviceId-100090", reservation()["mobilekeyId"].asString)
        assertEquals(MobileKeyActivationStatus.ACTIVATION_ONGOING, stored.reservations["100090"]!!.mobileKeyStatus)
        assertEquals(listOf("112"), stored.reservations["100090"]!!.rooms.toList())
        assertTrue(SokosHotelsApplication.instance.getMobileKeys()!!.isEndpointSetupComplete)

        // Back home the guest pulls the list down: the endpoint update brings the issued key onto the phone.
        navHost.navController.popBackStack(); idle()
        (current as HotelMainFragment).onRefresh()
        val key = await { SokosHotelsApplication.instance.getMobileKeys()!!.listMobileKeys().firstOrNull() }
        assertEquals("MK-$deviceId-100090", key.cardNumber)
        assertTrue(key.label.endsWith(":112"))

        // With the key on the phone, home's set-up step for the stay first asks for Bluetooth; once it is allowed, the
        // next pull scans for the key's lock 112 and stores the key's label for the now active key; the door opens.
        (current as HotelMainFragment).onRefresh()
        alert(R.string.prompt_bluetooth_permission_title).binding.firstAlertButton.performClick(); idle()
        val requested = shadowOf(main).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(requested.contains("android.permission.BLUETOOTH_SCAN"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*requested.toTypedArray())
        (current as HotelMainFragment).onRefresh()
        val reader = SokosHotelsApplication.instance.getReaderConnectionController()
        await { true.takeIf { reader.isScanning } }
        assertEquals(listOf(112), reader.scanConfiguration.lockServiceCodeUuids().keys.toList())
        val stay = MobileKeyUtils.loadMobileKeyData().reservations["100090"]!!
        assertEquals(MobileKeyActivationStatus.ACTIVE, stay.mobileKeyStatus)
        assertEquals(key.label, stay.roomLabelForMobileKey)
        // Each time the lock answers in 1.5 s and the overlay closes after the opened door; the 5th opening brings the
        // questionnaire, which the guest answers.
        repeat(5) {
            reader.readerInRange(112)
            untilDoorOverlayCloses(main)
        }
        val questionnaire = main.binding.questionnaireFragmentContainer.getFragment<QuestionnaireFragment>()
        assertFalse(questionnaire.isHidden)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000))
        questionnaire.binding.questionnaireRating4.performClick()
        questionnaire.binding.questionnaireSendButton.performClick(); idle()
        assertTrue(Screen.texts(main).contains(main.getString(R.string.questionnaire_thank_you_header)))
    }

    /** A key stored as active that the phone does not hold (none was issued to this device): home's set-up step for
     *  the stay stops scanning and clears the stored key data, so the key screen offers activation again. */
    @Test
    fun anActiveKeyMissingOnThePhoneIsClearedForANewActivation() {
        MobileKeyUtils.saveMobileKeyData(MobileKeyUtils.Companion.MobileKeyData().apply {
            enabled = true
            reservations["100090"] = MobileKeyUtils.Companion.MobileKeyData.ShortReservationData().apply {
                reservationId = "100090"; hotelId = "TRE01"; rooms = arrayOf("112"); mobileKeyStatus = MobileKeyActivationStatus.ACTIVE
            }
        })
        val f = openKeyScreen()
        await { true.takeIf { MobileKeyUtils.loadMobileKeyData().reservations.isEmpty() } }
        assertFalse(SokosHotelsApplication.instance.getReaderConnectionController().isScanning)
        activationShown(f)
    }

    /** The activation rule: one room, checked in, numbered, 13:00 of arrival .. check-out time, an eligible device and
     *  the hotel's details; each broken branch hides the activation and logs its reason once. An eligibility that comes
     *  after the reservation and the details still shows it. */
    @Test
    fun activationShowsOnlyWhileEveryRuleHolds() {
        val f = openKeyScreen(bleOnScreen = false)
        await { lastNotSentReason()?.takeIf { it == NotSendingReason.DEVICE_IS_NOT_ELIGIBLE.text } }
        assertEquals(View.GONE, f.binding.activationLayout.visibility)
        EndpointState.endpointStatus.postValue(DataWrapper(true, null))
        activationShown(f)

        val today = LocalDate.now(ZoneId.of("Europe/Helsinki"))
        fun stay(from: Long = -2, to: Long = 2, rooms: String = """[{"status": "CHECKEDIN", "roomNumber": "112"}]""") = Gson().fromJson(
            """{"info": {"id": "100090", "hotelId": "TRE01", "timeZone": "Europe/Helsinki",
                "dateRange": {"startDate": "${today.plusDays(from)}", "endDate": "${today.plusDays(to)}"}}, "reservedRooms": $rooms}""",
            V1Reservation::class.java)
        val details = V1HotelDetails()
        fun shown(r: V1Reservation, eligible: Boolean? = true, d: V1HotelDetails? = details): Boolean {
            f.updateMobileKeyView(r, d, eligible)
            return f.binding.activationLayout.visibility == View.VISIBLE
        }
        assertTrue(shown(stay()))
        for ((case, reason) in listOf(
            { shown(stay(rooms = """[{"status": "CHECKEDIN", "roomNumber": "112"}, {"status": "CHECKEDIN", "roomNumber": "113"}]""")) } to NotSendingReason.MULTI_ROOM_RESERVATION,
            { shown(stay(rooms = """[{"status": "RESERVED", "roomNumber": "112"}]""")) } to NotSendingReason.NOT_CHECKED_IN,
            { shown(stay(rooms = """[{"status": "CHECKEDIN", "roomNumber": ""}]""")) } to NotSendingReason.ROOM_NUMBER_NOT_AVAILABLE,
            { shown(stay(from = -3, to = -1)) } to NotSendingReason.CHECK_OUT_TIME_PASSED,
            { shown(stay(from = 1, to = 3)) } to NotSendingReason.ROOM_NUMBER_SHOWN_TIME_NOT_PASSED,
            { shown(stay(), eligible = false) } to NotSendingReason.DEVICE_IS_NOT_ELIGIBLE,
            { shown(stay(), d = null) } to NotSendingReason.HOTEL_INFO_NOT_AVAILABLE,
            { shown(stay(rooms = "[]")) } to NotSendingReason.NOT_CHECKED_IN,
            { shown(stay(rooms = "null")) } to NotSendingReason.NOT_CHECKED_IN,
        )) {
            assertFalse(reason.name, case())
            assertEquals(reason.text, lastNotSentReason())
        }
    }

    /** Another phone holds dana's key: the screen asks; Cancel leaves the key as it is and the button usable again,
     *  "use this device" unregisters the other phone at the server and activates this one. */
    @Test
    fun anotherDeviceIsReplacedOnlyWhenTheGuestSaysSo() {
        interaction().getAsJsonObject("mobilekeyDevices").add("dana", Gson().toJsonTree(mapOf("deviceId" to "MKD-OTHER", "invitationCode" to "INV-OTHER")))
        val f = openKeyScreen()
        activationShown(f).also { f.binding.activateButton.performClick() }
        alert(R.string.alert_mobilekey_other_device_title).binding.secondAlertButton.performClick(); idle()
        assertEquals(View.VISIBLE, f.binding.contentLayout.visibility)
        assertEquals(View.GONE, f.binding.loadingLayout.visibility)
        assertTrue(f.binding.activateButton.isClickable)
        assertEquals("MKD-OTHER", serverDevice()["deviceId"].asString)

        f.binding.activateButton.performClick()
        alert(R.string.alert_mobilekey_other_device_title).binding.firstAlertButton.performClick()
        keyActive()
        val deviceId = serverDevice()["deviceId"].asString
        assertTrue(deviceId != "MKD-OTHER")
        assertEquals("MK-$deviceId-100090", reservation()["mobilekeyId"].asString)
    }

    /** The key request fails at the server (the room was checked out meanwhile): the activation failed alert, and after
     *  it the screen is usable again with the activation not stored. */
    @Test
    fun aFailedKeyRequestShowsTheFailureAndFreesTheScreen() {
        val f = openKeyScreen()
        activationShown(f)
        reservation().getAsJsonArray("rooms")[0].asJsonObject.addProperty("status", "CHECKEDOUT")
        f.binding.activateButton.performClick()
        alert(R.string.alert_mobilekey_no_device_title).binding.firstAlertButton.performClick(); idle()
        assertEquals(View.VISIBLE, f.binding.contentLayout.visibility)
        assertEquals(View.GONE, f.binding.loadingLayout.visibility)
        assertTrue(f.binding.activateButton.isClickable)
        assertEquals(R.id.mobilekey_info_fragment, here)
        assertTrue(reservation()["mobilekeyId"].isJsonNull)
        assertFalse(SokosHotelsApplication.getPreferences(main).getBoolean("mobileKeyActivationStatusStoreKey", true))
    }
}
