/*
 * Holds one fee line of a transaction read from JSON: name, category and title text, plus the fee
 * amount, VAT, total, balance and account id. The string getters turn null into an empty string,
 * so callers can use them directly even when parsing failed.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class FeesOfTransaction {
    private String nameFees;
    private String categoryFee;
    private String titleFees;
    private double amountFee;
    private int balanceFees;
    private int accountIdFeed;
    private double amountFeeVatFee;
    private double totalFee;

    /**
     * The JSON keys differ from the field names; for example, "name" fills nameFees. A null json
     * throws on the first optString call and the catch prints it. That leaves the strings null,
     * which the getters return as "", and the numbers at 0.
     */
    public FeesOfTransaction(JSONObject json) {
        try {
            nameFees = json.optString("name");
            categoryFee = json.optString("category");
            titleFees = json.optString("title");
            // optDouble with no fallback yields NaN for a missing key, while the optInt calls
            // below yield 0.
            amountFee = json.optDouble("amountFee");
            balanceFees = json.optInt("balance");
            accountIdFeed = json.optInt("accountId");
            amountFeeVatFee = json.optDouble("amountFeeVat");
            totalFee = json.optDouble("totalFee");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNameFees() {
        return this.nameFees == null ? "" : nameFees;
    }

    public String getCategoryFee() {
        return this.categoryFee == null ? "" : categoryFee;
    }

    public String getTitleFees() {
        return this.titleFees == null ? "" : this.titleFees;
    }

    public double getAmountFee() {
        return this.amountFee;
    }

    public int getBalanceFees() {
        return this.balanceFees;
    }

    public int getAccountIdFeed() {
        return this.accountIdFeed;
    }

    public double getAmountFeeVatFee() {
        return this.amountFeeVatFee;
    }

    public double getTotalFee() {
        return this.totalFee;
    }
}
