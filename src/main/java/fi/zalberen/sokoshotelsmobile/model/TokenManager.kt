/*
 * Keeps the app's login tokens in memory and publishes login progress through an observable login
 * state. The refresh token is stored encrypted in shared preferences and decrypted with an RSA
 * private key from the Android KeyStore, trying the OAEP key before the PKCS1 key.
 * checkRefreshToken loads that token, stores it in memory and moves the state toward
 * NEED_TO_REFRESH_TOKENS. consumeAccessToken hands out any access token not prefixed "SID." only
 * once and posts the same refresh state. logOut wipes the in-memory tokens, the key aliases and
 * the stored token, then posts NO_REFRESH_TOKEN.
 */
package fi.zalberen.sokoshotelsmobile.model

import kotlin.reflect.full.isSubclassOf


import android.content.Context
import android.util.Base64
import android.util.Log

import app.repository.LoginGatedRefresh
import app.repository.ViewModelCache

import app.connectivity.DedupLiveData

import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.spec.MGF1ParameterSpec
import java.util.Timer

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

import kotlin.jvm.functions.Function2

import app.base.BaseRepository

class TokenManager : BaseRepository() {
    var idToken: String? = null

    var accessToken: String? = null
    /**
     * Filled by checkRefreshToken from readRefreshToken; while it is null, refreshTemporaryTokens
     * posts nothing.
     */
    var refreshToken: String? = null
    var tokenUpdater: ((Any?) -> Any?)? = null
    /**
     * logOut cancels this timer and drops the reference.
     */
    var refreshTimer: Timer? = null
    var expiryMillis: Long? = null

    /**
     * Starts as the empty string, while logOut posts null. The second argument is false here
     * because String is not an Enum subclass, whereas loginState passes true.
     */
    val stringStateAlias: DedupLiveData<String?> =
            DedupLiveData("", String::class.isSubclassOf(Enum::class))
    /**
     * Returns the very same object as stringStateAlias, so a value posted through either name is
     * seen through both.
     */
    val accountId: DedupLiveData<String?>
        get() = stringStateAlias

    val loginState: DedupLiveData<LoginState> = DedupLiveData(LoginState.INIT, LoginState::class.isSubclassOf(Enum::class))

    /**
     * Alias of the PKCS1 fallback key; readRefreshToken tries the OAEP alias below first.
     */
    val keyAlias = "SokosHotelsMobile-token-keys"
    val oaepKeyAlias = "SokosHotelsMobile-token-oaep-keys"
    val keySeedHex = "736f6b6f73686f74656c7331"
    val refreshIntervalMillis = 1860 * 1000L


    companion object {
        /**
         * Pairs loginState, the flag false and the caller's one-argument update function in a
         * LoginGatedRefresh.
         */
        @JvmStatic
        fun createLoginStateUpdate(tokenManager: TokenManager, updateFn: (Any?) -> Any?) = LoginGatedRefresh(
            tokenManager.loginState,
            false,
            updateFn
        )

        /**
         * Builds a ViewModelCache instead, with the flag true, an identity mapping and a
         * two-argument update function.
         */
        @JvmStatic
        fun createLoginStateFlowUpdate(tokenManager: TokenManager, updateFn: (Any?, Any?) -> Any?) = ViewModelCache(
            tokenManager.loginState,
            true,
            { it },
            updateFn
        )

        /**
         * With a stored token and state INIT, it posts REFRESH_TOKEN_FOUND, then
         * refreshTemporaryTokens posts NEED_TO_REFRESH_TOKENS. Without a token, NO_REFRESH_TOKEN
         * is the only post.
         */
        @JvmStatic
        fun checkRefreshToken(tokenManager: TokenManager, context: Context) {
            val refreshToken = tokenManager.readRefreshToken(context)
            // The field must be set before refreshTemporaryTokens runs, because that method posts
            // nothing while the field is null.
            tokenManager.refreshToken = refreshToken
            val loginState = tokenManager.loginState
            if (refreshToken == null) {
                Log.e("TokenManager", "refresh token not found -> login")
                loginState.postValue(LoginState.NO_REFRESH_TOKEN)
            } else {
                Log.i("TokenManager", "Got refresh token from shared preferences")
                // Skipping the post when the state is already LOGGED_IN or REFRESH_TOKEN_FOUND
                // keeps a logged-in session from stepping back to an earlier state.
                if (loginState.value != LoginState.LOGGED_IN && loginState.value != LoginState.REFRESH_TOKEN_FOUND) {
                    loginState.postValue(LoginState.REFRESH_TOKEN_FOUND)
                }
                tokenManager.refreshTemporaryTokens()
            }
        }
    }

