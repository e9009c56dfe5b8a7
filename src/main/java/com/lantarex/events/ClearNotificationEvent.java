/*
 * Carries a long notification id and a clear-type string with the success flag, error message and
 * data held by BaseEvent.
 */
package com.lantarex.events;

public class ClearNotificationEvent extends BaseEvent {

    //region Fields
    private String mClearType;
    private long mIdNotification;
    //endregion

    //region Constructor
    public ClearNotificationEvent(boolean success, String errorMessage, Object data, long idNotification, String clearType, String filterName) {
        // The id argument comes before the clear type, the reverse of the field order, so callers
        // must pass them in that order.
        super(success, errorMessage, data);
        setFilterName(filterName);
        this.mClearType = clearType;
        this.mIdNotification = idNotification;
    }
    //endregion


    //region Getter & Setter
    public long getIdNotification() {
        return mIdNotification;
    }

    public String getClearType() {
        return mClearType;
    }
    //endregion
}
