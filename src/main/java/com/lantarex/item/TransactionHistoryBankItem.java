/*
 * Maps one bank-account transaction record from JSON into strings and two long dates, and derives
 * one combined fee. All plain fields are read first, so a failure while computing the fee leaves
 * them set and only feeBA null.
 */
package com.lantarex.item;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

public class TransactionHistoryBankItem implements Serializable {

    /**
     * Absent string keys read as "" because optString is called without a fallback, and absent
     * dates read as 0; feeBA is the only field that can stay null.
     */
    private String statusBA, bankName , bankAccountName , amountBA, feeBA, transactionId, last4;
    private long createdDateBA , updateDateBA;

    public TransactionHistoryBankItem(JSONObject jsonObject){
        try {
            transactionId = jsonObject.optString("transactionId");
            statusBA = jsonObject.optString("status");
            bankName = jsonObject.optString("bankName");
            bankAccountName = jsonObject.optString("bankAccountName");
            createdDateBA = jsonObject.optLong("createdDate");
            updateDateBA = jsonObject.optLong("updatedDate");
            amountBA = jsonObject.optString("creditAmount");
            last4 = jsonObject.optString("cashCardLast4Digit");
            String totalFee = jsonObject.optString("totalFee", "");
            String totalFeeVAT = jsonObject.optString("totalFeeVAT", "");
            // The fee is computed only when both parts are present, and BigDecimal keeps the
            // decimal text exact, e.g. "1.50" plus "0.15" gives "1.65". A non-numeric part throws,
            // the catch logs it, and feeBA stays null, as it does when either part is empty.
            if (!TextUtils.isEmpty(totalFee) && !TextUtils.isEmpty(totalFeeVAT)){
                BigDecimal totalFeeNumber = new BigDecimal(totalFee);
                BigDecimal totalFeeVATNumber = new BigDecimal(totalFeeVAT);
                feeBA = totalFeeNumber.add(totalFeeVATNumber).toPlainString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getStatusBA() {
        return statusBA;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public long getCreatedDateBA() {
        return createdDateBA;
    }

    public long getUpdateDateBA() {
        return updateDateBA;
    }

    public String getAmountBA() {
        return amountBA;
    }

    public String getFeeBA() {
        return feeBA;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getLast4() {
        return last4;
    }
}
