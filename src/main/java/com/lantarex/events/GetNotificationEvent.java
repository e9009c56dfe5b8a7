package com.lantarex.events;

/**
 * The number of unread notifications, for the menu badge.
 */
public class GetNotificationEvent extends BaseEvent {
    private int notification;

    public GetNotificationEvent(boolean success, String error, Object data, int notification, String filterName) {
        super(success, error, data);
        this.notification = notification;
        setFilterName(filterName);
    }

    public int getNotification() {
        return notification;
    }
}
