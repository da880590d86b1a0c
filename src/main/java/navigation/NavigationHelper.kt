package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the navigation controller that hosts a fragment. */
object NavigationHelper {
    /** The controller of the nearest NavHostFragment above [fragment]; throws if there is none. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
