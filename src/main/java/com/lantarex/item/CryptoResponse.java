/*
 * Holds one account or wallet record parsed from a JSON object. The JSON constructor copies each
 * of the eleven string fields with optString, so a missing key becomes an empty string. The
 * no-argument constructor leaves every field null. Only groupAccountType has accessors; the other
 * fields are package-private and are read directly by code in the same package.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class CryptoResponse implements Serializable {
    String id;
    String accountType;
    String currency;
    String userId;
    String firstName;
    String lastName;
    String groupAccountType;
    String urlPhoto;
    String accountNumber;
    String last4;
    String walletAddress;

    public CryptoResponse() {
    }

    /**
     * data must be non-null; each field is read under the key that matches its own name.
     */
    public CryptoResponse(JSONObject data) {
        id = data.optString("id");
        accountType = data.optString("accountType");
        currency = data.optString("currency");
        userId = data.optString("userId");
        firstName = data.optString("firstName");
        lastName = data.optString("lastName");
        groupAccountType = data.optString("groupAccountType");
        urlPhoto = data.optString("urlPhoto");
        accountNumber = data.optString("accountNumber");
        last4 = data.optString("last4");
        walletAddress = data.optString("walletAddress");
    }

    public String getGroupAccountType() {
        return groupAccountType;
    }

    public void setGroupAccountType(String groupAccountType) {
        this.groupAccountType = groupAccountType;
    }
}
