/*
 * Shrinks each RelativeLayout row by how far its vertical center lies from a point one third down
 * the list, using static child transformations; the point is reset on each size change.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class ItemScalingListView extends ListView {

    private int centerOfListView;

    private static final float MINIMUM_SCALE = .75f;
    private static final float MAXIMUM_SCALE =.9f;

    public ItemScalingListView(Context context, AttributeSet attset, int defStyle) {
        super(context, attset, defStyle);
        init(context);
    }

    public ItemScalingListView(Context context, AttributeSet attset) {
        super(context, attset);
        init(context);
    }

    public ItemScalingListView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The reference point is one third of the height, not the middle; for h = 900 it is 300.
        this.centerOfListView = h/3;
    }

    private void init(Context context) {
        // Needed so the list calls getChildStaticTransformation for each child when drawing.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation tr) {

        if (!(child instanceof RelativeLayout)) {
            return super.getChildStaticTransformation(child, tr);
        }
        final Matrix matrix = tr.getMatrix();

        int centerHeightOfChild = getCenterHeightOfChild(child);

        float distanceFromCenter = Math.abs(centerOfListView - centerHeightOfChild);

        // Scale falls with the squared distance ratio: a row centered 150 px from a 300 px
        // reference gives 1 - 0.25 = 0.75.
        float scale = 1 - ((distanceFromCenter / centerOfListView) * (distanceFromCenter / centerOfListView));

        // Even the row at the reference point is capped at 0.9.
        if (scale < MINIMUM_SCALE) {
            scale = MINIMUM_SCALE;
        }
        else  if (scale > MAXIMUM_SCALE) {
            scale = MAXIMUM_SCALE;
        }
        matrix.setScale(scale, scale);

        // Offsetting by half the lost size keeps the scaled row centered in its slot.
        float heightTranslate = child.getHeight() * (1 - scale);
        float widthTranslate = child.getWidth() * (1 - scale);
        matrix.postTranslate(widthTranslate / 2, heightTranslate / 2);

        child.invalidate();

        return true;
    }

    private int getCenterHeightOfChild(View child) {
        return child.getTop() + child.getHeight()/2;
    }
}
