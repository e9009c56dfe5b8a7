/*
 * A RecyclerView adapter for store entries, each showing name, city, distance, star rating,
 * discount and cashback badges, a round logo and a divider, with row clicks passed to a listener
 * through a single-click guard. The list is held by reference, getItemMarketDetails returns that
 * live list, AddList and RefreshData both append to it, and ClearData empties it. Each change
 * calls notifyDataSetChanged, so every visible row is bound again. A widthPercent below 1 makes
 * new rows a fraction of the parent's width and also changes which rows hide their divider.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnMarketDetailItemClickListener;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class MarketDetailAdapter extends RecyclerView.Adapter<MarketDetailAdapter.MyViewHolder> {

    private final OnMarketDetailItemClickListener listenter;
    private final ArrayList<ItemMarketDetail> itemMarketDetails;
    private final Context mContext;
    private final float widthPercent;
    private int screenContext = 0;

    /**
     * A width fraction of 1 keeps the item layout's own width and turns off the alternating
     * divider rule.
     */
    public MarketDetailAdapter(Context mContext, ArrayList<ItemMarketDetail> list, OnMarketDetailItemClickListener listener) {
        this.mContext = mContext;
        this.itemMarketDetails = list;
        this.listenter = listener;
        this.widthPercent = 1f;
    }

    public MarketDetailAdapter(Context mContext, ArrayList<ItemMarketDetail> list, OnMarketDetailItemClickListener listener, float widthPercent) {
        this.mContext = mContext;
        this.itemMarketDetails = list;
        this.listenter = listener;
        this.widthPercent = widthPercent;
    }

    public void AddList(ArrayList<ItemMarketDetail> list) {
        itemMarketDetails.addAll(list);
        notifyDataSetChanged();
    }

    public void RefreshData(ArrayList<ItemMarketDetail> list) {
        itemMarketDetails.addAll(list);
        notifyDataSetChanged();
    }

    public void ClearData() {
        itemMarketDetails.clear();
        notifyDataSetChanged();
    }

    public void setScreenContext(int screenContext) {
        this.screenContext = screenContext;
    }

    public ArrayList<ItemMarketDetail> getItemMarketDetails() {
        return itemMarketDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_market_detail, parent, false);

        Utils.overrideFont(itemView, "fonts/gilroy_regular.ttf");
        // The narrowing is decided when a holder is created: with two or fewer items the layout
        // width is kept, and holders created then keep that width if they are reused after more
        // items arrive. For example, a 1080 px wide parent with widthPercent 0.45 gives rows 486
        // px wide.
        if (this.widthPercent < 1f && getItemCount() > 2) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp != null)
                lp.width = (int) (parent.getMeasuredWidth() * this.widthPercent);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int position) {
        final ItemMarketDetail item = itemMarketDetails.get(position);

        // Line limits and ellipsizing are applied on every bind, so long names and cities stay on
        // a single line.
        viewHolder.txtTitle.setMaxLines(1);
        viewHolder.txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.txtLocation.setMaxLines(1);
        viewHolder.txtLocation.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.txtTitle.setText(item.getKardName());
        viewHolder.txtLocation.setText(item.getCityName());

        // Formats the distance with one decimal in the default locale, for example 2.36 becomes
        // "2.4" followed by the miles-away string.
        viewHolder.txtMile.setText(String.format("%.1f %s", item.getDistanceUser(), mContext.getResources().getString(R.string.miles_away)));
        viewHolder.frameDiscount.setVisibility(item.getStoreDiscount() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.frameCashback.setVisibility(item.getCashbackMax() > 0 ? View.VISIBLE : View.GONE);

        // A rating that is not positive is shown as zero.
        if (item.getStarRank() > 0) {
            viewHolder.ratingBar.setRating(item.getStarRank());
        } else {
            viewHolder.ratingBar.setRating(0);
        }

        // The discount text is written only when the discount is positive; otherwise the frame is
        // hidden, so any old text left in a recycled row is never seen. "%%" produces a literal
        // percent sign before the off string.
        if (item.getStoreDiscount() > 0) {
            viewHolder.tvDiscount.setText(String.format("%s%% %s", Utils.formatCanRoundToLong(item.getStoreDiscount()), mContext.getResources().getString(R.string.off)));
        }

        if (item.getCashbackMax() > 0) {
            // For the percentage value type the maximum is multiplied by 100 before display, for
            // example 0.05 becomes 5.0; any other type is passed through unchanged.
            double cashbackValue = item.getCashBackMaxValueType().equalsIgnoreCase(Constant.CASHBACK_VALUETYPE_PERCENTAGE)
                    ? item.getCashbackMax() * 100 : item.getCashbackMax();
            viewHolder.tvCashback.setText(DiscountCashbackUtils.INSTANCE.getCashbackDisplay(cashbackValue, item.getCashBackMaxValueType(), true));
        }
        // Without a logo the placeholder is set directly, so a recycled row does not keep the
        // previous store's image.
        if (!Utils.isNull(item.getLogo()))
            GlideLoader.loadCircleView(mContext, item.getLogo(), R.drawable.loading_rect_thumb, viewHolder.imgAvatar, 20);
        else
            viewHolder.imgAvatar.setImageResource(R.drawable.loading_rect_thumb);
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listenter.onMarketDetailItemClick(item);
            }
        });

        // The divider is hidden on the last row and, when rows are narrowed, on every odd
        // position: position 1 gives (1+1) % 2 == 0 and hides it, while position 2 shows it.
        if (position == itemMarketDetails.size() - 1 || (this.widthPercent < 1f && (position + 1) % 2 == 0))
            viewHolder.divider.setVisibility(View.INVISIBLE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);
        Utils.overrideFontBold(viewHolder.txtTitle, "fonts/gilroy_semibold.ttf");

        Utils.overrideFont(viewHolder.tvDiscount, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(viewHolder.tvCashback, "fonts/Poppins-Bold.ttf");
    }

    @Override
    public int getItemCount() {
        return itemMarketDetails == null ? 0 : itemMarketDetails.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView txtTitle, txtLocation, txtMile;
        SimpleRatingBar ratingBar;
        FrameLayout frameDiscount;
        TextView tvDiscount;
        FrameLayout frameCashback;
        TextView tvCashback;
        View divider;

        public MyViewHolder(View view) {
            super(view);
            // Three ids come from com.lantarex.greencom.R, the rest from com.lantarex.tt.R.
            imgAvatar = view.findViewById(com.lantarex.greencom.R.id.img_view);
            txtTitle = view.findViewById(R.id.txt_title);
            txtLocation = view.findViewById(R.id.txt_location);
            txtMile = view.findViewById(R.id.txt_mile);
            ratingBar = view.findViewById(R.id.store_rating_bar);
            frameDiscount = view.findViewById(R.id.frame_discount);
            tvDiscount = view.findViewById(R.id.tv_discount);
            frameCashback = view.findViewById(R.id.frame_cashback);
            tvCashback = view.findViewById(com.lantarex.greencom.R.id.tv_cashback);
            divider = view.findViewById(com.lantarex.greencom.R.id.view_line);
        }
    }
}
