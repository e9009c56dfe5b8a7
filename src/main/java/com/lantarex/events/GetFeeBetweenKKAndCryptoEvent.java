/*
 * Carries a fee quote between a kard and a crypto currency, built in one of two shapes. The first
 * constructor keeps the caller's status, message and data but fills only fee. The second marks the
 * event successful with empty message and data, and fills currency, fee, pay and receive amounts
 * and the rate.
 */
package com.lantarex.events;

public class GetFeeBetweenKKAndCryptoEvent extends BaseEvent {
    double fee;
    String currency;

    double youPay;
    double youReceive;
    double estimateRate;

    public GetFeeBetweenKKAndCryptoEvent(boolean status, String errorMessage, Object data, double fee, double convertedFeeInUsd, String staticFilterName) {
        super(status, errorMessage, data);
        setFilterName(staticFilterName);


        // The stored fee is the converted USD value; the plain fee argument is not kept.
        this.fee = convertedFeeInUsd;
    }

    /**
     * currency, youPay, youReceive and estimateRate are set only by this constructor; the other
     * one leaves them null or 0.
     */
    public GetFeeBetweenKKAndCryptoEvent(String currency, double estimateFee, double youPay, double youReceive, double estimateRate, String staticFilterName) {
        super(true, "", "");
        setFilterName(staticFilterName);

        this.currency = currency;
        this.fee = estimateFee;
        this.youPay = youPay;
        this.youReceive = youReceive;
        this.estimateRate = estimateRate;
    }

    /**
     * Returns the same field as getFee, so both report whichever value the constructor stored.
     */
    public double getConvertedFeeInUsd() {
        return fee;
    }

    public double getFee() {
        return fee;
    }

    public String getCurrency() {
        return currency;
    }

    public double getYouPay() {
        return youPay;
    }

    public double getYouReceive() {
        return youReceive;
    }

    public double getEstimateRate() {
        return estimateRate;
    }

    @Override
    public String
    toString() {
        // Includes fee, currency, youPay and youReceive; estimateRate is left out.
        return "GetFeeBetweenKKAndCryptoEvent {" +
                ", fee=" + fee +
                ", currency='" + currency + '\'' +
                ", youPay=" + youPay +
                ", youReceive=" + youReceive +
                '}';
    }
}
