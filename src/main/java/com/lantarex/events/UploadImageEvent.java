/*
 * Event holding an image URL string with the BaseEvent result fields and a filter name.
 */
package com.lantarex.events;

public class UploadImageEvent extends BaseEvent {
    /**
     * The empty default is always overwritten by the constructor.
     */
    private String imageURL = "";

    public UploadImageEvent(boolean done, String errorMessage, Object data, String imageURL, String filterName) {
        super(done, errorMessage, data);
        this.imageURL = imageURL;
        setFilterName(filterName);
    }

    public String getImageURL() {
        return imageURL;
    }

}
