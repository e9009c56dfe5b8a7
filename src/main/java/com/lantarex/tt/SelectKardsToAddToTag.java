/*
 * Lets the user tick which kards belong to a tag and sends the choice to the server. Kards load in
 * pages on TaskExecuter, and background steps report back through mHandler messages handled in
 * handleMessage. The first load lists the tag's existing kards first, ticked, followed by fetched
 * kards not already among them; scrolling near the end appends later pages. Done builds
 * comma-separated id lists and runs AddKardToDeck; on success the ticked kards go back as the
 * result unless the screen was opened from a kollection. onPause cancels a load in flight and
 * onResume runs it again.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lantarex.adapter.KardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KollectionListKardTradedRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectKardsToAddToTag extends MainToolbarActivity implements View.OnClickListener {

	/**
	 * Message codes handled in handleMessage; the progress codes let background code toggle the
	 * progress bar.
	 */
	private static final int DATA_LOAD_DONE = 1;
	private static final int ADD_KARD_DONE = 2;
	public static final String EXTRA_IS_KOLLECTION_FRAGMENT = "Is_Kollection_Fragment";
	private static final int ERROR = 3;
	private static final int SHOW_PROGRESSBAR = 17;
	private static final int DISMISS_PROGRESSBAR = 18;
	public static final int HIDE_KEY_BOARD = 4;
	private ProgressBar mProgress = null;

	public static final String EXTRA_ALREADY_LIST = "already_list";
	public static final String EXTRA_ITEM_TAG = "extra_item_tag";
	public static final String EXTRA_RESULT = "add_kard_result";
	/**
	 * Non-null only while a load is in flight; onPause uses this to decide whether a reload is
	 * needed.
	 */
	private TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mTaskDataLoader;
	private KardListAdapter kardsAdapter;
	private EditText txtSearchKard;
	private ListView kardListView;
	private RelativeLayout lyMain;
	/**
	 * Null until the first successful load, and Done does nothing until then. Later loads fill
	 * this same list rather than replacing it.
	 */
	private ArrayList<VSKard> listKard;
	private ImageView btnBack;

	private ArrayList<VSKard> alreadyList;
	private ItemTagsDeck selectedTag;
	/**
	 * Paging state: pageIndex counts from 1 and is advanced before each later load. isNoLoadMore
	 * stops further paging once a page comes back short, and isLoadingMore blocks overlapping
	 * loads.
	 */
	private boolean isNoLoadMore = false;
	private boolean isLoadingMore = false;
	private int pageIndex = 1;
	private int pageSize = 100;

	private boolean isKollection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_kard_traded_to_share);
		// Its tag id is sent with the kard lists when Done is pressed.
		selectedTag = (ItemTagsDeck) getIntent().getSerializableExtra(EXTRA_ITEM_TAG);

		setDisplayBackArrow(true);
		setDisplayTitle(false);
		setDisplayLogo(true);
		setDisplayPay(false);
		// May be null when the caller passed no existing kards; every use checks for that.
		alreadyList = getIntent().getParcelableArrayListExtra(EXTRA_ALREADY_LIST);
		isKollection = getIntent().getBooleanExtra(EXTRA_IS_KOLLECTION_FRAGMENT, false);
		initView();
		loadDataKard(false, true);

	}

	private void initView(){
		mProgress = (ProgressBar) findViewById(R.id.select_kard_share_topbar_progress);
		lyMain = (RelativeLayout) findViewById(R.id.select_kard_traded_share_root);
		lyMain.setOnClickListener(this);
		kardListView = (ListView) findViewById(R.id.select_kard_traded_share_list_kard);
		txtSearchKard = (EditText) findViewById(R.id.select_kard_traded_share_search);
		btnBack = (ImageView) findViewById(R.id.select_kard_traded_share_btn_back);
		findViewById(R.id.select_kard_traded_done).setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txtSearchKard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering starts only once the first load has created the adapter.
				if (kardsAdapter != null) {
					kardsAdapter.getFilter().filter(s.toString());
				}
			}
		});
		kardListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last visible row reaches the end. For example, total 100, first
				// 92, visible 8 gives 92 + 8 >= 100. The total > 2 check keeps a nearly empty list
				// from paging.
				if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (!isLoadingMore && !isNoLoadMore) {
						pageIndex++;
						isLoadingMore = true;
						loadDataKard(false, false);
					}
				}

			}
		});
		Utils.overrideFont(txtSearchKard,"fonts/Poppins-Regular.ttf");
	}

	@Override
	protected void onPause() {
		if (mTaskDataLoader != null) {
			TaskExecuter.getInstance(getApplicationContext()).cancel(mTaskDataLoader);
			mTaskDataLoader = null;
			// Marks the cancelled load for a retry in onResume.
			reloadOnResume = true;
		}

		super.onPause();

	}

	private boolean reloadOnResume = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			// It counts as a first load only if no list was ever built. Otherwise the current
			// pageIndex is fetched again and appended.
			loadDataKard(false, listKard == null);
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
			case R.id.select_kard_traded_share_root:
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(lyMain.getApplicationWindowToken(), 0);
				break;

			case R.id.select_kard_traded_share_btn_back:
				finish();
				break;
			case R.id.select_kard_traded_done:
				if (listKard == null)
					return;
				// Collects the fkKard of every ticked kard, each with a leading comma, then strips
				// the first comma: kards 5 and 9 give ",5,9" and then "5,9".
				String arrfkKard = "";
				for (VSKard item : listKard) {
					if (item.getActive())
						arrfkKard = arrfkKard + "," + item.getFkKard();

				}
				arrfkKard = arrfkKard.replaceFirst(",", "");
				if (arrfkKard.endsWith(","))
					arrfkKard = arrfkKard.substring(0, arrfkKard.length() - 1);
				arrayIdKard = arrfkKard;
				// Lists every kard the tag had at the start, ticked or not, and sends it as the
				// removal list beside the list of ticked kards.
				String arrfkKardRemove = "";
				if (alreadyList != null && alreadyList.size() > 0) {
					for (VSKard item : alreadyList) {

						arrfkKardRemove = arrfkKardRemove + "," + item.getFkKard();
					}
					arrfkKardRemove = arrfkKardRemove.replaceFirst(",", "");
					if (arrfkKardRemove.endsWith(","))
						arrfkKardRemove = arrfkKardRemove.substring(0, arrfkKardRemove.length() - 1);
				}
				// Warns only when nothing is ticked and no existing list was given. A present but
				// empty alreadyList still sends the request.
				if (arrfkKard.equals("") && alreadyList == null) {
					Utils.showToast(getApplicationContext(), R.string.please_select_at_least_one_kard);
				} else {
					// The AddKardToDeck constructor posts SHOW_PROGRESSBAR at once; run does the
					// network call on the executor.
					TaskExecuter.getInstance(SelectKardsToAddToTag.this).execute(new AddKardToDeck(arrfkKard, arrfkKardRemove, selectedTag.getTagsId(), Constant.uid));
				}
				break;
			default:
				break;
		}

	}

	/**
	 * isFirstLoad chooses between rebuilding listKard with the existing kards first and appending
	 * a page without them.
	 */
	private void loadDataKard(final boolean needRefresh, final boolean isFirstLoad) {
		isLoadingMore = true;
		mTaskDataLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {

			@Override
			public ArrayList<VSKard> doInBackground(Void... params) {
				// Runs off the UI thread, so the progress bar is shown through the handler.
				mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
				ArrayList<VSKard> mList = new ArrayList<VSKard>();
				// Existing kards are marked active so they appear ticked at the top of the list.
				if (alreadyList != null && alreadyList.size() > 0 && isFirstLoad) {
					for (VSKard item : alreadyList) {
						item.setActive(true);
						mList.add(item);
					}
				}
				String mResult = "";
				try {
					// On a network error in the first load mResult stays "". new JSONArray("") then
					// throws and is caught, so the list holds only the already-listed kards.
					mResult = KollectionListKardTradedRequestUtils.getAllFriends(Constant.uid, Constant.idKard, "", pageIndex, pageSize, true, Constant.latitude, Constant.longitude);
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message message = new Message();
					// MSG_HANDLE_EXCEPTION is not handled here; it reaches super.handleMessage
					// through the default branch.
					message.what = MSG_HANDLE_EXCEPTION;
					message.obj = e;
					mHandler.sendMessage(message);
					// A failed later page is asked for again on the next scroll.
					if (!isFirstLoad) {
						return null;
					}
				}

				try {
					JSONArray response = new JSONArray(mResult);
					for (int i = 0; i < response.length(); i++) {
						if (isFirstLoad) {
							// Skips fetched kards already placed from alreadyList, so none is
							// listed twice.
							if (isSelected(response.getJSONObject(i).getInt("fkKard"))) {
								continue;
							}
						}
						// Entries with fkKardType 9 become ItemLocaleze; all others become
						// ItemFullProperKard.
						if (response.getJSONObject(i).getInt("fkKardType") == 9) {
							mList.add(new ItemLocaleze(response.getJSONObject(i)));
						} else {
							mList.add(new ItemFullProperKard(response.getJSONObject(i)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return mList;
			}

			@Override
			public void onPostExecute(ArrayList<VSKard> result) {
				mTaskDataLoader = null;
				if (result != null) {
					// A short page means there is nothing more to fetch. On a first load the
					// existing kards count too: 3 existing plus 97 fetched makes 100, which is not
					// short.
					if (result.size() < pageSize) {
						isNoLoadMore = true;
					}
					// Clearing rather than replacing the list keeps the adapter's reference valid
					// and stops a resumed reload from adding duplicates.
					if (isFirstLoad) {
						if (listKard == null) {
							listKard = new ArrayList<>();
						} else {
							listKard.clear();
						}
					} else {
						// Existing kards already sit at the top, so they are left out of later
						// pages.
						ArrayList<VSKard> temp = new ArrayList<>();
						for (int i = 0; i < result.size(); i++) {
							if (!isSelected(result.get(i).getFkKard())) {
								temp.add(result.get(i));
							}
						}
						result = temp;
					}
					listKard.addAll(result);
					mHandler.sendEmptyMessage(DATA_LOAD_DONE);
				} else {
					// A null result means a later page failed. Going back one page lets the next
					// scroll fetch the same page again.
					pageIndex--;
					isLoadingMore = false;
				}
				// Runs on success and on failure alike.
				mHandler.sendEmptyMessage(DISMISS_PROGRESSBAR);
			}
		};
		TaskExecuter.getInstance(getApplicationContext()).execute(mTaskDataLoader);

	}

	/**
	 * Linear search of alreadyList by fkKard; a null list means nothing is selected.
	 */
	private boolean isSelected(long id) {
		if (alreadyList == null)
			return false;
		for (int i = 0; i < alreadyList.size(); i++) {
			if (alreadyList.get(i).getFkKard() == id)
				return true;
		}
		return false;
	}

	private void loadShareKards() {

		// The adapter is built once around listKard; later loads change that same list and only
		// notify.
		if (kardsAdapter == null) {
			kardsAdapter = new KardListAdapter(this, mHandler, listKard);

			kardListView.setAdapter(kardsAdapter);
		} else {
			kardsAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case DATA_LOAD_DONE: {
				// Drops any duplicate DATA_LOAD_DONE still queued before the list is refreshed.
				mHandler.removeMessages(DATA_LOAD_DONE);
				loadShareKards();
				// Paging is allowed again only after the new rows are shown.
				isLoadingMore = false;
			}
			break;
			case ADD_KARD_DONE: {
				mHandler.removeMessages(ADD_KARD_DONE);
				dismissProgressDialog();
				showMessage(mContext, getString(R.string.kollection_add_kard_tag_success));

				// When opened from a kollection, the screen closes without result data.
				if (!isKollection) {
					String strResult = (String) msg.obj;
					ArrayList<VSKard> listIsActive = new ArrayList<VSKard>();
					for (VSKard item : listKard) {
						if (item.getActive())
							listIsActive.add(item);
					}
					RequestUtils.setReloadFlag(7);
					Intent i = new Intent();
					// The result holds the ticked kards, the id string saved at Done, and the
					// server response.
					i.putParcelableArrayListExtra("List_adding_result", listIsActive);
					i.putExtra("List_Array_Fkkard_adding_result", arrayIdKard);
					i.putExtra("add_kard_result", strResult);
					setResult(RESULT_OK, i);
				}
				finish();
			}
			break;
			case ERROR: {
				mHandler.removeMessages(ERROR);
				dismissProgressDialog();
				showMessage(mContext, getString(R.string.kollection_add_kard_tag_fail));
			}
			break;
			case SHOW_PROGRESSBAR: {
				showProgressDialog();
			}
			break;
			case DISMISS_PROGRESSBAR: {
				dismissProgressDialog();
			}
			break;
			case HIDE_KEY_BOARD: {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(lyMain.getApplicationWindowToken(), 0);
				mHandler.removeMessages(HIDE_KEY_BOARD);
			}
			break;
			default:
				super.handleMessage(msg);
				break;
		}
	}

	/**
	 * Set when Done is pressed and read when ADD_KARD_DONE builds the result intent.
	 */
	String arrayIdKard = "";

	/**
	 * Sends the removal list and the list to add in a single call. A null response posts ERROR,
	 * any other string is posted with ADD_KARD_DONE, and a network exception goes to the base
	 * handler.
	 */
	class AddKardToDeck implements Runnable {
		String lstfkKard;
		long idTags, userId;
		String arrfkKardRemove;

		public AddKardToDeck(String _lstfkKard, String arrfkKardRemove, long _idTags, long _uid) {
			this.lstfkKard = _lstfkKard;
			this.arrfkKardRemove = arrfkKardRemove;
			this.idTags = _idTags;
			this.userId = _uid;
			mHandler.sendEmptyMessage(SHOW_PROGRESSBAR);
		}

		@Override
		public void run() {
			try {
				String strResult = KonnectRequestUtils.removeKardsFromDeck(arrfkKardRemove, lstfkKard, idTags, userId);
				if (strResult == null) {
					mHandler.sendEmptyMessage(ERROR);
				} else {
					Message message = new Message();
					message.what = ADD_KARD_DONE;
					message.obj = strResult;
					mHandler.sendMessage(message);
				}
			} catch (VKNetworkException e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = MSG_HANDLE_EXCEPTION;
				message.obj = e;
				mHandler.sendMessage(message);
			}

		}

	}

	/**
	 * Can be called from a background thread, because the visibility change is posted to the UI
	 * thread.
	 */
	void showProgressDialog() {
		SelectKardsToAddToTag.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mProgress != null) {
					mProgress.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	void dismissProgressDialog() {
		SelectKardsToAddToTag.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mProgress != null) {
					// INVISIBLE keeps the bar's space in the layout, so the views do not shift
					// when it hides.
					mProgress.setVisibility(View.INVISIBLE);
				}

			}
		});
	}
}
