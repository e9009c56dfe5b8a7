/*
 * Base screen for browsing items, either as a swipeable gallery with a bottom action bar stacked
 * behind it or as a plain list. onCreate inflates and wires the views and reads optional intent
 * extras for a city, a search radius and a search flag. One shared touch listener turns mostly
 * vertical drags into swipeUp or swipeDown, which open or close the bottom bar. onClick routes bar
 * and share-option taps to abstract hooks that subclasses implement. Reporting opens a dialog,
 * sends a flag request on a background task and removes the selected item when the reply contains
 * SUCCESS.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.adapter.LantaRexGalleryMain;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.NavigationStateImageView;
import com.lantarex.customcontrol.SwipeUpLayout;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.item.ItemCar;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemHomeInterests;
import com.lantarex.item.ItemHotel;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.VSKard;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.Calendar;

/**
 * Subclasses supply the data-specific actions through the abstract hooks; this class owns the view
 * wiring, the swipe state and the share and report flow.
 */
public abstract class KonnectBaseActivity extends MainToolbarActivity implements View.OnClickListener {

    public static final int GET_INFO_BUSINESS_DONE = 11;
    /**
     * Holds the zip code input; its OK and cancel buttons are routed to onClick, where cancel
     * hides the container.
     */
    protected ViewGroup mZipCodeInputView;
    public static final String EXT_LIST_ITEM = "KonnectKard_ext_list_item";
    public static final String EXT_ITEM_ID = "KonnectKard_ext_item_id";
    /**
     * Carries a serializable ItemCity; when present, its coordinates and its address or name
     * replace the default search position and location text.
     */
    public static final String EXT_CITY_ITEM = "KonnectBusiness_ext_city_item";
    /**
     * OPTION_SPAM and OPTION_DONT_LIKE are passed as the options argument of doReportFlag by the
     * two report dialog buttons.
     */
    public static final String OPTION_SPAM = "Spam";
    public static final String OPTION_DONT_LIKE = "Inappriopriate";
    public static final String EXT_IS_SEARCH_RESULT = "NewKollection_ext_is_search_result";
    /**
     * Only the presence of this extra is checked; if present, back navigation goes to home and
     * finishes this activity.
     */
    public static final String EXT_SHARING_KARD = "NewKollection_ext_sharing_kard";
    public static final String EXT_SEARCH_KEYWORD = "NewKollection_ext_search_keyword";
    public static final String EXT_LIST_ADDING_RESULT = "List_adding_result";

    protected Context mContext;
    protected TaskExecuter mTaskExcuter;

    /**
     * Replaced by a fresh Dialog on every shareReport call; the report buttons dismiss whichever
     * instance is current.
     */
    private Dialog mReportDialog;

    protected static final int REQUEST_CODE_SELECT_KARDS_TO_SHARE = 0;
    public static final int REQUEST_CODE_EMAIL_SHARING = 1;
    public static final int REQUEST_CODE_ADD_KARD_TO_TAG = 2;
    public static final int REQUEST_CODE_OPEN_STORE_DETAIL = 3;
    public static final int MSG_DATA_LOAD_DONE = 1;
    protected static final int MSG_SHARE_KARD_SUCCESS = 5;
    protected static final int MSG_SHARE_KARD_FAILED = 6;
    public static final int MSG_RESULT_FILTER = 17;
    public static final int MODE_LIST = 1;
    public static final int MODE_GALLERY = 0;

    protected FrameLayout mContentHolder;
    LinearLayout mGalleryHolder;
    protected SwipeUpLayout mSwipeContentHolder;
    protected LantaRexGalleryMain mGalleryView;
    protected ListView mListView;
    int curPositon;
    /**
     * Holds MODE_GALLERY or MODE_LIST; it starts at 0, which is MODE_GALLERY, and toggleMode flips
     * it.
     */
    int curMode;
    protected ViewGroup mBottomCover;
    ViewGroup rel_share_kard, rel_view_kard, rel_trade, rel_message;
    protected NavigationStateImageView rel_icon_status_trade;
    protected TextView rel_text_status_trade;

