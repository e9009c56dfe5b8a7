/*
 * Maps the inflated support page views into slots, watches the view model's supportPageModel
 * LiveData, and copies its fields into the text views, applying fonts through BaseAdapter. Each
 * change is recorded as a bit in mDirtyFlags under the object lock: 0x1 when the LiveData changes,
 * 0x2 when a new view model is set, and 0x4 on invalidateAll. requestRebind then leads to
 * executeBindings. That method takes and clears the bits and re-reads the model chain if any bit
 * is set, but it applies the fixed label fonts only for 0x4.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;

public class ActivitySupportPageBindingImpl extends ActivitySupportPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id. Each number is the view's slot in the
        // bindings array, so slots 12 to 17 follow the tagged views in slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_call_us, 12);
        sViewsWithIds.put(R.id.iv_support_call, 13);
        sViewsWithIds.put(R.id.view_message_us, 14);
        sViewsWithIds.put(R.id.iv_support_message, 15);
        sViewsWithIds.put(R.id.view_mail_us, 16);
        sViewsWithIds.put(R.id.iv_support_mail, 17);
    }
    /**
     * Root ScrollView from slot 0, held so its tag can be reset.
     */
    @NonNull
    private final android.widget.ScrollView boundView0;

    public ActivitySupportPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus one, so every mapped view has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySupportPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 leaves room for the single observed LiveData in field slot 0. The casts follow the
        // parent constructor's parameter order, not slot order: for example, ivSupportCall comes
        // from slot 13 and tvCallSupportTime from slot 4.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            );
        this.boundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag each expression view carried for mapBindings, now that the views are held
        // in fields. The id-mapped views in slots 12 to 17 are left alone.
        this.boundView0.setTag(null);
        this.tvCallSupportTime.setTag(null);
        this.tvCallUs.setTag(null);
        this.tvMailSupport.setTag(null);
        this.tvMailUs.setTag(null);
        this.tvMailUsValue.setTag(null);
        this.tvMessageSupport.setTag(null);
        this.tvMessageSupportTime.setTag(null);
        this.tvMessageUs.setTag(null);
        this.tvMessageUsValue.setTag(null);
        this.tvPhoneCallValue.setTag(null);
        this.tvSpeakSupport.setTag(null);
        // setRootTag links the root to this binding so that a later bind on the same view can find
        // it.
        setRootTag(root);
        // Called last, after every field is assigned, so the first executeBindings can use all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone triggers a full pass, because it passes both the 0x7 test that
                // re-reads the model and the 0x4 test that sets the label fonts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, a new view model or an invalidation,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only id routed to setViewModel. Any other id changes nothing and returns
        // false. A wrong object type for id 4 throws ClassCastException at the cast.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.SupportPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.SupportPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers only the model-driven branch of executeBindings, so the label fonts are
            // not applied again.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners under id 4, the same id that setVariable maps to this property.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the supportPageModel LiveData registered in executeBindings, is the only slot.
        // Any other slot returns false and so causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSupportPageModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.SupportPageModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSupportPageModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.SupportPageModel> ViewModelSupportPageModel, int fieldId) {
        // Setting 0x1 and returning true lets the base class request a rebind for the new LiveData
        // value.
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
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being set adds fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.viewmodel.SupportPageViewModel viewModel = mViewModel;
        java.lang.String viewModelSupportPageModelDisplayCallSupportTime = null;
        java.lang.String viewModelSupportPageModelCall = null;
        com.lantarex.mvvm.repository.model.SupportPageModel viewModelSupportPageModelValue = null;
        java.lang.String viewModelSupportPageModelDisplayTextSupportTime = null;
        androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.SupportPageModel> viewModelSupportPageModel = null;
        java.lang.String viewModelSupportPageModelEmail = null;
        java.lang.String viewModelSupportPageModelText = null;

        // 0x7 covers all three bits. This block therefore runs for a LiveData change (0x1), a new
        // view model (0x2) or invalidateAll (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.supportPageModel
                    viewModelSupportPageModel = viewModel.getSupportPageModel();
                }
                // Runs even when viewModel or its LiveData is null, so slot 0 stops observing the
                // previous LiveData when the model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelSupportPageModel);


                if (viewModelSupportPageModel != null) {
                    // read viewModel.supportPageModel.getValue()
                    viewModelSupportPageModelValue = viewModelSupportPageModel.getValue();
                }


                // If the LiveData holds no value yet, all five strings stay null and are still
                // passed to the setters below.
                if (viewModelSupportPageModelValue != null) {
                    // read viewModel.supportPageModel.getValue().displayTextSupportTime
                    viewModelSupportPageModelDisplayTextSupportTime = viewModelSupportPageModelValue.getDisplayTextSupportTime();
                    // read viewModel.supportPageModel.getValue().displayCallSupportTime
                    viewModelSupportPageModelDisplayCallSupportTime = viewModelSupportPageModelValue.getDisplayCallSupportTime();
                    // read viewModel.supportPageModel.getValue().text
                    viewModelSupportPageModelText = viewModelSupportPageModelValue.getText();
                    // read viewModel.supportPageModel.getValue().email
                    viewModelSupportPageModelEmail = viewModelSupportPageModelValue.getEmail();
                    // read viewModel.supportPageModel.getValue().call
                    viewModelSupportPageModelCall = viewModelSupportPageModelValue.getCall();
                }
        }
        // Uses the same mask as the read block, so the strings just read are written in the same
        // pass.
        if ((dirtyFlags & 0x7L) != 0) {

            BaseAdapter.setText(this.tvCallSupportTime, viewModelSupportPageModelDisplayCallSupportTime, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setTextUnderLine(this.tvMailUsValue, viewModelSupportPageModelEmail, true, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvMessageSupportTime, viewModelSupportPageModelDisplayTextSupportTime, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setTextUnderLine(this.tvMessageUsValue, viewModelSupportPageModelText, true, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setTextUnderLine(this.tvPhoneCallValue, viewModelSupportPageModelCall, true, "fonts/Poppins-SemiBold.ttf");
        }
        // Only invalidateAll sets 0x4, so the label fonts are applied on the first pass and on
        // later invalidations, not when the model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            BaseAdapter.setText(this.tvCallUs, "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvMailSupport, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvMailUs, "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvMessageSupport, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvMessageUs, "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvSpeakSupport, "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.supportPageModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
