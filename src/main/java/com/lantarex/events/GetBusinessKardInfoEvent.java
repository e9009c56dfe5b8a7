/*
 * Result event for business kard info; the payload stays in the base data, under the caller's
 * class name.
 */
package com.lantarex.events;

public class GetBusinessKardInfoEvent extends BaseEvent {


    public GetBusinessKardInfoEvent(boolean status, String errorMessage, Object data, String className) {
        super(status, errorMessage, data);
        setFilterName(className);
    }

}
