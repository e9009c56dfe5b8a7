/*
 * Feeds a Gallery with VSKard image cards sized from the screen height and filters them by name.
 * Two references are kept: data is what is shown and saveData is the full set. The constructor and
 * setData point both at one list, while a filter run replaces data with a new list built from
 * saveData. Each filter result is reported to the caller's Handler as a MSG_RESULT_FILTER message
 * whose arg1 is 1 when matches remain and 0 otherwise. Images load through the Universal Image
 * Loader with display options built once in the constructor.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantarex.background.UILImageUtils;
import com.lantarex.item.VSKard;
import com.lantarex.tt.KonnectBaseActivity;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleGalleryAdapter extends AbstractGalleryAdapter implements Filterable
{
	Context context;
	ArrayList<VSKard> data;
	ArrayList<VSKard> saveData;
	LayoutInflater inflater;
	DisplayImageOptions option;
	private Handler mHandler;
	
	public PeopleGalleryAdapter(Context mcontext, ArrayList<VSKard> data, LayoutInflater inflater, int screenHeight, Handler handler) 
	{
		super(screenHeight);
		this.context = mcontext;
		this.data = data;
		saveData = data;
		this.mHandler = handler;
		this.inflater=inflater;
		option = UILImageUtils.createDisplayOption(1, 1, 10, 0, 0, 0, R.drawable.bg_image_vertical_medium);
	}
	
	@Override
	public void setData( ArrayList<? extends VSKard> lstData )
	{
		// The cast is unchecked and the list is taken by reference, so later changes to the
		// caller's list appear here. Any earlier filtered view is dropped.
		data = (ArrayList<VSKard>) lstData;
		saveData = data;
	}

	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public VSKard getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		VSKard item = getItem(position);
		// A fresh row is inflated on every call and convertView is not reused. Each row then gets
		// its own layout params.
		View rootView = inflater.inflate(R.layout.konnect_item_people_gallery, null);
		
		// Widgets
        ImageView imageListen = (ImageView) rootView.findViewById(R.id.konnect_item_people_grid_image);
       
        // Worked example with screenHeight 1920 and the three dimensions at 90, 130 and 60 px:
        // paddingHeight = 57, viewHeight = ((1920-90-130-57)*19)/20 = 31217/20 = 1560, and
        // viewWidth = 1560*20/30 = 1040.
        int paddingHeight = ( screenHeight * 3 ) / 100;
        int proTamPxh = context.getResources().getDimensionPixelSize(R.dimen.dimen_45_90);
        int actionHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_65_130);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_30_60);
        // Multiplying by 19/20 keeps 95% of the height left after the bars and padding. The width
        // is then two thirds of that height, and integer division truncates each step.
        int viewHeight = (( screenHeight - proTamPxh - actionHeight - paddingHeight ) * 19 ) / 20;
        int viewWidth = ( viewHeight * 20 ) / 30;
        rootView.setLayoutParams(new Gallery.LayoutParams( viewWidth, viewHeight));
        
	    // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
	    //  which implements ImageAware interface)
		if( item != null )
        	ImageLoader.getInstance().displayImage( item.getImageLarge(), imageListen, option);
        	
        return rootView;
	}
	
	@Override
	public Filter getFilter()
	{
		Filter filter = new Filter()
		{
			@SuppressWarnings("unused")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) 
			{
				// An empty constraint restores the full saveData list and ignores the computed
				// results. Any other text shows the new filtered list.
				if (constraint.toString() ==null || constraint.toString().equals(""))  
	            {
	                data =  saveData; 
	            }
	            else
	                data = (ArrayList<VSKard>) results.values;
	 
	            // The adapter is refreshed before the message is sent, so the Handler sees the
	            // updated count.
	            notifyDataSetChanged();
	            if(data !=null && data.size() >0)
				{
					Message message = mHandler.obtainMessage(KonnectBaseActivity.MSG_RESULT_FILTER);
					message.arg1 = 1;
					mHandler.sendMessage(message);
				}
				else
				{
					Message message = mHandler.obtainMessage(KonnectBaseActivity.MSG_RESULT_FILTER);
					message.arg1 = 0;
					mHandler.sendMessage(message);
				}
	                
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// Under Android's Filter, this runs on a worker thread while publishResults runs
				// on the UI thread. It reads only saveData.
				ArrayList<VSKard> filteredResults = getFilteredResults( constraint );
	            FilterResults filterResults = new FilterResults();
	            filterResults.values = filteredResults;
	            return filterResults;
			}
			
		};
		return filter;
	}
	
	public ArrayList<VSKard> getFilteredResults( CharSequence constraint )
	{
	    ArrayList<VSKard> lstFilteredResults = new ArrayList<VSKard>();
	 
	    for (VSKard item : saveData)
	    {
	        // A case-insensitive substring match: with the constraint "an", a name such as "Anna"
	        // matches. Entries whose name is null are skipped, and both sides are lower-cased with
	        // the default locale.
	        if (item.getAnyAvailableName() != null && item.getAnyAvailableName().toLowerCase().contains(constraint.toString().toLowerCase()))
	        	lstFilteredResults.add(item);
	    }
	    return lstFilteredResults;
	}

}
