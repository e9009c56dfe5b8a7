/*
 * Binds a scrollable detail screen to an EntertainmentDetailViewModel. Two RecyclerViews receive
 * adapters and position values from the view model, and two LiveData booleans hide the stub-copy
 * list, or the offer list with its centre block, when they report empty. Each source of change
 * sets its own bit in mDirtyFlags under the object lock: LiveData callbacks arrive through
 * onFieldChange, setViewModel marks the view model bit, and invalidateAll marks every expression.
 * executeBindings then takes and clears those bits, recomputes only the expressions whose masks
 * match, and writes the views. Last, it runs the pending bindings of the included header and
 * footer, which receive the same view model.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lantarex.mvvm.repository.model.OfferModel;
import com.lantarex.mvvm.repository.model.StubCopyData;
import com.lantarex.mvvm.view.base.BaseAdapter;
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel;

public class FragmentStotreDetailBindingImpl extends FragmentStotreDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills ten slots; the container views at indices 1 and 3 hold the header
        // include (slot 7) and the footer include (slot 8).
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"include_offer_detail_header"},
            new int[] {7},
            new int[] {com.lantarex.tt.R.layout.include_offer_detail_header});
        sIncludes.setIncludes(3, 
            new String[] {"include_offer_detail_footer"},
            new int[] {8},
            new int[] {com.lantarex.tt.R.layout.include_offer_detail_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // view_center has no binding expression, so it is located by id and placed in the last
        // slot, 9.
        sViewsWithIds.put(com.lantarex.tt.R.id.view_center, 9);
    }
    /**
     * The ConstraintLayout in slot 1 that hosts the header include; it is kept only so its tag can
     * be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
    /**
     * Pending-work bits: 0x1 stub-copy empty flag, 0x2 offer-list empty flag, 0x4 item position,
     * 0x8 footer include, 0x10 offer position, 0x20 header include, 0x40 view model, 0x80 full
     * invalidation. It starts with all bits set, but the constructor's invalidateAll replaces that
     * with 0x80.
     */
    private long mDirtyFlags = -1L;

    public FragmentStotreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 10-element array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentStotreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six local fields are the observed sources numbered 0 to 5 in onFieldChange. Each
        // array index pairs a view with a superclass field; for example, slot 0 is the ScrollView
        // root.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding) bindings[8]
            , (com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            );
        // Clearing the tags removes the markers the layout used to let mapBindings locate these
        // views.
        this.constrCenter.setTag(null);
        this.constrCenterAvailableOffer.setTag(null);
        setContainedBinding(this.includeOfferFooter);
        setContainedBinding(this.includeOfferHeader);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.rlOfferList.setTag(null);
        this.rlTop.setTag(null);
        this.scroll.setTag(null);
        this.tvAvailableOffers.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root finds it instead
        // of creating a new one.
        setRootTag(root);
        // Schedules the first full pass, so every expression is evaluated once before any change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone matches every expression mask in
                // executeBindings, so earlier partial bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // The includes are invalidated as well, so that their next pass also recomputes
        // everything.
        includeOfferHeader.invalidateAll();
        includeOfferFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any own bit is set or either include still has pending
        // bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Returns false for any variable id other than 4, so the caller can tell the value was not
        // taken. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // 4 is the id of the "viewModel" variable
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
        // The field is written before the dirty bit, so the scheduled pass reads the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every expression mask except the text one, so a new view model, or
            // null, recomputes all view model bindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes so that their own LiveData expressions are observed under the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeOfferHeader.setLifecycleOwner(lifecycleOwner);
        includeOfferFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observed source localFieldId to the handler that sets its dirty
        // bit. Ids 0, 1, 2 and 4 match the updateLiveDataRegistration calls in executeBindings,
        // and 3 and 5 are the include bindings. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsStubCopyListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOfferListEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMItemPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeIncludeOfferFooter((com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMOfferPositionChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeIncludeOfferHeader((com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsStubCopyListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsStubCopyListEmpty, int fieldId) {
        // fieldId 0 means the whole value changed; any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOfferListEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsOfferListEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMItemPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMItemPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 matches none of the expression masks, so it only marks this binding as pending; the
     * footer itself is rebound through executeBindingsOn.
     */
    private boolean onChangeIncludeOfferFooter(com.lantarex.tt.databinding.IncludeOfferDetailFooterBinding IncludeOfferFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOfferPositionChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMOfferPositionChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the footer bit, 0x20 triggers no expression here, only the final executeBindingsOn
     * pass.
     */
    private boolean onChangeIncludeOfferHeader(com.lantarex.tt.databinding.IncludeOfferDetailHeaderBinding IncludeOfferHeader, int fieldId) {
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
        // The shared bits are snapshotted and cleared under the lock, so a change that lands while
        // views are being written sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one view model.
        EntertainmentDetailViewModel viewModel = mViewModel;
        int viewModelStubCopyVisibility = 0;
        int viewModelOfferListEmptyViewGONEViewVISIBLE = 0;
        BaseAdapter<StubCopyData> viewModelMStubCopyListAdapter = null;
        BaseAdapter<OfferModel> viewModelMOfferListAdapter = null;
        MutableLiveData<Boolean> viewModelIsStubCopyListEmpty = null;
        MutableLiveData<Boolean> viewModelIsOfferListEmpty = null;
        MutableLiveData<Integer> viewModelMItemPositionChange = null;
        MutableLiveData<Integer> viewModelMOfferPositionChange = null;
        Boolean viewModelIsStubCopyListEmptyGetValue = null;
        Boolean viewModelIsOfferListEmptyGetValue = null;
        Integer viewModelMItemPositionChangeGetValue = null;
        Integer viewModelMOfferPositionChangeGetValue = null;

        // 0xd7 is the union of the four LiveData masks below (0xc1, 0xc4, 0xd0, 0xc2); a change
        // that carries only an include bit (0x8 or 0x20) skips all reads.
        if ((dirtyFlags & 0xd7L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isStubCopyListEmpty()
                    viewModelIsStubCopyListEmpty = viewModel.isStubCopyListEmpty();
                }
                // Called even with null: it moves the observer from the previously held LiveData
                // to this one, or drops it when there is none, so a replaced view model stops
                // driving this screen.
                updateLiveDataRegistration(0, viewModelIsStubCopyListEmpty);
                if (viewModelIsStubCopyListEmpty != null) {
                    // read viewModel.isStubCopyListEmpty().getValue()
                    viewModelIsStubCopyListEmptyGetValue = viewModelIsStubCopyListEmpty.getValue();
                }
                // safeUnbox turns a null value into false, so a missing view model, LiveData or
                // value leaves rlTop VISIBLE.
                boolean viewModelIsStubCopyListEmptyUnboxed = ViewDataBinding.safeUnbox(viewModelIsStubCopyListEmptyGetValue);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelIsStubCopyListEmptyUnboxed) {
                            // Records the branch taken in the local copy only; bits 0x100 to 0x800
                            // are never written back to mDirtyFlags.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.isStubCopyListEmpty().getValue() ? View.GONE : View.VISIBLE
                viewModelStubCopyVisibility = viewModelIsStubCopyListEmptyUnboxed ? View.GONE : View.VISIBLE;
            }
            // Example: the view model posts a new item position, onFieldChange(2, ...) sets 0x4,
            // and only this block and the rlTop adapter call below run.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMStubCopyListAdapter()
                    viewModelMStubCopyListAdapter = viewModel.getMStubCopyListAdapter();
                    // read viewModel.getMItemPositionChange()
                    viewModelMItemPositionChange = viewModel.getMItemPositionChange();
                }
                updateLiveDataRegistration(2, viewModelMItemPositionChange);
                if (viewModelMItemPositionChange != null) {
                    // read viewModel.getMItemPositionChange().getValue()
                    viewModelMItemPositionChangeGetValue = viewModelMItemPositionChange.getValue();
                }
            }
            // The offer adapter and offer position are re-read together, so each new position from
            // 0x10 is passed along with the adapter again.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMOfferListAdapter()
                    viewModelMOfferListAdapter = viewModel.getMOfferListAdapter();
                    // read viewModel.getMOfferPositionChange()
                    viewModelMOfferPositionChange = viewModel.getMOfferPositionChange();
                }
                updateLiveDataRegistration(4, viewModelMOfferPositionChange);
                if (viewModelMOfferPositionChange != null) {
                    // read viewModel.getMOfferPositionChange().getValue()
                    viewModelMOfferPositionChangeGetValue = viewModelMOfferPositionChange.getValue();
                }
            }
            // Example: isOfferListEmpty posts true, onFieldChange(1, ...) sets 0x2, this block
            // yields View.GONE, and the visibility step below hides constrCenter and rlOfferList
            // while everything else is left as is.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOfferListEmpty()
                    viewModelIsOfferListEmpty = viewModel.isOfferListEmpty();
                }
                updateLiveDataRegistration(1, viewModelIsOfferListEmpty);
                if (viewModelIsOfferListEmpty != null) {
                    // read viewModel.isOfferListEmpty().getValue()
                    viewModelIsOfferListEmptyGetValue = viewModelIsOfferListEmpty.getValue();
                }
                boolean viewModelIsOfferListEmptyUnboxed = ViewDataBinding.safeUnbox(viewModelIsOfferListEmptyGetValue);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelIsOfferListEmptyUnboxed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.isOfferListEmpty().getValue() ? View.GONE : View.VISIBLE
                viewModelOfferListEmptyViewGONEViewVISIBLE = viewModelIsOfferListEmptyUnboxed ? View.GONE : View.VISIBLE;
            }
        }
        // constrCenter and rlOfferList share one computed visibility, so they always show or hide
        // together.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.constrCenter.setVisibility(viewModelOfferListEmptyViewGONEViewVISIBLE);
            this.rlOfferList.setVisibility(viewModelOfferListEmptyViewGONEViewVISIBLE);
        }
        // The includes receive the view model only when it changes or on full invalidation, never
        // on a LiveData change.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.includeOfferFooter.setViewModel(viewModel);
            this.includeOfferHeader.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Both the adapter and the position are null here when the view model is null.
            BaseAdapter.setAdapterAndItemPositionChange(this.rlOfferList, viewModelMOfferListAdapter, viewModelMOfferPositionChangeGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.rlTop.setVisibility(viewModelStubCopyVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // rlTop is paired with the stub-copy adapter and the item position, not the offer
            // values.
            BaseAdapter.setAdapterAndItemPositionChange(this.rlTop, viewModelMStubCopyListAdapter, viewModelMItemPositionChangeGetValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only on full invalidation, since no observed source feeds this value; it passes
            // a font asset path.
            BaseAdapter.setText(this.tvAvailableOffers, "fonts/Poppins-Regular.ttf");
        }
        // Runs after the includes received the view model above, so the header and footer bind it
        // in the same pass.
        executeBindingsOn(includeOfferHeader);
        executeBindingsOn(includeOfferFooter);
    }
}
