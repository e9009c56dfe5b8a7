/*
 * Binds a list of transaction history items to list rows and renders each row from the point of
 * view of the account identified by the token. The side whose token matches decides the
 * counterpart name, the sign and colour of the amount, and which fee entry is shown. The list
 * given to the constructor is kept by reference, so setData appends to the caller's own list and
 * clearData empties it, and each then redraws. getView reuses recycled rows through a ViewHolder
 * stored in the row's tag and resets the optional fields on every binding. setTokenValue changes
 * the viewpoint and redraws all rows.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.globals.Constant;
import com.lantarex.item.TransactionHistoryFeeItem;
import com.lantarex.item.TransactionHistoryItem;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TransactionHistoryNewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TransactionHistoryItem> mTransactionArray;
    private LayoutInflater mInflater;
    private OnItemClickTransaction mListener;
    private SimpleDateFormat mDateFormatFull = new SimpleDateFormat(Constant.TIME_FORMAT_STR_EVENT_SOURCE);
    private SimpleDateFormat mDateFormatMonthAndDay = new SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_MONTH_DATE);
    private SimpleDateFormat mDateFormatHourAndMinute = new SimpleDateFormat(Constant.TIME_SHORT_FORMAT_STR3);
    private SimpleDateFormat mDateOnlyFormatter = new SimpleDateFormat(Constant.DATE_FORMAT_STR_SIMPLE);

    private String token;

    /**
     * The list is stored without copying, and a null list makes getCount report zero rows. The
     * token is later compared with equals in getView, so it has to be non-null by the time rows
     * are bound.
     */
    public TransactionHistoryNewAdapter(Context context, ArrayList<TransactionHistoryItem> items, String token, OnItemClickTransaction mListener) {
        mContext = context;
        mTransactionArray = items;
        mInflater = LayoutInflater.from(context);
        // The full and date-only formatters use UTC, while the month-day and hour-minute
        // formatters use the device's default zone, so the date and time shown in each row are
        // local.
        mDateFormatFull.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDateFormatMonthAndDay.setTimeZone(TimeZone.getDefault());
        mDateFormatHourAndMinute.setTimeZone(TimeZone.getDefault());
        mDateOnlyFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.token = token;
        this.mListener = mListener;
    }

    /**
     * Appends instead of replacing, so paged results add rows after those already shown; call
     * clearData first to replace the contents.
     */
    public void setData(ArrayList<TransactionHistoryItem> dataArray) {
        mTransactionArray.addAll(dataArray);
        notifyDataSetChanged();
    }

    public void clearData() {
        mTransactionArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws because every row's name, sign, colour and fee depend on which side matches this
     * token.
     */
    public void setTokenValue(String token) {
        this.token = token;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against a null list passed to the constructor.
        if (mTransactionArray == null)
            return 0;
        return mTransactionArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mTransactionArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_transaction_history, null);
            holder = new ViewHolder();
            holder.imgLineTop = convertView.findViewById(R.id.img_time_line_top);
            holder.imgLineBottom = convertView.findViewById(R.id.img_time_line_bottom);
            holder.imgAvatar = convertView.findViewById(R.id.img_avatar);
            holder.tvTitleTransaction = convertView.findViewById(R.id.tv_title_transaction);
            holder.tvBalance = convertView.findViewById(R.id.tv_balance_transaction);
            holder.tvCategory = convertView.findViewById(R.id.tv_category_transaction);
            holder.tvDateTime = convertView.findViewById(R.id.tv_date_time_transaction);
            holder.tvTransactionId = convertView.findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
            holder.tvBalanceExchanged = convertView.findViewById(R.id.tv_balance_transaction_exchanged);
            holder.tvExchangeRate = convertView.findViewById(R.id.tv_balance_transaction_exchange_rate);
            holder.tvTransactionFee = convertView.findViewById(R.id.tv_transaction_fee);
            holder.rlRoot = convertView.findViewById(R.id.rl_root_transaction_history_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransactionHistoryItem item = (TransactionHistoryItem) getItem(position);

        // Only the last row hides the lower timeline segment; for example, with 5 items, position
        // 4 hides it. The else branch restores it when a recycled row is reused higher up.
        if (position == getCount() - 1) {
            holder.imgLineBottom.setVisibility(View.GONE);
        } else {
            holder.imgLineBottom.setVisibility(View.VISIBLE);
        }

        String amountStr = "";
        String amountExchanged = "";
        String name = "";
        int accountId = -1;

        // These are reset on every binding because a recycled row may still show an exchange rate
        // or fee from its previous item; the code below makes them visible again only when needed.
        holder.tvBalanceExchanged.setVisibility(View.INVISIBLE);
        holder.tvExchangeRate.setVisibility(View.INVISIBLE);
        holder.tvTransactionFee.setVisibility(View.INVISIBLE);

        // If the token is empty or matches neither side, the name and both amounts stay empty and
        // the amount colour is not changed here.
        if (!token.equals("")) {
            if (token.equals(item.getTokenSrc())) { // remitter is user
                name = item.getNameDest();
                accountId = item.getAccountIdSrc();

                // amount
                if (Utils.isDigitalCard(item.getAccountTypeSrs()) || "External Payment".equalsIgnoreCase(item.getCategory())) {
                    // For a digital-card source account or an External Payment, the source-side
                    // amount is used; otherwise the generic amount is used.
                    amountStr = item.getAmountSrc();
                } else {
                    amountStr = item.getAmount();
                }
                // The chosen amount is formatted in the source currency with a leading minus,
                // while the exchanged text below uses the destination amount and currency, also
                // with a minus.
                amountStr = "-" + Utils.exchangeCurrency(amountStr, item.getCurrencySrc());

                // exchange amount
                amountExchanged = "-" + Utils.exchangeCurrency(item.getAmountDest(), item.getCurrencyDest());

                holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.red_gray));
            } else if (token.equals(item.getTokenDest())) { // benificiary is user
                name = item.getNameSrc();
                accountId = item.getAccountIdDest();

                // amount
                if (Utils.isDigitalCard(item.getAccountTypeDest())) {
                    // Mirrors the sender branch: a digital-card destination uses the destination
                    // amount, which is shown with a plus in the destination currency, and the
                    // exchanged text uses the source amount and currency. External Payment has no
                    // effect on the choice here.
                    amountStr = item.getAmountDest();
                } else {
                    amountStr = item.getAmount();
                }
                amountStr = "+" + Utils.exchangeCurrency(amountStr, item.getCurrencyDest());

                // exchange amount
                amountExchanged = "+" + Utils.exchangeCurrency(item.getAmountSrc(), item.getCurrencySrc());

                holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.green_gray));
            }
        }

        // A wire transfer uses its category as the title and blanks the category line; every other
        // category shows the counterpart name as the title.
        if ("Wire Transfer".equalsIgnoreCase(item.getCategory())) { // wire
            holder.tvTitleTransaction.setText(item.getCategory());
            holder.tvCategory.setText("");
        }else { // money
            holder.tvTitleTransaction.setText(name);
            holder.tvCategory.setText(item.getCategory());

        }
        holder.tvBalance.setText(amountStr);

        // The exchanged amount and the rate appear only when the two currency codes differ. The
        // rate string is filled with the source currency code and the rate formatted in the
        // destination currency.
        if (!item.getCurrencySrc().equals(item.getCurrencyDest())) { // if not the same currency
            String exchangeRate = mContext.getString(R.string.exchange_rate, item.getCurrencySrc(), Utils.exchangeCurrency(item.getExchangeRate(), item.getCurrencyDest()));

            holder.tvBalanceExchanged.setVisibility(View.VISIBLE);
            holder.tvExchangeRate.setVisibility(View.VISIBLE);

            holder.tvBalanceExchanged.setText(amountExchanged);
            holder.tvExchangeRate.setText(exchangeRate);
        }

        // transaction fee
        if (item.getFeesArray().size() > 0) {
            ArrayList<TransactionHistoryFeeItem> feeArray = item.getFeesArray();
            for (TransactionHistoryFeeItem feeItem : feeArray) {
                // Every fee entry is checked, but only one whose account id matches the user's
                // side is shown; if several match with nonzero fees, the last one's text wins.
                // With no matching token, accountId stays -1.
                if (feeItem.getAccountId() == accountId) { // Fee belongs to user
                    if (feeItem.getTotalFee() != 0d) {
                        // fee
                        String feeStr = mContext.getString(R.string.transaction_fee) + " " + "-" + Utils.exchangeCurrency(feeItem.getTotalFee(), "USD");

                        // span text
                        Spannable spannable = new SpannableString(feeStr);
                        // The colour runs from the end of the label to the end of the string, so
                        // the label keeps its default colour and the space, minus sign and amount
                        // turn red_gray; for a label of length 3, the span covers index 3 to
                        // feeStr.length(). The fee is always formatted as USD.
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_gray)),
                                mContext.getString(R.string.transaction_fee).length(), feeStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tvTransactionFee.setText(spannable);
                        holder.tvTransactionFee.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // date and time
        try {
            // Both dates come from Utils.getDateLocal. When they compare equal, only the
            // lower-cased time is shown in the today format; otherwise the month-day text and the
            // time are combined.
            Date currentDate = Utils.getDateLocal(Utils.getCurrentDateLocal().getTime());
            Date timeStamp = Utils.getDateLocal(item.getTime_stamp());

            // date 12-11 time 10:42 am
            Date today = Utils.getDateLocal(item.getTime_stamp(), Constant.TIME_FORMAT_STR_EVENT_SOURCE);
            // The month-day and hour-minute texts use the default-zone formatters configured in
            // the constructor.
            String dateValue = mDateFormatMonthAndDay.format(today);
            String time = mDateFormatHourAndMinute.format(today);
            // date 12-11 time 10:42 am --END

            if (currentDate.compareTo(timeStamp) == 0) { // cùng ngày
                holder.tvDateTime.setText(String.format(mContext.getResources().getString(R.string.format_date_time_display_today), time.toLowerCase()));
            } else { // khác ngày
                String date = String.format(mContext.getResources().getString(R.string.format_date_time_display_in_transaction), dateValue, time.toLowerCase());
                holder.tvDateTime.setText(date);
            }

        } catch (Exception e) {
            // A parse or format failure is only logged, and the date text keeps whatever the
            // recycled row last showed.
            e.printStackTrace();
        }


        holder.tvTransactionId.setText(item.getTransactionId());

        // The font is applied to the whole row on every binding, recycled rows included.
        Utils.overrideFont(convertView, "fonts/gilroy_medium.ttf");
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    /**
     * Click callback carrying a transaction id, supplied through the constructor.
     */
    public interface OnItemClickTransaction {
        public void onItemClickTransaction(String id);
    }

    /**
     * Caches the child view lookups for one row; it is stored in the row's tag so recycled rows
     * skip findViewById.
     */
    private class ViewHolder {
        RelativeLayout rlRoot;
        ImageView imgLineTop;
        ImageView imgLineBottom;
        ImageView imgAvatar;
        TextView tvTitleTransaction;
        TextView tvCategory;
        TextView tvDateTime;
        TextView tvBalance;
        TextView tvTransactionId;
        TextView tvBalanceExchanged;
        TextView tvExchangeRate;
        TextView tvTransactionFee;
    }
}
