/*
 * Holds the root and two images of one layout; two overloads accept the same views in different
 * orders.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImagePairBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ConstraintLayout rootLayout;

    /**
     * The root comes third here and first in the other overload; the parameter types alone decide
     * which overload runs, so imageOne and imageTwo can be swapped without any error.
     */
    public ImagePairBinding(ImageView imageOne, ImageView imageTwo,
                            ConstraintLayout rootLayout,
                            TextView layout) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    public ImagePairBinding(ConstraintLayout rootLayout,
                            ImageView imageOne,
                            ImageView imageTwo,
                            TextView separator) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }
}
