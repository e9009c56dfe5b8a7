/*
 * Binds a project detail screen to a ProjectListViewModel. The constructor resolves the screen's
 * views from the inflated layout into fields, wires five click callbacks and marks everything
 * dirty. Changes arrive in two ways: through setViewModel, and through onFieldChange for eight
 * observed LiveData slots. Each of these sets one bit in mDirtyFlags under the object's lock.
 * executeBindings then takes and clears those bits, re-reads only the view-model data whose bits
 * are set, and pushes text, images, visibility and RecyclerView adapters into the views through
 * BaseAdapter's static helpers. Clicks come back through _internalCallbackOnClick, which routes
 * each source id to one view-model action.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.CFImageModel;
import com.lantarex.mvvm.repository.model.CFProjectModel;
import com.lantarex.mvvm.repository.model.CommonURLModel;
import com.lantarex.mvvm.repository.model.FunderModel;
import com.lantarex.mvvm.repository.model.PartnerData;
import com.lantarex.mvvm.repository.model.PictureModel;
import com.lantarex.mvvm.repository.model.ProgramModel;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.ProjectListViewModel;
import com.lantarex.tt.R;
import com.lantarex.tt.generated.callback.OnClickListener;

/**
 * Also acts as the listener for its own click callbacks, so every click lands in
 * _internalCallbackOnClick carrying the source id that was given when its OnClickListener was
 * built.
 */
public class ActivityProjectDetailBindingImpl extends ActivityProjectDetailBinding implements OnClickListener.Listener {

