package com.lantarex.interfaces;

import android.view.View;

/**
 * Passes on only the first click; reset() lets the next one through.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {
    private boolean clicked;

    public abstract void onOneClick(View v);

    @Override
    public final void onClick(View v) {
        if (clicked) return;
        clicked = true;
        onOneClick(v);
    }

    public void reset() {
        clicked = false;
    }
}
