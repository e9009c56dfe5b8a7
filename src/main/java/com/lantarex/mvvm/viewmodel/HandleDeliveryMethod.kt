/*
 * Turns the chosen delivery info into a display name posted to mSelectedMethodName, stores the
 * info in mDeliveryInfo and calls checkToEnablePayment. A null result changes nothing.
 */
package com.lantarex.mvvm.viewmodel

import com.lantarex.item.DeliveryInfo
import com.lantarex.tt.R

/**
 * update the selected delivery method name and check if Payment could enable
 */
internal fun MyCartViewModel.applyDeliveryMethod(result: DeliveryInfo?) {
    result?.let {
        // A deliveryType other than 1, 2 or 3 posts no name, but the info is still stored and the
        // check still runs.
        when (it.deliveryType) {
            1 -> {//1 for pickup
                mSelectedMethodName.postValue(mApplication.getString(R.string.pickup_title))
            }
            2 -> {//2 for delivery
                when {
                    // receiveMethod is compared ignoring case, and any value other than these two
                    // falls back to the generic delivery title.
                    it.receiveMethod.equals("SCAN_QR_CODE", ignoreCase = true) -> {
                        mSelectedMethodName.postValue(mApplication.getString(R.string.txt_scan_qrcode))
                    }
                    it.receiveMethod.equals("LEAVE_AT_DOOR", ignoreCase = true) -> {
                        mSelectedMethodName.postValue(mApplication.getString(R.string.txt_leave_at_door))
                    }
                    else -> mSelectedMethodName.postValue(mApplication.getString(R.string.delivery_title))
                }
            }
            3 -> {//3 for pay now
                mSelectedMethodName.postValue(mApplication.getString(R.string.pay_now))
            }
        }

        // The new info is stored before checkToEnablePayment is called.
        mDeliveryInfo = it
        checkToEnablePayment()
    }
}
