/*
 * Backs a filterable business list: each row shows an ItemLocaleze's image, name, trade toggle,
 * special-offer flag and, for most categories, address with distance, category, price and a
 * five-star rating. Two list references are kept. `data` is what `getCount`, `getItem` and
 * `getView` read, and `saveData` is the full set that filtering always scans. The filter swaps
 * `data` to the matches, refreshes the list, and posts a result message to the handler given at
 * construction. Clicks on a row's trade image go to the optional ItemListener.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.interfaces.ItemListener;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.system.Device;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class BusinessListAdapter extends BaseAdapter implements Filterable {

	boolean isUS=false;
	LayoutInflater inflater;
	/**
	 * Rows currently shown; after a non-empty filter this is a separate list of matches.
	 */
	ArrayList<ItemLocaleze> data;
	/**
	 * Full unfiltered list, restored when the filter text is empty.
	 */
	ArrayList<ItemLocaleze> saveData;
	String mCategoryTitle;
	Context context;
	Handler mHandler;
	private ItemListener listener;
	/**
	 * Both lists start as the same reference, so the adapter shows everything until a filter runs.
	 */
	public BusinessListAdapter(Context context, ArrayList<ItemLocaleze> data, String categoryTitle, boolean usa, LayoutInflater inflater, Handler mHandler) {
		this.context = context;
		this.data = data;
		this.saveData = data;
		this.inflater = inflater;
		this.mCategoryTitle=categoryTitle;
		this.isUS = usa;
		this.mHandler = mHandler;
	}

	public void setOnItemTradeClickListener(ItemListener listener){
		this.listener = listener;
	}
	
	
	/**
	 * Replaces both references at once, which drops any active filter; the cast assumes the list
	 * really holds ItemLocaleze entries.
	 */
	public void setData(ArrayList<? extends VSKard> dt) {
		data = (ArrayList<ItemLocaleze>) dt;
		saveData = (ArrayList<ItemLocaleze>) dt;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ItemLocaleze getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		ItemLocaleze item = getItem(position);
		// Two image columns share the screen width minus three margins; for a 1080 px screen with
		// a 12 px dimen this gives (1080 - 36) / 2 = 522 px wide and 522 * 2 / 3 = 348 px high.
		int width = (Device.getDeviceWidth()-context.getResources().getDimensionPixelSize(R.dimen.dimen_3_6)*3)/2;
		int height = width*2/3;
		// Views are inflated and looked up only when no recycled row is supplied; recycled rows
		// reuse the holder stored in the tag, so every field below must be set on each bind.
		if (v == null) {
			v = inflater.inflate(R.layout.konnect_listview_bussiness_item, null);
			holder = new ViewHolder();
			holder.image_kard = (ImageView) v.findViewById(R.id.image_kard);
			holder.image_flag =(ImageView) v.findViewById(R.id.image_flag);
			holder.kard_name = (TextView) v.findViewById(R.id.kard_name);
			holder.address = (TextView) v.findViewById(R.id.address);
			holder.category = (TextView) v.findViewById(R.id.category);
			holder.price = (TextView) v.findViewById(R.id.price_kard);
			holder.image_trade = (ImageView) v.findViewById(R.id.img_trade);
			holder.stars[0] = (ImageView) v.findViewById(R.id.star_one);
			holder.stars[1] = (ImageView) v.findViewById(R.id.star_two);
			holder.stars[2] = (ImageView) v.findViewById(R.id.star_three);
			holder.stars[3] = (ImageView) v.findViewById(R.id.star_four);
			holder.stars[4] = (ImageView) v.findViewById(R.id.star_five);
			holder.starHolder = v.findViewById(R.id.star_holder);
			holder.image_kard.getLayoutParams().height = height;
			holder.image_kard.getLayoutParams().width = width;
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
		}
		// The listener is replaced on every bind so a recycled row reports its current position
		// rather than the one it was first created for.
		holder.image_trade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClicked(position);
				}
			}
		});
		if(item!=null) {

			UILImageUtils.loadImage(holder.image_kard, item.getImage(), 1, 0, 0, 0, 0, 0, R.drawable.bg_image_vertical);
			holder.kard_name.setText(Html.fromHtml(item.getAnyAvailableName()));
			holder.image_trade.setSelected(item.getIsTraded() == 1);

			// Categories 25, 26 and 27 show only image, name, price and flag, so the address,
			// category and star views are hidden.
			if(item.getCategoryid()==25 || item.getCategoryid()==26 || item.getCategoryid()==27){
				holder.address.setVisibility(View.GONE);
				holder.category.setVisibility(View.GONE);
				holder.starHolder.setVisibility(View.GONE);
			}else {
				holder.address.setVisibility(View.VISIBLE);
				holder.category.setVisibility(View.VISIBLE);
				holder.starHolder.setVisibility(View.VISIBLE);

				String mdistances = "";

				String cityAddress = item.getAddress() != null && !item.getAddress().isEmpty() ? item.getAddress() + ", " : "";

				// The city part falls back to the city name when the city address is blank;
				// getCityAddress() must not return null here.
				String prefix = cityAddress + (item.getCityAddress().trim().isEmpty() ? item.getCityName().trim() : item.getCityAddress());

				double distanceUser = item.getDistanceUser();

				if (Double.MIN_VALUE == distanceUser) {
					distanceUser = item.getDistanceUser();
				}

				String distance = "";

				if (isUS) {
					// The distance is treated as metres: 1609 becomes "1.0 mi" for US users, and
					// 2500 becomes "2.5 km" otherwise.
					distance = String.format("%.1f mi", distanceUser * 0.000621371);
				} else {
					distance = String.format("%.1f km", distanceUser * 0.001);
				}

				// Yields "street, city - 2.5 km"; with an empty prefix only the distance string
				// remains.
				mdistances = prefix.length() > 0 ? prefix + " - " + distance : mdistances + distance;


				if (item.getCategoryName() != null && !item.getCategoryName().isEmpty()) {
					holder.category.setText(item.getCategoryName());
				} else {
					holder.category.setText(mCategoryTitle);
				}

				if (item.getPrice() != null && !item.getPrice().equals("")) {

					String price = "";
					try {

						// Numeric prices are shown through Double's string form, so "5" shows as
						// "$5.0"; text that fails to parse is shown unchanged.
						price = "$" + (Double.parseDouble(item.getPrice()));
					}catch (Exception e){
						e.printStackTrace();
						price = item.getPrice();
					}

					holder.price.setText(price);
				} else {
					holder.price.setText("");
				}

				holder.address.setText(mdistances);
				// All stars are reset to white first because a recycled row may still show a
				// higher rating; then the first getStarRank() stars turn yellow.
				for (int i = 0; i < holder.stars.length; i++) {
					holder.stars[i].setImageResource(R.drawable.icon_star_white);
				}
				if (item.getStarRank() > 0) {
					for (int i = 0; i < item.getStarRank(); i++) {
						holder.stars[i].setImageResource(R.drawable.icon_star_yellow);
					}
				}
			}

		// The flag shows only when the item has at least one special.
		if(item.getCountSpecial()>0)
			holder.image_flag.setVisibility(View.VISIBLE);
		else
			holder.image_flag.setVisibility(View.GONE);
		}
		return v;

	}

	class ViewHolder {
		ImageView image_kard, image_trade, image_flag;
		TextView kard_name, address, category, price;
		ImageView[] stars = new ImageView[5];
		View starHolder;
	}

	@Override
	public Filter getFilter() {
		// The filtering step runs off the UI thread and only builds the match list; the adapter's
		// fields are changed only when the results are published.
		return new Filter() {
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// An empty constraint restores the full list instead of using the computed
				// results.
				if(constraint.toString() != null && !constraint.toString().equals(""))
					data = (ArrayList<ItemLocaleze>) results.values;
				else
					data=saveData;
				notifyDataSetChanged();
				// The handler receives MSG_RESULT_FILTER with arg1 set to 1 when rows remain and 0
				// when nothing matched, so the screen can show an empty state.
				if (data != null && data.size() > 0) {
					Message mssg = new Message();
					mssg.what = KonnectBaseActivity.MSG_RESULT_FILTER;
					mssg.arg1 = 1;
					mHandler.sendMessage(mssg);
				} else {
					Message mssg = new Message();
					mssg.what = KonnectBaseActivity.MSG_RESULT_FILTER;
					mssg.arg1 = 0;
					mHandler.sendMessage(mssg);
				}
			}


			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<ItemLocaleze> filteredResults = getFilteredResults(constraint);
				FilterResults results = new FilterResults();
				results.values = filteredResults;
				return results;
			}
		};
	}
	/**
	 * Case-insensitive substring match against either available name or business name, always
	 * scanning `saveData`, so typing "caf" keeps a "Café Central" row and a shorter query widens
	 * the results again.
	 */
	public ArrayList<ItemLocaleze> getFilteredResults(CharSequence constraint) {
		ArrayList<ItemLocaleze> list = new ArrayList<ItemLocaleze>();
		for (ItemLocaleze item:saveData) {
			if((item.getAnyAvailableName()!=null && item.getAnyAvailableName().toLowerCase().contains(constraint.toString().toLowerCase())) || (item.getBusinessName()!=null && item.getBusinessName().toLowerCase().contains(constraint.toString().toLowerCase())))
				list.add(item);
		}
		return list;
	}
}
