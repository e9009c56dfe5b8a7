package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantarex.mvvm.view.custom.NavigationStateConstraintLayout;
import com.lantarex.mvvm.view.custom.NavigationStateLinearLayout;
import com.lantarex.mvvm.viewmodel.InviteViewModel;

/**
 * Base binding for the fragment_invite_left_menu layout, with an InviteViewModel variable. It
 * covers two tabs, for users and businesses, each with its own included content layout.
 */
public abstract class FragmentInviteLeftMenuBinding extends ViewDataBinding {

    @NonNull
    public final Button btnInvite;

    @NonNull
    public final ImageView ivInviteBusinesses;

    @NonNull
    public final ImageView ivInviteUsers;

    /**
     * Each included layout has its own binding. Its views are reached through this field, not as
     * direct fields here.
     */
    @NonNull
    public final LayoutContentInviteBinding layoutContentInviteBusinesses;

    @NonNull
    public final LayoutContentInviteBinding layoutContentInviteUsers;

    /**
     * These two image views and the two ns text views are exposed as they stand. No behaviour for
     * them appears here.
     */
    @NonNull
    public final ImageView nsImgLineCp;

    @NonNull
    public final ImageView nsImgLineFp;

    @NonNull
    public final TextView nsTvCurrentProject;

    @NonNull
    public final TextView nsTvFundedProject;

    /**
     * Tab containers. Together with tabsInvite they use the NavigationState layout types.
     */
    @NonNull
    public final NavigationStateLinearLayout tabInviteBusinesses;

    @NonNull
    public final NavigationStateLinearLayout tabInviteUsers;

    @NonNull
    public final NavigationStateConstraintLayout tabsInvite;
    // variables
    @Bindable
    protected InviteViewModel mViewModel;

    /**
     * The views arrive already located, including the two included bindings, and are only stored
     * here.
     */
    protected FragmentInviteLeftMenuBinding(Object bindingComponent, View root, int localFieldCount,
        @NonNull Button btnInvite,
        @NonNull ImageView ivInviteBusinesses,
        @NonNull ImageView ivInviteUsers,
        @NonNull LayoutContentInviteBinding layoutContentInviteBusinesses,
        @NonNull LayoutContentInviteBinding layoutContentInviteUsers,
        @NonNull ImageView nsImgLineCp,
        @NonNull ImageView nsImgLineFp,
        @NonNull TextView nsTvCurrentProject,
        @NonNull TextView nsTvFundedProject,
        @NonNull NavigationStateLinearLayout tabInviteBusinesses,
        @NonNull NavigationStateLinearLayout tabInviteUsers,
        @NonNull NavigationStateConstraintLayout tabsInvite) {

        super(bindingComponent, root, localFieldCount);
        this.btnInvite = btnInvite;
            this.ivInviteBusinesses = ivInviteBusinesses;
            this.ivInviteUsers = ivInviteUsers;
            this.layoutContentInviteBusinesses = layoutContentInviteBusinesses;
            this.layoutContentInviteUsers = layoutContentInviteUsers;
            this.nsImgLineCp = nsImgLineCp;
            this.nsImgLineFp = nsImgLineFp;
            this.nsTvCurrentProject = nsTvCurrentProject;
            this.nsTvFundedProject = nsTvFundedProject;
            this.tabInviteBusinesses = tabInviteBusinesses;
            this.tabInviteUsers = tabInviteUsers;
            this.tabsInvite = tabsInvite;
    }
    /**
     * Implementations store the model and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable InviteViewModel ViewModel);
        @Nullable
        public InviteViewModel getViewModel() {
        // Null until setViewModel is called.
        return mViewModel;
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInviteLeftMenuBinding} in the specific package.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group into which the layout should be inflated
     * @param attachToRoot Whether the layout views should be attached to the root.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentInviteLeftMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInviteLeftMenuBinding} in the specific package.
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param root The view group into which the layout should be inflated
     * @param attachToRoot Whether the layout views should be attached to the root.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The new instance of the binding layout file.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentInviteLeftMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Inflates fragment_invite_left_menu. The cast holds only for that layout id.
        return (FragmentInviteLeftMenuBinding) ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_invite_left_menu, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInviteLeftMenuBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @return The new instance of the binding layout file.
     */
    @NonNull
    public static FragmentInviteLeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate a view hierarchy from the layout provided by the
     * {@link FragmentInviteLeftMenuBinding} in the specific package.
     *
     *
     * @param inflater The LayoutInflater used to inflate the views.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The new instance of the binding layout file.
     * @deprecated use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentInviteLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned root must be attached by the caller.
        return (FragmentInviteLeftMenuBinding)ViewDataBinding.inflateInternal(inflater, com.lantarex.tt.R.layout.fragment_invite_left_menu, null, false, bindingComponent);
    }
    /**
     * Binds the incoming View to the layout.
     *
     * @param view the view at the root of the layout.
     * @return the binding.
     */
    @NonNull
    public static FragmentInviteLeftMenuBinding bind(@NonNull View view) {
        // Uses the default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the incoming View to the layout.
     *
     * @param view the view at the root of the layout.
     * @return the binding.
     * @deprecated use {@link #bind(View)} instead.
     */
    @Deprecated
    @NonNull
    public static FragmentInviteLeftMenuBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of fragment_invite_left_menu for the cast to hold.
        return (FragmentInviteLeftMenuBinding)bind(bindingComponent, view, com.lantarex.tt.R.layout.fragment_invite_left_menu);
    }
}
