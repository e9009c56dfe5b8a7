/*
 * Binds ItemShopWithPointInterface items to recycled rows showing name, price, status, category,
 * merchant, a discount badge and a point range. mItems is the list passed in, and RefreshData and
 * AddList edit it in place. The item image loads through GlideLoader. When the bitmap arrives,
 * setImageBackground sizes the image container: the width is chosen by item type and the height
 * comes from the image's aspect ratio.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantarex.item.ItemShopWithPointInterface;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopWithPointsAdapter extends BaseAdapter {
    public static final int BUY_MONEY_POINT = 1;
    private Context mContext;
    private ArrayList<ItemShopWithPointInterface> mItems;
    /**
     * Image container width, recomputed on each getView.
     */
    int width;

    public ShopWithPointsAdapter(Context context, ArrayList<ItemShopWithPointInterface> mList) {
        this.mContext = context;
        this.mItems = mList;
    }

    /**
     * Empties and refills the same list object, so the list given to the constructor changes too.
     */
    public void RefreshData(ArrayList<ItemShopWithPointInterface> list){
        this.mItems.clear();
        this.mItems.addAll(list);
        this.notifyDataSetChanged();
    }

    public void AddList(ArrayList<ItemShopWithPointInterface> list){
        this.mItems.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ItemShopWithPointInterface getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if(position < mItems.size() && position > -1) return mItems.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemShopWithPointInterface item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_with_point_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(com.lantarex.greencom.R.id.img_view);
            viewHolder.name = (TextView) convertView.findViewById(R.id.shop_with_point_item_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.shop_with_point_price_name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.shop_with_point_item_status);
            viewHolder.categoryName = (TextView) convertView.findViewById(R.id.shop_with_point_category_name);
            viewHolder.point = (TextView) convertView.findViewById(R.id.shop_with_point_point_name);
            viewHolder.wrapperPoint = (LinearLayout) convertView.findViewById(R.id.wrapper_point_section);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.txt_discount);
            viewHolder.offText = (TextView) convertView.findViewById(R.id.txt_off_text);
            viewHolder.lnDiscount = (LinearLayout) convertView.findViewById(R.id.ln_discount);
            viewHolder.viewImage = convertView.findViewById(R.id.include_image);
            viewHolder.merchantName = (TextView) convertView.findViewById(R.id.shop_with_point_merchant_name);
            // Fonts are set once at inflation because they stay with the reused view.
            Utils.overrideFont(convertView, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(viewHolder.price, "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFontBold(viewHolder.discount, "fonts/Poppins-Bold.ttf");
            Utils.overrideFontBold(viewHolder.merchantName, "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFontBold(viewHolder.name, "fonts/Poppins-Bold.ttf");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden first on every bind because a reused row could still show an earlier item's
        // badge.
        viewHolder.lnDiscount.setVisibility(View.GONE);
        width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_140_280);
        // Type 0 gets the narrower width and never shows the discount badge. Other types show it
        // only when the discount is above zero; for example, 15 is shown as "15%" after
        // formatStringRemoveDecimal.
        if(item.getType() == 0){
            width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_90_180);
        }else {
            if (item.getDiscount() > 0) {
                viewHolder.lnDiscount.setVisibility(View.VISIBLE);
                viewHolder.discount.setText(Utils.formatStringRemoveDecimal(item.getDiscount()) + "%");
            }
        }
        // Copied into a final local for the callback, since later getView calls overwrite the
        // field before the image loads.
        final int itemWidth = width;
        GlideLoader.loadCircleViewAsBitmap(mContext, item.getImage(), R.drawable.gift_bg_barcode, viewHolder.image, 20, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false in both callbacks lets Glide carry on with its normal handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                setImageBackground(viewHolder, resource, itemWidth);
                return false;
            }
        });
        // Only a value of exactly 1 shows the points section.
        if (item.getHasRedeemByPoint() == 1) {
            viewHolder.wrapperPoint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.wrapperPoint.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getDisplayName());
        viewHolder.price.setText(String.format(mContext.getString(R.string.format_with_label_price), item.getPriceFormat()));
        viewHolder.status.setText(item.getStatus(mContext.getResources()));
        viewHolder.categoryName.setText(item.getCategory());
        // The point string splits on '|' or '-', each part gets a suffix, and the parts are
        // rejoined with '-'. The suffix depends on a string comparison with "1": "2" or "10" sort
        // after it and take point_num_score_suffix_lowercase, while "1" or "0" take the little
        // variant. So "1|20" becomes "1 <little suffix>-20 <suffix>".
        String[] arr = item.getPoint().split("[|-]");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].compareTo("1") > 0) {
                list.add(arr[i] + " " + mContext.getResources().getString(R.string.point_num_score_suffix_lowercase));
            } else {
                list.add(arr[i] + " " + mContext.getResources().getString(R.string.point_num_score_suffix_little_lowercase));
            }
        }
        viewHolder.point.setText(TextUtils.join("-", list));
        viewHolder.merchantName.setText(item.getMerchantName());

        return convertView;
    }

    /**
     * Height is the width divided by the measured width-to-height ratio. Example: a measure of
     * 300x150 gives a ratio of 2, so a width of 280 gives a height of 140. The layout params are
     * changed in place before the bitmap is set.
     */
    public void setImageBackground(ViewHolder holder, Bitmap bitmap, int width){
        int[] measure = Utils.getMeasureImageOnScreen(bitmap.getWidth(), bitmap.getHeight());
        float ratioWH = (float) measure[0] / (float) measure[1];
        float height = width/ratioWH;
        holder.viewImage.getLayoutParams().width = width;
        holder.viewImage.getLayoutParams().height = (int) height;
        holder.image.setImageBitmap(bitmap);
    }

    /**
     * Cached in the row's tag, so the findViewById lookups run once per inflated view.
     */
    private static class ViewHolder {
        public TextView unitPoint, name, price, point;
        public TextView status,discount, categoryName,merchantName;
        public ImageView image;
        public LinearLayout wrapperPoint;
        public TextView offText;
        public LinearLayout lnDiscount;
        View viewImage;
    }
}
