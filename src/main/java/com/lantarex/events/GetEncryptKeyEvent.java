/*
 * Result event that carries a key string next to the base status, message and data, under the
 * given filter name.
 */
package com.lantarex.events;

public class GetEncryptKeyEvent extends BaseEvent {
    String key;

    public GetEncryptKeyEvent(boolean status, String errorMessage, Object data, String key, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
