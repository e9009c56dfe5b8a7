/*
 * Single-method callback with no arguments or result, for KYC verification.
 */
package com.lantarex.utility;

public interface CallbackKYCVerified {
    void onKYCVerified();
}
