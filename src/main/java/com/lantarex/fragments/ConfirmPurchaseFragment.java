/*
 * Drives a checkout confirmation screen hosted by ProductListActivity, which holds the cart,
 * selected card, coupon, gift cards, points and delivery state while this fragment shows and edits
 * them. Setup fires several requests, and the results come back as Otto events that are filtered
 * by tag and applied on the UI thread. Picking a coupon, gift cards, points, card or delivery
 * writes the choice into the activity. It then runs the chain processingCoupon,
 * processingGiftCard, processingPointReward so that each later deduction and the total to pay are
 * redrawn. The pay button stays disabled until a card or delivery result finds the activity ready
 * to pay.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CheckoutProjectListAdapter;
import com.lantarex.customcontrol.ExpandedListViewNew;
import com.lantarex.mvvm.view.custom.ExpandedRecyclerView;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.CouponListByProductEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRatePointEvent;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.GetProjectListEvent;
import com.lantarex.events.GiftCardListByMerchantEvent;
import com.lantarex.events.PaymentProductEvent;
import com.lantarex.events.PointEvent;
import com.lantarex.item.Coupon;
import com.lantarex.item.DeliveryInfo;
import com.lantarex.mvvm.repository.model.CauseItemModel;
import com.lantarex.mvvm.view.dialog.SelectPointExchangeDialog;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.paymentwithoutproduct.GiftCardModel;
import com.lantarex.tt.paymentwithoutproduct.SelectACouponActivity;
import com.lantarex.tt.paymentwithoutproduct.SelectAGiftKardActivity;
import com.lantarex.tt.paymentwithoutproduct.SelectAGiftKardAdapter;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;

/**
 * Every cast of getActivity() to ProductListActivity assumes that activity is the host, and any
 * other host fails with a ClassCastException as soon as onCreate runs.
 */
public class ConfirmPurchaseFragment extends BaseFragment implements View.OnClickListener, SelectPointExchangeDialog.IOnClickConfirm {

    /**
     * The four request codes tell apart the results that return to onActivityResult, so each must
     * stay distinct.
     */
    private static final int REQUEST_CODE_SELECTED_COUPON = 1001;
    private static final int REQUEST_CODE_SELECTED_GIFT_CARD = 1002;
    private static final int REQUEST_CODE_SELECTED_CARD = 1003;
    /**
     * This code is public while the other three are private.
     */
    public static final int REQUEST_CODE_SELECTED_DELIVERY_METHOD = 1004;


    private TextView mTvCouponName, mTvCouponPrice, mTvGiftCardPrice, mTvTotalPay;
    private ImageView mImgCoupon, mImvSelectPoint, mImgProductItem;
    private TextView mTvPointToMoney, mTvPointAvailable;
    private TextView mTvQuantity;

    private View mParentView, mBtnPayment;

    private double mTotalPrice, mVat;
    /**
     * Filled only by responseCouponList through addAll and never cleared here, so a repeated
     * response appends duplicates; empty means the coupon row shows a warning instead of opening
     * the picker.
     */
    private ArrayList<Coupon> mCouponList = new ArrayList<>();
    /**
     * Filled by responseGiftCardList in the same append-only way; an empty list blocks the gift
     * card picker.
     */
    private ArrayList<GiftCardModel> mGiftCardList = new ArrayList<>();
    /**
     * Set only from the coupon picker's result and sent back to that picker so it can mark the
     * current choice; it may be null when the picker returns no coupon.
     */
    private Coupon mCouponSelected;
    /**
     * Replaced wholesale by the gift card picker's result and passed back into the next picker
     * launch; the result may be null.
     */
    private ArrayList<GiftCardModel> mGiftCardListSelected = new ArrayList<>();
    private String mIdProductArr;
    private int mFkMerchant;

    private LinearLayout mLnGiftProduct, mLnCoupon;
    private LinearLayout mLnUsedPoint;
    private TextView mTvUsedPoints;
    private CheckoutProjectListAdapter mAdapterCause2Fund;
    private ExpandedListViewNew mListViewGiftCard;
    private SelectAGiftKardAdapter mGiftCardAdapter;
    private LinearLayout mLnGiftCardContent;
    private TextView mTvSelectDeliveryMethod;
    private RelativeLayout mRlUsePoint;

