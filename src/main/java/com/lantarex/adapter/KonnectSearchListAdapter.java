/*
 * Lists search results that mix businesses and people in one row layout holding two containers.
 * Kards of type 9 show the store container with logo, city, distance, rating, discount and
 * cashback; all others show the people container with name and avatar. setItems appends to the
 * existing list, so callers use clearData to start a fresh result set. Taps go through
 * OnSingleClickListener to the onClickBussinessAndPeople listener: business rows report their
 * position, people rows do not.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.tt.R;
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.OnSingleClickListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class KonnectSearchListAdapter extends BaseAdapter {
    private final Context mContext;
    private final onClickBussinessAndPeople mListener;
    /**
     * The list object is never replaced; setItems and clearData change its contents in place.
     */
    private final List<VSKard> mBusinessPeopleList = new ArrayList<>();

    public KonnectSearchListAdapter(Context mContext, onClickBussinessAndPeople listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public void setItems(List<VSKard> listFriend) {
        // Appends rather than replaces; for example, two calls with 10 items each leave 20 rows.
        mBusinessPeopleList.addAll(listFriend);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.mBusinessPeopleList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBusinessPeopleList.size();
    }

    @Override
    public VSKard getItem(int i) {
        return mBusinessPeopleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false picks up the parent's layout params without
            // attaching the row; the child views are cached in a ViewHolder tag for reuse.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_people_item, parent, false);
            holder = new ViewHolder();
            holder.ll_people = convertView.findViewById(R.id.ll_people);
            holder.name = convertView.findViewById(R.id.people_name);
            holder.image = convertView.findViewById(R.id.people_avatar);

            holder.ll_store = convertView.findViewById(R.id.ll_store);
            holder.title_store = convertView.findViewById(R.id.txt_title);
            holder.location = convertView.findViewById(R.id.txt_location);
            holder.mile = convertView.findViewById(R.id.txt_mile);
            holder.avatar = convertView.findViewById(com.lantarex.greencom.R.id.img_view);
            holder.ratingBar = convertView.findViewById(R.id.store_rating_bar);
            holder.frameDiscount = convertView.findViewById(R.id.frame_discount);
            holder.frameCashback = convertView.findViewById(R.id.frame_cashback);
            holder.tvDiscount = convertView.findViewById(R.id.tv_discount);
            holder.tvCashback = convertView.findViewById(com.lantarex.greencom.R.id.tv_cashback);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Hidden first so each bind starts from a known state; each branch then sets both
        // containers' visibility, since a recycled row may have shown the other kind.
        holder.ll_store.setVisibility(View.GONE);
        VSKard item = getItem(position);
        if (item.getFkKardType() == 9) {
            holder.ll_store.setVisibility(View.VISIBLE);
            holder.ll_people.setVisibility(View.GONE);
            GlideLoader.loadCircleView(mContext, item.getLogo(), R.drawable.loading_rect_thumb, holder.avatar, 20);
            holder.title_store.setText(item.getKardName());
            holder.location.setText(item.getCityName());
            // The distance is printed with one decimal before the miles_away string, e.g. 2.345
            // gives "2.3" plus that text; no unit conversion is done here.
            holder.mile.setText(String.format("%.1f %s", item.getDistanceUser(), mContext.getResources().getString(R.string.miles_away)));
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating((float) item.getStarRankVSKard());
            try {
                // storeDiscount is a string. A value that fails to parse is caught and logged, and
                // the discount frame is hidden. For example, "15" shows "15% " followed by
                // the off string.
                if (Float.parseFloat(item.getStoreDiscount()) > 0) {
                    holder.frameDiscount.setVisibility(View.VISIBLE);
                    holder.tvDiscount.setText(String.format("%s%% %s", item.getStoreDiscount(), mContext.getResources().getString(R.string.off)));
                } else {
                    holder.frameDiscount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.frameDiscount.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // The cashback frame shows only for a positive maximum. For the percentage value type
            // the value is multiplied by 100 before formatting, e.g. 0.05 becomes 5.0; other types
            // pass the raw value.
            if (item.getCashBackMax() > 0) {
                double cashbackValue = item.getCashBackMax();
                if (item.getCashBackMaxValueType().equalsIgnoreCase(Constant.CASHBACK_VALUETYPE_PERCENTAGE)) {
                    cashbackValue = item.getCashBackMax() * 100;
                }
                holder.frameCashback.setVisibility(View.VISIBLE);
                holder.tvCashback.setText(
                        DiscountCashbackUtils.INSTANCE.getCashbackDisplay(
                                cashbackValue,
                                item.getCashBackMaxValueType(),
                                true
                        )
                );
            } else {
                holder.frameCashback.setVisibility(View.GONE);
            }
            // Fonts are applied on every bind of a store row.
            Utils.overrideFontBold(holder.title_store, "fonts/gilroy_semibold.ttf");
            Utils.overrideFont(holder.tvDiscount, "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(holder.tvCashback, "fonts/Poppins-Bold.ttf");
            // item is effectively final, so the anonymous handler captures this row's kard and
            // position; replacing the handler on each bind keeps recycled rows pointing at their
            // current item.
            holder.ll_store.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mListener.onClickBusiness(item, position);
                }
            });
        } else {
            // People rows set only the name and avatar; store views keep whatever a previous bind
            // left, hidden inside the gone store container.
            holder.ll_people.setVisibility(View.VISIBLE);
            holder.ll_store.setVisibility(View.GONE);
            holder.name.setText(item.getKardName());
            GlideLoader.loadCircleView(mContext, item.getImageSmall(), R.drawable.loading_rect_thumb, holder.image, 20);
            holder.ll_people.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mListener.onClickPeople(item);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the child views of both containers, so either kind of row can be bound from any
     * recycled view.
     */
    private static class ViewHolder {
        private LinearLayout ll_people;
        private ConstraintLayout ll_store;
        private TextView name;
        private ImageView image;
        private TextView title_store;
        private TextView location;
        private TextView mile;
        private ImageView avatar;
        private SimpleRatingBar ratingBar;
        private FrameLayout frameDiscount, frameCashback;
        private TextView tvDiscount, tvCashback;
    }

    /**
     * Business clicks carry the row position as well as the kard; people clicks carry only the
     * kard.
     */
    public interface onClickBussinessAndPeople {
        void onClickBusiness(VSKard item, int position);

        void onClickPeople(VSKard item);
    }
}
