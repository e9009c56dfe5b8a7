/*
 * Gson response that holds the list of accounts and hides account types whose feature flags in
 * Constant are turned off.
 */
package com.lantarex.visipay.webservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantarex.globals.Constant;

import java.util.ArrayList;
import java.util.List;

public class GetAccountsResponse extends Response {

    @SerializedName("accounts")
    @Expose
    private List<AccountToken> accountTokens;

    /**
     * Builds a new list on each call and keeps the original order. ETH, BTC, ZVC, 7UT and CC
     * accounts (matched case-insensitively) are dropped when their flag is false, and every other
     * type, including a null type, is kept. Example: types [BTC, USD] with SHOW_BTC_FEATURE false
     * give [USD]. A null list or a null account throws NullPointerException.
     */
    public List<AccountToken> getAccountTokens() {
        List<AccountToken> temp = new ArrayList<>();
        for (int i = 0; i < accountTokens.size(); i++) {
            String type = accountTokens.get(i).getLantaRexAccount().getAccountType();

            if ("ETH".equalsIgnoreCase(type)) {
                if (!Constant.SHOW_ETH_FEATURE)
                    continue;
            }

            if ("BTC".equalsIgnoreCase(type)) {
                if (!Constant.SHOW_BTC_FEATURE)
                    continue;
            }

            if ("ZVC".equalsIgnoreCase(type)) {
                if (!Constant.SHOW_ZEVEN_COIN_CARD_FEATURE)
                    continue;
            }

            if ("7UT".equalsIgnoreCase(type)) {
                if (!Constant.SHOW_7UT_COIN_CARD_FEATURE)
                    continue;
            }

            if ("CC".equalsIgnoreCase(type)) {
                if (!Constant.SHOW_CREDIT_CARD_FEATURE)
                    continue;
            }

            temp.add(accountTokens.get(i));
        }
        return temp;
    }

}
