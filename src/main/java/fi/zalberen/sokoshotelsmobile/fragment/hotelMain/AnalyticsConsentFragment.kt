/*
 * Builds the analytics consent screen from an inflated layout, checking nine required children but
 * keeping only the root and two buttons in the binding. onViewCreated then attaches a
 * ConsentButtonListener to each button; the two listeners differ only in the integer passed along
 * with the fragment. viewName reports the screen name set in onResume.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.viewbinding.ViewBindings as ViewFinder
import app.ui.ConsentButtonListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotelsmobile.databinding.FragmentAnalyticsConsentBinding

class AnalyticsConsentFragment : BaseAnimationFragment() {

    /**
     * Backs viewName; it changes only in onResume, so viewName gives the initial value before the
     * first resume.
     */
    var screenName = ""
    lateinit var binding: FragmentAnalyticsConsentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container.
        val rootView = inflater.inflate(2131558470, container, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = 2131362040
        val firstButton = ViewFinder.findChildViewById(rootView, 2131362040) as Button?
        if (firstButton != null) {
            missingId = 2131362041
            if ((ViewFinder.findChildViewById(rootView, 2131362041) as ConstraintLayout?) != null) {
                missingId = 2131362042
                if ((ViewFinder.findChildViewById(rootView, 2131362042) as TextView?) != null) {
                    missingId = 2131362043
                    if ((ViewFinder.findChildViewById(rootView, 2131362043) as TextView?) != null) {
                        // Throws ClassCastException if the layout's root is not a
                        // ConstraintLayout, before the remaining children are checked.
                        val root = rootView as ConstraintLayout
                        missingId = 2131362045
                        if ((ViewFinder.findChildViewById(rootView, 2131362045) as ImageView?) != null) {
                            missingId = 2131362046
                            if ((ViewFinder.findChildViewById(rootView, 2131362046) as LinearLayout?) != null) {
                                missingId = 2131362047
                                val secondButton = ViewFinder.findChildViewById(rootView, 2131362047) as Button?
                                if (secondButton != null) {
                                    missingId = 2131362048
                                    if ((ViewFinder.findChildViewById(rootView, 2131362048) as ScrollView?) != null) {
                                        missingId = 2131362049
                                        if ((ViewFinder.findChildViewById(rootView, 2131362049) as TextView?) != null) {
                                            // The views checked only for presence are dropped
                                            // here; onViewCreated reads the buttons as
                                            // primaryButton and secondaryButton, so the
                                            // constructor's argument order decides which is which.
                                            binding = FragmentAnalyticsConsentBinding(root, firstButton, secondButton)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that returned null, and its resource name
        // goes into the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on binding having been set by onCreateView; the primary button's listener
        // gets 0 and the secondary's gets 1.
        binding.primaryButton.setOnClickListener(ConsentButtonListener(this, 0))
        binding.secondaryButton.setOnClickListener(ConsentButtonListener(this, 1))
    }

    override val viewName: String get() = screenName

    override fun onResume() {
        super.onResume()
        screenName = "AnalyticsConsent"
    }
}
