/*
 * Gson response for funding a card. It inherits the result and base Response fields and adds the
 * card token, card and account error strings, balances and currency, all kept as the strings
 * received. Only convertedBalance has a setter, and cardError, accountError and currency have no
 * accessors here.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundKKardResponse extends ResultPaymentResponse {

    @SerializedName("kashKardToken")
    @Expose
    protected String kashKardToken;

    @SerializedName("cardError")
    @Expose
    protected String cardError;

    @SerializedName("accountError")
    @Expose
    protected String accountError;

    /**
     * The balance is kept as the raw string from JSON, and no numeric parsing happens here.
     */
    @SerializedName("balance")
    @Expose
    protected String balance;

    @SerializedName("convertedBalance")
    @Expose
    protected String convertedBalance;

    @SerializedName("currency")
    @Expose
    protected String currency;

    public String getConvertedBalance() {
        return convertedBalance;
    }

    public void setConvertedBalance(String convertedBalance) {
        this.convertedBalance = convertedBalance;
    }

    public String getKashKardToken() {
        return kashKardToken;
    }

    public String getBalance() {
        return balance;
    }

}
