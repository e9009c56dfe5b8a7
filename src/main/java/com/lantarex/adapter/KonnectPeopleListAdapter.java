/*
 * Backs a list view of kards and binds each row either as a detailed place-style row (type 9 or 3
 * kards that are ItemLocaleze instances) or as a person-style row showing position, company, city
 * and last update. The adapter keeps two list references: data, which drives the count, the items
 * and the rows, and saveData, the full list that filtering searches. The filter from getFilter
 * builds a matching subset in performFiltering. publishResults swaps that subset into data,
 * refreshes the list and posts MSG_RESULT_FILTER to the handler, with arg1 telling whether
 * anything matched. Row clicks go to the ItemListener set through setOnItemTradeClickListener,
 * which receives the row position.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.ItemListener;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KonnectPeopleListAdapter extends
        AbstractListViewKonnectAdapter implements Filterable {

    Context context;
    /**
     * Rows shown right now; points at saveData until a non-empty filter constraint replaces it
     * with a new subset list.
     */
    ArrayList<VSKard> data;
    LayoutInflater inflater;
    /**
     * Full unfiltered list; getFilteredResults always searches this one, and an empty constraint
     * restores it into data.
     */
    ArrayList<VSKard> saveData;
    private ItemListener listener;
    /**
     * When true, distances are shown in miles, otherwise in kilometres.
     */
    boolean isUS = false;
    /**
     * Receives MSG_RESULT_FILTER after each filter pass, so it must be non-null before the filter
     * publishes results.
     */
    private Handler mHandler;

    public KonnectPeopleListAdapter(Context context, Handler mHandler,
                                    ArrayList<VSKard> data, boolean isUS, LayoutInflater inflater) {
        this.context = context;
        this.data = data;
        // Both fields start as the same list object, so until a filter runs, changes made to the
        // caller's list show up through both.
        this.saveData = data;
        this.inflater = inflater;
        this.mHandler = mHandler;
        this.isUS = isUS;
    }

    /**
     * Only stored here; getView reads it on each bind to decide whether to attach a row click
     * handler.
     */
    public void setOnItemTradeClickListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Kards of type 9 get view type 1 and all others 0, matching the two types declared in
        // getViewTypeCount, so the list recycles each kind separately.
        int type = data.get(position).getFkKardType();
        return type != 9 ? 0 : 1;

    }

    @Override
    public void setData(ArrayList<? extends VSKard> lstData) {
        // Unchecked cast; the list is kept as given and both data and saveData reference it, which
        // also drops any filter subset in effect.
        this.data = (ArrayList<VSKard>) lstData;
        this.saveData = (ArrayList<VSKard>) lstData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VSKard getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VSKard item = getItem(position);

        ViewHolder holder = null;

        // A row is inflated only when there is no recycled view; its child views are looked up
        // once and cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.konnect_listview_item,
                    null);
            holder = new ViewHolder();
            holder.image_kard = (ImageView) convertView
                    .findViewById(R.id.image_kard);
            holder.image_trade = (ImageView) convertView
                    .findViewById(R.id.image_trade);

            holder.kard_name = (TextView) convertView
                    .findViewById(R.id.kard_name);
            holder.kard_info = (TextView) convertView
                    .findViewById(R.id.kard_info);
            holder.kard_city = (TextView) convertView
                    .findViewById(R.id.kard_city);
            holder.kard_last_update = (TextView) convertView
                    .findViewById(R.id.kard_last_update);

            holder.rating_bar = (LinearLayout) convertView.findViewById(R.id.rating_bar);
            holder.stars[0] = (ImageView) convertView.findViewById(R.id.star_one);
            holder.stars[1] = (ImageView) convertView.findViewById(R.id.star_two);
            holder.stars[2] = (ImageView) convertView.findViewById(R.id.star_three);
            holder.stars[3] = (ImageView) convertView.findViewById(R.id.star_four);
            holder.stars[4] = (ImageView) convertView.findViewById(R.id.star_five);

            holder.clickListener = new TradeClickListener();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handler is set on every bind, not just on inflation, because a recycled view
        // must report its new position; the anonymous class captures the final position parameter.
        if (listener != null)
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(position);
                }
            });
        if (item != null) {
            // Business (9) and event (3) kards backed by Localeze data use the detailed layout
            if ((item.getFkKardType() == 9 || item.getFkKardType() == 3) && item instanceof ItemLocaleze) {
                ItemLocaleze localeze = (ItemLocaleze) item;
                UILImageUtils.loadImage(holder.image_kard, localeze.getImage(), 1, 0, 0, 0, 0, 0, R.drawable.hinh_d);
                // The title falls back in order: business name, then kard name, then name. For
                // example, an empty business name and kard name "Cafe" give "Cafe". The title is
                // rendered as HTML.
                String bu_name = localeze.getBusinessName().length() > 0 ? localeze.getBusinessName() : localeze.getKardName();
                String title = bu_name.length() > 0 ? bu_name : localeze.getName();
                holder.kard_name.setText(Html.fromHtml(title));
                // The street part gets a trailing comma and space only when present. The city part
                // is appended after it, taken from the city address unless that is blank after
                // trimming, in which case the item's city name is used.
                String friendAddress = localeze.getAddress() != null && !localeze.getAddress().isEmpty()
                        ? (localeze.getAddress() + ", ")
                        : "";
                String addressLocation = friendAddress + (localeze.getCityAddress().trim().isEmpty() ? item.getCityName().trim() : localeze.getCityAddress());
                // A result equal to Double.MIN_VALUE from calcDistance is treated as no computed
                // distance, so the item's stored user distance is used instead.
                double distance = Utils.calcDistance(Constant.latitude, Constant.longitude, item.getLatitude(), item.getLongitude());
                if (Double.MIN_VALUE == distance) {
                    distance = item.getDistanceUser();
                }
                String distanceStr = "";
                // The raw distance is scaled as metres: 2500 gives "1.6 mi" when isUS, else "2.5
                // km".
                if (isUS) {
                    distance = distance * 0.000621371;
                    distanceStr = String.format("%.1f mi", distance);
                } else {
                    distance = distance * 0.001;
                    distanceStr = String.format("%.1f km", distance);
                }
                // The distance is appended only when the converted value is positive. For example,
                // "A, B" with 2500 outside the US gives "A, B - 2.5 km". With an empty address,
                // the line becomes two spaces plus the distance, or just two spaces.
                if (addressLocation.length() > 0) {
                    if (distance > 0) {
                        addressLocation = addressLocation + " - " + distanceStr;
                    }
                } else {
                    addressLocation = distance > 0 ? "  " + distanceStr : "  ";
                }
                // A traded kard whose fkUser differs from Constant.uid shows the not-trade icon
                // when approved is at least 1 and the pending icon otherwise; every other case
                // shows the traded icon.
                if (item.getIsTraded() >= 1 && item.getFkUser() != Constant.uid) {
                    if (item.getApproved() >= 1)
                        holder.image_trade.setImageResource(R.drawable.konnect_icon_nottrade);
                    else
                        holder.image_trade.setImageResource(R.drawable.icon_konnect_trade_pengding_while);
                } else {
                    holder.image_trade.setImageResource(R.drawable.konnect_icon_traded);
                }
                // Type 9 rows show the star rating in place of the last-update line; other
                // Localeze rows show a start date and a venue.
                if (item.getFkKardType() == 9) {
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.kard_last_update.setVisibility(View.GONE);
                    // A non-empty category name is shown as it is; otherwise the category group id
                    // is mapped to a fixed label by getCategoryKonnectVN.
                    if (localeze.getCategoryName() != null && !localeze.getCategoryName().isEmpty()) {
                        String catNameLocaleze = localeze.getCategoryName() != null ?
                                localeze.getCategoryName().length() > 0 ? localeze.getCategoryName() : localeze.getDescription() : "";
                        holder.kard_info.setText(catNameLocaleze);
                    } else {
                        holder.kard_info.setText(getCategoryKonnectVN(localeze.getCategoryGroupId()));
                    }
                    holder.kard_city.setText(addressLocation);
                    // All five stars are reset to white first, because the holder may come from a
                    // recycled row with more yellow stars. The first starRank stars then turn
                    // yellow; for example, a rank of 3 lights stars 0 to 2.
                    for (int i = 0; i < 5; i++) {
                        holder.stars[i].setImageResource(R.drawable.icon_star_white);
                    }
                    if (localeze.getStarRank() > 0) {
                        for (int i = 0; i < localeze.getStarRank(); i++) {
                            holder.stars[i].setImageResource(R.drawable.icon_star_yellow);
                        }
                    }
                } else {
                    holder.rating_bar.setVisibility(View.GONE);
                    holder.kard_last_update.setVisibility(View.VISIBLE);
                    holder.kard_info.setVisibility(View.VISIBLE);
                    // The start date is reformatted from the source pattern to the list pattern;
                    // in this branch the address line goes into the last-update field.
                    String mTimeStart = Utils.wrapperFormatDate(localeze.getStartDate(),
                            Constant.TIME_FORMAT_STR_EVENT_SOURCE,
                            Constant.TIME_FORMAT_STR_EVENT_DATE_TIME_LIST);
                    holder.kard_info.setText(mTimeStart);
                    holder.kard_city.setText(localeze.getVenueName());
                    holder.kard_last_update.setText(addressLocation);
                }
            } else {
                // Reached by every item that is not a type 9 or 3 ItemLocaleze, including type 9
                // or 3 items of other classes.
                UILImageUtils.loadImage(holder.image_kard, item.getImageSmall(), 1, 0, 0, 0, 0, 0, R.drawable.hinh_d);
                holder.kard_name.setText(item.getAnyAvailableName());
                // Trade icon and rating bar visibility are set explicitly, since a recycled view
                // may come from the other branch.
                holder.image_trade.setVisibility(View.VISIBLE);
                holder.rating_bar.setVisibility(View.GONE);
                if (item.getIsTraded() >= 1 && item.getFkUser() != Constant.uid) {
                    if (item.getApproved() >= 1)
                        holder.image_trade.setImageResource(R.drawable.konnect_icon_nottrade);
                    else
                        holder.image_trade.setImageResource(R.drawable.icon_konnect_trade_pengding_while);
                } else {
                    holder.image_trade.setImageResource(R.drawable.konnect_icon_traded);
                }
                // The info line is the position, followed by the company inserted into the
                // format_at_company string when the company is non-empty; an empty company leaves
                // just the position.
                holder.kard_info.setText(String.format("%s%s", item.getPosition(),
                        item.getCompany().length() != 0 ? String.format(
                                context.getResources().getString(R.string.format_at_company),
                                item.getCompany()) : ""));
                holder.kard_city.setText(item.getCityName());
                // The last-update time is converted using the item's server time; a null or empty
                // result hides the line.
                String lastUpdate = Utils.getLocalTimeByTimeZone(item.getTimeServer(), item.getLastUpdate());
                if (lastUpdate != null && !lastUpdate.isEmpty()) {
                    holder.kard_last_update.setVisibility(View.VISIBLE);
                    holder.kard_last_update.setText(context.getString(
                            R.string.txt_last_update) + " " + lastUpdate);
                } else {
                    holder.kard_last_update.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {


        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {


                // An empty constraint restores the full list; any other constraint shows the
                // subset built in performFiltering.
                if (constraint.toString() != null && !constraint.toString().equals("")) {
                    data = (ArrayList<VSKard>) results.values;
                } else {
                    data = saveData;
                }
                KonnectPeopleListAdapter.this.notifyDataSetChanged();
                // arg1 is 0 when the shown list is null or empty, and 1 otherwise.
                if (data == null || data.size() <= 0) {
                    Message msg = KonnectPeopleListAdapter.this.mHandler.obtainMessage(KonnectBaseActivity.MSG_RESULT_FILTER);
                    msg.arg1 = 0;
                    KonnectPeopleListAdapter.this.mHandler.sendMessage(msg);
                } else {
                    Message msg = KonnectPeopleListAdapter.this.mHandler.obtainMessage(KonnectBaseActivity.MSG_RESULT_FILTER);
                    msg.arg1 = 1;
                    KonnectPeopleListAdapter.this.mHandler.sendMessage(msg);
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread and then hands the results to publishResults
                // on the main thread.
                ArrayList<VSKard> filteredResults = getFilteredResults(constraint);

                FilterResults results = new FilterResults();
                results.values = filteredResults;

                return results;
            }
        };
    }

    /**
     * Does a case-insensitive substring match of the constraint against each full-list item's
     * available name, skipping items whose name is null. An empty constraint matches every such
     * item. Always returns a new list, never saveData itself.
     */
    public ArrayList<VSKard> getFilteredResults(CharSequence constraint) {
        ArrayList<VSKard> filteredResults = new ArrayList<>();
        for (VSKard item : saveData) {

            if (item.getAnyAvailableName() != null
                    && item
                    .getAnyAvailableName()
                    .toLowerCase()
                    .contains(constraint.toString().toLowerCase())) {

                filteredResults.add(item);
            }

        }
        return filteredResults;
    }

    /**
     * Maps group ids 1 to 5 to fixed English labels; any other id gives an empty string.
     */
    private String getCategoryKonnectVN(int mCategory) {
        switch (mCategory) {
            case 1:
                return "Food";
            case 2:
                return "Nightlife";
            case 3:
                return "Entertainment";
            case 4:
                return "Coffee";
            case 5:
                return "Shopping";
        }
        return "";
    }


    /**
     * Caches a row's child views, including the five star images in order, so binding skips
     * repeated findViewById lookups.
     */
    class ViewHolder {

        ImageView image_kard;
        ImageView image_trade;
        TextView kard_name;
        TextView kard_info;
        TextView kard_city;
        TextView kard_last_update;
        LinearLayout rating_bar;
        ImageView[] stars = new ImageView[5];
        TradeClickListener clickListener;


    }


    class TradeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

}
