package com.lantarex.requestutils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.CouponListByProductEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetFriendPaymentEvent;
import com.lantarex.events.GetGiftBarcodeEvent;
import com.lantarex.events.GetMyInfoEvent;
import com.lantarex.events.GetOrderListEvent;
import com.lantarex.events.GiftCardListByMerchantEvent;
import com.lantarex.events.KardBuilderTemplateEvent;
import com.lantarex.events.OrderDetailEvent;
import com.lantarex.events.PaymentBusinessLocationEvent;
import com.lantarex.events.PaymentProductEvent;
import com.lantarex.events.SignUpEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.Coupon;
import com.lantarex.item.DonateFailModel;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemLocaleze;
import com.lantarex.item.ItemTemplate25;
import com.lantarex.item.ItemWalletBarcode;
import com.lantarex.item.OrderDetailItem;
import com.lantarex.item.OrderItem;
import com.lantarex.item.StoreLocationModel;
import com.lantarex.item.VSKard;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.paymentwithoutproduct.GiftCardModel;
import com.lantarex.utility.Utils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method runs its request on the TaskExecuter and reports the outcome through an EventBus
 * event tagged with filterName. Nothing is returned to the caller, so subscribers tell concurrent
 * requests apart by that tag.
 */
public class LantarexController {
    /**
     * This is read once when the class loads, so the application instance must already exist
     * before any method here is first used.
     */
    private static MyApplication app = MyApplication.getInstance();

