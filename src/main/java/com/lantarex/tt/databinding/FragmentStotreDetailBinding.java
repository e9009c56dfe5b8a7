/*
 * Declares the views of the store detail layout that code reaches directly, plus an
 * EntertainmentDetailViewModel slot. A subclass passes each view in through the constructor, which
 * stores them in final fields. The header and footer arrive as bindings of their own, and
 * setViewModel is left to the subclass.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;

/**
 * Binding of fragment_stotre_detail, the store detail: header and footer includes, the stub copy
 * list (rlTop) and the offer list (rlOfferList).
 */
public abstract class FragmentStotreDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constrCenter;

    @NonNull
    public final ConstraintLayout constrCenterAvailableOffer;

    /**
     * The footer is a binding of its own, so its views are reached through it rather than
     * directly.
     */
    @NonNull
    public final IncludeOfferDetailFooterBinding includeOfferFooter;

    @NonNull
    public final IncludeOfferDetailHeaderBinding includeOfferHeader;

    @NonNull
    public final RecyclerView rlOfferList;

    @NonNull
    public final RecyclerView rlTop;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView tvAvailableOffers;

    @NonNull
    public final View viewCenter;

    /**
     * Kept protected for the subclass, which implements setViewModel.
     */
    @Bindable
    protected EntertainmentDetailViewModel mViewModel;

    /**
     * Takes the views in the order of the fields. Swapping two arguments of the same type, such as
     * the two RecyclerViews, still compiles but stores each view in the other's field.
     */
    protected FragmentStotreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constrCenter, ConstraintLayout constrCenterAvailableOffer, IncludeOfferDetailFooterBinding includeOfferFooter, IncludeOfferDetailHeaderBinding includeOfferHeader, RecyclerView rlOfferList, RecyclerView rlTop, ScrollView scroll, TextView tvAvailableOffers, View viewCenter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constrCenter = constrCenter;
        this.constrCenterAvailableOffer = constrCenterAvailableOffer;
        this.includeOfferFooter = includeOfferFooter;
        this.includeOfferHeader = includeOfferHeader;
        this.rlOfferList = rlOfferList;
        this.rlTop = rlTop;
        this.scroll = scroll;
        this.tvAvailableOffers = tvAvailableOffers;
        this.viewCenter = viewCenter;
    }

    public abstract void setViewModel(@Nullable EntertainmentDetailViewModel viewModel);
}
