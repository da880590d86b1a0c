/*
 * Turns the token JSON that a web view script returns into a logged-in session, and then drives
 * the login screen to its next step. The single callback parses the text with Gson and copies the
 * tokens into the shared TokenManager. It encrypts the refresh token with an RSA key kept in the
 * Android keystore and writes it to SharedPreferences. If the mobile key data belongs to a
 * different user, it resets per-user stores and re-registers the mobile key endpoint. It then
 * restarts the periodic refresh timer, schedules the loader to hide, and either opens the home
 * page, logs out, shows an error dialog or reveals the card scan layout.
 */
package fi.zalberen.sokoshotelsmobile.fragment.login

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import callback.TransactionCallback
import app.main.DialogType
import endpoint.UnregisterEndpointCallback
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.model.LoggedInStateSetter
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.model.TokenResponseModel
import fi.zalberen.sokoshotelsmobile.utils.MobileKeyUtils
import fi.zalberen.sokoshotelsmobile.utils.QuestionnaireData
import fi.zalberen.sokoshotelsmobile.utils.ShownRoomUpgradeData
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Timer
import java.util.TimerTask
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal
import session.LoginResult
import session.TokenRefreshTask
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Holds the screen object reached through owner.owner, whose webView, stateController, loaderTask
 * and binding are read or replaced here, so it must outlive the script call that feeds it.
 */
class LoginTokenCallback(val owner: LoginOnViewCreated3) : ValueCallback<Any> {

