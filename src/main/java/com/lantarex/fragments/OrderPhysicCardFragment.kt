/*
 * Collects a cardholder's name, address and a country, region and city choice, then orders a
 * physical prepaid card with the point amounts passed in the arguments. onViewCreated registers
 * with the event bus, wires the spinner and button listeners, then reads the arguments, attaches
 * empty adapters and requests the supported countries. The countries response fills the country
 * spinner. Choosing a country fills the regions, and choosing a region fills the cities. Confirm
 * validates the form and sends the order tagged "PHYSICAL". Its result event either sends a
 * broadcast or shows the error.
 */
package com.lantarex.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.squareup.otto.Subscribe
import com.lantarex.adapter.CityAdapterBlackhawk
import com.lantarex.adapter.CountryAdapterBlackhawk
import com.lantarex.adapter.RegionAdapter
import com.lantarex.events.EventBus
import com.lantarex.events.GetSupportedCountriesBlackhawkEvent
import com.lantarex.events.OrderPrepaidMasterCardEvent
import com.lantarex.item.CountryItemBlackhawk
import com.lantarex.item.StateItemBlackhawk
import com.lantarex.requestutils.LantarexController
import com.lantarex.tt.ExchangePointActivity
import com.lantarex.tt.R
import com.lantarex.utility.Utils
import com.lantarex.visipay.VisipayController

class OrderPhysicCardFragment : BaseFragment(), View.OnClickListener {

    /**
     * These are set in initData and are never null afterwards. Bundle.getDouble gives 0.0 for a
     * missing key, and the elvis covers null arguments, so absent values reach the order request
     * as 0.0.
     */
    private var exchangeRate: Double? = null
    private var points: Double? = null
    private var amount: Double? = null

    /**
     * The spinner listeners wired in initView read these adapters, so they must be assigned in
     * initData before any selection callback arrives.
     */
    lateinit var mCountryAdapter: CountryAdapterBlackhawk
    lateinit var mRegionAdapter: RegionAdapter
    lateinit var mCityAdapter: CityAdapterBlackhawk


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the root's layout_ attributes from the XML are not applied against
        // the container.
        return inflater.inflate(R.layout.layout_order_physical_card, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before initData because initData starts the countries request whose
        // answer arrives through the bus. The matching unregister is in onDestroyView.
        EventBus.getInstance().register(this)
        (activity as ExchangePointActivity).showLogo(true)
        initView()
        initData()
    }


    private fun getCountriesData() {
        // The dialog stays up until the countries response handler or onDestroyView dismisses it.
        commonShowProgressDialog()
        LantarexController.getSupportedCountries(TAG)
    }

    @Subscribe
    fun onGetSupportedCountriesResponse(event: GetSupportedCountriesBlackhawkEvent) {
        // Only events passing checkFilterName are handled; requests from this fragment are tagged
        // with TAG.
        if (!checkFilterName(event)) {
            return
        }
        // Adapters and views are touched, so the work is moved to the UI thread. If the activity
        // is already gone, the event is dropped.
        activity?.runOnUiThread {
            commonDismissProgressDialog()
            if (event.status) {
                // Once the spinner has a selection, its listener fills the regions, which in turn
                // fills the cities.
                mCountryAdapter.setCountryList(event.countryList as MutableList<CountryItemBlackhawk>)
                requireView().findViewById<Spinner>(R.id.spCountry).selectedView?.let { setSelectedSpinnerItemColor(it) }
            } else {
                showAlertDialogError(event.errorMessage)
            }
        }

    }

