/*
 * Shows one product's detail screen and collects a quantity and attribute choices before returning
 * or submitting them. The product comes serialized in the launching Intent; when it is missing, it
 * is fetched by cart item id through LantarexController, and the reply arrives as a
 * ProductDetailEvent on the Otto bus. Both paths end in initData, which fills the views and builds
 * the flattened attribute list. Quantity buttons, the quantity field's text watcher and the
 * attribute callbacks all change the shared quantity and price fields and then call setFinalPrice,
 * which writes the count and final unit price back into the model. The footer action depends on
 * mode: points mode launches a purchase screen, a cart id shows update (a server call answered by
 * UpdateProductEvent), and otherwise add-to-cart returns the model as the result.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.ProductAttributeAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.ProductDetailEvent;
import com.lantarex.events.UpdateProductEvent;
import com.lantarex.interfaces.OnOptionAttributeItemClickListener;
import com.lantarex.item.OptionAttribute;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.ProductAttribute;
import com.lantarex.mvvm.view.utils.DiscountCashbackUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class BuyProductItemDetailActivity extends BaseFragmentActivity implements View.OnClickListener, OnOptionAttributeItemClickListener, BaseFragmentActivity.OnKeyboardVisibilityListener {
    /**
     * Request code for the points purchase screen; onActivityResult reacts only to this code, and
     * only with RESULT_OK.
     */
    public static final int REQUEST_CODE_BUYING_BY_POINT = 100;
    /**
     * Intent extra keys read in onCreate; CART_ID and CART_ITEM_ID default to -1, meaning no cart
     * entry, and the cart version defaults to 1.
     */
    public static final String IS_BUYING_BY_POINT = "is_buying_by_point";
    public static final String PRODUCT_ITEM = "product_item";
    public static final String CART_ID = "cart_id";
    public static final String CART_ITEM_ID = "cart_item_id";
    public static final String CART_ITEM_VERSION = "cart_version";

    private ImageView imgHeader;
    private TextView tvNameProduct, tvDescriptionProduct, tvPriceProduct, tvDiscountPrice, tvAddToCart, tvNote, tvUpdate, tvBuyProduct;
    private EditText edtNote, edtQuantity;
    private View rlPlusMinus;
    private LinearLayout lnOption, lnSizeProduct;
    private RecyclerView recyclerViewOption, recyclerViewSize;
    private ProductAttributeAdapter productAttributeAdapter;
    /**
     * Last non-empty trimmed text the quantity watcher accepted for parsing; it starts empty, so
     * the first non-empty input is always processed.
     */
    private String strQuantity = "";
    /**
     * Tracked quantity, seeded from the model's count_selected and written back to the model in
     * setFinalPrice; checkData tests this field rather than re-parsing the text.
     */
    private int quantity = 0;
    /**
     * Unit price parsed from the model, raised or lowered as option prices are checked or
     * unchecked; discountPercent holds the factor (100 - discount) / 100 that is applied to the
     * unit price.
     */
    private double price = 0, discountPercent = 0;
    private ImageView imgPlus, imgMinus;
    /**
     * Remaining stock from the model; it is the upper bound that the plus button, the text watcher
     * and checkData enforce.
     */
    private int stockInUse = 0;
    private PaymentListModel paymentListModel;
    /**
     * When true, the quantity controls and cart buttons are hidden, the buy button is shown, and
     * prices are displayed as points.
     */
    private boolean isPriceAsPoint = false;
    private RelativeLayout root;
    private NestedScrollView nestedScrollView;
    private View bottomView;

    private LinearLayoutCompat llDiscountOff;
    private AppCompatTextView tvDiscountOff;
    private LinearLayoutCompat llCashbackPoints;
    private AppCompatTextView tvCashbackPoints;


    /**
     * Cart coordinates from the Intent; mCartItemId is also the id passed to getProductDetail, and
     * a mCartId other than -1 switches the footer from add to update.
     */
    private Integer mCartId, mCartItemId, mVersionCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_product);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive
        // replies only while the activity is alive.
        EventBus.getInstance().register(this);

        setKeyboardVisibilityListener(this);

        paymentListModel = (PaymentListModel) getIntent().getSerializableExtra(PRODUCT_ITEM);
        isPriceAsPoint = getIntent().getBooleanExtra(IS_BUYING_BY_POINT, false);
        mCartId = getIntent().getIntExtra(CART_ID, -1);
        mCartItemId = getIntent().getIntExtra(CART_ITEM_ID, -1);
        mVersionCart = getIntent().getIntExtra(CART_ITEM_VERSION, 1);

        // Views must be looked up before either data path runs, because initData and the async
        // reply both write into them.
        initView();
        if (paymentListModel != null) {
            initData();
        } else {
            // Without a serialized product, the details are requested; the result lands in
            // responseLoadProductDetail.
            loadProductDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        root = findViewById(R.id.root);
        imgHeader = findViewById(R.id.img_bg_header);
        tvNameProduct = findViewById(R.id.tv_name_product);
        tvDescriptionProduct = findViewById(R.id.tv_description);
        tvPriceProduct = findViewById(R.id.tv_price_product);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        edtNote = findViewById(R.id.edt_note);
        edtQuantity = findViewById(R.id.edt_quantity);
        rlPlusMinus = findViewById(R.id.rl_plus_minus);
        tvAddToCart = findViewById(R.id.tv_add_to_cart);
        recyclerViewOption = findViewById(R.id.rc_option);
        recyclerViewSize = findViewById(R.id.rc_dropdown);
        lnOption = findViewById(R.id.ln_options);
        lnSizeProduct = findViewById(R.id.ln_size_product);
        tvUpdate = findViewById(R.id.tv_update);
        tvBuyProduct = findViewById(R.id.tv_buy_product);
        tvBuyProduct.setOnClickListener(this);
        tvNote = findViewById(R.id.tv_note);
        imgPlus = findViewById(R.id.img_plus);
        imgMinus = findViewById(R.id.img_minus);
        nestedScrollView = findViewById(R.id.nestedScroll);
        bottomView = findViewById(R.id.ln_footer);

        llDiscountOff = findViewById(R.id.ll_discount_off);
        tvDiscountOff = findViewById(R.id.tv_discount_off);
        llCashbackPoints = findViewById(R.id.ll_cashback_points);
        tvCashbackPoints = findViewById(R.id.tv_cashback_points);
        // Discount and cashback rows start hidden; displayDiscountCashback reveals each one only
        // for a positive value.
        llDiscountOff.setVisibility(View.GONE);
        llCashbackPoints.setVisibility(View.GONE);


        Toolbar toolbar = findViewById(R.id.tb_detail_product);
        setSupportActionBar(toolbar);

        // Nested scrolling is off so the lists move with the enclosing NestedScrollView instead of
        // scrolling on their own.
        ViewCompat.setNestedScrollingEnabled(recyclerViewOption, false);
        LinearLayoutManager linearLayoutOptionManager = new LinearLayoutManager(this);
        recyclerViewOption.setLayoutManager(linearLayoutOptionManager);

        ViewCompat.setNestedScrollingEnabled(recyclerViewSize, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSize.setLayoutManager(linearLayoutManager);

        findViewById(R.id.main_back_arrow).setOnClickListener(this);

        imgPlus.setOnClickListener(this);
        imgMinus.setOnClickListener(this);
        imgPlus.setEnabled(true);
        imgMinus.setEnabled(true);
        tvAddToCart.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        Utils.overrideFont(root, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvPriceProduct, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(llDiscountOff, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(llCashbackPoints, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvDiscountPrice, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(tvNameProduct, "fonts/gilroy_bold.ttf");
        Utils.overrideFont(tvAddToCart, "fonts/gilroy_regular.ttf");
        Utils.overrideFont(tvDescriptionProduct, "fonts/gilroy_regular.ttf");
    }


    private void loadProductDetail() {
        // A request is sent only when a cart item id was passed; otherwise nothing loads and the
        // views keep their layout defaults.
        if (mCartItemId != -1) {
            commonShowProgressDialog();
            LantarexController.getProductDetail(mCartItemId, TAG);
        }
    }

    @Subscribe
    public void responseLoadProductDetail(final ProductDetailEvent event) {
        // Returns before any UI work when checkFilterName rejects the event.
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    paymentListModel = event.getProduct();
                    initData();
                } else {
                    showAlertDialogInfo(event.getErrorMessage());
                }
                // The progress dialog is dismissed on both success and failure.
                commonDismissProgressDialog();
            }
        });
    }

    private void initData() {

        tvNameProduct.setText(paymentListModel.getName());
        tvDescriptionProduct.setText(paymentListModel.getDescription());
        stockInUse = paymentListModel.getStockRemain();
        // getPrice must hold a numeric string; parseDouble throws NumberFormatException otherwise.
        price = Double.parseDouble(paymentListModel.getPrice());

        // Points mode replaces the quantity controls and cart buttons with a single buy button and
        // shows the price as a points string.
        if (isPriceAsPoint) {

            rlPlusMinus.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.GONE);

            tvBuyProduct.setVisibility(View.VISIBLE);

            tvPriceProduct.setText(paymentListModel.getOriginPointString());
            tvPriceProduct.setTextColor(getResources().getColor(R.color.color_main));

        } else {

            rlPlusMinus.setVisibility(View.VISIBLE);

            discountPercent = (100 - paymentListModel.getDiscountNumber()) / 100;
            tvPriceProduct.setText(Utils.exchangeCurrency(price));
            tvPriceProduct.setTextColor(getResources().getColor(R.color.newgray));
            tvDiscountPrice.setVisibility(View.GONE);
            // Only a positive discount strikes through the original price and shows the discounted
            // one, rounded half-up to two decimals.
            if (paymentListModel.getDiscountNumber() > 0) {
                tvDiscountPrice.setVisibility(View.VISIBLE);
                tvPriceProduct.setPaintFlags(tvPriceProduct.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                double discountPrice = Utils.getDouble2DecimalRoundingHALFUP(price * discountPercent);
                tvDiscountPrice.setText(Utils.exchangeCurrency(discountPrice));
            }

            tvAddToCart.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
            tvBuyProduct.setVisibility(View.GONE);
            // An existing cart entry swaps the add button for update.
            if (mCartId != -1) {
                tvAddToCart.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
            }

            displayDiscountCashback(paymentListModel.getDiscountNumber(), paymentListModel.getCashBackAmount(), paymentListModel.getCashBackType());
        }

        // onLoadFailed returns false, so Glide keeps its default failure handling; onResourceReady
        // returns true, which consumes the bitmap so the header is sized and filled by
        // initImageHeader instead.
        GlideLoader.loadViewAsBitmap(mContext, paymentListModel.getImg_url(), new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int[] wh = Utils.getMeasureImageOnScreen(resource.getWidth(), resource.getHeight());
                initImageHeader(wh, resource);
                return true;
            }
        });
        // Initial quantity comes from the model; the plus button is disabled when that quantity
        // already equals the stock.
        quantity = paymentListModel.getCount_selected();
        if (quantity == stockInUse) {
            imgPlus.setEnabled(false);
        }

        // The watcher is attached before setText, so the initial value runs through it, setting
        // strQuantity and the button states and triggering setFinalPrice.
        setEditTextQuantityEvent();
        edtQuantity.setText(String.valueOf(quantity));

        // Builds the rows of one adapter: type 1 attributes are added as they are, type 2 as a
        // header row followed by its options, and type 3 as note rows.
        ArrayList<Object> objectArrayList = new ArrayList<>();

        ArrayList<ProductAttribute> productAttributeArrayList = paymentListModel.getProductAttributes();
        for (int i = 0; i < productAttributeArrayList.size(); i++) {
            ProductAttribute productAttribute = productAttributeArrayList.get(i);
            if (productAttribute.getType() == 1) {
                objectArrayList.add(productAttribute);
            }
            if (productAttribute.getType() == 2) {
                OptionAttribute optionAttribute = new OptionAttribute();
                optionAttribute.setValue(productAttribute.getName());
                optionAttribute.setHeader(true);
                objectArrayList.add(optionAttribute);
                objectArrayList.addAll(productAttribute.getOptionArray());
            }
            if (productAttribute.getType() == 3) {
                if (productAttribute.getOptionArray().size() > 0) {
                    for (OptionAttribute opt: productAttribute.getOptionArray()) {
                        opt.setNote(true);
                        opt.setNoteName(productAttribute.getName());
                        objectArrayList.add(opt);
                    }
                } else {
                    // A type 3 attribute without options gets a synthetic note option keyed by the
                    // attribute id, and that option is also appended to the attribute's own list
                    // so the model carries it.
                    OptionAttribute optionAttribute = new OptionAttribute();
                    optionAttribute.setIdOption(productAttribute.getIdAttribute());
                    optionAttribute.setNote(true);
                    optionAttribute.setNoteName(productAttribute.getName());
                    objectArrayList.add(optionAttribute);

                    productAttribute.getOptionArray().add(optionAttribute);
                }
            }
        }

        // The options section is shown only when there is at least one row; in that case the size
        // section is hidden.
        if (objectArrayList.size() > 0) {
            lnSizeProduct.setVisibility(View.GONE);
            lnOption.setVisibility(View.VISIBLE);
            productAttributeAdapter = new ProductAttributeAdapter(this, objectArrayList, this, isPriceAsPoint);
            recyclerViewOption.setAdapter(productAttributeAdapter);
        }
    }

    private void initImageHeader(final int[] wh, final Bitmap resource) {
        // Posted to the UI thread because the view is changed from inside the Glide callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgHeader.setVisibility(View.VISIBLE);
                // Width and height come from getMeasureImageOnScreen; requestLayout applies the
                // new layout params.
                imgHeader.getLayoutParams().width = wh[0];
                imgHeader.getLayoutParams().height = wh[1];
                imgHeader.requestLayout();
                imgHeader.setImageBitmap(resource);
            }
        });
    }

    private void displayDiscountCashback(double discountPercentage, double cashbackAmount, String cashbackType) {
        if (discountPercentage > 0) {
            llDiscountOff.setVisibility(View.VISIBLE);
            String discountText = DiscountCashbackUtils.INSTANCE.getDiscountPercentageDisplay(discountPercentage);
            tvDiscountOff.setText(discountText);
        }

        if (cashbackAmount > 0) {
            llCashbackPoints.setVisibility(View.VISIBLE);
            String cashbackText = DiscountCashbackUtils.INSTANCE.getCashbackDisplay(cashbackAmount, cashbackType, true);
            tvCashbackPoints.setText(cashbackText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private boolean checkData() {
        // Checks run in order: empty field, zero, then over stock; the first failure shows a
        // dialog and returns false.
        if (TextUtils.isEmpty(edtQuantity.getText().toString())) {
            Utils.showAlertDialog(this, getString(R.string.text_error), getString(R.string.quantity_error_empty));
            return false;
        }

        if (quantity == 0) {
            Utils.showAlertDialog(this, getString(R.string.text_error), getString(R.string.quantity_error_zero));
            return false;
        }

        if (quantity > stockInUse) {
            Utils.showAlertDialog(this, getString(R.string.text_error), getString(R.string.quantity_exceeds_stock));
            return false;
        }
        return true;
    }

    private void updateProduct() {
        commonShowProgressDialog();
        // Sends the model, whose count and final price were set by setFinalPrice, together with
        // the cart version; the reply is handled in responseUpdateProduct.
        LantarexController.updateProduct(mCartId, mCartItemId, paymentListModel, mVersionCart, TAG);
    }

    @Subscribe
    public void responseUpdateProduct(final UpdateProductEvent event) {
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, the event's message is returned to the caller under
                // key_message_my_cart and the screen closes; on failure, the same message is shown
                // in a dialog.
                if (event.getStatus()) {
                    Intent i = new Intent();
                    i.putExtra("key_message_my_cart", event.getErrorMessage());
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    showAlertDialogInfo(event.getErrorMessage());
                }
                commonDismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_minus:
                // An empty field makes minus set the quantity to 1 instead of decrementing. Minus
                // is disabled at 1, and plus is re-enabled below stock; for example, with stock 5
                // and quantity 5, minus gives 4 and re-enables plus.
                if (TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    quantity = 1;
                } else {
                    quantity--;
                    if (quantity == 1) {
                        imgMinus.setEnabled(false);
                    }
                    if (quantity < stockInUse) {
                        imgPlus.setEnabled(true);
                    }
                }

                // setText runs the text watcher, which first re-enables both buttons and then
                // disables them again at 1 or at stock.
                setTextEdtQuantity(String.valueOf(quantity));
                setFinalPrice();
                break;
            case R.id.img_plus:
                // An empty field makes plus also start at 1; otherwise plus increments, is
                // disabled on reaching stock, and re-enables minus above 1.
                if (TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    quantity = 1;
                } else {
                    quantity++;
                    if (quantity == stockInUse) {
                        imgPlus.setEnabled(false);
                    }
                    if (quantity > 1) {
                        imgMinus.setEnabled(true);
                    }
                }

                setTextEdtQuantity(String.valueOf(quantity));
                setFinalPrice();
                break;
            case R.id.tv_add_to_cart:
                // Returns the model, with the count and final price already written by
                // setFinalPrice, under PRODUCT_ITEM.
                if (checkData()) {
                    Intent i = new Intent();
                    i.putExtra(PRODUCT_ITEM, paymentListModel);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case R.id.tv_buy_product:
                if (checkData()) {
                    // Opens the points purchase screen for a result; success is handled in
                    // onActivityResult.
                    Utils.goToBuyProductByPoint(this, paymentListModel, REQUEST_CODE_BUYING_BY_POINT);
                }
                break;
            case R.id.tv_update:
                if (checkData()) {
                    updateProduct();
                }
                break;
            case R.id.main_back_arrow:
                finish();
                break;
        }
    }

    /**
     * A checked option adds its price to the running unit price and an unchecked one subtracts it;
     * for example, a price of 10 with a 2 option checked becomes 12, and unchecking it returns it
     * to 10.
     */
    @Override
    public void OnOptionAttributeItemClick(OptionAttribute attribute, boolean isChecked) {
        if (isChecked) {
            price += attribute.getPrice();
        } else {
            price -= attribute.getPrice();
        }
        setFinalPrice();
    }

    @Override
    public void OnSizeAttributeItemClick(ProductAttribute productAttribute, int position) {
        // Gives single-choice behaviour: the option at position adds its price if it is checked,
        // and every other checked option is unchecked and its price subtracted. For example, with
        // S (+0) checked, tapping M (+3) adds 3 and subtracts 0.
        for (int i = 0; i < productAttribute.getOptionArray().size(); i++) {
            OptionAttribute optionAttribute = productAttribute.getOptionArray().get(i);
            if (optionAttribute.isChecked() && i == position) {
                price += optionAttribute.getPrice();
            }
            if (optionAttribute.isChecked() && i != position) {
                optionAttribute.setChecked(false);
                price -= optionAttribute.getPrice();
            }
        }
        setFinalPrice();
    }

    private void setEditTextQuantityEvent() {
        edtQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key hides the keyboard; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideKeyBoard(edtQuantity);
                }
                return false;
            }
        });

        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both buttons are enabled first, and the checks below disable them again where
                // needed.
                imgMinus.setEnabled(true);
                imgPlus.setEnabled(true);

                // Only new, non-empty text is parsed; repeated text is skipped, and an empty field
                // leaves the quantity unchanged.
                if (!strQuantity.equals(s.toString().trim()) && !TextUtils.isEmpty(s.toString().trim())) {
                    strQuantity = s.toString().trim();
                    int value;
                    try {
                        value = Integer.parseInt(strQuantity);
                    } catch (NumberFormatException e) {
                        setTextEdtQuantity(String.valueOf(quantity));
                        return;
                    }

                    // A typed 0 is replaced by 1; the nested setText runs this watcher again with
                    // "1", which sets the quantity to 1.
                    if (value == 0) {
                        setTextEdtQuantity(String.valueOf(1));
                        imgMinus.setEnabled(false);
                        return;
                    }
                    // Leading zeros such as "05", or values above stock, revert to the previous
                    // quantity; for example, with stock 5, typing 7 restores the last value.
                    if (strQuantity.startsWith("0") || value > stockInUse) {
                        setTextEdtQuantity(String.valueOf(quantity));
                        return;
                    }

                    if (value == stockInUse) {
                        imgPlus.setEnabled(false);
                    }

                    quantity = Integer.parseInt(s.toString().trim());
                }

                if ("1".equals(s.toString().trim())) {
                    imgMinus.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price is recalculated only when the field is not empty.
                if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    setFinalPrice();
                }
            }
        });
    }

    private void setFinalPrice() {

        // Guards clicks made before an asynchronously loaded model has arrived.
        if (paymentListModel == null) {
            return;
        }
        paymentListModel.setCount_selected(quantity);

        // The model's final_price stores the per-unit price, while the display shows the total.
        // For example, with price 10, factor 0.8 and quantity 3, final_price is 8.0, the price
        // label shows 30 and the discount label shows 24.
        double unitPrice = price;
        double mFinalPrice = unitPrice * quantity;
        double finalPrice;

        // Points mode stores the undiscounted unit price and shows the total converted to points
        // using the model's point-to-price ratio.
        if (isPriceAsPoint) {
            finalPrice = unitPrice;
            paymentListModel.setFinal_price(finalPrice);
            tvPriceProduct.setText(Utils.getPointString(mFinalPrice, Double.parseDouble(paymentListModel.getPointToPrice())));
        } else {
            finalPrice = Utils.getDouble2DecimalRoundingHALFUP(unitPrice * discountPercent);

            paymentListModel.setFinal_price(finalPrice);

            tvPriceProduct.setText(Utils.exchangeCurrency(mFinalPrice));

            // The discounted total is refreshed only while the factor is positive.
            if (discountPercent > 0) {
                tvDiscountPrice.setText(Utils.exchangeCurrency(finalPrice * quantity));
            }
        }


    }

    private void setTextEdtQuantity(String quantity) {
        edtQuantity.setText(quantity);
        // Moves the cursor to the end of the replaced text.
        edtQuantity.setSelection(quantity.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (RESULT_OK == resultCode) {

            switch (requestCode) {
                case REQUEST_CODE_BUYING_BY_POINT:
                    buyProductFinish();
                    break;
                default:
                    break;
            }
        }
    }

    private void buyProductFinish() {
        Intent intent = new Intent();
        // Asks the caller to switch to the orders menu, closes this screen, and sets the static
        // flag on MainNewActivity.
        intent.putExtra("switch_to_menu_orders", true);
        setResult(RESULT_OK, intent);

        finish();
        MainNewActivity.isGotoOrders = true;
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        // After 300 ms on mHandler, showing the keyboard scrolls down by the focused view's
        // height, and hiding it scrolls up by half that height only while the scroll position is
        // above the footer's y. For example, with scrollY 400 and a focused height of 120, showing
        // goes to 520 and hiding goes to 340.
        if (visible) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = getCurrentFocus();
                    if (view != null) {
                        int y = nestedScrollView.getScrollY();
                        int scrollHeight = view.getMeasuredHeight();
                        int newScrollY = y + scrollHeight;
                        nestedScrollView.smoothScrollTo(0, newScrollY);
                    }
                }
            }, 300);
        } else {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = getCurrentFocus();

                    if (view != null && nestedScrollView.getScrollY() < bottomView.getY()) {
                        int y = nestedScrollView.getScrollY();
                        int scrollHeight = view.getMeasuredHeight() / 2;
                        int newScrollY = y - scrollHeight;

                        nestedScrollView.smoothScrollTo(0, newScrollY);
                    }
                }
            }, 300);
        }
    }
}
