/*
 * Lists comments. Each row shows the commenter's name, the emoji-decoded comment with web URLs
 * made clickable, a relative date from DateTime.subTractDateTime and a thumbnail loaded through
 * UILImageUtils. Rows are recycled through a TagListHolder kept in the view tag. The context must
 * be an Activity, because its layout inflater builds the rows.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemPeopleCommentFeed;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleCommentFeedAdapter extends BaseAdapter
{

	ArrayList<ItemPeopleCommentFeed> data=null;
	Context context;
	
	public PeopleCommentFeedAdapter(Context mcontext, ArrayList<ItemPeopleCommentFeed> data)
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
			holder.commentContent = (TextView)convertView.findViewById(R.id.comment_content);
            // The auto-link mask is set once, at inflation, and stays on the TextView when the row
            // is reused. Each later setText therefore detects URLs again.
            holder.commentContent.setAutoLinkMask(Linkify.WEB_URLS);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TagListHolder) convertView.getTag();
		}

		// Binding is skipped for an empty list, though getCount then returns 0 and no rows are
		// requested.
		if(data.size() > 0)
		{
			ItemPeopleCommentFeed feed = data.get(position);
			holder.kardName.setText(feed.getFullName());
			holder.commentContent.setText(MediaRequestUtils.decodeEmoji(feed.getComment()));
			holder.commentDate.setText(DateTime.subTractDateTime(feed.getDatecreated(), false));
			UILImageUtils.loadImage(holder.kardThumb, feed.getImageSmall(), 1, 1, 0, 0, 0, 0, 0);
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		// data must be non-null. The count follows the list the caller passed in, because the
		// adapter keeps that same reference.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the comment, so callers read the entry from
		// their own list.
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
		TextView commentContent;
	}
}
