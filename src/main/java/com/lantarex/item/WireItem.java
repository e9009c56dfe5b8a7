/*
 * Holds the details for a wire transfer as strings, plus an amount and a fee. It can be built
 * empty and filled through setters, built from a JSONObject, or filled by Gson using the
 * @SerializedName keys. The JSON constructor reads the same hyphenated keys that Gson uses. It
 * never reads amount or fee, so those stay 0 until their setters are called.
 */
package com.lantarex.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is a String or a double, so default Java serialization covers the whole object.
 */
public class WireItem implements Serializable{
	
	/**
	 * Each key here must match the key read in the JSONObject constructor, or the two ways of
	 * building the object fill different fields.
	 */
	@SerializedName("account-number")
	private String accountNumber= "";
	@SerializedName("bank-phone")
	private String bankPhone= "";
    @SerializedName("bank-address")
    private String bankAddress = "";
    @SerializedName("beneficiary-address")
    private String beneficiaryAddress= "";
    @SerializedName("credit-to")
    private String creditTo= "";
    /**
     * The key is spelled the same way in the constructor, so changing the spelling in one place
     * only breaks that match.
     */
    @SerializedName("despository-bank-name")
    private String despositoryBankName= "";
    @SerializedName("reference")
    private String reference= "";
    @SerializedName("routing-number")
    private String routingNumber= "";
    @SerializedName("swift-code")
    private String swiftCode= "";
    @SerializedName("location")
	private String location= "";
    private double amount= 0;
    private double fee= 0;

	public WireItem() {
	}
	
	/**
	 * A null argument keeps every field at its default: empty strings and zero amounts.
	 */
	public WireItem(JSONObject jobj) {
		if(jobj!=null){
			// optString returns an empty string for a missing key, so an absent field becomes ""
			// just as in the no-argument constructor.
			accountNumber=jobj.optString("account-number");
			bankPhone=jobj.optString("bank-phone");
			bankAddress=jobj.optString("bank-address");
			beneficiaryAddress=jobj.optString("beneficiary-address");
			creditTo=jobj.optString("credit-to");
			despositoryBankName=jobj.optString("despository-bank-name");
			reference=jobj.optString("reference");
			routingNumber=jobj.optString("routing-number");
			swiftCode=jobj.optString("swift-code");
			location=jobj.optString("location");
		}
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBankPhone() {
		return bankPhone;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public String getBeneficiaryAddress() {
		return beneficiaryAddress;
	}

	public String getCreditTo() {
		return creditTo;
	}

	public String getDespositoryBankName() {
		return despositoryBankName;
	}

	public String getReference() {
		return reference;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setBankPhone(String bankPhone) {
		this.bankPhone = bankPhone;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public void setBeneficiaryAddress(String beneficiaryAddress) {
		this.beneficiaryAddress = beneficiaryAddress;
	}

	public void setCreditTo(String creditTo) {
		this.creditTo = creditTo;
	}

	public void setDespositoryBankName(String despositoryBankName) {
		this.despositoryBankName = despositoryBankName;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
