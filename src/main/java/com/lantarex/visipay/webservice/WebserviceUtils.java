package com.lantarex.visipay.webservice;

/**
 * Names of request fields that are shared across web service calls. Casing differs between groups,
 * for example "DeviceID" versus "fkUserId", and each value must match the server's field name
 * exactly.
 */
public class WebserviceUtils {

    public static final String NAME_DEVICE_ID       = "DeviceID";
    public static final String NAME_TOKEN           = "Token";
    public static final String NAME_ACC_ID          = "AccountId";

    /**
     * Field names for payment requests, covering user and merchant ids, the amounts, currency,
     * card token, source account and channel.
     */
    public static final String NAME_FK_USER         = "fkUserId";
    public static final String NAME_FK_MERCHANT     = "fkMerchantId";
    public static final String NAME_AMOUNT_ORIGIN   = "amountOrigin";
    public static final String NAME_CURRENCY        = "Currency";
    public static final String NAME_AMOUNT          = "Amount";
    public static final String NAME_KASHKARD_TOKEN  = "KashKardToken";
    public static final String NAME_SOURCE_ACCOUNT  = "SourceAccount";
    public static final String NAME_CHANNEL         = "Channel";

}
