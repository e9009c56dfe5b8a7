/*
 * Models a kard shared by every concrete kard type: it builds itself from a server JSON object or
 * from a Parcel, exposes values through getters with fallback rules for images and names, and
 * writes itself back to a Parcel. The JSON constructor turns missing values and the text "null"
 * into empty strings, -1 or 0. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel carries no field names. Identity is the fkKard id
 * alone, used by both equals and hashCode; subclasses supply the id, approval, mute and trade
 * state.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantarex.utility.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common VSKards  <br/>
 * Any VSKard below implement this base class and override required methods
 * VSKard meant to share same functions and behavior between various view
 *
 */
public abstract class VSKard implements Parcelable {

    /**
     * These are values of fkKardType; getImageSmall tests the literal 9, which equals
     * KARD_TYPE_BUSINESS.
     */
    public final static int KARD_TYPE_PERSONAL = 1;
    public final static int KARD_TYPE_EVENT = 3;
    public final static int KARD_TYPE_BUSINESS = 9;

    public final static int KONNECT_LABEL_OFF = 0;

    /**
     * The four fields hold raw image URLs; the image getters choose among them by whether each
     * ends in a known image extension.
     */
    protected String imageLarge, imageMedium, imageSmall, dropImage;
    /**
     * Id-like fields start at -1, so a kard built with the no-argument constructor reports -1 for
     * them until they are set.
     */
    private int tyHotel = -1;
    protected long fkUser = -1;
    protected long fkKard = -1;
    protected int fkKardType;
    private String dateCreated;
    protected String tagsName;
    private String cityName = "";
    private String company = "";
    private String position = "";
    protected String phoneHome;
    protected String phoneCell;
    protected String phoneWork;
    protected int numberMutual;
    protected String name;
    protected String kardName;
    private String email;
    protected long fkProfile = -1;
    protected String latitude;
    protected String longitude;
    /**
     * isMyDefault and konnectLabel both start at -1, but when the key is missing the JSON
     * constructor gives isMyDefault -1 and konnectLabel 0.
     */
    private int isMyDefault = -1;
    private int konnectLabel = -1;
    protected int isTraded = -1;
    protected long idKonnects = -1;

    private String fName;
    protected String timeServer;
    protected String lastUpdate;
    private String kardTypeName;
    private String lName;
    private String occurrence;
    private String hideThisKardDate;
    private String timestamp;
    protected double distanceUser;
    protected int konnectVisibility;
    protected String description;

    protected boolean checkActive = false;

    protected boolean isKnZone;
    protected int idZoneG;
    protected String categoryDetail;
    protected String subCategoryDetail;

    private double cashBackMax;
    private String cashBackMaxValueType;
    private String accountId;

    /**
     * Starts as "mi"; nothing in this class changes it, and getDistanceUnit returns it as is.
     */
    protected String distanceUnit = "mi";

    private String storeDiscount;
    private String originalImage = "";
    private String logo = "";
    private double starRankVSKard;
    private double distance;
    private String openHour;
    private String closeHour;
    private boolean isMerchant;
    /**
     * Starts as an empty list rather than null, so the JSON constructor can addAll into it and
     * getCategories returns a list even when the JSON has no categories.
     */
    private ArrayList<ItemMarketCategory> categories = new ArrayList<>();
    public ItemFriendList lastMessages;
    protected boolean promoted;

    protected String connectStatus;
    protected long idRequest;
    protected String messageRequest;

    protected int receiveFriendRequest;

    public VSKard() {
    }

