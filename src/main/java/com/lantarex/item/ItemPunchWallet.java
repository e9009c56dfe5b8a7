/*
 * Holds one wallet entry (a campaign or coupon with its merchant, images, stamp counts, codes and
 * business locations) and lets it be built from a server JSON object or passed between Android
 * components as a Parcel. The Parcel constructor and writeToParcel must read and write the fields
 * in exactly the same order and with the same types, because a Parcel carries no field names. The
 * JSON constructor turns the literal text "null" into an empty string for most text fields, so
 * callers can test with isEmpty(). After construction, only currentBuy and inWallet can be changed
 * through the shown setters.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemPunchWallet implements Parcelable{
	public static final int WALLET_ITEM_TYPE_FREE_STUFF = 5;
	/**
	 * Numeric ids use -1 as "not set", and the JSON constructor uses the same -1 fallback when a
	 * key is missing.
	 */
	private long idCampaignSpecail = -1;
	private String campaignDetail = "";
	private String textImage1 = "";
	private String specailDetail = "";
	private String textImage2 = "";
	private long mCouponId = -1;
	private long categoryCard = -1;
	private String merchantName = "";
	private ArrayList<ItemGiftBusinessLocation> businessLocation;
	private long fkUser = -1;
	private long fkKard = -1;
	private String logos = "";
	private String icons = "";
	private String imageSpecial = "";
	private String imageKard = "";
	private String address = "";
	private int mCurrentBuy = 0;
	private int mTimeBuy = 0;

	/**
	 * These start as "0" here, but the JSON constructor uses "" for a missing key, so an object
	 * built from JSON without coordinates holds "" rather than "0".
	 */
	private String latitude = "0";
	private String longitude = "0";
	private String conditions = "";
	private String expireDate = "";
	private String aboutBusiness = "";
	/**
	 * These two fields, couponName and imageShow have no initial value, so they stay null on an
	 * object made with the no-arg constructor.
	 */
	String generationCode,qrCode;
	
	private String couponName;
	
	/**
	 * getImageShow falls back to imageSpecial when this is null or empty.
	 */
	String imageShow;
	
	
	private String isWallet = "";
	private int isGiftKard = -1;
	private int percentOff = 0;
	
	private int currentStamp = 0;
	private int numberStamp = 0;
	private String fileNameIconStamp = "";
	private int amountGift = 0;
	
	private int voucherAmount = 0;
	private int couponType = 0;
	int campaignType = -1;


	private boolean isHeaderItem = false;
	/**
	 * Stored in the Parcel as the int 1 or 0, and read from JSON with a false fallback.
	 */
	private boolean inWallet;

	/**
	 * Only the location list is created here, so every other field keeps its declared default.
	 */
	public ItemPunchWallet(){
		businessLocation = new ArrayList<ItemGiftBusinessLocation>();

		isHeaderItem = false;
	}
	
	/**
	 * Reads fields in the same order writeToParcel writes them. Inserting, removing or reordering
	 * a field on one side only shifts every later value and corrupts the object, so both methods
	 * must change together.
	 */
	protected ItemPunchWallet(Parcel in) {
		businessLocation = new ArrayList<ItemGiftBusinessLocation>();
		isHeaderItem = false;

		idCampaignSpecail = in.readLong();
		campaignDetail = in.readString();
		specailDetail = in.readString();
		textImage1 = in.readString();
		textImage2 = in.readString();
		
		mCouponId = in.readLong();
		categoryCard = in.readLong();
		merchantName = in.readString();
		
		fkUser = in.readLong();
		fkKard = in.readLong();
		
		logos = in.readString();
		icons = in.readString();
		imageSpecial = in.readString();
		imageKard = in.readString();
		imageShow = in.readString();
		
		address = in.readString();
		mCurrentBuy = in.readInt();
		mTimeBuy = in.readInt();
		
		latitude = in.readString();
		longitude = in.readString();
		conditions = in.readString();
		expireDate = in.readString();
		aboutBusiness = in.readString();
		
		campaignType = in.readInt();
		generationCode = in.readString();
		qrCode = in.readString();
		
		// The class's own class loader is passed so the array elements written by writeArray can
		// be re-created as ItemGiftBusinessLocation objects. writeToParcel never writes a null
		// array, but the null check still leaves an empty list if one arrives.
		Object[] array = in.readArray(getClass().getClassLoader());
		if(array != null){
			businessLocation = new ArrayList<ItemGiftBusinessLocation>();	
			for(Object ob : array){
				businessLocation.add((ItemGiftBusinessLocation) ob);
			}
		}
		
		isWallet = in.readString();
		isGiftKard= in.readInt();
		percentOff = in.readInt();
		voucherAmount = in.readInt();
		couponType = in.readInt();
		currentStamp = in.readInt();
		numberStamp = in.readInt();
		amountGift = in.readInt();
		fileNameIconStamp = in.readString();
		
		couponName = in.readString();
		
		// Decodes the 1/0 int written by writeToParcel; any value other than 1 reads as false.
		inWallet = (in.readInt() == 1);
	}

	/**
	 * Android uses this CREATOR to rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Creator<ItemPunchWallet> CREATOR = new Creator<ItemPunchWallet>() {
		@Override
		public ItemPunchWallet createFromParcel(Parcel in) {
			return new ItemPunchWallet(in);
		}

		@Override
		public ItemPunchWallet[] newArray(int size) {
			return new ItemPunchWallet[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the contract the Parcel constructor reads against. For example,
	 * campaignType is written as an int between aboutBusiness and generationCode and must be read
	 * back in that same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idCampaignSpecail);
		dest.writeString(campaignDetail);
		dest.writeString(specailDetail);
		dest.writeString(textImage1);
		dest.writeString(textImage2);
		
		dest.writeLong(mCouponId);
		dest.writeLong(categoryCard);
		dest.writeString(merchantName);
		
		dest.writeLong(fkUser);
		dest.writeLong(fkKard);
		
		dest.writeString(logos);
		dest.writeString(icons);
		dest.writeString(imageSpecial);
		dest.writeString(imageKard);
		dest.writeString(imageShow);
		
		dest.writeString(address);
		dest.writeInt(mCurrentBuy);
		dest.writeInt(mTimeBuy);
		
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(conditions);
		dest.writeString(expireDate);
		dest.writeString(aboutBusiness);
		
		dest.writeInt(campaignType);
		dest.writeString(generationCode);
		dest.writeString(qrCode);

		// A null list is replaced by an empty one, so the Parcel always holds an array. For
		// example, a null businessLocation is written as a zero-length array and read back as an
		// empty list.
		ArrayList<ItemGiftBusinessLocation> tmpBuss = businessLocation;
		if(tmpBuss == null)
			tmpBuss = new ArrayList<ItemGiftBusinessLocation>();
		dest.writeArray(tmpBuss.toArray(new ItemGiftBusinessLocation[tmpBuss.size()]));
		
		dest.writeString(isWallet);
		dest.writeInt(isGiftKard);
		dest.writeInt(percentOff);
		dest.writeInt(voucherAmount);
		dest.writeInt(couponType);
		
		dest.writeInt(currentStamp);
		dest.writeInt(numberStamp);
		dest.writeInt(amountGift);
		dest.writeString(fileNameIconStamp);
		
		dest.writeString(couponName);
		
		// A boolean is written as an int so the reader can decode it with readInt() == 1.
		dest.writeInt(inWallet ? 1 : 0);
	}

	/**
	 * A null JSON object leaves all defaults in place with an empty location list. The server key
	 * "idCoupon" fills mCouponId, and "currentBuy" and "timeBuy" fill mCurrentBuy and mTimeBuy.
	 * Any exception is caught and printed, so a partly parsed object is still returned.
	 */
	public ItemPunchWallet(JSONObject jobject){
		isHeaderItem = false;
		businessLocation = new ArrayList<ItemGiftBusinessLocation>();
		if(jobject == null) return;
		try {
			idCampaignSpecail = jobject.optLong("idCampaignSpecail", -1);
			campaignDetail = jobject.optString("campaignDetail", "");
			if(campaignDetail.equals("null"))
				campaignDetail = "";
			specailDetail = jobject.optString("specailDetail", "");
			if(specailDetail.equals("null"))
				specailDetail = "";
			
			textImage1 = jobject.optString("textImage1", "");
			if(textImage1.equals("null"))
				textImage1 = "";
			textImage2 = jobject.optString("textImage2", "");
			if(textImage2.equals("null"))
				textImage2 = "";
			
			mCouponId = jobject.optLong("idCoupon", -1);
			categoryCard = jobject.optLong("categoryCard", -1);
			merchantName = jobject.optString("merchantName", "");
			if(merchantName.equals("null"))
				merchantName = "";
			fkUser = jobject.optLong("fkUser", -1);
			fkKard = jobject.optLong("fkKard", -1);
			
			logos = jobject.optString("logos", "");
			if(logos.equals("null"))
				logos = "";
			icons = jobject.optString("icons", "");
			if(icons.equals("null"))
				icons = "";
			imageSpecial = jobject.optString("imageSpecial", "");
			if(imageSpecial.equals("null"))
				imageSpecial = "";
			imageKard = jobject.optString("imageKard", "");
			if(imageKard.equals("null"))
				imageKard = "";
			imageShow = jobject.optString("imageShow", "");
			if(imageShow.equals("null"))
				imageShow = "";
			
			address = jobject.optString("address", "");
			if(address.equals("null"))
				address = "";
			mCurrentBuy = jobject.optInt("currentBuy", 0);
			mTimeBuy = jobject.optInt("timeBuy", 0);
			
			latitude = jobject.optString("latitude", "");
			if(latitude.equals("null"))
				latitude = "";
			longitude = jobject.optString("longitude", "");
			if(longitude.equals("null"))
				longitude = "";
			conditions = jobject.optString("conditions", "");
			if(conditions.equals("null"))
				conditions = "";
			expireDate = jobject.optString("expireDate", "");
			if(expireDate.equals("null"))
				expireDate = "";
			aboutBusiness = jobject.optString("aboutBusiness", "");
			if(aboutBusiness.equals("null"))
				aboutBusiness = "";

			campaignType = jobject.optInt("campaignType", -1);
			generationCode = jobject.optString("generationCode","");
			if(generationCode.equals("null"))
				generationCode = "";
			qrCode = jobject.optString("qrCode","");
			if(qrCode.equals("null"))
				qrCode = "";
			
			
			// Unlike the other text fields, isWallet is matched case-insensitively, so "NULL" also
			// becomes "".
			isWallet = jobject.optString("isWallet", "");
			if(isWallet.equalsIgnoreCase("null"))
				isWallet = "";
			
			isGiftKard = jobject.optInt("isGiftKard", -1);

			percentOff = jobject.optInt("percentOff", 0);
			voucherAmount = jobject.optInt("voucherAmount", 0);
			couponType = jobject.optInt("couponType", 0);
			currentStamp = jobject.optInt("currentStamp", 0);
			numberStamp = jobject.optInt("numberStamp", 0);
			amountGift = jobject.optInt("amountGift", 0);
			
			// These two are stored as received, without the "null"-to-empty mapping used above.
			fileNameIconStamp = jobject.optString("fileNameIconStamp", "");
			couponName = jobject.optString("couponName", "");
			
			inWallet = jobject.optBoolean("inWallet", false);

			// getJSONArray throws if "location" is missing or is not an array. Because this step
			// comes last, every scalar field is already set when that happens, and the list simply
			// stays empty. If one element fails, the elements added before it are kept.
			JSONArray jsonArray = jobject.getJSONArray("location");
			if(jsonArray.length() > 0)
				for(int i =0;i < jsonArray.length();i++){
					businessLocation.add(new ItemGiftBusinessLocation(jsonArray.getJSONObject(i)));
				}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public long getIdCampaignSpecail() {
		return idCampaignSpecail;
	}

	public String getCampaignDetail() {
		return campaignDetail;
	}

	public String getTextImage1() {
		return textImage1;
	}
	public String getSpecailDetail() {
		return specailDetail;
	}
	public long getIdCoupon() {
		return mCouponId;
	}

	public long getCategoryCard() {
		return categoryCard;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getLogos() {
		return logos;
	}

	public String getImageSpecial() {
		return imageSpecial;
	}
	
	/**
	 * Prefers imageShow and falls back to imageSpecial. For example, imageShow "" with
	 * imageSpecial "a.png" returns "a.png", and a null imageShow does the same.
	 */
	public String getImageShow(){
		if(imageShow != null && !imageShow.isEmpty())
			return imageShow;
		
		return imageSpecial;
	}

	public int getCurrentBuy() {
		return mCurrentBuy;
	}
	
	/**
	 * Changes only this in-memory copy; the new value travels on through writeToParcel.
	 */
	public void setCurrentBuy(int current) {
		this.mCurrentBuy = current;
	}

	public int getTimeBuy() {
		return mTimeBuy;
	}

	public String getConditions() {
		return conditions;
	}

	public String getExpireDate() {
		return expireDate;
	}

	/**
	 * Returns the live list itself, so a caller's changes to it alter this object and what it
	 * later writes to a Parcel.
	 */
	public ArrayList<ItemGiftBusinessLocation> getBusinessLocation() {
		return businessLocation;
	}

	public int getCampaignType() {
		return campaignType;
	}

	public String getGenerationCode() {
		return generationCode;
	}

	public String getQrCode() {
		return qrCode;
	}
	
	public int getIsGiftKard(){
		return isGiftKard;
	}

	public long getFkUser() {
		return fkUser;
	}

	public long getFkKard() {
		return fkKard;
	}

	public int getPercentOff() {
		return percentOff;
	}

	public int getVoucherAmount(){
		return voucherAmount;
	}
	
	public int getCouponType() {
		return couponType;
	}

	public int getCurrentStamp(){
		return currentStamp;
	}
	
	public int getNumberStamp(){
		return numberStamp;
	}
	
	public String getFileNameIconStamp(){
		return fileNameIconStamp;
	}
	
	public int getAmountGift(){
		return amountGift;
	}

	public String getCouponName() {
		return couponName;
	}

	public boolean isInWallet() {
		return inWallet;
	}

	public void setInWallet(boolean inWallet) {
		this.inWallet = inWallet;
	}
}
