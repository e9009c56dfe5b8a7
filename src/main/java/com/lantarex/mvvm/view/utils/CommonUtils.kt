/*
 * Shared helpers for the app's screens: they build styled alert dialogs and tooltips, pick card
 * artwork and labels from account types, map accounts and transactions into other model objects,
 * build dates, addresses and mixed-font spannable text, and launch external intents for the
 * browser, maps, sharing, email, SMS, dialer and settings. Everything sits on one stateless
 * object, so calls can come in any order. Several helpers load fonts from assets through
 * MyApplication.instance, so the application must be created before they run.
 * setDataForCryptoCurrency is the only helper that writes shared state: the feature flags in
 * Constant.
 */
package com.lantarex.mvvm.view.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.MetricAffectingSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ShareCompat

import com.lantarex.database.room.entities.LantaRexAccount
import com.lantarex.globals.Constant
import com.lantarex.item.TransactionHistoryWholeCard
import com.lantarex.item.WireItem
import com.lantarex.mvvm.repository.model.ActiveCryptoCurrencyModel
import com.lantarex.mvvm.repository.model.CommissionDescriptions
import com.lantarex.mvvm.repository.model.CommissionExecuteTime
import com.lantarex.mvvm.repository.model.SpannableBuilderItem
import com.lantarex.mvvm.repository.model.Tokens
import com.lantarex.mvvm.repository.model.TransactionModel
import com.lantarex.mvvm.view.activity.RequestProgramActivity
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.CustomTypefaceSpan
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.SimpleSpanBuilder
import com.lantarex.utility.Utils
import com.lantarex.utility.tooltip.ClosePolicy
import com.lantarex.utility.tooltip.Tooltip

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CommonUtils {

    /**
     * Only the OK button is bolded, with the semibold Gilroy font. The views are looked up after
     * show() because the dialog's message and button views are only reachable once it is showing;
     * looking them up earlier would fail the non-null casts.
     */
    fun showAlertDialog(context: Context, title: String, message: String) {
        // if message is empty then return instead of showing empty dialog
        if (TextUtils.isEmpty(message)) {
            return
        }

        // The dialog cannot be dismissed by back or an outside tap, only by its button. The title
        // is not applied in this overload.
        val ad = AlertDialog.Builder(ContextThemeWrapper(context, com.facebook.R.style.Theme_AppCompat_Light_Dialog))
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.literal_ok)) { dialog, _ ->
                dialog.cancel()
            }
        ad.setCancelable(false)
        val alertDialog = ad.create()
        alertDialog.show()
        val messageTextView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        val buttonbackground = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) as Button
        Utils.overrideFontBold(buttonbackground, "fonts/gilroy_semibold.ttf")
        Utils.overrideFont(messageTextView, "fonts/gilroy_regular.ttf")
    }

    /**
     * Forwards an empty title to the four-argument overload, so the result is the same
     * single-button, non-cancelable dialog with the caller's listener on OK.
     */
    fun showAlertDialog(context: Context, message: String, positiveListener: DialogInterface.OnClickListener) {
        showAlertDialog(context, "", message, positiveListener)
    }

    /**
     * Same as the three-argument version, except that the caller's listener handles OK, so the
     * caller must dismiss or react in it. The title parameter is not passed to the builder here
     * either.
     */
    fun showAlertDialog(context: Context, title: String, message: String, positiveListener: DialogInterface.OnClickListener) {
        // for showing message in alert dialog
        // if message is empty then return instead of showing empty dialog
        if (TextUtils.isEmpty(message)) return

        val ad = AlertDialog.Builder(ContextThemeWrapper(context, com.facebook.R.style.Theme_AppCompat_Light_Dialog))
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.literal_ok), positiveListener)
        ad.setCancelable(false)
        val alertDialog = ad.create()
        alertDialog.show()
        val messageTextView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        val buttonbackground = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) as Button
        Utils.overrideFontBold(buttonbackground, "fonts/gilroy_semibold.ttf")
        Utils.overrideFont(messageTextView, "fonts/gilroy_regular.ttf")
    }

    /**
     * Adds a Cancel button, labeled from R.string.cancel, with its own listener. Both buttons get
     * the semibold font. Because the dialog is non-cancelable, one of the two listeners is the
     * only way out of it. The title is not applied.
     */
    fun showAlertDialog(context: Context, title: String, message: String, positiveListener: DialogInterface.OnClickListener
                        , negativeListener: DialogInterface.OnClickListener) {
        // for showing message in alert dialog
        // if message is empty then return instead of showing empty dialog
        if (TextUtils.isEmpty(message)) return

        val ad = AlertDialog.Builder(ContextThemeWrapper(context, com.facebook.R.style.Theme_AppCompat_Light_Dialog))
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.literal_ok), positiveListener)
            .setNegativeButton(R.string.cancel, negativeListener)
        ad.setCancelable(false)
        val alertDialog = ad.create()
        alertDialog.show()
        val messageTextView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        val buttonbackground = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) as Button
        Utils.overrideFontBold(buttonbackground, "fonts/gilroy_semibold.ttf")

        val buttonbackground2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) as Button
        Utils.overrideFontBold(buttonbackground2, "fonts/gilroy_semibold.ttf")

        Utils.overrideFont(messageTextView, "fonts/gilroy_regular.ttf")
    }

    /**
     * The only overload that shows a title, and the only one with caller-supplied button labels.
     * The title gets the medium Gilroy font through the private TypefaceSpan; the message and
     * buttons are restyled after show() like the other overloads.
     */
    fun showAlertDialog(
        context: Context,
        title: String,
        message: String,
        posStr: String,
        positiveListener: DialogInterface.OnClickListener,
        negStr: String,
        negativeListener: DialogInterface.OnClickListener
    ) {
        // for showing message in alert dialog
        // if message is empty then return instead of showing empty dialog
        if (TextUtils.isEmpty(message)) {
            return
        }

        // Loaded from MyApplication's assets rather than from the passed context, so this works
        // for any context but needs the application instance to exist.
        val typeface =
            Typeface.createFromAsset(MyApplication.instance.assets, "fonts/gilroy_medium.ttf")
        val ad = AlertDialog.Builder(ContextThemeWrapper(context, com.facebook.R.style.Theme_AppCompat_Light_Dialog))
            .setMessage(message)
            .setPositiveButton(posStr, positiveListener)
            .setNegativeButton(negStr, negativeListener)
        // An empty title leaves the dialog without a title bar. The message and buttons are set
        // again here with the same values, so the result is unchanged apart from the title.
        if (title.isNotEmpty()) {
            ad.setTitle(typeface(typeface, title))
                .setMessage(message)
                .setPositiveButton(posStr, positiveListener)
                .setNegativeButton(negStr, negativeListener)
        }
        ad.setCancelable(false)
        val alertDialog = ad.create()
        // Showing Alert Message
        alertDialog.show()
        val messageTextView = alertDialog.findViewById<View>(android.R.id.message) as TextView
        val buttonbackground = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) as Button
        Utils.overrideFontBold(buttonbackground, "fonts/gilroy_semibold.ttf")

        val buttonbackground2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) as Button
        Utils.overrideFontBold(buttonbackground2, "fonts/gilroy_semibold.ttf")

        Utils.overrideFont(messageTextView, "fonts/gilroy_regular.ttf")
    }

    /**
     * Wraps the whole string, from 0 to its length, in one span. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * the span from growing onto text inserted at either edge.
     */
    private fun typeface(typeface: Typeface, string: CharSequence): SpannableString {
        val s = SpannableString(string)
        s.setSpan(TypefaceSpan(typeface), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    /**
     * Sets the font in both the measure and the draw pass, so the width used for layout matches
     * the drawn glyphs. Each pass replaces the paint's flags with SUBPIXEL_TEXT_FLAG alone.
     */
    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.typeface = typeface
            textPaint.flags = Paint.SUBPIXEL_TEXT_FLAG
        }

        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.typeface = typeface
            textPaint.flags = Paint.SUBPIXEL_TEXT_FLAG
        }
    }

    /**
     * Half alpha gives the visual cue and isEnabled = false stops clicks; enableView reverses
     * both, so the two should be used as a pair.
     */
    fun disableView(view: View) {
        view.alpha = 0.5f
        view.isEnabled = false
    }

    fun enableView(view: View) {
        view.alpha = 1f
        view.isEnabled = true
    }

    /**
     * Starts by assuming the app is in the background. It returns false only when this package is
     * found in the foreground. On API levels above 20 it scans the running processes for one
     * marked IMPORTANCE_FOREGROUND whose package list holds this package. On older levels it
     * checks only the package of the top activity in the most recent task.
     */
    fun isAppInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Build.VERSION.SDK_INT > 20) {
            for (processInfo in am.runningAppProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
        } else {
            // Asks for one task; index 0 is the most recent, so an empty list would throw here.
            val taskInfo = am.getRunningTasks(1)
            val componentInfo = taskInfo[0].topActivity
            if (componentInfo?.packageName == context.packageName) {
                isInBackground = false
            }
        }
        return isInBackground
    }

    /**
     * Anchors the tooltip to view with the given offsets and loads the font from the asset path on
     * each call. By default it shows an arrow, closes on a tap inside but not outside, and has no
     * overlay. The caller gets the created Tooltip and is in charge of showing it.
     */
    fun createTooltip(context: Context, view: View, parentView: ViewGroup? = null
                      , offsetRight: Int = 0, offsetLeft: Int = 0, text: String, path: String
                      , style: Int, maxWidth: Int, showArrow: Boolean = true, closeInside: Boolean = true, closeOutside: Boolean = false) : Tooltip{
        return Tooltip.Builder(context)
            .anchor(view, offsetRight, offsetLeft, true)
            .addViewParentViewGroup(parentView)
            .text(text)
            .typeface(Typeface.createFromAsset(MyApplication.instance.assets, path))
            .styleId(style)
            .maxWidth(maxWidth)
            .arrow(showArrow)
            .closePolicy(
                ClosePolicy.Builder()
                    .inside(closeInside)
                    .outside(closeOutside)
                    .build()
            )
            .overlay(false)
            .create()
    }

    /**
     * Matches accType without regard to case. An unmatched or null type leaves the ImageView
     * unchanged. For "CC", a photo URL that is null, empty or the literal text "null" falls back
     * to the default card drawable. Otherwise the photo is loaded with a rounding of 20 and
     * gift_bg_barcode as the placeholder.
     */
    fun displayImageCard(view: ImageView, accType: String?, photoUrl: String?) {
        when {
            "CC".equals(accType, true) ->
                if (photoUrl.isNullOrEmpty() || "null".equals(photoUrl, true)) {
                    view.setImageResource(R.drawable.card_master_new)
                } else {
                    GlideLoader.loadCircleView(
                        view.context,
                        photoUrl,
                        R.drawable.gift_bg_barcode, view, 20
                    )
                }
            "KK".equals(accType, true) ->
                view.setImageResource(R.drawable.card_lime_front)
            "BA".equals(accType, true) -> view.setImageResource(R.drawable.bankcard)
            "MASTER_KK".equals(accType, true) ->
                view.setImageResource(R.drawable.card_master)
            "ETH".equals(accType, true) -> view.setImageResource(R.drawable.eth_card)
            "BTC".equals(accType, true) -> view.setImageResource(R.drawable.btc_card)
            "ZVC".equals(accType, true) -> view.setImageResource(R.drawable.seven_card)
            "7UT".equals(accType, true) -> view.setImageResource(R.drawable.seven_card)
        }
    }

    /**
     * The radius is checked first: a non-null roundingRadius loads a rounded image and imageError
     * is not passed on. When roundingRadius is null, a non-null imageError is used as the error
     * drawable; with both null, a plain load is done.
     */
    fun loadView(
        view: ImageView,
        url: String?,
        imageError: Int?,
        roundingRadius: Int?
    ) {
        roundingRadius?.let { radius ->
            GlideLoader.loadCircleView(view.context, url, view, radius)
        } ?: run {
            imageError?.let { error ->
                GlideLoader.loadView(view.context, url, error, view)
            } ?: run {
                GlideLoader.loadView(view.context, url, view)
            }
        }
    }

    /**
     * isCache = true delegates to the overload above. With false, the plain and error-drawable
     * paths switch to GlideLoader.loadViewWithoutCache, but the rounded path still calls
     * loadCircleView.
     */
    fun loadView(
        view: ImageView,
        url: String?,
        imageError: Int?,
        roundingRadius: Int?,
        isCache: Boolean
    ) {
        if (isCache) {
            loadView(view, url, imageError, roundingRadius)
        } else {
            roundingRadius?.let { radius ->
                GlideLoader.loadCircleView(view.context, url, view, radius)
            } ?: run {
                imageError?.let { error ->
                    GlideLoader.loadViewWithoutCache(view.context, url, error, view)
                } ?: run {
                    GlideLoader.loadViewWithoutCache(view.context, url, view)
                }
            }
        }
    }

    /**
     * A null account shows the lime front card. For "CC", the Davinci flag wins over the credit
     * card brand, and an unknown brand shows unknow_credit. "BA" and "MASTER_KK" are compared
     * case-sensitively, unlike "CC". A type that Utils.isDigitalCard accepts but that matches none
     * of the four coin codes leaves the image unchanged.
     */
    fun setImageCard(context: Context, view: ImageView, account: LantaRexAccount?) {
        if (account == null) {
            view.setImageResource(R.drawable.card_lime_front)
            return
        }
        if ("CC".equals(account.getAccountType(), ignoreCase = true)) {
            if (account.isDavinciCard) {
                view.setImageResource(R.drawable.davinci_card)
            } else {
                when {
                    "VISA".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.visa_credit)
                    }
                    "MSTR".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.master_credit)
                    }
                    "DISC".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.discover_credit)
                    }
                    "AMEX".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.amex_credit)
                    }
                    "DINE".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.dine_credit)
                    }
                    "JCB".equals(
                        account.getCreditCardType(),
                        ignoreCase = true
                    ) -> {
                        view.setImageResource(R.drawable.jcb_credit)
                    }
                    else -> {
                        view.setImageResource(R.drawable.unknow_credit)
                    }
                }
            }
        } else if (account.getAccountType() == "BA") {
            view.setImageResource(R.drawable.bankcard)
        } else if (account.getAccountType() == "MASTER_KK") {
            view.setImageResource(R.drawable.card_master)
        } else if (Utils.isDigitalCard(account.getAccountType())) {
            // Coin codes are compared without regard to case. ZVC and 7UT share the same drawable.
            if ("BTC".equals(account.getAccountType(), ignoreCase = true)) {
                view.setImageResource(R.drawable.btc_card)
            } else if ("ETH".equals(
                    account.getAccountType(),
                    ignoreCase = true
                )
            ) {
                view.setImageResource(R.drawable.eth_card)
            } else if ("ZVC".equals(
                    account.getAccountType(),
                    ignoreCase = true
                )
            ) {
                view.setImageResource(R.drawable.seven_card)
            } else if ("7UT".equals(account.getAccountType(), true)) {
                view.setImageResource(R.drawable.seven_card)
            }
        } else {
            view.setImageResource(R.drawable.card_lime_front)
        }
    }

    /**
     * Returns a string resource id, not text; callers resolve it with getString. Unlike
     * setImageCard, the match is exact and case-sensitive. A null account, or any type not listed,
     * such as "KK", falls back to txt_kash_kard.
     */
    fun getCardName(account: LantaRexAccount?): Int {
        if (account == null) {
            return R.string.txt_kash_kard
        }

        when (account.accountType) {
            "MASTER_KK" -> return R.string.txt_mastercard
            "BA" -> return R.string.txt_bank_account
            "CC" -> {
                // A Davinci credit card is labeled as a Mastercard, while any other "CC" account
                // gets the generic credit card label.
                val isDavinciCard = account.isDavinciCard
                return if (!isDavinciCard) R.string.txt_credit_card else R.string.txt_mastercard
            }
            "BTC" -> return R.string.title_btc_card
            "ETH" -> return R.string.txt_eth_kard
            "ZVC" -> return R.string.txt_zevencoin_card
        }
        return R.string.txt_kash_kard
    }

    fun checkHasExtraIntent(activity: Activity, key: String): Boolean{
        return activity.intent.hasExtra(key)
    }

    /**
     * Maps the account field by field onto the Tokens constructor by position. The order of
     * arguments must follow that constructor exactly. Three slots are filled with empty strings,
     * as the account supplies no value for them. A null account gives null.
     */
    fun convertToCardModel(account: LantaRexAccount?): Tokens? {
        if (account == null) {
            return null
        }
        return Tokens(
            account.moneyAccountId.toLong(),
            account.tokenValue,
            account.accountType,
            account.tokenStatus,
            account.last4,
            account.currency,
            account.accountStatus,
            account.kashKardType,
            account.firstName,
            account.lastName,
            account.cardExpiry,
            account.address1,
            account.address2,
            account.zipCode,
            "",
            account.state,
            account.city,
            account.country,
            account.cardType,
            account.cardBalance.toDouble(),
            account.photo,
            account.timeStamp,
            account.walletAddress,
            account.isDefaultCard,
            "",
            account.bankName,
            account.creditCardType,
            "",
            account.isDavinciCard
        )
    }

    /**
     * amount and fee are unwrapped with !!, so a TransactionModel missing either throws
     * NullPointerException. The bank and beneficiary fields are copied as they are, null or not.
     */
    fun getWireFromTransaction(item: TransactionModel): WireItem {
        val wireItem = WireItem()
        wireItem.amount = item.amount!!
        wireItem.fee = item.fee!!
        wireItem.despositoryBankName = item.depositoryBankName
        wireItem.bankAddress = item.bankAddress
        wireItem.bankPhone = item.bankPhone
        wireItem.creditTo = item.creditTo
        wireItem.beneficiaryAddress = item.beneficiaryAddress
        wireItem.routingNumber = item.routingNumber
        wireItem.accountNumber = item.accountNumber
        wireItem.swiftCode = item.swiftCode
        wireItem.reference = item.reference
        return wireItem
    }

    /**
     * Copies only id, amount and fee; amount and fee have the same non-null precondition as
     * getWireFromTransaction.
     */
    fun getTransactionHistiryWholeCard(item: TransactionModel): TransactionHistoryWholeCard {
        val transactionHistoryWholeCard = TransactionHistoryWholeCard()
        transactionHistoryWholeCard.amount = item.amount!!
        transactionHistoryWholeCard.fee = item.fee!!
        transactionHistoryWholeCard.id = item.id

        return transactionHistoryWholeCard
    }

    /**
     * Returns midnight, in the device's default zone, of the calendar day the timestamp falls on
     * in timeZoneName. For example, an instant that is already the next day in the named zone but
     * still the previous day on the device yields the device-zone midnight of that next day.
     */
    fun getTimestampNoHour(timestamp: Long, timeZoneName: String): Long {
        // Day precision only: the format has no time fields, so parsing the text back gives
        // 00:00:00.000 of that day.
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        sdf.timeZone = TimeZone.getTimeZone(timeZoneName)
        val targetDateStr = sdf.format(timestamp)
        // Switching the zone between format and parse is what moves the day from the named zone
        // onto the device zone.
        sdf.timeZone = TimeZone.getDefault()
        // If parsing gives no date, the current time is returned instead.
        val with00H = sdf.parse(targetDateStr)?.time
        return when {
            with00H == null -> Calendar.getInstance().timeInMillis
            else -> with00H
        }
    }

    /**
     * Same day conversion as getTimestampNoHour, but it returns the last millisecond of that day,
     * 23:59:59.999 in the device zone, so the pair can bound a full-day range.
     */
    fun getTimestampWithMS(timestamp: Long, timeZoneName: String): Long {
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        sdf.timeZone = TimeZone.getTimeZone(timeZoneName)
        val targetDateStr = sdf.format(timestamp)
        sdf.timeZone = TimeZone.getDefault()
        val with00H = sdf.parse(targetDateStr)?.time
        // The calendar starts at the current time, so when parsing gives no date, the current time
        // is returned unchanged.
        val calendar = Calendar.getInstance()
        if (with00H != null) {
            calendar.time = Date(with00H)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
        }
        return calendar.timeInMillis
    }

    /**
     * Keeps only the last three comma-separated parts and passes them, in order, into the
     * msg_program_address format. For "a,b,c,d" the format receives "b", "c" and "d". The parts
     * are not trimmed, so any space after a comma stays in them. Text with no comma, or with fewer
     * than three parts, is returned unchanged. A null context at that point gives null.
     */
    fun getShortAddress(context: Context?, address: String): String? {
        if (address.contains(",")) {
            val arrs = address.split(",")
            val size = arrs.size
            if (size >= 3) {
                return context?.getString(R.string.msg_program_address)?.let {
                    String.format(
                        it,
                        arrs[size - 3],
                        arrs[size - 2],
                        arrs[size - 1]
                    )
                }
            }
        }
        return address
    }

    fun gotoRequestProgram(activity: Activity, programID: Long?) {
        val intent =
            Intent(activity, RequestProgramActivity::class.java)
        // RequestProgramActivity reads the id back under the key "program_id"; a null programID is
        // still put into the intent.
        intent.putExtra("program_id", programID)
        activity.startActivity(intent)
    }

    fun startBrowser(context: Context?, url: String) {
        var webPrefix = url
        if (!webPrefix.startsWith("http://") && !webPrefix.startsWith("https://")) webPrefix =
            "https://$webPrefix"

        val openWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix))
        context?.startActivity(openWebIntent)
    }

    fun startGoogleMap(
        context: Context?,
        latitude: String?,
        longitude: String?,
        projectName: String
    ) {
        // Missing coordinates skip the launch entirely rather than opening a map with no target.
        if (latitude == null || longitude == null) {
            return
        }

        // Builds a geo URI query of the form "lat,lng(label)" around a 0,0 center, so the maps app
        // places a pin at the given point with projectName as its label.
        val coordinate = String.format(
            Locale.ENGLISH,
            "geo:0,0?q=%s,%s(%s)",
            latitude,
            longitude,
            projectName
        )

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(coordinate))

        context?.startActivity(intent)
    }

    /**
     * The context must be an Activity. Any other context fails the cast, and that exception, like
     * any from the chooser, is caught and printed rather than thrown.
     */
    fun shareMessage(context: Context?, message: String) {
        context?.let {
            try {
                val builder = ShareCompat.IntentBuilder.from(it as Activity)
                builder.setType("text/plain")
                    .setChooserTitle("Share with")
                    .setText(message)
                    .startChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Four resource strings alternate between the regular and bold Poppins fonts. The joining
     * spaces are appended without a span, so they use the view's own font.
     */
    fun getDescriptionTypeCode(context: Context): SimpleSpanBuilder {
        val typeface1 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
        val typeface2 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Bold.ttf")
        val builder = SimpleSpanBuilder()
        builder.append(
            context.getString(R.string.you_can),
            CustomTypefaceSpan(typeface1)
        )
        builder.append(" ")
        builder.append(
            context.getString(R.string.manually_input),
            CustomTypefaceSpan(typeface2)
        )
        builder.append(" ")
        builder.append(
            context.getString(R.string.the_qr_code_or_use),
            CustomTypefaceSpan(typeface1)
        )
        builder.append(" ")
        builder.append(
            context.getString(R.string.external_scanner),
            CustomTypefaceSpan(typeface2)
        )
        return builder
    }

    /**
     * Same first two segments as the one-argument version, but the caller's text, in the regular
     * font, replaces the last two segments.
     */
    fun getDescriptionTypeCode(context: Context, text: String): SimpleSpanBuilder {
        val typeface1 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
        val typeface2 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Bold.ttf")
        val builder = SimpleSpanBuilder()
        builder.append(
            context.getString(R.string.you_can),
            CustomTypefaceSpan(typeface1)
        )
        builder.append(" ")
        builder.append(
            context.getString(R.string.manually_input),
            CustomTypefaceSpan(typeface2)
        )
        builder.append(" ")
        builder.append(
            text,
            CustomTypefaceSpan(typeface1)
        )
        return builder
    }

    /**
     * Uses the application's assets instead of a passed context. The message gets the regular font
     * and the time the bold one, with a plain space between them; null values are handed to
     * SimpleSpanBuilder as they are.
     */
    fun getMessageRedeemableNumber(
        message: String?,
        time: String?
    ): SimpleSpanBuilder {
        val typeface1 = Typeface.createFromAsset(
            MyApplication.getInstance().assets,
            "fonts/Poppins-Regular.ttf"
        )
        val typeface2 = Typeface.createFromAsset(
            MyApplication.getInstance().assets,
            "fonts/Poppins-Bold.ttf"
        )
        val builder = SimpleSpanBuilder()
        builder.append(
            message,
            CustomTypefaceSpan(typeface1)
        )
        builder.append(" ")
        builder.append(
            time,
            CustomTypefaceSpan(typeface2)
        )
        return builder
    }

    /**
     * The title goes first in bold and the disclaimer body follows in italics, with a plain space
     * between them.
     */
    fun getDisclaimer(context: Context): SimpleSpanBuilder {
        val typeface1 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Italic.ttf")
        val typeface2 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Bold.ttf")
        val builder = SimpleSpanBuilder()
        builder.append(
            context.getString(R.string.txt_title_disclaimer),
            CustomTypefaceSpan(typeface2)
        )
        builder.append(" ")
        builder.append(
            context.getString(R.string.txt_content_disclaimer),
            CustomTypefaceSpan(typeface1)
        )
        return builder
    }

    /**
     * The label and the code share the same medium font, so the span sets the font but does not
     * make the code stand out.
     */
    fun getTrackingCode(context: Context, trackingCode: String?): SimpleSpanBuilder {
        val typeface1 =
            Typeface.createFromAsset(context.assets, "fonts/Poppins-Medium.ttf")
        val builder = SimpleSpanBuilder()
        builder.append(
            context.getString(R.string.txt_use_promo_code),
            CustomTypefaceSpan(typeface1)
        )
        builder.append(" ")
        builder.append(trackingCode, CustomTypefaceSpan(typeface1))

        return builder
    }

    /**
     * Each item is appended with its own asset font, in argument order and without separators, so
     * callers must put any spaces into the item strings. A font is loaded from assets once per
     * item.
     */
    fun buildSpannableBuilder(context: Context, vararg params: SpannableBuilderItem): SimpleSpanBuilder {
        val builder = SimpleSpanBuilder()
        params.forEach { item ->
            val typeface1 =
                Typeface.createFromAsset(context.assets, item.font)
            builder.append(
                item.string,
                CustomTypefaceSpan(typeface1)
            )
        }
        return builder
    }

    /**
     * Writes global feature flags in Constant. BTC and ETH take their value from active. Entries
     * are applied in list order, so a later entry for the same currency overrides an earlier one,
     * and currencies that are missing from the list leave their flags as they were.
     */
    fun setDataForCryptoCurrency(activeCryptoList : ArrayList<ActiveCryptoCurrencyModel>){
        activeCryptoList.forEach { currencyModel ->
            when (currencyModel.currency) {
                "BTC" -> {
                    Constant.SHOW_BTC_FEATURE = currencyModel.active
                }
                "ETH" -> {
                    Constant.SHOW_ETH_FEATURE = currencyModel.active
                }
                "ZVC" -> {
                    Constant.SHOW_ZEVEN_COIN_CARD_FEATURE = false
                }
                "7UT" -> {
                    Constant.SHOW_7UT_COIN_CARD_FEATURE = false
                }
            }
        }
    }

    /**
     * A null or unlisted currency, USD included, falls back to Constant.decimalDefault.
     */
    fun getDecimalPlaceFromCurrency(currency: String?): Int  {
        return when(currency) {
            "ZVC" -> Constant.decimalPlaceZVC
            "BTC" -> Constant.decimalPlaceBTC
            "7UT" -> Constant.decimalPlace7UT
            "ETH" -> Constant.decimalPlaceETH
            else -> Constant.decimalDefault
        }
    }

    /**
     * The four coin account types map to their own codes; every other account type is treated as
     * USD.
     */
    fun getCurrencyCodeByAccountType(accountType : String) : String {
        return when(accountType) {
            "ZVC" -> "ZVC"
            "BTC" -> "BTC"
            "7UT" -> "7UT"
            "ETH" -> "ETH"
            else -> "USD"
        }

    }

    fun openExternalUrl(context: Context, url: String?) {
        val formattedUrl = if (!url?.startsWith("http://")!! && !url.startsWith("https://")) "http://$url" else url
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(formattedUrl)))
    }

    /**
     * Opens a chooser for an ACTION_SEND intent with the address in EXTRA_EMAIL and an empty
     * subject and body for the user to fill in.
     */
    fun openEmailLink(context: Context, email: String) {
        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.msg_send_email)
            )
        )
    }

    /**
     * Without call permission this only asks for it and does not dial, so the caller must call
     * again once permission is granted. ACTION_DIAL opens the dialer with the number filled in and
     * does not place the call.
     */
    fun dialPhone(activity: Activity, phoneNumber: String?) {
        if (!Utils.checkCallPermission(activity)) {
            Utils.requestCallPermission(activity)
        } else {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            activity.startActivity(intent)
        }
    }

    /**
     * Passes the content as the "sms_body" extra with the MMS/SMS directory type, so the messaging
     * app opens with the text prefilled. A null activity does nothing.
     */
    fun shareMMS(activity: Activity?, content: String?) {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.putExtra("sms_body", content)
        sendIntent.type = "vnd.android-dir/mms-sms"
        activity?.startActivity(sendIntent)
    }


    /**
     * Builds an "sms:" URI holding the number. Failures to start an activity are caught and
     * printed instead of being thrown.
     */
    fun openSMSApp(activity: Activity?, phoneNumber: String?) {
        try {
            activity?.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.fromParts(
                        "sms", phoneNumber, null
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns only the language part of the device's default locale, without any country.
     */
    fun getDefaultLanguageCode(): String {
        return Locale.getDefault().language
    }

    /**
     * Inserts ch before index position, for example addString("1234", "-", 2) gives "12-34".
     * position must be between 0 and str.length, or substring throws
     * StringIndexOutOfBoundsException.
     */
    fun addString(str: String, ch: String, position: Int): String {
        val head = str.substring(0, position)
        val tail = str.substring(position)
        return head + ch + tail
    }

    /**
     * Expects the parts to be separated by "-" in year-month-day order. For "A-B-C", "Day" gives
     * "C", "Month" gives "B" and "Year" gives "A". A part that is missing or a flag that is not
     * listed yields "".
     */
    fun getBirthDateDetailByFlag(birthDateString: String, flag: String) : String{
        if (Utils.isNull(birthDateString)) return ""
        val birthDateArray = birthDateString.split("-")
        return when(flag){
            "Day" -> birthDateArray.getOrNull(2)
            "Month" -> birthDateArray.getOrNull(1)
            "Year" -> birthDateArray.getOrNull(0)
            else -> ""
        }?.let {
            it
        }?:run{ "" }
    }

    fun getFormattedCardNumber(last4 : String?) : String{
        return MyApplication.instance.getString(R.string.wallet_credit_hint_credit_last_4, last4)
    }

    /**
     * The message from Utils.getStatusCodeAsMessage is the default. Only the codes listed here are
     * replaced with local resource strings, so any other code, or null, keeps the default.
     */
    fun handlePremiumMasterCardStatusCode(statusCode: String?) : String {
        val resources = MyApplication.instance.resources
        var retMsg = Utils.getStatusCodeAsMessage(statusCode)
        when (statusCode) {
            "email_invalid" -> {
                retMsg = resources.getString(R.string.msg_email_invalid)
            }
            "invalid_attribute_phone_number_otp" -> {
                retMsg = resources.getString(R.string.msg_invalid_attribute_email_otp)
            }
            "invalid_attribute_email_otp" -> {
                retMsg = resources.getString(R.string.msg_invalid_attribute_email_otp)
            }
            "primetrust_account_not_existed" -> {
                retMsg = resources.getString(R.string.msg_prime_trust_account_not_existed)
            }
            "card_issuance_not_allowed_in_country_country" -> {
                retMsg = resources.getString(R.string.msg_prime_trust_valid_in_us)
            }
            "missing_card_info" -> {
                retMsg = resources.getString(R.string.msg_missing_card_info)
            }
            "master_card_existed" -> {
                retMsg = resources.getString(R.string.msg_master_card_existed)
            }
            "invalid_phone_number_for_country_code_phone_number" -> {
                retMsg = resources.getString(R.string.msg_invalid_phone_number_for_country_code_phone_number)
            }
        }

        return retMsg
    }

    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * Builds one localized sentence for a commission entry. A null packagePrice is treated as 0.0
     * and a null currency as "" before the exchange. The execute-time text is built for every type
     * but used only by the production and influencer bonuses. A null or unlisted commission type
     * returns "".
     */
    fun getCommissionDescriptionText(cms: CommissionDescriptions): String {
        val resources = MyApplication.instance.resources
        val pricePackageAsUsd = Utils.exchangeCurrency(cms.packagePrice ?: 0.0, cms.currency ?: "")
        val timesOfMonth = getExecuteTimeCommissionText(executeTime = cms.executeTime)
        // packageName stays null when the entry has none, and is then passed to the format as it
        // is.
        val packageName = cms.packageName?.let { it.parseToPackageName(cms.commissionType) }
        when (cms.commissionType ?: "") {
            "FINDER_BONUS" -> {
                return if (!cms.isUpgrade) {
                    resources.getString(R.string.txt_finder_bonus_when_buy).format(cms.fullname, cms.email, packageName, pricePackageAsUsd)
                } else {
                    resources.getString(R.string.txt_finder_bonus_when_upgrade).format(cms.fullname, cms.email, packageName, pricePackageAsUsd)
                }
            }
            "DIRECT_BONUS" -> {
                // The Zeven bonus case is checked before the upgrade and inviter flags and needs
                // only the price.
                if (cms.isZevenBonus) {
                    return resources.getString(R.string.txt_direct_bonus_case_hyt_7even_ut).format(pricePackageAsUsd)
                }
                // The inviter strings take name, email, package and price in that order. The
                // invitee strings take package and price first, then name and email, so each
                // argument order must match its resource.
                if (!cms.isUpgrade) {
                    if (cms.isInviter) {
                        return resources.getString(R.string.txt_direct_bonus_case_a_receive_when_b_buy).format(cms.fullname, cms.email, packageName, pricePackageAsUsd)
                    } else {
                        return resources.getString(R.string.txt_direct_bonus_case_b_receive_when_b_buy).format(packageName, pricePackageAsUsd, cms.fullname, cms.email)
                    }
                } else {
                    if (cms.isUpgrade) {
                        if (cms.isInviter) {
                            return resources.getString(R.string.txt_direct_bonus_case_a_receive_when_b_upgrade).format(cms.fullname, cms.email, packageName, pricePackageAsUsd)
                        } else {
                            return resources.getString(R.string.txt_direct_bonus_case_b_receive_when_b_upgrade).format(packageName, pricePackageAsUsd, cms.fullname, cms.email)
                        }
                    }
                }
            }
            "RELOAD_BONUS" -> {
                return resources.getString(R.string.txt_reload_bonus).format(cms.fullname, cms.email)
            }
            "PRODUCTION_BONUS" -> {
                return resources.getString(R.string.txt_production_bonus).format(timesOfMonth)
            }
            "INFLUENCER_BONUS" -> {
                return resources.getString(R.string.txt_influencer_bonus).format(timesOfMonth)
            }
            else -> {}
        }

        return ""
    }

    /**
     * A null or empty list gives "". Otherwise each entry's month-and-year text is joined with the
     * localized word "and", for example "<months1> <year1> and <months2> <year2>" for two entries.
     */
    fun getExecuteTimeCommissionText(executeTime: ArrayList<CommissionExecuteTime>?): String {
        if (executeTime == null) return ""
        if (executeTime.size == 0) return ""
        val stringBuffer = StringBuffer()
        val and = MyApplication.instance.resources.getString(R.string.txt_and)
        executeTime.forEach {
            if (stringBuffer.isEmpty()) {
                stringBuffer.append(getExecuteTimeText(it))
            } else {
                stringBuffer.append(" $and ${getExecuteTimeText(it)}")
            }
        }
        return stringBuffer.toString()
    }

    /**
     * Formats the commission-sent description with full name, email, package and price, in the
     * order the resource expects.
     */
    private fun getCommissionDescriptionCommissionSendHYT(
        fullName: String,
        email: String,
        packageName: String,
        pricePackage: String
    ): String {
        val resources = MyApplication.instance.resources
        return resources.getString(R.string.txt_commission_send_description)
            .format(fullName, email, packageName, pricePackage)
    }

    /**
     * Joins the entry's short month names with ", " and then appends a space and the year. A null
     * year prints as 0. A null month list leaves only the space and the year.
     */
    private fun getExecuteTimeText(time: CommissionExecuteTime): String {
        val stringBuffer = StringBuffer()
        time.month?.forEach {
            if (stringBuffer.isEmpty()) {
                stringBuffer.append(it.parseToMonthShort())
            } else {
                stringBuffer.append(", " + it.parseToMonthShort())
            }
        }
        return stringBuffer.toString() + " ${time.year ?: 0}"
    }
}
