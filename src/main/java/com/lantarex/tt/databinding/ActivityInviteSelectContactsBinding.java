/*
 * Declares the view handles and the InviteMailViewModel slot for the contact-selection layout,
 * plus static factories that inflate or bind R.layout.activity_invite_select_contacts. The model
 * type is the same one the invite-by-mail binding uses. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. A subclass passes the looked-up
 * views to the protected constructor, which fixes them in final fields.
 */
package com.lantarex.tt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.viewmodel.InviteMailViewModel;
import com.lantarex.tt.R;

public abstract class ActivityInviteSelectContactsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rclListContacts;

    @NonNull
    public final RelativeLayout rlAddMail;

    @NonNull
    public final ConstraintLayout rootInviteMail;

    @NonNull
    public final TextView txtAddSelectedContact;

    @NonNull
    public final TextView txtTitleInviteMail;

    /**
     * Holds the model from the subclass's setViewModel. It is null until set, and getViewModel
     * returns it.
     */
    @Bindable
    protected InviteMailViewModel mViewModel;

    /**
     * _localFieldCount is passed up to tell the base class how many observables may be tracked.
     * The five views are stored as given.
     */
    protected ActivityInviteSelectContactsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView rclListContacts, RelativeLayout rlAddMail,
            ConstraintLayout rootInviteMail, TextView txtAddSelectedContact,
            TextView txtTitleInviteMail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rclListContacts = rclListContacts;
        this.rlAddMail = rlAddMail;
        this.rootInviteMail = rootInviteMail;
        this.txtAddSelectedContact = txtAddSelectedContact;
        this.txtTitleInviteMail = txtTitleInviteMail;
    }

    public abstract void setViewModel(@Nullable InviteMailViewModel viewModel);

    @Nullable
    public InviteMailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityInviteSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityInviteSelectContactsBinding>inflateInternal(inflater, R.layout.activity_invite_select_contacts, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInviteSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot() into a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityInviteSelectContactsBinding>inflateInternal(inflater, R.layout.activity_invite_select_contacts, null, false, component);
    }

    @NonNull
    public static ActivityInviteSelectContactsBinding bind(@NonNull View view) {
        // For a view already inflated from activity_invite_select_contacts. The cast relies on the
        // base bind returning a binding for that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteSelectContactsBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityInviteSelectContactsBinding)bind(component, view, R.layout.activity_invite_select_contacts);
    }
}
