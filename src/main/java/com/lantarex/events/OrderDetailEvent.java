/*
 * BaseEvent carrying one OrderDetailItem with status, error and data. The className argument goes
 * to setFilterName after the item is stored.
 */
package com.lantarex.events;

import com.lantarex.item.OrderDetailItem;

public class OrderDetailEvent extends BaseEvent {
    private OrderDetailItem orderDetailItem;

    public OrderDetailEvent(boolean success, String error, Object data, OrderDetailItem orderDetailItem, String className) {
        super(success, error, data);
        this.orderDetailItem = orderDetailItem;
        setFilterName(className);
    }

    /**
     * Returns the item as given to the constructor, possibly null.
     */
    public OrderDetailItem getOrderDetailItem() {
        return orderDetailItem;
    }
}
