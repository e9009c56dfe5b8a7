/*
 * Holds the app's request addresses as static string constants, grouped by comments into feature
 * areas, with no methods or instance state. Most are relative paths with no scheme or host, so
 * callers must join them to a base address; two are full URLs. Some end in a slash or an '=' and
 * are completed by appending a value, while others carry %s or %d placeholders that String.format
 * fills in argument order. Every field is final except REQUEST_SCAN_IDOLOGY and URL_SAVE_LOGS.
 */
package com.lantarex.globals;

/**
 * Only static fields are declared and no constructor, so the default public constructor exists,
 * but an instance carries nothing; the constants are read through the class name.
 */
public class APIURL {
  /**
   * Filled by String.format(PROJECT_URL, id); for an id of 7 the result is "app/projects/7". %s
   * accepts any object and writes its string form, so numbers and strings both work.
   */
  public static final String PROJECT_URL = "app/projects/%s";
  public static final String ACCOUNT_CREATE_NEW_USER = "v1/accounts/signup";
  public static final String ACCOUNT_LOGIN_LANTAREX = "accounts/login/app";
  /**
   * The trailing slash lets a value be appended directly as the last path segment, e.g. adding 10
   * gives "accounts/change/password/user/10"; appending without the slash would merge the value
   * into "user".
   */
  public static final String ACCOUNT_CHANGE_PASSWORD = "accounts/change/password/user/";
  public static final String ACCOUNT_CHECK_EXIST_EMAIL_PHONE_NUMBER = "v1/accounts/checkExistEmailAndPhone";
  public static final String ACCOUNT_SETTING_PUSH_NOTIFICATION = "accounts/get/setting/push/notification/";
  public static final String ACCOUNT_SETTING_SAVE_PUSH_NOTIFICATION_UPDATE = "accounts/post/push/notification/setting";
  public static final String ACCOUNT_LOGOUT = "session/user/logout/app";
  /**
   * These are paths on the app's server, which answers for Google's Places API. String.format
   * inserts arguments as they are, so the search input must already be URL-encoded. The second %s takes further query pairs
   * and lands after "&sensor=false&".
   */
  public static final String PLACE_SEARCH_AUTO_COMPLETE = "maps/api/place/autocomplete/json?input=%s&key=" + LantarexProperties.LANTAREX_GOOGLE_API_KEY + "&sensor=false&%s";
  /**
   * Needs two format arguments like the autocomplete path; supplying only the reference makes
   * String.format throw MissingFormatArgumentException. The key constant from LantarexProperties
   * is joined into the string when this field is built.
   */
  public static final String PLACE_DETAIL = "maps/api/place/details/json?reference=%s&key=" + LantarexProperties.LANTAREX_GOOGLE_API_KEY + "&sensor=false&%s";
  /**
   * A full URL, unlike most paths here, so it is used as is rather than joined to a base. The two
   * %s take latitude then longitude, separated by the comma; Double arguments are written with
   * Double.toString, so 10.5 and -20.25 give "latlng=10.5,-20.25" in every locale.
   */
  public static final String GEOCODE_LAT_LONG_WITH_RESTRICT_FIELDS = "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=false";
  public static final String UPLOAD_IMAGE_KARD = "kards/upload/kard/builder/update";
  public static final String UPLOAD_DROP_IMAGE_KARD = "kards/upload/drop/image/kard/";
  public static final String GET_NUM_FOLLOWER_RAW_IMAGE_BY_FKKARD = "kards/back/get/image/layer/";
  public static final String UPLOAD_ORIGINAL_IMAGE_KARD = "kards/upload/original/image/kard/";
  public static final String UPLOAD_FILTER_IMAGE_KARD = "kards/upload/filter/image/kard/";
  public static final String FOURSQUARE_GET_LIST_ICON = "business/kard/get/dafault/image/category";
  /**
   * Ends in a slash, so a value appended directly becomes one further path segment after "user".
   */
  public static final String GET_MY_DECK_KARDS_BY_IDUSER = "kardview/medeck/user/";
  //######## KARDVIEW KOLLECTION ##############
  public static final String KOLLECTION_GET_LIST_FRIEND = "kardview/kollection/getFriend/";
  /**
   * Like the other KOLLECTION fetch paths above it, this ends in a slash and is completed by
   * appending a value.
   */
  public static final String KOLLECTION_GET_LIST_KARD_TRADED_BY_MS_CARD = "kardview/kollection/getFriendWithVirtualCard/";
  public static final String KOLLECTION_KARDVIEW_KOLLECTION_KARD_SEARCH = "kardview/kollection/kard/search";
  //######## KARDVIEW KONNECT ##############
  public static final String KONNECT_KARD_VIEW_KONNECT = "kardview/konnects/";
  public static final String KONNECT_GET_MLB_LIST = "kardview/konnects/merchant/business/kard/mlb";
  public static final String KONNECT_GET_LIST_KARD_FOR_GROUP = "kardview/konnect/category/konnect/group/";
  public static final String KONNECT_KARD_VIEW_KONNECT_MERCHANT_KARD = "kardview/konnects/merchant/kard/";
  public static final String GET_ONLINE_FRIEND_VSK_SERVER = "kardview/konnects/get/online/";
  public static final String KONNECT_KARD_VIEW_KONNECT_SEARCH_KARD = "kardview/konnect/search/kard";
  public static final String KONNECT_KARD_VIEW_SPECIALS = "kardview/konnects/merchant/kard/special/";
  public static final String KONNECT_KARD_VIEW_KONNECT_SEARCH_PEOPLE_BUSINESS_KARD = "kardview/konnect/search/people/business/kard";
  public static final String KONNECT_GROUP_GET_DATA_LIST = "kardview/konnect/category/view/list/info";

