/*
 * Declares the view fields and factory methods for the master card form layout
 * (R.layout.activity_master_card) and holds its MasterCardViewModel. The static inflate and bind
 * methods create or attach to that layout through the data binding library and cast the result to
 * this type. A concrete subclass passes the views in through the protected constructor and
 * implements setViewModel, which stores the view model and schedules a rebind.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.MasterCardViewModel;
import com.lantarex.tt.R;

public abstract class ActivityMasterCardBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
     * view model is set.
     */
    @Bindable
    protected MasterCardViewModel mViewModel;
    @NonNull
    public final TextView btnSubmitMasterCard;
    @NonNull
    public final EditText edtAddress;
    @NonNull
    public final EditText edtCity;
    @NonNull
    public final EditText edtCountry;
    @NonNull
    public final EditText edtFirstName;
    @NonNull
    public final EditText edtLastName;
    @NonNull
    public final EditText edtState;
    @NonNull
    public final EditText edtZipCode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final TextView tvFeeRegister;
    @NonNull
    public final TextView tvFirstName;
    @NonNull
    public final TextView tvLastName;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvZipCode;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches; every
     * view argument is stored as given.
     */
    protected ActivityMasterCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnSubmitMasterCard
        , EditText edtAddress
        , EditText edtCity
        , EditText edtCountry
        , EditText edtFirstName
        , EditText edtLastName
        , EditText edtState
        , EditText edtZipCode
        , androidx.constraintlayout.widget.ConstraintLayout root
        , TextView tvAddress
        , TextView tvCity
        , TextView tvCountry
        , TextView tvFeeRegister
        , TextView tvFirstName
        , TextView tvLastName
        , TextView tvNote
        , TextView tvState
        , TextView tvTitle
        , TextView tvZipCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmitMasterCard = btnSubmitMasterCard;
        this.edtAddress = edtAddress;
        this.edtCity = edtCity;
        this.edtCountry = edtCountry;
        this.edtFirstName = edtFirstName;
        this.edtLastName = edtLastName;
        this.edtState = edtState;
        this.edtZipCode = edtZipCode;
        this.root = root;
        this.tvAddress = tvAddress;
        this.tvCity = tvCity;
        this.tvCountry = tvCountry;
        this.tvFeeRegister = tvFeeRegister;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
        this.tvNote = tvNote;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
        this.tvZipCode = tvZipCode;
    }

    /**
     * The implementation stores the value, marks the binding dirty and schedules a pass; with
     * null, the bound fields are written with null text on that pass.
     */
    public abstract void setViewModel(@Nullable MasterCardViewModel viewModel);

    @Nullable
    public MasterCardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityMasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent; root and attachToRoot act as in
        // LayoutInflater.inflate, so with attachToRoot false the root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id decides which binding class the library creates, which is why the cast to
        // this type holds.
        return (ActivityMasterCardBinding)inflateInternal(inflater, R.layout.activity_master_card, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMasterCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root has no parent layout parameters until it
        // is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMasterCardBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return (ActivityMasterCardBinding)inflateInternal(inflater, R.layout.activity_master_card, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_master_card layout.
     */
    public static ActivityMasterCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMasterCardBinding bind(@NonNull View view, Object component) {
        return (ActivityMasterCardBinding)bind(component, view, R.layout.activity_master_card);
    }
}
