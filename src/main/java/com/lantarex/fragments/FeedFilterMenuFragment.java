/*
 * Builds a feed filter side menu and reports the user's chosen filter to a listener through one
 * FeedFilterCondition. Fixed type rows come from the layout. Deck rows are inflated at run time
 * from lstDecks once a LOAD_DATA_DONE message reaches the handler. A tap on an already checked
 * type row replaces the condition's type list with that row's codes and posts it. The keyboard
 * search action fills in the checked deck ids and the trimmed search text before posting. The same
 * condition object is mutated and handed to the listener on every post, so setFilterHandler must
 * be called before the user can trigger one.
 */
package com.lantarex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.customcontrol.NavigationStateRelativeLayout;
import com.lantarex.item.ItemTags;
import com.lantarex.requestutils.KollectionRequestUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class FeedFilterMenuFragment extends HomeSlideFragmentSupporter {
    /**
     * Constants / Variables
     */

    private static final int LOAD_DATA_DONE = 0;

    /**
     * Widget GUI
     */
    private NavigationStateRelativeLayout allDeckViewItem;
    /**
     * Fixed type rows looked up in initViews; onViewClick reads their checked state to decide
     * whether a tap only selects the row or posts the filter.
     */
    private NavigationStateRelativeLayout ivFilterEverything;
    private NavigationStateRelativeLayout ivFilterPayment;
    private NavigationStateRelativeLayout ivFilterReceiveMoney;
    private NavigationStateRelativeLayout ivFilterReceiveGK;
    private NavigationStateRelativeLayout ivFilterReceiveCoupon;
    private NavigationStateRelativeLayout ivFilterPoint;
    private NavigationStateRelativeLayout ivFilterKYC;
    private NavigationStateRelativeLayout ivFilterTradeRequest;
    private NavigationStateRelativeLayout ivFilterPhoto;
    private NavigationStateRelativeLayout ivFilterVideo;
    private NavigationStateRelativeLayout ivFilterThought;
    private NavigationStateRelativeLayout ivFilterLike;

    /**
     * Deck section header, made visible only when at least one deck row is added.
     */
    private RelativeLayout rlFilterDeckTitle;

    /**
     * Holds both the fixed rows and the deck rows appended by onPostLoadingData;
     * resetActivityOption walks its direct children.
     */
    private LinearLayout filterMenuParent;

    /**
     * Other
     */
    private EditText txtSearch;

    /*For adding deck option item*/
    private Long currTagId = 0L;

    /**
     * Receives every posted condition and is dereferenced without a null check.
     */
    private FilterActionHandler _filterHandler = null;

    /**
     * Filled by getDataTagsKard; each entry becomes one deck row in onPostLoadingData.
     */
    private ArrayList<ItemTags> lstDecks = null;
    /**
     * Deck rows in insertion order, each carrying its ItemTags as the view tag;
     * getAdditionalDeckOptions builds the deck string from these rows.
     */
    private ArrayList<NavigationStateRelativeLayout> lstAdditionalDeckMenus = new ArrayList<NavigationStateRelativeLayout>();

    /*Final filter condition*/
    private FeedFilterCondition feedFilterCondition = new FeedFilterCondition();

    public void setFilterHandler(FilterActionHandler handler) {
        _filterHandler = handler;
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case LOAD_DATA_DONE: {
                // Drops any further queued LOAD_DATA_DONE, so a burst of load notifications builds
                // the deck rows only once; the message still reaches the superclass handler below.
                mHandler.removeMessages(LOAD_DATA_DONE);

                onPostLoadingData();
            }
            break;
        }
        super.processHandlerMessage(msg);
    }

    public FeedFilterMenuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed_filter_menu, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void onPostLoadingData() {
        // The fragment may have been detached while the message waited in the queue, and without
        // an activity there is no inflater or resources.
        if (getActivity() == null)
            return;
        NavigationStateRelativeLayout naviItem = null;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every deck row gets this fixed pixel height, applied below because rows inflated with a
        // null parent carry no layout params of their own.
        int height = getResources().getDimensionPixelSize(R.dimen.dimen_40_80);

        if (lstDecks != null && lstDecks.size() > 0) {
            rlFilterDeckTitle.setVisibility(View.VISIBLE);
            for (ItemTags tag : lstDecks) {
                naviItem = (NavigationStateRelativeLayout) inflater.inflate(R.layout.feed_additional_deck_item_menu, null);
                TextView tvTitle = (TextView) naviItem.findViewById(R.id.tv_additional_deck_menu_item);

                tvTitle.setText(tag.getTagName());
                // Stored on the view so getAdditionalDeckOptions can read the tag id back from the
                // row.
                naviItem.setTag(tag);

                // Rows are appended after whatever the parent already holds; nothing here removes
                // rows added by an earlier call.
                filterMenuParent.addView(naviItem);
                lstAdditionalDeckMenus.add(naviItem);
                // The row with tag id 0 is kept as the all-decks entry, which
                // getAdditionalDeckOptions unchecks when a specific deck is chosen.
                if (tag.getTagId() == 0)
                    allDeckViewItem = naviItem;

                naviItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                naviItem.postInvalidate();
            }
        }
    }

    private void initViews(View v) {
        filterMenuParent = (LinearLayout) v.findViewById(R.id.feed_filter_menu_parent);
        rlFilterDeckTitle = (RelativeLayout) v.findViewById(R.id.feed_filter_deck_title);

        ivFilterEverything = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_everything);
        ivFilterPayment = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_payment);
        ivFilterReceiveMoney = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_receive_money);
        ivFilterReceiveGK = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_receive_gk);
        ivFilterReceiveCoupon = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_receive_coupon);
        ivFilterPoint = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_point);
        ivFilterKYC = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_kyc);
        ivFilterTradeRequest = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_trade_request);
        // The type condition starts at 0 and the Everything row starts checked, so the menu opens
        // in its unfiltered state.
        feedFilterCondition.typeCondition = 0;
        ivFilterEverything.setChecked(true);

        ivFilterPhoto = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_photo);
        ivFilterVideo = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_video);
        ivFilterThought = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_thought);
        ivFilterLike = (NavigationStateRelativeLayout) v.findViewById(R.id.feed_filter_menu_item_like);
        txtSearch = (EditText) v.findViewById(R.id.actvity_feed_filter_search);

        // Listen when user presses the search key
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action posts. Returning false lets the editor's default handling
                // still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Deck and search parts are refreshed only here; type taps post whatever deck
                    // and search values the last search left.
                    feedFilterCondition.deckCondition = getAdditionalDeckOptions();
                    feedFilterCondition.searchCondition = getAdditionalSearchOptions();

                    // Hide keyboard first
                    hideKeyBoard();
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                return false;
            }
        });

        Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
    }

    /**
     * Unchecks every direct NavigationStateRelativeLayout child of the menu whose view id differs
     * from pCurrId, deck rows included. Nested views and other view types are left alone. It does
     * nothing before initViews has set the parent.
     */
    public void resetActivityOption(int pCurrId) {
        if (filterMenuParent != null) {
            View v;
            NavigationStateRelativeLayout item = null;

            int itemCount = filterMenuParent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                v = filterMenuParent.getChildAt(i);
                if (v instanceof NavigationStateRelativeLayout) {
                    item = (NavigationStateRelativeLayout) v;
                    if (pCurrId != item.getId())
                        item.setChecked(false);
                }
            }
        }
    }


    /**
     * Reloads lstDecks from the tag list request, reusing the existing list after clearing it.
     * Names matching six fixed English deck names are swapped for localized strings, and other
     * names are kept as they are.
     */
    private void getDataTagsKard() {
        if (lstDecks == null)
            lstDecks = new ArrayList<ItemTags>();
        else
            lstDecks.clear();

        ItemTags tags = null;

        try {
            String jsonData = KollectionRequestUtils.getAllTagsList(true);

            JSONArray jsonResp = null;

            // A parse failure is only logged, leaving in lstDecks whatever entries were read
            // before it.
            try {
                jsonResp = new JSONArray(jsonData);

                for (int i = 0; i < jsonResp.length(); i++) {
                    tags = new ItemTags(jsonResp.getJSONObject(i));
                    if (tags.getTagName().equals("All Kards"))
                        tags.setTagName(getResources().getString(R.string.deck_all_kards));
                    else if (tags.getTagName().equals("Co-workers"))
                        tags.setTagName(getResources().getString(R.string.deck_co_workers));
                    else if (tags.getTagName().equals("Family"))
                        tags.setTagName(getResources().getString(R.string.deck_family));
                    else if (tags.getTagName().equals("Favorites"))
                        tags.setTagName(getResources().getString(R.string.deck_favorites));
                    else if (tags.getTagName().equals("Friends"))
                        tags.setTagName(getResources().getString(R.string.deck_friend));
                    else if (tags.getTagName().equals("Gas Stations"))
                        tags.setTagName(getResources().getString(R.string.deck_gas_stations));
                    lstDecks.add(tags);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // A failure of the request itself is also forwarded to the handler as
            // MSG_HANDLE_EXCEPTION, carrying the exception.
            Message msg = new Message();
            msg.what = MSG_HANDLE_EXCEPTION;
            msg.obj = ex;

            mHandler.sendMessage(msg);
        }

    }

    /**
     * Each type row follows the same two-tap pattern: all other rows are unchecked, then a row
     * that is not yet checked is only checked. A tap on an already checked row hides the keyboard,
     * replaces typeArray with that row's codes and posts the condition. For example, tapping
     * Payment once checks it; tapping it again posts typeArray [12, 13]. Clicks from any other
     * view id fall through the switch.
     */
    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.feed_filter_menu_item_everything:
                resetActivityOption(v.getId());
                if (!ivFilterEverything.isChecked())
                    ivFilterEverything.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();

                    feedFilterCondition.typeArray.clear();
                    // Everything posts the single code 0 rather than an empty list.
                    feedFilterCondition.typeArray.add(0);
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_payment:
                resetActivityOption(v.getId());
                if (!ivFilterPayment.isChecked())
                    ivFilterPayment.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();

                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(12, 13));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_receive_money:
                resetActivityOption(v.getId());
                if (!ivFilterReceiveMoney.isChecked())
                    ivFilterReceiveMoney.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();

                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(5));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_receive_gk:
                resetActivityOption(v.getId());
                if (!ivFilterReceiveGK.isChecked())
                    ivFilterReceiveGK.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();

                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(6, 8, 9));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_receive_coupon:
                resetActivityOption(v.getId());
                if (!ivFilterReceiveCoupon.isChecked())
                    ivFilterReceiveCoupon.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();
                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(7));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_point:
                resetActivityOption(v.getId());
                if (!ivFilterPoint.isChecked())
                    ivFilterPoint.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();
                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(14));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_kyc:
                resetActivityOption(v.getId());
                if (!ivFilterKYC.isChecked())
                    ivFilterKYC.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();
                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(11));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
            case R.id.feed_filter_menu_item_trade_request:
                resetActivityOption(v.getId());
                if (!ivFilterTradeRequest.isChecked())
                    ivFilterTradeRequest.setChecked(true);
                else {
                    // Hide keyboard first
                    hideKeyBoard();
                    feedFilterCondition.typeArray.clear();
                    feedFilterCondition.typeArray.addAll(Arrays.asList(1
                            , 2, 3, 4));
                    _filterHandler.onPostFilter(feedFilterCondition);
                }
                break;
        }
    }

    /**
     * Joins the ids of checked deck rows with commas, in list order. For rows with ids 0, 5 and 7:
     * if only 5 and 7 are checked, the result is "5,7" and row 0 is unchecked. If row 0 is checked
     * while currTagId is 0, the result is "0", rows 5 and 7 are unchecked and the loop stops. With
     * no checked rows the result is the empty string.
     */
    private String getAdditionalDeckOptions() {
        String options = "";
        ItemTags tag = null;
        for (NavigationStateRelativeLayout item : lstAdditionalDeckMenus) {
            tag = (ItemTags) item.getTag();
            if (item.isChecked()) {
                if (tag.getTagId() == 0 && currTagId == 0) {
                    // Turn off all other deck when user choose All Deck
                    for (NavigationStateRelativeLayout innItem : lstAdditionalDeckMenus) {
                        if (((ItemTags) innItem.getTag()).getTagId() != 0) {
                            innItem.setChecked(false);
                        }
                    }

                    options += tag.getTagId() + ",";
                    break;
                }

                if (allDeckViewItem != null) {
                    allDeckViewItem.setChecked(false);
                }
                options += tag.getTagId() + ",";
            }
        }

        // Removes the trailing comma left by the loop; skipped when nothing was appended.
        if (options.length() > 0)
            options = options.substring(0, options.length() - 1);
        return options;
    }

    private String getAdditionalSearchOptions() {
        return txtSearch.getText().toString().trim();
    }

    /**
     * Requires an attached activity. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it
     * explicitly.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Filter state handed to FilterActionHandler. compareTo returns 0 only when typeCondition,
     * deckCondition and searchCondition all match, and -1 otherwise, so it acts as an equality
     * test and not as an ordering. typeArray takes no part in it.
     */
    public static class FeedFilterCondition implements Comparable<FeedFilterCondition> {
        int typeCondition = 0;
        /**
         * Type codes of the selected row, cleared and refilled on every type post.
         */
        ArrayList<Integer> typeArray = new ArrayList<>();
        /**
         * Comma-separated deck ids from getAdditionalDeckOptions, empty when no deck row is
         * checked.
         */
        String deckCondition = "";
        String searchCondition = "";

        @Override
        public int compareTo(FeedFilterCondition obj) {
            if (typeCondition == obj.typeCondition &&
                    deckCondition.equals(obj.deckCondition) &&
                    searchCondition.equals(obj.searchCondition)) {
                return 0;
            }
            return -1;
        }
    }

    public interface FilterActionHandler {

        void onPostFilter(FeedFilterCondition pCondition);

    }
}
