/*
 * Backs a ListView of ways to earn points, each row showing a point amount with a localized suffix
 * and a description. The list passed to the constructor is held directly and refilled in place by
 * addData, so the caller's list changes as well. Rows are recycled through a holder kept in the
 * view's tag.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.item.ItemPoint;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class EarnPointActivitiesAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    private ArrayList<ItemPoint> arrayList;
    private Context mContext;

    public EarnPointActivitiesAdapter(Context context, ArrayList<ItemPoint> itemPointArrayList) {

        this.mContext = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = itemPointArrayList;
    }

    /**
     * Clears first, so this replaces the contents rather than appending to them.
     */
    public void addData(ArrayList<ItemPoint> arrayListSource) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayListSource);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ItemPoint getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new view is inflated only when none is offered for reuse; a recycled view carries its
        // holder in its tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.earn_activity_item, null);
            viewHolder = new ViewHolder();

            viewHolder.pointItem = (TextView) view.findViewById(R.id.txt_point_item);
            viewHolder.descrioptionItem = (TextView) view.findViewById(R.id.txt_description_item);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        ItemPoint itemPoint = arrayList.get(position);
        // The suffix resource is appended directly to the point value, so any spacing between them
        // comes from that resource.
        viewHolder.pointItem.setText(itemPoint.getPoint()
                + mContext.getResources().getString(R.string.point_num_score_suffix_lowercase_with_space));
        viewHolder.descrioptionItem.setText(itemPoint.getName());

        // Applied on every call so that recycled views also get the semibold font.
        Utils.overrideFontBold(view, "fonts/gilroy_semibold.ttf");
        return view;
    }

    public class ViewHolder {
        public TextView pointItem;
        public TextView descrioptionItem;

    }
}
