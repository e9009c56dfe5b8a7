/*
 * Collects a four-digit PIN, shows one filled dot for each digit typed, asks PinViewModel to
 * verify it, and on success returns the PIN to the caller as KEY_WALLET_PIN with RESULT_OK.
 * onCreate registers the observer, then initView fills the dot lists, then initEvent attaches the
 * text watcher. initEvent must run after initView, because the watcher dereferences mArrayGrayDot
 * with !!. A failed check clears the field, and the watcher then resets the dots and disables
 * Continue. When the caller sets the transaction-finger flag, the verified PIN is also written to
 * private shared preferences.
 */
package com.lantarex.mvvm.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.PinViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.PagerUpdateWalletPinBinding
import com.lantarex.utility.Utils

class EnterPINNewActivity : BaseActivity<PagerUpdateWalletPinBinding, PinViewModel>(),
    View.OnClickListener {

    /**
     * This value caps input through the LengthFilter and is the exact length that enables
     * Continue. mArrayGrayDot holds four views, so raising it above four would index past the list
     * in the watcher.
     */
    private val MAX_LENGTH_PIN = 4
    private var preferences: SharedPreferences? = null

    override fun getViewModel(): PinViewModel {
        return ViewModelProvider(this).get(PinViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int? {
        return R.layout.pager_update_wallet_pin
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        setTitle(getString(R.string.left_menu_authentication))
        setUpObserver()
        initView()
        initEvent()
    }

    private fun initEvent() {
        // preferences stays null until this runs, and saveTransactionPIN checks for that through
        // the null-safe edit call.
        preferences = getSharedPreferences("key_authentication_pref", Context.MODE_PRIVATE)

        findViewById<EditText>(R.id.edt_update_pin).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_confirm_pin_code).setOnClickListener(this);
        findViewById<TextView>(R.id.btn_pin_continue).setOnClickListener(this);

        findViewById<EditText>(R.id.edt_update_pin)
            .filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH_PIN))
        // afterTextChanged repaints every dot on each edit. Positions from the current length to
        // the end go back to the empty dot, and the first length positions turn black. For
        // example, with text "12", dots 3 and 4 are reset and dots 1 and 2 are black.
        findViewById<EditText>(R.id.edt_update_pin).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val length = s.toString().length
                if (length < mArrayGrayDot!!.size) {
                    for (i in length until mArrayGrayDot!!.size) {
                        mArrayGrayDot?.get(i)?.setImageResource(R.drawable.update_pin_dot)
                    }
                }
                for (i in 0..s.toString().length - 1) {
                    mArrayGrayDot?.get(i)?.setImageResource(R.drawable.black_dot)
                }
                // Continue is enabled only at exactly four characters, and alpha 0.5 marks it as
                // disabled otherwise. The filter stops longer input, so fewer than four is the
                // only other case.
                if (s.toString().length == MAX_LENGTH_PIN) {
                    findViewById<TextView>(R.id.btn_pin_continue).setEnabled(true)
                    findViewById<TextView>(R.id.btn_pin_continue).setAlpha(1f)
                } else {
                    findViewById<TextView>(R.id.btn_pin_continue).setEnabled(false)
                    findViewById<TextView>(R.id.btn_pin_continue).setAlpha(0.5f)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    private var mArrayWhileDot: ArrayList<TextView>? = null

    /**
     * Holds four dot images indexed by PIN position. It must be filled before any text change
     * reaches the watcher.
     */
    private var mArrayGrayDot: ArrayList<ImageView>? = null

    private fun initView() {
        findViewById<EditText>(R.id.edt_update_pin).requestFocus()
        findViewById<TextView>(R.id.tv_update_pin).text = getString(R.string.enter_pin_payment_method)
        findViewById<TextView>(R.id.tv_pin_note).visibility = View.GONE
        // Continue starts disabled until the watcher sees a full PIN.
        findViewById<TextView>(R.id.btn_pin_continue).setEnabled(false)
        findViewById<TextView>(R.id.btn_pin_continue).setAlpha(0.5f)
        mArrayWhileDot = ArrayList()
        mArrayWhileDot?.add(findViewById(R.id.tv_pin_1))
        mArrayWhileDot?.add(findViewById(R.id.tv_pin_2))
        mArrayWhileDot?.add(findViewById(R.id.tv_pin_3))
        mArrayWhileDot?.add(findViewById(R.id.tv_pin_4))

        mArrayGrayDot = ArrayList()
        mArrayGrayDot?.add(findViewById(R.id.iv_dot_1))
        mArrayGrayDot?.add(findViewById(R.id.iv_dot_2))
        mArrayGrayDot?.add(findViewById(R.id.iv_dot_3))
        mArrayGrayDot?.add(findViewById(R.id.iv_dot_4))
        Utils.overrideFont(findViewById<NestedScrollView>(R.id.nsv_root), "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_update_pin), "fonts/Poppins-Italic.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.tv_update_pin), "fonts/Poppins-Italic.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.btn_pin_continue), "fonts/gilroy_medium.ttf")
    }

    /**
     * Sends the current field text to the view model. The answer arrives asynchronously through
     * the checkPin LiveData observed in setUpObserver.
     */
    fun checkPin() {
        mViewModel?.checkPin(findViewById<EditText>(R.id.edt_update_pin).text.toString())
    }

    private fun setUpObserver() {
        // The observer is bound to this activity's lifecycle. On true, it returns the PIN and
        // finishes. On false, it clears the field, which fires the watcher to empty the dots and
        // disable Continue, and then refocuses the field for another try.
        mViewModel?.let { viewModel ->
            viewModel.checkPin?.observe(this, Observer<Boolean> {
                if (it) {
                    val intent = Intent()
                    intent.putExtra(
                        "KEY_WALLET_PIN",
                        findViewById<EditText>(R.id.edt_update_pin).text.toString()
                    )
                    // The PIN is saved before finish, and it is read from the field again while
                    // the field still holds it.
                    saveTransactionPIN(findViewById<EditText>(R.id.edt_update_pin).text.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    findViewById<EditText>(R.id.edt_update_pin).setText("")
                    findViewById<EditText>(R.id.edt_update_pin).requestFocus()
                }
            })
        }
    }


    /**
     * A tap on the field moves the cursor to the end. A tap on the dots container opens the
     * keyboard for the field. Continue starts verification.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.edt_update_pin -> {
                val length: Int = findViewById<EditText>(R.id.edt_update_pin).length()
                findViewById<EditText>(R.id.edt_update_pin).setSelection(length)
            }
            com.lantarex.greencom.R.id.ll_confirm_pin_code -> {
                showKeyBoard(findViewById<EditText>(R.id.edt_update_pin));
            }
            com.lantarex.greencom.R.id.btn_pin_continue -> {
                checkPin()
            }
        }
    }

    /**
     * Writes the PIN only when the launching intent's boolean extra is true and preferences
     * exists; otherwise nothing is stored. SharedPreferences.apply commits the write in the
     * background.
     */
    private fun saveTransactionPIN(data: String) {
        val editor = preferences?.edit()
        if (intent.getBooleanExtra("EnterPINActivity_IS_TRANSACTION_FINGER", false) && editor != null) {
            editor.putString("EnterPINActivity_PIN_TRANSACTION_KEY", data)?.apply()
        }
    }
}