    // [START] ----- LIFE CYCLE -----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus registration must come before any request is fired in onViewCreated, or
        // responses tagged for this fragment would have no subscriber; onDestroy undoes it.
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        mGiftCardAdapter = new SelectAGiftKardAdapter(mContext);
        mGiftCardAdapter.setFromEnterTotal(true);

        ((ProductListActivity) getActivity()).initPurchase();
        mTotalPrice = ((ProductListActivity) getActivity()).getTotalPriceOfCart();
        mVat = ((ProductListActivity) getActivity()).getVat();
        mIdProductArr = ((ProductListActivity) getActivity()).getArrayIdProduct();
        // The merchant id and product id string are the inputs for the coupon and gift card
        // requests sent in loadCouponAndGK.
        mFkMerchant = ((ProductListActivity) getActivity()).getFkMerchant();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mParentView = view;

        TextView mTvTitle = view.findViewById(com.lantarex.greencom.R.id.tv_title_header);
        mTvTitle.setText(R.string.confirm_and_payment);
        TextView mTvTotalPriceConfirm = view.findViewById(R.id.tv_total_price_confirm_purchase);
        mTvTotalPriceConfirm.setText(Utils.exchangeCurrency(mTotalPrice));
        TextView mTvTaxPrice = view.findViewById(R.id.tv_tax_price);
        mTvTaxPrice.setText(Utils.exchangeCurrency(mVat));
        mTvSelectDeliveryMethod = view.findViewById(com.lantarex.greencom.R.id.tv_select_delivery_method);

        mLnCoupon = view.findViewById(R.id.ll_coupon_content);
        mTvCouponName = view.findViewById(R.id.coupon_name_item);
        mImgCoupon = view.findViewById(R.id.img_coupon_item);
        mTvCouponPrice = view.findViewById(com.lantarex.greencom.R.id.tv_coupon_value);
        mTvQuantity = view.findViewById(R.id.tv_quantity);
        mImgProductItem = view.findViewById(R.id.img_Product_item);

        mLnGiftProduct = view.findViewById(R.id.ln_gift_product);
        mLnGiftCardContent = view.findViewById(R.id.ll_gift_card_content);
        mTvGiftCardPrice = view.findViewById(com.lantarex.greencom.R.id.tv_gift_card_number_confirm_purchase);
        mTvTotalPay = view.findViewById(R.id.tv_total_pay_confirm_purchase);
        mLnUsedPoint = view.findViewById(R.id.ll_used_point);
        mTvUsedPoints = view.findViewById(R.id.tv_used_points);
        mTvPointAvailable = view.findViewById(com.lantarex.greencom.R.id.tv_point_available);
        mTvPointToMoney = view.findViewById(com.lantarex.greencom.R.id.tv_point_to_money);
        mRlUsePoint = view.findViewById(com.lantarex.greencom.R.id.rl_use_point);
        mImvSelectPoint = view.findViewById(com.lantarex.greencom.R.id.imv_select_point);
        // set hide card info
        View mLlCardInfo = view.findViewById(R.id.ll_card_info);
        // The card block starts hidden with the "select payment" label shown; displayPaymentMethod
        // reverses both once a card is known.
        mLlCardInfo.setVisibility(View.GONE);
        View mTvLabelSelectPayment = view.findViewById(R.id.tv_label_select_payment_method);
        mTvLabelSelectPayment.setVisibility(View.VISIBLE);


        mBtnPayment = view.findViewById(com.lantarex.greencom.R.id.btn_pay_confirm_purchase);
        // Payment stays disabled until checkToEnablePayment sees the activity report it can pay,
        // which happens only after a card or delivery result.
        Utils.enableView(mBtnPayment, false);

        mRlUsePoint.setOnClickListener(this);
        view.findViewById(com.lantarex.greencom.R.id.rl_coupons).setOnClickListener(this);
        view.findViewById(com.lantarex.greencom.R.id.rl_gift_card).setOnClickListener(this);
        mBtnPayment.setOnClickListener(this);
        mTvSelectDeliveryMethod.setOnClickListener(this);
        view.findViewById(com.lantarex.greencom.R.id.ll_select_card).setOnClickListener(this);

