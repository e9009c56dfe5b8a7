/*
 * Event that can be built two ways. The filter-name constructors go through BaseEvent's
 * one-argument constructor and may set an action tag. The result constructor passes done, error
 * message and data to BaseEvent and stores idConnect. Both fields also have setters.
 */
package com.lantarex.events;

public class TradePeopleEvent extends BaseEvent {
    private long idConnect;
    private String actionTag;

    /**
     * idConnect stays 0 and actionTag null until the setters are called.
     */
    public TradePeopleEvent(String filterName) {
        super(filterName);
    }

    public TradePeopleEvent(String filterName,String tag) {
        super(filterName);
        actionTag=tag;
    }

    /**
     * actionTag stays null here unless setActionTag is called afterwards.
     */
    public TradePeopleEvent(boolean done, String errorMessage, Object data, long idConnect, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        this.idConnect=idConnect;
    }

    public long getIdConnect() {
        return idConnect;
    }

    public void setIdConnect(long idConnect) {
        this.idConnect = idConnect;
    }

    public String getActionTag() {
        return actionTag;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }
}
