/*
 * Carries a list of ChannelModel plus the result flag, error message and data given to BaseEvent.
 * getChannelList returns the very list passed in, not a copy.
 */
package com.lantarex.events;

import com.lantarex.chat.ChannelModel;

import java.util.ArrayList;

public class ChannelEvent extends BaseEvent {


    //region Fields
    private ArrayList<ChannelModel> mChannelList;
    //endregion

    //region Constructor
    public ChannelEvent(boolean success, String errorMessage, Object data, ArrayList<ChannelModel> channelList, String filterName) {
        super(success, errorMessage, data);
        this.mChannelList = channelList;
        setFilterName(filterName);
    }
    //endregion

    //region Getter & Setter
    public ArrayList<ChannelModel> getChannelList() {
        return mChannelList;
    }
    //endregion
}
