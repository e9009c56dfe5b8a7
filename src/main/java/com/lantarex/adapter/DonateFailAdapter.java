/*
 * Shows failed donations in a RecyclerView, one row per entry with its project name and failure
 * message. The adapter owns its list: addList appends to it and clearData empties it, and each is
 * followed by a full refresh.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.DonateFailModel;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class DonateFailAdapter extends RecyclerView.Adapter<DonateFailAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<DonateFailModel> donateFailModels = new ArrayList<>();

    public DonateFailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows its entries twice;
     * call clearData first to replace the contents.
     */
    public void addList(ArrayList<DonateFailModel> list) {
        donateFailModels.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.donateFailModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public DonateFailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.donate_fail_item, parent, false);

        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");

        return new DonateFailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DonateFailAdapter.ViewHolder holder, int position) {
        DonateFailModel model = donateFailModels.get(position);
        holder.tvProjectName.setText(model.getProjectName());
        holder.tvMessage.setText(model.getMessage());
    }

    @Override
    public int getItemCount() {
        // The list is created with the adapter and is never null, so no null check is needed here.
        return donateFailModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProjectName;
        TextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProjectName = itemView.findViewById(R.id.tv_donate_name);
            tvMessage = itemView.findViewById(R.id.tv_donate_reason);
        }
    }
}
