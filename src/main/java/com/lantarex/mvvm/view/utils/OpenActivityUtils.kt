/*
 * Builds explicit intents for the app's screens and starts them, so callers pass only a context,
 * fragment or activity plus the data each screen needs. Each method creates an Intent for one
 * activity class and attaches extras under string keys, which the target activity must read back
 * with the same names and types. Methods that take a Fragment or Activity with a request code use
 * startActivityForResult, so the result returns to that caller's onActivityResult, matched by the
 * code. Methods that take a Context just start the screen. The extra keys are literals repeated in
 * each method, so renaming one means changing the receiving activity too.
 */
package com.lantarex.mvvm.view.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.item.ItemKonnectCategory
import com.lantarex.item.ItemMarketDetail
import com.lantarex.item.NotificationModel
import com.lantarex.mvvm.repository.model.FilterTransactionModel
import com.lantarex.mvvm.repository.model.GeoPointInfo
import com.lantarex.mvvm.repository.model.MerchantModel
import com.lantarex.mvvm.repository.model.OfferCatergory
import com.lantarex.mvvm.repository.model.OfferModel
import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.repository.model.ViewProjectModel
import com.lantarex.mvvm.view.activity.CompleteWithdrawKKToBankActivity
import com.lantarex.mvvm.view.activity.CreatePremiumMasterCardActivity
import com.lantarex.mvvm.view.activity.EntertainmentDetailActivity
import com.lantarex.mvvm.view.activity.FilterBusinessCategoryActivity
import com.lantarex.mvvm.view.activity.FilterTransactionActivity
import com.lantarex.mvvm.view.activity.KYCNotificationDetailActivity
import com.lantarex.mvvm.view.activity.KonnectZoneListActivity
import com.lantarex.mvvm.view.activity.OfflineWireTransferActivity
import com.lantarex.mvvm.view.activity.ProgramActivity
import com.lantarex.mvvm.view.activity.ProjectDetailActivity
import com.lantarex.mvvm.view.activity.ProjectListActivity
import com.lantarex.mvvm.view.activity.Q5idAuthenticationActivity
import com.lantarex.mvvm.view.activity.Q5idRegisterSuccessActivity
import com.lantarex.mvvm.view.activity.Q5idScanFaceActivity
import com.lantarex.mvvm.view.activity.Q5idStartingRegisterActivity
import com.lantarex.mvvm.view.activity.ResubmitManualKYCActivity
import com.lantarex.mvvm.view.activity.ScanToPayActivity
import com.lantarex.mvvm.view.activity.SubCategoryOfferActivity
import com.lantarex.mvvm.view.activity.SupportPageActivity
import com.lantarex.mvvm.view.activity.TermOfUseAndPolicyActivity
import com.lantarex.mvvm.view.activity.TransactionDetailActivity
import com.lantarex.mvvm.view.activity.WebViewPremiumMasterCardDetailActivity
import com.lantarex.mvvm.view.activity.WithdrawCardActivity
import com.lantarex.mvvm.view.adapter.SearchOfferActivity
import com.lantarex.tt.EnterPINActivity
import com.lantarex.tt.WelcomeCause2FundActivity
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity
import com.lantarex.utility.Utils

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object OpenActivityUtils {

    @JvmStatic
    fun openProjectList(context: Context?) {
        // When Utils.isNotWelcome2Reference returns true, the project list opens directly;
        // otherwise a flag is saved and WelcomeCause2FundActivity is shown instead.
        if (Utils.isNotWelcome2Reference(context)) {
            val intent = Intent(context, ProjectListActivity::class.java)
            context?.startActivity(intent)
        } else {
            // The flag is written before the welcome screen is started, so it is already saved
            // whatever the user then does on that screen.
            Utils.saveNotWelcomC2FReference(true)
            val intent = Intent(context, WelcomeCause2FundActivity::class.java)
            intent.putExtra("KEY_C2F", "KEY_PROJECT")
            context?.startActivity(intent)
        }
    }

    /**
     * This overload skips the welcome check entirely. The ViewProjectModel must be a type that
     * putExtra accepts (Parcelable or Serializable) for this call to compile.
     */
    fun openProjectList(context: Context?, viewProjectModel: ViewProjectModel) {
        val intent = Intent(context, ProjectListActivity::class.java)
        intent.putExtra("key_view_project_list", viewProjectModel)
        // With CLEAR_TOP plus SINGLE_TOP, if a ProjectListActivity is already in the task, the
        // activities above it are finished and that instance gets this intent through onNewIntent
        // instead of being recreated, so it must read the new extra there.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        context?.startActivity(intent)
    }

    fun openProjectDetail(context: Context?, idProject: Long) {
        val intent = Intent(context, ProjectDetailActivity::class.java)
        // idProject is stored as a Long extra, so the detail screen must read it with
        // getLongExtra; getIntExtra would return its default value.
        intent.putExtra("key_id_project", idProject)
        context?.startActivity(intent)
    }

    fun openProgramDetail(context: Context?, programId: Long) {
        val intent = Intent(context, ProgramActivity::class.java)
        intent.putExtra("program_id", programId)
        // The same CLEAR_TOP plus SINGLE_TOP pairing as the project list, so an existing
        // ProgramActivity is reused and gets the new "program_id" in onNewIntent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        context?.startActivity(intent)
    }

    fun goToSearchCategoryActivity(context: Context?, geoPointInfo: GeoPointInfo?) {
        val intent = Intent(context, SearchOfferActivity::class.java)
        // geoPointInfo may be null; the key is still stored with a null value, so the search
        // screen has to cope with a missing location.
        intent.putExtra("DATA_LOCATION", geoPointInfo)
        context?.startActivity(intent)
    }

    fun goToSubCategoryOfferActivity(
        fragment: Fragment?,
        idSelected: Int?,
        title: String?,
        list: ArrayList<OfferCatergory>,
        requestCode: Int
    ) {
        // The intent is launched through the fragment, so the result comes back to that fragment's
        // onActivityResult under requestCode.
        val intent = Intent(fragment?.context, SubCategoryOfferActivity::class.java)
        // The whole category list goes along with the title and the id to preselect; idSelected
        // and title may both be null.
        intent.putExtra("KEY_DATA_CATEGORY", list)
        intent.putExtra("KEY_TITLE", title)
        intent.putExtra("KEY_ID_SUB_CATEGORY_SELECTED", idSelected)
        fragment?.startActivityForResult(intent, requestCode)
    }

    /**
     * The fragment overload sends the current selection under "SELECTED_CATEGORY_ID". The Activity
     * overload below sends no extra, so that key is absent on that path.
     */
    @JvmStatic
    fun openFilterBusinessCategory(
        fragment: Fragment?,
        selectedCategoryId: Int,
        requestCode: Int
    ) {
        val intent = Intent(fragment?.context, FilterBusinessCategoryActivity::class.java)
        intent.putExtra("SELECTED_CATEGORY_ID", selectedCategoryId)
        fragment?.startActivityForResult(intent, requestCode)
    }

    /**
     * Starts EnterPINActivity with no extras, with the result going to the fragment.
     * openEnterPinActivity at the end starts the same screen without a result and adds
     * "openFromQ5idScanFlow".
     */
    @JvmStatic
    fun openConfirmPIN(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(fragment.context, EnterPINActivity::class.java),
            requestCode
        )
    }

    @JvmStatic
    fun openFilterBusinessCategory(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(activity, FilterBusinessCategoryActivity::class.java),
            requestCode
        )
    }

    /**
     * dataFilter may be null. The current filter goes under "key_data_filter", and the screen's
     * result returns to the fragment under requestCode.
     */
    fun filterTransaction(fragment: Fragment, requestCode: Int, dataFilter: FilterTransactionModel?) {
        val intent = Intent(fragment.context, FilterTransactionActivity::class.java)
        intent.putExtra("key_data_filter", dataFilter)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Both overloads open the same detail screen. This one sends the whole TransactionModel under
     * "key_transaction"; the next sends only an id under "key_transaction_id". The screen
     * therefore receives one of the two keys, depending on the caller.
     */
    @JvmStatic
    fun openTransactionDetail(context: Context, item: TransactionModel) {
        val intent = Intent(context, TransactionDetailActivity::class.java)
        intent.putExtra("key_transaction", item)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openTransactionDetail(context: Context, transId: String) {
        val intent = Intent(context, TransactionDetailActivity::class.java)
        intent.putExtra("key_transaction_id", transId)
        context.startActivity(intent)
    }

    /**
     * The card token travels under "KEY_CARD", the same key openScanToWithdrawCryptoCard uses for
     * WithdrawCardActivity.
     */
    @JvmStatic
    fun openScanToPay(context: Context, token: Tokens) {
        val intent = Intent(context, ScanToPayActivity::class.java)
        intent.putExtra("KEY_CARD", token)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openKonnectZoneList(context: Context, item: ItemKonnectCategory, itemMartket:ItemMarketDetail) {
        val intent = Intent(context, KonnectZoneListActivity::class.java)
        intent.putExtra("konnect_business_category_item", item)
        intent.putExtra("konnect_business_market_item", itemMartket)

        context.startActivity(intent)
    }

    /**
     * from is passed through unchanged under "KEY_START_FROM" and may be null; the result goes to
     * the fragment.
     */
    @JvmStatic
    fun openSelectCards(
        fragment: Fragment,
        from: String?,
        requestCode: Int
    ) {
        val intent = Intent(fragment.context, SelectAKardActivity::class.java)
        intent.putExtra("KEY_START_FROM", from)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * The card token and the optional origin string go to WithdrawCardActivity, whose result
     * returns to this activity under requestCode.
     */
    @JvmStatic
    fun openScanToWithdrawCryptoCard(activity: Activity, from:String?, token: Tokens, requestCode: Int) {
        val intent = Intent(activity, WithdrawCardActivity::class.java)
        intent.putExtra("KEY_CARD", token)
        intent.putExtra("KEY_WITHDRAW_FROM", from)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * The amount goes as a Double while the fee and currency go as strings, so each must be read
     * with the matching getter. For example, 25.0, "0.5" and "USD" become KEY_AMOUNT=25.0,
     * KEY_FEE="0.5" and KEY_CURRENCY="USD", with KEY_FROM_WITHDRAW=true.
     */
    @JvmStatic
    fun openCompleteWithdrawCardActivity(
        context: Context,
        transactionId: String,
        mAmount: Double,
        mFee: String,
        currency: String
    ) {
        val intent = Intent(context, CompleteWithdrawKKToBankActivity::class.java)
        intent.putExtra("KEY_AMOUNT", mAmount)
        intent.putExtra("KEY_FEE", mFee)
        intent.putExtra("KEY_TRANSACTION_ID", transactionId)
        // This is fixed to true here; any other launch that leaves the key out will read as the
        // default passed to getBooleanExtra.
        intent.putExtra("KEY_FROM_WITHDRAW", true)
        intent.putExtra("KEY_CURRENCY", currency)
        context.startActivity(intent)
    }

    /**
     * The Fragment and Activity overloads send the same MerchantModel under
     * "key_store_detail_data"; only the receiver of the result differs.
     */
    @JvmStatic
    fun openStoreEntertainmentDetail(fragment: Fragment, requestCode: Int, item: MerchantModel) {
        val intent = Intent(fragment.context, EntertainmentDetailActivity::class.java)
        intent.putExtra("key_store_detail_data", item)
        fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openStoreEntertainmentDetail(activity: Activity, requestCode: Int, item: MerchantModel) {
        val intent = Intent(activity, EntertainmentDetailActivity::class.java)
        intent.putExtra("key_store_detail_data", item)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Reuses EntertainmentDetailActivity and its "key_store_detail_data" key, but puts an
     * OfferModel there. That screen can therefore get either a MerchantModel or an OfferModel
     * under one key. No result is requested.
     */
    @JvmStatic
    fun openOfferDetail(context: Context, fragment: Fragment?, item: OfferModel) {
        val intent = Intent(fragment?.context, EntertainmentDetailActivity::class.java)
        intent.putExtra("key_store_detail_data", item)
        fragment?.startActivity(intent)
    }

    @JvmStatic
    fun goToTermOrPolicyActivity(context: Context, key: Int) {
        val intent = Intent(context, TermOfUseAndPolicyActivity::class.java)
        intent.putExtra("KEY_TYPE_TERM_OR_POLICY", key)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSupportPageActivity(context: Context) {
        val intent = Intent(context, SupportPageActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openResubmitManualKYCActivity(context: Context, data: ResubmitManualKYCModel) {
        val intent = Intent(context, ResubmitManualKYCActivity::class.java)
        intent.putExtra("resubmit_kyc_message", data)
        context.startActivity(intent)
    }

    /**
     * Identical to openResubmitManualKYCActivity except for FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from a Context that is not an Activity.
     */
    @JvmStatic
    fun
            openResubmitManualKYCActivityWithNewTaskFlag(context: Context, data: ResubmitManualKYCModel) {
        val intent = Intent(context, ResubmitManualKYCActivity::class.java)
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("resubmit_kyc_message", data)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openKYCNotificationDetailActivity(context: Context, data: NotificationModel) {
        val intent = Intent(context, KYCNotificationDetailActivity::class.java)
        intent.putExtra("KEY_KYC_NOTIFICATION_DATA", data)
        context.startActivity(intent)
    }

    /**
     * The LantaRexAccount entity goes under "lantaRex_account_data", and a result is expected in
     * this activity under requestCode.
     */
    @JvmStatic
    fun openOfflineWireTransferActivity(
        activity: Activity,
        lantaRexAccount: LantaRexAccount,
        requestCode: Int) {
        val intent = Intent(activity, OfflineWireTransferActivity::class.java)
        intent.putExtra("lantaRex_account_data", lantaRexAccount)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun goToCreatePremiumMasterCardActivity(context: Context) {
        val intent = Intent(context, CreatePremiumMasterCardActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun goToWebViewInfoPremiumMasterCardDetailActivity(context: Context, data : String) {
        val intent = Intent(context, WebViewPremiumMasterCardDetailActivity::class.java)
        intent.putExtra("web_view_content", data)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openQ5idStartingRegisterActivity(context: Context) {
        val intent = Intent(context, Q5idStartingRegisterActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Starts the same register screen as the overload above, but for a result delivered to the
     * activity.
     */
    fun openQ5idStartingRegisterActivity(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, Q5idStartingRegisterActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Q5idScanFaceActivity and Q5idAuthenticationActivity both receive this Boolean under
     * "KEY_AUTHENTICATION_FROM_Q5ID_DATA", so renaming the key affects both screens.
     */
    @JvmStatic
    fun openQ5idScanFaceActivity(context: Context, authentication: Boolean) {
        val intent = Intent(context, Q5idScanFaceActivity::class.java)
        intent.putExtra("KEY_AUTHENTICATION_FROM_Q5ID_DATA", authentication)
        context.startActivity(intent)
    }

    /**
     * The Context overload also passes a face image path under "face_image_path" and asks for no
     * result.
     */
    @JvmStatic
    fun openQ5idAuthenticationActivity(context: Context, data : String, authentication: Boolean) {
        val intent = Intent(context, Q5idAuthenticationActivity::class.java)
        intent.putExtra("face_image_path", data)
        intent.putExtra("KEY_AUTHENTICATION_FROM_Q5ID_DATA", authentication)
        context.startActivity(intent)
    }

    /**
     * The Activity overload sends no image path and always uses the fixed request code 1234. The
     * calling activity's onActivityResult must therefore check for that constant rather than a
     * code of its own.
     */
    @JvmStatic
    fun openQ5idAuthenticationActivity(activity: Activity, authentication: Boolean) {
        val intent = Intent(activity, Q5idAuthenticationActivity::class.java)
        intent.putExtra("KEY_AUTHENTICATION_FROM_Q5ID_DATA", authentication)
        activity.startActivityForResult(intent, 1234)
    }

    @JvmStatic
    fun openQ5idRegisterSuccessActivity(context: Context) {
        val intent = Intent(context, Q5idRegisterSuccessActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Unlike openConfirmPIN, this starts EnterPINActivity without a result and records under
     * "openFromQ5idScanFlow" whether the call came from the Q5id scan flow.
     */
    @JvmStatic
    fun openEnterPinActivity(context: Context, openFromQ5idScanFlow: Boolean) {
        val intent = Intent(context, EnterPINActivity::class.java)
        intent.putExtra("openFromQ5idScanFlow", openFromQ5idScanFlow)

        context.startActivity(intent)
    }

}
