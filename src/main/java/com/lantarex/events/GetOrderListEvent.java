/*
 * Result event for an order list, carrying an OrderItem list by reference next to the base status,
 * message and data.
 */
package com.lantarex.events;

import com.lantarex.item.OrderItem;

import java.util.ArrayList;

public class GetOrderListEvent extends BaseEvent {
    ArrayList<OrderItem> orderList;

    public GetOrderListEvent(boolean status, String errorMessage, Object data,ArrayList<OrderItem> list, String staticFilterName) {
        super(status, errorMessage, data);
        setFilterName(staticFilterName);
        this.orderList=list;
    }

    public ArrayList<OrderItem> getOrderList() {
        return orderList;
    }
}
