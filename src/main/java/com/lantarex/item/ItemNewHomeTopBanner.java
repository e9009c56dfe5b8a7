/*
 * Holds one home banner (image, type, coordinates, name and the linked kard), built either from
 * JSON or from an image URL alone.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemNewHomeTopBanner implements Serializable {
    private String imageUrl = "";
    private int bannerType = -1;
    private String latitude = "";
    private String longitude = "";
    private long fkKard = -1;
    private String name = "";
    private long idBannerAd = -1;
    private int fkKardType = -1;
    long idinvitationcode;

    /**
     * A null argument returns early and keeps the field defaults: "" for text and -1 for the ids
     * and the type.
     */
    public ItemNewHomeTopBanner(JSONObject jObject) {
        if (jObject == null) return;

        try {
            latitude = jObject.optString("latitude", "");
            // optString hands back a JSON null as the text "null", so that value is replaced with
            // "" here and for each of the other text fields.
            if (latitude.equals("null"))
                latitude = "";

            idBannerAd = jObject.optLong("idBannerAd", -1);
            bannerType = jObject.optInt("bannerType", -1);

            fkKard = jObject.optLong("fkKard", -1);
            fkKardType = jObject.optInt("fkKardType", -1);

            longitude = jObject.optString("longitude", "");
            if (longitude.equals("null"))
                longitude = "";

            imageUrl = jObject.optString("imageUrl", "");
            if (imageUrl.equals("null"))
                imageUrl = "";

            name = jObject.optString("name", "");
            if (name.equals("null"))
                name = "";
            idinvitationcode = jObject.optInt("idinvitationcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets the type to 0 and keeps the other defaults, so this banner carries only an image.
     */
    public ItemNewHomeTopBanner(String pImageUrl) {
        this.imageUrl = pImageUrl;
        this.bannerType = 0;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setFkKard(long pFkKard) {
        fkKard = pFkKard;
    }
}
