/*
 * Outcome-only BaseEvent built from status, error and data; it sets no filter name.
 */
package com.lantarex.events;

public class SetDefaultKashkardEvent extends BaseEvent {

    public SetDefaultKashkardEvent(boolean success, String error, Object data) {
        super(success, error, data);
    }
}
