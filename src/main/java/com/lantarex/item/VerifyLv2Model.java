/*
 * Carries the verification form's fifteen answers as a Parcelable, so they can be put into an
 * intent or bundle and rebuilt on the next screen. Screens fill it through the setters.
 * writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor, with both
 * walking the fields in one fixed order. Every string starts as null and gender as 0 until set.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the user entered for level-2 (KYC) verification; passed on to the document preview.
 */
public class VerifyLv2Model implements Parcelable {
    /**
     * Gender is stored twice, as this int and as the genderString text; they are set separately
     * and nothing here keeps them in step.
     */
    private int gender;
    private String fullName;
    private String phone;
    private String email;
    private String genderString;
    private String birthDay;
    private String country;
    private String state;
    private String city;
    private String zipCode;
    private String streetAddress;
    private String taxCountry;
    private String taxState;
    private String taxIdNumber;
    private String docType;

    /**
     * Needed besides the Parcel constructor, so a screen can start with an empty model and fill it
     * through the setters.
     */
    public VerifyLv2Model() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them: one int, then fourteen
     * strings. Parcel data carries no field names, so adding, removing or moving a field on only
     * one side would shift every later value into the wrong field. Null strings come through
     * intact, since writeString and readString both handle null.
     */
    protected VerifyLv2Model(Parcel in) {
        gender = in.readInt();
        fullName = in.readString();
        phone = in.readString();
        email = in.readString();
        genderString = in.readString();
        birthDay = in.readString();
        country = in.readString();
        state = in.readString();
        city = in.readString();
        zipCode = in.readString();
        streetAddress = in.readString();
        taxCountry = in.readString();
        taxState = in.readString();
        taxIdNumber = in.readString();
        docType = in.readString();
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGenderString() {
        return genderString;
    }

    public void setGenderString(String genderString) {
        this.genderString = genderString;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getTaxCountry() {
        return taxCountry;
    }

    public void setTaxCountry(String taxCountry) {
        this.taxCountry = taxCountry;
    }

    public String getTaxState() {
        return taxState;
    }

    public void setTaxState(String taxState) {
        this.taxState = taxState;
    }

    public String getTaxIdNumber() {
        return taxIdNumber;
    }

    public void setTaxIdNumber(String taxIdNumber) {
        this.taxIdNumber = taxIdNumber;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. The order of the writes below is the contract the Parcel constructor
     * relies on, so a new field must be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender);
        dest.writeString(fullName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(genderString);
        dest.writeString(birthDay);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(streetAddress);
        dest.writeString(taxCountry);
        dest.writeString(taxState);
        dest.writeString(taxIdNumber);
        dest.writeString(docType);
    }

    /**
     * Parcelable requires this public static CREATOR; the system looks it up by reflection when
     * unparcelling, and newArray lets it build typed arrays of the model.
     */
    public static final Creator<VerifyLv2Model> CREATOR = new Creator<VerifyLv2Model>() {
        @Override
        public VerifyLv2Model createFromParcel(Parcel in) {
            return new VerifyLv2Model(in);
        }

        @Override
        public VerifyLv2Model[] newArray(int size) {
            return new VerifyLv2Model[size];
        }
    };
}
