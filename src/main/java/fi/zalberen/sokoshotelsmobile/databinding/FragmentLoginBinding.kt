/*
 * Binds the login layout's web view, card-scan scene, prompt, join button and loader to
 * properties. inflate creates the tree and hands it to bind. bind resolves each ID under the root
 * and feeds the private constructor, and a missing ID throws with the resource's name.
 */
package fi.zalberen.sokoshotelsmobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import fi.zalberen.sokoshotelsmobile.R

/**
 * View binding of layout/fragment_login.xml (Login): the web view of the sign-in pages, the card
 * scan scene with its join prompt, and the loader.
 */
class FragmentLoginBinding private constructor(
    private val rootView: ConstraintLayout,
    val cardScanLayout: ConstraintLayout,
    val joinSCardButton: Button,
    val loginLoader: ProgressBar,
    val loginWebView: WebView,
    val promptLayout: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            // When attachToParent is true, the root is added to parent only after inflation. That
            // way bind still receives the login layout's own root rather than parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View): FragmentLoginBinding {
            // findViewById returning null becomes a NullPointerException that names the ID, so a
            // layout without one of these views fails at bind time.
            fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentLoginBinding(
                rootView as ConstraintLayout,
                find(R.id.cardScanLayout),
                find(R.id.joinSCardButton),
                find(R.id.loginLoader),
                find(R.id.loginWebView),
                find(R.id.promptLayout),
            )
        }
    }
}