        // The whole view gets the semibold font first and the lines after it override chosen
        // children, so reversing the order would leave every child semibold.
        Utils.overrideFont(view, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(view.findViewById(com.lantarex.greencom.R.id.tv_title_header), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_card_name), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(view.findViewById(com.lantarex.greencom.R.id.tv_card_number), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mLnUsedPoint, "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(view.findViewById(R.id.ll_point_available), "fonts/Poppins-Italic.ttf");

        // The first total comes from the activity before any coupon, gift card or points are
        // chosen; updateTotalPayView clamps it at zero.
        updateTotalPayView(((ProductListActivity) getActivity()).calTotalPriceToPay());
        showGiftProduct(false);

        // The progress dialog is dismissed in responseCashCard, so that response ends the loading
        // state even though the coupon, gift card and point requests answer on their own.
        commonShowProgressDialog();
        loadCouponAndGK();
        getCashCard();
        getPointData();

    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so events stop reaching
        // this fragment once it is destroyed.
        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    /**
     * A negative or zero amount shows as zero, e.g. deductions of 30.0 on a 25.0 cart give -5.0,
     * which is shown as exchangeCurrency(0.0).
     */
    private void updateTotalPayView(double payPrice) {
        if (payPrice > 0)
            mTvTotalPay.setText(Utils.exchangeCurrency(payPrice));
        else mTvTotalPay.setText(Utils.exchangeCurrency(0.0));

    }
    // [END] ----- LIFE CYCLE -----


    // [START] ----- GET LIST COUPON & GK -----
    private void loadCouponAndGK() {
        // Both requests carry this fragment's TAG, which the handlers check with checkFilterName
        // to ignore events meant for other screens.
        LantarexController.getCouponListByProductId(mIdProductArr, mFkMerchant, TAG);
        LantarexController.getGiftCardListByMerchant(mFkMerchant, TAG);
    }

    // Coupon list
    @Subscribe
    public void responseCouponList(final CouponListByProductEvent event) {
        // Only events whose tag matches this fragment get through; the list change runs on the UI
        // thread because the handler may be called off it.
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // A failed response leaves the list as it was with no message shown, so the
                    // coupon row later reports an empty list.
                    mCouponList.addAll(event.getCouponList());
                }
            }
        });
    }

    // GK list
    @Subscribe
    public void responseGiftCardList(final GiftCardListByMerchantEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // Same pattern as coupons: success appends, failure is silent.
                    mGiftCardList.addAll(event.getGiftCardList());
                }
            }
        });
    }


    // [END] ----- GET LIST COUPON & GK -----

    // [START] ----- GET CASH CARD -----
    private void getCashCard() {
        // The account list answer arrives in responseCashCard, which also closes the progress
        // dialog opened in onViewCreated.
        VisipayController.getUserVisipayAccounts("KK", TAG);
    }
    // [END] ----- GET CASH CARD -----

    // [START] ----- GET PROJECT CAUSE -----
    private void getProjectList() {
        LantarexController.getProjectList(TAG);
    }

    @Subscribe
    public void responseGetProjectList(final GetProjectListEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    if (event.getCauseModelArrayList().size() > 0) {
                        // The cause section is revealed only for a successful, non-empty list; an
                        // empty success leaves it as the layout sets it.
                        mParentView.findViewById(com.lantarex.greencom.R.id.ll_cause2fund_info).setVisibility(View.VISIBLE);

                        double mTotalPriceOfCartAndVAT = ((ProductListActivity) getActivity()).getTotalPriceOfCartAndVAT();
                        // The adapter is seeded with the cart-plus-VAT total, and
                        // processingPointReward later refreshes that amount through upDateAmount
                        // when deductions change.
                        mAdapterCause2Fund = new CheckoutProjectListAdapter(getActivity(), mTotalPriceOfCartAndVAT);

                        ExpandedRecyclerView rcv = mParentView.findViewById(com.lantarex.greencom.R.id.rcv_cause2fund);
                        rcv.setExpanded(true);
                        rcv.setAdapter(mAdapterCause2Fund);
                        ArrayList<CauseItemModel> causeModelArrayList = event.getCauseModelArrayList();
                        mAdapterCause2Fund.addList(causeModelArrayList);
                        ((ProductListActivity) getActivity()).setDonateList(causeModelArrayList);
                        updateTotalPayView(((ProductListActivity) getActivity()).calTotalPriceToPay());
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }

            }
        });
    }

    // [END] ----- GET PROJECT CAUSE -----


    // [START] ----- RESPONSE CASH CARD -----
    @Subscribe
    public void responseCashCard(final GetAccountEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.getStatus()) {
                    // Only the first returned account is used as the default payment card; an
                    // empty success leaves the card block hidden and no card set.
                    if (event.accountTokens.size() > 0) {
                        LantaRexAccount cardAccount = event.accountTokens.get(0).getLantaRexAccount();
                        ((ProductListActivity) getActivity()).setCardSelectToPay(cardAccount);
                        displayPaymentMethod(cardAccount);
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Runs on success and on failure alike, so the loading dialog always closes once
                // this response is handled.
                commonDismissProgressDialog();
            }
        });
    }

    // [END] ----- RESPONSE CASH CARD -----

    // [START] ----- POINT -----
    private void getPointData() {
        // getPoint carries no tag, and responseGetPoint does no tag check, so it handles every
        // PointEvent posted while this fragment is registered.
        LantarexController.getPoint();
        LantarexController.getExchangeRatePoint(TAG);
    }

    @Subscribe
    public void responseGetPoint(final PointEvent event) {
        // No checkFilterName call here, unlike the other handlers.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // update point balance & point available
                    if (event.getPointD() > 0) {
                        ((ProductListActivity) getActivity()).setPointBalance((long) event.getPointD());
                        ((ProductListActivity) getActivity()).setPointAvailable((long) event.getPointD());
                    } else {
                        ((ProductListActivity) getActivity()).setPointBalance(0L);
                        ((ProductListActivity) getActivity()).setPointAvailable(0L);
                        disableSelectPointView();
                    }
                    updatePointAvailableView();
                }
            }
        });
    }

    @Subscribe
    public void responseGetExchangeRatePoint(final ExchangeRatePointEvent event) {
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rate is stored on the activity, where the point conversion and the point
                // dialog read it; a failed response leaves any earlier rate in place.
                if (event.getStatus()) {
                    ((ProductListActivity) getActivity()).setExchangeRate(event.getExchangeRate());
                }
            }
        });
    }

    // [END] ----- POINT -----

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lantarex.greencom.R.id.rl_coupons:
                // The pickers need data: an empty coupon list, either not loaded yet or truly
                // empty, shows a warning and returns before any activity is launched.
                if (mCouponList.size() == 0) {
                    showAlertDialogWarning(mContext.getResources().getString(R.string.coupon_list_empty));
                    return;
                }
                Intent i = new Intent(mContext, SelectACouponActivity.class);
                // The full list and the current selection travel as extras; the picker's choice
                // comes back under the same "couponSelected" key in onActivityResult.
                i.putExtra("allCoupon", mCouponList);
                i.putExtra("couponSelected", mCouponSelected);
                startActivityForResult(i, REQUEST_CODE_SELECTED_COUPON);
                break;
            case com.lantarex.greencom.R.id.rl_gift_card:
                // The same guard as coupons: no gift cards loaded means a warning and no picker.
                if (mGiftCardList.size() == 0) {
                    showAlertDialogWarning(mContext.getResources().getString(R.string.gift_card_list_empty));
                    return;
                }
                Intent j = new Intent(mContext, SelectAGiftKardActivity.class);
                j.putExtra("allGiftCard", mGiftCardList);
                j.putExtra("giftCardSelected", mGiftCardListSelected);
                startActivityForResult(j, REQUEST_CODE_SELECTED_GIFT_CARD);
                break;
            case com.lantarex.greencom.R.id.btn_pay_confirm_purchase:
                // The button is only clickable once checkToEnablePayment has enabled it.
                processingPaymentProduct();

                break;
            case com.lantarex.greencom.R.id.ll_select_card:
                goToSelectCardMethod();
                break;
            case com.lantarex.greencom.R.id.rl_use_point:
                popupSelectUsedPoint();
                break;

            case com.lantarex.greencom.R.id.tv_select_delivery_method:
                goToPickupOrDelivery();
                break;
        }
    }

    private void popupSelectUsedPoint() {
        // The activity decides the cap; a zero or negative cap means the dialog never opens and
        // the tap does nothing.
        long maxPointValue = ((ProductListActivity) getActivity()).getMaxPointSendToDialog();
        if (maxPointValue > 0) {
            openSelectPointDialog(maxPointValue);
        }

    }

    private void openSelectPointDialog(long maxUsePoint) {
        Bundle b = new Bundle();
        // The dialog gets the current used points, rate, cap and balance, and reports the choice
        // back through onClickConfirm because this fragment is set as its listener.
        b.putLong("USED_POINT", ((ProductListActivity) getActivity()).getUsedPoint());
        b.putLong("EXCHANGE_RATE", (long) ((ProductListActivity) getActivity()).getExchangeRate());
        b.putLong("MAX_POINT_TO_USE", maxUsePoint);
        b.putLong("POINT_BALANCE", ((ProductListActivity) getActivity()).getPointBalance());

        SelectPointExchangeDialog pointExchangeDialog = new SelectPointExchangeDialog();
        pointExchangeDialog.setOnClickConfirmListener(this);
        pointExchangeDialog.setArguments(b);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The dialog transaction goes on the back stack, so pressing back dismisses it.
        ft.addToBackStack(null);
        pointExchangeDialog.show(ft, "");

    }

    /**
     * Disabled and half transparent, the point row ignores taps and hides its select icon; nothing
     * shown here turns it back on.
     */
    private void disableSelectPointView() {
        mRlUsePoint.setEnabled(false);
        mRlUsePoint.setAlpha(0.5f);
        mImvSelectPoint.setVisibility(View.GONE);
    }

    private void showGiftProduct(boolean isShow) {
        if (isShow) {
            mLnGiftProduct.setVisibility(View.VISIBLE);
            mImgProductItem.setVisibility(View.VISIBLE);
        } else {
            mLnGiftProduct.setVisibility(View.GONE);
            mImgProductItem.setVisibility(View.GONE);
        }
    }

    private void processingCoupon(Coupon mCouponSelected) {
        // The coupon row and gift product are reset first, so only a type 3 coupon brings them
        // back; other types and null leave them hidden.
        mLnCoupon.setVisibility(View.GONE);
        showGiftProduct(false);

        // Show Coupon Value
        double couponPrice = ((ProductListActivity) getActivity()).calCouponPrice(mCouponSelected);

        if (mCouponSelected != null) {
            // Coupon Gift
            if (mCouponSelected.getCouponType() == 3) {
                mLnCoupon.setVisibility(View.VISIBLE);
                mTvCouponName.setText(mCouponSelected.getCouponName());
                GlideLoader.loadView(mContext, mCouponSelected.getImageShow(), mImgCoupon);
                // show item product that matched the condition
                showGiftProduct(true);
                int quantity = ((ProductListActivity) getActivity()).getProductGiftQuantity();
                mTvQuantity.setText("x" + String.valueOf(quantity));

                GlideLoader.loadView(mContext, mCouponSelected.getImageProductPreview(), mImgProductItem);

            }
            mTvCouponPrice.setText("- " + Utils.exchangeCurrency(couponPrice));
        } else {
            mTvCouponPrice.setText(getResources().getString(R.string.label_apply_coupon));
        }

        // The gift card and point steps are rerun because the coupon changes the base they are
        // computed from.
        processingGiftCard();
    }

    private void processingGiftCard() {
        // Gift Card
        double gkPrice = ((ProductListActivity) getActivity()).calGiftCardPrice();
        // Only a positive gift card amount shows as a deduction; zero shows the apply label.
        if (gkPrice > 0) {
            mTvGiftCardPrice.setText("- " + Utils.exchangeCurrency(gkPrice));

        } else mTvGiftCardPrice.setText(R.string.label_apply_gk);

        // Ends in the point step, so a gift card change also refreshes the point view and total.
        processingPointReward();

    }

    private void processingPointReward() {
        // calculate point reward
        double pointToMoney = ((ProductListActivity) getActivity()).calPointPrice();
        // calculate total price = Total price to pay
        double mTotalPriceOfCartAndFee = ((ProductListActivity) getActivity()).calTotalPriceToPay();
        if (mAdapterCause2Fund != null) {
            // update cause2fund list when price is changed
            mAdapterCause2Fund.upDateAmount(((ProductListActivity) getActivity()).getTotalPriceOfCartAndVAT());
        }

        // update point used view
        updatePointView(pointToMoney, ((ProductListActivity) getActivity()).getTotalPriceWithoutDonate());
        updateTotalPayView(mTotalPriceOfCartAndFee);
    }

    // update selected point exchange view
    private void updatePointView(double pointToMoney, double totalPriceToPay) {
        long mUsePoint = ((ProductListActivity) getActivity()).getUsedPoint();

        // With points in use the row shows the money off and the point count; otherwise it offers
        // use-point, and the select icon appears only if something is left to pay, e.g. a total of
        // 0.0 hides it.
        if (mUsePoint > 0) {
            mTvPointToMoney.setText("- " + Utils.exchangeCurrency(pointToMoney));
            mTvUsedPoints.setText(Utils.formatPoints((double) mUsePoint));
            mLnUsedPoint.setVisibility(View.VISIBLE);
        } else {
            // display can use point icon
            mTvPointToMoney.setText(R.string.txt_use_point);
            mLnUsedPoint.setVisibility(View.GONE);

            if (totalPriceToPay > 0) {
                mImvSelectPoint.setVisibility(View.VISIBLE);
            } else {
                mImvSelectPoint.setVisibility(View.GONE);
            }

        }
        // Available points are redrawn on every path, since using points can change what the
        // activity reports as available.
        updatePointAvailableView();
    }

    // update point available view
    private void updatePointAvailableView() {
        double pointAvailable = ((ProductListActivity) getActivity()).getPointAvailable();
        mTvPointAvailable.setText(Utils.formatPoints(pointAvailable));

    }


    // [START] --- ACTIVITY RESULT ---

    private void goToPickupOrDelivery() {
        int idZoneG = ((ProductListActivity) getActivity()).getIdZoneG();
        LantaRexAccount cardInfo = ((ProductListActivity) getActivity()).getCardSelectToPay();
        // The current card and zone are passed to the delivery picker, whose result comes back
        // under REQUEST_CODE_SELECTED_DELIVERY_METHOD.
        Utils.goToSelectDeliveryMethod(this, REQUEST_CODE_SELECTED_DELIVERY_METHOD, cardInfo, idZoneG);
    }

    private void goToSelectCardMethod() {
        Utils.goToSelectedACard(this, REQUEST_CODE_SELECTED_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored, so earlier selections stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECTED_COUPON:
                    if (data != null && data.getExtras() != null && data.hasExtra("couponSelected")) {
                        Coupon couponSelected = (Coupon) data.getExtras().getSerializable("couponSelected");
                        this.mCouponSelected = couponSelected;
                        // The field is updated before recalculating so the next coupon picker
                        // launch marks this choice.
                        processingCoupon(couponSelected);
                    }
                    break;
                case REQUEST_CODE_SELECTED_GIFT_CARD:
                    if (data != null && data.hasExtra("giftCardSelected")) {
                        mGiftCardListSelected = (ArrayList<GiftCardModel>) data.getSerializableExtra("giftCardSelected");
                        // A null list from the picker clears the activity's selection and hides
                        // the gift card block; either way the gift card and point steps rerun.
                        if (mGiftCardListSelected != null) {
                            ((ProductListActivity) getActivity()).setGiftCardListSelected(mGiftCardListSelected);
                        } else {
                            mLnGiftCardContent.setVisibility(View.GONE);
                            ((ProductListActivity) getActivity()).setGiftCardListSelected(null);
                        }
                        processingGiftCard();
                    }
                    break;
                case REQUEST_CODE_SELECTED_CARD:
                    if (data != null) {
                        // Get Visicash Data
                        if (data.hasExtra(Intent.EXTRA_STREAM)) {
                            // The card under EXTRA_STREAM is stored on the activity even when
                            // null, but the view and the pay check update only for a non-null
                            // card.
                            LantaRexAccount itemAccount = data.getParcelableExtra(Intent.EXTRA_STREAM);
                            ((ProductListActivity) getActivity()).setCardSelectToPay(itemAccount);
                            if (itemAccount != null) {
                                displayPaymentMethod(itemAccount);
                                // check to enable payment button
                                checkToEnablePayment();
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_SELECTED_DELIVERY_METHOD:
                    if (data != null) {
                        if (data.hasExtra("key_delivery_data")) {
                            DeliveryInfo delivery = (DeliveryInfo) data.getSerializableExtra("key_delivery_data");
                            // The type both relabels the delivery text and goes to the activity
                            // with name, phone, address and timestamp before the pay check runs.
                            if (delivery != null && getActivity() != null && getActivity() instanceof ProductListActivity) {
                                displayDeliveryMethod(delivery.getDeliveryType());
                                ((ProductListActivity) getActivity()).setPickupOrDelivery(delivery.getDeliveryType());
                                ((ProductListActivity) getActivity()).setDeliveryInfo(delivery.getName(), delivery.getPhone(), delivery.getAddress(), delivery.getDeliveryTimestamp());
                                // check to enable payment button
                                checkToEnablePayment();
                            }
                        }
                    }
                    break;
            }
        }
    }
    // [END] --- ACTIVITY RESULT ---


    @Override
    public void onClickConfirm(long pointUsedToExchange) {
        ((ProductListActivity) getActivity()).setUsedPoint(pointUsedToExchange);
        // Points affect only the last step of the chain, so coupon and gift card values are not
        // recomputed here.
        processingPointReward();
    }

    private void displayDeliveryMethod(int pickupOrDelivery) {
        // 1 is pickup, 2 is delivery and 3 is pay now; any other value leaves the text unchanged.
        switch (pickupOrDelivery) {
            case 2:
                mTvSelectDeliveryMethod.setText(mContext.getResources().getString(R.string.delivery_title));
                break;
            case 1:
                mTvSelectDeliveryMethod.setText(mContext.getResources().getString(R.string.pickup_title));
                break;
            case 3:
                mTvSelectDeliveryMethod.setText(mContext.getResources().getString(R.string.pay_now));
                break;

        }
    }

    private void displayPaymentMethod(LantaRexAccount cardInfo) {
        // display credit card type
        ImageView imvCardType = mParentView.findViewById(R.id.imv_selected_card);
        // The card image is picked from account type, card type and photo, and the text below
        // shows the holder's name and last four digits.
        Utils.displayImageCard(imvCardType, cardInfo.getAccountType(), cardInfo.getCreditCardType(), cardInfo.getPhoto());

        TextView tvCardName = mParentView.findViewById(R.id.tv_card_name);
        TextView tvCardNumber = mParentView.findViewById(com.lantarex.greencom.R.id.tv_card_number);
        tvCardName.setText(cardInfo.getFirstName() + " " + cardInfo.getLastName());
        tvCardNumber.setText(String.format(getString(R.string.msg_card_number), cardInfo.getLast4()));
        View mLlCardInfo = mParentView.findViewById(R.id.ll_card_info);
        // Showing the card block and hiding the "select payment" label reverses the state set in
        // onViewCreated.
        mLlCardInfo.setVisibility(View.VISIBLE);
        View mTvLabelSelectPayment = mParentView.findViewById(R.id.tv_label_select_payment_method);
        mTvLabelSelectPayment.setVisibility(View.GONE);
    }

    private void checkToEnablePayment() {
        // requireActivity throws if the fragment is detached, while the other calls here use
        // getActivity.
        boolean flag = ((ProductListActivity) requireActivity()).isCanPayment();
        // The button follows the activity's answer both ways, so a later result can also disable
        // it again.
        if (flag) {
            Utils.enableView(mBtnPayment, true);
        } else {
            Utils.enableView(mBtnPayment, false);
        }
    }

    /**
     * The progress shown here is dismissed in responsePaymentProduct, which handles the tagged
     * PaymentProductEvent.
     */
    private void processingPaymentProduct() {
        // Show Progress
        commonShowProgressDialog();
        ((ProductListActivity) getActivity()).generateProductParam();
        ((ProductListActivity) getActivity()).generateCouponParams();
        ((ProductListActivity) getActivity()).generateGiftCardParams();
        ((ProductListActivity) getActivity()).generateKardInfoParam();
        ((ProductListActivity) getActivity()).generateUserInfoParam();
        ((ProductListActivity) getActivity()).getFkMerchant();
        ((ProductListActivity) getActivity()).getDeliveryInfo();
        ((ProductListActivity) getActivity()).getPickupOrDelivery();
        ((ProductListActivity) getActivity()).getUsedPoint();
    }

    @Subscribe
    public void responsePaymentProduct(final PaymentProductEvent event) {
        // Success broadcasts the point update, opens the order menu, then the success page with
        // the card's currency, or an empty string when no card is set.
        if (!checkFilterName(event)) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    // update point balance
                    sendBroadcast("com.lantarex.tt.MyApplication.UPDATE_POINT_MESSAGE");


                    Utils.goToSpecificMenu(mContext, "order_menu");

                    LantaRexAccount visiCash = ((ProductListActivity) getActivity()).getCardSelectToPay();
                    String currency = "";
                    if (visiCash != null) {
                        currency = visiCash.getCurrency();
                    }
                    // The event data is cast to a raw ArrayList of purchase details and passed on
                    // unchanged to the success page.
                    ArrayList listPurchaseDetail = (ArrayList) event.getData();
                    Utils.goToSuccessPage(mContext, event.getImageSuccess(), currency, listPurchaseDetail);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Hide Progress
                commonDismissProgressDialog();
            }
        });
    }


}
