/*
 * Shows two pages, a ScanFragment and a TypeFragment, in a ViewPager2 that cannot be swiped and is
 * driven by tabs. Codes the pages report go to the activity-scoped view model for validation. The
 * page instances are kept in mapFragment, keyed by tab index, and the adapter hands out those same
 * instances. onPageSelected records mCurrentTab and turns input on only for the visible page: the
 * camera for scan and the keyboard for type. Validation errors observed from the view model are
 * routed to the current page's showError. onPause turns input off on the current page.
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
import com.lantarex.mvvm.viewmodel.ScanToPayViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentScanToPayBinding
import com.lantarex.utility.Utils
import java.util.HashMap

class ScanToPayFragment : BaseFragment<FragmentScanToPayBinding, ScanToPayViewModel>() {
    /**
     * Keys are SCAN_TAB and TYPE_TAB; its size also sets the pager's page count, 2.
     */
    internal val mapFragment: HashMap<Int, Fragment> = HashMap<Int, Fragment>()
    private var mCurrentTab = SCAN_TAB // SCAN_TAB | TYPE_TAB

    companion object {
        const val SCAN_TAB = 0
        const val TYPE_TAB = 1
    }

    override fun getViewModel(): ScanToPayViewModel {
        return ViewModelProvider(requireActivity()).get(ScanToPayViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scan_to_pay
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        setUpResultListener()
        setupObserver()
    }

    override fun onPause() {
        super.onPause()

        enableCameraAndType(false)
    }

    private fun setUpResultListener() {
        // Registered on childFragmentManager, so only results set by this fragment's children
        // under this key arrive here, and only while this fragment is at least started.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_SCAN_TYPE_CODE",
            this
        ) { requestKey: String, result: Bundle ->
            onFragmentResult(requestKey, result)
        }
    }

    private fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        when (requestKey) {
            "REQUEST_SCAN_TYPE_CODE" -> {
                val code: String? = result.getString("code")
                // A result without a "code" string is ignored.
                if (null != code) {
                    viewModel.validateAirPayCode(code)
                }
            }
        }
    }

    private fun setupObserver() {
        // Bound to viewLifecycleOwner, so the observer is removed together with the view.
        mViewModel?.errorValidateAirPayCode?.observe(viewLifecycleOwner, {
            showError(it)
        })
    }

    fun enableCameraAndType(enable: Boolean) {
        if (TYPE_TAB == mCurrentTab) {
            val typeFragment: TypeFragment? = mapFragment[TYPE_TAB] as TypeFragment?
            typeFragment?.let {
                // The typed text is cleared on every call, whether input is being enabled or
                // disabled.
                it.clearText()
                it.enableKeyboard(enable)
            }
        } else if (SCAN_TAB == mCurrentTab) {
            val scanFragment: ScanFragment? = mapFragment[SCAN_TAB] as ScanFragment?
            scanFragment?.let {
                it.enableCamera(enable)
            }
        }
    }

    private fun showError(message: String?) {
        if (null != message) {
            if (SCAN_TAB == mCurrentTab) {
                // The casts rely on initUI putting a ScanFragment at index 0 and a TypeFragment at
                // index 1.
                val scanFragment = mapFragment[mCurrentTab] as ScanFragment
                scanFragment.showError(message)
            } else if (TYPE_TAB == mCurrentTab) {
                val typeFragment = mapFragment[mCurrentTab] as TypeFragment
                typeFragment.showError(message)
            }
        }
    }

    //  --------- Init Views --------
    private fun initUI() {
        // FragmentStateAdapter tags its pages "f" plus the item id, which by default is the
        // position. Looking those tags up first reuses instances restored after recreation, so the
        // map points at the attached fragments rather than at new, detached ones.
        mapFragment[SCAN_TAB] = childFragmentManager.findFragmentByTag("f$SCAN_TAB") ?: ScanFragment()
        mapFragment[TYPE_TAB] = childFragmentManager.findFragmentByTag("f$TYPE_TAB") ?: TypeFragment()

        view?.findViewById<ViewPager2>(R.id.view_pager)!!.adapter =
            object :
                FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    // Returns the stored instance instead of creating a new one, so the map and
                    // the pager share the same fragments.
                    return mapFragment.get(position)!!
                }

                override fun getItemCount(): Int {
                    return mapFragment.size
                }
            }
        // Swiping is off; pages change only through the tabs.
        view?.findViewById<ViewPager2>(R.id.view_pager)!!.setUserInputEnabled(false)
        // A limit of 2 keeps both pages created while the other one is visible.
        view?.findViewById<ViewPager2>(R.id.view_pager)!!.setOffscreenPageLimit(2)
        view?.findViewById<ViewPager2>(R.id.view_pager)!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Selecting position 1 enables the keyboard and stops the camera; selecting
                // position 0 does the opposite.
                mCurrentTab = position

                val typeFragment: TypeFragment? = mapFragment.get(TYPE_TAB) as TypeFragment?
                typeFragment?.let {
                    it.enableKeyboard(TYPE_TAB == mCurrentTab)
                }

                val scanFragment: ScanFragment? = mapFragment.get(SCAN_TAB) as ScanFragment?
                scanFragment?.let {
                    it.enableCamera(SCAN_TAB == mCurrentTab)
                }

                super.onPageSelected(position)
            }
        })

        TabLayoutMediator(
            view?.findViewById<TabLayout>(R.id.tabs)!!,
            view?.findViewById<ViewPager2>(R.id.view_pager)!!
        ) { tab: TabLayout.Tab, position: Int ->
            if (position == TYPE_TAB) {
                tab.text = getString(R.string.type)
            } else {
                tab.text = getString(R.string.scan)
            }
        }.attach()

        // Applies the bundled Poppins SemiBold font to the tab labels.
        Utils.overrideFont(view?.findViewById(R.id.tabs), "fonts/Poppins-SemiBold.ttf")
    }
}
