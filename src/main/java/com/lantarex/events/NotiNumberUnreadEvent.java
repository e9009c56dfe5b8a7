package com.lantarex.events;

public class NotiNumberUnreadEvent extends BaseEvent {
    private int numberUnread;

    /**
     * The int argument named code becomes the unread count, returned by getNumber.
     */
    public NotiNumberUnreadEvent(boolean success, String error, Object statusCode, int code, String filterName) {
        super(success, error, statusCode);
        setFilterName(filterName);
        numberUnread = code;
    }

    public int getNumber() {
        return numberUnread;
    }
}
