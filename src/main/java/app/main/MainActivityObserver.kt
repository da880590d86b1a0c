/*
 * Turns LiveData emissions into screen changes in MainActivity, switching on the id fixed at
 * construction. Id 0 compares a fetched minimum version with the built-in version and shows an
 * error or update-required alert. Id 1 follows the token manager's login state: it hides the
 * refresh screen, then navigates to login, shows the welcome or consent screens, restarts token
 * refresh in the login WebView, or logs out. The LOGGED_IN branch attaches a new observer with id
 * 2 to the message stream, and that observer hides the full-screen note and hands the list to
 * MainActivity.showNotes.
 */
package app.main

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.connectivity.AppVersion
import app.connectivity.HotelUtils
import app.connectivity.NetworkException
import androidx.navigation.Navigation
import app.util.CommonUtils
import app.repository.DataWrapper
import androidx.lifecycle.ViewModelProvider
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AnalyticsConsentFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.HotelMainViewModel
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.RefreshFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.WelcomeFragment
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.model.LoginErrorHandler
import fi.zalberen.sokoshotelsmobile.model.TokenManager

/**
 * One observer class serves three streams, chosen by id: 0 is the minimum app version, 1 is the
 * login state, and any other id is the message list (registered as 2 in the LOGGED_IN branch).
 */
class MainActivityObserver(private val activity: MainActivity, private val id: Int) : Observer<Any?> {
    