    /**
     * Rebuilds a kard from a Parcel written by writeToParcel. Each read must match the type and
     * position of the matching write, so a new field must go in the same place in both methods, or
     * every later value comes from the wrong slot.
     */
    @SuppressWarnings("unchecked")
    protected VSKard(Parcel in) {
        tyHotel = in.readInt();
        fkUser = in.readLong();
        fkKard = in.readLong();
        fkProfile = in.readLong();
        fkKardType = in.readInt();
        idKonnects = in.readLong();
        konnectVisibility = in.readInt();
        numberMutual = in.readInt();
        imageMedium = in.readString();
        imageLarge = in.readString();
        imageSmall = in.readString();
        dropImage = in.readString();
        dateCreated = in.readString();
        tagsName = in.readString();
        isMyDefault = in.readInt();
        phoneHome = in.readString();
        phoneWork = in.readString();
        phoneCell = in.readString();
        konnectLabel = in.readInt();
        cityName = in.readString();
        position = in.readString();
        company = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        distanceUser = in.readDouble();
        name = in.readString();
        fName = in.readString();
        timeServer = in.readString();
        lastUpdate = in.readString();
        kardTypeName = in.readString();
        lName = in.readString();
        kardName = in.readString();
        email = in.readString();
        occurrence = in.readString();
        hideThisKardDate = in.readString();
        timestamp = in.readString();
        description = in.readString();

        // Booleans travel as ints: 1 reads back as true and any other value as false, matching the
        // 1/0 writes.
        promoted = in.readInt() == 1;
        storeDiscount = in.readString();
        originalImage = in.readString();
        logo = in.readString();
        starRankVSKard = in.readDouble();

        distance = in.readDouble();
        openHour = in.readString();
        closeHour = in.readString();
        // Restores the list stored by writeList; the unchecked-warning suppression on this
        // constructor covers this raw ArrayList assignment.
        categories = in.readArrayList(null);

        connectStatus = in.readString();
        idRequest = in.readLong();
        messageRequest = in.readString();

        checkActive = in.readInt() == 1;
        isMerchant = in.readInt() == 1;
        cashBackMax = in.readDouble();
        cashBackMaxValueType = in.readString();
        // lastMessages goes through Java serialization, so ItemFriendList must be Serializable; a
        // null that was written reads back as null.
        lastMessages = (ItemFriendList) in.readSerializable();
        receiveFriendRequest = in.readInt();
        accountId = in.readString();
    }

