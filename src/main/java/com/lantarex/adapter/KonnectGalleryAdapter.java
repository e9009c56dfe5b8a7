/*
 * Feeds a Gallery with a mix of people and business cards, and getView picks one of four cell
 * builders per item. ItemFullProperKard items get a people cell. Business categories 25 to 27 get
 * a fighter cell, kard type 3 gets an event cell, and every other business gets a normal business
 * cell. Each builder sizes its cell from the constructor's screen height minus dimension
 * resources. The three fonts are loaded once in the constructor. Business text sizes are measured
 * on the first laid-out normal cell and then cached in fields for every later cell. Name filtering
 * works over saveData, swaps data and messages the Handler with whether anything matched.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantarex.background.UILImageUtils;
import com.lantarex.customcontrol.BusinessKardGalleryItem;
import com.lantarex.customcontrol.MultiLineEllipsizeTextView;
import com.lantarex.customcontrol.RecyclingImageView;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.system.Device;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.util.ArrayList;

public class KonnectGalleryAdapter extends AbstractGalleryAdapter {
    ArrayList<VSKard> data;
    ArrayList<VSKard> saveData;
    Context context;
    LayoutInflater inflater;
    /**
     * Device width is read once, when the adapter is created, and later sets the icon size on
     * business cells.
     */
    private int WIDTH_KARD = Device.getDeviceWidth();
    /**
     * Chooses miles instead of kilometres for business distances.
     */
    boolean isUS=false;

    /**
     * Zero means the size has not been measured yet; getNormalBusinessView fills these in once and
     * reuses them for later cells.
     */
    private int categoryTextSize;
    private int nameTextSize;
    private int addressTextSize;
    private Typeface tfName;
    private Typeface tfCategory;
    private Typeface tfAddress;

    private Handler mHandler;

    public KonnectGalleryAdapter(Context context, ArrayList<VSKard> data, boolean isUs, LayoutInflater inflater, int screenHeight, Handler handler) {
        super(screenHeight);
        this.context = context;
        this.data = data;
        this.saveData = data;
        this.inflater = inflater;
        this.isUS = isUs;
        mHandler = handler;

        tfName = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        tfCategory = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.ttf");
        tfAddress = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Kard type 9 maps to view type 1 and every other type to 0, matching the count of two above.
     */
    @Override
    public int getItemViewType(int pos) {
        return getItem(pos).getFkKardType() == 9 ? 1 : 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VSKard item = getItem(position);
        // Any item that is not an ItemFullProperKard is cast to ItemLocaleze, so the list must
        // hold only these two kinds.
        if (item instanceof ItemFullProperKard) {
            return getPeopleView(item, convertView, parent);
        } else {
            return getBusinessView((ItemLocaleze) item, convertView, parent);
        }
    }

    public View getPeopleView(VSKard item, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.konnect_item_people_gallery, null);
        ImageView iv = (ImageView) view.findViewById(R.id.konnect_item_people_grid_image);

        int twentyPer = screenHeight * 3 / 100;
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int titleFullKard = context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130);
        int indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
        // Unlike the other builders, this one leaves indicatorHeight out and keeps 19/20 of the
        // rest. With a 1920 px screen and dimensions of 90 and 130, it gets (1920-90-130-57)*19/20
        // = 1560 high and 1040 wide.
        int itemHeight = ((screenHeight - titleHeight - titleFullKard - twentyPer) * 19 / 20);
        int itemWidth = itemHeight * 20 / 30;

        view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));

        if (item != null) {
            // Items with a positive fkKard use their large image; others are treated as
            // ItemLocaleze and use its plain image.
            String temp = item.getFkKard() > 0 ? item.getImageLarge() : ((ItemLocaleze) item).getImage();
            GlideLoader.loadView(context, temp, iv);
        }

        return view;
    }

    public View getBusinessView(ItemLocaleze item, View convertView, ViewGroup parent) {

        // Categories 25, 26 and 27 take the fighter cell whatever the kard type, so the event
        // check only applies to other categories.
        switch (item.getCategoryid()) {

            case 25:
            case 26:
            case 27:
                return getViewFighter(item, convertView, parent);

            default:
                // kard type 3: event
                if (item.getFkKardType() == 3) {
                    return getViewEvent(item, convertView, parent);
                }

                return getNormalBusinessView(item, convertView, parent);
        }
    }

    private View getNormalBusinessView(ItemLocaleze item, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.vu_test_item_business, null);

        int twentyPer = screenHeight * 3 / 100;
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int titleFullKard = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
        int itemHeight = (screenHeight - titleHeight - titleFullKard - indicatorHeight - twentyPer) * 19 / 20;
        int widthAdsStreamKard = itemHeight * 20 / 30;

        final BusinessKardGalleryItem thumb_nail = (BusinessKardGalleryItem) view.findViewById(R.id.konnect_biz_item_grid_thumb_nail);

        if (item != null) {

            // Once all three sizes are known, they are applied directly; otherwise sizing waits
            // until the thumbnail has a real height.
            if ((nameTextSize != 0) && (categoryTextSize != 0) && (addressTextSize != 0)) {
                thumb_nail.setTextsSize(nameTextSize, categoryTextSize, addressTextSize, tfName, tfCategory, tfAddress);
            } else {
                thumb_nail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call makes the measurement run once
                        // for this view instead of on every layout pass.
                        thumb_nail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (nameTextSize == 0) {
                            // Each target height is a share of the thumbnail height: 8% for the
                            // name, 5% for the category and 6% for the address. A 500 px thumbnail
                            // asks for 40, 25 and 30 px lines.
                            nameTextSize = getTextSize(thumb_nail.getHeight() * 8 / 100, tfName);
                        }

                        if (categoryTextSize == 0) {
                            categoryTextSize = getTextSize(thumb_nail.getHeight() * 5 / 100, tfCategory);
                        }

                        if (addressTextSize == 0) {
                            addressTextSize = getTextSize(thumb_nail.getHeight() * 6 / 100, tfAddress);
                        }

                        thumb_nail.setTextsSize(nameTextSize, categoryTextSize, addressTextSize, tfName, tfCategory, tfAddress);
                    }
                });
            }

            String cityName;
            // Falls back from city address to city name to house address, using the first that is
            // not blank after trimming.
            if (!item.getCityAddress().trim().equals("")) {
                cityName = item.getCityAddress().trim();
            } else if (!item.getCityName().trim().equals("")) {
                cityName = item.getCityName().trim();
            } else {
                cityName = item.getHouseAddress().trim();
            }

            double distance = item.getDistanceUser();

            if (Double.MIN_VALUE == distance)
                distance = item.getDistanceUser();

            String kmMi;
            // The distance is treated as metres. For example, 1609 is shown as "1.0 mi" when isUS
            // is set and as "1.6 km" otherwise.
            if (isUS) {
                kmMi = String.format("%.1f mi", distance * 0.000621371);
            } else {
                kmMi = String.format("%.1f km", distance * 0.001);
            }

            String category = "";
            // A non-empty category name wins. Otherwise the group id is mapped to a label, and ids
            // outside 1 to 5 give an empty string.
            if (item.getCategoryName() != null && !item.getCategoryName().isEmpty()) {
                category = item.getCategoryName();
            } else {
                category = getCategoryKonnectVN(item.getCategoryGroupId());
            }

            // The last argument is one seventh of the device width read at construction.
            thumb_nail.setKardInformation(item.getImage(), item.getAnyAvailableName(), cityName, kmMi, category, item.getStarRank(), null, item.getIconUrl(), WIDTH_KARD / 7);
            String temp = item.getFkKard() > 0 ? item.getImageLarge() : item.getImage();
            UILImageUtils.loadImage(thumb_nail, temp, 1, 0, 0, 0, 0, 0, 0);
        }

        return view;
    }

    private View getViewFighter(ItemLocaleze item, View convertView, ViewGroup parent) {
        int twentyPer = screenHeight * 3 / 100;
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int titleFullKard = context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130);
        int indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
        int itemHeight = (screenHeight - titleHeight - titleFullKard - indicatorHeight - twentyPer);
        // The image box takes 19/20 of the cell height and two thirds of that as width. A 1544 px
        // cell gives a 1466 px high and 977 px wide image, while the cell's own width wraps its
        // content.
        int imageHeight = itemHeight * 19 / 20;
        int itemWidth = imageHeight * 2 / 3;

        FighterHolder holder = null;
        View view;
        // A new cell is built only when there is no convertView; its holder and inner sizes are
        // set here and then reused through the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_fighter, parent, false);
            Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
            view.setLayoutParams(params);

            holder = new FighterHolder();
            holder.mImageView = (RecyclingImageView) view.findViewById(R.id.business_image);
            holder.mFighterName = (MultiLineEllipsizeTextView) view.findViewById(R.id.txt_fighter_name);
            View business_item = view.findViewById(R.id.business_item);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, imageHeight);
            business_item.setLayoutParams(linearParams);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        holder = (FighterHolder) view.getTag();

        // The loader options use the same image box size as the business_item layout above, with
        // FIT_XY scaling.
        DisplayImageOptions options = UILImageUtils.createDisplayOption(itemWidth, imageHeight, ImageView.ScaleType.FIT_XY.ordinal(), 10, 0, 0, 0, 0);
        ImageLoader.getInstance().displayImage(item.getImage(), holder.mImageView, options);

        holder.mFighterName.setText(item.getAnyAvailableName());
        return view;
    }

    public View getViewEvent(ItemLocaleze item, View convertView, ViewGroup parent) {
        int twentyPer = screenHeight * 5 / 100;
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int titleFullKard = context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130);
        int indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
        int itemHeight = (screenHeight - titleHeight - titleFullKard - indicatorHeight - twentyPer);
        int itemWidth = itemHeight * 20 / 30;

        EventHolder holder = null;
        View view;
        // The same layout as the kollection cell is reused; only its image is bound, through an
        // EventHolder kept in the tag.
        if (convertView == null) {
            holder = new EventHolder();
            view = inflater.inflate(R.layout.kollection_item_gallery, null);
            holder.image = (ImageView) view.findViewById(R.id.konnect_item_people_grid_image);
            Gallery.LayoutParams params = new Gallery.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(params);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EventHolder) view.getTag();
        }

        if (item != null) {
            UILImageUtils.loadImage(holder.image, item.getImageLarge(), 1, 1, 0, 0, 0, 0, 0);
        }

        return view;
    }

    /**
     * Raises the size in steps of 2 from 0 until a one-line StaticLayout is at least heigth tall,
     * then returns 3 less than the next step. If 20 is the first size to reach the height, the
     * loop ends with textSize at 22 and returns 19.
     */
    private int getTextSize(int heigth, Typeface tf) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(tf);
        int textSize = 0;

        int h = 0;
        while (h < heigth) {
            textPaint.setTextSize(textSize);
            StaticLayout staticLayout = new StaticLayout("", textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            h = staticLayout.getHeight();
            textSize = textSize + 2;
        }

        return textSize - 3;
    }


    /**
     * Both fields take the caller's list reference and the gallery is told to redraw at once.
     */
    @Override
    public void setData(ArrayList<? extends VSKard> lstData) {
        data = (ArrayList<VSKard>) lstData;
        saveData = (ArrayList<VSKard>) lstData;

        notifyDataSetChanged();
    }

    @Override
    public VSKard getItem(int pos) {
        return data.get(pos);
    }
    
    //**********************Filter
    @Override
	public Filter getFilter() {
		// Android runs performFiltering on a worker thread and publishResults on the UI thread, so
		// data is only swapped on the UI thread.
		Filter filter = new Filter() {
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				
				// An empty query restores the full list instead of using the filtered result.
				if (constraint.toString() == null || constraint.toString().equals("") ) {
					data = saveData;
				} else {
					
					data = (ArrayList<VSKard>) results.values;
				}
				notifyDataSetChanged();
				
				// arg1 is 1 when at least one card remains after filtering and 0 when none do.
				if (data != null && data.size() > 0) {
					Message mess = new Message();
					mess.what = KonnectBaseActivity.MSG_RESULT_FILTER;
					mess.arg1 = 1;
					mHandler.sendMessage(mess);
				} else {
					Message mess = new Message();
					mess.what = KonnectBaseActivity.MSG_RESULT_FILTER;
					mess.arg1 = 0;
					mHandler.sendMessage(mess);
				}
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<VSKard> itemFilter;
				itemFilter = getFilteredResults(constraint);
				
				FilterResults result = new FilterResults();
				result.values = itemFilter;
				
				return result;
			}
		};
		return filter;
	}
	
	/**
	 * Case-insensitive substring match on getAnyAvailableName over the full list, skipping cards
	 * whose name is null; "caf" keeps "My Cafe".
	 */
	public ArrayList<VSKard> getFilteredResults(CharSequence constraint) {
		ArrayList<VSKard> itemList = new ArrayList<VSKard>();
		
		for (VSKard item : saveData) {
			
			if (item.getAnyAvailableName() != null) {
				if (item.getAnyAvailableName().toLowerCase().contains(constraint.toString().toLowerCase())) {
					itemList.add(item);
				}
			}
		}
		
		return itemList;
	}

    /**
     * Maps category group ids 1 to 5 to fixed English labels; any other id returns an empty
     * string.
     */
    private String getCategoryKonnectVN(int mCategory) {
        String category = "";
        switch (mCategory) {
            case 1: {
                category = "Food";
                break;
            }
            case 2: {
                category = "Nightlife";
                break;
            }
            case 3: {
                category = "Entertainment";
                break;
            }
            case 4: {
                category = "Coffee";
                break;
            }
            case 5: {
                category = "Shopping";
                break;
            }
        }

        return category;
    }

    /**
     * Caches the event cell's image view in the view tag so a recycled cell skips findViewById.
     */
    private static class EventHolder {
        ImageView image;
    }

    /**
     * Caches the fighter cell's image and name views in the view tag so a recycled cell skips
     * findViewById.
     */
    class FighterHolder {
        RecyclingImageView mImageView;
        MultiLineEllipsizeTextView mFighterName;
    }
}
