/*
 * Drives this app's mobile-key setup through the mobile keys SDK and keeps the stored key data for
 * each reservation. progressSetupState is a state machine over EndpointSetupState, whose current
 * value lives in EndpointState. Synchronous steps set the next state and call progressSetupState
 * again. Steps that wait on the SDK or on a backend call hand control to callback objects and
 * return. Key data is one Gson-serialized MobileKeyData entry in the app preferences, so each
 * change loads the whole object, edits it and saves all of it back. The other helpers check SDK
 * state and Bluetooth and location permissions, and show error dialogs, some of which restart the
 * setup at device registration.
 */
package fi.zalberen.sokoshotelsmobile.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysException

import app.connectivity.DedupLiveData
import app.connectivity.EndpointState
import app.connectivity.EndpointUpdateCallback
import app.connectivity.KeyUtilsCallback
import app.connectivity.KeyUtilsListener
import app.connectivity.MobileKeysCallbackAdapter
import app.connectivity.SetupCallback
import connectivity.NotSendingReason
import app.connectivity.SetupCallback2
import app.connectivity.HotelUtils

import app.internal.MultiTaskLambda

import app.startup.StartupTask
import app.stream.DispatchLambda

import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceReq
import fi.zalberen.sokoshotels.interaction.model.V1GetMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceReq
import fi.zalberen.sokoshotels.interaction.model.V1RegisterMobilekeyDeviceResp
import fi.zalberen.sokoshotels.interaction.model.V1RequestMobilekeyReq
import fi.zalberen.sokoshotels.interaction.model.V1RequestMobilekeyResp
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication.Companion.instance as application
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication.Companion.getPreferences

import com.google.gson.Gson

import app.main.DialogType

import app.repository.DataWrapper
import repository.InteractionRepository
import app.repository.StateController

import retrofit2.Call

import startup.MobileKeysStartupCallback

