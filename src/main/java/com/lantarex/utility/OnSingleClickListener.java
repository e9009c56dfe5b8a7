package com.lantarex.utility;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks arriving within one second
 * of the previous click, to avoid accidental and fast double clicks.
 */
public abstract class OnSingleClickListener implements View.OnClickListener
{
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v)
    {
        // uptimeMillis is monotonic, so wall-clock changes cannot break the interval check.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The timestamp is updated even for dropped clicks, so taps kept under one second apart
        // stay ignored.
        mLastClickTime = currentClickTime;

        // Check if we double clicked (Or clicked anytime too quickly after the last click)
        if(elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        onSingleClick(v);
    }
}
