/*
 * Binds a layout with one image and two texts under a ConstraintLayout root. inflate looks up the
 * three children one at a time and throws with the missing view's resource name if any of them is
 * absent.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemViewBinding {
    public final ImageView imageView;
    public final TextView descriptionView;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;

    /**
     * The root comes last here and first in the other overload; the parameter types alone pick
     * which overload runs.
     */
    public ItemViewBinding(ImageView imageView, TextView titleView, TextView descriptionView, ConstraintLayout rootLayout) {
        this.imageView = imageView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.rootLayout = rootLayout;
    }

    // Constructor 2: root ConstraintLayout, ImageView, TextView, TextView
    public ItemViewBinding(ConstraintLayout rootLayout, ImageView imageView, TextView titleView, TextView descriptionView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    // inflates and binds view
    public static ItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        int resId = 2131558628;
        // Inflated without attaching, so rootView is the layout's own root; the next step adds it
        // to the parent when asked.
        View rootView = layoutInflater.inflate(resId, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }

        int id = 2131363241;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);

        // Each lookup runs only after the previous one succeeds, and id is reassigned before each
        // lookup, so when a lookup fails id still holds that view's id for the message below.
        if (imageView != null) {
            id = 2131363242;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);

            if (titleView != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException
                // instead of the missing-view error.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = 2131363246;
                TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (descriptionView != null) {
                    return new ItemViewBinding(rootLayout, imageView, titleView, descriptionView);
                }
            }
        }

        // required view is missing
        String resourceName = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, because later lookups never run; for example, a
        // missing image ends the search before the title is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
