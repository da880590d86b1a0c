/*
 * Base fragment that picks slide animations by resource id, locks screen orientation, and on a
 * restored instance sends most screens back to the hotels view. A Bundle, savedState, is refilled
 * in onCreate, written out in onSaveInstanceState and shared with the property delegates the
 * fragment hands out. The observe helpers bind LiveData to viewLifecycleOwner, drop results once
 * the fragment is detached, and record each binding in subscriptions. showError picks a dialog
 * type, optionally navigates first, and shows the alert through MainActivity.
 */
package app.connectivity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.main.DialogType
import app.main.EmptyAction
import app.repository.StateController
import navigation.NavigationHelper
import kotlin.jvm.internal.Ref
import fi.zalberen.sokoshotelsmobile.R
import fi.zalberen.sokoshotelsmobile.activity.MainActivity

@Suppress("unchecked_cast")
abstract class BaseAnimationFragment : Fragment() {

    /**
     * Activity-scoped view model set in onCreate; onResume reads it, so it is usable only from
     * onCreate on.
     */
    lateinit var stateController: StateController

    /**
     * When set, showError navigates to this action before deciding on the dialog.
     */
    var navigationDirections: NavDirections? = null
    /**
     * One entry per observeLiveData call, holding the source, its current LiveData and the
     * observer; entries are only added here, never removed.
     */
    val subscriptions: ArrayList<LiveDataSourceSwitcher<*>> = ArrayList()

    /**
     * Backing store for the delegates from getSavableDelegate and getSavableDelegateWithDefault;
     * it survives recreation by being saved under "_state".
     */
    val savedState = Bundle()

    /**
     * An empty name skips the resume notification in onResume.
     */
    abstract val viewName: String
    var errorType = DialogType.GENERAL_ERROR

    /** The view the enter animations raise above the others: the fragment's root view. */
    val animationView: View?
        get() = view

    /**
     * Only the five slide resources get an animation; any other nextAnim returns null, leaving the
     * transition to the framework default. Final, so subclasses cannot change it.
     */
    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        when(nextAnim) {
            R.anim.slide_next_in,
            R.anim.slide_top_in,
            R.anim.slide_back_in -> AnimationUtils.loadAnimation(
                requireContext(),
                nextAnim
            ).apply {
                // Only entering animations get the listener; the exit animations below just
                // decelerate.
                setAnimationListener(
                    FadeAnimationListener(
                        this@BaseAnimationFragment
                    )
                )
                interpolator = DecelerateInterpolator()
            }
            R.anim.slide_top_out,
            R.anim.slide_back_out -> AnimationUtils.loadAnimation(
                requireContext(),
                nextAnim
            ).apply {
                interpolator = DecelerateInterpolator()
            }
            else -> null
        }

