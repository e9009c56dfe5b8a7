/*
 * Shows a searchable, paged list of online gift cards: each request goes out through
 * LantarexController, and the reply comes back as a MarketGiftCardEvent on the event bus. initView
 * builds the list and makes the first request. The search box and the scroll listener make later
 * requests, and getMarketGiftCardsList applies each reply. Both sides share pageIndex, isNew,
 * isLoading and isLoadMore: isNew chooses between replacing and appending, isLoading blocks
 * overlapping page requests, and isLoadMore turns false once a page comes back shorter than
 * pageSize. Tapping a card opens BuyGKFlowActivity with that card.
 */
package com.lantarex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.GiftCardAdapter;
import com.lantarex.customcontrol.VerticalListView;
import com.lantarex.events.EventBus;
import com.lantarex.events.MarketGiftCardEvent;
import com.lantarex.interfaces.OnMarketGiftCardItemClickListener;
import com.lantarex.item.ItemGift;
import com.lantarex.mvvm.view.activity.BuyGKFlowActivity;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class GiftCardOnlineFragment extends BaseFragment implements OnMarketGiftCardItemClickListener {
    private View mParent;
    /**
     * Static holder behind getInstance; onDestroy clears it only when it still points at the
     * instance being destroyed.
     */
    public static GiftCardOnlineFragment frag;

    private VerticalListView lvGiftCards;
    private ArrayList<ItemGift> mListGifts;
    private GiftCardAdapter mGiftCardAdapter;
    private EditText edtSearch;
    private TextView tvEmptyGiftCards;
    /**
     * Starts false, so scrolling requests nothing until a first full page has arrived.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page number. It rises before each scroll request and falls back by one if that
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    private boolean isLoading = false;
    private boolean isNew = true;

    /**
     * Returns one shared instance that is created on first use. Later callers get the same
     * fragment, along with any view and list it already holds, until it is destroyed.
     */
    public static GiftCardOnlineFragment getInstance() {
        if (frag == null) {
            frag = new GiftCardOnlineFragment();
        }
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Must be registered before the first request in initView goes out, or
        // getMarketGiftCardsList never receives the reply. It is paired with the unregister in
        // onDestroy.
        EventBus.getInstance().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and handed back on every later call. initView, and with it the
        // first request, therefore runs only for the first view, and the list and adapter outlive
        // view recreation.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.gift_cards_fragment, container, false);
            initView(mParent);
        }
        return mParent;
    }

    private void initView(View parent) {
        tvEmptyGiftCards = parent.findViewById(R.id.wallet_gift_card_show_result);
        edtSearch = parent.findViewById(com.lantarex.greencom.R.id.edt_search);
        lvGiftCards = parent.findViewById(R.id.wallet_giftcard_listview);
        edtSearch.setHint(getContext().getString(R.string.hint_search_gift_cards));
        Utils.overrideFont(parent, "fonts/gilroy_medium.ttf");
        mListGifts = new ArrayList<>();
        mGiftCardAdapter = new GiftCardAdapter(mContext, mListGifts, 2, this);
        lvGiftCards.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last row is on screen. For example, with 50 rows, first visible
                // row 44 and 6 visible rows, 44 + 6 >= 50 triggers. Requiring more than one row
                // keeps an empty or one-row list from paging.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!isLoading && isLoadMore) {
                        // Set before the request so that further onScroll calls for the same
                        // position cannot ask for the next page again. The reply handler clears
                        // it.
                        isLoading = true;
                        pageIndex++;
                        isNew = false;
                        getGiftCardOnline();
                    }
                }
            }

        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a new search: paging goes back to page 1, and isNew
                // makes the reply replace the list.
                resetParam();
                Utils.hideKeyBoard(v);
                getGiftCardOnline();
                return true;
            }
        });



        getGiftCardOnline();
    }

    private void resetParam() {
        isLoadMore = false;
        pageIndex = 1;
        pageSize = 50;
        isLoading = false;
        isNew = true;
    }

    private void getGiftCardOnline() {
        // The progress dialog appears only for a first page. Later pages load behind the list
        // without it.
        if (pageIndex == 1) {
            commonShowProgressDialog();
        }
        // The current search text is sent as the filter, with the same page size that the reply
        // handler compares against.
        LantarexController.getMarketGiftKards(edtSearch.getText().toString(), pageIndex, pageSize, 2, TAG);
    }

    @Subscribe
    public void getMarketGiftCardsList(final MarketGiftCardEvent event) {

        // Events that fail checkFilterName are dropped before any state or view changes.
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    isLoadMore = true;
                    // A short page marks the end. For example, with pageSize 50 and 32 items
                    // returned, isLoadMore becomes false and scrolling stops requesting.
                    if (event.getArrayGiftCardsList().size() < pageSize) {
                        isLoadMore = false;
                    }

                    if (isNew) {
                        // An empty first page shows the empty-result text and hides the list.
                        if (event.getArrayGiftCardsList().size() == 0) {
                            tvEmptyGiftCards.setVisibility(View.VISIBLE);
                            lvGiftCards.setVisibility(View.GONE);
                        } else {
                            tvEmptyGiftCards.setVisibility(View.GONE);
                            lvGiftCards.setVisibility(View.VISIBLE);
                            // Clearing and then setting the adapter again makes the list rebuild
                            // its rows for the new results.
                            lvGiftCards.setAdapter(null);
                            lvGiftCards.setAdapter(mGiftCardAdapter);
                            mGiftCardAdapter.refreshData(event.getArrayGiftCardsList());
                        }
                    } else {
                        mGiftCardAdapter.addList(event.getArrayGiftCardsList());
                    }
                } else if (!isNew) {
                    pageIndex--;
                }
                // Runs on success and on failure, so paging is unblocked and the dialog is closed
                // either way.
                isLoading = false;
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (frag == this) {
            frag = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMarketGiftCardItemClick(ItemGift i) {
        Intent intent = new Intent(mContext, BuyGKFlowActivity.class);
        // The card is converted with convertOldItemGiftCardToNew and passed under the key
        // "key_gift_card_data".
        intent.putExtra("key_gift_card_data", ItemGift.convertOldItemGiftCardToNew(i));
        startActivity(intent);
    }
}
