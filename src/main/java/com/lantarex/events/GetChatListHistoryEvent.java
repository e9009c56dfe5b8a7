/*
 * Carries chat history results: the base status, message and data, plus a separate list of history
 * items. The list is kept by reference and returned as is.
 */
package com.lantarex.events;

import com.lantarex.item.ItemChatHistory;

import java.util.ArrayList;

public class GetChatListHistoryEvent extends BaseEvent {
    ArrayList<ItemChatHistory> historyList;

    public GetChatListHistoryEvent(boolean status, String errorMessage, Object data, ArrayList<ItemChatHistory> historyList, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.historyList = historyList;
    }

    public ArrayList<ItemChatHistory> getHistoryList() {
        return historyList;
    }
}
