/*
 * Result event for a single message's details, carrying one MessageItem as passed next to the base
 * status, message and data.
 */
package com.lantarex.events;

import com.lantarex.chat.MessageItem;

public class GetMessageDetailEvent extends BaseEvent {

    private MessageItem message;

    public GetMessageDetailEvent(boolean status, String errorMessage, Object data, MessageItem message, String staticfilterName) {
        super(status, errorMessage, data);
        setFilterName(staticfilterName);
        this.message=message;
    }

    public MessageItem getMessageItem() {
        return message;
    }
}
