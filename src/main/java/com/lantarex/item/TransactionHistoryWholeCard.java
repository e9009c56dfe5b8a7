/*
 * Builds one transaction record from JSON, or an empty one that the no-argument constructor and
 * the setters for id, amount and fee fill by hand. The JSON constructor reads the scalar fields,
 * the fee list, the optional source and dest card info, and the nested source, dest and
 * external-data objects, all inside one try. An exception stops parsing and leaves the later
 * fields at their defaults. String getters turn null into "", while the nested-object getters can
 * return null, so callers must check them.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryWholeCard implements Serializable {

    private String id, referrenceId, businessLocationId, tenant , address , nameCategory;
    private long timeStamp,transactionDate, redeemTime;
    private String nameSrc , imageSmallSrc , imageMediumSrc ;
    private String nameDest , imageSmallDest , imageMediumDest ;
    private String parent , processingStatus, redeemCode, staff, terminalId, terminal, businessLocation, broadPosTID, type, status, transactionType;
    /**
     * fee is never read from JSON; it stays 0 unless setFee is called.
     */
    private double amount , fee;
    private WireItem externalData;
    /**
     * Created at declaration so the list is non-null under both constructors and empty when "fees"
     * is absent or null.
     */
    private ArrayList<FeesOfTransaction> feesOfTransactionArray = new ArrayList<>();
    private SourceOrDestOfTransaction sourceOfTransaction, destOfTransaction;


    /**
     * Leaves every field null or zero, so its getters return "" and 0 and the nested objects stay
     * null until set.
     */
    public TransactionHistoryWholeCard(){
    }

    public TransactionHistoryWholeCard(JSONObject jsonObject){
        try{
            id = jsonObject.optString("id");
            referrenceId = jsonObject.optString("referenceId");
            businessLocationId = jsonObject.optString("businessLocationId");
            tenant = jsonObject.optString("tenant");
            timeStamp = jsonObject.optLong("timestamp");
            transactionDate = jsonObject.optLong("transactionDate");
            address = jsonObject.optString("address");
            nameCategory = jsonObject.optString("nameCategory");

            // Each element must be a JSON object. getJSONObject throws on any other element, and
            // the catch then leaves the list partly filled and skips the card info and every field
            // after it.
            if (!jsonObject.isNull("fees")) {
                JSONArray array = jsonObject.getJSONArray("fees");
                for (int i = 0; i < array.length(); i++) {
                    FeesOfTransaction fees = new FeesOfTransaction(array.getJSONObject(i));
                    feesOfTransactionArray.add(fees);
                }
            }

            // Fields stay null when "srcKardInfo" or "destKardInfo" is absent, and the getters
            // return "" for them.
            if (!jsonObject.isNull("srcKardInfo")) {
                JSONObject srcKardInfo = jsonObject.getJSONObject("srcKardInfo");
                nameSrc = srcKardInfo.optString("name");
                imageSmallSrc = srcKardInfo.optString("imageSmall");
                imageMediumSrc = srcKardInfo.optString("imageMedium");
            }
            if (!jsonObject.isNull("destKardInfo")) {
                JSONObject destKardInfo = jsonObject.getJSONObject("destKardInfo");
                nameDest = destKardInfo.optString("name");
                imageSmallDest = destKardInfo.optString("imageSmall");
                imageMediumDest = destKardInfo.optString("imageMedium");
            }

            // These strings come from optString without a fallback, so absent keys read as ""
            // rather than null; null remains only for fields the parse never reached.
            parent = jsonObject.optString("parent");
            processingStatus = jsonObject.optString("processingStatus");
            redeemCode = jsonObject.optString("redeemCode");
            staff = jsonObject.optString("staff");
            terminalId = jsonObject.optString("terminalId");
            terminal = jsonObject.optString("terminal");
            businessLocation = jsonObject.optString("businessLocation");
            broadPosTID = jsonObject.optString("broadPosTID");

            // some times we got it "money" sometimes we got it "amount"
            if (jsonObject.has("amount"))
                amount = jsonObject.optDouble("amount");
            else
                amount = jsonObject.optDouble("money");
            // If neither "amount" nor "money" exists, optDouble above returns NaN, so getAmount
            // can return NaN rather than 0.
            type = jsonObject.optString("type");
            status = jsonObject.optString("status");
            // redeemTime, like the other longs, reads as 0 when absent.
            redeemTime = jsonObject.optLong("redeemTime");
            this.transactionType = jsonObject.optString("transactionType");

            // dest is parsed before externalData and source, so an exception from its constructor
            // leaves both of those null.
            if (!jsonObject.isNull("dest")) {
                destOfTransaction = new SourceOrDestOfTransaction(jsonObject.getJSONObject("dest"));
            }

            // externalData stays null when the key is absent or JSON null, and getExternalData
            // returns it as is.
            if (!jsonObject.isNull("externalData")) {
                externalData = new WireItem(jsonObject.getJSONObject("externalData"));
            }

            if (!jsonObject.isNull("source")) {
                sourceOfTransaction = new SourceOrDestOfTransaction(jsonObject.getJSONObject("source"));
            }



        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getId() {
        return id!=null?id:"";
    }

    public String getReferrenceId() {
        return referrenceId!=null?referrenceId:"";
    }

    public String getBusinessLocationId() {
        return businessLocationId!=null?businessLocationId:"";
    }

    public String getTenant() {
        return tenant!=null?tenant:"";
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public String getAddress() {
        return address!=null?address:"";
    }

    public String getNameCategory() {
        return nameCategory!=null?nameCategory:"";
    }

    /**
     * Returns the live list, so changes made by a caller show in this object.
     */
    public ArrayList<FeesOfTransaction> getFeesOfTransactionArray() {
        return feesOfTransactionArray;
    }



    /**
     * Null when "source" was absent, JSON null, or not reached by the parse.
     */
    public SourceOrDestOfTransaction getSourceOfTransaction() {
        return sourceOfTransaction;
    }

    public SourceOrDestOfTransaction getDestOfTransaction() {
        return destOfTransaction;
    }

    public String getNameSrc() {
        return nameSrc!=null?nameSrc:"";
    }

    public String getImageSmallSrc() {
        return imageSmallSrc!=null?imageSmallSrc:"";
    }

    public String getImageMediumSrc() {
        return imageMediumSrc!=null?imageMediumSrc:"";
    }

    public String getNameDest() {
        return nameDest!=null?nameDest:"";
    }

    public String getImageSmallDest() {
        return imageSmallDest!=null?imageSmallDest:"";
    }

    public String getImageMediumDest() {
        return imageMediumDest!=null?imageMediumDest:"";
    }

    public String getParent() {
        return parent!=null?parent:"";
    }

    public String getProcessingStatus() {
        return processingStatus!=null?processingStatus:"";
    }

    public String getRedeemCode() {
        return redeemCode!=null?redeemCode:"";
    }

    public String getStaff() {
        return staff!=null?staff:"";
    }

    public String getTerminalId() {
        return terminalId!=null?terminalId:"";
    }

    public String getTerminal() {
        return terminal!=null?terminal:"";
    }

    public String getBusinessLocation() {
        return businessLocation!=null?businessLocation:"";
    }

    public String getBroadPosTID() {
        return broadPosTID!=null?broadPosTID:"";
    }

    /**
     * Holds NaN when neither amount key was present; setAmount replaces it.
     */
    public double getAmount() {
        return amount;
    }

    public WireItem getExternalData() {
        return externalData;
    }

    public String getType() {
        return type!=null?type:"";
    }

    public String getStatus() {
        return status!=null?status:"";
    }

    public long getRedeemTime() {
        return redeemTime;
    }

    public String getTransactionType() {
        return transactionType!=null?transactionType:"";
    }

    public double getFee() {
        return fee;
    }

    /**
     * Setters exist only for fee, id and amount, so a record built with the no-argument
     * constructor carries nothing else.
     */
    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }


}
