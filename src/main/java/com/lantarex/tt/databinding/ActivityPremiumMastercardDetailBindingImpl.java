/*
 * Implements the premium card detail binding by keeping a set of dirty bits, recomputing only the
 * parts whose bits are set, and forwarding work to the included card binding. Setting the view
 * model, a change in its mEmpty LiveData, or invalidateAll each set a bit and request a rebind.
 * executeBindings later reads and clears the bits under a lock and updates the views. Static texts
 * and fonts are applied only on a full invalidation, while mEmpty decides whether the transaction
 * list or the empty message is visible. Every pass ends by running the included binding's pending
 * work.
 */
package com.lantarex.tt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantarex.tt.R;

public class ActivityPremiumMastercardDetailBindingImpl extends ActivityPremiumMastercardDetailBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Fifteen slots in all: slot 0 is the root, 1 the constraint layout holding the include, 2
		// to 7 views with bound expressions, 8 the included card binding, and 9 to 14 views
		// referenced only by id.
		sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
		// Declares that the view in slot 1 contains the include_master_card_new layout, whose
		// binding goes into slot 8.
		sIncludes.setIncludes(1
			, new String[] {"include_master_card_new"}
			, new int[] {8}
			, new int[] {com.lantarex.tt.R.layout.include_master_card_new});
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.lantarex.greencom.R.id.iv_close_detail, 9);
		sViewsWithIds.put(com.lantarex.greencom.R.id.scroll_view_root_detail, 10);
		sViewsWithIds.put(com.lantarex.greencom.R.id.imv_lock_card, 11);
		sViewsWithIds.put(com.lantarex.greencom.R.id.group_lock_unlock_this_card, 12);
		sViewsWithIds.put(com.lantarex.greencom.R.id.rl_transaction_list, 13);
		sViewsWithIds.put(com.lantarex.greencom.R.id.swipe_layout, 14);
	}
	// views
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

	public ActivityPremiumMastercardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}
	private ActivityPremiumMastercardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two observed field slots: 0 for the included card binding and 1 for the view model's
		// mEmpty LiveData, matching the cases in onFieldChange.
		super(bindingComponent, root, 2
			, (android.widget.Button) bindings[5]
			, (com.lantarex.tt.databinding.IncludeMasterCardNewBinding) bindings[8]
			, (androidx.constraintlayout.widget.Group) bindings[12]
			, (android.widget.ImageView) bindings[11]
			, (android.widget.ImageView) bindings[9]
			, (android.widget.LinearLayout) bindings[0]
			, (androidx.recyclerview.widget.RecyclerView) bindings[6]
			, (android.widget.RelativeLayout) bindings[13]
			, (android.widget.ScrollView) bindings[10]
			, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[3]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[4]
			);
		// Once mapping has placed the bound views in the array, their tags are reset to null.
		this.btnLatestTransaction.setTag(null);
		// Links the included binding to this one, so its rebinds are driven from this binding's
		// passes.
		setContainedBinding(this.cardView);
		this.lnRootViewDetailInfo.setTag(null);
		// The include's parent layout has no public field, so it is kept privately.
		this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.rcvTransaction.setTag(null);
		this.tvCardPremiumTitle.setTag(null);
		this.tvClickMoreDetails.setTag(null);
		this.tvEmptyResult.setTag(null);
		this.tvStatusThisCard.setTag(null);
		setRootTag(root);
		// Starts with a full invalidation, so the first pass sets the texts, fonts and visibility.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// This is an assignment, not an OR. Bit 0x8 marks a full refresh and already makes
				// every block in executeBindings run, since each mask there includes it.
				mDirtyFlags = 0x8L;
		}
		// The included card binding is invalidated too, so a full refresh also covers its views.
		cardView.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding also counts as pending here.
		if (cardView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Id 4 is the same property id that setViewModel notifies; any other id is rejected with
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
		this.mViewModel = ViewModel;
		synchronized(this) {
			// Bit 0x4 makes the mEmpty and card blocks run, but not the static text block, which
			// needs 0x8.
			mDirtyFlags |= 0x4L;
		}
		// Notifies listeners of property 4 before the rebind is scheduled.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The included binding gets the same owner, so its LiveData observation follows the same
		// lifecycle.
		this.cardView.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match those used by updateLiveDataRegistration and the include link; any
		// other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onChangeCardView((com.lantarex.tt.databinding.IncludeMasterCardNewBinding) object, fieldId);
			case 1 :
				return onChangeViewModelMEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeCardView(com.lantarex.tt.databinding.IncludeMasterCardNewBinding CardView, int fieldId) {
		// Only field id 0, a change of the whole object, sets bit 0x1.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelMEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMEmpty, int fieldId) {
		// Field id 0 is a change of the LiveData value. It sets bit 0x2 so the visibility block
		// runs again.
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
		// Flags are copied and cleared under the lock, so a change that arrives during this pass
		// sets new bits and schedules another pass. Bits: 0x1 card binding changed, 0x2 mEmpty
		// changed, 0x4 view model set, 0x8 full refresh.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		androidx.lifecycle.MutableLiveData<java.lang.Boolean> mViewModelMEmpty = null;
		com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel viewModel = mViewModel;
		java.lang.Boolean mViewModelMEmpty1 = null;
		int viewModelMEmptyVisibilityRcvTransactionVi = 0;
		int viewModelMEmptyVisibilityTvEmptyResultVi = 0;
		boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMEmpty = false;

		// Mask 0xe covers mEmpty, the view model and a full refresh. Example: after setViewModel
		// alone the flags are 0x4, so this block and the card block run while the text block is
		// skipped.
		if ((dirtyFlags & 0xeL) != 0) {



					// read viewModel.mEmpty
					mViewModelMEmpty = null;
					if (viewModel != null) {
						// read viewModel.mEmpty
						mViewModelMEmpty = viewModel.getMEmpty();
					}
					// Moves observation in slot 1 to the current LiveData, so later value changes
					// reach onFieldChange; a new view model brings a new LiveData here.
					updateLiveDataRegistration(1, mViewModelMEmpty);


					if (mViewModelMEmpty != null) {
						// read viewModel.mEmpty.getValue()
						mViewModelMEmpty1 = mViewModelMEmpty.getValue();
					}
					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mEmpty.getValue())
					androidxDatabindingViewDataBindingSafeUnboxViewModelMEmpty = androidx.databinding.ViewDataBinding.safeUnbox(mViewModelMEmpty1);

				if((dirtyFlags & 0xeL) != 0) {
					// safeUnbox turns a null value into false, so a missing model or value shows
					// the list and hides the empty message. A true value gives GONE for the list
					// and VISIBLE for the message.
					if(androidxDatabindingViewDataBindingSafeUnboxViewModelMEmpty) {
							dirtyFlags |= 0x20L;
							dirtyFlags |= 0x80L;
					}
					else {
							dirtyFlags |= 0x10L;
							dirtyFlags |= 0x40L;
					}
				}


					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mEmpty.getValue()) ? View.GONE : View.VISIBLE
					viewModelMEmptyVisibilityRcvTransactionVi = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mEmpty.getValue()) ? View.VISIBLE : View.GONE
					viewModelMEmptyVisibilityTvEmptyResultVi = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		// Texts and fonts come only from resources and fixed font paths, so they are written only
		// on a full refresh.
		if ((dirtyFlags & 0x8L) != 0) {
			com.lantarex.mvvm.view.base.BaseAdapter.setTextButton(this.btnLatestTransaction, this.btnLatestTransaction.getResources().getString(R.string.latest_transactions), "fonts/Poppins-Medium.ttf");
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvCardPremiumTitle, java.lang.String.format(this.tvCardPremiumTitle.getResources().getString(R.string.txt_premium_master_card),this.tvCardPremiumTitle.getResources().getString(R.string.app_name)) , "fonts/Poppins-Bold.ttf");
			com.lantarex.mvvm.view.base.BaseAdapter.setTextUnderLine(this.tvClickMoreDetails, this.tvClickMoreDetails.getResources().getString(R.string.txt_more_details), true , "fonts/Poppins-SemiBold.ttf");
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvEmptyResult, this.tvEmptyResult.getResources().getString(R.string.no_transactions_found) , "fonts/Poppins-Regular.ttf");
			com.lantarex.mvvm.view.base.BaseAdapter.setText(this.tvStatusThisCard , "fonts/Poppins-Regular.ttf");
		}
		// The card binding receives the current model, null included, whenever the model is set or
		// on a full refresh.
		if ((dirtyFlags & 0xcL) != 0) {
			this.cardView.setPremiumMasterCardViewModel(viewModel);
		}
		// The two visibilities are always opposite, so exactly one of the list and the empty
		// message is shown.
		if ((dirtyFlags & 0xeL) != 0) {
			this.rcvTransaction.setVisibility(viewModelMEmptyVisibilityRcvTransactionVi);
			this.tvEmptyResult.setVisibility(viewModelMEmptyVisibilityTvEmptyResultVi);
		}
		// Runs the included card binding's own pending bindings at the end of every pass.
		executeBindingsOn(cardView);
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