    /**
     * Returns the decrypted token, or null when neither key alias exists or every decryption
     * attempt fails. A missing preference is read as the empty string.
     */
    fun readRefreshToken(context: Context): String? {
        val keyStoreType = "AndroidKeyStore"
        val encryptedToken = context.getSharedPreferences("fi.sokoshotelsmobile.SHARED_PREFERENCE_FILE", Context.MODE_PRIVATE)?.getString("fi.sokoshotelsmobile.REFRESH_TOKEN", "") ?: ""

        var keyStoreInstance = KeyStore.getInstance(keyStoreType)
        // AndroidKeyStore must be loaded with null before any alias lookup.
        keyStoreInstance.load(null)
        var output: String?  = null

        // The OAEP key uses a SHA-256 digest with MGF1 over SHA-1, so the data must have been
        // encrypted with the same parameters.
        if (keyStoreInstance.containsAlias(oaepKeyAlias)) {
            //try for 2 times
            for (i in 0..1) {
                // Only a getEntry exception on pass 0 leads to a second pass. The same exception
                // on pass 1 falls through with entry null, and every other outcome breaks after
                // the first pass.
                var entry: KeyStore.Entry? = null
                try {
                    entry = keyStoreInstance.getEntry(oaepKeyAlias, null)
                } catch (e: Exception) {
                    Log.e("TokenManager", "error getting keys " + e.message)
                    if (i < 1) { continue }
                }
                if (entry == null) {
                    Log.e("TokenManager", "Keys still empty after retries, abort")
                    // Once the alias is deleted, later reads skip straight to the PKCS1 fallback.
                    keyStoreInstance.deleteEntry(oaepKeyAlias)
                    break
                }
                if (entry !is KeyStore.PrivateKeyEntry) {
                    Log.e("TokenManager", "Entry stored in KeyStore not a private key Entry!")
                    // An entry of the wrong type is left in the KeyStore, unlike a null entry.
                    break
                }
                try {
                    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
                    cipher.init(
                        Cipher.DECRYPT_MODE,
                        entry.privateKey,
                        OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
                    )
                    // Base64-decodes the stored text and streams it through the cipher into a
                    // UTF-8 string.
                    output = (
                        InputStreamReader(CipherInputStream(ByteArrayInputStream(Base64.decode(encryptedToken, Base64.DEFAULT)), cipher), Charsets.UTF_8)
                    ).readText()
                    break
                } catch (e: Exception) {
                    Log.e("TokenManager", "error with decrypting " + e.message)
                    // Decryption errors are not retried; output stays null, so the PKCS1 fallback
                    // runs.
                    break
                }
            }
        } else {
            Log.e("TokenManager", "decryptToken ERROR! Key not found from KeyStore")
        }
        //Fall back to the PKCS1 key if nothing was read
        if (output == null || output.isEmpty()) {
            // An empty OAEP result also counts as a failure. Output is reset to null, so only the
            // PKCS1 attempt decides what is returned.
            keyStoreInstance = KeyStore.getInstance(keyStoreType)
            output = null
            keyStoreInstance.load(null)

            if (keyStoreInstance.containsAlias(keyAlias)) {
                //try for 2 times
                for (i in 0..1) {
                    var entry: KeyStore.Entry? = null
                    try {
                        entry = keyStoreInstance.getEntry(keyAlias, null)
                    } catch (e: Exception) {
                        Log.e("TokenManager", "error getting keys " + e.message)
                        if (i < 1) { continue }
                    }
                    if (entry == null) {
                        Log.e("TokenManager", "Keys still empty after retries, abort")
                        keyStoreInstance.deleteEntry(keyAlias)
                        break
                    }
                    if (entry !is KeyStore.PrivateKeyEntry) {
                        Log.e("TokenManager", "Entry stored in KeyStore not a private key Entry!")
                        break
                    }
                    try {
                        // Follows the same retry and delete rules as the OAEP pass, but with PKCS1
                        // padding and no extra parameters.
                        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher.init(Cipher.DECRYPT_MODE, entry.privateKey)
                        output = (
                            InputStreamReader(CipherInputStream(ByteArrayInputStream(Base64.decode(encryptedToken, Base64.DEFAULT)), cipher), Charsets.UTF_8)
                        ).readText()
                        break
                    } catch (e: Exception) {
                        Log.e("TokenManager", "error with decrypting " + e.message)
                        break
                    }
                }
            } else {
                Log.e("TokenManager", "decryptToken ERROR! Key not found from KeyStore")
            }
        }
        Log.i("TokenManager", "Read refresh token from shared preferences")
        return output
    }