  public static final String KONNECT_SUPERBRAWL_GET_FIGHTERS_LIST = "kardview/konnects/merchant/business/kard/fighters";
  public static final String KONNECT_SUPERBRAWL_GET_HOOTERS_LIST = "kfhetc/searchcarardview/konnects/merchant/business/kard/hooters";

  public static final String KONNECT_TAGS_KARDS_SAVE_SETTING_TAGS = "tags/kards/save/setting/tags";
  public static final String KONNECT_ADD = "konnect/add";
  public static final String SHARE_KARD_ME = "konnect/share/kard/me/add";
  public static final String SHARE_KARD_FRIEND = "konnect/share/kard/friend/kard/add";
  public static final String KONNECT_FLAG_REPORT = "konnect/flages/kard/friend";
  public static final String GET_MUTUAL_KARD = "konnect/view/mutual/friend/kard/";
  public static final String GET_KARDS_ACCEPTED_ME = "konnect/accepted/me/";
  public static final String GET_KARDS_TRADED = "konnect/NotAccepted/Accepted/share/kard/";
  public static final String GET_KARD_TIP_TRICK = "konnect/get/tip/trick/kard";
  public static final String KONNECT_EVENT_TICKET_IN_WALLET = "wallet/get/events/ticket/user";
  public static final String KONNECT_EVENT_TICKET_QRCODE = "wallet/get/events/ticket/qa/code";

  public static final String KONNECT_LOCALESE_VIEW_ITEM_KARD = "localese/view/item/kard/";

  public static final String KONNECT_LOCALEZE_KONNECT_SHARE_KARD_BUSSINESS = "localese/konnect/share/kard/business";
  /**
   * Holds the same text as KOLLECTION_DECK_ALL below; the two are separate constants, so editing
   * one leaves the other unchanged.
   */
  public static final String KOLLECTION_TAGS_ALL_USER_DECK = "tags/all/user/deck/";
  public static final String KOLLECTION_REMOVE_KARDS_FROM_DECK = "tag/remove/all/kard/in/tag";
  public static final String KOLLECTION_TAGS_GET_KARD_DECK_LISTKARD = "tags/get/kard/deck/listkard/";
  /**
   * Identical in value to KOLLECTION_TAGS_ALL_USER_DECK above; code using either gets the same
   * path.
   */
  public static final String KOLLECTION_DECK_ALL = "tags/all/user/deck/";
  public static final String KOLLECTION_DECK_UPDATE = "tags/edit/delete/user/tagname";
  public static final String KOLLECTION_DECK_ADD = "tags/kards/created/add";

  /**
   * A single segment with no slash on either side, so it depends on the base address ending in a
   * slash to form a valid path.
   */
  public static final String KOLLECTION_GET_FRIENDS = "friends";

