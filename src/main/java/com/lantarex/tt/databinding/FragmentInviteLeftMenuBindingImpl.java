/*
 * Binds the invite left-menu layout. It finds the layout's views and two nested
 * layout_content_invite bindings, sets three labels from string resources with font asset paths,
 * and passes invalidation, lifecycle and rebinding on to both nested bindings. Shared state is
 * mDirtyFlags, guarded by synchronized(this). invalidateAll and the two onChange handlers set bits
 * in it, requestRebind schedules executeBindings, and executeBindings takes a snapshot of the bits
 * and clears them before acting. The constructor ends with invalidateAll, so the first pass runs
 * the full-rebind branch.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.tt.R;

public class FragmentInviteLeftMenuBindingImpl extends FragmentInviteLeftMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 13 binding slots. setIncludes on slot 0 declares that the root view holds
        // two layout_content_invite includes, whose bindings land in slots 4 and 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_content_invite", "layout_content_invite"},
            new int[] {4, 5},
            new int[] {com.lantarex.tt.R.layout.layout_content_invite,
                com.lantarex.tt.R.layout.layout_content_invite});
        // Views that have an id but no binding expression go to slots 6 through 12. The root, the
        // two text views and the button take slots 0 to 3, and the includes take 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs_invite, 6);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tab_invite_users, 7);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_invite_users, 8);
        sViewsWithIds.put(R.id.ns_img_line_cp, 9);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tab_invite_businesses, 10);
        sViewsWithIds.put(com.lantarex.greencom.R.id.iv_invite_businesses, 11);
        sViewsWithIds.put(R.id.ns_img_line_fp, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInviteLeftMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 13-entry array. Its indexes must match the slot
        // numbers in sIncludes, in sViewsWithIds and in the casts of the private constructor, or a
        // cast fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentInviteLeftMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Field 0 is the businesses include and field 1 is the
        // users include, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (com.lantarex.tt.databinding.LayoutContentInviteBinding) bindings[5]
            , (com.lantarex.tt.databinding.LayoutContentInviteBinding) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.lantarex.mvvm.view.custom.NavigationStateLinearLayout) bindings[10]
            , (com.lantarex.mvvm.view.custom.NavigationStateLinearLayout) bindings[7]
            , (com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnInvite.setTag(null);
        // Links each include to this binding as its container. This must follow super, which
        // assigns the two include fields.
        setContainedBinding(this.layoutContentInviteBusinesses);
        setContainedBinding(this.layoutContentInviteUsers);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nsTvCurrentProject.setTag(null);
        this.nsTvFundedProject.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone already triggers every text
                // update in executeBindings and both includes are invalidated below.
                mDirtyFlags = 0x8L;
        }
        layoutContentInviteUsers.invalidateAll();
        layoutContentInviteBusinesses.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first. Otherwise, either include with
        // pending work makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutContentInviteUsers.hasPendingBindings()) {
            return true;
        }
        if (layoutContentInviteBusinesses.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id changes nothing and returns false, so the
        // caller can tell the variable was not handled.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.InviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.InviteViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner down to both includes as well.
        super.setLifecycleOwner(lifecycleOwner);
        layoutContentInviteUsers.setLifecycleOwner(lifecycleOwner);
        layoutContentInviteBusinesses.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the businesses include and field 1 is the users include. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutContentInviteBusinesses((com.lantarex.tt.databinding.LayoutContentInviteBinding) object, fieldId);
            case 1 :
                return onChangeLayoutContentInviteUsers((com.lantarex.tt.databinding.LayoutContentInviteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutContentInviteBusinesses(com.lantarex.tt.databinding.LayoutContentInviteBinding LayoutContentInviteBusinesses, int fieldId) {
        // Only field id 0 marks bit 0x1. Any other field id returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutContentInviteUsers(com.lantarex.tt.databinding.LayoutContentInviteBinding LayoutContentInviteUsers, int fieldId) {
        // Applies the same rule for the users include, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A flag set while binding runs is
        // then kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit sets the texts. For example, dirtyFlags 0x2 gives 0x2 & 0x8 =
        // 0, so the labels are skipped while both includes below still run.
        if ((dirtyFlags & 0x8L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnInvite, this.btnInvite.getResources().getString(R.string.invite), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvCurrentProject, this.nsTvCurrentProject.getResources().getString(R.string.invite_users), "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.nsTvFundedProject, this.nsTvFundedProject.getResources().getString(R.string.invite_businesses), "fonts/Poppins-Bold.ttf");
        }
        // Runs whatever each include has pending, whether or not any bit of this binding was set.
        executeBindingsOn(layoutContentInviteUsers);
        executeBindingsOn(layoutContentInviteBusinesses);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutContentInviteBusinesses
        flag 1 (0x2L): layoutContentInviteUsers
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