    override fun onResume() {
        super.onResume()

        if (viewName.isNotEmpty()) {
            Log.d("ZAnimationFragment", "Resume view $viewName")
            stateController.hotelNotifier.notifyViewResumed(viewName)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("_state", savedState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the view with id viewLanguages may rotate; every other root view is locked to
        // portrait.
        activity?.requestedOrientation = when(view.id) {
            R.id.viewLanguages -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (savedInstanceState != null) {
            // getResourceName throws for an id that names no resource, so NO_ID (-1) is not looked
            // up.
            if (view.id > 0) {
                Log.i("ZAnimationFragment", "savedstateInstance view id: ${resources.getResourceName(view.id)}")
            }
            // On a restore, the ids listed below only log; any other root view id navigates to
            // viewHotels.
            when (view.id) {
                // menu fragments that need no action after a state restore
                View.NO_ID,
                2131362022,
                2131362053,
                2131362244,
                2131362545,
                2131362659,
                2131363414,
                2131363423,
                2131363513,
                2131363736 ->
                    Log.i("ZAnimationFragment", "Menu fragment. No savedInstanceState action.")
                else -> {
                    Log.i("ZAnimationFragment", "savedInstanceState move to view_hotels")
                    HotelUtils.navigateWithDirections(NavigationHelper.findNavController(this), ActionOnlyNavDirections(R.id.viewHotels))
                }
            }
        }
    }

    /**
     * If the fragment is detached this will crash.
     */
    fun requireHostActivity(): AppCompatActivity {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        return requireActivity() as AppCompatActivity
    }

    /**
     * Observe a given LiveData object and update any subscriptions when input parameters change
     */
    fun<Input, Output : Any> observeWithSource(
        source: Function2<Input, Boolean, LiveData<Output>>,
        initial: Input,
        render: (result: Output) -> Unit) = observe({ fromPublicAPI -> source.invoke(initial, fromPublicAPI) }, render)

    /**
     * Observe a given LiveData object and update any subscriptions when input parameters change
     */
    fun<Output : Any> observe(
        source: Function1<Boolean, LiveData<Output>>,
        render: (result: Output) -> Unit) = observeLiveData(source, true, render)

    /**
     * Observe a given LiveData object.
     */
    fun<Output> observeLiveData(
        source: Function1<Boolean, LiveData<Output>>,
        fromPublicAPI: Boolean,
        render: (result: Output) -> Unit) {
        // Renders only while the fragment is added, so a value delivered after detachment is
        // dropped.
        val observer = Observer<Output> { result ->
            if (isAdded) render(result)
        }
        // The LiveData is held in a mutable reference rather than a local val, so the switcher
        // built below receives a holder whose element can be replaced.
        val liveData = Ref.ObjectRef<Any?>()
        liveData.element = source.invoke(fromPublicAPI)

        Log.i("ZAnimationFragment", "Add live data observer $observer")
        (liveData.element as LiveData<Output>).removeObserver(observer)
        (liveData.element as LiveData<Output>).observe(
            viewLifecycleOwner,
            observer
        )

        // Each call adds an entry, so calling this again for the same source adds a second
        // observer rather than replacing the first.
        subscriptions.add(LiveDataSourceSwitcher(source, liveData, observer, this))
    }

    fun<Output> observeData(
        data: LiveData<Output>,
        render: (output: Output) -> Unit
    ) {
        // Unlike observeLiveData, nothing is recorded in subscriptions and no isAdded check is
        // made.
        data.observe(
            viewLifecycleOwner,
            Observer(render)
        )
    }

    /**
     * Observes the DataWrapper LiveData the source gives: an error goes to showError, the data to render.
     */
    @Suppress("UNCHECKED_CAST")
    fun<Output> loadData(
        source: Function1<Boolean, LiveData<*>>,
        render: (result: Output?) -> Unit) = observeLiveData(source as Function1<Boolean, LiveData<Any?>>, true) { result ->
        val wrapper = result as app.repository.DataWrapper<Output>?
        val error = wrapper?.error
        // An error takes priority over data: a wrapper carrying both reaches only showError, and a
        // null wrapper renders null.
        if (error != null) showError(error) else render(wrapper?.data)
    }

    fun getSavableDelegateWithDefault(): SavedStateWithDefault {
        // Each call returns a new delegate, but all of them write into the same savedState bundle,
        // keyed by property name.
        return SavedStateWithDefault(savedState)
    }

    fun getSavableDelegate(): SavedStateNullable = SavedStateNullable(savedState)

    /*
     * Shows an error according to its type
     * */
    open fun showError(t: Throwable) {
        // The dialog uses the type set before this call. A NetworkException sets NETWORK_ERROR,
        // which suppresses the alert; a later error of another kind goes back to GENERAL_ERROR.
        val previousError = errorType
        // Trace: a NetworkException gives NETWORK_ERROR and no alert; any later other throwable
        // gives GENERAL_ERROR with an alert; a type set by a subclass is kept unless a
        // NetworkException came before it.
        errorType = if (t is NetworkException) {
            DialogType.NETWORK_ERROR
        } else if (previousError == DialogType.NETWORK_ERROR) {
            DialogType.GENERAL_ERROR
        } else {
            previousError
        }

        Log.i("ZAnimationFragment", "showError ${previousError.name}, navigation=${navigationDirections != null}")

        (activity as? MainActivity)?.run {
            // navigate before showing the dialog if required
            navigationDirections?.let { action ->
                val navController = NavigationHelper.findNavController(this@BaseAnimationFragment)
                // Navigation runs even when no alert follows, and showError does not clear
                // navigationDirections, so every later error navigates to the same action again.
                navController.navigate(action.actionId, action.arguments, null)
            }

            if (errorType != DialogType.NETWORK_ERROR) {
                showAlertWithCallback(
                    errorType,
                    EmptyAction
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // Refills savedState from the "_state" entry that onSaveInstanceState wrote, before
            // super.onCreate runs.
            val state: Bundle? = savedInstanceState.getBundle("_state")
            savedState.putAll(state)
        }

        super.onCreate(savedInstanceState)

        // Keyed on the activity, so every fragment in the same activity gets the same
        // StateController instance.
        stateController = ViewModelProvider(requireActivity()).get(StateController::class.java)
    }
}
