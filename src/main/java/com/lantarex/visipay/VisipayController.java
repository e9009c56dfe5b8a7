/*
 * Wraps the app's account, card, funding, fee and settings web calls as static methods that each
 * put one request inside a Runnable handed to TaskExecuter and report the outcome by posting an
 * event on the shared EventBus instead of returning a value. Each body follows the same path: call
 * a KashKardRequestUtils, RequestUtils or TransactionRequestUtils method, parse the JSON text
 * (mostly through APIResultObject), turn a status code into a string from app's resources or a
 * Utils helper, then post a success or failure event. Most methods echo a caller-supplied
 * filterName in their events, so listeners can match a reply to the request that caused it.
 * Several methods write static fields on Constant instead of, or as well as, posting.
 * getListActiveCryptoCurrencies resets crypto feature flags that getUserVisipayAccounts later
 * reads, so the order in which callers run these methods changes which accounts that list keeps.
 */
package com.lantarex.visipay;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantarex.adapter.CardListAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.entities.User;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.AddBankAccountEvent;
import com.lantarex.events.AddCreditCardEvent;
import com.lantarex.events.AddCryptoCardEvent;
import com.lantarex.events.CreateAccountEvent;
import com.lantarex.events.DeleteBankAccountEvent;
import com.lantarex.events.DeleteCreditCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.ExchangeRateEvent;
import com.lantarex.events.FundCashCardViaPlaidEvent;
import com.lantarex.events.FundCashCardViaWireEvent;
import com.lantarex.events.FundKashKardEvent;
import com.lantarex.events.GetAccountEvent;
import com.lantarex.events.GetBankAccountDetailEvent;
import com.lantarex.events.GetExchangeDetailEvent;
import com.lantarex.events.GetExchangeRateOfPointsEvent;
import com.lantarex.events.GetFeeBetweenKKAndCryptoEvent;
import com.lantarex.events.GetFeeByTypeEvent;
import com.lantarex.events.GetListActiveCryptoCurrenciesEvent;
import com.lantarex.events.GetPublicKeyPrimeTrustEvent;
import com.lantarex.events.GetQRCodeEvent;
import com.lantarex.events.GetQRCodeTopUpEvent;
import com.lantarex.events.GetStatusPremiumMasterCardCreationEvent;
import com.lantarex.events.GetTransactionHistoryEvent;
import com.lantarex.events.GetTransactionHistoryWholeCardEvent;
import com.lantarex.events.GetLantarexAccountEvent;
import com.lantarex.events.KashKardDefaultEvent;
import com.lantarex.events.LoadCryptoBalanceEvent;
import com.lantarex.events.LoadMoneyMasterCardEvent;
import com.lantarex.events.OrderPrepaidMasterCardEvent;
import com.lantarex.events.PaymentMethodEvent;
import com.lantarex.events.RequestVirtualCardEvent;
import com.lantarex.events.UpdateBankAccountEvent;
import com.lantarex.events.WithdrawKKToBankEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.BankAccountInfo;
import com.lantarex.item.CryptoResponse;
import com.lantarex.item.ExchangeDetailItem;
import com.lantarex.item.FundKashKardItem;
import com.lantarex.item.PointConfigItem;
import com.lantarex.item.PublicKeyOfPrimeTrust;
import com.lantarex.item.TransactionHistoryItem;
import com.lantarex.item.TransactionHistoryWholeCard;
import com.lantarex.item.WireItem;
import com.lantarex.mvvm.repository.model.ActiveCryptoCurrencyModel;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.mvvm.repository.model.WithdrawBankResponse;
import com.lantarex.mvvm.view.utils.CommonUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.requestutils.RequestUtils;
import com.lantarex.requestutils.TransactionRequestUtils;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import com.lantarex.visipay.webservice.AccountToken;
import com.lantarex.visipay.webservice.GetAccountsResponse;
import com.lantarex.visipay.webservice.Response;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisipayController {
    private static String TAG = "VisipayController";
    /**
     * Captured once, when the class is first loaded, and shared by every method: it is the context
     * passed to TaskExecuter.getInstance, the source of every localized error string, and the
     * context for Utils.getErrorMessage.
     */
    private static MyApplication app = MyApplication.getInstance();

    /**
     * Retrieves the accounts of the currently logged-in user, leaving out
     * card types whose feature is turned off
     */
    public static void getUserVisipayAccounts(final String accountSpecification, final String filterName) {
        // The request, the parsing and the event posting all happen inside this Runnable. The
        // method itself returns nothing, so callers learn the outcome only from the
        // GetAccountEvent that carries their filterName.
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<AccountToken> mAccountTokenList = new ArrayList<>();
                    // accountSpecification is forwarded unchanged. The reply must be a JSON object
                    // holding an 'accounts' array; getJSONArray throws when the key is missing or
                    // holds something else, and that sends control to the catch block, which
                    // reports a failure instead of an empty list.
                    String result = KashKardRequestUtils.getUserAccounts(accountSpecification);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("accounts");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objSub = jsonArray.getJSONObject(i);
                        // Each array entry carries its account as JSON text under 'tokens', not as
                        // a nested object, so the text is parsed again into its own JSONObject. A
                        // missing key gives an empty string, which does not parse, so one bad
                        // entry fails the whole list instead of being skipped.
                        String tokenString = objSub.optString("tokens");
                        JSONObject item = new JSONObject(tokenString);

                        LantaRexAccount account = new LantaRexAccount(item);
                        // A fresh AccountToken is made for every entry, but it is added to the
                        // list only when the account passes the feature check below.
                        AccountToken accountToken = new AccountToken();
                        String accountType = account.getAccountType();

                        // Each clause drops one account type only while its feature flag is off.
                        // For example, with SHOW_ETH_FEATURE false an account whose type is 'eth'
                        // (case is ignored) is skipped, and with the flag true it stays. A 'CC'
                        // account is kept even with SHOW_CREDIT_CARD_FEATURE off when
                        // isDavinciCard returns true. Any type not named in these five clauses
                        // always passes.
                        if (!(!Constant.SHOW_BTC_FEATURE && "BTC".equalsIgnoreCase(accountType))
                                && !(!Constant.SHOW_ETH_FEATURE && "ETH".equalsIgnoreCase(accountType))
                                && !(!Constant.SHOW_CREDIT_CARD_FEATURE && "CC".equalsIgnoreCase(accountType) && !account.isDavinciCard())
                                && !(!Constant.SHOW_ZEVEN_COIN_CARD_FEATURE && "ZVC".equalsIgnoreCase(accountType))
                                && !(!Constant.SHOW_7UT_COIN_CARD_FEATURE && "7UT".equalsIgnoreCase(accountType))
                        ) {
                            accountToken.setLantaRexAccount(account);
                            mAccountTokenList.add(accountToken);
                        }
                    }
                    // Success is posted even when every entry was filtered out, so a listener gets
                    // an empty list, not a failure, when the server had only hidden account types.
                    EventBus.getInstance().post(new GetAccountEvent(true, "", false, mAccountTokenList, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one raised by a single malformed entry, discards
                    // the partly built list and sends null in its place together with a message
                    // from Utils.getErrorMessage.
                    EventBus.getInstance().post(new GetAccountEvent(false, Utils.getErrorMessage(app, e), false, null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the accounts for one payment type and posts them in the same GetAccountEvent shape
     * as getUserVisipayAccounts, but keeps every entry: none of the Constant feature flags are
     * checked here, so BTC, ETH, ZVC, 7UT and CC accounts all pass through whatever those flags
     * hold.
     */
    public static void getUserVisipayAccountsByPaymentType(final String paymentType, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<AccountToken> mAccountTokenList = new ArrayList<>();
                    String result = KashKardRequestUtils.getUserAccountsByPaymentType(paymentType);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("accounts");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objSub = jsonArray.getJSONObject(i);
                        // Uses the same layout, with account JSON stored as text under 'tokens',
                        // as the filtered loader. A malformed entry aborts the whole result
                        // through the catch block.
                        String tokenString = objSub.optString("tokens");
                        JSONObject item = new JSONObject(tokenString);
                        LantaRexAccount account = new LantaRexAccount(item);

                        AccountToken accountToken = new AccountToken();
                        accountToken.setLantaRexAccount(account);
                        mAccountTokenList.add(accountToken);

                    }
                    // Both account loaders post GetAccountEvent with the same argument pattern, so
                    // filterName is the only caller-chosen value that lets a listener tell their
                    // replies apart.
                    EventBus.getInstance().post(new GetAccountEvent(true, "", false, mAccountTokenList, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetAccountEvent(false, Utils.getErrorMessage(app, e), false, null, filterName));
                }

            }
        });
    }

    /**
     * Posts the bare LantaRexAccount objects in a GetLantarexAccountEvent, without feature
     * filtering and without AccountToken wrappers.
     */
    public static void getALLUserVisipayAccounts(final String accountSpecification, final String filterName) {
        Log.e(TAG, "getUserVisipayAccounts: ");
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<LantaRexAccount> mAccountTokenList = new ArrayList<LantaRexAccount>();
                    // Uses the same request as getUserVisipayAccounts. Only the post-processing
                    // differs: no feature check is applied and each account is kept without an
                    // AccountToken wrapper.
                    String result = KashKardRequestUtils.getUserAccounts(accountSpecification);

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("accounts");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objSub = jsonArray.getJSONObject(i);
                        String tokenString = objSub.optString("tokens");
                        JSONObject item = new JSONObject(tokenString);
                        LantaRexAccount model = new LantaRexAccount(item);
                        mAccountTokenList.add(model);
                    }
                    // Posted as GetLantarexAccountEvent rather than GetAccountEvent, so only
                    // subscribers of that event type receive this unfiltered list.
                    EventBus.getInstance().post(new GetLantarexAccountEvent(true, "", false, mAccountTokenList, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetLantarexAccountEvent(false, Utils.getErrorMessage(app, e), false, null, filterName));
                }
            }
        });
    }

    /**
     * Creates a card account from the given name, address, currency and account-type fields and
     * reports the result through CreateAccountEvent, which carries only a success flag and a
     * message, with no account data.
     */
    public static void addKashCard(final String firstName, final String lastName, final String address1, final String address2,
                                   final String zipCode, final String state, final String city, final String country,
                                   final String currency, final String accountType, final String isLand, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.addKashCard(firstName, lastName, address1, address2, zipCode, state, city,
                            country, currency, accountType, isLand);
                    JSONObject jsonData = new JSONObject(result);
                    String status = jsonData.optString("status");
                    String status_code = jsonData.optString("statusCode");


                    if (TextUtils.isEmpty(result)) {
                        EventBus.getInstance().post(new CreateAccountEvent(false,
                                app.getResources().getString(R.string.error_message)));
                    } else {
                        // Failure is decided by the raw 'status' field being exactly '1'. Any
                        // other value, including an empty string from a missing key, is treated as
                        // success and posts CreateAccountEvent(true, "").
                        if (status.equals("1")) {
                            // Within a failure, only statusCode 'card_type_issued_for_currency'
                            // (case ignored) has its own string resource. Every other failing
                            // code, including a missing one, falls back to the generic
                            // error_message.
                            if (status_code.equalsIgnoreCase("card_type_issued_for_currency")) {
                                EventBus.getInstance().post(new CreateAccountEvent(false,
                                        app.getResources().getString(R.string.error_message_card_type_issued_for_currency)));
                            } else {
                                EventBus.getInstance().post(new CreateAccountEvent(false,
                                        app.getResources().getString(R.string.error_message)));
                            }
                        } else {
                            EventBus.getInstance().post(new CreateAccountEvent(true, ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new CreateAccountEvent(false, Utils.getErrorMessage(app, e)));
                }
            }
        });
    }

    /**
     * Loads one page of transactions for a card token between two dates, filtered by statusTrans,
     * and posts them as TransactionHistoryItem objects in a GetTransactionHistoryEvent that echoes
     * requestTime, filterName and statusTrans on every outcome.
     */
    public static void getTransactionsByTokens(final String tokenValue, final String startDate, final String endDate,
                                               final int pageIndex, final int pageSize, final String statusTrans,
                                               final long requestTime, final String filterName) {
        Log.e(TAG, "getTransactionsByTokens: ");
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<TransactionHistoryItem> actions = new ArrayList<TransactionHistoryItem>();
                    // Only the single page named by pageIndex and pageSize is fetched. A caller
                    // that needs more rows must call again with the next index; nothing here loops
                    // over pages.
                    String jsStr = TransactionRequestUtils.getTransactionList(tokenValue, startDate, endDate, pageIndex,
                            pageSize, statusTrans);
                    if (TextUtils.isEmpty(jsStr)) {
                        EventBus.getInstance().post(new GetTransactionHistoryEvent(false, app.getString(R.string.error_message),
                                null, requestTime, null, filterName, statusTrans));
                    } else {
                        JSONObject jsonObject = new JSONObject(jsStr);
                        String status = jsonObject.optString("status");
                        // Unlike the APIResultObject-based methods, this reads the raw 'status'
                        // field and accepts either '0' or 'OK', ignoring case. Any other value,
                        // including an empty one from a missing field, becomes the generic error
                        // with a null list.
                        if ("0".equalsIgnoreCase(status) || "OK".equalsIgnoreCase(status)) {
                            JSONArray arrays = jsonObject.getJSONArray("result");

                            // An empty page is reported with success false, an empty message and
                            // the empty, non-null list. Real failures send a null list with a
                            // message, so a listener can tell 'no rows' apart from an error by
                            // checking the list.
                            if (arrays.length() == 0) {
                                EventBus.getInstance().post(new GetTransactionHistoryEvent(false, "", actions, requestTime,
                                        null, filterName, statusTrans));
                            } else {
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject obj = arrays.getJSONObject(i);
                                    // Each element is parsed by TransactionHistoryItem's
                                    // JSONObject constructor. An exception from any one element
                                    // drops the whole page through the catch block.
                                    TransactionHistoryItem item = new TransactionHistoryItem(obj);
                                    actions.add(item);
                                }
                                EventBus.getInstance().post(new GetTransactionHistoryEvent(true, "", actions, requestTime,
                                        null, filterName, statusTrans));
                            }
                        } else {
                            EventBus.getInstance().post(new GetTransactionHistoryEvent(false, app.getString(R.string.error_message),
                                    null, requestTime,  null, filterName, statusTrans));
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // requestTime is passed back on failures as well as successes, so a listener
                    // that has issued a newer request can recognise and ignore a late reply to an
                    // older one.
                    EventBus.getInstance().post(new GetTransactionHistoryEvent(false, Utils.getErrorMessage(app, e),
                            null, requestTime, null, filterName, statusTrans));
                }
            }
        });
    }

    /**
     * Fetches QR code detail for a card token and forwards APIResultObject's raw result string in
     * GetQRCodeEvent without parsing it further.
     */
    public static void generateQRCode(final String kashkardToken, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String response = KashKardRequestUtils.getQRCodeCardDetail(kashkardToken);
                APIResultObject mAPIResultObject = new APIResultObject(response);
                // Success here requires statusCode 'OK', ignoring case. Unlike several other
                // methods in this class, 'Success' is not accepted and falls into the generic
                // error branch.
                if ("OK".equalsIgnoreCase(mAPIResultObject.getStatusCode())) {
                    EventBus.getInstance().post(new GetQRCodeEvent(true, "", mAPIResultObject.getResult(), filterName));
                } else {
                    EventBus.getInstance().post(new GetQRCodeEvent(false,
                            app.getResources().getString(R.string.error_message), null, filterName));
                }

            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new GetQRCodeEvent(false,
                        Utils.getErrorMessage(app, e), null, filterName));
            }
        });
    }

    /**
     * Submits a card request built from personal, address, shipping, plastic, external-transaction
     * and tier fields, and reports it as RequestVirtualCardEvent carrying only a flag and a
     * message.
     */
    public static void addMasterCard(final String firstName, final String middleName, final String lastName, final String gender,
                                     final String title, final String dateOfBirth, final String nationality, final String familyStatus,
                                     final String email, final String address, final String city, final String region,
                                     final String postalCode, final String country, final String shippingCode, final String plasticCode,
                                     final String externalTransaction, final String tier) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.addMasterCard(firstName, middleName, lastName, gender, title, dateOfBirth,
                            nationality, familyStatus, email, address, city, region, postalCode, country, shippingCode,
                            plasticCode, externalTransaction, tier);
                    JSONObject jsonData = new JSONObject(result);
                    String status = jsonData.optString("status");

                    // Failure is a raw 'status' of exactly '1'. Any other status, including one
                    // missing from the reply, is posted as success.
                    if (TextUtils.isEmpty(result) || "1".equals(status)) {
                        EventBus.getInstance().post(new RequestVirtualCardEvent(false,
                                app.getResources().getString(R.string.error_message)));
                    } else {
                        EventBus.getInstance().post(new RequestVirtualCardEvent(true, ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new RequestVirtualCardEvent(false, Utils.getErrorMessage(app, e)));
                }
            }
        });
    }

    /**
     * Deletes a card or account by token using the lantarex id and token of the first stored user,
     * and maps two known server status codes to their own strings.
     */
    public static void deleteBankAccount(final String token, final String accountType) {
        Log.d(TAG, "deleteCard: ");
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the first stored user for the lantarex id and token. An empty user
                    // table makes get(0) throw, and the failure is reported through the catch
                    // block.
                    final User user = RoomController.getLantarexDatabase().userDao().getAllUsers().get(0);
                    // deleteCard returns a typed Response rather than JSON text, so the checks
                    // below read its fields instead of parsing a string.
                    Response response = KashKardRequestUtils.deleteCard(token, user.getLantarexId(), user.getToken(), accountType);
                    if (response != null) {
                        // The status must parse as an integer and 0 means success. A non-numeric
                        // or missing status throws, and the catch block reports it with
                        // Utils.getErrorMessage.
                        if (Integer.parseInt(response.getStatus()) == 0) {
                            EventBus.getInstance().post(new DeleteBankAccountEvent(true, "", ""));
                        } else {
                            String statusCode = response.getStatusCode();
                            // A switch on a String throws NullPointerException when statusCode is
                            // null, which also ends in the catch block rather than in the default
                            // case.
                            switch (statusCode) {
                                case "can_not_delete_kash_kard":
                                    EventBus.getInstance().post(new DeleteBankAccountEvent(false,
                                            app.getString(R.string.can_not_delete_kash_kard), ""));
                                    break;
                                case "token_not_exist":
                                    EventBus.getInstance().post(new DeleteBankAccountEvent(false,
                                            app.getString(R.string.token_not_exist), ""));

                                    break;
                                // Any other code, including an empty one, gets the generic
                                // error_message.
                                default:
                                    EventBus.getInstance().post(new DeleteBankAccountEvent(false,
                                            app.getResources().getString(R.string.error_message), ""));

                            }
                        }
                    } else {
                        EventBus.getInstance().post(new DeleteBankAccountEvent(false,
                                app.getResources().getString(R.string.error_message), ""));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new DeleteBankAccountEvent(false, Utils.getErrorMessage(app, e), ""));
                }
            }
        });
    }

    /**
     * Deletes a card by token through newDeleteCard and posts DeleteCreditCardEvent: the parsed
     * APIResultObject and its numeric status on success, and a message with a status on failure.
     */
    public static void deleteCreditCard(final String token) {
        Log.d(TAG, "deleteCard: ");
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KashKardRequestUtils.newDeleteCard(token);

                    if (!TextUtils.isEmpty(response)) {
                        APIResultObject mAPIResultObject = new APIResultObject(response);
                        // 'Success' and 'OK' are both accepted, ignoring case.
                        if ("Success".equalsIgnoreCase(mAPIResultObject.getStatusCode())
                                || "OK".equalsIgnoreCase(mAPIResultObject.getStatusCode())) {
                            EventBus.getInstance().post(new DeleteCreditCardEvent(true, "",
                                    mAPIResultObject, mAPIResultObject.getStatus()));
                        } else {
                            EventBus.getInstance().post(new DeleteCreditCardEvent(false,
                                    Utils.getErrorMessage(mAPIResultObject.getClientMessage()), "", mAPIResultObject.getStatus()));
                        }
                    } else {
                        // With no response body there is no status to forward, so the literal
                        // status 1 is sent; the catch block below sends the same value.
                        EventBus.getInstance().post(new DeleteCreditCardEvent(false,
                                app.getString(R.string.error_message), "", 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new DeleteCreditCardEvent(false, Utils.getErrorMessage(app, e), "", 1));
                }
            }
        });
    }

    /**
     * Asks for the default card for a token and device id and posts its LantaRexAccount in
     * KashKardDefaultEvent.
     */
    public static void getDefaultKK(final String token, final String deviceID, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KashKardRequestUtils.getDefaultKK(token, deviceID);

                    if (!TextUtils.isEmpty(response)) {
                        // A body of exactly '[]', an empty JSON array, is reported as a failure
                        // before Gson is asked to read it as an object, which it could not do with
                        // an array.
                        if ("[]".equalsIgnoreCase(response)) {
                            EventBus.getInstance().post(new KashKardDefaultEvent(false,
                                    app.getString(R.string.error_message), "", null, filterName));
                        } else {
                            // Gson maps the whole body onto GetAccountsResponse. A status of '0'
                            // (case ignored) is success; a null status throws and is reported by
                            // the catch block.
                            GetAccountsResponse mGetAccountsResponse = new Gson().fromJson(response, GetAccountsResponse.class);
                            if (mGetAccountsResponse.getStatus().equalsIgnoreCase("0")) {
                                // Only the first account token is used. An empty token list at
                                // this point throws IndexOutOfBoundsException, which the catch
                                // block reports as a failure.
                                EventBus.getInstance().post(new KashKardDefaultEvent(true, "", "",
                                        mGetAccountsResponse.getAccountTokens().get(0).getLantaRexAccount(),
                                        filterName));
                            } else {
                                EventBus.getInstance().post(new KashKardDefaultEvent(false,
                                        app.getString(R.string.error_message), "", null, filterName));
                            }
                        }
                    } else {
                        EventBus.getInstance().post(new KashKardDefaultEvent(false,
                                app.getString(R.string.error_message), "", null, filterName));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new KashKardDefaultEvent(false,
                            Utils.getErrorMessage(app, e), "", null, filterName));
                }
            }
        });
    }

    /**
     * Creates a crypto account in the given currency and, on success, posts a CryptoResponse built
     * from the 'cryptoAccount' object inside the result.
     */
    public static void addCryptoCard(final String token, final String deviceID, final String currency,
                                     final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = KashKardRequestUtils.addCryptoAccount(token, deviceID, currency);
                    APIResultObject mAPIResultObject = new APIResultObject(response);

                    // Only statusCode 'Success' counts here; a reply with 'OK' falls into the
                    // failure branch and posts the generic error_message.
                    if ("Success".equalsIgnoreCase(mAPIResultObject.getStatusCode())) {
                        // The result field is itself JSON text, so it is parsed a second time. A
                        // missing 'cryptoAccount' key throws, turning the server's success into a
                        // failure event.
                        JSONObject result = new JSONObject(mAPIResultObject.getResult());
                        CryptoResponse cryptoData = new CryptoResponse(result.getJSONObject("cryptoAccount"));

                        EventBus.getInstance().post(new AddCryptoCardEvent(true, cryptoData, "", "", filterName));
                    } else {
                        EventBus.getInstance().post(new AddCryptoCardEvent(false, null,
                                app.getString(R.string.error_message), "", filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddCryptoCardEvent(false, null,
                            Utils.getErrorMessage(app, e), "", filterName));
                }
            }
        });
    }

    /**
     * Withdraws an amount from a card and reports through GetQRCodeTopUpEvent, the same event type
     * refundMoney uses, so filterName is what separates the two replies.
     */
    public static void withdrawMoney(final String cardToken, final String amount, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = KashKardRequestUtils.withdrawMoney(cardToken, amount);

                    if (!TextUtils.isEmpty(jsonStr)) {
                        APIResultObject model = new APIResultObject(jsonStr);
                        // Any status code other than 'Success' or 'OK' (case ignored) is a failure
                        // and goes through the message chain below.
                        if (!"Success".equalsIgnoreCase(model.getStatusCode()) && !"OK".equalsIgnoreCase(model.getStatusCode())) {
                            // A new PINErrorModel is handed to Utils.getPINErrorMessage and then
                            // posted with the failure event, so whatever that helper records on it
                            // reaches the listener.
                            PINErrorModel pinErrorModel = new PINErrorModel();
                            String message = Utils.getPINErrorMessage(model.getStatusCode(), pinErrorModel, model.getResult());

                            // Messages are tried in order: PIN error first, then
                            // Utils.getAmountError for the same code, then the generic string.
                            // Each step runs only when the previous one produced nothing.
                            if (Utils.isNull(message)) {
                                message = Utils.getAmountError(model.getStatusCode());

                                if (TextUtils.isEmpty(message)) {
                                    message = app.getString(R.string.error_message);
                                }
                            }
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, message,
                                    "", "", pinErrorModel, filterName));
                        } else {
                            // On success the whole result string is used as the transaction id,
                            // with no further parsing.
                            String transId = model.getResult();
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(true, "",
                                    "", transId, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                app.getString(R.string.error_message), "", "", null, filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, Utils.getErrorMessage(app, e),
                            "", "", null, filterName));
                }
            }
        });
    }

    /**
     * Refunds by card token with the same shape as withdrawMoney, except that a failing code goes
     * straight from the PIN message to the generic string, with no amount-error lookup.
     */
    public static void refundMoney(final String cardToken, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = KashKardRequestUtils.refundMoney(cardToken);

                    if (!TextUtils.isEmpty(jsonStr)) {
                        APIResultObject model = new APIResultObject(jsonStr);
                        if (!"Success".equalsIgnoreCase(model.getStatusCode()) && !"OK".equalsIgnoreCase(model.getStatusCode())) {

                            PINErrorModel pinErrorModel = new PINErrorModel();
                            String message = Utils.getPINErrorMessage(model.getStatusCode(), pinErrorModel, model.getResult());

                            if (Utils.isNull(message)) {
                                message = app.getString(R.string.error_message);
                            }
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, message,
                                    "", "", pinErrorModel, filterName));
                        } else {
                            String transId = model.getResult();
                            EventBus.getInstance().post(new GetQRCodeTopUpEvent(true, "",
                                    "", transId, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetQRCodeTopUpEvent(false,
                                app.getString(R.string.error_message), "", "", null, filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new GetQRCodeTopUpEvent(false, Utils.getErrorMessage(app, e),
                            "", "", null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the balance of one crypto account, writes it into the passed LantaRexAccount itself,
     * and posts that same object with the caller's position, so the listener can tell which entry
     * changed.
     */
    public static void loadCryptoBalance(final LantaRexAccount lantaRexAccount, final int position, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String jsonStr = RequestUtils.loadCryptoBalance(lantaRexAccount.getTokenValue());
                if (!TextUtils.isEmpty(jsonStr)) {
                    APIResultObject model = new APIResultObject(jsonStr);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonData = new JSONObject(model.getResult());
                        // Balances arrive as JSON numbers and are stored as plain decimal strings.
                        // For example, 0.5 becomes '0.5' and 1.0E-5 becomes '0.000010'. A missing
                        // key defaults to 0 and is stored as '0.0'.
                        lantaRexAccount.setCardBalance(BigDecimal.valueOf(jsonData.optDouble("balance", 0)).toPlainString());
                        lantaRexAccount.setCardBalanceConverted(BigDecimal.valueOf(jsonData.optDouble("convertedBalance", 0)).toPlainString());
                        EventBus.getInstance().post(new LoadCryptoBalanceEvent(true, "",
                                "", lantaRexAccount, position, null, filterName));
                    } else {
                        // Failure events carry empty messages and still include the account
                        // object, which keeps whatever balance values it held before this call.
                        EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                                "", lantaRexAccount, position, null, filterName));
                    }
                } else {
                    EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                            "", lantaRexAccount, position, null, filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                        "", lantaRexAccount, position, null, filterName));
            }
        });
    }


    /**
     * Same balance fetch and write-back as loadCryptoBalance, but the event carries the
     * CardListAdapter.Holder instead of a position, and the position slot is fixed at 0 in every
     * post.
     */
    public static void loadCryptoBalanceTransaction(final LantaRexAccount lantaRexAccount, final CardListAdapter.Holder holder, final String filterName) {
        TaskExecuter.getInstance(app).execute(() -> {
            try {
                String jsonStr = RequestUtils.loadCryptoBalance(lantaRexAccount.getTokenValue());
                if (!TextUtils.isEmpty(jsonStr)) {
                    APIResultObject model = new APIResultObject(jsonStr);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonData = new JSONObject(model.getResult());
                        lantaRexAccount.setCardBalance(BigDecimal.valueOf(jsonData.optDouble("balance", 0)).toPlainString());
                        lantaRexAccount.setCardBalanceConverted(BigDecimal.valueOf(jsonData.optDouble("convertedBalance", 0)).toPlainString());

                        EventBus.getInstance().post(new LoadCryptoBalanceEvent(true, "",
                                "", lantaRexAccount, 0, holder, filterName));
                    } else {
                        EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                                "", lantaRexAccount, 0, holder, filterName));
                    }
                } else {
                    EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                            "", lantaRexAccount, 0, holder, filterName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getInstance().post(new LoadCryptoBalanceEvent(false, "",
                        "", lantaRexAccount, 0, holder, filterName));
            }
        });
    }

    /**
     * Registers a bank account from holder, bank, routing, swift, iban and address fields. Success
     * is decided by APIResultObject's numeric status, and failures map known codes to string
     * resources.
     */
    public static void addBankCard(final String accountHolderType, final String accountType, final String accountName,
                                   final String bankName, final String accountNumber, final String accountABA,
                                   final String swiftCode, final String iban, final String countryCode, final String address1,
                                   final String city, final String stateCode, final String region, final String postalCode,
                                   final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.addBankCard(accountHolderType, accountType, accountName, bankName,
                            accountNumber, accountABA, swiftCode, iban, countryCode, address1, city, stateCode, region,
                            postalCode);

                    APIResultObject model = new APIResultObject(result);
                    // The integer status decides here, not the statusCode text, so a reply with
                    // status 0 counts as success whatever its statusCode says.
                    if (model.getStatus() == 0) {
                        // Success carries the add_card_success text as its message, unlike most
                        // success events in this class, which send an empty message.
                        String message = app.getString(R.string.add_card_success);
                        EventBus.getInstance().post(new AddBankAccountEvent(true, message, "", filterName));
                    } else {
                        String message = "";
                        // Codes are compared ignoring case, and the first match sets the message.
                        // editBankAccountDetail repeats this same list, so the two places give the
                        // same text for the same code only while both lists are kept equal.
                        if ("invalid_account_number".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_number);
                        } else if ("invalid_account_holder_type".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_holder_type);
                        } else if ("invalid_account_type".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_type);
                        } else if ("invalid_sec_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_sec_code);
                        } else if ("account_exists".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.account_exists);
                        } else if ("invalid_swift_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_swift_code);
                        } else if ("invalid_iban".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_iban);
                        } else if ("invalid_region".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_region);
                        } else if ("invalid_street_address".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_street_address);
                        } else if ("invalid_country_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_country_code);
                        } else if ("invalid_city".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_city);
                        } else if ("invalid_account_aba".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_aba);
                        } else if ("invalid_bank_name".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_bank_name);
                        } else if ("invalid_account_name".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_name);
                        }
                        // Codes not in the list fall back to Utils.getStatusCodeAsMessage. For
                        // example, 'INVALID_IBAN' still selects invalid_iban above because case is
                        // ignored, while an unlisted code goes to that helper.
                        if (TextUtils.isEmpty(message)) {
                            message = Utils.getStatusCodeAsMessage(model.getStatusCode());
                        }


                        EventBus.getInstance().post(new AddBankAccountEvent(false, message, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddBankAccountEvent(false,
                            Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Creates a payment card from card number, expiry, cvv, billing address, island flag and photo
     * fields. On failure the message goes through three lookups in turn.
     */
    public static void addCreditCard(final String firstName, final String lastName, final String cardNumber,
                                     final String expiryDate, final String cvv, final String address1,
                                     final String address2, final String zipCode, final String stateAbbreviation,
                                     final String city, final String countryAbbreviation, final String isLand,
                                     final String photo, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.createCreditCard(firstName, lastName, cardNumber, expiryDate,
                            cvv, address1, address2, zipCode, stateAbbreviation, city, countryAbbreviation, isLand, photo);

                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject resultObject = new APIResultObject(result);

                        if ("Success".equalsIgnoreCase(resultObject.getStatusCode()) || "OK".equalsIgnoreCase(resultObject.getStatusCode())) {
                            EventBus.getInstance().post(new AddCreditCardEvent(true, "", "", filterName));
                        } else {
                            String message = "";

                            // Known validation codes map to string resources whose names do not
                            // always match the code; for example 'invalid_zip_code' selects
                            // invalid_zip_or_postal_code and 'invalid_state_abbr' selects
                            // invalid_state_or_province.
                            if ("invalid_card_number".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_credit_card_number);
                            } else if ("invalid_cvv_code".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_cvv_code);
                            } else if ("invalid_zip_code".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_zip_or_postal_code);
                            } else if ("invalid_state_abbr".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_state_or_province);
                            } else if ("invalid_country_abbr".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_country_abbr);
                            } else if ("card_existed".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.card_existed);
                            }else if ("invalid_card_expiry".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.invalid_card_expired);
                            }else if ("payment_chanel_unavailable".equalsIgnoreCase(resultObject.getStatusCode())) {
                                message = app.getString(R.string.payment_channel_unavailable);
                            }



                            // When no listed code matched, Utils.getErrorMessageValidateLengthData
                            // is tried next and then the generic status-code text. Each helper
                            // runs only while the message is still empty.
                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getErrorMessageValidateLengthData(resultObject.getStatusCode());
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getStatusCodeAsMessage(resultObject.getStatusCode());
                            }

                            EventBus.getInstance().post(new AddCreditCardEvent(false, message, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new AddCreditCardEvent(false,
                                app.getString(R.string.error_message), "", filterName));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new AddCreditCardEvent(false,
                            Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }


    /**
     * Fetches a rate for a currency and transaction type and posts it as a decimal string in
     * ExchangeRateEvent.
     */
    public static void getExchangeRate(final String currency, final String transactionType, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getExchangeRate(currency, transactionType);

                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String statusCode = jsonObject.optString("statusCode");
                        // The raw 'statusCode' field is read directly instead of through
                        // APIResultObject; 'Success' and 'OK' are accepted, ignoring case.
                        if ("Success".equalsIgnoreCase(statusCode)||"OK".equalsIgnoreCase(statusCode)) {
                            // optDouble without a default returns NaN for a missing or non-numeric
                            // 'rate', and BigDecimal.valueOf rejects NaN, so that case ends as a
                            // failure event. A rate of 0.85 is sent as '0.85', but toString keeps
                            // exponent form for very small values: 1.0E-7 is sent as '1.0E-7'.
                            String exchangeRate = BigDecimal.valueOf(jsonObject.optDouble("rate")).toString();
                            EventBus.getInstance().post(new ExchangeRateEvent(true, "", "", exchangeRate, filterName));
                        } else {
                            EventBus.getInstance().post(new ExchangeRateEvent(false, app.getString(R.string.error_message),
                                    "", "", filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new ExchangeRateEvent(false, app.getString(R.string.error_message), "",
                                "", filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new ExchangeRateEvent(false, Utils.getErrorMessage(app, e), "",
                            "", filterName));
                }
            }
        });
    }


    /**
     * Loads the points configuration and posts it as a PointConfigItem built from the result
     * object.
     */
    public static void getExchangeRateOfPoints(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getExchangeRateOfPoints();

                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject model = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(model.getStatusCode()) || "OK".equalsIgnoreCase(model.getStatusCode())) {
                            // The result must be JSON object text; an array or plain value throws
                            // here and is reported as a failure with the exception message.
                            JSONObject jsonObject = new JSONObject(model.getResult());
                            PointConfigItem pointConfigItem = new PointConfigItem(jsonObject);
                            EventBus.getInstance().post(new GetExchangeRateOfPointsEvent(true, "", pointConfigItem, filterName));
                        } else {
                            EventBus.getInstance().post(new GetExchangeRateOfPointsEvent(false, app.getString(R.string.error_message),
                                    null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetExchangeRateOfPointsEvent(false, app.getString(R.string.error_message),
                                null, filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new GetExchangeRateOfPointsEvent(false, Utils.getErrorMessage(app, e),
                            null, filterName));
                }
            }
        });
    }

    /**
     * Orders a card paid with an amount and points. min and max are not sent with the request;
     * they only fill the allowed range into two of the error messages.
     */
    public static void orderPrepaidMasterCard(final Double amount, final Double points,
                                              final Double exchangePonts, final String bhCardType, final String firstName,
                                              final String lastName, final String address1, final String city, final String region,
                                              final String postalCode, final String country, final Double min, final Double max,
                                              final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.orderPrepaidMasterCard(amount, points, exchangePonts, bhCardType, firstName, lastName,
                            address1, city, region, postalCode, country);
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject model = new APIResultObject(result);

                        // Failure branch: any status code other than 'Success' or 'OK', ignoring
                        // case.
                        if (!"Success".equalsIgnoreCase(model.getStatusCode()) && !"OK".equalsIgnoreCase(model.getStatusCode())) {
                            String message = "";

                            if ("point_not_enough".equalsIgnoreCase(model.getStatusCode())) {
                                message = app.getString(R.string.error_point_not_enough);
                            } else if ("amount_invalid".equalsIgnoreCase(model.getStatusCode())){
                                message = app.getString(R.string.error_amount_invalid);
                            }
                            else if ("exceed_max_min_amount".equalsIgnoreCase(model.getStatusCode())) {
                                // min and max are passed as Double arguments in that order; for
                                // example 10.0 and 500.0 fill the resource's first and second
                                // placeholders.
                                message = String.format(app.getString(R.string.error_exceed_max_min_amount), min, max);
                            } else if ("exchange_point_changed".equalsIgnoreCase(model.getStatusCode())) {
                                // exchange_point_changed reuses the same min and max arguments
                                // with a different string resource.
                                message = String.format(app.getString(R.string.error_exchange_rate_changed), min, max);
                            }

                            else if ("required_error".equalsIgnoreCase(model.getStatusCode())) {
                                // For required_error the result is expected to be JSON array text,
                                // which Utils.getErrorMessageOrderPhysicCard turns into a message.
                                // A result that is not an array throws, and the catch posts the
                                // exception message instead.
                                JSONArray jsonArray = new JSONArray(model.getResult());
                                message = Utils.getErrorMessageOrderPhysicCard(jsonArray);
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = app.getString(R.string.error_message);
                            }

                            // bhCardType is passed back on every outcome, so a listener can tell
                            // which card type an order reply belongs to.
                            EventBus.getInstance().post(new OrderPrepaidMasterCardEvent(false, message, bhCardType, null, filterName));
                        } else {
                            EventBus.getInstance().post(new OrderPrepaidMasterCardEvent(true, "", bhCardType, null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new OrderPrepaidMasterCardEvent(false, app.getString(R.string.error_message), bhCardType,
                                null, filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new OrderPrepaidMasterCardEvent(false, Utils.getErrorMessage(app, e), bhCardType,
                            null, filterName));
                }
            }
        });
    }

    /**
     * Fetches the detail of one exchange transaction by id and posts an ExchangeDetailItem parsed
     * from the result object, with the generic error string for an empty reply or a failing code.
     */
    public static void getExchangeDetail(final Long transactionId, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getExchangeDetail(transactionId);

                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject model = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(model.getStatusCode()) || "OK".equalsIgnoreCase(model.getStatusCode())) {
                            JSONObject jsonObject = new JSONObject(model.getResult());
                            ExchangeDetailItem exchangeDetailItem = new ExchangeDetailItem(jsonObject);
                            EventBus.getInstance().post(new GetExchangeDetailEvent(true, "", exchangeDetailItem, filterName));
                        } else {
                            EventBus.getInstance().post(new GetExchangeDetailEvent(false, app.getString(R.string.error_message),
                                    null, filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetExchangeDetailEvent(false, app.getString(R.string.error_message),
                                null, filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new GetExchangeDetailEvent(false, Utils.getErrorMessage(app, e),
                            null, filterName));
                }
            }
        });
    }

    /**
     * Starts funding a card by wire. On success it posts the wire instructions and transaction id
     * from the result; on failure it tries the PIN message, then a KYC limit message, then the
     * server's own error text.
     */
    public static void fundCashCardViaWire(final String amount, final String cashCardToken, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WireItem wireItem;
                    String transactionId;
                    String result = KashKardRequestUtils.fundCashCardViaWire(amount, cashCardToken);
                    APIResultObject model = new APIResultObject(result);
                    String statusCode = model.getStatusCode();

                    if (!"Success".equalsIgnoreCase(statusCode) && !"OK".equalsIgnoreCase(statusCode)) {
                        PINErrorModel pinErrorModel = new PINErrorModel();

                        String message = Utils.getPINErrorMessage(model.getStatusCode(), pinErrorModel, model.getResult());
                        // Utils.isNull(message) means the PIN lookup found nothing; only then are
                        // the other sources tried, and the PIN model is posted either way.
                        if (Utils.isNull(message)) {
                            // When the result is a JSON object, its 'limit' field goes to
                            // Utils.getKYCError together with the status code. Otherwise
                            // APIResultObject's error message is used, and the generic string
                            // covers an empty result from either.
                            if (RequestUtils.isValidJsonObject(model.getResult())) {
                                JSONObject jsonObject = new JSONObject(model.getResult());
                                message = Utils.getKYCError(statusCode, jsonObject.optString("limit"));
                            } else {
                                message = model.getErrorMessage();
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = app.getString(R.string.error_message);
                            }
                        }
                        EventBus.getInstance().post(new FundCashCardViaWireEvent(false, message, "", filterName, "", pinErrorModel));
                    } else {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        // 'wireInstructions' must be an object inside the result; getJSONObject
                        // throws when it is missing, turning a server success into a failure
                        // event. transactionId uses optString, so a missing id gives an empty
                        // string instead of an error.
                        wireItem = new WireItem(jsonObject.getJSONObject("wireInstructions"));
                        transactionId = jsonObject.optString("transactionId");
                        EventBus.getInstance().post(new FundCashCardViaWireEvent(true, "", wireItem, filterName, transactionId, null));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new FundCashCardViaWireEvent(false, Utils.getErrorMessage(app, e),
                            "", filterName, "", null));
                }
            }
        });
    }

    /**
     * Same flow as fundCashCardViaWire for a request that carries plaidPublicToken and
     * plaidAccountId. The success event carries the raw result string, and amount is passed back
     * in every event.
     */
    public static void fundCashCardViaPlaid(final String amount, final String cashcardToken, final String plaidPublicToken,
                                            final String plaidAccountId, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.fundCashCardViaPlaid(amount, cashcardToken, plaidPublicToken, plaidAccountId);
                    APIResultObject model = new APIResultObject(result);
                    String statusCode = model.getStatusCode();

                    if (!"Success".equalsIgnoreCase(statusCode) && !"OK".equalsIgnoreCase(statusCode)) {
                        PINErrorModel pinErrorModel = new PINErrorModel();

                        String message = Utils.getPINErrorMessage(model.getStatusCode(), pinErrorModel, model.getResult());
                        if (Utils.isNull(message)) {
                            if (RequestUtils.isValidJsonObject(model.getResult())) {
                                JSONObject jsonObject = new JSONObject(model.getResult());
                                message = Utils.getKYCError(statusCode, jsonObject.optString("limit"));
                            } else {
                                message = model.getErrorMessage();
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = app.getString(R.string.error_message);
                            }
                        }
                        EventBus.getInstance().post(new FundCashCardViaPlaidEvent(false, message, "", filterName, amount, "", pinErrorModel));
                    } else {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        // Here transactionId is read with getString, so a result without it throws
                        // and the success is reported as a failure, unlike the wire variant's
                        // optString.
                        String transactionId = jsonObject.getString("transactionId");
                        EventBus.getInstance().post(new FundCashCardViaPlaidEvent(true, "", model.getResult(), filterName, amount, transactionId, null));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new FundCashCardViaPlaidEvent(false, Utils.getErrorMessage(app, e),
                            "", filterName, amount, "", null));
                }
            }
        });
    }


    /**
     * Fetches a public key and an environment value, stores them in Constant.publicKeyPrimeTrust
     * and Constant.plaidEnvironment, and posts the parsed PublicKeyOfPrimeTrust.
     */
    public static void getPublickeyOfPrimeTrust(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getPlainPrimeTrustPublicKey();
                    if (!TextUtils.isEmpty(result)) {
                        APIResultObject model = new APIResultObject(result);
                        if ("Success".equalsIgnoreCase(model.getStatusCode()) || "OK".equalsIgnoreCase(model.getStatusCode())) {
                            JSONObject jsonObject = new JSONObject(model.getResult());
                            PublicKeyOfPrimeTrust mPublicKeyOfPrimeTrust = new PublicKeyOfPrimeTrust(jsonObject);
                            if (model.getResult() != null) {
                                // These static fields are shared by the whole process and are
                                // written before the event is posted, so any code running after
                                // the post can already read the new values.
                                Constant.publicKeyPrimeTrust = mPublicKeyOfPrimeTrust.getPublicKey();
                                Constant.plaidEnvironment = mPublicKeyOfPrimeTrust.getEnv();
                                EventBus.getInstance().post(new GetPublicKeyPrimeTrustEvent(true, "", mPublicKeyOfPrimeTrust, filterName));
                            }
                        } else {
                            // On a failing status the server's error message is forwarded
                            // unchanged, not the generic error_message.
                            EventBus.getInstance().post(new GetPublicKeyPrimeTrustEvent(false, model.getErrorMessage(),
                                    "", filterName));
                        }
                    } else {
                        EventBus.getInstance().post(new GetPublicKeyPrimeTrustEvent(false, app.getString(R.string.error_message),
                                "", filterName));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    EventBus.getInstance().post(new GetPublicKeyPrimeTrustEvent(false, Utils.getErrorMessage(app, e),
                            "", filterName));
                }
            }
        });
    }


    /**
     * Loads a page of whole-card transactions and posts TransactionHistoryWholeCard items. Unlike
     * getTransactionsByTokens it uses APIResultObject, accepts 'Success' or 'OK', and reads the
     * rows from the result field.
     */
    public static void getTransactionsHistoryWholeCard(final String tokenValue, final String startDate, final String endDate,
                                               final int pageIndex, final int pageSize, final String statusTrans,
                                               final long requestTime, final String filterName) {
        Log.e(TAG, "getTransactionsByTokens: ");
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    APIResultObject mAPIResultObject = null;
                    ArrayList<TransactionHistoryWholeCard> actions = new ArrayList<TransactionHistoryWholeCard>();
                    String jsStr = TransactionRequestUtils.getTransactionWholeCardList(tokenValue, startDate, endDate, pageIndex,
                            pageSize, statusTrans);
                    if (TextUtils.isEmpty(jsStr)) {
                        EventBus.getInstance().post(new GetTransactionHistoryWholeCardEvent(false, app.getString(R.string.error_message),
                                null, null, filterName, statusTrans));
                    } else {
                        mAPIResultObject = new APIResultObject(jsStr);
                        // parsed only to reject a malformed response
                        JSONObject jsonObject = new JSONObject(jsStr);
                        if (!"Success".equalsIgnoreCase(mAPIResultObject.getStatusCode()) && !"OK".equalsIgnoreCase(mAPIResultObject.getStatusCode())) {
                            EventBus.getInstance().post(new GetTransactionHistoryWholeCardEvent(false, app.getString(R.string.error_message),
                                    null, null, filterName, statusTrans));
                        } else {
                            // The result must be JSON array text; an object or non-JSON result
                            // throws into the catch block.
                            JSONArray arrays = new JSONArray(mAPIResultObject.getResult());

                            // As in getTransactionsByTokens, an empty page is success false with
                            // an empty message and an empty, non-null list, while errors send a
                            // null list.
                            if (arrays.length() == 0) {
                                EventBus.getInstance().post(new GetTransactionHistoryWholeCardEvent(false, "", actions,
                                        null, filterName, statusTrans));
                            } else {
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject obj = arrays.getJSONObject(i);
                                    TransactionHistoryWholeCard item = new TransactionHistoryWholeCard(obj);
                                    actions.add(item);
                                }
                                EventBus.getInstance().post(new GetTransactionHistoryWholeCardEvent(true, "", actions,
                                        null, filterName, statusTrans));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // requestTime is not passed to the event; every outcome leaves that event
                    // slot null.
                    EventBus.getInstance().post(new GetTransactionHistoryWholeCardEvent(false, Utils.getErrorMessage(app, e),
                            null, null, filterName, statusTrans));
                }
            }
        });
    }


    /**
     * Loads an amount onto a card token and, on success, posts the transaction id and status read
     * from the result object.
     */
    public static void loadMoneyToMasterCard(final String tokenValue, final String amount, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.loadMoneyMasterCard(tokenValue, amount);
                    APIResultObject model = new APIResultObject(result);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        // Both fields are read with getString, so a result missing either one
                        // throws and is reported as a failure even though the server said
                        // 'Success'.
                        String transactionId = jsonObject.getString("transactionId");
                        String status = jsonObject.getString("status");
                        EventBus.getInstance().post(new LoadMoneyMasterCardEvent(true, "", null, transactionId, status, filterName));
                    } else {
                        String message = null;
                        String statusCode = model.getStatusCode();

                        // Message sources are tried in order: getPaymentErrorMessage,
                        // getCreditCardSwitchCommerceErrorMessage, getStatusCodeAsMessage, then
                        // the KYC limit. Each runs only while the message is still empty.
                        message = Utils.getPaymentErrorMessage(statusCode);
                        if (TextUtils.isEmpty(message)) {
                            message = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode);
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = Utils.getStatusCodeAsMessage(statusCode);
                        }
                        // The KYC step runs only when the three lookups above all returned empty
                        // text and a result exists. 'limit' is read with getString, so a result
                        // without it throws and the exception message is posted instead.
                        if (TextUtils.isEmpty(message) && !Utils.isNull(model.getResult())) {
                            JSONObject jsonObject = new JSONObject(model.getResult());
                            message = Utils.getKYCError(statusCode, jsonObject.getString("limit"));
                        }
                        EventBus.getInstance().post(new LoadMoneyMasterCardEvent(false, message, null, null, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new LoadMoneyMasterCardEvent(false, Utils.getErrorMessage(app, e),
                            null, null, null, filterName));
                }
            }
        });
    }

    /**
     * Asks for the fee of a given type and amount and posts the raw result string. type is passed
     * back in every event, so a listener can match the reply to the fee it asked for.
     */
    public static void getFeeByType(final String type, final String amount, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getFeeByType(type, amount);

                    APIResultObject apiResultObject = new APIResultObject(result);
                    // Only 'Success' counts as success; any other code is turned into text by
                    // Utils.getStatusCodeAsMessage.
                    if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        EventBus.getInstance().post(new GetFeeByTypeEvent(true, "", "",
                                type, apiResultObject.getResult(), filterName));
                    } else {
                        EventBus.getInstance().post(new GetFeeByTypeEvent(false,
                                Utils.getStatusCodeAsMessage(apiResultObject.getStatusCode()), "", type,
                                null, filterName));
                    }
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFeeByTypeEvent(false, Utils.getErrorMessage(app, e),
                            "", type, null, filterName));
                }
            }
        });
    }

    /**
     * Moves an amount in a currency from srcToken to destToken and, on success, posts a
     * WithdrawBankResponse that Gson maps from the result string.
     */
    public static void withdrawKKToBank(final String srcToken, final String destToken, final Double amount,
                                        final String currency, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.withdrawKKToBank(srcToken, destToken, amount, currency);

                    APIResultObject apiResultObject = new APIResultObject(result);
                    if ("Success".equalsIgnoreCase(apiResultObject.getStatusCode())) {
                        // Gson reads the result text directly into WithdrawBankResponse; result
                        // text that is not valid JSON throws and is reported by the catch block.
                        WithdrawBankResponse withdrawBankResponse = new Gson().fromJson(apiResultObject.getResult(), WithdrawBankResponse.class);
                        EventBus.getInstance().post(new WithdrawKKToBankEvent(true, "",
                                withdrawBankResponse, null, filterName));
                    } else {
                        String statusCode = apiResultObject.getStatusCode();
                        PINErrorModel pinErrorModel = new PINErrorModel();
                        // Failure messages are tried in order: PIN first; if none,
                        // getPaymentErrorMessage, then the KYC limit when a result exists, then
                        // the generic status-code text.
                        String message = Utils.getPINErrorMessage(apiResultObject.getStatusCode(), pinErrorModel, apiResultObject.getResult());

                        if (Utils.isNull(message)) {
                            message = Utils.getPaymentErrorMessage(statusCode);
                            // optString gives an empty string when 'limit' is absent, so the KYC
                            // lookup still runs in that case; a result that is not a JSON object
                            // throws instead.
                            if (TextUtils.isEmpty(message) && !Utils.isNull(apiResultObject.getResult())) {
                                JSONObject jsonObject = new JSONObject(apiResultObject.getResult());
                                String kkMessage = jsonObject.optString("limit");
                                message = Utils.getKYCError(statusCode, kkMessage);
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getStatusCodeAsMessage(statusCode);
                            }
                        }

                        EventBus.getInstance().post(new WithdrawKKToBankEvent(false, message, null,
                                pinErrorModel, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new WithdrawKKToBankEvent(false, Utils.getErrorMessage(app, e),
                            null, null, filterName));
                }
            }
        });
    }

    /**
     * Funds a card from sourceAccount over a numeric channel in a currency. Success is
     * APIResultObject status 0, and failures run the longest message chain in this class.
     */
    public static void fundKashKard(final String kashKardToken, final String sourceAccount, final String amount,
                                    final int channel, final String currency, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.fundKashCard(kashKardToken, sourceAccount, amount, channel, currency);

                    APIResultObject model = new APIResultObject(result);
                    if (0 == model.getStatus()) {
                        // FundKashKardItem receives the whole reply string, not model.getResult(),
                        // so it parses the full envelope itself.
                        FundKashKardItem fundKashKardItem = new FundKashKardItem(result);
                        EventBus.getInstance().post(new FundKashKardEvent(true, "", fundKashKardItem, null, filterName));
                    } else {
                        String statusCode = model.getStatusCode();
                        PINErrorModel pinErrorModel = new PINErrorModel();
                        // After the PIN lookup, messages are tried in this order:
                        // getCryptoErrorMessage with argument 2, getErrorMessageKount,
                        // getPaymentErrorMessage, the KYC limit when a result exists,
                        // getCreditCardSwitchCommerceErrorMessage and finally
                        // getStatusCodeAsMessage, each only while the message is still empty.
                        String message = Utils.getPINErrorMessage(statusCode, pinErrorModel, model.getResult());

                        if (Utils.isNull(message)) {
                            message = Utils.getCryptoErrorMessage(statusCode, 2);

                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getErrorMessageKount(statusCode);
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getPaymentErrorMessage(statusCode);
                            }
                            if (TextUtils.isEmpty(message) && !Utils.isNull(model.getResult())) {
                                JSONObject jsonObject = new JSONObject(model.getResult());
                                String kkMessage = jsonObject.optString("limit");
                                message = Utils.getKYCError(statusCode, kkMessage);
                            }
                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getCreditCardSwitchCommerceErrorMessage(statusCode);
                            }
                            if (TextUtils.isEmpty(message)) {
                                message = Utils.getStatusCodeAsMessage(statusCode);
                            }
                        }

                        EventBus.getInstance().post(new FundKashKardEvent(false, message, null, pinErrorModel, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new FundKashKardEvent(false, Utils.getErrorMessage(app, e),
                            null, null, filterName));
                }
            }
        });
    }

    /**
     * Fetches one bank account by card token and posts a BankAccountInfo parsed from the result
     * object; only 'Success' counts as success.
     */
    public static void getBankAccountDetail(final String cardToken, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.getBankAccountDetail(cardToken);
                    APIResultObject model = new APIResultObject(result);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        BankAccountInfo bankAccountInfo = new BankAccountInfo(jsonObject);
                        EventBus.getInstance().post(new GetBankAccountDetailEvent(true, "", bankAccountInfo, filterName));
                    } else {
                        // Failures use only the generic status-code text, without the
                        // code-specific strings that addBankCard and editBankAccountDetail use.
                        String message = Utils.getStatusCodeAsMessage(model.getStatusCode());
                        EventBus.getInstance().post(new GetBankAccountDetailEvent(false, message, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetBankAccountDetailEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Updates the bank account identified by cardToken with the same fields addBankCard takes, and
     * maps failure codes with the same list of string resources.
     */
    public static void editBankAccountDetail(final String cardToken, final String accountHolderType, final String accountType,
                                             final String accountName, final String bankName, final String accountNumber,
                                             final String accountABA, final String swiftCode, final String iban,
                                             final String countryCode, final String address1, final String city,
                                             final String stateCode, final String region, final String postalCode,
                                             final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KashKardRequestUtils.editBankAccountDetail(cardToken, accountHolderType, accountType,
                            accountName, bankName, accountNumber, accountABA, swiftCode, iban, countryCode, address1,
                            city, stateCode, region, postalCode);
                    APIResultObject model = new APIResultObject(result);
                    // As in addBankCard, the numeric status decides success: status 0 is success
                    // whatever the statusCode text says.
                    if (0 == model.getStatus()) {
                        EventBus.getInstance().post(new UpdateBankAccountEvent(true, "", "", filterName));
                    } else {
                        String message = "";
                        // Mirror of the code list in addBankCard. A code that matches none of the
                        // entries falls through to Utils.getStatusCodeAsMessage below.
                        if ("invalid_account_number".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_number);
                        } else if ("invalid_account_holder_type".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_holder_type);
                        } else if ("invalid_account_type".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_type);
                        } else if ("invalid_sec_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_sec_code);
                        } else if ("account_exists".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.account_exists);
                        } else if ("invalid_swift_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_swift_code);
                        } else if ("invalid_iban".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_iban);
                        } else if ("invalid_region".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_region);
                        } else if ("invalid_street_address".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_street_address);
                        } else if ("invalid_country_code".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_country_code);
                        } else if ("invalid_city".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_city);
                        } else if ("invalid_account_aba".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_aba);
                        } else if ("invalid_bank_name".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_bank_name);
                        } else if ("invalid_account_name".equalsIgnoreCase(model.getStatusCode())) {
                            message = app.getString(R.string.invalid_account_name);
                        }

                        if (TextUtils.isEmpty(message)) {
                            message = Utils.getStatusCodeAsMessage(model.getStatusCode());
                        }

                        EventBus.getInstance().post(new UpdateBankAccountEvent(false, message, null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new UpdateBankAccountEvent(false, Utils.getErrorMessage(app, e),
                            null, filterName));
                }
            }
        });
    }

    /**
     * Requests a fee quote for moving value between a card and a crypto wallet and posts the fee
     * currency and four numbers from the quote.
     */
    public static void getFeeBetweenKKAndCrypto(final String cryptoCurrency, final String walletAddress, final String type,
                                                final double amount, final double unitCount, final String sourceToken,
                                                final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getFeeFundKKFromCrypto(cryptoCurrency, walletAddress, type,
                            amount, unitCount, sourceToken);
                    APIResultObject model = new APIResultObject(resultJson);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        String feeCurrency = jsonObject.optString("feeCurrency");
                        // Missing numeric fields default to 0 instead of failing, so a quote that
                        // lacks some fields is still posted as a success with zeros in those
                        // places.
                        double estimateFee = jsonObject.optDouble("estimateFee", 0);
                        double youPay = jsonObject.optDouble("youPay", 0);
                        double youReceive = jsonObject.optDouble("youReceive", 0);
                        double estimateRate = jsonObject.optDouble("estimateRate", 0);

                        EventBus.getInstance().post(new GetFeeBetweenKKAndCryptoEvent(feeCurrency, estimateFee,
                                youPay, youReceive, estimateRate, filterName));
                    } else {
                        String message;
                        String statusCode = model.getStatusCode();
                        // Two codes have dedicated strings; every other failing code goes to
                        // Utils.getStatusCodeAsMessage.
                        if ("create_quote_error".equalsIgnoreCase(statusCode)) {
                            message = app.getResources().getString(R.string.error_create_quote);
                        } else if ("not_enough_money".equalsIgnoreCase(statusCode)) {
                            message = app.getResources().getString(R.string.error_not_enuogh_money);
                        } else {
                            message = Utils.getStatusCodeAsMessage(statusCode);
                        }

                        EventBus.getInstance().post(new GetFeeBetweenKKAndCryptoEvent(false, message, "", 0.0,
                                0.0, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetFeeBetweenKKAndCryptoEvent(false, Utils.getErrorMessage(app, e),
                            "", 0.0, 0.0, filterName));
                }
            }
        });
    }

    /**
     * Fetches the crypto currencies for the given active flag, resets four feature flags on
     * Constant, and passes a non-empty list to CommonUtils.INSTANCE.setDataForCryptoCurrency.
     */
    public static void getListActiveCryptoCurrencies(final boolean active, final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getListActiveCryptoCurrencies(active);
                    APIResultObject model = new APIResultObject(resultJson);


                    // The four flags are cleared after the request and before the status check, so
                    // a failing status or an empty list leaves them false, and
                    // getUserVisipayAccounts then drops BTC, ETH, ZVC and 7UT accounts. An
                    // exception thrown by the request itself comes before these writes and leaves
                    // the old values. SHOW_CREDIT_CARD_FEATURE is not touched here.
                    Constant.SHOW_BTC_FEATURE = false;
                    Constant.SHOW_ETH_FEATURE = false;
                    Constant.SHOW_ZEVEN_COIN_CARD_FEATURE = false;
                    Constant.SHOW_7UT_COIN_CARD_FEATURE = false;
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        ArrayList<ActiveCryptoCurrencyModel> cyptolist = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(model.getResult());

                        if (jsonArray.length() > 0) {
                            // The TypeToken captures the generic ArrayList type, so Gson builds
                            // ActiveCryptoCurrencyModel elements. The array is turned back into
                            // text first because this fromJson call reads JSON text.
                            Type listType = new TypeToken<ArrayList<ActiveCryptoCurrencyModel>>() {}.getType();
                            Gson gson = new Gson();
                            cyptolist = (ArrayList<ActiveCryptoCurrencyModel>) gson.fromJson(jsonArray.toString(), listType);

                            CommonUtils.INSTANCE.setDataForCryptoCurrency(cyptolist);
                        }
                    }
                    EventBus.getInstance().post(new GetListActiveCryptoCurrenciesEvent(true, "", null, filterName));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetListActiveCryptoCurrenciesEvent(true, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Reads a premium-card creation flag from the result string and posts it in
     * GetStatusPremiumMasterCardCreationEvent; failures always send false.
     */
    public static void getStatusPremiumMasterCardCreation(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getStatusPremiumMasterCardCreation();
                    APIResultObject model = new APIResultObject(resultJson);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        boolean resultStatus = true;
                        if (!TextUtils.isEmpty(model.getResult())) {
                            // Boolean.parseBoolean returns true only for 'true' ignoring case:
                            // 'TRUE' gives true, while 'yes' or '1' gives false. An empty result
                            // skips parsing and keeps the default true.
                            resultStatus = Boolean.parseBoolean(model.getResult());
                        }
                        EventBus.getInstance().post(new GetStatusPremiumMasterCardCreationEvent(true, "", null,
                                resultStatus, filterName));
                    } else {
                        EventBus.getInstance().post(new GetStatusPremiumMasterCardCreationEvent(false,
                                Utils.getStatusCodeAsMessage(model.getStatusCode()), null, false, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new GetStatusPremiumMasterCardCreationEvent(false, Utils.getErrorMessage(app, e),
                            null, false, filterName));
                }
            }
        });
    }


    /**
     * Loads payment settings into Constant and posts no event, so callers see the effect only
     * through those static fields once the Runnable has run.
     */
    public static void getPaymentMethodSetting() {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getPaymentMethodSetting();
                    APIResultObject model = new APIResultObject(resultJson);
                    // A failing status sets statusPaymentMethod to 'none' and leaves the other
                    // fields alone. An exception leaves every field as it was.
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        JSONObject jsonObject = new JSONObject(model.getResult());
                        Constant.statusPaymentMethod = jsonObject.optString("paymentMobile");
                        // settingConnection defaults to 2 when the key is missing.
                        Constant.settingConnectionDisplayOnHome = jsonObject.optInt("settingConnection", 2);
                        // Only the exact, case-sensitive text 'face/finger' turns on both
                        // transaction flags and saves them with Utils.savePrefTransactionPIN. Any
                        // other value leaves those two flags as they were rather than clearing
                        // them.
                        if ("face/finger".equals(Constant.statusPaymentMethod)) {
                            Constant.isCheckboxTransactionPIN = true;
                            Constant.isTransactionFinger = true;
                            Utils.savePrefTransactionPIN();
                        }
                    } else
                        Constant.statusPaymentMethod = "none";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the transaction PIN from the result in Constant.transactionPIN. Success posts no
     * event; only failures post PaymentMethodEvent.
     */
    public static void getPinTransaction(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getTransactionPin();
                    APIResultObject model = new APIResultObject(resultJson);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        Constant.transactionPIN = model.getResult();
                    } else {
                        // A failing status clears the stored value to an empty string before
                        // reporting. An exception leaves the old value in place.
                        Constant.transactionPIN = "";
                        EventBus.getInstance().post(new PaymentMethodEvent(false, Utils.getStatusCodeAsMessage(model.getStatusCode()), null, filterName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getInstance().post(new PaymentMethodEvent(false, Utils.getErrorMessage(app, e), null, filterName));
                }
            }
        });
    }

    /**
     * Sets Constant.enableQ5ID from the reply and posts no event, whatever the outcome.
     */
    public static void getStatusEnableQ5ID(final String filterName) {
        TaskExecuter.getInstance(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resultJson = KashKardRequestUtils.getStatusEnableQ5ID();
                    APIResultObject model = new APIResultObject(resultJson);
                    if ("Success".equalsIgnoreCase(model.getStatusCode())) {
                        // The flag is read from the top-level 'result' of the raw reply rather
                        // than through APIResultObject. optBoolean gives false when the key is
                        // missing and also accepts the text 'true'.
                        JSONObject jsonObject = new JSONObject(resultJson);
                        Constant.enableQ5ID = jsonObject.optBoolean("result");
                    } else {
                        Constant.enableQ5ID = false;
                    }
                } catch (Exception e) {
                    // An exception leaves enableQ5ID at its previous value, unlike a failing
                    // status, which sets it to false.
                    e.printStackTrace();
                }
            }
        });
    }
}
