/*
 * Generic RecyclerView adapter that inflates one data-binding layout per row, plus a companion of
 * static @BindingAdapter functions that layouts call to set text, typefaces, dates, money, points,
 * images and enabled state. The layout id from getLayoutIdForPosition is returned as the view
 * type, so onCreateViewHolder inflates that id directly. onBindViewHolder then fetches the item,
 * attaches the click listener and hands the item to MyViewHolder.bind, which writes it and the
 * optional view model into binding variables. Most text adapters finish by loading a Typeface from
 * assets through getFont. Two protected keyboard helpers are left for subclasses to call on their
 * own views.
 */
package com.lantarex.mvvm.view.base

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.daasuu.ahp.AnimateHorizontalProgressBar
import com.lantarex.kard.pos.mvvm.view.custom.CustomQuantityEditText
import com.lantarex.mvvm.repository.model.DateRangeModel
import com.lantarex.mvvm.repository.model.Option
import com.lantarex.mvvm.repository.model.StatusFilter
import com.lantarex.mvvm.view.utils.enableView
import com.lantarex.tt.MyApplication
import com.lantarex.tt.R
import com.lantarex.utility.GlideLoader
import com.lantarex.utility.Utils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import org.apache.commons.lang3.StringUtils

/**
 * Subclasses supply the items, the layout ids and the binding variable id. The click listener and
 * view model are optional, and the same instances are passed to every row.
 */
