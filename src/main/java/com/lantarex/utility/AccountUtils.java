package com.lantarex.utility;

import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;

import java.util.Locale;

/**
 * Names and kinds of wallet accounts.
 */
public class AccountUtils {

    /** The Kash Kard kind for its label in the add-card form: personal_kk, business_kk, personal_master_kk, business_master_kk. */
    public static String getAccountType(String label) {
        String l = label == null ? "" : label.toLowerCase(Locale.US);
        String kind = l.contains("business") ? "business_" : "personal_";
        return kind + (l.contains("master") ? "master_kk" : "kk");
    }

    /** The display name of a Kash Kard kind. */
    public static String getAccountName(String kashKardType) {
        boolean master = kashKardType != null && kashKardType.toLowerCase(Locale.US).contains("master");
        return MyApplication.instance.getString(master ? R.string.txt_mastercard : R.string.txt_kash_kard);
    }

    /** Crypto cards are loaded from crypto sources. */
    public static boolean isAcceptLoadCrypto(String accountType) {
        return Utils.isDigitalCard(accountType);
    }

    public static boolean isAccountKashKard(String accountType) {
        return "KK".equalsIgnoreCase(accountType);
    }
}
