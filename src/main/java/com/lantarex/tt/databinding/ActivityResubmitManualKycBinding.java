/*
 * Exposes the five views of the activity_resubmit_manual_kyc layout and an EmptyViewModel slot.
 * The static inflate and bind overloads pass this layout id, plus either the given component or
 * the default one, to ViewDataBinding and cast the result to this type. The subclass receives the
 * views through the protected constructor and implements setViewModel. Callers read the public
 * fields to fill or react to the scroll area, the message texts and the two autofit labels.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.EmptyViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public abstract class ActivityResubmitManualKycBinding extends ViewDataBinding {

    @NonNull
    public final ScrollView scrollViewContent;

    @NonNull
    public final TextView tvContentKycMsg;

    @NonNull
    public final AutofitTextView tvGetVerifyAgain;

    @NonNull
    public final AutofitTextView tvTitle;

    @NonNull
    public final TextView tvTitleKycMsg;

    /**
     * Null until setViewModel stores a value; getViewModel reads it back without side effects.
     */
    @Bindable
    protected EmptyViewModel mViewModel;

    /**
     * Each view goes into the field of the same name, so the subclass must pass the views in this
     * parameter order.
     */
    protected ActivityResubmitManualKycBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollViewContent, TextView tvContentKycMsg, AutofitTextView tvGetVerifyAgain, AutofitTextView tvTitle, TextView tvTitleKycMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollViewContent = scrollViewContent;
        this.tvContentKycMsg = tvContentKycMsg;
        this.tvGetVerifyAgain = tvGetVerifyAgain;
        this.tvTitle = tvTitle;
        this.tvTitleKycMsg = tvTitleKycMsg;
    }

    public abstract void setViewModel(@Nullable EmptyViewModel viewModel);

    @Nullable
    public EmptyViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Supplies DataBindingUtil's default component so callers need not pass one; root and
     * attachToRoot are forwarded as given.
     */
    @NonNull
    public static ActivityResubmitManualKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated, so new callers should use the overloads without a component argument.
     */
    @NonNull
    @Deprecated
    public static ActivityResubmitManualKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_resubmit_manual_kyc, root, attachToRoot, component);
    }

    /**
     * Inflates with root null and attachToRoot false; the returned root view is not attached
     * anywhere until the caller adds it.
     */
    @NonNull
    public static ActivityResubmitManualKycBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResubmitManualKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_resubmit_manual_kyc, null, false, component);
    }

    /**
     * Binds an existing view with the default component; the cast below fails if the view belongs
     * to another layout's binding.
     */
    public static ActivityResubmitManualKycBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResubmitManualKycBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityResubmitManualKycBinding)bind(component, view, R.layout.activity_resubmit_manual_kyc);
    }
}
