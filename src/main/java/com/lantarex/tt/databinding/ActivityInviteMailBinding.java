/*
 * Declares the public view handles and the view-model slot for the invite-by-mail layout, plus
 * static factories that inflate or bind R.layout.activity_invite_mail. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. A subclass supplies the looked-up
 * views through the protected constructor, which stores them in final fields, so each handle stays
 * tied to the views of the inflation that made this binding.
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

public abstract class ActivityInviteMailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rclListMail;

    @NonNull
    public final RelativeLayout rlAddMail;

    @NonNull
    public final ConstraintLayout rootInviteMail;

    @NonNull
    public final TextView txtLabelSend;

    @NonNull
    public final TextView txtMyContacts;

    @NonNull
    public final TextView txtSendMail;

    @NonNull
    public final TextView txtTitleInviteMail;

    /**
     * Holds the model last passed to a subclass's setViewModel. It is null until one is set, and
     * getViewModel returns it as is.
     */
    @Bindable
    protected InviteMailViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observables the subclass may track. The views
     * are stored exactly as passed.
     */
    protected ActivityInviteMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rclListMail, RelativeLayout rlAddMail, ConstraintLayout rootInviteMail,
            TextView txtLabelSend, TextView txtMyContacts, TextView txtSendMail,
            TextView txtTitleInviteMail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rclListMail = rclListMail;
        this.rlAddMail = rlAddMail;
        this.rootInviteMail = rootInviteMail;
        this.txtLabelSend = txtLabelSend;
        this.txtMyContacts = txtMyContacts;
        this.txtSendMail = txtSendMail;
        this.txtTitleInviteMail = txtTitleInviteMail;
    }

    public abstract void setViewModel(@Nullable InviteMailViewModel viewModel);

    @Nullable
    public InviteMailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityInviteMailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component. With attachToRoot false, root only supplies
        // layout params and the inflated view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteMailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityInviteMailBinding>inflateInternal(inflater, R.layout.activity_invite_mail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInviteMailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteMailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityInviteMailBinding>inflateInternal(inflater, R.layout.activity_invite_mail, null, false, component);
    }

    @NonNull
    public static ActivityInviteMailBinding bind(@NonNull View view) {
        // For a view already inflated from activity_invite_mail. The cast assumes the base bind
        // returns a binding for that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteMailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityInviteMailBinding)bind(component, view, R.layout.activity_invite_mail);
    }
}
