package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.interfaces.OnMarketGiftCardItemClickListener;
import com.lantarex.item.ItemGift;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

/**
 * A RecyclerView adapter for gift cards, each showing a thumbnail, name, converted price, an
 * optional discount badge, a category and a store-type label, with row clicks passed to a
 * listener. The list passed in is held by reference: AddList appends to it, RefreshData clears and
 * refills it, and ClearData empties it. Each of these calls notifyDataSetChanged, so every visible
 * row is bound again from the current list.
 */
public class MarketGiftCardAdapter extends RecyclerView.Adapter<MarketGiftCardAdapter.ViewHolder> {

    private ArrayList<ItemGift> itemGiftArrayList = new ArrayList<>();
    OnMarketGiftCardItemClickListener listener;
    private Context mContext;

    public MarketGiftCardAdapter(Context context, ArrayList<ItemGift> list, OnMarketGiftCardItemClickListener listener) {
        mContext = context;
        itemGiftArrayList = list;
        this.listener = listener;
    }

    public void AddList(ArrayList<ItemGift> list) {
        itemGiftArrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clearing comes before copying, so passing the list this adapter already holds leaves it
     * empty.
     */
    public void RefreshData(ArrayList<ItemGift> list) {
        itemGiftArrayList.clear();
        itemGiftArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public void ClearData() {
        itemGiftArrayList.clear();
        notifyDataSetChanged();
    }

    LayoutInflater inflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is fetched again on each creation. Inflating with a null root ignores the
        // item root's layout_ parameters, so the layout manager's defaults apply instead.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_giftkard_main_list_item, null);
        Utils.overrideFont(view, "fonts/gilroy_regular.ttf");
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ItemGift item = itemGiftArrayList.get(position);

        String price = Utils.wrapperExchangeCurrency(item.getPrice());

        String isOnlineStore = "";
        // A type of 1 gives the in-store label, 2 gives the online label, and any other value
        // leaves the label empty.
        if (item.getIsGiftKardType() == 1) {
            isOnlineStore = mContext.getResources().getString(R.string.main_store_message_in_store);
        }
        if (item.getIsGiftKardType() == 2) {
            isOnlineStore = mContext.getResources().getString(R.string.main_store_message_online);
        }

        // The placeholder is set before the thumbnail loads, so a recycled row does not keep the
        // previous card's image.
        viewHolder.image.setImageResource(R.drawable.gift_bg_barcode);
        if (item.getImgThumbnail() != null && !item.getImgThumbnail().trim().isEmpty())
            GlideLoader.loadView(mContext, item.getImgThumbnail(), R.drawable.gift_bg_barcode, viewHolder.image);
        viewHolder.name.setText(item.getDisplayName());
        viewHolder.price.setText(price);

        // A positive discount is shown as its bare string form with no unit, and the rewards block
        // is made visible; zero or a negative discount hides both the block and the text.
        if (item.getDiscount() > 0) {
            viewHolder.status.setText("" + item.getDiscount());
            viewHolder.ll_rewards.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_rewards.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
        }

        viewHolder.categoryName.setText(item.getStoreCategory());
        viewHolder.type.setText(isOnlineStore);

        // The handler captures the item from this bind, so each click reports the card the row
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMarketGiftCardItemClick(item);
            }
        });
        Utils.overrideFontBold(viewHolder.name, "fonts/gilroy_semibold.ttf");
        Utils.overrideFontBold(viewHolder.status, "fonts/gilroy_heavy.ttf");
    }

    @Override
    public int getItemCount() {
        return itemGiftArrayList.size();
    }

    /**
     * Holds the row's child views, found once when the holder is created, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, categoryName;
        ImageView image;
        TextView status, type;
        LinearLayout ll_rewards;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.store_giftkard_main_list_item_image);
            name = (TextView) view.findViewById(R.id.store_giftkard_main_list_item_name);
            price = (TextView) view.findViewById(R.id.store_giftkard_main_list_price_name);
            status = (TextView) view.findViewById(R.id.store_giftkard_main_list_item_status);
            categoryName = (TextView) view.findViewById(R.id.store_giftkard_main_list_category_name);
            ll_rewards = (LinearLayout) view.findViewById(R.id.ll_rewards);
            type = (TextView) view.findViewById(R.id.txt_type_giftcard);
        }
    }
}
