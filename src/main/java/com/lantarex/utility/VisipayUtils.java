/*
 * Maps currency codes and account type strings to fixed integer positions, with 0 for any value
 * not listed. Matching is case-sensitive, so "usd" gives 0, and switching on a null String throws
 * NullPointerException.
 */
package com.lantarex.utility;

public class VisipayUtils {

    public static int getCurrencyPosition(String value) {
        switch (value) {
            case "USD":
                return 1;
            case "GBP":
                return 2;
            case "VND":
                return 3;
            case "JPY":
                return 4;
            case "EUR":
                return 5;
            default:
                return 0;
        }
    }

    public static int getAccountTypePosition(String value) {
        switch (value) {
            case "business_kk":
                return 1;
            case "personal_master_kk":
                return 2;
            case "business_master_kk":
                return 3;
            default:
                return 0;
        }
    }

}
