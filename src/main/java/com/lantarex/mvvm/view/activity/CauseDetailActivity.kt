/*
 * Lets a user attach a standing contribution rule (a percentage, a round-up or a fixed amount) to
 * one funding project and, separately, fund that project directly from a typed amount, redeemed
 * points and selected gift cards. Project, saved-rule, gift card, point and exchange-rate data all
 * arrive through LiveData in Cause2FundViewModel, whose observers copy values into this activity's
 * fields and refresh the views. Observers are registered in onCreate before initData issues the
 * fetches, and the click, focus, seek bar and text listeners are wired afterwards. The fields
 * payCardAmount, pointRedemptionAmount and gitfCarAmount are summed by getTotalFundAmount, which
 * feeds both the on-screen total and the Cause2FundExtra passed on when funding. Saving a rule
 * calls add or update depending on isAddCause, and each result observer resets that flag and the
 * button states.
 */
package com.lantarex.mvvm.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.CFProjectModel
import com.lantarex.mvvm.repository.model.Cause2FundExtra
import com.lantarex.mvvm.repository.model.CauseModel
import com.lantarex.mvvm.repository.model.GiftCardModel
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.FragmentCauseDetailBinding
import com.lantarex.tt.paymentwithoutproduct.SelectAGiftKardActivity
import com.lantarex.utility.Utils

import java.math.BigDecimal
import java.util.Date