    public static void getCouponListByProductId(final String idProducts, final long fkMerchant, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = CouponRequestUtils.getCouponListByProductId(Constant.uid, idProducts, fkMerchant);
                    if (!TextUtils.isEmpty(response)) {
                        ArrayList<Coupon> avaiList = new ArrayList<>();

                        APIResultObject resultObject = new APIResultObject(response);
                        // Either "Success" or "OK" (any case) counts as success. Any other status
                        // gets the generic error message.
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                            Type listType = new TypeToken<List<Coupon>>() {
                            }.getType();
                            // Gson fills the list from the result string through the TypeToken,
                            // because a plain List.class would lose the Coupon element type.
                            avaiList.addAll(new Gson().fromJson(resultObject.getResult(), listType));

                            EventBus.getInstance().post(new CouponListByProductEvent(true, "", "", avaiList, filterName));
                        } else {
                            EventBus.getInstance().post(new CouponListByProductEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new CouponListByProductEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse failure, becomes a failure event
                    // carrying a message derived from the exception.
                    e.printStackTrace();
                    EventBus.getInstance().post(new CouponListByProductEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void getGiftCardListByMerchant(final int idStoreFkUser, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = GiftKardRequestUtils.getGiftKardsByUserAndMerchant(String.valueOf(idStoreFkUser));
                    if (!TextUtils.isEmpty(response)) {
                        ArrayList<GiftCardModel> giftCardAvaiList = new ArrayList<>();
                        // The raw response goes straight to GiftCardModel.parseJson, with no
                        // status check here.
                        giftCardAvaiList.addAll(GiftCardModel.parseJson(response));

                        EventBus.getInstance().post(new GiftCardListByMerchantEvent(true, "", "", giftCardAvaiList, filterName));
                    } else {
                        EventBus.getInstance().post(new GiftCardListByMerchantEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GiftCardListByMerchantEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void paymentProduct(final int cartId, final int cartVersion, final String productArr, final String couponArr, final String giftCardArr, final String kardInfoArr, final String userInfoArr, final double amountOrigin,
                                      final long fkMerchant, final int paymentType, final boolean nfc, final String deliveryInfo, final long point, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = PaymentRequestUtils.paymentProduct(cartId, cartVersion, productArr, couponArr, giftCardArr, kardInfoArr, userInfoArr, amountOrigin, fkMerchant, paymentType, nfc, deliveryInfo, point);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject resultObject = new APIResultObject(response);

                        // Payment accepts three success codes ("0", "OK", "Success"), while the
                        // other calls here accept only one or two. Keep each call's list as it is.
                        if ("0".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode()) || "Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                            JSONArray jsArr = new JSONArray(resultObject.getResult());
                            // Only the first object of the result array is read. A missing
                            // imagePaySuccess becomes "" rather than an error.
                            String imagePaySuccess = jsArr.getJSONObject(0).optString("imagePaySuccess");

                            JSONArray donateFaileds = new JSONArray(resultObject.getResult());
                            donateFaileds = donateFaileds.getJSONObject(0).getJSONArray("donateFaileds");
                            ArrayList<DonateFailModel> arrDonateFail = new ArrayList<>();

                            // The fifth event argument is true only when at least one donation
                            // failed. The payment itself is still reported as a success.
                            if (donateFaileds != null && donateFaileds.length() > 0) {
                                arrDonateFail = Utils.getDonateFailList(donateFaileds);
                                EventBus.getInstance().post(new PaymentProductEvent(true, "", arrDonateFail, imagePaySuccess, true, null, filterName));
                            } else {
                                EventBus.getInstance().post(new PaymentProductEvent(true, "", arrDonateFail, imagePaySuccess, false, null, filterName));
                            }

                        } else {
                            PINErrorModel pinErrorModel = new PINErrorModel();
                            // No message from the PIN lookup starts a cascade of lookups by status
                            // code in a fixed order: crypto, Kount, payment, card-switch, then
                            // cart. The first non-empty message wins, so reordering them changes
                            // which text a code gets when several tables know it.
                            String errorMessage = Utils.getPINErrorMessage(resultObject.getStatusCode(), pinErrorModel, resultObject.getResult());
                            if (Utils.isNull(errorMessage)) {
                                errorMessage = Utils.getCryptoErrorMessage(resultObject.getStatusCode(), 1);
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getErrorMessageKount(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getPaymentErrorMessage(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getCreditCardSwitchCommerceErrorMessage(resultObject.getStatusCode());
                                }
                                if (TextUtils.isEmpty(errorMessage)) {
                                    // A cart error posts its own event, with the third flag true,
                                    // and returns at once. That way the generic failure event at
                                    // the end is never posted a second time for the same payment.
                                    errorMessage = Utils.getErrorMessageCart(resultObject.getStatusCode());
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        EventBus.getInstance().post(new PaymentProductEvent(false, errorMessage, true, null, false, pinErrorModel, filterName));
                                        return;
                                    }
                                }

                                // KYC details are read only when the result is a non-empty, valid
                                // JSON array. Only its first object is used, and a missing limit
                                // counts as "0".
                                if (TextUtils.isEmpty(errorMessage)) {
                                    if (!"[]".equalsIgnoreCase(resultObject.getResult())) {
                                        if (RequestUtils.isValidJsonArray(resultObject.getResult())) {
                                            JSONArray jsKYCArr = new JSONArray(resultObject.getResult());
                                            JSONObject jsKYCObj = jsKYCArr.getJSONObject(0);
                                            errorMessage = Utils.getKYCError(jsKYCObj.optString("statusCode"), jsKYCObj.optString("limit", "0"));
                                        }
                                    }
                                }

                                // This is the last resort, so a failure event always carries some
                                // text built from the raw status code.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                                }
                            }

                            // The same pinErrorModel goes out with the failure event whichever
                            // branch found the message. It is null only on the empty-response and
                            // exception paths.
                            EventBus.getInstance().post(new PaymentProductEvent(false, errorMessage, false, null, false, pinErrorModel, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new PaymentProductEvent(false, app.getString(R.string.error_message), false, null, false, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new PaymentProductEvent(false, Utils.getErrorMessage(app, e), false, null, false, null, filterName));
                }
            }
        });
    }

    public static void getBusinessLocationList(final int idZoneG, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            PaymentBusinessLocationEvent event = new PaymentBusinessLocationEvent(filterName);
            try {
                String response = PaymentRequestUtils.getPaymentBusinessLocation(idZoneG);
                if (!TextUtils.isEmpty(response)) {
                    APIResultObject resultObject = new APIResultObject(response);

                    if ("Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                        ArrayList<StoreLocationModel> addressList = new ArrayList<>();

                        JSONArray array = new JSONArray(resultObject.getResult());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objects = array.getJSONObject(i);
                            StoreLocationModel addressModel = new StoreLocationModel(objects);
                            addressList.add(addressModel);
                        }
                        event.setStatus(true);
                        event.setAddressList(addressList);
                    }
                }
                // The success flag is set only after the whole address list is parsed. A
                // non-"Success" status or an empty response therefore falls through here and gets
                // the generic message, unless a message was already set.
                if (!event.getStatus()&&TextUtils.isEmpty(event.getErrorMessage())){
                    event.setErrorMessage(app.getString(R.string.error_message));
                }

            } catch (Exception e) {
                e.printStackTrace();
                event.setErrorMessage( Utils.getErrorMessage(app, e));
            } finally {
                // Posting in finally means exactly one event per call, whether the call succeeds,
                // fails or throws.
                EventBus.getInstance().post(event);
            }



        });
    }

    public static void getOrderList(final int status, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getOrderList(Constant.uid, status);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject resultObject = new APIResultObject(response);
                        // Only "Success" counts here. "OK" or any other status gives the generic
                        // error.
                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode())) {
                            JSONArray array = new JSONArray(resultObject.getResult());
                            ArrayList<OrderItem> orderList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                OrderItem orderItem = new OrderItem(object);
                                orderList.add(orderItem);
                            }
                            EventBus.getInstance().post(new GetOrderListEvent(true, "", "", orderList, filterName));
                        } else {
                            EventBus.getInstance().post(new GetOrderListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetOrderListEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetOrderListEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void getOrderDetail(final String orderNumber, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getOrderDetail(orderNumber);
                    if (!TextUtils.isEmpty(response)) {
                        // The order detail response is parsed directly as an object, without the
                        // APIResultObject status envelope used elsewhere.
                        JSONObject object = new JSONObject(response);
                        OrderDetailItem orderDetailItem = new OrderDetailItem(object);
                        EventBus.getInstance().post(new OrderDetailEvent(true, "", "", orderDetailItem, filterName));
                    } else {
                        EventBus.getInstance().post(new OrderDetailEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new OrderDetailEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void checkUserNamePhoneNumberSignUpExists(final String email, final String phone, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = SignInAccountRequestUtils.checkUserNamePhoneNumberSignUpExists(email, phone);
                    String msg = "";
                    boolean isSuccess = true;
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        // No status code is checked here. The result must be a JSON object, or
                        // parsing throws.
                        JSONObject jsObject = new JSONObject(apiObject.getResult());
                        // Email is checked before phone, so when both exist only the email notice
                        // is shown. A missing "email" or "phone" key makes getString throw, which
                        // ends in the exception event.
                        if ("1".equals(jsObject.getString("email"))) {
                            isSuccess = false;
                            msg = app.getString(R.string.email_exist_notice);
                        } else if ("1".equals(jsObject.getString("phone"))) {
                            isSuccess = false;
                            msg = app.getString(R.string.phone_number_exist_notice);
                        }

                        if (isSuccess)
                            EventBus.getInstance().post(new SignUpEvent(true, "", "", false, filterName));
                        else
                            EventBus.getInstance().post(new SignUpEvent(false, msg, "", false, filterName));
                    } else {
                        EventBus.getInstance().post(new SignUpEvent(false, app.getString(R.string.error_message), "", false, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SignUpEvent(false, Utils.getErrorMessage(app, e), "", false, filterName));
                }
            }
        });
    }

    public static void getKardBuilderGetTemplate(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KBuilderRequestUtils.kardBuilderGetTemplate();
                    if (!TextUtils.isEmpty(response)) {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first template in the array is used. An empty array throws and
                        // is reported through the catch.
                        ItemTemplate25 item = new ItemTemplate25(jsonArray.getJSONObject(0));
                        EventBus.getInstance().post(new KardBuilderTemplateEvent(true, "", "", item, filterName));

                    } else {
                        EventBus.getInstance().post(new KardBuilderTemplateEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new KardBuilderTemplateEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void createUser(final String firstName, final String lastName, final String email, final String phone, final String password,
                                  final String pin, final String tokenDevice, final String idNum, final String keyStore, final String nameKard,
                                  final String layer, final String textLabel, final long fkLantarexTemplates, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = SignInAccountRequestUtils.createAccountUser(firstName, lastName, email, phone, password,
                            pin, tokenDevice, idNum, keyStore, nameKard, layer, textLabel, fkLantarexTemplates);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        // Only the first element of the result array is read. An empty array
                        // throws and ends in the exception event.
                        JSONArray jsonArray = new JSONArray(apiObject.getResult());
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                        String messageLogin = jsonObject.optString("messageLogin", "");
                        String message;
                        boolean statusTf;
                        // Server messages are matched ignoring case, against the exact wording the
                        // server sends. Any other text falls back to the generic error message.
                        if ("Success".equalsIgnoreCase(messageLogin)) {
                            message = "";
                            statusTf = true;
                        } else {
                            if ("EMAIL EXITS".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.email_exist_notice);
                            } else if ("Number Phone Exits".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.phone_number_exist_notice);
                            } else if ("Reference code is invalid".equalsIgnoreCase(messageLogin)) {
                                message = app.getString(R.string.msg_reference_code_invalid);
                            } else {
                                message = app.getString(R.string.error_message);
                            }
                            statusTf = false;
                        }

                        // On both success and failure the raw first result object goes out with
                        // the event. The fourth argument is true for account creation and false
                        // for the existence check above.
                        EventBus.getInstance().post(new SignUpEvent(statusTf, message, jsonObject, true, filterName));
                    } else {
                        EventBus.getInstance().post(new SignUpEvent(false, app.getString(R.string.error_message), "", true, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new SignUpEvent(false, Utils.getErrorMessage(app, e), "", true, filterName));
                }
            }
        });
    }


   

