/*
 * Builds one gift-card view per account, showing a thumbnail loaded through GlideLoader, the
 * balance, and a grouped card number when one is present. The account list is held in a static
 * field, so the most recently constructed adapter's list is what getCount, getItem and the click
 * handler read. A click looks up the wallet entry in WalletGiftCardFragment's static list whose
 * transaction id matches the account's last4 value and hands it to the listener. The adapter
 * registers itself with EventBus when built and keeps a selected position that starts at the last
 * item and is only stored and returned.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.EventBus;
import com.lantarex.fragments.WalletGiftCardFragment;
import com.lantarex.interfaces.OnWalletGiftCardItemClickListener;
import com.lantarex.item.ItemGiftkardWallet;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class WalletGiftCardAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the list for every instance and for any code reading it
     * through the class.
     */
    public static ArrayList<LantaRexAccount> mItems;
    private Context mContext;
    /**
     * Starts at the last index, items.size() - 1, which is -1 for an empty list; only SelectItem
     * changes it afterwards.
     */
    private int mSelectedPosition = 0;
    private OnWalletGiftCardItemClickListener listener;

    public WalletGiftCardAdapter(Context context, ArrayList<LantaRexAccount> items, OnWalletGiftCardItemClickListener listener) {
        mContext = context;
        mItems = items;
        mSelectedPosition = items.size() - 1;
        EventBus.getInstance().register(this);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (mItems != null) {
            return mItems.size();
        } else
            return 0;
    }

    @Override
    public LantaRexAccount getItem(int i) {
        // Out-of-range indexes return a new empty LantaRexAccount instead of throwing.
        if (i < mItems.size() && i > -1) {
            return mItems.get(i);
        } else
            return new LantaRexAccount();
    }

    /**
     * Inflates a fresh card, caches its children in a Holder stamped with the position, and sets
     * the card's corner radius, image scaling and bold font once per inflation.
     */
    private View getView(int i) {
        View view = View.inflate(mContext, R.layout.visipay_item_gift_card, null);

        Holder holder = new Holder();
        holder.position = i;
        holder.mRoot = view.findViewById(R.id.fl_wallet_gift);
        holder.tvCurrentBalance = view.findViewById(com.lantarex.greencom.R.id.tv_current_balance);
        holder.tvLabelBalance = view.findViewById(R.id.tv_label_balance);
        holder.tvLabelCard = view.findViewById(R.id.tv_label_card);
        holder.tvGiftCardNumber = view.findViewById(R.id.tv_gift_card_number);
        holder.ivGiftCard = view.findViewById(com.lantarex.greencom.R.id.img_view);
        holder.rlCardItem = view.findViewById(R.id.rl_card_item);
        holder.cardView = view.findViewById(com.lantarex.greencom.R.id.card_view);
        holder.ivGiftCard.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.cardView.setRadius(mContext.getResources().getDimension(R.dimen.dimen_15_30));

        Utils.overrideFontBold(holder.mRoot, "fonts/gilroy_bold.ttf");
        view.setTag(holder);
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LantaRexAccount item;
        Holder holder;
        // A recycled view is kept only when it was built for this same position; otherwise a new
        // card is inflated, so styling applied by an image load for another position never carries
        // over.
        if (view == null) {
            view = getView(i);
            holder = (Holder) view.getTag();
        } else {
            holder = (Holder) view.getTag();
            if (holder.position != i) {
                view = getView(i);
                holder = (Holder) view.getTag();
            }
        }

        item = getItem(i);
        final Holder finalHolder = holder;
        // The listener sets the bitmap itself and returns true, which tells Glide not to set it on
        // the target; on success both balance texts turn white and all four text views get a black
        // shadow. On failure it returns false, leaving Glide's normal failure handling in place.
        GlideLoader.loadCircleViewAsBitmap(mContext, item.getThumbnail(), R.drawable.gift_bg_barcode, holder.ivGiftCard, 20, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                finalHolder.ivGiftCard.setImageBitmap(resource);
                finalHolder.tvLabelBalance.setTextColor(mContext.getResources().getColor(R.color.white));
                finalHolder.tvCurrentBalance.setTextColor(mContext.getResources().getColor(R.color.white));
                finalHolder.tvLabelBalance.setShadowLayer(10, 0, 0, Color.BLACK);
                finalHolder.tvCurrentBalance.setShadowLayer(10, 0, 0, Color.BLACK);
                finalHolder.tvLabelCard.setShadowLayer(10, 0, 0, Color.BLACK);
                finalHolder.tvGiftCardNumber.setShadowLayer(10, 0, 0, Color.BLACK);
                return true;
            }
        });

        // The balance is only written when non-null; a null leaves whatever the view showed
        // before.
        if (item.getCardBalance() != null)
            holder.tvCurrentBalance.setText(mItems.get(i).getCardBalance());
        // Both number views are hidden first and only shown for a number that is non-empty and is
        // neither "0" nor the text "null".
        holder.tvLabelCard.setVisibility(View.GONE);
        holder.tvGiftCardNumber.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getGiftCardNumber())
                && !item.getGiftCardNumber().equals("0")
                && !item.getGiftCardNumber().equals("null")) {
            holder.tvLabelCard.setVisibility(View.VISIBLE);
            holder.tvGiftCardNumber.setVisibility(View.VISIBLE);
            holder.tvGiftCardNumber.setText(Utils.getGroup4CharacterFormat(item.getGiftCardNumber()));
        }

        // A new listener is set on every bind. It takes the first entry in
        // WalletGiftCardFragment.list_gift_card whose transaction id equals last4 parsed as a
        // long; with no match it passes null, and a last4 that is not a number throws
        // NumberFormatException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemGiftkardWallet itemGiftkardWallet = null;
                for (int i = 0; i < WalletGiftCardFragment.list_gift_card.size(); i++) {
                    if (Long.parseLong(item.getLast4()) == WalletGiftCardFragment.list_gift_card.get(i).getIdTransaction()) {
                        itemGiftkardWallet = WalletGiftCardFragment.list_gift_card.get(i);
                        break;
                    }
                }
                listener.onWalletGiftCardItemClick(itemGiftkardWallet);
            }
        });

        return view;
    }

    /**
     * Only stores the index; the views are not refreshed.
     */
    public void SelectItem(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns the bottom-right third of the bitmap: for 300x150 the crop starts at (200, 100) and
     * is 100x50. A side shorter than 3 pixels gives a zero size, which Bitmap.createBitmap
     * rejects.
     */
    public static Bitmap cropBitmap(Bitmap bmp) {
        System.gc();
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        int startPt_x = w - (w / 3);
        int startPt_y = h - (h / 3);
        int end_x = w / 3;
        int end_y = h / 3;
        return Bitmap.createBitmap(bmp, startPt_x, startPt_y, end_x, end_y);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        FrameLayout mRoot;
        TextView tvCurrentBalance;
        TextView tvLabelBalance;
        TextView tvLabelCard;
        TextView tvGiftCardNumber;
        ImageView ivGiftCard;
        RelativeLayout rlCardItem;
        CardView cardView;
        /**
         * Position the card was inflated for, compared in getView to decide whether a recycled
         * view can be reused.
         */
        private int position;
    }
}
