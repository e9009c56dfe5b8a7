package com.lantarex.events;

public class UploadAvatarEvent extends BaseEvent {
    private String avatarUrl;

    /**
     * avatarUrl is stored as passed, with no check against the done flag.
     */
    public UploadAvatarEvent(boolean done, String errorCode, Object errorMsg,String avatarUrl, String filterName) {
        super(done, errorCode, errorMsg);
        setFilterName(filterName);
        this.avatarUrl=avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