import kotlinx.android.synthetic.main.fragment_cause_detail.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class CauseDetailActivity : BaseActivity<FragmentCauseDetailBinding, Cause2FundViewModel>(),
    View.OnClickListener,
    View.OnFocusChangeListener {

    companion object {
        /**
         * AMOUNT, TYPE and PERCENT are the keys of the JSON body built by updateCause.
         */
        const val AMOUNT = "amount"
        const val TYPE = "type"
        const val PERCENT = "percent"
        /**
         * Compared with causeId.toString() in deleteCause; a zero id means no rule has been saved
         * on the server yet.
         */
        const val STRING_0 = "0"
        const val CAUSE_2_FUND_EXTRA = "cause_2_fund_extra"
        /**
         * Passed to startActivityForResult for gift card selection and checked again in
         * onActivityResult.
         */
        const val REQUEST_CODE_SELECTION_GIFT_CARD = 1763
    }

    /**
     * Set once the project reports FUNDED; while true, enableSetting never re-enables the save and
     * clear buttons and isAvailableProject returns false.
     */
    private var isFundedOrExpire: Boolean = false
    private var projectModel: CFProjectModel? = null
    private var projectId: Long = 0

    private var causeModel: CauseModel? = null
    /**
     * Stays 0 until a saved rule is loaded or created, and is reset to 0 after a delete.
     */
    private var causeId: Long = 0
    private var merchantId: Long = 0
    private var percent: Int = 0
    /**
     * Chooses between addCause and updateCause on save; true until a rule comes back from
     * getCauseModel or addCauseModel, and true again after a delete.
     */
    private var isAddCause = true
    /**
     * Holds "PERCENT", "ROUND", "FIXED" or empty; set by the radio buttons and by the loaded rule.
     */
    private var type = ""
    /**
     * percentStr and amountStr are filled by isValidate, which blanks whichever one does not apply
     * to the checked option.
     */
    private var percentStr = ""
    private var amountStr = ""

    /**
     * Amount typed for direct funding; recomputed by getTotalFundAmount, and also overwritten with
     * the fixed rule amount in isValidate.
     */
    private var payCardAmount: Double = 0.0
    private var totalFundAmount: Double = 0.0

    private var pointRedemptionAmount: Double = 0.0
    /**
     * Points chosen on the seek bar; pointAvailable is always recomputed as currentPoint minus
     * this value.
     */
    private var usedPoint: Int = 0
    private var currentPoint: Int = 0
    private var pointAvailable: Int = 0
    private var gitfCarAmount: Double = 0.0

    /**
     * Upper bound shared by the fixed-amount rule check and the direct-funding total check; the
     * lower bound in both places is 1.
     */
    private val maxFundLimited = 1000000

    override fun getBindingVariable(): Int = 4

    override fun getLayoutId(): Int? = R.layout.fragment_cause_detail

    override fun getViewModel(): Cause2FundViewModel =
        ViewModelProvider(this).get(Cause2FundViewModel::class.java)

    override fun getEnableToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDisplayBackArrow(true)
        setTitle(getString(R.string.msg_c2f_method))

        // Observers are attached before initData fires the requests whose results they consume.
        setUpObserver()

        initData()

        initEvent()

        Utils.overrideFont(cl_cf_detail_root, "fonts/Poppins-Medium.ttf")
        Utils.overrideFont(tv_detail_c2f_associate, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_detail_c2f_immediate, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(tv_used_point_label, "fonts/Poppins-Italic.ttf")
        Utils.overrideFont(tv_point_available_label, "fonts/Poppins-Italic.ttf")
        Utils.overrideFont(cl_total_fund_amount, "fonts/gilroy_bold.ttf")
    }

    private fun initData() {
        // Reads the project and merchant ids from the launching intent (0 when absent) and issues
        // five independent requests; their results come back through the observers in
        // setUpObserver in no fixed order.
        intent?.let {
            projectId = it.getLongExtra("KEY_PROJECT_ID", 0)
            merchantId = it.getLongExtra("KEY_MERCHANT_ID", 0)

            mViewModel?.getProjectDetail(projectId.toString())

            fetchCause()

            mViewModel?.fetchGiftCardList(merchantId)

            mViewModel?.fetchPointReward()

            mViewModel?.fetchExchangeRatePoint()
        }
    }

    private fun initEvent() {
        tv_save_setting.setOnClickListener(this)
        tv_clear_setting.setOnClickListener(this)
        edt_cf_percent.onFocusChangeListener = this
        edt_cf_fix_amount.onFocusChangeListener = this
        rb_cf_percent.setOnClickListener(this)
        rb_cf_round.setOnClickListener(this)
        rb_cf_fix_amount.setOnClickListener(this)
        tv_gift_card.setOnClickListener(this)
        tv_cf_fund.setOnClickListener(this)

        // The seek bar's range is set to the user's current points by the mPointModel observer, so
        // progress runs from 0 to that balance.
        sb_point_redemption.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is divided by the exchange rate: with a rate of 100, progress 250 gives
                // 250 / 100 = 2.5, shown as the redemption amount and added to the total.
                mViewModel?.mExchangeRatePoint.let {
                    if (it != null && progress >= 0) {
                        // Convert the selected points into a currency amount using the exchange rate
                        val number = progress.toDouble() / it.toDouble()

                        // A rate of 0 yields Infinity, or NaN when progress is also 0; such
                        // results are skipped, leaving the previous usedPoint and redemption
                        // amount untouched.
                        if (!number.isInfinite() && !number.isNaN()) {
                            usedPoint = progress
                            pointRedemptionAmount =
                                Utils.getDouble2DecimalRoundingHALFUP(BigDecimal(number).toDouble())
                            setPointAvailabale()
                            setTotalFundAmount()
                            tv_point_redemption.text =
                                Utils.exchangeCurrency(pointRedemptionAmount)
                            tv_used_point.text = Utils.formatPointInteger(usedPoint)
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        // Every edit of the direct amount recomputes and redisplays the total.
        edt_fund_amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setTotalFundAmount()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setUpObserver() {
        // The FUNDED check runs before isAvailableProject, so a funded project is also reported
        // unavailable and its direct-funding controls are disabled.
        mViewModel?.projectModel?.observe(this, Observer {
            it?.let {
                projectModel = it
                if (it.fundingStatus == "FUNDED") {
                    isFundedOrExpire = true
                    disableView(tv_save_setting)
                    disableView(tv_clear_setting)
                }

                if (!isAvailableProject(it)) {
                    Utils.showAlertDialog(
                        this@CauseDetailActivity,
                        "",
                        getString(R.string.msg_project_not_available)
                    )
                    disableFundDirect()
                }
            }
        })

        // A null value means the user has no saved rule, and the elvis branch clears the form; the
        // let block itself returns Unit, so the elvis only runs on null.
        mViewModel?.getCauseModel?.observe(this, Observer {
            it?.let {
                causeModel = it
                isAddCause = false
                causeId = it.id

                // Each known type fills only its own input, blanks the other and checks the
                // matching radio button; an unknown type leaves the form unchanged but still
                // enables the buttons.
                when (it.type) {
                    "PERCENT" -> {
                        edt_cf_percent.setText(it.percent.toString())
                        edt_cf_fix_amount.setText("")
                        type = "PERCENT"
                        rb_cf_percent.isChecked = true
                        rb_cf_round.isChecked = false
                        rb_cf_fix_amount.isChecked = false
                    }
                    "ROUND" ->{
                        edt_cf_fix_amount.setText("")
                        edt_cf_percent.setText("")
                        type = "ROUND"
                        rb_cf_percent.isChecked = false
                        rb_cf_round.isChecked = true
                        rb_cf_fix_amount.isChecked = false
                    }
                    "FIXED" -> {
                        edt_cf_fix_amount.setText(it.amount.toString())
                        edt_cf_percent.setText("")
                        type = "FIXED"
                        rb_cf_percent.isChecked = false
                        rb_cf_round.isChecked = false
                        rb_cf_fix_amount.isChecked = true
                    }
                }

                enableSetting()
            } ?: clearViewSetting()
        })

        // A newly created rule switches later saves to the update path by storing its id and
        // clearing isAddCause.
        mViewModel?.addCauseModel?.observe(this, Observer {
            it?.let {
                causeModel = it
                causeId = it.id
                Utils.showAlertDialog(
                    this@CauseDetailActivity,
                    "",
                    getString(R.string.msg_save_setting_success)
                )
                isAddCause = false
                enableSetting()
            }
        })

        // After a successful update the rule is fetched again, so the form is refilled by the
        // getCauseModel observer.
        mViewModel?.updateCauseModel?.observe(this, Observer {
            if (it) {
                Utils.showAlertDialog(
                    this@CauseDetailActivity,
                    "",
                    getString(R.string.msg_save_setting_success)
                )
                fetchCause()
            }
        })

        // Resets the state to "no saved rule" so the next save creates a new one.
        mViewModel?.deleteCauseModel?.observe(this, Observer {
            if (it) {
                causeModel = null
                isAddCause = true
                causeId = 0

                Utils.showAlertDialog(
                    this@CauseDetailActivity,
                    "",
                    getString(R.string.msg_clear_setting_success)
                )

                clearViewSetting()
            }

        })

        // Both pointAvailable and the seek bar maximum follow the fetched balance, so any points
        // already selected are subtracted from the new balance.
        mViewModel?.mPointModel?.observe(this, Observer {
            it?.let {
                currentPoint = it.currentPoint.toInt()
                pointAvailable = currentPoint - usedPoint

                sb_point_redemption.max = currentPoint

                setPointAvailabale()
            }
        })

        // Receives the summed price of the selected gift cards from calGiftCardPrice; 0 or less
        // shows the "select" label instead of an amount.
        mViewModel?.mGKPrice?.observe(this, Observer {

            gitfCarAmount = it

            if (gitfCarAmount > 0) {
                tv_gift_card.text = Utils.exchangeCurrency(gitfCarAmount)
            } else {
                tv_gift_card.text = getString(R.string.select)
            }
            setTotalFundAmount()
        })
    }

    private fun fetchCause() {
        mViewModel?.getCause(projectId.toString(), Constant.uid.toString())
    }

    /**
     * Example: typed amount 10.00, redeemed points 2.50 and gift cards 5.00 give a total of 17.50;
     * payCardAmount is refreshed here as a side effect, which makeFundData relies on.
     */
    private fun getTotalFundAmount() : Double{
        payCardAmount = getAmount()
        return payCardAmount + pointRedemptionAmount + gitfCarAmount
    }

    private fun setTotalFundAmount() {
        totalFundAmount = getTotalFundAmount()
        tv_total_fund_amount.text = Utils.exchangeCurrency(totalFundAmount)
    }

    /**
     * currentPoint 1200 with usedPoint 250 displays 950.
     */
    private fun setPointAvailabale() {
        pointAvailable = currentPoint - usedPoint
        tv_point_available.text = Utils.formatPointInteger(pointAvailable)
    }

    /**
     * Save and clear stay disabled for a funded project regardless of later state changes.
     */
    private fun enableSetting() {
        if (!isFundedOrExpire) {
            enableView(tv_save_setting)
            enableView(tv_clear_setting)
        }
    }

    private fun addCause(
        userId: String, projectId: String, type: String, amount: String, percent: String
    ) {
        mViewModel?.addCause(userId, projectId, type, amount, percent)
    }

    /**
     * Builds a JSON body such as {"type":"PERCENT","amount":"","percent":"25"} and sends it with a
     * JSON media type; unlike addCause, the fields are not passed as separate arguments.
     */
    private fun updateCause(causeId: String, type: String, amount: String, percent: String) {
        val data = JSONObject()
        data.put(TYPE, type)
        data.put(AMOUNT, amount)
        data.put(PERCENT, percent)

        val json = data.toString()

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

        val requestBody = json.toRequestBody(mediaType)

        mViewModel?.updateCause(causeId, requestBody)
    }

    /**
     * A causeId of 0 means no rule exists on the server, so only the form is reset.
     */
    private fun deleteCause(causeId: String) {
        if (causeId != STRING_0) {
            mViewModel?.deleteCause(causeId)
        } else {
            clearViewSetting()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.cl_cf_detail_root -> hideKeyboard()
            // Validation fills amountStr and percentStr before they are sent.
            com.lantarex.greencom.R.id.tv_save_setting -> if (isValidate()) {
                if (isAddCause) {
                    addCause(
                        Constant.uid.toString(),
                        projectId.toString(), type, amountStr, percentStr
                    )
                } else {
                    updateCause(causeId.toString(), type, amountStr, percentStr)
                }
            }
            com.lantarex.greencom.R.id.tv_clear_setting -> {
                // With a loaded rule the user must confirm before the delete request; without one
                // the form is cleared locally.
                causeModel?.let {
                    Utils.showAlertDialog(this,
                        "",
                        getString(R.string.msg_confirm_clear_setting),
                        getString(R.string.yes),
                        DialogInterface.OnClickListener { dialog, which ->
                            deleteCause(causeId.toString())
                        },
                        getString(R.string.no),
                        DialogInterface.OnClickListener { dialog, which -> }
                    )
                } ?: clearViewSetting()

            }

            com.lantarex.greencom.R.id.rb_cf_percent -> {
                type = "PERCENT"
                handleRadioButton(true, false, false)
            }

            com.lantarex.greencom.R.id.rb_cf_round -> {
                type = "ROUND"
                handleRadioButton(false, true, false)
            }

            com.lantarex.greencom.R.id.rb_cf_fix_amount -> {
                type = "FIXED"
                handleRadioButton(false, false, true)
            }

            com.lantarex.greencom.R.id.tv_gift_card -> {
                // Nothing happens while the gift card list has not been loaded, and an empty list
                // shows a warning instead of opening the picker; otherwise both the full list and
                // the current selection are passed along.
                mViewModel?.mGiftCardList?.let {
                    if (it.size > 0) {
                        val intent =
                            Intent(this@CauseDetailActivity, SelectAGiftKardActivity::class.java)
                        intent.putExtra(
                            "allGiftCard",
                            mViewModel?.mGiftCardList
                        )

                        intent.putExtra(
                            "giftCardSelected",
                            mViewModel?.mGiftCardListSelected
                        )

                        startActivityForResult(intent, REQUEST_CODE_SELECTION_GIFT_CARD)
                    } else {
                        showWarningDialog(getString(R.string.gift_card_list_empty))
                    }
                }
            }

            com.lantarex.greencom.R.id.tv_cf_fund -> {

                // The total is recomputed here rather than read from the field, so it reflects the
                // current typed amount, points and gift cards.
                totalFundAmount = getTotalFundAmount()

                // Totals below 1 or above 1,000,000 are rejected; for example 0.50 or 1,000,000.01
                // both show the amount error.
                if (totalFundAmount < 1 || totalFundAmount > maxFundLimited) {
                    Utils.showAlertDialog(
                        this@CauseDetailActivity,
                        getString(R.string.text_error),
                        getString(R.string.msg_validate_amount)
                    )
                } else {
                    Utils.goToSelectedACard(this@CauseDetailActivity,"funddirectly",makeFundData())
                }
            }

        }
    }

    /**
     * Collects the ids of the selected gift cards; a card without an id is recorded as -1, and no
     * selection gives an empty list.
     */
    private fun makeFundData(): Cause2FundExtra {
        val arrGiftCardID = ArrayList<Int>()
        mViewModel?.mGiftCardListSelected.let {

            if(it != null && it.size > 0){
                for (model : GiftCardModel in it) {
                    arrGiftCardID.add(model.id ?: -1)
                }
            }
        }

        // payCardAmount and totalFundAmount here are the values just set by getTotalFundAmount in
        // the tv_cf_fund branch.
        return Cause2FundExtra(projectId,projectModel?.name ?: "",payCardAmount,usedPoint,
            arrGiftCardID,totalFundAmount,"",gitfCarAmount, pointRedemptionAmount,
            pointAvailable)
    }

    /**
     * Returns 0.0 when the field is blank or its parsed amount is null, so an empty field adds
     * nothing to the total.
     */
    private fun getAmount(): Double {

        edt_fund_amount.text.toString().trim().let {
            return if (!TextUtils.isEmpty(it) && !Utils.isNull(edt_fund_amount.getAmount())) {
                edt_fund_amount.getAmount().toDouble()
            } else 0.0
        }

    }

    /**
     * Returns false after showing an error dialog; on success it leaves percentStr and amountStr
     * ready for saving. ROUND, or no option checked, needs no input and sends both as empty.
     */
    private fun isValidate(): Boolean {
        if (rb_cf_percent.isChecked) {

            amountStr = ""

            edt_cf_percent.text.toString().trim().let {
                if (TextUtils.isEmpty(it)) {

                    Utils.showAlertDialog(
                        this@CauseDetailActivity,
                        getString(R.string.text_error),
                        getString(R.string.msg_validate_percent)
                    )
                    return false
                } else {
                    // Non-numeric text becomes 0 and is then rejected by the range check; valid
                    // percentages are 1 to 100 inclusive.
                    percent = edt_cf_percent.text.toString().toIntOrNull() ?: 0
                    percentStr = percent.toString()
                    if (percent <= 0 || percent > 100) {
                        Utils.showAlertDialog(
                            this@CauseDetailActivity,
                            getString(R.string.text_error),
                            getString(R.string.msg_validate_percent)
                        )
                        return false
                    }

                }
            }
        } else if (rb_cf_fix_amount.isChecked) {
            percentStr = ""

            edt_cf_fix_amount.text.toString().trim().let {
                if (TextUtils.isEmpty(it)) {
                    Utils.showAlertDialog(
                        this@CauseDetailActivity,
                        getString(R.string.text_error),
                        getString(R.string.msg_validate_amount)
                    )
                    return false
                } else {
                    // The fixed amount must lie between 1 and 1,000,000; 0.5 is rejected, while 1
                    // and 1000000 are accepted.
                    payCardAmount = edt_cf_fix_amount.getAmount().toDouble()
                    amountStr = payCardAmount.toString()

                    if (payCardAmount < 1 || payCardAmount > maxFundLimited) {
                        Utils.showAlertDialog(
                            this@CauseDetailActivity,
                            getString(R.string.text_error),
                            getString(R.string.msg_validate_amount)
                        )
                        return false
                    }

                }
            }
        } else {
            percentStr = ""
            amountStr = ""
        }
        return true
    }

    /**
     * The first true flag wins. Focus moves to the matching input for percent and fixed amount,
     * while round needs no input.
     */
    private fun handleRadioButton(isPercent: Boolean, isRound: Boolean, isFix: Boolean) {
        enableSetting()

        if (isPercent) {
            rb_cf_percent.isChecked = true
            rb_cf_round.isChecked = false
            rb_cf_fix_amount.isChecked = false
            edt_cf_percent.requestFocus()
            if (!isFundedOrExpire) {
                enableView(tv_save_setting)
            }
            type = "PERCENT"
        } else if (isRound) {
            rb_cf_percent.isChecked = false
            rb_cf_round.isChecked = true
            rb_cf_fix_amount.isChecked = false
            if (!isFundedOrExpire) {
                enableView(tv_save_setting)
            }
            type = "ROUND"
        } else if (isFix) {
            rb_cf_percent.isChecked = false
            rb_cf_round.isChecked = false
            rb_cf_fix_amount.isChecked = true
            edt_cf_fix_amount.requestFocus()
            if (!isFundedOrExpire) {
                enableView(tv_save_setting)
            }
            type = "FIXED"
        }
    }

    /**
     * Unchecks every option and disables both buttons, so nothing can be saved until an option is
     * picked again.
     */
    private fun clearViewSetting() {
        rb_cf_percent.isChecked = false
        rb_cf_round.isChecked = false
        rb_cf_fix_amount.isChecked = false
        edt_cf_percent.setText("")
        edt_cf_percent.clearFocus()
        disableView(tv_save_setting)
        disableView(tv_clear_setting)
        edt_cf_fix_amount.setText("")
        edt_cf_fix_amount.clearFocus()
    }

    /**
     * Focusing an input selects its option, so typing a value does not leave another option
     * checked.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        if (hasFocus) {
            when (v) {
                edt_cf_percent -> handleRadioButton(true, false, false)
                edt_cf_fix_amount -> handleRadioButton(false, false, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emits the "update_project_list" broadcast each time this screen is destroyed.
        sendBroadcast("update_project_list")
    }

    /**
     * A project is available only if it has started (start date not after now), is not funded, has
     * status ENABLED and has merchant status ACTIVE, both compared case-insensitively.
     */
    private fun isAvailableProject(projectModel: CFProjectModel): Boolean {
        return !Date(projectModel.startDate).after(Date())
                && !isFundedOrExpire && projectModel.status.equals("ENABLED", ignoreCase = true)
                && projectModel.statusMerchant.equals("ACTIVE", ignoreCase = true)
    }

    /**
     * Only direct funding is blocked; the rule controls remain governed by isFundedOrExpire.
     */
    private fun disableFundDirect() {

        disableView(edt_fund_amount)

        disableView(tv_cf_fund)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other results and cancelled selections are ignored; the chosen cards are priced by the
        // view model, and that price reaches the mGKPrice observer.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECTION_GIFT_CARD) {
            data?.let {
                val listSelected =
                    it.getParcelableArrayListExtra<GiftCardModel>("giftCardSelected")
                mViewModel?.calGiftCardPrice(listSelected)

            }
        }
    }
}
