/*
 * Serializable bundle of one video post's fields, sent to VideoUploadService as an intent extra;
 * notificationID is both the upload's notification id and its video cache key.
 */
package com.lantarex.services;

import java.io.Serializable;

public class VideoPostParams implements Serializable {

    private static final long serialVersionUID = -5379371505143369265L;
    public long fkUser;
    public long fkKard;
    public String medianame;
    public String filename;
    public String filePath;
    public String description;
    public int mediatype;
    public int posttype;
    public int rotate;
    public String location;
    public String latitude;
    public String longitude;
    public String tagFriendKard;
    public int notificationID;
}