    /**
     * A web view must deliver a String here, because a null or non-string value makes the cast on
     * the next line throw. The literal text null, or a web view that is already gone, skips all of
     * the work below, including hiding the loader.
     */
    override fun onReceiveValue(value: Any?) {
        val s = value as String
        val login = owner.owner
        Log.d(login.logTag, "Received token response")

        if (s != "null" && login.webView != null) {
            // tokens go to app memory and encrypted refresh token goes to SharedPreferences for later use
            val app = SokosHotelsApplication.instance
            val context = app.applicationContext

            val tokenManager = login.stateController.tokenManager
            val stateController = login.stateController
            // strip the surrounding quotes and the escaping added by the web view
            val preprocessedString = s.drop(1).dropLast(1).replace("\\", "")
            val response: TokenResponseModel.TokenResponse? =
                try {
                    // Malformed JSON is logged and gives a null response, which becomes
                    // LoginResult.ERROR below.
                    Gson().fromJson(preprocessedString, TokenResponseModel.TokenResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e("TokenManager", "GSON error ${e.message}")
                    null
                }
            Log.i("TokenManager", "GOT JSON tokens")

            // getting json response tokens from web view functionality
            val loginState: LoginResult = if (response != null) {
                if (response.access_token?.isNotEmpty() == true) {
                    tokenManager.accessToken = response.access_token
                }
                val refreshToken = response.refresh_token
                if (refreshToken != null && refreshToken.length > 0) {

                    tokenManager.refreshToken = refreshToken
                    Log.i("TokenManager", "Write refresh token to shared preferences")

                    // AndroidKeyStore must be loaded with a null parameter before it can be
                    // queried.
                    val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                    val keyAlias: String = tokenManager.oaepKeyAlias

                    // The key pair is created once per alias and then reused for every later
                    // login, so changing the spec below has no effect on devices that already hold
                    // the alias.
                    if (ks.containsAlias(keyAlias)) {
                        Log.e("TokenManager", "App keys already generated and stored in the keystore")
                    } else {
                        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

                        val startDate = GregorianCalendar()
                        val endDate = GregorianCalendar()
                        // The certificate is valid from now until ten years later.
                        endDate.add(Calendar.YEAR, 10)

                        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                            keyAlias,
                            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                        )
                            .setCertificateSubject(X500Principal("CN=ExampleApp"))
                            .setKeySize(2048)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setCertificateSerialNumber(BigInteger(tokenManager.keySeedHex, 16))
                            .setCertificateNotBefore(startDate.time)
                            .setCertificateNotAfter(endDate.time)
                            .build()

                        keyPairGenerator.initialize(keyGenParameterSpec)

                        // Generating the pair also stores it under keyAlias. The returned pair is
                        // only used for this log line.
                        Log.i("TokenManager", "Generated Key Pair with public key " + keyPairGenerator.generateKeyPair().public.toString())
                    }

                    // A second lookup covers both the key that already existed and the one just
                    // generated. If neither is found, encryptedToken stays null.
                    val ks2 = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                    var encryptedToken: String? = null

                    if (!ks2.containsAlias(keyAlias)) {
                        Log.e("TokenManager", "encryptToken ERROR! Key not found from KeyStore")
                    } else {
                        val privateKeyEntry = ks2.getEntry(keyAlias, null)
                                as? KeyStore.PrivateKeyEntry
                        if (privateKeyEntry == null) {
                            Log.e(
                                "TokenManager",
                                "Entry stored in KeyStore not a private key Entry!"
                            )
                        } else {
                            try {
                                val cipher =
                                    Cipher.getInstance("RSA/ECB/OAEPPadding")
                                // The main digest is SHA-256 and MGF1 uses SHA-1. Both were
                                // allowed by setDigests when the key was made, and a decryption
                                // has to use the same pair of digests.
                                cipher.init(
                                    Cipher.ENCRYPT_MODE,
                                    privateKeyEntry.certificate.publicKey,
                                    OAEPParameterSpec(
                                        "SHA-256", "MGF1",
                                        MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT
                                    )
                                )
                                val outputStream = ByteArrayOutputStream()
                                val cipherOutputStream = CipherOutputStream(outputStream, cipher)
                                // With a 2048-bit key and OAEP over SHA-256, one block holds at
                                // most 256 − 2·32 − 2 = 190 bytes. The UTF-8 form of the refresh
                                // token must fit in that limit.
                                cipherOutputStream.write(refreshToken.toByteArray(Charsets.UTF_8))
                                // Closing the stream runs the final cipher step, so the ciphertext
                                // is complete only after this call.
                                cipherOutputStream.close()
                                val encodedCipherText = outputStream.toByteArray()
                                // Base64.DEFAULT inserts line breaks, so the stored text contains
                                // newlines.
                                encryptedToken = String(
                                    Base64.encode(encodedCipherText, Base64.DEFAULT),
                                    Charsets.UTF_8
                                )
                                Log.i("TokenManager", "Refresh token encrypted")
                            } catch (e: Exception) {
                                Log.e("TokenManager", "error with encrypting ${e.message}")
                            }
                        }
                    }
                    // creating tokens in shared preferences
                    val sbp = context.getSharedPreferences(
                        "fi.sokoshotelsmobile.SHARED_PREFERENCE_FILE",
                        Context.MODE_PRIVATE
                    )

                    if (sbp != null) {
                        val editor: SharedPreferences.Editor = sbp.edit()
                        // When encryption failed, encryptedToken is null. Android treats putString
                        // with null as removing the key, so the old stored value is dropped.
                        editor.putString("fi.sokoshotelsmobile.REFRESH_TOKEN", encryptedToken)
                        editor.apply()
                    }

                    // Check if write operation was successful
                    if (tokenManager.readRefreshToken(context) == null) {
                        stateController.hotelNotifier.logEvent(
                            "Error",
                            "Failed to save refresh token"
                        )
                    }
                    Log.i("TokenManager", "Got temporary tokens")

                    // This assigns the access token again with the same emptiness check as above,
                    // so a null or empty value never overwrites the stored one.
                    if (response.access_token?.isNotEmpty() == true) {
                        tokenManager.accessToken = response.access_token
                    }
                    val accountId = tokenManager.accountId
                    // postValue is asynchronous, so value can still show an older id while a post
                    // is pending. The comparison only avoids posting an id that is already
                    // current.
                    if (accountId.value != response.my_account_encoded_customer_id) {
                        accountId.postValue(response.my_account_encoded_customer_id)
                    }

                    // Use the user id, if available, otherwise the encoded customer id
                    val userId: String? =
                        if (response.user_id.isNullOrEmpty()) {
                            response.my_account_encoded_customer_id
                        } else {
                            response.user_id
                        }
                    tokenManager.idToken = response.id_token
                    // The optional updater receives the new id token and is skipped when none is
                    // set.
                    tokenManager.tokenUpdater?.invoke(response.id_token)

                    // setting logged in state
                    if (tokenManager.loginState.value != TokenManager.LoginState.LOGGED_IN) {

                        // Mobile keys stuff here
                        // If keys are already set up, check if user id is the same
                        if (MobileKeyUtils.hasMobileKeyData()) {
                            // Older user id
                            val mobileKeyDataObject: MobileKeyUtils.Companion.MobileKeyData? =
                                MobileKeyUtils.loadMobileKeyData()

                            // Relies on loadMobileKeyData returning an object whenever
                            // hasMobileKeyData is true, since !! throws otherwise. The same user
                            // goes straight to LOGGED_IN. A different user takes the other branch,
                            // which posts no state itself and hands LoggedInStateSetter to the
                            // endpoint callbacks.
                            if (mobileKeyDataObject!!.userId == userId) {
                                tokenManager.loginState
                                    .postValue(TokenManager.LoginState.LOGGED_IN)
                            } else {
                                val loggedInStateSetter = LoggedInStateSetter(tokenManager)

                                // Reset questionnaire data store for usage with new user
                                val questionnaireDataStore: QuestionnaireData? =
                                    QuestionnaireData()
                                val app = SokosHotelsApplication.instance
                                val context = app.applicationContext
                                val sp = SokosHotelsApplication.getPreferences(context)
                                val editor = sp.edit()
                                // Both per-user stores are replaced with newly constructed objects
                                // serialized by Gson, so data from the previous user is not
                                // carried over.
                                editor.putString(
                                    "QuestionnaireDataStore",
                                    (Gson().toJson(
                                        questionnaireDataStore
                                    ))
                                )
                                editor.apply()

                                // Reset upgraded room data store for usage with new user
                                val shownRoomUpgradeData: ShownRoomUpgradeData? =
                                    ShownRoomUpgradeData()
                                val appContext = SokosHotelsApplication.instance.applicationContext
                                val sharedPreferences = SokosHotelsApplication.getPreferences(appContext)
                                sharedPreferences.edit {
                                    putString(
                                        "roomUpgradeDataStore",
                                        (Gson().toJson(
                                            shownRoomUpgradeData
                                        ))
                                    )
                                }

                                if (MobileKeyUtils.hasMobileKeyData()) {
                                    // Saving a fresh MobileKeyData that holds only the new userId
                                    // makes the next login with this user take the same-user
                                    // branch above.
                                    MobileKeyUtils.saveMobileKeyData(MobileKeyUtils.Companion.MobileKeyData().apply {
                                        this.userId = userId
                                    })
                                    val application = SokosHotelsApplication.instance
                                    val startEndpointSetup = TransactionCallback(1, loggedInStateSetter)
                                    // unregister the previous user's endpoint before setting up a new one
                                    val mobileKeysApi = application.mobileKeysApi
                                    // If the mobile keys API is missing or not initialized,
                                    // neither the unregister nor the endpoint setup callback runs.
                                    if (mobileKeysApi != null && mobileKeysApi.isInitialized()) {
                                        val mobileKeys = application.getMobileKeys()
                                        if (mobileKeys != null && mobileKeys.isEndpointSetupComplete()) {
                                            application.getMobileKeys()?.unregisterEndpoint(
                                                UnregisterEndpointCallback(9, startEndpointSetup, application)
                                            )
                                        } else {
                                            // With no completed endpoint there is nothing to
                                            // unregister, so the completion callback is called
                                            // directly and setup continues as if the unregister
                                            // had finished.
                                            startEndpointSetup.handleMobileKeysTransactionCompleted()
                                            Log.d(application.logTag, "Endpoint wasn't setup, not trying to unregister")
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no stored mobile key data, there is no user to compare against.
                            tokenManager.loginState.postValue(TokenManager.LoginState.LOGGED_IN)
                        }
                    }

                    // this timer refreshes token periodically
                    tokenManager.refreshTimer?.cancel()
                    // The previous timer is cancelled first so only one refresh timer runs. The
                    // daemon thread does not keep the process alive. The first refresh runs one
                    // interval from now, and later ones follow with a fixed delay of that
                    // interval.
                    val refreshTimer = Timer("RefreshTimer", true)
                    val refreshTask = TokenRefreshTask(tokenManager)
                    refreshTimer.schedule(
                        refreshTask,
                        tokenManager.refreshIntervalMillis,
                        tokenManager.refreshIntervalMillis
                    )
                    tokenManager.refreshTimer = refreshTimer
                    // This stores a System.nanoTime reading, which is monotonic and unrelated to
                    // wall-clock time, so any comparison against it must also use nanoTime.
                    tokenManager.expiryMillis = System.nanoTime()
                    LoginResult.OK
                } else if (response.hali == false) {
                    LoginResult.NO_SCARD
                } else {
                    LoginResult.ERROR
                }
            } else {
                LoginResult.ERROR
            }

            // Delay in milliseconds before the loader is hidden.
            val hideLoaderTimer = 200
            // A pending hide task from an earlier response is cancelled, so only the newest one
            // runs.
            if (login.loaderTask != null) {
                login.loaderTask?.cancel()
                login.loaderTask = null
            }
            login.loaderTask = LoginHideLoaderTask(login)
            // This timer's thread is not a daemon, so it keeps running until the cancelling task
            // below stops it.
            val timer = Timer("hide loader")
            timer.schedule(login.loaderTask, hideLoaderTimer.toLong())
            // Scheduled after the hide task, so the timer thread ends once that task has had its turn.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                }
            }, hideLoaderTimer.toLong())

            when (loginState) {
                LoginResult.OK -> {
                    // starting app home page..
                    login.startHomePage()
                }

                LoginResult.ERROR -> {
                    // In the ERROR branch a non-null response means no refresh token arrived and
                    // hali was not false.
                    val errorDetails =
                        if (response == null) "Unparsable response" else "No refresh token in response"
                    login.stateController.hotelNotifier.logEventWithDetails(
                        "Error",
                        "Login failed",
                        errorDetails,
                        "response error in ${login.stateController.tokenManager.loginState.value}"
                    )
                    val currentState =
                        login.stateController.tokenManager.loginState
                            .value
                    // States that imply an existing session lead to a logout. Any other state
                    // shows a general error dialog whose callback reloads the login.
                    when (currentState) {
                        TokenManager.LoginState.LOGGED_IN,
                        TokenManager.LoginState.REFRESH_TOKEN_FOUND,
                        TokenManager.LoginState.NEED_TO_REFRESH_TOKENS -> {
                            login.stateController
                                .hotelNotifier.logEventWithDetails(
                                    "Application",
                                    "Logout",
                                    "Error response: $errorDetails",
                                    "Current login status: ${login.stateController.tokenManager.loginState.value}"
                                )
                            // requireContext throws if the screen is no longer attached.
                            login.stateController.tokenManager.logOut(login.requireContext())
                        }

                        else -> {
                            // If the activity is missing or of another type, no dialog is shown.
                            val MainActivity = login.activity as? MainActivity
                            MainActivity?.showAlertWithCallback(
                                DialogType.GENERAL_ERROR,
                                login::loadLogin
                            )
                        }
                    }
                }

                LoginResult.NO_SCARD -> {
                    // Make scene visible
                    if (login.isAdded == true) {
                        // Checking isAdded keeps the binding from being touched after the screen
                        // has been detached.
                        login.binding.cardScanLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
