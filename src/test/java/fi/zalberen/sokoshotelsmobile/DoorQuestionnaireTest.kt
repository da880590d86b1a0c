package fi.zalberen.sokoshotelsmobile

import android.os.Looper
import android.view.View
import app.main.getFragment
import com.google.gson.Gson
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.DoorOpeningReaderListener
import fi.zalberen.sokoshotelsmobile.fragment.questionnaire.QuestionnaireFragment
import fi.zalberen.sokoshotelsmobile.utils.QuestionnaireData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The door-opening overlay driven by the mobile-key SDK stand-in's reader events (wait, ok and error
 * states), and the questionnaire it may show after an opened door (trigger rule, send, maybe later,
 * auto-dismiss).
 */
class DoorQuestionnaireTest : AppTest() {
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun framesAsBefore() = ShadowChoreographer.setPaused(false)
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private val reader get() = SokosHotelsApplication.instance.getReaderConnectionController()
    private val questionnaire: QuestionnaireFragment
        get() = main.binding.questionnaireFragmentContainer.getFragment()
    private fun shown(id: Int): Boolean = main.findViewById<View>(id)?.isShown == true
    private val overlay get() = main.supportFragmentManager.findFragmentByTag(DoorOpeningReaderListener.TAG)
    private fun texts() = Screen.texts(main)
    private fun analytics(action: String) = ShadowLog.getLogsForTag("Analytics").count { "action=$action " in it.msg }

