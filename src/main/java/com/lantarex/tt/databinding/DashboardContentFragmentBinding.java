/*
 * Holds the views of the dashboard_content_fragment layout as final public fields, so callers
 * reach each one without a findViewById lookup. An instance comes from either of two routes: an
 * inflate overload inflates the layout and binds it in one step, or bind wraps a view tree that
 * was already inflated from the same layout. Both routes go through the ViewDataBinding base
 * class, which builds the concrete subclass. Each overload without a component argument passes
 * DataBindingUtil's default component on to a deprecated overload, and only those deprecated
 * overloads name the layout id.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.lantarex.tt.R;

public abstract class DashboardContentFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout ctlThisMonth;

    @NonNull
    public final ConstraintLayout ctlTotal;

    @NonNull
    public final PieChart fundedChart;

    @NonNull
    public final RecyclerView rvCauseHistory;

    @NonNull
    public final RecyclerView rvChartDescription;

    @NonNull
    public final View selectedViewThisMonth;

    @NonNull
    public final View selectedViewTotal;

    @NonNull
    public final TextView tvCauseHistory;

    @NonNull
    public final TextView tvChartNotFound;

    @NonNull
    public final TextView tvFunded;

    @NonNull
    public final TextView tvFundedAmount;

    @NonNull
    public final TextView tvThisMonth;

    @NonNull
    public final TextView tvTotalFunded;

    /**
     * Receives every view already found by the subclass and keeps it in the matching field.
     * _localFieldCount is the number of observable fields the binding watches and is passed
     * unchanged to the base class.
     */
    protected DashboardContentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout ctlThisMonth, ConstraintLayout ctlTotal, PieChart fundedChart,
            RecyclerView rvCauseHistory, RecyclerView rvChartDescription, View selectedViewThisMonth,
            View selectedViewTotal, TextView tvCauseHistory, TextView tvChartNotFound, TextView tvFunded,
            TextView tvFundedAmount, TextView tvThisMonth, TextView tvTotalFunded) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctlThisMonth = ctlThisMonth;
        this.ctlTotal = ctlTotal;
        this.fundedChart = fundedChart;
        this.rvCauseHistory = rvCauseHistory;
        this.rvChartDescription = rvChartDescription;
        this.selectedViewThisMonth = selectedViewThisMonth;
        this.selectedViewTotal = selectedViewTotal;
        this.tvCauseHistory = tvCauseHistory;
        this.tvChartNotFound = tvChartNotFound;
        this.tvFunded = tvFunded;
        this.tvFundedAmount = tvFundedAmount;
        this.tvThisMonth = tvThisMonth;
        this.tvTotalFunded = tvTotalFunded;
    }

    /**
     * Uses the default component. With attachToRoot true the inflated tree is added to root;
     * otherwise root only supplies layout parameters for the new root view.
     */
    @NonNull
    public static DashboardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate route ends here or in the parentless overload below, and both name the
        // same layout id.
        return ViewDataBinding.<DashboardContentFragmentBinding>inflateInternal(inflater, R.layout.dashboard_content_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the result is never attached and its root layout parameters are
     * not resolved against any container.
     */
    @NonNull
    public static DashboardContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DashboardContentFragmentBinding>inflateInternal(inflater, R.layout.dashboard_content_fragment, null, false, component);
    }

    /**
     * Takes a view whose tree was inflated from dashboard_content_fragment and returns a binding
     * over it, using the default component.
     */
    public static DashboardContentFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DashboardContentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base-class bind is given the layout id, and its result is cast to this type.
        return (DashboardContentFragmentBinding)bind(component, view, R.layout.dashboard_content_fragment);
    }
}
