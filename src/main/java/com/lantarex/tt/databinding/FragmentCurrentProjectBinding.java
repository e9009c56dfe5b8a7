/*
 * Holds the three views the running-projects layout exposes and the ProjectListViewModel, leaving
 * the binding logic to FragmentCurrentProjectBindingImpl.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.ProjectListViewModel;

/**
 * Binding of fragment_current_project, the list of running projects; it is laid out like
 * fragment_funded_project.
 */
public abstract class FragmentCurrentProjectBinding extends ViewDataBinding {
    /**
     * Root of the search include, held as a plain View; the Impl shows it only while the owner id
     * is null.
     */
    @NonNull
    public final View includeSearchProject;

    @NonNull
    public final RecyclerView rcvProjectsList;

    @NonNull
    public final TextView tvEmptyResult;

    @Bindable
    protected ProjectListViewModel mViewModel;

    /**
     * The views arrive already found, from the mapBindings array, and are stored once in final
     * fields.
     */
    protected FragmentCurrentProjectBinding(Object _bindingComponent, View _root, int _localFieldCount, View includeSearchProject, RecyclerView rcvProjectsList, TextView tvEmptyResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeSearchProject = includeSearchProject;
        this.rcvProjectsList = rcvProjectsList;
        this.tvEmptyResult = tvEmptyResult;
    }

    public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);
}