    /** dana signed in (stay 100090, room 112 at TRE01); her key for room 112 is on the phone, so the mobile key
     *  scans for lock 112 (set here as home's ReservationSetupCallback sets it from the keys' labels; MobileKeyTest
     *  takes that way from activation to an opened door). */
    private fun signedInWithActiveKey() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        signIn(main, "dana", "dana123")
        answerStartOverlays(main)
        reader.scanConfiguration.setLockServiceCodes(112)
        reader.startForegroundScanning(null)
        // From here animation frames run as the clock moves on (not all at once on idle), so each state can be seen.
        ShadowChoreographer.setPaused(true)
    }

    /** The stored questionnaire state the trigger rule reads ("MobileKeyCES"), times in days before now. */
    private fun questionnaireState(eventCount: Int, lastAskedDaysAgo: Long?, lastAnyDaysAgo: Long?) {
        val now = System.currentTimeMillis()
        val data = QuestionnaireData().apply {
            questionnaires["MobileKeyCES"] = QuestionnaireData.QuestionnaireDetails().apply {
                id = "MobileKeyCES"
                this.eventCount = eventCount
                lastAskedTimestamp = lastAskedDaysAgo?.let { now - it * 86_400_000L } ?: 0L
            }
            lastQuestionnaireTimestamp = lastAnyDaysAgo?.let { now - it * 86_400_000L } ?: 0L
        }
        SokosHotelsApplication.getPreferences(main).edit().putString("QuestionnaireDataStore", Gson().toJson(data)).commit()
    }

    /** Holds the phone at lock [lock] until the overlay has shown the lock's answer and, for an opened door, closed. */
    private fun openDoorAt(lock: Int) {
        reader.readerInRange(lock)
        await { overlay }
        await { true.takeIf { shown(R.id.mobilekey_door_opening_wait) } }
        advance(1_500)
        await { true.takeIf { shown(R.id.mobilekey_door_opening_ok) || shown(R.id.mobilekey_door_opening_error) } }
        if (shown(R.id.mobilekey_door_opening_ok)) untilDoorOverlayCloses(main)
    }

    @Test
    fun theDoorOpensWithTheActiveKeyWaitThenOk() {
        signedInWithActiveKey()
        reader.readerInRange(112)
        await { overlay }
        await { true.takeIf { shown(R.id.mobilekey_door_opening_wait) } }
        Screen.show(main, "door-wait")
        assertFalse(shown(R.id.mobilekey_door_opening_ok))

        advance(1_500)
        await { true.takeIf { shown(R.id.mobilekey_door_opening_ok) } }
        Screen.show(main, "door-ok")
        assertFalse(shown(R.id.mobilekey_door_opening_wait))

        // The ok animation ends: the overlay closes (first opening: no questionnaire yet).
        untilDoorOverlayCloses(main)
        assertTrue(questionnaire.isHidden)
    }

    @Test
    fun aLockWithoutTheKeyShowsTheErrorWhichClosesAfterTenSeconds() {
        signedInWithActiveKey()
        reader.readerInRange(999)
        await { overlay }
        advance(1_500)
        await { true.takeIf { shown(R.id.mobilekey_door_opening_error) } }
        Screen.show(main, "door-error")
        assertTrue(texts().containsAll(listOf(main.getString(R.string.mobilekey_door_opening_error_header),
            main.getString(R.string.mobilekey_door_opening_error_button))))

        // "Try again" waits for the reader again; its answer is the error again, which closes by itself.
        main.findViewById<View>(R.id.mobilekey_door_opening_error_button)!!.performClick()
        idle()
        assertTrue(shown(R.id.mobilekey_door_opening_wait))
        reader.readerInRange(999)
        advance(1_500)
        await { true.takeIf { shown(R.id.mobilekey_door_opening_error) } }
        advance(9_000)
        assertTrue(overlay != null)
        // The timer's end waits behind redraws that need the clock to move: it runs on in 0.1 s steps, at most 1.5 s.
        untilDoorOverlayCloses(main, 15)
        assertTrue(questionnaire.isHidden)
    }

    @Test
    fun theQuestionnaireFollowsAnOpenedDoorOnlyByItsTriggerRule() {
        signedInWithActiveKey()
        // Not shown: below the trigger count (this opening is the 4th of 5); this questionnaire asked 29 days
        // ago (30-day cool-down); any questionnaire shown 6 days ago (7-day rule).
        for ((count, lastAsked, lastAny) in listOf(Triple(3, null, null), Triple(10, 29L, 40L), Triple(10, 31L, 6L))) {
            questionnaireState(count, lastAsked, lastAny)
            openDoorAt(112)
            assertTrue("count $count, asked $lastAsked, any $lastAny", questionnaire.isHidden)
        }
        // The 5th opening, the cool-downs over: shown; the next opening is within the cool-down again.
        questionnaireState(4, 31L, 8L)
        openDoorAt(112)
        assertFalse(questionnaire.isHidden)
        questionnaire.binding.root.performClick()
        idle()
        openDoorAt(112)
        assertTrue(questionnaire.isHidden)
    }

    @Test
    fun aRatingIsSentThenThanksCloseAfterFiveSeconds() {
        signedInWithActiveKey()
        questionnaireState(4, null, null)
        openDoorAt(112)
        val q = questionnaire
        assertFalse(q.isHidden)
        assertTrue(texts().contains(main.getString(R.string.mobilekey_door_opening_questionnaire_header)))
        assertEquals(View.INVISIBLE, q.binding.questionnaireSendButton.visibility)
        advance(5_000)
        assertEquals(View.VISIBLE, q.binding.questionnaireSendButton.visibility)
        q.binding.questionnaireRating3.performClick()
        Screen.show(main, "questionnaire-rating-3-chosen")

        q.binding.questionnaireSendButton.performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "action=Answered" in it.msg && "value=3.0" in it.msg })
        assertTrue(texts().contains(main.getString(R.string.questionnaire_thank_you_header)))
        advance(4_900)
        assertFalse(q.isHidden)
        var steps = 0
        while (!q.isHidden && steps++ < 20) advance(100) // the close at 5 s and the panel's slide-out
        assertTrue(q.isHidden)
    }

    @Test
    fun maybeLaterClosesAtOnceAndUnansweredItClosesAfterFifteenSeconds() {
        signedInWithActiveKey()
        questionnaireState(4, null, null)
        openDoorAt(112)
        assertFalse(questionnaire.isHidden)
        questionnaire.binding.root.performClick()
        advance(500) // the panel's slide-in ends
        assertEquals(1, analytics("UserDismissed"))
        assertTrue(questionnaire.isHidden)

        questionnaireState(4, null, null)
        openDoorAt(112)
        assertFalse(questionnaire.isHidden)
        advance(14_700)
        assertFalse(questionnaire.isHidden)
        advance(400)
        assertTrue(questionnaire.isHidden)
        assertEquals(1, analytics("TimerDismissed"))
        assertNull(overlay)
    }
}
