/*
 * BaseEvent holding a point value in both string and double form. The two are stored independently
 * and never checked against each other, and no filter name is set.
 */
package com.lantarex.events;

public class PointEvent  extends BaseEvent{

    private String pointS;
    private double pointD;

    public PointEvent(boolean success, String error, Object data, String pointS, double pointD) {
        super(success, error, data);
        this.pointS = pointS;
        this.pointD = pointD;
    }

    public String getPointS() {
        return pointS;
    }

    public double getPointD() {
        return pointD;
    }
}
