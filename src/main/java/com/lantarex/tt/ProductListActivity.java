/*
 * Holds a store's shopping cart and the checkout sums that fragments read and update while the
 * user buys from one merchant. Products are merged into cart lines by addProduct, and each change
 * recomputes per-line remaining stock and broadcasts it. The amount due is built step by step:
 * cart total and VAT first, then coupon, then gift cards, then points, then donations. Each step
 * reads the fields the earlier steps stored, so callers must run calTotalPriceOfCart,
 * calCouponPrice, calGiftCardPrice, calPointPrice and calTotalPriceToPay in that order. The
 * generate methods then turn this state into JSON strings for a payment request.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.fragments.ProductListFragment;
import com.lantarex.globals.Constant;
import com.lantarex.item.Coupon;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.OptionAttribute;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.ProductAttribute;
import com.lantarex.mvvm.repository.model.CauseItemModel;
import com.lantarex.tt.paymentwithoutproduct.GiftCardModel;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends MainToolbarActivity {
    public static final String KEY_STORE_CATEGORY = "key_store_category";
    public static final String KEY_STORE_LATITUDE = "key_store_latitude";
    public static final String KEY_STORE_LONGITUDE = "key_store_longitude";
    public static final String KEY_DELIVERY_DATA = "key_delivery_data";

    private double mTotalPriceOfCart;//total price of Cart not include tax and coupon
    private double mVat;//vat of Cart
    private double mCouponPrice;//price of coupon
    private double mTotalPriceToPay = 0;//total amount to pay include tax and coupon
    private double mPointPrice;//price of using point
    private double mGiftCardPrice;//price of gift card
    private double mTotalPriceNotPoint = 0;//total Amount to pay (AMOUNT) not include POINT
    private int mProductGiftQuantity;//quantity number of product gift

    private ItemKonnectCategory mStoreCategory;//category of store
    private String mLatitude;//latitude of store
    private String mLongitude;//longitude of store
    private String mMerchantName;//name of merchant
    private int mPickupOrDelivery;//0: not selected yet
    private int mIdZoneG;//id of zone
    private String mDeliveryInfo;//info for delivery (ReceiverName, ReceiverPhone, ReceiverAddress, deliveryDate)

    private ArrayList<PaymentListModel> mProductsSelected = new ArrayList<>();//list product which is selected from store
    private ArrayList<GiftCardModel> mGiftCardListSelected;//list gift card is selected
    private Coupon mCouponSelected;//coupons which user selected
    private LantaRexAccount mCardSelectedToPay;//card selected to pay

    private long mPointBalance = 0;//total point which current user has
    private double mExchangeRate = 1.0;//exchange rate
    private long mUsedPoint = 0;//point which user is going to use
    private long mPointAvailable = 0;//point which remains after using
    private long mMaxPointToUse = 0;//max point to use

    private User mUserInfo;//user info

    private ArrayList<CauseItemModel> mDonateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is only added on a fresh start, because on recreation the restored fragment
        // is already attached and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            setFragment(new ProductListFragment());//set first fragment
        }

        setDisplayBackArrow(true);
        setDisplayHome(true);

        mStoreCategory = (ItemKonnectCategory) getIntent().getSerializableExtra(KEY_STORE_CATEGORY);
        mLatitude = getIntent().getStringExtra(KEY_STORE_LATITUDE);
        mLongitude = getIntent().getStringExtra(KEY_STORE_LONGITUDE);
        mMerchantName = getIntent().getStringExtra("key_merchant_name");
        // Yields -1 when the caller passes no zone.
        mIdZoneG = getIntent().getIntExtra("key_idZoneG", -1);
        // The title is only set when a merchant name was passed; otherwise the toolbar keeps its
        // default title.
        if (!TextUtils.isEmpty(mMerchantName)) {
            setTitle(mMerchantName);
        }

        getUserInfo();
    }

    /**
     * get user info from room
     */
    private void getUserInfo() {
        // The lookup runs through TaskExecuter rather than on the calling thread. mUserInfo stays
        // null until it completes, and generateKardInfoParam and generateUserInfoParam return an
        // empty JSON object while it is null.
        TaskExecuter.getInstance(mContext).execute(new Runnable() {
            @Override
            public void run() {
                mUserInfo = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
            }
        });
    }

    /**
     * reset all data
     */
    private void clearData() {
        // Resets the cart and every checkout figure. It leaves mDonateList, the point balance and
        // the exchange rate as they are.
        mPickupOrDelivery = 0;
        mProductGiftQuantity = 0;
        mGiftCardPrice = 0;//price of gift card
        mCouponPrice = 0;//price of coupon
        mVat = 0;
        mTotalPriceToPay = 0;//total amount to pay include tax and coupon
        mTotalPriceOfCart = 0;
        mMaxPointToUse = 0;
        mUsedPoint = 0;
        mTotalPriceNotPoint = 0;//total Amount to pay (AMOUNT) not include POINT
        mPointPrice = 0;//price of using point
        mProductsSelected = new ArrayList<>();//list product which is selected from store
        mGiftCardListSelected = null;//list gift card is selected
        mCouponSelected = null;
        mCardSelectedToPay = null;
    }

    public void restartFragment() {
        // Old fragments are removed and the state is wiped before a new product list is added, so
        // the new list starts with an empty cart.
        clearAllFragment();
        clearData();
        addFragment(new ProductListFragment());
    }

    /**
     * create ArrayList<String> from PaymentListModel
     *
     * @param paymentListModel product whose checked option values are collected
     * @return ArrayList<String>
     */
    public ArrayList<String> createArrayName(PaymentListModel paymentListModel) {
        // Collects the values of checked options across all attributes in attribute order; the
        // list is empty when nothing is checked or the attribute list is null.
        ArrayList<String> nameList = new ArrayList<>();
        if (paymentListModel.getProductAttributes() == null) return nameList;
        for (int t = 0; t < paymentListModel.getProductAttributes().size(); t++) {
            ProductAttribute productAttribute = paymentListModel.getProductAttributes().get(t);

            for (int b = 0; b < productAttribute.getOptionArray().size(); b++) {
                OptionAttribute option = productAttribute.getOptionArray().get(b);

                if (option.isChecked()) {
                    nameList.add(option.getValue());
                }
            }
        }

        return nameList;
    }

    /**
     * return true if two product can be merged
     *
     * @param model1 product 1
     * @param model2 product 2
     * @return true if can merge two product,
     * false if cannot merge two product
     */
    private boolean mergedProduct(PaymentListModel model1, PaymentListModel model2) {
        // Two lines match when their checked option values have the same count and each value of
        // the first appears in the second, in any order. For example, [Large, Red] and [Red,
        // Large] match. When they match, model2's count is added to model1, so model2 itself must
        // not be stored as well.
        boolean canMergedProduct = false;
        ArrayList<String> nameList1 = createArrayName(model1);
        ArrayList<String> nameList2 = createArrayName(model2);

        // With no checked options on either side, both lists are empty, so the products always
        // merge.
        if (nameList1.size() == nameList2.size()) {
            canMergedProduct = true;
            for (int x = 0; x < nameList1.size(); x++) {
                if (!nameList2.contains(nameList1.get(x))) {
                    canMergedProduct = false;
                    break;
                }
            }
        }

        if (canMergedProduct) {
            model1.setCount_selected(model1.getCount_selected() + model2.getCount_selected());
        }

        return canMergedProduct;
    }

    /**
     * recalculate the remaining stock of each product in cart
     */
    public void updateStockEachProductInCart() {
        // For each line, remaining stock is its stock in use minus the counts of the other lines
        // with the same product id. For example, stock 10 with lines A (count 2) and B (count 3)
        // gives A 10 - 3 = 7 and B 10 - 2 = 8.
        for (int x = 0; x < mProductsSelected.size(); x++) {
            PaymentListModel modelX = mProductsSelected.get(x);
            int stockRemain = modelX.getStockInUse();

            //with each product, check if there are same id
            for (int y = 0; y < mProductsSelected.size(); y++) {
                PaymentListModel modelY = mProductsSelected.get(y);

                //if same productID => sub the quantity which is selected
                if (modelX.getIdProduct().equalsIgnoreCase(modelY.getIdProduct())) {
                    //of course not the same object mean not modelX
                    //because don't count itself
                    if (modelX != modelY) {
                        stockRemain -= modelY.getCount_selected();
                    }
                }
            }

            //update stock remain after subtract for each productX
            modelX.setStockRemain(stockRemain);
        }

        //update ui stock for ProductListFragment
        sendBroadcast("action_update_stock_product_in_store");
    }

    public void addProduct(PaymentListModel model) {
        boolean isDuplicatedProduct = false;
        // The first line with the same id (case-insensitive) and the same checked options absorbs
        // the new model's count through mergedProduct. The new model is only appended when no line
        // matches, and stock is recomputed in either case.
        for (int x = 0; x < mProductsSelected.size(); x++) {
            PaymentListModel tmpModel = mProductsSelected.get(x);
            if (tmpModel.getIdProduct().equalsIgnoreCase(model.getIdProduct())
                    && mergedProduct(tmpModel, model)) {
                isDuplicatedProduct = true;
                break;
            }
        }

        if (!isDuplicatedProduct) {
            mProductsSelected.add(model);
        }

        updateStockEachProductInCart();
    }

    /**
     * delete product from list
     *
     * @param product product to delete
     */
    public void deleteProduct(PaymentListModel product, boolean isUpdateStockProduct) {
        // ArrayList.remove(Object) drops the first element equal to product. Passing false skips
        // the stock recount and broadcast.
        mProductsSelected.remove(product);

        if (isUpdateStockProduct) {
            updateStockEachProductInCart();
        }
    }

    /**
     * calculate total price of cart
     *
     * @return double
     */
    public double calTotalPriceOfCart() {
        double totalPriceOfCart = 0;
        double vat = 0;
        try {
            // For example, price 10.00, count 3 and tax 7 give a product total of 30.00 and VAT of
            // 0.07 × 30 = 2.10. Lines with no positive tax percent add no VAT.
            for (int x = 0; x < mProductsSelected.size(); x++) {
                PaymentListModel model = mProductsSelected.get(x);

                double productTotal = model.getFinal_price() * model.getCount_selected();

                if (model.getTaxPercent() > 0) {
                    double tax = (model.getTaxPercent() / 100);
                    double vatProductTotal = tax * productTotal;
                    vat += vatProductTotal;
                }

                totalPriceOfCart += productTotal;
            }

            // Both figures are rounded half up to two decimals and stored in fields, because every
            // later checkout step reads mTotalPriceOfCart and mVat. If an exception occurs first,
            // the fields keep their earlier values.
            totalPriceOfCart = Utils.getDouble2DecimalRoundingHALFUP(totalPriceOfCart);
            mTotalPriceOfCart = totalPriceOfCart;

            vat = Utils.getDouble2DecimalRoundingHALFUP(vat);
            mVat = vat;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalPriceOfCart;
    }

    /**
     * get id of merchant
     *
     * @return int
     */
    public int getFkMerchant() {
        int idMerchant = 0;

        if (mProductsSelected.size() > 0) {
            idMerchant = mProductsSelected.get(0).getFkUser();
        }

        return idMerchant;
    }

    /**
     * get all product id which user selected
     *
     * @return String
     */
    public String getArrayIdProduct() {
        ArrayList<String> idList = new ArrayList<>();
        for (int x = 0; x < mProductsSelected.size(); x++) {
            idList.add(mProductsSelected.get(x).getIdProduct());
        }

        return StringUtils.join(idList, ",");
    }

    /**
     * reset data of the purchase
     */
    public void initPurchase() {
        mCouponSelected = null;
        mGiftCardListSelected = null;
        mCardSelectedToPay = null;

        mCouponPrice = 0;
        mGiftCardPrice = 0;

        mMaxPointToUse = 0;
        mUsedPoint = 0;
        mTotalPriceNotPoint = 0;//total Amount to pay (AMOUNT) not include POINT
        mPointPrice = 0;//price of user point want to use

        //reset data about pickup or delivery
        mPickupOrDelivery = 0;

        mDonateList.clear();
    }

    public boolean isCanPayment() {
        boolean isCanPayment = false;
        if (mPickupOrDelivery != 0
                && mCardSelectedToPay != null) {
            isCanPayment = true;
        }

        return isCanPayment;
    }

    /**
     * calculate price of coupon
     *
     * @param couponSelected coupon selected
     * @return double
     */
    public double calCouponPrice(Coupon couponSelected) {
        // The coupon is stored and mCouponPrice is zeroed before the null check, so passing null
        // removes any applied coupon.
        mCouponSelected = couponSelected;
        double discountValue = 0;
        mCouponPrice = 0;
        if (couponSelected == null) {
            return mCouponPrice;
        }

        int productQuantity = 0;
        double totalTempPrice = 0;
        try {
            for (int t = 0; t < mProductsSelected.size(); t++) {
                PaymentListModel temp = mProductsSelected.get(t);
                // A coupon product id of -1 applies to every line; otherwise only lines whose id
                // equals the coupon's product id count.
                if (temp.getIdProduct().equalsIgnoreCase(String.valueOf(couponSelected.getIdProduct()))
                        || couponSelected.getIdProduct() == -1) {

                    // Unit price including tax. For example, 10.00 at 7% becomes 10.70, then it is
                    // multiplied by the line count.
                    double productTotal = temp.getTaxPercent() > 0
                            ? (temp.getFinal_price() * ((temp.getTaxPercent() / 100.0) + 1))
                            : temp.getFinal_price();
                    // Sums the counts of all matching lines; the gift quantity below uses it.
                    productQuantity += temp.getCount_selected();
                    productTotal *= temp.getCount_selected();
                    totalTempPrice += productTotal;
                }
            }

            // For cart-wide coupons, the per-line sum is replaced by the stored cart total plus
            // VAT, so calTotalPriceOfCart must have run first.
            if (couponSelected.getIdProduct() == -1) {
                totalTempPrice = (mTotalPriceOfCart + mVat);
                totalTempPrice = Utils.getDouble2Decimal(totalTempPrice);
            }
            if (couponSelected != null) {
                // percent off, limited by max off
                if (couponSelected.getCouponType() == 2) {

                    // For example, a total of 50.00 at 20% off gives 10.00; with a max off of 8,
                    // the discount becomes 8.00.
                    discountValue = totalTempPrice * couponSelected.getPercentOff() / 100;
                    if (discountValue >= couponSelected.getMaxOff().floatValue()) {
                        discountValue = couponSelected.getMaxOff().floatValue();
                    }
                    // voucher amount, limited by total price
                } else if (couponSelected.getCouponType() == 4 || couponSelected.getCouponType() == 5) {
                    // The voucher never exceeds the matched total. For example, a 30.00 voucher on
                    // a 25.00 total gives 25.00.
                    if (couponSelected.getVoucherAmount() > totalTempPrice) {
                        discountValue = totalTempPrice;
                    } else {
                        discountValue = couponSelected.getVoucherAmount();
                    }
                } else if (couponSelected.getCouponType().equals(3)) {
                    // gift coupon: quantity of gift is calculated below
                }
            }

            // The discount is rounded down to two decimals.
            discountValue = Utils.getDouble2DecimalDown(discountValue);

            mCouponPrice = discountValue;

            if (couponSelected.getCouponType() == 3) {
                // Uses integer division. For example, buying 2 to get 1 with 5 matching units
                // gives 5 × 1 / 2 = 2 gift items. Type 3 leaves the discount at 0.
                mProductGiftQuantity = productQuantity * couponSelected.getQuantitygift() / couponSelected.getQuantityBuy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return discountValue;
    }

    public double calGiftCardPrice() {
        double price = 0;
        // The field is zeroed first, so a null list leaves no gift card amount applied.
        mGiftCardPrice = price;
        try {
            if (mGiftCardListSelected == null) {
                return price;
            }

            for (GiftCardModel model : mGiftCardListSelected) {
                // The card values are parsed from strings. A value that is not a number throws and
                // is caught below, and mGiftCardPrice then stays 0.
                price += Double.parseDouble(model.getCurrenValue());
            }

            price = Utils.getDouble2Decimal(price);

            // The gift card sum is capped at what remains after the coupon. For example, cards
            // worth 40.00 against 35.00 remaining give 35.00.
            double totalPriceCart = Utils.getDouble2Decimal(mTotalPriceOfCart + mVat - mCouponPrice);
            if (price > totalPriceCart) {
                price = totalPriceCart;
            }

            mGiftCardPrice = price;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * calculate price of using point
     *
     * @return double
     */
    public double calPointPrice() {
        mPointPrice = 0;
        // With no points in use, the whole balance counts as available and the point price is 0.
        if (mUsedPoint == 0) {
            mPointAvailable = mPointBalance;
            return 0;
        }

        // Points convert to money by dividing by the rate. For example, 500 points at a rate of
        // 100 give 5.00.
        double priceOfPoint = Utils.getDouble2Decimal(mUsedPoint / getExchangeRate());
        double remainPrice = Utils.getDouble2Decimal(mTotalPriceOfCart + mVat - mCouponPrice - mGiftCardPrice);

        // The rate is truncated to a whole number before it multiplies the remaining amount. For
        // example, rate 100 and remaining 12.34 allow 1234 points, so a request for 2000 is cut to
        // 1234 and priced at 12.34.
        long maxPointToUse = (long) ((long) getExchangeRate() * remainPrice);
        if (mUsedPoint > maxPointToUse) {
            mUsedPoint = maxPointToUse;
            priceOfPoint = remainPrice;
        }

        // Computed from the possibly reduced mUsedPoint, so this must follow the clamp above.
        mPointAvailable = mPointBalance - mUsedPoint;

        mPointPrice = priceOfPoint;
        return priceOfPoint;
    }

    /**
     * calculate amount need to pay, including donate value
     *
     * @return double
     */
    public double calTotalPriceToPay() {
        // The base amount is stored in mTotalPriceNotPoint before points are taken off, because
        // getMaxPointSendToDialog sizes the point limit from that figure.
        mTotalPriceToPay = Utils.getDouble2Decimal(mTotalPriceOfCart + mVat - mCouponPrice - mGiftCardPrice);
        //Total Amount need to pay (_EXCL_ donate, _EXCL_ POINT)
        mTotalPriceNotPoint = mTotalPriceToPay;

        mTotalPriceToPay -= mPointPrice;

        //Total Amount need to pay (_EXCL_ donate, _INC_ POINT)
        double totalPrice = mTotalPriceToPay;

        //donate is based on total price of cart and vat
        double sumDonate = getSumDonate(getTotalPriceOfCartAndVAT());

        totalPrice += sumDonate;

        mTotalPriceToPay = totalPrice;

        return totalPrice;
    }

    /**
     * get sum price of donate
     *
     * @return double
     */
    private double getSumDonate(double totalPrice) {
        double sumDonate = 0;
        for (int i = 0; i < mDonateList.size(); i++) {
            // Types other than FIXED, PERCENT and ROUND add nothing.
            switch (mDonateList.get(i).getType()) {
                case "FIXED":
                    sumDonate += mDonateList.get(i).getAmount();
                    break;

                case "PERCENT":
                    // Only the integer part of the percent is used, and each share is rounded
                    // down. For example, 5% of 12.30 is 0.615, which becomes 0.61.
                    double percentDonate = Utils.getDouble2DecimalDown((mDonateList.get(i).getPercent().intValue() / 100.0) * totalPrice);
                    sumDonate += percentDonate;
                    break;

                case "ROUND":
                    if (totalPrice > 0) {
                        // ROUND adds the gap to the next whole unit. For example, 12.30 adds 0.70,
                        // while 12.00 or a total of 0 or less adds nothing.
                        boolean isInt = (totalPrice - (int) totalPrice) == 0;
                        if (!isInt) {
                            sumDonate += 1 - (totalPrice - (int) totalPrice);
                        }
                    }
                    break;
            }
        }

        return sumDonate;
    }

    public long getMaxPointSendToDialog() {
        // The exchange rate is truncated to a whole number before the multiplication.
        // mMaxPointToUse keeps the uncapped value, while the returned figure is also capped by the
        // balance. For example, 12.34 at rate 100 gives 1234, and a balance of 800 returns 800.
        long maxPoint = (long) (mTotalPriceNotPoint * (long) mExchangeRate);
        mMaxPointToUse = maxPoint;
        if (maxPoint > mPointBalance) {
            return mPointBalance;
        } else {
            return maxPoint;
        }
    }

    public String generateCouponParams() {
        JSONArray arr = new JSONArray();

        // With no coupon this returns an empty JSON array string, so the request always carries an
        // array.
        if (mCouponSelected == null) {
            return arr.toString();
        }

        JSONObject object = new JSONObject();
        try {
            // Both values are sent as strings.
            object.put("idCouponsTransaction", String.valueOf(mCouponSelected.getIdCampaignSpecail()));
            object.put("couponType", String.valueOf(mCouponSelected.getCouponType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        arr.put(object);

        return arr.toString();
    }

    public ArrayList<PaymentListModel> getProductsSelected() {
        return mProductsSelected;
    }

    public String generateGiftCardParams() {
        JSONArray arr = new JSONArray();
        // An empty array is sent unless calGiftCardPrice left a positive gift card amount.
        if (mGiftCardPrice <= 0) {
            return arr.toString();
        }

        try {
            if (mGiftCardListSelected == null || mGiftCardListSelected.size() == 0) {
                return arr.toString();
            }

            // Each card is charged against what remains after VAT and the coupon. For example,
            // with 30.00 remaining and cards of 20.00 and 15.00, the first is charged 20.00 (10.00
            // left); the second takes the remainder to -5.00, so it is charged 15.00 - 5.00 =
            // 10.00 and the loop stops.
            double totalPrice = Utils.getDouble2Decimal(mTotalPriceOfCart + mVat);
            totalPrice = Utils.getDouble2Decimal(totalPrice - mCouponPrice);
            for (int t = 0; t < mGiftCardListSelected.size(); t++) {
                double price = Double.parseDouble(mGiftCardListSelected.get(t).getCurrenValue());
                price = Utils.getDouble2Decimal(price);

                // Cards worth 0 are left out of the request.
                if (price != 0) {
                    totalPrice = Utils.getDouble2Decimal(totalPrice - price);

                    GiftCardModel giftCardSelected = mGiftCardListSelected.get(t);
                    JSONObject object = new JSONObject();
                    object.put("transId", giftCardSelected.getId());
                    object.put("currency", giftCardSelected.getCurrency());
                    if (totalPrice >= 0) {
                        object.put("amount", price);
                    } else {
                        price += totalPrice;

                        object.put("amount", Utils.getDouble2Decimal(price));
                    }

                    object.put("typeGift", giftCardSelected.getType());
                    object.put("userId", Constant.uid);

                    arr.put(object);

                    if (totalPrice <= 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr.toString();
    }

    public String generateProductParam() {
        JSONArray arr = new JSONArray();

        // One object is built per cart line. A JSONException is caught inside the loop, so the
        // object is still added with whatever fields were set before it.
        for (int t = 0; t < mProductsSelected.size(); t++) {
            JSONObject object = new JSONObject();
            JSONArray arrAttribute = new JSONArray();
            try {
                object.put("productId", mProductsSelected.get(t).getIdProduct());
                object.put("quantity", mProductsSelected.get(t).getCount_selected());

                ArrayList<ProductAttribute> arrProductAttr = mProductsSelected.get(t).getProductAttributes();
                for (int a = 0; a < arrProductAttr.size(); a++) {
                    ProductAttribute attribute = arrProductAttr.get(a);

                    JSONObject objectAttribute = new JSONObject();
                    JSONArray arrAttributeValue = new JSONArray();

                    objectAttribute.put("name", attribute.getName());
                    objectAttribute.put("type", attribute.getType());

                    ArrayList<OptionAttribute> arrOption = attribute.getOptionArray();
                    for (int b = 0; b < arrOption.size(); b++) {
                        OptionAttribute option = arrOption.get(b);

                        if (option.isChecked()) {
                            JSONObject objectAttributeValue = new JSONObject();

                            objectAttributeValue.put("valueAttribute", option.getValue());
                            objectAttributeValue.put("priceByAttribute", option.getPrice());

                            arrAttributeValue.put(objectAttributeValue);
                        }
                    }

                    // Attributes with no checked option are left out.
                    if (arrAttributeValue.length() > 0) {
                        objectAttribute.put("lstAttributeValue", arrAttributeValue);

                        arrAttribute.put(objectAttribute);
                    }
                }

                object.put("listAttribute", arrAttribute);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            arr.put(object);
        }

        return arr.toString();
    }

    public String generateKardInfoParam() {
        JSONObject object = new JSONObject();

        if (mUserInfo == null || mCardSelectedToPay == null) {
            return object.toString();
        }

        // The order id is a random non-negative int string.
        Random rd = new Random();
        String orderID = String.valueOf(rd.nextInt(Integer.MAX_VALUE));

        int channel;
        // Account types other than KK, BA and CC map to channel 9.
        switch (mCardSelectedToPay.getAccountType()) {
            case "KK":
                channel = 4;
                break;

            case "BA":
                channel = 5;
                break;

            case "CC":
                channel = 10;
                break;

            default:
                channel = 9;
                break;
        }

        try {
            object.put("token", mUserInfo.getToken());
            object.put("deviceID", mUserInfo.getLantarexId());
            object.put("orderID", orderID);
            object.put("cardToken", mCardSelectedToPay.getTokenValue());
            // Sends the stored total from calTotalPriceToPay, so that method must run before this
            // one for the amount to match the current cart.
            object.put("amount", mTotalPriceToPay);
            object.put("channel", channel);
            object.put("userApp", Constant.uid);
            // Sends 0 when the cart is empty.
            object.put("fkUserId", getFkMerchant());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    public double getTotalPriceOfCart() {
        return mTotalPriceOfCart;
    }

    public String generateUserInfoParam() {
        JSONObject object = new JSONObject();
        if (mUserInfo == null) {
            return object.toString();
        }

        try {
            object.put("token", mUserInfo.getToken());
            object.put("deviceID", mUserInfo.getLantarexId());
            object.put("userIdReceiver", String.valueOf(Constant.uid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    public String getMerchantName() {
        return this.mMerchantName;
    }

    public double getVat() {
        return this.mVat;
    }

    public int getAmountProduct() {
        return this.mProductsSelected.size();
    }

    public double getCouponPrice() {
        return this.mCouponPrice;
    }

    public double getTotalPriceToPay() {
        return this.mTotalPriceToPay;
    }

    public ItemKonnectCategory getStoreCategory() {
        return this.mStoreCategory;
    }

    public String getLatitude() {
        return this.mLatitude;
    }

    public String getLongitude() {
        return this.mLongitude;
    }

    @Override
    public void addFragment(Fragment Fragment) {
        super.addFragment(Fragment);
    }

    public double getGiftCardPrice() {
        return mGiftCardPrice;
    }

    public int getProductGiftQuantity() {
        return mProductGiftQuantity;
    }

    public int getPickupOrDelivery() {
        return mPickupOrDelivery;
    }

    public void setPickupOrDelivery(int pickupOrDelivery) {
        mPickupOrDelivery = pickupOrDelivery;
    }

    public void setGiftCardListSelected(ArrayList<GiftCardModel> selected) {
        mGiftCardListSelected = selected;
    }

    public LantaRexAccount getCardSelectToPay() {
        return mCardSelectedToPay;
    }

    public void setCardSelectToPay(LantaRexAccount selected) {
        mCardSelectedToPay = selected;
    }

    public int getIdZoneG() {
        return this.mIdZoneG;
    }

    public String getDeliveryInfo() {
        return mDeliveryInfo;
    }

    public void setDeliveryInfo(String receiverName, String receiverPhone, String receiverAddress, long deliveryDate) {
        // The receiver details and the delivery date are stored as one JSON string, read back
        // later through getDeliveryInfo.
        JsonObject object = new JsonObject();
        object.addProperty("receiverName", receiverName);
        object.addProperty("receiverPhone", receiverPhone);
        object.addProperty("receiverAddress", receiverAddress);
        object.addProperty("deliveryDate", deliveryDate);

        mDeliveryInfo = object.toString();
    }

    public long getPointBalance() {
        return mPointBalance;
    }

    public void setPointBalance(long pointBalance) {
        mPointBalance = pointBalance;
    }

    public double getExchangeRate() {
        return mExchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        mExchangeRate = exchangeRate;
    }

    public long getUsedPoint() {
        return mUsedPoint;
    }

    public void setUsedPoint(long usedPoint) {
        mUsedPoint = usedPoint;
    }

    public long getPointAvailable() {
        return mPointAvailable;
    }

    public void setPointAvailable(long pointAvailable) {
        mPointAvailable = pointAvailable;
    }

    public long getMaxPointToUse() {
        return mMaxPointToUse;
    }

    public void setMaxPointToUse(long maxPointToUse) {
        mMaxPointToUse = maxPointToUse;
    }

    public double getPointPrice() {
        return mPointPrice;
    }

    public void setDonateList(ArrayList<CauseItemModel> selectedCauseList) {
        mDonateList = selectedCauseList;
    }

    /**
     * Rounded to two decimals. The donation and the cart-wide coupon base both use this figure.
     */
    public double getTotalPriceOfCartAndVAT() {
        return Utils.getDouble2Decimal(mTotalPriceOfCart + mVat);
    }

    /**
     * Gives the amount due before donations; unlike calTotalPriceToPay, it changes no fields.
     */
    public double getTotalPriceWithoutDonate() {
        return Utils.getDouble2Decimal(mTotalPriceOfCart + mVat - mCouponPrice - mGiftCardPrice - mPointPrice);
    }
}
