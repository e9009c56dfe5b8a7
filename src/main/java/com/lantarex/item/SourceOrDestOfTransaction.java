/*
 * Reads one side of a transaction, source or destination, from JSON: account, amounts, currency,
 * names, token and ids. Every field is read with org.json opt methods inside one try block. The
 * string getters turn a null field into an empty string, so callers see empty text when the
 * constructor failed early.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class SourceOrDestOfTransaction {
    private int  accountId ;
    private double amount ;
    private String point;
    private String currency;
    /**
     * Stored as an int, so optInt truncates a fractional rate such as 1.5 to 1.
     */
    private int exchangeRate ;
    private String name ;
    private String accountType ;
    /**
     * Also an int, so a balance of 12.7 is read as 12.
     */
    private int balance ;
    private String pointBalance;
    private String title;
    private String tenant;
    private int userId;
    private String token;
    private String email;
    private long lantarexId;
    private String merchantName;

    /**
     * A null object throws and is caught. Ints stay 0, strings null, and lantarexId 0 rather than
     * -1.
     */
    public SourceOrDestOfTransaction(JSONObject jsonArray) {

        try {
            accountId = jsonArray.optInt("accountId");
            // A missing amount gives NaN, not 0, because optDouble without a default returns NaN.
            amount = jsonArray.optDouble("amount");
            point = jsonArray.optString("point");
            currency = jsonArray.optString("currency");
            exchangeRate = jsonArray.optInt("exchangeRate");
            name = jsonArray.optString("name");
            accountType = jsonArray.optString("accountType");
            balance = jsonArray.optInt("balance");
            pointBalance = jsonArray.optString("pointBalance");
            title = jsonArray.optString("title");
            tenant = jsonArray.optString("tenant");
            userId = jsonArray.optInt("userId");
            token = jsonArray.optString("token");
            email = jsonArray.optString("email");
            // The -1 result marks a missing or non-numeric lantarexId.
            lantarexId = jsonArray.optLong("lantarexId", -1);
            merchantName = jsonArray.optString("merchantName");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAccountId() {
        return accountId;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * A null value occurs only when the constructor threw before reaching this field, because
     * optString returns empty text for missing keys.
     */
    public String getPoint() {
        return point == null? "" : point;
    }

    public String getCurrency() {
        return currency == null? "" : currency;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getName() {
        return name == null? "" : name;
    }

    public String getAccountType() {
        return accountType == null? "" : accountType;
    }

    public int getBalance() {
        return balance;
    }

    public String getPointBalance() {
        return pointBalance  == null? "" : pointBalance;
    }

    public String getTitle() {
        return title == null? "" : title;
    }

    public String getTenant() {
        return tenant == null? "" : tenant;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token == null? "" : token;
    }

    public String getEmail() {
        return email == null? "" : email;
    }

    public long getLantarexId() {
        return lantarexId;
    }

    public String getMerchantName() {
        return merchantName == null ? "" : merchantName;
    }
}
