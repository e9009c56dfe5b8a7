/*
 * First step of the setup flow: it hosts ScanFaceQ5idFragment and waits for the view model to
 * report a saved face image path. onCreate reads the authentication flag from the intent, sets the
 * title and fragment, and observes saveImageFacePathSuccess. When that emits true,
 * imageFacePathString and the flag are handed to Q5idAuthenticationActivity and this activity
 * finishes, so going back from the palm screen skips it.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.ScanFaceQ5idFragment
import com.lantarex.mvvm.view.utils.OpenActivityUtils
import com.lantarex.mvvm.viewmodel.Q5idAuthenticationViewModel
import com.lantarex.tt.R

class Q5idScanFaceActivity : BaseActivity<ViewDataBinding, Q5idAuthenticationViewModel>() {

    /**
     * Only forwarded to the next screen; nothing on this screen changes with it.
     */
    var authenticationQ5id = false

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): Q5idAuthenticationViewModel {
        return ViewModelProvider(this).get(Q5idAuthenticationViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
        initView()
        setUpEvents()
    }

    private fun getData() {
        if (intent.hasExtra(Q5idAuthenticationActivity.KEY_AUTHENTICATION_FROM_Q5ID_DATA)) {
            authenticationQ5id =
                intent.getBooleanExtra(Q5idAuthenticationActivity.KEY_AUTHENTICATION_FROM_Q5ID_DATA, false)
        }
    }

    private fun initView() {
        setDisplayBackArrow(true)
        // The title is always the setup text here, whatever the flag says.
        setTitle(getString(R.string.txt_title_q5id_setup))
        setFragment(ScanFaceQ5idFragment())
    }

    private fun setUpEvents() {
        mViewModel?.saveImageFacePathSuccess?.observe(this, Observer {
            // Only a non-null true value moves on. A null path is forwarded as an empty string.
            if (it != null && it) {
                OpenActivityUtils.openQ5idAuthenticationActivity(
                    this,
                    mViewModel?.imageFacePathString ?: "",
                    authenticationQ5id
                )
                finish()
            }
        })
    }


}
