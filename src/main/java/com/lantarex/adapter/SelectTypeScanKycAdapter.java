/*
 * Shows each ItemTypeScan as a button in a RecyclerView and keeps at most one of them styled as
 * selected. previousPosition holds the selected row and singleButton holds the button last drawn
 * in that state. A click updates both, restyles the old button directly, redraws the new row, then
 * passes the item's value to the listener.
 */
package com.lantarex.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.ItemTypeScan;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class SelectTypeScanKycAdapter extends RecyclerView.Adapter<SelectTypeScanKycAdapter.SelectTypeScanKycViewHolder> {
    private ArrayList<ItemTypeScan> items;
    private RecyclerViewSelectTypeKycItemClickListener recyclerViewItemClickListener;
    /**
     * Index of the selected row; -1 means none, so every button starts in the unselected style.
     */
    private int previousPosition = -1;
    /**
     * Button last bound at previousPosition, kept so its highlight can be cleared on the next
     * click without rebinding its row.
     */
    private Button singleButton;

    public SelectTypeScanKycAdapter(ArrayList<ItemTypeScan> items, RecyclerViewSelectTypeKycItemClickListener onItemClickListener) {
        this.items = items;
        this.recyclerViewItemClickListener = onItemClickListener;
    }

    @Override
    public SelectTypeScanKycViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_scan_kyc_item, parent, false);
        return new SelectTypeScanKycViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectTypeScanKycViewHolder viewHolder, int position) {
        ItemTypeScan itemTypeScan = items.get(position);
        viewHolder.mBtnSelectTypeKyc.setText(itemTypeScan.getDisplayName());
        viewHolder.mBtnSelectTypeKyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousPosition = position;
                // notifyItemChanged only schedules a rebind, so at the check below singleButton
                // still refers to the previously selected button, which gets the white style; the
                // later rebind of this row takes the selected branch and repoints singleButton.
                notifyItemChanged(position);
                if (singleButton != null) {
                    setStatusButton(singleButton, ContextCompat.getColor(singleButton.getContext(), R.color.black_gray), R.drawable.btn_background_white_kyc);
                }
                recyclerViewItemClickListener.clickOnItem(itemTypeScan.getValue());
            }
        });
        // Rows are recycled, so both branches set color and background; otherwise a reused button
        // could keep another row's highlight.
        if (position == previousPosition) {
            singleButton = viewHolder.mBtnSelectTypeKyc;
            setStatusButton(viewHolder.mBtnSelectTypeKyc, Color.parseColor("#FFFFFF"), R.drawable.btn_background_kyc);
        } else {
            setStatusButton(viewHolder.mBtnSelectTypeKyc, ContextCompat.getColor(viewHolder.mBtnSelectTypeKyc.getContext(), R.color.black_gray), R.drawable.btn_background_white_kyc);

        }
    }

    public class SelectTypeScanKycViewHolder extends RecyclerView.ViewHolder {
        Button mBtnSelectTypeKyc;

        public SelectTypeScanKycViewHolder(View v) {
            super(v);
            mBtnSelectTypeKyc = (Button) v.findViewById(R.id.btn_select_type_kyc);
        }
    }

    /**
     * Applies the text color and background drawable that together mark a button as selected or
     * not.
     */
    private void setStatusButton(Button btn, int mColor, int mResource) {
        btn.setTextColor(mColor);
        btn.setBackgroundResource(mResource);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public interface RecyclerViewSelectTypeKycItemClickListener {
        public void clickOnItem(String mType);
    }
}