    /**
     * In-memory tokens and the account ID are cleared before any KeyStore work, and
     * NO_REFRESH_TOKEN is posted whether or not keys existed.
     */
    fun logOut(context: Context) {
        Log.e("TokenManager", "LOG OUT, delete keys and refresh tokens ")
        refreshTimer?.cancel()
        refreshTimer = null
        refreshToken = null
        accessToken = null
        idToken = null
        accountId.postValue(null)
        val keyStoreInstance = KeyStore.getInstance("AndroidKeyStore")
        keyStoreInstance.load(null)
        // Both aliases are deleted if either one exists; the stored token is removed from
        // preferences only in this branch.
        if (keyStoreInstance.containsAlias(keyAlias) || keyStoreInstance.containsAlias(oaepKeyAlias)) {
            keyStoreInstance.deleteEntry(keyAlias)
            keyStoreInstance.deleteEntry(oaepKeyAlias)
            val sharedPref = context.getSharedPreferences("fi.sokoshotelsmobile.SHARED_PREFERENCE_FILE", Context.MODE_PRIVATE)
            with(sharedPref?.edit()) {
                this?.remove("fi.sokoshotelsmobile.REFRESH_TOKEN")
                // apply writes asynchronously, so the removal may not yet be on disk when logOut
                // returns.
                this?.apply()
            }
            loginState.postValue(LoginState.NO_REFRESH_TOKEN)
        } else {
            Log.e("TokenManager", "App keys not available, already logged out? ")
            loginState.postValue(LoginState.NO_REFRESH_TOKEN)
        }
    }

    /**
     * Posts NEED_TO_REFRESH_TOKENS only when a refresh token is held; otherwise the call has no
     * effect.
     */
    fun refreshTemporaryTokens() {
        if (refreshToken != null) {
            Log.i("TokenManager", "Refreshing temporary tokens")
            loginState.postValue(LoginState.NEED_TO_REFRESH_TOKENS)
        }
    }

    /**
     * A token prefixed "SID." (case-sensitive) is returned unchanged on every call. Any other
     * token is handed out once: "abc" is returned, the field becomes null and a refresh is
     * requested, so the next call returns null and requests again.
     */
    fun consumeAccessToken(): String? {
        var localAccessToken: String? = accessToken
        if (localAccessToken != null && localAccessToken.startsWith("SID.", false)) {
            return localAccessToken
        }
        localAccessToken = accessToken
        accessToken = null
        Log.i("TokenManager", "consuming access token -> refresh")
        refreshTemporaryTokens()
        return localAccessToken
    }

    /**
     * Each enum constant is a single instance, so the error set on a constant stays there across
     * later posts until it is reassigned.
     */
    enum class LoginState {
        INIT, NO_REFRESH_TOKEN, REFRESH_TOKEN_FOUND, NEED_TO_REFRESH_TOKENS, LOGGED_IN,
        /** Logging out was requested; [error] tells why (a NetworkException keeps the tokens). */
        LOGOUT;

        /** Set by whoever posts LOGOUT, just before posting. */
        var error: Throwable? = null
    }

}