  public static final String GET_BACKKARD_TIME_LINE = "backkard/activity/all/";
  public static final String GET_FILTER_THOUGHT_BACKKARD = "backkard/though/back/kard/";
  public static final String GET_FILTER_MEDIA_BACKKARD = "backkard/media/";
  //chat
  public static final String CHAT_DELETE_USER = "user/delete";
  public static final String CHAT_GROUP_LEAVE_BY_ADMIN = "group/member/leave";
  public static final String CHAT_UPDATE_USER = "user/update";
  public static final String CHAT_CREATE_USER = "user/create";
  public static final String CHAT_GET_TOKEN = "token";
  public static final String CHAT_GET_LIST_SECRET_KEY = "getSecretKeys";
  public static final String CHAT_GET_SECRET_KEY = "getSecrectKey";
  public static final String CHAT_GROUP_UPLOAD_FILE = "group/uploadFile";
  public static final String CHAT_GROUP_DELETE_AVATAR = "group/delete";
  public static final String CHAT_UPDATE_ROLE_MEMBER = "member/update/role/owner";
  //trang chu
  public static final String GOOGLE_RESTRICT_PARAMS = "&result_type=postal_code|country|locality|administrative_area_level_1|administrative_area_level_2|administrative_area_level_3|administrative_area_level_4|administrative_area_level_5&key=YOUR_GOOGLE_API_KEY";
  public static final String HOME_FEED = "news/feed/home/screen/activity/feed/user";
  public static final String HOME_GET_BUSINESS_KARD_VIEW = "kards/back/business/kard/view/";
  public static final String HOME_GET_ADVERTISMENT = "news/feed/adv/home/screen/activity/";
  public static final String GET_ADV_BACKKARD_BUSINESS = "news/feed/adv/back/business/kard/";
  public static final String HOME_BANNERTOP_MERCHANT_SPECIAL = "kardview/merchant/ads/home/";
  public static final String HOME_KONNECT_ZONE = "kardview/konnect/zone/user/";

