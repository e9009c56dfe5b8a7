/*
 * Feeds a RecyclerView with special-offer items that the caller adds through addList or clears
 * with clearData. Each bind sizes and styles the row in one of two layouts chosen by the
 * isShowAddBtn flag. It then fills in the name, an expiry date parsed as UTC and shown as a local
 * date, and either a dollar amount or a percent-off value. Taps are passed to a
 * WeeklySpecialListener: one for adding to the wallet and one for opening the item.
 */
package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.customcontrol.ResizableImageView;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.tt.R;
import com.lantarex.system.Device;
import com.lantarex.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class WeeklySpecialAdapter extends RecyclerView.Adapter<WeeklySpecialAdapter.ViewHolder> {
    /**
     * The adapter owns its own list. addList copies the given items in, so later changes to the
     * caller's list are not seen.
     */
    private ArrayList<ItemPunchWallet> mWeeklySpecialArray = new ArrayList<>();
    private WeeklySpecialAdapter.WeeklySpecialListener weeklySpecialListener;
    private Context mContext;
    /**
     * Parses expiry strings. The constructor sets it to UTC, so the stored times are read as UTC
     * before being shown in local time.
     */
    private SimpleDateFormat mDateFormatFull = new SimpleDateFormat(Constant.TIME_FORMAT_STR_EVENT_SOURCE_WITHOUT_MARKER);
    /**
     * Chooses between the large full-width layout with the add-to-wallet bar and the compact
     * half-width layout. It defaults to compact.
     */
    private boolean isShowAddBtn = false;

    public WeeklySpecialAdapter(Context context, WeeklySpecialAdapter.WeeklySpecialListener weeklySpecialListener) {
        this.mContext = context;
        this.weeklySpecialListener = weeklySpecialListener;
        mDateFormatFull.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Appends rather than replaces. Callers that want a fresh list call clearData first.
     */
    public void addList(ArrayList<ItemPunchWallet> mList) {
        mWeeklySpecialArray.addAll(mList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mWeeklySpecialArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds one row, for example after an item's wallet state changes, so its button text and
     * check icon update.
     */
    public void refreshView(int position){
        notifyItemChanged(position);
    }

    public interface WeeklySpecialListener {
        void OnWeeklySpecialClick(ItemPunchWallet item, int posItem);
        void onItemSpecialClick(int posItem);
    }

    /**
     * Returns null for any position outside the list, so callers must check the result.
     */
    public ItemPunchWallet getItem(int position) {
        if(position >= 0 && position < getItemCount()) {
            return mWeeklySpecialArray.get(position);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public WeeklySpecialAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = null;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params from the XML root are not applied, and the
        // sizes set in onBindViewHolder give the image its size.
        v = inflater.inflate(R.layout.adapter_special_item, null);
        Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
        return new WeeklySpecialAdapter.ViewHolder(v);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemPunchWallet item = this.mWeeklySpecialArray.get(position);

        // In the large layout the image is full width with this fixed height. The compact branch
        // below replaces both values.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_200_400);
        int height = width;
        // Every text size, padding and icon size is set in both branches, because a recycled
        // holder may come from the other layout.
        if (isShowAddBtn) {
            holder.nameItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_35_70));
            holder.nameItem.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5_10));
            holder.labelDatetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_18_36));
            holder.datetimeItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_18_36));
            holder.amountItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_40_80));
            holder.percentOffImg.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70);
            holder.percentOffImg.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70);
            holder.lnSpecialInfo.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15_30),0,mContext.getResources().getDimensionPixelSize(R.dimen.dimen_15_30),0);
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Half the screen width after the side spacing, at a 3:2 ratio. For example, a 1080 px
            // screen and 76 px spacing give (1080 − 76) / 2 = 502 wide and 2 × 502 / 3 = 334 high.
            width = (Device.getDeviceWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.dimen_38_76)) / 2;
            height = 2 * width / 3;
            holder.nameItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_18_36));
            holder.nameItem.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.text_2_4));
            holder.labelDatetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_9_18));
            holder.datetimeItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_9_18));
            holder.amountItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_20_40));
            holder.percentOffImg.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16_32);
            holder.percentOffImg.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16_32);
            holder.lnSpecialInfo.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7_15),0,mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7_15),0);
        }
        holder.specialImg.getLayoutParams().width = width;
        holder.specialImg.getLayoutParams().height = height;
        Utils.loadImageNormalRoundNone(holder.specialImg, item.getImageSpecial());
        // The literal text "null", in any case, is shown as an empty name.
        holder.nameItem.setText("null".equalsIgnoreCase(item.getCouponName()) ? "" : item.getCouponName());
        try {
            // On a parse error, the date is cleared, the stack trace is printed and the rest of
            // the row still binds.
            Date date = mDateFormatFull.parse(item.getExpireDate());
            // The UTC instant is formatted as a plain date in the device's time zone.
            holder.datetimeItem.setText(Utils.getStringDateLocal(date.getTime(), Constant.TIME_FORMAT_STR_JUST_DATE));
        } catch (ParseException e) {
            holder.datetimeItem.setText("");
            e.printStackTrace();
        }
        // Reset first because holders are reused. The amount is made INVISIBLE rather than GONE so
        // the row keeps its space when no value is shown.
        holder.percentOffImg.setVisibility(View.GONE);
        holder.amountItem.setVisibility(View.INVISIBLE);
        // Exactly one of voucher amount and percent off must be positive for a value to show. If
        // both or neither are positive, the amount stays hidden.
        if (item.getVoucherAmount() > 0 && item.getPercentOff() == 0) {
            holder.amountItem.setVisibility(View.VISIBLE);
            holder.amountItem.setText("$" + String.valueOf(item.getVoucherAmount()));
        } else if (item.getVoucherAmount() == 0 && item.getPercentOff() > 0) {

            holder.percentOffImg.setVisibility(View.VISIBLE);
            holder.amountItem.setVisibility(View.VISIBLE);
            holder.amountItem.setText(String.valueOf(item.getPercentOff()));
        }

        // The wallet button text and check icon are reset before the in-wallet check, so a
        // recycled row does not keep another item's state.
        holder.rlAddWalletView.setVisibility(isShowAddBtn ? View.VISIBLE : View.GONE);
        holder.statusImg.setVisibility(View.GONE);
        holder.AddToWalletBtn.setText(R.string.add_to_wallet_text);
        if (item.isInWallet()) {
            holder.statusImg.setVisibility(View.VISIBLE);
            holder.AddToWalletBtn.setText(R.string.already_in_wallet_text);
        }
        holder.AddToWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items already in the wallet ignore taps, so the listener is only asked to add
                // new ones.
                if (!item.isInWallet()) {
                    weeklySpecialListener.OnWeeklySpecialClick(item, position);
                }
            }
        });
        holder.rootWeeklySpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // campaign type 8 stays clickable while the add button is shown
                if(!isShowAddBtn || item.getCampaignType() == 8) {
                    // The position passed is the one from bind time. Rows moved without a rebind
                    // would report a stale index.
                    weeklySpecialListener.onItemSpecialClick(position);
                }
            }
        });
        // Fonts are applied on every bind. The broad root override comes first, so the specific
        // fonts set after it on the button, name and amount win.
        Utils.overrideFont(holder.rootWeeklySpecial,"fonts/Poppins-Regular.ttf");
        Utils.overrideFont(holder.AddToWalletBtn,"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(holder.nameItem,"fonts/Poppins-Bold.ttf");
        Utils.overrideFont(holder.amountItem,"fonts/gilroy_extrabold.ttf");
    }

    @Override
    public int getItemCount() {
        return mWeeklySpecialArray.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ResizableImageView specialImg;
        private TextView nameItem;
        private TextView labelDatetime;
        private TextView datetimeItem;
        private TextView amountItem;
        private ImageView percentOffImg;
        private View rlAddWalletView;
        private TextView AddToWalletBtn;
        private View lnSpecialInfo;
        private ImageView statusImg;
        private View rootWeeklySpecial;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            specialImg = itemView.findViewById(R.id.special_image);
            nameItem = itemView.findViewById(R.id.tv_item_name);
            labelDatetime = itemView.findViewById(R.id.tv_label_datetime);
            datetimeItem = itemView.findViewById(R.id.tv_item_datetime);
            amountItem = itemView.findViewById(R.id.tv_item_amount);
            percentOffImg = itemView.findViewById(R.id.img_percent_off);
            rlAddWalletView = itemView.findViewById(R.id.rl_add_wallet_view);
            AddToWalletBtn = itemView.findViewById(R.id.tv_add_wallet_item);
            lnSpecialInfo = itemView.findViewById(R.id.ll_special_item_sales_off_info);
            statusImg = itemView.findViewById(R.id.img_check_status);
            rootWeeklySpecial = itemView.findViewById(R.id.root_weekly_special);
        }
    }

    /**
     * Only sets the flag and does not notify. Rows already bound keep their layout until they are
     * rebound, for example through addList, clearData or refreshView.
     */
    public void showAddBtn(boolean isShow) {
        this.isShowAddBtn = isShow;
    }
}
