/*
 * Called after a fingerprint check succeeds, with no result data passed.
 */
package com.lantarex.interfaces;

public interface OnFingerprintClickListener {
    void onAuthenticated();
}
