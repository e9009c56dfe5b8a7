/*
 * Hosts ExchangeDetailFragment and passes it the KEY_TRANSACTION_ID extra under the same key,
 * using 0 when the extra is missing. The toolbar shows the back arrow, logo and home.
 */
package com.lantarex.tt

import android.os.Bundle

import com.lantarex.fragments.ExchangeDetailFragment

/**
 * Exchange detail screen Activity
 *
 */
class ExchangeDetailActivity : MainToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = ExchangeDetailFragment()
        val args = Bundle()
        args.putLong(KEY_TRANSACTION_ID, intent.getLongExtra(KEY_TRANSACTION_ID, 0L))
        fragment.arguments = args
        setFragment(fragment)
        setDisplayBackArrow(true)
        setDisplayLogo(true)
        setDisplayHome(true)
    }

    companion object {
        const val KEY_TRANSACTION_ID = "key_transaction_id"
    }
}
