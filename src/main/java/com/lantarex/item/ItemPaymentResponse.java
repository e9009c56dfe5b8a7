/*
 * Holds the outcome of a payment as text: the amount, a success image, the transaction id and a
 * message. All four are filled through setters, and since no constructor is declared, each stays
 * null until it is set.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemPaymentResponse implements Serializable {

    private String amount;
    private String imagePaySuccess;
    private String idTransaction;
    private String message;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String pAmount) {
        this.amount = pAmount;
    }

    public String getImagePaySuccess() {
        return imagePaySuccess;
    }

    public void setImagePaySuccess(String pImagePaySuccess) {
        this.imagePaySuccess = pImagePaySuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String pMessage) {
        this.message = pMessage;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public void setIdTransaction(String pIdTransaction) {
        this.idTransaction = pIdTransaction;
    }
}
