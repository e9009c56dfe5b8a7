package com.lantarex.utility;

import android.content.Context;

/**
 * Rounds the chosen corners of a Glide image; margin insets the image by that many pixels. The
 * context is not needed.
 */
public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
}
