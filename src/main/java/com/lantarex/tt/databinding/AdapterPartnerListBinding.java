/*
 * Holds the logo and name views of a partner row, fixed at construction, and the PartnerData that
 * a subclass binds into them.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.PartnerData;

/**
 * Partner row: logo and name of a project partner.
 */
public abstract class AdapterPartnerListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPartnerLogo;

    @NonNull
    public final TextView tvPartnerName;

    /**
     * The subclass reads this field when it binds and replaces it in setModel, which also marks it
     * dirty.
     */
    @Bindable
    protected PartnerData mModel;

    protected AdapterPartnerListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPartnerLogo, TextView tvPartnerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPartnerLogo = ivPartnerLogo;
        this.tvPartnerName = tvPartnerName;
    }

    public abstract void setModel(@Nullable PartnerData model);
}
