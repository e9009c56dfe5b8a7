/*
 * Shows two child pages, scan and type, in a ViewPager2 with tabs, and sends the code either page
 * returns to the activity-scoped WithdrawCardViewModel for validation. Both pages report through
 * child fragment results, and the request key decides the boolean passed with the code. The view
 * model's LiveData then either sends an error to the current page or, on success, adds
 * EnterAmountWithdrawCardFragment. mCurrentTab, updated on page selection, picks which page gets
 * errors and whose camera or keyboard is enabled. initFragmentData must fill mapFragment before
 * the adapter is set, because the adapter takes its count and pages from that map.
 */
package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.WithdrawCardViewModel
import com.lantarex.utility.Utils
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentScanToWithdrawCardBinding

class ScanToWithdrawCardFragment : BaseFragment<FragmentScanToWithdrawCardBinding, WithdrawCardViewModel>() {
    /**
     * Starts at the scan tab to match ViewPager2's initial page 0, until onPageSelected overwrites
     * it.
     */
    private var mCurrentTab: Int = SCAN_TAB
    /**
     * Keyed by tab position, so the adapter, showError and enableCameraAndType can find each page
     * by index.
     */
    private val mapFragment = HashMap<Int, Fragment>()

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int = R.layout.fragment_scan_to_withdraw_card

    override fun getViewModel(): WithdrawCardViewModel {
        // Scoped to the activity, so the selected card and validation results are shared with
        // other fragments of that activity.
        return ViewModelProvider(requireActivity()).get(WithdrawCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setUpResultListener()
        setupObserver()
    }

    override fun onPause() {
        super.onPause()
        // Whenever this fragment pauses, turns off the camera or keyboard of whichever page is
        // current.
        enableCameraAndType(enable = false)
    }

    private fun setupObserver() {
        // Observing with viewLifecycleOwner ties both observers to the view, so they are dropped
        // when the view is destroyed.
        mViewModel?.mIsInvalidQrCode?.observe(viewLifecycleOwner) {
            if (it) {
                showError(context?.getString(R.string.msg_this_qr_code_is_invalid))
            }
        }

        mViewModel?.mIsSetExternalWalletAddressSuccess?.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                addFragment(EnterAmountWithdrawCardFragment())
            }
        }
    }

    private fun setUpResultListener() {
        // Both keys go to the same handler, which tells them apart by key.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_SCAN_TYPE_CODE",
            this,
            this::onFragmentResult
        )

        childFragmentManager.setFragmentResultListener(
            "REQUEST_TYPE_CODE",
            this,
            this::onFragmentResult
        )
    }

    private fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result under REQUEST_SCAN_TYPE_CODE validates its code with true and one under
        // REQUEST_TYPE_CODE with false; a bundle without "code" is ignored.
        if ("REQUEST_SCAN_TYPE_CODE" == requestKey) {
            val code = result.getString("code")
            code?.let {
                mViewModel?.validateExternalCryptoCard(it, true)
            }
        }

        if ("REQUEST_TYPE_CODE" == requestKey) {
            val code = result.getString("code")
            code?.let {
                mViewModel?.validateExternalCryptoCard(it, false)
            }
        }
    }

    fun enableCameraAndType(enable: Boolean) {
        // On the type tab the text is cleared before the keyboard is toggled, so both enabling and
        // disabling wipe typed input.
        if (TYPE_TAB == mCurrentTab) {
            (mapFragment[TYPE_TAB] as TypeFragment?)?.clearText()
            (mapFragment[TYPE_TAB] as TypeFragment?)?.enableKeyboard(enable)
        } else if (mCurrentTab == SCAN_TAB) {
            (mapFragment[SCAN_TAB] as ScanFragment?)?.enableCamera(enable)
        }
    }

    private fun showError(msg: String?) {
        msg?.let {
            when (mCurrentTab) {
                // These non-null casts rely on initFragmentData having put both pages in the map.
                SCAN_TAB -> (mapFragment[mCurrentTab] as ScanFragment).showError(it)
                TYPE_TAB -> (mapFragment[mCurrentTab] as TypeFragment).showError(it)
            }
        }
    }

    private fun initFragmentData() {
        val bundle = Bundle()
        val cardType = mViewModel?.cardSelected?.value?.accountType
        bundle.putString("KEY_WITHDRAW_FROM", cardType)

        // Reuses a page the child manager already holds, such as one restored after recreation, so
        // the map points at the instance really shown; a new page gets the card's account type
        // under KEY_WITHDRAW_FROM.
        val scanFragment = childFragmentManager.fragments.filterIsInstance<ScanFragment>().firstOrNull()
            ?: ScanFragment().apply {
                arguments = bundle
            }

        val typeFragment = childFragmentManager.fragments.filterIsInstance<TypeFragment>().firstOrNull()
            ?: TypeFragment().apply {
                arguments = bundle
            }

        mapFragment[SCAN_TAB] = scanFragment
        mapFragment[TYPE_TAB] = typeFragment
    }

    private fun initUI() {
        val titleFormat = resources.getString(R.string.title_withdraw_crypto_card)
        val cardType = mViewModel?.cardSelected?.value?.accountType
        val title = String.format(titleFormat, cardType)
        setTitle(title)

        initFragmentData()

        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.view_pager)
        viewPager2.adapter = object : FragmentStateAdapter(this@ScanToWithdrawCardFragment) {

            override fun createFragment(position: Int): Fragment {
                // Positions run from 0 to size minus 1, and the map holds keys 0 and 1, so the
                // lookup finds a page.
                return mapFragment[position]!!
            }

            override fun getItemCount(): Int = mapFragment.size
        }

        // Swiping is off, so pages change only by tapping a tab.
        viewPager2.isUserInputEnabled = false

        // With two pages, a limit of 2 keeps both created, so the map's references stay live while
        // the other tab shows.
        viewPager2.offscreenPageLimit = 2

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Track the selected tab and enable only its input
                mCurrentTab = position

                (mapFragment[TYPE_TAB] as TypeFragment?)?.enableKeyboard(TYPE_TAB == mCurrentTab)

                (mapFragment[SCAN_TAB] as ScanFragment?)?.enableCamera(SCAN_TAB == mCurrentTab)

                super.onPageSelected(position)
            }
        })

        val tabLayout =
            requireView().findViewById<TabLayout>(R.id.tabs)
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            when (position) {
                TYPE_TAB -> {
                    tab.text = getString(R.string.type)
                }

                else -> {
                    tab.text = getString(R.string.scan)
                }
            }
        }

        tabLayoutMediator.attach()

        Utils.overrideFont(
            requireView().findViewById<TabLayout>(R.id.tabs),
            "fonts/Poppins-SemiBold.ttf"
        )
    }

    companion object {
        const val SCAN_TAB = 0
        const val TYPE_TAB = 1
    }
}
