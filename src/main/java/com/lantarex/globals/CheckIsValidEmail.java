/*
 * Reports whether a string is non-null and wholly matches Android's email-address pattern.
 */
package com.lantarex.globals;

import android.util.Patterns;

public class CheckIsValidEmail {
	
	public static final boolean isValidEmail(String target) {
        if (target == null)
        {
            return false;
        }
        else
        {
        	return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