    /**
     * Null, so mapBindings receives no included-layout description for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id rather than by tag. Each
        // id maps to its slot in the bindings array, here slots 38 to 42, which the constructor
        // then passes on to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_image_map, 38);
        sViewsWithIds.put(R.id.barrier_project_status, 39);
        sViewsWithIds.put(R.id.view_line_project, 40);
        sViewsWithIds.put(R.id.card_view_project_owner, 41);
        sViewsWithIds.put(R.id.view_line_funders, 42);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Clickable image whose taps go to callback source 1, which calls viewGoogleMap on the view
     * model.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Group whose visibility follows the partner-list-empty flag, hiding or showing all of its
     * member views together in one call.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView21;
    /**
     * Group shown or hidden by the picture-list-empty flag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView24;
    /**
     * Clickable container whose taps go to callback source 5, which calls openProgramDetail on the
     * view model.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView28;
    /**
     * Group shown or hidden by the funder-list-empty flag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView37;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback carries a source id: mCallback3 is 1, mCallback4 is 2, and so on up to
     * mCallback7 as 5. The fields are final, so the same instance is attached on every full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's views into an array of 43 slots, filling them by layout tag and
     * by the ids in sViewsWithIds. The private constructor then casts each slot to its view type.
     */
    public ActivityProjectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to the superclass is the number of observed slots, matching cases 0 to 7 in
     * onFieldChange. The cast arguments follow the superclass constructor's parameter order, so a
     * slot placed in the wrong position would fail its cast or fill the wrong field.
     */
    private ActivityProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.daasuu.ahp.AnimateHorizontalProgressBar) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[39]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (com.lantarex.mvvm.view.custom.ReadMoreTextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (com.lantarex.mvvm.view.custom.ReadMoreTextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[40]
            );
        // Clears the tags that mapBindings used to locate each bound view, so none of these views
        // keeps a lookup tag once the binding holds it in a field.
        this.animateProgressBar.setTag(null);
        this.btnFund.setTag(null);
        this.btnShare.setTag(null);
        this.btnViewProtocol.setTag(null);
        this.imvBannerProjectDetail.setTag(null);
        this.imvBannerProjectOwner.setTag(null);
        // The root and the five views that are only clicked or grouped are kept in private fields
        // here instead of superclass fields.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (androidx.constraintlayout.widget.Group) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (androidx.constraintlayout.widget.Group) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView28 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView37 = (androidx.constraintlayout.widget.Group) bindings[37];
        this.mboundView37.setTag(null);
        this.rcvFunders.setTag(null);
        this.rcvPartners.setTag(null);
        this.rcvProjectPicture.setTag(null);
        this.tvAddressProjectOwner.setTag(null);
        this.tvEmailProjectOwner.setTag(null);
        this.tvHelpLine.setTag(null);
        this.tvLabelFunders.setTag(null);
        this.tvLabelHelpLine.setTag(null);
        this.tvLabelPartners.setTag(null);
        this.tvLabelProgramOwner.setTag(null);
        this.tvLabelProjectCoBenefits.setTag(null);
        this.tvLabelProjectDuration.setTag(null);
        this.tvLabelProjectFunded.setTag(null);
        this.tvLabelProjectLocation.setTag(null);
        this.tvLabelProjectPicture.setTag(null);
        this.tvLabelProjectStatus.setTag(null);
        this.tvLabelProjectSummary.setTag(null);
        this.tvLabelProtocol.setTag(null);
        this.tvNameProjectOwner.setTag(null);
        this.tvProjectCoBenefits.setTag(null);
        this.tvProjectDonation.setTag(null);
        this.tvProjectDuration.setTag(null);
        this.tvProjectLocation.setTag(null);
        this.tvProjectRaisedGoal.setTag(null);
        this.tvProjectSummary.setTag(null);
        this.tvProjectTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Runs last, after every view field and callback is assigned, because it schedules the
        // first executeBindings pass, which reads all of them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200, which every section mask in executeBindings includes (0x301, 0x302, up
     * to 0x380). The next pass therefore recomputes every section, and it is also the only way to
     * reach the 0x200 block that attaches click listeners and sets the fixed label texts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to clear it. The read
     * is locked, like the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 4, the view model. Any other id returns false, so the caller learns
     * this binding has no such variable, and the value is ignored.
     */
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

    /**
     * Sets bit 0x100, which falls inside every section mask but not the 0x200 block. After a new
     * view model, all eight LiveData sections re-read their data and re-register, while the
     * listeners and label texts stay as they were.
     */
    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.ProjectListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners on this binding that property id 4 changed. The base-class rebind
        // request that follows schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData fires. localFieldId is the slot given to
     * updateLiveDataRegistration in executeBindings: 0 project model, 1 funder-empty, 2
     * picture-empty, 3 partner position, 4 funder position, 5 program model, 6 partner-empty, 7
     * picture position. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMProjectDetailModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.CFProjectModel>) object, fieldId);
            case 1 :
                return onChangeViewModelIsFunderListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPictureListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMPartnerItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelMFunderItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelMProgramModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.ProgramModel>) object, fieldId);
            case 6 :
                return onChangeViewModelIsPartnerListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelMPictureItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets one bit equal to its slot as a power of two (slot 0 gives 0x1, slot
     * 7 gives 0x80). It returns true only for field id 0; other field ids change nothing and
     * return false.
     */
    private boolean onChangeViewModelMProjectDetailModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.CFProjectModel> ViewModelMProjectDetailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFunderListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFunderListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPictureListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPictureListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, so only the partner list section (mask 0x308) and its adapter call rerun
     * for this change.
     */
    private boolean onChangeViewModelMPartnerItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMPartnerItemPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFunderItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMFunderItemPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, so the program owner section and its view updates (mask 0x320) rerun.
     */
    private boolean onChangeViewModelMProgramModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.ProgramModel> ViewModelMProgramModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPartnerListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPartnerListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPictureItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMPictureItemPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x80 are the eight LiveData slots, 0x100 is the view model and 0x200 is a full
     * invalidation. Each section mask is 0x300 plus one slot bit, for example 0x320 for the
     * program model. Bits from 0x400 upward are set only in the local copy, to record which side
     * of a condition was taken, and are never stored back.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes the field in one locked step. A change that arrives mid-pass
        // therefore sets fresh bits for the next pass instead of being erased by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses a single view model even if setViewModel
        // runs meanwhile.
        ProjectListViewModel viewModel = mViewModel;
        // Defaults that stand when the view model or a value is missing: numbers 0, strings null,
        // and visibilities 0, which is View.VISIBLE.
        double viewModelMProjectDetailModelCurrentFunded = 0.0;
        double viewModelMProjectDetailModelFundingGoal = 0.0;
        long viewModelMProjectDetailModelStartDate = 0L;
        long viewModelMProjectDetailModelEndDate = 0L;
        String viewModelMProjectDetailModelName = null;
        String viewModelMProjectDetailModelLocationTrim = null;
        String viewModelMProjectDetailModelMainPictureUrl = null;
        String viewModelMProjectDetailModelSummary = null;
        String viewModelMProjectDetailModelCoBenefits = null;
        Long viewModelMProjectDetailModelLastDonation = null;
        String raisedOfGoalText = null;
        boolean viewModelMProjectDetailModelFundingStatusRunning = false;
        int fundedLabelVisibility = 0;
        int funderGroupVisibility = 0;
        int pictureGroupVisibility = 0;
        int partnerGroupVisibility = 0;
        String viewModelMProgramModelEmail = null;
        String viewModelMProgramModelName = null;
        String viewModelMProgramModelPhone = null;
        String viewModelMProgramModelLogoUrl = null;
        String viewModelMProgramModelAddressTrim = null;
        int emailVisibility = 0;
        int addressVisibility = 0;
        BaseAdapter<PartnerData> viewModelMPartnerListAdapter = null;
        Integer viewModelMPartnerItemPositionChangeGetValue = null;
        BaseAdapter<FunderModel> viewModelMFunderListAdapter = null;
        Integer viewModelMFunderItemPositionChangeGetValue = null;
        BaseAdapter<PictureModel> viewModelMPictureListAdapter = null;
        Integer viewModelMPictureItemPositionChangeGetValue = null;

        // 0x3ff covers every bit that can be stored, so this block runs whenever any change is
        // pending.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData<CFProjectModel> viewModelMProjectDetailModel = null;
                CFProjectModel viewModelMProjectDetailModelValue = null;
                String viewModelMProjectDetailModelLocation = null;
                CFImageModel viewModelMProjectDetailModelMainPicture = null;
                String viewModelMProjectDetailModelFundingStatus = null;
                boolean viewModelMProjectDetailModelFundingStatusFunded = false;

                if (viewModel != null) {
                    viewModelMProjectDetailModel = viewModel.getMProjectDetailModel();
                }
                // Re-registers slot 0 on the current LiveData each time this section runs, so a
                // replaced view model's LiveData is the one observed. The slot number must match
                // case 0 in onFieldChange.
                updateLiveDataRegistration(0, viewModelMProjectDetailModel);

                if (viewModelMProjectDetailModel != null) {
                    viewModelMProjectDetailModelValue = viewModelMProjectDetailModel.getValue();
                }
                // With no project value, the amounts and dates stay 0.0 and 0, and the strings and
                // last donation stay null.
                if (viewModelMProjectDetailModelValue != null) {
                    viewModelMProjectDetailModelCurrentFunded = viewModelMProjectDetailModelValue.getCurrentFunded();
                    viewModelMProjectDetailModelName = viewModelMProjectDetailModelValue.getName();
                    viewModelMProjectDetailModelLocation = viewModelMProjectDetailModelValue.getLocation();
                    viewModelMProjectDetailModelMainPicture = viewModelMProjectDetailModelValue.getMainPicture();
                    viewModelMProjectDetailModelSummary = viewModelMProjectDetailModelValue.getSummary();
                    viewModelMProjectDetailModelCoBenefits = viewModelMProjectDetailModelValue.getCoBenefits();
                    viewModelMProjectDetailModelStartDate = viewModelMProjectDetailModelValue.getStartDate();
                    viewModelMProjectDetailModelFundingGoal = viewModelMProjectDetailModelValue.getFundingGoal();
                    viewModelMProjectDetailModelLastDonation = viewModelMProjectDetailModelValue.getLastDonation();
                    viewModelMProjectDetailModelEndDate = viewModelMProjectDetailModelValue.getEndDate();
                    viewModelMProjectDetailModelFundingStatus = viewModelMProjectDetailModelValue.getFundingStatus();
                }
                // Formatted even when no project is present, so the raised text is then built from
                // 0.0 and 0.0. The resource's format must accept two doubles in this order:
                // current funded first, goal second.
                raisedOfGoalText = tvProjectRaisedGoal.getResources().getString(R.string.msg_raised_of_goal, viewModelMProjectDetailModelCurrentFunded, viewModelMProjectDetailModelFundingGoal);
                // Location and picture URL fall back to null when their source is null, so trim
                // and getUrl are never called on null.
                viewModelMProjectDetailModelLocationTrim = viewModelMProjectDetailModelLocation != null ? viewModelMProjectDetailModelLocation.trim() : null;
                viewModelMProjectDetailModelMainPictureUrl = viewModelMProjectDetailModelMainPicture != null ? viewModelMProjectDetailModelMainPicture.getUrl() : null;

                // Status matching ignores case, so "Running" and "RUNNING" both count. A null or
                // any other status leaves both flags false, which hides the funded label and the
                // donation line.
                if (viewModelMProjectDetailModelFundingStatus != null) {
                    viewModelMProjectDetailModelFundingStatusFunded = viewModelMProjectDetailModelFundingStatus.equalsIgnoreCase("FUNDED");
                    viewModelMProjectDetailModelFundingStatusRunning = viewModelMProjectDetailModelFundingStatus.equalsIgnoreCase("RUNNING");
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelMProjectDetailModelFundingStatusFunded) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Bit 0x800000 marks a running project; the donation check after this block reads
                // only that bit.
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelMProjectDetailModelFundingStatusRunning) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // the "funded" label is only shown for funded projects
                fundedLabelVisibility = viewModelMProjectDetailModelFundingStatusFunded ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData<Boolean> viewModelIsFunderListEmpty = null;

                if (viewModel != null) {
                    viewModelIsFunderListEmpty = viewModel.isFunderListEmpty();
                }
                // Slot 1 must match case 1 in onFieldChange, so a change to this flag sets 0x2 and
                // reruns just this section.
                updateLiveDataRegistration(1, viewModelIsFunderListEmpty);

                // safeUnbox turns a missing LiveData or a null value into false, so an unset flag
                // leaves the funder group shown.
                boolean funderListEmpty = ViewDataBinding.safeUnbox(viewModelIsFunderListEmpty != null ? viewModelIsFunderListEmpty.getValue() : null);
                if((dirtyFlags & 0x302L) != 0) {
                    if(funderListEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                funderGroupVisibility = funderListEmpty ? View.GONE : View.VISIBLE;
            }

            // Same pattern for pictures: a true empty flag sets 0x200000 and hides the picture
            // group (mboundView24), while false or null shows it.
            if ((dirtyFlags & 0x304L) != 0) {
                MutableLiveData<Boolean> viewModelIsPictureListEmpty = null;

                if (viewModel != null) {
                    viewModelIsPictureListEmpty = viewModel.isPictureListEmpty();
                }
                updateLiveDataRegistration(2, viewModelIsPictureListEmpty);

                boolean pictureListEmpty = ViewDataBinding.safeUnbox(viewModelIsPictureListEmpty != null ? viewModelIsPictureListEmpty.getValue() : null);
                if((dirtyFlags & 0x304L) != 0) {
                    if(pictureListEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                pictureGroupVisibility = pictureListEmpty ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData<Integer> viewModelMPartnerItemPositionChange = null;

                // The adapter is a plain value, not LiveData, so a new adapter is picked up only
                // when this section reruns for a view-model change, an invalidation or a position
                // change.
                if (viewModel != null) {
                    viewModelMPartnerListAdapter = viewModel.getMPartnerListAdapter();
                    viewModelMPartnerItemPositionChange = viewModel.getMPartnerItemPositionChange();
                }
                updateLiveDataRegistration(3, viewModelMPartnerItemPositionChange);

                // A null LiveData or an unset value leaves the position null, and it is passed on
                // as is.
                if (viewModelMPartnerItemPositionChange != null) {
                    viewModelMPartnerItemPositionChangeGetValue = viewModelMPartnerItemPositionChange.getValue();
                }
            }

            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData<Integer> viewModelMFunderItemPositionChange = null;

                if (viewModel != null) {
                    viewModelMFunderListAdapter = viewModel.getMFunderListAdapter();
                    viewModelMFunderItemPositionChange = viewModel.getMFunderItemPositionChange();
                }
                updateLiveDataRegistration(4, viewModelMFunderItemPositionChange);

                if (viewModelMFunderItemPositionChange != null) {
                    viewModelMFunderItemPositionChangeGetValue = viewModelMFunderItemPositionChange.getValue();
                }
            }

            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData<ProgramModel> viewModelMProgramModel = null;
                ProgramModel viewModelMProgramModelValue = null;
                CommonURLModel viewModelMProgramModelLogo = null;
                String viewModelMProgramModelAddress = null;
                boolean viewModelMProgramModelEmailIsEmpty = false;
                boolean viewModelMProgramModelAddressIsEmpty = false;

                if (viewModel != null) {
                    viewModelMProgramModel = viewModel.getMProgramModel();
                }
                updateLiveDataRegistration(5, viewModelMProgramModel);

                if (viewModelMProgramModel != null) {
                    viewModelMProgramModelValue = viewModelMProgramModel.getValue();
                }
                // With no program value, every owner string and the logo stay null.
                if (viewModelMProgramModelValue != null) {
                    viewModelMProgramModelEmail = viewModelMProgramModelValue.getEmail();
                    viewModelMProgramModelName = viewModelMProgramModelValue.getName();
                    viewModelMProgramModelLogo = viewModelMProgramModelValue.getLogo();
                    viewModelMProgramModelAddress = viewModelMProgramModelValue.getAddress();
                    viewModelMProgramModelPhone = viewModelMProgramModelValue.getPhone();
                }

                // A null email leaves the empty flag false, so the email view stays visible with
                // null text. Only a non-null empty string hides it.
                if (viewModelMProgramModelEmail != null) {
                    viewModelMProgramModelEmailIsEmpty = viewModelMProgramModelEmail.isEmpty();
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelMProgramModelEmailIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                viewModelMProgramModelLogoUrl = viewModelMProgramModelLogo != null ? viewModelMProgramModelLogo.getUrl() : null;

                // Emptiness is tested before trimming. An address of only spaces, such as "   ",
                // is not empty, so it stays visible and shows the trimmed "".
                if (viewModelMProgramModelAddress != null) {
                    viewModelMProgramModelAddressIsEmpty = viewModelMProgramModelAddress.isEmpty();
                    viewModelMProgramModelAddressTrim = viewModelMProgramModelAddress.trim();
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelMProgramModelAddressIsEmpty) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                emailVisibility = viewModelMProgramModelEmailIsEmpty ? View.GONE : View.VISIBLE;
                addressVisibility = viewModelMProgramModelAddressIsEmpty ? View.GONE : View.VISIBLE;
            }

            // Mirrors the funder and picture flags: a true partner-empty flag hides mboundView21,
            // and false or null shows it.
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<Boolean> viewModelIsPartnerListEmpty = null;

                if (viewModel != null) {
                    viewModelIsPartnerListEmpty = viewModel.isPartnerListEmpty();
                }
                updateLiveDataRegistration(6, viewModelIsPartnerListEmpty);

                boolean partnerListEmpty = ViewDataBinding.safeUnbox(viewModelIsPartnerListEmpty != null ? viewModelIsPartnerListEmpty.getValue() : null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(partnerListEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                partnerGroupVisibility = partnerListEmpty ? View.GONE : View.VISIBLE;
            }

            // Like the other lists, the picture adapter is fetched again whenever its position
            // LiveData fires.
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData<Integer> viewModelMPictureItemPositionChange = null;

                if (viewModel != null) {
                    viewModelMPictureListAdapter = viewModel.getMPictureListAdapter();
                    viewModelMPictureItemPositionChange = viewModel.getMPictureItemPositionChange();
                }
                updateLiveDataRegistration(7, viewModelMPictureItemPositionChange);

                if (viewModelMPictureItemPositionChange != null) {
                    viewModelMPictureItemPositionChangeGetValue = viewModelMPictureItemPositionChange.getValue();
                }
            }
        }
        // batch finished

        // the last donation is only shown for running projects that have one
        boolean donationVisible = false;
        // Bit 0x800000 is set only when the status was running in this pass. donationVisible is
        // therefore true only for a running project with a non-null last donation. For example,
        // "running" with a donation gives VISIBLE, while "funded" with a donation gives GONE.
        if ((dirtyFlags & 0x800000L) != 0) {
            donationVisible = viewModelMProjectDetailModelLastDonation != null;
        }
        int donationVisibility = 0;
        // Checks running again here, where the flag is joined with the status and turned into a
        // visibility that is applied only when the project section ran.
        if ((dirtyFlags & 0x301L) != 0) {
            donationVisible = viewModelMProjectDetailModelFundingStatusRunning ? donationVisible : false;
            if((dirtyFlags & 0x301L) != 0) {
                if(donationVisible) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            donationVisibility = donationVisible ? View.VISIBLE : View.GONE;
        }
        // batch finished

        if ((dirtyFlags & 0x301L) != 0) {
            // Runs whenever the project section ran, so every project field is pushed together.
            // setProgressBar takes the goal before the current amount.
            BaseAdapter.setProgressBar(this.animateProgressBar, viewModelMProjectDetailModelFundingGoal, viewModelMProjectDetailModelCurrentFunded);
            BaseAdapter.setImage(this.imvBannerProjectDetail, viewModelMProjectDetailModelMainPictureUrl);
            this.tvLabelProjectFunded.setVisibility(fundedLabelVisibility);
            BaseAdapter.setText(this.tvProjectCoBenefits, viewModelMProjectDetailModelCoBenefits, "fonts/Poppins-Regular.ttf");
            // Visibility is set first, then the time-ago text, which combines the last-donation
            // label resource with the possibly null timestamp.
            this.tvProjectDonation.setVisibility(donationVisibility);
            BaseAdapter.setTimeAgo(this.tvProjectDonation, this.tvProjectDonation.getResources().getString(R.string.msg_last_donation), viewModelMProjectDetailModelLastDonation, "fonts/Poppins-Regular.ttf");
            // Start and end dates are formatted with month, day, year, then 24-hour time, for
            // example "Mar 05, 2021, 14:30", using the regular font asset.
            BaseAdapter.setDateText(this.tvProjectDuration, viewModelMProjectDetailModelStartDate, viewModelMProjectDetailModelEndDate, "MMM dd, yyyy, HH:mm", "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvProjectLocation, viewModelMProjectDetailModelLocationTrim, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvProjectRaisedGoal, raisedOfGoalText, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvProjectSummary, viewModelMProjectDetailModelSummary, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvProjectTitle, viewModelMProjectDetailModelName, "fonts/Poppins-Bold.ttf");
        }
        // Only a full invalidation reaches this block. Click listeners and fixed label texts are
        // therefore set on the first pass and after invalidateAll, but not on view-model or
        // LiveData changes.
        if ((dirtyFlags & 0x200L) != 0) {
            this.btnFund.setOnClickListener(this.mCallback4);
            BaseAdapter.setTextButton(this.btnFund, this.btnFund.getResources().getString(R.string.txt_fund), "fonts/Poppins-Regular.ttf");
            this.btnShare.setOnClickListener(this.mCallback5);
            BaseAdapter.setTextButton(this.btnShare, this.btnShare.getResources().getString(R.string.backard_modun_share), "fonts/Poppins-Regular.ttf");
            this.btnViewProtocol.setOnClickListener(this.mCallback6);
            BaseAdapter.setTextButton(this.btnViewProtocol, this.btnViewProtocol.getResources().getString(R.string.label_view_protocol), "fonts/Poppins-Medium.ttf");
            this.mboundView2.setOnClickListener(this.mCallback3);
            this.mboundView28.setOnClickListener(this.mCallback7);
            BaseAdapter.setText(this.tvLabelFunders, this.tvLabelFunders.getResources().getString(R.string.label_funders), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelHelpLine, this.tvLabelHelpLine.getResources().getString(R.string.label_helpline), "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvLabelPartners, this.tvLabelPartners.getResources().getString(R.string.label_partners), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProgramOwner, this.tvLabelProgramOwner.getResources().getString(R.string.label_program_owner), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectCoBenefits, this.tvLabelProjectCoBenefits.getResources().getString(R.string.label_project_co_benefits), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectDuration, this.tvLabelProjectDuration.getResources().getString(R.string.label_project_duration), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectFunded, this.tvLabelProjectFunded.getResources().getString(R.string.label_funded), "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvLabelProjectLocation, this.tvLabelProjectLocation.getResources().getString(R.string.label_location), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectPicture, this.tvLabelProjectPicture.getResources().getString(R.string.label_project_pictures), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectStatus, this.tvLabelProjectStatus.getResources().getString(R.string.label_project_status), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProjectSummary, this.tvLabelProjectSummary.getResources().getString(R.string.label_project_summary), "fonts/Poppins-Bold.ttf");
            BaseAdapter.setText(this.tvLabelProtocol, this.tvLabelProtocol.getResources().getString(R.string.label_protocol), "fonts/Poppins-Bold.ttf");
        }
        // Runs after the program section. Address and email visibility are set before their text,
        // and the email text is drawn underlined.
        if ((dirtyFlags & 0x320L) != 0) {
            BaseAdapter.setImage(this.imvBannerProjectOwner, viewModelMProgramModelLogoUrl);
            this.tvAddressProjectOwner.setVisibility(addressVisibility);
            BaseAdapter.setText(this.tvAddressProjectOwner, viewModelMProgramModelAddressTrim, "fonts/Poppins-Regular.ttf");
            this.tvEmailProjectOwner.setVisibility(emailVisibility);
            BaseAdapter.setTextUnderLine(this.tvEmailProjectOwner, viewModelMProgramModelEmail, true, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvHelpLine, viewModelMProgramModelPhone, "fonts/Poppins-Regular.ttf");
            BaseAdapter.setText(this.tvNameProjectOwner, viewModelMProgramModelName, "fonts/Poppins-Bold.ttf");
        }
        // Group visibilities are applied only when their own section ran, so an untouched group
        // keeps its last state.
        if ((dirtyFlags & 0x340L) != 0) {
            this.mboundView21.setVisibility(partnerGroupVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView24.setVisibility(pictureGroupVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.mboundView37.setVisibility(funderGroupVisibility);
        }
        // Each list receives its adapter and latest item position together. When only the position
        // changes, this still runs with the adapter freshly read from the view model.
        if ((dirtyFlags & 0x310L) != 0) {
            BaseAdapter.setAdapterAndItemPositionChange(this.rcvFunders, viewModelMFunderListAdapter, viewModelMFunderItemPositionChangeGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            BaseAdapter.setAdapterAndItemPositionChange(this.rcvPartners, viewModelMPartnerListAdapter, viewModelMPartnerItemPositionChangeGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            BaseAdapter.setAdapterAndItemPositionChange(this.rcvProjectPicture, viewModelMPictureListAdapter, viewModelMPictureItemPositionChangeGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given to the OnClickListener instances in the constructor. An
        // unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
                // A click that arrives before any view model is set is dropped.
                if (viewModel != null) {
                    viewModel.viewGoogleMap(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
                // Fund button, source 2: passes the clicked view to performFund.
                if (viewModel != null) {
                    viewModel.performFund(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
                // Share button, source 3.
                if (viewModel != null) {
                    viewModel.performShare(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
                // View-protocol button, source 4.
                if (viewModel != null) {
                    viewModel.viewProtocol(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.lantarex.mvvm.viewmodel.ProjectListViewModel viewModel = mViewModel;
                // Program owner container, source 5.
                if (viewModel != null) {
                    viewModel.openProgramDetail(callbackArg_0);
                }
                break;
            }
        }
    }
}
