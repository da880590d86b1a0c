package app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

/**
 * FragmentContainerView.getFragment() of androidx.fragment 1.4, which the fragment 1.3.6 in the
 * build lacks: the fragment most recently added to this container, or null.
 */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment?> FragmentContainerView.getFragment(): F {
    var context = context
    while (context is android.content.ContextWrapper && context !is FragmentActivity) {
        context = context.baseContext
    }
    val activity = context as FragmentActivity
    return activity.supportFragmentManager.findFragmentById(id) as F
}
