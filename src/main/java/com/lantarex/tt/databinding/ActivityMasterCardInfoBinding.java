/*
 * Declares the view fields and factory methods for the master card details layout
 * (R.layout.activity_master_card_info). The layout has label and value TextViews for card number,
 * holder, expiry date, CVV and type, plus a close image and the root ConstraintLayout. It holds a
 * MasterCardViewModel, the same type the form binding uses. The static inflate and bind methods
 * create or attach to the layout through the data binding library and cast the result;
 * setViewModel is left to a concrete subclass.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.MasterCardViewModel;
import com.lantarex.tt.R;

public abstract class ActivityMasterCardInfoBinding extends ViewDataBinding {

    /**
     * Read by getViewModel; stays null until a subclass's setViewModel stores a value.
     */
    @Bindable
    protected MasterCardViewModel mViewModel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ctlRoot;
    @NonNull
    public final ImageView imageCloseSuccess;
    @NonNull
    public final TextView tvCardCvv;
    @NonNull
    public final TextView tvCardCvvValue;
    @NonNull
    public final TextView tvCardExpiryDate;
    @NonNull
    public final TextView tvCardExpiryDateValue;
    @NonNull
    public final TextView tvCardHolder;
    @NonNull
    public final TextView tvCardHolderValue;
    @NonNull
    public final TextView tvCardNumber;
    @NonNull
    public final TextView tvCardNumberValue;
    @NonNull
    public final TextView tvCardType;
    @NonNull
    public final TextView tvCardTypeValue;
    @NonNull
    public final TextView tvMasterCardInfoLabel;

    /**
     * Stores each view passed in by the subclass; _localFieldCount tells the base class how many
     * observable fields the subclass will watch.
     */
    protected ActivityMasterCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout ctlRoot
        , ImageView imageCloseSuccess
        , TextView tvCardCvv
        , TextView tvCardCvvValue
        , TextView tvCardExpiryDate
        , TextView tvCardExpiryDateValue
        , TextView tvCardHolder
        , TextView tvCardHolderValue
        , TextView tvCardNumber
        , TextView tvCardNumberValue
        , TextView tvCardType
        , TextView tvCardTypeValue
        , TextView tvMasterCardInfoLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctlRoot = ctlRoot;
        this.imageCloseSuccess = imageCloseSuccess;
        this.tvCardCvv = tvCardCvv;
        this.tvCardCvvValue = tvCardCvvValue;
        this.tvCardExpiryDate = tvCardExpiryDate;
        this.tvCardExpiryDateValue = tvCardExpiryDateValue;
        this.tvCardHolder = tvCardHolder;
        this.tvCardHolderValue = tvCardHolderValue;
        this.tvCardNumber = tvCardNumber;
        this.tvCardNumberValue = tvCardNumberValue;
        this.tvCardType = tvCardType;
        this.tvCardTypeValue = tvCardTypeValue;
        this.tvMasterCardInfoLabel = tvMasterCardInfoLabel;
    }

    /**
     * Abstract so the subclass can mark the binding dirty and schedule a rebind when it stores the
     * value.
     */
    public abstract void setViewModel(@Nullable MasterCardViewModel viewModel);

    @Nullable
    public MasterCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent; as in LayoutInflater.inflate, attachToRoot false
     * means root only supplies layout parameters.
     */
    @NonNull
    public static ActivityMasterCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMasterCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id selects the binding class the library creates, which is why the cast to
        // this type holds.
        return (ActivityMasterCardInfoBinding)inflateInternal(inflater, R.layout.activity_master_card_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMasterCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent layout parameters until it is added
        // to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMasterCardInfoBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivityMasterCardInfoBinding)inflateInternal(inflater, R.layout.activity_master_card_info, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_master_card_info layout.
     */
    public static ActivityMasterCardInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterCardInfoBinding bind(@NonNull View view, Object component) {
        return (ActivityMasterCardInfoBinding)bind(component, view, R.layout.activity_master_card_info);
    }
}
