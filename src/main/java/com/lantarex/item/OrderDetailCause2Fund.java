package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The part of an order's amount that went to a cause (project).
 */
public class OrderDetailCause2Fund implements Serializable {
    private String projectName;
    private double amount;

    public OrderDetailCause2Fund(JSONObject cause) {
        projectName = cause.optString("projectName", "");
        amount = cause.optDouble("amount", 0);
    }

    public String getProjectName() {
        return projectName;
    }

    public double getAmount() {
        return amount;
    }
}
