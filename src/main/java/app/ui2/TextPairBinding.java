/*
 * Keeps two TextViews: the first constructor argument becomes titleView and the third becomes
 * subtitleView.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

public final class TextPairBinding {
    public final TextView subtitleView;
    public final TextView titleView;
    public TextPairBinding(TextView show,
                           View textView0,
                           TextView spinner) {
        this.titleView = show;
        this.subtitleView = spinner;
    }
}
