/*
 * Lists cashback tiers: each row shows a spend amount formatted as currency and the cashback
 * earned at that level, as points or as a percentage. The fixed value type gives a points string
 * with singular or plural wording. Any other type gives a percentage, scaled by 100 when the
 * adapter was built with isMultiply100.
 */
package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.globals.Constant;
import com.lantarex.item.CashBackConfigItem;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CashBackAdapter extends RecyclerView.Adapter<CashBackAdapter.MyViewHolder> {
    
    private final Context context;
    private final ArrayList<CashBackConfigItem> cashBackConfigList;
    /**
     * When true, percentage values are multiplied by 100 before display, so 0.05 is shown as 5%.
     */
    private final boolean isMultiply100;

    public CashBackAdapter(Context context, ArrayList<CashBackConfigItem> cashBackConfigList, boolean isMultiply100) {
        this.context = context;
        this.cashBackConfigList = cashBackConfigList;
        this.isMultiply100 = isMultiply100;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmount;
        TextView txtCashBackAmount;
        

        public MyViewHolder(View view) {
                super(view);
            txtAmount = view.findViewById(com.lantarex.greencom.R.id.tv_amount);
            txtCashBackAmount = view.findViewById(R.id.tv_cash_back_amount);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_cash_back, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        Utils.overrideFont(v, "fonts/Poppins-Regular.ttf");
        return vh;
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CashBackConfigItem item = cashBackConfigList.get(position);
        double cashbackAmount = item.getCashbackAmount();
        String CASHBACK_VALUETYPE = Constant.CASHBACK_VALUETYPE_FIXED;
        String cashBackAmount;
        // A null or different value type fails this case-insensitive match and is shown as a
        // percentage.
        if (CASHBACK_VALUETYPE.equalsIgnoreCase(item.getValueType())) {
            // Only exactly 1 uses the singular points string; 0, 2 or 1.5 use the plural one.
            if (cashbackAmount == 1){
                String unit = context.getResources().getString(R.string.cash_back_unit_point, Utils.formatPoints(cashbackAmount));
                cashBackAmount = unit;
            } else{
                String unit = context.getResources().getString(R.string.cash_back_unit_points, Utils.formatPoints(cashbackAmount));
                cashBackAmount = unit;
            }
        }else {
            StringBuilder s = new StringBuilder();
            // E.g. 0.125 with isMultiply100 becomes 12.5, which Utils.formatCanRoundToLong formats
            // before "%" is appended.
            cashbackAmount = isMultiply100 ? cashbackAmount * 100 : cashbackAmount;
            s.append(Utils.formatCanRoundToLong(cashbackAmount)).append("%");
            cashBackAmount =  s.toString();
        }

        holder.txtAmount.setText(Utils.exchangeCurrency(item.getAmount()));
        holder.txtCashBackAmount.setText(cashBackAmount);
    }

    @Override
    public int getItemCount() {
        return cashBackConfigList.size();
    }
}
