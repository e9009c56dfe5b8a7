/*
 * Exposes the views of the project list layout together with a bindable ProjectListViewModel.
 * These views are two navigation-state rows with their labels and line images, a view pager and a
 * program name label. The inflate and bind overloads create instances through the
 * activity_project_list layout id. ActivityProjectListBindingImpl supplies the concrete
 * constructor wiring, setViewModel and the program name updates.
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

import com.lantarex.item.CustomViewPager;
import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;

public abstract class ActivityProjectListBinding extends ViewDataBinding {

	/**
	 * Written by ActivityProjectListBindingImpl.setViewModel, which also flags a rebind; it stays
	 * null until then.
	 */
	@Bindable
	protected ProjectListViewModel mViewModel;
	@NonNull
	public final ImageView nsImgLineCp;
	@NonNull
	public final ImageView nsImgLineFp;
	@NonNull
	public final TextView nsTvCurrentProject;
	@NonNull
	public final TextView nsTvFundedProject;
	@NonNull
	public final NavigationStateConstraintLayout nsclContent;
	@NonNull
	public final NavigationStateLinearLayout nsllCurrentProject;
	@NonNull
	public final NavigationStateLinearLayout nsllFundedProject;
	@NonNull
	public final CustomViewPager projectListViewpager;
	@NonNull
	public final TextView tvProgramName;

	/**
	 * The views arrive positionally. ActivityProjectListBindingImpl passes them from fixed slots
	 * of its bindings array, so reordering these parameters breaks that mapping.
	 */
	protected ActivityProjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView nsImgLineCp, ImageView nsImgLineFp, TextView nsTvCurrentProject, TextView nsTvFundedProject,
			NavigationStateConstraintLayout nsclContent, NavigationStateLinearLayout nsllCurrentProject,
			NavigationStateLinearLayout nsllFundedProject, CustomViewPager projectListViewpager,
			TextView tvProgramName) {
		// ActivityProjectListBindingImpl passes 1 here, reserving one slot for the observed
		// program name LiveData.
		super(_bindingComponent, _root, _localFieldCount);
		this.nsImgLineCp = nsImgLineCp;
		this.nsImgLineFp = nsImgLineFp;
		this.nsTvCurrentProject = nsTvCurrentProject;
		this.nsTvFundedProject = nsTvFundedProject;
		this.nsclContent = nsclContent;
		this.nsllCurrentProject = nsllCurrentProject;
		this.nsllFundedProject = nsllFundedProject;
		this.projectListViewpager = projectListViewpager;
		this.tvProgramName = tvProgramName;
	}

	public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

	@Nullable
	public ProjectListViewModel getViewModel() {
		return mViewModel;
	}

	/**
	 * Defaults the binding component, so callers pass only the inflater, the parent and the attach
	 * flag.
	 */
	@NonNull
	public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Inflates activity_project_list, attaching it to root only when attachToRoot is true, and
		// returns the binding created for it.
		return (ActivityProjectListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_list, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the caller must place the returned root view itself.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityProjectListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return (ActivityProjectListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_list, null, false, component);
	}

	/**
	 * Wraps an already inflated activity_project_list view tree, using the default component.
	 */
	public static ActivityProjectListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityProjectListBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Resolves the binding through the layout id; the view passed in must be that layout's
		// root for the cast to match.
		return (ActivityProjectListBinding)bind(component, view, R.layout.activity_project_list);
	}
}
