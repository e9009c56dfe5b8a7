/*
 * Runs the phone top-up and plan requests off the calling thread and reports each outcome as an
 * event instead of a return value. Every public method submits a Runnable to TaskExecuter, calls
 * the matching XBCRequestUtils method, parses the JSON reply with org.json and posts the result on
 * EventBus. filterName is copied into each event so subscribers can tell which request it answers.
 * A null response, a non-success code and any exception each end in a failure event carrying an
 * error message.
 */
package com.lantarex.requestutils;

import com.lantarex.background.TaskExecuter;
import com.lantarex.events.BuyPhonePlanEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetPhonePlanEvent;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.events.TopUpWithCardEvent;
import com.lantarex.item.ItemPhonePlan;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XBCController {

    /**
     * Captured once at class initialisation and shared by all tasks for the executor and for
     * string lookups.
     */
    private static MyApplication app = MyApplication.getInstance();

    /**
     * Requests a QR code for loading a card. Success here means statusCode equals "OK", whereas
     * the other methods in this class test a numeric code of 200.
     */
    public static void getQRCodeTopUpKashKard(String kashkardToken, String token, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = XBCRequestUtils.getQRCodeTopUpKashKard(kashkardToken, token);
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        // getString throws if statusCode is missing, which lands in the catch
                        // below and posts the exception's message.
                        String status = object.getString("statusCode");
                        if (status.equals("OK")) {
                            String qrCode = object.getString("result");
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(true,
                                    "", "", qrCode, null, filterName));
                        } else {
                            // A new PINErrorModel is handed to Utils.getPINErrorMessage with the
                            // status and result text. The same object travels in the failure
                            // event, so subscribers receive whatever that call put in it.
                            PINErrorModel errorModel = new PINErrorModel();
                            String message = Utils.getPINErrorMessage(status, errorModel, object.getString("result"));
                            // Falls back to the generic error string when no specific message
                            // comes back.
                            if (Utils.isNull(message)) message = app.getString(R.string.error_message);

                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                    message, "", null, errorModel, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                app.getString(R.string.error_message), "", null, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers network errors, JSON errors and any other exception, with
                    // Utils.getErrorMessage turning the exception into user-facing text.
                    EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, Utils.getErrorMessage(app, e), "", null, null, filterName));
                }
            }
        });
    }

    /**
     * Requests a QR code for buying minutes for a phone number. It sends a fixed literal as the
     * device id.
     */
    public static void getQRCodeTopUpMinutes(String mPhoneNumber, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String responseData = XBCRequestUtils.getQRCodeTopUpMinutes(mPhoneNumber,
                            "kanoo_app");
                    if(responseData != null) {
                        JSONObject object = new JSONObject(responseData);
                        // code is read with getString and then parsed, so both 200 and "200" are
                        // accepted. A non-numeric value throws NumberFormatException and ends in
                        // the catch.
                        int code = Integer.parseInt(object.getString("code"));
                        if(code == 200) {
                            // data is read as a string and parsed again, which accepts either a
                            // nested object or a JSON-encoded string. Its code field becomes the
                            // QR payload of the event.
                            String qrCode = new JSONObject(object.getString("data")).getString("code");
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(true,
                                    "", "", qrCode, null, filterName));
                        } else {
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                    app.getString(R.string.error_message), "", null, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                app.getString(R.string.error_message), "", null, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, Utils.getErrorMessage(app, e), "", null, null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the plans available for a phone number and turns each element of the data array into
     * an ItemPhonePlan.
     */
    public static void getPhonePlan(String phoneNumber, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is built locally and posted only after every element has parsed. An
                    // exception on any element discards the whole list and posts a failure
                    // instead.
                    ArrayList<ItemPhonePlan> phonePlansList = new ArrayList<>();
                    String response = XBCRequestUtils.getPhonePlan(phoneNumber);
                    if(response != null){
                        JSONObject object = new JSONObject(response);
                        int code = Integer.parseInt(object.getString("code"));
                        if(code == 200){
                            JSONArray phonePlanArray = object.getJSONArray("data");
                            for(int i=0; i<phonePlanArray.length(); i++){
                                JSONObject o = phonePlanArray.getJSONObject(i);
                                ItemPhonePlan phonePlan = new ItemPhonePlan(o);
                                phonePlansList.add(phonePlan);
                            }

                            // An empty data array still counts as success and posts an empty list.
                            EventBus.getInstance().post(new GetPhonePlanEvent(true,
                                    "", "", phonePlansList, filterName));
                        } else {
                            EventBus.getInstance().post(new GetPhonePlanEvent(false,
                                    app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetPhonePlanEvent(false,
                                app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetPhonePlanEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Tops up a phone with a card. On code 200, the transaction_id inside data becomes the event
     * payload.
     */
    public static void topUpWithCard(String phoneNumber, String amount, String userToken,
                                     String KashkardToken, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = XBCRequestUtils.topUpWithCard(phoneNumber, amount, userToken, KashkardToken);
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        int code = Integer.parseInt(object.getString("code"));
                        if (code == 200) {
                            // data is parsed again as in the QR methods. A missing transaction_id
                            // throws and ends in the catch, so a 200 reply without an id is
                            // reported as a failure.
                            String transactionId = new JSONObject(object.getString("data")).getString("transaction_id");
                            EventBus.getInstance().post(new TopUpWithCardEvent(true,
                                    "", "", transactionId, filterName));
                        } else {
                            EventBus.getInstance().post(new TopUpWithCardEvent(false,
                                    app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new TopUpWithCardEvent(false,
                                app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new TopUpWithCardEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Buys a plan. Parsing and events mirror topUpWithCard, but the caller's device id and plan id
     * are passed through to the request.
     */
    public static void buyPhonePlan(String phoneNumber, String charge, String emidaPlanId, String userToken,
                                    String deviceId, String kashkardToken, String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = XBCRequestUtils.buyPhonePlan(phoneNumber, charge, emidaPlanId,
                            userToken, deviceId, kashkardToken);
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        int code = Integer.parseInt(object.getString("code"));
                        if (code == 200) {
                            String transactionId = new JSONObject(object.getString("data")).getString("transaction_id");
                            EventBus.getInstance().post(new BuyPhonePlanEvent(true,
                                    "", "", transactionId, filterName));
                        } else {
                            EventBus.getInstance().post(new BuyPhonePlanEvent(false,
                                    app.getString(R.string.error_message), "", null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new BuyPhonePlanEvent(false,
                                app.getString(R.string.error_message), "", null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new BuyPhonePlanEvent(false, Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }
}
