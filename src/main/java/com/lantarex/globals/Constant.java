/*
 * Holds the global fields in groups, with their default values applied when the class loads. Date
 * patterns and fixed keys are final. Session, profile and PIN fields can be changed, and
 * resetDataLogOut returns them to their defaults.
 */
package com.lantarex.globals;

import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;

import com.lantarex.item.EntertainmentInfo;
import com.lantarex.item.UserInfo;
import com.lantarex.mvvm.repository.model.LinkModel;

import java.util.Locale;

/**
 * The signed-in user's state, shared by every screen, plus display formats and fixed keys.
 * A uid of -1 means no session; the session fields are filled at login (Utils.updateVkSession) or
 * from the saved session (SplashScreen), and cleared again by resetDataLogOut.
 */
public class Constant {

    // Session
    public static long uid = -1;
    /**
     * Like uid, -1 marks that no card is set.
     */
    public static long idKard = -1;
    /**
     * -1 means no card type is set.
     */
    public static int fkKardType = -1;
    public static int FK_USER = 0;
    public static String deviceId;
    public static String token;
    public static String loginSession;
    public static String apiKey;
    public static String secretKey;
    public static String username;
    public static String email;
    public static String password;
    public static String inviteCode;
    public static String passPing;
    public static String socialProvider;

    // Profile
    public static String firstName;
    public static String lastName;
    public static String profileName;
    public static String phone;
    public static String birthday;
    public static int gender;
    public static String imageURL;
    public static UserInfo defaultProfile;
    public static EntertainmentInfo entertainmentInfo;
    public static double userPoint;
    /** KYC status of the user, e.g. "APPROVED_VERIFIED", "PENDING", "LV1". */
    public static String status = "";
    public static LinkModel linkModel;

    // PIN and payment method
    public static String transactionPIN;
    public static String walletPin;
    public static String statusPaymentMethod = "none";
    public static boolean isTransactionFinger;
    public static boolean isCheckboxTransactionPIN;
    public static boolean isPINLockout;
    public static boolean isErrorTransactionPIN;
    public static boolean isSettingFinger;
    public static boolean enableQ5ID;
    /**
     * Computed once at class load, it is true on API 23 and above.
     */
    public static final boolean FINGERPRINT_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    // Wallet features and crypto precision (set from the server after login)
    public static boolean SHOW_BTC_FEATURE = true;
    public static boolean SHOW_ETH_FEATURE = true;
    public static boolean SHOW_ZEVEN_COIN_CARD_FEATURE = true;
    public static boolean SHOW_7UT_COIN_CARD_FEATURE = true;
    /**
     * Final and true, so it cannot be switched off at runtime the way the other card flags can.
     */
    public static final boolean SHOW_CREDIT_CARD_FEATURE = true;
    public static final boolean ALLOW_CREATE_DAVINCI_MASTER_CARD = true;
    /**
     * These decimal places are used until the server sends its own values, with 8 for BTC and ETH
     * and 2 for the others.
     */
    public static int decimalPlaceBTC = 8;
    public static int decimalPlaceETH = 8;
    public static int decimalPlaceZVC = 2;
    public static int decimalPlace7UT = 2;
    public static int decimalDefault = 2;
    public static String publicKeyPrimeTrust;
    public static String plaidEnvironment;

    // Location
    public static final String UNKNOWN_CITY = "Unknown";
    /**
     * The coordinates are kept as text and start at "0" until a location is known.
     */
    public static String latitude = "0";
    public static String longitude = "0";
    public static String currentCity = UNKNOWN_CITY;
    /**
     * Read from the default locale once at class load, this is a two-letter region code or empty.
     */
    public static String countryCode = Locale.getDefault().getCountry();
    public static String mCurrentAddress;
    public static String changedAddressDefault = "";
    public static LocationManager mLocationManager;
    public static boolean gps_enabled;
    public static boolean network_enabled;

    // Counters and screen state
    public static int numNotification;
    public static int numNotificationUnread;
    public static int numMessages;
    public static int numConnectionRequestPending;
    /**
     * The default is 2, and resetDataLogOut restores it.
     */
    public static int settingConnectionDisplayOnHome = 2;
    public static boolean isLoadingProfile;
    /**
     * -1 means no delivery type has been chosen.
     */
    public static int DELIVERY_TYPE = -1;
    public static String URL_BANNER = "";
    public static String MAIN_URL_BANNER = "";
    public static String imageURLMerchantSelected;
    public static String sendName;
    public static String reciveName;

    public enum SCREEN_MODE {}

    // Fixed values
    public static final String EMPTY = "";
    public static final String USER_NOT_FOUND = "user_not_existed";
    public static final String CASHBACK_VALUETYPE_FIXED = "FIXED";
    public static final String CASHBACK_VALUETYPE_PERCENTAGE = "PERCENT";
    public static final String WEBVIEW_EXTRA = "webview_extra";
    public static final String registerUrl = LantarexProperties.BASE_URL + "register";
    public static final String registerBusinessUrl = LantarexProperties.BASE_URL + "register/business";
    /**
     * Holds zero-padded months where index 0 is "01" and index 11 is "12".
     */
    public static final String[] MONTH_EXPIRE_DATE = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Concatenation uses the path text of the external storage directory, followed by the Lantarex
     * folder.
     */
    public static final String SDCARD_CACHE_PREFIX = Environment.getExternalStorageDirectory() + "/Lantarex/";
    /** The last captured photo and video (each capture replaces the previous one). */
    public static final String SDCARD_TAKE_PHOTO_CACHE_PREFIX = SDCARD_CACHE_PREFIX + "take_photo.jpg";
    public static final String SDCARD_TAKE_VIDEO_CACHE_PREFIX = SDCARD_CACHE_PREFIX + "take_video.mp4";

