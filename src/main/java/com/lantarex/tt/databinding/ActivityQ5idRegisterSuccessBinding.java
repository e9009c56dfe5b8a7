/*
 * Gives typed access to the three views of the activity_q5id_register_success layout and holds a
 * Q5idAuthenticationViewModel slot. Every static inflate and bind method ends in ViewDataBinding
 * with this layout id and casts the result to this type. Callers then read the public view fields
 * and pass a view model through setViewModel, which the subclass implements.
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

import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel;
import com.lantarex.tt.R;

public abstract class ActivityQ5idRegisterSuccessBinding extends ViewDataBinding {

    /**
     * Each view reference is final and set once in the constructor, so it stays tied to the
     * hierarchy the binding was built from.
     */
    @NonNull
    public final ImageView imageCloseSuccess;

    @NonNull
    public final TextView tvChangeMethodToQ5id;

    @NonNull
    public final TextView tvSuccess;

    /**
     * Stays null until the subclass's setViewModel stores a value; getViewModel returns whatever
     * was last stored.
     */
    @Bindable
    protected Q5idAuthenticationViewModel mViewModel;

    protected ActivityQ5idRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageCloseSuccess, TextView tvChangeMethodToQ5id, TextView tvSuccess) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCloseSuccess = imageCloseSuccess;
        this.tvChangeMethodToQ5id = tvChangeMethodToQ5id;
        this.tvSuccess = tvSuccess;
    }

    public abstract void setViewModel(@Nullable Q5idAuthenticationViewModel viewModel);

    @Nullable
    public Q5idAuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Supplies the default binding component for callers that have none; root and attachToRoot are
     * passed through unchanged.
     */
    @NonNull
    public static ActivityQ5idRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQ5idRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_register_success, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and never attaches, so the caller must add the returned root view to
     * a parent itself.
     */
    @NonNull
    public static ActivityQ5idRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQ5idRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_q5id_register_success, null, false, component);
    }

    /**
     * Binds a view that is already inflated; the cast in the overload below holds only if the view
     * came from this layout.
     */
    public static ActivityQ5idRegisterSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityQ5idRegisterSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityQ5idRegisterSuccessBinding)bind(component, view, R.layout.activity_q5id_register_success);
    }
}
