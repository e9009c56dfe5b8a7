package com.lantarex.item;

/**
 * A chat member cached for when the member cannot be loaded from the chat service.
 */
public class ItemInvalidFriends {
    private String userName;
    private String fullName;
    private String imageAvatar;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageAvatar() {
        return imageAvatar;
    }

    public void setImageAvatar(String imageAvatar) {
        this.imageAvatar = imageAvatar;
    }
}
