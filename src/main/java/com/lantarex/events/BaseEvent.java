package com.lantarex.events;

/**
 * Result of a background request, posted through EventBus. The filter name is the simple class
 * name of the screen that asked, so each subscriber can keep only its own replies.
 */
public class BaseEvent {
    private boolean status;
    private String errorMessage;
    private Object data;
    private String filterName;

    public BaseEvent(boolean status, String errorMessage, Object data) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public BaseEvent(String filterName) {
        this.filterName = filterName;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getData() {
        return data;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
