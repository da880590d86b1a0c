/*
 * Decides what follows once the mobile key setup step finishes for one reservation. A failure
 * shows an error dialog, and its retry runs setup again with this same callback. On success, a
 * reservation that still needs activation requests a mobile key. Otherwise the stored keys are
 * read and their labels become lock codes for the reader scanner. Permissions are checked before
 * foreground scanning starts, and stored room labels are brought in line with the key labels. When
 * there are no keys, scanning stops.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.sokos.mobile.dialog.PromptType
import app.sokos.mobile.dialog.RequestBluetoothPermissionAction
import app.sokos.mobile.dialog.RequestLocationPermissionAction
import app.connectivity.EndpointState
import app.connectivity.KeyUtilsCallback
import app.connectivity.SetupCallback
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import fi.zalberen.sokoshotels.interaction.model.V1ReservationInfo
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils

/**
 * Called when MobileKeyUtils.progressSetupState() has failed or succeeded.
 */
class ReservationSetupCallback(
    private val fragment: HotelMainFragment,
    private val activationStatus: MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus,
    private val reservationInfo: V1ReservationInfo) : KeyUtilsCallback {
    /**
     * Retry calls progressSetupState with this instance, so each new failure brings back the same
     * dialog until the user cancels.
     */
    override fun onFailure(e: MobileKeyUtils.MobileKeyUtilsException) {
        Log.d(fragment.logTag, "Mobilekey endpoint setup failed: $e")
        MobileKeyUtils.showMobileKeyError(
            mainActivity = fragment.activity as MainActivity,
            stateController = fragment.stateController,
            errorReason = e.errorReason,
            okAction = RetryMobileKeySetup(fragment, this),
            cancelAction = LogUserCancellation(fragment))
    }

    override fun onComplete() {
        // The value never changes, so every path that sets a refresh timeout uses the shortest
        // class.
        var refreshTimeout = HotelMainFragment.RefreshTimeoutClass.SHORTEST

        if (activationStatus == MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_NEEDED) {
            // With a null reservation ID no key is requested, and no refresh timeout is set on
            // this path.
            reservationInfo.id?.let {
                MobileKeyUtils.requestMobileKey(
                    fragment.stateController,
                    it,
                    SetupCallback(ActivationCompletedCallback(fragment), 1)
                )
            }
        } else {
            // No activation needed: sync the scanner with the stored keys and update room labels.

            val mobileKeys: List<MobileKey> = if (MobileKeyUtils.isMobileKeysAvailable() && MobileKeyUtils.isMobileKeysApiInitialized() && MobileKeyUtils.isMobileKeysEndpointSetup()) {
                try {
                    // Any exception, including the one that a null mobile keys instance raises
                    // through !!, gives an empty key list instead of an error.
                    val listMobileKeys = SokosHotelsApplication.instance.getMobileKeys()!!.listMobileKeys()
                    Log.d("MobileKeyUtils", "listMobileKeys got ${listMobileKeys.size} keys")
                    listMobileKeys
                } catch (e: Exception) {
                    Log.d("MobileKeyUtils", "listMobileKeys failed: $e")
                    listOf()
                }
            } else {
                Log.d("MobileKeyUtils", "listMobileKeys - not setup")
                listOf()
            }

            if (mobileKeys.isNotEmpty()) {
                // A key label counts only if the whole label is digits, a colon and digits. The
                // number after the colon is the lock code, so "12:345" gives 345.
                val labelPattern = "(\\d+):(\\d+)".toRegex()

                // A label that doesn't match, or whose number fails to parse, gives null and is
                // filtered out. The list can therefore be shorter than mobileKeys.
                val lockCodes = mobileKeys.map { key ->
                    var lockCode: Int? = null
                    try {
                        labelPattern.matchEntire(key.label)?.let {
                            val (siteId, cLockCode) = it.destructured
                            /* site id not used */ siteId.toInt()
                            lockCode = cLockCode.toInt()
                        }
                    } catch (e: Exception) {
                    }
                    lockCode
                }.filterNotNull()

                // Permission prompts come before any scanner change. Location is asked for before
                // Bluetooth, and the scanner is configured only when both are granted.
                val activity = fragment.activity as MainActivity
                if (!MobileKeyUtils.isMobileKeysAvailable()) {

                } else if (!MobileKeyUtils.hasLocationPermissions()) {
                    activity.showPrompt(
                        PromptType.REQUEST_LOCATION_PERMISSION,
                        false,
                        RequestLocationPermissionAction(activity))
                } else if (!MobileKeyUtils.hasBluetoothPermissions()) {
                    activity.showPrompt(
                        PromptType.REQUEST_BLUETOOTH_PERMISSION,
                        false,
                        RequestBluetoothPermissionAction(activity))
                } else if (MobileKeyUtils.hasLocationPermissions() &&
                    MobileKeyUtils.hasBluetoothPermissions()) {
                    // Keep the scanner's lock service codes in sync with the stored mobile keys.
                    val scanController = SokosHotelsApplication.instance.getReaderConnectionController()
                    val scanConfiguration = scanController.scanConfiguration

                    // Uses the latest endpoint health value as the RSSI sensitivity, or HIGH when
                    // there is none.
                    scanConfiguration.rssiSensitivity = EndpointState.endpointHealth.value?.data ?: RssiSensitivity.HIGH

                    // Only update lock codes when they differ from the current configuration
                    val scanConfigLockCodes = scanConfiguration.lockServiceCodeUuids().keys.toList()
                    // The comparison ignores order and duplicates. If the config holds 5 and 7 and
                    // the keys give 7 and 5, nothing is written; keys giving only 5 replace the
                    // config. Either list being empty also forces a write.
                    if (scanConfigLockCodes.isEmpty() || lockCodes.isEmpty() ||
                        !scanConfigLockCodes.containsAll(lockCodes) ||
                        !lockCodes.containsAll(scanConfigLockCodes)) {
                        scanConfiguration.setLockServiceCodes(*lockCodes.toIntArray())
                    }

                    if (!scanController.isScanning) {
                        val context = MobileKeyUtils.getContext()
                        // Notification channels exist only from API 26 (O) on. The channel must
                        // exist before the foreground notification is posted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val name = "SokosHotels"
                            val channel = NotificationChannel("unlock", name, NotificationManager.IMPORTANCE_LOW)
                            val notificationManager = context.getSystemService(NotificationManager::class.java)
                            notificationManager?.createNotificationChannel(channel)
                        }
                        // This notification is needed to start foreground scanning. Tapping it
                        // opens MainActivity.
                        val builder = NotificationCompat.Builder(context, "unlock")
                            .setColor(ContextCompat.getColor(context, R.color.sokos_hotels_punainen))
                            .setSmallIcon(R.drawable.svg_sokoshotels_ball)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(context.getString(R.string.mobilekey_notification_breadtext))
                            .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.app_name)))
                            .setCategory(NotificationCompat.CATEGORY_STATUS)
                            .setOnlyAlertOnce(true)
                            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                            .setContentIntent(PendingIntent.getActivity(
                                context,
                                0,
                                Intent(context, MainActivity::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT
                            ))
                        val notification = builder.build()
                        // Scanning starts only when it is not already running, so repeated
                        // completions do not restart it.
                        scanController.startForegroundScanning(notification)
                    }
                }

                // Matches the key's card number against stored reservations by mobileKeyId. The
                // label is then written and activation requested when needed. The refresh timeout
                // is set only when no reservation matches, or after a differing or ongoing label
                // was written.
                fun updateRoomLabelInStore(mobileKey: MobileKey) {
                    val cardNumber = mobileKey.cardNumber
                    Log.d("MobileKeyUtils", "roomLabelForMobileKey $cardNumber")
                    // Stored room label for this key: null when unknown, empty when blank
                    val roomLabel = MobileKeyUtils.loadMobileKeyData().reservations.values.find { it.mobileKeyId == cardNumber }?.run {
                        if (roomLabelForMobileKey.isNotBlank()) roomLabelForMobileKey else ""
                    }

                    // A null label means no stored reservation uses this card number, so only the
                    // refresh timeout is set.
                    if (roomLabel != null) {
                        // A blank stored label is always replaced by the key's label. It returns
                        // early and sets no refresh timeout.
                        if (roomLabel == "") {
                            MobileKeyUtils.setRoomLabelAndActivate(mobileKey.cardNumber, mobileKey.label)
                            return
                        } else if (roomLabel != mobileKey.label || activationStatus == MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVATION_ONGOING) {
                            MobileKeyUtils.setRoomLabelAndActivate(mobileKey.cardNumber, mobileKey.label)
                        } else {
                            return
                        }
                    }
                    fragment.setRefreshTimeoutClass(refreshTimeout)
                }
                // Each key is handled on its own, so several keys can each set the refresh
                // timeout.
                mobileKeys.forEach {
                    updateRoomLabelInStore(it)
                }
            } else {
                // With no usable keys the reader stops scanning, even if it was started earlier
                // for a previous reservation.
                MobileKeyUtils.stopReaderScanning()
                fragment.setRefreshTimeoutClass(refreshTimeout)

                // A status of ACTIVE with no keys left stores user IDs with false, the same call
                // ActivationCompletedCallback makes on failure.
                if (activationStatus == MobileKeyUtils.Companion.MobileKeyData.MobileKeyActivationStatus.ACTIVE) {
                    MobileKeyUtils.storeUserIds(false)
                }
            }
        }
    }
}
