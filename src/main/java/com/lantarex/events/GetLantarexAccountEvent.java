package com.lantarex.events;

import com.lantarex.database.room.entities.LantaRexAccount;

import java.util.List;

public class GetLantarexAccountEvent extends BaseEvent {

    /**
     * Repeats the status given to the base; reassigning this public field does not change what the
     * base stored.
     */
    public boolean isSuccessful;
    public boolean isCreate;
    public List<LantaRexAccount> lantaRexAccounts;

    public GetLantarexAccountEvent(boolean isSuccessful, String errorMessage, boolean isCreate, List<LantaRexAccount> lantaRexAccounts, String namedClass) {
        // Base data is always an empty string; accounts travel in the public lantaRexAccounts
        // list, held by reference.
        super(isSuccessful, errorMessage, "");
        this.isSuccessful = isSuccessful;
        this.isCreate = isCreate;
        this.lantaRexAccounts = lantaRexAccounts;
        setFilterName(namedClass);
    }
}
