/*
 * Lets the user choose among their traded kards and hands the chosen ones back to the calling
 * activity as a result. When opened from a message, the list is fetched in the background for the
 * kard being shared; otherwise it arrives ready-made in the intent extras. Background work posts
 * codes to mHandler, and handleMessage shows or hides the progress bar, builds the list adapter,
 * or closes the screen. The search box filters through the adapter once it exists, and Done
 * returns every kard whose active flag is set.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lantarex.adapter.MeKardTradedAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.MyKardRequestUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectMeKardTraded extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Codes posted to mHandler and dispatched in handleMessage; any code not listed there falls
	 * through to the base class, which also receives MSG_HANDLE_EXCEPTION.
	 */
	private static final int SHOW_DIALOG = 0;
	private static final int DISMISS_PROGRESS = 2;
	private static final int GET_ME_KARD_FAILED = 3;
	private static final int GET_ME_KARD_SUCCESS = 4;
	private ListView KardListView;
	private MeKardTradedAdapter kardsAdapter;
	private EditText txtSearchKard;
	private Context mContext;
	private ImageView btnDone;
	/**
	 * Passed to the adapter when it is built; nothing here sets it to true.
	 */
	private boolean isMultiChoice = false;
	private boolean isFromMessage = false;
	private VSKard kardBeToShared;
	ArrayList<VSKard> kardTradedChoice;
	private ArrayList<VSKard> mMyKards;
	private RelativeLayout lyMainActivity ;
	public static final String EXTRA_LIST_MY_KARD_TRADED = "extralistmykardtraded";
	public static final String EXTRA_KARD_TO_SHARE = "kardselecttoshare";
	public static final String EXTRA_IS_CALL_FROM_MESSAGE = "extraiscallfrommessage";
	public static final String EXTRA_RESULT_ME_KARD_CHOICE = "extraresultmekardchoice";
	/**
	 * Kept so onStop can cancel a pending load; stays null when the list came from the intent.
	 */
	private TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>> mTaskDataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_me_kard_traded_activity);
		mContext = this;
		// Chooses the data source: true means fetch over the network, false means read the list
		// from the extras.
		isFromMessage = getIntent().getBooleanExtra(EXTRA_IS_CALL_FROM_MESSAGE, false);
		initView();
		if(isFromMessage){
			// The foreign kard key of this kard selects which traded kards the request returns.
			kardBeToShared = (VSKard) getIntent().getParcelableExtra(EXTRA_KARD_TO_SHARE);
				mTaskDataLoader = new TaskExecuter.TaskTemplate<Void, ArrayList<VSKard>>() {
				@Override
				public ArrayList<VSKard> doInBackground(Void... params) {
					// This runs off the UI thread, so the progress bar is shown through the
					// handler rather than directly.
					mHandler.sendEmptyMessage(SHOW_DIALOG);
					ArrayList<VSKard> vskardFromJson;

					try {
						vskardFromJson = PeopleParseUtils.parseFullLantarex(MyKardRequestUtils.getMyKardTraded(kardBeToShared.getFkKard()));
						return vskardFromJson ;
					} catch (VKNetworkException e) {
						e.printStackTrace();
						Message smsg = new Message();
						smsg.what = MSG_HANDLE_EXCEPTION;
						smsg.obj = e;
						// On a network error the exception goes to the base class handler and null
						// is returned, so onPostExecute leaves the list unchanged.
						mHandler.sendMessage(smsg);
					}
					return null;
				}

				@Override
				public void onPostExecute(ArrayList<VSKard> result) {
					dismissProgressDialog();
					if (result != null && result != null) {
						// Reusing the existing list keeps the same object the adapter may already
						// hold, so a refresh shows the new content.
						if (mMyKards == null) {
							mMyKards = new ArrayList<VSKard>();
						} else {
							mMyKards.clear();
						}
						mMyKards.addAll(result);
						Collections.sort(mMyKards, new CustomComparator());

						mHandler.sendEmptyMessage(GET_ME_KARD_SUCCESS);
					}
				}
		 	};
		 	TaskExecuter.getInstance(getApplicationContext()).execute(mTaskDataLoader);
			
		}else {
			mMyKards = (ArrayList<VSKard>) getIntent().getSerializableExtra(EXTRA_LIST_MY_KARD_TRADED);
			if(mMyKards==null) {
				// Without a list in the extras the failure path shows a notice, returns RESULT_OK
				// with an empty intent and finishes.
				mHandler.sendEmptyMessage(GET_ME_KARD_FAILED);
				return;
			}
			// Sorted before the adapter is built, so the list first appears in order.
			Collections.sort(mMyKards, new CustomComparator());
			loadShareKards();
			dismissProgressDialog();
		}
	}

	@Override
	protected void onStop() {
		// Stops a load still in flight once the screen is no longer visible.
		if(mTaskDataLoader!=null){
			TaskExecuter.getInstance(getApplicationContext()).cancel(mTaskDataLoader);
		}
		super.onStop();
	}

	private ProgressBar mProgress = null;
	private void initView() {
		mProgress = (ProgressBar)findViewById(R.id.select_kard_traded_topbar_progress);
		lyMainActivity = (RelativeLayout) findViewById(R.id.select_me_kard_traded_root);
		lyMainActivity.setOnClickListener(this);
		KardListView = (ListView) findViewById(R.id.select_me_kard_traded_list_kard);
		txtSearchKard = (EditText) findViewById(R.id.select_me_kard_traded_search);
		
		btnDone = (ImageView) findViewById(R.id.select_me_kard_traded_btn_done);
		btnDone.setOnClickListener(this);
		
		txtSearchKard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// the adapter only exists once the kards are loaded
				if (kardsAdapter != null) {
					kardsAdapter.getFilter().filter(s.toString());
				}
			}
		});
		
	}
	 public void hideKeyboard(){
			InputMethodManager imm = ( InputMethodManager )getSystemService( Context.INPUT_METHOD_SERVICE );
			// Uses the root layout's window token to close the soft keyboard.
			imm.hideSoftInputFromWindow( lyMainActivity.getWindowToken(), 0 );
	}
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {

			case SHOW_DIALOG:
				showProgressDialog();
				break;
				
			case DISMISS_PROGRESS:
				dismissProgressDialog();
				break;
	
			case GET_ME_KARD_SUCCESS:{			
				loadShareKards();
				dismissProgressDialog();					
				break;
			}
			
			case GET_ME_KARD_FAILED:{
				dismissProgressDialog();
				showMessage(getString(R.string.text_no_trade_kard));
				// The caller gets RESULT_OK but no EXTRA_RESULT_ME_KARD_CHOICE, so it sees no
				// selection.
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			}
	
			default:
				super.handleMessage(msg);
				break;
		}

	}
	/**
	 * The first call creates the adapter over mMyKards; later calls only refresh it, since the
	 * adapter and this activity share the same list.
	 */
	private void loadShareKards() {
		if (kardsAdapter == null) {
			kardsAdapter = new MeKardTradedAdapter(mContext, mMyKards, isMultiChoice);
			KardListView.setAdapter(kardsAdapter);	

		} else {
			kardsAdapter.notifyDataSetChanged();
		}		
	}

	void showProgressDialog() {
		if (mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
		}
	}

	void dismissProgressDialog() {
		if (mProgress != null) {
			mProgress.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Names containing a space sort before names without one. Two spaced names are compared by
	 * their second word, ignoring case, so "Bo Kim" sorts before "Ann Lee"; two unspaced names
	 * compare whole, ignoring case.
	 */
	public class CustomComparator implements Comparator<VSKard> {
	    @Override
	    public int compare(VSKard item1, VSKard item2) {
	    	String fName1 = item1.getName().trim();
	    	String fName2 = item2.getName().trim();
	    	if(fName1.contains(" ")){
	    		if(fName2.contains(" ")){
	    			return getLastName(item1.getName()).compareToIgnoreCase(getLastName(item2.getName())) ;
	    		}else return -1 ;
	    	}else if(fName2.contains(" ")){
	    		return 1 ;
	    	} else {
	    		 return  item1.getName().compareToIgnoreCase(item2.getName());
	    	}
	    }
	}
	
	/**
	 * Returns the second space-separated word, or an empty string when there is none; for "Mary
	 * Ann Smith" the result is "Ann".
	 */
	private String getLastName(String fullname){
		String[] mString =fullname.split(" ");
		if(mString.length>1){
			return mString[1];
		}else return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.select_me_kard_traded_btn_back:{
			hideKeyboard();
			finish();
			break;
		}	
		
		case R.id.select_me_kard_traded_btn_done:{
			hideKeyboard();
			// Collects every kard whose active flag is set; a null list yields an empty choice.
			kardTradedChoice = new ArrayList<>();
			if (mMyKards != null) {
				for (VSKard myKard : mMyKards) {
					if (myKard.getActive()) {
						kardTradedChoice.add(myKard);
					}
				}
			}
			// With nothing chosen the screen stays open and no result is set.
			if (!kardTradedChoice.isEmpty()) {
				Intent returnMeKardTradedIntent = new Intent() ;
				returnMeKardTradedIntent.putParcelableArrayListExtra(EXTRA_RESULT_ME_KARD_CHOICE, kardTradedChoice);
				setResult(RESULT_OK, returnMeKardTradedIntent);
				finish();
			}
			break;
		}
		
		// Tapping the background only dismisses the keyboard.
		case R.id.select_me_kard_traded_root:{
			hideKeyboard();
			break ;
		}
		
		default:
			break;
		}

	}
}
