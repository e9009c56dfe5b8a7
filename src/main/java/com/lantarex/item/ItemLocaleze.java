/*
 * Holds one place or business listing and lets it be shared by email. Instances come from four
 * paths: the no-argument constructor fills every string with an empty value; the JSON constructor
 * reads server keys, turns the literal "null" into "" and picks fallback keys; the Parcel
 * constructor restores what writeToParcel wrote; the static factories copy hotel and car items.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order,
 * each after the superclass's part. setValuesOf, updateAfterStateChanged and equalsIdWith merge
 * and match instances that refer to the same listing.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemLocaleze extends VSKard implements IEmailSharingItem {

	/**
	 * Stays -1 unless the JSON key "isOnline" is present.
	 */
	int isOnline = -1;
	int categoryid;
	String houseNumber;
	String categoryName;
	String subCategoryName1;
	String subCategoryName2;
	String houseAddress;
	String cityAddress;
	String businessName;
	String hoursopen;
	String state;
	String iconUrl;
	/**
	 * The shown code fills this only from a Parcel or with its empty initial value.
	 * getValidCategoryId returns it when categoryGroupId is below 0.
	 */
	String categoryidString = new String();
	
	long catKey;
	long zip;

	/**
	 * Starts as "-1". The JSON constructor replaces it with the "itemId" key and then with "id"
	 * when that is positive.
	 */
	private String itemId = "-1";

	private int isMute = 0;
	/**
	 * Stays null unless a Parcel carries phones. writeToParcel writes null as an empty array, so a
	 * restored copy holds an empty list instead of null.
	 */
	private ArrayList<ItemPhone> phone = null;

	private boolean isMerchant = false;
	/**
	 * Starts empty and receives JSON "categories" entries decoded by Gson. A missing or empty
	 * array leaves it empty.
	 */
	private ArrayList<ItemMarketCategory> categories = new ArrayList<ItemMarketCategory> ();
	private int categoryGroupId;
	boolean localeze = true;

	/**
	 * Reads the same "phone" key as phoneWork but skips the "null" check, so it can hold the text
	 * "null" where phoneWork holds "".
	 */
	private String phoneNumber;

	/**
	 * The JSON constructor computes this from getAnyAvailableName before it assigns name, so it
	 * sees whatever name the superclass constructor left, or the fallbacks after that.
	 */
	String kardBussinessName;
	private int starRank;
	private int countRating;

	private String address;

	private String imageKard;
	private String imageUrl;
	
	/**
	 * Sets the kard type to 9 and leaves ids, counts and groups at -1 to mean unset. String fields
	 * start empty rather than null. openHour, closeHour and factualID are not set here and stay
	 * null.
	 */
	public ItemLocaleze() {
		super();
		fkKardType = 9;
		
		isOnline = -1;
		categoryid = -1;
		categoryGroupId = -1;
		fkKard = -1;
		phoneWork = new String();
		latitude = new String();
		longitude = new String();
		imageMedium = new String();
		houseNumber = new String();
		categoryName = new String();
		subCategoryName1 = new String();
		subCategoryName2 = new String();
		houseAddress = new String();
		cityAddress = new String();
		businessName = new String();
		hoursopen = new String();
		state = new String();
		iconUrl = new String();
		imageKard = new String();
		imageUrl = new String();
		kardBussinessName = new String();
		address = new String();
		country = new String();
		
		price = new String();
		date = new String();
		diesel = 0;
		station = new String();
		region = new String();
		startDate = new String();
		venueName = new String();
		countSpecial = -1;
		phoneNumber = new String();
	}

	public void setStarRank(int starRank) {
		this.starRank = starRank;
	}

	public void setCountRating(int countRating) {
		this.countRating = countRating;
	}

	/**
	 * org.json's optString returns the text "null" for a JSON null, so nearly every string read
	 * below is mapped from "null" to "". Keys read later can overwrite values read earlier, so the
	 * order of these steps matters.
	 */
	public ItemLocaleze(JSONObject jsonObj) {
		super(jsonObj);

		isOnline = jsonObj.optInt("isOnline", -1);
		categoryid = jsonObj.optInt("categoryId", -1);
		categoryGroupId = jsonObj.optInt("categoryGroupId", -1);
		
		if (jsonObj.has("categories")) {
			
			JSONArray itemCategories = jsonObj.optJSONArray("categories");

			if (itemCategories != null && itemCategories.length() > 0) {
				// The TypeToken keeps the generic List type so Gson can decode each array element
				// as an ItemMarketCategory. The entries are appended to the list created at field
				// initialisation.
				Type listType = new TypeToken<List<ItemMarketCategory>>() {}.getType();
						
				categories.addAll((Collection<ItemMarketCategory>) new Gson().fromJson(itemCategories.toString(), listType));
			}
		}
		 
		phoneWork = jsonObj.optString("phone", "");

		if (phoneWork.equals("null"))
			phoneWork = "";

		latitude = jsonObj.optString("latitude", "");

		if (latitude.equals("null"))
			latitude = "";

		longitude = jsonObj.optString("longitude", "");

		if (longitude.equals("null"))
			longitude = "";

		// "imageMedium" is tried only when "image" is empty. For {"image":null}, optString gives
		// "null", which has length 4, so the fallback is skipped and the check below clears it to
		// "".
		imageMedium = jsonObj.optString("image", "");
		if (imageMedium.length() <= 0) {
			imageMedium = jsonObj.optString("imageMedium", "");
		}
		if (imageMedium.equals("null"))
			imageMedium = "";

		houseNumber = jsonObj.optString("houseNumber", "");
		if (houseNumber.equals("null"))
			houseNumber = "";

		catKey = jsonObj.optLong("catKey", -1);

		categoryName = jsonObj.optString("categoryName", "");
		if (categoryName.equals("null"))
			categoryName = "";

		subCategoryName1 = jsonObj.optString("subCategoryName1", "");
		if (subCategoryName1.equals("null"))
			subCategoryName1 = "";
		subCategoryName2 = jsonObj.optString("subCategoryName2", "");
		if (subCategoryName2.equals("null"))
			subCategoryName2 = "";

		zip = jsonObj.optLong("zip", -1);

		houseAddress = jsonObj.optString("houseAddress", "");
		if (houseAddress == null || houseAddress.equals("null"))
			houseAddress = "";

		cityAddress = jsonObj.optString("cityAddress", "");
		if (cityAddress == null || cityAddress.equals("null"))
			cityAddress = "";

		String cityName = jsonObj.optString("cityName", "");
		if (cityName == null || cityName.equals("null"))
			cityName = "";
		
		// cityName is used only when cityAddress is empty. The "city" key further down can still
		// replace the result.
		cityAddress = cityAddress.length() > 0 ? cityAddress : cityName;

		businessName = jsonObj.optString("businessName", "");
		if (businessName == null || businessName.equals("null"))
			businessName = "";

		hoursopen = jsonObj.optString("hoursopen", "");
		if (hoursopen.equals("null"))
			hoursopen = "";

		state = jsonObj.optString("state", "");
		if (state.equals("null"))
			state = "";

		iconUrl = jsonObj.optString("iconUrl", "");
		if (iconUrl == null || iconUrl.equals("null"))
			iconUrl = "";

		// The "icons" key is a fallback and is read only when "iconUrl" is missing, empty or null.
		if (iconUrl.length() <= 0) {
			iconUrl = jsonObj.optString("icons", "");
			if (iconUrl == null || iconUrl.equals("null"))
				iconUrl = "";
		}
		imageKard = jsonObj.optString("imageKard", "");
		if (imageKard.equals("null"))
			imageKard = "";

		imageUrl = jsonObj.optString("imageUrl", "");
		if (imageUrl.equals("null"))
			imageUrl = "";

		// With no fallback argument, a missing key gives "". A positive "id" read later overrides
		// it: {"itemId":"abc","id":42} ends as "42".
		itemId = jsonObj.optString("itemId");

		// Either key being positive marks the item as traded. For example, isTraded 0 with
		// approved 2 gives 1, and both missing gives -1.
		isTraded = -1;
		if (jsonObj.optInt("isTraded", -1) > 0 || jsonObj.optInt("approved", -1) > 0)
			isTraded = 1;

		isMute = jsonObj.optInt("isMute", 0);
		starRank = jsonObj.optInt("starRank", 0);
		countRating = jsonObj.optInt("countRating", 0);
		setStarRankVSKard(starRank);
		isMerchant = jsonObj.optInt("isMerchant", 0) == 1 ? true : false;
		// Runs before name is read from JSON at the lines below, so it may hold a different value
		// than a later call to getAnyAvailableName would return.
		kardBussinessName = getAnyAvailableName();

		// For merchants the category label comes from "description", and it is not cleared of
		// "null".
		if (isMerchant)
			categoryName = jsonObj.optString("description", "");

		name = jsonObj.optString("name", "").trim();
		if (name.equals("null"))
			name = "";

		address = jsonObj.optString("address", "");
		if (address == null || address.equals("null"))
			address = "";
		
		long id = jsonObj.optLong("id", -1);
		if (id > 0)
			itemId = id + "";
		country = jsonObj.optString("country", "");
		if (country == null || country.equals("null"))
			country = "";
		
		price = jsonObj.optString("reg_price");
		
		date = jsonObj.optString("date", "");
		if (date == null || date.equals("null"))
			date = "";
		
		diesel = jsonObj.optInt("diesel", 0);
		
		station = jsonObj.optString("station", "");
		if (station == null || station.equals("null"))
			station = "";
		// A non-empty station replaces name. This happens after kardBussinessName was computed, so
		// kardBussinessName does not reflect the station.
		if (station!=null && !station.equals(""))
			name = station;
		
		region = jsonObj.optString("region", "");
		if (region == null || region.equals("null"))
			region = "";
		// "lat" and "lng" override the earlier latitude and longitude only when they are non-empty
		// and not "null".
		String lat = jsonObj.optString("lat", "");
		String lng = jsonObj.optString("lng", "");
		String city = jsonObj.optString("city", "");
		if (!lat.equals("null") && !lat.equals(""))
			latitude = lat;
		if (!lng.equals("null") && !lng.equals(""))
			longitude = lng;
		if (!city.equals("null") && !city.equals("")) {
			// A "city" value rebuilds cityAddress from the "address" key and the city. For
			// example, address "12 Main St" with city "Austin" gives "12 Main St, Austin"; an
			// empty address gives "Austin".
			cityAddress = !address.equals("")?address+", "+city:city;
		}
		
		// These keys skip the "null" check. getVenueName filters "null" when the value is read
		// instead.
		startDate = jsonObj.optString("occurrence", "");
		venueName = jsonObj.optString("venue_name", "");
		
		countSpecial = jsonObj.optInt("countSpecial", -1);
		// Missing keys give "" for the strings, false for isKnZone and 0 for idZoneG. idKonnects
		// falls back to -1.
		categoryDetail = jsonObj.optString("nameCate");
		subCategoryDetail = jsonObj.optString("nameSubCate");
		isKnZone = jsonObj.optBoolean("isKnZone");
		idZoneG = jsonObj.optInt("idZoneG");
		idKonnects = jsonObj.optLong("idKonnects", -1);
		
		phoneNumber = jsonObj.optString("phone", "");
		openHour = jsonObj.optString("openHour");
		closeHour = jsonObj.optString("closeHour");
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, after super(src) has consumed
	 * the superclass's part. A field added or moved on one side must change on the other, or every
	 * later read shifts.
	 */
	private ItemLocaleze(Parcel src) 
	{
		super(src);
		
		isOnline = src.readInt();
		categoryid = src.readInt();
		categoryGroupId = src.readInt();
		houseNumber = src.readString();
		catKey = src.readLong();
		categoryName = src.readString();
		subCategoryName1 = src.readString();
		subCategoryName2 = src.readString();
		zip = src.readLong();
		houseAddress = src.readString();
		cityAddress = src.readString();
		businessName = src.readString();
		hoursopen = src.readString();
		state = src.readString();
		iconUrl = src.readString();
		categoryidString = src.readString();
		localeze = src.readByte() == 1 ? true : false;
		itemId = src.readString();
		isTraded = src.readInt();
		isMute = src.readInt();
		
		// The array is read with this class's loader so ItemPhone entries can be rebuilt.
		// writeToParcel never writes null here, so an empty list results when the item had no
		// phones.
		Object[] phoneTmp = src.readArray(getClass().getClassLoader());
		if (phoneTmp != null) {
			phone = new ArrayList<ItemPhone>();
			for (Object obj : phoneTmp) {
				phone.add((ItemPhone)obj);
			}
		}
		
		imageKard = src.readString();
		imageUrl = src.readString();
		
		starRank = src.readInt();
		countRating = src.readInt();
		isMerchant = src.readInt()==1?true:false;
		kardBussinessName = src.readString();
		address = src.readString();
		country = src.readString();
		price = src.readString();
		date = src.readString();
		diesel = src.readInt();
		station = src.readString();
		region = src.readString();
		startDate = src.readString();
		venueName = src.readString();
		countSpecial = src.readInt();
		phoneNumber = src.readString();
		
		// categories is read last, matching writeList, which is the last write in writeToParcel.
		categories = src.readArrayList(null);
	}

	public int getCategoryid() {
		return categoryid;
	}

	public int getCategoryGroupId() {
		return categoryGroupId;
	}
	public void setCategoryGroupId(int categoryGroupId) {
		this.categoryGroupId = categoryGroupId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public String getCityAddress() {
		return cityAddress;
	}

	public String getPhone() {
		return phoneWork;
	}

	public String getsubCategoryName2() {
		return subCategoryName2;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setPhone(String phone) {
		this.phoneWork = phone;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public void setCityAddress(String cityAddress) {
		this.cityAddress = cityAddress;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * A positive fkKard takes priority as the id string. For example, fkKard 0 with itemId "42"
	 * returns "42", while fkKard 7 returns "7".
	 */
	public String getValidItemId() {
		if (fkKard > 0)
			return fkKard + "";

		return itemId;
	}

	public String getItemId() {
		// itemId can become null through setItemId or a Parcel, so callers get "" in that case.
		return itemId == null ? "" : itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public int getIsTraded() {
		return isTraded;
	}

	@Override
	public void setIsTraded(int isTraded) {
		this.isTraded = isTraded;
	}

	/**
	 * Approval and trade state share the isTraded field, so setting one changes the other.
	 */
	@Override
	public void setApproved(int appr) {
		setIsTraded(appr);
	}

	@Override
	public int getApproved() {
		return isTraded;
	}

	@Override
	public int getIsMute() {
		return isMute;
	}

	public void setIsMute(int isMute) {
		this.isMute = isMute;
	}

	@Override
	public boolean isMerchant()	{
		return isMerchant;
	}

	public void setIsMerchant(boolean isMerchant) {
		this.isMerchant = isMerchant;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	/**
	 * Any group id of 0 or above wins. For example, a categoryGroupId of 0 returns "0", and -1
	 * falls back to categoryidString.
	 */
	public String getValidCategoryId()	{
		if (categoryGroupId > -1)
			return categoryGroupId + "";

		return categoryidString;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		super.writeToParcel(dest, flags);

		dest.writeInt(isOnline);
		dest.writeInt(categoryid);
		dest.writeInt(categoryGroupId);
		dest.writeString(houseNumber);
		dest.writeLong(catKey);
		dest.writeString(categoryName);
		dest.writeString(subCategoryName1);
		dest.writeString(subCategoryName2);
		dest.writeLong(zip);
		dest.writeString(houseAddress);
		dest.writeString(cityAddress);
		dest.writeString(businessName);
		dest.writeString(hoursopen);
		dest.writeString(state);
		dest.writeString(iconUrl);
		dest.writeString(categoryidString);
		dest.writeByte((byte) (localeze ? 1 : 0));
		dest.writeString(itemId);
		dest.writeInt(isTraded);
		dest.writeInt(isMute);

		ArrayList<ItemPhone> tmpList = this.phone;
		// A null phone list is written as an empty array so that readArray on the other side
		// always gets an array.
		ItemPhone[] phoneArr = tmpList == null ? new ItemPhone[0] : tmpList.toArray(new ItemPhone[tmpList.size()]);
		dest.writeArray(phoneArr);

		dest.writeString(imageKard);
		dest.writeString(imageUrl);
		
		dest.writeInt(starRank);
		dest.writeInt(countRating);
		dest.writeInt(isMerchant?1:0);
		dest.writeString(kardBussinessName);
		dest.writeString(address);
		
		dest.writeString(country);
		dest.writeString(price);
		dest.writeString(date);
		dest.writeInt(diesel);
		dest.writeString(station);
		dest.writeString(region);
		dest.writeString(startDate);
		dest.writeString(venueName);
		dest.writeInt(countSpecial);
		
		dest.writeString(phoneNumber);
		
		dest.writeList(categories);
	}

	@Override
	public String getSharingImageUrl() {
		if (imageMedium != null && imageMedium.length() > 0)
			return imageMedium;
		else if (imageKard != null && imageKard.length() > 0)
			return imageKard;
		else
			return imageUrl;
	}

	@Override
	public String getSharingAddress() {
		return cityAddress;
	}

	@Override
	public String getSharingName() {
		return businessName;
	}

	@Override
	public String getSharingUrlPath() {
		// The result joins four values with slashes. For example, type 9, fkKard -1, itemId "42"
		// and businessName "Cafe" give "9/-1/42/Cafe".
		return fkKardType + "/" + fkKard + "/" + itemId + "/" + businessName;
	}
	
	public String getHouseNumber() {
		return houseNumber;
	}

	public Long getCatKey() {
		return catKey;
	}
	
	public Long getZip() {
		return zip;
	}
	
	public String getHoursopen() {
		return hoursopen;
	}
	
	public String getState() {
		return state;
	}

	String factualID;

	public String getFactualID() {
		// Returns "" while unset. Only setFactualID assigns this field.
		return factualID == null ? "" : factualID;
	}

	public void setFactualID(String factualID) {
		this.factualID = factualID;
	}

	/**
	 * Lets Android rebuild instances from a Parcel through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<ItemLocaleze> CREATOR = new Parcelable.Creator<ItemLocaleze>() {
		@Override
		public ItemLocaleze createFromParcel(Parcel in) {
			return new ItemLocaleze(in);
		}

		@Override
		public ItemLocaleze[] newArray(int size) {
			return new ItemLocaleze[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String getAnyAvailableName() {
		if (name != null && name.isEmpty() == false) {
			return name;
		}
		
		// name is empty, fall back to the super class
		final String resultName = super.getAnyAvailableName();
		if (resultName != null && resultName.length() > 0) {
			return resultName;
		}
		
		return businessName; // last resort, return businessName
	}

	public static final int TYPE_EVENT_KARD = 3;
	public static final int CATEGORY_FIGHTER = 25;
	public static final int CATEGORY_HOOTER = 26; 
	public static final int CATEGORY_MLB = 27;
	private String country;
	private String price;
	private String date;
	private int diesel;
	private String station;
	private String region;
	private String startDate;
	private String venueName;
	int countSpecial;
	
	private String openHour;
	private String closeHour;
	
	public String getKardBussinessName() {
		return kardBussinessName;
	}
	
	public String getCountry() {
		return country;
	}
	
	@Override
	public String getOpenHour() {
		return openHour;
	}
	
	@Override
	public String getCloseHour() {
		return closeHour;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getStation() {
		return station;
	}
	
	public String getStartDate() {
		return startDate == null ? "" : startDate;
	}
	
	public String getVenueName() {
		// Treats null and any case of "null" as "", because the JSON constructor stores venue_name
		// without normalising it.
		return venueName == null || venueName.equalsIgnoreCase("null") ? "" : venueName;
	}
	
	public int getIsOnline() {
		return isOnline;
	}
	public int getCountSpecial() {
		return countSpecial;
	}
	
	/**
	 * Restores the same trade defaults the JSON constructor uses when the keys are absent:
	 * idKonnects -1, isTraded -1, isMute 0.
	 */
	public void unTrade() {
		idKonnects = -1;
		isTraded = -1;
		isMute = 0;
	}
	
	public int getStarRank() {
		return starRank;
	}
	
	public int getCountRating() {
		return countRating;
	}
	

	@Override
	public long getId()	{
		return fkKard;
	}
	
	public String getImage() {
		// The preference order is imageUrl, then imageKard, then imageMedium. A value set through
		// setImage shows only while imageUrl is empty.
		if (imageUrl != null && imageUrl.length() > 0) {
			return imageUrl;
		} else if (imageKard != null && imageKard.length() > 0) {
			return imageKard;
		} else {
			return imageMedium;
		}
	}
	
	public void setImage(String loc) {
		imageKard = loc;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	
	public boolean isLocaleze() {
		return localeze;
	}
	
	public void setLocaleze(boolean localeze) {
		this.localeze = localeze;
	}
	
	public String getBusinessName() {
		return businessName;
	}

	/**
	 * Merges another instance into this one. Ids, address details, trade state, description and
	 * ratings are overwritten unconditionally. name, kardName, coordinates, phoneWork, startDate,
	 * venueName and itemId are filled only when empty here. imageMedium is copied only when the
	 * other's is non-empty. updateimg forces imageKard to take the other's getImage result.
	 */
	public void setValuesOf(ItemLocaleze i, boolean updateimg) {
		fkKard = i.getFkKard();
		fkUser = i.getFkUser();
		if (!TextUtils.isEmpty(i.getImageMedium()))
			imageMedium = i.getImageMedium();
		
		houseNumber = i.getHouseNumber();
		catKey = i.getCatKey();
		if (name == null || name.length() == 0)
			name = i.getName();
		if (kardName == null || kardName.length() == 0)
			kardName = i.getKardName();
		zip = i.getZip();
		kardBussinessName = i.getKardBussinessName();
		hoursopen = i.getHoursopen();
		state = i.getState();
		idKonnects = i.getIdKonnects();
		numberMutual = i.getNumberMutual();
		isTraded = i.getIsTraded();
		isMute = i.getIsMute();
		fkProfile = i.getFkProfile();
		if (imageKard == null || imageKard.length() == 0 || updateimg)
			imageKard = i.getImage();
		localeze = i.isLocaleze();
		description = i.getDescription();
		starRank = i.getStarRank();
		countRating = i.getCountRating();
		
		if ((longitude == null || longitude.equals("")) && i.getLongitude() != null && !i.getLongitude().equals(""))
			longitude = i.getLongitude();
		if ((latitude == null || latitude.equals("")) && i.getLatitude() != null && !i.getLatitude().equals(""))
			latitude = i.getLatitude();
		if ((phoneWork == null || phoneWork.equals("")) && i.getPhoneWork() != null && !i.getPhoneWork().equals(""))
			phoneWork = i.getPhoneWork();
		// These checks go through getters that turn null, and for venue also "null", into "", so
		// such values count as empty and get replaced.
		if (getStartDate().equals(""))
			startDate = i.getStartDate();
		if (getVenueName().equals(""))
			venueName = i.getVenueName();
		
		// The default "-1" is not empty, so an itemId that was never set is kept instead of being
		// copied.
		if (getItemId().equals(""))
			itemId = i.getItemId();
	}

	@Override
	public String toString() {
		return "{" + super.toString()
				+ ",isMute:" + isMute + ",isLocaleze:" + localeze + ",starRank:" + starRank + ",countRating:" + countRating + ",isMerchant:" + isMerchant
				+ ",imageKard:\"" + imageKard + "\",imageUrl:\"" + imageUrl + "\",itemId:\"" + itemId + "\",iconUrl:\"" + iconUrl
				+ "\",categoryid:\"" + categoryid + "\",categoryGroupId:\"" + categoryGroupId + "\",categoryName:\"" + categoryName
				+ "\",houseAddress:\"" + houseAddress + "\",cityAddress:\"" + cityAddress + "\",businessName:\"" + businessName
				+ "\",kardBussinessName:\"" + kardBussinessName + "\",address:\"" + address + "\"}";		
	}

	@Override
	public boolean equalsIdWith(Object another) {
		// A match on either a positive fkKard or itemId is enough for the two items to count as the same.
		if (another instanceof ItemLocaleze) {
			boolean equalFkKard = fkKard > 0 && fkKard == ((ItemLocaleze)another).getFkKard();
			boolean equalItemId = itemId.equals(((ItemLocaleze)another).getItemId());
			return equalFkKard || equalItemId;
		} else {
			return false;
		}
	}
	
	@Override
	public void updateAfterStateChanged(VSKard changedKard) {
		// Only ItemLocaleze changes are applied. Trade state, mute and rating fields are copied,
		// and everything else stays as it was.
		if (changedKard instanceof ItemLocaleze) {
			this.isTraded = changedKard.getIsTraded();
			this.isMute = changedKard.getIsMute();
			this.idKonnects = changedKard.getIdKonnects();
			
			this.starRank = ((ItemLocaleze)changedKard).getStarRank();
			this.countRating = ((ItemLocaleze)changedKard).getCountRating();
		}
	}
	
	public static ItemLocaleze createFromHotelItem(ItemHotel hotelItem) {
		// Starts from the no-argument defaults and then copies the hotel's ids, trade state and
		// type. The image goes into imageKard, which getImage and getSharingImageUrl both return
		// because imageUrl and imageMedium start empty.
		ItemLocaleze retLocaleze = new ItemLocaleze();
		retLocaleze.fkKard = hotelItem.getIdKards();
		retLocaleze.idKonnects = hotelItem.getIdKonnects();
		retLocaleze.isTraded = hotelItem.getIsTraded();
		retLocaleze.fkKardType = hotelItem.getFkKardType();
		retLocaleze.setImage(hotelItem.getUrlImage());
		retLocaleze.setAddress(hotelItem.getAddress());
		// Coordinates are stored as text through String.valueOf, the same string form the JSON
		// constructor keeps.
		retLocaleze.setLongitude(String.valueOf(hotelItem.getLongitude()));
		retLocaleze.setLatitude(String.valueOf(hotelItem.getLatitude()));
		retLocaleze.setTyHotel(1);
		retLocaleze.setBusinessName(hotelItem.getName());
		retLocaleze.setPhone(hotelItem.getHomePhone());
		retLocaleze.setItemId(String.valueOf(hotelItem.getIdItem()));
		retLocaleze.setIconUrl(hotelItem.getLogo());
		
		return retLocaleze;
	}

	public static ItemLocaleze createFromCarItem(ItemCar carItem) {
		// Mirrors createFromHotelItem, but the phone is set to "" and itemId comes from the car
		// id.
		ItemLocaleze retLocaleze = new ItemLocaleze();
		retLocaleze.fkKard = carItem.getIdKards();
		retLocaleze.idKonnects = carItem.getIdKonnects();
		retLocaleze.isTraded = carItem.getIsTraded();
		retLocaleze.fkKardType = carItem.getFkKardType();
		retLocaleze.setImage(carItem.getCarThumb());
		retLocaleze.setAddress(carItem.getAddress());
		retLocaleze.setLongitude(String.valueOf(carItem.getLongitude()));
		retLocaleze.setLatitude(String.valueOf(carItem.getLatitude()));
		retLocaleze.setTyHotel(1);
		retLocaleze.setBusinessName(carItem.getName());
		retLocaleze.setPhone("");
		retLocaleze.setItemId(String.valueOf(carItem.getCarID()));
		retLocaleze.setIconUrl(carItem.getLogo());
		
		return retLocaleze;
	}
	
	
}
