/*
 * Card record that can be built empty, from a JSON object or from a Parcel, and can be written to
 * a Parcel so Android can pass it between components. writeToParcel and the Parcel constructor
 * must stay in step: nine strings, then the int type, then accountType and photo. The JSON path
 * turns each string key except accountType and photo into empty when it is missing or is the text
 * "null".
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class KashKardItem implements Parcelable {

	private String cardName = null;
	private String cardNumber = null;
	private String cardExpiry = null;
	private String validThru =null;
	/**
	 * Stays "0.00" only after the no-arg constructor or a null JSON object, because both other
	 * constructors assign it.
	 */
	private String balance = "0.00";
	private String currency = null;
	private String thumbnail = null;
	private String dateCreate = null;
	private int type = 0;
	private String kashKardToken = null;
	private String accountType;
	private String photo;

	/**
	 * Android finds this static field to rebuild instances from a Parcel through the Parcel
	 * constructor; newArray returns an array of nulls.
	 */
	public static final Creator<KashKardItem> CREATOR = new Creator<KashKardItem>() {
		public KashKardItem createFromParcel(Parcel in) {
			return new KashKardItem(in);
		}
		
		public KashKardItem[] newArray(int size) {
			return new KashKardItem[size];
		}
	};
	
	public KashKardItem() { }
	
	/**
	 * Reads in exactly writeToParcel's order. A mismatch shifts every later value; for example, a
	 * string added before type would make readInt consume string data.
	 */
	public KashKardItem(Parcel inn){
		cardName = inn.readString();
		cardNumber = inn.readString();
		cardExpiry = inn.readString();
		currency = inn.readString();
		validThru = inn.readString();
		balance = inn.readString();
		thumbnail = inn.readString();
		dateCreate = inn.readString();
		kashKardToken = inn.readString();
		type = inn.readInt();
		accountType = inn.readString();
		photo = inn.readString();

	}

	public KashKardItem(JSONObject object) {

        // A null object keeps the field initializers: strings null, balance "0.00" and type 0.
        if (object == null)
            return;

		try {

			cardName = object.optString("cardName", "");
			if (cardName.equals("null")) cardName="";
			// The payload key is kashkardNumber. The kashkardType key below feeds type, which
			// falls back to 0 when that key is missing or not numeric.
			cardNumber = object.optString("kashkardNumber", "");
			if (cardNumber.equals("null")) cardNumber = "";
			cardExpiry = object.optString("cardExpiry", "");
			if (cardExpiry.equals("null")) cardExpiry="";
			validThru =object.optString("validThru", "");
			if (validThru.equals("null")) validThru = "";
			balance = object.optString("balance", "");
			if (balance.equals("null")) balance = "";
			currency = object.optString("currency", "");
			if (currency.equals("null")) currency = "";
			thumbnail = object.optString("thumbnail", "");
			if (thumbnail.equals("null")) thumbnail = "";
			dateCreate = object.optString("dateCreate", "");
			if (dateCreate.equals("null")) dateCreate = "";
			type = object.optInt("kashkardType", 0);
			kashKardToken = object.optString("kashKardToken", "");
			if (kashKardToken.equals("null")) kashKardToken = "";

            // These two skip the "null" check. A missing key gives empty, but a JSON null can come
            // through as the text "null".
            accountType = object.optString("accountType");
            photo = object.optString("photo");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	
    	dest.writeString(cardName);
    	dest.writeString(cardNumber);
    	dest.writeString(cardExpiry);
    	dest.writeString(currency);
    	dest.writeString(validThru);
    	dest.writeString(balance);
    	dest.writeString(thumbnail);
    	dest.writeString(dateCreate);
    	dest.writeString(kashKardToken);
    	dest.writeInt(type);
		dest.writeString(accountType);
		dest.writeString(photo);
    }

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardExpiry(String cardExpiry) {
		this.cardExpiry = cardExpiry;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setValidThru(String validThru) {
		this.validThru = validThru;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setDateCreate(String dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setKashKardToken(String kashKardToken) {
		this.kashKardToken = kashKardToken;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
