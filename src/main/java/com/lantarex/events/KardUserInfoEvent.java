/*
 * BaseEvent carrying a single VSKard beside status, error and data. Unlike KardEvent, it sets no
 * filter name.
 */
package com.lantarex.events;

import com.lantarex.item.VSKard;

public class KardUserInfoEvent extends BaseEvent {
    private VSKard vsKard;

    public KardUserInfoEvent(boolean sucess, String error, Object data, VSKard vsKard) {
        super(sucess, error, data);
        this.vsKard = vsKard;
    }

    public VSKard getVsKard() {
        return vsKard;
    }
}
