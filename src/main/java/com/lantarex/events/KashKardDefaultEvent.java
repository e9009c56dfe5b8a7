/*
 * BaseEvent carrying one LantaRexAccount with the outcome fields, tagged through setFilterName
 * with className.
 */
package com.lantarex.events;

import com.lantarex.database.room.entities.LantaRexAccount;

public class KashKardDefaultEvent extends BaseEvent {
    private LantaRexAccount lantaRexAccount;

    /**
     * The parameter named vsKard is a LantaRexAccount and becomes the stored account.
     */
    public KashKardDefaultEvent(boolean success, String error,
                                Object data, LantaRexAccount vsKard, String className) {
        super(success, error, data);
        setFilterName(className);
        lantaRexAccount = vsKard;

    }

    public LantaRexAccount getLantaRexAccount() {
        return lantaRexAccount;
    }
}
