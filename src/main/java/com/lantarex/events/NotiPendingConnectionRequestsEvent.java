/*
 * BaseEvent built with false status and empty error and data strings. Its pending count starts at
 * zero and is changed afterwards through setNumberUnread.
 */
package com.lantarex.events;

public class NotiPendingConnectionRequestsEvent extends BaseEvent {
    private int numberUnread;

    public NotiPendingConnectionRequestsEvent(String className) {
        super(false, "", "");
        setFilterName(className);
        numberUnread = 0;
    }

    /**
     * Overwrites the count without any range check, so negative values are kept as given.
     */
    public void setNumberUnread(int numberUnread) {
        this.numberUnread = numberUnread;
    }

    public int getNumberUnread() {
        return numberUnread;
    }
}
