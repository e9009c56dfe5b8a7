/*
 * Watches the view model's program name LiveData, pushes its value into tvProgramName and hides
 * that label when the name is an empty string. setViewModel and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock, and it only touches views whose inputs are flagged. The two navigation labels get
 * their fixed strings and font only on a full invalidation, which the constructor triggers once.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class ActivityProjectListBindingImpl extends ActivityProjectListBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps the ids of views that carry no expressions to slots 4 to 9 of the bindings array.
		// Slot 0 holds the root, and slots 1 to 3 hold the tagged text views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.nscl_content, 4);
		sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_current_project, 5);
		sViewsWithIds.put(R.id.ns_img_line_cp, 6);
		sViewsWithIds.put(com.lantarex.greencom.R.id.nsll_funded_project, 7);
		sViewsWithIds.put(R.id.ns_img_line_fp, 8);
		sViewsWithIds.put(com.lantarex.greencom.R.id.project_list_viewpager, 9);
	}
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ActivityProjectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}
	private ActivityProjectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 1 reserves slot 0 for the program name LiveData registered in
		// executeBindings, and each cast takes its view from a fixed slot.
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
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.nsTvCurrentProject.setTag(null);
		this.nsTvFundedProject.setTag(null);
		this.tvProgramName.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns instead of ORing, because 0x4 alone still passes the 0x7 test in
				// executeBindings, so every binding reruns.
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
		// 4 is the only variable id accepted, and it routes to setViewModel; any other id leaves
		// state unchanged and reports false.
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
			// Only the view model bit is set here. The next pass rereads the program name but
			// skips the fixed labels guarded by 0x4.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is the program name LiveData, and returning true tells the base class that the
		// change needs a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelMProgramName(((androidx.lifecycle.MutableLiveData<java.lang.String>) object), fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelMProgramName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMProgramName, int fieldId) {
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
			// The flags are copied and zeroed inside the lock. A change arriving during this pass
			// therefore sets fresh bits and schedules another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
		java.lang.String viewModelMProgramNameGetValue = null;
		int viewModelMProgramNameVisibility = 0;

		// 0x7 covers the name, model and full-invalidation bits, so any one of them recomputes the
		// visibility and the text.
		if ((dirtyFlags & 0x7L) != 0) {
				androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMProgramName = null;

				if (viewModel != null) {
					// read viewModel.mProgramName
					viewModelMProgramName = viewModel.getMProgramName();
				}
				// This runs even when the model is null, so a previously registered LiveData is
				// dropped rather than left driving updates.
				updateLiveDataRegistration(0, viewModelMProgramName);


				if (viewModelMProgramName != null) {
					// read viewModel.mProgramName.getValue()
					viewModelMProgramNameGetValue = viewModelMProgramName.getValue();
				}

				// an empty program name hides the view, a null one leaves it visible
				boolean viewModelMProgramNameEmpty = viewModelMProgramNameGetValue != null && viewModelMProgramNameGetValue.isEmpty();
				if ((dirtyFlags & 0x7L) != 0) {
					dirtyFlags |= viewModelMProgramNameEmpty ? 0x10L : 0x8L;
				}
				if (viewModelMProgramNameEmpty) {
					// Otherwise the visibility stays 0, which equals View.VISIBLE, so a label
					// hidden earlier reappears once the name becomes non-empty.
					viewModelMProgramNameVisibility = View.GONE;
				}
		}
		if ((dirtyFlags & 0x4L) != 0) {
			// These labels need no model data, so they run only when the 0x4 bit from
			// invalidateAll is present.
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvCurrentProject, this.nsTvCurrentProject.getResources().getString(R.string.label_current_project), "fonts/Poppins-SemiBold.ttf");
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvFundedProject, this.nsTvFundedProject.getResources().getString(R.string.label_funded_project), "fonts/Poppins-SemiBold.ttf");
		}
		if ((dirtyFlags & 0x7L) != 0) {
			// Visibility and text are applied together. When the model or its LiveData is missing,
			// setText receives a null value.
			this.tvProgramName.setVisibility(viewModelMProgramNameVisibility);
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvProgramName, viewModelMProgramNameGetValue, "fonts/Poppins-SemiBold.ttf");
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): viewModel.mProgramName
		flag 1 (0x2L): viewModel
		flag 2 (0x4L): null
		flag 3 (0x8L): program name not empty
		flag 4 (0x10L): program name empty
	flag mapping end*/
}