    /**
     * Fills the fields from a server JSON object with opt* lookups, so a missing key gives the
     * stated default instead of throwing.
     */
    public VSKard(JSONObject jObject) {
        fkUser = jObject.optLong("fkUser", -1);
        fkProfile = jObject.optLong("fkProfile", -1);
        fkKard = jObject.optLong("fkKard", -1);
        // Falls back to idKards when fkKard is missing or not positive. For {"idKards": 42},
        // fkKard is first -1 and then becomes 42.
        if (fkKard <= 0) {
            fkKard = jObject.optLong("idKards", -1);
        }
        fkKardType = jObject.optInt("fkKardType", 0);

        imageMedium = jObject.optString("imageMedium", "");
        imageLarge = jObject.optString("imageLarge", "");
        imageSmall = jObject.optString("imageSmall", "");
        dropImage = jObject.optString("dropImage", "");
        dateCreated = jObject.optString("datecreated", "");
        tagsName = jObject.optString("tagsName", "");
        isMyDefault = jObject.optInt("isMyDefault", -1);
        // Phone values go through their setters, which turn "" and "null" into null, unlike most
        // strings here, which become "".
        setPhoneHome(jObject.optString("phoneHome", ""));
        setPhoneWork(jObject.optString("phoneWork", ""));
        setPhoneCell(jObject.optString("phoneCell", ""));
        idKonnects = jObject.optLong("idKonnects", -1);
        konnectVisibility = jObject.optInt("konnectVisibility", 0);

        // Keeps the larger of the two mutual counts. With mutualFriend 5 and numberMutual 3,
        // numberMutual ends as 5.
        int mutualF = jObject.optInt("mutualFriend", 0);
        numberMutual = jObject.optInt("numberMutual", 0);
        numberMutual = (numberMutual > mutualF) ? numberMutual : mutualF;
        konnectLabel = jObject.optInt("konnectLabel", 0);
        cityName = jObject.optString("cityName", "");
        // optString can return the text "null" for a JSON null, so that text is mapped to an empty
        // string here and in the checks for the string fields below.
        if (cityName == null || cityName.equalsIgnoreCase("null")) {
            cityName = "";
        }
        position = jObject.optString("position", "");
        if ("null".equals(position)) {
            position = "";
        }
        company = jObject.optString("company", "");
        if ("null".equals(company)) {
            company = "";
        }
        latitude = jObject.optString("latitude", "");
        longitude = jObject.optString("longitude", "");
        // distanceUser is read as text first so that a numeric string such as "2.5" parses. If
        // parsing throws, the numeric lookup with a default of -1 is used instead.
        String distance = jObject.optString("distanceUser", "-1.0");
        try {
            distanceUser = Double.parseDouble(distance);
        } catch (Exception exp) {
            distanceUser = jObject.optDouble("distanceUser", -1);
        }
        // A negative distanceUser means no usable value, so the distance key is used instead. With
        // distanceUser absent and distance 2.5, parsing "-1.0" gives -1.0, so distanceUser becomes
        // 2.5.
        double disDirect = jObject.optDouble("distance", -1);
        distanceUser = distanceUser >= 0 ? distanceUser : disDirect;

        // optString without a default gives "" for a missing key, so trim is never called on null
        // here.
        name = jObject.optString("name").trim();
        if ("null".equals(name)) {
            name = "";
        }
        fName = jObject.optString("fName", "");
        if ("null".equals(fName)) {
            fName = "";
        }
        timeServer = jObject.optString("timeServer", "");
        if ("null".equals(timeServer)) {
            timeServer = "";
        }
        lastUpdate = jObject.optString("lastUpdate", "");
        if ("null".equals(lastUpdate)) {
            lastUpdate = "";
        }
        kardTypeName = jObject.optString("kardTypeName", "");
        if ("null".equals(kardTypeName)) {
            kardTypeName = "";
        }
        lName = jObject.optString("lName", "");
        if ("null".equals(lName)) {
            lName = "";
        }
        kardName = jObject.optString("kardName", "");
        if ("null".equals(kardName)) {
            kardName = "";
        }
        email = jObject.optString("email", "");
        occurrence = jObject.optString("occurrence", "");
        hideThisKardDate = jObject.optString("hideThisKardDate", "");
        timestamp = jObject.optString("timestamp", "");
        description = jObject.optString("description", "");
        checkActive = jObject.optBoolean("checkActive", false);

        promoted = jObject.optBoolean("isPromoted", false);
        // storeDiscount defaults to the text "0" rather than to an empty string.
        storeDiscount = jObject.optString("storeDiscount", "0");
        originalImage = jObject.optString("originalImage", "");
        logo = jObject.optString("logo", "");

        starRankVSKard = jObject.optDouble("starRank", -1);

        this.distance = jObject.optDouble("distance", -1);
        // Open hour, close hour and isMerchant use the no-default forms, which give "" and false
        // when the key is absent.
        openHour = jObject.optString("openHour");
        closeHour = jObject.optString("closeHour");
        isMerchant = jObject.optBoolean("isMerchant");
        cashBackMax = jObject.optDouble("cashbackMax", -1);
        cashBackMaxValueType = jObject.optString("cashBackMaxValueType", "");
        // Categories are decoded with Gson into the existing list. An absent, non-array or empty
        // categories value leaves the list empty.
        if (jObject.has("categories")) {
            JSONArray categoriesJSONArray = jObject.optJSONArray("categories");
            if (categoriesJSONArray != null && categoriesJSONArray.length() > 0) {
                Type listType = new TypeToken<List<ItemMarketCategory>>() {
                }.getType();
                categories.addAll(new Gson().<List<ItemMarketCategory>>fromJson(categoriesJSONArray.toString(), listType));
            }
        }
        // lastMessages stays null unless the JSON has an object under lastMessages.
        JSONObject jsonLastMess = jObject.optJSONObject("lastMessages");
        if (jsonLastMess != null) {
            lastMessages = new ItemFriendList(jsonLastMess);
        }

        connectStatus = jObject.optString("connectStatus", "");
        idRequest = jObject.optLong("idRequest", 0);
        messageRequest = jObject.optString("messageRequest", "");
        // receiveFriendRequest defaults to 1 when absent, while idRequest defaults to 0.
        receiveFriendRequest = jObject.optInt("receiveFriendRequest", 1);
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public abstract long getId();

    public abstract int getApproved();

    public abstract void setApproved(int val);

    public abstract int getIsMute();

    public abstract int getIsTraded();

    public abstract void setIsTraded(int val);

    /**
     * Returns the first usable image in the order large, medium, small. If none qualifies, it
     * returns the raw large value, which may be null or a string that is not an image.
     */
    public String getImageLarge() {
        if (isImageLargeAvailable()) {
            return imageLarge;
        } else if (isImageMediumAvailable()) {
            return imageMedium;
        } else if (isImageSmallAvailable()) {
            return imageSmall;
        }

        return imageLarge;
    }

    /**
     * A value counts as available only when it is non-null and ends in jpeg, png or jpg. The test
     * is case-sensitive, so "photo.PNG" does not qualify.
     */
    public boolean isImageLargeAvailable() {
        return (imageLarge != null && (imageLarge.endsWith("jpeg") || imageLarge.endsWith("png") || imageLarge
                .endsWith("jpg")));
    }

    /**
     * Uses the same fallback as getImageLarge but tries medium first: medium, large, small, then
     * the raw medium value.
     */
    public String getImageMedium() {
        if (isImageMediumAvailable()) {
            return imageMedium;
        } else if (isImageLargeAvailable()) {
            return imageLarge;
        } else if (isImageSmallAvailable()) {
            return imageSmall;
        }

        return imageMedium;
    }

    public void setImageMedium(String imgMedium) {
        imageMedium = imgMedium;
    }

    public boolean isImageMediumAvailable() {
        return (imageMedium != null && (imageMedium.endsWith("jpeg") || imageMedium.endsWith("png") || imageMedium
                .endsWith("jpg")));
    }

    /**
     * For any kard type other than 9, the image comes from Utils.getUrlAvatar for fkUser and the
     * stored URLs are ignored. Type 9 tries drop, small, medium and large, then falls back to the
     * raw medium value.
     */
    public String getImageSmall() {
        if (fkKardType != 9) {
            return Utils.getUrlAvatar(fkUser);
        } else if (isDropImageAvailable()) {
            return dropImage;
        } else if (isImageSmallAvailable()) {
            return imageSmall;
        } else if (isImageMediumAvailable()) {
            return imageMedium;
        } else if (isImageLargeAvailable()) {
            return imageLarge;
        }
        return imageMedium;
    }

    public boolean isImageSmallAvailable() {
        return (imageSmall != null && (imageSmall.endsWith("jpeg") || imageSmall.endsWith("png") || imageSmall.endsWith("jpg")));
    }

    public boolean isDropImageAvailable() {
        return (dropImage != null && (dropImage.endsWith("jpeg") || dropImage.endsWith("png") || dropImage.endsWith("jpg")));
    }

    public boolean getActive() {
        return checkActive;
    }

    public void setActive(boolean values) {
        checkActive = values;
    }

    public int getNumberMutual() {
        return numberMutual;
    }

    public long getFkUser() {
        return fkUser;
    }

    public void setFkUser(long val) {
        fkUser = val;
    }

    public long getFkKard() {
        return fkKard;
    }

    public void setFkKard(long val) {
        fkKard = val;
    }

    public int getFkKardType() {
        return fkKardType;
    }

    public void setFkKardType(int val) {
        fkKardType = val;
    }

    public String getKardName() {
        return kardName;
    }

    public void setKardName(String val) {
        kardName = val;
    }

    public double getDistanceUser() {
        return distanceUser;
    }

    public void setDistanceUser(double distance) {
        this.distanceUser = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String val) {
        name = val;
    }

    /**
     * Picks a display name: name if non-empty, else kardName. Failing both, it joins fName,
     * timeServer and lastUpdate with nothing between them, then adds lName, after a space when
     * anything came before. For fName "Ann", lName "Lee" and the rest empty, the result is "Ann
     * Lee"; when all are empty or null it returns "".
     */
    public String getAnyAvailableName() {
        String alias = "";
        if (name != null && name.length() > 0) {
            return name;
        } else if (kardName != null && kardName.length() > 0) {
            return kardName;
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                if (fName != null && fName.length() > 0) {
                    sb.append(fName);
                }
                if (timeServer != null && timeServer.length() > 0) {
                    sb.append(timeServer);
                }
                if (lastUpdate != null && lastUpdate.length() > 0) {
                    sb.append(lastUpdate);
                }
                if (sb.length() > 0) {
                    if (lName != null && lName.length() > 0) {
                        sb.append(" " + lName);
                    }
                } else {
                    if (lName != null && lName.length() > 0) {
                        sb.append(lName);
                    }
                }
                alias = sb.toString();
            } catch (Exception exp) {

            }
        }
        return alias;
    }

