/*
 * Collects the arguments for the app's card, bank-account, crypto, fee and money-transfer server
 * calls and hands each request to an HttpUtils helper, returning the server's reply string
 * unchanged (deleteCard is the only method that parses it). Most methods read the session token,
 * device ID and user ID from the static Constant fields, and the transaction PIN from
 * EnterPINActivity.PINData, at the moment of the call, so these must be filled before a method
 * runs. Requests are built in one of three ways: name-value pair lists, one JSON object
 * (orderPrepaidMasterCard), and one multipart entity (editBankAccountDetail). The remaining calls
 * are GETs or a DELETE whose values go into the path or query string. The class holds no mutable
 * state of its own; every method is static and builds a fresh parameter list per call.
 */
package com.lantarex.requestutils;

import android.util.Log;

import com.google.gson.Gson;
import com.lantarex.globals.Constant;
import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import com.lantarex.visipay.webservice.Response;
import com.lantarex.visipay.webservice.UserLoginResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KashKardRequestUtils {

    /**
     * Public relative path kept for other classes; no method in this class reads it.
     */
    public static final String KASH_KARD_ADD_MONEY_URL = "kashkard/add/money/account/kashkard";

    /**
     * Endpoint names passed to HttpUtils as relative paths, like the string literals used in the
     * methods below.
     */
    private static final String KASH_KARD_DEFAULT = "getDefaultKashKard";
    private static final String KASH_KARD_SEND_MONEY_TO_PEOPLE = "v2/payment/send/friend";

    /**
     * Sent as the "type" field to the shared fund-via endpoint, so the server can tell the
     * Plaid/ACH call from the wire call.
     */
    private static final String PLAID_TYPE = "ach";
    private static final String WIRE_TYPE = "wire";

    /**
     * Uses the token and device ID passed in by the caller rather than the Constant session
     * fields, and sends the device under the key "deviceId" (lower-case d), unlike the "deviceID"
     * key used elsewhere. The third HttpUtils argument here is 30000, not the 120000 most other
     * calls pass.
     */
    public static String getDefaultKK(String token, String deviceID) throws VKNetworkException {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("token", token));
        param.add(new BasicNameValuePair("deviceId", deviceID));
        return HttpUtils.postValueFromVisipayUrl(KASH_KARD_DEFAULT, param, 30000);
    }

    /**
     * Reads the ID through the application singleton, so MyApplication must already be initialised
     * when this runs.
     */
    public static String getDeviceId() {
        return Utils.getUniqueDeviceID(MyApplication.getInstance());
    }

    /**
     * Get kardLifeNumber method
     *
     * @return The kardLifeNumber (a random UUID)
     */
    public static String getKardLifeNumber() {
        // A new random value comes back on every call, so two calls never share a number; a caller
        // that needs the same number twice must store it.
        return UUID.randomUUID().toString();
    }

    /**
     * Send money to people (2.0) via kash card to kash card
     *
     * @param token              Token value
     * @param friendId           Friend id
     * @param amountMoney        Amount money
     * @param suggestCurrency    Suggest currency type
     * @param exchangeRateString Name category
     * @return Server response string
     * @throws VKNetworkException
     */
    public static String sendMoneyToPeople(String token, long friendId, String amountMoney, String suggestCurrency, String exchangeRateString) throws VKNetworkException {

        // The token argument goes out as the source card token, not as a session token, and no
        // session token or device ID is added here. The exchangeRateString argument is sent under
        // the key "nameCategory".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sourceKashKardToken", token));
        params.add(new BasicNameValuePair("fkFriendId", String.valueOf(friendId)));
        params.add(new BasicNameValuePair("amount", amountMoney));
        params.add(new BasicNameValuePair("currency", suggestCurrency));
        params.add(new BasicNameValuePair("nameCategory", exchangeRateString));
        // The PIN is read from the static field at call time; whatever the PIN screen last stored
        // there is what gets sent.
        params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        // Posts through postValueFromURL with no timeout argument, a different helper from the
        // postValueFromVisipayUrl calls used by most methods here.
        return HttpUtils.postValueFromURL(KASH_KARD_SEND_MONEY_TO_PEOPLE, params);
    }

    /**
     * Session token and device ID come from Constant, while tokenValue names the card to withdraw
     * from. The amount string is passed through exactly as the caller formatted it.
     */
    public static String withdrawMoney(String tokenValue, String amount) throws VKNetworkException {

        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("token", Constant.token));
        param.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        param.add(new BasicNameValuePair("kashKardToken", tokenValue));
        param.add(new BasicNameValuePair("amount", amount));
        param.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        return HttpUtils.postValueFromVisipayURL("v2/genWithdrawInStoreQrCode", param);
    }

    /**
     * The parameter named token is the card token (sent as "kashkardToken"); the session token
     * comes from Constant. The user ID is stringified from Constant.uid.
     */
    public static String refundMoney(String token) throws VKNetworkException {

        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("token", Constant.token));
        param.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        param.add(new BasicNameValuePair("kashkardToken", token));
        param.add(new BasicNameValuePair("fkUserApp", String.valueOf(Constant.uid)));
        param.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        return HttpUtils.postValueFromVisipayURL("v2/genQrCodeRefund", param);
    }

    /**
     * Get list of user accounts by account specification
     *
     * @throws VKNetworkException
     */
    public static String getUserAccounts(String accountSpecification) throws VKNetworkException {
        // Same "getAccounts" endpoint as getUserAccountsByPaymentType. This one lets the caller
        // pick the account specification and sends no payment type.
        Log.d("getUserAccounts", String.format("getUserAccounts(accountSpecification=%s) --> OLD", accountSpecification));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accountSpecification", accountSpecification));

        return HttpUtils.postValueFromVisipayUrl("getAccounts", params, 120000);
    }

    /**
     * Get list of all user accounts filtered by payment type
     *
     * @return account
     * @throws VKNetworkException
     */
    public static String getUserAccountsByPaymentType(String paymentType) throws VKNetworkException {
        // Fixes accountSpecification to "All" and narrows the list only by the paymentType field.
        Log.d("getUserAccounts", String.format("getUserAccountsByPaymentType(paymentType=%s) --> OLD", paymentType));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accountSpecification", "All"));
        params.add(new BasicNameValuePair("paymentType", paymentType));

        return HttpUtils.postValueFromVisipayUrl("getAccounts", params, 120000);
    }

    /**
     * Sends no session token or device ID, unlike most calls in this class. Each of the thirteen
     * arguments is added as one field, and the photo travels as a plain string value.
     */
    public static String createCreditCard(String firstName, String lastName, String cardNumber, String cardExp, String cvv,
                                          String address1, String address2, String zipCode, String state, String city,
                                          String country, String island, String photo) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("firstName", firstName));
        params.add(new BasicNameValuePair("lastName", lastName));
        params.add(new BasicNameValuePair("cardNum", cardNumber));
        params.add(new BasicNameValuePair("cardExpiry", cardExp));
        params.add(new BasicNameValuePair("cVV", cvv));
        params.add(new BasicNameValuePair("address1", address1));
        params.add(new BasicNameValuePair("address2", address2));
        params.add(new BasicNameValuePair("zipCode", zipCode));
        params.add(new BasicNameValuePair("stateAbbr", state));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("countryAbbr", country));
        params.add(new BasicNameValuePair("island", island));
        params.add(new BasicNameValuePair("photo", photo));

        return HttpUtils.postValueFromVisipayUrl("addCreditCard", params, 120000);
    }

    public static String getQRCodeCardDetail(String token) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("kardToken", token));
        params.add(new BasicNameValuePair("fkUserApp", String.valueOf(Constant.uid)));

        return HttpUtils.postValueFromVisipayUrl("getKeyQRCode", params, 120000);
    }

    public static String getCardBalance(String token) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("accountToken", token));

        return HttpUtils.postValueFromVisipayUrl("getBalance", params, 120000);
    }

    public static String addBankCard(String accountHolderType, String accountType, String accountName,
                                     String bankName, String accountNumber, String aba, String swift,
                                     String iban, String countryCode, String address1, String city, String stateCode,
                                     String region, String postalCode) throws VKNetworkException {

        // swiftCode and iban are always sent, whatever the country. The country-specific fields
        // are chosen further down.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("accountHolderType", accountHolderType));
        params.add(new BasicNameValuePair("accountName", accountName));
        params.add(new BasicNameValuePair("bankName", bankName));
        params.add(new BasicNameValuePair("accountNumber", accountNumber));
        params.add(new BasicNameValuePair("swiftCode", swift));
        params.add(new BasicNameValuePair("iban", iban));
        params.add(new BasicNameValuePair("countryCode", countryCode));
        params.add(new BasicNameValuePair("address1", address1));
        params.add(new BasicNameValuePair("city", city));
        //US for checking account type, aba code, and state code
        if ("US".equalsIgnoreCase(countryCode)) {
            params.add(new BasicNameValuePair("accountType", accountType));
            params.add(new BasicNameValuePair("accountABA", aba));
            params.add(new BasicNameValuePair("stateCode", stateCode));
        } else {//close us
            params.add(new BasicNameValuePair("region", region));
        }//close not us
        // postalCode is added after the branch, so it is sent for both US and non-US accounts.
        params.add(new BasicNameValuePair("postalCode", postalCode));

        return HttpUtils.postValueFromVisipayUrl("addBankAccount", params, 120000);
    }

    /**
     * Issues a card for the current session: the token and device come from Constant, and accType
     * is sent under the key "accountType".
     */
    public static String addKashCard(String firstName, String lastName, String address1, String address2,
                                     String zipCode, String stateAbbr, String city, String countryAbbr,
                                     String currency, String accType, String island) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("firstName", firstName));
        params.add(new BasicNameValuePair("lastName", lastName));
        params.add(new BasicNameValuePair("address1", address1));
        params.add(new BasicNameValuePair("address2", address2));
        params.add(new BasicNameValuePair("zipCode", zipCode));
        params.add(new BasicNameValuePair("stateAbbr", stateAbbr));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("countryAbbr", countryAbbr));
        params.add(new BasicNameValuePair("currency", currency));
        params.add(new BasicNameValuePair("accountType", accType));
        params.add(new BasicNameValuePair("island", island));

        return HttpUtils.postValueFromVisipayUrl("issueKashKard", params, 120000);
    }

    /**
     * Posts all eighteen caller values unchanged, plus the session token and device ID, to the
     * virtual-card request endpoint. Formats such as dateOfBirth are not checked here.
     */
    public static String addMasterCard(String firstName, String middleName, String lastName,
                                       String gender, String title, String dateOfBirth, String nationality,
                                       String familyStatus, String email, String address,
                                       String city, String region, String postalCode, String country,
                                       String shippingCode, String plasticCode, String externalTransaction,
                                       String tier) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("firstName", firstName));
        params.add(new BasicNameValuePair("middleName", middleName));
        params.add(new BasicNameValuePair("lastName", lastName));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("dateOfBirth", dateOfBirth));
        params.add(new BasicNameValuePair("nationality", nationality));
        params.add(new BasicNameValuePair("familyStatus", familyStatus));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("region", region));
        params.add(new BasicNameValuePair("postalCode", postalCode));
        params.add(new BasicNameValuePair("country", country));
        params.add(new BasicNameValuePair("shippingCode", shippingCode));
        params.add(new BasicNameValuePair("plasticCode", plasticCode));
        params.add(new BasicNameValuePair("externalTransaction", externalTransaction));
        params.add(new BasicNameValuePair("tier", tier));

        return HttpUtils.postValueFromVisipayUrl("RequestVirtualCard", params, 120000);
    }

    /**
     * Uses the token and device ID passed in, not the Constant session fields; accountID
     * identifies the card as "accountToken".
     */
    public static Response deleteCard(String accountID, String deviceId, String token, String accountType) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("deviceID", deviceId));
        params.add(new BasicNameValuePair("accountToken", accountID));

        // Only the account type "BA", in any letter case, adds checkTransaction=0; every other
        // type sends just the three base fields.
        if ("BA".equalsIgnoreCase(accountType))
            params.add(new BasicNameValuePair("checkTransaction", "0"));

        // The reply is parsed into UserLoginResponse and returned through its Response supertype,
        // so callers see only the Response members unless they cast.
        String jsonLogin = HttpUtils.postValueFromVisipayUrl("deleteCardByAccountToken", params, 120000);
        Response response = null;
        // Returns null in two cases: the HTTP helper gave no string, or Gson threw while parsing.
        // In the second case the exception is only printed to the log, so callers must check for
        // null.
        if (jsonLogin != null) {
            try {
                Gson gson = new Gson();
                response = gson.fromJson(jsonLogin, UserLoginResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Sends a DELETE to the path "credit-cards/<accountID>", e.g. "credit-cards/123" for accountID
     * "123". No session fields or body are added here, and the third argument is 30000.
     */
    public static String newDeleteCard(String accountID) throws VKNetworkException {
        return HttpUtils.deleteValueFromVisipayUrl("credit-cards/" + accountID, 30000);
    }

    public static String addCryptoAccount(String token, String deviceID, String currencyName) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("deviceID", deviceID));
        params.add(new BasicNameValuePair("currency", currencyName));

        return HttpUtils.postValueFromVisipayUrl("addCryptoAccounts", params, 120000);
    }

    /**
     * Sends the same three fields as getKashCardToken; the two methods differ only in the
     * endpoint.
     */
    public static String getMasterCardToken(String cardId) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("accountId", cardId));

        return HttpUtils.postValueFromVisipayUrl("getMasterKashKardToken", params, 120000);
    }

    public static String getKashCardToken(String cardId) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("accountId", cardId));

        return HttpUtils.postValueFromVisipayUrl("getKashKardToken", params, 120000);
    }

    /**
     * fundType is sent as the "channel" string, e.g. 2 becomes "2". The session ID is fetched from
     * Utils at call time, and the PIN comes from the static field, so both must be current when
     * this is called.
     */
    public static String fundKashCard(String kkToken, String sourceToken, String amount, int fundType, String strCurrecy) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("kashKardToken", kkToken));
        params.add(new BasicNameValuePair("sourceAccount", sourceToken));
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("channel", String.valueOf(fundType)));
        params.add(new BasicNameValuePair("currency", strCurrecy));
        params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));
        params.add(new BasicNameValuePair("sessionId", Utils.getSessionIDByCase()));

        return HttpUtils.postValueFromVisipayUrl("v2/fundKashKard", params, 120000);
    }

    /**
     * funCode is sent under the key "transactionType", and strCurrecy under "currency".
     */
    public static String getExchangeRate(String strCurrecy, String funCode) throws VKNetworkException {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", Constant.token));
        params.add(new BasicNameValuePair("deviceID", Constant.deviceId));
        params.add(new BasicNameValuePair("currency", strCurrecy));
        params.add(new BasicNameValuePair("transactionType", funCode));

        return HttpUtils.postValueFromVisipayUrl("getRates", params, 120000);
    }

    public static String getExchangeRateOfPoints() throws VKNetworkException {
        return HttpUtils.getValueFromURL("api/blackhawk/exchangePoint");
    }

    public static String orderPrepaidMasterCard(Double pinCodeAmount, Double currentPoints, Double exchangePoint,
                                                String prepaidCardCode, String firstName, String lastName,
                                                String addressLine1, String city, String state, String zipCode,
                                                String country) throws VKNetworkException, JSONException {
        // putOpt skips a field whose value is null, so a null Double or String is left out of the
        // JSON rather than sent as null. putOpt throws JSONException for a NaN or infinite Double,
        // which is why that exception is declared.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("amount", pinCodeAmount);
        jsonObject.putOpt("point", currentPoints);
        jsonObject.putOpt("exchangePoint", exchangePoint);
        jsonObject.putOpt("bhCardType", prepaidCardCode);
        jsonObject.putOpt("firstName", firstName);
        jsonObject.putOpt("lastName", lastName);
        jsonObject.putOpt("address1", addressLine1);
        jsonObject.putOpt("city", city);
        jsonObject.putOpt("region", state);
        jsonObject.putOpt("postalCode", zipCode);
        jsonObject.putOpt("country", country);

        // Unlike the other calls, this one builds a full URL by prefixing
        // LantarexConnects.getApiContextPathHttp() to the path, and the body is a JSON object
        // rather than a name-value list.
        return HttpUtils.postValueFromAllURL(LantarexConnects.getApiContextPathHttp() + "api/blackhawk/order", jsonObject, 120000);
    }

    public static String getExchangeDetail(Long transactionId) throws VKNetworkException {
        // The Long is concatenated into the query, so 57 gives "transactionId=57", and a null
        // argument gives "transactionId=null".
        return HttpUtils.getValueFromURL("api/blackhawk/transaction?transactionId=" + transactionId);
    }

    public static String fundCashCardViaPlaid(String amount, String cashTokenCard, String publicToken, String accountID) throws VKNetworkException {
        // Currency is fixed to "USD" whatever the card's currency. The Plaid public token and
        // account ID travel with the "ach" type.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("currency", "USD"));
        params.add(new BasicNameValuePair("cardToken", cashTokenCard));
        params.add(new BasicNameValuePair("type", PLAID_TYPE));
        params.add(new BasicNameValuePair("plaidPublicToken", publicToken));
        params.add(new BasicNameValuePair("plaidAccountId", accountID));
        params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        return HttpUtils.postValueFromVisipayUrl("v2/kashkard/fund/via/primetrust", params, 120000);
    }

    public static String fundCashCardViaWire(String amount, String cashTokenCard) throws VKNetworkException {
        // Shares the endpoint with the Plaid call but sends the "wire" type and no Plaid fields;
        // the currency is again fixed to "USD".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("currency", "USD"));
        params.add(new BasicNameValuePair("cardToken", cashTokenCard));
        params.add(new BasicNameValuePair("type", WIRE_TYPE));
        params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));

        return HttpUtils.postValueFromVisipayUrl("v2/kashkard/fund/via/primetrust", params, 120000);
    }

    public static String getPlainPrimeTrustPublicKey() throws VKNetworkException {
        return HttpUtils.getValueFromVisipayURL("external/payment/primetrust/key");
    }

    public static String getFeeByType(String method, String amount) throws VKNetworkException {
        // The method and amount are appended to the query string as given, without encoding, so
        // they must already be URL-safe. For example, "card" and "10" give
        // "...?type=card&amount=10".
        String uri = "visipay/api/getFeeByType?type=" + method + "&amount=" + amount;
        return HttpUtils.getValueFromVisipayRest(uri);
    }

    /**
     * Sends only the card token and amount: no PIN, session token or device ID.
     */
    public static String loadMoneyMasterCard(String cardTokenSource, String mInputAmount) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cardToken", cardTokenSource));
        params.add(new BasicNameValuePair("amount", mInputAmount));
        return HttpUtils.postValueFromVisipayUrl("mastercard/load", params, 120000);
    }

    public static String withdrawKKToBank(String cardTokenSource, String cardTokenDest, Double amount, String currency) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("srcToken", cardTokenSource));
        params.add(new BasicNameValuePair("destToken", cardTokenDest));
        // String.valueOf on the boxed Double gives decimal text, e.g. 100.0 becomes "100.0" and
        // 10.5 becomes "10.5". A null amount becomes the string "null".
        params.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        params.add(new BasicNameValuePair("currency", currency));
        params.add(new BasicNameValuePair("pin", EnterPINActivity.PINData));
        return HttpUtils.postValueFromVisipayUrl("v2/kashkard/withdraw/to/bank", params, 120000);
    }

    public static String getPendingAmount(long userAppId) throws VKNetworkException {
        // The long user ID is formatted into the query, e.g. 42 gives
        // "...pending/amount?fkUser=42".
        return HttpUtils.getValueFromURL(String.format("api/v1/transaction/pending/amount?fkUser=%s", userAppId));
    }

    public static String getBankAccountDetail(String accountToken) throws VKNetworkException {
        // The account token forms the last path segment, e.g. "bank-accounts/abc" for "abc".
        return HttpUtils.getValueFromVisipayAPIURL(String.format("bank-accounts/%s", accountToken));
    }

    public static String editBankAccountDetail(String accountToken, String accountHolderType, String accountType,
                                               String accountName, String bankName, String accountNumber,
                                               String aba, String swift, String iban, String countryCode,
                                               String address, String city, String stateCode, String region,
                                               String postalCode) throws VKNetworkException {
        // The account to edit is identified only by this path segment. No session token or device
        // ID is added to the body, unlike addBankCard.
        String uri = String.format("bank-accounts/%s", accountToken);
        // The edit is sent as a multipart PUT rather than a name-value list, so each field becomes
        // one text part.
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Each field goes through addTextPart, so a null argument leaves that part out
            // entirely, while addBankCard would still add a pair for it.
            addTextPart(multipartEntity, "accountHolderType", accountHolderType);
            addTextPart(multipartEntity, "accountName", accountName);
            addTextPart(multipartEntity, "bankName", bankName);
            addTextPart(multipartEntity, "accountNumber", accountNumber);
            addTextPart(multipartEntity, "swiftCode", swift);
            addTextPart(multipartEntity, "iban", iban);
            addTextPart(multipartEntity, "countryCode", countryCode);
            addTextPart(multipartEntity, "address1", address);
            addTextPart(multipartEntity, "city", city);

            // Same country split as addBankCard: "US" in any case sends accountType, accountABA
            // and stateCode; any other code, including null, sends region instead.
            if ("US".equalsIgnoreCase(countryCode)) {
                addTextPart(multipartEntity, "accountType", accountType);
                addTextPart(multipartEntity, "accountABA", aba);
                addTextPart(multipartEntity, "stateCode", stateCode);
            } else {
                addTextPart(multipartEntity, "region", region);
            }
            addTextPart(multipartEntity, "postalCode", postalCode);
        } catch (Exception e) {
            e.getMessage();
        }

        // The third argument is 30000 here, the shorter value, while the POST calls mostly pass
        // 120000.
        return HttpUtils.putValueMultiPartFromVisipayURL(uri, multipartEntity, 30000);
    }

    /**
     * The null check means absent values are omitted from the request rather than sent as empty or
     * "null" parts. The StringBody constructor is what declares UnsupportedEncodingException.
     */
    private static void addTextPart(MultipartEntity entity, String name, String value) throws UnsupportedEncodingException {
        if (value != null) {
            entity.addPart(name, new StringBody(value));
        }
    }

    public static String getFeeFundKKFromCrypto(String cryptoSymbol, String strWalletAddress,
                                                String strKardLifeToken, double mInputAmount,
                                                double amountUnits, String cryptoType) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cryptoCurrency", cryptoSymbol));
        params.add(new BasicNameValuePair("walletAddress", strWalletAddress));
        params.add(new BasicNameValuePair("type", strKardLifeToken));
        params.add(new BasicNameValuePair("sourceToken", cryptoType));
        // so if amount is 0, pass crypto units instead
        if (mInputAmount > 0) {
            params.add(new BasicNameValuePair("amount", String.valueOf(mInputAmount)));
            params.add(new BasicNameValuePair("unitCount", String.valueOf(0.0)));
        } else if (amountUnits > 0) {
            params.add(new BasicNameValuePair("unitCount", String.valueOf(amountUnits)));
            params.add(new BasicNameValuePair("amount", String.valueOf(0.0)));
        } else {
            params.add(new BasicNameValuePair("amount", String.valueOf(0.0)));
        }

        return HttpUtils.postValueFromVisipayUrl("fee/crypto", params, 120000);
    }

    public static String getListActiveCryptoCurrencies(boolean onlyActive) throws VKNetworkException {
        // The boolean is concatenated into the query, so the flag is sent as "active=true" or
        // "active=false".
        String url = "visipay/crypto-currencies/toggle-settings?active=" + onlyActive;
        return HttpUtils.getValueFromVisipayRest(url);
    }

    public static String getStatusPremiumMasterCardCreation() throws VKNetworkException {
        return HttpUtils.getValueFromVisipayRest("visipay/api/premium/mastercard/check-existed");
    }

    public static String getPaymentMethodSetting() throws VKNetworkException {
        // Passes the content type "application/json" explicitly to the helper; getStatusEnableQ5ID
        // uses the same pattern.
        return HttpUtils.getValueFromURLByContentType("v1/paymentVerification/getConfig","application/json");
    }

    public static String getTransactionPin() throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        // Keyed by Constant.uid, so the user ID must be set first. It goes to the Lantarex base,
        // not Visipay.
        params.add(new BasicNameValuePair("userId", String.valueOf(Constant.uid)));
        return HttpUtils.postValueFromLantarexURL("wallet/getPin", params, 120000);
    }

    public static String getStatusEnableQ5ID() throws VKNetworkException{
        // A GET with no parameters; the reply string is returned for the caller to read the
        // enabled state from.
        return HttpUtils.getValueFromURLByContentType("api/q5id/check/enabled","application/json");
    }

}
