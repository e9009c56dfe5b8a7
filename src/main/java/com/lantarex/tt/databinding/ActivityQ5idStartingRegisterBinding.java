/*
 * Exposes the nine views of the activity_q5id_starting_register layout as typed final fields,
 * together with a Q5idAuthenticationViewModel slot. The inflate overloads that take no component
 * use the default one and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with this layout id; the bind overloads follow the same path for
 * an existing view. The subclass supplies the views through the protected constructor and decides
 * what setViewModel does.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class ActivityQ5idStartingRegisterBinding extends ViewDataBinding {

    /**
     * The button and the two AutofitTextView labels are the views the subclass later styles. The
     * image views and remaining text views are exposed only for callers to use directly.
     */
    @NonNull
    public final Button btnCreateQ5idAccount;

    @NonNull
    public final ImageView imvBackQ5idRegister;

    @NonNull
    public final ImageView imvCheckFaceBiometric;

    @NonNull
    public final ImageView imvCheckPalmMetric;

    @NonNull
    public final ImageView imvLogoQ5idRegister;

    @NonNull
    public final TextView tvContentQ5idRegister;

    @NonNull
    public final AutofitTextView tvFaceBiometric;

    @NonNull
    public final AutofitTextView tvPalmMetric;

    @NonNull
    public final TextView tvTitleQ5idRegister;

    /**
     * Null until setViewModel is called; getViewModel returns this field as it stands.
     */
    @Bindable
    protected Q5idAuthenticationViewModel mViewModel;

    /**
     * Arguments are stored in the order they are declared, so a subclass must pass each view to
     * its matching parameter; a swapped pair of same-typed views would compile and silently
     * mislabel them.
     */
    protected ActivityQ5idStartingRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCreateQ5idAccount, ImageView imvBackQ5idRegister, ImageView imvCheckFaceBiometric, ImageView imvCheckPalmMetric, ImageView imvLogoQ5idRegister, TextView tvContentQ5idRegister, AutofitTextView tvFaceBiometric, AutofitTextView tvPalmMetric, TextView tvTitleQ5idRegister) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateQ5idAccount = btnCreateQ5idAccount;
        this.imvBackQ5idRegister = imvBackQ5idRegister;
        this.imvCheckFaceBiometric = imvCheckFaceBiometric;
        this.imvCheckPalmMetric = imvCheckPalmMetric;
        this.imvLogoQ5idRegister = imvLogoQ5idRegister;
        this.tvContentQ5idRegister = tvContentQ5idRegister;
        this.tvFaceBiometric = tvFaceBiometric;
        this.tvPalmMetric = tvPalmMetric;
        this.tvTitleQ5idRegister = tvTitleQ5idRegister;
    }

    public abstract void setViewModel(@Nullable Q5idAuthenticationViewModel viewModel);

    @Nullable
    public Q5idAuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component, so most callers need only an inflater and an optional
     * parent.
     */
    @NonNull
    public static ActivityQ5idStartingRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id with root and attachToRoot unchanged; with attachToRoot true, the view
     * is added to root as part of inflation.
     */
    @NonNull
    @Deprecated
    public static ActivityQ5idStartingRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_starting_register, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with root null and attachToRoot false, so the caller must place the
     * returned root view itself.
     */
    @NonNull
    public static ActivityQ5idStartingRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQ5idStartingRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_starting_register, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout. The cast in the next overload fails if the
     * view belongs to a different binding type.
     */
    public static ActivityQ5idStartingRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityQ5idStartingRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityQ5idStartingRegisterBinding)bind(component, view, R.layout.activity_q5id_starting_register);
    }
}
