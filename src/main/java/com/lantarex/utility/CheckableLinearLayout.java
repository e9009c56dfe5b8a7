/*
 * A LinearLayout that implements Checkable by keeping a checked flag and adding state_checked to
 * its drawable state, so selector backgrounds react. setChangedBackground(false) withholds that
 * state while the flag still tracks checks.
 */
package com.lantarex.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row whose background and state-duplicating children follow state_checked, unless
 * setChangedBackground(false) keeps them as they are.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;
    private boolean mChangedBackground = true;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the refresh when the value is unchanged, so repeated calls cost nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public void setChangedBackground(boolean changedBackground) {
        mChangedBackground = changedBackground;
        // Refreshes at once, so a change of mode shows without waiting for a check.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked && mChangedBackground) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
