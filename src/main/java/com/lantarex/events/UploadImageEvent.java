package com.lantarex.events;

public class UploadImageEvent extends BaseEvent {
    /**
     * The constructor always overwrites this empty default, so a null argument yields null.
     */
    private String imageURL = "";

    public UploadImageEvent(boolean done, String errorCode, Object errorMsg, String imageURL, String filterName) {
        super(done, errorCode, errorMsg);
        this.imageURL = imageURL;
        setFilterName(filterName);
    }

    public String getImageURL() {
        return imageURL;
    }

}
