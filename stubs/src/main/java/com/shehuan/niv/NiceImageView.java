package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the NiceImageView library (no registry serves it): the image view the layouts use
 * for avatars, drawn as a plain ImageView.
 */
public class NiceImageView extends AppCompatImageView {
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
