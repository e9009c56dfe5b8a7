/*
 * Shows a name and a thumbnail for each entry of a list that may mix ItemPeopleLike and
 * ItemPeopleLikeFeed objects, choosing the image getter by runtime type. The constructor takes a
 * plain Object and casts it to ArrayList<Object>. Rows are recycled through a TagListHolder in the
 * view tag, and an Activity context is needed to inflate them.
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
import com.lantarex.item.ItemPeopleLike;
import com.lantarex.item.ItemPeopleLikeFeed;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleLikeCountAdapter extends BaseAdapter
{

	Context context;
	ArrayList<Object> data=null;

	public PeopleLikeCountAdapter(Context mcontext, Object data)
	{
		this.context=mcontext;
		// The argument must be an ArrayList; any other type throws ClassCastException here, and
		// null leaves data null.
		this.data=(ArrayList<Object>)data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagListHolder holder;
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

		if( data.size() > 0 )
		{
			Object item = data.get(position);
			// ItemPeopleLike entries take their image from getKardImage and ItemPeopleLikeFeed
			// entries from getImageSmall. An entry of any other type leaves the row's views as
			// they were.
			if( item instanceof ItemPeopleLike )
			{
				ItemPeopleLike feed = (ItemPeopleLike)item;
				holder.kardName.setText(feed.getFullName());
				UILImageUtils.loadImage(holder.kardThumb, feed.getKardImage(), 1, 1, 0, 0, 0, 0, 0);
			}
			else if( item instanceof ItemPeopleLikeFeed )
			{
				ItemPeopleLikeFeed feed = (ItemPeopleLikeFeed)item;
				holder.kardName.setText(feed.getFullName());
				UILImageUtils.loadImage(holder.kardThumb, feed.getImageSmall(), 1, 1, 0, 0, 0, 0, 0);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the entry.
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
