/*
 * Shows a grid of kards shared with one friend kard, loading more pages as the user scrolls.
 * onCreate ends the activity if the friend id from the intent or the global user id is -1;
 * otherwise it starts GetMutualKardsRunnable for the first page. GetMutualMoreKardsRunnable
 * fetches later pages when the grid is scrolled to its end. The first-page runnable, and each
 * later page that loads, post POST_DATA_MUTUAL. Its handler builds the adapter on first use or
 * refreshes it, clears isLoadingMore and dismisses the progress dialog.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lantarex.adapter.GridKardMutual;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

public class MutualKardsActivity extends BaseFragmentActivity {

	private final static int POST_DATA_MUTUAL = 3;

	private GridView mGridViewMutual;

	private ArrayList<VSKard> mMutualKards = new ArrayList<VSKard>();

	/**
	 * -1 means no friend id was passed, and onCreate then ends the activity.
	 */
	private long idKardFriend = -1;
	private GridKardMutual mAdapter = null;
	/**
	 * 1-based page number. The scroll listener raises it before a later page is requested, and a
	 * failed later page lowers it back.
	 */
	int mPageIndex = 1;
	int mPageSize = 25;
	/**
	 * isLoadingMore blocks a second later-page request until the handler or the failure path
	 * clears it. isNoMoreData stops requests after a short page.
	 */
	boolean isLoadingMore;
	boolean isNoMoreData;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		idKardFriend = getIntent().getLongExtra("idKardFriend", -1);
		if ((idKardFriend == -1) || (Constant.uid == -1)) {
			showMessage(getString(R.string.invalid_data_toast));
			finish();
			return;
		}

		setContentView(R.layout.mutual_kard_traded);

		mGridViewMutual = (GridView) findViewById(R.id.gridKardMutual);

		mGridViewMutual
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(MutualKardsActivity.this,
								KonnectSearchAllKard.class);
						intent.putExtra("NewKollection_ext_list_type", 3);
						// position indexes mMutualKards directly; this matches the grid because
						// the adapter is built on this same list.
						intent.putExtra("KonnectKard_ext_item_id",
								mMutualKards.get(position).getFkKard());
						intent.putParcelableArrayListExtra(
								"KonnectKard_ext_list_item", mMutualKards);
						startActivity(intent);
					}
				});

		mGridViewMutual.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// At least three items must be present before reaching the end loads more. For
				// example, first 20 + visible 5 >= 25 asks for page 2.
				if ((totalItemCount > 2)
						&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
					if (!isNoMoreData && !isLoadingMore) {
						mPageIndex++;
						// The flag is set on the UI thread before the task starts, so further
						// scroll events during the request add no page.
						isLoadingMore = true;
						TaskExecuter.getInstance(MutualKardsActivity.this)
								.execute(new GetMutualMoreKardsRunnable(), 1);
					}
				}
			}
		});

		showProgressDialog();
		TaskExecuter.getInstance(MutualKardsActivity.this).execute(
				new GetMutualKardsRunnable(), 1);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_btn_back:
			this.finish();
			break;

		case R.id.bar_btn_home:
			Utils.goToHome(this);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Both dialog helpers switch to the UI thread, so they can be called from a background
	 * runnable as well as from handleMessage.
	 */
	void showProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonShowProgressDialog();
			}
		});
	}

	void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonDismissProgressDialog();
			}
		});
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {

		case POST_DATA_MUTUAL:
			if (mAdapter == null) {
				mAdapter = new GridKardMutual(MutualKardsActivity.this,
						mMutualKards);
				mGridViewMutual.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

			// Clearing the flag after the new rows reach the adapter lets the next scroll to the
			// end request another page.
			isLoadingMore = false;
			dismissProgressDialog();
			mHandler.removeMessages(POST_DATA_MUTUAL);
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}

	private class GetMutualKardsRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String listUids = MyKardRequestUtils.getMutualKards(
						idKardFriend, Constant.latitude, Constant.longitude,
						mPageIndex, mPageSize);
				// The first page replaces the list object before any adapter exists, so the
				// handler builds the adapter on this new list.
				mMutualKards = PeopleParseUtils.parseAllKardList(listUids);
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
			// The handler message is sent even after a network error, so the dialog is dismissed
			// and the grid shows whatever list is held.
			if (mMutualKards.size() < mPageSize)
				isNoMoreData = true;
			mHandler.sendEmptyMessage(POST_DATA_MUTUAL);
		}
	}

	private class GetMutualMoreKardsRunnable implements Runnable {
		@Override
		public void run() {
			ArrayList<VSKard> moreKards = new ArrayList<VSKard>();
			try {
				String listUids = MyKardRequestUtils.getMutualKards(
						idKardFriend, Constant.latitude, Constant.longitude,
						mPageIndex, mPageSize);
				moreKards = PeopleParseUtils.parseAllKardList(listUids);
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
				// The same page is requested again on the next scroll to the end.
				mPageIndex--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isLoadingMore = false;
					}
				});
				return;
			}
			// A short page, for example 10 items with page size 25, marks the end, so no further
			// pages are requested.
			if (moreKards.size() < mPageSize)
				isNoMoreData = true;
			final ArrayList<VSKard> pageKards = moreKards;
			// Appending happens on the UI thread because the adapter reads the same list there;
			// the handler then refreshes the grid.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mMutualKards.addAll(pageKards);
					mHandler.sendEmptyMessage(POST_DATA_MUTUAL);
				}
			});
		}
	}

}