  //backkard
  public static final String BACKKARD_MEDIA_PHOTO_SAVE_STATUS = "backkard/media/photo/save/status";
  public static final String BACKKARD_SAVE_MEDIA_STATUS = "backkard/ios/media/save/status";
  public static final String BACKKARD_MEDIA_PHOTO_UPLOAD = "backkard/media/photo/upload";
  public static final String BACKKARD_MEDIA_STATUS_UPLOAD = "news/thread/add/status";
  public static final String BACKKARD_MEDIA_ADD_MEDIA_COMMENT = "backkard/media/comment/add";
  public static final String BACKKARD_MEDIA_DELETE_BY_IDMEDIA = "backkard/media/delete/mediaId";
  public static final String GET_NEWS_FEED_UNLIKE_MEDIA = "backkard/media/unlike";
  public static final String BACKKARD_MEDIA_GET_LIKE_BY_IDMEDIA = "backkard/get/like/media/";
  public static final String GET_NEWS_FEED_LIKE_MEDIA = "backkard/addmedia/like";
  public static final String GET_ALL_PEOPLE_COMMENT_BY_IDMEDIA = "backkard/media/getallcomments/";
  public static final String GET_NEWS_FEED_ITEM_BY_IDNEWS = "backkard/activity/get/by/";
  public static final String GET_NEWS_FEED_MEDIA_BY_IDMEDIA = "backkard/media/view/by/";
  public static final String GET_ACTIVITY_DATA = "news/feed/active/notification";
  public static final String GET_ALL_PEOPLE_REPOST_IN_ITEM_FEED = "news/feed/repost/getlist/";
  public static final String GET_ALL_PEOPLE_LIKE_IN_ITEM_FEED = "news/get/list/like/";
  public static final String GET_ALL_PEOPLE_COMMENT_IN_ITEM_FEED = "backkard/though/getallcomments/";
  public static final String GET_ALL_COMMENT_IN_ITEM_FEED = "news/feed/newsresponse/add";
  public static final String GET_PROFILE_USER_BY_ID_RECEIVER_USER = "profiles/user/info/";
  public static final String GET_REPOST_ITEM_FEED = "news/feed/repost/add/feed";
  public static final String GET_NEWS_FEED_UNLIKE_BY_IDNEWS = "news/unlike/";
  public static final String GET_NUM_LIKE_ITEM_FEED = "news/like/";
  public static final String GET_DELETE_IN_ITEM_FEED = "backkard/delete/thread/user/news";
  public static final String SET_FLAG_HIDE_IN_ITEM_FEED = "news/hideupdate/";
  public static final String GET_PROFILE_DEFAULT_USER = "accounts/user/profile/default/";
  public static final String GET_ALL_PEOPLE_REPOST_IN_MEDIA = "news/media/repost/getlist/";
  public static final String BACKKARD_MEDIA_SET_HIDE = "back/kard/media/set/hide/media";
  public static final String GET_PROMOTE_FEED_ITEM_BY_IDNEWS = "news/tab/merchant/status/feed/";
  public static final String LIKE_PROMOTE_FEED = "news/promote/status/like/feed/merchant/";
  public static final String COMMENT_PROMOTE_THOUGHT = "news/add/comment/promote/status/feed";
  public static final String UNLIKE_PROMOTE_FEED = "news/promote/status/unlike/feed/merchant/";
  public static final String PEOPLE_LIKE_PROMOTE_THOUGHT = "news/list/promote/status/like/feed/merchant/";
  public static final String PEOPLE_COMMENT_PROMOTE_THOUGHT = "news/list/comment/promote/status/feed/merchant/";
  public static final String BACKKARD_LOCALEZE_RATING_ADD = "localeze/rating/add/";
  public static final String GET_PROMOTE_MEDIA_ITEM_BY_IDMEDIA = "news/tab/merchant/status/media/";
  public static final String LIKE_PROMOTE_MEDIA = "news/promote/status/like/media/merchant/";
  public static final String UNLIKE_PROMOTE_MEDIA = "news/promote/status/unlike/media/merchant/";
  public static final String PEOPLE_LIKE_PROMOTE_MEDIA = "news/list/promote/status/like/media/merchant/";
  public static final String PEOPLE_COMMENT_PROMOTE_MEDIA = "news/list/comment/promote/status/media/merchant/";
  public static final String COMMENT_PROMOTE_MEDIA = "news/add/comment/promote/status/media";
  public static final String BACKKARD_KARD_EVENT_SHARE = "events/ful/share/kard/events";
  public static final String BACKKARD_KARD_VIEW_TAB_MERCHANT_KARD = "kards/business/list/special/merchant/kard/";
  public static final String BACKKARD_AUDIENCE_ACCEPTED_TRADED_THIS_KARD = "konnect/accepted/traded/this/kard/audience/";
  public static final String HOME_GET_SINGLE_KARD_VIEW = "kards/get/single/kard/view/";
  public static final String BACKKARD_MEDIA_GET_REPOST_BY_IDMEDIA = "news/media/repost/add/media";

  //Visipay
  public static final String METHOD_ADD_NEW_CREDIT_KARD = "addCreditCard";
  public static final String ADD_KASH_CARD = "issueKashKard";
  public static final String ADD_MASTER_CARD = "RequestVirtualCard";

