/*
 * Gson response for a card balance query. It holds the balance, converted balance, currency and
 * time as strings, with getters and setters only for the two balances.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetKardBalanceResponse extends Response {

    @SerializedName("balance")
    @Expose
    protected String balance;

    @SerializedName("convertedBalance")
    @Expose
    protected String convertedBalance;

    @SerializedName("currency")
    @Expose
    protected String currency;

    /**
     * The time is kept as the raw string and is not parsed into a date here.
     */
    @SerializedName("time")
    @Expose
    protected String time;

    public String getConvertedBalance() {
        return convertedBalance;
    }

    public void setConvertedBalance(String convertedBalance) {
        this.convertedBalance = convertedBalance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

}
