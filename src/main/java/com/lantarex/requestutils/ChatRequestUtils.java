/*
 * Wraps the chat and upload endpoints: multipart file uploads, token and secret-key reads, and
 * changes to users, avatars, roles and groups, each returning the server's raw response text. Form
 * calls go through HttpUtils.postValueChatURL or putValueChatURL with relative paths. The GET
 * calls and the group upload join their own path to LantarexConnects.getChatAPI().
 */
package com.lantarex.requestutils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.lantarex.system.LantarexConnects;
import com.lantarex.tt.R;
import com.lantarex.utility.HttpUtils;
import com.lantarex.utility.VKNetworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class ChatRequestUtils {
    //Upload endpoint paths.
	public static final String UPLOAD_FILE = "uploadFile";
	
	/**
	 * Joined to getChatAPI(), while UPLOAD_FILE goes through postFileFromLantaRexURL as a relative
	 * path.
	 */
	public static final String CHAT_UPLOAD_FILE = "group/uploadFile";

    public static String upLoadFile(Context context, File file) throws VKNetworkException {
        long time =  System.currentTimeMillis();
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // getFileExtensionFromUrl yields only the extension, so ".../photo.jpg" gives "jpg"; this
        // fills the file-name pattern together with the current time in milliseconds.
        String MyFileName = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        String name = context.getString(R.string.chat_format_file_name, time, MyFileName);
        // A failure while adding a part is caught, and only e.getMessage() is called, so the
        // request is still sent with the parts added before the failure.
        try{
        mpEntity.addPart(new FormBodyPart("file", new FileBody(file)));
        mpEntity.addPart("name",  new StringBody(name));
        }catch (Exception e){
        	e.getMessage();
        }
        // UPLOAD_FILE is passed as a relative path, with a timeout argument of 120000.
        return HttpUtils.postFileFromLantaRexURL(UPLOAD_FILE, mpEntity, 1000*60*2);
    }
    
    
    public static String getToken() throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getChatAPI() + "token", 1000*60*2);
    }
    
    public static String createUser (String uName, String fName, String avatar) throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("username", uName));
		nameValuePairs.add(new BasicNameValuePair("friendName", fName));
		nameValuePairs.add(new BasicNameValuePair("avatar", avatar));
        return HttpUtils.postValueChatURL("user/create", nameValuePairs);
    }
    
    public static String updateUser (String accountSid, String fName, String avatar) throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("accountSid", accountSid));
		nameValuePairs.add(new BasicNameValuePair("friendName", fName));
		nameValuePairs.add(new BasicNameValuePair("avatar", avatar));
        return HttpUtils.postValueChatURL("user/update", nameValuePairs);
    }
    
    public static String deleteUser () throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The delete request sends an empty parameter list.
        return HttpUtils.postValueChatURL("user/delete", nameValuePairs);
    }
    
    public static String deleteAvatar (String avatarName) throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("avatarName", avatarName));
        // Avatar removal goes to the "group/delete" path with only the avatar name.
        return HttpUtils.postValueChatURL("group/delete", nameValuePairs);
    }
    
    public static String updateRoleMember (String sid) throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("memberSid", sid));
        return HttpUtils.postValueChatURL("member/update/role/owner", nameValuePairs);
    }
    
    public static String getSecretKey (String channelId, String memberSid) throws VKNetworkException {
        // channelId and memberSid are appended to the query string as given.
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getChatAPI() + "getSecrectKey?channelId=" +channelId+"&memberSid="+ memberSid);
    }
    
    public static String getSecretKeyList () throws VKNetworkException {
        return HttpUtils.getConnectValueFromURL(LantarexConnects.getChatAPI() + "getSecretKeys");
    }
    
    public static String upLoadFile(File file, String channelSid, int type) throws VKNetworkException {
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try{
        	// The parts go in the order channelSid, file, type; as in the other upload, an error
        	// while adding them is swallowed.
        	mpEntity.addPart("channelSid", new StringBody(channelSid));
        	mpEntity.addPart(new FormBodyPart("file", new FileBody(file)));
        	mpEntity.addPart("type", new StringBody(String.valueOf(type)));
        }catch (Exception e){
        	e.getMessage();
        }
        return HttpUtils.postFileFromURL(LantarexConnects.getChatAPI()+CHAT_UPLOAD_FILE, mpEntity, 1000*60*2);
    }
    
    public static String uploadFile() throws VKNetworkException {
        // Returns an empty string without making any request.
        return "";
    }
    
    public static String leaveGroupByAdmin(String channelSid) throws VKNetworkException {
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("channelSid", channelSid));
    	// Sent with PUT rather than POST, unlike the other change calls.
    	return HttpUtils.putValueChatURL("group/member/leave", nameValuePairs);
    }
}
