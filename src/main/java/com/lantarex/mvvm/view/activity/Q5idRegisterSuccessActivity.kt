/*
 * Shows the screen opened after a palm registration succeeds, and its only behaviour is a close
 * image that finishes the activity. getLayoutId supplies activity_q5id_register_success with the
 * toolbar off, and it gets a view model of the same type as the authentication screens.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityQ5idRegisterSuccessBinding

class Q5idRegisterSuccessActivity :
    BaseActivity<ActivityQ5idRegisterSuccessBinding, Q5idAuthenticationViewModel>() {

    override fun getLayoutId(): Int? = R.layout.activity_q5id_register_success

    override fun getBindingVariable() = 4

    override fun getViewModel(): Q5idAuthenticationViewModel {
        return ViewModelProvider(this).get(Q5idAuthenticationViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvents()
    }

    private fun initEvents() {
        // The lookup runs after super.onCreate, so the layout from getLayoutId is expected to be
        // in place by then.
        val imageClose: ImageView = findViewById(R.id.image_close_success)
        imageClose.setOnClickListener {
            finish()
        }
    }
}
