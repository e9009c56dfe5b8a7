/*
 * Shows phone plans in a RecyclerView as single-choice radio rows. lastSelectedPosition holds the
 * one checked row. A tap on either the radio button or the row root reports the row to the
 * ItemClickListener, stores its position and rebinds every row, so only that row stays checked.
 * setData swaps in a new list and redraws everything; a null list shows zero rows.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.ItemPhonePlan;
import com.lantarex.tt.R;
import com.lantarex.utility.ItemClickListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class PhonePlanAdapter extends RecyclerView.Adapter<PhonePlanAdapter.ViewHolder> {

    private ArrayList<ItemPhonePlan> mList;
    private Context context;
    /**
     * -1 means no row is chosen, so every radio starts unchecked.
     */
    private int lastSelectedPosition = -1;
    private ItemClickListener itemClickListener;

    public PhonePlanAdapter(ArrayList<ItemPhonePlan> mList, Context ctx, ItemClickListener itemClickListener) {
        this.mList = mList;
        context = ctx;
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArrayList<ItemPhonePlan> planModelArrayList) {
        // lastSelectedPosition is not reset here, so the same index stays checked in the new list.
        this.mList = planModelArrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescription , tvTime, tvPrice;
        public RadioButton selectionState;
        public RelativeLayout rlRoot;

        public ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvDescription = view.findViewById(com.lantarex.greencom.R.id.tv_description);
            tvPrice = view.findViewById(R.id.tv_price);
            selectionState = view.findViewById(R.id.rb_check);
            rlRoot = view.findViewById(R.id.rl_root);
            Utils.overrideFont(rlRoot,"fonts/gilroy_medium.ttf");
            Utils.overrideFontBold(tvTime,"fonts/gilroy_bold.ttf");
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ItemPhonePlan plan = mList.get(position);
        // The duration string is parsed as a number. A value of 1 or 0 takes the singular day
        // label: "1" shows "1" plus txt_day, while "3" gets txt_days. Text that is not a number
        // throws NumberFormatException.
        if (Double.valueOf(mList.get(position).getDuration()) == 1 || Double.valueOf(mList.get(position).getDuration()) == 0) {
            holder.tvTime.setText(plan.getDuration() + context.getString(R.string.txt_day));
        } else {
            holder.tvTime.setText(plan.getDuration() + context.getString( R.string.txt_days));
        }
        holder.tvDescription.setText(plan.getPlanName());
        // The charge is formatted by Utils.exchangeCurrencyCard with the currency code USD passed
        // as the second argument.
        holder.tvPrice.setText(Utils.exchangeCurrencyCard(plan.getCharge(), "USD"));
        // The checked state is always set from lastSelectedPosition, so a recycled holder never
        // keeps an old check mark.
        holder.selectionState.setChecked(lastSelectedPosition == position);
        holder.selectionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the radio view, the bound position and false. The new
                // selection is then stored, and a full rebind clears the previously checked row.
                itemClickListener.onClick(holder.selectionState, position, false);
                lastSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row does the same as tapping the radio button itself.
                itemClickListener.onClick(holder.selectionState, position, false);
                lastSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

}
