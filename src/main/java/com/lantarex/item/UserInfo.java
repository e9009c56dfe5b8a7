/*
 * Holds one user's account and personal details read from a JSON object and exposes them through
 * getters. Only the small avatar image and the address parts (zip code, city, state, country) have
 * setters, so every other field is set once in the constructor and stays fixed after that. Fields
 * start at -1 or empty text. They keep those starting values only when the constructor receives
 * null; otherwise each field takes the JSON value or the lookup's own fallback.
 */
package com.lantarex.item;

import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;

import org.json.JSONObject;

public class UserInfo {
    /**
     * The -1 sentinel survives only a null JSON argument: with a non-null object, a missing "id"
     * key yields optLong's fallback of 0, so callers testing for -1 cannot detect a missing key.
     * The same holds for the other -1 number fields.
     */
    private long id = -1;
    private String userName = "";
    private String email = "";
    private String firstName = "";
    private String midleName = "";
    private String lastName = "";
    private String password = "";
    private long created = -1;
    private long lastChanged = -1;
    private int enable = -1;
    private long lantarexID = -1;
    private String pinPass = "";

    private long managerId = -1;
    private long merchantId = -1;

    private String phoneNumber = "";
    private String kycStatus = "";

    private int gender = -1;
    private String birthday = "";
    private String address = "";
    private String ssn = "";
    private String photo = "";
    private String imageMedium = "";
    private String imageSmall = "";
    private String zipCode = "";
    private String city = "";
    private String state = "";
    private String country = "";

    private String countryName = "";
    private String stateName = "";

    /**
     * With null input nothing is read and every field keeps its initial value. Some JSON keys
     * differ from the field names: "username", "middleName", "enabled", "lantarexId" and
     * "birthdate" feed userName, midleName, enable, lantarexID and birthday.
     */
    public UserInfo(JSONObject jobject) {
        if (jobject != null) {
            id = jobject.optLong("id");
            userName = jobject.optString("username");
            email = jobject.optString("email");
            firstName = jobject.optString("firstName");
            midleName = jobject.optString("middleName");
            lastName = jobject.optString("lastName");
            password = jobject.optString("password");
            created = jobject.optLong("created");
            lastChanged = jobject.optLong("lastChanged");
            enable = jobject.optInt("enabled");
            lantarexID = jobject.optLong("lantarexId");
            pinPass = jobject.optString("pinPass");
            managerId = jobject.optLong("managerId");
            merchantId = jobject.optLong("merchantId");

            phoneNumber = jobject.optString("phoneNumber");
            kycStatus = jobject.optString("kycStatus");

            gender = jobject.optInt("gender");
            birthday = jobject.optString("birthdate");
            address = jobject.optString("address");
            ssn = jobject.optString("ssn");
            photo = jobject.optString("photo");
            imageMedium = jobject.optString("imageMedium");
            // The small image is not taken from the JSON. It is built from the shared Constant.uid
            // value at construction time, so it follows whichever uid is set then, not this
            // object's id. setImageSmall can replace it afterwards.
            imageSmall = Utils.getUrlAvatar(Constant.uid);
            zipCode = jobject.optString("zipCode");
            // Only city, countryName and stateName pass an explicit "" fallback. The one-argument
            // optString calls around them also give empty text for a missing key, so a missing key
            // has the same result either way.
            city = jobject.optString("city", "");
            state = jobject.optString("state");
            country = jobject.optString("country");

            countryName = jobject.optString("countryName", "");
            stateName = jobject.optString("stateName", "");
        }
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMidlename() {
        return midleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public long getCreate() {
        return created;
    }

    public long getLastChanged() {
        return lastChanged;
    }

    public int getEnable() {
        return enable;
    }

    public long getLantarexID() {
        return lantarexID;
    }

    public String getPinPass() {
        return pinPass;
    }

    public long getManagerId() {
        return managerId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getSsn() {
        return ssn;
    }

    public String getPhoto() {
        return photo;
    }

    public String getImageMedium() {
        return imageMedium;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    /**
     * Like the other setters here, this accepts any value including null, and the getter returns
     * it unchanged.
     */
    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }
}
