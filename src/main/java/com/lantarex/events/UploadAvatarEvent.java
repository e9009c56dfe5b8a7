/*
 * Event carrying an avatarUrl string beside the BaseEvent done flag, error message and data, with
 * the filter name set first.
 */
package com.lantarex.events;

public class UploadAvatarEvent extends BaseEvent {
    private String avatarUrl;

    public UploadAvatarEvent(boolean done, String errorMessage, Object data,String avatarUrl, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        this.avatarUrl=avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
