/*
 * Hosts ConnectionAudiencesFragment in a toolbar screen with a back arrow. It has no layout of its
 * own, because getLayoutId returns null. Its title depends on a global display setting, and it
 * hands its own intent extras to the fragment as arguments.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.ConnectionAudiencesFragment
import com.lantarex.mvvm.viewmodel.FriendConnectionViewModel
import com.lantarex.tt.R

class ConnectionAudiencesActivity : BaseActivity<ViewDataBinding, FriendConnectionViewModel>() {

    companion object {
        const val FLAG_VIEW_MORE_CONNECTION = "flag_view_more_connection"
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getViewModel(): FriendConnectionViewModel {
        return ViewModelProvider(this).get(FriendConnectionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        // A setting value of exactly 2 gives the all-users title. Any other value gives the
        // my-connections title.
        setTitle(if (Constant.settingConnectionDisplayOnHome == 2) {
            getString(R.string.msg_all_users)
        } else {
            getString(R.string.msg_my_connections)
        })
        val fragment = ConnectionAudiencesFragment()
        val extras = intent.extras
        // The activity's extras Bundle is handed to the fragment as its arguments. When the intent
        // has no extras, the fragment gets null arguments.
        fragment.arguments = extras
        setFragment(fragment)
    }
}
