/*
 * Feeds a Gallery with cards for ItemLocaleze entries and picks one of two layouts for each item
 * by its category ID. The constructor computes the card size once from the screen height, and
 * getView hands each position to a business or fighter builder that reuses recycled views through
 * holder objects. Two list references are kept: data is what the gallery shows and saveData is the
 * full set. Filtering always searches saveData, swaps data for the matches, then posts a message
 * to the supplied Handler saying whether anything matched.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.MultiLineEllipsizeTextView;
import com.lantarex.customcontrol.RecyclingImageView;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class BusinessGalleryAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; getCount and getItem read this list, and publishing a filter result
     * replaces it.
     */
    ArrayList<ItemLocaleze> data;
    /**
     * Full unfiltered list: every filter pass searches it, and it is restored when the constraint
     * is empty. The constructor and setData point it at the same list object as data.
     */
    ArrayList<ItemLocaleze> saveData;
    Context context;
    LayoutInflater inflater;
    private DisplayImageOptions option, optionIcon;

    String iconDefault;

    private Handler mHandler;

    private int kardHeight, kardWidth;

    private int itemHeight;

    private Typeface tfName, tfCategory, tfAddress;

    private String mCategoryTitle;

    /**
     * True selects miles for the distance text; false selects kilometres.
     */
    boolean isUS = false;


    public BusinessGalleryAdapter(Context context, ArrayList<ItemLocaleze> data, String category_title,
                                  String titleDefaultBusiness, LayoutInflater inflater, int screenHeight, Handler _mHandle, boolean us) {
        this.context = context;
        this.data = data;
        this.saveData = data;
        this.inflater = inflater;
        this.mHandler = _mHandle;
        this.isUS = us;
        this.iconDefault = titleDefaultBusiness;
        mCategoryTitle = category_title;
        tfName = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        tfCategory = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.ttf");
        tfAddress = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        // Space left for a card is the screen height minus three fixed dimensions and a 3% bottom
        // margin; integer division makes a 1920 px screen give a 57 px margin.
        int marginBottom = (screenHeight * 3) / 100;
        itemHeight = screenHeight - context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90) -
                context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130) -
                context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60) - marginBottom;

        // The card takes 19/20 of the item height at a 2:3 width-to-height ratio; itemHeight 1000
        // gives 950 x 633, because integer division truncates 633.3.
        kardHeight = (itemHeight * 19) / 20;

        kardWidth = (kardHeight * 2) / 3;
        option = UILImageUtils.createDisplayOption(kardWidth, kardHeight, 1, 10, 0, 0, 0, 0);
        optionIcon = UILImageUtils.createDisplayOption(1, 0, 0, 0, 0, 0, R.drawable.transparent_background);
    }

    /**
     * Points both lists at the same new list, so any earlier filter is dropped. The cast requires
     * the elements to be ItemLocaleze.
     */
    public void setData(ArrayList<? extends VSKard> arraySearch) {
        this.data = (ArrayList<ItemLocaleze>) arraySearch;
        this.saveData = (ArrayList<ItemLocaleze>) arraySearch;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ItemLocaleze getItem(int i) {

        // Returns null for every position when the list is empty; otherwise an out-of-range
        // position throws from ArrayList.get.
        if(data.size() > 0) {
            return data.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the ID, so IDs change when filtering reorders or removes rows.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with branchGetView: IDs 25, 26 and 27 give type 1 (fighter layout) and
        // every other ID gives 0. The gallery hands back only a convertView of the same type,
        // which keeps the holder casts in the two builders valid.
        switch (getItem(position).getCategoryid()) {
            case 25:
            case 26:
            case 27:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Affects only views bound after the call; cards already on screen keep their icon until they
     * are rebound.
     */
    public void setIconDefault(String titleDefaultBusiness) {
        iconDefault = titleDefaultBusiness;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return branchGetView(i, view, viewGroup);
    }

    private View branchGetView(int position, View convertView, ViewGroup parent) {
        ItemLocaleze item = getItem(position);
        switch (item.getCategoryid()) {
            case 25:
            case 26:
            case 27:
                return getViewFighter(position, convertView, parent);
            default:
                return getViewBusiness(position, convertView, parent);

        }
    }

    private View getViewBusiness(int position, View convertView, ViewGroup parent) {
        BusinessHolder holder = null;
        // A fresh view is inflated, given the gallery height and card size, and has each child
        // looked up once into a holder stored as its tag; a recycled view skips this and reuses
        // that holder.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_business, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, itemHeight));
            holder = new BusinessHolder();
            holder.mImageView = (RecyclingImageView) convertView.findViewById(R.id.business_image);
            holder.mImageIcon = (RecyclingImageView) convertView.findViewById(R.id.business_icon);
            holder.mBusinessName = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.business_name);
            holder.mBusinessName.setMaxLines(2);
            holder.mBusinessCategory = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.business_category);
            holder.mBusinessCategory.setMaxLines(1);
            holder.mBusinessAddress = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.business_address);
            holder.mBusinessAddress.setMaxLines(2);
            holder.mBusinessName.setTypeface(tfName);
            holder.mBusinessCategory.setTypeface(tfCategory);
            holder.mBusinessAddress.setTypeface(tfAddress);
            holder.mBusinessRating = (RatingBar) convertView.findViewById(R.id.business_rating);
            holder.mGasLayout = (LinearLayout) convertView.findViewById(R.id.business_gas);
            holder.mBusinessDistance = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.business_distance);
            holder.mBusinessDistance.setMaxLines(1);
            holder.mBusinessPrice = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.business_price);
            holder.mBusinessPrice.setMaxLines(1);
            holder.mRoot = (RelativeLayout) convertView.findViewById(R.id.business_item);
            holder.mRoot.setLayoutParams(new LinearLayout.LayoutParams(kardWidth, kardHeight));
            convertView.setTag(holder);

        } else {
            holder = (BusinessHolder) convertView.getTag();
        }
        ItemLocaleze item = getItem(position);

        String address = "";
        // The address falls back from city address to city name to house address; each is trimmed,
        // so a whitespace-only value counts as empty.
        if(!item.getCityAddress().trim().equals("")) {
            address = item.getCityAddress().trim();
        } else if(!item.getCityName().trim().equals("")) {
            address = item.getCityName().trim();
        } else {
            address = item.getHouseAddress().trim();
        }

        // Distance is measured from the stored device location; when calcDistance returns
        // Double.MIN_VALUE, the item's own stored user distance is used instead.
        double distance = Utils.calcDistance(Constant.latitude, Constant.longitude, item.getLatitude(), item.getLongitude());

        if (Double.MIN_VALUE == distance) {
            distance = item.getDistanceUser();
        }
        String target = "";
        // Distance is scaled as metres: 2500 becomes "2.5 km", or about 1.55 and so "1.6 mi" when
        // isUS is true.
        if (isUS) {
            distance = distance * 0.000621371; //unit mi
            target = String.format("%.1f mi", distance);
        } else {
            distance = distance * 0.001; //unit km
            target = String.format("%.1f km", distance);
        }


        // A non-empty price marks a card that shows price and distance in place of the rating.
        boolean isGas = item.getPrice() != null  && !item.getPrice().equals("");

        String cateName = item.getCategoryName();
        // Falls back to the category title given to the constructor when the item has no category
        // name.
        if(cateName == null || cateName.isEmpty()) {
            cateName = mCategoryTitle;
        }

        String iconUrl = item.getIconUrl();
        // Only an empty URL is replaced by the default icon; a null URL reaches the loader
        // unchanged.
        if(iconUrl != null && iconUrl.length() <= 0)
            iconUrl = iconDefault;

        //display image icon
        ImageLoader.getInstance().displayImage(iconUrl, holder.mImageIcon, optionIcon);

        //display main image
        ImageLoader.getInstance().displayImage(item.getImage(), holder.mImageView, option);

        //set name
        holder.mBusinessName.setText(item.getAnyAvailableName());

        //set category
        holder.mBusinessCategory.setText(cateName);

        // CHECK IF HAS GAS OR NOT
        if (!isGas) {
            // Without an address the line shows only the distance, such as "1.6 mi"; otherwise it
            // reads "address - 1.6 mi".
            if(address.isEmpty()) {
                holder.mBusinessAddress.setText(target);
            } else {
                holder.mBusinessAddress.setText(address + " - " + target);
            }

            // The ellipsis text passed here also contains the distance, such as "... - 1.6 mi".
            holder.mBusinessAddress.setEllipsis("... - " + target);

            //set rating
            holder.mBusinessRating.setVisibility(View.VISIBLE);
            // Both visibilities are set in each branch because a recycled view may last have been
            // bound to the other kind of item.
            holder.mGasLayout.setVisibility(View.GONE);
            holder.mBusinessRating.setRating(item.getStarRank());
        } else {

            //show gas layout instead of rating
            holder.mBusinessRating.setVisibility(View.GONE);
            holder.mGasLayout.setVisibility(View.VISIBLE);

            //set full address
            holder.mBusinessAddress.setText(address);

            //set distance
            holder.mBusinessDistance.setText(target);
            // The ellipsis is the unit with its leading space: in "1.6 mi", lastIndexOf(" ") is 3,
            // which gives " mi".
            holder.mBusinessDistance.setEllipsis(target.substring(target.lastIndexOf(" "), target.length()));

            //set price
            String shortTitle = null;
            try {
                // Strips the dollar sign and passes the number to Utils.exchangeCurrency; any
                // exception, such as one from a non-numeric price, falls back to showing the raw
                // price string.
                shortTitle = Utils.exchangeCurrency(Double.parseDouble(item.getPrice().replace("$", "")));
            } catch (Exception e) {
                e.printStackTrace();
                shortTitle = item.getPrice();
            }
            holder.mBusinessPrice.setText(shortTitle);

        }
        return convertView;
    }

    private View getViewFighter(int position, View convertView, ViewGroup parent) {
        FighterHolder holder = null;
        if (convertView == null) {

            // Fighter cards hold only an image and a name; their root gets the same card size as
            // business cards.
            convertView = inflater.inflate(R.layout.item_fighter, parent, false);
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, itemHeight));
            holder = new FighterHolder();
            holder.mImageView = (RecyclingImageView) convertView.findViewById(R.id.business_image);
            holder.mFighterName = (MultiLineEllipsizeTextView) convertView.findViewById(R.id.txt_fighter_name);
            View root = convertView.findViewById(R.id.business_item);
            root.setLayoutParams(new LinearLayout.LayoutParams(kardWidth, kardHeight));
            convertView.setTag(holder);
        } else {
            holder = (FighterHolder) convertView.getTag();
        }

        ItemLocaleze item = getItem(position);

        //display main image
        ImageLoader.getInstance().displayImage(item.getImage(), holder.mImageView, option);

        //set name
        holder.mFighterName.setText(item.getAnyAvailableName());


        return convertView;
    }


    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread, so data is reassigned only in publishResults.
        return new Filter() {


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // An empty constraint restores the full list and ignores results; any other
                // constraint shows the match list.
                if (constraint.toString() != null && !constraint.toString().equals("")) {
                    data = (ArrayList<ItemLocaleze>) results.values;
                } else {
                    data = saveData;
                }
                notifyDataSetChanged();

                // Tells the owning screen through the Handler whether the shown list has rows:
                // arg1 is 1 when it does and 0 when it is null or empty.
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = KonnectBaseActivity.MSG_RESULT_FILTER;
                    message.arg1 = 1;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = KonnectBaseActivity.MSG_RESULT_FILTER;
                    message.arg1 = 0;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is done by the public getFilteredResults, which can also be called
                // directly.
                ArrayList<ItemLocaleze> FilteredResults = getFilteredResults(constraint);

                FilterResults results = new FilterResults();
                results.values = FilteredResults;

                return results;
            }
        };
    }


    /**
     * Case-insensitive substring search over saveData, so each search starts from the full set
     * rather than from the last result. An item matches if its available name or its business name
     * contains the constraint, so "caf" matches "Blue Cafe". Each item is checked once, so none is
     * added twice. An empty constraint matches every item with a non-null name, and the result is
     * a new list that is empty when nothing matches.
     */
    public ArrayList<ItemLocaleze> getFilteredResults(CharSequence constraint) {

        ArrayList<ItemLocaleze> results = new ArrayList<ItemLocaleze>();

        for (ItemLocaleze item : saveData) {
            if (item.getAnyAvailableName() != null && item.getAnyAvailableName().toLowerCase()
                    .contains(constraint.toString().toLowerCase())
                    || (item.getBusinessName() != null && item.getBusinessName().toLowerCase().contains(constraint.toString().toLowerCase())))
                results.add(item);
        }
        return results;
    }

    /**
     * Child views of a business card, kept in the view tag so findViewById runs only when a view
     * is first inflated.
     */
    class BusinessHolder {
        RecyclingImageView mImageView, mImageIcon;
        MultiLineEllipsizeTextView mBusinessName, mBusinessCategory, mBusinessAddress, mBusinessDistance, mBusinessPrice;
        RatingBar mBusinessRating;
        LinearLayout mGasLayout;
        RelativeLayout mRoot;
    }

    /**
     * Child views of a fighter card, cached the same way.
     */
    class FighterHolder {
        RecyclingImageView mImageView;
        MultiLineEllipsizeTextView mFighterName;

    }
}
