/*
 * Lists KYC verification reason codes and shows each one as the message returned by
 * Utils.mappingErrorMessageKYC, in Poppins Regular.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemReasonAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;

	public ItemReasonAdapter(Context mContext, List<String> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * Appends to the list held since construction rather than replacing it, so that list must be
	 * modifiable.
	 */
	public void setItems(ArrayList<String> mList) {
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (null != mList) ? this.mList.size() : 0;
	}

	@Override
	public String getItem(int position) {
		// Out-of-range positions give "" rather than throwing.
		return (position < this.mList.size() && position > -1)
				? this.mList.get(position)
				: "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View root, ViewGroup viewGroup) {
		Holder mHolder;
		View mView = root;
		if (mView == null) {
			mView = View.inflate(mContext, R.layout.item_reason_verify_kyc,
					null);
			mHolder = new Holder();
			// The tag is set before the views are found, which works because the same holder
			// object is filled in right after.
			mView.setTag(mHolder);

			// init view
			mHolder.tvReason = (TextView) mView.findViewById(R.id.tv_reason);
			// The root view id comes from com.lantarex.greencom.R; the font is applied to this
			// view on every bind.
			mHolder.rootView = mView.findViewById(com.lantarex.greencom.R.id.root_view);
		} else {
			mHolder = (Holder) mView.getTag();
		}

		// set data
		mHolder.tvReason.setText(Utils.mappingErrorMessageKYC(getItem(position)));

		Utils.overrideFont(mHolder.rootView, "fonts/Poppins-Regular.ttf");
		return mView;
	}

	private class Holder {
		TextView tvReason;
		View rootView;
	}
}
