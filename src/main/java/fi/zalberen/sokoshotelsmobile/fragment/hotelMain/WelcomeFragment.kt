/*
 * Shows the welcome screen. onCreateView inflates a layout, confirms that eleven child views
 * exist, and keeps a FragmentWelcomeBinding built from the root and the building-info text view.
 * onViewCreated runs after onCreateView, so it can rely on that binding when it makes the text
 * view's links clickable. The name returned by viewName has no value until the first onResume
 * assigns one.
 */
package fi.zalberen.sokoshotelsmobile.fragment.hotelMain

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.BaseAnimationFragment
import com.google.android.material.imageview.ShapeableImageView
import fi.zalberen.sokoshotelsmobile.databinding.FragmentWelcomeBinding

class WelcomeFragment : BaseAnimationFragment() {

    /**
     * Backs viewName and holds no name until onResume assigns one.
     */
    private var analyticsViewTag = ""
    /**
     * Assigned only when onCreateView succeeds; because it is lateinit, reading it before then
     * throws.
     */
    private lateinit var binding: FragmentWelcomeBinding
    override val viewName: String
        get() = analyticsViewTag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, so the container adds the view itself; the checks
        // below search this tree.
        val view = inflater.inflate(2131558490, container, false)
        // every view the layout requires must be present, otherwise the missing one is reported
        var id = 2131362687
        // id is reassigned before each lookup, so when a lookup returns null the throw at the end
        // reports exactly that view.
        if (ViewBindings.findChildViewById<Button>(view, id) != null) {
            id = 2131363735
            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                // The cast runs only after two lookups succeed; a root that is not a
                // ConstraintLayout throws ClassCastException here instead of the missing-view
                // error.
                val root = view as ConstraintLayout
                id = 2131363737
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = 2131363738
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = 2131363739
                        if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                            id = 2131363740
                            // Only this view is kept for the binding; the other lookups just prove
                            // presence.
                            val buildingInfo = ViewBindings.findChildViewById<TextView>(view, id)
                            if (buildingInfo != null) {
                                id = 2131363741
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = 2131363742
                                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                        id = 2131363743
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = 2131363744
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = 2131363745
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                    // Reached only when all eleven lookups return
                                                    // non-null.
                                                    binding = FragmentWelcomeBinding(root, buildingInfo)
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
            }
        }
        // id still holds the failed lookup's value; for example, if the third lookup fails, id is
        // 2131363737 and its resource name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Assigned after super.onResume(), so anything in the superclass's onResume that reads
        // viewName sees the earlier value.
        analyticsViewTag = "Welcome"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Raises the view's elevation, so it draws above siblings that have a lower translationZ.
        view.translationZ = 100.0f
        // LinkMovementMethod makes link spans in this text respond to taps instead of only
        // showing.
        binding.buildingInfo.movementMethod = LinkMovementMethod.getInstance()
    }
}
