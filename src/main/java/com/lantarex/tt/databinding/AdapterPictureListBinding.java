/*
 * Holds the single image view of a picture row and the PictureModel that a subclass binds into it.
 */
package com.lantarex.tt.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.repository.model.PictureModel;

/**
 * Picture row: one picture of a project.
 */
public abstract class AdapterPictureListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPicture;

    /**
     * The subclass reads this field when binding and replaces it in setModel, which also marks it
     * dirty.
     */
    @Bindable
    protected PictureModel mModel;

    protected AdapterPictureListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPicture = ivPicture;
    }

    public abstract void setModel(@Nullable PictureModel model);
}
