/*
 * Holds the outcome of a funding call as three strings: a transaction id, the balance, and the
 * converted balance. It is built either from the raw JSON response text or, through CREATOR, from
 * a parcel written by writeToParcel. writeToParcel must keep the same three-field order as the
 * Parcel constructor.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FundKashKardItem implements Parcelable {
    String transactionId;
    String balance;
    String balanceConverted;

    /**
     * result is parsed here; if it is not valid JSON, the exception is printed and all three
     * fields stay null.
     */
    public FundKashKardItem(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            transactionId = jObject.optString("transactionId");
            // A missing key yields an empty string, so balance may be "" rather than number text.
            balance = jObject.optString("balance");
            balanceConverted = jObject.optString("balanceConverted");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected FundKashKardItem(Parcel in) {
        transactionId = in.readString();
        balance = in.readString();
        balanceConverted = in.readString();
    }

    public static final Creator<FundKashKardItem> CREATOR = new Creator<FundKashKardItem>() {
        @Override
        public FundKashKardItem createFromParcel(Parcel in) {
            return new FundKashKardItem(in);
        }

        @Override
        public FundKashKardItem[] newArray(int size) {
            return new FundKashKardItem[size];
        }
    };

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getBalanceConverted() {
        return this.balanceConverted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(balance);
        dest.writeString(balanceConverted);
    }
}
