/*
 * Lets the user send a connection request with an optional message to another user. initData reads
 * the target's id and name from the intent, and it must run before initUI, which uses them for the
 * bold name and the avatar. The send button passes Constant.uid, the target and the typed message
 * to the view model. The result comes back through sendRequestResult, and messages shown to the
 * user are funnelled through mMessage.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.globals.Constant
import com.lantarex.tt.R
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel
import com.lantarex.tt.databinding.FragmentConnectionSendRequestBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils

import kotlinx.android.synthetic.main.fragment_connection_send_request.*

class ConnectionSendRequestActivity : BaseActivity<FragmentConnectionSendRequestBinding,
        FriendConnectionViewModel>() {
    companion object {
        const val KEY_TO_USER_ID = "key_to_user_id"
        const val KEY_TO_USER_FULLNAME = "key_to_user_fullname"
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_connection_send_request
    }

    override fun getViewModel(): FriendConnectionViewModel {
        return ViewModelProvider(this).get(FriendConnectionViewModel::class.java)
    }

    // Stays -1 when the intent lacks the extra, and that value is still used for the avatar URL
    // and the request.
    private var toUserId: Long = -1L
    // Empty when the extra is missing or null.
    private var toUserFullname = ""
    // Filled from the edit box only at the moment of sending.
    private var message = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.title_send_connections_request))
        initData()
        initUI()
        setupObserver()
    }

    private fun initData() {
        intent?.apply {
            toUserId = getLongExtra(KEY_TO_USER_ID, -1L)
            toUserFullname = getStringExtra(KEY_TO_USER_FULLNAME) ?: ""
        }
    }

    private fun initUI() {
        tv_question_connection.text = setTextQuestionConnection()

        GlideLoader.loadViewWithoutCache(this, Utils.getUrlAvatar(toUserId), iv_avatar)
        btn_send_request.setOnClickListener(mOnSingleClickListener)
    }

    // The span starts just past the label and its separating space. For a 12-character label and a
    // 3-character name, the text is 16 characters long and characters 13 to 16 are bolded.
    private fun setTextQuestionConnection(): SpannableStringBuilder {
        val label = getString(R.string.label_you_are_about_to_connect_with_person)
        val text = label + " " + toUserFullname

        val str = SpannableStringBuilder(text)

        // Bold the part after the label and the separating space
        str.setSpan(StyleSpan(Typeface.BOLD), label.length + 1, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return str
    }

    private fun setupObserver() {
        // The statusCode "Success" shows a toast and closes the screen with RESULT_OK.
        // "connection_has_received" shows the server message in a dialog and closes the same way
        // once it is confirmed. Any other status re-posts its message to mMessage so the toast
        // observer below shows it.
        viewModel.sendRequestResult.observe(this, Observer {
            when {
                it.statusCode == "Success" -> {
                    ToastUtils.showMessage(this, getString(R.string.msg_request_sent_success))
                    finishSent()
                }
                it.statusCode == "connection_has_received" ->
                    Utils.showAlertDialog(this, "", it.message) { _, _ ->
                        finishSent()
                    }
                else -> viewModel.mMessage.postValue(it.message)
            }
        })

        // Shows a toast for every message the view model posts, including failed request results
        // forwarded from the observer above.
        viewModel.mMessage.observe(this, Observer {
            ToastUtils.showMessage(this, it)
        })
    }

    // Reads the message text at click time, so an empty box sends an empty message.
    private fun sentConnectionRequest() {
        message = edit_message.text.toString()
        viewModel.sendConnectionRequest(Constant.uid, toUserId, toUserFullname, message)
    }

    // Only the send button's id is handled, and clicks on other views are ignored.
    private val mOnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            v?.apply {
                when (id) {
                    com.lantarex.greencom.R.id.btn_send_request -> sentConnectionRequest()
                }
            }
        }
    }

    // RESULT_OK tells the caller that the request went out or had already been received.
    private fun finishSent() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
