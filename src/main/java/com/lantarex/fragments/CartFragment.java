/*
 * Shows the cart held by the host ProductListActivity in a RecyclerView with its total price, and
 * lets the user edit, delete or check out items. Every cart read or change goes through the host
 * activity, so the fragment must be attached to a ProductListActivity. After each change,
 * updateLayout refreshes the adapter and recomputes the total. Editing opens a product detail
 * screen for a result: onUpdateProduct remembers the item in mCurrentProduct, and onActivityResult
 * swaps it for the returned copy.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.adapter.CartAdapter;
import com.lantarex.customcontrol.SimpleDividerItemDecoration;
import com.lantarex.item.PaymentListModel;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CartFragment extends BaseFragment implements CartAdapter.onItemCartListener, View.OnClickListener {
    /**
     * Request code that marks a product detail result as an edit of mCurrentProduct.
     */
    private static final int UPDATE_PRODUCT = 101;
    private RecyclerView mRcvCart;
    private TextView mTvTotalPrice;
    private LinearLayoutManager mLLManager;
    private CartAdapter mAdapterCart;
    /**
     * Cart item being edited; set in onUpdateProduct and removed from the cart when the edited
     * copy comes back.
     */
    private PaymentListModel mCurrentProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitleHeader = (TextView) view.findViewById(com.lantarex.greencom.R.id.tv_title_header);
        tvTitleHeader.setText(mContext.getResources().getString(R.string.title_cart));
        mTvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        mRcvCart = (RecyclerView) view.findViewById(R.id.rcv_cart);

        view.findViewById(R.id.btn_checkout_cart).setOnClickListener(this);

        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(mTvTotalPrice, "fonts/gilroy_bold.ttf");

        // The total is computed before the list is built; both read the activity's cart.
        updateTotalPriceOfCart();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void updateTotalPriceOfCart() {
        // The sum comes from the activity and is formatted for display by Utils.exchangeCurrency.
        double price = ((ProductListActivity) getActivity()).calTotalPriceOfCart();
        mTvTotalPrice.setText(Utils.exchangeCurrency(price));
    }

    private void initRecyclerView() {
        // The adapter gets the activity's selected products and this fragment as its item
        // listener.
        mAdapterCart = new CartAdapter(mContext, ((ProductListActivity) getActivity()).getProductsSelected(), this);
        mLLManager = new LinearLayoutManager(mContext);
        mRcvCart.setLayoutManager(mLLManager);
        mRcvCart.setAdapter(mAdapterCart);
        mRcvCart.addItemDecoration(new SimpleDividerItemDecoration(mContext, R.drawable.line_divider));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checkout_cart:
                // Checkout is pushed only when the cart holds at least one product; an empty cart
                // shows a warning instead.
                if (((ProductListActivity) getActivity()).getAmountProduct() > 0) {
                    ConfirmPurchaseFragment confirmPurchaseFragment = new ConfirmPurchaseFragment();
                    ((ProductListActivity) getActivity()).addFragment(confirmPurchaseFragment);
                } else {
                    showAlertDialogWarning(mContext.getResources().getString(R.string.msg_cart_empty));
                }

                break;
        }
    }

    private void updateLayout() {
        mAdapterCart.refresh();
        updateTotalPriceOfCart();
    }

    /**
     * Deletes the entry being edited, then adds the edited copy, so the copy takes the old entry's
     * place before the list and total are redrawn.
     */
    private void updateProduct(PaymentListModel product) {
        ((ProductListActivity) getActivity()).deleteProduct(mCurrentProduct, false);
        ((ProductListActivity) getActivity()).addProduct(product);
        updateLayout();
    }

    @Override
    public void onUpdateProduct(PaymentListModel product) {
        mCurrentProduct = product;
        Utils.goToProductDetail(this, product, UPDATE_PRODUCT);
    }

    @Override
    public void onDeleteProduct(PaymentListModel product) {
        ((ProductListActivity) getActivity()).deleteProduct(product, true);
        updateLayout();
    }

    @Override
    public void onUpdateTotalPriceOfCart() {
        ((ProductListActivity)getActivity()).updateStockEachProductInCart();
        updateLayout();
    }

    @Override
    public ArrayList<String> getStringArrayOption(PaymentListModel product) {
        return ((ProductListActivity) getActivity()).createArrayName(product);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only after the result code and request code match.
        if (resultCode == Activity.RESULT_OK && requestCode == UPDATE_PRODUCT && data.hasExtra("product_item")) {
            PaymentListModel item = (PaymentListModel) data.getSerializableExtra("product_item");
            updateProduct(item);
        }
    }
}
