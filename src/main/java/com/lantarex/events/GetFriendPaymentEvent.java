/*
 * Result event for friend payments, carrying a VSKard list by reference next to the base status,
 * message and data.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

import java.util.List;

public class GetFriendPaymentEvent extends BaseEvent {
    List<VSKard> list;
    public GetFriendPaymentEvent(boolean status, String errorMessage, Object data,List<VSKard> list, String staticfilterName) {
        super(status, errorMessage, data);
        setFilterName(staticfilterName);
        this.list=list;
    }

    public List<VSKard> getList() {
        return list;
    }
}
