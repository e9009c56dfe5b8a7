/*
 * Gathers the app's static helpers: session and token handling, status-code-to-text mapping,
 * transaction PIN and KYC flows, number, money and date formatting, dialogs, fonts, media and the
 * intents that open every screen. Most methods read or write the global state in Constant, and a
 * few keep their own static state: the fraud-check session id, the cached typefaces and the title
 * and message of a pending dialog. Login results enter through updateVkSession, every response
 * body passes through checkingToken, and a payment PIN goes from handlePINData into
 * EnterPINActivity.PINData before savePrefTransactionPIN may keep it after success. All money text
 * is built by the private format method, and navigation helpers that take a plain Context go
 * through start, which adds a new-task flag outside an activity.
 */
package com.lantarex.utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.database.room.RoomController;
import com.lantarex.database.room.daos.UserDao;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.database.room.entities.User;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.external.social.VkSocialStatus;
import com.lantarex.globals.Constant;
import com.lantarex.globals.LantarexProperties;
import com.lantarex.interfaces.OnDialogClickListener;
import com.lantarex.item.DonateFailModel;
import com.lantarex.item.InvitePeople;
import com.lantarex.item.ItemCity;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.ItemKYCDashBoard;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.ItemKYCStatus;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.item.ItemTagsDeck;
import com.lantarex.item.LantarexSession;
import com.lantarex.item.OrderItem;
import com.lantarex.item.PaymentListModel;
import com.lantarex.item.TransactionHistoryWholeCard;
import com.lantarex.item.VSKard;
import com.lantarex.item.WireItem;
import com.lantarex.mvvm.repository.model.Cause2FundExtra;
import com.lantarex.mvvm.repository.model.CheckPINResponse;
import com.lantarex.mvvm.repository.model.GeoPointInfo;
import com.lantarex.mvvm.repository.model.OfferModel;
import com.lantarex.mvvm.repository.model.PINErrorModel;
import com.lantarex.mvvm.repository.model.RedeemableLocation;
import com.lantarex.mvvm.view.activity.BuyProductWithPointActivity;
import com.lantarex.mvvm.view.activity.CategoryImageListActivity;
import com.lantarex.mvvm.view.activity.Cause2FundActivity;
import com.lantarex.mvvm.view.activity.CauseDetailActivity;
import com.lantarex.mvvm.view.activity.CompleteWithdrawKKToBankActivity;
import com.lantarex.mvvm.view.activity.ConnectionAudiencesActivity;
import com.lantarex.mvvm.view.activity.ConnectionSendRequestActivity;
import com.lantarex.mvvm.view.activity.DonateSuccessActivity;
import com.lantarex.mvvm.view.activity.ExchangePointActivity;
import com.lantarex.mvvm.view.activity.ForgotPINActivity;
import com.lantarex.mvvm.view.activity.KonnectZoneGitfkardActivity;
import com.lantarex.mvvm.view.activity.MyCartActivity;
import com.lantarex.mvvm.view.activity.RedeemableLocationsActivity;
import com.lantarex.mvvm.view.activity.SettingDisplayConnectionActivity;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.tt.AccountChangePassword;
import com.lantarex.tt.BackUserKardActivity;
import com.lantarex.tt.BuyProductItemDetailActivity;
import com.lantarex.tt.ChatAddMemberActivity;
import com.lantarex.tt.CheckKYCActivity;
import com.lantarex.tt.CompleteWireTranferActivity;
import com.lantarex.tt.DialogActivity;
import com.lantarex.tt.EnterPINActivity;
import com.lantarex.tt.ExpireActivity;
import com.lantarex.tt.FrontUserCardActivity;
import com.lantarex.tt.FundWithBankSuccessfulActivity;
import com.lantarex.tt.GivetoFriendSuccessActivity;
import com.lantarex.tt.InviteMailActivity;
import com.lantarex.tt.KYCStatusActivity;
import com.lantarex.tt.KardEditInfoActivity;
import com.lantarex.tt.KardVerifyLv2FlowActivity;
import com.lantarex.tt.LoadCardInStoreActivity;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.MessageDetailActivity;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.OrderDetailActivity;
import com.lantarex.tt.ProductListActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.ScanQRCodeActivity;
import com.lantarex.tt.ScanQRCodeSuccessActivity;
import com.lantarex.tt.SelectCityActivity;
import com.lantarex.tt.SelectDeliveryMethodActivity;
import com.lantarex.tt.SendMoneyActivity;
import com.lantarex.tt.SplashScreen;
import com.lantarex.tt.StoreConnectZoneDetailActivity;
import com.lantarex.tt.SuccessCashCardGKActivity;
import com.lantarex.tt.SuccessSpecialCardActivity;
import com.lantarex.tt.SuccessTradePeopleActivity;
import com.lantarex.tt.TakePhotoActivity24;
import com.lantarex.tt.ToppedUpViaCardActivity;
import com.lantarex.tt.TransactionHistoryNewActivity;
import com.lantarex.tt.VerifyLv2Activity;
import com.lantarex.tt.WalletGiftKashKardDetailActivity;
import com.lantarex.tt.WalletUpdatePinActivity;
import com.lantarex.tt.WebviewActivity;
import com.lantarex.tt.WeeklySpecialsActivity;
import com.lantarex.tt.WithdrawActivity;
import com.lantarex.tt.paymentwithoutproduct.SelectAKardActivity;
import com.lantarex.tt.paymentwithproduct.SuccessPage;
import com.plaid.link.Plaid;
import com.plaid.linkbase.models.configuration.LinkConfiguration;
import com.plaid.linkbase.models.configuration.PlaidEnvironment;
import com.plaid.linkbase.models.configuration.PlaidOptions;
import com.twilio.chat.Channel;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static helpers shared by every screen: session and token checks, error texts, PIN handling,
 * KYC dialogs, money/point/date formatting, fonts and views, dialogs, preferences, media and the
 * navigation between screens (goTo and open helpers).
 */
