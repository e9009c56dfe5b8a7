/*
 * Immutable set of five on/off notification preferences: new message, trade request, trade
 * accepted, offer and reward. The values are fixed at construction and exposed only through
 * getters.
 */
package com.lantarex.item;

public class NotificationSetting {

    private boolean newMessage;
    private boolean tradeRequest;
    private boolean tradeAccepted;
    private boolean offer;
    private boolean reward;

    /**
     * All five parameters are booleans, so swapping two still compiles; callers must pass them in
     * exactly this order.
     */
    public NotificationSetting(boolean _newMessage, boolean _tradeRequest, boolean _tradeAccepted, boolean _offer, boolean _reward) {
        newMessage = _newMessage;
        tradeRequest = _tradeRequest;
        tradeAccepted = _tradeAccepted;
        offer = _offer;
        reward = _reward;
    }

    public boolean getNewMessage() {
        return newMessage;
    }

    public boolean getTradeRequest() {
        return tradeRequest;
    }

    public boolean getTradeAccepted() {
        return tradeAccepted;
    }

    public boolean getOffer() {
        return offer;
    }

    public boolean getReward() {
        return reward;
    }
}
