/*
 * BaseEvent carrying an int unread count beside the outcome fields, tagged through setFilterName.
 */
package com.lantarex.events;

public class NotiNumberUnreadEvent extends BaseEvent {
    private int numberUnread;

    /**
     * The int parameter code is stored as the unread count that getNumber returns.
     */
    public NotiNumberUnreadEvent(boolean success, String error, Object data, int code, String filterName) {
        super(success, error, data);
        setFilterName(filterName);
        numberUnread = code;
    }

    public int getNumber() {
        return numberUnread;
    }
}
