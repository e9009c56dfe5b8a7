/*
 * Holds one card or account of the user. It is filled from a JSON object, from a Tokens model, by
 * Gson through the field names and @SerializedName keys, or from a Parcel. Most values stay text,
 * including the balances, and the Tokens path turns its balance into plain decimal text. The two
 * loading flags are transient, so neither Gson nor the parcel carries them, and they start false
 * in every new instance.
 */
package com.lantarex.database.room.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lantarex.mvvm.repository.model.CardModel;
import com.lantarex.mvvm.repository.model.Tokens;
import com.lantarex.mvvm.view.utils.CommonUtils;

import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * One of the user's cards or accounts (the server's "tokens" object): Kash Kard, credit card,
 * bank account, crypto wallet or gift card. The balances are text; the converted balance stays
 * null until it is loaded, and the loading flags track that load for the card lists.
 */
public class LantaRexAccount implements Parcelable {
    /**
     * Kept as text even though the Tokens path builds it with String.valueOf.
     */
    private String moneyAccountId;
    private String tokenValue;
    private String accountType;
    private String tokenStatus;
    private String last4;
    private String currency;
    private String accountStatus;
    private String kashKardType;
    private String firstName;
    private String lastName;
    private String cardExpiry;
    private String address1;
    private String address2;
    private String zipCode;
    private String state;
    private String city;
    private String country;
    private String cardType;
    /**
     * Gson reads this from the key balance, the same key the JSON constructor reads.
     */
    @SerializedName("balance")
    private String cardBalance;
    /**
     * Null unless the JSON carries convertedBalance or setCardBalanceConverted sets it; the Tokens
     * constructor never sets it.
     */
    @SerializedName("convertedBalance")
    private String cardBalanceConverted;
    private String photo;
    @SerializedName("timestamp")
    private String timeStamp;
    private String walletAddress;
    /**
     * Gson needs this annotation because the field name differs from the key defaultCard.
     */
    @SerializedName("defaultCard")
    private boolean isDefaultCard;
    private String bankName;
    /**
     * Gson maps the key ccTypeCode to this field.
     */
    @SerializedName("ccTypeCode")
    private String creditCardType;
    /**
     * Has no annotation, so Gson expects the key isDavinciCard, the same key the JSON constructor
     * reads.
     */
    private boolean isDavinciCard;
    private boolean disabled;
    /**
     * Set only through setThumbnail or the parcel; neither constructor that takes server data
     * fills it.
     */
    private String thumbnail;
    /**
     * Like thumbnail, filled only by its setter or by the parcel.
     */
    private String giftCardNumber;
    /**
     * Transient, so Gson skips it and writeToParcel leaves it out; a copy therefore always starts
     * not loading.
     */
    private transient boolean loadingBalance;
    /**
     * Error flag of the balance load, transient for the same reasons.
     */
    private transient boolean loadingError;

    /**
     * Leaves every field at its default: null text and false flags.
     */
    public LantaRexAccount() {
    }

    /**
     * optString gives an empty string for a missing key, so most text fields are never null here.
     * The balances pass null as the fallback, so a missing balance stays null. optBoolean gives
     * false for a missing flag, and thumbnail and giftCardNumber are not read.
     */
    public LantaRexAccount(JSONObject json) {
        // optString turns a numeric id into its text form.
        moneyAccountId = json.optString("moneyAccountId");
        tokenValue = json.optString("tokenValue");
        accountType = json.optString("accountType");
        tokenStatus = json.optString("tokenStatus");
        last4 = json.optString("last4");
        currency = json.optString("currency");
        accountStatus = json.optString("accountStatus");
        kashKardType = json.optString("kashKardType");
        firstName = json.optString("firstName");
        lastName = json.optString("lastName");
        cardExpiry = json.optString("cardExpiry");
        address1 = json.optString("address1");
        address2 = json.optString("address2");
        zipCode = json.optString("zipCode");
        state = json.optString("state");
        city = json.optString("city");
        country = json.optString("country");
        cardType = json.optString("cardType");
        cardBalance = json.optString("balance", null);
        cardBalanceConverted = json.optString("convertedBalance", null);
        photo = json.optString("photo");
        timeStamp = json.optString("timestamp");
        walletAddress = json.optString("walletAddress");
        // Reads the key defaultCard here too, matching the Gson annotation.
        isDefaultCard = json.optBoolean("defaultCard");
        bankName = json.optString("bankName");
        creditCardType = json.optString("ccTypeCode");
        isDavinciCard = json.optBoolean("isDavinciCard");
        disabled = json.optBoolean("disabled");
    }

