/*
 * The constructor hands the success flag, error message and data to BaseEvent, then records the
 * filter name.
 */
package com.lantarex.events;

public class ChatGroupUploadFileEvent extends BaseEvent {


    //region Constructor
    public ChatGroupUploadFileEvent(boolean success, String errorMessage, Object data, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
    }
    //endregion
}
