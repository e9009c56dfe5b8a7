/*
 * BaseEvent bundling a balance result for one LantaRexAccount with an int position and a
 * CardListAdapter.Holder. A receiver thus gets the account, the index and the holder together with
 * status, error and data. The className argument is passed to setFilterName.
 */
package com.lantarex.events;

import com.lantarex.adapter.CardListAdapter;
import com.lantarex.database.room.entities.LantaRexAccount;

public class LoadCryptoBalanceEvent extends BaseEvent {
    private LantaRexAccount mLantarexItem;
    private int mPosition;
    /**
     * Holds the holder reference as given; the constructor assigns it without copying.
     */
    private CardListAdapter.Holder mHolder;

    public LoadCryptoBalanceEvent(boolean status, String errorMessage,
                                  Object data, LantaRexAccount lantaRexAccount,
                                  int position, CardListAdapter.Holder holder, String className) {
        super(status, errorMessage, data);
        mLantarexItem = lantaRexAccount;
        setFilterName(className);
        mPosition = position;
        mHolder = holder;
    }

    public LantaRexAccount getLantarexItem() {
        return mLantarexItem;
    }

    /**
     * Returns the position exactly as passed; no range check is made on it.
     */
    public int getPosition() {
        return mPosition;
    }

    public CardListAdapter.Holder getmHolder() {
        return mHolder;
    }
}
