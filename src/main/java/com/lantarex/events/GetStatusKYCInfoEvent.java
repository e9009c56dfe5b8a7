package com.lantarex.events;

import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel;

/**
 * Result event for KYC status info. It carries a pending flag and a manual-resubmission model,
 * both stored as passed, next to the base status, message and data, under the given filter name.
 */
public class GetStatusKYCInfoEvent extends BaseEvent {

    private boolean isPending;
    private ResubmitManualKYCModel resubmitManualKYCModel;

    public GetStatusKYCInfoEvent(boolean status, String errorMessage, Object data, boolean isPending, ResubmitManualKYCModel resubmitManualKYCModel, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.isPending = isPending;
        this.resubmitManualKYCModel = resubmitManualKYCModel;
    }

    public boolean isPending() {
        return isPending;
    }

    public ResubmitManualKYCModel getResubmitManualKYCModel() {
        return resubmitManualKYCModel;
    }
}