    public static void getMyInfo(final long userId,final int pageIndex,final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = MyKardRequestUtils.getMyInfo(userId,pageIndex,pageSize);
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        // Only an "OK" status is handled. Each element's isMyDefault is read with
                        // a default of 0.
                        if ("OK".equalsIgnoreCase(apiObject.getStatusCode())) {
                            JSONArray array = new JSONArray(apiObject.getResult());
                            for (int i = 0; i < array.length(); i++) {
                                if(array.getJSONObject(i).optInt("isMyDefault",0)>0){
                                    ItemFullProperKard myKard = new ItemFullProperKard(array.getJSONObject(i));
                                    EventBus.getInstance().post(new GetMyInfoEvent(true, "", "", myKard, filterName));
                                } else {
                                    EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                                }
                            }
                        } else {
                            EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetMyInfoEvent(false, app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetMyInfoEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    public static void getGiftBarcode(final long idGiftCard, final long idTransaction, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String response = WalletRequestUtils.getGiftBarcode(idGiftCard, idTransaction);
                // A null or empty response is checked explicitly here rather than with TextUtils,
                // with the same effect.
                if (response != null && !response.isEmpty()) {
                    // Anything that is not a valid JSON array falls through to the generic failure
                    // event below.
                    if (RequestUtils.isValidJsonArray(response)) {
                        JSONArray jsArray = new JSONArray(response);
                        ItemWalletBarcode item = null;
                        // An empty JSON array still counts as success, with a null item.
                        // Subscribers must handle that case.
                        if (jsArray.length() > 0) {
                            item = new ItemWalletBarcode(jsArray.getJSONObject(0));
                        }
                        EventBus.getInstance().post(new GetGiftBarcodeEvent(true, "", "", item, filterName));
                        return;
                    }
                }
                EventBus.getInstance().post(new GetGiftBarcodeEvent(false, app.getString(R.string.error_message), "", null, filterName));
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetGiftBarcodeEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
            }
        });
    }

