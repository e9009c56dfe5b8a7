/*
 * Concrete binding for the OTP verification layout. It maps eight views out of the inflated tree,
 * then on the binding pass gives the button and five text views their text or a font asset through
 * BaseAdapter. One dirty bit, 0x2, schedules that pass. invalidateAll sets the bit and requests a
 * rebind; executeBindings reads and clears the flags under the object's lock before touching
 * views. The view model can be set through setViewModel or setVariable, but it is only stored and
 * no view reads it.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class FragmentVerificationPremiumMasterCardBindingImpl extends FragmentVerificationPremiumMasterCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is found by id, into slot 7; slots 0 to 6 are not listed here.
        sViewsWithIds.put(R.id.guideline_horizontal, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVerificationPremiumMasterCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots, 0 to 7. The casts in the next constructor must line up with these
        // indexes: for example, slot 6 is btnConfirmOtp and slot 1 is tvTitleOtp.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVerificationPremiumMasterCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (me.grantland.widget.AutofitTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of every mapped view except the guideline; setRootTag then links the
        // root view to this binding.
        this.btnConfirmOtp.setTag(null);
        this.edtOtp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDidNotGetCode.setTag(null);
        this.tvEnterToSent.setTag(null);
        this.tvResend.setTag(null);
        this.tvTitleOtp.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the texts and fonts are applied without the caller asking for
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than combining them. 0x2 is the only bit tested
                // later, so the starting value of all ones collapses to it.
                mDirtyFlags = 0x2L;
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
        // Accepts only variable id 4 and casts the value to the view model; a value of another
        // type throws ClassCastException. Any other id leaves the state unchanged and returns
        // false.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel ViewModel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested, so this call
        // does not refresh any view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked block means a later invalidateAll sets the bit
            // again and triggers a new pass rather than being dropped.
            mDirtyFlags = 0;
        }
        // When the bit is set, all six views are written in one pass. edtOtp, tvEnterToSent and
        // tvTitleOtp get only a font string, while the others also get a resolved string resource.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnConfirmOtp, btnConfirmOtp.getResources().getString(R.string.txt_confirm), "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.edtOtp, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDidNotGetCode, tvDidNotGetCode.getResources().getString(R.string.txt_did_not_get_the_code), "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEnterToSent, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvResend, tvResend.getResources().getString(R.string.msg_resend), "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvTitleOtp, "fonts/Poppins-Bold.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
