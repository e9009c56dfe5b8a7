package com.lantarex.item;

import java.io.Serializable;

/**
 * A station where a rental car is picked up.
 */
public class BaseCarStation implements Serializable {
	private String address = "";

	public String getAddress() {
		return address;
	}
}
