/*
 * Shows the user's tag decks in a two-column grid and lets the user add and delete tags. Decks are
 * fetched from the server on every resume through a cancellable TaskExecuter task. Add and delete
 * requests run as Runnables on the executor, and their results come back as messages to
 * processHandlerMessage on mHandler. The shared list itemGetTagsDeck is handed to the adapter and
 * kept sorted with CustomComparator, so "All Kards" comes first. A long click turns on delete
 * mode, and a tap or the back key turns it off.
 */
package com.lantarex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.adapter.KollectionAllDeckAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.requestutils.KollectionRequestUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.SelectKardsToAddToTag;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class KollectionFragmentNew extends HomeSlideFragmentSupporter
		implements KollectionAllDeckAdapter.ConnectionListClickListener {
	/**
	 * Message codes handled in processHandlerMessage. MSG_DELETE_TAG is public and expects the
	 * index of the tag in itemGetTagsDeck in arg1.
	 */
	private static final int MSG_SHOW_PROGRESS = 0;
	private static final int MSG_DISMISS_PROGRESS = 1;
	public static final int MSG_DELETE_TAG = 2;
	private static final int MSG_DISPLAY_TAG = 3;
	private static final int MSG_ADD_TAG_SUCCESS = 4;
	private static final int MSG_ADD_TAG_FAIL = 5;
	private static final int MSG_DELETE_TAG_SUCCESS = 6;
	private static final int MSG_DELETE_TAG_FAIL = 7;

	public static final String EXTRA_TAG_ID = "extratagid";
	public static final String DECK_BUSINESS_KARD = "Business Kard";
	/**
	 * Deck name that CustomComparator pins to the top and that showDetailTag checks.
	 */
	public static final String DECK_ALL_KARD = "All Kards";

	/**
	 * Maximum number of characters typed into the add-tag field, enforced with an
	 * InputFilter.LengthFilter.
	 */
	private static final int MAX_STAUS = 20;

	public static final int ADD_FIREND_KARD_TO_TAG = 3265;

	private static final int MSG_NETWORK_ERROR = 10;

	private static final int KARD_PAGE_SIZE = 5000;

	/** Background task */
	private TaskExecuter taskExecuter;
	private TaskExecuter.TaskTemplate<Void, ArrayList<ItemTagsDeck>> loadDataTask;

	private RecyclerView rvConnectionGroup;
	private KollectionAllDeckAdapter tagsAdapter;
	private RecyclerView.LayoutManager mLlManager;

	private InputMethodManager mIMEManager;

	// add tag popup
	private RelativeLayout mRootLayout;
	private LinearLayout mAddTagPopup;
	private EditText mTagInput;

	/**
	 * Static, so it is shared by every instance. onClickHardKey opens the popup only while this is
	 * true, and a successful add clears it.
	 */
	public static boolean isShowPopup = false;

	/**
	 * The same list object is passed to the adapter, so it is cleared and refilled in place rather
	 * than replaced. Adapter click positions index into it.
	 */
	private ArrayList<ItemTagsDeck> itemGetTagsDeck;

	/**
	 * Puts "All Kards" first and sorts the rest by name ignoring case. For example, work, All
	 * Kards, Alpha sorts to All Kards, Alpha, work.
	 */
	public class CustomComparator implements Comparator<ItemTagsDeck> {
		@Override
		public int compare(ItemTagsDeck o1, ItemTagsDeck o2) {
			if (o1.getTagsName().equals(DECK_ALL_KARD)) {
				return -1;
			} else if (o2.getTagsName().equals(DECK_ALL_KARD)) {
				return 1;
			}

			return o1.getTagsName().compareToIgnoreCase(o2.getTagsName());
		}
	}

	@Override
	protected void processHandlerMessage(Message msg) {
		// Each case first removes any queued copies of its own code, so a burst of the same
		// message is handled once.
		switch (msg.what) {
		case MSG_SHOW_PROGRESS:
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			showProgressDialog();

			break;
		case MSG_DISMISS_PROGRESS:
			mHandler.removeMessages(MSG_DISMISS_PROGRESS);
			dismissProgressDialog();

			break;
		case MSG_DELETE_TAG:
			mHandler.removeMessages(MSG_DELETE_TAG);

			// delete tag
			showProgressDialog();
			// The index is resolved here on the handler thread, and the runnable keeps the
			// ItemTagsDeck object itself rather than the index.
			TaskExecuter.getInstance(getActivity())
					.execute(new DeleteTagRunnable(itemGetTagsDeck.get(msg.arg1)));

			break;
		case MSG_DISPLAY_TAG:

			mHandler.removeMessages(MSG_DISPLAY_TAG);
			// A new adapter is built on first display, or when the RecyclerView from a recreated
			// view has no adapter or a different one. Otherwise the existing adapter is refreshed
			// and leaves delete mode.
			if (tagsAdapter == null || rvConnectionGroup.getAdapter() != tagsAdapter) {
				tagsAdapter = new KollectionAllDeckAdapter(getActivity(), mHandler, itemGetTagsDeck, this);
				mLlManager = new GridLayoutManager(mContext, 2);
				rvConnectionGroup.setLayoutManager(mLlManager);
				rvConnectionGroup.setAdapter(tagsAdapter);
			} else {
				tagsAdapter.setShowDelete(false);
				tagsAdapter.notifyDataSetChanged();
			}

			break;
		case MSG_ADD_TAG_SUCCESS:
			mHandler.removeMessages(MSG_ADD_TAG_SUCCESS);

			// set reload flag
			RequestUtils.setReloadFlag(7);

			showMessage(getString(R.string.kollection_add_tag_success));
			tagsAdapter.setShowDelete(false);
			// The runnable that appends the new tag was posted to mHandler before this message was
			// sent, so the tag is already in the list when it is sorted here.
			Collections.sort(itemGetTagsDeck, new CustomComparator());
			tagsAdapter.notifyDataSetChanged();
			dismissProgressDialog();
			isShowPopup = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tagsAdapter.notifyDataSetChanged();
				}
			}, 1000);
			// Detaches the popup and empties the field, so the next showAddTagPopup starts blank.
			// On failure the popup stays attached so the user can retype.
			mRootLayout.removeView(mAddTagPopup);
			mTagInput.setText("");
			break;
		case MSG_ADD_TAG_FAIL:
			mHandler.removeMessages(MSG_ADD_TAG_FAIL);
			dismissProgressDialog();
			showMessage(getString(R.string.kollection_add_tag_fail));
			mTagInput.setText("");
			break;
		case MSG_DELETE_TAG_SUCCESS:
			mHandler.removeMessages(MSG_DELETE_TAG_SUCCESS);

			// set reload flag
			RequestUtils.setReloadFlag(7);

			showMessage(getString(R.string.kollection_delete_tag_success));
			tagsAdapter.setShowDelete(false);
			tagsAdapter.notifyDataSetChanged();
			dismissProgressDialog();
			break;
		case MSG_DELETE_TAG_FAIL:
			mHandler.removeMessages(MSG_DELETE_TAG_FAIL);
			dismissProgressDialog();
			showMessage(getString(R.string.kollection_delete_tag_fail));
			break;
		case MSG_NETWORK_ERROR:
			mHandler.removeMessages(MSG_NETWORK_ERROR);
			showMessage(getString(R.string.network_problem));
			dismissProgressDialog();
			break;
		}
		// Runs after every case, including codes not matched here, such as MSG_HANDLE_EXCEPTION
		// sent by the background failures.
		super.processHandlerMessage(msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		taskExecuter = TaskExecuter.getInstance(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the decks on every resume. onPause cancels the load if it is still running.
		getAllTagsDeck();
	}

	@Override
	public void onPause() {
		dismissProgressDialog();
		// loadDataTask stays null until the first onResume.
		if (loadDataTask != null) {
			taskExecuter.cancel(loadDataTask);
		}
		super.onPause();
	}

	private void getAllTagsDeck() {

		loadDataTask = new TaskExecuter.TaskTemplate<Void, ArrayList<ItemTagsDeck>>() {

			@Override
			public ArrayList<ItemTagsDeck> doInBackground(Void... params) {
				ArrayList<ItemTagsDeck> lsTags = new ArrayList<ItemTagsDeck>();

				String jsonData = null;
				// A network failure is reported to the handler, but the method still returns an
				// empty list. onPostExecute then clears the displayed decks.
				try {
					jsonData = MyKardRequestUtils.getKollectionDeck();
				} catch (VKNetworkException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = MSG_HANDLE_EXCEPTION;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}

				if (jsonData != null && MyKardRequestUtils.isValidJsonArray(jsonData)) {
					try {
						JSONArray jsonArray = new JSONArray(jsonData);

						// Reads the array from last to first. The later sort is stable, so only
						// decks with equal names keep this reversed order.
						for (int i = jsonArray.length() - 1; i >= 0; i--) {
							lsTags.add(new ItemTagsDeck(jsonArray.getJSONObject(i)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return lsTags;
			}

			@Override
			public void onPostExecute(ArrayList<ItemTagsDeck> result) {
				if (result != null) {
					if (itemGetTagsDeck == null) {
						itemGetTagsDeck = new ArrayList<ItemTagsDeck>();
					} else {
						itemGetTagsDeck.clear();
					}
					itemGetTagsDeck.addAll(result);
					Collections.sort(itemGetTagsDeck, new CustomComparator());
				}
				// Display All tags
				mHandler.sendEmptyMessage(MSG_DISPLAY_TAG);
				dismissProgressDialog();
			}
		};
		// The dialog is dismissed in onPostExecute, or in onPause if the task is cancelled.
		showProgressDialog();
		taskExecuter.execute(loadDataTask);
	}

	@Override
	public void onViewClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mIMEManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		View root = inflater.inflate(R.layout.home_kollection, container, false);

		Utils.overrideFonts(root);

		((MainNewActivity) getActivity()).showIcon(R.id.main_img_pay);
		((MainNewActivity) getActivity()).setTitleMain(getString(R.string.navi_title_connections));

		// find view by id
		mRootLayout = (RelativeLayout) root.findViewById(R.id.home_kollection_layout);
		rvConnectionGroup = (RecyclerView) root.findViewById(R.id.deck_kards_grid);

		// Init add tag popup
		ViewStub stubLayout = (ViewStub) root.findViewById(R.id.stub_layout_add_new_tag);
		// The stub is inflated once. The popup is removed from the root right after setup and
		// re-added by showAddTagPopup.
		mAddTagPopup = (LinearLayout) stubLayout.inflate();
		Button postStatusBtn = (Button) mAddTagPopup.findViewById(R.id.post_new_status_btn);
		postStatusBtn.setText(R.string.kollection_add_ok);
		mTagInput = (EditText) mAddTagPopup.findViewById(R.id.edt_post_new_feed);
		InputFilter[] fA = new InputFilter[1];
		fA[0] = new InputFilter.LengthFilter(MAX_STAUS);
		mTagInput.setFilters(fA);
		mTagInput.setHint(R.string.kollection_add_tag_hint);
		postStatusBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rejects a trimmed empty name and, ignoring case, the All Kards string resource.
				// Otherwise the name is HTML-encoded before sending: "A&B" becomes "A&amp;B". The
				// encoded form is also stored locally, and it can be longer than the 20-character
				// input limit.
				String tagName = mTagInput.getText().toString().trim();
				if (tagName.isEmpty()) {
					showMessage(getString(R.string.invalid_status_empty));
				} else if (tagName.equalsIgnoreCase(getResources().getString(R.string.deck_all_kards))) {
					showMessage(getString(R.string.new_tag_adding_name_allkard));
				} else {
					mIMEManager.hideSoftInputFromWindow(mTagInput.getWindowToken(), 0);

					TaskExecuter.getInstance(getActivity())
							.execute(new AddTagRunnable(TextUtils.htmlEncode(tagName)));
				}
			}
		});
		mRootLayout.removeView(mAddTagPopup);
		mAddTagPopup.setVisibility(View.VISIBLE);

		Utils.overrideFont(mRootLayout, "fonts/Poppins-Bold.ttf");

		root.setFocusableInTouchMode(true);
		root.requestFocus();
		// Back first leaves delete mode and consumes the key. In all other cases the key is passed
		// on.
		root.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (tagsAdapter != null && tagsAdapter.getShowDelete()) {
							tagsAdapter.setShowDelete(false);
							tagsAdapter.notifyDataSetChanged();
							return true;
						}
					}
				}
				return false;
			}
		});

		return root;
	}

	/**
	 * Resets the flag before toggling, so each set of isShowPopup opens the popup at most once.
	 */
	public void onClickHardKey() {
		if (isShowPopup) {
			isShowPopup = false;
			showAddTagPopup();
		}
	}

	private void showDetailTag(ItemTagsDeck tagShow) {
		// Blocks only a deck whose id is -1 and whose name is also "All Kards". Either condition
		// alone still opens the deck.
		if (tagShow.getTagsId() != -1L || !tagShow.getTagsName().equals(DECK_ALL_KARD)) {
			Utils.goToFrontKardActivity(mContext, tagShow);
		}
	}

	// Runnable

	private class AddTagRunnable implements Runnable {

		String tagName;

		/**
		 * The constructor runs on the creating thread, so the progress dialog is shown before the
		 * task is queued. run() executes later on the executor.
		 */
		public AddTagRunnable(String tagName) {
			this.tagName = tagName;
			showProgressDialog();
		}

		@Override
		public void run() {
			addNewTag(tagName);
		}
	}

	private void addNewTag(String tagName) {
		try {
			// Expects a JSON array whose first object has "messages". "EXIST" or any text
			// containing "ERROR" means failure, and anything else is parsed as the new tag id.
			// Non-numeric text throws and is reported as MSG_HANDLE_EXCEPTION.
			String response = KollectionRequestUtils.addNewTag(Constant.uid, tagName);
			JSONArray jsonArray = new JSONArray(response);
			JSONObject obj = jsonArray.getJSONObject(0);
			String messageString = obj.getString("messages");

			if (messageString.equals("EXIST") || messageString.contains("ERROR")) {
				mHandler.sendEmptyMessage(MSG_ADD_TAG_FAIL);
			} else {
				int newTagId = Integer.parseInt(obj.getString("messages"));
				// A new tag starts with zero kards, so tapping it opens the kard picker instead of
				// the detail screen.
				final ItemTagsDeck tagAdded = new ItemTagsDeck(newTagId, tagName, 0);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						itemGetTagsDeck.add(tagAdded);
					}
				});
				mHandler.sendEmptyMessage(MSG_ADD_TAG_SUCCESS);

			}
		} catch (Exception e) {
			e.printStackTrace();

			Message msg = new Message();
			msg.what = MSG_HANDLE_EXCEPTION;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
	}

	private class DeleteTagRunnable implements Runnable {

		ItemTagsDeck tag;

		public DeleteTagRunnable(ItemTagsDeck tagDel) {
			tag = tagDel;
			showProgressDialog();
		}

		@Override
		public void run() {
			try {
				// Deletes by sending the tag name with an empty value. The local list is then
				// updated by removing the captured object, whatever the response contains.
				String jsonData = KollectionRequestUtils.updateDeck(getActivity(), tag.getTagsName(), "");
				ArrayList<ItemTagsDeck> lsTags = new ArrayList<ItemTagsDeck>();

				if (jsonData != null && MyKardRequestUtils.isValidJsonArray(jsonData)) {
					JSONArray jsonArray = new JSONArray(jsonData);

					for (int i = jsonArray.length() - 1; i >= 0; i--) {
						lsTags.add(new ItemTagsDeck(jsonArray.getJSONObject(i)));
					}
				}

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						itemGetTagsDeck.remove(tag);
						Collections.sort(itemGetTagsDeck, new CustomComparator());
					}
				});
				mHandler.sendEmptyMessage(MSG_DELETE_TAG_SUCCESS);

			} catch (Exception e) {
				e.printStackTrace();

				Message msg = new Message();
				msg.what = MSG_HANDLE_EXCEPTION;
				msg.obj = e;
				mHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Show or hide the add tag popup
	 */
	private void showAddTagPopup() {
		// isShown decides the direction: attach and show the keyboard, or hide the keyboard and
		// detach.
		if (!mAddTagPopup.isShown()) {
			mRootLayout.addView(mAddTagPopup);

			mTagInput.requestFocus();
			mIMEManager.showSoftInput(mTagInput, InputMethodManager.SHOW_IMPLICIT);
		} else {
			mIMEManager.hideSoftInputFromWindow(mTagInput.getWindowToken(), 0);

			mRootLayout.removeView(mAddTagPopup);
		}
	}

	@Override
	public void OnConnectionClick(int position) {
		// Taps are refused while the progress dialog is up, because the list may be changing.
		if (mProgress != null && mProgress.isShowing()) {
			Utils.showToast(getActivity(), R.string.data_refreshing_notice);
			return;
		}

		// In delete mode a tap only leaves delete mode and opens nothing.
		if (tagsAdapter.getShowDelete()) {
			tagsAdapter.setShowDelete(false);
			tagsAdapter.notifyDataSetChanged();
		} else {
			// Decks with kards open their detail screen. Empty decks open SelectKardsToAddToTag
			// with the tag and a null already_list.
			if (itemGetTagsDeck.get(position).getCountNumKard() > 0) {
				showDetailTag(itemGetTagsDeck.get(position));
			} else {
				Intent intent = new Intent(getActivity(), SelectKardsToAddToTag.class);
				intent.putExtra("extra_item_tag", itemGetTagsDeck.get(position));
				intent.putParcelableArrayListExtra("already_list", null);
				intent.putExtra("Is_Kollection_Fragment", true);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_slide_in_from_bottom,
						R.anim.activity_slide_out_to_top);
			}
		}
	}

	@Override
	public void OnConnectionLongClick(int position) {
		// A long click only turns delete mode on. The delete itself arrives later as
		// MSG_DELETE_TAG.
		if (!tagsAdapter.getShowDelete()) {
			tagsAdapter.setShowDelete(true);
			tagsAdapter.notifyDataSetChanged();
		}
	}

	void showProgressDialog() {
		commonShowProgressDialog();
	}

	void dismissProgressDialog() {
		commonDismissProgressDialog();
	}

	/**
	 * Needs onCreateView to have run, because mIMEManager and mTagInput are set there.
	 */
	public void hideKeyboardInput() {
		mIMEManager.hideSoftInputFromWindow(mTagInput.getWindowToken(), 0);
	}

}
