/*
 * Holds a user's profile summary parsed from a JSON object: names, avatar, kard details, unread
 * counters, notification and sound states, the auto-trade flag, phone and invitation code. The
 * empty constructor leaves every field at its declared default. The JSON constructor overwrites
 * each field in turn and falls back when a key is absent: -1 for most numbers, 0 for notification,
 * 1 for isAutoTrade, and empty text for strings. Setters let callers replace individual values
 * afterwards.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class UserProfile {


    private String fullName = "";
    private String imageSmall = "";


    private long pointUser = -1;
    private long idProfile = -1;
    private long fkUser = -1;
    private int sortMyKard = -1;

    private int feedUnread = -1;
    private int feedUnreadMedeck = -1;
    private int userVisible = -1;
    /**
     * Unlike the other counters, notification starts at 0 and the constructor also falls back to
     * 0, so an absent key cannot be told apart from a stored 0.
     */
    private int notification = 0;
    private int sounds = -1;

    private int messageUnread = -1;
    private int numberWaitingArrove = -1;
    private int showUnread = -1;

    private long idKards = -1;
    private String phoneNumber = "";
    public int isAutoTrade = 1;//default = 1 là có auto trade
    private String kardName = "";
    private int fkKardType = -1;
    private String lastName = "";
    private String firstName = "";

    private String inviteCode = "";

    public UserProfile() {
    }

    /**
     * Null input returns at once and leaves the defaults. The JSON keys "lName", "fName" and
     * "phone" feed lastName, firstName and phoneNumber.
     */
    public UserProfile(JSONObject obj) {
        //nếu không tồn tại thì giữ giá trị mặc định
        if (obj == null) {
            return;
        }
        try {
            //tên của user đang truy cập
            fullName = obj.optString("fullName", "");
            lastName = obj.optString("lName", "");
            firstName = obj.optString("fName", "");
            //id của user
            fkUser = obj.optLong("fkUser", -1l);
            //link avatar
            imageSmall = obj.optString("imageSmall", "");
            // The literal text "null" becomes empty text, so callers can test for an absent avatar
            // with isEmpty instead of treating "null" as a link.
            if (imageSmall.equals("null")) {
                imageSmall = "";
            }
            //id của profile
            idProfile = obj.optLong("idProfile", -1l);
            //Id của kard
            idKards = obj.optLong("idKards", -1);
            //Kard Type
            fkKardType = obj.optInt("fkKardType", -1);
            //kiểm tra sort mykard
            sortMyKard = obj.optInt("sortMyKard", -1);
            // Every counter below falls back to -1 when its key is missing, so -1 means the value
            // was not sent while 0 is a real count.
            numberWaitingArrove = obj.optInt("numberWaitingArrove", -1);
            //số lượng cần hiển thị newfeed
            showUnread = obj.optInt("showUnread", -1);
            //số lương newfeed chưa đọc
            feedUnread = obj.optInt("feedUnread", -1);
            //số lượng newfeed kard chưa đọc
            feedUnreadMedeck = obj.optInt("feedUnreadMedeck", -1);
            userVisible = obj.optInt("userVisible", -1);
            //Point user đang đạt được
            pointUser = obj.optLong("pointUser", -1);
            //trạng thái notification
            notification = obj.optInt("notification", 0);
            //trạng thái sound
            sounds = obj.optInt("sounds", -1);
            //số lượng message chưa đọc
            messageUnread = obj.optInt("messageUnread", -1);
            //user co bật autoTrade hay không
            isAutoTrade = obj.optInt("isAutoTrade", 1);
            // Phone number
            phoneNumber = obj.optString("phone", "");
            // This applies the same literal "null" clean-up as for the avatar, and kardName below
            // gets the same treatment.
            if (phoneNumber.equals("null") || phoneNumber == null) {
                phoneNumber = "";
            }
            kardName = obj.optString("kardName", "");
            if (kardName.equals("null") || kardName == null) {
                kardName = "";
            }
            // Unlike phone and kardName, a literal "null" value is kept as it is here.
            inviteCode = obj.optString("invitationCode");
        } catch (Exception io) {
            // The exception only prints its stack trace. Fields assigned before the failure keep
            // their parsed values and the rest keep their defaults, so a half-filled object can be
            // produced.
            io.printStackTrace();
        }
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getFkUser() {
        return fkUser;
    }

    public void setFkUser(long fkUser) {
        this.fkUser = fkUser;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public long getIdProfile() {
        return idProfile;
    }

    public void setIdProfile(long idProfile) {
        this.idProfile = idProfile;
    }

    public long getIdKards() {
        return idKards;
    }

    public void setIdKards(long idKards) {
        this.idKards = idKards;
    }

    public int getFkKardType() {
        return fkKardType;
    }

    public void setFkKardType(int fkKardType) {
        this.fkKardType = fkKardType;
    }

    public int getNumberWaitingArrove() {
        return numberWaitingArrove;
    }

    public int getShowUnread() {
        return showUnread;
    }

    public int getFeedUnread() {
        return feedUnread;
    }

    public void setFeedUnread(int feedUnread) {
        this.feedUnread = feedUnread;
    }

    public int getFeedUnreadMedeck() {
        return feedUnreadMedeck;
    }

    public int getUserVisible() {
        return userVisible;
    }

    public long getPointUser() {
        return pointUser;
    }

    public int getNotification() {
        return notification;
    }

    public int getSounds() {
        return sounds;
    }

    public int getSortMyKard() {
        return sortMyKard;
    }

    public int getMessageUnread() {
        return messageUnread;
    }

    public void setMessageUnread(int messageUnread) {
        this.messageUnread = messageUnread;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getKardName() {
        return kardName;
    }

    public void setKardName(String kardName) {
        this.kardName = kardName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        // A null stored through setFirstName comes back as empty text, while getters such as
        // getLastName return null in the same case.
        return firstName == null ? "" : firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

}