  public static final String ADD_BANK_CARD = "addBankAccount";
  /**
   * One %s takes the account value as the final segment, e.g. formatting with 3 gives
   * "bank-accounts/3".
   */
  public static final String GET_BANK_ACCOUNT_DETAIL = "bank-accounts/%s";
  public static final String CHECK_PIN = "accounts/validate/walletPin";
  public static final String WITHDRAW_MONEY = "v2/genWithdrawInStoreQrCode";
  public static final String METHOD_USER_ACCOUNTS = "getAccounts";
  public static final String DELETE_CARD = "deleteCardByAccountToken";
  /**
   * Ends in a slash, so an appended value forms the last segment, e.g. "credit-cards/" plus 8
   * gives "credit-cards/8".
   */
  public static final String NEW_DELETE_CARD = "credit-cards/";
  public static final String TOP_UP_WITH_CARD = "topupmin/kashkard";
  public static final String GET_BALANCE_CARD = "getBalance";
  public static final String REFUND_MONEY = "v2/genQrCodeRefund";
  public static final String GET_TRANSACTION_LIST = "reporting/transaction/loadPaymentTransactionsByToken";
  public static final String GET_TRANSACTION_DETAIL_BANK = "getAchTransactionsDetail";
  public static final String FUND_KASH_CARD = "v2/fundKashKard";
  public static final String FUND_CASH_CARD_VIA_PRIMETRUST = "v2/kashkard/fund/via/primetrust";
  public static final String WITHDRAW_KK_TO_BANK = "v2/kashkard/withdraw/to/bank";
  public static final String GET_PLAIN_PRIMETRUST_PUBLIC_KEY = "external/payment/primetrust/key";
  public static final String ADD_CRYPTO_CARD = "addCryptoAccounts";
  public static final String LOAD_CRYPTO_BALANCE = "getBalanceCrypto";
  public static final String GET_FEE_BY_TYPE = "visipay/api/getFeeByType";
  public static final String GET_PIN_TRANSACTION = "wallet/getPin";
  public static final String GET_DECIMAL_PLACE = "getDecimalPlaces";
  public static final String GET_EXCHANGE_RATE = "getRates";
  public static final String GET_LIST_ACTIVE_CRYPTO_CURRENCIES = "visipay/crypto-currencies/toggle-settings";
  public static final String GET_EXCHANGE_RATE_OF_POINTS = "api/blackhawk/exchangePoint";
  /**
   * The %s sits in the query string, and String.format inserts it unencoded, so a value holding
   * '&' or spaces would change the query.
   */
  public static final String GET_PENDING_AMOUNT = "api/v1/transaction/pending/amount?fkUser=%s";
  public static final String LOAD_MONEY_MASTER_CARD = "mastercard/load";
  public static final String ORDER_PREPAID_MASTER_CARD = "api/blackhawk/order";

  /**
   * Ends with "transactionId=", so the value is appended directly with no format call; adding 55
   * gives "api/blackhawk/transaction?transactionId=55".
   */
  public static final String GET_EXCHANGE_DETAIL = "api/blackhawk/transaction?transactionId=";
  public static final String GET_QR_CODE_CARD_DETAIL = "getKeyQRCode";
  public static final String GET_MASTER_CARD_TOKEN = "getMasterKashKardToken";
  public static final String GET_STATUS_PREMIUM_MASTER_CARD_CREATION = "visipay/api/premium/mastercard/check-existed";
  public static final String GET_KASH_CARD_TOKEN = "getKashKardToken";
  public static final String GET_FEE_FUND_KK_FROM_CRYPTO = "fee/crypto";
  public static final String GET_QRCODE_VISIPAY_TOPUP_KASHKARD = "v2/genKashkardLoadQr";
  /**
   * The first argument fills fromCurrency and the second toCurrency, so swapping them at the call
   * reverses the requested direction.
   */
  public static final String GET_EXCHANGE_RATE_URL = "v1/payment/getExchangeRate?fromCurrency=%s&toCurrency=%s";
  public static final String GET_GOOGLE_ADS_UNIT_ID = "api/google-ads";
  //Visipay + BACKKARD
  public static final String KONNECT_CONNECTION_REQUEST_COUNT_PEDING = "v1/connection-request/connect?receiver=%d&status=PENDING&onlyCount=true";
  /**
   * The request id goes in the middle of the path, e.g. 42 gives
   * "v1/connection-request/connect/42/accept"; the reject and cancel paths below share this layout
   * and the same integral-only %d rule.
   */
  public static final String KONNECT_CONNECTION_REQUEST_ACCEPT = "v1/connection-request/connect/%d/accept";
  public static final String KONNECT_CONNECTION_REQUEST_REJECT = "v1/connection-request/connect/%d/reject";
  public static final String KONNECT_CONNECTION_REQUEST_CANCEL = "v1/connection-request/connect/%d/cancel";
  //PUNCH
  public static final String WALLET_PUNCH_NEW_ID = "punk/campaign/punkkard/user/wallet/";
  public static final String WALLET_GET_PUNCH = "special/campaign/punkkard/wallet/user/all";
  //BARCODE  TAB
  public static final String WALLET_GET_BARCODE = "special/campaign/coupon/user/redermp/campaign/";
  public static final String WALLET_GET_COUPON = "special/campaign/coupon/wallet/user/all";
  public static final String WALLET_GET_BARCODE_AGAIN = "giftkards/merchant/generation/code/agian";
  public static final String WALLET_SPECIALS_CAMPAIGN_DELETE = "special/campaign/delete";
  //GIFTCARD TAB
  public static final String GET_SPECIAL_LIST = "kards/business/list/special/merchant/kard/with/displaylevel";
  /**
   * This and the next two deal paths end in a slash, so the value appended forms their last
   * segment.
   */
  public static final String GET_All_GIFT_KARD = "deals/getAllGiftkards/";
  public static final String GET_All_GIFT_KARD_BY_MERCHANT_CODE = "deals/getAllGiftkardsByMerchantCode/";
  public static final String GET_POINT_GIFT_KARD = "deals/getAllPromoGiftkardsByLocation/";
  public static final String GET_GIFT_KARD_IN_WALLET = "deals/getWalletDisplayByReceiverUserId";
  public static final String BACKKARD_SPECIALS_ADD_TO_WALLET = "special/add/to/my/wallet";
  public static final String KONNECT_ZONE_SWITCH_SELECT = "kardview/konnect/zone/user/switch/";
  public static final String WALLET_UPDATE_PIN_CODE = "wallet/updatePin";
  public static final String WALLET_FORGOT_PIN_SEND_EMAIL = "visikard/v1/accounts/forgotWalletPin";
  public static final String WALLET_GET_ORDER_GIFT_CARD = "v2/payment/giftkard/bymoney";
  public static final String WALLET_GET_ORDER_OMNI_GIFT_CARD = "orderGiftcardOmni";
  public static final String WALLET_BUY_GIFTCARD_BY_POINT = "v2/payment/giftkard/bypoint";
  public static final String WALLET_BUY_PRODUCT_BY_POINT = "v1/payment/process/point";
  public static final String GIVE_GIFT_KARD_TO_FRIEND = "deals/giveKardToFriend";
  public static final String HOTEL_ETC_BUY_PREPAID_DEAL = "special/buy/prepaid/deal";
  public static final String ADD_COUPON_HOTEL_TO_WALLET = "hoteletc/coupon/to/wallet/add";
  public static final String DELETE_KARD_PENDING_BY_IDKONNECT = "konnect/untrade/kard/trade";
  public static final String RESEEM_COUPON_HOTEL = "hoteletc/coupon/to/redeem";