    /**
     * Copies a Tokens model field by field; the converted balance, thumbnail and gift card number
     * stay null.
     */
    public LantaRexAccount(Tokens tokens) {
        // String.valueOf turns the id into text whatever its type.
        moneyAccountId = String.valueOf(tokens.getMoneyAccountId());
        tokenValue = tokens.getTokenValue();
        accountType = tokens.getAccountType();
        tokenStatus = tokens.getTokenStatus();
        last4 = tokens.getLast4();
        currency = tokens.getCurrency();
        accountStatus = tokens.getAccountStatus();
        kashKardType = tokens.getKashKardType();
        firstName = tokens.getFirstName();
        lastName = tokens.getLastName();
        cardExpiry = tokens.getCardExpiry();
        address1 = tokens.getAddress1();
        address2 = tokens.getAddress2();
        zipCode = tokens.getZipCode();
        state = tokens.getState();
        city = tokens.getCity();
        country = tokens.getCountry();
        cardType = tokens.getCardType();
        // toPlainString avoids exponent notation: a double balance of 1.0E7 becomes 10000000, and
        // 12.5 stays 12.5.
        cardBalance = BigDecimal.valueOf(tokens.getBalance()).toPlainString();
        photo = tokens.getPhoto();
        timeStamp = tokens.getTimestamp();
        walletAddress = tokens.getWalletAddress();
        isDefaultCard = tokens.getDefaultCard();
        bankName = tokens.getBankName();
        creditCardType = tokens.getCcTypeCode();
        isDavinciCard = tokens.isDavinciCard();
        disabled = tokens.getDisabled();
    }

    /**
     * The same card as the MVVM screens' model; null for no card.
     */
    public static CardModel convertToCardModel(LantaRexAccount account) {
        // Null stays null; otherwise CommonUtils builds the value that the CardModel constructor
        // wraps.
        return account == null ? null : new CardModel(CommonUtils.INSTANCE.convertToCardModel(account));
    }

    public String getMoneyAccountId() {
        return moneyAccountId;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getKashKardType() {
        return kashKardType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getZipCode() {
        return zipCode;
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

    public String getCountry() {
        return country;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    /**
     * Takes any text; nothing here checks that it is a number.
     */
    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCardBalanceConverted() {
        return cardBalanceConverted;
    }

    public void setCardBalanceConverted(String cardBalanceConverted) {
        this.cardBalanceConverted = cardBalanceConverted;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public boolean isDefaultCard() {
        return isDefaultCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public boolean isDavinciCard() {
        return isDavinciCard;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGiftCardNumber() {
        return giftCardNumber;
    }

    public void setGiftCardNumber(String giftCardNumber) {
        this.giftCardNumber = giftCardNumber;
    }

    public boolean isLoadingBalance() {
        return loadingBalance;
    }

    public void setLoadingBalance(boolean loadingBalance) {
        this.loadingBalance = loadingBalance;
    }

    public boolean isLoadingError() {
        return loadingError;
    }

    public void setLoadingError(boolean loadingError) {
        this.loadingError = loadingError;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a changed order or a skipped
     * field shifts every later value. Booleans come back from single bytes, where non-zero means
     * true, and the loading flags start false.
     */
    protected LantaRexAccount(Parcel in) {
        moneyAccountId = in.readString();
        tokenValue = in.readString();
        accountType = in.readString();
        tokenStatus = in.readString();
        last4 = in.readString();
        currency = in.readString();
        accountStatus = in.readString();
        kashKardType = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        cardExpiry = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        zipCode = in.readString();
        state = in.readString();
        city = in.readString();
        country = in.readString();
        cardType = in.readString();
        cardBalance = in.readString();
        cardBalanceConverted = in.readString();
        photo = in.readString();
        timeStamp = in.readString();
        walletAddress = in.readString();
        isDefaultCard = in.readByte() != 0;
        bankName = in.readString();
        creditCardType = in.readString();
        isDavinciCard = in.readByte() != 0;
        disabled = in.readByte() != 0;
        thumbnail = in.readString();
        giftCardNumber = in.readString();
    }

    /**
     * The order here is the parcel layout the constructor above reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moneyAccountId);
        dest.writeString(tokenValue);
        dest.writeString(accountType);
        dest.writeString(tokenStatus);
        dest.writeString(last4);
        dest.writeString(currency);
        dest.writeString(accountStatus);
        dest.writeString(kashKardType);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(cardExpiry);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(zipCode);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(cardType);
        dest.writeString(cardBalance);
        dest.writeString(cardBalanceConverted);
        dest.writeString(photo);
        dest.writeString(timeStamp);
        dest.writeString(walletAddress);
        // Each boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (isDefaultCard ? 1 : 0));
        dest.writeString(bankName);
        dest.writeString(creditCardType);
        dest.writeByte((byte) (isDavinciCard ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
        // thumbnail and giftCardNumber travel in the parcel even though no server path sets them.
        dest.writeString(thumbnail);
        dest.writeString(giftCardNumber);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances, for example from Intent
     * extras or a saved Bundle.
     */
    public static final Creator<LantaRexAccount> CREATOR = new Creator<LantaRexAccount>() {
        @Override
        public LantaRexAccount createFromParcel(Parcel in) {
            return new LantaRexAccount(in);
        }

        @Override
        public LantaRexAccount[] newArray(int size) {
            // Returns an array of the given size with empty slots, which the caller fills.
            return new LantaRexAccount[size];
        }
    };
}
