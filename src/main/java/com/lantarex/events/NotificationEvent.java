/*
 * BaseEvent carrying a list of NotificationModel items with status, error and data. Unlike most
 * events here, it sets no filter name.
 */
package com.lantarex.events;

import com.lantarex.item.NotificationModel;

import java.util.ArrayList;

public class NotificationEvent extends BaseEvent {

    private ArrayList<NotificationModel> notificationList;

    public NotificationEvent(boolean success, String error, Object data, ArrayList<NotificationModel> arrayList) {
        super(success, error, data);
        notificationList = arrayList;
    }

    /**
     * Returns the list reference given to the constructor, or null if null was passed.
     */
    public ArrayList<NotificationModel> getNotificationList() {
        return notificationList;
    }
}
