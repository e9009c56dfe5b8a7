/*
 * Adds an int product count to the success flag, error message and data held by BaseEvent. The
 * count is fixed at construction and read back through getNumberProduct.
 */
package com.lantarex.events;

public class AddProductEvent extends BaseEvent {
    //region Fields
    private int numberProduct;
    //endregion

    //region Constructor
    public AddProductEvent(boolean success, String errorMessage, Object data, int numberProduct, String filterName) {
        super(success, errorMessage, data);
        setFilterName(filterName);
        this.numberProduct = numberProduct;
    }
    //endregion

    //region Getter
    public int getNumberProduct() {
        return numberProduct;
    }
    //endregion
}
