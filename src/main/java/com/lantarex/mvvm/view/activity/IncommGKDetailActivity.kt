/*
 * Shows the details of one gift card transaction identified by an id passed in the Intent.
 * onCreate reads the id, asks the view model to load that transaction, and then observes a success
 * flag. When that flag turns true, the thumbnail and the QR code are drawn from the loaded
 * mGiftCardTransactionDetail. The QR image comes from a server URL when one is given; otherwise it
 * is generated locally from the barcode text.
 */
package com.lantarex.mvvm.view.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityIncommGkDetailBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_incomm_gk_detail.*

class IncommGKDetailActivity : BaseActivity<ActivityIncommGkDetailBinding, BuyGKViewModel>() {

    // Stays -1 when the Intent carries no KEY_GK_TRANSACTION_ID, and that -1 is still passed to
    // the detail request.
    private var mGKTransactionID: Long = -1

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_incomm_gk_detail
    }

    override fun getEnableToolbar(): Boolean {
        return false
    }

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getData()
        initData()
        initEvent()
    }

    private fun getData() {
        intent.let {
            if (it.hasExtra(KEY_GK_TRANSACTION_ID)) {
                val gkTransactionID = it.getLongExtra(KEY_GK_TRANSACTION_ID, -1L)
                mGKTransactionID = gkTransactionID
            }
        }
    }

    private fun initData() {
        mViewModel?.getGiftCardTransactionDetailById(mGKTransactionID)
    }

    private fun initEvent() {
        img_close.setOnClickListener {
            finish()
        }

        iv_copy_card_num.setOnClickListener {
            Utils.copyText(
                mContext,
                mViewModel?.mGiftCardTransactionDetail?.value?.cardNum,
                getString(R.string.msg_copy_gift_card_number)
            )
        }

        // Registered after initData starts the request; LiveData hands a newly active observer its
        // latest value, so a result that arrives earlier is still delivered.
        mViewModel?.mIsGetGKTransactionDetailSuccess?.observe(this) {
            if (it == true) {
                val imgUrl = mViewModel?.mGiftCardTransactionDetail?.value?.imgThumbnail
                GlideLoader.loadViewWithoutCache(
                    mContext,
                    imgUrl,
                    img_view
                )
                handleQRCodeView()
            }
        }
    }

    private fun handleQRCodeView() {
        val qrCodeUrl = mViewModel?.mGiftCardTransactionDetail?.value?.cert_barcode_url
        val qrcodeData = mViewModel?.mGiftCardTransactionDetail?.value?.cert_barcode_text
        // The URL wins over the text: with both present, the server image is loaded and no bitmap
        // is generated. With neither, img_qrcode is never made visible here.
        if (qrCodeUrl.isNullOrEmpty() == false) {
            showQrCodeView()
            GlideLoader.loadViewWithoutCache(
                mContext,
                qrCodeUrl,
                img_qrcode
            )
        }else if (!qrcodeData.isNullOrEmpty()) {
            generateQRCode(qrcodeData)
        }
    }

    private fun generateQRCode(qrcode: String) {
        val qrcodeBitmap = Utils.createQRCode(qrcode)
        // The view is shown only if Utils.createQRCode returned a bitmap; on null the QR area
        // stays as it was.
        qrcodeBitmap?.let {
            img_qrcode.setImageBitmap(qrcodeBitmap)
            showQrCodeView()
        }
    }

    private fun showQrCodeView() {
        img_qrcode.visibility = View.VISIBLE
    }

    companion object {
        const val KEY_GK_TRANSACTION_ID = "key_gk_transaction_id"
    }
}
