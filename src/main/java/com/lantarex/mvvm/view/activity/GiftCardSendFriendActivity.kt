/*
 * Runs the send-gift-card-to-friend flow through view model LiveData. A wallet item from the
 * intent triggers the friend selection fragment, and a selected friend triggers the review
 * fragment. openEnterPinActivity starts PIN confirmation, and an OK result there handles the PIN
 * data and calls sendGiftCardToFriend. A transaction detail from the view model opens the success
 * screen with the wallet, friend and transaction as extras. An OK result from that screen
 * broadcasts "update_giftcard_receive", reports OK to the caller and closes. A broadcast receiver
 * registered for the whole lifetime also passes inputted-PIN intents to Utils.handlePINData.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.item.ItemGiftkardWallet
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.fragment.GiftCardSelectionFriendFragment
import com.lantarex.mvvm.view.fragment.GiftCardSendFriendReviewFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.utility.Utils

class GiftCardSendFriendActivity : BaseActivity<ViewDataBinding, BuyGKViewModel>() {

    companion object {
        const val REQUEST_CODE_INPUT_PIN: Int = 9315
        const val REQUEST_CODE_SEND_FRIEND_SUCCESS: Int = 9618
    }

    /**
     * Assigned in onCreate and unregistered in onDestroy. Because it is lateinit, onDestroy relies
     * on onCreate having reached the assignment.
     */
    lateinit var mReceiverPinTransactionInputted: BroadcastReceiver

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(this).get(BuyGKViewModel::class.java)
    }

    override fun getLayoutId(): Int? {
        return null
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcast(mReceiverPinTransactionInputted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.send_gift_card_friend))

        // LiveData hands its latest value to an observer once the observer becomes active, so the
        // wallet stored by initData still triggers the selection fragment.
        observers()

        initData()

        mReceiverPinTransactionInputted = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Utils.handlePINData(intent)
            }
        }
        registerBroadcast(mReceiverPinTransactionInputted, "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED")
    }

    private fun initData() {
        // Init data from intent, go to GiftCardSelectionFriendFragment
        if (intent?.hasExtra("WalletGiftCardDetail_extra_item_giftcard") == true) {
            // Only a non-null item is stored. Without the extra, no fragment is added and the
            // screen stays empty.
            val itemGiftkardWallet = intent.getParcelableExtra<ItemGiftkardWallet>("WalletGiftCardDetail_extra_item_giftcard")
            if (itemGiftkardWallet != null) {
                viewModel.mItemGiftkardWallet.value = itemGiftkardWallet
            }
        }
    }

    private fun observers() {
        // go to GiftCardSelectionFriendFragment if itemGiftkardWallet != null
        mViewModel?.mItemGiftkardWallet?.observe(this, Observer {
            if (it != null){
                // Every non-null emission adds another selection fragment.
                addFragment(GiftCardSelectionFriendFragment())
            }
        })
        // go to GiftCardSendFriendReviewFragment if friendSelected != null
        mViewModel?.mFriendSelected?.observe(this, Observer {
            if (it != null  ){
                addFragment(GiftCardSendFriendReviewFragment())
            }
        })

        // No null check is made here, so each emission launches the success screen with whatever
        // wallet and friend values are current.
        mViewModel?.mGiftCardTransactionDetail?.observe(this, Observer {
            val i = Intent(this@GiftCardSendFriendActivity, GiftCardSendFriendSuccessActivity::class.java)
            i.putExtra("key_gitfcard_wallet_data", viewModel.mItemGiftkardWallet.value)
            i.putExtra("key_kard_friend_data", viewModel.mFriendSelected.value)
            i.putExtra("key_transaction_data", it)
            startActivityForResult(i,REQUEST_CODE_SEND_FRIEND_SUCCESS)
        })
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_INPUT_PIN.
     */
    fun openEnterPinActivity(){
        Utils.openConfirmPINWithAuthenticationMethod(this@GiftCardSendFriendActivity,  REQUEST_CODE_INPUT_PIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancel, ends here for both request codes, and nothing is
        // sent or finished.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when(requestCode) {
            REQUEST_CODE_INPUT_PIN ->{
                // The returned PIN data is handled before the send, so sendGiftCardToFriend runs
                // after it.
                Utils.handlePINData(data)
                viewModel.sendGiftCardToFriend()
            }
            REQUEST_CODE_SEND_FRIEND_SUCCESS -> {
                // Tells any listening receivers to refresh received gift cards, then passes OK
                // back to the activity that opened this flow.
                sendBroadcast(Intent("update_giftcard_receive"))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
