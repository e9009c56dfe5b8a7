/*
 * Holds typed references to the views of the project detail layout, plus a bindable
 * ProjectListViewModel slot, so callers reach views through fields instead of lookups. The static
 * inflate overloads build the layout and the binding together, and the bind overloads attach to a
 * view tree that already exists. All of them resolve through the activity_project_detail layout id
 * and cast the result to this type. A concrete subclass supplies setViewModel and any rebinding;
 * this class only stores the views and exposes the model that the subclass records.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.lantarex.mvvm.view.custom.ReadMoreTextView;
import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;

public abstract class ActivityProjectDetailBinding extends ViewDataBinding {

	/**
	 * Protected so the concrete subclass can write it from setViewModel; it stays null until then,
	 * and getViewModel passes that null straight through.
	 */
	@Bindable
	protected ProjectListViewModel mViewModel;
	/**
	 * Each view field below is final and assigned exactly once in the constructor, so a binding
	 * keeps pointing at the views of the tree it was built for.
	 */
	@NonNull
	public final AnimateHorizontalProgressBar animateProgressBar;
	@NonNull
	public final Barrier barrierProjectStatus;
	@NonNull
	public final Button btnFund;
	@NonNull
	public final Button btnShare;
	@NonNull
	public final Button btnViewProtocol;
	@NonNull
	public final CardView cardViewProjectOwner;
	@NonNull
	public final ConstraintLayout cslImageMap;
	@NonNull
	public final ImageView imvBannerProjectDetail;
	@NonNull
	public final ImageView imvBannerProjectOwner;
	@NonNull
	public final RecyclerView rcvFunders;
	@NonNull
	public final RecyclerView rcvPartners;
	@NonNull
	public final RecyclerView rcvProjectPicture;
	@NonNull
	public final TextView tvAddressProjectOwner;
	@NonNull
	public final TextView tvEmailProjectOwner;
	@NonNull
	public final TextView tvHelpLine;
	@NonNull
	public final TextView tvLabelFunders;
	@NonNull
	public final TextView tvLabelHelpLine;
	@NonNull
	public final TextView tvLabelPartners;
	@NonNull
	public final TextView tvLabelProgramOwner;
	@NonNull
	public final TextView tvLabelProjectCoBenefits;
	@NonNull
	public final TextView tvLabelProjectDuration;
	@NonNull
	public final TextView tvLabelProjectFunded;
	@NonNull
	public final TextView tvLabelProjectLocation;
	@NonNull
	public final TextView tvLabelProjectPicture;
	@NonNull
	public final TextView tvLabelProjectStatus;
	@NonNull
	public final TextView tvLabelProjectSummary;
	@NonNull
	public final TextView tvLabelProtocol;
	@NonNull
	public final TextView tvNameProjectOwner;
	@NonNull
	public final ReadMoreTextView tvProjectCoBenefits;
	@NonNull
	public final TextView tvProjectDonation;
	@NonNull
	public final TextView tvProjectDuration;
	@NonNull
	public final TextView tvProjectLocation;
	@NonNull
	public final TextView tvProjectRaisedGoal;
	@NonNull
	public final ReadMoreTextView tvProjectSummary;
	@NonNull
	public final TextView tvProjectTitle;
	@NonNull
	public final View viewLineFunders;
	@NonNull
	public final View viewLineProject;

	/**
	 * The parameters are positional, so a subclass must pass the views in exactly this order.
	 * Types repeat (many TextViews, three RecyclerViews, two ReadMoreTextViews), so a swapped pair
	 * would still compile but would wire the wrong view to a field.
	 */
	protected ActivityProjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AnimateHorizontalProgressBar animateProgressBar, Barrier barrierProjectStatus, Button btnFund,
			Button btnShare, Button btnViewProtocol, CardView cardViewProjectOwner, ConstraintLayout cslImageMap,
			ImageView imvBannerProjectDetail, ImageView imvBannerProjectOwner, RecyclerView rcvFunders,
			RecyclerView rcvPartners, RecyclerView rcvProjectPicture, TextView tvAddressProjectOwner,
			TextView tvEmailProjectOwner, TextView tvHelpLine, TextView tvLabelFunders, TextView tvLabelHelpLine,
			TextView tvLabelPartners, TextView tvLabelProgramOwner, TextView tvLabelProjectCoBenefits,
			TextView tvLabelProjectDuration, TextView tvLabelProjectFunded, TextView tvLabelProjectLocation,
			TextView tvLabelProjectPicture, TextView tvLabelProjectStatus, TextView tvLabelProjectSummary,
			TextView tvLabelProtocol, TextView tvNameProjectOwner, ReadMoreTextView tvProjectCoBenefits,
			TextView tvProjectDonation, TextView tvProjectDuration, TextView tvProjectLocation,
			TextView tvProjectRaisedGoal, ReadMoreTextView tvProjectSummary, TextView tvProjectTitle,
			View viewLineFunders, View viewLineProject) {
		// _localFieldCount sizes the base class's table of observed fields, and the subclass
		// registers observables by index below this count.
		super(_bindingComponent, _root, _localFieldCount);
		this.animateProgressBar = animateProgressBar;
		this.barrierProjectStatus = barrierProjectStatus;
		this.btnFund = btnFund;
		this.btnShare = btnShare;
		this.btnViewProtocol = btnViewProtocol;
		this.cardViewProjectOwner = cardViewProjectOwner;
		this.cslImageMap = cslImageMap;
		this.imvBannerProjectDetail = imvBannerProjectDetail;
		this.imvBannerProjectOwner = imvBannerProjectOwner;
		this.rcvFunders = rcvFunders;
		this.rcvPartners = rcvPartners;
		this.rcvProjectPicture = rcvProjectPicture;
		this.tvAddressProjectOwner = tvAddressProjectOwner;
		this.tvEmailProjectOwner = tvEmailProjectOwner;
		this.tvHelpLine = tvHelpLine;
		this.tvLabelFunders = tvLabelFunders;
		this.tvLabelHelpLine = tvLabelHelpLine;
		this.tvLabelPartners = tvLabelPartners;
		this.tvLabelProgramOwner = tvLabelProgramOwner;
		this.tvLabelProjectCoBenefits = tvLabelProjectCoBenefits;
		this.tvLabelProjectDuration = tvLabelProjectDuration;
		this.tvLabelProjectFunded = tvLabelProjectFunded;
		this.tvLabelProjectLocation = tvLabelProjectLocation;
		this.tvLabelProjectPicture = tvLabelProjectPicture;
		this.tvLabelProjectStatus = tvLabelProjectStatus;
		this.tvLabelProjectSummary = tvLabelProjectSummary;
		this.tvLabelProtocol = tvLabelProtocol;
		this.tvNameProjectOwner = tvNameProjectOwner;
		this.tvProjectCoBenefits = tvProjectCoBenefits;
		this.tvProjectDonation = tvProjectDonation;
		this.tvProjectDuration = tvProjectDuration;
		this.tvProjectLocation = tvProjectLocation;
		this.tvProjectRaisedGoal = tvProjectRaisedGoal;
		this.tvProjectSummary = tvProjectSummary;
		this.tvProjectTitle = tvProjectTitle;
		this.viewLineFunders = viewLineFunders;
		this.viewLineProject = viewLineProject;
	}

	/**
	 * Left abstract so the subclass decides whether storing a model also marks state dirty and
	 * requests a rebind.
	 */
	public abstract void setViewModel(@Nullable ProjectListViewModel viewModel);

	/**
	 * Returns the model last stored by the subclass, or null if none has been set.
	 */
	@Nullable
	public ProjectListViewModel getViewModel() {
		return mViewModel;
	}

	/**
	 * Fills in the default binding component, so callers pass only the inflater, the parent and
	 * the attach flag.
	 */
	@NonNull
	public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// When attachToRoot is true the layout is inflated into root; when it is false, root only
		// supplies layout parameters. Either way the binding created for this layout id is
		// returned.
		return (ActivityProjectDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_detail, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so no parent-derived layout parameters are applied to the
		// root view.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// A null root with attachToRoot false returns a detached root view, which the caller must
		// add to a hierarchy itself.
		return (ActivityProjectDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_project_detail, null, false, component);
	}

	/**
	 * Wraps a view tree already inflated from this layout, using the default component.
	 */
	public static ActivityProjectDetailBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityProjectDetailBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The base bind call creates the binding that matches the layout id, and the cast assumes
		// the view is the root of activity_project_detail.
		return (ActivityProjectDetailBinding)bind(component, view, R.layout.activity_project_detail);
	}
}
