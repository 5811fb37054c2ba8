package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served by any registry): hands
 * on to the served PhotoView 1.2.4 (uk.co.senab.photoview). As in 2.x, a click listener is called
 * on a single tap of the view (1.x's attacher takes the touches, so a plain click never comes).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        setOnViewTapListener(l == null ? null : (view, x, y) -> l.onClick(view));
    }
}