    /**
     * Empty text and the literal "null" are stored as null, here and in setPhoneWork and
     * setPhoneCell, so callers test the phone fields for null rather than for empty.
     */
    public void setPhoneHome(String phoneH) {
        if (phoneH != null && !phoneH.equals("")
                && !phoneH.equals("null")) {
            phoneHome = phoneH;
        } else {
            phoneHome = null;
        }
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneW) {
        if (phoneW != null && !phoneW.equals("")
                && !phoneW.equals("null")) {
            phoneWork = phoneW;
        } else {
            phoneWork = null;
        }
    }

    public void setPhoneCell(String phoneC) {
        if (phoneC != null && !phoneC.equals("")
                && !phoneC.equals("null")) {
            phoneCell = phoneC;
        } else {
            phoneCell = null;
        }
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String city) {
        cityName = city;
    }

    public long getFkProfile() {
        return fkProfile;
    }

    public String getFName() {
        return fName;
    }

    public String getTimeServer() {
        return timeServer;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getLName() {
        return lName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String val) {
        latitude = val;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String val) {
        longitude = val;
    }

    public int getIsMyDefault() {
        return isMyDefault;
    }

    /**
     * Maps null and "null" in any letter case to "", so this getter never returns null.
     */
    public String getDescription() {
        if (description == null || description.equalsIgnoreCase("null")) {
            return "";
        }
        return description;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accId) {
        this.accountId = accId;
    }

    /**
     * Two kards are equal when their fkKard ids match, whatever their subclass or other fields.
     * Two kards whose fkKard is still -1 are therefore also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VSKard)) return false;
        VSKard otherKard = (VSKard) o;
        return (this.fkKard == otherKard.getFkKard());
    }

    /**
     * Folds the high and low 32 bits of fkKard together, the same value Long.hashCode gives, so
     * equal kards hash alike as equals requires.
     */
    @Override
    public int hashCode() {
        return (int) (fkKard ^ (fkKard >>> 32));
    }

    public abstract boolean equalsIdWith(Object b);

    public long getIdKonnects() {
        return idKonnects;
    }

    public void setIdKonnects(long idK) {
        this.idKonnects = idK;
    }

    public void setConnectStatus(String status) {
        this.connectStatus = status;
    }

    public void setTyHotel(int tyHotel) {
        this.tyHotel = tyHotel;
    }

    public abstract void updateAfterStateChanged(VSKard vskard);

    public String getStoreDiscount() {
        return storeDiscount;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public double getStarRankVSKard() {
        return starRankVSKard;
    }

    public void setStarRankVSKard(double val) {
        starRankVSKard = val;
    }

    public double getDistance() {
        return distance;
    }

    public String getLogo() {
        return logo;
    }

    public boolean getIsKnZone() {
        return isKnZone;
    }

    public int getIdZoneG() {
        return idZoneG;
    }

    public String getCategoryDetail() {
        return categoryDetail;
    }

    public String getSubCategoryDetail() {
        return subCategoryDetail;
    }

    public ItemFriendList getLastMessages() {
        return lastMessages;
    }

    public String getOpenHour() {
        return openHour;
    }

    public String getCloseHour() {
        return closeHour;
    }

    public boolean isMerchant() {
        return isMerchant;
    }

    public ArrayList<ItemMarketCategory> getCategories() {
        return categories;
    }

    /**
     * Returns "" for null here and in getMessageRequest. This matters for kards built with the
     * no-argument constructor, or after setConnectStatus(null).
     */
    public String getConnectStatus() {
        return connectStatus == null ? "" : connectStatus;
    }

    public long getIdRequest() {
        return idRequest;
    }

    public int getReceiveFriendRequest() {
        return receiveFriendRequest;
    }

    public String getMessageRequest() {
        return messageRequest == null ? "" : messageRequest;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; the flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tyHotel);
        dest.writeLong(fkUser);
        dest.writeLong(fkKard);
        dest.writeLong(fkProfile);
        dest.writeInt(fkKardType);
        dest.writeLong(idKonnects);
        dest.writeInt(konnectVisibility);
        dest.writeInt(numberMutual);
        dest.writeString(imageMedium);
        dest.writeString(imageLarge);
        dest.writeString(imageSmall);
        dest.writeString(dropImage);
        dest.writeString(dateCreated);
        dest.writeString(tagsName);
        dest.writeInt(isMyDefault);
        dest.writeString(phoneHome);
        dest.writeString(phoneWork);
        dest.writeString(phoneCell);
        dest.writeInt(konnectLabel);
        dest.writeString(cityName);
        dest.writeString(position);
        dest.writeString(company);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeDouble(distanceUser);
        dest.writeString(name);
        dest.writeString(fName);
        dest.writeString(timeServer);
        dest.writeString(lastUpdate);
        dest.writeString(kardTypeName);
        dest.writeString(lName);
        dest.writeString(kardName);
        dest.writeString(email);
        dest.writeString(occurrence);
        dest.writeString(hideThisKardDate);
        dest.writeString(timestamp);
        dest.writeString(description);

        dest.writeInt(promoted ? 1 : 0);
        dest.writeString(storeDiscount);
        dest.writeString(originalImage);
        dest.writeString(logo);

        dest.writeDouble(starRankVSKard);

        dest.writeDouble(distance);
        dest.writeString(openHour);
        dest.writeString(closeHour);
        // writeList requires each ItemMarketCategory in the list to be a type a Parcel can write.
        dest.writeList(categories);
        dest.writeString(connectStatus);
        dest.writeLong(idRequest);
        dest.writeString(messageRequest);

        dest.writeInt(checkActive ? 1 : 0);
        dest.writeInt(isMerchant ? 1 : 0);
        dest.writeDouble(cashBackMax);
        dest.writeString(cashBackMaxValueType);
        dest.writeSerializable(lastMessages);
        dest.writeInt(receiveFriendRequest);
        dest.writeString(accountId);
    }

    public double getCashBackMax() {
        return cashBackMax;
    }

    public String getCashBackMaxValueType() {
        return cashBackMaxValueType;
    }

    /**
     * Lists most fields for debugging, including phone numbers and email, so any output of this
     * string carries those values.
     */
    @Override
    public String toString() {
        return "VSKard{" +
                "imageLarge='" + imageLarge + '\'' +
                ", imageMedium='" + imageMedium + '\'' +
                ", imageSmall='" + imageSmall + '\'' +
                ", dropImage='" + dropImage + '\'' +
                ", tyHotel=" + tyHotel +
                ", fkUser=" + fkUser +
                ", fkKard=" + fkKard +
                ", fkKardType=" + fkKardType +
                ", dateCreated='" + dateCreated + '\'' +
                ", tagsName='" + tagsName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", company='" + company + '\'' +
                ", position='" + position + '\'' +
                ", phoneHome='" + phoneHome + '\'' +
                ", phoneCell='" + phoneCell + '\'' +
                ", phoneWork='" + phoneWork + '\'' +
                ", numberMutual=" + numberMutual +
                ", name='" + name + '\'' +
                ", kardName='" + kardName + '\'' +
                ", email='" + email + '\'' +
                ", fkProfile=" + fkProfile +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", isMyDefault=" + isMyDefault +
                ", konnectLabel=" + konnectLabel +
                ", isTraded=" + isTraded +
                ", idKonnects=" + idKonnects +
                ", fName='" + fName + '\'' +
                ", kardTypeName='" + kardTypeName + '\'' +
                ", lName='" + lName + '\'' +
                ", occurrence='" + occurrence + '\'' +
                ", hideThisKardDate='" + hideThisKardDate + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", description='" + description + '\'' +
                ", distanceUser=" + distanceUser +
                ", checkActive=" + checkActive +
                ", konnectVisibility=" + konnectVisibility +
                ", isKnZone=" + isKnZone +
                ", idZoneG=" + idZoneG +
                ", categoryDetail='" + categoryDetail + '\'' +
                ", subCategoryDetail='" + subCategoryDetail + '\'' +
                ", cashBackMax=" + cashBackMax +
                ", cashBackMaxValueType='" + cashBackMaxValueType + '\'' +
                ", accountId='" + accountId + '\'' +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", storeDiscount='" + storeDiscount + '\'' +
                ", originalImage='" + originalImage + '\'' +
                ", logo='" + logo + '\'' +
                ", starRankVSKard=" + starRankVSKard +
                ", distance=" + distance +
                ", openHour='" + openHour + '\'' +
                ", closeHour='" + closeHour + '\'' +
                ", isMerchant=" + isMerchant +
                ", categories=" + categories +
                ", lastMessages=" + lastMessages +
                ", promoted=" + promoted +
                ", timeServer='" + timeServer + '\'' +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", connectStatus='" + connectStatus + '\'' +
                ", idRequest=" + idRequest +
                ", messageRequest='" + messageRequest + '\'' +
                '}';
    }
}
