package com.lantarex.item;

/**
 * A chat member who is not among the user's chat friends, cached by user name for the avatars of
 * group chats.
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
