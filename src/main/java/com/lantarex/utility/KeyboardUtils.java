/*
 * Hides the soft keyboard when the user touches a part of the screen that is not a text field.
 * setupUI walks a view tree depth-first and gives each non-EditText view, groups included, a touch
 * listener that calls hideSoftKeyboard. hideSoftKeyboard hides the keyboard through the focused
 * view's window and clears focus from it if it is an EditText.
 */
package com.lantarex.utility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {

            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            // This replaces any touch listener set earlier on the view.
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(activity);
                return false;
            });
        }

        // Children are handled recursively; views added after this call get no listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, activity);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Any exception is swallowed, so a failed hide has no visible effect.
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            // With no focused view there is no window token, so nothing is hidden.
            if (currentFocusedView != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocusedView.getWindowToken(), 0);

                if (currentFocusedView instanceof EditText) {
                    EditText[] editTexts = {(EditText) currentFocusedView};
                    clearFocusEditText(editTexts);
                }
            }

        } catch (Exception ignored) {

        }
    }

    private static void clearFocusEditText(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            editText.clearFocus();
        }
    }
}
