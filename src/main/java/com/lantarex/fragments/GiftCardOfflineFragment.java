/*
 * Shows a paged, searchable list of gift cards and opens the purchase flow when a card is tapped.
 * Requests go out through LantarexController, and results come back as MarketGiftCardEvent on the
 * shared event bus, which the fragment joins in onCreate and leaves in onDestroy. The scroll
 * listener, the search action and the event handler share the paging state (pageIndex, isLoadMore,
 * isLoading, isNew). The first page replaces the list and later pages are appended. getInstance
 * keeps one instance in the static frag.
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

public class GiftCardOfflineFragment extends BaseFragment implements OnMarketGiftCardItemClickListener {

    /**
     * Cleared in onDestroy only while it still points at the instance being destroyed, so a newer
     * instance stored here is kept.
     */
    public static GiftCardOfflineFragment frag = null;

    private EditText edtSearch;
    private View mParent;
    private VerticalListView lvGiftCards;
    private ArrayList<ItemGift> mListGifts;
    private GiftCardAdapter mGiftCardAdapter;
    private TextView tvEmptyGiftCards;
    private boolean isLoadMore = false;
    private int pageIndex = 1;
    private int pageSize = 50;
    private boolean isLoading = false;
    private boolean isNew = true;

    public GiftCardOfflineFragment() {
    }

    public static GiftCardOfflineFragment getInstance() {
        if (frag == null) {
            frag = new GiftCardOfflineFragment();
        }
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view for the same instance reuses the list,
        // adapter and listeners and does not request page 1 again.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.gift_cards_fragment, container, false);
            initView(mParent);
        }
        return mParent;
    }

    private void initView(View view) {
        tvEmptyGiftCards = view.findViewById(R.id.wallet_gift_card_show_result);
        edtSearch = view.findViewById(com.lantarex.greencom.R.id.edt_search);
        lvGiftCards = view.findViewById(R.id.wallet_giftcard_listview);

        edtSearch.setHint(getContext().getString(R.string.hint_search_gift_cards));
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        mListGifts = new ArrayList<>();
        mGiftCardAdapter = new GiftCardAdapter(mContext, mListGifts, 1, this);
        lvGiftCards.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when three things hold: the last row is visible, the
                // previous page was full and no request is in flight. For example, with 50 rows
                // and rows 40 to 49 visible, 40 + 10 >= 50 requests page 2. Lists of 0 or 1 row
                // never page.
                if (totalItemCount > 1) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        if (!isLoading) {
                            if (isLoadMore) {
                                isLoading = true;
                                ++pageIndex;
                                isNew = false;
                                getGiftCardOffline();
                            }
                        }
                    }
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any editor action restarts from page 1 with the current search text, so the
                // result replaces the list.
                resetParam();
                Utils.hideKeyBoard(textView);
                getGiftCardOffline();
                return true;
            }
        });
        getGiftCardOffline();
    }

    private void resetParam() {
        isLoadMore = false;
        pageIndex = 1;
        pageSize = 50;
        isLoading = false;
        isNew = true;
    }

    private void getGiftCardOffline() {
        // The progress dialog is shown only for the first page; the event handler dismisses it in
        // every case.
        if (pageIndex == 1) {
            commonShowProgressDialog();
        }
        LantarexController.getMarketGiftKards(edtSearch.getText().toString(),
                pageIndex, pageSize, 1, TAG);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (frag == this) {
            frag = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void getMarketGiftCardsList(final MarketGiftCardEvent event) {
        // Events whose filter check fails are ignored.
        if (!checkFilterName(event))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    isLoadMore = true;
                    // A page shorter than pageSize is taken as the last one: 50 items keep paging
                    // on, while 23 turn it off.
                    if (event.getArrayGiftCardsList().size() < pageSize) {
                        isLoadMore = false;
                    }
                    if (isNew) {
                        if (event.getArrayGiftCardsList().size() == 0) {
                            tvEmptyGiftCards.setVisibility(View.VISIBLE);
                            lvGiftCards.setVisibility(View.GONE);
                        } else {
                            tvEmptyGiftCards.setVisibility(View.GONE);
                            lvGiftCards.setVisibility(View.VISIBLE);
                            // Detaching the adapter before setting it again makes the list rebind
                            // from the top.
                            lvGiftCards.setAdapter(null);
                            lvGiftCards.setAdapter(mGiftCardAdapter);
                            mGiftCardAdapter.refreshData(event.getArrayGiftCardsList());
                        }
                    } else {
                        mGiftCardAdapter.addList(event.getArrayGiftCardsList());
                    }
                } else if (!isNew) {
                    // A failed later page rolls pageIndex back so the next scroll retries the same
                    // page; a failed first page only clears the loading flag.
                    --pageIndex;
                }
                isLoading = false;

                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onMarketGiftCardItemClick(ItemGift pItemGift) {
        Intent intent = new Intent(mContext, BuyGKFlowActivity.class);
        intent.putExtra("key_gift_card_data", ItemGift.convertOldItemGiftCardToNew(pItemGift));
        startActivity(intent);
    }
}
