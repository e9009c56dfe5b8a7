package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.BuyGKViewModel;

/**
 * Base binding for the fragment_gk_term_conditions layout. It exposes its three views with ids and
 * the BuyGKViewModel variable. The subclass writes values into the views.
 */
public abstract class FragmentGkTermConditionsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCloseTermConditions;

    @NonNull
    public final TextView tvLabelGkNamed;

    @NonNull
    public final TextView tvTermConditions;
    // variables
    @Bindable
    protected BuyGKViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already located in the inflated hierarchy.
     */
    protected FragmentGkTermConditionsBinding(Object bindingComponent, View root, int localFieldCount,
        @NonNull Button btnCloseTermConditions,
        @NonNull TextView tvLabelGkNamed,
        @NonNull TextView tvTermConditions) {

        super(bindingComponent, root, localFieldCount);
        this.btnCloseTermConditions = btnCloseTermConditions;
            this.tvLabelGkNamed = tvLabelGkNamed;
            this.tvTermConditions = tvTermConditions;
    }
    /**
     * Implementations store the model, mark it dirty and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable BuyGKViewModel ViewModel);
        @Nullable
        public BuyGKViewModel getViewModel() {
        // Returns the last model passed to setViewModel. It is null until one is set.
        return mViewModel;
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentGkTermConditionsBinding} in the specific package.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group into which the layout should be inflated
     * @param attachToRoot Whether the layout views should be attached to the root.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentGkTermConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentGkTermConditionsBinding} in the specific package.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group into which the layout should be inflated
     * @param attachToRoot Whether the layout views should be attached to the root.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The new instance of the binding layout file.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentGkTermConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The layout id fixes which hierarchy is inflated. The cast holds only for that layout.
        return (FragmentGkTermConditionsBinding) ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_gk_term_conditions, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentGkTermConditionsBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentGkTermConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentGkTermConditionsBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The new instance of the binding layout file.
     * @deprecated use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentGkTermConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return (FragmentGkTermConditionsBinding)ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_gk_term_conditions, null, false, bindingComponent);
    }
    /**
     * Binds the incoming View to the layout.
     *
     * @param view the view at the root of the layout.
     * @return the binding.
     */
    @NonNull
    public static FragmentGkTermConditionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the incoming View to the layout.
     *
     * @param view the view at the root of the layout.
     * @return the binding.
     * @deprecated use {@link #bind(View)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentGkTermConditionsBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of fragment_gk_term_conditions. The result is cast to this
        // type.
        return (FragmentGkTermConditionsBinding)bind(bindingComponent, view, com.lantarex.tt.R.layout.fragment_gk_term_conditions);
    }
}
