/*
 * Holds one no-argument, no-result method, onStartVerificationKYC, for listeners to implement.
 */
package com.lantarex.utility;

public interface CallbackStartVerificationKYC {
    void onStartVerificationKYC();
}