  //popup.
  public static final String GET_LIST_FRIEND_PAYMENT = "kardview/kollection/getFriendWithCard/";
  public static final String ADD_PRODUCT_TO_CART = "v1/cart-items";
  public static final String UPDATE_PRODUCT_CART = "v1/shopping-carts/";
  public static final String GET_NUMBER_PRODUCT_CART = "v1/shopping-carts/quantity";
  public static final String GET_ORDER_LIST = "v1/order/";
  public static final String GET_ORDER_DETAIL = "v1/order/detail";
  /**
   * The %s falls between two segments, so it must be filled by String.format rather than appended,
   * e.g. 12 gives "v1/shopping-carts/12/productInfo".
   */
  public static final String GET_PRODUCT_DETAIL_CART = "v1/shopping-carts/%s/productInfo";
  public static final String GET_ALL_TRANSACTON_OF_USER = "reporting/transaction/loadByLantarexUserId";
  public static final String GET_ALL_COUPON = "special/campaign/coupon/user/product";
  public static final String GET_COUPON_LIST = "kards/business/list/coupons/merchant/kard";
  public static final String GET_POINT_PRODUCT = "products/wallete/shop/getall/";
  public static final String POINT_GET_POINT_LEVEL = "point/get/point/level/";
  public static final String GET_USER_INFO = "user/api/getMyInfoRefresh";
  /**
   * The avatar id is placed in the query by %s, e.g. 9 gives "getAvatarById?fkUserId=9".
   */
  public static final String USER_AVATAR = "getAvatarById?fkUserId=%s";
  public static final String GET_STORE_CLASSIFICATION = "v1/stores/classification";
  public static final String GET_STORE_INFO = "v1/stores/getInfo";
  public static final String GET_TEMPLATE = "v1/app-templates/loadTemplate";
  public static final String GET_NOTIFICATION_LIST = "v1/api/notification/getAll";
  public static final String GET_NUMBER_UNREAD = "v1/api/notification/getNumberUnreadMessage";
  public static final String MARK_AS_READ_NOTIFICATION = "v1/api/notification/markAsRead";
  /**
   * The three %s are filled in order as token, deviceId and lang, so arguments must be passed in
   * that order; fewer than three throws MissingFormatArgumentException, and extra ones are
   * ignored. Values go in unencoded.
   */
  public static final String UPGRADE_MEMBER = "v1/app/products?token=%s&deviceId=%s&lang=%s";
  public static final String KONNECT_FRIENDS_AUDIENCE = "konnect/list/audience";
  /**
   * Begins with '/', unlike most paths here; plain string concatenation with a base ending in '/'
   * keeps both slashes, while URI resolution against a base replaces the base's whole path.
   */
  public static final String SET_GPS_LOCATION_TO_SERVER = "/session/set/gps/lacation/add/citiname";
  public static final String CLEAR_NOTIFICATION = "v1/api/notification/clearNotification";
  public static final String CLEAR_ALL_NOTIFICATION = "v1/api/notification/clearAllNotification";
  /**
   * Shares UPGRADE_MEMBER's query layout and argument order of token, deviceId, then lang.
   */
  public static final String GO_BACK_OFFICE = "v1/app/back-office?token=%s&deviceId=%s&lang=%s";
  /**
   * Not final, so any code may reassign it at runtime and every later read sees the new value; not
   * being a compile-time constant, it is also read from this class at each use rather than copied
   * into other classes.
   */
  public static String REQUEST_SCAN_IDOLOGY = "v1/kyc/verify/requestScanIdology";
  public static final String GET_PAYMENT_METHOD_SETTING = "v1/paymentVerification/getConfig";
  public static final String GET_KYC_STATUS_INFO = "v1/kyc/contacts/owner";
  public static final String GET_STATUS_ENABLE_Q5ID = "api/q5id/check/enabled";
  /**
   * %d needs an integral argument; 4 gives "v1/api/pointType/4/history".
   */
  public static final String GET_MY_POINT_HISTORY = "v1/api/pointType/%d/history";
  public static final String GET_DESCRIPTION_POINT = "v1/api/pointType/getDescription";
  public static final String GET_ALL_POINT_TYPE = "v1/api/pointType/getAllEnable";

