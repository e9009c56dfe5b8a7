/*
 * Binds whole-card transaction records to list rows, with one adapter-wide status string choosing
 * how the title, party lines and amount are filled. Settled rows show the category as the title
 * and sign the amount against the current user's id. Pending and cancelled rows show the
 * destination name as the title and sign the amount by category. Fee text comes from the first fee
 * entry, and that fee is also written onto the item. Tapping a row copies the amount and fee onto
 * the attached wire data, if any, and passes the id, the wire data and the item to the listener.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantarex.globals.Constant;
import com.lantarex.item.FeesOfTransaction;
import com.lantarex.item.SourceOrDestOfTransaction;
import com.lantarex.item.TransactionHistoryWholeCard;
import com.lantarex.item.WireItem;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TransactionHistoryWholeCardAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This empty list is replaced by the constructor's argument, which is kept by reference, so
     * setData and clearData change the caller's list.
     */
    private ArrayList<TransactionHistoryWholeCard> mTransactionArray = new ArrayList<TransactionHistoryWholeCard>();
    private LayoutInflater mInflater;
    private OnItemClickTransaction mListener;
    private SimpleDateFormat mDateFormatFull = new SimpleDateFormat(Constant.TIME_FORMAT_STR_EVENT_SOURCE);
    private SimpleDateFormat mDateFormatMonthAndDay = new SimpleDateFormat(Constant.TIME_FORMAT_STR_JUST_MONTH_DATE);
    private SimpleDateFormat mDateFormatHourAndMinute = new SimpleDateFormat(Constant.TIME_SHORT_FORMAT_STR3);
    private SimpleDateFormat mDateOnlyFormatter = new SimpleDateFormat(Constant.DATE_FORMAT_STR_SIMPLE);
    /**
     * Compared with "settled", "pending" and "cancelled" in getView; any other value leaves the
     * title, party lines and amount as the recycled row had them.
     */
    private String mStatus = "";
    /**
     * These scratch strings are rewritten while rows are bound and are shared by every row instead
     * of held per row.
     */
    private String amountText = "";
    private String feesText = "";

    public TransactionHistoryWholeCardAdapter(Context context, ArrayList<TransactionHistoryWholeCard> items, String status, OnItemClickTransaction mListener) {
        mContext = context;
        mTransactionArray = items;
        mInflater = LayoutInflater.from(context);
        mDateFormatFull.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDateFormatMonthAndDay.setTimeZone(TimeZone.getDefault());
        mDateFormatHourAndMinute.setTimeZone(TimeZone.getDefault());
        mDateOnlyFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.mListener = mListener;
        this.mStatus = status;
    }

    public void setData(ArrayList<TransactionHistoryWholeCard> dataArray) {
        mTransactionArray.addAll(dataArray);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so rows already shown keep the old layout until notifyDataSetChanged is
     * called or they are bound again.
     */
    public void setTransactionStatus(String pStatus){
        mStatus = pStatus;
    }

    public void clearData() {
        mTransactionArray.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike the other adapter, there is no null check here, so the list must be non-null.
        return mTransactionArray.size();
    }

    @Override
    public TransactionHistoryWholeCard getItem(int position)
    {
        return mTransactionArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its views are cached in a ViewHolder in the tag; a recycled
        // row reads them back from the tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.adapter_transaction_history_whole_card, null);
            holder = new ViewHolder();

            holder.imgLineTop = convertView.findViewById(R.id.img_time_line_top);
            holder.imgLineBottom = convertView.findViewById(R.id.img_time_line_bottom);
            holder.imgAvatar = convertView.findViewById(R.id.img_avatar);
            holder.tvTitleTransaction = convertView.findViewById(R.id.tv_title_transaction);
            holder.tvRemitter = convertView.findViewById(R.id.tv_remitter);
            holder.tvBenificiary = convertView.findViewById(R.id.tv_benificiary);
            holder.tvDateTime = convertView.findViewById(R.id.tv_date_time_transaction);
            holder.tvTransactionId =  convertView.findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
            holder.tvTransactionFees = convertView.findViewById(R.id.tv_transaction_fees);
            holder.tvTransactionAmount = convertView.findViewById(R.id.tv_transaction_amount);

            holder.rlRoot = convertView.findViewById(R.id.rl_root_transaction_history_item);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final TransactionHistoryWholeCard item = getItem(position);

        // The wire data may be null; it is captured here for the click handler below.
        final WireItem wireItem = item.getExternalData();

        final SourceOrDestOfTransaction destOfTransaction = item.getDestOfTransaction();
        final SourceOrDestOfTransaction sourceOfTransaction = item.getSourceOfTransaction();

        final ArrayList<FeesOfTransaction> feesOfTransactionArray = item.getFeesOfTransactionArray();
        double fee = 0.0;
        // Only the first fee entry is used, formatted in the source currency (USD when there is no
        // source). A zero fee leaves the fee text empty, but the color is still applied.
        holder.tvTransactionFees.setText("");
        if(feesOfTransactionArray.size()>0){
            fee = feesOfTransactionArray.get(0).getTotalFee();
            if (fee != 0.0) {
                // fee
                feesText = mContext.getString(R.string.transaction_fee) + " "
                        + Utils.exchangeCurrency (  fee, sourceOfTransaction != null ? sourceOfTransaction.getCurrency() : "USD");

                holder.tvTransactionFees.setText(feesText);

            }

            // The fee colour is set whenever at least one fee entry exists, even when the fee text
            // stays empty.
            setColorOfFeesTabCompleted(holder, item.getNameCategory());
        }

        // The fee is stored on the item so the click handler can copy it into the wire data; it
        // stays 0.0 when there are no fee entries.
        item.setFee(fee);

        // For settled rows, the category becomes the title.
        if (mStatus.equals("settled")) {
            holder.tvTitleTransaction.setText(item.getNameCategory());
            // Both party lines are hidden first and then shown only for a side that exists with a
            // name Utils.isNull does not reject, so a recycled row never keeps a stale party.
            holder.tvRemitter.setVisibility(View.GONE);
            holder.tvBenificiary.setVisibility(View.GONE);

            if (sourceOfTransaction != null && !Utils.isNull(sourceOfTransaction.getName())) {
                holder.tvRemitter.setVisibility(View.VISIBLE);
                holder.tvRemitter.setText(mContext.getString(R.string.txt_remitter) + " " + sourceOfTransaction.getName());
            }

            if (destOfTransaction != null && !Utils.isNull(destOfTransaction.getName())) {
                holder.tvBenificiary.setVisibility(View.VISIBLE);
                holder.tvBenificiary.setText(mContext.getString(R.string.txt_beneficiary) + " " + destOfTransaction.getName());
            }

            // The current user id is passed as the first id and the source's id as the second.
            // With no source, uid + 1 is passed, so the two can never be equal and a missing
            // source never counts as the user's own payment. For example, uid 42 and a source id
            // of 42 give a negative amount.
            setupViewAmountForTransApproved(holder, item.getAmount(), Constant.uid,
                    sourceOfTransaction != null ? sourceOfTransaction.getLantarexId() : Constant.uid + 1, item.getNameCategory());

        }

        if (mStatus.equals("pending")
                || mStatus.equals("cancelled")) {

            // The title changes only when a destination exists, and the party lines' visibility is
            // not set here, so they keep whatever the layout or an earlier settled binding left.
            if (destOfTransaction != null) holder.tvTitleTransaction.setText(destOfTransaction.getName());
            // In this branch, the remitter line shows the category and the beneficiary line shows
            // the source's name.
            holder.tvRemitter.setText(item.getNameCategory());

            // A missing source is skipped, and so is a name equal to the literal text "null".
            if (sourceOfTransaction != null && !"null".equals(sourceOfTransaction.getName())) {
                holder.tvBenificiary.setText(sourceOfTransaction.getName());
            }

            // Any category other than the four compared here gets the negative prefix and the
            // negative_cash colour. The four get the positive prefix and leave the text colour as
            // it was. Amounts are always formatted as USD.
            if (!mContext.getString(R.string.txt_kash_kard).equals(item.getNameCategory()) &&
                    !mContext.getString(R.string.txt_card_load).equals(item.getNameCategory()) &&
                    !mContext.getString(R.string.name_wire).equals(item.getNameCategory()) &&
                    !mContext.getString(R.string.name_plaid_transaction).equals(item.getNameCategory())) {
                amountText = mContext.getString(R.string.negative_price) + Utils.exchangeCurrency(item.getAmount(), "USD");
                holder.tvTransactionAmount.setTextColor(mContext.getResources().getColor(R.color.negative_cash));
            } else {
                amountText = mContext.getString(R.string.positive_price) + Utils.exchangeCurrency(item.getAmount(), "USD");
            }

            holder.tvTransactionAmount.setText(amountText);

        }

        holder.tvTransactionId.setText(item.getId());

        try {
            // Both dates come from Utils.getDateLocal. When they compare equal, only the
            // lower-cased time is shown in the today format; otherwise the month-day text and the
            // time are combined.
            Date currentDate = Utils.getDateLocal(Utils.getCurrentDateLocal().getTime());
            Date timeStamp = Utils.getDateLocal(item.getTimeStamp());

            // date 12-11 time 10:42 am
            Date today = Utils.getDateLocal(item.getTimeStamp(), Constant.TIME_FORMAT_STR_EVENT_SOURCE);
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

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount and fee are copied onto the item's wire object when the row is
                // tapped, so the listener receives them on it; with no wire data, null is passed
                // on.
                if (wireItem!=null){
                    wireItem.setAmount(item.getAmount());
                    wireItem.setFee(item.getFee());
                }
                mListener.onItemClickTransaction(item.getId(), wireItem, item);

            }
        });

        // The font is applied to the root container on every binding.
        Utils.overrideFont(holder.rlRoot, "fonts/gilroy_medium.ttf");

        return convertView;
    }

    /**
     * Chooses the sign and colour for settled rows. A cash load is checked first, so it is always
     * positive and black. Otherwise, equal ids or a Membership Payment category make the amount
     * negative in negative_cash, and anything else is positive in colorRadioPhonePlanChecked. For
     * example, Membership Payment with amount 10 gives the negative prefix followed by 10
     * formatted as USD.
     */
    private void setupViewAmountForTransApproved(ViewHolder holder
            , double amount
            , long lantarexIdofDest
            , long lantarexIdofSource
            , String nameCategory) {

        amountText = mContext.getString(R.string.positive_price);

        // positive_amount
        if (mContext.getString(R.string.txt_cash_load).equals(nameCategory)) {
            holder.tvTransactionAmount.setTextColor(mContext.getResources().getColor(R.color.black));

        } else if (lantarexIdofDest == lantarexIdofSource
                || "Membership Payment".equalsIgnoreCase(nameCategory)) { // negative_amount
            amountText = mContext.getString(R.string.negative_price);
            holder.tvTransactionAmount.setTextColor(mContext.getResources().getColor(R.color.negative_cash));

        } else {
            holder.tvTransactionAmount.setTextColor(mContext.getResources().getColor(R.color.colorRadioPhonePlanChecked));
        }

        amountText = amountText + Utils.exchangeCurrency(amount, "USD");
        holder.tvTransactionAmount.setText(amountText);

    }

    /**
     * Follows the same cash-load rule as the amounts: fee text is black for a cash load and
     * negative_cash for every other category.
     */
    private void setColorOfFeesTabCompleted(ViewHolder holder, String nameCategory) {

        if(mContext.getString(R.string.txt_cash_load).equals(nameCategory)){
            holder.tvTransactionFees.setTextColor(mContext.getResources().getColor(R.color.black));

        }else {
            holder.tvTransactionFees.setTextColor(mContext.getResources().getColor(R.color.negative_cash));
        }

    }


    /**
     * Receives the row's id, its wire data (which may be null) and the full item when a row is
     * tapped.
     */
    public interface OnItemClickTransaction {
        public void onItemClickTransaction(String id, WireItem wireItem,TransactionHistoryWholeCard wholeCard);
    }

    /**
     * Caches the child view lookups for one row and is kept in the row's tag for reuse.
     */
    private class ViewHolder {
        ConstraintLayout rlRoot;
        ImageView imgLineTop;
        ImageView imgLineBottom;
        ImageView imgAvatar;
        TextView tvTitleTransaction;
        TextView tvDateTime;
        TextView tvTransactionId;
        TextView tvRemitter;
        TextView tvBenificiary;
        TextView tvTransactionFees;
        TextView tvTransactionAmount;
    }
}
