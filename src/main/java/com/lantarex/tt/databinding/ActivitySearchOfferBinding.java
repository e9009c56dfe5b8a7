package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_search_offer, a layout with neither variables nor bound views.
 */
public abstract class ActivitySearchOfferBinding extends ViewDataBinding {
    protected ActivitySearchOfferBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
