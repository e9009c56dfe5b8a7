/*
 * Concrete binding for the photo list layout, which declares no variables and no observed fields,
 * so its binding pass only clears the dirty flag.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.greencom.R;

public class ActivityPhotoListBindingImpl extends ActivityPhotoListBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Maps the grid's id to slot 1 of the bindings array; slot 0 holds the root scroll view.
		sViewsWithIds.put(R.id.gv_photo_list, 1);
	}

	public ActivityPhotoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private ActivityPhotoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero observed fields, so nothing in this layout is watched for changes.
		super(bindingComponent, root, 0
			, (com.lantarex.customcontrol.ExpandeGridview) bindings[1]
			, (androidx.core.widget.NestedScrollView) bindings[0]
			);
		this.nestedSvHome.setTag(null);
		setRootTag(root);
		// Starts with the dirty flag set, so a first binding pass is requested.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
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
		// No variables exist for this layout, so nothing is stored and true is returned for any
		// id.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
