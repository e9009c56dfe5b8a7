/*
 * Builds a price label and a month/year/day wheel picker from the gift extras. initView reads the
 * extras, chooses the label form and wires the clicks. After that, onCreate fills the three
 * wheels, which all share one change listener. Each wheel change runs updateDays. It pulls the
 * selection forward to no earlier than today, resizes the day wheel to the chosen month's length
 * and rebuilds the adapters. Those adapters mark today's entry and dim past entries. The screen
 * closes whenever the payment screen answers, and it passes RESULT_OK up only on success.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarex.globals.Constant;
import com.lantarex.item.ItemGift;
import com.lantarex.item.VSKard;
import com.lantarex.system.Theme;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Lets the user pick instant or scheduled delivery for a gift. Continuing forwards every incoming
 * gift extra, plus the wheel date (day -1 for instant delivery), to GiftPaymentActivity.
 */
public class GiftChooseDateActivity extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Request code for the payment screen. onActivityResult closes this screen when that code
     * comes back.
     */
    public final static int REQUEST_GIFT_PAYMENT = 1;
    /**
     * Year wheel index 0 shows START_YEAR, so index n shows START_YEAR + n. Every place that
     * converts between year and index adds or subtracts this constant.
     */
    private static final int START_YEAR = 2010;
    /**
     * Shared by all three wheels. Any change re-runs updateDays with the full current selection,
     * not just the wheel that moved.
     */
    OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateDays(wheelYear, wheelMonth, wheelDay);
        }
    };
    private Button btnnext;
    private WheelView wheelMonth;
    private WheelView wheelYear;
    private WheelView wheelDay;
    private String[] months;
    private ItemGift giftItem;
    private int buyType;
    private String cert_message = "";
    private long senderKardId;
    private long receiverKardId;
    private long receiverUserId;
    private double amount;
    private ImageView btnback, btnhome, btnDone, btnDelivery;
    /**
     * 0 means a money price. Any other value shows the price in points.
     */
    private int priceType;
    private TextView txtNameGiftKard, tvPercentOff, txtDateChoose;
    private LinearLayout chooseDateLayout, btnChooseDate;
    private TextView tvGiftsSettingDate, tvGiftsSettingDelivery;
    private ImageView imvGiftKardInstantCheck, imvGiftKardChooseCheck, imvChooseDateRight;
    private ImageView giftKardThumb;
    private ImageView imgInstantCheck;
    private ImageView imgDateCheck;
    private LinearLayout btnInstanDelivery;
    private boolean isGiftCard;
    /**
     * Starts false. Only the delivery-option clicks change it. When true, the day sent to the
     * payment screen becomes -1.
     */
    private boolean isInstantDelivery;
    private VSKard giveKard;
    private VSKard giveMyKard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Window.requestFeature must be called before
        // content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gift_choose_date_kard_2);
        setDisplayBackArrow(true);
        setDisplayTitle(true);
        setTitle(getResources().getString(R.string.title_buy_gift_card));

        // Must run before the wheel setup below, because it assigns the wheel fields and reads
        // giftItem.
        initView();

        // month
        Calendar calendar = Calendar.getInstance();
        int curMonth = calendar.get(Calendar.MONTH);
        // Indexed 0 to 11 like Calendar.MONTH, so a wheel index maps straight to a calendar month.
        months = new String[]{MyApplication.instance.getResources().getString(R.string.main_store_jan),
                MyApplication.instance.getResources().getString(R.string.main_store_feb),
                MyApplication.instance.getResources().getString(R.string.main_store_mar),
                MyApplication.instance.getResources().getString(R.string.main_store_apr),
                MyApplication.instance.getResources().getString(R.string.main_store_may),
                MyApplication.instance.getResources().getString(R.string.main_store_jun),
                MyApplication.instance.getResources().getString(R.string.main_store_jul),
                MyApplication.instance.getResources().getString(R.string.main_store_aug),
                MyApplication.instance.getResources().getString(R.string.main_store_sep),
                MyApplication.instance.getResources().getString(R.string.main_store_oct),
                MyApplication.instance.getResources().getString(R.string.main_store_nov),
                MyApplication.instance.getResources().getString(R.string.main_store_dec)};


        wheelMonth.setViewAdapter(new DateArrayAdapter(this, months, curMonth));

        // set current month
        wheelMonth.setCurrentItem(curMonth);

        // add listeners
        wheelMonth.addChangingListener(listener);

        // year
        int curYear = calendar.get(Calendar.YEAR);
        // The wheel covers START_YEAR up to 50 years past the current year. The number of items is
        // curYear + 50 - START_YEAR + 1, and the current year's index is highlighted.
        wheelYear.setViewAdapter(new YearNumericAdapter(this, START_YEAR, curYear + 50, curYear - START_YEAR));
        wheelYear.setCurrentItem(curYear - START_YEAR);
        wheelYear.addChangingListener(listener);

        // day
        updateDays(wheelYear, wheelMonth, wheelDay);
        wheelDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        wheelDay.addChangingListener(listener);


    }

    private void initView() {
        btnnext = findViewById(R.id.gift_kard_date_next);
        btnback = findViewById(R.id.btnBack);
        btnhome = findViewById(R.id.btn_center_data);
        giftItem = (ItemGift) getIntent().getSerializableExtra("GiftPaymentActivityextragiftitem");
        giveKard = (VSKard) getIntent().getParcelableExtra("infoKard");
        giveMyKard = (VSKard) getIntent().getParcelableExtra("infoMyKard");
        buyType = getIntent().getIntExtra("GiftPaymentActivityextrabuytype", 0);
        cert_message = getIntent().getStringExtra("GiftPaymentActivityextracert_message");
        receiverKardId = getIntent().getLongExtra("GiftPaymentActivityextrareceiverKardId", 0);
        receiverUserId = getIntent().getLongExtra("GiftPaymentActivityextrareceiverUserId", 0);
        senderKardId = getIntent().getLongExtra("GiftPaymentActivityextrasenderKardId", 0);
        amount = getIntent().getDoubleExtra("GiftPaymentActivityextraamount", 0);
        priceType = getIntent().getIntExtra("extrapricetype", 0);
        // The default is the field's own initial value, false.
        isGiftCard = getIntent().getBooleanExtra("GiftPaymentActivityextraisgiftcard", isGiftCard);

        wheelMonth = findViewById(R.id.gift_kard_choose_month);
        wheelYear = findViewById(R.id.gift_kard_choose_year);
        wheelDay = findViewById(R.id.gift_kard_choose_date);
        btnDone = findViewById(R.id.gift_kard_date_btn_done);
        btnDelivery = findViewById(R.id.gift_kard_date_btn_delivery);
        txtNameGiftKard = findViewById(R.id.gift_payment_price);
        tvPercentOff = findViewById(R.id.tv_percent_off);
        chooseDateLayout = findViewById(R.id.gift_kard_choose_date_layout);
        tvGiftsSettingDate = findViewById(R.id.gifts_setting_date);
        tvGiftsSettingDelivery = findViewById(R.id.gifts_setting_delivery);
        imvGiftKardChooseCheck = findViewById(R.id.gift_kard_choose_check);
        imvGiftKardInstantCheck = findViewById(R.id.gift_kard_instant_check);
        imvChooseDateRight = findViewById(R.id.imv_choose_date_right);
        giftKardThumb = findViewById(R.id.gift_kard_thumb);

        GlideLoader.loadCircleView(mContext, giftItem.getImgCard(), R.drawable.gift_bg_barcode, giftKardThumb, 40);


        // Compares strings, not numbers: "1" gets the singular suffix, while "2" or "12" get the
        // plural. The point value is computed twice from the same amount.
        if (priceType != 0) {
            String suffixName = giftItem.getPointFromMoney(amount).compareTo("1") > 0 ? mContext.getResources().getString(R.string.point_num_score_suffix_with_space) : mContext.getResources().getString(R.string.point_one_score_suffix_with_space);

            txtNameGiftKard.setText(giftItem.getPointFromMoney(amount) + suffixName + " @ " + (giftItem.getDisplayName()));
        } else {
            // Source type 1 shows only the gift's name, with no amount.
            if (giftItem.getSourceType() == 1) {
                txtNameGiftKard.setText(giftItem.getDisplayName());
            } else {
                if (giftItem.getDiscount() != 0) {
                    // Worked example: amount 50 and discount 20 give 50 - 20*50/100 = 40. The
                    // label reads the formatted 50, then the formatted 40, then "@" and the name,
                    // with only the first amount struck through.
                    double discountAmout = amount - giftItem.getDiscount() * amount / 100.0;
                    String amountText = Utils.exchangeCurrency(amount);
                    String discountText = Utils.exchangeCurrency(discountAmout);
                    String text = amountText + " " + discountText + " @ " + (giftItem.getDisplayName());
                    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                    spannable.setSpan(new StrikethroughSpan(), 0, amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtNameGiftKard.setText(spannable);
                } else {
                    txtNameGiftKard.setText(Utils.exchangeCurrency(amount) + " @ " + giftItem.getDisplayName());

                }
            }
        }

        // The percent-off badge appears only for money prices with a discount. Otherwise it keeps
        // its visibility from the layout.
        if (giftItem.getDiscount() != 0 && priceType == 0) {
            tvPercentOff.setVisibility(View.VISIBLE);
            tvPercentOff.setText(String.format(mContext.getResources().getString(R.string.format_percent_sale), Utils.formatStringRemoveDecimal(giftItem.getDiscount())));
        }

        btnnext.setOnClickListener(this);
        btnback.setOnClickListener(this);
        btnhome.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnDelivery.setOnClickListener(this);
        tvGiftsSettingDate.setOnClickListener(this);
        tvGiftsSettingDelivery.setOnClickListener(this);
        imvGiftKardInstantCheck.setOnClickListener(this);
        imvGiftKardChooseCheck.setOnClickListener(this);
        imvChooseDateRight.setOnClickListener(this);

        // The root gets the regular font first, and the three views after it override that. Moving
        // the root call last would undo them.
        Utils.overrideFont(findViewById(R.id.root_choose_date), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_percent_off), "fonts/Poppins-Bold.ttf");

        Utils.overrideFont(findViewById(R.id.tv_label_delivery_date), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.gift_kard_date_next), "fonts/Poppins-Medium.ttf");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_center_data:
                // The static flag is set before the jump home, so the home screen can read it when
                // it starts.
                MainNewActivity.isGotoMainHome = true;
                Utils.goToHome(GiftChooseDateActivity.this);
                finish();
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.gift_kard_date_next:
                Intent intent = new Intent(GiftChooseDateActivity.this, GiftPaymentActivity.class);
                intent.putExtra("GiftPaymentActivityextracert_message", cert_message);
                intent.putExtra("GiftPaymentActivityextrasenderKardId", senderKardId);
                intent.putExtra("GiftPaymentActivityextrareceiverKardId", receiverKardId);
                intent.putExtra("GiftPaymentActivityextrareceiverUserId", receiverUserId);
                intent.putExtra("GiftPaymentActivityextragiftitem", giftItem);
                intent.putExtra("GiftPaymentActivityextrabuytype", buyType);
                intent.putExtra("extrapricetype", priceType);
                intent.putExtra("GiftPaymentActivityextraamount", amount);
                // The sender and receiver names come from static Constant fields, not from this
                // screen's intent.
                intent.putExtra("GiftPaymentActivityextrafromname", Constant.sendName);
                intent.putExtra("GiftPaymentActivityextratoname", Constant.reciveName);
                // Converts wheel indexes to calendar values: day +1 (1-based), month +1 (1 to 12,
                // unlike Calendar.MONTH), year + START_YEAR. Instant delivery sends day -1, which
                // the payment screen reads as no delivery date.
                intent.putExtra("GiftPaymentActivityextradaydeliver", isInstantDelivery ? -1 : wheelDay.getCurrentItem() + 1);
                // Month and year are sent even for instant delivery.
                intent.putExtra("GiftPaymentActivityextramonthdeliver", wheelMonth.getCurrentItem() + 1);
                intent.putExtra("GiftPaymentActivityextrayeardeliver", wheelYear.getCurrentItem() + START_YEAR);
                intent.putExtra("GiftPaymentActivityextraisgiftcard", isGiftCard);
                intent.putExtra("infoKard", giveKard);
                intent.putExtra("infoMyKard", giveMyKard);
                startActivityForResult(intent, REQUEST_GIFT_PAYMENT);
                break;

            // These three views all pick a scheduled date. They open the picker, move the
            // checkmark and clear instant delivery. The date label changes only when Done is
            // pressed.
            case R.id.gifts_setting_date:
            case R.id.imv_choose_date_right:
            case R.id.gift_kard_choose_check:
                if (chooseDateLayout.getVisibility() == View.GONE) {
                    chooseDateLayout.setVisibility(View.VISIBLE);
                }

                imvGiftKardInstantCheck.setImageResource(R.drawable.icon_unselected_friend);
                imvGiftKardChooseCheck.setImageResource(R.drawable.icon_selected_friend);
                isInstantDelivery = false;

                break;

            // These three views all pick instant delivery. They hide the picker and move the
            // checkmark. The wheel positions are left as they are.
            case R.id.gifts_setting_delivery:
            case R.id.gift_kard_date_btn_delivery:
            case R.id.gift_kard_instant_check:

                chooseDateLayout.setVisibility(View.GONE);
                imvGiftKardChooseCheck.setImageResource(R.drawable.icon_unselected_friend);
                imvGiftKardInstantCheck.setImageResource(R.drawable.icon_selected_friend);
                isInstantDelivery = true;
                break;

            // Hides the picker and writes a "Mmm d, yyyy" label, keeping the scheduled choice. For
            // example, month index 2 and day index 4 give the first three letters of the March
            // string, then 5. Each month string needs at least three characters, or substring
            // throws.
            case R.id.gift_kard_date_btn_done:
                chooseDateLayout.setVisibility(View.GONE);
                tvGiftsSettingDate.setText(months[wheelMonth.getCurrentItem()].substring(0, 3) + " " + (wheelDay.getCurrentItem() + 1) + ", " + (wheelYear.getCurrentItem() + START_YEAR));
                break;

            default:
                break;
        }
    }


    /**
     * Clamps the selection to no earlier than today. The year is pulled up to the current year.
     * Within the current year, the month is pulled up to the current month. The day is capped at
     * the month's length and, within the current month, raised to today. Each
     * Calendar.getInstance() call reads the clock again.
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        if (year.getCurrentItem() + START_YEAR < Calendar.getInstance().get(Calendar.YEAR)) {
            year.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - START_YEAR);
        }
        if (month.getCurrentItem() < Calendar.getInstance().get(Calendar.MONTH) && year.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR)) {
            month.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        }
        // Setting day 1 before the year and month stops a lenient roll-over. For example, if today
        // is the 31st and April is chosen, a day of 31 would become May 1st, and getActualMaximum
        // would then return May's 31 days instead of 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year.getCurrentItem() + START_YEAR);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rebuilt on every call so the item count matches the chosen month. Today's day index
        // stays highlighted.
        day.setViewAdapter(new DateNumericAdapter(this, 1, numDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the selection inside the new length. For example, with index 30 (the 31st) in a
        // 28-day month, min(28, 31) = 28, so the index becomes 27.
        int curDay = Math.min(numDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);

        // rebuild the month adapter so past months are shown against the selected year
        int currentMonth = month.getCurrentItem();
        month.setViewAdapter(new DateArrayAdapter(this, months, Calendar.getInstance().get(Calendar.MONTH)));

        // Restores the month index that was read before the adapter was swapped.
        month.setCurrentItem(currentMonth);

        // Last step: in the current month of the current year, a day before today is moved up to
        // today.
        if (day.getCurrentItem() + 1 < Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && year.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR) && month.getCurrentItem() == Calendar.getInstance().get(Calendar.MONTH)) {
            day.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    /**
     * getItem stores the index before calling super.getItem. That way configureTextView, reached
     * from super.getItem, knows which entry it is styling.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Today's index gets the highlight colour. Earlier days are dimmed only while the
            // wheels show the current year and month. Every entry gets a sans-serif typeface.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);

            } else if (currentItem < currentValue) {
                if (wheelYear.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR) && wheelMonth.getCurrentItem() == Calendar.getInstance().get(Calendar.MONTH)) {
                    view.setTextColor(0xFF808080);
                }
            }(view).setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Months before the current month are dimmed whenever the year wheel shows the current year.
     * Every entry is bold.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            } else if (currentItem < currentValue) {
                if (wheelYear.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR)) {
                    view.setTextColor(0xFF808080);
                }

            }

            (view).setTypeface(Theme.getFontBold());
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Years have no enclosing period to check, so every index below the current year's is dimmed.
     */
    private class YearNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public YearNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            } else if (currentItem < currentValue) {
                view.setTextColor(0xFF808080);
            }

            (view).setTypeface(Typeface.SANS_SERIF);

        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GIFT_PAYMENT) {
            // Success passes RESULT_OK up. Any other result still closes this screen, leaving the
            // default RESULT_CANCELED.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
    }
}
