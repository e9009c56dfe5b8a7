/*
 * Shows each cart entry as a row with image, name, joined option labels, unit price, line total,
 * note and a quantity spinner. Binding asks the listener for the option labels. Row events go back
 * through onItemCartListener: edits for rows with attributes, deletes, and a cart-total refresh
 * when a quantity changes. The item's spinnerSelectionChange flag is reset on every bind, so the
 * selection callback that binding itself causes does not trigger that refresh. The list is held by
 * reference, so changes to it show only after refresh or another notify call.
 */
package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.PaymentListModel;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.apache.commons.lang3.StringUtils;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PaymentListModel> mCartArray;
    private onItemCartListener mListener;

    /**
     * Dropdown height in pixels, as ListPopupWindow.setHeight takes it. It is applied only when
     * more than 8 quantities are offered.
     */
    private final int HEIGHT_SPINNER = 600;

    /**
     * Callbacks the host implements. getStringArrayOption is declared non-null because its result
     * is joined into the option text on every bind.
     */
    public interface onItemCartListener {
        void onUpdateProduct(PaymentListModel item);

        void onDeleteProduct(PaymentListModel item);

        void onUpdateTotalPriceOfCart();

        @NonNull
        ArrayList<String> getStringArrayOption(PaymentListModel item);
    }

    public CartAdapter(Context context, ArrayList<PaymentListModel> arr, onItemCartListener listener) {
        this.mContext = context;
        this.mCartArray = arr;
        this.mListener = listener;
    }

    /**
     * Rebinds every row from the shared list, so any change made to that list becomes visible.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_cart, null);
        Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
        return new ViewHolder(v);
    }

    /**
     * Builds the quantities 1..max for the spinner: max 4 gives {1, 2, 3, 4} and 0 gives an empty
     * array. A negative value throws NegativeArraySizeException, which the catch in
     * onBindViewHolder prints, leaving the rest of that row unbound.
     */
    private Integer[] createCountItem(int max) {
        Integer[] items = new Integer[max];
        int count = 1;
        for (int i = 0; i < max; i++) {
            items[i] = count;
            count++;
        }
        return items;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final PaymentListModel item = mCartArray.get(position);
        // Reset so that the first onItemSelected after this bind, caused by setAdapter and
        // setSelection rather than by the user, only arms the flag instead of asking the host to
        // recompute the cart total.
        item.setSpinnerSelectionChange(false);

        // Any other exception here stops binding the rest of this row and is only printed.
        try {

            GlideLoader.loadView(mContext, item.getImg_url(), viewHolder.imgProduct);

            viewHolder.tvProductName.setText(item.getName());

            viewHolder.tvOptionName.setText(StringUtils.join(mListener.getStringArrayOption(item), ", "));

            Utils.overrideFont(viewHolder.tvProductName, "fonts/gilroy_semibold.ttf");

            // Quantity choices run from 1 up to the stock still available, so the spinner never
            // offers more than is in stock.
            final ArrayAdapter<Integer> countItemAdapter = new ArrayAdapter<>(mContext, R.layout.custom_spinner_layout, createCountItem(item.getStockRemain()));
            countItemAdapter.setDropDownViewResource(R.layout.custom_item_spinner_layout);

            // Reads Spinner's private mPopup field by reflection to size the dropdown. If the
            // field is missing or isn't a ListPopupWindow, the exception is printed and binding goes on.
            try {
                final Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);

                // Get private mPopup member variable and try cast to ListPopupWindow
                ListPopupWindow popupWindow = (ListPopupWindow) popup.get(viewHolder.spinnerCountItem);
                // Example: stock 10 gives ten entries and a 600 px popup, while stock 5 keeps the
                // popup's default height.
                if (item.getStockRemain() > 8) {
                    // limit the dropdown height for long lists
                    popupWindow.setHeight(HEIGHT_SPINNER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.spinnerCountItem.setAdapter(countItemAdapter);

            viewHolder.spinnerCountItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the chosen quantity on the item and recomputes this row's total; e.g.
                    // final price 12.5 at quantity 3 gives 37.5, formatted by
                    // Utils.exchangeCurrency.
                    item.setCount_selected(countItemAdapter.getItem(i));
                    double itemTotal = item.getFinal_price() * item.getCount_selected();
                    viewHolder.tvTotalPrice.setText(Utils.exchangeCurrency(itemTotal));

                    if (item.isSpinnerSelectionChange()) {
                        mListener.onUpdateTotalPriceOfCart();
                    } else {
                        item.setSpinnerSelectionChange(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // A tap anywhere on the surrounding layout opens the spinner's dropdown, giving it a
            // larger touch area.
            viewHolder.llSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.spinnerCountItem.performClick();
                }
            });

            // Restores the stored quantity. ArrayAdapter.getPosition returns -1 when that quantity
            // is not among 1..stock.
            viewHolder.spinnerCountItem.setSelection(countItemAdapter.getPosition(item.getCount_selected()));

            viewHolder.tvFinalPrice.setText(Utils.exchangeCurrency(item.getFinal_price()));
            Utils.overrideFont(viewHolder.tvFinalPrice, "fonts/gilroy_semibold.ttf");

            // The line total is also set here directly, because the selection callback may run
            // later than this bind.
            double total = item.getFinal_price() * item.getCount_selected();
            viewHolder.tvTotalPrice.setText(Utils.exchangeCurrency(total));

            viewHolder.tvNote.setText(item.getNote());

            // A tap on the image, or on the info block below, opens the edit flow only for
            // products with at least one attribute. A null or empty attribute list makes the tap
            // do nothing.
            viewHolder.imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getProductAttributes() != null && item.getProductAttributes().size() > 0) {
                        mListener.onUpdateProduct(item);
                    }
                }
            });

            viewHolder.llProductInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getProductAttributes() != null && item.getProductAttributes().size() > 0) {
                        mListener.onUpdateProduct(item);
                    }
                }
            });

            // Deletion is handed to the host; this adapter never changes mCartArray itself.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onDeleteProduct(item);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mCartArray.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private LinearLayout llProductInfo;
        private TextView tvProductName, tvOptionName, tvTotalPrice, tvNote;
        private AutofitTextView tvFinalPrice;
        private Spinner spinnerCountItem;
        private ImageView imgDelete;
        private View llSpinner;

        public ViewHolder(View v) {
            super(v);
            this.llSpinner = v.findViewById(R.id.ln_spinner);
            this.imgProduct = v.findViewById(com.lantarex.greencom.R.id.img_view);
            this.llProductInfo = v.findViewById(R.id.ll_product_info);
            this.tvProductName = v.findViewById(R.id.tv_name_item_cart);
            this.tvOptionName = v.findViewById(R.id.tv_option_item_cart);
            this.spinnerCountItem = v.findViewById(R.id.spinner_count_item);
            this.tvFinalPrice = v.findViewById(R.id.tv_price_item);
            this.tvTotalPrice = v.findViewById(R.id.tv_total_price_item);
            this.imgDelete = v.findViewById(R.id.img_delete_item_cart);
            this.tvNote = v.findViewById(R.id.tv_note_item_cart);
        }
    }
}
