/*
 * Offers three ways to share invite content taken from the InvitationBonusModel stored in the
 * arguments. onViewCreated takes myActivity again from requireActivity, routes four click targets
 * to onClick and applies the fonts. onClick always calls dismissDialog first. For mail and text
 * message it then posts the launch 400 ms later on the activity's main looper, while the
 * other-apps chooser starts at once. Every launch goes through myActivity rather than the
 * fragment.
 */
package com.lantarex.mvvm.view.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.repository.model.InvitationBonusModel
import com.lantarex.mvvm.repository.model.getInviteContent
import com.lantarex.mvvm.repository.model.isInviteBusinesses
import com.lantarex.mvvm.view.base.BaseDialog
import com.lantarex.mvvm.viewmodel.InviteMailViewModel
import com.lantarex.tt.InviteMailActivity
import com.lantarex.tt.R
import com.lantarex.tt.databinding.SelectTypeInviteFriendDialogBinding
import com.lantarex.utility.Utils

/**
 * Lets the user send the invite content by mail, text message or any other sharing app.
 * inviteBonusModel is kept in the arguments and myActivity is taken again when the view is made,
 * so a dialog the system makes anew (after a turn) still sends the invite.
 */
class SelectInviteFriendDialog() : BaseDialog<SelectTypeInviteFriendDialogBinding,InviteMailViewModel>(),View.OnClickListener {

    /**
     * Set by the secondary constructor and again in onViewCreated, so it is initialized before any
     * click can reach onClick.
     */
    private lateinit var myActivity : FragmentActivity
    /**
     * Read anew on each access and may be null; the isInviteBusinesses and getInviteContent
     * extension calls below are made on this nullable value.
     */
    private val inviteBonusModel: InvitationBonusModel?
        get() = arguments?.getParcelable("inviteBonusModel")

    constructor(myActivity : FragmentActivity, inviteBonusModel: InvitationBonusModel) : this() {
        this.myActivity = myActivity
        arguments = Bundle().apply { putParcelable("inviteBonusModel", inviteBonusModel) }
    }

    /**
     * The ViewModel is scoped to this dialog fragment, not to the activity.
     */
    override fun getViewModel()=ViewModelProvider(this).get(InviteMailViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.select_type_invite_friend_dialog

    // Data binding variable id
    override fun getBindingVariable(): Int = 4

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = requireActivity()
        view.findViewById<LinearLayout>(R.id.ln_mail_invite).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ln_message_invite).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ln_more_invite).setOnClickListener(this)
        view.findViewById<TextView>(R.id.txt_cancel_invite).setOnClickListener(this)
        // The regular font goes on the whole tree first; the next two calls then override it for
        // the title and cancel views, so this order matters.
        Utils.overrideFont(view, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(view.findViewById<View>(R.id.txt_title_invite_dialog), "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(view.findViewById<View>(R.id.txt_cancel_invite), "fonts/Poppins-SemiBold.ttf")
    }


    override fun onClick(view: View) {
        // Bound to the activity's main looper, so the delayed runnables run on the UI thread; a
        // new handler is made for each click.
        val handler = Handler(myActivity.mainLooper)
        when (view.id) {
            R.id.ln_mail_invite -> {
                dismissDialog(mClassName)
                // Runs 400 ms after dismissDialog and starts the activity through the stored
                // myActivity, not through the dismissed fragment.
                handler.postDelayed({
                    goToInviteMailActivity()
                }, 400)
            }
            R.id.ln_message_invite -> {
                dismissDialog(mClassName)
                handler.postDelayed({
                    shareMMS()
                }, 400)
            }
            R.id.ln_more_invite -> {
                dismissDialog(mClassName)
                // Unlike the mail and message branches there is no delay; the chooser starts right
                // after dismissDialog.
                shareOtherApp()
            }
            R.id.txt_cancel_invite -> {
                dismissDialog(mClassName)
            }
        }
    }

    private fun goToInviteMailActivity() {
        val intent = Intent(myActivity, InviteMailActivity::class.java)
        // Tells InviteMailActivity, under the IS_INVITE_BUSINESS key, which invite kind the model
        // describes.
        intent.putExtra("IS_INVITE_BUSINESS", inviteBonusModel.isInviteBusinesses())
        myActivity.startActivity(intent)
    }

    private fun shareMMS() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.putExtra("sms_body", inviteBonusModel.getInviteContent())
        // ACTION_VIEW with the mms-sms MIME type targets a messaging app, which reads the
        // prefilled text from the "sms_body" extra set above.
        intent.type = "vnd.android-dir/mms-sms"
        myActivity.startActivity(intent)
    }


    private fun shareOtherApp() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, inviteBonusModel.getInviteContent())
        // Wrapped in a chooser titled "Choose", so the user picks among the apps that accept a
        // plain-text ACTION_SEND.
        myActivity.startActivity(Intent.createChooser(intent, "Choose"))

    }
}
