/*
 * Holds one dashboard entry: a name, four amounts (start, end, remaining, pending), three display
 * strings and three int colours. All eleven values come in through the constructor and only
 * getters follow, so an instance does not change after it is built.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemKYCDashBoard implements Serializable  {

    private String name, strStart, strEnd,strPending;
    private double startValue, endValue,remainingValue, pendingValue;
    private int startColor, endColor,strokeColor;

    /**
     * Parameter order differs from field order: the name, then the four doubles, then the three
     * strings, then the three colours. Swapping two arguments of the same type compiles silently.
     */
    public ItemKYCDashBoard(String name, double startValue, double endValue,double remainingValue,double pendingValue,String strStart, String strEnd,String strPending, int startColor, int endColor,int strokeColor) {

        this.name = name;
        this.startValue = startValue;
        this.endValue = endValue;
        this.remainingValue = remainingValue;
        this.pendingValue = pendingValue;
        this.strStart = strStart;
        this.strEnd = strEnd;
        this.strPending = strPending;
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeColor = strokeColor;
    }

    public String getName() {
        return name;
    }

    public double getStartValue() {
        return startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public String getStrStart() {
        return strStart;
    }

    public String getStrEnd() {
        return strEnd;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public double getPendingValue() {
        return pendingValue;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public String getStrPending() {
        return strPending;
    }

    public double getRemainingValue() {
        return remainingValue;
    }
}
