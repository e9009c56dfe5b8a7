/*
 * Backs a list of market category filters, each row with a radio button, on alternating row
 * backgrounds. selectedIndex holds the type value of the chosen category, not a row position, and
 * a row's radio is checked when its item's type equals it. A tap on an enabled row stores that
 * type through setSelected, then passes the item and position to
 * OnMarketCategoryItemClickListener. The adapter does not redraw itself, so the checked state
 * moves only when the list is rebound. Items of type 0 render as empty rows that ignore taps.
 */
package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantarex.interfaces.OnMarketCategoryItemClickListener;
import com.lantarex.item.ItemMarketCategory;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CategoryFilterMarketAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context mContext;

    private ArrayList<ItemMarketCategory> categoryArrayList;

    /**
     * Compared with ItemMarketCategory.getType(). It starts at 0, which no clickable row can
     * match, so nothing is checked until setSelected is called with a nonzero type.
     */
    private int selectedIndex;


    private OnMarketCategoryItemClickListener listener;

    public CategoryFilterMarketAdapter(Context context,
                                       OnMarketCategoryItemClickListener listener,
                                       ArrayList<ItemMarketCategory> arr) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.categoryArrayList = arr;
    }

    @Override
    public int getCount() {
        return categoryArrayList.size();
    }

    @Override
    public ItemMarketCategory getItem(int position) {
        return categoryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView txtName;
        RadioButton rdSelected;
        LinearLayout lnCategory;
    }

    /**
     * The argument is a category type, as the click handler in getView passes the row's tag.
     */
    public void setSelected(int id) {
        selectedIndex = id;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position,
                        View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.category_filter_item, parent, false);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView
                    .findViewById(com.lantarex.greencom.R.id.txt_category_name);
            holder.rdSelected = (RadioButton) convertView
                    .findViewById(R.id.rd_filter);
            holder.lnCategory = (LinearLayout) convertView
                    .findViewById(R.id.ln_category_filter);
            Utils.overrideFont(holder.txtName, "fonts/gilroy_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemMarketCategory item = getItem(position);

        // Rows of type 0 are cleared to no text, unchecked and without click handling; colour is not set.
        if (item.getType() == 0) {
            // Cleared explicitly because a recycled row may still carry the previous category's
            // text, check and listeners.
            holder.txtName.setText("");
            holder.rdSelected.setChecked(false);
            holder.lnCategory.setOnClickListener(null);
            holder.rdSelected.setOnClickListener(null);
            return convertView;
        }

        // Null or blank names clear the text.
        if (item.getCategoryName() != null && !item.getCategoryName().trim().isEmpty()) {
            String name = Utils.convertCapitalize(item.getCategoryName());
            holder.txtName.setText(name);
        } else {
            holder.txtName.setText("");
        }

        holder.rdSelected.setChecked(item.getType() == this.selectedIndex);
        holder.rdSelected.setTag(item.getType());
        holder.lnCategory.setTag(item.getType());
        // The base colour is reset on each bind so that a recycled row does not keep
        // filter_line_1. Even positions are then overridden: positions 0 and 2 get filter_line_1,
        // and 1 and 3 get filter_line_2.
        holder.lnCategory.setBackgroundColor(mContext.getResources().getColor(R.color.filter_line_2));

        if (position % 2 == 0) {
            holder.lnCategory.setBackgroundColor(mContext.getResources().getColor(R.color.filter_line_1));
        }

        // One listener serves both the row and its radio. The type is read back from the tapped
        // view's tag, which both views carry.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CategoryFilterItemClick((int)v.getTag(), item, position);
            }
        };

        holder.lnCategory.setOnClickListener(onClickListener);

        holder.rdSelected.setOnClickListener(onClickListener);


        return convertView;
    }

    public void CategoryFilterItemClick(int v, ItemMarketCategory item, int position) {
        setSelected(v);
        listener.onMarketCategoryItemClick(item, position);
    }

}
