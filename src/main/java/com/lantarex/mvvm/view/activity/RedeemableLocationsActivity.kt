/*
 * Shows a list of redeemable store locations that the caller passes in the launching intent under
 * REDEEMABLE_LOCATIONS. onCreate sets the toolbar title and back arrow, then attaches an empty
 * adapter. If the list is present, it fills the adapter and switches between the list and a "not
 * found" label depending on whether the list is empty.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.repository.model.RedeemableLocation
import com.lantarex.mvvm.view.adapter.RedeemableLocationsAdapter
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.KonnectZoneViewModel
import com.lantarex.tt.R
import kotlinx.android.synthetic.main.activity_redeemable_locations.*

class RedeemableLocationsActivity : BaseActivity<ViewDataBinding, KonnectZoneViewModel>() {
    // Created empty in onCreate before the intent is read, so the RecyclerView always has an
    // adapter.
    lateinit var mRedeemableLocationsAdapter: RedeemableLocationsAdapter
    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_redeemable_locations
    }

    override fun getViewModel(): KonnectZoneViewModel = ViewModelProvider(this).get(KonnectZoneViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDisplayBackArrow(true)
        val title = this.getString(R.string.redeemable_store)
        this.setTitle(title)
        mRedeemableLocationsAdapter = RedeemableLocationsAdapter(ArrayList())
        rcv_redeemable_locations.adapter = mRedeemableLocationsAdapter
        // Null when the extra is absent; in that case both views keep their layout visibility and
        // the adapter stays empty.
        val listRedeemableLocations: ArrayList<RedeemableLocation>? = intent.getParcelableArrayListExtra(REDEEMABLE_LOCATIONS)
        if (listRedeemableLocations != null) {
            // An empty list hides the RecyclerView and shows the "not found" text instead.
            if (listRedeemableLocations.size == 0) {
                tv_not_found.visibility = View.VISIBLE
                rcv_redeemable_locations.visibility = View.GONE
            } else {
                tv_not_found.visibility = View.GONE
                rcv_redeemable_locations.visibility = View.VISIBLE
            }
            // The adapter is refreshed even for an empty list, so its contents always match the
            // intent.
            mRedeemableLocationsAdapter.refreshList(listRedeemableLocations)
        }

    }

    companion object {
        /**
         * Key callers must use for the ArrayList of RedeemableLocation parcelables.
         */
        const val REDEEMABLE_LOCATIONS = "redeemable_locations"
    }

    // The toolbar is kept because onCreate sets its title and back arrow.
    override fun getEnableToolbar(): Boolean {
        return true
    }
}
