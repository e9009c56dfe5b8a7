/*
 * Gives typed access to the program detail screen's views, such as banner and logo images, title,
 * description and contact texts, social icons and divider views, plus a bindable
 * Cause2FundViewModel. Factories inflate or bind R.layout.program_detail_fragment through
 * ViewDataBinding and use DataBindingUtil.getDefaultComponent() when no component is given. A
 * concrete subclass supplies the located views through the protected constructor and implements
 * the abstract setViewModel. getViewModel reads back mViewModel.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.viewmodel.Cause2FundViewModel;
import com.lantarex.tt.R;

public abstract class ProgramDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlProgramDetailRoot;

  @NonNull
  public final CardView cvProgramContent;

  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final ImageView ivProgramBanner;

  @NonNull
  public final ImageView ivProgramLogo;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final TextView tvContactInfo;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvProgramAddress;

  @NonNull
  public final TextView tvProgramDescription;

  @NonNull
  public final TextView tvProgramEmail;

  @NonNull
  public final TextView tvProgramHelpline;

  @NonNull
  public final TextView tvProgramHelplineValue;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTellMore;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final TextView tvViewProject;

  @NonNull
  public final TextView tvViewProtocol;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineNews;

  @Bindable
  protected Cause2FundViewModel mViewModel;

  /**
   * Views must be passed in this order because the subclass supplies them by position from its
   * bindings array; the constructor only stores them and does not touch the view model.
   */
  protected ProgramDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ctlProgramDetailRoot, CardView cvProgramContent, ImageView ivFb,
      ImageView ivProgramBanner, ImageView ivProgramLogo, ImageView ivTwitter,
      TextView tvContactInfo, TextView tvNews, TextView tvProgramAddress,
      TextView tvProgramDescription, TextView tvProgramEmail, TextView tvProgramHelpline,
      TextView tvProgramHelplineValue, TextView tvProgramTitle, TextView tvTellMore,
      TextView tvViewMore, TextView tvViewProject, TextView tvViewProtocol, View viewLine,
      View viewLineNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlProgramDetailRoot = ctlProgramDetailRoot;
    this.cvProgramContent = cvProgramContent;
    this.ivFb = ivFb;
    this.ivProgramBanner = ivProgramBanner;
    this.ivProgramLogo = ivProgramLogo;
    this.ivTwitter = ivTwitter;
    this.tvContactInfo = tvContactInfo;
    this.tvNews = tvNews;
    this.tvProgramAddress = tvProgramAddress;
    this.tvProgramDescription = tvProgramDescription;
    this.tvProgramEmail = tvProgramEmail;
    this.tvProgramHelpline = tvProgramHelpline;
    this.tvProgramHelplineValue = tvProgramHelplineValue;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTellMore = tvTellMore;
    this.tvViewMore = tvViewMore;
    this.tvViewProject = tvViewProject;
    this.tvViewProtocol = tvViewProtocol;
    this.viewLine = viewLine;
    this.viewLineNews = viewLineNews;
  }

  /**
   * Abstract so the concrete binding can record which values became stale and request a rebind
   * whenever the model is replaced.
   */
  public abstract void setViewModel(@Nullable Cause2FundViewModel viewModel);

  @Nullable
  public Cause2FundViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the inflated tree stays
   * unattached.
   */
  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; the three-argument inflate forwards here.
   */
  @Deprecated
  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgramDetailFragmentBinding>inflateInternal(inflater, R.layout.program_detail_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgramDetailFragmentBinding>inflateInternal(inflater, R.layout.program_detail_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view tree of this layout rather than inflating a new one.
   */
  public static ProgramDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgramDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class; the cast assumes the view came from
    // program_detail_fragment.
    return (ProgramDetailFragmentBinding)bind(component, view, R.layout.program_detail_fragment);
  }
}
