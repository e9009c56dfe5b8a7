/*
 * Distinct request codes, so permission results can be told apart in the result callback.
 */
package com.lantarex.utility;

public class Permissions {
    public static final int REQUEST_CODE_ASK_LOCATION = 1;
    public static final int REQUEST_CAMERA_CODE = 2;
    public static final int REQUEST_VIDEO_CODE = 3;
    public static final int REQUEST_READ_CONTACT = 4;
}