abstract class BaseAdapter<T>(
    private val itemClickListener: OnItemClickListener<T>? = null,
    private val viewModel: ViewModel? = null
) : RecyclerView.Adapter<BaseAdapter<T>.MyViewHolder>() {
    /**
     * Called once per bind from onBindViewHolder, and the result is also captured by that row's
     * click listener.
     */
    protected abstract fun getItemForPosition(position: Int): T
    /**
     * The returned id serves both as the view type and as the layout that gets inflated, so rows
     * with the same id share recycled holders.
     */
    protected abstract fun getLayoutIdForPosition(position: Int): Int
    /**
     * Variable id that receives the item. Every layout returned by getLayoutIdForPosition needs a
     * variable with this id, or setVariable binds nothing.
     */
    protected abstract fun getBindingVariable(): Int
    /**
     * Stays null unless overridden, and then the view model is never bound. A subclass overrides
     * it with a variable id to pass viewModel into each row.
     */
    open val bindingViewModel: Int? = null

    /**
     * Receives the item of the row whose root view was clicked.
     */
    interface OnItemClickListener<in T> {
        fun onItemClick(item: T)
    }

    companion object {
        /**
         * Builds a new Typeface from the asset path on every call, with no caching. fontName is a
         * path relative to the assets folder.
         */
        private fun getFont(context: Context, fontName: String): Typeface {
            return Typeface.createFromAsset(context.assets, fontName)
        }

        /**
         * Same as above, but reads the application's assets through MyApplication.instance, so no
         * view context is needed.
         */
        private fun getFont(fontName: String): Typeface {
            return Typeface.createFromAsset(MyApplication.instance.assets, fontName)
        }

        /**
         * Formats a millisecond timestamp with the pattern in the named zone, and a null timestamp
         * falls back to the current time. Example: 0L, "dd/MM/yyyy", "UTC" gives "01/01/1970".
         */
        private fun getStringDate(timestamp: Long?, dateFormat: String, timeZone: String): String {
            val sdf = SimpleDateFormat()
            sdf.timeZone = TimeZone.getTimeZone(timeZone)
            sdf.applyPattern(dateFormat)
            // date is null here only when timestamp is null.
            var date = timestamp?.let { sdf.format(it) }
            if (date == null) {
                date = sdf.format(Calendar.getInstance().time.time)
            }
            // Both branches assign a non-null string, so the !! cannot throw.
            return date!!
        }

        /**
         * Uses the device's default zone instead of a named one. The same timestamp can therefore
         * show a different day than the UTC variant above.
         */
        private fun getStringDate(timestamp: Long?, dateFormat: String): String {
            val sdf = SimpleDateFormat()
            sdf.timeZone = TimeZone.getDefault()
            sdf.applyPattern(dateFormat)
            var date = timestamp?.let { sdf.format(it) }
            if (date == null) {
                date = sdf.format(Calendar.getInstance().time.time)
            }
            return date!!
        }

        /**
         * Sets only the typeface and leaves the current text untouched.
         */
        @BindingAdapter("fontName")
        @JvmStatic
        fun setText(view: TextView, fontName: String) {
            view.setTypeface(getFont(fontName))
        }

        /**
         * A null text shows as an empty string, and any other object shows through toString.
         * Example: 12 shows "12".
         */
        @BindingAdapter("text", "fontName")
        @JvmStatic
        fun setText(view: TextView, text: Any?, fontName: String) {
            var txt = text?.toString() ?: ""
            view.text = txt
            view.setTypeface(getFont(fontName))
        }

        /**
         * The color follows the flag: color_main when selected, black otherwise. Text and typeface
         * are applied after the color.
         */
        @BindingAdapter("text", "fontName", "isSelectedCategoryId")
        @JvmStatic
        fun setSelectedFilterText(
            view: TextView,
            text: Any?,
            fontName: String,
            isSelectedCategoryId: Boolean
        ) {
            var txt = text?.toString() ?: ""
            if (isSelectedCategoryId)   view.setTextColor(MyApplication.instance.resources.getColor(R.color.color_main))
            else view.setTextColor(MyApplication.instance.resources.getColor(R.color.black))
            view.setText(txt)
            view.setTypeface(getFont(fontName))
        }

        /**
         * A null discount leaves both the text and the typeface as they were, so a recycled view
         * keeps its previous value.
         */
        @BindingAdapter("percentText", "fontName")
        @JvmStatic
        fun setDiscountText(view: TextView, discount: Double?, fontName: String) {
            if (discount != null) {
                view.text = Utils.formatStringRemoveDecimal(discount) + "%"
                view.setTypeface(getFont(fontName))
            }
        }

        /**
         * Checks the radio button whose id equals StatusFilter.value. A null filter or a null
         * value leaves the current selection unchanged.
         */
        @BindingAdapter("statusFilter")
        @JvmStatic
        fun setRadioGroup(view: RadioGroup, statusFilter: StatusFilter?) {
            statusFilter?.value?.let {
                view.check(it)
            }
        }

        /**
         * Maps each filter constant to a string resource, and any other constant falls to txt_all.
         * A null filter shows empty text.
         */
        @BindingAdapter("statusFilter", "fontName")
        @JvmStatic
        fun setTextByStatus(view: TextView, statusFilter: StatusFilter?, fontName: String) {
            var title = statusFilter?.let {
                return@let when (it) {
                    StatusFilter.ALL -> view.context.getString(R.string.txt_all)
                    StatusFilter.PENDING -> view.context.getString(R.string.txt_status_pending)
                    StatusFilter.SUCCESS -> view.context.getString(R.string.txt_status_completed)
                    StatusFilter.FAILED -> view.context.getString(R.string.title_rejected)
                    else -> view.context.getString(R.string.txt_all)
                }
            } ?: ""

            view.text = title
            view.setTypeface(getFont(fontName))
        }

        /**
         * defaultText stays unless both dates are present. When they are, both are formatted in
         * UTC whatever the device zone is, and passed to msg_detail_date as start, then end.
         */
        @BindingAdapter("dateRange", "dateFormat", "defaultText", "fontName")
        @JvmStatic
        fun setDateRangeText(
            view: TextView,
            dateRange: DateRangeModel?,
            dateFormat: String,
            defaultText: String,
            fontName: String
        ) {
            var text = defaultText
            if (dateRange != null) {
                if (dateRange.startDate != null && dateRange.endDate != null) {
                    text = String.format(
                        view.context.getString(R.string.msg_detail_date),
                        getStringDate(
                            dateRange.startDate,
                            dateFormat,
                            "UTC"
                        ),
                        getStringDate(dateRange.endDate, dateFormat, "UTC")
                    )
                }
            }
            view.text = text
            view.setTypeface(getFont(fontName))
        }

        /**
         * Uses the device zone rather than UTC. A null date becomes the current time, so this
         * binding always shows a range.
         */
        @BindingAdapter("startDate", "endDate", "dateFormat", "fontName")
        @JvmStatic
        fun setDateText(
            view: TextView,
            startDate: Long?,
            endDate: Long?,
            dateFormat: String,
            fontName: String
        ) {
            val text = String.format(
                view.context.getString(R.string.msg_detail_date),
                getStringDate(startDate, dateFormat),
                getStringDate(endDate, dateFormat)
            )
            view.text = text
            view.setTypeface(getFont(fontName))
        }

        /**
         * Null shows as empty text. Any other value is set through toString, followed by the
         * typeface.
         */
        @BindingAdapter("editText", "fontName")
        @JvmStatic
        fun setEditText(view: EditText, editText: Any?, fontName: String) {
            val txt = editText?.toString() ?: ""
            view.setText(txt)
            view.setTypeface(getFont(fontName))
        }

        /**
         * Passes the stock limit to the custom view first, then sets the text and the typeface.
         */
        @BindingAdapter("text", "fontName", "stockRemain")
        @JvmStatic
        fun setQuantityEditText(
            view: CustomQuantityEditText,
            editText: Any?,
            fontName: String,
            stockRemain: Int
        ) {
            val txt = editText?.toString() ?: ""
            view.setStockRemain(stockRemain)
            view.setText(txt)
            view.setTypeface(getFont(fontName))

        }

        /**
         * Loading is delegated to GlideLoader with the view's own context.
         */
        @BindingAdapter("url")
        @JvmStatic
        fun setImage(view: ImageView, url: String?) {
            GlideLoader.loadView(view.context, url, view)
        }

        /**
         * Passes loading_rect_thumb as the placeholder, along with the rounding radius, to
         * GlideLoader.
         */
        @BindingAdapter("url", "roundingRadius")
        @JvmStatic
        fun setImageCircle(view: ImageView, url: String?, roundingRadius: Int) {
            GlideLoader.loadCircleView(
                view.context,
                url,
                R.drawable.loading_rect_thumb,
                view,
                roundingRadius
            )
        }

        /**
         * Which image is shown is decided entirely by Utils.displayImageCard from the three
         * values.
         */
        @BindingAdapter("accType", "ccType", "photoUrl")
        @JvmStatic
        fun setImageByType(
            view: ImageView,
            accType: String?,
            ccType: String?,
            photoUrl: String?
        ) {
            Utils.displayImageCard(view, accType, ccType, photoUrl)
        }

        /**
         * -1 means no drawable, and the image is then left as it was.
         */
        @BindingAdapter("setImageFromDrawable")
        @JvmStatic
        fun setImageByFileDrawable(view: ImageView, drawable: Int) {
            if (drawable != -1) {
                view.setImageResource(drawable)
            }
        }

        /**
         * A positive point enables the view at full opacity. Null, zero or a negative value
         * disables it and dims it to half. Example: 0 gives disabled with alpha 0.5.
         */
        @BindingAdapter("point")
        @JvmStatic
        fun setEnableOrDisableByPoint(view: View, point: Long?) {
            if (point != null && point > 0) {
                view.isEnabled = true
                view.alpha = 1.0f
            } else {
                view.isEnabled = false
                view.alpha = 0.5f
            }
        }

        /**
         * Null or empty text falls back to defaultText's string. Example: text "" shows the
         * default.
         */
        @BindingAdapter("defaultText", "text", "fontName")
        @JvmStatic
        fun setDefaultTextOrText(
            view: TextView,
            defaultText: Any,
            text: Any?,
            fontName: String
        ) {
            val defaultTxt = defaultText.toString()
            view.text =
                if (text != null && !TextUtils.isEmpty(text?.toString())) text.toString() else defaultTxt
            view.setTypeface(getFont(fontName))
        }

        /**
         * Only a positive amount shows, as symbol, a space, then exchangeCurrency's output. Zero,
         * negative or null shows the default.
         */
        @BindingAdapter("defaultText", "money", "symbol", "fontName")
        @JvmStatic
        fun setTextOrMoney(
            view: TextView,
            defaultText: Any,
            money: Double?,
            symbol: String,
            fontName: String
        ) {
            val defaultTxt = defaultText.toString()
            view.text =
                if (money != null && money > 0) symbol + " " + Utils.exchangeCurrency(money) else defaultTxt
            view.setTypeface(getFont(fontName))
        }

        /**
         * Joins the non-null valueAttribute of each option with ", ", and options with a null
         * value are skipped. Example: [a, null, b] gives "a, b". A null list gives "".
         */
        @BindingAdapter("note", "fontName")
        @JvmStatic
        fun setNote(view: TextView, note: ArrayList<Option>?, fontName: String) {
            var txt =
                if (note == null) "" else note.mapNotNull { it.valueAttribute }.let { value ->
                    TextUtils.join(
                        ", ",
                        value
                    )
                }
            view.text = txt
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("point", "fontName")
        @JvmStatic
        fun setPoint(view: TextView, point: Long?, fontName: String) {
            // The pattern groups thousands with the locale separator and no decimals. Example:
            // 1234567 gives "1,234,567" in a US locale. Null gives "".
            val txt =
                point?.let { String.format("%1\$,.0f", it.toDouble()) } ?: ""
            view.text = txt
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("point", "pluralPointCashback", "fontName")
        @JvmStatic
        fun setTextByPoint(
            view: TextView,
            point: Long?,
            pluralPointCashback: Int,
            fontName: String
        ) {
            // The plural resource comes from the layout. The point is narrowed to Int only to pick
            // the quantity form.
            val txt = point?.let { view.context.resources.getQuantityString(pluralPointCashback,it.toInt()) } ?: ""
            view.text = txt
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("money", "fontName")
        @JvmStatic
        fun setMoney(view: TextView, money: Double, fontName: String) {
            // money is a non-null Double, so the layout has to supply a value.
            view.text = Utils.exchangeCurrency(money)
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("money", "quantity", "fontName")
        @JvmStatic
        fun setMoneyQuantity(view: TextView, money: Double, quantity: Int, fontName: String) {
            // Multiplies the unit amount by the quantity before formatting. Example: 2.5 × 3 gives
            // 7.5.
            view.text =  Utils.exchangeCurrency(money * quantity)
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("money", "currency", "fontName")
        @JvmStatic
        fun setMoneyByCurrency(
            view: TextView,
            money: Double,
            currency: String,
            fontName: String
        ) {
            // The currency string is passed straight to Utils.exchangeCurrency along with the
            // amount.
            view.text = Utils.exchangeCurrency(money, currency)
            view.setTypeface(getFont(fontName))
        }

        @BindingAdapter("money", "quantity", "currency", "fontName")
        @JvmStatic
        fun setMoneyQuantityByCurrency(
            view: TextView,
            money: Double,
            quantity: Int,
            currency: String,
            fontName: String
        ) {
            view.text =  Utils.exchangeCurrency(money * quantity, currency)
            view.setTypeface(getFont(fontName))
        }

        /**
         * Attaches the adapter only when the RecyclerView has none, so later adapter values are
         * ignored. -1 refreshes every row, another value notifies that single position when it
         * does not exceed itemCount, and null does nothing.
         */
        @BindingAdapter("adapter", "itemPositionChange")
        @JvmStatic
        fun <T> setAdapterAndItemPositionChange(
            view: RecyclerView,
            adapter: BaseAdapter<T>?,
            itemPositionChange: Int?
        ) {
            if (view.adapter == null) {
                view.adapter = adapter
            }
            itemPositionChange?.also {
                if (it == -1) {
                    adapter?.notifyDataSetChanged()
                } else {
                    if (it <= (adapter?.itemCount ?: 0)) {
                        adapter?.notifyItemChanged(it)
                    }
                }
            }
        }

        /**
         * Applies the same -1, single-position or null rule as above to whichever adapter is
         * already attached.
         */
        @BindingAdapter("itemPositionChange")
        @JvmStatic
        fun <T> setItemPositionChange(view: RecyclerView, itemPositionChange: Int?) {
            itemPositionChange?.also {
                if (it == -1) {
                    view.adapter?.notifyDataSetChanged()
                } else {
                    if (it <= (view.adapter?.itemCount ?: 0)) {
                        view.adapter?.notifyItemChanged(it)
                    }
                }
            }
        }

        /**
         * capitalize uppercases only the first character of the local date string. Example:
         * "monday" gives "Monday".
         */
        @BindingAdapter("timestamp", "format", "fontName")
        @JvmStatic
        fun setDate(view: TextView, timestamp: Long, format: String, fontName: String) {
            val txt = StringUtils.capitalize(Utils.getStringDateLocal(timestamp, format, null))
            view.text = txt
            view.setTypeface(getFont(fontName))
        }

        /**
         * Accepts any View. Only TextView and its subclasses, EditText among them, receive the
         * typeface, and other views are ignored.
         */
        @BindingAdapter("fontName")
        @JvmStatic
        fun setFont(view: View, fontName: String) {
            if (view is TextView) {
                view.setTypeface(getFont(fontName))
            }
            if (view is EditText) {
                view.setTypeface(getFont(fontName))
            }
        }

        /**
         * value is the single argument to the format pattern. Example: "%d items" with 3 gives "3
         * items". A null value keeps the old text, but the typeface is still set.
         */
        @BindingAdapter("value", "format", "fontName")
        @JvmStatic
        fun setFormatString(view: TextView, value: Any?, format: String, fontName: String) {
            if (value != null) {
                val txt = String.format(format, value)
                view.text = txt
            }
            view.setTypeface(getFont(fontName))

        }

        /**
         * The text comes from the builder that Utils.getReasonRejectTransaction returns. A null
         * reason leaves the view unchanged.
         */
        @BindingAdapter("reasonTransaction")
        @JvmStatic
        fun setReasonTransaction(view: TextView, reason: String?) {
            reason?.let {
                view.setText(com.lantarex.utility.Utils.getReasonRejectTransaction(it).build())
            }
        }

        /**
         * Despite the name, this sets only the text color, and it takes a color int rather than a
         * resource id.
         */
        @BindingAdapter("color")
        @JvmStatic
        fun setFont(view: TextView, color: Int) {
            view.setTextColor(color)
        }

        /**
         * Writes the sign string from positive_price or negative_price, followed by the formatted
         * point. A null point, or any exception while formatting, leaves only the sign.
         */
        @BindingAdapter("pointWithUnit", "fontName", "fullUnit", "isPlus")
        @JvmStatic
        fun setPointWithUnitAndOperation(
            view: TextView,
            point: Long?,
            fontName: String,
            fullUnit: Boolean,
            isPlus: Boolean
        ) {
            var pointFormat = ""
            point?.let {
                try {
                    // The full-unit flag picks format_display_point_full_unit, otherwise
                    // format_display_point. Either way the grouped number is inserted into the
                    // plural pattern.
                    if (fullUnit) {
                        pointFormat = String.format(
                            view.context.resources
                                .getQuantityString(
                                    R.plurals.format_display_point_full_unit,
                                    it.toInt()
                                ),
                            String.format("%1\$,.0f", it.toDouble())
                        )
                    } else {
                        pointFormat = String.format(
                            view.context.resources
                                .getQuantityString(R.plurals.format_display_point, it.toInt()),
                            String.format("%1\$,.0f", it.toDouble())
                        )
                    }
                } catch (e: Exception) {
                }

            }

            // The sign is always written, even when pointFormat stays empty.
            val operation =
                view.context.getString(if (isPlus) R.string.positive_price else R.string.negative_price)
            view.text = operation + pointFormat
            view.setTypeface(getFont(fontName))
        }


        /**
         * Same formatting as the signed variant, but without a sign. A null point or a failed
         * format gives empty text.
         */
        @BindingAdapter("pointWithUnit", "fontName", "fullUnit")
        @JvmStatic
        fun setPointWithUnit(view: TextView, point: Long?, fontName: String, fullUnit: Boolean) {
            var pointFormat = ""
            point?.let {
                try {
                    if (fullUnit) {
                        pointFormat = String.format(
                            view.context.resources
                                .getQuantityString(
                                    R.plurals.format_display_point_full_unit,
                                    it.toInt()
                                ),
                            String.format("%1\$,.0f", it.toDouble())
                        )
                    } else {
                        pointFormat = String.format(
                            view.context.resources
                                .getQuantityString(R.plurals.format_display_point, it.toInt()),
                            String.format("%1\$,.0f", it.toDouble())
                        )
                    }
                } catch (e: Exception) {
                }

            }

            view.text = pointFormat
            view.setTypeface(getFont(fontName))
        }

        /**
         * text is a pattern that receives the relative-time phrase, and both values are needed or
         * the view shows empty text. The buckets are: under one week, a relative span; up to four
         * weeks, whole weeks; under a year, 28-day months; otherwise years.
         */
        @BindingAdapter("text", "timestamp", "fontName")
        @JvmStatic
        fun setTimeAgo(view: TextView, text: Any?, timestamp: Long?, fontName: String) {
            val context = view.context
            var timeAgo = ""
            if (text != null && timestamp != null) {
                val time = timestamp.toLong()
                val now = System.currentTimeMillis()
                val diff = now - time
                if (diff < DateUtils.WEEK_IN_MILLIS) {
                    // A future timestamp gives a negative diff and also lands here.
                    if (diff <= DateUtils.SECOND_IN_MILLIS) {
                        timeAgo = context.getString(R.string.literal_last_second)
                    } else {
                        timeAgo = DateUtils.getRelativeTimeSpanString(
                            time,
                            now,
                            DateUtils.SECOND_IN_MILLIS
                        ).toString()
                    }
                } else {
                    if (diff <= (4 * DateUtils.WEEK_IN_MILLIS)) {
                        // Integer division truncates. Example: 27 days gives 3, and exactly 28
                        // days gives 4.
                        val week = (diff / DateUtils.WEEK_IN_MILLIS).toInt()
                        timeAgo = context.resources.getQuantityString(R.plurals.week, week, week)
                    } else if (diff < DateUtils.YEAR_IN_MILLIS) {
                        // A month counts as four weeks. DateUtils.YEAR_IN_MILLIS is 52 weeks, so
                        // 363 days gives 363/28 = 12.
                        val month = (diff / (4 * DateUtils.WEEK_IN_MILLIS)).toInt()
                        timeAgo = context.resources.getQuantityString(R.plurals.month, month, month)
                    } else {
                        // Example: 800 days gives 800/364 = 2.
                        val year = (diff / DateUtils.YEAR_IN_MILLIS).toInt()
                        timeAgo = context.resources.getQuantityString(R.plurals.year, year, year)
                    }
                }

                // The computed phrase fills the caller's pattern.
                timeAgo = String.format(text.toString(), timeAgo)
            }

            view.text = timeAgo
            view.setTypeface(getFont(context, fontName))
        }

        /**
         * Both values must be present. They are truncated to Int, so 99.9 becomes 99, and max is
         * set before progress.
         */
        @BindingAdapter("max", "progress")
        @JvmStatic
        fun setProgressBar(
            view: AnimateHorizontalProgressBar,
            max: Double?,
            progress: Double?
        ) {
            if (max != null && progress != null) {
                view.max = max.toInt()

                view.progress = progress.toInt()
            }
        }

        @BindingAdapter("text", "underLine", "fontName")
        @JvmStatic
        fun setTextUnderLine(
            view: TextView,
            text: Any?,
            underline: Boolean,
            fontName: String
        ) {
            view.text = text?.toString() ?: ""
            // Assigning replaces all existing paint flags with underline alone. false leaves the
            // flags as they are.
            if (underline) {
                view.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
            view.setTypeface(getFont(view.context, fontName))
        }

        /**
         * Splits on commas, drops blank parts, keeps the last three, joins them with "," and
         * trims. Example: "a, b, c, d" gives "b, c, d".
         */
        @BindingAdapter("location", "fontName")
        @JvmStatic
        fun setLocation(view: TextView, text: Any?, fontName: String) {
            val regex = ","
            val rs = text?.toString() ?: ""
            val coreAddress = rs.split(regex).filter { !it.isBlank() }
            var addressFormat: String = ""
            addressFormat = if (coreAddress.size >= 3) {
                (StringUtils.join(coreAddress.subList(coreAddress.size - 3, coreAddress.size), ",")
                    ?: "").trim()
            } else (StringUtils.join(coreAddress, ",") ?: "").trim()

            view.text = addressFormat
            view.setTypeface(getFont(view.context, fontName))
        }

        @BindingAdapter("text", "fontName")
        @JvmStatic
        fun setTextButton(view: Button, text: Any?, fontName: String) {
            // Same text rule as setText, but for Buttons, using the view's context for the font.
            view.text = text?.toString() ?: ""
            view.setTypeface(getFont(view.context, fontName))
        }

        /**
         * A false cache flag routes to GlideLoader.loadViewWithoutCache.
         */
        @BindingAdapter("url", "cache")
        @JvmStatic
        fun setImageUnCache(view: ImageView, url: String?, cache: Boolean) {
            if (cache)
                GlideLoader.loadView(view.context, url, view)
            else GlideLoader.loadViewWithoutCache(view.context, url, view)
        }

        /**
         * Delegates to the enableView extension from the view utils.
         */
        @BindingAdapter("enableView")
        @JvmStatic
        fun setEnableView(view: View, enableView: Boolean) {
            view.enableView(enableView)
        }

        /**
         * Only false is applied, which stops the spinner. true and null leave the refreshing state
         * to the layout's own swipe gesture.
         */
        @BindingAdapter("refreshLayout")
        @JvmStatic
        fun setRefreshLayout(view: SwipeRefreshLayout, refreshLayout: Boolean?) {
            refreshLayout?.let {
                if (!it) {
                    view?.isRefreshing = it
                }
            }
        }


    }

    /**
     * viewType is the layout id from getItemViewType. The layout is inflated without attaching,
     * since the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return MyViewHolder(binding)
    }

    /**
     * A new listener is set on each bind and captures this position's item, so a recycled view
     * reports its current item.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = getItemForPosition(position)
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(item) }
        holder.bind(item, viewModel)
    }

    override fun getItemViewType(position: Int): Int {
        return getLayoutIdForPosition(position)
    }

    /**
     * Declared inner so that bind can read the adapter's getBindingVariable and bindingViewModel.
     */
    inner class MyViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: T, viewModel: ViewModel?) {
            binding.setVariable(getBindingVariable(), item)
            bindingViewModel?.let { binding.setVariable(it, viewModel) }
            // Applies the bindings immediately rather than on the next frame, so the row holds its
            // data before it is laid out.
            binding.executePendingBindings()
        }
    }

    /**
     * Hides the soft keyboard for the window that the view is attached to.
     */
    protected fun hideKeyboard(view: View) {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Adds a global layout listener that clears the view's focus when the keyboard goes from shown
     * to hidden. Each call adds one more listener.
     */
    protected fun clearFocusWhenKeyboardHide(view: View) {
        val rootView = view.rootView
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private val defaultKeyboardHeightDP = 100
            // The threshold is 100 dp, plus 48 dp on Lollipop and later, so 148 dp there.
            private val EstimatedKeyboardDP =
                defaultKeyboardHeightDP + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0)
            private val rect = Rect()
            private var alreadyOpen = false

            // The keyboard counts as open when the visible frame is smaller than the root by at least the estimated keyboard height
            override fun onGlobalLayout() {
                // Converted to pixels on every layout pass. Example: 148 dp at density 2.0 gives
                // 296 px.
                val estimatedKeyboardHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP.toFloat(), rootView.getResources().getDisplayMetrics()
                ).toInt()
                rootView.getWindowVisibleDisplayFrame(rect)
                // Root height minus the visible frame height. Example: 1920 − 1000 = 920 px, which
                // meets a 296 px threshold and counts as shown.
                val heightDiff = rootView.rootView.height - (rect.bottom - rect.top)
                val isShown = heightDiff >= estimatedKeyboardHeight

                // Only a change between shown and hidden acts, and repeated layouts in the same
                // state return early.
                if (isShown == alreadyOpen) {
                    return
                }
                alreadyOpen = isShown

                // Focus is cleared only on the transition to hidden.
                if (!alreadyOpen) {
                    view.clearFocus()
                }
            }
        })
    }
}
