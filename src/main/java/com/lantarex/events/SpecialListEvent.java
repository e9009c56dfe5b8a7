/*
 * Event object pairing the done flag, error message and data handed to BaseEvent with a list of
 * ItemPunchWallet items and a filter name. The list is returned as stored.
 */
package com.lantarex.events;

import com.lantarex.item.ItemPunchWallet;

import java.util.ArrayList;

public class SpecialListEvent extends BaseEvent {
    private ArrayList<ItemPunchWallet> specialList;

    public SpecialListEvent(boolean done, String errorMessage, Object data, ArrayList<ItemPunchWallet> specialData, String filterName) {
        super(done, errorMessage, data);
        specialList = specialData;
        setFilterName(filterName);
    }

    public ArrayList<ItemPunchWallet> getSpecialList() {
        return specialList;
    }
}
