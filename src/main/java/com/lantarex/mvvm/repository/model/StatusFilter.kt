/*
 * Each status filter carries its radio button's generated R.id as value, which is not stable
 * across builds.
 */
package com.lantarex.mvvm.repository.model

import com.lantarex.tt.R

enum class StatusFilter(val value:Int){
    ALL(R.id.radio_all),
    SUCCESS(R.id.radio_completed),
    PENDING (R.id.radio_pending),
    FAILED(R.id.radio_rejected ),
}