@SuppressLint("SimpleDateFormat")
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Two private preference files: PREF_AUTHENTICATION holds the saved transaction PIN and the
     * fingerprint flag, and PREF_APP holds the fallback device id, the fraud-check session id and
     * the Cause2Fund welcome flag.
     */
    private static final String PREF_AUTHENTICATION = "key_authentication_pref";
    private static final String PREF_APP = "lantarex_utils_pref";
    private static final String KEY_NOT_WELCOME_C2F = "key_not_welcome_c2f";
    private static final String KEY_FINGERPRINT = "key_transaction_fingerprint";

    /** Set when the user starts sign-in or sign-up from the opening screen. */
    public static boolean isLogin;

    /** Push and title phrases that are shown in the device language: phrase -> string id. */
    public static final Map<String, Integer> autoChooseLanguage = new HashMap<>();

    static {
        // The map holds this single phrase, so a lookup with any other text gets null.
        autoChooseLanguage.put("would like you to meet", R.string.would_like_you_to_meet);
    }

    // ---------------------------------------------------------------------------------------
    // App, build and device
    // ---------------------------------------------------------------------------------------

    public static boolean isGreencomApp() {
        // Calling equalsIgnoreCase on the literal keeps a null flavor from throwing; any flavor
        // other than "greencom", in any case, gives false.
        return "greencom".equalsIgnoreCase(com.lantarex.tt.BuildConfig.FLAVOR_app);
    }

    /** The name of the server the app talks to, shown before the version name ("Pro "). */
    public static String getVersionType() {
        // The trailing space lets callers put the version name right after the server name without
        // adding their own separator.
        return LantarexProperties.API_SERVER_NAME + " ";
    }

    public static String getBuildTime(Activity activity) {
        // Locale.US keeps digits and month names in the same form on every device, whatever its
        // language; the timestamp comes from the build configuration, not the clock.
        return new SimpleDateFormat(Constant.TIME_FORMAT_STR_FULL_DATE_TIME, Locale.US)
                .format(new Date(com.lantarex.tt.BuildConfig.TIMESTAMP));
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The device's ANDROID_ID, or a random id kept in the preferences when there is none. */
    @SuppressLint("HardwareIds")
    public static String getUniqueDeviceID(Context context) {
        // ANDROID_ID is the first choice; the stored random id is used only when the system gives
        // null or an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences pref = context.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        id = pref.getString("device_id", null);
        // The random id is created on the first call that needs it and stored, so later calls
        // return the same value until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, and the id is already returned from memory, so the
            // caller does not wait for the disk.
            pref.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Starts the fraud-check session for this launch; payments send its id (getSessionIDByCase). */
    public static void setKount(Context context, Activity activity) {
        // A random UUID with its dashes removed gives a 32-character hex id; it is kept in the
        // static field for this process and in the preferences so a restarted process can find it
        // again.
        kountSessionId = UUID.randomUUID().toString().replace("-", "");
        context.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit()
                .putString("kount_session", kountSessionId).apply();
    }

    /**
     * Null until setKount runs or getSessionIDByCase loads or creates it.
     */
    private static String kountSessionId;

    /**
     * Looks in three places in order: the static field, then the stored preference, then a newly
     * created session, so the caller gets a non-null id.
     */
    public static String getSessionIDByCase() {
        if (kountSessionId == null) {
            kountSessionId = MyApplication.instance.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE)
                    .getString("kount_session", null);
            // setKount assigns kountSessionId as a side effect, which is why the return below has
            // a value after this call.
            if (kountSessionId == null) setKount(MyApplication.instance, null);
        }
        return kountSessionId;
    }

    /**
     * NotificationActivity, the app's entry for a tapped notification: it hands the payload (the
     * "push_type_from_notification" extra, which the caller replaces) to the open main screen when
     * signed in, and restarts from SplashScreen otherwise, as it does with no payload (a crash relaunch).
     */
    public static Intent intentToStartApp(Context context) {
        // The cast to ItemData picks the putExtra overload for that type, so the extra key is
        // present with a null value that a caller may replace with a real payload.
        return new Intent(context, com.lantarex.tt.NotificationActivity.class).putExtra("push_type_from_notification", (ItemData) null);
    }

    /** Opens the store page of this app (the build link), e.g. for a forced update. */
    public static void gotoMyApp(Activity activity) {
        openBrowserFromURL(activity, LantarexProperties.LINK_BUILD);
    }

    public static boolean isAppInBackground(Context context) {
        return com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.isAppInBackground(context);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers can skip UI work with this one check
        // before touching the screen.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---------------------------------------------------------------------------------------
    // Session: login, token checks, logout
    // ---------------------------------------------------------------------------------------

    /**
     * Reads a successful login result ({token, loginSession, apiKey, loginTime, loginExpiry,
     * accountInfo: {idUsers, fkKard, fkKardType, username, email, firstName, lastName, ...}})
     * into Constant, stores the session for the next start and keeps the user row (token and
     * device id) that payment requests read.
     */
    public static void updateVkSession(JSONObject result) {
        // A missing accountInfo object is replaced by an empty one, so every opt call below falls
        // back to its default instead of throwing.
        JSONObject info = result.optJSONObject("accountInfo");
        if (info == null) info = new JSONObject();
        // Token, session and API key are looked for at the top level first and inside accountInfo
        // second; when neither has the key, optString gives the empty string.
        Constant.token = result.optString("token", info.optString("token"));
        Constant.loginSession = result.optString("loginSession", info.optString("loginSession"));
        Constant.apiKey = result.optString("apiKey", info.optString("apiKey"));
        // The user id falls back from "idUsers" to "id" and then to -1; the kard id and kard type
        // also use -1 for a missing value.
        Constant.uid = info.optLong("idUsers", info.optLong("id", -1));
        Constant.idKard = info.optLong("fkKard", -1);
        Constant.fkKardType = info.optInt("fkKardType", -1);
        // Profile fields fall back to what Constant already holds, so an accountInfo with only
        // some fields keeps the other known values instead of blanking them.
        Constant.username = info.optString("username", Constant.username);
        Constant.email = info.optString("email", Constant.email);
        Constant.firstName = info.optString("firstName", Constant.firstName);
        Constant.lastName = info.optString("lastName", Constant.lastName);
        Constant.phone = info.optString("phoneNumber", Constant.phone);
        Constant.birthday = info.optString("birthdate", Constant.birthday);
        Constant.gender = info.optInt("gender", Constant.gender);
        Constant.status = info.optString("kycStatus", Constant.status);
        Constant.inviteCode = info.optString("inviteCode", Constant.inviteCode);

        // The stored session is built entirely from Constant, so values this method does not set,
        // such as password, passPing, socialProvider and currentCity, must already be in Constant
        // before the call.
        LantarexSession session = new LantarexSession();
        session.setUsername(Constant.username);
        session.setEmail(Constant.email);
        session.setPassword(Constant.password);
        session.setInviteCode(Constant.inviteCode);
        session.setPassPing(Constant.passPing);
        session.setSocialProvider(Constant.socialProvider);
        session.setLoginSession(Constant.loginSession);
        session.setAPIKey(Constant.apiKey);
        // Numeric ids are stored as text, so a missing id is saved as "-1".
        session.setUserId(String.valueOf(Constant.uid));
        session.setKardId(String.valueOf(Constant.idKard));
        session.setFKKardType(String.valueOf(Constant.fkKardType));
        session.setCityName(Constant.currentCity);
        MyApplication.instance.saveSession(session);

        // The user row is keyed by the device id and carries the token, which the payment requests
        // read back from the database.
        User user = new User();
        user.setLantarexId(Constant.deviceId);
        user.setToken(Constant.token);
        user.setUsername(Constant.username);
        user.setPassword(Constant.password);
        user.setFirstName(Constant.firstName);
        user.setMiddleName(info.optString("middleName"));
        user.setLastName(Constant.lastName);
        user.setKardLifeNumber(String.valueOf(Constant.idKard));
        user.setLoginTime(result.optString("loginTime"));
        user.setLoginExpiry(result.optString("loginExpiry"));
        UserDao dao = RoomController.getLantarexDatabase().userDao();
        // Every existing row is deleted before saving, so the table holds only the user who just
        // logged in.
        for (User old : dao.getAllUsers()) dao.deleteUser(old);
        dao.saveUser(user);
    }

    /**
     * Drops what is kept for the previous user before a new login: the in-memory session, and,
     * when another account signs in, its cached requests and stored user row.
     */
    public static void removeOldData(String userName) {
        // The previous user name is read from the stored session before Constant is reset, so it
        // can be compared with the name signing in now.
        String previous = MyApplication.instance.restoreSession().getUsername();
        Constant.resetDataLogOut();
        // The request cache and the user rows are dropped only for a different account; the same
        // name, compared without case, or no previous user at all keeps them.
        if (previous != null && !previous.equalsIgnoreCase(userName)) {
            CacheDatabase.getInstance().resetRequestCache();
            UserDao dao = RoomController.getLantarexDatabase().userDao();
            for (User old : dao.getAllUsers()) dao.deleteUser(old);
        }
    }

    /** Logs out on the server and locally, then restarts the app at the splash screen. */
    public static void logout() {
        MyApplication app = MyApplication.instance;
        // The application object does the server and local logout before the splash screen is
        // started.
        app.logout();
        Intent intent = new Intent(app, SplashScreen.class);
        // NEW_TASK is needed because the application context starts the activity; CLEAR_TASK with
        // it removes every screen of the old session so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    public static boolean isKYCVerified() {
        // Only this status, ignoring case, counts as verified; a null or any other status is not
        // verified.
        return "APPROVED_VERIFIED".equalsIgnoreCase(Constant.status);
    }

    /**
     * Called with every response body: a session timeout, a token rejected for this device or an
     * app version the server no longer accepts sends the user to ExpireActivity.
     */
    public static void checkingToken(String value) {
        // Only bodies that begin with "{" are parsed, so empty bodies, JSON arrays, HTML pages or
        // bodies starting with whitespace are skipped without the cost of a failed parse.
        if (TextUtils.isEmpty(value) || !value.startsWith("{")) return;
        try {
            JSONObject json = new JSONObject(value);
            String statusCode = json.optString("statusCode");
            // Three status codes lead to the expiry screen, each with its own type; any other code
            // leaves the caller's flow untouched.
            if ("session_timeout".equalsIgnoreCase(statusCode)) {
                goToExpireActivity(ExpireActivity.TYPE_SESSION_TIMEOUT);
            } else if ("invalid_token_or_device_id".equalsIgnoreCase(statusCode)) {
                goToExpireActivity(ExpireActivity.TYPE_LOGGED_OUT);
            } else if ("app_version_is_invalid".equalsIgnoreCase(statusCode)) {
                // For a forced update the server's "result" value is passed on, so the expiry
                // screen can show it.
                goToExpireActivity(ExpireActivity.TYPE_FORCE_UPDATE, json.optString("result"));
            }
        } catch (Exception e) {
            // A body that looks like JSON but does not parse is only logged, so the caller's
            // handling of the response goes on.
            Log.e(TAG, "checkingToken: " + e.getMessage());
        }
    }

    public static void goToExpireActivity(String type) {
        // The cast to String selects the two-argument overload; a bare null would be ambiguous
        // between the String and ItemData versions.
        goToExpireActivity(type, (String) null);
    }

    public static void goToExpireActivity(String type, String result) {
        // The intent uses the application context, so startExpire adds the new-task flag it needs.
        Intent intent = new Intent(MyApplication.instance, ExpireActivity.class);
        intent.putExtra(ExpireActivity.KEY_TYPE_EXPIRE, type);
        intent.putExtra(ExpireActivity.KEY_RESULT, result);
        startExpire(intent);
    }

    public static void goToExpireActivity(String type, ItemData itemData) {
        Intent intent = new Intent(MyApplication.instance, ExpireActivity.class);
        intent.putExtra(ExpireActivity.KEY_TYPE_EXPIRE, type);
        intent.putExtra("extra_notification_data", itemData);
        startExpire(intent);
    }

    /** Only one expiry notice is shown at a time; ExpireActivity clears the flag when it closes. */
    private static synchronized void startExpire(Intent intent) {
        // The method is synchronized and checks the flag first, so several requests failing with
        // an expired token at once open a single expiry screen.
        if (ExpireActivity.isOpening) return;
        ExpireActivity.isOpening = true;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance.startActivity(intent);
    }

    // ---------------------------------------------------------------------------------------
    // Network and request logging
    // ---------------------------------------------------------------------------------------

    public static boolean hasNetworkConnection(Context context) {
        // A null context is treated as offline instead of throwing.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both mean not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Puts the "no connection" bar over the top of the screen's content. */
    public static void showNetworkStateBar(View content, View bar, Activity activity) {
        // The bar can only be added to a ViewGroup content view; otherwise, or without a bar,
        // nothing happens.
        if (!(content instanceof ViewGroup) || bar == null) return;
        // The bar is added only when it has no parent, so repeated calls just make it visible; a
        // bar already attached to another parent stays where it is.
        if (bar.getParent() == null) {
            ((ViewGroup) content).addView(bar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bar.setVisibility(View.VISIBLE);
    }

    public static void hideNetworkStateBar(View content, View bar) {
        if (bar == null) return;
        bar.setVisibility(View.GONE);
        // The bar is removed only when its parent is this content view, so hiding a bar held by
        // another layout only changes its visibility.
        if (content instanceof ViewGroup && bar.getParent() == content) ((ViewGroup) content).removeView(bar);
    }

    /** Logs a request as a curl command line (debug aid). */
    public static void exportCURLGet(HttpGet get) {
        // The request is logged under the "CURL" tag as a command that can be run again outside
        // the app.
        Log.d("CURL", curl(get, null));
    }

    public static void exportCURLDelete(HttpDelete delete) {
        Log.d("CURL", curl(delete, null));
    }

    public static void exportCURLMethod(HttpEntityEnclosingRequestBase request) {
        String body = null;
        HttpEntity entity = request.getEntity();
        try {
            // The body is read only when the entity is repeatable, so reading it does not consume
            // what will be sent, and its length is below 8192 bytes; a length of -1, meaning
            // unknown, also passes the size check.
            if (entity != null && entity.isRepeatable() && entity.getContentLength() < 8192) {
                body = org.apache.http.util.EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            // If the body cannot be read it is left out, and the command is logged without a -d
            // part.
            body = null;
        }
        Log.d("CURL", curl(request, body));
    }

    private static String curl(HttpRequestBase request, String body) {
        StringBuilder sb = new StringBuilder("curl -X ").append(request.getMethod());
        for (Header h : request.getAllHeaders()) {
            sb.append(" -H '").append(h.getName()).append(": ").append(h.getValue()).append("'");
        }
        if (body != null) sb.append(" -d '").append(body).append("'");
        return sb.append(" '").append(request.getURI()).append("'").toString();
    }

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Tells the shop screens that a purchase succeeded; they open the success page. */
    public static void sendBroadcastBuySuccess(Context context, String idTransaction, String amount, String image, String currency) {
        // The action text and the four extra keys must match what the receiving screens read;
        // goToSuccessPage uses the same keys.
        Intent intent = new Intent("com.lantarex.tt.MyApplication.BROADCAST_BUY_SUCCESS");
        intent.putExtra("KEY_TRANSACTION_NUMBER", idTransaction);
        intent.putExtra("KEY_TRANSACTION_AMOUNT", amount);
        intent.putExtra("KEY_TRANSACTION_IMAGE", image);
        intent.putExtra("KEY_CURRENCY", currency);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcastErrorPIN(Context context, String message) {
        // The PIN screen listens for this action and shows the message carried under
        // KEY_ERROR_MESSAGE.
        Intent intent = new Intent(EnterPINActivity.IS_ERROR_CONFIRM_PIN);
        intent.putExtra(EnterPINActivity.KEY_ERROR_MESSAGE, message);
        sendBroadcast(context, intent);
    }

    // ---------------------------------------------------------------------------------------
    // Error texts: status codes and exceptions
    // ---------------------------------------------------------------------------------------

    public static String getErrorMessage(Context context, Exception e) {
        // A VKNetworkException's own message is shown as it stands when it has one.
        if (e instanceof VKNetworkException && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        // For I/O failures the text depends on the current connection: connected gives the
        // network-problem text, offline gives the network-not-enabled text.
        if (e instanceof java.io.IOException) {
            return context.getString(hasNetworkConnection(context) ? R.string.network_problem : R.string.text_network_not_enable);
        }
        // Any other exception, or a network exception without a message, gets the generic error
        // text.
        return context.getString(R.string.error_message);
    }

    /** The server's own message, or the generic error text when it sent none. */
    public static String getErrorMessage(String serverMessage) {
        // isNull also treats blanks and the literal "null" as missing, so such server messages
        // become the generic text.
        return isNull(serverMessage) ? MyApplication.instance.getString(R.string.error_message) : serverMessage;
    }

    /** Handles an exception raised inside a screen: reports it and shows its text. */
    public static void handleException(Context context, Exception ex) {
        // The stack trace goes to the log, and the user sees the text chosen by getErrorMessage.
        Log.e(TAG, "handleException", ex);
        showToast(context, getErrorMessage(context, ex));
    }

    /** Text for a status code: a known message, else the code itself in words ("not_found" -> "Not found"). */
    public static String getStatusCodeAsMessage(String statusCode) {
        // isNull catches null, blank and the text "null" before the lookup.
        if (isNull(statusCode)) return MyApplication.instance.getString(R.string.error_message);
        // The code is lowercased with Locale.US before the lookup, so "INVALID_USER" finds the
        // "invalid_user" entry.
        Integer id = STATUS_MESSAGES.get(statusCode.toLowerCase(Locale.US));
        if (id != null) return MyApplication.instance.getString(id);
        // Unknown codes are turned into words: "CARD_LIMIT" becomes "CARD LIMIT", then the first
        // letter stays upper case and the rest is lowered, giving "Card limit".
        String words = statusCode.replace('_', ' ').trim();
        return words.substring(0, 1).toUpperCase(Locale.US) + words.substring(1).toLowerCase(Locale.US);
    }

    /**
     * Keys must be lower case, because getStatusCodeAsMessage lowercases the code before looking
     * it up.
     */
    private static final Map<String, Integer> STATUS_MESSAGES = new HashMap<>();

    static {
        STATUS_MESSAGES.put("invalid_account", R.string.error_invalid_account);
        STATUS_MESSAGES.put("invalid_user", R.string.error_invalid_user);
        STATUS_MESSAGES.put("invalid_email", R.string.error_invalid_email);
        STATUS_MESSAGES.put("no_default_card", R.string.error_no_default_card);
        STATUS_MESSAGES.put("no_user_active_tokens", R.string.error_no_user_active_tokens);
        STATUS_MESSAGES.put("user_not_existed", R.string.error_account_does_not_exist);
        STATUS_MESSAGES.put("server_under_maintaining", R.string.error_something_went_wrong);
        STATUS_MESSAGES.put("invalid_country_abbr", R.string.invalid_country_abbr);
        STATUS_MESSAGES.put("invalid_zip_code", R.string.invalid_zip_or_postal_code);
        STATUS_MESSAGES.put("invalid_card_number", R.string.invalid_credit_card_number);
        STATUS_MESSAGES.put("invalid_card_expiry", R.string.invalid_card_expired);
        STATUS_MESSAGES.put("invalid_cvv_code", R.string.invalid_cvv_code);
        STATUS_MESSAGES.put("invalid_bank_name", R.string.invalid_bank_name);
        STATUS_MESSAGES.put("invalid_account_name", R.string.invalid_account_name);
        STATUS_MESSAGES.put("invalid_account_number", R.string.invalid_account_number);
        STATUS_MESSAGES.put("invalid_account_aba", R.string.invalid_account_aba);
        STATUS_MESSAGES.put("invalid_swift_code", R.string.invalid_swift_code);
        STATUS_MESSAGES.put("invalid_iban", R.string.invalid_iban);
        STATUS_MESSAGES.put("invalid_country_code", R.string.invalid_country_code);
        STATUS_MESSAGES.put("card_type_issued_for_currency", R.string.error_message_card_type_issued_for_currency);
        STATUS_MESSAGES.put("transaction_already_completed", R.string.error_transaction_already_completed);
        STATUS_MESSAGES.put("transaction_already_rejected", R.string.error_transaction_already_rejected);
    }

    /** Looks a code up in one of the tables below; "" when the table does not know it. */
    private static String lookup(Object[][] table, String statusCode) {
        // Rows are {code, string id} pairs scanned in order, comparing without case; the first
        // matching row gives the text.
        for (Object[] row : table) {
            if (((String) row[0]).equalsIgnoreCase(statusCode)) return MyApplication.instance.getString((Integer) row[1]);
        }
        // An empty string, not null, signals an unknown code; a null code matches no row and also
        // gives "".
        return "";
    }

    /**
     * Each table lists the codes known in one flow; a code can appear in several tables, for
     * example invalid_amount in PAYMENT_ERRORS and AMOUNT_ERRORS with the same text.
     */
    private static final Object[][] PAYMENT_ERRORS = {
            {"not_enough_money", R.string.error_not_enuogh_money}, {"insufficient_fund", R.string.error_insufficient_fund},
            {"amount_invalid", R.string.error_amount_invalid}, {"invalid_amount", R.string.error_invalid_amount},
            {"no_default_card", R.string.error_no_default_card}, {"point_not_enough", R.string.error_point_not_enough},
            {"payment_error", R.string.payment_error}, {"exchange_rate_changed", R.string.error_exchange_rate_changed_try_again},
            {"out_of_stock", R.string.txt_purchase_fail}, {"invalid_account", R.string.error_invalid_account}};
    /**
     * All three fraud-check outcomes map to the generic payment error text.
     */
    private static final Object[][] KOUNT_ERRORS = {
            {"kount_decline", R.string.payment_error}, {"kount_review", R.string.payment_error}, {"fraud_detected", R.string.payment_error}};
    /**
     * Card-entry errors reuse the card-field texts also found in STATUS_MESSAGES.
     */
    private static final Object[][] SWITCH_COMMERCE_ERRORS = {
            {"invalid_card_number", R.string.invalid_credit_card_number}, {"invalid_card_expiry", R.string.invalid_card_expired},
            {"invalid_cvv_code", R.string.invalid_cvv_code}, {"card_declined", R.string.payment_error}};
    private static final Object[][] CART_ERRORS = {
            {"out_of_stock", R.string.txt_purchase_fail}, {"product_not_found", R.string.this_order_is_invalid},
            {"cart_not_found", R.string.this_order_is_invalid}, {"cart_version_changed", R.string.error_something_went_wrong},
            {"quantity_invalid", R.string.quantity_error_zero}};
    private static final Object[][] AMOUNT_ERRORS = {
            {"amount_invalid", R.string.error_amount_invalid}, {"invalid_amount", R.string.error_invalid_amount},
            {"not_enough_money", R.string.error_not_enuogh_money},
            {"balance_not_empty", R.string.error_something_went_wrong}};
    private static final Object[][] CRYPTO_ERRORS = {
            {"crypto_error", R.string.error_something_went_wrong}, {"invalid_wallet_address", R.string.error_invalid_wallet_address},
            {"create_quote_error", R.string.error_create_quote}, {"exchange_rate_changed", R.string.error_exchange_rate_changed_try_again}};
    private static final Object[][] LENGTH_ERRORS = {
            {"invalid_length_first_name", R.string.msg_invalid_length_first_name}, {"invalid_length_last_name", R.string.msg_invalid_length_last_name},
            {"invalid_length_full_name", R.string.msg_invalid_length_full_name}, {"invalid_length_city", R.string.msg_invalid_length_city},
            {"invalid_length_region", R.string.msg_invalid_length_region}, {"invalid_length_postal_code", R.string.msg_invalid_length_postal_code},
            {"invalid_length_street_address", R.string.msg_invalid_length_street_address}, {"invalid_length_phone_number", R.string.msg_invalid_length_phone_number}};
    /**
     * kyc_not_verified and friend_kyc_not_verified map to the same message that asks for KYC
     * verification.
     */
    private static final Object[][] KYC_ERRORS = {
            {"kyc_not_verified", R.string.msg_get_kyc_verification}, {"friend_kyc_not_verified", R.string.msg_get_kyc_verification},
            {"invalid_ssn", R.string.msg_empty_social_security_number}, {"invalid_dob", R.string.level2_invalid_dob},
            {"document_invalid", R.string.description_document_invalid_please_submit_new_one}};

    public static String getPaymentErrorMessage(String statusCode) {
        return lookup(PAYMENT_ERRORS, statusCode);
    }

    public static String getErrorMessageKount(String statusCode) {
        return lookup(KOUNT_ERRORS, statusCode);
    }

    public static String getCreditCardSwitchCommerceErrorMessage(String statusCode) {
        return lookup(SWITCH_COMMERCE_ERRORS, statusCode);
    }

    public static String getErrorMessageCart(String statusCode) {
        return lookup(CART_ERRORS, statusCode);
    }

    public static String getAmountError(String statusCode) {
        return lookup(AMOUNT_ERRORS, statusCode);
    }

    /** type: 1 payment, 2 withdraw, 3 send money; the friend's KYC code only matters for 3. */
    public static String getCryptoErrorMessage(String statusCode, int type) {
        return lookup(CRYPTO_ERRORS, statusCode);
    }

    /** Connection (trade) requests: the code as text, or "" when the server sent none. */
    public static String getStatusCodeConnectionText(String statusCode) {
        // A missing code gives "" instead of the generic error text that getStatusCodeAsMessage
        // would give.
        return isNull(statusCode) ? "" : getStatusCodeAsMessage(statusCode);
    }

    /** The same text, naming the person the request was about ("Already connected: Ann"). */
    public static String getStatusCodeConnectionText(String statusCode, String userFullName) {
        String text = getStatusCodeConnectionText(statusCode);
        // The name is added only when there is text and a real name, so a missing name gives the
        // text alone and a missing code gives "".
        return TextUtils.isEmpty(text) || isNull(userFullName) ? text : text + ": " + userFullName;
    }

    public static String getErrorMessageValidateLengthData(String statusCode) {
        return lookup(LENGTH_ERRORS, statusCode);
    }

    public static String handleErrorCountryList(String statusCode) {
        // A missing code gets the generic error text, any other code its known message or its code
        // in words.
        return isNull(statusCode) ? MyApplication.instance.getString(R.string.error_message) : getStatusCodeAsMessage(statusCode);
    }

    public static String getErrorQuickCardGateWay(String statusError) {
        // The payment table is tried first; "card_blocked", which is not in it, falls back to the
        // words "Card blocked".
        String text = getPaymentErrorMessage(statusError);
        return TextUtils.isEmpty(text) ? getStatusCodeAsMessage(statusError) : text;
    }

    /** KYC errors (level limits, unverified users); "" for other codes. limit is the amount allowed at the user's level. */
    public static String getKYCError(String statusCode, String limit) {
        // Both limit codes get one message with the limit formatted as US dollars, e.g. limit
        // "500" gives "$500.00".
        if ("exceed_limit".equalsIgnoreCase(statusCode) || "kyc_limit".equalsIgnoreCase(statusCode)) {
            return MyApplication.instance.getString(R.string.msg_kyc_limit_exceeded, exchangeCurrency(limit, "USD"));
        }
        return lookup(KYC_ERRORS, statusCode);
    }

    public static String mappingErrorMessageKYC(String statusCode) {
        String text = lookup(KYC_ERRORS, statusCode);
        // Unlike getKYCError, an unknown code is never left empty: it falls back to the code's own
        // message or words.
        return TextUtils.isEmpty(text) ? getStatusCodeAsMessage(statusCode) : text;
    }

    /** "required_error" results: [{"field": "...", "message": "..."}], one line per field. */
    public static String getErrorMessageOrderPhysicCard(JSONArray errors) {
        // Each element is either an object, which gives its "message" or else its "field", or a
        // plain string used as it is.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < errors.length(); i++) {
            JSONObject item = errors.optJSONObject(i);
            String line = item == null ? errors.optString(i) : item.optString("message", item.optString("field"));
            // Missing and "null" lines are skipped and a newline goes only between lines:
            // [{"field":"zip","message":"Zip required"},"City"] gives "Zip required\nCity".
            if (!isNull(line)) sb.append(sb.length() > 0 ? "\n" : "").append(line);
        }
        return sb.toString();
    }

    /** Donations of a payment that failed: [{"projectName", "statusCode"|"message"}]. */
    public static ArrayList<DonateFailModel> getDonateFailList(JSONArray donateFailed) {
        ArrayList<DonateFailModel> list = new ArrayList<>();
        for (int i = 0; i < donateFailed.length(); i++) {
            JSONObject item = donateFailed.optJSONObject(i);
            // Elements that are not objects are skipped, so the list can be shorter than the
            // array.
            if (item == null) continue;
            String message = item.optString("message");
            // When "message" is missing the status code is turned into text, e.g. "project_closed"
            // gives "Project closed".
            if (isNull(message)) message = getStatusCodeAsMessage(item.optString("statusCode"));
            list.add(new DonateFailModel(item.optString("projectName"), message));
        }
        return list;
    }

    /** "Reason: <reason>" with the label in bold, for a rejected transaction. */
    public static SimpleSpanBuilder getReasonRejectTransaction(String reason) {
        // The label and its trailing space carry the semi-bold span; the reason is appended
        // without a span, and a null reason adds nothing because the builder appends "" for null.
        Typeface bold = Typeface.createFromAsset(MyApplication.instance.getAssets(), "fonts/Poppins-SemiBold.ttf");
        return new SimpleSpanBuilder()
                .append(MyApplication.instance.getString(R.string.txt_reason) + " ", new CustomTypefaceSpan(bold))
                .append(reason);
    }

    // ---------------------------------------------------------------------------------------
    // Transaction PIN
    // ---------------------------------------------------------------------------------------

    private static SharedPreferences authPreferences() {
        // The file holds the saved transaction PIN and the flag that fingerprint payment is set
        // up.
        return MyApplication.instance.getSharedPreferences(PREF_AUTHENTICATION, Context.MODE_PRIVATE);
    }

    /** Takes the PIN returned by the PIN screen (or the saved one) as the PIN sent with the next payment. */
    public static void handlePINData(Intent data) {
        // A PIN missing from the result intent, or an empty one, falls back to the PIN saved for
        // fingerprint payments.
        String pin = data == null ? null : data.getStringExtra(EnterPINActivity.PIN_TRANSACTION_KEY);
        if (TextUtils.isEmpty(pin)) pin = Constant.transactionPIN;
        updatePINDataByDefaultToSendToServer(pin);
    }

    public static void updatePINDataByDefaultToSendToServer(String pin) {
        // Null becomes "", so PINData is not null after this call.
        EnterPINActivity.PINData = pin == null ? "" : pin;
    }

    /** After a successful payment: keeps the PIN for fingerprint payments when the user opted in. */
    public static void savePrefTransactionPIN() {
        // The PIN is kept only when the user ticked the save option and a non-empty PIN was used
        // for this payment.
        if (Constant.isCheckboxTransactionPIN && !TextUtils.isEmpty(EnterPINActivity.PINData)) {
            // The PIN and the fingerprint flag are written in one edit, so the flag is not stored
            // without the PIN.
            authPreferences().edit().putString(EnterPINActivity.PIN_TRANSACTION_KEY, EnterPINActivity.PINData)
                    .putBoolean(KEY_FINGERPRINT, true).apply();
            Constant.transactionPIN = EnterPINActivity.PINData;
            // Resetting the tick means later payments do not store the PIN again until the user
            // opts in once more.
            Constant.isCheckboxTransactionPIN = false;
        }
    }

    public static void removeTransactionPIN() {
        // The PIN is removed and the fingerprint flag set to false in one edit; the in-memory copy
        // is cleared too.
        authPreferences().edit().remove(EnterPINActivity.PIN_TRANSACTION_KEY).putBoolean(KEY_FINGERPRINT, false).apply();
        Constant.transactionPIN = null;
    }

    /** Attempts left after a wrong PIN, from {"maxValidAttempts", "times"}. */
    public static String getInvalidPINTimes(CheckPINResponse response) {
        // Attempts left is the maximum minus the failures so far, never below zero: a maximum of 5
        // with 3 failures gives "2", with 6 failures gives "0".
        return String.valueOf(Math.max(0, response.getMaxValidAttempts() - response.getTimes()));
    }

    public static String getInvalidPINTimes(String result) {
        // Same count from raw JSON; missing fields read as 0, and text that does not parse gives
        // "0".
        try {
            JSONObject json = new JSONObject(result);
            return String.valueOf(Math.max(0, json.optInt("maxValidAttempts") - json.optInt("times")));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * PIN failures (invalid_pin, pin_lockout) fill errorModel and give the text to show; any other
     * code marks errorModel as no PIN error and gives null.
     */
    public static String getPINErrorMessage(String statusCode, PINErrorModel errorModel, String result) {
        boolean invalid = "invalid_pin".equalsIgnoreCase(statusCode);
        boolean lockout = "pin_lockout".equalsIgnoreCase(statusCode);
        // The flag is set for every code, so the model also says "no PIN error" for any other
        // failure.
        errorModel.setPINError(invalid || lockout);
        if (!invalid && !lockout) return null;
        try {
            JSONObject json = new JSONObject(result);
            // The attempt counts are read only for PIN failures; if result does not parse, the
            // model keeps its previous counts and only a warning is logged.
            errorModel.setMaxValidAttempts(json.optInt("maxValidAttempts"));
            errorModel.setTimes(json.optInt("times"));
        } catch (Exception e) {
            Log.w(TAG, "PIN error without attempts: " + result);
        }
        if (lockout) {
            // The lockout is remembered in Constant so the next handleErrorPIN call takes the user
            // back home.
            Constant.isPINLockout = true;
            return MyApplication.instance.getString(R.string.msg_pin_has_been_lockout);
        }
        // The incorrect-PIN template gets the attempts left, worked out again from the raw result.
        return String.format(MyApplication.instance.getString(R.string.msg_pin_incorrect_payment), getInvalidPINTimes(result));
    }

    /**
     * A PIN rejected on payment: a locked PIN goes back home, a PIN saved for fingerprint payment
     * is outdated and removed, any other wrong PIN shows the server's text.
     */
    public static void handleErrorPIN(Context context, String message, boolean isTransactionFinger, Activity activity) {
        // Lockout is checked first and cleared at once, so the next PIN error is not treated as a
        // lockout; tapping OK opens the main screen on its home menu.
        if (Constant.isPINLockout) {
            Constant.isPINLockout = false;
            showAlertDialog(context, "", context.getString(R.string.msg_pin_has_been_lockout),
                    (dialog, which) -> goToSpecificMenu(context, "key_home"));
        } else if (isTransactionFinger) {
            // A rejected saved fingerprint PIN is removed only when the user taps OK on the
            // notice.
            showAlertDialog(context, "", context.getString(R.string.msg_pin_has_been_changed),
                    (dialog, which) -> removeTransactionPIN());
        } else {
            // An empty message shows nothing, because the alert helper skips empty messages.
            showAlertDialog(context, "", message);
        }
    }

    /** "" when fingerprints can be used, else the reason to show. */
    public static String checkFingerprintAuthResult(Context context) {
        // The fingerprint API exists from Android 6 (API 23), so older devices get the
        // not-supported text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return context.getString(R.string.fingerprint_not_supported);
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (fm == null || !fm.isHardwareDetected()) return context.getString(R.string.fingerprint_not_supported);
        // Missing permission, no secure lock screen or no enrolled finger each give the
        // not-enrolled text with the app name put in.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED
                || km == null || !km.isKeyguardSecure() || !fm.hasEnrolledFingerprints()) {
            return addAppNameToString(R.string.fingerprint_not_enrolled);
        }
        return "";
    }

    // ---------------------------------------------------------------------------------------
    // KYC (identity verification)
    // ---------------------------------------------------------------------------------------

    private static boolean isKYCPending(String status) {
        // A document error counts as pending too, so those users are sent to view their status,
        // not to start over.
        return "PENDING_DOCUMENT_CHECK".equalsIgnoreCase(status) || "PENDING".equalsIgnoreCase(status)
                || "DOCUMENT_ERROR".equalsIgnoreCase(status);
    }

    /**
     * Stores the status and hands over to the caller: verified, pending (view the status) or not
     * verified yet (start verification). A missing callback shows the matching notice instead.
     */
    public static void handleCommonCaseKYCStatus(Context context, GetStatusKYCEvent event, CallbackKYCVerified verified,
                                                 CallbackStartVerificationKYC startVerification, CallbackViewKYCStatusInfo viewStatus) {
        // A null status is stored as "", so the string checks below and later calls do not meet
        // null.
        Constant.status = event.getStatusKYC() == null ? "" : event.getStatusKYC();
        if (isKYCVerified()) {
            // Other screens are told to refresh through the broadcast before the verified callback
            // runs.
            sendBroadcast(context, "update_ui_verify_lv2");
            if (verified != null) verified.onKYCVerified();
            else showAlertDialog(context, "", context.getString(R.string.kyc_verified));
        } else if (isKYCPending(Constant.status)) {
            if (viewStatus != null) viewStatus.viewKYCStatus();
            else showAlertDialog(context, context.getString(R.string.information), context.getString(R.string.update_verify_lv2_waiting));
        } else if (startVerification != null) {
            startVerification.onStartVerificationKYC();
        } else {
            // With no start callback, a user who is neither verified nor pending goes straight
            // into the level-2 verification flow.
            goToVerifyLevel2(context);
        }
    }

    /** Pending checks offer to view their status; anything else offers to get verified. */
    public static void handleKYCStatusInfoEvent(Activity activity, GetStatusKYCInfoEvent event, CallbackStartVerificationKYC startVerification) {
        // Pending users get a dialog with Close and a button to view their status; everyone else
        // gets Close and a button to get verified.
        if (event.isPending()) {
            showAlertDialog(activity, activity.getString(R.string.information), activity.getString(R.string.update_verify_lv2_waiting),
                    activity.getString(R.string.close), (d, w) -> d.dismiss(),
                    activity.getString(R.string.txt_view_kyc_status), (d, w) -> {
                        d.dismiss();
                        // A manual resubmission request takes precedence over the plain status
                        // list.
                        if (event.getResubmitManualKYCModel() != null) {
                            OpenActivityUtils.openResubmitManualKYCActivity(activity, event.getResubmitManualKYCModel());
                        } else {
                            goToKYCStatusView(activity, (ArrayList<ItemKYCStatus>) event.getData());
                        }
                    });
        } else {
            showAlertDialog(activity, activity.getString(R.string.information), activity.getString(R.string.msg_get_kyc_verification),
                    activity.getString(R.string.close), (d, w) -> d.dismiss(),
                    activity.getString(R.string.get_level_verified), (d, w) -> {
                        d.dismiss();
                        if (startVerification != null) startVerification.onStartVerificationKYC();
                        else goToVerifyLevel2(activity);
                    });
        }
    }

    public static void handleKYCStatusInfoEvent(Activity activity, GetStatusKYCInfoEvent event) {
        // Without a start callback, choosing to get verified opens the level-2 flow directly.
        handleKYCStatusInfoEvent(activity, event, null);
    }

    public static String getDescriptionForButtonGetKYC() {
        // Three labels: verified users view their KYC, pending ones view its status, all others
        // are asked to get verified.
        return MyApplication.instance.getString(isKYCVerified() ? R.string.txt_view_your_kyc
                : isKYCPending(Constant.status) ? R.string.txt_view_kyc_status : R.string.txt_get_kyc_verification);
    }

    /** "kyc-document-checks" -> "Document checks". */
    public static String getTextByTypeKYCStatus(String type) {
        // The "kyc-" prefix is removed in any case, dashes become spaces and only the first letter
        // is raised: "KYC-document-checks" gives "Document checks".
        return convertCapitalize(type == null ? "" : type.replaceFirst("(?i)^kyc-", "").replace('-', ' '));
    }

    /** Exceptions that ask the user to submit the document again. */
    public static boolean isExceptionsDocCheckNeedToResubmit(List<String> exceptions) {
        // Any non-empty list counts; the exception values are not inspected.
        return exceptions != null && !exceptions.isEmpty();
    }

    public static boolean isExceptionsCIPCheckNeedToResubmit(List<String> exceptions) {
        return exceptions != null && !exceptions.isEmpty();
    }

    /** The gauges of the KYC dashboard: spend per day and per month, and cash loaded per month, against the limits. */
    public static ArrayList<ItemKYCDashBoard> updateListKYCInfo(Context context, ItemKYCLimit l) {
        // The three gauges are added in a fixed order: daily spend, monthly spend, monthly card
        // load.
        ArrayList<ItemKYCDashBoard> list = new ArrayList<>();
        list.add(kycGauge(context, R.string.level2_transact_up_daily, l.getTransactionPerDay(), l.getLimitTransactionPerDay(),
                l.getRemainingTransactionPerDay(), l.getPendingTransactionPerDay()));
        list.add(kycGauge(context, R.string.level2_transact_up_monthly, l.getTransactionPerMonth(), l.getLimitTransactionPerMonth(),
                l.getRemainingTransactionPerMonth(), l.getPendingTransactionPerMonth()));
        list.add(kycGauge(context, R.string.txt_card_load, l.getLoadPerMonth(), l.getLimitLoadPerMonth(),
                l.getLoadRemainingPerMonth(), l.getLoadPendingPerMonth()));
        return list;
    }

    private static ItemKYCDashBoard kycGauge(Context context, int name, double used, double limit, double remaining, double pending) {
        // The title and the remaining text show amounts without decimals, e.g. a limit of 2500
        // gives "$2,500"; the colours are passed in the order approved, end, pending.
        return new ItemKYCDashBoard(context.getString(name, exchangeCurrencyNoDecimal(limit)), used, limit, remaining, pending,
                context.getString(R.string.remain_message, exchangeCurrencyNoDecimal(remaining)), context.getString(R.string.txt_limit), context.getString(R.string.label_pending),
                ContextCompat.getColor(context, R.color.color_kyc_approved), ContextCompat.getColor(context, R.color.color_daily_trans_end),
                ContextCompat.getColor(context, R.color.color_kyc_pending));
    }

    /** The verified-level row of a card is shown only to verified users. */
    public static void showOrHideLv2(RelativeLayout layout) {
        // Any status other than verified hides the row with GONE, so it takes no space.
        layout.setVisibility(isKYCVerified() ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------------------------------
    // Money, points and numbers
    // ---------------------------------------------------------------------------------------

    /** Crypto currencies (and the account types of their cards). */
    public static boolean isDigitalCard(String currencyOrAccountType) {
        // Exactly four codes count as crypto, compared without case; anything else, null included,
        // is treated as money.
        return "BTC".equalsIgnoreCase(currencyOrAccountType) || "ETH".equalsIgnoreCase(currencyOrAccountType)
                || "ZVC".equalsIgnoreCase(currencyOrAccountType) || "7UT".equalsIgnoreCase(currencyOrAccountType);
    }

    public static boolean checkIsDigitalCardByCurrencyDisplayCode(String currency) {
        return isDigitalCard(currency);
    }

    /**
     * Each crypto currency takes its number of decimals from Constant; every other code uses
     * decimalDefault.
     */
    private static int decimalPlaces(String currency) {
        if ("BTC".equalsIgnoreCase(currency)) return Constant.decimalPlaceBTC;
        if ("ETH".equalsIgnoreCase(currency)) return Constant.decimalPlaceETH;
        if ("ZVC".equalsIgnoreCase(currency)) return Constant.decimalPlaceZVC;
        if ("7UT".equalsIgnoreCase(currency)) return Constant.decimalPlace7UT;
        return Constant.decimalDefault;
    }

    private static double parseAmount(String amount) {
        if (isNull(amount)) return 0;
        // The trimmed text is tried first, then the text with everything but digits, dots and
        // minus signs removed: "$1,234.50" fails the first try and parses as 1234.5 on the second.
        for (String text : new String[]{amount.trim(), amount.replaceAll("[^0-9.\\-]", "")}) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException ignored) {
            }
        }
        // Text that still does not parse, e.g. "abc", counts as 0.
        return 0;
    }

    /** "$1,234.50" for money, "0.12500000 BTC" for crypto (its own number of decimals). */
    public static String exchangeCurrency(double amount, String currency) {
        // Money always has two decimals and crypto its own count, both rounded HALF_UP: 1234.5 in
        // USD gives "$1,234.50".
        return format(amount, currency, isDigitalCard(currency) ? decimalPlaces(currency) : 2, RoundingMode.HALF_UP, true);
    }

    public static String exchangeCurrency(double amount) {
        return exchangeCurrency(amount, "USD");
    }

    public static String exchangeCurrency(String amount, String currency) {
        return exchangeCurrency(parseAmount(amount), currency);
    }

    public static String exchangeCurrency(String amount) {
        return exchangeCurrency(parseAmount(amount), "USD");
    }

    public static String exchangeCurrency(Double amount) {
        // A null amount is shown as zero, "$0.00".
        return exchangeCurrency(amount == null ? 0 : amount, "USD");
    }

    public static String exchangeCurrency(BigDecimal amount) {
        return exchangeCurrency(amount == null ? 0 : amount.doubleValue(), "USD");
    }

    private static String format(double amount, String currency, int decimals, RoundingMode mode, boolean withSign) {
        // A missing currency is formatted as US dollars.
        if (isNull(currency)) currency = "USD";
        // US symbols make the grouping a comma and the decimal mark a point, whatever the device
        // language.
        DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMinimumFractionDigits(decimals);
        df.setMaximumFractionDigits(decimals);
        df.setRoundingMode(mode);
        // The absolute value is formatted and the sign added separately, so -12.5 in USD gives
        // "-$12.50" rather than "$-12.50".
        String number = df.format(Math.abs(amount));
        String sign = amount < 0 ? "-" : "";
        if (!withSign) return sign + number;
        // Crypto puts its code after the number, separated by a space; money puts the symbol in
        // front.
        if (isDigitalCard(currency)) return sign + number + " " + currency.toUpperCase(Locale.US);
        return sign + convertCurrency(currency) + number;
    }

    /** A card value, shown without decimals when it is a whole amount ("$25", "$25.50"). */
    public static String exchangeCurrencyCard(String value, String currency) {
        return exchangeCurrencyCard(parseAmount(value), currency);
    }

    public static String exchangeCurrencyCard(double value, String currency) {
        // A whole value is shown without decimals: 25.0 gives "$25", 25.5 gives "$25.50".
        return value == Math.rint(value) ? exchangeCurrencyNoDecimal(value, currency) : exchangeCurrency(value, currency);
    }

    public static String exchangeCurrencyNoDecimal(double amount, String currency) {
        // Zero decimals with HALF_UP: 2499.5 gives "$2,500".
        return format(amount, currency, 0, RoundingMode.HALF_UP, true);
    }

    public static String exchangeCurrencyNoDecimal(double amount) {
        return exchangeCurrencyNoDecimal(amount, "USD");
    }

    /** The amount with the currency's decimals but no sign or code, e.g. an exchange rate. */
    public static String exchangeCurrencyWithoutSign(double amount, RoundingMode mode, String currency) {
        // With RoundingMode.DOWN, 1.239 in USD gives "1.23", without symbol or code.
        return format(amount, currency, isDigitalCard(currency) ? decimalPlaces(currency) : 2, mode, false);
    }

    /** Zero in the currency, e.g. "$0.00" or "0.00000000 BTC". */
    public static String exchangeCurrencyToCurrencyCode(String currency) {
        // The result shows the currency's zero with its own decimals.
        return exchangeCurrency(0, currency);
    }

    /** A price text from the server ("25" or "$25.00") as money. */
    public static String wrapperExchangeCurrency(String price) {
        return exchangeCurrency(parseAmount(price));
    }

    /** The symbol of a currency code ("USD" -> "$"); crypto codes stay as they are. */
    public static String convertCurrency(String currency) {
        // A missing currency is shown as "$"; crypto codes are their own symbol.
        if (isNull(currency)) return "$";
        if (isDigitalCard(currency)) return currency.toUpperCase(Locale.US);
        try {
            // The JDK gives the symbol as used in the US locale, so "USD" becomes "$".
            return Currency.getInstance(currency.toUpperCase(Locale.US)).getSymbol(Locale.US);
        } catch (IllegalArgumentException e) {
            // Codes the JDK does not know are returned unchanged.
            return currency;
        }
    }

    /** Removes the currency symbol or code and the grouping from a formatted amount: "$1,234.50" -> "1234.50". */
    public static String removeCurrency(String formatted, String currency) {
        if (formatted == null) return "";
        String s = formatted;
        // Both the code and its symbol are removed: "0.5 BTC" with BTC gives "0.5".
        if (!isNull(currency)) s = s.replace(currency, "").replace(convertCurrency(currency), "");
        // Commas and any dollar sign are removed last, so "$1,234.50" gives "1234.50" even if the
        // currency passed is not USD.
        return s.replace(",", "").replace("$", "").trim();
    }

    public static String getCleanAmount(String formatted, String currency) {
        return removeCurrency(formatted, currency);
    }

    /**
     * Reformats the text of an amount field while the user types: the number as typed, grouped,
     * with no more decimals than the currency has, after its sign or code; text that is no number
     * keeps the current text.
     */
    public static String getStringAmountFormatted(String typed, String current, String currency) {
        // Spaces are dropped as well, so crypto text such as "BTC 1" becomes "1".
        String clean = getCleanAmount(typed, currency).replace(" ", "");
        if (clean.isEmpty()) return "";
        // Anything that is not digits with at most one point keeps the field's current text, so a
        // typed letter is undone.
        if (!clean.matches("\\d*\\.?\\d*")) return current;
        int dot = clean.indexOf('.'), decimals = isDigitalCard(currency) ? decimalPlaces(currency) : 2;
        // A leading point counts as a whole part of "0": typing "." shows "$0.".
        String whole = dot < 0 ? clean : dot == 0 ? "0" : clean.substring(0, dot);
        // BigDecimal groups the whole part at any length without overflow; the decimals typed are
        // cut to the currency's count: "$1234.567" in USD gives "$1,234.56".
        String number = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(whole))
                + (dot < 0 ? "" : clean.substring(dot, Math.min(clean.length(), dot + 1 + decimals)));
        // Crypto text has its code before the number with a space ("BTC 0.5"), unlike format,
        // which puts the code after.
        return convertCurrency(currency) + (isDigitalCard(currency) ? " " : "") + number;
    }

    public static String formatMoney(double amount) {
        // Up to two decimals without trailing zeros and no symbol: 1234.5 gives "1,234.5", 20.0
        // gives "20".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    public static String formatMoney(String amount) {
        return formatMoney(parseAmount(amount));
    }

    public static String formatMoneyDisplayWithoutDecimal(Double amount, String currency) {
        return exchangeCurrencyNoDecimal(amount == null ? 0 : amount, currency);
    }

    /** 20.0 -> "20", 20.5 -> "20.5". */
    public static String formatStringRemoveDecimal(Double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value == null ? 0 : value);
    }

    public static String formatCanRoundToLong(Double value) {
        return formatStringRemoveDecimal(value);
    }

    /** Points are whole numbers with grouping: 12345.6 -> "12,346". */
    public static String formatPoints(double points) {
        // DecimalFormat rounds HALF_EVEN by default, so 12.5 points show as "12" and 13.5 as "14".
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(points);
    }

    public static String formatPoints(Double points) {
        return formatPoints(points == null ? 0 : points.doubleValue());
    }

    public static String formatPoints(int points) {
        return formatPoints((double) points);
    }

    public static String formatPointInteger(int points) {
        return formatPoints(points);
    }

    public static String formatPointsPercentage(Double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value == null ? 0 : value);
    }

    /** "12,345" -> "12345". */
    public static String getCleanPoint(String points) {
        // Only digits and points stay, so the minus sign is dropped too: "-1,200" gives "1200".
        return points == null ? "" : points.replaceAll("[^0-9.]", "");
    }

    /** The points a price costs at pointToPrice points per currency unit. */
    public static double getPoint(double price, double pointToPrice) {
        // The product is first rounded to cents, so a floating-point excess does not raise the
        // points: 1.1 × 100 is 110.00000000000001 in double, which would ceil to 111, but after
        // rounding gives 110.
        return Math.ceil(getDouble2DecimalRoundingHALFUP(price * pointToPrice));
    }

    public static String getPointString(double price, double pointToPrice) {
        return formatPoints(getPoint(price, pointToPrice));
    }

    /** The amount a discount of discountPercent takes off price. */
    public static double getPriceOfDiscount(double price, double discountPercent) {
        // A price of 20 with 15 percent gives a discount of 3.0.
        return getDouble2DecimalRoundingHALFUP(price * discountPercent / 100.0);
    }

    public static double getDiscountedPrice(double price, double discountPercent) {
        // The same price and percent give a discounted price of 17.0.
        return getDouble2DecimalRoundingHALFUP(price - price * discountPercent / 100.0);
    }

    public static double getDouble2Decimal(double value) {
        // BigDecimal.valueOf rounds on the decimal text of the double: 0.125 gives 0.12 with
        // HALF_EVEN here, 0.13 with HALF_UP, and 0.129 gives 0.12 with DOWN.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double getDouble2DecimalDown(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    public static double getDouble2DecimalRoundingHALFUP(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundAmount(double value) {
        return getDouble2DecimalRoundingHALFUP(value);
    }

    /** Distance in metres between two points given as text; 0 when one of them does not parse. */
    public static float calcDistance(String lat1, String lng1, String lat2, String lng2) {
        // A null or non-numeric coordinate throws, and the catch turns it into 0, the same result
        // as two identical points.
        try {
            float[] result = new float[1];
            Location.distanceBetween(Double.parseDouble(lat1), Double.parseDouble(lng1),
                    Double.parseDouble(lat2), Double.parseDouble(lng2), result);
            return result[0];
        } catch (Exception e) {
            return 0;
        }
    }

    /** Distance from the search point to the nearest offer location, as the offers service gives it in miles ("1.2 mi"). */
    public static String getStringMiles(ArrayList<OfferModel> offers, GeoPointInfo geoPoint) {
        if (offers == null || geoPoint == null) return "";
        double best = Double.MAX_VALUE;
        for (OfferModel offer : offers) {
            // Offers without a distance are skipped; when none has one the result is "".
            if (offer.getDistance() != null) best = Math.min(best, offer.getDistance());
        }
        // Locale.US keeps the decimal point, and one decimal is shown: a nearest distance of 1.25
        // gives "1.3 mi".
        return best == Double.MAX_VALUE ? "" : String.format(Locale.US, "%.1f mi", best);
    }

    // ---------------------------------------------------------------------------------------
    // Dates and times
    // ---------------------------------------------------------------------------------------

    public static Date getCurrentDateLocal() {
        return Calendar.getInstance().getTime();
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /** The local calendar day (midnight) of a timestamp. */
    public static Date getDateLocal(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        // Hour, minute, second and millisecond are zeroed in the device time zone, so 15:42 on a
        // day becomes 00:00 of that same local day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The timestamp kept only to the precision of format (format, then parse back). */
    public static Date getDateLocal(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Formatting and parsing back drops every field the pattern lacks: "yyyy-MM-dd HH:mm"
            // cuts the seconds.
            return sdf.parse(sdf.format(new Date(timestamp)));
        } catch (ParseException e) {
            // A pattern whose output does not parse back returns the timestamp unchanged.
            return new Date(timestamp);
        }
    }

    public static String getStringDateLocal(long timestamp, String format) {
        return getStringDateLocal(timestamp, format, null);
    }

    public static String getStringDateLocal(long timestamp, String format, Locale locale) {
        // A null locale means the device's default locale.
        return new SimpleDateFormat(format, locale == null ? Locale.getDefault() : locale).format(new Date(timestamp));
    }

    public static String commonConvertDateToFormat(Date date, String format) {
        // A null date gives "", not an exception.
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    /** The date cut to the fields of format ("yyyy-MM-dd" keeps the day only). */
    public static Date getFormattedDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Uses the default time zone, so "yyyy-MM-dd" gives local midnight of that day.
            return sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static Date getDateObjectFromStringDate(String date, String format) {
        // Any failure, a null date text included, gives null.
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getTimestampByStringDate(String date, String format) {
        Date d = getDateObjectFromStringDate(date, format);
        // A text that does not parse gives timestamp 0.
        return d == null ? 0 : d.getTime();
    }

    /** Days from second to first, counting calendar days only (negative when first is earlier). */
    public static long compareOnlyDate(Date first, Date second) {
        // A missing date gives -1.
        if (first == null || second == null) return -1;
        // Both dates are cut to local midnight and the difference divided by a day's 86,400,000 ms
        // and rounded, so a 23- or 25-hour day around a clock change still counts as one: 5 March
        // 08:00 against 3 March 22:00 gives 2.
        return Math.round((getDateLocal(first.getTime()).getTime() - getDateLocal(second.getTime()).getTime()) / 86400000.0);
    }

    public static boolean isDateInCurrentWeek(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Each date is moved back to the first day of its week by (day of week - first day + 7) %
        // 7 days; in a Sunday-first locale a Wednesday moves back 3 days.
        now.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7));
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        // Both week starts are compared at local midnight, so the time of day does not matter.
        return getDateLocal(now.getTimeInMillis()).equals(getDateLocal(c.getTimeInMillis()));
    }

    /** Reformats a date text from one pattern to another; the input is returned when it does not parse. */
    public static String wrapperFormatDate(String date, String fromFormat, String toFormat) {
        Date d = getDateObjectFromStringDate(date, fromFormat);
        // A text that does not match fromFormat is returned as it came.
        return d == null ? date : new SimpleDateFormat(toFormat).format(d);
    }

    /** A date (timestamp) in the app's language. */
    public static String formatDateLocale(Context context, String format, long timestamp) {
        // The pattern follows the app's configured locale, so month and day names appear in the
        // app's language.
        return new SimpleDateFormat(format, context.getResources().getConfiguration().locale).format(new Date(timestamp));
    }

    public static String convertDateToText(Date date) {
        return date == null ? "" : new SimpleDateFormat(Constant.TIME_FORMAT_STR).format(date);
    }

    /** "st", "nd", "rd" or "th" for a day of the month. */
    public static String getDayOfMonthSuffix(int day) {
        // 11, 12 and 13 are checked before the last digit, so 11 gives "th" while 21 gives "st",
        // 22 "nd" and 23 "rd".
        if (day >= 11 && day <= 13) return "th";
        switch (day % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    /** Seconds after midnight as a time of day, e.g. 32400 -> "09:00 AM". */
    public static String getStringTimeFormatFromSeconds(int seconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        // UTC keeps the device's offset out, so 32400 seconds shows 09:00 on any device; the
        // multiplication is done in long.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(seconds * 1000L));
    }

    /** Milliseconds as m:ss for the audio player. */
    public static String formatTimePlayer(long millis) {
        long seconds = millis / 1000;
        // Minutes do not roll into hours: 125,000 ms gives "2:05", 3,725,000 ms gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * When a post was made, by the device clock: the post time moved by the difference between the
     * server's clock and this one, as relative text ("5 minutes ago").
     */
    public static String getLocalTimeByTimeZone(String timeServer, String postDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(Constant.TIME_FORMAT_STR);
            // The offset is how far the device clock is ahead of the server's: a server time of
            // 10:00 read when the device shows 10:05 gives five minutes.
            long offset = System.currentTimeMillis() - format.parse(timeServer).getTime();
            // The post time is moved by the same offset, so a post at 09:50 server time becomes
            // 09:55 device time before the relative text is made.
            long local = format.parse(postDate).getTime() + offset;
            return com.lantarex.adapter.DateTime.subTractDateTime(format.format(new Date(local)), false);
        } catch (Exception e) {
            // Any parse failure, a null argument included, gives "".
            return "";
        }
    }

    /** Length of an audio or video in milliseconds (0 when it cannot be read). */
    public static long getDurationMedia(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote URLs use the overload that takes request headers (an empty map); other values
            // are treated as local paths.
            if (url.startsWith("http")) retriever.setDataSource(url, new HashMap<>());
            else retriever.setDataSource(url);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata gives 0, and so does any failure while reading.
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // The retriever is released in every case, and a failure while releasing is
                // ignored so it cannot hide the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Text and validation
    // ---------------------------------------------------------------------------------------

    /** Null, empty, blank or the text "null". */
    public static boolean isNull(String s) {
        // "  " and "NULL" both count as missing, since the text is trimmed and compared without
        // case.
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static String convertCapitalize(String s) {
        // Null gives "" and an empty string stays empty; otherwise only the first character is
        // raised in the default locale.
        if (TextUtils.isEmpty(s)) return s == null ? "" : s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /** A string resource with the app name put into its %s. */
    public static String addAppNameToString(int resId) {
        MyApplication app = MyApplication.instance;
        // The resource must contain a %s placeholder, which gets the app name.
        return String.format(app.getString(resId), app.getString(R.string.app_name));
    }

    /** Keeps the line breaks of user text when it is shown as HTML. */
    public static String convertTextToHTMLFormat(String text) {
        // "\r\n" is replaced before "\n", so each Windows line end becomes one <br> and no stray
        // carriage return is left.
        return text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static String getTagName(String tagName) {
        return com.lantarex.requestutils.MediaRequestUtils.decodeEmoji(tagName);
    }

    /** "**** **** **** 1234" style text for a card's last four digits. */
    public static String getFormattedCardNumber(Context context, String last4) {
        return context.getString(R.string.wallet_credit_hint_credit_last_4, last4);
    }

    /** Gift card numbers in groups of four: "1234 5678 9012". */
    public static String getGroup4CharacterFormat(String number) {
        if (number == null) return "";
        // Spaces are removed, then a space goes after every four characters except at the end:
        // "1234567890123" gives "1234 5678 9012 3".
        return number.replace(" ", "").replaceAll("(.{4})(?!$)", "$1 ");
    }

    public static String cleanFormatPhone(String phone) {
        // Only digits and plus signs stay, so "+1 (242) 555-1234" gives "+12425551234".
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    /** "2425551234" -> "(242) 555-1234"; other lengths keep their digits. */
    public static String addFormatPhone(String phone) {
        String d = cleanFormatPhone(phone).replace("+", "");
        // Only exactly ten digits are formatted; with a country code "+1 242 555 1234" has eleven
        // and comes back as "12425551234".
        if (d.length() == 10) return "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + "-" + d.substring(6);
        return d;
    }

    public static boolean isValidMobile(String phone) {
        // An optional leading plus and 7 to 15 digits; spaces or dashes make the number invalid.
        return phone != null && phone.matches("\\+?[0-9]{7,15}");
    }

    /** A US social security number: 9 digits, optionally as 123-45-6789. */
    public static boolean isValidSSNID(String ssn) {
        // Each dash is optional on its own, so "12345-6789" also passes.
        return ssn != null && ssn.matches("\\d{3}-?\\d{2}-?\\d{4}");
    }

    /** The index of name in names, or 0. */
    public static int getPositionByName(String[] names, String name) {
        // The comparison ignores case; a name that is not found gives 0, the same as the first
        // entry.
        for (int i = 0; i < names.length; i++) if (names[i] != null && names[i].equalsIgnoreCase(name)) return i;
        return 0;
    }

    /** The city line of an address ("Nassau, New Providence, Bahamas" -> "Nassau, New Providence"). */
    public static String getLocationAddress(String address) {
        if (address == null) return "";
        int last = address.lastIndexOf(',');
        // Only the part after the last comma is removed; text without a comma, or with one only at
        // the start, is returned unchanged.
        return last > 0 ? address.substring(0, last).trim() : address;
    }

    public static boolean isEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the encoded text on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static void copyText(Context context, String text, String toast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets plain text labelled "text", and then the given toast is shown.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast(context, toast);
    }

    /** Text in the given typeface, e.g. for a dialog title. */
    public static SpannableString typeface(Typeface typeface, String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // The span covers the whole text; a null text gives an empty span string.
        s.setSpan(new CustomTypefaceSpan(typeface), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    // ---------------------------------------------------------------------------------------
    // Wallet cards
    // ---------------------------------------------------------------------------------------

    /** The cards whose kind is switched on (crypto kinds and credit cards can be turned off). */
    public static List<LantaRexAccount> getListCardByFlag(List<LantaRexAccount> accounts) {
        List<LantaRexAccount> list = new ArrayList<>();
        for (LantaRexAccount a : accounts) {
            String type = a.getAccountType();
            // Each kind is hidden when its feature flag in Constant is off; credit cards flagged
            // as Davinci cards stay even when credit cards are turned off.
            if ((!Constant.SHOW_BTC_FEATURE && "BTC".equalsIgnoreCase(type))
                    || (!Constant.SHOW_ETH_FEATURE && "ETH".equalsIgnoreCase(type))
                    || (!Constant.SHOW_ZEVEN_COIN_CARD_FEATURE && "ZVC".equalsIgnoreCase(type))
                    || (!Constant.SHOW_7UT_COIN_CARD_FEATURE && "7UT".equalsIgnoreCase(type))
                    || (!Constant.SHOW_CREDIT_CARD_FEATURE && "CC".equalsIgnoreCase(type) && !a.isDavinciCard())) {
                continue;
            }
            // Kept cards stay in their original order.
            list.add(a);
        }
        return list;
    }

    /** The card picture for an account type; a credit card shows its own photo when it has one. */
    public static void displayImageCard(ImageView view, String accountType, String creditCardType, String photoUrl) {
        com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.displayImageCard(view, accountType, photoUrl);
    }

    /**
     * Fills a card view (the card layout with kash_card_image, tv_name_card, tv_number_card,
     * tv_balance, tv_full_name) for an account.
     */
    public static void initLayoutCardSmall(Context context, LantaRexAccount account, View view) {
        // A null view or account leaves the view as it is.
        if (view == null || account == null) return;
        com.lantarex.mvvm.view.utils.CommonUtils cu = com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE;
        // The full name joins first and last name with a space.
        setCardText(view, R.id.tv_full_name, account.getFirstName() + " " + account.getLastName());
        setCardText(view, R.id.tv_name_card, context.getString(cu.getCardName(account)));
        setCardText(view, R.id.tv_number_card, getFormattedCardNumber(context, account.getLast4()));
        setCardText(view, R.id.tv_balance, exchangeCurrency(account.getCardBalance(), account.getCurrency()));
        View image = view.findViewById(R.id.kash_card_image);
        // The picture is set only when the view has an ImageView under kash_card_image.
        if (image instanceof ImageView) cu.setImageCard(context, (ImageView) image, account);
    }

    /** The card face used on the withdraw and QR screens: background, name, number and balance. */
    public static void setDataToCard(View view, LantaRexAccount account, int background) {
        if (view == null || account == null) return;
        // The background is set before the texts are filled in by initLayoutCardSmall.
        view.setBackgroundResource(background);
        initLayoutCardSmall(view.getContext(), account, view);
    }

    private static void setCardText(View parent, int id, String text) {
        // Missing ids or views that are not text views are skipped, so one layout can lack some
        // fields.
        View v = parent.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    // ---------------------------------------------------------------------------------------
    // Fonts, colours and views
    // ---------------------------------------------------------------------------------------

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private static Typeface font(Context context, String path) {
        // Typefaces are cached by asset path in a static map, so each font file is loaded once per
        // process.
        Typeface tf = TYPEFACES.get(path);
        if (tf == null) {
            try {
                // The application context is used so the cached typeface does not keep a screen
                // alive.
                tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            } catch (RuntimeException e) {
                // An asset that fails to load is cached as the default typeface, so it is not
                // tried again.
                tf = Typeface.DEFAULT;
            }
            TYPEFACES.put(path, tf);
        }
        return tf;
    }

    /** Sets the font on a text view, or on every text view inside a layout. */
    public static void overrideFont(View view, String fontPath) {
        // NORMAL style and no tag filter: every text view under view gets the font.
        applyFont(view, fontPath, Typeface.NORMAL, null);
    }

    /** Only the text views whose tag equals tag get the font. */
    public static void overrideFont(View view, String fontPath, String tag) {
        applyFont(view, fontPath, Typeface.NORMAL, tag);
    }

    public static void overrideFontBold(View view, String fontPath) {
        applyFont(view, fontPath, Typeface.BOLD, null);
    }

    public static void overrideFontItalic(View view, String fontPath) {
        applyFont(view, fontPath, Typeface.ITALIC, null);
    }

    /** The app's regular font on a whole layout. */
    public static void overrideFonts(View view) {
        overrideFont(view, "fonts/gilroy_medium.ttf");
    }

    private static void applyFont(View view, String fontPath, int style, String tag) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Layouts are walked recursively, so text views nested at any depth are reached.
            for (int i = 0; i < group.getChildCount(); i++) applyFont(group.getChildAt(i), fontPath, style, tag);
        } else if (view instanceof TextView && (tag == null || tag.equals(view.getTag()))) {
            ((TextView) view).setTypeface(font(view.getContext(), fontPath), style);
        }
    }

    public static void overrideTextColor(View view, int color) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Every text view under the layout, at any depth, gets the colour.
            for (int i = 0; i < group.getChildCount(); i++) overrideTextColor(group.getChildAt(i), color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public static int getColorDrawble(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setSelectedSpinnerItemColor(Context context, View selectedView, int colorRes) {
        // Only a TextView changes colour; a spinner's selected view of any other type is left as
        // it is.
        if (selectedView instanceof TextView) ((TextView) selectedView).setTextColor(getColorDrawble(context, colorRes));
    }

    /** Enabled views are opaque, disabled ones half transparent. */
    public static void enableView(View view, boolean enable) {
        if (enable) com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.enableView(view);
        else com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.disableView(view);
    }

    public static void hideKeyBoard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so any view in the focused window can close the
        // keyboard.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void slide_up(Context context, View view) {
        // Moves the view from its place up by its own height.
        slide(view, 0, -1);
    }

    public static void slide_down(Context context, View view) {
        // Moves the view from one height above back down into its place.
        slide(view, -1, 0);
    }

    private static void slide(View view, float fromY, float toY) {
        android.view.animation.TranslateAnimation a = new android.view.animation.TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // The animation lasts 300 ms.
        a.setDuration(300);
        view.startAnimation(a);
    }

    public static int getScreenWidth() {
        return MyApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    /** The size an image of width x height takes when it fills the screen width. */
    public static int[] getMeasureImageOnScreen(int width, int height) {
        int screen = getScreenWidth();
        // The height keeps the aspect ratio with integer division: an 800×600 image on a
        // 1080-pixel screen gives {1080, 810}; a width of 0 or less gives a square.
        return new int[]{screen, width <= 0 ? screen : screen * height / width};
    }

    public static void loadImageRoundNone(ImageView view, String url, int placeholder) {
        GlideLoader.loadView(view.getContext(), url, placeholder, view);
    }

    public static void loadImageNormalRoundNone(ImageView view, String url) {
        GlideLoader.loadView(view.getContext(), url, view);
    }

    /** The name of the chosen delivery method: 1 pickup, 2 delivery, 3 pay now. */
    public static void displayDeliveryMethod(int deliveryType, TextView view, Context context) {
        // Any type other than 1, 2 or 3 leaves the text as it was.
        if (deliveryType == 1) view.setText(R.string.pickup_title);
        else if (deliveryType == 2) view.setText(R.string.delivery_title);
        else if (deliveryType == 3) view.setText(R.string.pay_now);
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs and toasts
    // ---------------------------------------------------------------------------------------

    public static void showToast(Context context, String message) {
        // A null context shows nothing instead of throwing.
        if (context == null) return;
        ToastUtils.showMessage(context, message);
    }

    public static void showToast(Context context, int messageId) {
        if (context == null) return;
        showToast(context, context.getString(messageId));
    }

    /**
     * An alert that only its buttons close: title (optional), message, a positive button and an
     * optional negative one; the fonts follow the app's style. An empty message shows nothing.
     */
    private static AlertDialog alert(Context context, String title, String message, String positive,
                                     DialogInterface.OnClickListener onPositive, String negative,
                                     DialogInterface.OnClickListener onNegative) {
        // A null context or an empty message shows nothing and returns null.
        if (context == null || TextUtils.isEmpty(message)) return null;
        // Not cancelable, so Back and touches outside do not close it; without its own text the
        // positive button says OK, and without a listener it just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positive == null ? context.getString(R.string.literal_ok) : positive,
                        onPositive != null ? onPositive : (d, w) -> d.dismiss());
        // The title is set only when given, in the app's medium font.
        if (!TextUtils.isEmpty(title)) builder.setTitle(typeface(font(context, "fonts/gilroy_medium.ttf"), title));
        // A negative button exists only when its text or its listener is given; its text defaults
        // to Cancel.
        if (negative != null || onNegative != null) {
            builder.setNegativeButton(negative == null ? context.getString(R.string.cancel) : negative,
                    onNegative != null ? onNegative : (d, w) -> d.dismiss());
        }
        AlertDialog dialog = builder.create();
        // A finishing activity gets a dialog that is created but not shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return dialog;
        dialog.show();
        // Styling comes after show because an AlertDialog's buttons and message view are only
        // reachable once shown; a missing negative button is null and applyFont ignores it.
        styleDialog(dialog);
        return dialog;
    }

    private static void styleDialog(AlertDialog dialog) {
        overrideFontBold(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "fonts/gilroy_semibold.ttf");
        overrideFontBold(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), "fonts/gilroy_semibold.ttf");
        overrideFont(dialog.findViewById(android.R.id.message), "fonts/gilroy_regular.ttf");
    }

    public static void showAlertDialog(Context context, String title, String message) {
        alert(context, title, message, null, null, null, null);
    }

    public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        alert(context, title, message, null, onOk, null, null);
    }

    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        // The null check keeps the Cancel text lookup from throwing; alert then returns without a
        // dialog.
        alert(context, title, message, null, onOk, context == null ? null : context.getString(R.string.cancel), onCancel);
    }

    public static void showAlertDialog(Context context, String title, String message, String positive,
                                       DialogInterface.OnClickListener onPositive) {
        alert(context, title, message, positive, onPositive, null, null);
    }

    public static void showAlertDialog(Context context, String title, String message, String positive,
                                       DialogInterface.OnClickListener onPositive, String negative,
                                       DialogInterface.OnClickListener onNegative) {
        alert(context, title, message, positive, onPositive, negative, onNegative);
    }

    public static void showDialog(Context context, String title, String message, String positive,
                                  DialogInterface.OnClickListener onPositive) {
        alert(context, title, message, positive, onPositive, null, null);
    }

    /** An alert shown from any context (e.g. the application): as a toast when there is no screen to host it. */
    public static void showAlert(Context context, String title, String message) {
        // Only an activity can host the dialog; any other context, the application included, gets
        // a toast with the message alone.
        if (context instanceof Activity) showAlertDialog(context, title, message);
        else showToast(context, message);
    }

    /** An alert whose buttons the caller takes over in onShow (they then do not close it by themselves). */
    public static void showAlertDialogWithoutDismiss(Context context, String title, String message,
                                                     DialogInterface.OnShowListener onShow) {
        // The positive button has no listener of its own, so the caller can attach one to the
        // button in onShow.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.literal_ok, null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        // Styling runs in the show listener because the buttons exist only then; the caller's
        // listener runs after the styling.
        dialog.setOnShowListener(d -> {
            styleDialog(dialog);
            if (onShow != null) onShow.onShow(d);
        });
        dialog.show();
    }

    public static void showAlertDialogWithoutDismiss(Context context, String title, String message) {
        showAlertDialogWithoutDismiss(context, title, message, null);
    }

    /** Asks for a text (e.g. a group name) and passes it to listener when confirmed. */
    public static void showInputDialog(Context context, String title, OnDialogClickListener listener) {
        EditText input = new EditText(context);
        // Single-line text whose sentences start with a capital letter.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The typed text is trimmed before it is handed to the listener; an empty text is passed
        // on as well.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(R.string.literal_ok, (d, w) -> listener.OnDialogPositiveClick(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, (d, w) -> d.dismiss()).create();
        dialog.show();
        styleDialog(dialog);
    }

    /**
     * A message for the user while no screen may be showing (e.g. from a background request): it
     * is shown by DialogActivity now, or kept until the app comes to the foreground again.
     */
    public static void goToDialogActivity(Context context, String title, String message) {
        // Title and message are stored before the branch, so both paths read the same values.
        pendingDialogTitle = title;
        pendingDialogMessage = message;
        // While the app is in the background only the flag is set, and goToDialogActivity(Context)
        // shows the stored message later.
        if (isAppInBackground(context)) DialogActivity.isNeedDisplay = true;
        else goToDialogActivity(context);
    }

    /**
     * One pending slot: a newer message replaces an older one not yet shown.
     */
    private static String pendingDialogTitle, pendingDialogMessage;

    public static void goToDialogActivity(Context context) {
        // The flag is cleared before starting, so the same message is not shown a second time.
        DialogActivity.isNeedDisplay = false;
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(DialogActivity.EXTRA_TITLE, pendingDialogTitle);
        intent.putExtra(DialogActivity.EXTRA_MESSAGE, pendingDialogMessage);
        start(context, intent);
    }

    /** Posts notification id that opens intent when tapped; tag names its channel on Android 8+. */
    public static void createNotification(Context context, Intent intent, String title, String ticker, String tag, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from Android 8 (API 26); creating a channel again with the same
            // id does not add a second one.
            nm.createNotificationChannel(new NotificationChannel(tag, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // The notification id is also the request code, so each id keeps its own pending intent
        // and FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id;
        // FLAG_IMMUTABLE exists from API 23.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification n = new NotificationCompat.Builder(context, tag)
                .setSmallIcon(R.drawable.logo_green_com).setContentTitle(title).setContentText(ticker).setTicker(ticker)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(ticker))
                .setAutoCancel(true).setContentIntent(pending).build();
        // Posting again with the same id replaces the earlier notification.
        nm.notify(id, n);
    }

    // ---------------------------------------------------------------------------------------
    // Preferences
    // ---------------------------------------------------------------------------------------

    public static void savePreferencesBoolean(String key, boolean value, SharedPreferences preferences) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean loadPreferencesBoolean(SharedPreferences preferences, String key) {
        // A key that was never saved reads as false.
        return preferences.getBoolean(key, false);
    }

    /** True once the Cause2Fund welcome screen was shown. */
    public static boolean isNotWelcome2Reference(Context context) {
        // A null context falls back to the application object.
        Context c = context == null ? MyApplication.instance : context;
        return c.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getBoolean(KEY_NOT_WELCOME_C2F, false);
    }

    public static void saveNotWelcomC2FReference(boolean value) {
        MyApplication.instance.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit().putBoolean(KEY_NOT_WELCOME_C2F, value).apply();
    }

    // ---------------------------------------------------------------------------------------
    // Phone, browser, social apps and location
    // ---------------------------------------------------------------------------------------

    public static boolean checkCallPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCallPermission(Activity activity) {
        // The answer comes to the activity's permission callback under REQUEST_CALL_PERMISSION.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    public static final int REQUEST_CALL_PERMISSION = 9001;

    /** Opens the dialer with the number (asks for the call permission first). */
    public static void openCallNumberPhone(Activity activity, Context context, String phone) {
        // A missing activity or phone number does nothing.
        if (activity == null || isNull(phone)) return;
        com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.dialPhone(activity, phone);
    }

    public static void openBrowserFromURL(Context context, String url) {
        // Blank, null or "null" URLs are ignored.
        if (isNull(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The Facebook app on the page when it is installed, else the page in the browser. */
    public static Intent getFacebookIntent(PackageManager pm, String url) {
        return appOrBrowser(pm, "com.facebook.katana", Uri.parse("fb://facewebmodal/f?href=" + url), url);
    }

    public static Intent getTwitterIntent(PackageManager pm, String url) {
        return appOrBrowser(pm, "com.twitter.android", Uri.parse(url), url);
    }

    /**
     * getPackageInfo throws when the app is not installed, and the intent then opens the web URL
     * in a browser.
     */
    private static Intent appOrBrowser(PackageManager pm, String pkg, Uri appUri, String url) {
        try {
            pm.getPackageInfo(pkg, 0);
            // setPackage restricts the intent to that app.
            return new Intent(Intent.ACTION_VIEW, appUri).setPackage(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    /** Opens a mail app to write to the address found in text. */
    public static void handleEmailLink(Activity activity, String text) {
        java.util.regex.Matcher m = android.util.Patterns.EMAIL_ADDRESS.matcher(text == null ? "" : text);
        // The first address found in the text is used; text without an address is passed on whole.
        com.lantarex.mvvm.view.utils.CommonUtils.INSTANCE.openEmailLink(activity, m.find() ? m.group() : text);
    }

    @SuppressLint("MissingPermission")
    public static Location getLastLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without fine or coarse location permission the location saved for the session is
        // returned.
        if (lm == null || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return com.lantarex.system.LantarexSessionStore.getLocalUserLocation(context);
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            // Of all enabled providers, the most recent last-known fix wins.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        // When no provider has a fix, the saved location is the fallback.
        return best != null ? best : com.lantarex.system.LantarexSessionStore.getLocalUserLocation(context);
    }

    /** The user's city: the last stored position, else the one known in Constant. */
    public static ItemCity getCurrentCity(Context context) {
        // A null context skips the stored position and uses the coordinates in Constant.
        Location stored = context == null ? null : com.lantarex.system.LantarexSessionStore.getLocalUserLocation(context);
        String lat = stored == null ? Constant.latitude : String.valueOf(stored.getLatitude());
        String lng = stored == null ? Constant.longitude : String.valueOf(stored.getLongitude());
        ItemCity city = new ItemCity(Constant.currentCity, lat, lng);
        // The address falls back to the city name when no current address is known.
        city.setFormattedAddress(Constant.mCurrentAddress != null ? Constant.mCurrentAddress : Constant.currentCity);
        return city;
    }

    // ---------------------------------------------------------------------------------------
    // Images, QR codes, files and social posts
    // ---------------------------------------------------------------------------------------

    public static Bitmap createQRCode(String text) {
        try {
            // The code is drawn at 512×512; ZXing rejects empty text with
            // IllegalArgumentException, which gives null.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
            Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < m.getWidth(); x++) {
                // Each module becomes one black or white pixel; RGB_565 needs no alpha channel.
                for (int y = 0; y < m.getHeight(); y++) bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
            return bmp;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void generateQRCode(String text, ImageView view) {
        Bitmap bmp = createQRCode(text);
        // When encoding fails the view keeps its previous image.
        if (bmp != null) view.setImageBitmap(bmp);
    }

    /** Decodes an image file scaled down so its larger side is about maxSize pixels. */
    public static Bitmap DecodeFile(String path, int maxSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The first pass reads only the size; no pixels are loaded.
        BitmapFactory.decodeFile(path, o);
        int scale = 1;
        while (Math.max(o.outWidth, o.outHeight) / (scale * 2) >= maxSize) scale *= 2;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // An unreadable file returns null from this second decode.
        return BitmapFactory.decodeFile(path, o2);
    }

    public static Bitmap getFullQualityBitmapFromUrl(String path) {
        // The full file is decoded without scaling, then turned upright.
        return rotateByExif(BitmapFactory.decodeFile(path), path);
    }

    /** An image from a content or file URI, turned upright by its EXIF orientation. */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri) {
        // The stream is closed by try-with-resources even when decoding fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            String path = getPath(context, uri);
            // Without a file path EXIF cannot be read, so the image is returned as decoded.
            return path == null ? bmp : rotateByExif(bmp, path);
        } catch (Exception e) {
            // Any failure, an unreadable URI included, gives null.
            return null;
        }
    }

    private static Bitmap rotateByExif(Bitmap bmp, String path) {
        if (bmp == null) return null;
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only 90, 180 and 270 degree orientations rotate; mirrored or unknown values count as
            // 0.
            int deg = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            return deg == 0 ? bmp : BitmapUtils.rotate(bmp, deg);
        } catch (Exception e) {
            // If EXIF cannot be read the image is returned unrotated.
            return bmp;
        }
    }

    /** The file path behind a content or file URI, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // File URIs give their path directly.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids look like "image:42": the part before the colon picks the video,
            // audio or image table and the number becomes the _id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri base = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return queryColumn(context, base, MediaStore.MediaColumns.DATA, "_id=?", new String[]{split[1]});
        }
        // Other URIs are queried for their data column directly; no row gives null.
        return queryColumn(context, uri, MediaStore.MediaColumns.DATA, null, null);
    }

    /** A column of a media item: type 1 video, 2 audio, otherwise image. */
    public static String getMediaColumnValue(Context context, Uri uri, int type, String column) {
        String value = queryColumn(context, uri, column, null, null);
        // When the direct query gives a value, or there is no last path segment to retry with,
        // that result is returned.
        if (value != null || uri == null || uri.getLastPathSegment() == null) return value;
        Uri base = type == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The digits of the last segment become the _id, so "image:42" looks up row 42 in the
        // table chosen by type.
        return queryColumn(context, base, column, "_id=?", new String[]{uri.getLastPathSegment().replaceAll("\\D", "")});
    }

    private static String queryColumn(Context context, Uri uri, String column, String selection, String[] args) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            // Only the first row is read; an empty or null cursor gives null.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            // Any query failure, e.g. a missing column, gives null.
            return null;
        }
    }

    /** Shares photos with their text on the user's Facebook timeline (needs a Facebook login with publish rights). */
    public static void postPhoto(List<Bitmap> photos, String message, String latitude, String longitude, String location) {
        com.facebook.AccessToken token = com.facebook.AccessToken.getCurrentAccessToken();
        // Without a Facebook login or photos nothing is posted.
        if (token == null || photos == null) return;
        for (Bitmap photo : photos) {
            // One asynchronous upload per photo, each with the same caption.
            com.facebook.GraphRequest.newUploadPhotoRequest(token, "me/photos", photo, placeCaption(message, location), null, null).executeAsync();
        }
    }

    /** Posts a status (with its place) on the user's Facebook timeline. */
    public static void updateStatus(VkSocialStatus status) {
        com.facebook.AccessToken token = com.facebook.AccessToken.getCurrentAccessToken();
        if (token == null) return;
        try {
            JSONObject post = new JSONObject().put("message", placeCaption(status.getMessage(), status.getLocationName()));
            // The post is sent asynchronously and its result is not read.
            com.facebook.GraphRequest.newPostRequest(token, "me/feed", post, null).executeAsync();
        } catch (org.json.JSONException e) {
            Log.e(TAG, "updateStatus", e);
        }
    }

    private static String placeCaption(String message, String location) {
        // The place is appended after a dash: "Dinner" at "Nassau" gives "Dinner - Nassau".
        return isNull(location) ? message : message + " - " + location;
    }

    // ---------------------------------------------------------------------------------------
    // Navigation
    // ---------------------------------------------------------------------------------------

    /** Starts an activity; outside an activity (application, service) it gets a new task. */
    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToNewActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    // Home and menus

    /** Back to the main screen, on top of which everything else was opened. */
    public static void goToHome(Context context) {
        goToHome(context, null);
    }

    /** The main screen; with a tapped notification it opens what the notification is about. */
    public static void goToHome(Context context, ItemData notification) {
        Intent intent = new Intent(context, MainNewActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing main screen and hands it
        // the new intent instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification goes under the main screen's PUSH_TYPE_FROM_NOTIFICATION key, unlike
        // goToSpecificMenu, which uses "extra_notification_data".
        if (notification != null) intent.putExtra(MainNewActivity.PUSH_TYPE_FROM_NOTIFICATION, notification);
        start(context, intent);
    }

    public static void goToMainActivity(Context context) {
        goToHome(context);
    }

    /** The main screen with one of its menus open ("notification_menu", "coupon_wallet", "key_home", ...). */
    public static void goToSpecificMenu(Context context, String menu) {
        goToSpecificMenu(context, menu, null);
    }

    public static void goToSpecificMenu(Context context, String menu, ItemData notification) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The menu name goes under "key_menu", which the main screen reads to choose what to show.
        intent.putExtra("key_menu", menu);
        if (notification != null) intent.putExtra("extra_notification_data", notification);
        start(context, intent);
    }

    // Kards, people and connections

    public static void goToBackKardActivity(Context context, VSKard kard) {
        start(context, new Intent(context, BackUserKardActivity.class).putExtra(BackUserKardActivity.BACK_KARD_INFO, kard));
    }

    /** A person's kard (connect, accept or reject a request); its result is the kard traded. */
    public static void goToPeopleDetail(Activity activity, VSKard kard, int requestCode) {
        // Only the kard id is sent; the person's kard screen loads the rest itself.
        activity.startActivityForResult(new Intent(activity, FrontUserCardActivity.class).putExtra("fk_kard", kard.getFkKard()), requestCode);
    }

    public static void goToPeopleDetail(Fragment fragment, VSKard kard, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), FrontUserCardActivity.class).putExtra("fk_kard", kard.getFkKard()), requestCode);
    }

    public static void goToFrontKardActivity(Context context, long idKard) {
        start(context, new Intent(context, FrontUserCardActivity.class).putExtra("fk_kard", idKard));
    }

    public static void goToFrontKardActivity(Context context, ItemTagsDeck tag) {
        // This variant sends the whole tag item instead of a kard id.
        start(context, new Intent(context, FrontUserCardActivity.class).putExtra("NewKollection_ext_tag_item", tag));
    }

    public static void goToSuccessTradePeople(Context context, VSKard kard) {
        start(context, new Intent(context, SuccessTradePeopleActivity.class)
                .putExtra(com.lantarex.fragments.KardFragment.KEY_PEOPLE_DETAIL, kard));
    }

    public static void goToSuccessTradePeopleForResult(Fragment fragment, ItemFullProperKard kard, int requestCode) {
        // The result comes back to the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), SuccessTradePeopleActivity.class)
                .putExtra(com.lantarex.fragments.KardFragment.KEY_PEOPLE_DETAIL, kard), requestCode);
    }

    public static void goToConnectionAudienesActivity(Context context) {
        start(context, new Intent(context, ConnectionAudiencesActivity.class));
    }

    public static void goToConnectionSendRequestActivityForResult(Fragment fragment, long toUserId, String toUserName, int requestCode) {
        // The recipient's id and full name travel as extras for the request screen.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ConnectionSendRequestActivity.class)
                .putExtra(ConnectionSendRequestActivity.KEY_TO_USER_ID, toUserId)
                .putExtra(ConnectionSendRequestActivity.KEY_TO_USER_FULLNAME, toUserName), requestCode);
    }

    /** Invite friends by mail: type the addresses or pick them from the contacts. */
    public static void goToEmailContactActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InviteMailActivity.class));
    }

    /** Avatar image of a user (their default kard picture), served by the API. */
    public static String getUrlAvatar(long userId) {
        // The user id is appended to the API context path as decimal digits.
        return LantarexProperties.LANTAREX_API_CONTEXT_PATH_HTTP + "profiles/avatar/" + userId;
    }

    // Chat

    public static void openDetailMessage(Context context, String channelSid) {
        start(context, new Intent(context, MessageDetailActivity.class).putExtra(MessageDetailActivity.EXT_CHANNEL_SID, channelSid));
    }

    /** The chat screen, closing the screens opened above an existing one. */
    public static void openDetailMessageClearTop(Context context, String channelSid) {
        Intent intent = new Intent(context, MessageDetailActivity.class).putExtra(MessageDetailActivity.EXT_CHANNEL_SID, channelSid);
        // CLEAR_TOP reuses an existing chat screen and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void goToChatAddMember(Activity activity, Channel channel, int type, boolean isGroup, String friendId,
                                         String friendName, int requestCode) {
        Intent intent = new Intent(activity, ChatAddMemberActivity.class)
                .putExtra(ChatAddMemberActivity.EXT_TYPE_ADD_MEMBER_CHAT, type)
                .putExtra(ChatAddMemberActivity.EXT_TYPE_GROUP, isGroup)
                .putExtra(ChatAddMemberActivity.EXT_FRIEND_ID, friendId)
                .putExtra(ChatAddMemberActivity.EXT_FRIEND_NAME, friendName);
        // The channel is added only when given, so adding members to a new chat sends no channel.
        if (channel != null) intent.putExtra(ChatAddMemberActivity.EXT_CHANNEL, channel);
        activity.startActivityForResult(intent, requestCode);
    }

    // Stores, products, cart and orders

    /** A store's page. */
    public static void goToStoreConnectDetail(Context context, ItemMarketDetail store) {
        start(context, new Intent(context, StoreConnectZoneDetailActivity.class).putExtra("key_item_detail", store));
    }

    public static void goToStoreConnectDetail(Context context, VSKard store) {
        // A kard is wrapped into a store detail item before opening, so the store page reads a
        // single extra type.
        goToStoreConnectDetail(context, new ItemMarketDetail(store));
    }

    public static void goToStoreConnectDetail(Activity activity, ItemMarketDetail store, int requestCode) {
        activity.startActivityForResult(new Intent(activity, StoreConnectZoneDetailActivity.class).putExtra("key_item_detail", store), requestCode);
    }

    public static void goToStoreConnectDetail(Activity activity, VSKard store, int requestCode) {
        goToStoreConnectDetail(activity, new ItemMarketDetail(store), requestCode);
    }

    /** Weekly specials (or all punch/special kards) of a store. */
    public static void goToSpecialPage(Context context, long idKardMerchant, boolean isSpecial) {
        start(context, new Intent(context, WeeklySpecialsActivity.class)
                .putExtra(WeeklySpecialsActivity.KEY_MERCHANT_ID, idKardMerchant)
                .putExtra(WeeklySpecialsActivity.KEY_IS_SPECIAL, isSpecial));
    }

    public static void openImageCategory(Context context, ItemKonnectCategory category) {
        // The current city from getCurrentCity goes along with the category.
        start(context, new Intent(context, CategoryImageListActivity.class)
                .putExtra("ext_konnect_business_category_item", category)
                .putExtra("KonnectBusiness_ext_city_item", getCurrentCity(context)));
    }

    /** The gift card screen of a store zone, brought back to the front. */
    public static void goConnectZoneGiftCard(Context context) {
        Intent intent = new Intent(context, KonnectZoneGitfkardActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing gift card screen to the front instead of
        // opening another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void goToProductList(Context context, ItemKonnectCategory category, String merchantName, String latitude,
                                       String longitude, int idZoneG, String imageBusiness) {
        start(context, new Intent(context, ProductListActivity.class)
                .putExtra(ProductListActivity.KEY_STORE_CATEGORY, category)
                .putExtra(ProductListActivity.KEY_STORE_LATITUDE, latitude)
                .putExtra(ProductListActivity.KEY_STORE_LONGITUDE, longitude)
                .putExtra("key_merchant_name", merchantName)
                .putExtra("key_idZoneG", idZoneG)
                .putExtra("key_image_business", imageBusiness));
    }

    public static void goToProductDetail(Activity activity, PaymentListModel product, int requestCode) {
        activity.startActivityForResult(productDetail(activity, product), requestCode);
    }

    public static void goToProductDetail(Fragment fragment, PaymentListModel product, int requestCode) {
        fragment.startActivityForResult(productDetail(fragment.requireContext(), product), requestCode);
    }

    private static Intent productDetail(Context context, PaymentListModel product) {
        // The activity and fragment variants share this intent, so both send the product under the
        // same key.
        return new Intent(context, BuyProductItemDetailActivity.class).putExtra(BuyProductItemDetailActivity.PRODUCT_ITEM, product);
    }

    /** Buying a product with points. */
    public static void goToBuyProductByPoint(Activity activity, PaymentListModel product, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BuyProductWithPointActivity.class).putExtra("product_item", product), requestCode);
    }

    public static void goToMyCart(Context context) {
        start(context, new Intent(context, MyCartActivity.class));
    }

    public static void goToSelectDeliveryMethod(Activity activity, int requestCode, LantaRexAccount card, int idZoneG) {
        activity.startActivityForResult(deliveryMethod(activity, card, idZoneG), requestCode);
    }

    public static void goToSelectDeliveryMethod(Fragment fragment, int requestCode, LantaRexAccount card, int idZoneG) {
        fragment.startActivityForResult(deliveryMethod(fragment.requireContext(), card, idZoneG), requestCode);
    }

    private static Intent deliveryMethod(Context context, LantaRexAccount card, int idZoneG) {
        // The zone id is always sent; the selected card only when there is one.
        Intent intent = new Intent(context, SelectDeliveryMethodActivity.class).putExtra(SelectDeliveryMethodActivity.KEY_ID_ZONE, idZoneG);
        if (card != null) intent.putExtra(SelectDeliveryMethodActivity.KEY_SELECTED_CARD, card);
        return intent;
    }

    public static void goToOrderDetailActivity(Context context, OrderItem order) {
        // Only the order number is sent; the detail screen loads the order.
        goToOrderDetailActivity(context, order.getOrderNumber());
    }

    public static void goToOrderDetailActivity(Context context, String orderNumber) {
        start(context, new Intent(context, OrderDetailActivity.class).putExtra("order_number", orderNumber));
    }

    public static void goToScanQRCodeActivity(Activity activity, String qrCode) {
        activity.startActivity(new Intent(activity, ScanQRCodeActivity.class).putExtra(ScanQRCodeActivity.KEY_QR_CODE, qrCode));
    }

    /** The QR code a store scans to pay out (KEY_TYPE_WITHDRAW) or refund (KEY_TYPE_REFUND) to a card. */
    public static void goToScanQRCodeActivity(Activity activity, String qrCode, double amount, LantaRexAccount account, String type) {
        // The result comes back under ScanQRCodeActivity.KEY_REQUEST, not under a code chosen by
        // the caller.
        activity.startActivityForResult(new Intent(activity, ScanQRCodeActivity.class)
                .putExtra(ScanQRCodeActivity.KEY_QR_CODE, qrCode)
                .putExtra(ScanQRCodeActivity.KEY_AMOUNT, amount)
                .putExtra(ScanQRCodeActivity.KEY_ACCOUNT, account)
                .putExtra(ScanQRCodeActivity.KEY_TYPE_SCAN, type), ScanQRCodeActivity.KEY_REQUEST);
    }

    public static void goToScanQRCodeSuccessActivity(Activity activity, ItemData data) {
        goToScanQRCodeSuccessActivity(activity, data, null);
    }

    public static void goToScanQRCodeSuccessActivity(Activity activity, ItemData data, String type) {
        // The scan type is sent even when null; the data only when present.
        Intent intent = new Intent(activity, ScanQRCodeSuccessActivity.class).putExtra(ScanQRCodeActivity.KEY_TYPE_SCAN, type);
        if (data != null) intent.putExtra(ScanQRCodeSuccessActivity.KEY_SCAN_SUCCESS, data);
        activity.startActivity(intent);
    }

    /** The page shown after a purchase: transaction number, amount, store picture. */
    public static void goToSuccessPage(Context context, String transactionNumber, String amount, String image, String currency) {
        // The extra keys match those of the purchase-success broadcast.
        start(context, new Intent(context, SuccessPage.class)
                .putExtra("KEY_TRANSACTION_NUMBER", transactionNumber)
                .putExtra("KEY_TRANSACTION_AMOUNT", amount)
                .putExtra("KEY_TRANSACTION_IMAGE", image)
                .putExtra("KEY_CURRENCY", currency));
    }

    /** The same page for a payment with donations; the failed donations are listed. */
    public static void goToSuccessPage(Context context, String image, String currency, ArrayList<DonateFailModel> donateFailed) {
        // No transaction number or amount is sent in this variant, only picture, currency and the
        // failed donations.
        start(context, new Intent(context, SuccessPage.class)
                .putExtra("KEY_TRANSACTION_IMAGE", image)
                .putExtra("KEY_CURRENCY", currency)
                .putParcelableArrayListExtra("KEY_DONATE_FAIL_PROJECT", donateFailed));
    }

    public static void goToRedeemableLocationsActivity(Activity activity, ArrayList<RedeemableLocation> locations) {
        activity.startActivity(new Intent(activity, RedeemableLocationsActivity.class)
                .putParcelableArrayListExtra(RedeemableLocationsActivity.REDEEMABLE_LOCATIONS, locations));
    }

    public static void goToMapCityPage(Fragment fragment, ItemCity city, ArrayList<ItemMarketDetail> stores, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), SelectCityActivity.class)
                .putExtra(SelectCityActivity.EXT_LOCATION_ITEM, city)
                .putExtra(SelectCityActivity.EXT_LOCATION_LIST, stores), requestCode);
    }

    // Wallet: cards, money, points

    /** The default Kash Kard (fetched from the server). */
    public static void goToCardDetail(Context context) {
        // Opens the default card without its transaction list.
        goToTransDefaultCard(context, false);
    }

    /** The default card, optionally with its transactions open. */
    public static void goToTransDefaultCard(Context context, boolean openTransactions) {
        // KEY_REDIRECT tells the card screen to look up the default card itself.
        start(context, new Intent(context, WalletGiftKashKardDetailActivity.class)
                .putExtra(WalletGiftKashKardDetailActivity.KEY_REDIRECT, true)
                .putExtra(WalletGiftKashKardDetailActivity.KEY_OPEN_TRANSACTION, openTransactions));
    }

    public static void goToTransactionHistory(Context context, ItemData data) {
        start(context, new Intent(context, TransactionHistoryNewActivity.class).putExtra("extra_notification_data", data));
    }

    public static void sendMoney(Context context) {
        start(context, new Intent(context, SendMoneyActivity.class));
    }

    /** Send money from this card. */
    public static void sendMoney(Context context, LantaRexAccount fromCard) {
        start(context, new Intent(context, SendMoneyActivity.class).putExtra(SendMoneyActivity.KEY_TARGET_KARD, fromCard));
    }

    /** Send money to this person. */
    public static void sendMoney(Context context, VSKard friend) {
        start(context, new Intent(context, SendMoneyActivity.class).putExtra(SendMoneyActivity.KEY_SELECTED_FRIEND, friend));
    }

    /** Add money to a card: choose the source first. */
    public static void loadMoney(Context context, LantaRexAccount card) {
        // KEY_START_FROM tells the card chooser it is adding money to the given card.
        start(context, new Intent(context, SelectAKardActivity.class)
                .putExtra("KEY_START_FROM", SelectAKardActivity.FROM_ADD_MONEY)
                .putExtra(SelectAKardActivity.KEY_VK_ACCOUNT, card));
    }

    public static void goToWithdraw(Activity activity, LantaRexAccount card, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WithdrawActivity.class).putExtra(WithdrawActivity.KEY_DATA, card), requestCode);
    }

    public static void goToLoadCashInStore(Activity activity, LantaRexAccount card) {
        activity.startActivity(new Intent(activity, LoadCardInStoreActivity.class).putExtra(LoadCardInStoreActivity.KEY_DATA, card));
    }

    /** Choose the card to pay with; the chosen card comes back in EXTRA_STREAM. */
    public static void goToSelectedACard(Fragment fragment, int requestCode) {
        // FROM_PAYMENT tells the chooser that the card is picked for a payment.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), SelectAKardActivity.class)
                .putExtra("KEY_START_FROM", SelectAKardActivity.FROM_PAYMENT), requestCode);
    }

    /** Choose the card that funds a cause (from = "funddirectly"). */
    public static void goToSelectedACard(Activity activity, String from, Cause2FundExtra fund, int requestCode) {
        activity.startActivityForResult(fundCard(activity, from, fund), requestCode);
    }

    public static void goToSelectedACard(Activity activity, String from, Cause2FundExtra fund) {
        activity.startActivity(fundCard(activity, from, fund));
    }

    private static Intent fundCard(Context context, String from, Cause2FundExtra fund) {
        // The start key and the cause data travel together, so the chooser knows which cause to
        // fund.
        return new Intent(context, SelectAKardActivity.class).putExtra("KEY_START_FROM", from).putExtra("cause_2_fund_extra", fund);
    }

    public static void goToSuccessCashCardGKActivity(Context context, ItemData data, int type) {
        start(context, new Intent(context, SuccessCashCardGKActivity.class)
                .putExtra("extra_notification_data", data)
                .putExtra(SuccessCashCardGKActivity.KEY_SUCCESS_KK_GK_TYPE, type));
    }

    public static void goToSuccessSpecialCardActivity(Context context, ItemData data, int type) {
        start(context, new Intent(context, SuccessSpecialCardActivity.class)
                .putExtra("extra_notification_data", data)
                .putExtra(SuccessSpecialCardActivity.KEY_SUCCESS_TYPE, type));
    }

    /** A card topped up with cash in a store. */
    public static void goToSuccessTopUpInStore(Context context, ItemData data) {
        // The origin name marks a top-up made in a store.
        start(context, new Intent(context, ToppedUpViaCardActivity.class)
                .putExtra(ToppedUpViaCardActivity.KEY_TOP_UP_FROM, "TopUpInStoreActivity2")
                .putExtra(ToppedUpViaCardActivity.KEY_DATA, data));
    }

    public static void goToSuccessSendMoney(Context context, InvitePeople friend, LantaRexAccount card, String money, String fee,
                                            String transactionId, String comment, boolean goToWallet) {
        start(context, new Intent(context, GivetoFriendSuccessActivity.class)
                .putExtra("friend", friend).putExtra("item", card).putExtra("money", money).putExtra("fee", fee)
                .putExtra("transaction_id", transactionId).putExtra("comment", comment).putExtra("go_to_wallet", goToWallet));
    }

    public static void goToCompleteWireTransfer(Activity activity, String transactionId, WireItem wire) {
        activity.startActivity(new Intent(activity, CompleteWireTranferActivity.class)
                .putExtra("TransactionId", transactionId).putExtra("Wire_Item", wire));
    }

    public static void goToFundWithBankSuccessfull(Activity activity, String transactionId, String amount, String fee) {
        activity.startActivity(new Intent(activity, FundWithBankSuccessfulActivity.class)
                .putExtra("TransactionId", transactionId).putExtra("amount", amount).putExtra("fee", fee));
    }

    /** A pending withdrawal to a bank account: its amount, fee and the email to confirm it. */
    public static void openCompleteBankWithdraw(Activity activity, TransactionHistoryWholeCard transaction) {
        // A transaction without a source card is shown in USD.
        String currency = transaction.getSourceOfTransaction() == null ? "USD" : transaction.getSourceOfTransaction().getCurrency();
        activity.startActivity(new Intent(activity, CompleteWithdrawKKToBankActivity.class)
                .putExtra(CompleteWithdrawKKToBankActivity.KEY_AMOUNT, transaction.getAmount())
                .putExtra(CompleteWithdrawKKToBankActivity.KEY_FEE, String.valueOf(transaction.getFee()))
                .putExtra(CompleteWithdrawKKToBankActivity.KEY_TRANSACTION_ID, transaction.getId())
                .putExtra(CompleteWithdrawKKToBankActivity.KEY_FROM_WITHDRAW, true)
                .putExtra(CompleteWithdrawKKToBankActivity.KEY_CURRENCY, currency));
    }

    /**
     * Link a bank account through Plaid with the key and environment the server gave; the result
     * (code 100, a LinkConnection under "link_result") comes back to the fragment.
     */
    public static void openPlaidLink(Fragment fragment) {
        PlaidEnvironment environment;
        try {
            // The server's environment name is uppercased to match the enum: "sandbox" gives
            // SANDBOX.
            environment = PlaidEnvironment.valueOf(Constant.plaidEnvironment.toUpperCase(Locale.US));
        } catch (RuntimeException e) {
            // An unknown or missing name falls back to the sandbox environment.
            environment = PlaidEnvironment.SANDBOX;
        }
        // The link asks only for the "auth" product, with the key held in Constant.
        Plaid.openLink(fragment, new LinkConfiguration(Constant.publicKeyPrimeTrust, environment,
                fragment.getString(R.string.app_name), Collections.singletonList("auth"), null, new PlaidOptions()), 1001);
    }

    public static void goToExchangePoint(Context context) {
        start(context, new Intent(context, ExchangePointActivity.class));
    }

    // Cause2Fund

    /** The Cause2Fund section; the first time through its welcome screen. */
    public static void openCause2FundInMenu(Activity activity) {
        // After the first visit the section opens directly.
        if (isNotWelcome2Reference(activity)) {
            activity.startActivity(new Intent(activity, Cause2FundActivity.class));
        } else {
            // The flag is saved before the welcome screen opens, so only the first visit shows it.
            saveNotWelcomC2FReference(true);
            activity.startActivity(new Intent(activity, com.lantarex.tt.WelcomeCause2FundActivity.class)
                    .putExtra("KEY_C2F", "KEY_DASHBOARD"));
        }
    }

    public static void openCause2FundDetail(Context context, Long projectId, Long merchantId) {
        // Null project or merchant ids are sent as 0.
        start(context, new Intent(context, CauseDetailActivity.class)
                .putExtra("KEY_PROJECT_ID", projectId == null ? 0L : projectId)
                .putExtra("KEY_MERCHANT_ID", merchantId == null ? 0L : merchantId));
    }

    /** Link to share a project. */
    public static String getUrlProject(Long projectId) {
        // The project id is put into the URL template and the result is appended to the app's
        // domain.
        return com.lantarex.tt.BuildConfig.DOMAIN_APP_NAME + "/" + String.format(com.lantarex.globals.APIURL.PROJECT_URL, projectId);
    }

    public static void gotoSuccessDonateScreen(Activity activity, String amount, String transactionId, LantaRexAccount card) {
        activity.startActivity(new Intent(activity, DonateSuccessActivity.class)
                .putExtra(DonateSuccessActivity.AMOUNT, amount)
                .putExtra(DonateSuccessActivity.TRANSACTION_ID, transactionId)
                .putExtra(DonateSuccessActivity.DATA, card));
    }

    // PIN, settings and KYC

    /** The PIN screen for a payment; it follows the user's payment method (PIN, fingerprint, Q5id or none). */
    public static void openConfirmPINWithAuthenticationMethod(Activity activity, int requestCode) {
        // The payment variants start the PIN screen for a result; the Q5id variant does not wait
        // for one.
        activity.startActivityForResult(confirmPin(activity, true), requestCode);
    }

    public static void openConfirmPINWithAuthenticationMethod(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(confirmPin(fragment.requireContext(), true), requestCode);
    }

    /** The PIN screen after a failed Q5id check; the PIN is handed on by broadcast. */
    public static void openConfirmPINWithoutResult(Activity activity, boolean fromQ5idFlow) {
        activity.startActivity(confirmPin(activity, false).putExtra(EnterPINActivity.KEY_FROM_AUTHEN_Q5ID_FLOW, fromQ5idFlow));
    }

    private static Intent confirmPin(Context context, boolean fromPayment) {
        // IS_FROM_CONFIRM_PAYMENT is true for payment confirmations and false for the Q5id
        // variant.
        return new Intent(context, EnterPINActivity.class).putExtra(EnterPINActivity.IS_FROM_CONFIRM_PAYMENT, fromPayment);
    }

    /** PIN check for a setting; with isTransactionFinger the PIN is kept for fingerprint payments. */
    public static void openEnterPin(Activity activity, int requestCode) {
        openEnterPin(activity, requestCode, false);
    }

    public static void openEnterPin(Activity activity, int requestCode, boolean isTransactionFinger) {
        activity.startActivityForResult(enterPin(activity, isTransactionFinger), requestCode);
    }

    public static void openEnterPin(Fragment fragment, int requestCode) {
        openEnterPin(fragment, requestCode, false);
    }

    public static void openEnterPin(Fragment fragment, int requestCode, boolean isTransactionFinger) {
        fragment.startActivityForResult(enterPin(fragment.requireContext(), isTransactionFinger), requestCode);
    }

    private static Intent enterPin(Context context, boolean isTransactionFinger) {
        // Settings use a different PIN screen from payments; only the fingerprint flag is passed
        // to it.
        return new Intent(context, com.lantarex.mvvm.view.activity.EnterPINNewActivity.class)
                .putExtra(EnterPINActivity.IS_TRANSACTION_FINGER, isTransactionFinger);
    }

    public static void openForgotPINScreen(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ForgotPINActivity.class), requestCode);
    }

    public static void openForgotPin(Activity activity) {
        activity.startActivity(new Intent(activity, ForgotPINActivity.class));
    }

    public static void openChangePin(Activity activity) {
        activity.startActivity(new Intent(activity, WalletUpdatePinActivity.class));
    }

    public static void openChangePassword(Activity activity) {
        activity.startActivity(new Intent(activity, AccountChangePassword.class));
    }

    public static void openEditProfile(Activity activity) {
        activity.startActivity(new Intent(activity, KardEditInfoActivity.class));
    }

    public static void openSettingDisplayConnectionOnHome(Activity activity) {
        activity.startActivity(new Intent(activity, SettingDisplayConnectionActivity.class));
    }

    /** Checks the user's KYC level; RESULT_OK when verified. */
    public static void openCheckKYCScreen(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckKYCActivity.class), requestCode);
    }

    public static void openCheckKYCScreen(Activity activity, String message, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckKYCActivity.class).putExtra("key_show_kyc_dialog_message", message), requestCode);
    }

    /** As above, from a fragment, whose onActivityResult then gets the result under its code. */
    public static void openCheckKYCScreen(Fragment fragment, int requestCode) {
        // The fragment itself starts the screen, so the result reaches the fragment.
        fragment.startActivityForResult(new Intent(fragment.getContext(), CheckKYCActivity.class), requestCode);
    }

    public static void openCheckKYCScreen(Fragment fragment, String message, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CheckKYCActivity.class).putExtra("key_show_kyc_dialog_message", message), requestCode);
    }

    /** Level-2 verification (personal data, agreement, ID photos). */
    public static void goToVerifyLevel2(Context context) {
        start(context, new Intent(context, KardVerifyLv2FlowActivity.class));
    }

    public static void goToVerifyLv2Result(Context context, ItemData data) {
        start(context, new Intent(context, VerifyLv2Activity.class).putExtra("extra_notification_data", data));
    }

    public static void goToKYCStatusView(Context context, ArrayList<ItemKYCStatus> statuses) {
        // The status list travels as a parcelable list under Intent.EXTRA_STREAM.
        start(context, new Intent(context, KYCStatusActivity.class).putParcelableArrayListExtra(Intent.EXTRA_STREAM, statuses));
    }

    public static void goToKYCStatusViewWithNewTaskFlag(Context context, ArrayList<ItemKYCStatus> statuses) {
        Intent intent = new Intent(context, KYCStatusActivity.class).putParcelableArrayListExtra(Intent.EXTRA_STREAM, statuses);
        // The new-task flag is added even when context is an activity, unlike the start helper.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The camera with a frame to line up an ID document; the photo's path comes back as "pathImage". */
    public static void openCameraViaFrameActivity(Activity activity, int requestCode, String imageName) {
        // The image name is sent as "name".
        activity.startActivityForResult(new Intent(activity, com.lantarex.tt.CameraFrameActivity.class).putExtra("name", imageName), requestCode);
    }

    // Web pages

    public static void openWebView(Context context, String url, String tag) {
        start(context, new Intent(context, WebviewActivity.class).putExtra(WebviewActivity.WEBVIEW_EXTRA, url).putExtra(WebviewActivity.KEY_TAG, tag));
    }

    public static void openWebView(Fragment fragment, int requestCode, String url, String tag) {
        // The result comes back to the fragment under requestCode.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), WebviewActivity.class)
                .putExtra(WebviewActivity.WEBVIEW_EXTRA, url).putExtra(WebviewActivity.KEY_TAG, tag), requestCode);
    }

    /**
     * Escapes backslashes and double quotes, so the text can stand inside a quoted JSON string
     * built by a format template. Null stays null.
     */
    public static String escapeJsonText(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: say "hi"\ becomes say \"hi\"\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
