/*
 * Typed accessor for the activity_buy_product_point layout. It exposes eighteen views as final
 * fields, among them a ScrollView, a CardView, a Button, a Barrier and a Group, plus one nullable
 * BuyGKViewModel variable. The constructor assigns the view fields once from views the subclass
 * resolves. The view model is the only mutable state: it is written through the abstract
 * setViewModel and read through getViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding with this layout id, and the short forms supply DataBindingUtil's default
 * component.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;
import com.lantarex.tt.R;

public abstract class ActivityBuyProductPointBinding extends ViewDataBinding {
    /**
     * A Barrier places itself at the outer edge of the views it references, so views constrained
     * to it move when those views resize.
     */
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final Button btnCheckout;
    @NonNull
    public final ConstraintLayout ctlBuyProductPointRoot;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
     * hides all of them together.
     */
    @NonNull
    public final Group groupOptionProduct;
    @NonNull
    public final ImageView icStore;
    @NonNull
    public final ImageView imgView;
    @NonNull
    public final LinearLayout llStoreLocation;
    @NonNull
    public final ScrollView svProductInfo;
    @NonNull
    public final TextView tvNotEnoughPoint;
    @NonNull
    public final TextView tvOptionLabel;
    @NonNull
    public final TextView tvOptionProduct;
    /**
     * This field is typed CardView, not TextView; the product ImageView is imgView.
     */
    @NonNull
    public final CardView tvProductImage;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvProductPrice;
    @NonNull
    public final TextView tvProductPriceValue;
    @NonNull
    public final TextView tvProductPts;
    @NonNull
    public final TextView tvSelectDeliveryMethod;
    @NonNull
    public final TextView tvSelectStoreLocation;
    /**
     * Backs the viewModel layout variable. It stays null until setViewModel is called, so
     * getViewModel may return null.
     */
    @Bindable
    protected BuyGKViewModel mViewModel;

    /**
     * Several parameters share the TextView or ImageView type, so swapping two of them compiles
     * but points a field at the wrong view.
     */
    protected ActivityBuyProductPointBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierBottom, Button btnCheckout, ConstraintLayout ctlBuyProductPointRoot, Group groupOptionProduct, ImageView icStore, ImageView imgView, LinearLayout llStoreLocation, ScrollView svProductInfo, TextView tvNotEnoughPoint, TextView tvOptionLabel, TextView tvOptionProduct, CardView tvProductImage, TextView tvProductName, TextView tvProductPrice, TextView tvProductPriceValue, TextView tvProductPts, TextView tvSelectDeliveryMethod, TextView tvSelectStoreLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierBottom = barrierBottom;
        this.btnCheckout = btnCheckout;
        this.ctlBuyProductPointRoot = ctlBuyProductPointRoot;
        this.groupOptionProduct = groupOptionProduct;
        this.icStore = icStore;
        this.imgView = imgView;
        this.llStoreLocation = llStoreLocation;
        this.svProductInfo = svProductInfo;
        this.tvNotEnoughPoint = tvNotEnoughPoint;
        this.tvOptionLabel = tvOptionLabel;
        this.tvOptionProduct = tvOptionProduct;
        this.tvProductImage = tvProductImage;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
        this.tvProductPriceValue = tvProductPriceValue;
        this.tvProductPts = tvProductPts;
        this.tvSelectDeliveryMethod = tvSelectDeliveryMethod;
        this.tvSelectStoreLocation = tvSelectStoreLocation;
    }

    /**
     * The implementing subclass decides whether storing a new view model also schedules a rebind.
     */
    public abstract void setViewModel(@Nullable BuyGKViewModel viewModel);

    @Nullable
    public BuyGKViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBuyProductPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyProductPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot true with a non-null root adds the inflated screen to root
        // immediately.
        return ViewDataBinding.<ActivityBuyProductPointBinding>inflateInternal(inflater, R.layout.activity_buy_product_point, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBuyProductPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyProductPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the caller must attach getRoot() itself.
        return ViewDataBinding.<ActivityBuyProductPointBinding>inflateInternal(inflater, R.layout.activity_buy_product_point, null, false, component);
    }

    @NonNull
    public static ActivityBuyProductPointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBuyProductPointBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from activity_buy_product_point, whose layout id selects
        // this binding type.
        return (ActivityBuyProductPointBinding)bind(component, view, R.layout.activity_buy_product_point);
    }
}
