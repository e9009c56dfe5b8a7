/*
 * BaseEvent carrying an int product count beside the outcome fields, tagged with className.
 */
package com.lantarex.events;

public class NumberProductInCartEvent extends BaseEvent {

    private int numberProduct;

    /**
     * The code argument becomes the count returned by getNumberProduct.
     */
    public NumberProductInCartEvent(boolean success, String error, Object data, int code, String className) {
        super(success, error, data);
        setFilterName(className);
        numberProduct = code;
    }

    public int getNumberProduct() {
        return numberProduct;
    }
}
