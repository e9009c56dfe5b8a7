/*
 * String constants for comparing server responses. The two status codes come first, followed by
 * error identifiers that the server returns.
 */
package com.lantarex.visipay.webservice;

public class ResponseUtils {

    /**
     * Status codes are strings, so compare them with equals rather than ==.
     */
    public static final String SUCCESS = "0";
    public static final String FAIL = "1";

    /**
     * Error identifiers for the external services and the payment flows. The values must match the
     * server's strings exactly. AUTOHORIZE_ERROR holds "authorize_error", so search by value as
     * well as by name.
     */
    public static final String USIO_ERROR                   = "usio_error";
    public static final String CRYPTO_ERROR                 = "crypto_error";
    public static final String IDOLOGY_ERROR                = "idology_error";
    public static final String ACH_ERROR                    = "ach_error";
    public static final String AKIMBO_ERROR                 = "akimbo_error";
    public static final String AUTOHORIZE_ERROR             = "authorize_error";
    public static final String QUICK_CARD_ERROR             = "quick_card_error";
    /**
     * Session and app-level conditions such as maintenance, timeout, an invalid app version, login
     * failure and token or user problems.
     */
    public static final String SERVER_MAINTENANCE           = "server_under_maintaining";
    public static final String SESSION_TIMEOUT              = "session_timeout";
    public static final String VERSION_INVALID              = "app_version_is_invalid";
    public static final String INCORRECT_LOGIN_PASSWORD     = "incorrect_login_password";
    public static final String CARD_EXISTED                 = "card_existed";
    public static final String NO_DEFAULT_CARD              = "no_default_card";
    public static final String NO_USER_ACTIVE_TOKENS        = "no_user_active_tokens";
    public static final String INVALID_TOKEN_OR_DEVICE_ID   = "invalid_token_or_device_id";
    public static final String INVALID_USER                 = "invalid_user";

    /**
     * Field validation errors for address and card input: country, state, zip code, card number,
     * expiry and CVV.
     */
    public static final String INVALID_COUNTRY_ABBR         = "invalid_country_abbr";
    public static final String INVALID_STATE_ABBR           = "invalid_state_abbr";
    public static final String INVALID_ZIP_CODE             = "invalid_zip_code";
    public static final String INVALID_CARD_NUMBER          = "invalid_card_number";
    public static final String INVALID_CARD_EXPIRED         = "invalid_card_expiry";
    public static final String INVALID_CVV_CODE             = "invalid_cvv_code";
}