class MobileKeyUtils {
    /**
     * Everything is in the companion, so callers use these members statically. State lives outside
     * instances: the setup step is in EndpointState and key data is in preferences.
     */
    companion object {
        // The setup state and the eligibility results are held in EndpointState's static fields.
        // The setter's JVM name differs from setEndpointSetupState(state), which also logs the change.
        var endpointSetupState: EndpointSetupState
            get() = EndpointState.setupState
            @JvmName("assignEndpointSetupState")
            set(value) { EndpointState.setupState = value }
        /**
         * Cached eligibility result that checkDeviceEligibility fills and isMobileKeysAvailable
         * reads.
         */
        val endpointStatus get() = EndpointState.endpointStatus

        /** Switch for the mobile-key mark on hotel images in the availability list (HotelListAdapter); on. */
        var showStockPriceNotif: Boolean? = true

        private const val TAG = "MobileKeyUtils"
        /**
         * Preference keys. The first holds the whole MobileKeyData JSON, the second a plain
         * activation flag, and the third the last reason text logged by logMobileKeyNotSent.
         */
        private const val MOBILE_KEY_DATA_STORE_KEY = "MobileKeyDataStore"
        private const val MOBILEKEY_ACTIVATION_STATUS_KEY = "mobileKeyActivationStatusStoreKey"
        private const val MOBILEKEY_REQUEST_NOT_SENDING_REASON_KEY = "mobileKeyRequestNotSendingReasonStoreKey"

        /**
         * Runs one step for the current state. Steps with no I/O (UNKNOWN, INITIALIZED,
         * DEVICE_ID_FOUND, ENDPOINT_SETUP_FAILED) set a new state and recurse at once. The other
         * steps start SDK or network work and return; any further progress comes from the handlers
         * they are given. For example, from UNKNOWN with the SDK initialized and stored data
         * enabled, the chain is INITIALIZED, then GET_DEVICE_ID, then a getMobilekeyDevice call.
         */
        fun progressSetupState(stateController: StateController, completionHandler: KeyUtilsCallback?, invitationCode: String? = null) {
            Log.d(TAG, "progressSetupState: ${endpointSetupState}")
            when (endpointSetupState) {
                EndpointSetupState.UNKNOWN -> {
                    // Both the SDK and the stored enabled flag must agree before the backend is
                    // queried. Otherwise the SDK is (re)started first.
                    if (isMobileKeysApiInitialized() && loadMobileKeyData().enabled) {
                        setEndpointSetupState(EndpointSetupState.INITIALIZED)
                    }
                    else {
                        setEndpointSetupState(EndpointSetupState.UNINITIALIZED)
                    }
                    // The recursion drops invitationCode, so a later INVITATION_CODE_ACQUIRED step
                    // must get its code from a fresh call.
                    progressSetupState(stateController, completionHandler)
                }

                EndpointSetupState.UNINITIALIZED -> {
                    val setupCompletionHandler = SetupCallback2(stateController, completionHandler)
                    Log.d(TAG, "initializeMobileKeysApi")
                        val app = application
                        // Both branches below end in this callback: either after SDK startup or
                        // straight away when the SDK is already initialized.
                        val mobileKeysCallback = SetupCallback(setupCompletionHandler, 1)
                        val mobileKeysApi = app.mobileKeysApi
                        // initMobileKeys must run before applicationStartup, and mobileKeys
                        // may still be null, in which case startup is not called at all.
                        if (mobileKeysApi == null || !mobileKeysApi.isInitialized) {
                            // The API is started first; the callback fires once startup has finished
                            app.initMobileKeys()
                            val startupCallback = MobileKeysStartupCallback(app, mobileKeysCallback, 7, false)
                            app.getMobileKeys()?.applicationStartup(startupCallback)
                        }
                        else {
                            // The SDK is already running, so the startup completion is signalled
                            // directly without starting it again.
                            mobileKeysCallback.handleMobileKeysTransactionCompleted()
                        }
                }
                EndpointSetupState.INITIALIZED -> {
                    Log.d(TAG, "${getEndpointInfoJson()}")
                    setEndpointSetupState(EndpointSetupState.GET_DEVICE_ID)
                    progressSetupState(stateController, completionHandler)
                }
                EndpointSetupState.GET_DEVICE_ID -> {
                    // The device lookup finishes asynchronously. The failure and success handlers
                    // receive this callback and the state controller, and this call returns before
                    // any result.
                    val updateEndpointHandler = EndpointUpdateCallback(stateController, completionHandler)
                    stateController.hotelNotifier.trackAction("MobileKey", "GetMobilekeyDevice")
                    val repository = stateController.interactionRepository
                    val deviceRequest = V1GetMobilekeyDeviceReq()
                    val mobilekeyDevice: Call<V1GetMobilekeyDeviceResp> = repository.interactionApi.getMobilekeyDevice(deviceRequest)
                    HotelUtils.enqueueCall(
                        mobilekeyDevice,
                        MobileKeyDeviceIdFailureHandler(updateEndpointHandler, stateController),
                        DispatchLambda(12, stateController, updateEndpointHandler),
                        2
                    )
                }
                EndpointSetupState.NO_DEVICE_ID -> {
                    // Registration is the path taken when the backend reports no device.
                    // showMobileKeyError also restarts here after endpoint setup or update
                    // failures.
                    val setupCompletionHandler = SetupCallback2(stateController, completionHandler)
                    Log.d(TAG, "registerMobilekeysDevice")
                    stateController.hotelNotifier.trackAction("MobileKey", "RegisterMobileDevice")
                    val repository = stateController.interactionRepository
                    val registerRequest = V1RegisterMobilekeyDeviceReq()
                    val registerCall: Call<V1RegisterMobilekeyDeviceResp> = repository.interactionApi.registerMobilekeyDevice(registerRequest)
                    HotelUtils.enqueueCall(
                        registerCall,
                        MobileKeyRegistrationFailureHandler(setupCompletionHandler, stateController),
                        DispatchLambda(13, stateController, setupCompletionHandler),
                        2
                    )
                }
                EndpointSetupState.DEVICE_ID_FOUND -> {
                    Log.d(TAG, "endpoint info: ${getEndpointInfoJson() ?: ""}")
                    // This local shadows the companion property of the same name, so the state is
                    // changed through setEndpointSetupState on the next line.
                    val endpointSetupState = if (isMobileKeysEndpointSetup()) {
                        EndpointSetupState.ENDPOINT_SETUP_DONE
                    }
                    else {
                        EndpointSetupState.ENDPOINT_SETUP_FAILED
                    }
                    setEndpointSetupState(endpointSetupState)
                    progressSetupState(stateController, completionHandler)
                }
                EndpointSetupState.INVITATION_CODE_ACQUIRED -> {
                    stateController.hotelNotifier.trackAction("MobileKey", "SetupEndpoint")
                    val setupCallback = MobileKeyEndpointSetupCallback(stateController, completionHandler)
                    Log.d(TAG, "setupEndpoint - $invitationCode")
                    // A null code does not reach the SDK. The setup callback is failed at once
                    // with ENDPOINT_SETUP_FAILED, and the state is left as it is.
                    if (invitationCode == null) {
                        Log.e(TAG, "setupEndpoint will fail, invitation code is null")
                        setupCallback.onFailure(MobileKeyUtilsException(MobileKeyUtilsErrorReason.ENDPOINT_SETUP_FAILED))
                    }
                    else {
                        val configuration = EndpointSetupConfiguration.Builder().build()
                        // If getMobileKeys() returns null, no setup runs and neither callback
                        // fires.
                        application.getMobileKeys()?.endpointSetup(SetupCallback(setupCallback, 2), invitationCode, configuration)
                    }
                }
                EndpointSetupState.ENDPOINT_SETUP_FAILED -> {
                    Log.d(TAG, "Endpoint setup failed, what now?")
                    // A failed setup still moves on to the endpoint update. ENDPOINT_UPDATE_DONE
                    // then checks the SDK's setup flag again and fails there if setup is still
                    // incomplete.
                    setEndpointSetupState(EndpointSetupState.ENDPOINT_SETUP_DONE)
                    progressSetupState(stateController, completionHandler)
                }
                EndpointSetupState.ENDPOINT_SETUP_DONE -> {
                    val utilsCallback = EndpointUpdateCallback(stateController, completionHandler)
                    // When the SDK is not initialized, nothing is started and completionHandler is
                    // never called from this step.
                    if (isMobileKeysApiInitialized()) {
                        application.getMobileKeys()?.endpointUpdate(MobileKeysCallbackAdapter(utilsCallback))
                    }
                }
                EndpointSetupState.ENDPOINT_UPDATE_DONE -> {
                    if (isMobileKeysEndpointSetup()) {
                        completionHandler?.onComplete()
                    }
                    else {
                        // The state is reset to UNKNOWN before the failure is reported, so the
                        // next progressSetupState call begins again from the SDK and stored-data
                        // check.
                        setEndpointSetupState(EndpointSetupState.UNKNOWN)
                        val exception = MobileKeyUtilsException(MobileKeyUtilsErrorReason.ENDPOINT_SETUP_FAILED)
                        completionHandler?.onFailure(exception)
                    }
                }
                else -> {}
            }
        }

        /**
         * Rewrites the stored data as a fresh MobileKeyData that keeps only the user id and,
         * unless clearDeviceId is set, the device id. The enabled flag goes back to false and all
         * reservations are dropped.
         */
        fun storeUserIds(clearDeviceId: Boolean) {
            val storedDeviceId = loadMobileKeyData().deviceId
            val storedUserId = loadMobileKeyData().userId

            val mobileKeyData = MobileKeyData()
            if (!clearDeviceId) {
                mobileKeyData.deviceId = storedDeviceId
            }
            mobileKeyData.userId = storedUserId
            saveMobileKeyData(mobileKeyData)
        }

        /**
         * Returns the shared eligibility LiveData. When a result is already cached, it is posted
         * again with a null error and returned with no new check. Otherwise a StartupTask runs on
         * a new thread, and the caller observes the LiveData for its result.
         */
        fun checkDeviceEligibility(context: Context): DedupLiveData<DataWrapper<Boolean>> {
            Log.d(TAG, "Checking device eligibility for mobile key")
            return endpointStatus.also {
                val currentStatus = it.value?.data
                if (currentStatus != null) {
                    it.value = DataWrapper(currentStatus, null)
                    // This is a return from checkDeviceEligibility itself, which skips starting
                    // the thread.
                    return it
                }

                val checkEligibilityRunnable = StartupTask(context, 1)
                Thread(checkEligibilityRunnable).start()
            }
        }

        /** True once the device is known to be eligible for mobile keys (checkDeviceEligibility's result). */
        fun isMobileKeysAvailable(): Boolean = endpointStatus.value?.data == true

        /**
         * False when the application has no mobile keys API object yet, as well as when the object
         * is not initialized.
         */
        fun isMobileKeysApiInitialized(): Boolean {
            val mobileKeys = (application.mobileKeysApi)
            val mobileKeysInitialized = mobileKeys?.isInitialized ?: false
            Log.d(TAG, "isMobileKeysApiInitialized: $mobileKeysInitialized")
            return mobileKeysInitialized
        }

        /**
         * Asks the SDK only once it is initialized; in every other case the result is false.
         */
        fun isMobileKeysEndpointSetup(): Boolean {
            var endpointSetupComplete = false
            if (isMobileKeysApiInitialized()) {
                endpointSetupComplete = (application.getMobileKeys())?.isEndpointSetupComplete ?: false
            }
            Log.d(TAG, "isMobileKeysEndpointSetup: $endpointSetupComplete")
            return endpointSetupComplete
        }

        /**
         * Picks the first stored reservation whose status is one of the five below, a failed
         * activation included. UNKNOWN, DISABLED and EXPIRED never count. The map is a HashMap, so
         * when several reservations match, which one is returned does not follow insertion order.
         */
        fun getActiveReservation(): MobileKeyData.ShortReservationData? {
            val mobileKeyData = loadMobileKeyData()
            val activeReservation = mobileKeyData.reservations.values.firstOrNull { reservation ->
                val activeStatuses = setOf(
                    MobileKeyData.MobileKeyActivationStatus.ACTIVE,
                    MobileKeyData.MobileKeyActivationStatus.ACTIVATION_REQUESTED,
                    MobileKeyData.MobileKeyActivationStatus.ACTIVATION_ONGOING,
                    MobileKeyData.MobileKeyActivationStatus.ACTIVATION_NEEDED,
                    MobileKeyData.MobileKeyActivationStatus.ACTIVATION_FAILED
                )
                activeStatuses.contains(reservation.mobileKeyStatus)
            }
            return activeReservation
        }

        /**
         * Returns an empty list for an unknown reservation id.
         */
        fun getRoomsForReservation(reservationId: String): List<String> {
            val storeData = loadMobileKeyData()
            val storedRooms = storeData.reservations[reservationId]?.rooms
            val rooms = storedRooms?.toList() ?: listOf()
            return rooms
        }

        fun getActiveHotelId(): String? {
            val activeReservation = getActiveReservation()
            val activeHotelId = activeReservation?.hotelId
            return activeHotelId
        }

        /**
         * Marks the reservation ACTIVATION_REQUESTED and saves it before the request is sent, so
         * the stored status changes even if the call later fails. An unknown id leaves the data
         * unchanged, but the request is still sent. Both handlers get this loaded snapshot and the
         * id.
         */
        fun requestMobileKey(stateController: StateController, reservationId: String, listener: KeyUtilsListener?) {
            val storeData = loadMobileKeyData()
            val reservation = storeData.reservations[reservationId]
            reservation?.let {
                it.mobileKeyStatus = MobileKeyData.MobileKeyActivationStatus.ACTIVATION_REQUESTED
            }
            saveMobileKeyData(storeData)
            val repository = stateController.interactionRepository
            val v1RequestMobileKeyRequest = V1RequestMobilekeyReq()
            v1RequestMobileKeyRequest.setReservationId(reservationId)

            val mobileKeyRequest: Call<V1RequestMobilekeyResp> = repository.interactionApi.requestMobilekey(v1RequestMobileKeyRequest)
            HotelUtils.enqueueCall(
                mobileKeyRequest,
                MobileKeyRequestFailureHandler(stateController, listener, storeData, reservationId),
                MobileKeyRequestSuccessHandler(stateController, listener, storeData, reservationId),
                2
            )
        }

        /**
         * A single boolean kept apart from MobileKeyData. showMobileKeyError clears it on every
         * error.
         */
        fun storeActivationStatus(isActivated: Boolean) {
            val context = getContext()
            getPreferences(context).apply {
                edit().putBoolean(MOBILEKEY_ACTIVATION_STATUS_KEY, isActivated).apply()
            }
        }

        /**
         * Returns the stored status only while isInternalErrorCode holds. It gives UNKNOWN for a
         * null id, an unknown reservation, or when that check is false.
         */
        fun getMobileKeyActivationStatus(reservationId: String?): MobileKeyData.MobileKeyActivationStatus {
            if (!isInternalErrorCode()) {
                return MobileKeyData.MobileKeyActivationStatus.UNKNOWN
            }
            reservationId?.let {
                val activationStatus = loadMobileKeyData().reservations[reservationId]?.mobileKeyStatus
                return activationStatus ?: MobileKeyData.MobileKeyActivationStatus.UNKNOWN
            }
            return MobileKeyData.MobileKeyActivationStatus.UNKNOWN
        }

        /**
         * Does nothing unless both arguments are non-null. Reservations whose mobileKeyId matches
         * get the label and become ACTIVE. Every other ACTIVE reservation becomes DISABLED. For
         * example, with A ACTIVE and B matching, the result is A DISABLED and B ACTIVE, leaving
         * one key active among those touched.
         */
        fun setRoomLabelAndActivate(mobileKeyId: String?, roomLabel: String?) {
            Log.d(TAG, "storeRoomLabelForMobileKeyAndSetActive $mobileKeyId, roomLabel: $roomLabel")
            if (mobileKeyId != null && roomLabel != null) {
                val storeData = loadMobileKeyData()
                storeData.reservations.forEach { (_, reservationData) ->
                    if (reservationData.mobileKeyId == mobileKeyId) {
                        reservationData.roomLabelForMobileKey = roomLabel
                        reservationData.mobileKeyStatus = MobileKeyData.MobileKeyActivationStatus.ACTIVE
                    }
                    else {
                        when (reservationData.mobileKeyStatus) {
                            MobileKeyData.MobileKeyActivationStatus.ACTIVE -> {
                                reservationData.mobileKeyStatus = MobileKeyData.MobileKeyActivationStatus.DISABLED
                            }
                            else -> {}
                        }
                    }
                }
                saveMobileKeyData(storeData)
            }
        }

        /**
         * Reports why a key request was not sent. Only the last logged reason text is kept, so a
         * reason repeated in a row is reported once, while alternating reasons are each reported
         * again.
         */
        fun logMobileKeyNotSent(stateController: StateController, reservationId: String, notSendingReason: NotSendingReason) {
            val prefs = getPreferences(getContext())
            val previousLoggedNotSendingReason =
                prefs.getString(MOBILEKEY_REQUEST_NOT_SENDING_REASON_KEY, "reasonNotAvailable")
            val notSendingReasonText = notSendingReason.text
            // The same reason is reported only once in a row
            if (previousLoggedNotSendingReason != notSendingReasonText) {
                val editor = getPreferences(getContext()).edit()
                editor.putString(MOBILEKEY_REQUEST_NOT_SENDING_REASON_KEY, notSendingReasonText)
                editor.apply()
                val onMessage = "Not requested - $reservationId, reason - $notSendingReason"
                Log.e(TAG, "MobileKeyController: mobile key request not sending reason $notSendingReason")
                val reservation = loadMobileKeyData().reservations[reservationId]
                val hotelId = reservation?.hotelId
                hotelId?.let {
                    val hotel = hotelId
                    stateController.hotelNotifier.trackEvent("MobileKey",
                        "RequestMobileKey",
                        onMessage,
                        "sh_hotel",
                        0.0,
                        hotel,
                        null,
                        null)
                    // The block ends with Unit so its value is never null. This way the run
                    // fallback below fires only when the reservation has no hotel id.
                    Unit
                } ?: run {
                    // With no hotel id on the reservation, the event is attributed to the active
                    // reservation's hotel, which may itself be null.
                    stateController.hotelNotifier.trackHotelEvent("MobileKey", "RequestMobileKey", onMessage, getActiveHotelId())
                }
            }
        }

        /**
         * Every error first clears the stored activation flag. The device and unknown errors show
         * dialogs wired to okAction and cancelAction. The endpoint setup and update errors show
         * nothing and restart the setup at device registration with no completion handler. The
         * remaining reasons are only logged.
         */
        fun showMobileKeyError(mainActivity: MainActivity, stateController: StateController, errorReason: MobileKeyUtilsErrorReason, okAction: () -> Unit, cancelAction: () -> Unit = {}) {
            storeActivationStatus(false)
            when (errorReason) {
                MobileKeyUtilsErrorReason.ANOTHER_DEVICE_REGISTERED -> {
                    val deviceActivationCallbackWrapper = MultiTaskLambda(stateController, null, okAction, 3)
                    // The dialog gets two actions in order: the wrapped okAction first, then
                    // cancelAction.
                    val onYesButton = listOf<() -> Unit>(deviceActivationCallbackWrapper, { cancelAction() })
                    mainActivity.showAlert(DialogType.MOBILEKEY_ACTIVATION_FAILED_ANOTHER_DEVICE_IN_USE, onYesButton)
                }
                MobileKeyUtilsErrorReason.MOBILEKEY_NO_DEVICE -> {
                    mainActivity.showAlertWithCallback(DialogType.MOBILEKEY_ACTIVATION_FAILED_NO_DEVICE, { okAction() })
                }
                MobileKeyUtilsErrorReason.UNKNOWN -> {
                    // UNKNOWN reuses the no-device dialog.
                    mainActivity.showAlertWithCallback(DialogType.MOBILEKEY_ACTIVATION_FAILED_NO_DEVICE, { okAction() })
                }
                MobileKeyUtilsErrorReason.ENDPOINT_UPDATE_FAILED -> {
                    setEndpointSetupState(EndpointSetupState.NO_DEVICE_ID)
                    progressSetupState(stateController, null)
                }
                MobileKeyUtilsErrorReason.ENDPOINT_SETUP_FAILED -> {
                    setEndpointSetupState(EndpointSetupState.NO_DEVICE_ID)
                    progressSetupState(stateController, null)
                }
                else -> {
                    Log.e(TAG, "Unimplemented branch: $errorReason")
                }
            }
        }

        /**
         * Stops a running reader scan. The reader controller is only fetched after both checks
         * pass.
         */
        fun stopReaderScanning() {
            if (isInternalErrorCode() && isMobileKeysApiInitialized()) {
                val readerController = application.getReaderConnectionController()
                if (readerController.isScanning) {
                    readerController.stopScanning()
                }
            }
        }

        /**
         * Overwrites the whole stored entry with this object. Two callers that each loaded the
         * data separately will keep only the last save.
         */
        fun saveMobileKeyData(storeData: MobileKeyData) {
            val context = application.applicationContext
            getPreferences(context).apply {
                edit().putString(MOBILE_KEY_DATA_STORE_KEY, Gson().toJson(storeData)).apply()
            }
        }

        /**
         * Use this rather than assigning the property, so every transition is logged as "old ->
         * new".
         */
        fun setEndpointSetupState(state: EndpointSetupState) {
            Log.d(TAG, "endpointSetupState $endpointSetupState -> $state")
            endpointSetupState = state
        }

        /**
         * A missing entry, or a parse that yields null, gives a fresh empty MobileKeyData. A
         * missing entry is not distinguished from stored default data; use hasMobileKeyData to
         * tell them apart.
         */
        fun loadMobileKeyData(): MobileKeyData {
            return getPreferences(getContext()).getString(MOBILE_KEY_DATA_STORE_KEY, "")?.let { storedData ->
                Gson().fromJson(storedData, MobileKeyData::class.java)
            } ?: MobileKeyData()
        }

        /** True once mobile-key data has been stored (the MobileKeyDataStore entry exists). */
        fun hasMobileKeyData(): Boolean = getPreferences(getContext()).contains(MOBILE_KEY_DATA_STORE_KEY)

        fun getContext(): Context {
            return application.applicationContext
        }

        /**
         * Returns null when reading or serializing the endpoint info throws. A null SDK object or
         * endpoint info is still passed to Gson rather than returned as null. The result is used
         * only for logging.
         */
        fun getEndpointInfoJson(): String? {
            Log.d(TAG, "getEndpointInfoJSON")
            var jsonString: String? = null
            try {
                val mobileKeys = (application.getMobileKeys())
                val ed = mobileKeys?.endpointInfo
                jsonString = Gson().toJson(ed)
            } catch (e: Exception) {
                Log.d(TAG, "getEndpointInfoJSON failed: $e")
            }
            return jsonString
        }

        /**
         * Builds a MobileKeysException with INTERNAL_ERROR and compares its error code text with
         * INTERNAL_ERROR's. getMobileKeyActivationStatus and stopReaderScanning depend on this
         * result.
         */
        fun isInternalErrorCode(): Boolean {
            val errorCode = MobileKeysApiErrorCode.INTERNAL_ERROR
            return MobileKeysException(errorCode).errorCode.toString() == errorCode.toString()
        }

        /**
         * On API 31 and up, all three of scan, advertise and connect must be granted. Below 31,
         * coarse location, BLUETOOTH and BLUETOOTH_ADMIN must all be granted. Any missing grant
         * falls through to false.
         */
        fun hasBluetoothPermissions(): Boolean {
            val sdkInt = Build.VERSION.SDK_INT
            val coarsePermission = ActivityCompat.checkSelfPermission(
                getContext(),
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            val coarsePermissionGranted = coarsePermission == PackageManager.PERMISSION_GRANTED
            if (sdkInt >= 31) {
                val scanPermission = ActivityCompat.checkSelfPermission(
                    getContext(),
                    "android.permission.BLUETOOTH_SCAN"
                )
                val scanPermissionGranted = scanPermission == PackageManager.PERMISSION_GRANTED
                val advertisePermission = ActivityCompat.checkSelfPermission(
                    getContext(),
                    "android.permission.BLUETOOTH_ADVERTISE"
                )
                val advertisePermissionGranted =
                    advertisePermission == PackageManager.PERMISSION_GRANTED
                val connectPermission = ActivityCompat.checkSelfPermission(
                    getContext(),
                    "android.permission.BLUETOOTH_CONNECT"
                )
                val connectPermissionGranted =
                    connectPermission == PackageManager.PERMISSION_GRANTED
                if (scanPermissionGranted && advertisePermissionGranted && connectPermissionGranted) {
                    return true
                }
            }
            else {
                val bluetoothPermission = ActivityCompat.checkSelfPermission(
                    getContext(),
                    "android.permission.BLUETOOTH"
                )
                val permissionGranted1 = bluetoothPermission == PackageManager.PERMISSION_GRANTED
                val bluetoothAdminPermission = ActivityCompat.checkSelfPermission(
                    getContext(),
                    "android.permission.BLUETOOTH_ADMIN"
                )
                val permissionGranted2 =
                    bluetoothAdminPermission == PackageManager.PERMISSION_GRANTED &&
                            permissionGranted1
                if (coarsePermissionGranted && permissionGranted2) {
                    return true
                }
            }
            return false
        }

        /**
         * Location is treated as granted on API 31 and up. API 29 and 30 need fine location. Older
         * versions accept either coarse or fine.
         */
        fun hasLocationPermissions(): Boolean {
            val sdkInt = Build.VERSION.SDK_INT
            return if (sdkInt >= 31) {
                true
            }
            else if (sdkInt >= 29) {
                val fineLocationPermission = ActivityCompat.checkSelfPermission(
                    getContext(), "android.permission.ACCESS_FINE_LOCATION"
                )
                val permissionGranted =
                    fineLocationPermission == PackageManager.PERMISSION_GRANTED
                permissionGranted
            }
            else {
                val coarseLocationPermission = ActivityCompat.checkSelfPermission(
                    getContext(), "android.permission.ACCESS_COARSE_LOCATION"
                )
                val coarseLocationPermissionGranted =
                    coarseLocationPermission == PackageManager.PERMISSION_GRANTED
                val fineLocationPermission = ActivityCompat.checkSelfPermission(
                    getContext(), "android.permission.ACCESS_FINE_LOCATION"
                )
                val fineLocationPermissionGranted =
                    fineLocationPermission == PackageManager.PERMISSION_GRANTED
                coarseLocationPermissionGranted || fineLocationPermissionGranted
            }
        }

        /**
         * Everything stored about mobile keys, kept as one JSON entry in preferences: the registered
         * device, the user it belongs to, whether mobile keys are enabled, and the reservations by id.
         */
        class MobileKeyData {
            /**
             * Device id from registration. storeUserIds can clear it while keeping the user id.
             */
            var deviceId: String? = null
            var userId: String? = null
            /**
             * Checked in the UNKNOWN step: when it is false, setup restarts from SDK
             * initialization.
             */
            var enabled: Boolean = false
            /**
             * Keyed by reservation id. This is the key used by requestMobileKey,
             * getRoomsForReservation and logMobileKeyNotSent.
             */
            var reservations: HashMap<String, ShortReservationData> = HashMap()

            /** One reservation's key: its hotel and time zone, stay dates, rooms, key id and activation status. */
            class ShortReservationData {
                var reservationId: String = ""
                // Matched by setRoomLabelAndActivate to decide which reservation becomes ACTIVE.
                var mobileKeyId: String? = null
                var hotelId: String? = null
                var timeZone: String? = null
                var startDate: String = ""
                var endDate: String = ""
                var rooms: Array<String> = arrayOf()
                // A new reservation starts as UNKNOWN, which getActiveReservation does not count
                // as active.
                var mobileKeyStatus: MobileKeyActivationStatus = MobileKeyActivationStatus.UNKNOWN
                var roomLabelForMobileKey: String = ""
            }

            /**
             * getActiveReservation counts ACTIVATION_NEEDED through ACTIVE, five values in all.
             * setRoomLabelAndActivate moves superseded ACTIVE keys to DISABLED.
             */
            enum class MobileKeyActivationStatus {
                UNKNOWN,
                ACTIVATION_NEEDED,
                ACTIVATION_REQUESTED,
                ACTIVATION_ONGOING,
                ACTIVATION_FAILED,
                ACTIVE,
                DISABLED,
                EXPIRED
            }
        }

        /** The event the door-opening questionnaire follows, sent with its answers (analytics property). */
        fun getEventName(): String = "MobileKeyDoorOpening"
    }

    /** Steps of the endpoint setup that progressSetupState walks through. */
    enum class EndpointSetupState {
        /**
         * The starting step. progressSetupState resolves it from the SDK and the stored enabled
         * flag, and ENDPOINT_UPDATE_DONE returns here when setup is still incomplete.
         */
        UNKNOWN,
        UNINITIALIZED,
        INITIALIZED,
        GET_DEVICE_ID,
        NO_DEVICE_ID,
        DEVICE_ID_FOUND,
        INVITATION_CODE_ACQUIRED,
        ENDPOINT_SETUP_FAILED,
        ENDPOINT_SETUP_DONE,
        ENDPOINT_UPDATE_DONE
    }

    /**
     * showMobileKeyError handles five of these. INITIALIZATION_FAILED and the two registration
     * reasons reach its logging branch only.
     */
    enum class MobileKeyUtilsErrorReason {
        UNKNOWN,
        ANOTHER_DEVICE_REGISTERED,
        MOBILEKEY_NO_DEVICE,
        ENDPOINT_SETUP_FAILED,
        ENDPOINT_UPDATE_FAILED,
        INITIALIZATION_FAILED,
        MOBILE_DEVICE_REGISTRATION_FAILED,
        MOBILE_DEVICE_UNREGISTRATION_FAILED
    }

    /**
     * A failed mobile-key step: its reason (UNKNOWN until a handler sets one), the SDK exception when
     * the SDK failed, and the underlying error.
     */
    class MobileKeyUtilsException(val mobileKeysException: MobileKeysException?, val throwable: Throwable?) :
        Exception(throwable) {
        /**
         * Set by the reason-taking constructors or later by handlers. Without either it stays
         * UNKNOWN.
         */
        var errorReason: MobileKeyUtilsErrorReason = MobileKeyUtilsErrorReason.UNKNOWN

        /**
         * Carries no cause, no SDK exception and reason UNKNOWN.
         */
        constructor() : this(null, null)

        constructor(errorReason: MobileKeyUtilsErrorReason) : this(null, null) {
            this.errorReason = errorReason
        }

        /**
         * The SDK exception is filled in only when the throwable is a MobileKeysException, and
         * otherwise it is null. In both cases the throwable becomes the cause.
         */
        constructor(throwable: Throwable) : this(throwable as? MobileKeysException, throwable)

        constructor(throwable: Throwable, errorReason: MobileKeyUtilsErrorReason) : this(throwable) {
            this.errorReason = errorReason
        }
    }
}
