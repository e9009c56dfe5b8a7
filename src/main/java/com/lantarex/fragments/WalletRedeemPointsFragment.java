/*
 * Lists gift cards and products that are bought with wallet points, in two sub-tabs, with keyword
 * search and endless scrolling. Requests go through LantarexController with the shared pageIndex,
 * pageSize and keyWord. Results come back on the event bus as GiftCardsPointEvent or
 * ProductsPointEvent and are applied on the UI thread, where isNew decides whether the adapter's
 * rows are replaced or extended. objType records the active tab and sends both search and
 * load-more to the matching request. isLoading holds back a second load-more until a response
 * arrives, isLoadMore turns paging off after a short page, and a purchase-success broadcast opens
 * the success page.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.ShopWithPointsAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GiftCardsPointEvent;
import com.lantarex.events.ProductsPointEvent;
import com.lantarex.item.ItemGift;
import com.lantarex.item.ItemProduct;
import com.lantarex.item.ItemShopWithPointInterface;
import com.lantarex.item.PaymentListModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.BuyProductItemDetailActivity;
import com.lantarex.tt.GiftKardPurchaseActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class WalletRedeemPointsFragment extends BaseFragment implements View.OnClickListener {
    private ArrayList<ItemShopWithPointInterface> shopPointArray = new ArrayList<>();
    private ShopWithPointsAdapter shopPointAdapter;
    /**
     * Rows per request; a response with fewer rows ends paging for the tab.
     */
    private int pageSize = 10;
    /**
     * Active tab, TYPE_GIFT_KARD or TYPE_PRODUCT; chooses which request search and scroll send.
     */
    private int objType = 100;
    private TextView txtLearnMore1;
    private TextView txtLearnMore2;
    private EditText edtSearch;
    private TextView txtSubtabGiftCard;
    private TextView txtSubtabProduct;
    private ListView listView;
    /**
     * One-based page; reset to 1 by a tab click or a search, advanced by scrolling, stepped back
     * when a load-more fails.
     */
    private int pageIndex ;
    /**
     * True while a load-more request is in flight; cleared by both bus handlers.
     */
    private boolean isLoading;
    /**
     * True when the next response should replace the rows rather than append them.
     */
    private boolean isNew;
    /**
     * URL-encoded search text; starts null, but the performClick in onActivityCreated sets it to
     * empty before the first request.
     */
    private String keyWord ;
    /**
     * Set from the last successful response: true only when it held a full page.
     */
    private boolean isLoadMore;
    private static final int TYPE_GIFT_KARD = 100;
    private static final int TYPE_PRODUCT = 101;
    /**
     * Passed to GiftKardPurchaseActivity as "isgiftcard"; true on the gift-card tab.
     */
    private boolean isGiftCard = true;
    private Context mContext;
    public static final int ACT_RESULT_CALLBACK = 103;
    private BroadcastReceiver mReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached before initView because the receiver, the adapter and changeSubTab all read it.
        mContext = getContext();
        ((MainNewActivity) getActivity()).setTitleWalletDefault();
        ((MainNewActivity) getActivity()).showArrowBack(true);
        View view = inflater.inflate(R.layout.wallet_redeempoint, container, false);
        initView(view);
        // Subscribes the @Subscribe methods below to the bus for the life of this view.
        EventBus.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so bus events arriving later don't reach a view
        // that is gone.
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mReceiver);
    }

    private void initBroadcastReceiver() {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A purchase-success broadcast opens the success page with the transaction number,
                // amount and image taken from the intent extras.
                Utils.goToSuccessPage(mContext,intent.getStringExtra("KEY_TRANSACTION_NUMBER"),
                        intent.getStringExtra("KEY_TRANSACTION_AMOUNT"),intent.getStringExtra("KEY_TRANSACTION_IMAGE"),"");
            }
        };

        registerBroadcast(mReceiver = br, "com.lantarex.tt.MyApplication.BROADCAST_BUY_SUCCESS");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and its rows are kept when a new view is built; only the new ListView gets
        // it again.
        if (shopPointAdapter == null) {
            shopPointAdapter = new ShopWithPointsAdapter(mContext, shopPointArray);
        }
        listView.setAdapter(shopPointAdapter);
        // performClick runs onClick for the gift-card tab, which selects it and loads page 1, and
        // is the first load of this view.
        txtSubtabGiftCard.performClick();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 5 and visibleItemCount 5 with totalItemCount 10 give
                // lastItem 10 >= 10, so the next page is fetched if none is loading and more
                // exist. Lists with zero or one row never page.
                if (totalItemCount > 1) {
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem >= totalItemCount) {
                        if (!isLoading && isLoadMore) {
                            // Set before the request because onScroll keeps firing; without it
                            // each call would advance pageIndex again.
                            isLoading = true;
                            isNew = false;
                            pageIndex++;
                            switch (objType) {
                                case TYPE_GIFT_KARD:
                                    getGiftCardWalletPoint();
                                    break;
                                case TYPE_PRODUCT:
                                    getProductsWalletPoint();
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position >= 0 && shopPointArray.size() > 0) {
                        if (shopPointArray.get(position) instanceof ItemProduct) {
                            ItemProduct itemProduct = (ItemProduct) shopPointArray.get(position);
                            PaymentListModel paymentListModel = new PaymentListModel(itemProduct);
                            // A product with attributes opens the detail screen; one without is
                            // bought directly at its listed price. Both start through the activity
                            // with code 301, so the result goes to the activity's
                            // onActivityResult, not this fragment's.
                            if (itemProduct.getProductAttributes().size() > 0) {
                                Intent intent = new Intent(mContext, BuyProductItemDetailActivity.class);
                                intent.putExtra("product_item", paymentListModel);
                                intent.putExtra("is_buying_by_point", true);
                                getActivity().startActivityForResult(intent, 301);
                            } else {
                                // parseDouble throws on a price that isn't a number; the catch
                                // below logs it and nothing opens.
                                paymentListModel.setFinal_price(Double.parseDouble(paymentListModel.getPrice()));
                                Utils.goToBuyProductByPoint(getActivity(), paymentListModel, 301);
                            }
                        } else {
                            // Any row that is not an ItemProduct is cast to ItemGift; this result
                            // comes back to the fragment with ACT_RESULT_CALLBACK.
                            ItemGift itemGift = (ItemGift) shopPointArray.get(position);
                            Intent intent = new Intent(mContext, GiftKardPurchaseActivity.class);
                            intent.putExtra("extragiftitem", itemGift);
                            intent.putExtra("isgiftcard", isGiftCard);
                            intent.putExtra("extrapricetype", 1);
                            startActivityForResult(intent, ACT_RESULT_CALLBACK);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search; other actions return false so the default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    commonShowProgressDialog();
                    isNew = true;
                    pageIndex = 1;
                    // Escaped with Uri.encode before it is stored, so every later page request for
                    // this search sends the escaped text.
                    keyWord = Uri.encode(v.getText().toString());
                    switch (objType) {
                        case TYPE_GIFT_KARD:
                            getGiftCardWalletPoint();
                            break;
                        case TYPE_PRODUCT:
                            getProductsWalletPoint();
                            break;
                        default:
                            break;
                    }
                    Utils.hideKeyBoard(edtSearch);
                    return true;
                }
                return false;
            }
        });
    }

    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.wallet_point_listview);
        txtLearnMore1 = (TextView) view.findViewById(R.id.txt_learn_more1);
        txtLearnMore2 = (TextView) view.findViewById(R.id.txt_learn_more2);
        txtSubtabGiftCard = (TextView) view.findViewById(R.id.txt_subtab_giftcards);
        txtSubtabProduct = (TextView) view.findViewById(R.id.txt_subtab_products);
        edtSearch = (EditText) view.findViewById(com.lantarex.greencom.R.id.edt_search);
        edtSearch.setHint(getResources().getString(R.string.hint_search));
        txtSubtabGiftCard.setOnClickListener(this);
        txtSubtabProduct.setOnClickListener(this);
        Utils.overrideFontBold(view, "fonts/gilroy_semibold.ttf");
        Utils.overrideFontBold(txtLearnMore2, "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(txtSubtabGiftCard, "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(txtSubtabProduct, "fonts/gilroy_regular.ttf");
        Utils.overrideFontBold(edtSearch, "fonts/gilroy_regular.ttf");
        initBroadcastReceiver();
    }

    /**
     * Highlights the chosen tab and dims the other; an id matching neither tab leaves the styling
     * unchanged.
     */
    public void changeSubTab(int id) {
        int colorWhite = Utils.getColorDrawble(mContext, R.color.white);
        int colorBlack = Utils.getColorDrawble(mContext, R.color.black_85);
        if (id == R.id.txt_subtab_giftcards) {
            txtSubtabGiftCard.setBackground(mContext.getDrawable(R.drawable.background_selected_giftcard_category));
            txtSubtabProduct.setBackground(mContext.getDrawable(R.drawable.background_unselected_giftcard_category));
            txtSubtabGiftCard.setTextColor(colorWhite);
            txtSubtabProduct.setTextColor(colorBlack);
        }
        if (id == R.id.txt_subtab_products) {
            txtSubtabGiftCard.setBackground(mContext.getDrawable(R.drawable.background_unselected_giftcard_category));
            txtSubtabProduct.setBackground(mContext.getDrawable(R.drawable.background_selected_giftcard_category));
            txtSubtabGiftCard.setTextColor(colorBlack);
            txtSubtabProduct.setTextColor(colorWhite);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_subtab_giftcards:
                isGiftCard = true;
                objType = TYPE_GIFT_KARD;
                changeSubTab(R.id.txt_subtab_giftcards);
                pageIndex = 1;
                isNew = true;
                edtSearch.setText("");
                keyWord = "";
                getGiftCardWalletPoint();
                break;
            case R.id.txt_subtab_products:
                isGiftCard = false;
                objType = TYPE_PRODUCT;
                changeSubTab(R.id.txt_subtab_products);
                pageIndex = 1;
                isNew = true;
                edtSearch.setText("");
                keyWord = "";
                getProductsWalletPoint();
                break;
        }
    }

    private void getGiftCardWalletPoint() {
        commonShowProgressDialog();
        LantarexController.getGiftCardsOfWalletPoint(pageIndex, pageSize, true, keyWord);
    }

    private void getProductsWalletPoint() {
        commonShowProgressDialog();
        LantarexController.getProductsOfWalletPoint(pageIndex, pageSize, true, keyWord);
    }

    @Subscribe
    public void getGiftCardsList(final GiftCardsPointEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    isLoadMore = true;
                    if (event.getArrayGiftCardsList().size() < pageSize) {
                        isLoadMore = false;
                    }
                    if (isNew) {
                        // Setting the adapter again returns the list to its top before the rows
                        // are replaced.
                        listView.setAdapter(null);
                        listView.setAdapter(shopPointAdapter);
                        shopPointAdapter.RefreshData(event.getArrayGiftCardsList());
                    } else {
                        shopPointAdapter.AddList(event.getArrayGiftCardsList());
                    }
                } else {
                    if (!isNew) {
                        pageIndex--;
                    }
                    Utils.showAlertDialog(getActivity(), getString(R.string.text_error),
                        event.getErrorMessage());
                }
                isLoading = false;
                commonDismissProgressDialog();
            }
        });
    }

    @Subscribe
    public void getProductsList(final ProductsPointEvent event) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    isLoadMore = true;
                    if (event.getArrayProductsList().size() < pageSize) {
                        isLoadMore = false;
                    }
                    if (isNew) {
                        listView.setAdapter(null);
                        listView.setAdapter(shopPointAdapter);
                        shopPointAdapter.RefreshData(event.getArrayProductsList());
                    } else {
                        shopPointAdapter.AddList(event.getArrayProductsList());
                    }
                } else {
                    if (!isNew) {
                        pageIndex--;
                    }
                    Utils.showAlertDialog(getActivity(), getString(R.string.text_error),
                        event.getErrorMessage());
                }
                isLoading = false;
                commonDismissProgressDialog();
            }
        });
    }
}
