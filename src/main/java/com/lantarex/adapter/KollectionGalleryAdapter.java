/*
 * Feeds a Gallery with VSKard cards, builds each cell from one layout sized against the screen
 * height given to the constructor, and filters the cards by name. data is the list the gallery
 * shows and saveData is the full list. Both start as the same reference, and the filter always
 * searches saveData. When it finishes, it swaps data and tells the Handler whether anything
 * matched. getView inflates a new cell on every call and never reuses convertView.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.item.VSKard;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.GlideLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class KollectionGalleryAdapter extends AbstractGalleryAdapter implements Filterable {
	ArrayList<VSKard> data;
	/**
	 * Full, unfiltered list; getFilteredResults always scans this one, so each query starts from
	 * every card rather than from the previous result.
	 */
	ArrayList<VSKard> saveData;
	Context context;
	LayoutInflater inflater;
	/**
	 * Receives a MSG_RESULT_FILTER message after each filter pass, telling the owner whether the
	 * result is empty.
	 */
	private Handler mHandler;
    
    public KollectionGalleryAdapter(Context context, ArrayList<VSKard> data, LayoutInflater inflater, int screenHeight, Handler handler) {
    	super(screenHeight);
    	this.context = context;
    	this.data = data;
    	this.saveData = data;
    	this.inflater = inflater;
    	
    	mHandler = handler;
    }
    
    /**
     * Set data
     * @param lstData
     */
    @Override
    public void setData(ArrayList<? extends VSKard> lstData) {
    	// Both fields take the caller's list reference, so later filtering starts from the new
    	// list. This method does not call notifyDataSetChanged, so the gallery only redraws when
    	// that is triggered elsewhere.
    	data = (ArrayList<VSKard>) lstData;
    	saveData = (ArrayList<VSKard>) lstData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VSKard getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VSKard vsk = getItem(position);
		
		// A fresh cell is inflated for every position, so no state carries over from a recycled
		// view.
		View view = inflater.inflate(R.layout.kollection_item_gallery, null);
		ImageView iv = (ImageView) view.findViewById(R.id.konnect_item_people_grid_image);
		
		ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
		TextView tv_name = (TextView) view.findViewById(com.lantarex.greencom.R.id.tv_name);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address_store);
		TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		RatingBar rating_bar = (RatingBar) view.findViewById(R.id.rating_bar);
		RelativeLayout rl_top = (RelativeLayout) view.findViewById(R.id.rl_top_store);
		RelativeLayout rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom_store);

		tv_name.setText(vsk.getKardName());
		tv_address.setText(vsk.getCityName());
		// Rounds half up to two decimals; a distance of 3.14159 becomes 3.14 and is shown as "3.14
		// mi".
		BigDecimal bd = new BigDecimal(vsk.getDistance());
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			tv_distance.setText(bd + " mi");
		rating_bar.setRating((float) vsk.getStarRankVSKard());
			
		// Cell height is the screen height minus three dimension resources and 5% of the screen,
		// and width is two thirds of that. With a 1920 px screen and dimensions of 90, 130 and 60,
		// it is 1920-90-130-60-96 = 1544 high and 1544*20/30 = 1029 wide.
		int twentyPer = screenHeight * 5 / 100;
		int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
		int titleFullKard = context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130);
		int indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
		int itemHeight = (screenHeight - titleHeight - titleFullKard - indicatorHeight - twentyPer);
		int itemWidth = itemHeight * 20/30;
		
		view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
									
		// Kard types 3 and 9 show the top and bottom store bars with the original image and the
		// logo. Every other type hides the bars and shows only the medium image.
		if (vsk.getFkKardType() == 3 || vsk.getFkKardType() == 9) {
			rl_top.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
			GlideLoader.loadCircleView(context, vsk.getOriginalImage(), iv, 50);
			GlideLoader.loadCircleView(context, vsk.getLogo(), iv_logo, 50);
		} else {
			rl_top.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			GlideLoader.loadCircleView(context, vsk.getImageMedium(), iv, 50);
		}

		return view;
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
	 * Case-insensitive substring match on getAnyAvailableName, skipping cards whose name is null;
	 * the query "caf" keeps a card named "My Cafe". An empty query matches every card with a name.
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
}
