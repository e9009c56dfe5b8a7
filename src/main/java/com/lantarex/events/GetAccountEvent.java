/*
 * Reports fetched or created account tokens. The base event gets the success flag and error text
 * with an empty-string payload; the token list and create flag sit in public fields.
 */
package com.lantarex.events;

import com.lantarex.visipay.webservice.AccountToken;

import java.util.List;

public class GetAccountEvent extends BaseEvent {

    public boolean isSuccessful;
    public boolean isCreate;
    public List<AccountToken> accountTokens;

    public GetAccountEvent(boolean isSuccessful, String errorMessage, boolean isCreate, List<AccountToken> accountTokens, String namedClass) {
        super(isSuccessful, errorMessage, "");
        // The success flag is kept in a public field too, so readers can check it without going
        // through the base event.
        this.isSuccessful = isSuccessful;
        this.isCreate = isCreate;
        this.accountTokens = accountTokens;
        setFilterName(namedClass);
    }
}
