/*
 * Keeps sign-up values in static fields shared across screens.
 */
package com.lantarex.item;

/**
 * The account being signed up or signed in, kept until logout.
 */
public class AccountInfo {
	public static String password;
	public static int typeCreateKard;
	public static boolean existAccount;

	/**
	 * Of these arguments, only the password and typeCreateKard are stored.
	 */
	public static void setValues(String username, String email, String password, String phone,
			String inviteCode, int typeCreateKard, String socialProvider, String socialId,
			String firstName, String lastName, String avatar, String birthday, String gender,
			String address) {
		AccountInfo.password = password;
		AccountInfo.typeCreateKard = typeCreateKard;
	}

	/**
	 * Sets the three fields back to their defaults of null, 0 and false.
	 */
	public static void reset() {
		password = null;
		typeCreateKard = 0;
		existAccount = false;
	}
}
