/*
 * Lists product options for a purchase in a RecyclerView, where each attribute is drawn as one of
 * three row kinds: a free-text note, a section header, or a selectable option with a price.
 * Selections and note text are written straight back into the OptionAttribute objects of the list
 * passed in, so the caller reads the final choices from that list. Checkbox changes are also
 * reported through OnOptionAttributeItemClickListener, but note edits are not. Prices show either
 * points or a converted currency amount, depending on the flag fixed at construction.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.interfaces.OnOptionAttributeItemClickListener;
import com.lantarex.item.OptionAttribute;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class OptionProductDetailAdapter extends RecyclerView.Adapter<OptionProductDetailAdapter.ViewHolder> {

    private List<OptionAttribute> attributes;
    private Context mContext;
    private OnOptionAttributeItemClickListener listener;
    /**
     * Set once in the constructor; it decides whether option rows show points or a currency price.
     */
    private boolean mIsBuyingByPoint;

    public OptionProductDetailAdapter(Context context, ArrayList<OptionAttribute> items,
                                      OnOptionAttributeItemClickListener listener,
                                      boolean isBuyingByPoint) {
        mContext = context;
        this.attributes = items;
        this.listener = listener;
        this.mIsBuyingByPoint = isBuyingByPoint;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_buy_option_product_detail, null);
        Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Utils.overrideFont(holder.tvHeaderName, "fonts/gilroy_extrabold.ttf");
        // All three sections are hidden first, because a recycled holder may still show the
        // section of its previous row.
        holder.lnHeader.setVisibility(View.GONE);
        holder.lnItem.setVisibility(View.GONE);
        holder.lnNote.setVisibility(View.GONE);

        OptionAttribute optionAttribute = attributes.get(position);

        if (optionAttribute.isNote()){
            // The watcher is attached before setText, so setting the text below runs
            // afterTextChanged at once. That rewrites the stored value trimmed, sets the price to
            // 0 and updates the checked state.
            setEditTextNoteEvent(optionAttribute, holder.edtNote);
            holder.lnNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(optionAttribute.getNoteName());
            holder.edtNote.setText(optionAttribute.getValue());
        }
        else if (optionAttribute.isHeader()) {
            holder.lnHeader.setVisibility(View.VISIBLE);
            holder.tvHeaderName.setText(optionAttribute.getValue());
        } else {
            holder.lnItem.setVisibility(View.VISIBLE);
            holder.tvItemName.setText(optionAttribute.getValue());

            if (mIsBuyingByPoint) {
                holder.tvItemPrice.setText(optionAttribute.getPoint());
            } else {
                holder.tvItemPrice.setText(Utils.exchangeCurrency(optionAttribute.getPrice().doubleValue()));
            }

            // The listener is replaced before setChecked, so a recycled checkbox no longer writes
            // into its previous row's option. If the recycled box's state differs from this
            // option's, setChecked fires the new listener, which reports this option's own state
            // to the callback during binding.
            holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                optionAttribute.setChecked(b);
                listener.OnOptionAttributeItemClick(optionAttribute, b);
            });

            holder.checkBox.setChecked(optionAttribute.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnHeader,lnItem,lnNote;
        TextView tvHeaderName;
        TextView tvItemName;
        TextView tvItemPrice;
        TextView tvNote;
        EditText edtNote;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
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

    /**
     * Wires the note field to its option and removes any watcher left from the holder's previous
     * binding, which it finds through the view tag. Without that removal, typing would also update
     * the option the view showed before.
     */
    private void setEditTextNoteEvent(OptionAttribute option, EditText edtNote){
        // Let the note field scroll inside the list while it has overflowing text
        edtNote.setOnTouchListener((v, event) -> {
            // The field stops the parent from intercepting the gesture only when its text
            // overflows. It releases that claim on finger up, and returning false lets the field
            // handle the event normally.
            if (edtNote.canScrollVertically(1) || edtNote.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        Object oldWatcher = edtNote.getTag();
        if (oldWatcher instanceof TextWatcher) {
            edtNote.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text becomes the option's value and the note's price is always 0.
                // The note counts as selected only when the text is non-empty, so entering only
                // spaces clears the selection.
                String text = s.toString().trim();
                option.setValue(text);
                option.setPrice(0d);
                if (text.length() > 0){
                    option.setChecked(true);
                } else {
                    option.setChecked(false);
                }
            }
        };
        edtNote.addTextChangedListener(watcher);
        edtNote.setTag(watcher);
    }

}
