package app.connectivity;

// Direction in which a swipe refresh layout operates
public enum SwipeOrientation {
    HORIZONTAL,
    /**
     * VERTICAL offsets are measured from the top edge, HORIZONTAL ones from the left.
     */
    VERTICAL
}
