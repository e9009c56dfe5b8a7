/*
 * Binds the views of a payment-confirmation layout to a BuyGKViewModel through Android data
 * binding. setViewModel and the LiveData change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings then snapshots and clears those bits, re-reads just the LiveData
 * sources whose blocks the bits select, re-registers observers on them, and writes texts,
 * formatted point values and visibilities into the views. Fixed label texts and their fonts are
 * written only on a full invalidation. Every read and write of mDirtyFlags is done while
 * synchronized on the binding object.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.CardModel;
import com.lantarex.mvvm.repository.model.GiftCard;
import com.lantarex.mvvm.repository.model.KardFriendModel;
import com.lantarex.mvvm.repository.model.Tokens;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

/**
 * Concrete binding for the payment layout. The view fields such as btnGkCheckOut and the
 * mViewModel field are inherited from FragmentGkPaymentBinding, so the argument order passed to
 * super must match that constructor's parameters exactly.
 */
public class FragmentGkPaymentBindingImpl extends FragmentGkPaymentBinding {

    /**
     * Null because the layout includes no nested bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, so
     * mapBindings can still place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 24 to 40 follow the 0 to 23 range used by views with expressions, which is why
        // mapBindings is asked for a 41-slot array. Some ids here come from a second R class, so
        // both must resolve at runtime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_label_header, 24);
        sViewsWithIds.put(com.lantarex.greencom.R.id.friend_avatar_selected, 25);
        sViewsWithIds.put(R.id.barrier_left, 26);
        sViewsWithIds.put(R.id.gl_center, 27);
        sViewsWithIds.put(R.id.gl_right, 28);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_sub_total, 29);
        sViewsWithIds.put(R.id.line_sub_total, 30);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_percent_discount, 31);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_discount_price, 32);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_next_point, 33);
        sViewsWithIds.put(com.lantarex.greencom.R.id.group_open_point_dialog, 34);
        sViewsWithIds.put(R.id.line_discount, 35);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_total, 36);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_card_purchase, 37);
        sViewsWithIds.put(R.id.imv_choose_another_card, 38);
        sViewsWithIds.put(com.lantarex.greencom.R.id.group_card_info, 39);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_select_payment_method, 40);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * This Group has no field in the parent class, so it is held here; its visibility follows the
     * gift card cashback check in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView17;

    /**
     * mapBindings walks the inflated tree and fills the 41-slot array, which the private
     * constructor then splits into the typed view fields.
     */
    public FragmentGkPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentGkPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding uses, matching localFieldId 0 to 5
        // in onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (android.widget.Button) bindings[23]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.lantarex.mvvm.view.custom.ConstraintLayoutGroup) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (com.lantarex.mvvm.view.custom.ConstraintLayoutGroup) bindings[34]
            , (com.lantarex.mvvm.view.custom.ConstraintLayoutGroup) bindings[14]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[33]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[24]
            );
        // Clears the tags that mapBindings used to locate bound views, so getTag on these views no
        // longer returns those markers.
        this.btnGkCheckOut.setTag(null);
        this.groupAvatarNamed.setTag(null);
        this.groupGkInfo.setTag(null);
        this.groupUsedPoint.setTag(null);
        // The root scroll view and mboundView17 are kept only in this class, so they are read from
        // the array here rather than through super.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (androidx.constraintlayout.widget.Group) bindings[17];
        this.mboundView17.setTag(null);
        this.tvAmountPoints.setTag(null);
        this.tvCardNamed.setTag(null);
        this.tvCardNumber.setTag(null);
        this.tvCashback.setTag(null);
        this.tvGiftCardNamed.setTag(null);
        this.tvGkFriendName.setTag(null);
        this.tvLabelCashback.setTag(null);
        this.tvLabelDiscount.setTag(null);
        this.tvLabelGkType.setTag(null);
        this.tvLabelHeader.setTag(null);
        this.tvLabelPointAvailable.setTag(null);
        this.tvLabelPoints.setTag(null);
        this.tvLabelSubTotal.setTag(null);
        this.tvLabelTotal.setTag(null);
        this.tvLabelUsedPoints.setTag(null);
        this.tvPointAvailable.setTag(null);
        this.tvStoreNamed.setTag(null);
        this.tvUsedPoints.setTag(null);
        // Links the binding to its root view so that a later bind or lookup on that view finds
        // this instance.
        setRootTag(root);
        // Forces the first executeBindings pass to apply every block, including the fixed label
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 alone is enough to refresh everything, because every block mask
                // in executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) includes 0x80, and the
                // outer 0xff test does too.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means some block still waits for executeBindings; there are no
            // nested bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the id this binding uses for viewModel, the same id passed to
        // notifyPropertyChanged in setViewModel. Returning false for any other id lets the caller
        // know the variable was not accepted.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.BuyGKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.BuyGKViewModel ViewModel) {
        // The field is set before the bit, so a pass triggered by this call reads the new model.
        // Bit 0x40 is in every block mask, so all six LiveData sources are re-read and
        // re-registered from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of the @Bindable viewModel property that it changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and each slot n
        // sets bit 1 shifted left n. For example, a cashback update arrives on slot 3 and sets
        // 0x8, which only the 0xc8 block tests. Unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMFriendSelected((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.KardFriendModel>) object, fieldId);
            case 1 :
                return onChangeViewModelMPointAvailable((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelMGiftCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard>) object, fieldId);
            case 3 :
                return onChangeViewModelMCashback((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeViewModelMUsedPoint((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeViewModelMCardModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.CardModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMFriendSelected(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.KardFriendModel> ViewModelMFriendSelected, int fieldId) {
        // LiveData changes are reported with fieldId 0; any other id is ignored and returns false,
        // so no rebind is requested. The other five handlers follow the same pattern with their
        // own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPointAvailable(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMPointAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMGiftCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.GiftCard> ViewModelMGiftCardModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCashback(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMCashback, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMUsedPoint(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMUsedPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects only the card block guarded by 0xe0, so a card change leaves the gift card,
     * points and cashback views untouched.
     */
    private boolean onChangeViewModelMCardModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.CardModel> ViewModelMCardModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block below is gated by a mask made of its own source bit plus 0x40 (view model
     * replaced) and 0x80 (invalidate all). It reads the LiveData, re-registers its observer, and
     * computes local values; the apply section at the end writes them under the same masks.
     * Example: a used-points update sets 0x10, only 0xd0 matches, so only groupUsedPoint and
     * tvUsedPoints are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one view model even if setViewModel runs meanwhile.
        com.lantarex.mvvm.viewmodel.BuyGKViewModel viewModel = mViewModel;
        String viewModelMFriendSelectedGetValueGetName = null;
        String viewModelMPointAvailableFormatted = null;
        String viewModelMGiftCardModelGetValueBrand = null;
        String viewModelMGiftCardModelGetValueTypeTitle = null;
        String viewModelMGiftCardModelGetValueNameGiftCard = null;
        // These defaults are only placeholders: each value reaches a view only under the same mask
        // that computes it, so a skipped block never writes its defaults.
        int groupGiftCardVisibility = 0;
        int groupAvatarNamedVisibility = 0;
        int groupGkInfoVisibility = 0;
        Long viewModelMCashbackGetValue = null;
        int cashbackVisibility = 0;
        String viewModelMUsedPointFormatted = null;
        int groupUsedPointVisibility = 0;
        String cardNumberText = null;
        String cardNamedText = null;

        // 0xff covers the six source bits plus the view model and invalidate-all bits; if none is
        // set, no LiveData is read.
        if (((dirtyFlags & 0xffL) != 0)) {


            if (((dirtyFlags & 0xc1L) != 0)) {

                    // read viewModel != null ? viewModel.getMFriendSelected() : null
                    MutableLiveData<KardFriendModel> viewModelMFriendSelected = null;
                    if (viewModel != null) {
                        viewModelMFriendSelected = viewModel.getMFriendSelected();
                    }
                    // Re-registers observer slot 0 on the current LiveData, or drops it when the
                    // view model is null, so after a view model swap the old LiveData no longer
                    // triggers this binding.
                    updateLiveDataRegistration(0, viewModelMFriendSelected);

                    // read viewModel.getMFriendSelected().getValue()
                    KardFriendModel viewModelMFriendSelectedGetValue = null;
                    if (viewModelMFriendSelected != null) {
                        viewModelMFriendSelectedGetValue = viewModelMFriendSelected.getValue();
                    }

                    // A null view model, LiveData or friend leaves the name null, and
                    // tvGkFriendName is then set with null.
                    if (viewModelMFriendSelectedGetValue != null) {
                        // read viewModel.getMFriendSelected().getValue().getName()
                        viewModelMFriendSelectedGetValueGetName = viewModelMFriendSelectedGetValue.getName();
                    }
            }
            if (((dirtyFlags & 0xc2L) != 0)) {

                    // read viewModel != null ? viewModel.getMPointAvailable() : null
                    MutableLiveData<Long> viewModelMPointAvailable = null;
                    if (viewModel != null) {
                        viewModelMPointAvailable = viewModel.getMPointAvailable();
                    }
                    updateLiveDataRegistration(1, viewModelMPointAvailable);

                    // read viewModel.getMPointAvailable().getValue()
                    Long viewModelMPointAvailableGetValue = null;
                    // Passing the LiveData's current value; a null LiveData leaves this null,
                    // which the next step treats as zero points.
                    if (viewModelMPointAvailable != null) {
                        viewModelMPointAvailableGetValue = viewModelMPointAvailable.getValue();
                    }

                    // a missing value is formatted as zero points
                    viewModelMPointAvailableFormatted = Utils.formatPoints(viewModelMPointAvailableGetValue != null ? viewModelMPointAvailableGetValue.doubleValue() : 0.0);
            }
            // The gift card value drives three visibilities and three texts at once, all written
            // together under 0xc4.
            if (((dirtyFlags & 0xc4L) != 0)) {

                    // read viewModel != null ? viewModel.getMGiftCardModel() : null
                    MutableLiveData<GiftCard> viewModelMGiftCardModel = null;
                    if (viewModel != null) {
                        viewModelMGiftCardModel = viewModel.getMGiftCardModel();
                    }
                    updateLiveDataRegistration(2, viewModelMGiftCardModel);

                    // read viewModel.getMGiftCardModel().getValue()
                    GiftCard viewModelMGiftCardModelGetValue = null;
                    if (viewModelMGiftCardModel != null) {
                        viewModelMGiftCardModelGetValue = viewModelMGiftCardModel.getValue();
                    }

                    // Starts at 0.0 so a missing gift card fails the greater-than-zero check and
                    // hides mboundView17.
                    double viewModelMGiftCardModelGetValueGetGiftkardCashback = 0.0;
                    String viewModelMGiftCardModelGetValueTypeMerchant = null;
                    // With no gift card, brand, title and name stay null, both string checks
                    // become false, and so groupAvatarNamed is hidden while groupGkInfo stays
                    // visible.
                    if (viewModelMGiftCardModelGetValue != null) {
                        // read viewModel.getMGiftCardModel().getValue().getBrand()
                        viewModelMGiftCardModelGetValueBrand = viewModelMGiftCardModelGetValue.getBrand();
                        // read viewModel.getMGiftCardModel().getValue().getGiftkardCashback()
                        viewModelMGiftCardModelGetValueGetGiftkardCashback = viewModelMGiftCardModelGetValue.getGiftkardCashback();
                        // read viewModel.getMGiftCardModel().getValue().getTypeTitle()
                        viewModelMGiftCardModelGetValueTypeTitle = viewModelMGiftCardModelGetValue.getTypeTitle();
                        // read viewModel.getMGiftCardModel().getValue().getTypeMerchant()
                        viewModelMGiftCardModelGetValueTypeMerchant = viewModelMGiftCardModelGetValue.getTypeMerchant();
                        // read viewModel.getMGiftCardModel().getValue().getNameGiftCard()
                        viewModelMGiftCardModelGetValueNameGiftCard = viewModelMGiftCardModelGetValue.getNameGiftCard();
                    }


                    // read (viewModel.getMGiftCardModel().getValue().getGiftkardCashback()) > (0.0)
                    boolean viewModelMGiftCardModelGetValueGetGiftkardCashback0 = (viewModelMGiftCardModelGetValueGetGiftkardCashback) > (0.0);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelMGiftCardModelGetValueGetGiftkardCashback0) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read ((viewModel.getMGiftCardModel().getValue().getTypeTitle()) == (null)) ? (false) : ((viewModel.getMGiftCardModel().getValue().getTypeTitle()).equalsIgnoreCase(groupAvatarNamed.getResources().getString(R.string.label_send_gk_to_friend)))
                    boolean viewModelTypeTitleEqualsString = (viewModelMGiftCardModelGetValueTypeTitle == null) ? (false) : (viewModelMGiftCardModelGetValueTypeTitle).equalsIgnoreCase(groupAvatarNamed.getResources().getString(R.string.label_send_gk_to_friend));
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelTypeTitleEqualsString) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read ((viewModel.getMGiftCardModel().getValue().getTypeMerchant()) == (null)) ? (false) : ((viewModel.getMGiftCardModel().getValue().getTypeMerchant()).equalsIgnoreCase(groupGkInfo.getResources().getString(R.string.txt_incomm)))
                    boolean typeMerchantEqualsString = (viewModelMGiftCardModelGetValueTypeMerchant == null) ? (false) : (viewModelMGiftCardModelGetValueTypeMerchant).equalsIgnoreCase(groupGkInfo.getResources().getString(R.string.txt_incomm));
                if((dirtyFlags & 0xc4L) != 0) {
                    if(typeMerchantEqualsString) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read (viewModel.getMGiftCardModel().getValue().getGiftkardCashback()) > (0.0) ? View.VISIBLE : View.GONE
                    groupGiftCardVisibility = ((viewModelMGiftCardModelGetValueGetGiftkardCashback0) ? (View.VISIBLE) : (View.GONE));
                    // read typeTitle equals label_send_gk_to_friend ? View.VISIBLE : View.GONE
                    groupAvatarNamedVisibility = ((viewModelTypeTitleEqualsString) ? (View.VISIBLE) : (View.GONE));
                    // read typeMerchant equals txt_incomm ? View.GONE : View.VISIBLE
                    groupGkInfoVisibility = ((typeMerchantEqualsString) ? (View.GONE) : (View.VISIBLE));
            }
            // Cashback uses safeUnbox, which turns a null Long into 0, so a missing value hides
            // both tvCashback and its label.
            if (((dirtyFlags & 0xc8L) != 0)) {

                    // read viewModel != null ? viewModel.getMCashback() : null
                    MutableLiveData<Long> viewModelMCashback = null;
                    if (viewModel != null) {
                        viewModelMCashback = viewModel.getMCashback();
                    }
                    updateLiveDataRegistration(3, viewModelMCashback);

                    // read viewModel.getMCashback().getValue()
                    if (viewModelMCashback != null) {
                        // Kept boxed and declared outside the block because
                        // setPointWithUnitAndOperation receives the Long itself, which can be
                        // null.
                        viewModelMCashbackGetValue = viewModelMCashback.getValue();
                    }


                    // read (viewModel.getMCashback().getValue()) > 0L
                    boolean viewModelMCashbackGetValueJavaLangLong0 = ((ViewDataBinding.safeUnbox(viewModelMCashbackGetValue)) > 0L);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelMCashbackGetValueJavaLangLong0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (viewModel.getMCashback().getValue()) > 0L ? View.VISIBLE : View.GONE
                    cashbackVisibility = ((viewModelMCashbackGetValueJavaLangLong0) ? (View.VISIBLE) : (View.GONE));
            }
            // The used-points value drives both the group's visibility and the formatted text.
            if (((dirtyFlags & 0xd0L) != 0)) {

                    // read viewModel != null ? viewModel.getMUsedPoint() : null
                    MutableLiveData<Long> viewModelMUsedPoint = null;
                    if (viewModel != null) {
                        viewModelMUsedPoint = viewModel.getMUsedPoint();
                    }
                    updateLiveDataRegistration(4, viewModelMUsedPoint);

                    // read viewModel.getMUsedPoint().getValue()
                    Long viewModelMUsedPointGetValue = null;
                    if (viewModelMUsedPoint != null) {
                        viewModelMUsedPointGetValue = viewModelMUsedPoint.getValue();
                    }

                    // safeUnbox maps null to 0. Example: a value of 250 gives 250 > 0, so the
                    // group is visible and formatPoints gets 250.0; null hides the group and
                    // formatPoints gets 0.0.
                    long viewModelMUsedPointGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelMUsedPointGetValue);
                    // The double stays 0.0 when the value is missing, matching the unboxed zero
                    // used for visibility.
                    double viewModelUsedPointGetValueDouble = 0.0;
                    if (viewModelMUsedPointGetValue != null) {
                        viewModelUsedPointGetValueDouble = viewModelMUsedPointGetValue.doubleValue();
                    }

                    // read (viewModel.getMUsedPoint().getValue()) > 0L
                    boolean viewModelUsedPointGetValueJavaLangLong0 = (viewModelMUsedPointGetValueUnboxed > 0L);
                    viewModelMUsedPointFormatted = Utils.formatPoints(viewModelUsedPointGetValueDouble);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelUsedPointGetValueJavaLangLong0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read (viewModel.getMUsedPoint().getValue()) > 0L ? View.VISIBLE : View.GONE
                    groupUsedPointVisibility = ((viewModelUsedPointGetValueJavaLangLong0) ? (View.VISIBLE) : (View.GONE));
            }
            // Card details come from the card model's Tokens; any null link in the chain leaves
            // the three strings null.
            if (((dirtyFlags & 0xe0L) != 0)) {

                    // read viewModel != null ? viewModel.getMCardModel() : null
                    MutableLiveData<CardModel> viewModelMCardModel = null;
                    if (viewModel != null) {
                        viewModelMCardModel = viewModel.getMCardModel();
                    }
                    updateLiveDataRegistration(5, viewModelMCardModel);

                    // read viewModel.getMCardModel().getValue()
                    CardModel viewModelMCardModelGetValue = null;
                    if (viewModelMCardModel != null) {
                        viewModelMCardModelGetValue = viewModelMCardModel.getValue();
                    }

                    // read viewModel.getMCardModel().getValue().getTokens()
                    Tokens viewModelMCardModelGetValueTokens = null;
                    if (viewModelMCardModelGetValue != null) {
                        viewModelMCardModelGetValueTokens = viewModelMCardModelGetValue.getTokens();
                    }

                    String viewModelMCardModelGetValueLast4 = null;
                    String viewModelMCardModelGetValueFirstName = null;
                    String viewModelMCardModelGetValueLastName = null;
                    // Without tokens, null is passed as each format argument below.
                    if (viewModelMCardModelGetValueTokens != null) {
                        // read viewModel.getMCardModel().getValue().getTokens().getLast4()
                        viewModelMCardModelGetValueLast4 = viewModelMCardModelGetValueTokens.getLast4();
                        // read viewModel.getMCardModel().getValue().getTokens().getFirstName()
                        viewModelMCardModelGetValueFirstName = viewModelMCardModelGetValueTokens.getFirstName();
                        // read viewModel.getMCardModel().getValue().getTokens().getLastName()
                        viewModelMCardModelGetValueLastName = viewModelMCardModelGetValueTokens.getLastName();
                    }

                    // Formats the last four card digits into the wallet_setting_credit_preffix
                    // string resource.
                    cardNumberText = tvCardNumber.getResources().getString(R.string.wallet_setting_credit_preffix, viewModelMCardModelGetValueLast4);
                    // Formats first and last name as two arguments into the crypto_amount_message
                    // string resource.
                    cardNamedText = tvCardNamed.getResources().getString(R.string.crypto_amount_message, viewModelMCardModelGetValueFirstName, viewModelMCardModelGetValueLastName);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // These texts and font paths do not depend on the view model, so they are applied only
            // under 0x80. setViewModel sets 0x40, not 0x80, so a view model swap does not reapply
            // them.
            BaseAdapter.setTextButton(this.btnGkCheckOut, btnGkCheckOut.getResources().getString(R.string.main_store_button_check_out), "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvAmountPoints, tvAmountPoints.getResources().getString(R.string.txt_use_point), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelCashback, tvLabelCashback.getResources().getString(R.string.txt_cashback), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelDiscount, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelHeader, tvLabelHeader.getResources().getString(R.string.confirm_payment), "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvLabelPointAvailable, tvLabelPointAvailable.getResources().getString(R.string.label_point_available), "fonts/Poppins-Italic.ttf");
            BaseAdapter.setText(this.tvLabelPoints, tvLabelPoints.getResources().getString(R.string.points), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelSubTotal, tvLabelSubTotal.getResources().getString(R.string.subtotal), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelTotal, tvLabelTotal.getResources().getString(R.string.total), "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvLabelUsedPoints, tvLabelUsedPoints.getResources().getString(R.string.label_used_point), "fonts/Poppins-Italic.ttf");
        }
        // Writes the gift card results computed in the 0xc4 block; the texts get null when no gift
        // card is present.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.groupAvatarNamed.setVisibility(groupAvatarNamedVisibility);
            this.groupGkInfo.setVisibility(groupGkInfoVisibility);
            // mboundView17 is shown only when the gift card cashback is above 0.0.
            this.mboundView17.setVisibility(groupGiftCardVisibility);
            BaseAdapter.setText(this.tvGiftCardNamed, viewModelMGiftCardModelGetValueNameGiftCard, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvLabelGkType, viewModelMGiftCardModelGetValueTypeTitle, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setText(this.tvStoreNamed, viewModelMGiftCardModelGetValueBrand, "fonts/Poppins-Medium.ttf");
        }
        // Writes the used-points group visibility and its formatted text together, so both change
        // on the same pass.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.groupUsedPoint.setVisibility(groupUsedPointVisibility);
            BaseAdapter.setText(this.tvUsedPoints, viewModelMUsedPointFormatted, "fonts/Poppins-Italic.ttf");
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // tvCardNamed uses the standard TextView adapter and gets no font path, unlike
            // tvCardNumber next to it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardNamed, cardNamedText);
            BaseAdapter.setText(this.tvCardNumber, cardNumberText, "fonts/Poppins-Regular.ttf");
        }
        // The cashback value and its label share one visibility, so both appear only when cashback
        // is above zero.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.tvCashback.setVisibility(cashbackVisibility);
            BaseAdapter.setPointWithUnitAndOperation(this.tvCashback, viewModelMCashbackGetValue, "fonts/Poppins-SemiBold.ttf", true, true);
            this.tvLabelCashback.setVisibility(cashbackVisibility);
        }
        // Updated on friend changes, view model swaps or full invalidation.
        if ((dirtyFlags & 0xc1L) != 0) {

            BaseAdapter.setText(this.tvGkFriendName, viewModelMFriendSelectedGetValueGetName, "fonts/Poppins-Bold.ttf");
        }
        // Shows the formatted available points, which reads as zero points when no value is set.
        if ((dirtyFlags & 0xc2L) != 0) {

            BaseAdapter.setText(this.tvPointAvailable, viewModelMPointAvailableFormatted, "fonts/Poppins-Italic.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mFriendSelected
        flag 1 (0x2L): viewModel.mPointAvailable
        flag 2 (0x4L): viewModel.mGiftCardModel
        flag 3 (0x8L): viewModel.mCashback
        flag 4 (0x10L): viewModel.mUsedPoint
        flag 5 (0x20L): viewModel.mCardModel
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.getMCashback().getValue() > 0L ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.getMCashback().getValue() > 0L ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.getMUsedPoint().getValue() > 0L ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.getMUsedPoint().getValue() > 0L ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.getMGiftCardModel().getValue().getTypeMerchant() == null ? false : viewModel.getMGiftCardModel().getValue().getTypeMerchant().equalsIgnoreCase(groupGkInfo.getResources().getString(R.string.txt_incomm)) ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): viewModel.getMGiftCardModel().getValue().getTypeMerchant() == null ? false : viewModel.getMGiftCardModel().getValue().getTypeMerchant().equalsIgnoreCase(groupGkInfo.getResources().getString(R.string.txt_incomm)) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): viewModel.getMGiftCardModel().getValue().getTypeTitle() == null ? false : viewModel.getMGiftCardModel().getValue().getTypeTitle().equalsIgnoreCase(groupAvatarNamed.getResources().getString(R.string.label_send_gk_to_friend)) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.getMGiftCardModel().getValue().getTypeTitle() == null ? false : viewModel.getMGiftCardModel().getValue().getTypeTitle().equalsIgnoreCase(groupAvatarNamed.getResources().getString(R.string.label_send_gk_to_friend)) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.getMGiftCardModel().getValue().getGiftkardCashback() > 0.0 ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.getMGiftCardModel().getValue().getGiftkardCashback() > 0.0 ? View.VISIBLE : View.GONE
     flag mapping end*/
}
