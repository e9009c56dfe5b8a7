/*
 * Turns one CFProjectModel into a project row. The row shows a picture, name, location, summary, a
 * raised-of-goal text, a progress bar, a last-donation line and a funded label. setModel ORs in
 * dirty bit 0x1 and invalidateAll assigns 0x2. executeBindings copies and clears the flags, reads
 * every model field once, and writes all model-driven views when 0x1 or 0x2 is set. The funded
 * label text comes from resources alone, so it is written only when 0x2 is set. Bits 0x4 to 0x80
 * are set in the local copy to record which branch each condition took, and only 0x8 is tested
 * afterwards.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class AdapterProjectListBindingImpl extends AdapterProjectListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These views carry expressions but are not public. The number in each name is its index in
     * the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView8;

    public AdapterProjectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8, with slot 0 holding the RelativeLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterProjectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7, 3 and 2 fill the public progress bar, name and title fields, in the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.daasuu.ahp.AnimateHorizontalProgressBar) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on every view that carries an expression. setRootTag then ties this
        // binding to root, and invalidateAll schedules the first full pass.
        this.animateProgressBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvNameProject.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes every 0x3 test and also
                // triggers the funded-label write.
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
        // Only id 1 reaches setModel; any other id returns false.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.CFProjectModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.CFProjectModel Model) {
        // The model is stored before bit 0x1 is set, so the scheduled pass sees it. Bit 0x2 is not
        // set, so the funded label is not rewritten.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen together under the lock, so a setModel during this pass
            // queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at a default (null, 0.0 or false). With a null model these defaults
        // reach the views: for example, setProgressBar receives goal 0.0 and funded 0.0, and the
        // name, summary and location are null.
        java.lang.String modelFundingStatus = null;
        com.lantarex.mvvm.repository.model.CFImageModel modelMainPicture = null;
        boolean isFundedConstants = false;
        java.lang.String javaLangStringRaisedTextRaisedText = null;
        double modelCurrentFunded = 0.0;
        com.lantarex.mvvm.repository.model.CFProjectModel model = mModel;
        java.lang.Long modelLastDonation = null;
        boolean isRunningJavaLangStringFundingStatusRUNNING = false;
        double modelFundingGoal = 0.0;
        java.lang.String modelSummary = null;
        java.lang.String modelLocation = null;
        boolean isRunning = false;
        boolean isFunded = false;
        java.lang.String modelName = null;
        java.lang.String modelMainPictureUrl = null;
        java.lang.String raisedText = null;

        // Entered for a new model (0x1) or an invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.fundingStatus
                    modelFundingStatus = model.getFundingStatus();
                    // read model.mainPicture
                    modelMainPicture = model.getMainPicture();
                    // read model.currentFunded
                    modelCurrentFunded = model.getCurrentFunded();
                    // read model.lastDonation
                    modelLastDonation = model.getLastDonation();
                    // read model.summary
                    modelSummary = model.getSummary();
                    // read model.location
                    modelLocation = model.getLocation();
                    // read model.fundingGoal
                    modelFundingGoal = model.getFundingGoal();
                    // read model.name
                    modelName = model.getName();
                }


                // read mboundView8.getResources().getString(R.string.msg_raised_of_goal, model.currentFunded, model.fundingGoal)
                javaLangStringRaisedTextRaisedText = this.mboundView8.getResources().getString(R.string.msg_raised_of_goal, modelCurrentFunded, modelFundingGoal);


                // The raised-of-goal string was built just above, using 0.0 for both amounts when
                // there is no model. The status match ignores case, so "running" counts as
                // running. A null status leaves both flags false, which hides the funded label and
                // the last-donation line.
                if (modelFundingStatus != null) {
                    // read model.fundingStatus.equalsIgnoreCase("RUNNING")
                    isRunningJavaLangStringFundingStatusRUNNING = modelFundingStatus.equalsIgnoreCase("RUNNING");
                    // read model.fundingStatus.equalsIgnoreCase("FUNDED")
                    isFundedConstants = modelFundingStatus.equalsIgnoreCase("FUNDED");
                }
            // Records the running test in the local flags: 0x8 when running, otherwise 0x4. Only
            // 0x8 is checked later, to gate the lastDonation comparison.
            if((dirtyFlags & 0x3L) != 0) {
                if(isRunningJavaLangStringFundingStatusRUNNING) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Records the funded test as 0x80 or 0x40. Neither bit is read afterwards.
            if((dirtyFlags & 0x3L) != 0) {
                if(isFundedConstants) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // When there is no main picture, the url stays null for setImage.
                if (modelMainPicture != null) {
                    // read model.mainPicture.url
                    modelMainPictureUrl = modelMainPicture.getUrl();
                }
                    // Copied into the values that the view writes below use.
                    isRunning = isRunningJavaLangStringFundingStatusRUNNING;
                    isFunded = isFundedConstants;
                    raisedText = javaLangStringRaisedTextRaisedText;
        }

        int isFundedViewVisibleViewGone = 0;

        // The funded label is VISIBLE only when the status equals FUNDED, ignoring case. Otherwise
        // it is GONE and takes no layout space.
        if ((dirtyFlags & 0x3L) != 0) {
            // read isFunded ? View.VISIBLE : View.GONE
            isFundedViewVisibleViewGone = ((isFunded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        boolean modelLastDonationNull = false;

        // Bit 0x8 is set only for a running status, so lastDonation is compared only then. In
        // every other case modelLastDonationNull stays false. It is true when lastDonation is
        // non-null.
        if ((dirtyFlags & 0x8L) != 0) {
                // read model.lastDonation != null
                modelLastDonationNull = (modelLastDonation) != (null);
        }

        boolean isRunningModelLastDonationNullBooleanFalse = false;
        int isRunningModelLastDonationNullViewVisibleViewGone = 0;

        // The last-donation line shows only when the status is RUNNING and lastDonation is
        // non-null. For example, status "funded" with a donation time gives GONE, because
        // isRunning is false.
        if ((dirtyFlags & 0x3L) != 0) {
                // read isRunning ? (model.lastDonation != null) : (false)
                isRunningModelLastDonationNullBooleanFalse = ((isRunning) ? (modelLastDonationNull) : (false));
            // Bits 0x20 or 0x10 record the outcome and are not read afterwards.
            if((dirtyFlags & 0x3L) != 0) {
                if(isRunningModelLastDonationNullBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read isRunning ? (model.lastDonation != null) : (false) ? View.VISIBLE : View.GONE
            isRunningModelLastDonationNullViewVisibleViewGone = ((isRunningModelLastDonationNullBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes every model-driven view in one pass. The name uses Poppins-Bold and the rest use
        // Poppins-Regular. setTimeAgo still receives lastDonation even when its line is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setProgressBar(this.animateProgressBar, modelFundingGoal, modelCurrentFunded);
            com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.mboundView1, modelMainPictureUrl);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView4, modelSummary, "fonts/Poppins-Regular.ttf");
            this.mboundView5.setVisibility(isRunningModelLastDonationNullViewVisibleViewGone);
            com.lantarex.mvvm.view.base.BaseAdapter.setTimeAgo(this.mboundView5, this.mboundView5.getResources().getString(R.string.msg_last_donation), modelLastDonation, "fonts/Poppins-Regular.ttf");
            this.mboundView6.setVisibility(isFundedViewVisibleViewGone);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView8, raisedText, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvNameProject, modelName, "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setLocation(this.tvTitle, modelLocation, "fonts/Poppins-Regular.ttf");
        }
        // Runs only when 0x2 is set. setModel sets 0x1 alone, so a model change leaves the funded
        // label text as it was.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(R.string.label_funded), "fonts/Poppins-Regular.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): isRunning? false
        flag 3 (0x8L): isRunning? true
        flag 4 (0x10L): isRunning? (model.lastDonation != null) : (false)? false
        flag 5 (0x20L): isRunning? (model.lastDonation != null) : (false)? true
        flag 6 (0x40L): isFunded? false
        flag 7 (0x80L): isFunded? true
    flag mapping end*/
}
