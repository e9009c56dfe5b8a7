/*
 * Result event for a fee lookup by type. It holds both the type and the fee as strings next to the
 * base status, message and data.
 */
package com.lantarex.events;

public class GetFeeByTypeEvent extends BaseEvent {

    String type;
    String fee;

    public GetFeeByTypeEvent(boolean status, String errorMessage, Object data,String type,String fee, String staticFilterName) {
        super(status, errorMessage, data);
        setFilterName(staticFilterName);

        this.type = type;
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public String getType() {
        return type;
    }
}
