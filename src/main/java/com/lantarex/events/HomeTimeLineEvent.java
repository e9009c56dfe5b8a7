/*
 * Plain event, not a BaseEvent, holding a single success flag fixed at construction.
 */
package com.lantarex.events;

public class HomeTimeLineEvent {
    private boolean isSuccessful;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public HomeTimeLineEvent(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
