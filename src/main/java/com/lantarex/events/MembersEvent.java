/*
 * BaseEvent carrying a list of UserDescriptorItem members beside the outcome fields, tagged
 * through setFilterName with className.
 */
package com.lantarex.events;

import com.lantarex.chat.UserDescriptorItem;

import java.util.ArrayList;

public class MembersEvent extends BaseEvent {
    private ArrayList<UserDescriptorItem> members;

    public MembersEvent(boolean success, String error, Object data, ArrayList<UserDescriptorItem> arrayList, String className) {
        super(success, error, data);
        setFilterName(className);
        members = arrayList;
    }

    /**
     * Returns the member list as passed in, with no copy made.
     */
    public ArrayList<UserDescriptorItem> getMembers() {
        return members;
    }
}
