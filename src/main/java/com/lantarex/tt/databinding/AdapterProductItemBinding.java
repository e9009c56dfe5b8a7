/*
 * Holds the five views of a cart product row, assigned once in the constructor, and the
 * ProductItem that a subclass binds into them.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.ProductItem;

/**
 * Cart product row: image, name, chosen option, price for the quantity and the quantity.
 */
public abstract class AdapterProductItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgProduct;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvProductOption;

    @NonNull
    public final TextView tvProductPrice;

    @NonNull
    public final TextView tvQuantity;

    /**
     * The subclass reads this field when binding and replaces it in setModel, which also marks it
     * dirty.
     */
    @Bindable
    protected ProductItem mModel;

    /**
     * The views are passed in already found, so each final field is set exactly once and none is
     * null when the subclass passes real views.
     */
    protected AdapterProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgProduct, TextView tvProductName, TextView tvProductOption, TextView tvProductPrice, TextView tvQuantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgProduct = imgProduct;
        this.tvProductName = tvProductName;
        this.tvProductOption = tvProductOption;
        this.tvProductPrice = tvProductPrice;
        this.tvQuantity = tvQuantity;
    }

    public abstract void setModel(@Nullable ProductItem model);
}
