package fi.zalberen.sokoshotelsmobile.fragment.mobilekey

import com.assaabloy.mobilekeys.api.ReaderConnectionListener
import fi.zalberen.sokoshotelsmobile.activity.MainActivity

/**
 * Puts the door-opening overlay above the activity when a door reader's connection opens (wait state)
 * and shows the lock's answer in it when the connection closes.
 */
class DoorOpeningReaderListener(private val activity: MainActivity) : ReaderConnectionListener {

    private fun doorOpening(): MobileKeyDoorOpeningFragment? =
        activity.supportFragmentManager.findFragmentByTag(TAG) as MobileKeyDoorOpeningFragment?

    override fun onReaderConnectionOpened() {
        // Scanning stops when the app leaves the foreground, so the activity can take the overlay here.
        val fragment = doorOpening() ?: MobileKeyDoorOpeningFragment().also {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it, TAG).commitNow()
        }
        fragment.openDoor()
    }

    override fun onReaderConnectionClosed(doorOpened: Boolean) {
        doorOpening()?.showResult(doorOpened)
    }

    companion object {
        const val TAG = "MobileKeyDoorOpening"
    }
}
