/*
 * Binds a list of dashboard items to RecyclerView rows that each show a gauge chart, in one of two
 * layouts fixed at construction by isMenu. In the full layout a row also shows the item's name,
 * labels and currency-formatted values. In the menu layout only the gauge is bound, sized from a
 * width given through setWidthChart. The adapter holds and changes the very list passed to its
 * constructor, so setData and clearData also change the caller's list. setWidthChart must run
 * before rows are created, because the width is read only in onCreateViewHolder.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.customcontrol.CustomGaugeChart;
import com.lantarex.item.ItemKYCDashBoard;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class DashBoardChartAdapter extends RecyclerView.Adapter<DashBoardChartAdapter.ViewHolder> {
    private Context mContext;
    private Activity activity;
    LayoutInflater inflater;
    private ArrayList<ItemKYCDashBoard> arrayList;
    private boolean isMenu;
    /**
     * Total width the menu gauges are sized from; it stays 0 until setWidthChart is called, and 0
     * would give zero-sized menu gauges.
     */
    private int widthChart;


    public DashBoardChartAdapter(Activity context, ArrayList<ItemKYCDashBoard> kycDashBoardArrayList, boolean isMenu) {

        this.mContext = context.getApplicationContext();
        this.activity = context;
        this.arrayList = kycDashBoardArrayList;
        this.isMenu = isMenu;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, then redraws every row.
     */
    public void setData(ArrayList<ItemKYCDashBoard> list) {
        this.arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh existing rows; only view holders created afterwards pick up the new width.
     */
    public void setWidthChart(int width) {
        widthChart = width;
    }

    public void clearData() {
        this.arrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (isMenu) {
            // Menu rows keep the inflated layout's default params, while full rows are forced to
            // match the parent's width and wrap their height.
            view = inflater.inflate(R.layout.kyc_dashboard_chart_menu_item, null);
        } else {
            view = inflater.inflate(R.layout.kyc_dashboard_chart_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");

        // Each menu gauge gets a quarter of widthChart; for example, 1200 gives a gauge 300 pixels
        // wide.
        return new DashBoardChartAdapter.ViewHolder(view, isMenu, widthChart / 4);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemKYCDashBoard item = arrayList.get(position);

        // Text views are looked up only for the full layout; in menu mode they are null and are
        // not touched.
        if (!isMenu) {

            holder.tvName.setText(item.getName());
            holder.tvRemain.setText(item.getStrStart());
            holder.tvLimit.setText(item.getStrEnd());

            holder.tvEnd.setText(Utils.exchangeCurrencyNoDecimal(item.getRemainingValue()));
            holder.tvStart.setText(Utils.exchangeCurrencyNoDecimal(item.getEndValue()));
            holder.tvLimitValue.setText(Utils.exchangeCurrencyNoDecimal(item.getEndValue()));

            holder.tvLabelPending.setText(item.getStrPending());
            holder.tvPending.setText(Utils.exchangeCurrencyNoDecimal(item.getPendingValue()));

            // Fonts are reapplied on every bind, on top of the medium font set at creation.
            // Recycled rows therefore get regular body text, a bold name, a semibold limit value
            // and a medium limit label.
            Utils.overrideFont(holder.viewRoot, "fonts/gilroy_regular.ttf");
            Utils.overrideFont(holder.tvName, "fonts/gilroy_bold.ttf");
            Utils.overrideFont(holder.tvLimitValue, "fonts/gilroy_semibold.ttf");
            Utils.overrideFont(holder.tvLabelLimit, "fonts/gilroy_medium.ttf");

        } else {
            // Menu gauges use a fixed stroke proportion of 0.5.
            holder.gaugeChart.setPercentStrokeValue(0.5f);
        }

        // Shared by both layouts: colors, the end value and the current values are set before
        // drawChart is called, and each value is cast to int first.
        holder.gaugeChart.setPointStartColor(item.getStartColor());
        holder.gaugeChart.setPointEndColor(item.getEndColor());
        holder.gaugeChart.setStrokeColor(item.getStrokeColor());
        holder.gaugeChart.setEndValue((int) item.getEndValue());
        holder.gaugeChart.setValue((int) item.getStartValue(), (int) item.getPendingValue());
        holder.gaugeChart.drawChart(true);
    }


    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        if (arrayList == null) return 0;
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomGaugeChart gaugeChart;
        private TextView tvStart;
        private TextView tvEnd;
        private TextView tvRemain;
        private TextView tvLimit;
        private TextView tvName;
        private TextView tvPending;
        private TextView tvLabelPending;
        private TextView tvLabelLimit;
        private AutofitTextView tvLimitValue;
        private View vPending;
        private View viewRoot;

        /**
         * widthItem is used only in menu mode, to size the gauge; the text views are looked up
         * only for the full layout.
         */
        public ViewHolder(View itemView, boolean isMenu, int widthItem) {
            super(itemView);
            gaugeChart = itemView.findViewById(R.id.gauge_chart);
            if (!isMenu) {
                tvStart = itemView.findViewById(R.id.tv_start);
                tvEnd = itemView.findViewById(R.id.tv_end);
                tvRemain = itemView.findViewById(R.id.tv_remain);
                tvLimit = itemView.findViewById(R.id.tv_limit);
                tvName = itemView.findViewById(R.id.tv_chart_name);
                tvPending = itemView.findViewById(R.id.tv_pending);
                tvLabelPending = itemView.findViewById(R.id.label_pending);

                tvLimitValue = itemView.findViewById(R.id.tv_limit_value);
                tvLabelLimit = itemView.findViewById(R.id.label_limit);

                vPending = itemView.findViewById(R.id.view_pending);
                // The root view id comes from a different package's R class than the other ids.
                viewRoot = itemView.findViewById(com.lantarex.greencom.R.id.root_view);
            } else {
                int width = widthItem;
                // Integer division drops the remainder before doubling: a width of 300 gives
                // 300/3*2 = 200, and 301 also gives 200.
                int height = width / 3 * 2;
                gaugeChart.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            }
        }
    }
}
