/*
 * Builds identity-verification (KYC) requests and returns each server reply as a raw string.
 * Methods with inputs pack them into form name-value pairs or a multipart entity. Each method then
 * passes its body and an endpoint path to an HttpUtils method. Methods without inputs only pass a
 * path. Nothing here parses replies or keeps state between calls; updateUserInfoLv2 reads static
 * user fields from Constant. While a multipart body is being built, any failure is rethrown as an
 * unchecked IllegalArgumentException rather than the declared VKNetworkException.
 */
package com.lantarex.requestutils;

import com.lantarex.globals.APIURL;
import com.lantarex.globals.Constant;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class KYCRequestUtils {

    /**
     * Endpoint paths are relative, except KYC_GET_LIMIT_INFO and KYC_GET_ALL_LIMIT, which are bare
     * names passed to the Visipay-named HttpUtils methods.
     */
    private static final String KYC_REQUEST = "v1/kyc/verify/requestjumio";
    private static final String KYC_STATUS = "v1/kyc/verify/getStatus";
    public static final String KYC_REQUEST_PRIMETRUST = "v1/kyc/verify/requestPT";
    public static final String KYC_REQUEST_PRIMETRUST_INTERNAL = "v1/kyc/internal/verify/requestPT";
    public static final String KYC_RESUBMIT_DOCUMENT = "v1/kyc/verify/documents";
    public static final String KYC_GET_LIMIT_INFO = "getLimitInfo";
    public static final String KYC_GET_ALL_LIMIT = "getAllLimitInfo";
    public static final String KYC_GET_TERM_AGREEMENT = "v1/kyc/agreement/template";
    /**
     * Format template filled by String.format; a userId of 42 gives "v1/accounts/42".
     */
    public static final String KYC_UPDATE_INFO_USER = "v1/accounts/%s";
    public static final String GET_SUPPORTED_COUNTRIES = "accounts/get/countries";

    public static final String GET_SUPPORTED_COUNTRIES_NEW = "countries";
    /**
     * Two-slot template, so the country id and the flag fill it in order; "7" and true give
     * "countries/7/states-and-cities?ignoreCity=true".
     */
    public static final String GET_SUPPORTED_STATE_CITY = "countries/%s/states-and-cities?ignoreCity=%s";
    public static final String REQUEST_MANUAL_IDOLOGY_QUESTION = "v1/kyc/verify/requestManualIdologyQuestion";
    public static final String REQUEST_MANUAL_IDOLOGY_ANSWER = "v1/kyc/verify/requestManualIdologyAns";
    /**
     * Public, mutable and never assigned in this class, so it stays null until other code sets it,
     * and every caller shares the one value.
     */
    public static String JUMIO_CONFIG_CALLBACK;

    /**
     * The two numeric inputs become decimal strings; the pair names are the wire field names the
     * endpoint reads.
     */
    public static String uploadInfoKYC(long userId, String jumioIdScanReference, String docType, long timestamps) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
        params.add(new BasicNameValuePair("jumioIdScanReference", jumioIdScanReference));
        params.add(new BasicNameValuePair("documentType", docType));
        params.add(new BasicNameValuePair("timestamps", String.valueOf(timestamps)));
        return HttpUtils.postValueFromURL(KYC_REQUEST, params);
    }

    public static String getStatusKYC(long userId) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
        return HttpUtils.postValueFromURL(KYC_STATUS, params);
    }

    /**
     * The id is put into the URL path, not the form body, so the path differs per user.
     */
    public static String updateUserInfoLv2(long userId, int gender, String dob, String country, String street, String city, String state, String postalCode, String island, String pobox, String settlement, String province)
            throws VKNetworkException {

        String url = String.format(KYC_UPDATE_INFO_USER, userId);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gender", String.valueOf(gender)));
        params.add(new BasicNameValuePair("birthDay", dob));
        params.add(new BasicNameValuePair("country", country));
        params.add(new BasicNameValuePair("streetAddress", street));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("state", state));
        params.add(new BasicNameValuePair("zipCode", postalCode));
        params.add(new BasicNameValuePair("island", island));
        params.add(new BasicNameValuePair("pobox", pobox));
        params.add(new BasicNameValuePair("settlement", settlement));
        params.add(new BasicNameValuePair("province", province));
        // These three pairs come from Constant's static fields, not from the arguments, so they
        // hold whatever those fields contain when this runs.
        params.add(new BasicNameValuePair("firstName", Constant.firstName));
        params.add(new BasicNameValuePair("lastName", Constant.lastName));
        params.add(new BasicNameValuePair("phone", Constant.phone));
        // Unlike most posts here, this uses the postValueFromLantarexURL helper and passes 30000
        // as its third argument.
        return HttpUtils.postValueFromLantarexURL(url, params, 30000);
    }


    /**
     * Sends three files and two text fields as one multipart form.
     */
    public static String requestScanIdology(String countryCode, String scanDocumentType, File frontImage, File backImage, File faceImage) throws VKNetworkException{
        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Unlike the two file-submission methods below, this adds all three file parts without
            // a null check, so each file is expected to be present.
            FormBodyPart bodyFrontImage = new FormBodyPart("image", new FileBody(frontImage));
            FormBodyPart bodyBackImage =new FormBodyPart("backImage", new FileBody(backImage));
            FormBodyPart bodyFaceImage = new FormBodyPart("faceImage", new FileBody(faceImage));
            reqEntity.addPart(bodyFrontImage);
            reqEntity.addPart(bodyBackImage);
            reqEntity.addPart(bodyFaceImage);
            reqEntity.addPart("scanDocumentType", new StringBody(scanDocumentType));
            reqEntity.addPart("countryCode", new StringBody(countryCode));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The path comes from APIURL, not from this class's constants. The 120000 argument is four
        // times the 30000 used for form posts.
        return HttpUtils.postFileFromLantaRex(APIURL.REQUEST_SCAN_IDOLOGY, reqEntity, 120000);
    }

    /**
     * Step one of the manual question flow: the personal details go to
     * REQUEST_MANUAL_IDOLOGY_QUESTION. The reply goes back as a raw string.
     */
    public static String submitManualIdologyInfo(String firstName, String lastName, String dob, String ssn, String state, String city, String zipCode, String address, String country)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("firstName", firstName));
        params.add(new BasicNameValuePair("lastName", lastName));
        params.add(new BasicNameValuePair("dob", dob));
        params.add(new BasicNameValuePair("ssn", ssn));
        // The form names differ from the parameter names, so zipCode is sent as "zip". The pairs
        // are also added in a different order from the parameters; the server reads them by name.
        params.add(new BasicNameValuePair("zip", zipCode));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("state", state));
        params.add(new BasicNameValuePair("country", country));
        params.add(new BasicNameValuePair("city", city));
        return HttpUtils.postValueFromURL(REQUEST_MANUAL_IDOLOGY_QUESTION, params);
    }

    /**
     * Step two of the manual flow takes a requestId plus three type-and-answer pairs. It sends
     * them as fields numbered 1 to 3.
     */
    public static String submitManualIdologyAnswer(String requestId, String question1Type, String question1Answer, String question2Type, String question2Answer, String question3Type, String question3Answer)
            throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("requestId", requestId));
        params.add(new BasicNameValuePair("question1Type", question1Type));
        params.add(new BasicNameValuePair("question1Answer", question1Answer));
        params.add(new BasicNameValuePair("question2Type", question2Type));
        params.add(new BasicNameValuePair("question2Answer", question2Answer));
        params.add(new BasicNameValuePair("question3Type", question3Type));
        params.add(new BasicNameValuePair("question3Answer", question3Answer));
        return HttpUtils.postValueFromURL(REQUEST_MANUAL_IDOLOGY_ANSWER, params);
    }

    /**
     * Identifies the caller by token and device id and posts them through the Visipay-named
     * HttpUtils helper with a 30000 argument.
     */
    public static String getLimitInfo(String token, String deviceId) throws VKNetworkException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token ));
        params.add(new BasicNameValuePair("deviceId", deviceId));
        return HttpUtils.postValueFromVisipayUrl(KYC_GET_LIMIT_INFO, params, 30000);
    }

    public static String getAllKYCLimit() throws VKNetworkException {
        return HttpUtils.getValueFromVisipayAPIURL(KYC_GET_ALL_LIMIT);
    }

    public static String getSupportedCountries() throws VKNetworkException {
        return HttpUtils.getValueFromURL(GET_SUPPORTED_COUNTRIES);
    }

    /**
     * A null model throws inside the try block, so it also comes out as IllegalArgumentException.
     */
    public static String submitVerifyKycPrimeTrust(VerifyLv2Model verifyLv2Model, File file_doc_front_side, File file_doc_back_side)
            throws VKNetworkException {
        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Free-text fields such as name, country, state, city, street and tax location get an
            // explicit UTF-8 charset. The other fields use StringBody's single-argument
            // constructor and its default charset.
            reqEntity.addPart("fullName", new StringBody(verifyLv2Model.getFullName(), StandardCharsets.UTF_8));
            reqEntity.addPart("phoneNum", new StringBody(verifyLv2Model.getPhone()));
            reqEntity.addPart("email", new StringBody(verifyLv2Model.getEmail()));
            reqEntity.addPart("gender", new StringBody(verifyLv2Model.getGenderString()));
            reqEntity.addPart("dob", new StringBody(verifyLv2Model.getBirthDay()));
            reqEntity.addPart("country", new StringBody(verifyLv2Model.getCountry(), StandardCharsets.UTF_8));
            reqEntity.addPart("state", new StringBody(verifyLv2Model.getState(), StandardCharsets.UTF_8));
            reqEntity.addPart("city", new StringBody(verifyLv2Model.getCity(), StandardCharsets.UTF_8));
            reqEntity.addPart("street", new StringBody(verifyLv2Model.getStreetAddress(), StandardCharsets.UTF_8));
            reqEntity.addPart("zip", new StringBody(verifyLv2Model.getZipCode()));
            reqEntity.addPart("taxCountry", new StringBody(verifyLv2Model.getTaxCountry(), StandardCharsets.UTF_8));
            reqEntity.addPart("taxState", new StringBody(verifyLv2Model.getTaxState(), StandardCharsets.UTF_8));
            // The model's tax id number is sent under the field name "ssn".
            reqEntity.addPart("ssn", new StringBody(verifyLv2Model.getTaxIdNumber()));
            reqEntity.addPart("docType", new StringBody(verifyLv2Model.getDocType()));
            // Each document image is optional: a null file leaves that part out, so a front-only
            // document sends just "image".
            if(file_doc_front_side != null) {
                FormBodyPart bodyFrontImage = new FormBodyPart("image", new FileBody(file_doc_front_side));
                reqEntity.addPart(bodyFrontImage);
            }
            if(file_doc_back_side != null) {
                FormBodyPart bodyBackImage = new FormBodyPart("backImage", new FileBody(file_doc_back_side));
                reqEntity.addPart(bodyBackImage);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return HttpUtils.postFileFromLantaRex(KYC_REQUEST_PRIMETRUST, reqEntity, 120000);
    }

    /**
     * Resends only the document type and images, with the same null-skipping rule and field names
     * as the full submission. The path is KYC_RESUBMIT_DOCUMENT.
     */
    public static String resubmitDocPrimeTrust(VerifyLv2Model verifyLv2Model, File file_doc_front_side, File file_doc_back_side)
            throws VKNetworkException {
        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            reqEntity.addPart("docType", new StringBody(verifyLv2Model.getDocType()));
            if(file_doc_front_side != null) {
                FormBodyPart bodyFrontImage = new FormBodyPart("image", new FileBody(file_doc_front_side));
                reqEntity.addPart(bodyFrontImage);
            }
            if(file_doc_back_side != null) {
                FormBodyPart bodyBackImage = new FormBodyPart("backImage", new FileBody(file_doc_back_side));
                reqEntity.addPart(bodyBackImage);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return HttpUtils.postFileFromLantaRex(KYC_RESUBMIT_DOCUMENT, reqEntity, 120000);
    }

    public static String getTermAgreementKyc() throws VKNetworkException {
        // Passes "application/json" as the content type for this request, unlike the other
        // GET-style calls here.
        return HttpUtils.getValueFromURLByContentType(KYC_GET_TERM_AGREEMENT,"application/json");
    }

    /**
     * Targets the shorter "countries" path rather than GET_SUPPORTED_COUNTRIES. Both helpers
     * return the raw reply.
     */
    public static String getSupportedCountriesNew() throws VKNetworkException {
        return HttpUtils.getValueFromURL(GET_SUPPORTED_COUNTRIES_NEW);
    }

    public static String getSupportedStateCity(String idCountry,boolean ignoreCity) throws VKNetworkException {
        // The boolean formats as "true" or "false" in the query string; idCountry is inserted with
        // no further encoding.
        return HttpUtils.getValueFromURL(String.format(GET_SUPPORTED_STATE_CITY,idCountry,ignoreCity));
    }

    public static String getKYCStatusInfo() throws VKNetworkException {
        // Only method whose path is written inline instead of held in a constant. It takes no user
        // id, so any caller context must come from HttpUtils.
        return HttpUtils.getValueFromURL("v1/kyc/contacts/owner");
    }
}
