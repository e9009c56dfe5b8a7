package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.FormatMoney2DecimalEditText;
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel;

/**
 * Base binding for the fragment_input_amount layout, with a ScanToPayViewModel variable. It
 * exposes the amount field, the continue text and two id-only views.
 */
public abstract class FragmentInputAmountBinding extends ViewDataBinding {

    @NonNull
    public final FormatMoney2DecimalEditText edtAmount;

    /**
     * This is the layout's inner view with id root_view, not the root returned by getRoot().
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final ImageView viewLine;
    // variables
    @Bindable
    protected ScanToPayViewModel mViewModel;

    /**
     * The views arrive already located, and localFieldCount tells the base how many observed
     * fields the subclass keeps.
     */
    protected FragmentInputAmountBinding(Object bindingComponent, View root, int localFieldCount,
        @NonNull FormatMoney2DecimalEditText edtAmount,
        @NonNull ConstraintLayout rootView,
        @NonNull TextView tvContinue,
        @NonNull ImageView viewLine) {

        super(bindingComponent, root, localFieldCount);
        this.edtAmount = edtAmount;
            this.rootView = rootView;
            this.tvContinue = tvContinue;
            this.viewLine = viewLine;
    }
    /**
     * Implementations store the model and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable ScanToPayViewModel ViewModel);
        @Nullable
        public ScanToPayViewModel getViewModel() {
        // Null until setViewModel is called.
        return mViewModel;
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInputAmountBinding} in the specific package.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group into which the layout should be inflated
     * @param attachToRoot Whether the layout views should be attached to the root.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentInputAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInputAmountBinding} in the specific package.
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
    public static FragmentInputAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Inflates fragment_input_amount. The cast holds only for that layout id.
        return (FragmentInputAmountBinding) ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_input_amount, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInputAmountBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentInputAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInputAmountBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The new instance of the binding layout file.
     * @deprecated use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentInputAmountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent is given, so the caller attaches the returned root itself.
        return (FragmentInputAmountBinding)ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_input_amount, null, false, bindingComponent);
    }
    /**
     * Binds the incoming View to the layout.
     *
     * @param view the view at the root of the layout.
     * @return the binding.
     */
    @NonNull
    public static FragmentInputAmountBinding bind(@NonNull View view) {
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
    public static FragmentInputAmountBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of fragment_input_amount, or the cast does not hold.
        return (FragmentInputAmountBinding)bind(bindingComponent, view, com.lantarex.tt.R.layout.fragment_input_amount);
    }
}
