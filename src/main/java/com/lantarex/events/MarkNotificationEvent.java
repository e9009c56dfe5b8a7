/*
 * BaseEvent reporting the result of marking a notification. It carries the mark type string and
 * the notification's long id with the outcome fields, tagged through setFilterName.
 */
package com.lantarex.events;

public class MarkNotificationEvent extends BaseEvent {
    private String mMarkType;
    /**
     * Declared long, so the id passed to the constructor is kept without narrowing.
     */
    private long mIdNotification;

    public MarkNotificationEvent(boolean success, String error, Object data,
                                 String markType, long id, String className) {
        super(success, error, data);
        mMarkType = markType;
        mIdNotification = id;
        setFilterName(className);
    }

    public String getmMarkType() {
        return mMarkType;
    }

    public long getmIdNotification() {
        return mIdNotification;
    }
}
