/*
 * Binds the confirm-payment screen's views to a MyCartViewModel by tracking what changed in
 * mDirtyFlags: bits 0x1 to 0x2000 stand for the view model's fourteen observed LiveData fields
 * (local ids 0 to 13), 0x4000 for a new view model and 0x8000 for a full refresh. setViewModel,
 * invalidateAll and the LiveData observers routed through onFieldChange only set bits and ask for
 * a rebind. executeBindings later snapshots and clears the bits, reads and re-registers just the
 * LiveData whose bits are set, derives texts, amounts and visibilities, and writes only the views
 * that depend on those bits. Static labels and their fonts are written only on a full refresh.
 * Every access to mDirtyFlags holds this binding's lock, so a change arriving mid-pass is kept for
 * the next pass.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.Cart;
import com.lantarex.mvvm.repository.model.CouponModel;
import com.lantarex.mvvm.repository.model.Tokens;
import com.lantarex.mvvm.repository.model.UserPointModel;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.mvvm.viewmodel.MyCartViewModel;
import com.lantarex.tt.R;

import me.grantland.widget.AutofitTextView;

public class FragmentConfirmPaymentBindingImpl extends FragmentConfirmPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings receives null for them.
        sIncludes = null;
        // Each id gets a fixed slot from 39 to 63 in the 64-entry array that mapBindings fills;
        // slots 0 to 38 hold the views located by their tags. The constructor casts each slot back
        // to a view type, so a slot number here must stay in step with the cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_header_confirm_purchase, 39);
        sViewsWithIds.put(R.id.sv_coupon_gift_card, 40);
        sViewsWithIds.put(R.id.ll_total_confirm_purchase, 41);
        sViewsWithIds.put(R.id.ll_vat_confirm_purchase, 42);
        sViewsWithIds.put(R.id.ll_merchant_discount_cashback, 43);
        sViewsWithIds.put(R.id.line, 44);
        sViewsWithIds.put(R.id.rl_payment_info, 45);
        sViewsWithIds.put(R.id.ll_coupon, 46);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rl_coupons, 47);
        sViewsWithIds.put(R.id.ll_coupon_image, 48);
        sViewsWithIds.put(R.id.ll_gift_card, 49);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rl_gift_card, 50);
        sViewsWithIds.put(R.id.ll_select_point, 51);
        sViewsWithIds.put(R.id.ll_point_available, 52);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_cause2fund_info, 53);
        sViewsWithIds.put(R.id.imv_line_cause2fund, 54);
        sViewsWithIds.put(R.id.tv_cause2_fund, 55);
        sViewsWithIds.put(com.lantarex.greencom.R.id.rcv_cause2fund, 56);
        sViewsWithIds.put(R.id.imv_line_payment, 57);
        sViewsWithIds.put(R.id.ll_you_pay, 58);
        sViewsWithIds.put(R.id.ll_select_store_and_card, 59);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_select_store_location, 60);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ic_store, 61);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ll_select_card, 62);
        sViewsWithIds.put(com.lantarex.greencom.R.id.imv_arrow_right, 63);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * mboundView0 is the root layout; it and the text views in these fields are written by
     * executeBindings but are not exposed through the superclass's view fields.
     */
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView27;
    @NonNull
    private final TextView mboundView30;
    @NonNull
    private final TextView mboundView31;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final AutofitTextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    /**
     * mapBindings walks the inflated tree once, filling a 64-slot array with every tagged view and
     * every id listed in sViewsWithIds, then hands that array to the private constructor.
     */
    public FragmentConfirmPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of LiveData fields this binding can observe, matching local field
        // ids 0 to 13 in onFieldChange and updateLiveDataRegistration; the views follow in the
        // superclass's parameter order, each cast from its fixed slot.
        super(bindingComponent, root, 14
            , (android.widget.Button) bindings[38]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , (android.view.View) bindings[39]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[12]
            , (com.lantarex.mvvm.view.custom.ExpandedRecyclerView) bindings[56]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ScrollView) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            );
        // Setting each bound view's tag to null removes the marker tag mapBindings used to find
        // it, leaving the tag free for other code.
        this.btnPayConfirmPurchase.setTag(null);
        this.couponNameItem.setTag(null);
        this.imgCouponItem.setTag(null);
        this.imgProductItem.setTag(null);
        this.imvSelectPoint.setTag(null);
        this.imvSelectedCard.setTag(null);
        this.llCardInfo.setTag(null);
        this.llCashback.setTag(null);
        this.llCouponContent.setTag(null);
        this.llUsedPoint.setTag(null);
        this.lnGiftProduct.setTag(null);
        // Views that only this class writes are taken from their slots here; slot 0 is the root
        // layout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (me.grantland.widget.AutofitTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rlUsePoint.setTag(null);
        this.tvCardName.setTag(null);
        this.tvCardNumber.setTag(null);
        this.tvCouponValue.setTag(null);
        this.tvGiftCardNumberConfirmPurchase.setTag(null);
        this.tvGiftProduct.setTag(null);
        this.tvLabelPointAvailable.setTag(null);
        this.tvLabelSelectPaymentMethod.setTag(null);
        this.tvLabelUsedPoints.setTag(null);
        this.tvPointAvailable.setTag(null);
        this.tvPointToMoney.setTag(null);
        this.tvQuantity.setTag(null);
        this.tvSelectDeliveryMethod.setTag(null);
        this.tvSelectStoreLocation.setTag(null);
        this.tvTaxPrice.setTag(null);
        this.tvTotalPayConfirmPurchase.setTag(null);
        this.tvTotalPriceConfirmPurchase.setTag(null);
        this.tvUsedPoints.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first executeBindings with every block enabled, so the static labels and
        // all view-model values are written once even before a view model is set; with no view
        // model every LiveData read yields null and the defaults apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits, including the all-ones starting value, are
                // replaced by 0x8000 alone, and since every block mask in executeBindings contains
                // 0x8000, that single bit recomputes everything.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, even one that only a new view model set, means executeBindings still has
        // work; the read is locked because observers and setters write the field under the same
        // lock.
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
        // Variable id 4 is the only variable handled here and is also the id setViewModel passes
        // to notifyPropertyChanged; any other id returns false so the caller can tell the variable
        // was not accepted.
        if (4 == variableId) {
            setViewModel((MyCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyCartViewModel ViewModel) {
        // Null is accepted: on the next pass every getter is skipped, each LiveData registration
        // is updated with null, and the views fall back to their null or zero defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 is in every block mask, so a new view model makes every LiveData be read
            // and re-registered against the new instance; the static labels behind 0x8000 are not
            // rewritten.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(4);
        // The bit is set before the rebind is requested so the scheduled pass is sure to see it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one updateLiveDataRegistration paired with each LiveData; it
        // picks the handler that turns the change into a dirty bit, and an unknown id returns
        // false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPointAvailable((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelMGKPrice((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelMCouponPrice((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 3 :
                return onChangeViewModelMCouponSelected((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.CouponModel>) object, fieldId);
            case 4 :
                return onChangeViewModelMProductGiftQuantity((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelMPointPrice((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 6 :
                return onChangeViewModelMSelectedMethodName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMTotalPriceToPay((androidx.lifecycle.MutableLiveData<java.lang.Double>) object, fieldId);
            case 8 :
                return onChangeViewModelMCashback((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 9 :
                return onChangeViewModelMCurrentCart((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.Cart>) object, fieldId);
            case 10 :
                return onChangeViewModelMCardSelected((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.Tokens>) object, fieldId);
            case 11 :
                return onChangeViewModelMPointModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.UserPointModel>) object, fieldId);
            case 12 :
                return onChangeViewModelMPointUsed((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 13 :
                return onChangeViewModelIsCouponListVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMPointAvailable(androidx.lifecycle.MutableLiveData<Long> ViewModelMPointAvailable, int fieldId) {
        // Field id 0 means the LiveData's value itself changed; only then is bit 0x1 (local id 0)
        // set and true returned so a rebind is scheduled. The thirteen handlers below follow the
        // same shape with bit 1 << local id, for example local id 13 sets 0x2000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMGKPrice(androidx.lifecycle.MutableLiveData<Double> ViewModelMGKPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCouponPrice(androidx.lifecycle.MutableLiveData<Double> ViewModelMCouponPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCouponSelected(androidx.lifecycle.MutableLiveData<CouponModel> ViewModelMCouponSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMProductGiftQuantity(androidx.lifecycle.MutableLiveData<Integer> ViewModelMProductGiftQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPointPrice(androidx.lifecycle.MutableLiveData<Double> ViewModelMPointPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSelectedMethodName(androidx.lifecycle.MutableLiveData<String> ViewModelMSelectedMethodName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 also appears in mask 0xc880, so a new total re-evaluates whether the select-point
     * icon is shown, besides rewriting the total amount.
     */
    private boolean onChangeViewModelMTotalPriceToPay(androidx.lifecycle.MutableLiveData<Double> ViewModelMTotalPriceToPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 gates both the cashback row's visibility and its amount text.
     */
    private boolean onChangeViewModelMCashback(androidx.lifecycle.MutableLiveData<Long> ViewModelMCashback, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCurrentCart(androidx.lifecycle.MutableLiveData<Cart> ViewModelMCurrentCart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCardSelected(androidx.lifecycle.MutableLiveData<Tokens> ViewModelMCardSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 drives the select-point icon, together with the total-price bit, and the use-point
     * row's enabled state.
     */
    private boolean onChangeViewModelMPointModel(androidx.lifecycle.MutableLiveData<UserPointModel> ViewModelMPointModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPointUsed(androidx.lifecycle.MutableLiveData<Long> ViewModelMPointUsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCouponListVisible(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsCouponListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied to a local and cleared in one locked step; a change arriving while views
        // are being written sets mDirtyFlags again and causes another pass instead of being lost.
        // From here on only the local copy is read, and bits above 0xffff are added to it to
        // record which way each condition went.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyCartViewModel viewModel = mViewModel;
        String viewModelCouponImageShow;
        boolean viewModelNoCurrentPoint;
        long viewModelMPointModelCurrentPoint;
        Long viewModelMPointAvailableValue;
        Double viewModelMGKPriceValue;
        Double viewModelMCouponPriceValue;
        String viewModelMSelectedMethodNameValue;
        String viewModelCouponImageProductPreview;
        String viewModelMProductGiftQuantityText;
        Double viewModelMPointPriceValue;
        double viewModelCartVat;
        String viewModelCardAccountType;
        String viewModelCardCcTypeCode;
        String viewModelCardHolderName;
        int viewModelCardInfoVisibility;
        String viewModelCardPhoto;
        Double viewModelMTotalPriceToPayValue;
        double viewModelCartSubTotal;
        String viewModelCouponCouponName;
        String viewModelCardNumberText;
        Long viewModelMPointUsedValue;
        int viewModelUsedPointVisibility;
        MutableLiveData<Double> viewModelMTotalPriceToPay;
        Long viewModelMCashbackValue;
        double viewModelTotalPriceToPay;
        int viewModelCashbackVisibility;
        int viewModelSelectPaymentMethodVisibility;
        int viewModelIsCouponListVisibleVisibility;

        // 0xffff covers the fourteen field bits plus 0x4000 and 0x8000; if none is set every value
        // takes its default below and no view is written, since each write block tests at least
        // one of these bits.
        if ((dirtyFlags & 0xffffL) != 0) {

            // Mask 0xc001 is the full-refresh bit, the view-model bit and the point-available bit;
            // every block that follows is gated the same way, 0xc000 plus the field's own bit.
            if ((dirtyFlags & 0xc001L) != 0) {
                MutableLiveData<Long> viewModelMPointAvailable = null;
                if (viewModel != null) {
                    // read ViewModel.mPointAvailable
                    viewModelMPointAvailable = viewModel.getMPointAvailable();
                }
                // Registration runs even with a null LiveData so an observer left on an earlier
                // view model's LiveData is dropped; afterwards a change in this LiveData reaches
                // onFieldChange as local id 0.
                updateLiveDataRegistration(0, viewModelMPointAvailable);

                viewModelMPointAvailableValue = null;
                if (viewModelMPointAvailable != null) {
                    // read ViewModel.mPointAvailable.getValue()
                    viewModelMPointAvailableValue = viewModelMPointAvailable.getValue();
                }
            }
            else {
                viewModelMPointAvailableValue = null;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                MutableLiveData<Double> viewModelMGKPrice = null;
                if (viewModel != null) {
                    // read ViewModel.mGKPrice
                    viewModelMGKPrice = viewModel.getMGKPrice();
                }
                updateLiveDataRegistration(1, viewModelMGKPrice);

                viewModelMGKPriceValue = null;
                if (viewModelMGKPrice != null) {
                    // read ViewModel.mGKPrice.getValue()
                    viewModelMGKPriceValue = viewModelMGKPrice.getValue();
                }
            }
            else {
                viewModelMGKPriceValue = null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                MutableLiveData<Double> viewModelMCouponPrice = null;
                if (viewModel != null) {
                    // read ViewModel.mCouponPrice
                    viewModelMCouponPrice = viewModel.getMCouponPrice();
                }
                updateLiveDataRegistration(2, viewModelMCouponPrice);

                viewModelMCouponPriceValue = null;
                if (viewModelMCouponPrice != null) {
                    // read ViewModel.mCouponPrice.getValue()
                    viewModelMCouponPriceValue = viewModelMCouponPrice.getValue();
                }
            }
            else {
                viewModelMCouponPriceValue = null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                MutableLiveData<CouponModel> viewModelMCouponSelected = null;
                if (viewModel != null) {
                    // read ViewModel.mCouponSelected
                    viewModelMCouponSelected = viewModel.getMCouponSelected();
                }
                updateLiveDataRegistration(3, viewModelMCouponSelected);

                CouponModel viewModelCoupon = null;
                if (viewModelMCouponSelected != null) {
                    // read ViewModel.mCouponSelected.getValue()
                    viewModelCoupon = viewModelMCouponSelected.getValue();
                }

                // A missing coupon leaves the name and both image strings null, and those nulls
                // are what the coupon views are written with.
                if (viewModelCoupon != null) {
                    viewModelCouponImageShow = viewModelCoupon.getImageShow();
                    viewModelCouponImageProductPreview = viewModelCoupon.getImageProductPreview();
                    viewModelCouponCouponName = viewModelCoupon.getCouponName();
                }
                else {
                    viewModelCouponCouponName = null;
                    viewModelCouponImageShow = null;
                    viewModelCouponImageProductPreview = null;
                }
            }
            else {
                viewModelCouponCouponName = null;
                viewModelCouponImageShow = null;
                viewModelCouponImageProductPreview = null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                MutableLiveData<Integer> viewModelMProductGiftQuantity = null;
                if (viewModel != null) {
                    // read ViewModel.mProductGiftQuantity
                    viewModelMProductGiftQuantity = viewModel.getMProductGiftQuantity();
                }
                updateLiveDataRegistration(4, viewModelMProductGiftQuantity);

                // The boxed quantity goes straight into the label_quantity format, so a null
                // quantity is formatted as is rather than replaced with zero.
                Integer viewModelMProductGiftQuantityValue = viewModelMProductGiftQuantity != null ? viewModelMProductGiftQuantity.getValue() : null;
                viewModelMProductGiftQuantityText = tvQuantity.getResources().getString(R.string.label_quantity, viewModelMProductGiftQuantityValue);
            }
            else {
                viewModelMProductGiftQuantityText = null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                MutableLiveData<Double> viewModelMPointPrice = null;
                if (viewModel != null) {
                    // read ViewModel.mPointPrice
                    viewModelMPointPrice = viewModel.getMPointPrice();
                }
                updateLiveDataRegistration(5, viewModelMPointPrice);

                viewModelMPointPriceValue = null;
                if (viewModelMPointPrice != null) {
                    // read ViewModel.mPointPrice.getValue()
                    viewModelMPointPriceValue = viewModelMPointPrice.getValue();
                }
            }
            else {
                viewModelMPointPriceValue = null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                MutableLiveData<String> viewModelMSelectedMethodName = null;
                if (viewModel != null) {
                    // read ViewModel.mSelectedMethodName
                    viewModelMSelectedMethodName = viewModel.getMSelectedMethodName();
                }
                updateLiveDataRegistration(6, viewModelMSelectedMethodName);

                viewModelMSelectedMethodNameValue = null;
                if (viewModelMSelectedMethodName != null) {
                    // read ViewModel.mSelectedMethodName.getValue()
                    viewModelMSelectedMethodNameValue = viewModelMSelectedMethodName.getValue();
                }
            }
            else {
                viewModelMSelectedMethodNameValue = null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                // The LiveData is kept in an outer variable so the points section after the batch
                // can reuse it when it needs the total.
                viewModelMTotalPriceToPay = null;
                if (viewModel != null) {
                    // read ViewModel.mTotalPriceToPay
                    viewModelMTotalPriceToPay = viewModel.getMTotalPriceToPay();
                }
                updateLiveDataRegistration(7, viewModelMTotalPriceToPay);

                viewModelMTotalPriceToPayValue = null;
                if (viewModelMTotalPriceToPay != null) {
                    // read ViewModel.mTotalPriceToPay.getValue()
                    viewModelMTotalPriceToPayValue = viewModelMTotalPriceToPay.getValue();
                }

                // read safeUnbox(ViewModel.mTotalPriceToPay.getValue())
                viewModelTotalPriceToPay = ViewDataBinding.safeUnbox(viewModelMTotalPriceToPayValue);
            }
            else {
                // Zero is only a placeholder: the total view is written only when 0x80, 0x4000 or
                // 0x8000 is set, which is exactly when this branch was not taken.
                viewModelTotalPriceToPay = 0.0;
                viewModelMTotalPriceToPay = null;
                viewModelMTotalPriceToPayValue = null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                MutableLiveData<Long> viewModelMCashback = null;
                if (viewModel != null) {
                    // read ViewModel.mCashback
                    viewModelMCashback = viewModel.getMCashback();
                }
                updateLiveDataRegistration(8, viewModelMCashback);

                viewModelMCashbackValue = null;
                if (viewModelMCashback != null) {
                    // read ViewModel.mCashback.getValue()
                    viewModelMCashbackValue = viewModelMCashback.getValue();
                }

                // read safeUnbox(ViewModel.mCashback.getValue()) > 0
                boolean viewModelHasCashback = ViewDataBinding.safeUnbox(viewModelMCashbackValue) > 0L;
                // This inner test repeats the enclosing mask and so always matches. Example: a
                // cashback of 250 sets 0x80000 and makes the row VISIBLE; null unboxes to 0, sets
                // 0x40000 and hides the row with GONE.
                if((dirtyFlags & 0xc100L) != 0) {
                    if(viewModelHasCashback) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read safeUnbox(ViewModel.mCashback.getValue()) > 0 ? View.VISIBLE : View.GONE
                viewModelCashbackVisibility = viewModelHasCashback ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelMCashbackValue = null;
                viewModelCashbackVisibility = 0;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                MutableLiveData<Cart> viewModelMCurrentCart = null;
                if (viewModel != null) {
                    // read ViewModel.mCurrentCart
                    viewModelMCurrentCart = viewModel.getMCurrentCart();
                }
                updateLiveDataRegistration(9, viewModelMCurrentCart);

                Cart viewModelCart = null;
                if (viewModelMCurrentCart != null) {
                    // read ViewModel.mCurrentCart.getValue()
                    viewModelCart = viewModelMCurrentCart.getValue();
                }

                // A missing cart gives null boxes, which safeUnbox turns into 0.0, so tax and
                // subtotal reach setMoney as 0.0.
                Double viewModelCartVatValue = null;
                Double viewModelCartSubTotalValue = null;
                if (viewModelCart != null) {
                    // read ViewModel.mCurrentCart.getValue().vat
                    viewModelCartVatValue = viewModelCart.getVat();
                    // read ViewModel.mCurrentCart.getValue().subTotal
                    viewModelCartSubTotalValue = viewModelCart.getSubTotal();
                }

                viewModelCartVat = ViewDataBinding.safeUnbox(viewModelCartVatValue);
                viewModelCartSubTotal = ViewDataBinding.safeUnbox(viewModelCartSubTotalValue);
            }
            else {
                viewModelCartSubTotal = 0.0;
                viewModelCartVat = 0.0;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                MutableLiveData<Tokens> viewModelMCardSelected = null;
                if (viewModel != null) {
                    // read ViewModel.mCardSelected
                    viewModelMCardSelected = viewModel.getMCardSelected();
                }
                updateLiveDataRegistration(10, viewModelMCardSelected);

                Tokens viewModelCard = null;
                if (viewModelMCardSelected != null) {
                    // read ViewModel.mCardSelected.getValue()
                    viewModelCard = viewModelMCardSelected.getValue();
                }

                String viewModelCardLast4;
                String viewModelCardLastName;
                String viewModelCardFirstName;
                // All six card fields are read together; with no card they stay null.
                if (viewModelCard != null) {
                    viewModelCardPhoto = viewModelCard.getPhoto();
                    viewModelCardAccountType = viewModelCard.getAccountType();
                    viewModelCardLast4 = viewModelCard.getLast4();
                    viewModelCardCcTypeCode = viewModelCard.getCcTypeCode();
                    viewModelCardLastName = viewModelCard.getLastName();
                    viewModelCardFirstName = viewModelCard.getFirstName();
                }
                else {
                    viewModelCardPhoto = null;
                    viewModelCardAccountType = null;
                    viewModelCardLast4 = null;
                    viewModelCardCcTypeCode = null;
                    viewModelCardLastName = null;
                    viewModelCardFirstName = null;
                }

                // read ViewModel.mCardSelected.getValue()!=null
                boolean viewModelHasCard = viewModelCard != null;
                // read ViewModel.mCardSelected.getValue()==null
                boolean viewModelNoCard = viewModelCard == null;
                // Both booleans come from one null check on the card, so exactly one of the
                // card-info row and the select-payment label ends up VISIBLE and the other GONE.
                if((dirtyFlags & 0xc400L) != 0) {
                    if(viewModelHasCard) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xc400L) != 0) {
                    if(viewModelNoCard) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // Card number and holder name are formatted even when no card is selected, then
                // with null format arguments.
                viewModelCardNumberText = tvCardNumber.getResources().getString(R.string.msg_card_number, viewModelCardLast4);
                viewModelCardHolderName = tvCardName.getResources().getString(R.string.msg_first_last_name, viewModelCardFirstName, viewModelCardLastName);
                // read ViewModel.mCardSelected.getValue()!=null?View.VISIBLE:View.GONE
                viewModelCardInfoVisibility = viewModelHasCard ? View.VISIBLE : View.GONE;
                // read ViewModel.mCardSelected.getValue()==null?View.VISIBLE:View.GONE
                viewModelSelectPaymentMethodVisibility = viewModelNoCard ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelCardHolderName = null;
                viewModelCardInfoVisibility = 0;
                viewModelSelectPaymentMethodVisibility = 0;
                viewModelCardAccountType = null;
                viewModelCardNumberText = null;
                viewModelCardCcTypeCode = null;
                viewModelCardPhoto = null;
            }
            // Mask 0xc880 adds the total-price bit 0x80 to the point-model bit 0x800 because the
            // select-point icon depends on both values; a new total therefore re-reads the point
            // model as well.
            if ((dirtyFlags & 0xc880L) != 0) {
                MutableLiveData<UserPointModel> viewModelMPointModel = null;
                if (viewModel != null) {
                    // read ViewModel.mPointModel
                    viewModelMPointModel = viewModel.getMPointModel();
                }
                updateLiveDataRegistration(11, viewModelMPointModel);

                UserPointModel viewModelPointModel = null;
                if (viewModelMPointModel != null) {
                    // read ViewModel.mPointModel.getValue()
                    viewModelPointModel = viewModelMPointModel.getValue();
                }

                // A missing point model counts as zero points, which makes viewModelNoCurrentPoint
                // true.
                viewModelMPointModelCurrentPoint = 0L;
                if (viewModelPointModel != null) {
                    // read ViewModel.mPointModel.getValue().currentPoint
                    viewModelMPointModelCurrentPoint = viewModelPointModel.getCurrentPoint();
                }

                // read ViewModel.mPointModel.getValue().currentPoint<=0
                viewModelNoCurrentPoint = viewModelMPointModelCurrentPoint <= 0L;
                // With a current point above 0, bit 0x400000 is set; of these branch bits it is
                // the only one tested later, where it decides whether the total price must be
                // read. With zero or fewer points 0x800000 is set instead and the total is never
                // consulted for the icon.
                if((dirtyFlags & 0xc880L) != 0) {
                    if(viewModelNoCurrentPoint) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            else {
                // When this block is skipped, the select-point section after the batch is skipped
                // too, so this false never decides the icon's visibility.
                viewModelMPointModelCurrentPoint = 0L;
                viewModelNoCurrentPoint = false;
            }
            // Mask 0xd000 is the full-refresh bit, the view-model bit and the points-used bit
            // 0x1000.
            if ((dirtyFlags & 0xd000L) != 0) {
                MutableLiveData<Long> viewModelMPointUsed = null;
                if (viewModel != null) {
                    // read ViewModel.mPointUsed
                    viewModelMPointUsed = viewModel.getMPointUsed();
                }
                updateLiveDataRegistration(12, viewModelMPointUsed);

                viewModelMPointUsedValue = null;
                if (viewModelMPointUsed != null) {
                    // read ViewModel.mPointUsed.getValue()
                    viewModelMPointUsedValue = viewModelMPointUsed.getValue();
                }

                // read safeUnbox(ViewModel.mPointUsed.getValue()) <= 0
                boolean viewModelNoPointUsed = ViewDataBinding.safeUnbox(viewModelMPointUsedValue) <= 0L;
                // Example: 0 or null points used sets 0x20000000 and hides the used-point row with
                // GONE; 120 sets 0x10000000 and makes it VISIBLE.
                if((dirtyFlags & 0xd000L) != 0) {
                    if(viewModelNoPointUsed) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                // read safeUnbox(ViewModel.mPointUsed.getValue()) <= 0 ? View.GONE : View.VISIBLE
                viewModelUsedPointVisibility = viewModelNoPointUsed ? View.GONE : View.VISIBLE;
            }
            else {
                viewModelMPointUsedValue = null;
                viewModelUsedPointVisibility = 0;
            }
            // A null LiveData or a null value unboxes to false, so the coupon list views are GONE
            // unless the flag is explicitly true.
            if ((dirtyFlags & 0xe000L) != 0) {
                MutableLiveData<Boolean> viewModelIsCouponListVisible = null;
                if (viewModel != null) {
                    // read ViewModel.isCouponListVisible
                    viewModelIsCouponListVisible = viewModel.isCouponListVisible();
                }
                updateLiveDataRegistration(13, viewModelIsCouponListVisible);

                // read safeUnbox(ViewModel.isCouponListVisible.getValue())
                boolean viewModelIsCouponListVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsCouponListVisible != null ? viewModelIsCouponListVisible.getValue() : null);
                if((dirtyFlags & 0xe000L) != 0) {
                    if(viewModelIsCouponListVisibleGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read safeUnbox(ViewModel.isCouponListVisible.getValue())?View.VISIBLE:View.GONE
                viewModelIsCouponListVisibleVisibility = viewModelIsCouponListVisibleGetValue ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelIsCouponListVisibleVisibility = 0;
            }
        }
        else {
            // Defaults for a pass where none of the low sixteen bits is set; none of them reaches
            // a view because every write block below is skipped.
            viewModelCartSubTotal = 0.0;
            viewModelTotalPriceToPay = 0.0;
            viewModelCartVat = 0.0;
            viewModelCashbackVisibility = 0;
            viewModelCardCcTypeCode = null;
            viewModelCardAccountType = null;
            viewModelCardInfoVisibility = 0;
            viewModelSelectPaymentMethodVisibility = 0;
            viewModelCouponImageShow = null;
            viewModelCardPhoto = null;
            viewModelMCashbackValue = null;
            viewModelCouponImageProductPreview = null;
            viewModelCardNumberText = null;
            viewModelCouponCouponName = null;
            viewModelCardHolderName = null;
            viewModelMTotalPriceToPayValue = null;
            viewModelMTotalPriceToPay = null;
            viewModelUsedPointVisibility = 0;
            viewModelIsCouponListVisibleVisibility = 0;
            viewModelNoCurrentPoint = false;
            viewModelMPointModelCurrentPoint = 0L;
            viewModelMPointUsedValue = null;
            viewModelMCouponPriceValue = null;
            viewModelMGKPriceValue = null;
            viewModelMPointAvailableValue = null;
            viewModelMPointPriceValue = null;
            viewModelMProductGiftQuantityText = null;
            viewModelMSelectedMethodNameValue = null;
        }
        // batch finished

        // total price is only read when the user has points
        boolean viewModelHideSelectPoint;
        // The LiveData is fetched again and re-registered under local id 7, the same id the
        // total-price block uses, so both places share one observer slot.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (viewModel != null) {
                // read ViewModel.mTotalPriceToPay
                viewModelMTotalPriceToPay = viewModel.getMTotalPriceToPay();
            }
            updateLiveDataRegistration(7, viewModelMTotalPriceToPay);

            // read safeUnbox(ViewModel.mTotalPriceToPay.getValue())
            viewModelTotalPriceToPay = ViewDataBinding.safeUnbox(viewModelMTotalPriceToPay != null ? viewModelMTotalPriceToPay.getValue() : viewModelMTotalPriceToPayValue);
            // read safeUnbox(ViewModel.mTotalPriceToPay.getValue()) <= 0
            viewModelHideSelectPoint = viewModelTotalPriceToPay <= 0.0;
        }
        else {
            // False here only means the total does not hide the icon; the next block still hides
            // it when the user has no points.
            viewModelHideSelectPoint = false;
        }
        int viewModelSelectPointVisibility;
        // Example: a current point of 0 hides the icon whatever the total; 500 points with a total
        // of 12.5 shows it; 500 points with a total of 0.0 hides it, since the total is not above
        // zero.
        if ((dirtyFlags & 0xc880L) != 0) {
            // read currentPoint<=0 || totalPriceToPay<=0
            if (viewModelNoCurrentPoint) {
                viewModelHideSelectPoint = true;
            }
            if((dirtyFlags & 0xc880L) != 0) {
                if(viewModelHideSelectPoint) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }

            // read currentPoint<=0 || totalPriceToPay<=0 ? View.GONE : View.VISIBLE
            viewModelSelectPointVisibility = viewModelHideSelectPoint ? View.GONE : View.VISIBLE;
        }
        else {
            viewModelSelectPointVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

                BaseAdapter.setTextButton(this.btnPayConfirmPurchase, this.btnPayConfirmPurchase.getResources().getString(R.string.label_confirm_payment), "fonts/Poppins-Medium.ttf");
                // These labels are written only on a full refresh, bit 0x8000, not on a view model
                // change, since none depends on the view model; each pairs a string resource with
                // a font asset path.
                BaseAdapter.setText(this.mboundView16,this.mboundView16.getResources().getString(R.string.gift_card),"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.mboundView18,this.mboundView18.getResources().getString(R.string.points),"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.mboundView2,this.mboundView2.getResources().getString(R.string.subtotal),"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.mboundView27,this.mboundView27.getResources().getString(R.string.total),"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.mboundView30,this.mboundView30.getResources().getString(R.string.txt_cashback),"fonts/Poppins-SemiBold.ttf" );
                // mboundView4, mboundView6 and tvSelectStoreLocation are given only a font path,
                // no text.
                BaseAdapter.setText(this.mboundView4,"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.mboundView6,"fonts/Poppins-Italic.ttf" );
                BaseAdapter.setText(this.mboundView7,this.mboundView7.getResources().getString(R.string.coupon),"fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setText(this.tvGiftProduct,this.tvGiftProduct.getResources().getString(R.string.txt_gift_product),"fonts/Poppins-SemiBold.ttf" );
            BaseAdapter.setText(this.tvLabelPointAvailable, this.tvLabelPointAvailable.getResources().getString(R.string.label_point_available), "fonts/Poppins-Italic.ttf");
                BaseAdapter.setText(this.tvLabelSelectPaymentMethod,this.tvLabelSelectPaymentMethod.getResources().getString(R.string.txt_select_payment_method),"fonts/Poppins-SemiBold.ttf" );
              BaseAdapter.setText(this.tvLabelUsedPoints,this.tvLabelUsedPoints.getResources().getString(R.string.label_used_point),"fonts/Poppins-Italic.ttf" );
                BaseAdapter.setText(this.tvSelectStoreLocation,"fonts/Poppins-SemiBold.ttf" );
            }
        // Coupon name and both images are rewritten together whenever the selected coupon, the
        // view model or everything changes.
        if ((dirtyFlags & 0xc008L) != 0) {
            // api target 1

            BaseAdapter.setText(this.couponNameItem, viewModelCouponCouponName, "fonts/Poppins-SemiBold.ttf");
            BaseAdapter.setImage(this.imgCouponItem, viewModelCouponImageShow);
            BaseAdapter.setImage(this.imgProductItem, viewModelCouponImageProductPreview);
        }
        // Uses the combined points-and-total visibility, so it reruns when only the total changes
        // as well.
        if ((dirtyFlags & 0xc880L) != 0) {
            // api target 1

                this.imvSelectPoint.setVisibility(viewModelSelectPointVisibility);
     }
        // All card views follow bit 0x400; the image helper receives account type, card type code
        // and photo together.
        if ((dirtyFlags & 0xc400L) != 0) {
            // api target 1

                BaseAdapter.setImageByType(this.imvSelectedCard, viewModelCardAccountType, viewModelCardCcTypeCode, viewModelCardPhoto);
            this.llCardInfo.setVisibility(viewModelCardInfoVisibility);
                BaseAdapter.setText(this.tvCardName, viewModelCardHolderName, "fonts/Poppins-Regular.ttf");
                BaseAdapter.setText(this.tvCardNumber, viewModelCardNumberText, "fonts/Poppins-Regular.ttf");
                this.tvLabelSelectPaymentMethod.setVisibility(viewModelSelectPaymentMethodVisibility);
        }
        // The cashback row visibility and its amount are written together; a null cashback value
        // is passed to setPointWithUnitAndOperation unchanged.
        if ((dirtyFlags & 0xc100L) != 0) {
            // api target 1

            this.llCashback.setVisibility(viewModelCashbackVisibility);
                BaseAdapter.setPointWithUnitAndOperation(this.mboundView31,viewModelMCashbackValue,"fonts/Poppins-SemiBold.ttf",  true, true  );
        }
        // One visibility value drives both the coupon content and the gift-product row.
        if ((dirtyFlags & 0xe000L) != 0) {
            // api target 1

            this.llCouponContent.setVisibility(viewModelIsCouponListVisibleVisibility);
            this.lnGiftProduct.setVisibility(viewModelIsCouponListVisibleVisibility);
        }
        // The used-point row and its points text are rewritten together; a null points-used value
        // is passed to setPoint unchanged.
        if ((dirtyFlags & 0xd000L) != 0) {
            // api target 1

            this.llUsedPoint.setVisibility(viewModelUsedPointVisibility);
                BaseAdapter.setPoint(this.tvUsedPoints,viewModelMPointUsedValue,"fonts/Poppins-Italic.ttf");
        }
        // Mask 0xc800 leaves out the total-price bit, so a total change alone recomputes the
        // current point above but leaves the use-point row untouched; only a point-model,
        // view-model or full refresh rewrites it.
        if ((dirtyFlags & 0xc800L) != 0) {
            // api target 1

            BaseAdapter.setEnableOrDisableByPoint(this.rlUsePoint, viewModelMPointModelCurrentPoint);
        }
        // Coupon, gift card and points amounts each go through setTextOrMoney with a prompt
        // string, the boxed amount, which may be null, and the negative_price format.
        if ((dirtyFlags & 0xc004L) != 0) {
            // api target 1

            BaseAdapter.setTextOrMoney(this.tvCouponValue, this.tvCouponValue.getResources().getString(R.string.label_apply_coupon ), viewModelMCouponPriceValue, this.tvCouponValue.getResources().getString(R.string.negative_price ), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // api target 1

            BaseAdapter.setTextOrMoney(this.tvGiftCardNumberConfirmPurchase, this.tvGiftCardNumberConfirmPurchase.getResources().getString(R.string.label_apply_gk ), viewModelMGKPriceValue, this.tvGiftCardNumberConfirmPurchase.getResources().getString(R.string.negative_price ), "fonts/Poppins-SemiBold.ttf" );
        }
        // Points available are passed boxed, so a null value reaches setPoint as null.
        if ((dirtyFlags & 0xc001L) != 0) {
            // api target 1

            BaseAdapter.setPoint(this.tvPointAvailable,viewModelMPointAvailableValue,"fonts/Poppins-Italic.ttf");
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // api target 1

            BaseAdapter.setTextOrMoney(this.tvPointToMoney, this.tvPointToMoney.getResources().getString(R.string.txt_use_point ), viewModelMPointPriceValue, this.tvPointToMoney.getResources().getString(R.string.negative_price ), "fonts/Poppins-SemiBold.ttf");
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            // api target 1

            BaseAdapter.setText(this.tvQuantity,viewModelMProductGiftQuantityText,"fonts/Poppins-SemiBold.ttf" );
        }
        // Passes the default label_select_delivery text along with the chosen method name, which
        // is null while no method is set.
        if ((dirtyFlags & 0xc040L) != 0) {
            // api target 1

            BaseAdapter.setDefaultTextOrText(this.tvSelectDeliveryMethod, this.tvSelectDeliveryMethod.getResources().getString(R.string.label_select_delivery), viewModelMSelectedMethodNameValue, "fonts/Poppins-Medium.ttf" );
        }
        // Tax and subtotal both come from the current cart and share bit 0x200.
        if ((dirtyFlags & 0xc200L) != 0) {
            // api target 1

                BaseAdapter.setMoney(this.tvTaxPrice, viewModelCartVat, "fonts/Poppins-SemiBold.ttf" );
                BaseAdapter.setMoney(this.tvTotalPriceConfirmPurchase, viewModelCartSubTotal, "fonts/Poppins-SemiBold.ttf" );
        }
        // Total to pay is the unboxed value, 0.0 when the LiveData or its value is null.
        if ((dirtyFlags & 0xc080L) != 0) {
            // api target 1

            BaseAdapter.setMoney(this.tvTotalPayConfirmPurchase, viewModelTotalPriceToPay, "fonts/Poppins-SemiBold.ttf" );
        }
    }
}
