/*
 * Connects the offer-detail layout to an EntertainmentDetailViewModel. The view model's LiveData
 * values drive texts, visibilities, the qualifier list adapter and the redeem click. Changes reach
 * the binding through onFieldChange, which maps each observed source to a dirty bit and schedules
 * a rebind. executeBindings then snapshots and clears the bits and recomputes only the view groups
 * whose masks overlap them. The included header and footer bindings share the same view model and
 * lifecycle owner, and they are invalidated, checked for pending work, and executed together with
 * this binding. A click on the redeem container comes back through a numbered callback and is
 * passed to the view model's confirmRedeemOffer.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.OfferModel;
import com.lantarex.mvvm.repository.model.ValidQualifierData;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;
import com.lantarex.tt.R;
import com.lantarex.tt.generated.callback.OnClickListener;
import com.lantarex.utility.Utils;

public class FragmentOfferDetailBindingImpl extends FragmentOfferDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-four slots in all. Slot 1 (the constraint container) holds the header and footer
        // includes at slots 9 and 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"include_offer_detail_header", "include_offer_detail_footer"},
            new int[] {9, 10},
            new int[] {R.layout.include_offer_detail_header,
                R.layout.include_offer_detail_footer});
        // Ids for slots 11 to 23; slots 0 to 8 are views located without an id entry here, then
        // picked up by index in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 11);
        sViewsWithIds.put(R.id.constr_top, 12);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_redeem_number, 13);
        sViewsWithIds.put(R.id.constr_offer_details_title, 14);
        sViewsWithIds.put(R.id.tv_available_offers, 15);
        sViewsWithIds.put(com.lantarex.greencom.R.id.constr_fine_print, 16);
        sViewsWithIds.put(R.id.tv_fine_print, 17);
        sViewsWithIds.put(com.lantarex.greencom.R.id.ln_center, 18);
        sViewsWithIds.put(com.lantarex.greencom.R.id.tv_title_disclaimer, 19);
        sViewsWithIds.put(R.id.view_redeem_container, 20);
        sViewsWithIds.put(R.id.iv_redeem_now, 21);
        sViewsWithIds.put(R.id.tv_redeem_now, 22);
        sViewsWithIds.put(com.lantarex.greencom.R.id.btn_help, 23);
    }

    /**
     * Bit layout: 0x1 header, 0x2 offer model, 0x4 redeemable flag, 0x8 footer, 0x10 list-empty
     * flag, 0x20 position change, 0x40 view model variable, 0x80 full invalidation. Bits from
     * 0x100 upward are written only inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Views with no id, kept privately: slot 5 shows the offer's endeca key and slot 8 is shown
     * only when the offer is not redeemable.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentOfferDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentOfferDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields: the two included bindings plus four view-model LiveData sources,
        // matching cases 0 to 5 in onFieldChange. Each cast relies on the slot numbers fixed in
        // the static tables; for example, rlValidQualifierList is slot 6 and update is slot 7.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding) bindings[10]
            , (com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[20]
            );
        // Registers the includes as children so the base class can track them alongside this
        // binding.
        setContainedBinding(this.includeOfferFooter);
        setContainedBinding(this.includeOfferHeader);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlValidQualifierList.setTag(null);
        this.root.setTag(null);
        this.tvContentOffer.setTag(null);
        this.tvNotCoupon.setTag(null);
        this.tvUsePromo.setTag(null);
        this.update.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 lands in every update mask (0xc2, 0xc4, 0xd0, 0xe0, 0xc0), so the
                // next pass recomputes all views. It also triggers the font-only step that checks
                // 0x80 alone.
                mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own dirty state, so they must be invalidated separately or
        // they would stay stale.
        includeOfferHeader.invalidateAll();
        includeOfferFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding, so callers waiting on
        // hasPendingBindings also wait for the header and footer.
        if (includeOfferHeader.hasPendingBindings()) {
            return true;
        }
        if (includeOfferFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the view model, the same id that setViewModel reports through
        // notifyPropertyChanged.
        if (4 == variableId) {
            setViewModel((com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x40 rather than replacing the flags, so bits already pending from LiveData
            // changes are kept. Each update mask contains 0x40, so a new view model refreshes
            // every group except the font step.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so LiveData used inside the header and footer is observed under the
        // same lifecycle as this binding.
        includeOfferHeader.setLifecycleOwner(lifecycleOwner);
        includeOfferFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration, or the contained-binding
        // index, so each case must agree with the dirty bit documented on mDirtyFlags.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeOfferHeader((com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMOfferDetailModel((androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.OfferModel>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRedeemableOffer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIncludeOfferFooter((com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding) object, fieldId);
            case 4 :
                return onChangeViewModelIsValidQualifierListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMValidQualifierPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeOfferHeader(com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding IncludeOfferHeader, int fieldId) {
        // Only fieldId 0, a change to the whole source, marks the binding dirty; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOfferDetailModel(androidx.lifecycle.MutableLiveData<com.lantarex.mvvm.repository.model.OfferModel> ViewModelMOfferDetailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRedeemableOffer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRedeemableOffer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeOfferFooter(com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding IncludeOfferFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsValidQualifierListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsValidQualifierListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMValidQualifierPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMValidQualifierPositionChange, int fieldId) {
        // For example, a new position value sets 0x20; the next pass then meets mask 0xe0 and
        // rebinds only the list adapter and position.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so changes that arrive during this pass
        // set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local variable; if it is null, every value below
        // keeps its default (null, false or 0).
        EntertainmentDetailViewModel viewModel = mViewModel;
        MutableLiveData<OfferModel> viewModelMOfferDetailModel = null;
        OfferModel viewModelDotMOfferDetailModelVal = null;
        java.lang.String viewModelDotMOfferTextLong = null;
        java.lang.String viewModelDotMOfferEndecaKey = null;
        java.lang.String viewModelDotMOfferTrackingCode = null;
        boolean viewModelDotMOfferTextLongIsNull = false;
        boolean viewModelDotMOfferTrackingCodeIsNull = false;
        int viewModelDotMOfferTextLongViewGONEViewVISIBLE = 0;
        int viewModelDotMOfferTrackingCodeViewGONEViewVISIBLE = 0;
        MutableLiveData<java.lang.Boolean> viewModelIsRedeemableOffer = null;
        java.lang.Boolean viewModelIsRedeemableOfferGetValue = null;
        boolean viewModelIsRedeemableOfferSafeUnbox = false;
        int viewModelIsRedeemableOfferViewGONEViewVISIBLE = 0;
        int viewModelIsRedeemableOfferViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Boolean> viewModelIsValidQualifierListEmpty = null;
        java.lang.Boolean viewModelIsValidQualifierListEmptyGetValue = null;
        boolean viewModelIsValidQualifierListEmptySafeUnbox = false;
        int viewModelIsValidQualifierListEmptyViewGONEViewVISIBLE = 0;
        BaseAdapter<ValidQualifierData> viewModelMValidQualifierListAdapter = null;
        MutableLiveData<java.lang.Integer> viewModelMValidQualifierPositionChange = null;
        java.lang.Integer viewModelMValidQualifierPositionChangeGetValue = null;

        // 0xf6 is the union of the four update masks, so this skips all view-model reads when only
        // the header or footer bits are set.
        if ((dirtyFlags & 0xf6L) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mOfferDetailModel
                    viewModelMOfferDetailModel = viewModel.getMOfferDetailModel();
                }
                // Moves the observer onto the current LiveData for local field 1; a null value
                // removes the observation, so a replaced view model stops driving this view.
                updateLiveDataRegistration(1, viewModelMOfferDetailModel);

                if (viewModelMOfferDetailModel != null) {
                    // read viewModel.mOfferDetailModel.getValue()
                    viewModelDotMOfferDetailModelVal = viewModelMOfferDetailModel.getValue();
                }

                if (viewModelDotMOfferDetailModelVal != null) {
                    viewModelDotMOfferTextLong = viewModelDotMOfferDetailModelVal.getOfferTextLong();
                    viewModelDotMOfferEndecaKey = viewModelDotMOfferDetailModelVal.getEndecaKey();
                    viewModelDotMOfferTrackingCode = viewModelDotMOfferDetailModelVal.getTrackingCode();
                }

                // Visibility of the long text and of the promo label depends on whether
                // Utils.isNull reports the value as null.
                viewModelDotMOfferTextLongIsNull = Utils.isNull(viewModelDotMOfferTextLong);
                viewModelDotMOfferTrackingCodeIsNull = Utils.isNull(viewModelDotMOfferTrackingCode);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelDotMOfferTextLongIsNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelDotMOfferTrackingCodeIsNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                viewModelDotMOfferTextLongViewGONEViewVISIBLE = ((viewModelDotMOfferTextLongIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelDotMOfferTrackingCodeViewGONEViewVISIBLE = ((viewModelDotMOfferTrackingCodeIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRedeemableOffer()
                    viewModelIsRedeemableOffer = viewModel.isRedeemableOffer();
                }
                updateLiveDataRegistration(2, viewModelIsRedeemableOffer);

                if (viewModelIsRedeemableOffer != null) {
                    viewModelIsRedeemableOfferGetValue = viewModelIsRedeemableOffer.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset value counts as not
                // redeemable: mboundView8 shows, tvNotCoupon hides and the click is disabled.
                viewModelIsRedeemableOfferSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsRedeemableOfferGetValue);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelIsRedeemableOfferSafeUnbox) {
                        dirtyFlags |= 0x2000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x10000L;
                    }
                }

                // The two visibilities are mirror images: when redeemable is true, mboundView8 is
                // GONE and tvNotCoupon is VISIBLE, and the reverse when it is false.
                viewModelIsRedeemableOfferViewGONEViewVISIBLE = ((viewModelIsRedeemableOfferSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelIsRedeemableOfferViewVISIBLEViewGONE = ((viewModelIsRedeemableOfferSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isValidQualifierListEmpty()
                    viewModelIsValidQualifierListEmpty = viewModel.isValidQualifierListEmpty();
                }
                updateLiveDataRegistration(4, viewModelIsValidQualifierListEmpty);

                if (viewModelIsValidQualifierListEmpty != null) {
                    viewModelIsValidQualifierListEmptyGetValue = viewModelIsValidQualifierListEmpty.getValue();
                }
                // A null emptiness value unboxes to false, so the list stays VISIBLE until the
                // view model reports it empty.
                viewModelIsValidQualifierListEmptySafeUnbox = ViewDataBinding.safeUnbox(viewModelIsValidQualifierListEmptyGetValue);
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModelIsValidQualifierListEmptySafeUnbox) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                viewModelIsValidQualifierListEmptyViewGONEViewVISIBLE = ((viewModelIsValidQualifierListEmptySafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mValidQualifierListAdapter
                    viewModelMValidQualifierListAdapter = viewModel.getMValidQualifierListAdapter();
                    // read viewModel.mValidQualifierPositionChange
                    viewModelMValidQualifierPositionChange = viewModel.getMValidQualifierPositionChange();
                }
                // Only the position LiveData is observed; the adapter is read directly from the
                // view model, so a new adapter is picked up only when bit 0x40 or 0x80 is set.
                updateLiveDataRegistration(5, viewModelMValidQualifierPositionChange);

                if (viewModelMValidQualifierPositionChange != null) {
                    // read viewModel.mValidQualifierPositionChange.getValue()
                    viewModelMValidQualifierPositionChangeGetValue = viewModelMValidQualifierPositionChange.getValue();
                }
            }
        }
        // Header and footer get the same view model only when the variable itself changed or
        // everything was invalidated, not on LiveData changes.
        if ((dirtyFlags & 0xc0L) != 0) {
                // read include_offer_detail_footer
                includeOfferFooter.setViewModel(viewModel);
                // read include_offer_detail_header
                includeOfferHeader.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                // The endeca key and the long offer text are passed to BaseAdapter.setText with
                // different font asset paths.
                BaseAdapter.setText(this.mboundView5, viewModelDotMOfferEndecaKey, "fonts/Poppins-Italic.ttf");
                this.tvContentOffer.setVisibility(viewModelDotMOfferTextLongViewGONEViewVISIBLE);
                BaseAdapter.setText(this.tvContentOffer, viewModelDotMOfferTextLong, "fonts/Poppins-Medium.ttf");
                this.tvUsePromo.setVisibility(viewModelDotMOfferTrackingCodeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                this.mboundView8.setVisibility(viewModelIsRedeemableOfferViewGONEViewVISIBLE);
                this.tvNotCoupon.setVisibility(viewModelIsRedeemableOfferViewVISIBLEViewGONE);
                // Installs the callback and sets clickability from the redeemable flag, so the
                // container is clickable only while that flag is true.
                ViewBindingAdapter.setOnClick(this.update, mCallback1, viewModelIsRedeemableOfferSafeUnbox);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.rlValidQualifierList.setVisibility(viewModelIsValidQualifierListEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The adapter and the current position value are applied together; the value can be
            // null if the LiveData holds none.
            BaseAdapter.setAdapterAndItemPositionChange(this.rlValidQualifierList, viewModelMValidQualifierListAdapter, viewModelMValidQualifierPositionChangeGetValue);
        }
        // These labels take no data, so their fonts are set only on full invalidation, at
        // construction or on an explicit invalidateAll call.
        if ((dirtyFlags & 0x80L) != 0) {
            BaseAdapter.setText(this.tvNotCoupon, "fonts/Poppins-Medium.ttf");
            BaseAdapter.setText(this.tvUsePromo, "fonts/Poppins-Medium.ttf");
        }
        // Runs the included bindings' own pending passes after this one has handed them the
        // current view model.
        executeBindingsOn(includeOfferHeader);
        executeBindingsOn(includeOfferFooter);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull= false;
        // viewModel
        com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel viewModel = mViewModel;


        // Checks a local copy of mViewModel, so a concurrent setViewModel cannot turn it null
        // between the check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // sourceId is not examined because mCallback1 is the only callback. A click made while
            // no view model is set does nothing.
            viewModel.confirmRedeemOffer(callbackArg_0);
        }
    }
}
