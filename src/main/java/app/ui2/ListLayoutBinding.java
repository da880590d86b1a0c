/*
 * Holds the root, navigation bar and RecyclerView of a list screen; inflate builds the layout and
 * looks up both children by id.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fi.zalberen.sokoshotelsmobile.R;
import fi.zalberen.sokoshotelsmobile.component.NavigationBarView;

public final class ListLayoutBinding {

    public final RecyclerView recyclerView;
    public final NavigationBarView navigationBar;
    public final ConstraintLayout rootLayout;

    /**
     * The two overloads differ only in the order of the RecyclerView and NavigationBarView
     * parameters, so the argument types choose between them.
     */
    public ListLayoutBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, NavigationBarView navigationBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.navigationBar = navigationBar;
    }

    // Constructor 2: ConstraintLayout, NavigationBarView, RecyclerView
    public ListLayoutBinding(ConstraintLayout rootLayout, NavigationBarView navigationBar, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates layout fragment_licences (list screen: navigation bar and list). */
    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_licences, parent, attachToParent);
        // Each explicit cast throws ClassCastException if the view has another type; an id the
        // layout lacks yields null, and no check follows.
        return new ListLayoutBinding(root, (RecyclerView) root.findViewById(R.id.licencesRecyclerView),
                (NavigationBarView) root.findViewById(R.id.licencesNavigationBar));
    }
}
