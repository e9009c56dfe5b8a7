/*
 * Result event carrying a file URL string apart from the base payload, under the given filter
 * name.
 */
package com.lantarex.events;

public class GetFileUrlEvent extends BaseEvent {
    String url;
    public GetFileUrlEvent(boolean status, String errorMessage, Object data,String url, String staticfilterName) {
        super(status, errorMessage, data);
        setFilterName(staticfilterName);
        this.url=url;
    }

    public String getUrl() {
        return url;
    }
}
