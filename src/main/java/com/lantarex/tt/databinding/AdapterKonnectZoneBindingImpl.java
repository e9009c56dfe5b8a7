/*
 * Concrete binding for the konnect zone row: it locates the row's views, tracks changed inputs in
 * a bit set of dirty flags, and on each rebind copies values from the KonnectZoneModel into the
 * views through BaseAdapter helpers. setModel and invalidateAll only set bits and call
 * requestRebind; the views change later in executeBindings, which snapshots and clears the flags
 * under the object lock. Bit 0x1 means the model was replaced and bit 0x2 means refresh
 * everything, so model-dependent views update on either bit while the two fixed labels update only
 * on a full refresh. No observable fields are watched, so edits inside the same model object
 * appear only after setModel or invalidateAll is called again.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.tt.R;

public class AdapterKonnectZoneBindingImpl extends AdapterKonnectZoneBinding {

    /**
     * The row has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id instead of by binding tag, each mapped to its slot in the
     * bindings array; rcv_category_kz takes its id from the com.lantarex.greencom R class rather
     * than this module's R.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lantarex.greencom.R.id.rcv_category_kz, 15);
        sViewsWithIds.put(R.id.imv_icon_address, 16);
        sViewsWithIds.put(R.id.ll_bonus_kz, 17);
    }
    /**
     * Root RelativeLayout of the row, slot 0; it is held only here because the base class declares
     * no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree once and returns an 18-slot array, indices 0 to 17, with
     * each bound view at a fixed index that the private constructor then unpacks.
     */
    public AdapterKonnectZoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdapterKonnectZoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields, which matches
        // onFieldChange returning false. Each cast index must match the slot mapBindings assigned
        // to that view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[5]
            , (com.lantarex.mvvm.view.custom.ExpandedRecyclerView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, leaving each
        // view's tag free for other use.
        this.imvPictureKz.setTag(null);
        this.lnInstantCashbackOffKz.setTag(null);
        this.lnPercentOffKz.setTag(null);
        this.lnPointCashbackOffKz.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingKz.setTag(null);
        this.tvAddressKz.setTag(null);
        this.tvDistanceKz.setTag(null);
        this.tvNamedKz.setTag(null);
        this.txtInstantKz.setTag(null);
        this.txtLabelInstant.setTag(null);
        this.txtLabelPoint.setTag(null);
        this.txtOffText.setTag(null);
        this.txtPercentKz.setTag(null);
        this.txtPointKz.setTag(null);
        // Stores this binding on the root view so the view can later be mapped back to this
        // instance.
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view, including the fixed labels
        // that are guarded by bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already covers every model-dependent view
                // and makes a pending 0x1 redundant.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setModel passes to notifyPropertyChanged. Any other id returns false
        // so the caller knows the variable was not handled, and a non-KonnectZoneModel object
        // makes the cast throw.
        if (1 == variableId) {
            setModel((com.lantarex.mvvm.repository.model.KonnectZoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lantarex.mvvm.repository.model.KonnectZoneModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 0x1 is set, so replacing the model does not reload the fixed label strings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules one executeBindings pass; several setModel calls before that
        // pass collapse into a single update that uses the last model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the constructor passed 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setModel arriving during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lantarex.mvvm.repository.model.KonnectZoneModel model = mModel;
        java.lang.Long modelCashbackMax = null;
        java.lang.String modelLogo = null;
        java.lang.Long modelInstantCashback = null;
        java.lang.String modelKardName = null;
        java.lang.Double modelStarRank = null;
        java.lang.Double modelStoreDiscount = null;
        java.lang.Double modelDistanceUser = null;
        java.lang.String modelCityName = null;
        long modelCashbackMaxSafeUnbox = 0;
        long modelInstantCashbackSafeUnbox = 0;
        double modelStoreDiscountSafeUnbox = 0;
        boolean modelCashbackMaxGtZero = false;
        boolean modelInstantCashbackGtZero = false;
        boolean modelStoreDiscountGtZero = false;
        java.lang.String tvDistanceKzFormatDisplayDistanceMilesAway = null;
        float modelStarRankFloat = 0f;
        int modelCashbackMaxVisibility = 0;
        int modelInstantCashbackVisibility = 0;
        int modelStoreDiscountVisibility = 0;
        java.lang.String txtLabelInstantAndroidStringCashBackInstant = null;
        java.lang.String txtOffTextAndroidStringTextDiscountOff = null;

        // Bits 0x1 or 0x2 recompute every model-derived value. With a null model every boxed value
        // stays null and safeUnbox turns the numbers into 0, so all three offer layouts become
        // GONE and the rating becomes 0f. The distance passed to getString stays boxed and may be
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.cashbackMax
                modelCashbackMax = model.getCashbackMax();
                // read model.logo
                modelLogo = model.getLogo();
                // read model.instantCashback
                modelInstantCashback = model.getInstantCashback();
                // read model.kardName
                modelKardName = model.getKardName();
                // read model.starRank
                modelStarRank = model.getStarRank();
                // read model.storeDiscount
                modelStoreDiscount = model.getStoreDiscount();
                // read model.distanceUser
                modelDistanceUser = model.getDistanceUser();
                // read model.cityName
                modelCityName = model.getCityName();
            }

            // read safeUnbox(model.cashbackMax)
            modelCashbackMaxSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelCashbackMax);
            // read safeUnbox(model.instantCashback)
            modelInstantCashbackSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelInstantCashback);
            // read safeUnbox(model.storeDiscount)
            modelStoreDiscountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelStoreDiscount);
            // read view.getResources().getString(R.string.format_display_distance_miles_away, model.distanceUser)
            tvDistanceKzFormatDisplayDistanceMilesAway = tvDistanceKz.getResources().getString(R.string.format_display_distance_miles_away, modelDistanceUser);
            // read model.starRank as float, 0 when missing
            modelStarRankFloat = ((modelStarRank != null) ? (modelStarRank.floatValue()) : (0f));
            // read model.cashbackMax > 0
            modelCashbackMaxGtZero = (modelCashbackMaxSafeUnbox) > (0L);
            // read model.instantCashback > 0
            modelInstantCashbackGtZero = (modelInstantCashbackSafeUnbox) > (0L);
            // read model.storeDiscount > 0
            modelStoreDiscountGtZero = (modelStoreDiscountSafeUnbox) > (0.0);
            // Records in the local copy which side of each comparison was taken, following the
            // flag mapping at the end of the class. For example, cashbackMax 120 gives 120 > 0,
            // sets 0x20 and makes the point layout VISIBLE, while a null cashbackMax unboxes to 0
            // and sets 0x10. storeDiscount 0.0 counts as no discount because the test is strictly
            // greater than 0.0.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelCashbackMaxGtZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelInstantCashbackGtZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelStoreDiscountGtZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read model.cashbackMax > 0 ? View.VISIBLE : View.GONE
            modelCashbackMaxVisibility = ((modelCashbackMaxGtZero) ? (View.VISIBLE) : (View.GONE));
            // read model.instantCashback > 0 ? View.VISIBLE : View.GONE
            modelInstantCashbackVisibility = ((modelInstantCashbackGtZero) ? (View.VISIBLE) : (View.GONE));
            // read model.storeDiscount > 0 ? View.VISIBLE : View.GONE
            modelStoreDiscountVisibility = ((modelStoreDiscountGtZero) ? (View.VISIBLE) : (View.GONE));
        }
        // The fixed labels depend only on resources, so they are loaded only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            // read txtLabelInstant.getResources().getString(R.string.cash_back_instant)
            txtLabelInstantAndroidStringCashBackInstant = txtLabelInstant.getResources().getString(R.string.cash_back_instant);
            // read txtOffText.getResources().getString(R.string.text_discount_off)
            txtOffTextAndroidStringTextDiscountOff = txtOffText.getResources().getString(R.string.text_discount_off);
        }
        // All model-bound views are written together. With a null model each helper receives null
        // or 0 instead of being skipped, and each font is passed as an asset path.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.imvPictureKz, modelLogo);
            this.lnInstantCashbackOffKz.setVisibility(modelInstantCashbackVisibility);
            this.lnPercentOffKz.setVisibility(modelStoreDiscountVisibility);
            this.lnPointCashbackOffKz.setVisibility(modelCashbackMaxVisibility);
            // starRank is narrowed from Double to float, so 4.5 becomes 4.5f and a missing value
            // becomes 0f.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingKz, modelStarRankFloat);
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvAddressKz, modelCityName, "fonts/Poppins-Regular.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvDistanceKz, tvDistanceKzFormatDisplayDistanceMilesAway, "fonts/Poppins-Italic.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvNamedKz, modelKardName, "fonts/Poppins-SemiBold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setPoint(this.txtInstantKz, modelInstantCashback, "fonts/Poppins-Bold.ttf");
            // cashbackMax drives both the point amount below and this plural label built from
            // format_display_cash_back_point; it is passed boxed, so null reaches the helper
            // unchanged.
            com.lantarex.mvvm.view.base.BaseAdapter.setTextByPoint(this.txtLabelPoint, modelCashbackMax, R.plurals.format_display_cash_back_point, "fonts/Poppins-Medium.ttf");
            // storeDiscount is passed boxed here, while its unboxed value only decides
            // lnPercentOffKz's visibility.
            com.lantarex.mvvm.view.base.BaseAdapter.setDiscountText(this.txtPercentKz, modelStoreDiscount, "fonts/Poppins-Bold.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setPoint(this.txtPointKz, modelCashbackMax, "fonts/Poppins-Bold.ttf");
        }
        // Gated by the same bit as the label reads above, so these setters never receive the
        // labels' initial null values.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtLabelInstant, txtLabelInstantAndroidStringCashBackInstant, "fonts/Poppins-Medium.ttf");
            com.lantarex.mvvm.view.base.BaseAdapter.setText(this.txtOffText, txtOffTextAndroidStringTextDiscountOff, "fonts/Poppins-Medium.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: null (invalidate all)
        0x4L / 0x8L: model.instantCashback > 0 false / true
        0x10L / 0x20L: model.cashbackMax > 0 false / true
        0x40L / 0x80L: model.storeDiscount > 0 false / true
    flag mapping end*/
}
