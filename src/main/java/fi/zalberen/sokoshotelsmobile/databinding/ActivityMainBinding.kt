/*
 * Binds the main activity layout. inflate builds the view tree from R.layout.activity_main and
 * passes it to bind, which looks up each child by ID and stores it, together with the root, in a
 * constructor field. The constructor is private, so bind is the only way to get an instance. bind
 * either returns a binding with every view present or throws, so callers can use every field
 * without null checks.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import fi.zalberen.sokoshotelsmobile.R

/**
 * View binding of layout/activity_main.xml (MainActivity): the navigation host, the bottom
 * navigation, the toolbar, the progress indicator and the overlay containers.
 */
class ActivityMainBinding private constructor(
    private val rootView: ConstraintLayout,
    val alertFragmentContainer: FragmentContainerView,
    val analyticsConsentContainer: FragmentContainerView,
    val bottomNavigation: BottomNavigationView,
    val loginContainer: FragmentContainerView,
    val navHostFragment: FragmentContainerView,
    val noteContainer: FragmentContainerView,
    val progress: ProgressBar,
    val questionnaireFragmentContainer: FragmentContainerView,
    val refreshContainer: FragmentContainerView,
    val toolbar: Toolbar,
    val welcomeContainer: FragmentContainerView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With a null parent and attachToParent false, inflate returns the layout root itself,
         * unattached and without parent layout params. MainActivity then passes binding.root to
         * setContentView.
         */
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = bind(inflater.inflate(R.layout.activity_main, null, false))

        /**
         * The root passed in must be a ConstraintLayout, or the cast throws ClassCastException
         * before any lookup runs.
         */
        fun bind(rootView: View): ActivityMainBinding {
            // The local find gets its view type from the constructor parameter at each call. If
            // any ID is missing it throws NullPointerException with the resource entry name in the
            // message, so bind never returns a partly bound object.
            fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ActivityMainBinding(
                rootView as ConstraintLayout,
                find(R.id.alertFragmentContainer),
                find(R.id.analyticsConsentContainer),
                find(R.id.bottomNavigation),
                find(R.id.loginContainer),
                find(R.id.navHostFragment),
                find(R.id.noteContainer),
                find(R.id.progress),
                find(R.id.questionnaireFragmentContainer),
                find(R.id.refreshContainer),
                find(R.id.toolbar),
                find(R.id.welcomeContainer),
            )
        }
    }
}
