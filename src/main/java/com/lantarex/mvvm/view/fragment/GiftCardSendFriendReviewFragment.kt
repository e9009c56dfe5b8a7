package com.lantarex.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lantarex.globals.Constant
import com.lantarex.mvvm.view.activity.GiftCardSendFriendActivity
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.BuyGKViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentGiftcardSendFriendReviewBinding
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

/**
 * Shows the review step before a gift card is sent to a friend: the card's value and the chosen
 * friend's avatar, both read from the activity-shared BuyGKViewModel. Both values are read once
 * when the view is created and are not observed, so later changes do not update the screen. The
 * send button either sends directly through the view model or asks the host activity to collect a
 * PIN.
 */
class GiftCardSendFriendReviewFragment :
    BaseFragment<FragmentGiftcardSendFriendReviewBinding, BuyGKViewModel>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_giftcard_send_friend_review
    }

    override fun getViewModel(): BuyGKViewModel {
        return ViewModelProvider(mActivity!!)[BuyGKViewModel::class.java]
    }


    override fun getBindingVariable(): Int {
        return 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the wallet value is null, the total text stays as it is in the layout.
        val wallet = viewModel.mItemGiftkardWallet.value
        if (wallet != null) {
            // certValue is always formatted as USD here.
            getView()?.findViewById<TextView?>(R.id.tv_total)!!.text =
                Utils.exchangeCurrencyCard(wallet.certValue, "USD")
        }

        val friend = viewModel.mFriendSelected.value
        // When no friend is selected, no avatar is loaded.
        if (friend != null) {
            GlideLoader.loadView(requireContext(),
                friend.imageMedium,
                getView()?.findViewById<ImageView>(R.id.img_friend_avatar)
            )
        }

        // init event
        getView()?.findViewById<TextView?>(R.id.btn_send_gift_card)!!.setOnClickListener(this)
        Utils.overrideFont(getView()?.findViewById(R.id.tv_total), "fonts/Poppins-SemiBold.ttf")
    }

    override fun onClick(v: View) {
        // Acts only on the send button's id.
        if (v.id == com.lantarex.greencom.R.id.btn_send_gift_card) {
            // When the payment-method status is "none" (any case), the card is sent with no PIN
            // step. Otherwise a PIN screen opens only when the host is GiftCardSendFriendActivity;
            // other hosts do nothing.
            if ("none".equals(Constant.statusPaymentMethod, ignoreCase = true)) {
                viewModel.sendGiftCardToFriend()
            } else if (requireActivity() is GiftCardSendFriendActivity) {
                (requireActivity() as GiftCardSendFriendActivity).openEnterPinActivity()
            }
        }
    }
}
