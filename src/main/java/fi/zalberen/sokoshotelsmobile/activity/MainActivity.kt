package fi.zalberen.sokoshotelsmobile.activity

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.connectivity.ConnectivityMonitor
import com.google.android.material.navigation.NavigationBarView
import fi.zalberen.sokoshotels.information.model.V1Message
import app.main.AlertContent
import app.main.AlertShower
import app.main.ClearNotificationListener
import app.main.DialogType
import app.main.EmptyAction
import app.main.MainActivityObserver
import app.main.getFragment
import app.repository.StateController
import app.sokos.mobile.dialog.PromptType
import app.ui.AlertButtonListener
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.application.SokosHotelsApplication
import fi.zalberen.sokoshotelsmobile.fragment.mobilekey.DoorOpeningReaderListener
import fi.zalberen.sokoshotelsmobile.databinding.ActivityMainBinding
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.AlertFragment
import fi.zalberen.sokoshotelsmobile.fragment.hotelMain.NoteFullScreenFragment
import fi.zalberen.sokoshotelsmobile.fragment.login.Login
import fi.zalberen.sokoshotelsmobile.fragment.scard.SCardFragment
import fi.zalberen.sokoshotelsmobile.fragment.settings.SettingsFragment
import fi.zalberen.sokoshotelsmobile.model.TokenManager
import fi.zalberen.sokoshotelsmobile.overlay.InfoOverlayType
import kotlin.jvm.internal.Ref

/**
 * The app's single screen after the splash: a navigation host with bottom navigation, and overlay
 * containers above it (login, questionnaire, notes, welcome, analytics consent, refresh, alert).
 * The overlays start hidden except the refresh cover, which stays until the login state leaves
 * INIT (MainActivityObserver kind 1).
 */
class MainActivity : AppCompatActivity(), SettingsFragment.OnFragmentInteractionListener, SCardFragment.OnFragmentInteractionListener {

    lateinit var binding: ActivityMainBinding

    /** The activity-scoped view model every fragment shares. */
    lateinit var stateController: StateController

    /** While true the back button is ignored (a flow that must not be left halfway runs). */
    private var backDisabled = false

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        stateController = ViewModelProvider(this).get(StateController::class.java)

