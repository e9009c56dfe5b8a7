/*
 * Lists the products of a store category supplied by ProductListActivity and keeps a cart-count
 * badge in the header. Product pages are requested through LantarexController with mPageIndex and
 * mCurrentPageSize, and the results return as Otto events that each handler first passes through
 * checkFilterName and then applies on the UI thread. Three broadcast receivers refresh the badge
 * and stock, re-query the cart count, or reload from page one. They are registered in
 * onViewCreated and removed in onDestroyView, while the bus registration spans onCreate to
 * onDestroy. Products are added either directly or after a detail screen whose result returns
 * through onActivityResult.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.ProductListAdapter;
import com.lantarex.customcontrol.SimpleDividerItemDecoration;
import com.lantarex.events.AddProductEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.NumberProductInCartEvent;
import com.lantarex.events.ProductListEvent;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.PaymentListModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class ProductListFragment extends BaseFragment implements ProductListAdapter.addCartListener, View.OnClickListener {
    private RecyclerView mRcvProduct;
    private LinearLayoutManager mLLManager;
    private ProductListAdapter mAdapterProduct;
    private TextView mTvAmountCart;
    /**
     * Supplies the group id, konnect type and konnect group for every product-list request; copied
     * from the activity in onCreate, before any request is made.
     */
    private ItemKonnectCategory mStoreCategory;
    private BroadcastReceiver mUpdateStockProductReceiver;
    private BroadcastReceiver mBroadCastNoProduct;
    private BroadcastReceiver mBroadCastReloadProduct;
    public static final String ACTION_UPDATE_STOCK_PRODUCT_IN_STORE = "action_update_stock_product_in_store";
    public static final String ACTION_RELOAD_OUT_OF_STOCK_PRODUCT = "action_reload_out_of_stock_product";
    /**
     * Request code for the product detail screen; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int ADD_PRODUCT = 101;
    /**
     * Coordinates are kept as strings and passed unchanged into every getProductList call.
     */
    private String mLatitude;
    private String mLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        // These casts require the host activity to be a ProductListActivity; any other host throws
        // ClassCastException here.
        mStoreCategory = ((ProductListActivity) getActivity()).getStoreCategory();
        mLatitude = ((ProductListActivity) getActivity()).getLatitude();
        mLongitude = ((ProductListActivity) getActivity()).getLongitude();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title_header);
        tvTitle.setText(mContext.getResources().getString(R.string.products));

        mTvAmountCart = (TextView) v.findViewById(R.id.tv_amount_item);
        v.findViewById(R.id.ll_cart_product_list).setVisibility(View.VISIBLE);
        v.findViewById(R.id.ll_cart_product_list).setOnClickListener(this);

        mRcvProduct = (RecyclerView) v.findViewById(R.id.rcv_product_list);
        Utils.overrideFont(v, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(mTvAmountCart, "fonts/gilroy_semibold.ttf");

        // The reload receiver uses mAdapterProduct, which initRecyclerView creates on the next
        // line.
        handleBroadcastReceiver();
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registrations made in onViewCreated, so a recreated view registers a fresh
        // set of receivers.
        unregisterBroadcast(mUpdateStockProductReceiver);
        unregisterBroadcast(mBroadCastNoProduct);
        unregisterBroadcast(mBroadCastReloadProduct);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void handleBroadcastReceiver() {
        mUpdateStockProductReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sets the badge from the activity's count, then pushes the activity's selected
                // products into the adapter so per-item stock matches.
                updateAmountCart();
                updateStockProductInStore();
            }
        };
        registerBroadcast(mUpdateStockProductReceiver, ACTION_UPDATE_STOCK_PRODUCT_IN_STORE);

        mBroadCastNoProduct = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LantarexController.getNumberProductInCart(TAG);
            }
        };
        registerBroadcast(mBroadCastNoProduct, "key_update_number_product");

        mBroadCastReloadProduct = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Resetting to page 1 and clearing the adapter first stops the reloaded first page
                // from being appended after the old items.
                mPageIndex = 1;
                mAdapterProduct.clearData();
                loadData();
            }
        };
        registerBroadcast(mBroadCastReloadProduct, ACTION_RELOAD_OUT_OF_STOCK_PRODUCT);
    }

    private void initRecyclerView() {
        // adapter
        mAdapterProduct = new ProductListAdapter(mContext, ProductListFragment.this);
        mLLManager = new LinearLayoutManager(mContext);
        mRcvProduct.setLayoutManager(mLLManager);
        mRcvProduct.setAdapter(mAdapterProduct);
        mRcvProduct.addItemDecoration(new SimpleDividerItemDecoration(mContext, R.drawable.line_divider));

        // Loads the first page, then attaches the scroll listener that requests the following
        // pages.
        loadData();
        handleEvent();
    }

    private void loadData() {
        // Two requests are sent under one dialog; each of their response handlers calls
        // commonDismissProgressDialog.
        commonShowProgressDialog();
        LantarexController.getProductList(mStoreCategory.getGroupID(), mStoreCategory.getKonnectType(), mStoreCategory.getKonnectGroup(), mLatitude, mLongitude, mPageIndex, mCurrentPageSize, TAG);
        LantarexController.getNumberProductInCart(TAG);
    }

    @Subscribe
    public void responseGetNumberProductInCart(final NumberProductInCartEvent event) {
        // Requests are tagged with TAG; events that checkFilterName rejects are ignored. Otto
        // delivers on the posting thread, so view updates are moved to the UI thread.
        if (!checkFilterName(event)) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    int numberProduct = event.getNumberProduct();
                    // A count of 0 or less clears the badge, 1 to 99 is shown as is, and anything
                    // above shows "99+", so 150 displays "99+".
                    if (numberProduct > 0) {
                        if (numberProduct > 99) {
                            mTvAmountCart.setText("99+");
                        } else {
                            mTvAmountCart.setText(String.valueOf(event.getNumberProduct()));
                        }
                    } else {
                        mTvAmountCart.setText("");
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    private void handleEvent() {
        mRcvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisiblePosition = mLLManager.findLastVisibleItemPosition();
                // newState 0 is SCROLL_STATE_IDLE. With 20 items, last visible position 19
                // satisfies 19 >= 19. Clearing isLoadingMore before the request stops further idle
                // events from requesting the same page again.
                if (newState == 0 && lastVisiblePosition >= mAdapterProduct.getItemCount() - 1 && isLoadingMore) {
                    isLoadingMore = false;
                    ++mPageIndex;
                    commonShowProgressDialog();
                    LantarexController.getProductList(mStoreCategory.getGroupID(), mStoreCategory.getKonnectType(),
                            mStoreCategory.getKonnectGroup(), mLatitude, mLongitude, mPageIndex, mCurrentPageSize, TAG);
                }
            }
        });
    }

    @Subscribe
    public void responseProductList(final ProductListEvent event) {
        if (!checkFilterName(event)) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Only a full page (size at least mCurrentPageSize) re-enables loading more. A
                    // shorter page leaves the flag false, so paging stops at the last partial
                    // page.
                    if (event.getProductList() != null && event.getProductList().size() >= mCurrentPageSize) {
                        isLoadingMore = true;
                    }
                    mAdapterProduct.addData(event.getProductList());
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    private void updateAmountCart() {
        // Shows the activity's raw count, without the "99+" cap that the event handlers apply.
        int amountProduct = ((ProductListActivity) getActivity()).getAmountProduct();
        mTvAmountCart.setText(String.valueOf(amountProduct));
    }

    private void updateStockProductInStore() {
        ArrayList<PaymentListModel> productsSelected = ((ProductListActivity) getActivity()).getProductsSelected();
        mAdapterProduct.updateStockEachProductInStore(productsSelected);
    }

    private void addProduct(PaymentListModel productItem) {
        // The product is flagged add_to_cart before it is sent; the outcome arrives in
        // responseAddProduct.
        productItem.setAdd_to_cart(true);
        commonShowProgressDialog();
        LantarexController.addProduct(productItem, TAG);
    }

    @Subscribe
    public void responseAddProduct(final AddProductEvent event) {
        if (!checkFilterName(event)) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Unlike the cart-count handler, a count of 0 is shown as "0" here rather than
                    // an empty badge.
                    if (event.getNumberProduct() > 99) {
                        mTvAmountCart.setText("99+");
                    } else {
                        mTvAmountCart.setText(String.valueOf(event.getNumberProduct()));
                    }
                    Utils.showToast(mContext, R.string.msg_add_product_success);

                    // Fires the "key_update_number_product" broadcast that mBroadCastNoProduct
                    // listens for, which re-queries the cart count.
                    sendBroadcast("key_update_number_product");
                } else {
                    showAlertDialogInfo(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onAddCartClick(final PaymentListModel productItem, final PaymentListModel item) {
        // Products with attributes open the detail screen so the user can choose them, and the
        // result returns through onActivityResult. Products without attributes are added
        // immediately.
        if (item.getProductAttributes() != null && item.getProductAttributes().size() > 0) {
            Utils.goToProductDetail(ProductListFragment.this, item, ADD_PRODUCT);
        } else {
            addProduct(item);
        }
    }

    @Override
    public void onItemClick(PaymentListModel productItem) {
        Utils.goToProductDetail(ProductListFragment.this, productItem, ADD_PRODUCT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart_product_list:
                Utils.goToMyCart(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires a successful result for ADD_PRODUCT that carries a "product_item" extra; any
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_PRODUCT && data.hasExtra("product_item")) {
            PaymentListModel productItem = (PaymentListModel) data.getSerializableExtra("product_item");
            // Updates the adapter entry for this product id before sending the add request for the
            // returned item.
            mAdapterProduct.updateData(productItem.getIdProduct());
            addProduct(productItem);
        }
    }


}
