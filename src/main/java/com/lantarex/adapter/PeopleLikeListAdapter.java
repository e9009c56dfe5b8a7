/*
 * Lists people who liked a kard, optionally with their comment. The static mIsComment switch,
 * shared by every instance, decides whether comment text is shown, and the comment view is hidden
 * when the switch is off or the comment is empty. The date field is set from getCommentDate or
 * cleared. The thumbnail comes from getKardImage, or from Utils.getUrlAvatar built from getFkUser
 * when that is empty. Fonts are reapplied on every bind, after the data.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemPeopleLike;
import com.lantarex.requestutils.MediaRequestUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class PeopleLikeListAdapter extends BaseAdapter
{

	Context context;
	ArrayList<ItemPeopleLike> data=null;

	public PeopleLikeListAdapter(Context mcontext, ArrayList<ItemPeopleLike> data)
	{
		this.context=mcontext;
		this.data=data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagListHolder holder = null;
		View rootView = convertView;
		if(rootView == null)
		{
			LayoutInflater inflater=((Activity)context).getLayoutInflater();
			rootView=inflater.inflate(R.layout.backkard_people_like, parent, false);
			holder = new TagListHolder();
			holder.kardName = (TextView)rootView.findViewById(R.id.kard_name);
			holder.kardThumb = (ImageView)rootView.findViewById(R.id.kard_thumb);
			holder.commentDate = (TextView)rootView.findViewById(R.id.comment_date);
			holder.commentContent = (TextView)rootView.findViewById(R.id.comment_content);
			rootView.setTag(holder);
		}
		else
		{
			holder = (TagListHolder) rootView.getTag();
		}

		// holder is always assigned above, so the font call after this block also runs for an
		// empty list.
		if(data.size() > 0)
		{
			ItemPeopleLike feed = data.get(position);
			holder.kardName.setText(feed.getFullName());
			// Both an unset switch and an empty or null comment hide the view.
			if( !mIsComment || TextUtils.isEmpty(feed.getMediaComment()) )
			{
				holder.commentContent.setVisibility(View.GONE);
			}
			else
			{
				holder.commentContent.setText(MediaRequestUtils.decodeEmoji(feed.getMediaComment().trim()));
				// Links are added after setText, because setting new text drops the spans from the
				// previous bind. They must therefore be added again on every bind.
				Linkify.addLinks(holder.commentContent, Linkify.WEB_URLS);
				// a recycled row may have hidden the comment before
				holder.commentContent.setVisibility(View.VISIBLE);
			}

			// getCommentDate must be non-null. An empty date clears the field.
			if(!feed.getCommentDate().isEmpty())
			holder.commentDate.setText(DateTime.subTractDateTime(feed.getCommentDate(), false));
			else
			holder.commentDate.setText("");

			// getKardImage must be non-null. An empty string falls back to the avatar URL built
			// from the user key.
			if( !feed.getKardImage().isEmpty() )
				UILImageUtils.loadImage(holder.kardThumb, feed.getKardImage(), 1, 1, 0, 0, 0, 0, 0);
			else
				UILImageUtils.loadImage(holder.kardThumb, Utils.getUrlAvatar(feed.getFkUser()), 1, 1, 0, 0, 0, 0, 0);
		}

		// The order of these two calls matters: the regular font covers the whole row first, then
		// the name alone is set to semi-bold.
		Utils.overrideFont(rootView, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(holder.kardName, "fonts/Poppins-SemiBold.ttf");

		return rootView;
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

	/**
	 * Static, so a change affects every instance and is read at each getView. Rows already drawn
	 * keep their old state until they are bound again, for example after notifyDataSetChanged.
	 */
	public static boolean mIsComment = false;

	static class TagListHolder
	{
		TextView kardName;
		ImageView kardThumb;
		TextView commentDate;
		TextView commentContent;
	}
}
