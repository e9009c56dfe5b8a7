/*
 * Holds one token transaction's side, type, amount, balance, account type, id and timestamp, with
 * Gson name mappings and Parcelable support. Every field, the timestamp included, is kept as text.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionsToken implements Parcelable {

    @SerializedName("side")
    @Expose
    protected String side;
    /**
     * Gson matches this key case-sensitively, so the JSON must spell it "TransactionType" with a
     * capital T.
     */
    @SerializedName("TransactionType")
    @Expose
    protected String TransactionType;
    @SerializedName("amount")
    @Expose
    protected String amount;
    @SerializedName("balance")
    @Expose
    protected String balance;
    @SerializedName("accountType")
    @Expose
    protected String accountType;
    @SerializedName("transactionId")
    @Expose
    protected String transactionId;
    @SerializedName("timestamp")
    @Expose
    protected String timestamp;

    /**
     * This protected constructor is the only one declared. readValue and writeValue tag each value
     * with its type, so null fields survive the parcel. The read order here must match
     * writeToParcel field for field.
     */
    protected TransactionsToken(Parcel in) {
        side = (String) in.readValue(String.class.getClassLoader());
        TransactionType = (String) in.readValue(String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
        balance = (String) in.readValue(String.class.getClassLoader());
        accountType = (String) in.readValue(String.class.getClassLoader());
        transactionId = (String) in.readValue(String.class.getClassLoader());
        timestamp = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(side);
        dest.writeValue(TransactionType);
        dest.writeValue(amount);
        dest.writeValue(balance);
        dest.writeValue(accountType);
        dest.writeValue(transactionId);
        dest.writeValue(timestamp);
    }

    public static final Creator<TransactionsToken> CREATOR = new Creator<TransactionsToken>() {
        @Override
        public TransactionsToken createFromParcel(Parcel in) {
            return new TransactionsToken(in);
        }

        @Override
        public TransactionsToken[] newArray(int size) {
            return new TransactionsToken[size];
        }
    };
}
