/*
 * Concrete binding for program_list_item. Its constructor lets mapBindings walk the view tree into
 * a 7-slot array, hands the slots to the parent constructor, tags the root and requests a first
 * bind. Pending work is kept as bits in mDirtyFlags (0x1 model changed, 0x2 full invalidate),
 * always read and written under the object's lock. executeBindings takes and clears those bits,
 * then copies the model's phone, logo url, name and email into the views.
 */
package com.lantarex.tt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgramListItemBindingImpl extends ProgramListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 5 and 6 are found by view id. The other slots are filled by mapBindings from views
    // that carry binding expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.lantarex.tt.R.id.tv_program_helpline, 5);
    sViewsWithIds.put(com.lantarex.greencom.R.id.tv_program_address, 6);
  }

  public ProgramListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ProgramListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order: 0 root, 1 image, 2 name, 3 helpline value, 4 email, 5 helpline label, 6 address.
    // Reordering these casts would put the wrong view in a field.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    // Clears the lookup tags on the views mapBindings located this way. setRootTag links the root
    // to this binding so bind() can find it later.
    this.ctlProgramListRoot.setTag(null);
    this.ivProgram.setTag(null);
    this.tvProgramEmail.setTag(null);
    this.tvProgramHelplineValue.setTag(null);
    this.tvProgramName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2. executeBindings tests the mask 0x3, so a full invalidate refreshes
        // the same views a model change does.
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
    // Id 1 is the model, the same id later passed to notifyPropertyChanged. Any other id returns
    // false so the caller knows this binding does not hold it.
    if (1 == variableId) {
      setModel((com.lantarex.mvvm.repository.model.ProgramModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.lantarex.mvvm.repository.model.ProgramModel Model) {
    // Order matters. The field is stored before the bit is set, so the scheduled executeBindings
    // reads the new model, and listeners then hear of property 1.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock. A setModel call that lands during binding sets a fresh
    // bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lantarex.mvvm.repository.model.ProgramModel model = mModel;
    java.lang.String modelPhone = null;
    com.lantarex.mvvm.repository.model.CommonURLModel modelLogo = null;
    java.lang.String modelLogoUrl = null;
    java.lang.String modelName = null;
    java.lang.String modelEmail = null;

    // Example: after setModel, 0x1 & 0x3 = 0x1. After invalidateAll, 0x2 & 0x3 = 0x2. Both are
    // nonzero, so the values are read.
    if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves every value null, so the views below are set to null.
                if (model != null) {
                    // read Model.phone
                    modelPhone = model.getPhone();
                    // read Model.logo
                    modelLogo = model.getLogo();
                    // read Model.name
                    modelName = model.getName();
                    // read Model.email
                    modelEmail = model.getEmail();
                }

                // A model without a logo passes a null url to setImage.
                if (modelLogo != null) {
                    // read Model.logo.url
                    modelLogoUrl = modelLogo.getUrl();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        com.lantarex.mvvm.view.base.BaseAdapter.setImage(this.ivProgram, modelLogoUrl);
        // Email uses TextView.setText directly. Phone and name go through
        // TextViewBindingAdapter.setText, which skips the call when the text is unchanged.
        this.tvProgramEmail.setText(modelEmail);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramHelplineValue, modelPhone);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramName, modelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
