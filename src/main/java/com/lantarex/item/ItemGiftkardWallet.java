/*
 * Holds one gift card wallet entry and moves it between JSON, the object and an Android Parcel.
 * The JSON constructor reads each field with a default and turns the text "null" into "" for most
 * string fields. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order and with the same types. kashKardItem is never read from JSON: it is set only by
 * setKashKard or by the Parcel constructor. setKashKard also changes the image, the value and the
 * isGiftKard flag.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemGiftkardWallet implements Parcelable {
	/**
	 * Passed as the flags argument of writeParcelable when kashKardItem is written to the parcel.
	 */
	public static final int KASH_KARD_ITEM = 2;

	/**
	 * Compared with purchaseValue by isCardUsed; setKashKard replaces it with the card balance.
	 */
	private double certValue;
	private double purchaseValue;
	private String cert_barcode_url;
	public String getBarcodeUrl(){
		return cert_barcode_url;
	}
	private String giftango_pin_id_string;
	private String giftango_cert_id_string;
	private String cert_cashier_instructions;

	private String partner_cert_id_string;
	private String cert_terms_conditions;
	private String cert_barcode_text;
	public String getCertBarcodeText(){
		return cert_barcode_text;
	}
	private String email_cert_mobile_card_image_url;
	private String email_cert_card_image_url;
	private String virtual_cert_landing_link;

	/**
	 * These start as null, but the JSON constructor leaves each of them non-null, either a value
	 * or "" or "null".
	 */
	private String imgGiftKard = null;
	private String imgThumbnailGiftKard = null;
	private String currency = null;
	private String giftCardName = null;
	private String merchantName = null;
	private String message = null;
	private String cardNameSender = null;
	private String cardNameReceiver;
	private String barCode = null;
	private String dateTime = null;
	/**
	 * -1 stays when the JSON has no such key and in objects made by the default constructor.
	 */
	private long idGiftItem = -1;
	private long idTransaction = -1;
	private long giftKardUserId;
	private String imgFolder;
	private String imgThumbnail;
	private String deliveryDate;
	/**
	 * Starts empty so the JSON loop can append to it; the Parcel constructor replaces it only when
	 * readArray returns an array.
	 */
	private ArrayList<ItemGiftBusinessLocation> businessLocation = new ArrayList<>();
	private String giftCardNumber;
	private String kashKardToken;
	private KashKardItem kashKardItem;
	private String pin;
	private String type;
	public String getType() {
		return type;
	}
	private String redeemedCode;
	/**
	 * setKashKard sets this to 5; from JSON a missing key gives 0.
	 */
	private int isGiftKard;
	private int isDelivery;

	public String getPin() {
		return pin;
	}

	public KashKardItem getKashKardItem() {
		return kashKardItem;
	}

	public long getGiftKardUserId() {
		return giftKardUserId;
	}

	/**
	 * Leaves strings null, ids at -1 and both amounts at 0.
	 */
	public ItemGiftkardWallet() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; one read moved or of the wrong
	 * type shifts every field after it.
	 */
	public ItemGiftkardWallet(Parcel source) {
		certValue = source.readDouble();
		purchaseValue = source.readDouble();
		imgGiftKard = source.readString();
		imgThumbnailGiftKard = source.readString();
		giftCardName = source.readString();
		currency = source.readString();
		merchantName = source.readString();
		message = source.readString();
		cardNameSender = source.readString();
		barCode = source.readString();
		dateTime = source.readString();
		idGiftItem = source.readLong();
		idTransaction = source.readLong();
		cert_cashier_instructions = source.readString();
		cert_barcode_url = source.readString();
		giftango_pin_id_string = source.readString();
		giftango_cert_id_string = source.readString();
		partner_cert_id_string = source.readString();
		cert_terms_conditions = source.readString();
		cert_barcode_text = source.readString();
		email_cert_mobile_card_image_url = source.readString();
		email_cert_card_image_url = source.readString();
		cardNameReceiver = source.readString();
		giftKardUserId = source.readLong();
		imgFolder = source.readString();
		imgThumbnail = source.readString();
		virtual_cert_landing_link = source.readString();
		deliveryDate = source.readString();
		isGiftKard = source.readInt();
		isDelivery = source.readInt();
		redeemedCode = source.readString();
		kashKardToken = source.readString();
		// The class loader lets the parcel rebuild ItemGiftBusinessLocation objects; each element
		// is cast, so an element of another type throws ClassCastException.
		Object[] objects = source.readArray(getClass().getClassLoader());
		if (objects != null) {
			businessLocation = new ArrayList<>();
			for (Object o : objects) {
				ItemGiftBusinessLocation location = (ItemGiftBusinessLocation) o;
				businessLocation.add(location);
			}
		}
		giftCardNumber = source.readString();
		// Comes back null when writeToParcel wrote a null kashKardItem.
		kashKardItem = source.readParcelable(getClass().getClassLoader());
		pin = source.readString();
		type = source.readString();
	}

	/**
	 * A null object leaves every default in place. Fields are read one by one inside the try, so
	 * an exception keeps the fields already read and leaves the rest at their defaults.
	 */
	public ItemGiftkardWallet(JSONObject jObject) {
		if (jObject == null) {
			return;
		}
		try {
			// A missing or non-numeric value gives 0.
			certValue = jObject.optDouble("cert_value", 0d);
			purchaseValue = jObject.optDouble("purchase_value", 0d);

			cert_barcode_url = jObject.optString("cert_barcode_url", "");
			// optString gives a JSON null as the text "null", so it is cleared to "" here and for
			// the fields below that repeat this check.
			if(cert_barcode_url.equals("null"))
				cert_barcode_url = "";

			giftango_pin_id_string = jObject.optString("giftango_pin_id_string", "");
			if(giftango_pin_id_string.equals("null"))
				giftango_pin_id_string = "";

			giftango_cert_id_string = jObject.optString("giftango_cert_id_string", "");
			if(giftango_cert_id_string.equals("null"))
				giftango_cert_id_string = "";

			cert_cashier_instructions = jObject.optString("cert_cashier_instructions", "");
			if(cert_cashier_instructions.equals("null"))
				cert_cashier_instructions = "";

			// Reads key "imgCard"; imgThumbnailGiftKard and imgThumbnail both read the same key
			// "imgThumbnail".
			imgGiftKard = jObject.optString("imgCard", "");
			if(imgGiftKard.equals("null"))
				imgGiftKard = "";

			imgThumbnailGiftKard = jObject.optString("imgThumbnail", "");
			if(imgThumbnailGiftKard.equals("null"))
				imgThumbnailGiftKard = "";

			currency = jObject.optString("currency", "");
			if(currency.equals("null"))
				currency = "";

			merchantName = jObject.optString("merchantName", "");
			if(merchantName.equals("null"))
				merchantName = "";

			// No "null" check here, so a JSON null is kept as the text "null"; the same holds for
			// kashKardToken, redeemedCode, giftCardNumber and type.
			giftCardName = jObject.optString("giftCardName", "");

			idGiftItem = jObject.optLong("idGiftItem", -1);
			idTransaction = jObject.optLong("idTransaction", -1);

			message = jObject.optString("message", "");
			if(message.equals("null"))
				message = "";

			cardNameSender = jObject.optString("cardNameSender", "");
			if(cardNameSender.equals("null"))
				cardNameSender = "";

			barCode = jObject.optString("barCode", "");
			if(barCode.equals("null"))
				barCode = "";

			dateTime = jObject.optString("dateTime", "");
			if(dateTime.equals("null"))
				dateTime = "";

			partner_cert_id_string = jObject.optString("partner_cert_id_string", "");
			if(partner_cert_id_string.equals("null"))
				partner_cert_id_string = "";

			cert_terms_conditions = jObject.optString("cert_terms_conditions", "");
			if(cert_terms_conditions.equals("null"))
				cert_terms_conditions = "";

			cert_barcode_text = jObject.optString("cert_barcode_text", "");
			if(cert_barcode_text.equals("null"))
				cert_barcode_text = "";

			email_cert_mobile_card_image_url = jObject.optString("email_cert_mobile_card_image_url", "");
			if(email_cert_mobile_card_image_url.equals("null"))
				email_cert_mobile_card_image_url = "";

			email_cert_card_image_url = jObject.optString("email_cert_card_image_url", "");
			if(email_cert_card_image_url.equals("null"))
				email_cert_card_image_url = "";

			cardNameReceiver = jObject.optString("cardNameReceiver", "");
			if(cardNameReceiver.equals("null"))
				cardNameReceiver = "";

			// No fallback is given, so a missing key gives 0 rather than -1.
			giftKardUserId = jObject.optLong("giftKardUserId");

			imgFolder = jObject.optString("imgFolder", "");
			if (imgFolder.equals("null"))
				imgFolder = "";

			imgThumbnail = jObject.optString("imgThumbnail", "");
			if (imgThumbnail.equals("null"))
				imgThumbnail = "";

			virtual_cert_landing_link = jObject.optString("virtual_cert_landing_link", "");
			if (virtual_cert_landing_link.equals("null"))
				virtual_cert_landing_link = "";
			deliveryDate = jObject.optString("delivery_date", "");
			if (deliveryDate.equals("null"))
				deliveryDate = "";
			kashKardToken = jObject.optString("kashKardToken", "");
			isGiftKard = jObject.optInt("isGiftKard");
			isDelivery = jObject.optInt("isDelivery");
			redeemedCode = jObject.optString("redeemedCode", "");
			giftCardNumber = jObject.optString("cardNum", "");
			pin = jObject.optString("pin", "");
			// equalsIgnoreCase also clears "NULL" or "Null".
			if (pin.equalsIgnoreCase("null"))
				pin = "";
			type = jObject.optString("type", "");

			// getJSONArray throws when "location" is missing or not an array. The catch swallows
			// this, and because this is the last step every other field is already set.
			JSONArray jsonArray = jObject.getJSONArray("location");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws on a non-object element, which stops the loop but keeps
					// the locations added before it.
					businessLocation.add(new ItemGiftBusinessLocation(jsonArray.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCardNameSender() {
		return cardNameSender;
	}

	public double getCertValue() {
		return certValue;
	}
	public String getImgGiftKard() {
		return imgGiftKard;
	}

	public String getCurrency() {
		return currency;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getGiftCardName() {
		return giftCardName;
	}

	public long getIdGiftKard() {
		return idGiftItem;
	}

	public long getIdTransaction() {
		return idTransaction;
	}

	public int getIsGiftKard() {
		return isGiftKard;
	}

	public String getRedeemedCode() {
		return redeemedCode;
	}

	public String getKashKardToken() {
		return kashKardToken;
	}

	public String getGiftCardNumber() {
		return giftCardNumber;
	}

	public String getImgThumbnailGiftKard() {
		return imgThumbnailGiftKard;
	}

	/**
	 * True when the remaining value is below the amount paid: certValue 15 and purchaseValue 25
	 * give true, and equal values give false.
	 */
	public boolean isCardUsed() {
		return certValue < purchaseValue;
	}
	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(certValue);
		dest.writeDouble(purchaseValue);
		dest.writeString(imgGiftKard);
		dest.writeString(imgThumbnailGiftKard);
		dest.writeString(giftCardName);
		dest.writeString(currency);
		dest.writeString(merchantName);
		dest.writeString(message);
		dest.writeString(cardNameSender);
		dest.writeString(barCode);
		dest.writeString(dateTime);
		dest.writeLong(idGiftItem);
		dest.writeLong(idTransaction);
		dest.writeString(cert_cashier_instructions);
		dest.writeString(cert_barcode_url);
		dest.writeString(giftango_pin_id_string);
		dest.writeString(giftango_cert_id_string);
		dest.writeString(partner_cert_id_string);
		dest.writeString(cert_terms_conditions);
		dest.writeString(cert_barcode_text);
		dest.writeString(email_cert_mobile_card_image_url);
		dest.writeString(email_cert_card_image_url);
		dest.writeString(cardNameReceiver);
		dest.writeLong(giftKardUserId);
		dest.writeString(imgFolder);
		dest.writeString(imgThumbnail);
		dest.writeString(virtual_cert_landing_link);
		dest.writeString(deliveryDate);
		dest.writeInt(isGiftKard);
		dest.writeInt(isDelivery);
		dest.writeString(redeemedCode);
		dest.writeString(kashKardToken);
		// A null list is written as an empty array, so the reader still gets an array and builds
		// an empty list.
		dest.writeArray(businessLocation == null ? new ItemGiftBusinessLocation[0] : businessLocation.toArray(new ItemGiftBusinessLocation[businessLocation.size()]));
		dest.writeString(giftCardNumber);
		dest.writeParcelable(kashKardItem, KASH_KARD_ITEM);
		dest.writeString(pin);
		dest.writeString(type);
	}

	/**
	 * A null object is ignored. isGiftKard and imgGiftKard are set before the balance is parsed. A
	 * missing balance gives "" and Double.parseDouble throws, so certValue and kashKardItem stay
	 * unchanged while those two fields have already changed. A balance of "12.50" gives certValue
	 * 12.5.
	 */
	public void setKashKard(JSONObject obj) {
		if (obj == null) {
			return;
		}
		try {
			isGiftKard = 5;
			imgGiftKard = obj.optString("thumbnail", "");
			if (imgGiftKard.equals("null"))
				imgGiftKard = "";

			certValue = Double.parseDouble(obj.optString("balance", ""));
			kashKardItem = new KashKardItem(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android uses this to rebuild objects from a Parcel through the Parcel constructor and to
	 * make typed arrays.
	 */
	public static final Creator<ItemGiftkardWallet> CREATOR = new Creator<ItemGiftkardWallet>() {
		@Override
		public ItemGiftkardWallet createFromParcel(Parcel source) {
			return new ItemGiftkardWallet(source);
		}

		@Override
		public ItemGiftkardWallet[] newArray(int size) {
			return new ItemGiftkardWallet[size];
		}
	};
}
