/*
 * Lists reposts of a kard as name-and-thumbnail rows, taken from each ItemBackkardRepost's repost
 * name and image. Rows are inflated from backkard_people_like_count with the Activity's inflater
 * and recycled through the TagListHolder kept in the view tag.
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
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleRepostCountAdapter extends BaseAdapter
{

	ArrayList<ItemBackkardRepost> data=null;
	Context context;
	
	public PeopleRepostCountAdapter(Context mcontext, ArrayList<ItemBackkardRepost> data)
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
			convertView=inflater.inflate(R.layout.backkard_people_like_count, parent, false);
			holder = new TagListHolder();
			holder.kardName = (TextView)convertView.findViewById(R.id.kard_name);
			holder.kardThumb = (ImageView)convertView.findViewById(R.id.kard_thumb);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TagListHolder) convertView.getTag();
		}

		// There is no emptiness guard here. The lookup relies on the list asking only for
		// positions below getCount, which follows data.size().
		ItemBackkardRepost feed = data.get(position);
		holder.kardName.setText(feed.getRepostName());
		UILImageUtils.loadImage(holder.kardThumb, feed.getRepostImage(), 1, 1, 0, 0, 0, 0, 0);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, so callers read the repost from their own list.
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
	}
}