    /**
     * Each branch casts the untyped value to what its stream carries; a null value makes the
     * version and message branches return at once.
     */
    override fun onChanged(value: Any?) {
        when (this.id) {
            0 -> {
                val response =
                    (value as DataWrapper<String>?) ?: return
                
                // Error and data are checked separately, so a wrapper carrying both shows the
                // error alert and still runs the version check.
                response.error?.let {
                    Log.e("MainActivity", "Error receiving minimum app version: $it")
                    val dialog =
                        if (it is NetworkException) DialogType.NETWORK_ERROR
                        else DialogType.GENERAL_ERROR
                    // A NetworkException gets the network dialog and any other error the general
                    // one; EmptyAction means dismissing it triggers nothing further.
                    activity.showAlertWithCallback(dialog, EmptyAction)
                }
                
                response.data?.let { version ->
                    val minimumVersion = AppVersion(version)
                    // The running version is a string literal, so the comparison is always made
                    // against this value rather than one read at runtime.
                    val currentVersion = AppVersion("1.20.2")
                    Log.i(
                        "MainActivity",
                        "Received minimum app version $minimumVersion. Current version is $currentVersion"
                    )
                    // A positive compareWith result is taken to mean the required minimum is newer
                    // than the running app, which is the only case that shows UPDATE_REQUIRED.
                    if (minimumVersion.compareWith(currentVersion) > 0) {
                        Log.e("MainActivity", "TOO OLD!")
                        activity.showAlertWithCallback(
                            DialogType.UPDATE_REQUIRED, DeviceRegisterResponse(activity, 0)
                        )
                    }
                }
            }
            
            1 -> {
                val state = value as TokenManager.LoginState?
                Log.e("MainActivity", "Initiate Login Sate Observer. Current state: $state")
                
                // Every state except INIT, including a null state, hides the refresh fragment.
                if (state != TokenManager.LoginState.INIT) {
                    activity.binding.refreshContainer
                        .getFragment<RefreshFragment?>()?.let { fragment ->
                            activity.supportFragmentManager.beginTransaction().apply {
                                hide(fragment)
                                commit()
                            }
                        }
                }
                
                // INIT and REFRESH_TOKEN_FOUND only log. A null state falls through to the
                // empty else.
                when (state) {
                    TokenManager.LoginState.INIT -> {
                        Log.i("MainActivity", "TokenManager still in init state wait")
                    }
                    
                    TokenManager.LoginState.NO_REFRESH_TOKEN -> {
                        // The provider is scoped to the activity, so this is the
                        // HotelMainViewModel instance shared by the activity and its fragments.
                        val viewModel = ViewModelProvider(activity)
                            .get(HotelMainViewModel::class.java)
                        
                        // A pending fallback URI is opened in an external viewer, then title, URI
                        // and the activity intent are cleared so a later NO_REFRESH_TOKEN emission
                        // does not open it again.
                        if (viewModel.imageUri != null) {
                            Log.i(
                                "MainActivity",
                                "No tokens found -> redirect user to reservation deep link fallback url"
                            )
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    viewModel.imageUri!!
                                )
                            )
                            viewModel.title = null
                            viewModel.imageUri = null
                            activity.intent = null
                        }
                        
                        // Navigation to the login destination and showing the welcome fragment
                        // happen whether or not the fallback URI was opened.
                        Log.i("MainActivity", "No tokens found -> login")
                        val navHostFragment = activity.binding.navHostFragment
                        HotelUtils.navigateToDestinationIfNeeded(
                            Navigation.findNavController(navHostFragment), R.id.noTokensLogin, null, null
                        )
                        
                        activity.binding.welcomeContainer
                            .getFragment<WelcomeFragment?>()?.let { fragment ->
                                activity.supportFragmentManager.beginTransaction().apply {
                                    show(fragment)
                                    commit()
                                }
                            }
                    }
                    
                    TokenManager.LoginState.REFRESH_TOKEN_FOUND -> {
                        Log.e("MainActivity", "Tokens found, waiting to be logged in ")
                    }
                    
                    // Hides the welcome screen, may show the consent screen, then removes the
                    // activity-owned observers from message(true) before observing message(true)
                    // again with a new id-2 observer.
                    TokenManager.LoginState.LOGGED_IN -> {
                        activity.binding.welcomeContainer
                            .getFragment<WelcomeFragment?>()?.let { fragment ->
                                activity.supportFragmentManager.beginTransaction().apply {
                                    hide(fragment)
                                    commit()
                                }
                            }
                        
                        val preferences = CommonUtils.getPreferences(
                            activity.stateController.getApplication<Application>().applicationContext
                        )
                        // A missing analyticsConsentAsked key reads as false, so the consent
                        // fragment is shown until that flag is stored as true.
                        val consentAsked = preferences?.getBoolean("analyticsConsentAsked", false)
                        if (!consentAsked!!) {
                            activity.binding.analyticsConsentContainer
                                .getFragment<AnalyticsConsentFragment?>()?.let { fragment ->
                                    activity.supportFragmentManager.beginTransaction().apply {
                                        show(fragment)
                                        commit()
                                    }
                                }
                        }
                        
                        (activity.stateController.locationRepository.message.invoke(true) as LiveData<Any>)
                            .removeObservers(activity)
                        (activity.stateController.locationRepository.message.invoke(true) as LiveData<Any>)
                            .observe(activity, MainActivityObserver(activity, 2))
                    }
                    
                    TokenManager.LoginState.NEED_TO_REFRESH_TOKENS -> {
                        Log.e("MainActivity", "NEED_TO_REFRESH_TOKENS triggered")
                        
                        // Without a Login fragment in its container, or without a stored refresh
                        // token, the branch returns and nothing is restarted.
                        val loginFragment = activity.binding.loginContainer
                            .getFragment<Login?>()
                            ?: return
                        
                        val refreshToken =
                            activity.stateController.tokenManager.refreshToken ?: return
                        
                        val operation = loginFragment.currentOperation
                        val progress = loginFragment.webView?.progress
                        Log.e(
                            loginFragment.logTag,
                            "LoadTokenRefresh called. Current operation: $operation Current operation progress : $progress %"
                        )
                        // A running token refresh is only restarted once its page has finished loading
                        if (loginFragment.currentOperation == Login.Operation.TOKEN_REFRESH) {
                            val webView = loginFragment.webView
                            if (webView == null || webView.progress != 100) return
                        }
                        // Reached when another operation is running, or when TOKEN_REFRESH is
                        // running and its WebView reports 100 percent; for example, a refresh at
                        // 60 percent returned above and is left to finish.
                        loginFragment.startOperation(Login.Operation.TOKEN_REFRESH, refreshToken)
                    }
                    
                    TokenManager.LoginState.LOGOUT -> {
                        // A logout caused by a NetworkException goes to LoginErrorHandler and
                        // returns early, skipping both the analytics event and logOut.
                        if (state?.error is NetworkException) {
                            LoginErrorHandler.handleNetworkError(
                                activity.stateController.tokenManager,
                                activity
                            )
                            return
                        }
                        
                        // Any other logout records an analytics event carrying the current login
                        // status, then logs the user out through the token manager.
                        activity.stateController.hotelNotifier.trackEvent(
                            "Application",
                            "Logout",
                            "Error response - MainActivity",
                            "Current login status: ${activity.stateController.tokenManager.loginState.value}"
                        )
                        
                        activity.stateController.tokenManager.logOut(activity)
                    }
                    
                    else -> {}
                }
            }
            
            else -> {
                // Message stream: id 2 in practice, since it is the only other id this class
                // registers.
                val response = (value as DataWrapper<List<*>>?) ?: return
                response.data?.let {
                    Log.i("MainActivity", "Got ${it.count()} messages")
                    // When the note fragment exists it is hidden and its container made invisible;
                    // showNotes still runs with the list even if no fragment is found.
                    activity.binding.noteContainer
                        .getFragment<NoteFullScreenFragment?>()?.let { fragment ->
                            activity.supportFragmentManager.beginTransaction().apply {
                                hide(fragment)
                                commit()
                            }
                            activity.binding.noteContainer.visibility =
                                android.view.View.INVISIBLE
                        }
                    MainActivity.showNotes(activity, it)
                }
                // A message fetch error is only logged and shows no alert, unlike the version
                // branch.
                response.error?.let {
                    Log.i("MainActivity", "Error fetching messages: $it")
                }
            }
        }
    }
}
