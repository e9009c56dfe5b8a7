/*
 * Declares a single no-argument method, viewKYCStatus, that listeners implement to respond.
 */
package com.lantarex.utility;

public interface CallbackViewKYCStatusInfo {
    void viewKYCStatus();
}
