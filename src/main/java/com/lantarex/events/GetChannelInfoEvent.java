/*
 * Result event for channel info that also keeps its payload as a typed ChannelModel for direct
 * access.
 */
package com.lantarex.events;

import com.lantarex.chat.ChannelModel;

public class GetChannelInfoEvent extends BaseEvent {
    private ChannelModel channelModel;

    public GetChannelInfoEvent(boolean status, String errorMessage, Object data, String staticFilterName) {
        super(status, errorMessage, data);
        // A payload that is not a ChannelModel throws ClassCastException here; a null payload
        // passes through as null.
        this.channelModel = (ChannelModel) data;
        setFilterName(staticFilterName);
    }

    public ChannelModel getChannelModel() {
        return channelModel;
    }
}
