/*
 * Lists the causes a checkout payment contributes to, each with a name and the amount it receives.
 * The amount depends on the cause type: a fixed amount, a percentage of the total payment, or a
 * round-up of that total to the next whole unit. The adapter holds the total, and changing it
 * through upDateAmount rebinds every row so that percentage and round-up rows follow it.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.mvvm.repository.model.CauseItemModel;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CheckoutProjectListAdapter extends RecyclerView.Adapter<CheckoutProjectListAdapter.ViewHolder> {

    private Context mContext;
    private double totalPayAmount;

    private ArrayList<CauseItemModel> causeItemModels = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProjectName, tvAmountItem;
        View imvLine;

        public ViewHolder(View v) {
            super(v);
            tvProjectName = v.findViewById(R.id.tv_project_name_item);
            tvAmountItem = v.findViewById(R.id.tv_amount_item);
            imvLine = v.findViewById(R.id.imv_line);
        }
    }

    public CheckoutProjectListAdapter(Context context, double totalPayAmount) {
        this.mContext = context;
        this.totalPayAmount = totalPayAmount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.checkout_c2f_item, viewGroup, false);
        Utils.overrideFont(v, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(v.findViewById(R.id.tv_amount_item), "fonts/Poppins-SemiBold.ttf");
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CauseItemModel causeItemModel = causeItemModels.get(i);

        viewHolder.tvProjectName.setText(causeItemModel.getProjectName());
        // The first row hides imvLine; every later row shows it.
        viewHolder.imvLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);

        // Type values other than these three match no case and leave the amount text as the row's
        // previous binding set it.
        switch (causeItemModel.getType()) {
            case "FIXED":
                viewHolder.tvAmountItem.setText(Utils.exchangeCurrency(causeItemModel.getAmount().doubleValue()));
                break;
            case "PERCENT":
                // The percent is truncated to an int first, so 12.5 counts as 12. For example, 15
                // of an 80.00 total gives 12.00 after half-up rounding to two decimals.
                double amountPercent = causeItemModel.getPercent().intValue() / 100.0 * totalPayAmount;
                viewHolder.tvAmountItem.setText(Utils.exchangeCurrency(Utils.getDouble2DecimalRoundingHALFUP(amountPercent)));
                break;
            case "ROUND":
                double deltaAmount = 0;
                // The round-up is the gap to the next whole number: 47.30 gives 0.70, and the
                // two-decimal rounding removes floating-point noise. Whole or non-positive totals
                // give 0.
                if (totalPayAmount > 0 && (totalPayAmount - (int) totalPayAmount != 0)) {
                    deltaAmount = 1 - (totalPayAmount - (int) totalPayAmount);
                }
                viewHolder.tvAmountItem.setText(Utils.exchangeCurrency(Utils.getDouble2DecimalRoundingHALFUP(deltaAmount)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return causeItemModels.size();
    }

    /**
     * Appends to the current list rather than replacing it, so replacing the list needs clearData
     * first.
     */
    public void addList(ArrayList<CauseItemModel> causeItemModels) {
        this.causeItemModels.addAll(causeItemModels);
        notifyDataSetChanged();
    }

    public void clearData() {
        causeItemModels.clear();
        notifyDataSetChanged();
    }

    public void upDateAmount(double totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
        notifyDataSetChanged();
    }
}
