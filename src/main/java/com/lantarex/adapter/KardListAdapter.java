/*
 * Lists kards with a checkbox each for choosing which kards to add to a tag, and filters them by
 * name. Two references are kept: saveData is the full list and data is what is shown. Filtering
 * replaces data with a new list that holds the same kard objects, so checking a kard while
 * filtered also marks it in saveData. Row clicks toggle the checkbox, store the state on the kard
 * through setActive and ask the handler to hide the keyboard.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.customcontrol.NavigationStateImageView;
import com.lantarex.item.VSKard;
import com.lantarex.tt.R;
import com.lantarex.tt.SelectKardsToAddToTag;
import com.lantarex.utility.CheckableLinearLayout;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KardListAdapter extends BaseAdapter implements Filterable{

	/**
	 * Kards currently shown; starts out as the very same list as saveData.
	 */
	ArrayList<VSKard> data = null;
	Context context;
	/**
	 * Full list, never replaced; filtering, isTagChecked and resetAllChecked all read it.
	 */
	private ArrayList<VSKard> saveData;
	
	Handler mHandler;
	
	public KardListAdapter(Context context, Handler mHandler, ArrayList<VSKard> data ) {
		this.context = context;
		this.data = data;
		this.saveData = data;
		this.mHandler = mHandler;
	}
	
	public VSKard getDataItem(int position) {
		return this.data.get(position);
	}
	
	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; getDataItem returns the kard.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 TagListHolder holder;
		 
		 
            // Holder pattern: the holder is stored as the row's tag, and the row click below reads
            // it back from there.
            if(convertView == null){
            	
	            convertView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.traded_select_share, parent, false);

            	holder = new TagListHolder();
            	holder.btnKardChecked = (NavigationStateImageView) convertView.findViewById(R.id.traded_share_kard_check);
            	holder.kardName = (TextView)convertView.findViewById(R.id.traded_share_kard_name);
            	holder.kardThumb = (ImageView)convertView.findViewById(R.id.traded_share_kard_thumb);
            	holder.kardLayout = (CheckableLinearLayout) convertView.findViewById(R.id.traded_share_kard_list_items);
            	convertView.setTag(holder);
            	
            }else{
            	holder = (TagListHolder)convertView.getTag();
            }
            		
			// Listeners are set again on every bind and take the kard from the checkbox tag, so a
			// recycled row acts on the kard bound to it most recently.
			holder.btnKardChecked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View checkView) {
					
					NavigationStateImageView imageChecked = (NavigationStateImageView)checkView;

					VSKard kard = (VSKard)checkView.getTag();
					kard.setActive(imageChecked.isChecked());
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickView) {
					TagListHolder tagHolder = (TagListHolder)clickView.getTag();
					VSKard kard = (VSKard)tagHolder.btnKardChecked.getTag();
					NavigationStateImageView check = tagHolder.btnKardChecked;
					// Toggles the checkbox through its own click handler, then stores the new
					// state on the kard again and posts HIDE_KEY_BOARD to the handler.
					check.performClick();
					kard.setActive(check.isChecked());
					Message message = new Message();
					message.what = SelectKardsToAddToTag.HIDE_KEY_BOARD;
					mHandler.sendMessage(message);
				}
			});
			
			VSKard kard = data.get(position);
			holder.btnKardChecked.setTag(kard);
			// The name is parsed as HTML so that the second word can be bold.
			holder.kardName.setText(Html.fromHtml(makeBoldLastName(kard.getAnyAvailableName())));
			holder.btnKardChecked.setChecked(kard.getActive());
			GlideLoader.loadViewWithoutCache(context, kard.getImageSmall(), holder.kardThumb);

			holder.kardLayout.setChangedBackground(false);
			Utils.overrideFont(convertView, "fonts/Poppins-Bold.ttf");
		return convertView;
	}
    
    /**
     * Example: "Ann  Lee" splits on runs of spaces into Ann and Lee and becomes "Ann <b>Lee</b>";
     * with three words only the first two are kept. A name with no inner space is returned
     * unchanged.
     */
    private String makeBoldLastName(String name) {
		String coloredLastName = "";
		String firstName = "";
		
		if(name.trim().contains(" ")) {
			String[] bothName = name.trim().split(" +");
			firstName = bothName[0];
			coloredLastName = " "+"<b>"+bothName[1]+"</b>";
			return firstName+coloredLastName;
		}
				
		return name;
	}
	
	/**
	 * True when any kard of the full list is checked, including kards hidden by the filter.
	 */
	public boolean isTagChecked() {
		for(VSKard kard : saveData) {
			if(kard.getActive()) return true;
		}
		return false;
	}
	
	static class TagListHolder {
		NavigationStateImageView btnKardChecked;
		TextView kardName;
		ImageView kardThumb;
		CheckableLinearLayout kardLayout;
	}

	/**
	 * Clears the checked state on every kard in the full list, not only on those passing the
	 * filter.
	 */
	private void resetAllChecked() {
		for(VSKard kard : saveData)	{
			kard.setActive(false);
		}
	}


	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// An empty constraint restores the full list instead of using the result list.
				if(constraint.toString() == null || constraint.toString().equals(""))
				{
					data = saveData;
				} else data = (ArrayList<VSKard>) results.values;

				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs on Filter's worker thread; publishResults then runs on the UI thread with
				// these results.
				ArrayList<VSKard> filteredResults = getFilteredResults(constraint);
				FilterResults results = new FilterResults();
				results.values = filteredResults;
				return results;
			}
		};
	}

	public ArrayList<VSKard> getFilteredResults(CharSequence constraint) {
		ArrayList<VSKard> filteredResults = new ArrayList<VSKard>();
			for(VSKard item: saveData) {
				// Case-insensitive substring match; kards with no name never match.
				if(item.getAnyAvailableName() != null && item.getAnyAvailableName().toLowerCase().contains(constraint.toString().toLowerCase())) {
					filteredResults.add(item);
				}		
			}	
		return filteredResults;
	}

	public ArrayList<VSKard> getFilterData() {	
		// Returns the list currently shown, whether filtered or full.
		return data;
	}
}
