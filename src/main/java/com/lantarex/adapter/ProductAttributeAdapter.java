/*
 * Fills a RecyclerView from one mixed List<Object>. ProductAttribute entries become size rows with
 * a spinner. OptionAttribute entries become option rows, each a header, a free-text note or a
 * checkable priced item. getItemViewType maps the class to 1 or 2, onCreateViewHolder builds the
 * size holder for 1 and the option holder otherwise, and onBindViewHolder dispatches again by
 * instanceof. Choices are written back into the item objects and reported through
 * OnOptionAttributeItemClickListener. isPriceAsPoint switches displayed prices between points and
 * currency.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.interfaces.OnOptionAttributeItemClickListener;
import com.lantarex.item.OptionAttribute;
import com.lantarex.item.ProductAttribute;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> attributes;
    private OnOptionAttributeItemClickListener listener;
    private Context mContext;
    /**
     * Passed to each SpinnerSizeArrayAdapter. It also picks getPoint over exchangeCurrency for
     * option prices.
     */
    private boolean isPriceAsPoint;

    public static class SizeAttributeViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        Spinner spinner;
        LinearLayout lnSpinner;

        public SizeAttributeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(com.lantarex.greencom.R.id.tv_name);
            spinner = itemView.findViewById(R.id.spinner_item);
            lnSpinner = itemView.findViewById(R.id.ln_spinner);
        }
    }

    public static class OptionAttributeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnHeader, lnNote, lnItem;
        TextView tvHeaderName, tvItemName, tvItemPrice, tvNote;
        EditText edtNote;
        CheckBox checkBox;

        public OptionAttributeViewHolder(@NonNull View itemView) {
            super(itemView);
            lnHeader = itemView.findViewById(R.id.ln_header_option);
            lnNote = itemView.findViewById(R.id.ln_note);
            lnItem = itemView.findViewById(R.id.ln_item);
            tvHeaderName = itemView.findViewById(R.id.tv_header_name);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemPrice = itemView.findViewById(R.id.tv_item_price);
            tvNote = itemView.findViewById(com.lantarex.greencom.R.id.tv_note);
            edtNote = itemView.findViewById(R.id.edt_note);
            checkBox = itemView.findViewById(R.id.cb_item);
        }
    }

    public ProductAttributeAdapter(Context context, ArrayList<Object> items, OnOptionAttributeItemClickListener listener, boolean isPriceAsPoint) {
        mContext = context;
        this.attributes = items;
        this.listener = listener;
        this.isPriceAsPoint = isPriceAsPoint;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null.
        return attributes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (attributes.get(position) instanceof ProductAttribute) return 1;
        if (attributes.get(position) instanceof OptionAttribute) return 2;
        // Any other class gives 0. onCreateViewHolder then builds an option holder, and
        // onBindViewHolder binds nothing into it.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == 1) {
            // Inflating with a null parent drops the layout_ attributes of the layout's root. The
            // RecyclerView's layout manager supplies default params instead.
            View view = inflater.inflate(R.layout.item_buy_size_product_detail, null);
            Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
            return new SizeAttributeViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_buy_option_product_detail, null);
            Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
            return new OptionAttributeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (attributes.get(position) instanceof ProductAttribute) {
            // getItemViewType returned 1 for this class, so the holder was created as a
            // SizeAttributeViewHolder.
            SizeAttributeViewHolder viewHolder = (SizeAttributeViewHolder) holder;
            ProductAttribute productAttribute = (ProductAttribute) attributes.get(position);
            bindSizeAttributeViewHolder(viewHolder, productAttribute);
        }
        if (attributes.get(position) instanceof OptionAttribute) {
            OptionAttributeViewHolder viewHolder = (OptionAttributeViewHolder) holder;
            OptionAttribute productAttribute = (OptionAttribute) attributes.get(position);
            bindOptionAttributeViewHolder(viewHolder, productAttribute);
        }
    }

    public void bindSizeAttributeViewHolder(SizeAttributeViewHolder holder, ProductAttribute item) {
        holder.tvName.setText(item.getName());
        // A fresh spinner adapter is built on every bind, over the item's own option list.
        SpinnerSizeArrayAdapter spinnerSizeArrayAdapter = new SpinnerSizeArrayAdapter(mContext, R.layout.item_spinner_text, R.layout.item_dropdown_spinner_text, item.getOptionArray(), isPriceAsPoint);
        holder.spinner.setAdapter(spinnerSizeArrayAdapter);

        // The index of the last checked option wins. For checked flags [false, true, true] the
        // spinner opens on 2; with none checked it opens on 0.
        posSelection = 0;
        for (int i = 0; i < item.getOptionArray().size(); i++) {
            if (item.getOptionArray().get(i).isChecked()) posSelection = i;
        }
        holder.spinner.setSelection(posSelection);

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen option is marked. Earlier checked options are not cleared, so on
                // a later bind the loop above selects the highest checked index.
                item.getOptionArray().get(position).setChecked(true);
                listener.OnSizeAttributeItemClick(item, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.lnSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the spinner's container opens its dropdown.
                holder.spinner.performClick();
            }
        });
    }

    /**
     * A single field reused by every size-row bind. It is only meaningful within one call of
     * bindSizeAttributeViewHolder.
     */
    private int posSelection = 0;

    public void bindOptionAttributeViewHolder(OptionAttributeViewHolder holder, OptionAttribute item) {
        Utils.overrideFont(holder.tvHeaderName, "fonts/gilroy_extrabold.ttf");


        // All three sections are hidden first, so a recycled holder shows only the section this
        // item needs.
        holder.lnHeader.setVisibility(View.GONE);
        holder.lnItem.setVisibility(View.GONE);
        holder.lnNote.setVisibility(View.GONE);

        // The note flag is checked before the header flag, so an item marked as both renders as a
        // note.
        if (item.isNote()) {
            // The watcher is attached before setText, so the setText below runs afterTextChanged.
            // That writes the trimmed value back, sets the price to 0.0 and checks the option if
            // any text remains: "  abc " becomes "abc" and checked.
            setEditTextNoteEvent(item, holder.edtNote);
            holder.lnNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(item.getNoteName());
            holder.edtNote.setText(item.getValue());
        } else if (item.isHeader()) {
            holder.lnHeader.setVisibility(View.VISIBLE);
            holder.tvHeaderName.setText(item.getValue());
        } else {
            holder.lnItem.setVisibility(View.VISIBLE);
            holder.tvItemName.setText(item.getValue());
            if (isPriceAsPoint) {
                holder.tvItemPrice.setText(item.getPoint());
            } else {
                holder.tvItemPrice.setText(Utils.exchangeCurrency(item.getPrice()));
            }
            // The new listener is set before setChecked. If the recycled box's state differs from
            // the item, this item's listener fires during the bind and reports it to
            // OnOptionAttributeItemClick.
            holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                item.setChecked(isChecked);
                listener.OnOptionAttributeItemClick(item, isChecked);
            });
            holder.checkBox.setChecked(item.isChecked());
        }
    }

    private void setEditTextNoteEvent(OptionAttribute option, EditText edtNote) {
        edtNote.setOnTouchListener((view, motionEvent) -> {
            // The parent is only blocked from taking the touch when the note text overflows and
            // can scroll.
            if (edtNote.canScrollVertically(1) || edtNote.canScrollVertically(-1)) {
                // the note can scroll, so keep the parent from taking the touch until it ends
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false lets the EditText still handle the touch itself, for cursor
            // placement and scrolling.
            return false;
        });
        // The previous watcher is kept in the tag. Removing it stops a recycled EditText from
        // writing into the OptionAttribute of the row it showed before.
        if (edtNote.getTag() instanceof TextWatcher) {
            edtNote.removeTextChangedListener((TextWatcher) edtNote.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString().trim();
                option.setValue(value);
                // Every edit resets the note's price to 0.0.
                option.setPrice(0.0);

                // Text that is empty after trimming unchecks the note option.
                if (value.length() > 0)
                    option.setChecked(true);
                else
                    option.setChecked(false);
            }
        };
        edtNote.addTextChangedListener(watcher);
        edtNote.setTag(watcher);
    }

}
