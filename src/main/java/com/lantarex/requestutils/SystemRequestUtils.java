package com.lantarex.requestutils;

/**
 * Declares no members.
 */
public class SystemRequestUtils {
}