    protected View mShareCover;
    protected View moreOptionContaier;
    protected View optIntroduce;
    protected View optEmail;
    protected View optReport;
    protected View optCancel;
    protected TextView mZipCodeText;
    protected TextView mZipCodeName;
    protected TextView mDialogBtnOk;
    protected TextView mDialogBtnCancel;

    protected TextView textKonnectTitle;
    protected TextView textKonnectInfo;
    protected TextView textKonnectAdressCity;
    protected TextView textKonnectBusinessAdressCity;
    protected TextView textKonnectLastUpdate;
    protected RelativeLayout lyInfoKard;
    protected ItemCity mItemCity = null;
    protected TextView txtResult;
    protected boolean isSearchResult = false;
    protected RelativeLayout mParentView;
    /**
     * Set just before shareIntroduce or shareEmail runs, and cleared in onResume; while set, the
     * share, report and cancel options ignore taps.
     */
    protected boolean isButtonClicked = false;
    LinearLayout mBottomBarHolder;
    /**
     * Replaced only when the intent carries "ext_konnect_radius".
     */
    float radiusInMiles = 10;// 10miles
    /**
     * HTML fragment with the city name in bold; starts with the current city and is rebuilt from
     * mItemCity when one was passed in.
     */
    String mNearLocationHtml = new String();
    /**
     * mSearchLat and mSearchLongitude start from the global position and are overwritten by
     * mItemCity's coordinates when a city extra was given.
     */
    String mSearchLat = Constant.latitude;
    String mSearchLongitude = Constant.longitude;

    protected View mViewConnect;
    protected TextView tvConnectStore;
    protected TextView tvChat;
    protected TextView textIsKonnect;

    protected AutoCompleteTextView mSearchEdt;

    private View mAddBtn;

    protected ImageView btn_mode;

    protected long mLastSwipeTime;

    /**
     * Minimum milliseconds between two swipes; a swipeDown at 1050 ms after a swipeUp at 1000 ms
     * gives 50, which is not above 100, so it is ignored.
     */
    public static final int SWIPE_DELAY = 100;

    String mPreviousSearchString = new String();

    /**
     * Called from onClick for the btn_kollection_add id.
     */
    protected abstract void doAdd();

    /**
     * Called only when the bottom bar is swiped up and its message item is tapped.
     */
    protected abstract void messageClicked();

    protected abstract void shareEmail();

    protected abstract void shareIntroduce();

    /**
     * Called after the bottom bar has been asked to close, when its trade item is tapped.
     */
    protected abstract void tradeContactClicked();

    /**
     * Called with the gallery's selected position after a report request succeeds.
     */
    protected abstract void removePosition(int position);

    /**
     * Called on a gallery long press with the pressed position; the returned value is not used
     * here.
     */
    protected abstract ItemHomeInterests getCurrentSelectedInterest(int position);

    /**
     * Triggered by any editor action in the search field, after closing the bottom bar if it is
     * open.
     */
    protected abstract void doSearch();

