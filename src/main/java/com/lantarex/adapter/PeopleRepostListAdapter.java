/*
 * Backs a classic list widget with repost rows. Each new row is inflated from
 * backkard_people_like, and its views are cached in a TagListHolder stored as the view's tag, so
 * recycled rows skip findViewById. getView then fills the name, description and thumbnail from the
 * item at that position.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemBackkardRepost;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class PeopleRepostListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Must be non-null. getCount reads its size live, so rows added to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<ItemBackkardRepost> data = null;
	
	public PeopleRepostListAdapter(Context context, ArrayList<ItemBackkardRepost> data) {
		super();
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TagListHolder holder;
		
		if(view == null) {
			// The context is cast to Activity to reach its inflater, so any other Context type
			// throws ClassCastException here.
			view = ((Activity)context).getLayoutInflater().inflate(R.layout.backkard_people_like, parent, false);
            holder = new TagListHolder();
            
            holder.kardName = (TextView)view.findViewById(R.id.kard_name);
            holder.kardThumb = (ImageView)view.findViewById(R.id.kard_thumb);
            holder.commentDate = (TextView)view.findViewById(R.id.comment_date);
            holder.commentContent = (TextView)view.findViewById(R.id.comment_content);
            
            // Keeping the holder on the view lets the else branch reuse it when the list hands
            // back a recycled row.
            view.setTag(holder);
		} else {
            holder = (TagListHolder) view.getTag();
		}
		
		ItemBackkardRepost comment = data.get(position);
		holder.kardName.setText(comment.getRepostName());
		// A description equal to the text "null", in any letter case, is shown as an empty string.
		holder.commentContent.setText(comment.getMediaDesc().equalsIgnoreCase("null") ? "" : comment.getMediaDesc());
        UILImageUtils.loadImage(holder.kardThumb, comment.getRepostImage(), 1, 1, 0, 0, 0, 0, 0);
		return view;
	}

	static class TagListHolder {
		TextView kardName;
		ImageView kardThumb;
		TextView commentDate;
		TextView commentContent;
	}
}