    /**
     * This only recolours item views that are a LinearLayout whose first child is a TextView; any
     * other layout is left unchanged.
     */
    fun setSelectedSpinnerItemColor(itemView: View) {
        if (itemView is LinearLayout) {
            val text = itemView.getChildAt(0)
            if (text is TextView) {
                text.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stops the progress dialog from outliving the view when a response never arrived.
        commonDismissProgressDialog()
        EventBus.getInstance().unregister(this)
    }

    private fun initData() {
        points = arguments?.getDouble("key_points") ?: 0.0
        exchangeRate = arguments?.getDouble("key_points_exchange_rate") ?: 0.0
        amount = arguments?.getDouble("key_amount") ?: 0.0
        // All three adapters start empty and are filled only by the countries response and later
        // selections.
        val countryList: ArrayList<CountryItemBlackhawk> = ArrayList()
        mCountryAdapter = CountryAdapterBlackhawk(activity as Activity, countryList)
        requireView().findViewById<Spinner>(R.id.spCountry).setAdapter(mCountryAdapter)

        val regionList: ArrayList<StateItemBlackhawk> = ArrayList()
        mRegionAdapter = RegionAdapter(activity as Activity, regionList)
        requireView().findViewById<Spinner>(R.id.spRegion).setAdapter(mRegionAdapter)

        val cityList: ArrayList<String?> = ArrayList()
        mCityAdapter = CityAdapterBlackhawk(activity as Activity, cityList)
        requireView().findViewById<Spinner>(R.id.spCity).setAdapter(mCityAdapter)
        // The request is sent last so the adapters already exist when the response is handled.
        getCountriesData()
    }

    private fun initView() {
        requireView().findViewById<Spinner>(R.id.spCountry).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Replacing the regions changes the region spinner, whose listener then replaces
                // the cities, giving the country→region→city cascade.
                mRegionAdapter.setItemList(mCountryAdapter.getStateFromCountry(position))
                // All three shown items are recoloured because changing lists can rebuild the
                // selected views.
                requireView().findViewById<Spinner>(R.id.spCountry).selectedView?.let { setSelectedSpinnerItemColor(it) }
                requireView().findViewById<Spinner>(R.id.spCity).selectedView?.let { setSelectedSpinnerItemColor(it) }
                requireView().findViewById<Spinner>(R.id.spRegion).selectedView?.let { setSelectedSpinnerItemColor(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        requireView().findViewById<Spinner>(R.id.spRegion).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The region position picks that region's cities; the country choice is already
                // applied through the region list.
                mCityAdapter.setItemList(mRegionAdapter.getCityList(position))
                requireView().findViewById<Spinner>(R.id.spCity).selectedView?.let { setSelectedSpinnerItemColor(it) }
                requireView().findViewById<Spinner>(R.id.spRegion).selectedView?.let { setSelectedSpinnerItemColor(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        requireView().findViewById<Spinner>(R.id.spCity).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                requireView().findViewById<Spinner>(R.id.spCity).selectedView?.let { setSelectedSpinnerItemColor(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Returning false leaves the touch unconsumed, so the spinner still opens after the
        // keyboard is hidden.
        requireView().findViewById<Spinner>(R.id.spCountry).setOnTouchListener { view, motionEvent ->
            Utils.hideKeyBoard(view)
            false
        }

        requireView().findViewById<Spinner>(R.id.spCity).setOnTouchListener { view, motionEvent ->
            Utils.hideKeyBoard(view)
            false
        }

        requireView().findViewById<Spinner>(R.id.spRegion).setOnTouchListener { view, motionEvent ->
            Utils.hideKeyBoard(view)
            false
        }

        // Clicks route to onClick, which checks the view id.
        requireView().findViewById<Button>(R.id.btnConfirm)?.setOnClickListener(this)

        // The regular font is applied to the whole root first, then the button and title are given
        // medium and bold.
        Utils.overrideFont(requireView().findViewById(R.id.rootView), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(requireView().findViewById(R.id.btnConfirm), "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(requireView().findViewById(R.id.tvTitle), "fonts/Poppins-Bold.ttf")
    }

    override fun onClick(v: View) {
        // The order is sent only when validateInfo passes; a failed check leaves the form as it
        // is.
        if ((v.id == com.lantarex.greencom.R.id.btnConfirm) && validateInfo()) {
            requestOrderPhysicCard()
        }
    }

    private fun validateInfo(): Boolean {
        // Checks run in a fixed order and stop at the first failure, so only one message shows.
        // For example, with first and last name both blank, only the first-name toast appears and
        // focus goes to the first name.
        if (requireView().findViewById<EditText>(R.id.edtFirstName).text == null || requireView().findViewById<EditText>(R.id.edtFirstName).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.edtFirstName).requestFocus()
            showToast(mContext.resources.getString(R.string.error_required_first_name))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edtLastName).text == null || requireView().findViewById<EditText>(R.id.edtLastName).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.edtLastName).requestFocus()
            showToast(mContext.resources.getString(R.string.error_required_last_name))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edtAddress).text == null || requireView().findViewById<EditText>(R.id.edtAddress).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.edtAddress).requestFocus()
            showToast(mContext.resources.getString(R.string.error_required_address))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.edtPostalCode).text == null || requireView().findViewById<EditText>(R.id.edtPostalCode).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.edtPostalCode).requestFocus()
            showToast(mContext.resources.getString(R.string.error_required_postal_code))
            return false
        }
        // An empty adapter means there is no selection to read in requestOrderPhysicCard. This
        // case gets a dialog instead of a toast.
        if (mCountryAdapter.getCount() == 0 || mCityAdapter.getCount() == 0 || mRegionAdapter.getCount() == 0) {
            showAlertDialogError(resources.getString(R.string.missing_fields))
            return false
        }
        return true
    }

    private fun requestOrderPhysicCard() {
        commonShowProgressDialog()
        // The positions come from the spinners' current selection; validateInfo has ensured each
        // adapter has items.
        val state = mRegionAdapter.getRegionAbbreviation(requireView().findViewById<Spinner>(R.id.spRegion).selectedItemPosition)
        val countryCode = mCountryAdapter.getCountryAbbreviation(requireView().findViewById<Spinner>(R.id.spCountry).selectedItemPosition)
        val city = mCityAdapter.getCity(requireView().findViewById<Spinner>(R.id.spCity).selectedItemPosition)
        val firstName = requireView().findViewById<EditText>(R.id.edtFirstName).text.toString().trim()
        val lastName = requireView().findViewById<EditText>(R.id.edtLastName).text.toString().trim()
        val address = requireView().findViewById<EditText>(R.id.edtAddress).text.toString().trim()
        val postalCode = requireView().findViewById<EditText>(R.id.edtPostalCode).text.toString().trim()
        // Both the min and max amount come from the host activity and are passed through unchanged
        // with the argument values.
        val minAmount = (activity as ExchangePointActivity).minAmount
        // The progress dialog stays visible until onRequestOrderPhysicCard handles the result.
        VisipayController.orderPrepaidMasterCard(amount, points, exchangeRate, "PHYSICAL", firstName, lastName, address, city, state, postalCode, countryCode, minAmount, (activity as ExchangePointActivity).maxAmount, TAG)
    }

    @Subscribe
    fun onRequestOrderPhysicCard(event: OrderPrepaidMasterCardEvent) {
        if (!checkFilterName(event)) {
            return
        }
        activity?.runOnUiThread {
            // On success, the broadcast is sent and the dialog is not dismissed here;
            // onDestroyView dismisses it when the view goes away. On failure, the dialog is closed
            // and the server message is shown.
            if (event.status) {
                Utils.sendBroadcast(mContext, "com.lantarex.tt.MyApplication.BROADCAST_SUBMIT_PREPAID_CARD")
            } else {
                commonDismissProgressDialog()
                showAlertDialogError(event.errorMessage)
            }
        }
    }
}