    /**
     * Views are looked up in a fixed order: mHeightSwipe must be read before the SwipeUpLayout is
     * built with it, and the gallery and bottom-bar views come from inflated holders before those
     * holders are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_konnect);
        super.setTitle(getString(R.string.konnect_people));
        setDisplayBackArrow(true);
        setDisplayPay(true);

        mContext = this;
        mTaskExcuter = TaskExecuter.getInstance(this);
        mHeightSwipe = getResources().getDimensionPixelSize(R.dimen.dimen_70_140);

        //touch layout to hide keyboard
        mParentView = (RelativeLayout)findViewById(R.id.konnect_parent_view);
        // Returns false so the touch is not consumed and child views still receive it; the
        // listener only hides the keyboard.
        mParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyBoard();
                return false;
            }
        });

        // Runs once, on the first layout pass: it removes itself, then reports the measured parent
        // height to the subclass through reDrawAdapter.
        mParentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
                // older method name.
                if (Build.VERSION.SDK_INT < 16) {
                    mParentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                mParentHeight = mParentView.getHeight();
                reDrawAdapter(mParentHeight);
            }
        });

        mSearchEdt = (AutoCompleteTextView) findViewById(R.id.konnect_kard_search);
        textKonnectTitle = (TextView) findViewById(R.id.konnect_text_title);
        mAddBtn = findViewById(R.id.btn_kollection_add);
        btn_mode = (ImageView) findViewById(R.id.btn_mode);

        mSwipeContentHolder = new SwipeUpLayout(this, mHeightSwipe);
        mSwipeContentHolder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContentHolder = (FrameLayout) findViewById(R.id.list_gallery_container);
        // mGalleryHolder and mBottomBarHolder are inflated without a parent; they enter the view
        // tree only when handed to the swipe layout below.
        mGalleryHolder = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.new_konnect_gallery_cover, null);
        mBottomBarHolder = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.new_konnect_bottom_bar, null);
        textKonnectInfo = (TextView) mGalleryHolder.findViewById(R.id.konnect_show_info_kard);
        textKonnectAdressCity = (TextView) mGalleryHolder.findViewById(R.id.konnect_show_adress_city);
        textKonnectLastUpdate = (TextView) mGalleryHolder.findViewById(R.id.konnect_show_last_update);
        textKonnectBusinessAdressCity = (TextView) mGalleryHolder.findViewById(R.id.konnect_show_adress_city_business);
        textKonnectBusinessAdressCity.setVisibility(View.GONE);
        lyInfoKard = (RelativeLayout) mGalleryHolder.findViewById(R.id.ly_konnect_show_info_kard);
        lyInfoKard.setVisibility(View.GONE);
        txtResult = (TextView) findViewById(com.lantarex.greencom.R.id.konnect_show_result);

        textIsKonnect = (TextView) mGalleryHolder.findViewById(R.id.konnect_show_konnect);
        tvConnectStore = (TextView) mGalleryHolder.findViewById(R.id.tv_connect_store);
        tvChat = (TextView) mGalleryHolder.findViewById(R.id.tv_chat);
        mGalleryView = (LantaRexGalleryMain) mGalleryHolder.findViewById(R.id.konnect_gallery);

        mViewConnect = mGalleryHolder.findViewById(R.id.view_connect);

        rel_share_kard = (ViewGroup) mBottomBarHolder.findViewById(R.id.rel_share_kard);
        rel_view_kard = (ViewGroup) mBottomBarHolder.findViewById(R.id.rel_view_kard);
        rel_trade = (ViewGroup) mBottomBarHolder.findViewById(R.id.rel_trade);
        rel_message = (ViewGroup) mBottomBarHolder.findViewById(R.id.rel_message);
        rel_icon_status_trade = (NavigationStateImageView)mBottomBarHolder.findViewById(R.id.rel_icon_status_trade);
        rel_text_status_trade = (TextView)mBottomBarHolder.findViewById(R.id.rel_text_status_trade);

        mBottomCover = (ViewGroup) mBottomBarHolder.findViewById(R.id.bottom_layout);

        mShareCover = findViewById(R.id.share_option_button_layout);
        moreOptionContaier = findViewById(R.id.more_options_container);
        mZipCodeText = (TextView)findViewById(R.id.txt_zipcode);
        mZipCodeName =(TextView)findViewById(R.id.txt_zipcode_name);
        mZipCodeText.setTypeface(Typeface.DEFAULT);
        mZipCodeName.setTypeface(Typeface.DEFAULT);
        mZipCodeInputView = (ViewGroup) findViewById(R.id.fra_zipcode_input);
        mDialogBtnOk = (TextView) mZipCodeInputView.findViewById(R.id.btn_ok);
        mDialogBtnCancel = (TextView) mZipCodeInputView.findViewById(com.lantarex.greencom.R.id.btn_cancel);
        mDialogBtnCancel.setOnClickListener(this);
        mDialogBtnOk.setOnClickListener(this);
        optIntroduce = findViewById(R.id.opt_introduce);
        optEmail = findViewById(R.id.opt_email);
        optReport = findViewById(R.id.opt_report);
        optCancel = findViewById(R.id.opt_cancel);

        moreOptionContaier.setOnClickListener(this);
        optIntroduce.setOnClickListener(this);
        optEmail.setOnClickListener(this);
        optReport.setOnClickListener(this);
        optCancel.setOnClickListener(this);

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (mSwipeContentHolder.isSwipedUp()) {
                    swipeDown();
                }
                doSearch();
                return true;
            }
        });

        //Set false if use OnTouchListener
        mGalleryView.setCallbackDuringFling(false);

        // Check Item City from intent
        if (getIntent().hasExtra(EXT_CITY_ITEM)) {
            mItemCity = (ItemCity) getIntent().getSerializableExtra(EXT_CITY_ITEM);
        }

        // Check search radius from intent
        if (getIntent().hasExtra("ext_konnect_radius")) {
            radiusInMiles = getIntent().getFloatExtra("ext_konnect_radius", 16093.4f);
        }

        // Check of search action
        if (getIntent().hasExtra(EXT_IS_SEARCH_RESULT)) {
            isSearchResult = getIntent().getBooleanExtra(EXT_IS_SEARCH_RESULT, false);
        }

        mListView = (ListView) findViewById(R.id.lv);
        // The same dimension serves as the list padding on all four sides and as the transparent
        // divider height.
        final int padding = getResources().getDimensionPixelSize(R.dimen.dimen_8_16);
        mListView.setBackgroundResource(R.drawable.bg_konnect_zone_search);

        mListView.setDivider(getResources().getDrawable(R.drawable.transparent_background));
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_8_16));
        mListView.setPadding(padding, padding, padding, padding);

        // Location text shown near the search results
        mNearLocationHtml = MyApplication.instance.getResources().getString(R.string.kollection_in_separate) + "<b>"
                + Constant.currentCity + "</b>";

        // Prefers the city's formatted address and falls back to its name when that is null.
        if (mItemCity != null) {
            mSearchLat = mItemCity.getLatitude();
            mSearchLongitude = mItemCity.getLongitude();
            String cityName = mItemCity.getFormattedAddress() == null ? mItemCity.getName() : mItemCity
                    .getFormattedAddress();
            mNearLocationHtml = getString(R.string.text_near) + " <b>" + cityName + "</b>";
        }

        // The country code comparison ignores case; only US and CA set isUS, and every other code,
        // including null, clears it.
        if ("US".equalsIgnoreCase(Constant.countryCode)
                || "CA".equalsIgnoreCase(Constant.countryCode)) {
            isUS = true;
        } else {
            isUS = false;
        }

        mShareCover.setVisibility(View.GONE);

        rel_share_kard.setOnClickListener(this);
        rel_message.setOnClickListener(this);
        rel_trade.setOnClickListener(this);
        btn_mode.setOnClickListener(this);
        // The swipe layout goes into the content container, with the gallery cover set as the view
        // above and the bottom bar as the view behind.
        mContentHolder.addView(mSwipeContentHolder);
        mSwipeContentHolder.setAboveContentView(mGalleryHolder);
        mSwipeContentHolder.setBehindContentView(mBottomBarHolder);

        // Shared by the gallery, the info layout and the swipe layout. In list mode it never
        // consumes events; in gallery mode every event first hides the keyboard and the share
        // options.
        onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (curMode == MODE_LIST) {
                    return false;
                }

                hideKeyBoard();
                hideShareOption();

                // Masking drops the pointer index bits so the switch sees only the action type.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Records the start point without consuming, so the gallery still gets the
                    // press.
                    case MotionEvent.ACTION_DOWN: {
                        isMoved = false;
                        lastPointPressSwipe.set(event.getX(0), event.getY(0));
                        return false;
                    }

                    // Consumes the move once vertical travel is more than twice horizontal: dy=30,
                    // dx=10 gives 30 > 20, consumed; dx=20 gives 30 > 40, false, so the gallery
                    // can scroll sideways. An x of -1 marks a gesture already handled.
                    case MotionEvent.ACTION_MOVE:
                        isMoved = true;

                        if (lastPointPressSwipe.x != -1 && isMoved) {
                            if (Math.abs(event.getY(0) - lastPointPressSwipe.y) > 2
                                    * Math.abs(event.getX(0) - lastPointPressSwipe.x)) {
                                return true;
                            }
                        }
                        break;

                    // For a mostly vertical gesture, a downward move closes the bar and consumes
                    // the event, and an upward move opens it without consuming. Both reset the
                    // start point to the -1 marker. Any other release while the bar is open acts
                    // as a tap that closes it.
                    case MotionEvent.ACTION_UP: {

                        if (lastPointPressSwipe.x != -1 && isMoved && Math.abs(event.getY(0) - lastPointPressSwipe.y) > 2
                                * Math.abs(event.getX(0) - lastPointPressSwipe.x)) {
                            if (event.getY(0) - lastPointPressSwipe.y > 0) {
                                swipeDown();
                                lastPointPressSwipe.set(-1, -1);
                                isMoved = false;
                                return true;
                            } else {
                                swipeUp();
                                lastPointPressSwipe.set(-1, -1);
                                isMoved = false;

                                mGalleryView.getSelectedItemPosition();
                                return false;
                            }
                        } else {
                            if (mSwipeContentHolder.isSwipedUp()) {
                                isMoved = false;
                                swipeDown();
                                return true;
                            }
                        }
                    }
                    // The ACTION_UP block has no break, so a release that returned nothing falls
                    // into this case, which consumes events while the bar is open.
                    default:
                        if (mSwipeContentHolder.isSwipedUp()) {
                            return true;
                        }
                        return false;

                }
                // Reached only after a move that was not consumed above.
                if (mSwipeContentHolder.isSwipedUp()) {
                    return true;
                }
                return false;
            }
        };

        mGalleryView.setOnTouchListener(onTouchListener);
        mGalleryView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {

                // isCantLongClick is set by swipeUp and cleared one second after swipeDown, so
                // long presses are ignored while the bar is open or just closing.
                if (isCantLongClick) {
                    return false;
                }

                getCurrentSelectedInterest(i);

                return true;
            }
        });
        lyInfoKard.setOnTouchListener(onTouchListener);
        mSwipeContentHolder.setOnTouchListener(onTouchListener);
    }

    /**
     * Switching to list mode hides both the gallery cover and the bottom bar; switching back shows
     * them and hides the list.
     */
    protected void toggleMode() {
        if (curMode == MODE_GALLERY) {
            curMode = MODE_LIST;
            mBottomBarHolder.setVisibility(View.GONE);
            mGalleryHolder.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            btn_mode.setImageResource(R.drawable.konnect_icon_gallery_mode);
        } else {
            curMode = MODE_GALLERY;
            mGalleryHolder.setVisibility(View.VISIBLE);
            mBottomBarHolder.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            btn_mode.setImageResource(R.drawable.konnect_icon_list_mode);
        }
    }

