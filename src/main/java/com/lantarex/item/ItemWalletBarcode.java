/*
 * Reads a QR code and a generation code from a JSON object. Both stay empty strings when the
 * object is null, when a key is absent, or when the value comes back as the text "null".
 */
package com.lantarex.item;

import org.json.JSONObject;

public class ItemWalletBarcode {

	private String qrCode = "";
	private String generationCode = "";

	public ItemWalletBarcode(JSONObject object) {

		if (object == null)
			return;

		try {

			qrCode = object.optString("qrCode", "");
			if (qrCode.equals("null")) qrCode="";
			generationCode = object.optString("generationCode", "");
			if (generationCode.equals("null")) generationCode="";

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getQrCode() {
		return qrCode;
	}

	public  String getGenerationCode() {
		return generationCode;
	}

}
