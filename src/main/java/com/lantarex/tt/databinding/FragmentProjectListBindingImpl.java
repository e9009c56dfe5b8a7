/*
 * Binds the fragment_project_list views to a ProjectListViewModel. The program name LiveData
 * drives the text and visibility of tvProgramName, and the two section labels get fixed string
 * resources with a font. mDirtyFlags records what changed: 0x1 a new name value, 0x2 a new model,
 * 0x4 a full refresh. setViewModel, the LiveData callback and invalidateAll each set a bit and
 * lead to a rebind. executeBindings takes and clears the flags under the lock, reads the model,
 * re-registers the LiveData observer in slot 0 and writes only the views the set bits call for.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class FragmentProjectListBindingImpl extends FragmentProjectListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 (the root, the program name and the two section labels) are absent here;
        // they are the views whose tags the constructor clears. mapBindings gets 10 so that slots
        // 0 through 9 fit.
        sViewsWithIds.put(R.id.nscl_content, 4);
        sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_current_project, 5);
        sViewsWithIds.put(R.id.ns_img_line_cp, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_funded_project, 7);
        sViewsWithIds.put(R.id.ns_img_line_fp, 8);
        sViewsWithIds.put(com.lantarex.greencom.R.id.project_list_viewpager, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProjectListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProjectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, local field 0, which executeBindings uses for the
        // program name LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout) bindings[4]
            , (com.lantarex.mvvm.view.custom.NavigationStateLinearLayout) bindings[5]
            , (com.lantarex.mvvm.view.custom.NavigationStateLinearLayout) bindings[7]
            , (com.lantarex.item.CustomViewPager) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // The root has no parent field, so it is kept in this subclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nsTvCurrentProject.setTag(null);
        this.nsTvFundedProject.setTag(null);
        this.tvProgramName.setTag(null);
        setRootTag(root);
        // Must run after every field is assigned, because the pass it schedules writes to the
        // label views and tvProgramName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 test for the program name and the 0x4 test that sets the
                // fixed label texts. The 0x2 bit set by setViewModel passes only the first test.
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
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.ProjectListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.ProjectListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read mProgramName from the new model and move the slot 0
            // observer onto it. notifyPropertyChanged(4) then tells listeners on this binding that
            // the variable changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, so any other id is ignored.
                return onChangeViewModelMProgramName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMProgramName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMProgramName, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMProgramName = null;
        java.lang.String viewModelMProgramNameGetValue = null;
        boolean boolViewModelMProgramNameNullOrEmpty = false;
        int viewModelMProgramNameNullOrEmptyViewGONEViewVISIBLE = 0;
        com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mProgramName
                    viewModelMProgramName = viewModel.getMProgramName();
                }
                // Runs even when the LiveData is null, so the observer on a previous model's
                // LiveData is dropped rather than left attached.
                updateLiveDataRegistration(0, viewModelMProgramName);


                // A missing model, LiveData or value leaves the text null and counts as not empty,
                // which keeps the view VISIBLE. Only an empty string hides it: "" gives GONE,
                // while "Alpha" gives VISIBLE with that text.
                if (viewModelMProgramName != null) {
                    // read viewModel.mProgramName.getValue()
                    viewModelMProgramNameGetValue = viewModelMProgramName.getValue();
                }


                // read viewModel.mProgramName.getValue().isEmpty()
                boolViewModelMProgramNameNullOrEmpty = ((viewModelMProgramNameGetValue) != null) ? viewModelMProgramNameGetValue.isEmpty() : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(boolViewModelMProgramNameNullOrEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.mProgramName.getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewModelMProgramNameNullOrEmptyViewGONEViewVISIBLE = ((boolViewModelMProgramNameNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The label texts do not depend on the model, so they are set only on a full refresh
            // (0x4). Each call passes the resource string and a font asset path to
            // BaseAdapter.setText.
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvCurrentProject, this.nsTvCurrentProject.getResources().getString(R.string.label_current_project), "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvFundedProject, this.nsTvFundedProject.getResources().getString(R.string.label_funded_project), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of bits 0x1, 0x2 or 0x4, so a new name value, a new model or a full
            // refresh updates both visibility and text together.
            this.tvProgramName.setVisibility(viewModelMProgramNameNullOrEmptyViewGONEViewVISIBLE);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvProgramName, viewModelMProgramNameGetValue, "fonts/Poppins-SemiBold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
