/*
 * Lists who liked a feed post: each row shows a name, a relative date from the entry's creation
 * time and a small thumbnail. It reuses the backkard_people_like layout with the comment view
 * hidden, and recycles rows through a TagListHolder in the view tag. The context must be an
 * Activity for inflation.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemPeopleLikeFeed;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleLikeFeedListAdapter extends BaseAdapter
{

	ArrayList<ItemPeopleLikeFeed> data=null;
	Context context;
	
	public PeopleLikeFeedListAdapter(Context mcontext, ArrayList<ItemPeopleLikeFeed> data)
	{
		this.context=mcontext;
		this.data=data;
	}
		
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagListHolder holder = null;
		if(convertView == null)
		{
			LayoutInflater inflater=((Activity)context).getLayoutInflater();
			convertView=inflater.inflate(R.layout.backkard_people_like, parent, false);
			holder = new TagListHolder();
			holder.kardName = (TextView)convertView.findViewById(R.id.kard_name);
			holder.kardThumb = (ImageView)convertView.findViewById(R.id.kard_thumb);
			holder.commentDate = (TextView)convertView.findViewById(R.id.comment_date);
			// The comment view is hidden only at inflation and the holder keeps no field for it.
			// Every row this adapter inflates starts hidden, so recycled rows stay hidden too.
			View comtV = convertView.findViewById(R.id.comment_content);
			comtV.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TagListHolder) convertView.getTag();
		}

		// There is no emptiness guard here. The lookup relies on the list asking only for
		// positions below getCount.
		ItemPeopleLikeFeed feed = data.get(position);
		holder.kardName.setText(feed.getFullName());
		holder.commentDate.setText(DateTime.subTractDateTime(feed.getDatecreated(), false));
		UILImageUtils.loadImage(holder.kardThumb, feed.getImageSmall(), 1, 1, 0, 0, 0, 0, 0);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the like entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class TagListHolder 
	{
		TextView kardName;
		ImageView kardThumb;
		TextView commentDate;
	}
}
