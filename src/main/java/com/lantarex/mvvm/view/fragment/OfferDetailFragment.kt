/*
 * Shows one offer's details on a screen whose state lives in an EntertainmentDetailViewModel
 * scoped to the host activity. The fragment reads data that other screens of that activity have
 * already placed in the view model. onViewCreated fills the disclaimer and tracking texts and
 * wires the call, fine-print and help clicks, plus the activity's save-star listener. It then
 * builds the qualifier adapter, subscribes to the view-model LiveData and requests the merchant's
 * saved offers. Star taps call save or unsave, and the isSavedOffer observer redraws the star,
 * shows a toast and resyncs the local toggle. onDestroy clears the offer data and hides the star.
 */
package com.lantarex.mvvm.view.fragment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.adapter.ValidQualifierAdapter
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.EntertainmentDetailViewModel
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentOfferDetailBinding
import com.lantarex.utility.CustomTypefaceSpan
import com.lantarex.utility.OnSingleClickListener
import com.lantarex.utility.SimpleSpanBuilder
import com.lantarex.utility.ToastUtils
import com.lantarex.utility.Utils
import android.content.Intent

class OfferDetailFragment : BaseFragment<FragmentOfferDetailBinding, EntertainmentDetailViewModel>() {
    /**
     * Stays false until the user taps the star, so the saved status loaded at startup redraws the
     * star without a toast.
     */
    private var showToastSaveOffer = false
    /**
     * True means the fine print is collapsed, so the next tap expands it.
     */
    private var isOpenFinePrint = true
    /**
     * True means the next star tap saves the offer. The isSavedOffer observer overwrites it, so it
     * follows the server state rather than only the tap count.
     */
    private var isClickToSaveOffer = true
    /**
     * Private and only read, so the saved-status check runs on every view creation.
     */
    private var isCheckStatusSaveOffer = true

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_offer_detail
    }

    override fun getViewModel(): EntertainmentDetailViewModel {
        // Scoping to the activity lets this fragment share data with other screens of the same
        // activity; this throws if mActivity is null.
        return ViewModelProvider(mActivity!!).get(EntertainmentDetailViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        initEvent()
        setUpRecyclerview()
        setUpObserver()
        // Runs after the observers are registered, so the isSavedOffer update from this request
        // redraws the star.
        checkOfferSavedByMerchant()
    }

    private val mOnSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            when (view?.id) {
                R.id.main_img_start -> {
                    showToastSaveOffer = true
                    // The flag flips at once, so a second tap before the result arrives sends the
                    // opposite call.
                    if (isClickToSaveOffer) {
                        mViewModel?.saveOfferByMerChant()
                        isClickToSaveOffer = false
                    } else {
                        mViewModel?.unsaveOfferByMerchant()
                        isClickToSaveOffer = true
                    }
                }
            }
        }
    }

    private fun initUI() {
        val title = getString(R.string.txt_title_offer_details)
        setTitle(title)
        setDisplaySaveOffer(true)

        context?.let {
            // Skipped when the fragment has no context; the !! throws if the layout lacks either
            // view.
            view?.findViewById<TextView>(R.id.tv_title_disclaimer)!!.text = CommonUtils.getDisclaimer(it).build()
            view?.findViewById<TextView>(R.id.tv_use_promo)!!.text =
                CommonUtils.getTrackingCode(it, mViewModel?.getTrackingCodeOffer()).build()
        }
    }

    private fun initEvent() {
        view
            ?.findViewById<View>(R.id.include_offer_footer)!!
            .findViewById<ImageView>(R.id.iv_map_phone)!!
            .setOnClickListener {
                Utils.openCallNumberPhone(activity, context, mViewModel?.getMerchantPhone())
            }

        view?.findViewById<ConstraintLayout>(R.id.constr_fine_print)!!.setOnClickListener {
            if (isOpenFinePrint) {
                view?.findViewById<LinearLayout>(R.id.ln_center)!!.visibility = View.VISIBLE
                isOpenFinePrint = false
            } else {
                view?.findViewById<LinearLayout>(R.id.ln_center)!!.visibility = View.GONE
                isOpenFinePrint = true
            }
        }

        view?.findViewById<ImageView>(R.id.btn_help)!!.setOnClickListener {
            var bundle = Bundle()
            bundle.putParcelable("KEY_MERCHANT_MODEL", mViewModel?.mMerchantModel?.value)
            bundle.putParcelable("KEY_OFFER_DETAIL_MODEL", mViewModel?.mOfferDetailModel?.value)
            // Throws if isRedeemableOffer has no value yet, unlike the two nullable parcelables
            // above.
            bundle.putBoolean("KEY_IS_REDEEM_OFFER", mViewModel?.isRedeemableOffer!!.value!!)
            val dialog = OfferHelpMenuFragment()
            dialog.arguments = bundle
            addFragment(dialog)
        }

        // The star belongs to the activity, so its clicks reach this fragment only through this
        // listener.
        mActivity?.setListenerSaveOffer(mOnSingleClickListener)
    }

    private fun setUpObserver() {
        mViewModel?.getVoucherUrl?.observe(viewLifecycleOwner) { string ->
            if (string?.isNotEmpty() == true) {
                // Request code 1111 is the one that onActivityResult matches to finish the
                // activity.
                Utils.openWebView(this, 1111, string, TAG)
            }
        }

        mViewModel?.isRedeemableOffer?.observe(viewLifecycleOwner) { isRedeemable ->
            val message = mViewModel?.getMessageOffer?.value
            // Acts only while no message is set. A redeemable offer gets an empty message posted,
            // and a non-redeemable one clears isCallAPIRedeemOffer and starts the redeem call.
            if (message.isNullOrEmpty()) {
                if (isRedeemable) {
                    mViewModel?.getMessageOffer?.postValue("")
                } else {
                    mViewModel?.isCallAPIRedeemOffer?.postValue(false)
                    mViewModel?.redeemOfferEntertainment()
                }
            }
        }

        mViewModel?.isSavedOffer?.observe(viewLifecycleOwner) { isSaved ->
            if (isSaved) {
                setBackgroundSaveOffer(R.drawable.icon_star_full)
                // Toasts only if showToastSaveOffer is set. Because that flag is never reset, any
                // later status change also toasts.
                showToast(isSaved)
                isClickToSaveOffer = false
            } else {
                setBackgroundSaveOffer(R.drawable.icon_star_outline)
                showToast(isSaved)
                isClickToSaveOffer = true
            }
        }

        mViewModel?.numberRedeemAvailableResult?.observe(viewLifecycleOwner) { result ->
            if (mViewModel?.isUnlimitedRedeem?.value!!) {
                view?.findViewById<TextView>(R.id.tv_redeem_number)!!.text = getUnlimitedCoupon().build()
            } else {
                view?.findViewById<TextView>(R.id.tv_redeem_number)!!.text = result
            }
        }
    }

    private fun setUpRecyclerview() {
        // The adapter is built only when the list is non-null, otherwise
        // mValidQualifierListAdapter keeps its previous value.
        mViewModel?.mValidQualifierList?.let { it ->
            mViewModel?.mValidQualifierListAdapter = ValidQualifierAdapter(it)
        }
    }

    private fun checkOfferSavedByMerchant() {
        if (isCheckStatusSaveOffer) {
            // No request is made when the merchant name has no value, so the star keeps its
            // outline default.
            mViewModel?.mMerchantName?.value?.let {
                mViewModel?.getListSaveOfferByMerchant(it)
            }
        }
    }

    private fun showToast(isSaveToast: Boolean) {
        if (showToastSaveOffer) {
            if (isSaveToast) {
                ToastUtils.showMessage(context, getString(R.string.txt_save_offer))
            } else {
                ToastUtils.showMessage(context, getString(R.string.txt_unsave_offer))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1111 is the request code used when opening the voucher web view
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Builds the label in the Poppins-Medium face, then a space, then the unlimited text in bold;
     * both fonts are loaded from assets on each call.
     */
    fun getUnlimitedCoupon(): SimpleSpanBuilder {
        val typefaceRegular: Typeface =
            Typeface.createFromAsset(MyApplication.getInstance().assets, "fonts/Poppins-Medium.ttf")
        val typefaceBold: Typeface = Typeface
            .createFromAsset(MyApplication.getInstance().assets, "fonts/Poppins-Bold.ttf")
        val builder = SimpleSpanBuilder()
        builder.append(getString(R.string.txt_coupon_usage_remain), CustomTypefaceSpan(typefaceRegular))
        builder.append(" ")
        builder.append(getString(R.string.txt_unlimited_usages_remain), CustomTypefaceSpan(typefaceBold))
        return builder
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this fragment, so the offer data is cleared here, or the next
        // offer shown in this activity would start with stale values.
        mViewModel?.clearOldDataOfferDetail()
        setDisplaySaveOffer(false)
    }
}
