/*
 * Flattens one transaction history record from JSON: top-level fields first, then the "source" and
 * "dest" objects, a derived exchange rate, and finally the fee lines. Parsing runs in that order
 * inside one try, so any exception stops it and leaves every later field at its default. Most
 * string getters turn null into "". Fee lines become TransactionHistoryFeeItem objects in
 * feesArray, and the first fee's amount is also kept as text in fees.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryItem implements Serializable {

    private String id, amount,balance,side, category, title, transactionId, TransactionType ,address;
    private long time_stamp;
    private String  accountTypeSrs, amountSrc , tokenSrc , nameSrc , currencySrc ;
    private String  accountTypeDest, amountDest , tokenDest , nameDest , currencyDest;
    private String exchangeRate;
    private String fees;
    private int accountIdSrc, accountIdDest;
    private ArrayList<TransactionHistoryFeeItem> feesArray;


    public TransactionHistoryItem(JSONObject jsonObject){
        feesArray = new ArrayList<>();
        try {

            // id takes the "transactionType" value, the same as TransactionType, while the JSON
            // "id" goes to transactionId.
            id = jsonObject.optString("transactionType");

            // some times we got it "money" sometimes we got it "amount"
            if (jsonObject.has("amount"))
                amount = jsonObject.optString("amount");
            else
                amount = jsonObject.optString("money");

            balance = jsonObject.optString("balance");
            time_stamp = jsonObject.optLong("timestamp");
            side = jsonObject.optString("side");
            category = jsonObject.optString("nameCategory");
            title = jsonObject.optString("title");
            transactionId = jsonObject.optString("id");
            TransactionType = jsonObject.optString("transactionType");
            address = jsonObject.optString("address");

            // getJSONObject throws when "source" or "dest" is absent or not an object, which skips
            // everything below, including the rate and the fees.
            JSONObject sourceJSON = jsonObject.getJSONObject("source");
            accountIdSrc = sourceJSON.optInt("accountId");
            amountSrc = sourceJSON.optString("amount");
            tokenSrc = sourceJSON.optString("token");
            nameSrc = sourceJSON.optString("name");
            currencySrc = sourceJSON.optString("currency");
            accountTypeSrs = sourceJSON.optString("accountType");

            JSONObject destJSON = jsonObject.getJSONObject("dest");
            tokenDest = destJSON.optString("token");
            amountDest = destJSON.optString("amount");
            nameDest = destJSON.optString("name");
            currencyDest = destJSON.optString("currency");
            accountTypeDest = destJSON.optString("accountType");
            accountIdDest = destJSON.optInt("accountId");
            // optDouble yields NaN for a missing or non-numeric rate, and BigDecimal.valueOf
            // throws on NaN, so both sides need a numeric exchangeRate for anything below to run.
            String exchangeRateSrc = BigDecimal.valueOf(sourceJSON.optDouble("exchangeRate")).toString();
            String exchangeRateDst = BigDecimal.valueOf(destJSON.optDouble("exchangeRate")).toString();
            // With USD as the source, the rate comes from the dest side, otherwise from the source
            // side; e.g. source USD with a dest rate of 0.9 gives "0.9".
            if("USD".equalsIgnoreCase(currencySrc))
                exchangeRate = exchangeRateDst;
            else
                exchangeRate = exchangeRateSrc;

            // When neither side is USD, the two rates are multiplied in double precision: source
            // 2.0 and dest 0.5 give "1.0".
            if (!"USD".equalsIgnoreCase(currencySrc) && !"USD".equalsIgnoreCase(currencyDest))
                exchangeRate = String.valueOf(Double.parseDouble(exchangeRateSrc) * Double.parseDouble(exchangeRateDst));

            // isNull is true for an absent or JSON-null key. The local feesArray here hides the
            // field, so this block sets only the string fees, from the first element.
            if (!jsonObject.isNull("fees")) {
                JSONArray feesArray = jsonObject.getJSONArray("fees");
                if (feesArray != null && feesArray.length() > 0) {
                    fees = feesArray.getJSONObject(0).optString("amountFee");
                }
            }
            // This second read has no isNull check, so an absent or null "fees" throws into the
            // catch and the field feesArray stays empty. The local fees array hides the string
            // field, while feesArray.add here targets the field.
            JSONArray fees = jsonObject.getJSONArray("fees");
            for (int i = 0 ; i < fees.length() ; i++){
                feesArray.add(new TransactionHistoryFeeItem(fees.getJSONObject(i)));
            }




        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getAmount() {
        return amount!=null?amount:"";
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public String getNameSrc() {
        return nameSrc!=null?nameSrc:"";
    }

    public String getCategory() {
        return category!=null?category:"";
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getNameDest() {
        return nameDest!=null?nameDest:"";
    }

    public String getCurrencySrc() {
        return currencySrc!=null?currencySrc:"";
    }

    public String getCurrencyDest() {
        return currencyDest!=null?currencyDest:"";
    }

    public String getExchangeRate() {
        return exchangeRate != null ? exchangeRate : "";
    }

    public String getTokenSrc() {
        return tokenSrc!=null?tokenSrc:"";
    }

    public String getTokenDest() {
        return tokenDest!=null?tokenDest:"";
    }

    public String getAmountSrc() {
        return amountSrc!=null?amountSrc:"";
    }

    public String getAmountDest() {
        return amountDest!=null?amountDest:"";
    }

    public int getAccountIdSrc() {
        return accountIdSrc;
    }

    public int getAccountIdDest() {
        return accountIdDest;
    }

    public ArrayList<TransactionHistoryFeeItem> getFeesArray() {
        return feesArray;
    }


    public String getAccountTypeSrs() {
        return accountTypeSrs;
    }

    public String getAccountTypeDest() {
        return accountTypeDest;
    }
}
