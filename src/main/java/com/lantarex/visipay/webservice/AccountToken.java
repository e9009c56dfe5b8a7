/*
 * Gson model that wraps one LantaRexAccount, which arrives under the JSON key "tokens".
 * GetAccountsResponse reads the account type from it when filtering the account list.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantarex.database.room.entities.LantaRexAccount;

public class AccountToken {

    @SerializedName("tokens")
    @Expose
    private LantaRexAccount lantaRexAccount;

    public LantaRexAccount getLantaRexAccount() {
        return lantaRexAccount;
    }

    public void setLantaRexAccount(LantaRexAccount lantaRexAccount) {
        this.lantaRexAccount = lantaRexAccount;
    }

}
