package com.lantarex.events;

public class UpdateChannelNameEvent extends BaseEvent {
    private String editName;

    /**
     * Carries the edited name with the result, stored exactly as passed.
     */
    public UpdateChannelNameEvent(boolean done, String errorCode, Object errorMsg, String editName, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
        this.editName=editName;
    }

    public String getEditName() {
        return editName;
    }
}
