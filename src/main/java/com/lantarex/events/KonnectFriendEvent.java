/*
 * BaseEvent carrying a list of KonnectFriend entries plus status, error and data. The className
 * argument is passed to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.item.KonnectFriend;

import java.util.ArrayList;

public class KonnectFriendEvent extends BaseEvent {
    private ArrayList<KonnectFriend> friendList;

    public KonnectFriendEvent(boolean status, String error, Object data, ArrayList<KonnectFriend> arrayList, String className) {
        super(status, error, data);
        friendList = arrayList;
        setFilterName(className);
    }

    /**
     * Returns the list passed in, or null if the constructor got null.
     */
    public ArrayList<KonnectFriend> getFriendList() {
        return friendList;
    }
}