    // Date formats (SimpleDateFormat patterns)
    public static final String TIME_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    /**
     * Uses a 12-hour clock with an AM/PM marker, for example "2020-01-05 03:07:09 PM".
     */
    public static final String TIME_FORMAT_STR2 = "yyyy-MM-dd hh:mm:ss a";
    /**
     * The quoted 'Z' is matched as a literal letter, not read as a zone, so the formatter's time
     * zone must be set to UTC separately.
     */
    public static final String TIME_FORMAT_STR_EVENT_SOURCE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * This is the same layout without milliseconds or the trailing Z.
     */
    public static final String TIME_FORMAT_STR_EVENT_SOURCE_WITHOUT_MARKER = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIME_FORMAT_STR_EVENT_DATE = "EEEE, MMMM dd, yyyy";
    public static final String TIME_FORMAT_STR_EVENT_DATE_TIME_LIST = "MMM dd, yyyy hh:mm a";
    public static final String TIME_FORMAT_STR_JUST_DATE = "MM/dd/yyyy";
    public static final String TIME_FORMAT_STR_JUST_MONTH_DATE = "MMM dd";
    public static final String TIME_FORMAT_STR_MONTH_DATE = "MMM dd, yyyy";
    public static final String TIME_FORMAT_STR_MONTH_DAY = "MM/dd";
    public static final String TIME_FORMAT_STR_FULLMONTH_DATE = "MMMM dd, yyyy";
    public static final String TIME_FORMAT_STR_FULL_MONTH_DATE = "MMMM dd, yyyy hh:mm a";
    public static final String TIME_FORMAT_STR_FULLMONTH_SHORT_DATE = "MMMM dd";
    public static final String TIME_FORMAT_STR_FULL_DATE_TIME = "MM/dd/yyyy hh:mm a";
    public static final String TIME_FORMAT_STR_BACCKARD_DETAIL = "MMM dd, yyyy 'at' hh:mm a";
    public static final String TIME_FORMAT_TRANSACTION = "MMM dd, yyyy hh:mm a";
    public static final String TIME_FORMAT_FULL_MONTH_YEAR = "MMMM yyyy";
    public static final String TIME_FORMAT_PICKUP_DELIVERY = "hh:mm a";
    public static final String TIME_SHORT_FORMAT_STR = "hh:mm a";
    public static final String TIME_SHORT_FORMAT_STR2 = "MMM dd 'at' hh:mm a";
    public static final String TIME_SHORT_FORMAT_STR3 = "hh:mm a";
    /**
     * Uses a 24-hour clock with no marker.
     */
    public static final String TIME_SHORT_FORMAT_STR4 = "HH:mm";
    public static final String HOUR_FORMAT_STORE_DETAIL = "hh:mm a";
    public static final String DATE_FORMAT_STR_SIMPLE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_STR_ORDER = "MMM dd, yyyy hh:mm a";
    public static final String DATE_FORMAT_STR_CHAT_MESSAGE = "dd-MM-yyyy";
    public static final String DATE_FORMAT_STR_FULL_DAY_OF_WEEK = "EEEE";
    public static final String DATE_FORMAT_PICKUP_DELIVERY = "EEE, MMM dd, yyyy";
    public static final String DATE_FORMAT_MONTH_DAY_YEAR_TIME = "MM/dd/yyyy hh:mm a";
    /**
     * Has no milliseconds, and as above the Z is only a literal.
     */
    public static final String DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Clears everything that belongs to the signed-in user. The device id and the location stay.
     */
    public static void resetDataLogOut() {
        // The chained assignment puts -1 into both longs, so the no-session test on uid holds
        // again.
        uid = idKard = -1;
        fkKardType = -1;
        // Clears the session credentials, so a request built after logout carries no token or
        // keys.
        token = loginSession = apiKey = secretKey = null;
        username = email = password = inviteCode = passPing = socialProvider = null;
        firstName = lastName = profileName = phone = birthday = imageURL = null;
        gender = 0;
        userPoint = 0;
        defaultProfile = null;
        entertainmentInfo = null;
        // Returns to the initial empty string rather than null, the same value the field starts
        // with.
        status = "";
        linkModel = null;
        transactionPIN = walletPin = null;
        // Goes back to the starting value "none".
        statusPaymentMethod = "none";
        // Clears the PIN and fingerprint flags so the next user starts without a lockout or error
        // state.
        isTransactionFinger = isCheckboxTransactionPIN = isPINLockout = isErrorTransactionPIN = false;
        isSettingFinger = enableQ5ID = isLoadingProfile = false;
        // Sets all four badge counters to zero.
        numNotification = numNotificationUnread = numMessages = numConnectionRequestPending = 0;
        // Restores the default of 2 given at declaration.
        settingConnectionDisplayOnHome = 2;
        changedAddressDefault = "";
        // The feature flags, decimal places, FK_USER, DELIVERY_TYPE, banners and send/receive
        // names are left as they are.
        publicKeyPrimeTrust = plaidEnvironment = null;
    }
}
