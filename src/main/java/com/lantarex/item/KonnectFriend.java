/*
 * Friend entry built from JSON or from explicit values. The @SerializedName keys tell Gson which
 * payload names map onto these fields. The JSON constructor derives imageSmall from idUser through
 * Utils.getUrlAvatar instead of reading an imageSmall key, and neither constructor sets idKonnect.
 */
package com.lantarex.item;

import com.google.gson.annotations.SerializedName;
import com.lantarex.utility.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class KonnectFriend implements Serializable {
    @SerializedName("kardID")
    private long idKard;

    @SerializedName("idUser")
    private long idUser;

    @SerializedName("kardname")
    private String kardName;

    @SerializedName("imageSmall")
    private String imageSmall;

    @SerializedName("idKonnect")
    private int idKonnect;

    @SerializedName("isTradedWithLoginUser")
    private int isTrade;

    public KonnectFriend(JSONObject object) {

        if (object == null)
            return;

        // These keys are read without fallbacks, so an absent key gives 0 or empty.
        idKard = object.optLong("kardID");
        idUser = object.optLong("idUser");
        kardName = object.optString("kardname");
        imageSmall = Utils.getUrlAvatar(idUser);
        isTrade = object.optInt("isTradedWithLoginUser");
    }

    /**
     * isTrade is left at 0 here; setIsTrade can change it after construction.
     */
    public KonnectFriend(long _idKard, long _idUser, String _kardName, String _imageSmall) {
        idKard = _idKard;
        idUser = _idUser;
        kardName = _kardName;
        imageSmall = _imageSmall;
    }

    public long getIdKard() {
        return idKard;
    }

    public long getIdUser() {
        return idUser;
    }

    public String getKardName() {
        return kardName;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public int getIdKonnect() {
        return idKonnect;
    }

    public int IsTrade() {
        return isTrade;
    }

    public void setIsTrade(int _isTrade) {
        isTrade = _isTrade;
    }
}
