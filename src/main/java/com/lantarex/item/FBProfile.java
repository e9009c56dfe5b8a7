/*
 * Serializable holder of five private profile fields with a fixed serialVersionUID; it exposes no
 * accessors.
 */
package com.lantarex.item;

import java.io.Serializable;

public class FBProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	public FBProfile() {

	}

	private String mId;
	private String mFirstName;
	private String mLastName;
	private String mEmail;
	private String mLocation;


}
