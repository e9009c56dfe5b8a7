package com.lantarex.events;

/**
 * It has the same fields as ChannelSidGroupEvent; the two differ only by class, so subscribers
 * tell them apart by type.
 */
public class ChannelSidEvent extends BaseEvent {

    //region Fields
    private String mChannelSid;
    //endregion

    //region Constructor
    public ChannelSidEvent(boolean success, String errorMessage, Object data, String channelSid, String filterName) {
        super(success, errorMessage, data);
        this.mChannelSid = channelSid;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public String getChannelSid() {
        return mChannelSid;
    }
    //endregion
}
