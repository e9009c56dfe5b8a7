/*
 * Reads one fee line of a transaction from JSON into a name, a category, three doubles and an
 * account id. Absent numbers default to 0 and an absent accountId to -1; only the fee amounts and
 * the account id have getters.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class TransactionHistoryFeeItem implements Serializable {

    private double amountFee, balance, totalFee;
    private String category , name;
    private int accountId;

    public TransactionHistoryFeeItem(JSONObject jsonObject){

        name = jsonObject.optString("name", "");
        category = jsonObject.optString("category", "");
        amountFee = jsonObject.optDouble("amountFee", 0);
        totalFee = jsonObject.optDouble("totalFee", 0);
        balance = jsonObject.optDouble("balance", 0);
        accountId = jsonObject.optInt("accountId", -1);


    }

    public double getAmountFee() {
        return amountFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public int getAccountId() {
        return accountId;
    }
}