        // A recreated activity gets the hidden state of its overlays back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                listOf(
                    binding.loginContainer,
                    binding.noteContainer,
                    binding.welcomeContainer,
                    binding.analyticsConsentContainer,
                    binding.alertFragmentContainer,
                    binding.questionnaireFragmentContainer,
                ).forEach { container -> container.getFragment<Fragment?>()?.let { hide(it) } }
                commitNow()
            }
        }

        binding.bottomNavigation.setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener { item: MenuItem ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.navigate(item.itemId)
            }
            true
        })

        (stateController.locationRepository.minimumAppVersion.invoke(true) as LiveData<*>).observe(this, MainActivityObserver(this, 0))
        stateController.tokenManager.loginState.observe(this, MainActivityObserver(this, 1))
        TokenManager.checkRefreshToken(stateController.tokenManager, this)
        // A door reader in reach (while the mobile key scans) opens the door-opening overlay here.
        SokosHotelsApplication.instance.getReaderConnectionController().setReaderConnectionListener(DoorOpeningReaderListener(this))
    }

    override fun onStart() {
        super.onStart()
        // The overlay views exist from here on. The welcome screen's login button opens the login
        // web view above it; Login hides itself again when the user is logged in.
        binding.welcomeContainer.findViewById<View>(R.id.welcomeLoginButton)?.setOnClickListener {
            binding.loginContainer.getFragment<Login?>()?.let { login ->
                supportFragmentManager.beginTransaction().show(login).commit()
                login.loadLogin()
            }
        }
    }

    override fun onBackPressed() {
        if (backDisabled) {
            Log.i("MainActivity", "Back disabled")
            return
        }
        super.onBackPressed()
    }

    fun setBackDisabled(disabled: Boolean) {
        backDisabled = disabled
    }

    fun setBottomNavVisible(visible: Boolean) {
        binding.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the bottom navigation (home screen). */
    fun showNavigationBar() {
        setBottomNavVisible(true)
    }

    /** Marks the bottom navigation item of the current destination and shows the navigation. */
    fun updateNavigation() {
        navController.currentDestination?.id?.let { id ->
            binding.bottomNavigation.menu.findItem(id)?.isChecked = true
        }
        setBottomNavVisible(true)
    }

    /** Keeps the bottom navigation above the system navigation bar. */
    fun adjustBottomNavPadding() {
        val bottomInset = ViewCompat.getRootWindowInsets(binding.root)?.systemWindowInsetBottom ?: 0
        binding.bottomNavigation.setPadding(0, 0, 0, bottomInset)
    }

    /** In reservation mode the screen belongs to one reservation: the bottom navigation is hidden. */
    fun setReservationMode(enabled: Boolean) {
        setBottomNavVisible(!enabled)
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Starts a new booking from the search screen. */
    fun openBooking() {
        navController.navigate(R.id.searchPrepareFragment)
    }

    /**
     * One-button alert; [callback] runs when it is dismissed. A network error alert also closes by
     * itself when the connection comes back (ClearNotificationListener).
     */
    fun showAlertWithCallback(dialogType: DialogType, callback: () -> Unit) {
        val alertFragment = binding.alertFragmentContainer.getFragment<AlertFragment?>() ?: return
        val networkListenerId = Ref.ObjectRef<Int>()
        runOnUiThread(AlertShower(alertFragment, dialogType, this, null, callback, networkListenerId))
        if (dialogType == DialogType.NETWORK_ERROR) {
            val id = ConnectivityMonitor.nextCallbackId++
            ConnectivityMonitor.networkCallbacks[id] = ClearNotificationListener(networkListenerId, this)
            networkListenerId.element = id
        }
    }

    /**
     * Alert with one button per label of [dialogType]; actions[i] runs on button i (a missing one
     * only closes the alert).
     */
    fun showAlert(dialogType: DialogType, actions: List<() -> Unit>) {
        showOverlay(dialogType, dialogType.secondaryButtonTextRes?.let { getString(it) }, actions)
    }

    /** A notice in the alert overlay; [action] runs when it is closed with its button. */
    fun showInfoOverlay(type: InfoOverlayType, withCancel: Boolean, action: () -> Unit) {
        showOverlay(type, if (withCancel) getString(R.string.alert_button_cancel) else null, listOf(action))
    }

    /** Explains a permission before it is asked; [action] (the request) runs on "Allow". */
    fun showPrompt(type: PromptType, withCancel: Boolean, action: () -> Unit) {
        showOverlay(type, if (withCancel) getString(R.string.alert_button_cancel) else null, listOf(action))
    }

    private fun showOverlay(content: AlertContent, secondaryText: String?, actions: List<() -> Unit>) {
        val alertFragment = binding.alertFragmentContainer.getFragment<AlertFragment?>() ?: return
        runOnUiThread {
            AlertShower(alertFragment, content, this, secondaryText, EmptyAction, Ref.ObjectRef()).run()
            alertFragment.binding.firstAlertButton.setOnClickListener {
                actions.getOrNull(0)?.invoke()
                supportFragmentManager.beginTransaction().hide(alertFragment).commit()
                alertFragment.viewModel?.invoke()
                alertFragment.binding.firstAlertButton.setOnClickListener(null)
            }
            alertFragment.binding.secondAlertButton.setOnClickListener(AlertButtonListener(actions, alertFragment, 0))
        }
    }

    companion object {
        /**
         * Shows the server messages (V1Message) one at a time in the full-screen note, each with its
         * text; a tap closes it and shows the next. An empty list shows nothing.
         */
        fun showNotes(activity: MainActivity, notes: List<*>) {
            if (notes.isEmpty()) return
            val container = activity.binding.noteContainer
            val noteFragment = container.getFragment<NoteFullScreenFragment?>() ?: return
            Log.i("MainActivity", "Show note 1/${notes.size}")
            noteFragment.showMessage(notes.first() as V1Message)
            noteFragment.view?.setOnClickListener {
                activity.supportFragmentManager.beginTransaction().hide(noteFragment).commit()
                container.visibility = View.INVISIBLE
                showNotes(activity, notes.drop(1))
            }
            container.visibility = View.VISIBLE
            activity.supportFragmentManager.beginTransaction().show(noteFragment).commit()
        }
    }
}
