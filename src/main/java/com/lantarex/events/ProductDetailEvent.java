package com.lantarex.events;

import com.lantarex.item.PaymentListModel;

/**
 * BaseEvent carrying one PaymentListModel with status, error and data, tagged with className
 * through setFilterName.
 */
public class ProductDetailEvent extends BaseEvent {

    private PaymentListModel product;

    public ProductDetailEvent(boolean success, String error, Object data, PaymentListModel paymentListModel, String className) {
        super(success, error, data);
        setFilterName(className);
        product = paymentListModel;
    }

    /**
     * Returns the model passed as paymentListModel, possibly null.
     */
    public PaymentListModel getProduct() {
        return product;
    }
}
