/*
 * Models one cashback rule, built either from raw JSON or from the repository's CashBackConfig
 * model.
 */
package com.lantarex.item;

import com.lantarex.mvvm.repository.model.CashBackConfig;

import org.json.JSONObject;

/**
 * One cashback step: paying at least amount gives cashbackAmount, fixed points or a percentage
 * (valueType).
 */
public class CashBackConfigItem {
    private double amount;
    private double cashbackAmount;
    private String valueType;

    /**
     * The JSON key names differ from the fields: valueCashBack fills cashbackAmount and type fills
     * valueType. Missing numbers become 0.
     */
    public CashBackConfigItem(JSONObject obj) {
        amount = obj.optDouble("amount", 0);
        cashbackAmount = obj.optDouble("valueCashBack", 0);
        valueType = obj.optString("type", "");
    }

    /**
     * Copies the same three values from the repository model.
     */
    public CashBackConfigItem(CashBackConfig config) {
        amount = config.getAmount();
        cashbackAmount = config.getValueCashBack();
        valueType = config.getType();
    }

    public double getAmount() {
        return amount;
    }

    public double getCashbackAmount() {
        return cashbackAmount;
    }

    public String getValueType() {
        return valueType;
    }
}
