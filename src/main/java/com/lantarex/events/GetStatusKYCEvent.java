/*
 * Result event for a KYC status request, carrying the status as a plain string next to the base
 * fields.
 */
package com.lantarex.events;

public class GetStatusKYCEvent extends BaseEvent {
    private String statusKYC;

    public GetStatusKYCEvent(boolean status, String errorMessage, Object data, String statusKYC, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.statusKYC = statusKYC;
    }

    public String getStatusKYC() {
        return statusKYC;
    }
}
