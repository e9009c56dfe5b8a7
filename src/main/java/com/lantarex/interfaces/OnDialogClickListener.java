/*
 * Hands a dialog's positive-button text back to its caller.
 */
package com.lantarex.interfaces;

public interface OnDialogClickListener {
    void OnDialogPositiveClick(String text);
}