    public static void getDecimalPlace(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = RequestUtils.getDecimalPlace();
                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject apiObject = new APIResultObject(response);
                        if ("OK".equalsIgnoreCase(apiObject.getStatusCode())) {
                            JSONObject object = new JSONObject(apiObject.getResult());
                            // This call posts no event. It only updates the shared Constant
                            // fields. A key missing from the result becomes 0, and a failed or
                            // non-"OK" response leaves the earlier values in place.
                            Constant.decimalPlaceETH = object.optInt("ETH");
                            Constant.decimalPlaceBTC = object.optInt("BTC");
                            Constant.decimalPlaceZVC = object.optInt("ZVC");
                            Constant.decimalPlace7UT = object.optInt("7UT");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getFriendPayment(final long userId, final long fkKard,final int pageIndex,final int pageSize, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KollectionListKardTradedRequestUtils.getFriendPayment(userId, fkKard,pageIndex,pageSize);
                    if (!TextUtils.isEmpty(response)) {
                        List<VSKard> lst = new ArrayList<>();
                        JSONArray array = new JSONArray(response);
                        // An empty array is reported as failure with the no_friend message, but it
                        // still hands out an empty, non-null list. Other failures pass a null
                        // list.
                        if (array.toString().equalsIgnoreCase("[]")) {
                            EventBus.getInstance().post(new GetFriendPaymentEvent(false, app.getString(R.string.no_friend), null, lst, filterName));
                        } else {
                            VSKard kard;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                int fkKardType = object.optInt("fkKardType", -1);
                                String uid = object.optString("accountId");

                                // Types 9 and 3 are built as ItemLocaleze. Every other value,
                                // including the -1 default for a missing fkKardType, is built as
                                // ItemFullProperKard.
                                if (fkKardType == 9 || fkKardType == 3) {
                                    kard = new ItemLocaleze(object);
                                } else {
                                    kard = new ItemFullProperKard(object);
                                }

                                // Each kard is forced to connected, traded and approved, whatever
                                // the server object says. accountId is copied from the raw object
                                // after construction.
                                kard.setConnectStatus("CONNECTED");
                                kard.setIsTraded(1);
                                kard.setApproved(1);
                                kard.setAccountId(uid);
                                lst.add(kard);
                            }

                            EventBus.getInstance().post(new GetFriendPaymentEvent(true, null, null, lst, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetFriendPaymentEvent(false, app.getString(R.string.error_message), null, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFriendPaymentEvent(false, Utils.getErrorMessage(app, e), null, null, filterName));
                }
            }
        });
    }
}
