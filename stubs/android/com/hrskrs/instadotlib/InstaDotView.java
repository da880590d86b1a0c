// Stand-in for the InstaDotView page-indicator library view (no registry serves it): a row of dots, one per page,
// the selected one filled, with only the members the app calls (setNoOfPages, onPageChange).
package com.hrskrs.instadotlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InstaDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int noOfPages;
    private int activePage;

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
        activePage = Math.min(activePage, Math.max(noOfPages - 1, 0));
        invalidate();
    }

    /** Marks the page at position as the selected one. */
    public void onPageChange(int position) {
        activePage = position;
        invalidate();
    }

    public int getActivePage() {
        return activePage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (noOfPages - 1)) / 2f;
        for (int i = 0; i < noOfPages; i++) {
            paint.setColor(i == activePage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
