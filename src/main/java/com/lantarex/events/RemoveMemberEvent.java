/*
 * BaseEvent carrying one removed UserDescriptorItem member with the outcome fields, tagged through
 * setFilterName.
 */
package com.lantarex.events;

import com.lantarex.chat.UserDescriptorItem;

public class RemoveMemberEvent extends BaseEvent {
    private UserDescriptorItem member;

    public RemoveMemberEvent(boolean status, String error, Object data, UserDescriptorItem member, String className) {
        super(status, error, data);
        setFilterName(className);
        this.member = member;
    }

    /**
     * Returns the member reference as given, possibly null.
     */
    public UserDescriptorItem getMember() {
        return member;
    }
}
