/*
 * Lists store products in a RecyclerView: image, name, description, discount and cashback badges,
 * a price with an optional struck-through discount, and an add button. Products accumulate in
 * mProductInStoreArray through addData. Each item's add_to_cart flag and stockRemain decide
 * whether its add button is enabled. updateData and updateStockEachProductInStore change those
 * values and redraw. Taps go to addCartListener: the add button sends the item plus a new
 * PaymentListModel built from it, and a row tap clears add_to_cart before reporting the item.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.item.OptionAttribute;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.ProductAttribute;
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class ProductListAdapter  extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {



    /**
     * Owned by the adapter and never replaced. addData appends to it rather than swapping it.
     */
    private ArrayList<PaymentListModel> mProductInStoreArray = new ArrayList<>();
    private addCartListener mListener;
    private Context mContext;

    public void addData(ArrayList<PaymentListModel> product) {
        mProductInStoreArray.addAll(product);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Nothing is redrawn here, so call refresh() or addData() afterwards to update the screen.
        mProductInStoreArray.clear();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Only the first product whose id matches is flagged. Every row is then rebound.
     */
    public void updateData(String idProduct) {
        for (PaymentListModel product : mProductInStoreArray) {
            if (product.getIdProduct().equals(idProduct)) {
                product.setAdd_to_cart(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface addCartListener{
        /**
         * Receives the live store item and a PaymentListModel freshly constructed from it.
         */
        void onAddCartClick(PaymentListModel item, PaymentListModel model);
        void onItemClick(PaymentListModel model);
    }


    public ProductListAdapter(Context context, addCartListener listener){
        mContext = context;
        mListener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProductName, tvProductDescription, tvDiscountPrice, tvOriginPrice, tvDiscountOff, tvCashbackPoints;
        private ImageView imgProduct, imgAddProduct;
        private LinearLayout llPriceProduct;
        private LinearLayoutCompat llDiscountOff, llCashbackPoints;

        public ViewHolder(View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(com.lantarex.greencom.R.id.tv_product_name);
            tvOriginPrice = itemView.findViewById(com.lantarex.greencom.R.id.tv_origin_price);
            tvDiscountPrice = itemView.findViewById(com.lantarex.greencom.R.id.tv_discount_price);
            tvProductDescription = itemView.findViewById(R.id.tv_product_description);
            imgProduct = itemView.findViewById(com.lantarex.greencom.R.id.img_view);
            imgAddProduct = itemView.findViewById(R.id.img_add_item);
            llPriceProduct = itemView.findViewById(R.id.ll_price_product);
            llDiscountOff = itemView.findViewById(com.lantarex.greencom.R.id.ll_discount_off);
            llCashbackPoints = itemView.findViewById(com.lantarex.greencom.R.id.ll_cashback_points);
            tvDiscountOff = itemView.findViewById(com.lantarex.greencom.R.id.tv_discount_off);
            tvCashbackPoints = itemView.findViewById(com.lantarex.greencom.R.id.tv_cashback_points);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_list, null);
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        return new ProductListAdapter.ViewHolder(view);
    }

    /**
     * Base price plus the price of the first option of each attribute of type 1. For example, a
     * base of 10.0 with two such attributes whose first options cost 2.0 and 1.5 gives 13.5. A
     * null attribute list adds nothing.
     */
    private double getPrice(double priceOrigin, PaymentListModel productsInStore) {
        double total = priceOrigin;
        if (productsInStore.getProductAttributes() == null) return total;
        for (int i = 0; i < productsInStore.getProductAttributes().size(); i++) {
            ProductAttribute attribute = productsInStore.getProductAttributes().get(i);
            if (attribute.getType() == 1) {
                // A type 1 attribute with an empty option list adds nothing to the total.
                if (attribute.getOptionArray().size() > 0) {
                    OptionAttribute option = attribute.getOptionArray().get(0);
                    total += option.getPrice();
                }
            }
        }
        return total;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentListModel product = mProductInStoreArray.get(position);
        // Any exception in the bind, such as NumberFormatException from a non-numeric price or
        // discount, is printed and the remaining steps are skipped. Views after the failing step
        // keep what the recycled holder showed before.
        try {
            // SET ITEM
            GlideLoader.loadView(mContext, product.getImg_url(), holder.imgProduct);
            holder.tvProductName.setText(product.getName());
            holder.tvProductDescription.setText(product.getDescription());
            
            // Each badge is hidden first and shown only for a value above 0, so recycled rows do
            // not keep old badges.
            holder.llDiscountOff.setVisibility(View.GONE);
            if (product.getDiscountNumber() > 0) {
                holder.llDiscountOff.setVisibility(View.VISIBLE);
                holder.tvDiscountOff.setText(DiscountCashbackUtils.INSTANCE.getDiscountPercentageDisplay(product.getDiscountNumber()));
            }
            
            holder.llCashbackPoints.setVisibility(View.GONE);
            if (product.getCashBackAmount() > 0) {
                holder.llCashbackPoints.setVisibility(View.VISIBLE);
                holder.tvCashbackPoints.setText(DiscountCashbackUtils.INSTANCE.getCashbackDisplay(product.getCashBackAmount(), product.getCashBackType(), true));
            }
            
            holder.llPriceProduct.setVisibility(View.GONE);
            holder.tvDiscountPrice.setVisibility(View.GONE);
            // An empty or null price hides the whole price block. Otherwise the base price plus
            // first-option prices from getPrice is shown.
            if (!TextUtils.isEmpty(product.getPrice())) {
                holder.llPriceProduct.setVisibility(View.VISIBLE);
                double origin = getPrice(Double.parseDouble(product.getPrice()), product);
                holder.tvOriginPrice.setText(Utils.exchangeCurrency(origin));
                // Strikethrough is cleared first, since the holder may have come from a discounted
                // row.
                holder.tvOriginPrice.setPaintFlags(holder.tvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if (!TextUtils.isEmpty(product.getDiscount())) {
                    double discountPrice = Utils.getDiscountedPrice(origin, Double.parseDouble(product.getDiscount()));
                    // The discount is shown, and the origin price struck through, only when the
                    // discounted price is strictly lower. A discount giving an equal or higher
                    // price leaves just the origin price.
                    if (discountPrice < origin) {
                        holder.tvOriginPrice.setPaintFlags(holder.tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.tvDiscountPrice.setText(Utils.exchangeCurrency(discountPrice));
                        holder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    }
                }
            }
            showOrHideBtnAdd(holder, product);
            holder.imgAddProduct.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    PaymentListModel paymentListModel = new PaymentListModel(product);
                    // Products without attributes are marked added at once. Products with
                    // attributes keep their flag, so their button stays enabled. No redraw happens
                    // here; the button changes on the next bind.
                    if (product.getProductAttributes() == null || product.getProductAttributes().size() == 0){
                        product.setAdd_to_cart(true);
                    }
                    mListener.onAddCartClick(product,paymentListModel);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap resets the added flag before reporting the product.
                    product.setAdd_to_cart(false);
                    mListener.onItemClick(product);
                }
            });

            Utils.overrideFont(holder.tvProductName,"fonts/gilroy_semibold.ttf");
            Utils.overrideFont(holder.tvProductDescription,"fonts/gilroy_regular.ttf");
            Utils.overrideFont(holder.llDiscountOff,"fonts/gilroy_semibold.ttf");
            Utils.overrideFont(holder.llCashbackPoints,"fonts/gilroy_semibold.ttf");
        }catch (Exception e){
            e.printStackTrace();
        }
        
        
    }

    @Override
    public int getItemCount() {
        return mProductInStoreArray.size();
    }


    private void showOrHideBtnAdd(ViewHolder viewHolder, PaymentListModel item){
        // A product without attributes is addable only if not yet added and stockRemain is not 0.
        // With attributes, only stock matters. Disabled buttons are drawn at half opacity.
        if (item.getProductAttributes() == null || item.getProductAttributes().size() == 0){
            if (!item.isAdd_to_cart() && item.getStockRemain() != 0){
                viewHolder.imgAddProduct.setEnabled(true);
                viewHolder.imgAddProduct.setAlpha(1f);
            }else {
                viewHolder.imgAddProduct.setEnabled(false);
                viewHolder.imgAddProduct.setAlpha(0.5f);
            }
        }else {
            if (item.getStockRemain() == 0){
                viewHolder.imgAddProduct.setEnabled(false);
                viewHolder.imgAddProduct.setAlpha(0.5f);
            }else {
                viewHolder.imgAddProduct.setEnabled(true);
                viewHolder.imgAddProduct.setAlpha(1f);
            }
        }
    }

    public void updateStockEachProductInStore(ArrayList<PaymentListModel> productsInCart){
        for (int x = 0; x < mProductInStoreArray.size(); x++){
            PaymentListModel productInStore = mProductInStoreArray.get(x);
            // stockRemain is getStockInUse minus the counts of every cart entry with the same id,
            // ignoring case. For example, stock 10 with two cart entries of 3 and 2 gives 5.
            int stockRemain = productInStore.getStockInUse();
            boolean checkExisted = false;
            for (int y = 0; y < productsInCart.size(); y++){
                PaymentListModel productInCart = productsInCart.get(y);
                if (productInStore.getIdProduct().equalsIgnoreCase(productInCart.getIdProduct())){
                    checkExisted = true;
                    stockRemain = stockRemain - productInCart.getCount_selected();
                }
            }
            productInStore.setStockRemain(stockRemain);
            // A product with no cart entry gets add_to_cart cleared, so its add button can be
            // enabled again.
            if (!checkExisted){
                productInStore.setAdd_to_cart(false);
            }
        }
        notifyDataSetChanged();
    }

}
