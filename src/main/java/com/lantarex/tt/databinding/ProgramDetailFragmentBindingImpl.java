/*
 * Shows one program from Cause2FundViewModel. The binding reads the view model's programDetail
 * LiveData and takes name, summary, address, email, phone and the banner and logo URLs from its
 * current value. It pushes them into text views and, through BaseAdapter.setImage, into the two
 * image views. Three bits in mDirtyFlags drive rebinds: 0x1 when the LiveData changes, 0x2 when
 * setViewModel runs, 0x4 from invalidateAll. executeBindings takes and clears the bits under the
 * lock, then refreshes every bound view.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class ProgramDetailFragmentBindingImpl extends ProgramDetailFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 are not listed here; they hold the seven views that receive bound values, and
    // their tags are cleared in the constructor.
    sViewsWithIds.put(R.id.cv_program_content, 8);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_view_more, 9);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_tell_more, 10);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_view_project, 11);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_view_protocol, 12);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_contact_info, 13);
    sViewsWithIds.put(com.lantarex.greencom.R.id.view_line, 14);
    sViewsWithIds.put(R.id.tv_program_helpline, 15);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_news, 16);
    sViewsWithIds.put(com.lantarex.greencom.R.id.view_line_news, 17);
    sViewsWithIds.put(com.lantarex.greencom.R.id.iv_fb, 18);
    sViewsWithIds.put(com.lantarex.greencom.R.id.iv_twitter, 19);
  }

  // holder for batch property
  private long mDirtyFlags = -1;
  public ProgramDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the array length: root in slot 0, bound views in slots 1 to 7, id-mapped views in
    // slots 8 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ProgramDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the programDetail LiveData that executeBindings
    // registers.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.cardview.widget.CardView) bindings[8]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[17]
        );
    // Clears the tags on the root and the seven bound views; setRootTag then stores this binding
    // on the root.
    this.ctlProgramDetailRoot.setTag(null);
    this.ivProgramBanner.setTag(null);
    this.ivProgramLogo.setTag(null);
    this.tvProgramAddress.setTag(null);
    this.tvProgramDescription.setTag(null);
    this.tvProgramEmail.setTag(null);
    this.tvProgramHelplineValue.setTag(null);
    this.tvProgramTitle.setTag(null);
    setRootTag(root);
    // Sets 0x4, so the first executeBindings refreshes every bound view even before a view model
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the bit reserved for invalidateAll; any of the three bits passes the 0x7 test in
        // executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the property id of viewModel, the same id passed to notifyPropertyChanged; any other id
    // returns false without storing anything.
    if (4 == variableId) {
      setViewModel((com.lantarex.mvvm.viewmodel.Cause2FundViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.Cause2FundViewModel ViewModel) {
    // The field is written before the flag so the coming rebind reads the new model; 0x2 marks it
    // changed and notifyPropertyChanged tells listeners of property 4.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    // requestRebind schedules executeBindings rather than running it immediately.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the LiveData registered in executeBindings; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelProgramDetail((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.ProgramModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelProgramDetail(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.ProgramModel> ViewModelProgramDetail, int fieldId) {
    switch (fieldId) {
      // Field id 0 stands for the whole object changing, which is how a LiveData value update
      // arrives; returning true tells the base class the binding is dirty so it requests a rebind.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags inside the lock means a change arriving during this pass sets
    // fresh bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelProgramDetailAddressTrim = null;
    com.lantarex.mvvm.repository.model.CommonURLModel viewModelProgramDetailBanner = null;
    com.lantarex.mvvm.viewmodel.Cause2FundViewModel viewModel = mViewModel;
    com.lantarex.mvvm.repository.model.ProgramModel viewModelProgramDetailGetValue = null;
    java.lang.String viewModelProgramDetailAddress = null;
    java.lang.String viewModelProgramDetailBannerUrl = null;
    java.lang.String viewModelProgramDetailEmail = null;
    com.lantarex.mvvm.repository.model.CommonURLModel viewModelProgramDetailLogo = null;
    androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.ProgramModel> viewModelProgramDetail = null;
    java.lang.String viewModelProgramDetailLogoUrl = null;
    java.lang.String viewModelProgramDetailName = null;
    java.lang.String viewModelProgramDetailPhone = null;
    java.lang.String viewModelProgramDetailSummary = null;

    // 0x7 covers all three bits, so a LiveData update, a new view model and a full invalidate each
    // lead to the same refresh of all seven views.
    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.programDetail
                viewModelProgramDetail = viewModel.getProgramDetail();
            }
        // Runs even when the view model is null: registering null drops any LiveData watched
        // before, and a non-null one is watched so its updates set 0x1; LiveData is only observed
        // once the binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewModelProgramDetail);


            // Every read is guarded, so a null view model, LiveData, value or field leaves the
            // dependent locals null instead of throwing; with no value posted yet, all seven views
            // receive null.
            if (viewModelProgramDetail != null) {
                // read viewModel.programDetail.getValue()
                viewModelProgramDetailGetValue = viewModelProgramDetail.getValue();
            }


            if (viewModelProgramDetailGetValue != null) {
                // read viewModel.programDetail.getValue().address
                viewModelProgramDetailAddress = viewModelProgramDetailGetValue.getAddress();
                // read viewModel.programDetail.getValue().banner
                viewModelProgramDetailBanner = viewModelProgramDetailGetValue.getBanner();
                // read viewModel.programDetail.getValue().email
                viewModelProgramDetailEmail = viewModelProgramDetailGetValue.getEmail();
                // read viewModel.programDetail.getValue().phone
                viewModelProgramDetailPhone = viewModelProgramDetailGetValue.getPhone();
                // read viewModel.programDetail.getValue().logo
                viewModelProgramDetailLogo = viewModelProgramDetailGetValue.getLogo();
                // read viewModel.programDetail.getValue().name
                viewModelProgramDetailName = viewModelProgramDetailGetValue.getName();
                // read viewModel.programDetail.getValue().summary
                viewModelProgramDetailSummary = viewModelProgramDetailGetValue.getSummary();
            }


            // Only the address has leading and trailing spaces removed; the other strings are
            // shown as stored.
            if (viewModelProgramDetailAddress != null) {
                // read viewModel.programDetail.getValue().address.trim()
                viewModelProgramDetailAddressTrim = viewModelProgramDetailAddress.trim();
            }


            // Banner and logo are nested models; a null model gives a null URL to setImage.
            if (viewModelProgramDetailBanner != null) {
                // read viewModel.programDetail.getValue().banner.url
                viewModelProgramDetailBannerUrl = viewModelProgramDetailBanner.getUrl();
            }


            if (viewModelProgramDetailLogo != null) {
                // read viewModel.programDetail.getValue().logo.url
                viewModelProgramDetailLogoUrl = viewModelProgramDetailLogo.getUrl();
            }
    }
    if ((dirtyFlags & 0x7L) != 0) {

            // Both images go through BaseAdapter.setImage with a possibly null URL; the text views
            // are set through TextViewBindingAdapter.setText.
            BaseAdapter.setImage(this.ivProgramBanner, viewModelProgramDetailBannerUrl);
            BaseAdapter.setImage(this.ivProgramLogo, viewModelProgramDetailLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramAddress, viewModelProgramDetailAddressTrim);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramDescription, viewModelProgramDetailSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramEmail, viewModelProgramDetailEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramHelplineValue, viewModelProgramDetailPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramTitle, viewModelProgramDetailName);
        }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.programDetail
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
