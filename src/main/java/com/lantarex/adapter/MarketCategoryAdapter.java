/*
 * Shows market categories as list rows, highlights the row whose category id matches the selected
 * id, and passes row clicks to a listener. The constructor keeps the caller's list by reference,
 * and AddList refills that same list in place. setSelected stores an id and redraws every row, and
 * getView recomputes the checked state and icon tint of each row from that id. Rows named "null"
 * are drawn as blank placeholders that ignore clicks.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.lantarex.customcontrol.NavigationStateImageView;
import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.customcontrol.NavigationStateTextView;
import com.lantarex.interfaces.OnMarketCategoryItemClickListener;
import com.lantarex.item.ItemMarketCategory;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class MarketCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemMarketCategory> itemMarketCategories = new ArrayList<>();
    OnMarketCategoryItemClickListener listener;
    private int selectedIndex;

    public MarketCategoryAdapter(Context context, ArrayList<ItemMarketCategory> list, OnMarketCategoryItemClickListener listener) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemMarketCategories = list;
        this.listener = listener;
    }

    /**
     * The list is cleared before it is refilled, so passing the very list this adapter already
     * holds empties it, and the adapter ends with no rows.
     */
    public void AddList(ArrayList<ItemMarketCategory> list) {
        itemMarketCategories.clear();
        itemMarketCategories.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The value is a category id, not a row position, because getView compares it with
     * item.getId(). It starts at 0, so a category with id 0 shows as selected before this is ever
     * called.
     */
    public void setSelected(int id) {
        selectedIndex = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemMarketCategories.size();
    }

    @Override
    public ItemMarketCategory getItem(int position) {
        return itemMarketCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Set in the constructor and used for every row that getView inflates.
     */
    LayoutInflater inflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root drops any layout_ parameters on the item's root view.
            convertView = inflater.inflate(R.layout.item_market_category, null);
            holder = new ViewHolder();
            holder.rlItem = convertView.findViewById(R.id.rl_item);
            holder.imgIcon = convertView.findViewById(R.id.item_market_icon);
            holder.imgSelected = convertView.findViewById(R.id.item_market_image_selected);
            holder.txtItem = convertView.findViewById(R.id.item_market_text);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final ItemMarketCategory item = itemMarketCategories.get(position);
        // Rows whose name is the text "null" are shown blank, unselected and without click
        // handling.
        if (item.getCategoryName().equalsIgnoreCase("null")) {
            holder.imgIcon.setImageResource(R.drawable.loading_rect_thumb);
            holder.imgIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.black_85));
            holder.txtItem.setText("");
            holder.txtItem.setChecked(false);
            holder.imgSelected.setChecked(false);
            // Clearing the listener matters because a recycled row may still hold the click
            // handler from the category it showed before.
            holder.rlItem.setOnClickListener(null);
            return convertView;
        }


        // The icon is reset to the placeholder first, so a recycled row shows neither the previous
        // category's logo while the new one loads nor when there is no logo at all.
        holder.imgIcon.setImageResource(R.drawable.loading_rect_thumb);
        if (item.getLogo() != null && !item.getLogo().trim().isEmpty())
            GlideLoader.loadView(mContext, item.getLogo(), R.drawable.loading_rect_thumb, holder.imgIcon);
        if (item.getCategoryName() != null && !item.getCategoryName().trim().isEmpty()) {
            String itemName = Utils.convertCapitalize(item.getCategoryName());
            holder.txtItem.setText(itemName);
        } else {
            holder.txtItem.setText("");
        }

        holder.txtItem.setChecked(false);
        holder.imgSelected.setChecked(false);
        // The selected row gets checked text and selector plus an orange tint, and every other row
        // is reset to unchecked with a dark tint, so recycled rows never keep an old highlight.
        if (selectedIndex == item.getId()) {
            holder.txtItem.setChecked(true);
            holder.imgSelected.setChecked(true);
            holder.imgIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.orange_market));
        } else {
            holder.txtItem.setChecked(false);
            holder.imgSelected.setChecked(false);
            holder.imgIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.black_85));
        }


        // The handler captures the item and position from this bind, so a click reports what the
        // row currently shows.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMarketCategoryItemClick(item, position);
            }
        });
        Utils.overrideFontBold(holder.txtItem, "fonts/gilroy_semibold.ttf");
        return convertView;
    }

    public class ViewHolder {
        public NavigationStateRelativeLayout rlItem;
        public NavigationStateImageView imgIcon;
        public NavigationStateImageView imgSelected;
        public NavigationStateTextView txtItem;
    }
}
