/*
 * Result event for the KYC terms agreement text, held as a string next to the base status, message
 * and data.
 */
package com.lantarex.events;

public class GetTermAgreementKycEvent extends BaseEvent {
    String termAgreementKyc;
    public GetTermAgreementKycEvent(boolean status, String errorMessage, Object data, String termAgreementKyc, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.termAgreementKyc = termAgreementKyc;
    }

    public String getTermAgreementKyc() {
        return termAgreementKyc;
    }
}