    /**
     * Set from the first layout pass in onCreate; 0 until then.
     */
    int mParentHeight = 0;
    private int mHeightSwipe = 0;

    private boolean isMoved = false;
    private boolean isCantLongClick = false;
    /**
     * Cleared only by disableSwipe. After that swipeUp and swipeDown do nothing, and
     * setResultSearch no longer shows textIsKonnect.
     */
    private boolean canSwipe = true;

    /**
     * Reset to (-1, -1) after a completed vertical swipe; ACTION_DOWN sets it again.
     */
    private PointF lastPointPressSwipe = new PointF();


    /**
     * Assigned in onCreate, so it is null before onCreate runs.
     */
    public View.OnTouchListener onTouchListener;

    public KonnectBaseActivity() {

    }


    /**
     * Called once with the parent view's measured height in pixels.
     */
    protected abstract void reDrawAdapter(int height);


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the share options respond again after the activity resumes.
        isButtonClicked = false;
    }

    /*
     * show special result and hide the concrete adapter view
     */
    protected void setResultSearch(boolean isNoResult, String message) {
        if (isNoResult) {
            hideKeyBoard();
            this.txtResult.setText(message);
            this.txtResult.setVisibility(View.VISIBLE);
            textIsKonnect.setVisibility(View.GONE);
            mGalleryView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            hideKeyBoard();
            this.txtResult.setVisibility(View.GONE);
            if (canSwipe) {
                textIsKonnect.setVisibility(View.VISIBLE);
            }
            mGalleryView.setVisibility(View.VISIBLE);
            mListView.setVisibility(curMode == MODE_LIST ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_kollection_add:
                doAdd();
                break;
            case R.id.konnect_back:
                hideKeyBoard();
                onBackPressed();
                break;
            case R.id.rel_share_kard:
                if (!mSwipeContentHolder.isSwipedUp()) {
                    return;
                }
                showShareOption();
                break;
            case R.id.rel_trade:
                if (!mSwipeContentHolder.isSwipedUp()) {
                    return;
                }
                swipeDown();
                tradeContactClicked();
                break;
            case R.id.rel_message:
                if (!mSwipeContentHolder.isSwipedUp()) {
                    return;
                }
                messageClicked();
                break;
            case com.lantarex.greencom.R.id.btn_cancel:
                mZipCodeInputView.setVisibility(View.GONE);
                break;
            // A tap on the options background closes it the same way as the cancel option.
            case R.id.more_options_container:
            case R.id.opt_cancel:
                if (isButtonClicked) {
                    return;
                }
                swipeDown();
                hideShareOption();
                break;
            // The flag is set before the hook runs, so a second tap before onResume is ignored.
            case R.id.opt_introduce:
                if (isButtonClicked) {
                    return;
                }
                swipeDown();
                hideShareOption();
                isButtonClicked = true;
                shareIntroduce();
                break;
            case R.id.opt_email:
                if (isButtonClicked) {
                    return;
                }
                swipeDown();
                hideShareOption();
                isButtonClicked = true;
                shareEmail();
                break;
            // Unlike introduce and email, report does not set isButtonClicked, so it can be opened
            // again without a resume.
            case R.id.opt_report:
                if (isButtonClicked) {
                    return;
                }
                swipeDown();
                hideShareOption();
                shareReport();
                break;
            case R.id.btn_mode:
                hideKeyBoard();
                toggleMode();
                break;
            // Share Option
            case R.id.btn_share_introduce:
                if (isButtonClicked) {
                    return;
                }
                hideShareOption();
                isButtonClicked = true;
                shareIntroduce();
                break;
            case R.id.btn_share_email:
                if (isButtonClicked) {
                    return;
                }
                hideShareOption();
                isButtonClicked = true;
                shareEmail();
                break;
            case R.id.btn_share_report:
                if (isButtonClicked) {
                    return;
                }
                hideShareOption();
                shareReport();
                break;
        }
    }

    @Override
    protected void setTitle(String title) {

        String value = MyApplication.instance.getResources().getString(R.string.konnect_people);

        if (Utils.autoChooseLanguage.get(title) != null) {
            mSearchEdt.setHint(Utils.autoChooseLanguage.get(title).intValue());
            textKonnectTitle.setText(Utils.autoChooseLanguage.get(title).intValue());
        } else if (title.equals(value)) {
            mSearchEdt.setHint(title);
            textKonnectTitle.setText(title);
        } else {
            mSearchEdt.setHint(title);
            textKonnectTitle.setText(title);
        }
    }

    protected void showShareOption() {
        moreOptionContaier.setVisibility(View.VISIBLE);
    }

    protected void hideShareOption() {
        moreOptionContaier.setVisibility(View.GONE);
    }

    protected void hideAddBtn() {
        mAddBtn.setVisibility(View.GONE);
    }

    protected void showProgressDialog() {
        commonShowProgressDialog();
    }

    protected void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    @Override
    public void onBackPressed() {

        if (moreOptionContaier.getVisibility() == View.VISIBLE) {
            hideShareOption();
        } else if (getIntent().hasExtra(EXT_SHARING_KARD)) {
            Utils.goToHome(this);
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager imM = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imM.hideSoftInputFromWindow(mParentView.getApplicationWindowToken(), 0);
    }

    /**
     * Show animation open the bottom bar
     */
    public void swipeUp() {
        if (!mSwipeContentHolder.isSwipedUp() && Calendar.getInstance().getTimeInMillis() - mLastSwipeTime > SWIPE_DELAY && canSwipe) {
            mLastSwipeTime = Calendar.getInstance().getTimeInMillis();
            mSwipeContentHolder.swipeUp();
            isCantLongClick = true;
        }
    }

    /**
     * Show animation close the bottom bar
     */
    public void swipeDown() {
        // Long presses are re-enabled 1000 ms after closing, through the inherited mHandler, so a
        // release that ends the swipe does not start a long press.
        if (mSwipeContentHolder.isSwipedUp() && Calendar.getInstance().getTimeInMillis() - mLastSwipeTime > SWIPE_DELAY && canSwipe) {
            mLastSwipeTime = Calendar.getInstance().getTimeInMillis();
            mSwipeContentHolder.swipeDown();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCantLongClick = false;
                }
            }, 1000);
        }
    }

    /**
     * The title is the report title format filled with the report-image string. Each of the two
     * buttons sends its option with an empty description and dismisses the dialog. The share
     * options are hidden after the dialog is shown.
     */
    protected void shareReport() {
        mReportDialog = new Dialog(this, android.R.style.Theme_Dialog);
        mReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mReportDialog.setContentView(R.layout.dialog_report);
        TextView title = (TextView) mReportDialog.findViewById(R.id.report_title);
        title.setText(String.format(getString(R.string.title_report), getString(R.string.txt_report_image)));
        TextView msg = (TextView) mReportDialog.findViewById(R.id.txt_message);
        msg.setText(getString(R.string.msg_why_report_2));
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_dont_like:
                        doReportFlag(OPTION_DONT_LIKE, "");
                        mReportDialog.dismiss();
                        break;
                    case R.id.btn_spam:
                        doReportFlag(OPTION_SPAM, "");
                        mReportDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        Button dontLike = (Button) mReportDialog.findViewById(R.id.btn_dont_like);
        dontLike.setOnClickListener(listener);
        Button spam = (Button) mReportDialog.findViewById(R.id.btn_spam);
        spam.setOnClickListener(listener);
        mReportDialog.show();
        hideShareOption();
    }

    /**
     * Shows a progress dialog, then sends the flag request on a background task. The reply text
     * picks the message shown: SUCCESS, EXIST or failure.
     */
    protected void doReportFlag(final String options, final String description) {
        showProgressDialog();
        TaskExecuter.TaskTemplate task = new TaskExecuter.TaskTemplate<String, String>() {
            @Override
            public String doInBackground(String... params) {
                String result = null;
                VSKard kard = null;
                // Hotel and car items are converted to a VSKard through ItemLocaleze; a VSKard is
                // used as it is.
                if (mGalleryView.getSelectedItem() instanceof ItemHotel) {
                    kard = ItemLocaleze.createFromHotelItem((ItemHotel) mGalleryView.getSelectedItem());
                } else if (mGalleryView.getSelectedItem() instanceof ItemCar) {
                    kard = ItemLocaleze.createFromCarItem((ItemCar) mGalleryView.getSelectedItem());
                } else if (mGalleryView.getSelectedItem() instanceof VSKard) {
                    kard = (VSKard) mGalleryView.getSelectedItem();
                }
                try {
                    // Appending "" turns the kard's foreign key into the string that reportFlag
                    // expects.
                    String idKard = kard.getFkKard() + "";
                    result = KonnectRequestUtils.reportFlag(Constant.uid, Constant.idKard, idKard, options,
                            description, Constant.loginSession, LantarexProperties.SERVER_KEYSTORE);
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                dismissProgressDialog();
                // Checks are substring matches, and SUCCESS is tested before EXIST; a null reply
                // falls through to failure.
                if (result != null && result.contains("SUCCESS")) {
                    // The position is read when the task finishes, not when the report was
                    // started.
                    int i = mGalleryView.getSelectedItemPosition();
                    removePosition(i);
                    showMessage(KonnectBaseActivity.this, getString(R.string.msg_report_review));
                } else if (result != null && result.contains("EXIST")) {
                    showMessage(KonnectBaseActivity.this, getString(R.string.msg_report_exist));
                } else {
                    showMessage(KonnectBaseActivity.this, getString(R.string.msg_report_fail));
                }
            }
        };
        mTaskExcuter.execute(task);
    }

    protected boolean isUS = true;

    /**
     * Swiping is never re-enabled here; hiding textIsKonnect matches setResultSearch, which skips
     * it while canSwipe is false.
     */
    public void disableSwipe() {
        canSwipe = false;
        textIsKonnect.setVisibility(View.GONE);
    }
}