  /**
   * A full address with its own host and port rather than a path for the base address; like
   * REQUEST_SCAN_IDOLOGY it is not final and can be reassigned at runtime.
   */
  public static String URL_SAVE_LOGS = "http://logs.service.example:12201/gelf";
  public static final String GET_TOKEN_ENTERTAINMENT = "api/v1/entertainments/token";
  /**
   * A suffix with its own leading slash, so it goes after a value that ends without one, e.g.
   * GET_PEOPLE_NEAR_BY_GROUP_FILTER plus 3 plus this gives
   * "kardview/people/kard/nearby/3/special".
   */
  public static final String PEOPLE_NEARBY_SPECIAL_SUFFIX = "/special";
  // Telephone
  public static final String BUY_PHONE_PLAN = "bolton/buy";
  public static final String GET_PHONE_PLAN_XBC = "bolton/request";
  public static final String GET_QRCODE_XBC_TOPUP_MINUTES = "topup/request/minute";
  public static final String INVITE_INSTALL_APP = "v1/sendEmail/invite/installApp";
  public static final String GET_PEOPLE_NEAR_BY_GROUP_FILTER = "kardview/people/kard/nearby/";
  public static final String KONNECT_ZONE_MEDIA_LIKE_UNLIKE = "kardview/konnect/category/media/like/unlike";
  public static final String KONNECT_ZONE_GET_COMMENT_MEDIA = "kardview/konnect/zonecategory/media/list/comment/";
  public static final String KONNECT_ZONE_GET_LIKE_MEDIA = "kardview/konnect/zonecategory/media/list/like/";
  public static final String KONNECT_ZONE_COMMENT_MEDIA = "kardview/konnect/category/media/comment/add/";

  //////
  //eCard Start
  //////

  public static final String KB_GET_TEMPLATE = "kardtemplates?categorys=21";

  //////
  //eCard End
  //////
}
