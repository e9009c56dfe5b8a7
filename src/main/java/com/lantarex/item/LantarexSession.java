/*
 * Holds the current user's login and account values as plain mutable strings that callers set and
 * read one at a time. Nothing here checks, syncs or persists them: each setter overwrites a field,
 * and each getter except getInviteCode returns the field as stored.
 */
package com.lantarex.item;

public class LantarexSession
{
   
    /**
     * Credentials and session tokens are kept exactly as given and stay until a setter overwrites
     * them; nothing in this class clears them.
     */
    private String mUsername = null;
    private String mPassword = null;
    private String mInviteCode = null;
    private String mPassPing = null;
    private String mSocialProvider = null;
    private String mLoginSession = null;
    private String mAPIKey = null;
    private String mInitSession = null;
    /**
     * The user id, kard id and kard type id are strings that start at "-1" rather than null, so
     * calling their getters before any set returns "-1"; every other field starts as null.
     */
    private String mUserId = "-1";
    private String mKardId = "-1";
    private String mCityName = null;
    private String mFKKardType = "-1";
    private String mEmail = null;
   
    public String   getUsername()
    {
        return mUsername;
    }
   
    public void setUsername(String username)
    {
        mUsername = username;
    }
   
    public String   getPassword()
    {
        return mPassword;
    }
   
    public void setPassword(String password)
    {
        mPassword = password;
    }
   
    public String   getLoginSession()
    {
        return mLoginSession;
    }
   
    public void setLoginSession(String login_session)
    {
        mLoginSession = login_session;
    }
   
    public String   getInitSession()
    {
        return mInitSession;
    }
   
    public void setInitSession(String init_session)
    {
        mInitSession = init_session;
    }
   
    public String   getUserId()
    {
        return mUserId;
    }
   
    /**
     * The parameter shadows the field of the same name, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public void setUserId(String mUserId)
    {
        this.mUserId = mUserId;
    }
   
   
    public String   getKardId()
    {
        return mKardId;
    }
   
   
   
    public void setKardId(String mKardId)
    {
        this.mKardId = mKardId;
    }
   
    public String   getCityName()
    {
        return mCityName;
    }
   
    public void setCityName(String mCityName)
    {
        this.mCityName = mCityName;
    }
   
    public String   getPassPing()
    {
        return mPassPing;
    }
   
    public void setPassPing(String mPassPing)
    {
        this.mPassPing = mPassPing;
    }
   
   
   
    public String   getSocialProvider()
    {
        return mSocialProvider;
    }
   
   
   
    public void setSocialProvider(String mSocialProvider)
    {
        this.mSocialProvider = mSocialProvider;
    }
    

    public String   getFKKardType()
    {
        return mFKKardType;
    }
   
   
   
    public void setFKKardType(String mFKKardType)
    {
        this.mFKKardType = mFKKardType;
    }

    public String   getAPIKey()
    {
        return mAPIKey;
    }

    public void setAPIKey(String mAPIKey)
    {
        this.mAPIKey = mAPIKey;
    }

    /**
     * Replaces a null invite code with an empty string and stores it, so this getter never returns
     * null. setInviteCode(null) can still put null back until the next get.
     */
    public String getInviteCode()
    {
        if (mInviteCode == null)
        {
            mInviteCode = "";
        }

        return mInviteCode;
    }

    public void setInviteCode(String inviteCode)
    {
        this.mInviteCode = inviteCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }
   
   
   
}
