/*
 * Dialog button listener that dismisses the dialog for any button.
 */
package com.plaid.linkwebview

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
