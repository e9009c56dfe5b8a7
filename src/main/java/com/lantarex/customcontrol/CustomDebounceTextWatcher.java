/*
 * Debounces text edits: each accepted change cancels the pending callback and schedules
 * textWasChanged with the trimmed text 500 ms later. A burst of typing therefore delivers only its
 * final text, which subclasses receive through textWasChanged.
 */
package com.lantarex.customcontrol;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

public abstract class  CustomDebounceTextWatcher implements TextWatcher {
    private String keyword;

    /**
     * Holds at most one scheduled task and is replaced on every accepted edit.
     */
    private Timer timer = new Timer();

    public CustomDebounceTextWatcher() {
        this.keyword = "";

    }

    @Override
    public void afterTextChanged(final Editable s) {

        keyword = s.toString().trim();

        // Whitespace-only text that starts with a space is ignored without cancelling, so a
        // callback already scheduled still fires; empty text passes and delivers an empty string.
        if (keyword.isEmpty() && s.toString().startsWith(" ")) return;

        // A cancelled Timer cannot schedule again, so a fresh one, with its own thread, is created
        // after each cancel.
        timer.cancel();
        timer = new Timer();
        final String text = keyword;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the UI thread, and passes the text as it was when
                // the edit was accepted.
                textWasChanged(text);
            }
        }, 500);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public abstract void textWasChanged(String s);
}
