/*
 * Reads one bank account from a JSON object into read-only fields. Fields are only set in the
 * constructor, and the getters return them unchanged. The set covers domestic details (ABA),
 * international details (SWIFT, IBAN) and the holder's address.
 */
package com.lantarex.item;

import org.json.JSONObject;

/**
 * A linked bank account as the server returns it for editing; missing keys become empty strings.
 */
public class BankAccountInfo {
    private String firstName;
    private String bankName;
    private String accountNumber;
    /**
     * The routing number is read from the key accountAba.
     */
    private String accountAba;
    private String swiftCode;
    private String iban;
    /**
     * The holder type and account type are plain server text, with no values checked here.
     */
    private String accountHolderType;
    private String accountType;
    private String address1;
    /**
     * The address is split into city, state, region, postal code and country, each empty if
     * absent.
     */
    private String city;
    private String state;
    private String region;
    private String postalCode;
    private String country;

    /**
     * optString with an empty fallback turns each missing key into "". A non-text value is
     * converted, so a numeric accountNumber of 12345 comes back as "12345".
     */
    public BankAccountInfo(JSONObject obj) {
        firstName = obj.optString("firstName", "");
        bankName = obj.optString("bankName", "");
        accountNumber = obj.optString("accountNumber", "");
        accountAba = obj.optString("accountAba", "");
        swiftCode = obj.optString("swiftCode", "");
        iban = obj.optString("iban", "");
        accountHolderType = obj.optString("accountHolderType", "");
        accountType = obj.optString("accountType", "");
        address1 = obj.optString("address1", "");
        city = obj.optString("city", "");
        state = obj.optString("state", "");
        region = obj.optString("region", "");
        postalCode = obj.optString("postalCode", "");
        country = obj.optString("country", "");
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountAba() {
        return accountAba;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getIban() {
        return iban;
    }

    public String getAccountHolderType() {
        return accountHolderType;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
