package com.lantarex.tt;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import androidx.test.core.app.ApplicationProvider;
import com.lantarex.globals.Constant;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.requestutils.KYCRequestUtils;
import com.lantarex.utility.BitmapUtils;
import java.io.File;
import org.json.JSONObject;

/** The signed-in user's level-2 verification, sent with the request the flow's last screen sends. */
public final class Kyc {
    private Kyc() {
    }

    /** Sends Ann Lee's data with the document's photos (a back that is the front when `sameBack`); returns the status it is given. */
    public static String submit(String docType, boolean sameBack) throws Exception {
        VerifyLv2Model data = new VerifyLv2Model();
        data.setFullName("Ann Lee");
        data.setPhone("2125550100");
        data.setEmail(Constant.email);
        data.setGenderString("female");
        data.setBirthDay("1990-05-17");
        data.setCountry("US");
        data.setState("NY");
        data.setCity("New York");
        data.setZipCode("10001");
        data.setStreetAddress("1 Main St");
        data.setTaxCountry("US");
        data.setTaxState("New York");
        data.setTaxIdNumber("123-45-6789");
        data.setDocType(docType);
        File front = BitmapUtils.persistImage(ApplicationProvider.getApplicationContext(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "front");
        File back = sameBack ? front : BitmapUtils.persistImage(ApplicationProvider.getApplicationContext(), Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), "back");
        JSONObject answer = new JSONObject(KYCRequestUtils.submitVerifyKycPrimeTrust(data, front, back));
        assertEquals(answer.toString(), "Success", answer.getString("statusCode"));
        return answer.getJSONObject("result").getString("kycStatus");
    }

    /** The status the server now gives (reading it counts as the app reading it). */
    public static String status() throws Exception {
        return new JSONObject(KYCRequestUtils.getStatusKYC(Constant.uid)).getJSONArray("result").getJSONObject(0).getString("kycStatus");
    }
}
