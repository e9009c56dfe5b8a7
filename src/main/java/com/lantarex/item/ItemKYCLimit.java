/*
 * Parses one JSON object of KYC limits into fields that are read back through getters. Level 1 and
 * level 2 limits are kept as strings read under dotted keys and default to "0.00". Usage, limit,
 * pending and remaining amounts are doubles that default to 0.0. The no-arg constructor and a null
 * JSON object both leave the strings null and the doubles 0.0.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemKYCLimit implements Serializable {

    //------------for level1---------
    private String level1LimitDaily;
    private String level1LimitMonthly;
    private String level1LimitLoad;
    private String level1LimitWallet;
    //------------end for level1---------

    //------------for level2---------
    private String level2LimitDaily;
    private String level2LimitMonthly;
    private String level2LimitLoad;
    private String level2LimitWallet;
    //------------end for level2---------

    private double transactionPerMonth;
    private double limitTransactionPerMonth;

    private double transactionPerDay;
    private double limitTransactionPerDay;

    private double loadPerMonth;
    private double limitLoadPerMonth;

    private double loadPendingPerMonth;

    private double pendingTransactionPerDay;
    private double pendingTransactionPerMonth;

    private double remainingTransactionPerMonth;
    private double remainingTransactionPerDay;
    private double loadRemainingPerMonth;


    /**
     * Leaves the level limits null, unlike the JSON constructor, which falls back to "0.00";
     * callers must handle both.
     */
    public ItemKYCLimit() {
    }

    public ItemKYCLimit(JSONObject jsonObject) {
        // A null object returns at once, giving the same state as the no-arg constructor.
        if (jsonObject == null) {
            return;
        }
        // optString and optDouble return their fallback instead of throwing when a key is absent,
        // so the catch only guards against other runtime failures.
        try {
            //-----------level1 limits-----------
            level1LimitDaily = jsonObject.optString("kyc.level1.limit.daily","0.00");
            level1LimitMonthly = jsonObject.optString("kyc.level1.limit.monthly","0.00");
            level1LimitLoad = jsonObject.optString("kyc.level1.limit.load","0.00");
            level1LimitWallet = jsonObject.optString("kyc.level1.limit.wallet","0.00");
            //-----------level2 limits-----------
            level2LimitDaily = jsonObject.optString("kyc.level2.limit.daily","0.00");
            level2LimitMonthly = jsonObject.optString("kyc.level2.limit.monthly","0.00");
            level2LimitLoad = jsonObject.optString("kyc.level2.limit.load","0.00");
            level2LimitWallet = jsonObject.optString("kyc.level2.limit.wallet","0.00");


            // optDouble also parses numeric strings, so "12.5" gives 12.5. A value that is not a
            // number gives the fallback 0.0.
            transactionPerMonth = jsonObject.optDouble("transactionPerMonth", 0.00);
            limitTransactionPerMonth = jsonObject.optDouble("limitTransactionPerMonth", 0.00);

            transactionPerDay = jsonObject.optDouble("transactionPerDay", 0.00);
            limitTransactionPerDay = jsonObject.optDouble("limitTransactionPerDay", 0.00);

            loadPerMonth = jsonObject.optDouble("loadPerMonth", 0.00);
            limitLoadPerMonth = jsonObject.optDouble("limitLoadPerMonth", 0.00);

            loadPendingPerMonth = jsonObject.optDouble("loadPendingPerMonth", 0.00);

            pendingTransactionPerDay = jsonObject.optDouble("pendingTransactionPerDay", 0.00);
            pendingTransactionPerMonth = jsonObject.optDouble("pendingTransactionPerMonth", 0.00);

            // Remaining amounts are taken as sent, not computed. A limit of 1000 with 300 used
            // does not give 700 unless the JSON carries 700.
            remainingTransactionPerMonth = jsonObject.optDouble("remainingTransactionPerMonth", 0.00);
            remainingTransactionPerDay = jsonObject.optDouble("remainingTransactionPerDay", 0.00);
            loadRemainingPerMonth = jsonObject.optDouble("loadRemainingPerMonth", 0.00);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLevel1LimitDaily() {
        return level1LimitDaily;
    }

    public String getLevel1LimitMonthly() {
        return level1LimitMonthly;
    }

    public String getLevel1LimitLoad() {
        return level1LimitLoad;
    }

    public String getLevel1LimitWallet() {
        return level1LimitWallet;
    }

    public String getLevel2LimitDaily() {
        return level2LimitDaily;
    }

    public String getLevel2LimitMonthly() {
        return level2LimitMonthly;
    }

    public String getLevel2LimitLoad() {
        return level2LimitLoad;
    }

    public String getLevel2LimitWallet() {
        return level2LimitWallet;
    }

    public double getTransactionPerMonth() {
        return transactionPerMonth;
    }

    public double getLimitTransactionPerMonth() {
        return limitTransactionPerMonth;
    }

    public double getTransactionPerDay() {
        return transactionPerDay;
    }

    public double getLimitTransactionPerDay() {
        return limitTransactionPerDay;
    }

    public double getLoadPerMonth() {
        return loadPerMonth;
    }

    public double getLimitLoadPerMonth() {
        return limitLoadPerMonth;
    }

    public double getLoadPendingPerMonth() {
        return loadPendingPerMonth;
    }

    public double getPendingTransactionPerDay() {
        return pendingTransactionPerDay;
    }

    public double getPendingTransactionPerMonth() {
        return pendingTransactionPerMonth;
    }

    public double getRemainingTransactionPerMonth() {
        return remainingTransactionPerMonth;
    }

    public double getRemainingTransactionPerDay() {
        return remainingTransactionPerDay;
    }

    public double getLoadRemainingPerMonth() {
        return loadRemainingPerMonth;
    }
}
