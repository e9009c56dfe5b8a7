/*
 * Hosts ExchangePointFragment and passes it the KEY_POINTS extra, using 0.0 when it is missing.
 * Fragments can stack further steps on top with addFragmentToFlow. The static instance points at
 * the live activity from onCreate until onDestroy, so code without a reference can reach it while
 * it exists.
 */
package com.lantarex.tt

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lantarex.fragments.BaseFragment
import com.lantarex.fragments.ExchangePointFragment

/**
 * Point exchange screen Activity
 *
 */
class ExchangePointActivity : MainToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this

        val fragment = ExchangePointFragment()
        val args = Bundle()
        args.putDouble(KEY_POINTS, intent.getDoubleExtra(KEY_POINTS, 0.0))
        fragment.arguments = args
        setFragment(fragment)
        setDisplayBackArrow(true)
        setDisplayHome(true)
        // Starts with the store title instead of the logo.
        showLogo(false)
    }

    /**
     * show/hide app logo
     */
    fun showLogo(isShow: Boolean) {
        // Logo and title are shown one at a time: showing the logo hides the title, and hiding the
        // logo sets the store title.
        if (isShow) {
            setDisplayTitle(false)
            setDisplayLogo(true)
        } else {
            setDisplayLogo(false)
            setTitle(getString(R.string.navi_title_store))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    var minAmount: Double? = null
    var maxAmount: Double? = null

    /**
     * Add fragment on top of the current one
     */
    fun addFragmentToFlow(myPoint: Double?, exchangeRate: Double?, amount: Double?, fragment: BaseFragment) {
        val args = Bundle()
        // Only non-null values are put, so a key missing in the new fragment's arguments means
        // that value was null here.
        if (myPoint != null)
            args.putDouble(KEY_POINTS, myPoint)
        if (amount != null)
            args.putDouble(KEY_AMOUNT, amount)
        if (exchangeRate != null)
            args.putDouble(KEY_POINTS_EXCHANGE_RATE, exchangeRate)
        fragment.arguments = args

        // add, unlike replace, keeps the previous fragment underneath; addToBackStack(null) lets
        // Back remove the new fragment and show the previous one again.
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_from_right)
                .add(com.lantarex.greencom.R.id.activity_main_content, fragment)
                .addToBackStack(null)
                .commit()
    }

    companion object {
        const val KEY_POINTS = "key_points"
        const val KEY_AMOUNT = "key_amount"
        const val KEY_POINTS_EXCHANGE_RATE = "key_points_exchange_rate"

        var instance: AppCompatActivity? = null
    }
}
