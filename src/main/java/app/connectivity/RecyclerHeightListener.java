/*
 * One-shot layout listener. On the first global layout after registration, it removes itself from
 * the anchor view's observer. If the content view is taller than the recycler's stored
 * targetHeight, it grows the recycler to that height: it updates the layout params, requests and
 * forces layout, and passes the new height to the recycler's target-height callback when one is
 * set.
 */
package app.connectivity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

import fi.zalberen.sokoshotelsmobile.utils.ExtendedRecyclerView;

/**
 * On the first layout pass, grows the recycler view to the content view's height when the content is taller
 * and reports the new target height.
 */
public final class RecyclerHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final View contentView;
    public final ExtendedRecyclerView recyclerView;

    public RecyclerHeightListener(View anchorView, View contentView, ExtendedRecyclerView recyclerView) {
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer = anchorView.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }

        // The height only ever grows. For example, content 400 with targetHeight 600 changes
        // nothing, while content 800 sets targetHeight to 800.
        if (contentView.getHeight() > recyclerView.targetHeight) {
            recyclerView.targetHeight = contentView.getHeight();
            ViewGroup.LayoutParams lPars = recyclerView.getLayoutParams();
            // The layout params height is set equal to targetHeight, so the next comparison is
            // made against the height actually applied.
            lPars.height = recyclerView.targetHeight;
            recyclerView.setLayoutParams(lPars);
            recyclerView.requestLayout();
            recyclerView.forceLayout();
            // The callback runs only when the height has grown, and it receives the new
            // targetHeight.
            Function1<Integer, kotlin.Unit> targetHeightConsumer = recyclerView.getOnTargetHeightChangedListener();
            if (targetHeightConsumer != null) {
                targetHeightConsumer.invoke(recyclerView.targetHeight);
            }
        }

    }
}
