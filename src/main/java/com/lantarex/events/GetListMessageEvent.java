/*
 * Result event for a message list. The MessageItem list is stored by reference before the filter
 * name is set, and the getter returns it as is.
 */
package com.lantarex.events;

import com.lantarex.chat.MessageItem;

import java.util.List;

public class GetListMessageEvent extends BaseEvent {

    private List<MessageItem> mMessageList;

    public GetListMessageEvent(boolean status, String errorMessage, Object data, List<MessageItem> messageList, String staticfilterName) {
        super(status, errorMessage, data);
        this.mMessageList=messageList;
        setFilterName(staticfilterName);
    }

    public List<MessageItem> getMessagelList() {
        return mMessageList;
    }
}
