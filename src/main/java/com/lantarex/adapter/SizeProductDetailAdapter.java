/*
 * Lists product attributes in a RecyclerView, each row showing a name and a Spinner of its
 * options. On bind, the spinner starts at the last option marked checked. Picking an option marks
 * it checked and reports the attribute and index to the listener. isBuyingByPoint is passed
 * through to each row's SpinnerSizeArrayAdapter.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.interfaces.OnOptionAttributeItemClickListener;
import com.lantarex.item.ProductAttribute;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SizeProductDetailAdapter extends RecyclerView.Adapter<SizeProductDetailAdapter.ViewHolder> {
    LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ProductAttribute> arrayList;
    private OnOptionAttributeItemClickListener listener;
    /**
     * Scratch value reused by each bind, not a lasting selection.
     */
    private int posSelection = 0;
    private boolean mIsBuyingByPoint = false;
    public SizeProductDetailAdapter(Context context, ArrayList<ProductAttribute> list, OnOptionAttributeItemClickListener listener, boolean isBuyingByPoint) {
        this.mContext = context;
        this.arrayList = list;
        this.listener = listener;
        mIsBuyingByPoint = isBuyingByPoint;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_buy_size_product_detail, null);
        Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductAttribute item = arrayList.get(position);
        holder.tvName.setText(item.getName());

        // A new spinner adapter is made per bind because each attribute has its own option list.
        SpinnerSizeArrayAdapter adapter = new SpinnerSizeArrayAdapter(mContext, R.layout.item_spinner_text, R.layout.item_dropdown_spinner_text, item.getOptionArray(), mIsBuyingByPoint);
        holder.spinner.setAdapter(adapter);
        // Reset for each row. With several checked options the last one wins; with none, the first
        // option is shown.
        posSelection = 0;
        for(int i = 0; i < item.getOptionArray().size(); i++){
            if(item.getOptionArray().get(i).isChecked()){
                posSelection = i;
            }
        }
        holder.spinner.setSelection(posSelection);
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only sets the chosen option checked; other options' flags are left as they are.
                item.getOptionArray().get(i).setChecked(true);
                listener.OnSizeAttributeItemClick(item, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Taps on the surrounding layout open the spinner dropdown as well.
        holder.lnSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.spinner.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        Spinner spinner;
        LinearLayout lnSpinner;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(com.lantarex.greencom.R.id.tv_name);
            spinner = (Spinner) itemView.findViewById(R.id.spinner_item);
            lnSpinner = (LinearLayout) itemView.findViewById(R.id.ln_spinner);
        }
    }
}
