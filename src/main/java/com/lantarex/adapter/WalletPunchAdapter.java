/*
 * Adapts a list of punch-wallet items to grid-like list rows, each with a coupon image, logo,
 * purchase progress and a filled-in help sentence. getView builds or reuses a row, caches its
 * child views in a Holder, and then binds one item. Rows whose campaign type is 12 show a nested
 * grid of stamp icons driven by the inner StampAdapter. Other rows show the rating bar and report
 * taps on the row to the listener set through setOnRatingBarClickListener.
 */
package com.lantarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.PunchRatingBar;
import com.lantarex.item.ItemPunchWallet;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class WalletPunchAdapter extends BaseAdapter {
    /**
     * Stars drawn on each line of the rating bar; getView uses it to work out how many lines an
     * item needs.
     */
    private static final int MAX_STARS_PER_LINE = 5;
    /**
     * May be null. Clicks are dropped until a listener is set, and it is read when the click
     * happens, not when the row is bound.
     */
    private OnRatingBarClickListener mListener;
    /**
     * Shared with the caller, not copied, so changes the caller makes show up after the next
     * notifyDataSetChanged.
     */
    private ArrayList<ItemPunchWallet> mItems;
    private Context mContext;

    public void setOnRatingBarClickListener(OnRatingBarClickListener listener) {
        mListener = listener;
    }

    public WalletPunchAdapter(Context context, ArrayList<ItemPunchWallet> dataList) {
        mContext = context;
        mItems = dataList;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ItemPunchWallet getItem(int location) {
        // An out-of-range position returns a new empty item instead of throwing. getView does not
        // use this method and indexes the list directly.
        if (location >= mItems.size() || location < 0)
            return new ItemPunchWallet();
        return mItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Holder holder;
        // A recycled view already carries its Holder in its tag, so the view lookups and font
        // overrides run only once per inflated row.
        if (convertView == null) {
            vi = View.inflate(mContext, R.layout.wallet_punch_item_timeline, null);
            holder = new Holder();
            holder.rootView = (RelativeLayout) vi.findViewById(R.id.wallet_coupon_content_box);
            holder.rlNoStamp = (RelativeLayout) vi.findViewById(R.id.rl_punch_card_no_stamp);
            holder.rlHaveStamp = (RelativeLayout) vi.findViewById(R.id.rl_punch_card_have_stamp);
            holder.imageCoupon = (ImageView) vi.findViewById(R.id.coupon_kard_image);
            holder.imageLogo = (ImageView) vi.findViewById(R.id.logo_image);
            holder.ratingBar = (PunchRatingBar) vi.findViewById(R.id.punch_rating_bar);
            holder.tvCurrentBuy = (TextView) vi.findViewById(R.id.tv_current_buy);
            holder.tvTimeBuy = (TextView) vi.findViewById(R.id.tv_time_buy);
            holder.tvCurrentStamp = (TextView) vi.findViewById(R.id.tv_current_stamp);
            holder.tvNumberStamp = (TextView) vi.findViewById(R.id.tv_number_stamp);
            holder.tvHelpDescription = (TextView) vi.findViewById(R.id.tv_help_description);
            holder.gvStamp = (GridView) vi.findViewById(R.id.gv_stamp);
            Utils.overrideFont(holder.rootView, "fonts/gilroy_medium.ttf");
            Utils.overrideFontItalic(holder.tvHelpDescription, "fonts/gilroy_mediumitalic.ttf");
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }

        final ItemPunchWallet mItem = mItems.get(position);

        // Ceiling division of the purchase target by five. For example, 12 gives 12 % 5 = 2, so 12
        // / 5 + 1 = 3 lines, 10 gives exactly 2, and 0 gives 0.
        int line;
        if(mItem.getTimeBuy() % MAX_STARS_PER_LINE > 0) {
            line = mItem.getTimeBuy() / MAX_STARS_PER_LINE + 1;
        } else {
            line = mItem.getTimeBuy() / MAX_STARS_PER_LINE;
        }

        holder.ratingBar.setMaxLines(line);

        UILImageUtils.loadImage(holder.imageCoupon, mItem.getImageShow(), 0, 0, 0, 0, 0, 0, 0);
        UILImageUtils.loadImage(holder.imageLogo, mItem.getLogos(), 0, 0, 0, 0, 0, 0, 0);

        // The rating bar gets both the current count and the target, so it can fill that many
        // stars out of the total laid out above.
        holder.ratingBar.setRating(mItem.getCurrentBuy(),mItem.getTimeBuy());
        holder.tvCurrentBuy.setText(String.valueOf(mItem.getCurrentBuy()));
        holder.tvTimeBuy.setText(String.valueOf(mItem.getTimeBuy()));
        holder.tvCurrentStamp.setText(String.valueOf(mItem.getCurrentStamp()));
        holder.tvNumberStamp.setText(String.valueOf(mItem.getNumberStamp()));
        // The sentence is built from four string resources with the stamp count, gift amount and
        // merchant name placed between them, so the wording and spacing live in those resources.
        holder.tvHelpDescription.setText(mContext.getString(R.string.punch_card_help_description_1)
                + String.valueOf(mItem.getNumberStamp())
                + mContext.getString(R.string.punch_card_help_description_2)
                + mItem.getAmountGift()
                + mContext.getString(R.string.punch_card_help_description_3)
                + mItem.getMerchantName()
                + mContext.getString(R.string.punch_card_help_description_4));

        // campaign type 12: stamp card
        if (mItem.getCampaignType() == 12) {
            holder.rlHaveStamp.setVisibility(View.VISIBLE);
            holder.rlNoStamp.setVisibility(View.GONE);
            // The row may be recycled from a non-stamp item, so its old click listener is cleared
            // here and stamp rows do not report clicks.
            holder.rootView.setOnClickListener(null);

            // A new grid adapter is built on every bind, so the grid always shows this item's
            // counts and icon.
            StampAdapter customGridAdapter = new StampAdapter(mContext, mItem.getCurrentStamp(), mItem.getNumberStamp(), mItem.getFileNameIconStamp());
            holder.gvStamp.setAdapter(customGridAdapter);
        } else {
            // The anonymous listener captures this item, so a tap reports the item bound at the
            // time, even after the row is reused later.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onRatingBarClicked(mItem);
                    }
                }
            });
            holder.rlHaveStamp.setVisibility(View.GONE);
            holder.rlNoStamp.setVisibility(View.VISIBLE);
        }
        return vi;
    }

    /**
     * Holds the child views found once per inflated row, so they can be reused through the view
     * tag.
     */
    class Holder {
        RelativeLayout rootView;

        RelativeLayout rlNoStamp, rlHaveStamp;
        TextView tvHelpDescription;
        ImageView imageCoupon,imageLogo;
        PunchRatingBar ratingBar;
        TextView tvCurrentBuy;
        TextView tvTimeBuy;

        TextView tvCurrentStamp;
        TextView tvNumberStamp;
        GridView gvStamp;
    }

    public interface OnRatingBarClickListener {
        void onRatingBarClicked(ItemPunchWallet item);
    }

    /**
     * Grid adapter for one stamp card, with one cell per required stamp. For example, currentStamp
     * 3 and numberStamp 8 give cells 0–2 active and cells 3–7 inactive.
     */
    public class StampAdapter extends BaseAdapter {
        Context context;
        int currentStamp;
        int numberStamp;
        String stampUrl;
        LayoutInflater inflter;

        public StampAdapter(Context applicationContext, int currentStamp, int numberStamp, String stampUrl) {
            this.context = applicationContext;
            this.numberStamp = numberStamp;
            this.currentStamp = currentStamp;
            this.stampUrl = stampUrl;
            inflter = (LayoutInflater.from(applicationContext));
        }

        /**
         * The cell count is the total number of stamps, not the number collected.
         */
        @Override
        public int getCount() {
            return numberStamp;
        }

        /**
         * The cells carry no data objects, and their state is worked out in getView from the index
         * alone.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view passed in is ignored, so each cell is inflated fresh.
            view = inflter.inflate(R.layout.wallet_punch_item_stamp, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imv_stamp);
            if (i < currentStamp) {
                // A merchant icon name, when present, replaces the default active drawable, while
                // stamps not yet collected always use the inactive drawable.
                if (stampUrl != null) {
                    UILImageUtils.loadImage(imageView, stampUrl, 0, 0, 0, 0, 0, 0, 0);
                } else {
                    imageView.setImageDrawable(context.getDrawable(R.drawable.stamp_active));
                }
            } else {
                imageView.setImageDrawable(context.getDrawable(R.drawable.stamp_inactive));
            }
            return view;
        }
    }
}
