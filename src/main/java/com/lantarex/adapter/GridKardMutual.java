/*
 * Shows a grid of cards, one cell per VSKard in the list passed in, with each cell showing the
 * card's name and small image. Cell width and padding are read once from DisplayContext in the
 * constructor. getView inflates a cell only when there is no recycled view to reuse, and it
 * rebinds the text and image on every call.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.background.UILImageUtils;
import com.lantarex.item.VSKard;
import com.lantarex.tt.R;
import com.lantarex.utility.DisplayContext;

import java.util.ArrayList;

public class GridKardMutual extends BaseAdapter {
	private ArrayList<VSKard> mKardsList = null;
	private LayoutInflater mInflater = null;
 
	/**
	 * Public, and overwritten on every getView call, so it only ever holds the image URL of the
	 * cell bound most recently.
	 */
	public String urlImageKonnect = null;
 
	/**
	 * Width and padding in pixels, fixed when the adapter is built; a later change in display size
	 * has no effect on this adapter.
	 */
	private int mItemWidth;
	private int mItemPadding;

	public GridKardMutual(Activity context, ArrayList<VSKard> mutualkards) {
		super();
		this.mKardsList = mutualkards;
		final DisplayContext displayContext = new DisplayContext(context);
		mItemWidth = displayContext.getGridItemWidth();
		mItemPadding = displayContext.getGridItemPadding();
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mKardsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mKardsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		if (view == null) {
			view = mInflater.inflate(R.layout.grid_mykard_list_item, null);
			// The cell height is 150% of its width, computed in integers with the multiply done
			// first, so a width of 201 gives 201*150/100 = 301.
			final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					mItemWidth, mItemWidth * 150 / 100);
			view.setLayoutParams(layoutParams);
			view.setPadding(mItemPadding, mItemPadding, mItemPadding,
					mItemPadding);

			holder = new ViewHolder();
			holder.nameKardKonnect = (TextView) view
					.findViewById(R.id.txt_name);
			holder.imageKardKonnect = (ImageView) view
					.findViewById(R.id.image_item_grid);

			// The holder is stored in the tag so that recycled views can skip the findViewById
			// lookups in the else branch.
			view.setTag(holder);
		}

		else {
			holder = (ViewHolder) view.getTag();
		}

		// This runs for new and recycled views alike, so a reused cell always shows the card at
		// this position, not the one it showed before.
		holder.nameKardKonnect.setText(mKardsList.get(position).getName());

		urlImageKonnect = mKardsList.get(position).getImageSmall();
        // The small image is loaded into the cell, with bg_image_vertical as the fallback
        // drawable.
        UILImageUtils.loadImage(holder.imageKardKonnect, urlImageKonnect,
                1,1,4,0, 0, 0,
                R.drawable.bg_image_vertical);

		return view;
	}

	private class ViewHolder {
		public ImageView imageKardKonnect;
		public TextView nameKardKonnect;
 
	}

}
