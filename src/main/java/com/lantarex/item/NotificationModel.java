/*
 * Turns one notification JSON object into flat fields in three steps. First it reads the top-level
 * identity, text and flags. Next, from the optional "data" object, it reads status, transaction
 * id, reasons and the order status change. Last, from the optional "profileKard" object, it reads
 * ids, which can replace fkProfile. getImage builds a fallback avatar URL from fkProfile or fkUser
 * when no image is present, and setters can change isRead, isSeen, idProfileKard and idTransaction
 * after parsing.
 */
package com.lantarex.item;

import com.lantarex.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModel implements Serializable {

    private long id;
    private long fkUser;
    private long fkUserKard;
    private long fkProfile;
    private long fkProfileKard;
    private long createdDate;
    private String title;
    private String content;
    private String image;
    private int type;
    private String timeAgo;
    private int isRead;
    private int isSeen;
    private String status;
    private List<String> reasons = new ArrayList<>();
    private long idProfileKard;
    private String externalId = "";
    private String orderNumber = "";
    private String newStatus = "";
    private String oldStatus = "";
    private Boolean exist = false;
    private String idTransaction = "";


    /**
     * A null argument leaves every field at its initializer: externalId, orderNumber, newStatus,
     * oldStatus and idTransaction empty, reasons an empty list, exist false, and the rest 0 or
     * null.
     */
    public NotificationModel(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return;
        }

        try {

            // Main
            id = jsonObject.optLong("id");
            // Absent numeric keys read as 0, so 0 stands for an unknown id, and getImage treats
            // fkProfile 0 as missing.
            fkUser = jsonObject.optLong("fkUser");
            fkUserKard = jsonObject.optLong("fkUserKard");
            fkProfile = jsonObject.optLong("fkProfile");
            fkProfileKard = jsonObject.optLong("fkProfileKard");
            createdDate = jsonObject.optLong("createdDate");
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            image = jsonObject.optString("image");
            type = jsonObject.optInt("type", 0);
            timeAgo = jsonObject.optString("timeAgo");
            isRead = jsonObject.optInt("isRead", 0);
            isSeen = jsonObject.optInt("isSeen", 0);
            exist = jsonObject.optBoolean("exist", false);

            // get transaction from notification
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // Without a "data" object, status stays null while orderNumber, newStatus and
            // oldStatus keep their empty initializers. With one, any of those keys that is missing
            // reads as empty.
            if (jsonData != null) {
                status = jsonData.optString("status");
                idTransaction = jsonData.optString("idTransaction", "");

                JSONArray jsonArray = jsonData.optJSONArray("reasons");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are appended in array order. If getString throws midway, the
                        // reasons read so far remain and the rest of the try block is skipped.
                        reasons.add(jsonArray.getString(i));
                    }
                }

                orderNumber = jsonData.optString("orderNumber");
                newStatus = jsonData.optString("newStatus");
                oldStatus = jsonData.optString("oldStatus");
            }

            // Get ID profile kard
            JSONObject profileKard = jsonObject.optJSONObject("profileKard");
            // fkProfile is overwritten even when profileKard lacks that key. For example, a
            // top-level fkProfile of 12 with profileKard {"id":5} ends as fkProfile 0, so getImage
            // then falls back to fkUser.
            if (profileKard != null) {
                idProfileKard = profileKard.optLong("id");
                fkProfile = profileKard.optLong("fkProfile");
            }

            externalId = jsonObject.optString("externalId", "");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Sits after the catch, so externalId is still set when an exception skipped the end of
        // the try block.
        externalId = jsonObject.optString("externalId", "");
    }

    public long getFkProfileKard() {
        return fkProfileKard;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        // Example: with image absent (read as empty), fkProfile 0 and fkUser 42, this returns the
        // avatar URL for 42, provided Utils.isNull flags the empty string. A fkProfile of 7 would
        // be used ahead of fkUser.
        if (Utils.isNull(image)) {
            return Utils.getUrlAvatar(fkProfile > 0 ? fkProfile : fkUser);
        } else {
            return image;
        }
    }

    public int getType() {
        return type;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsRead() {
        return isRead;
    }

    public long getId() {
        return id;
    }

    public long getIdProfileKard() {
        return idProfileKard;
    }

    public void setIdProfileKard(long _idKard) {
        idProfileKard = _idKard;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the model's own list, so changes made by the caller change this notification.
     */
    public List<String> getReasons() {
        return reasons;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public String getOldStatus() {
        return oldStatus;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public void setIdTransaction(String idTransaction) {
        this.idTransaction = idTransaction;
    }

    public Boolean getExist() {
        return exist;
    }

    @Override
    public String toString() {
        // Leaves out the timing, read and seen flags, reasons and order fields.
        return "NotificationModel{" +
                "id=" + id +
                ", fkUser=" + fkUser +
                ", fkUserKard=" + fkUserKard +
                ", fkProfile=" + fkProfile +
                ", fkProfileKard=" + fkProfileKard +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", type=" + type +
                ", status='" + status + '\'' +
                ", idProfileKard=" + idProfileKard +
                ", externalId='" + externalId + '\'' +
                '}';
    }
}
