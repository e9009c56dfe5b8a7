/*
 * Event carrying the editName string with the BaseEvent done flag, error message and data, tagged
 * by filter name.
 */
package com.lantarex.events;

public class UpdateChannelNameEvent extends BaseEvent {
    private String editName;

    public UpdateChannelNameEvent(boolean done, String errorMessage, Object data, String editName, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        this.editName=editName;
    }

    public String getEditName() {
        return editName;
    }
}
