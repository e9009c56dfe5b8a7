/*
 * Activity that runs the Facebook SDK login and finishes with RESULT_OK once a usable access token
 * exists. onCreate initialises the SDK and registers a callback on the shared LoginManager. It
 * then either reuses a current, unexpired token or starts a read-permission login. If the
 * launching intent asks for publish permission and the token lacks it, a second,
 * publish-permission login follows. Login results come back through onActivityResult, which hands
 * them to the CallbackManager so the registered callback can finish the activity.
 */
package com.lantarex.external.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lantarex.tt.BaseFragmentActivity;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FBAuthActivity extends BaseFragmentActivity{
    AccessToken accessToken;
    CallbackManager callbackManager;

    public static final String PUBLIC_PERMISSIONS = "publish_actions";
    public static final String NEED_PULBIS_PERMISSION = "FBAuthActivity.NeedPublishPermission";
    boolean isNeedPublisPermission;

    /**
     * These are the read permissions requested on a fresh login. The list uses double-brace
     * initialisation, which creates an anonymous ArrayList subclass.
     */
    private static final List<String> PERMISSIONS = new ArrayList<String>() {{
        add("public_profile");
        add("email");
        add("user_birthday");
        add("user_photos");
        add("user_friends");
    }};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_main_activity);
        // Callers opt into publish permission with a boolean extra under NEED_PULBIS_PERMISSION;
        // it defaults to false.
        isNeedPublisPermission= getIntent().getBooleanExtra(NEED_PULBIS_PERMISSION, false);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // This must exist before registerCallback and before any login starts, because
        // onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        // onSuccess may start a second, publish-permission login instead of finishing. onCancel
        // and onError finish without calling setResult, so the caller receives RESULT_CANCELED.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if(isNeedPublisPermission){
                    if(!loginResult.getAccessToken().getPermissions().contains(PUBLIC_PERMISSIONS)){
                        LoginManager.getInstance().logInWithPublishPermissions(FBAuthActivity.this, Arrays.asList(PUBLIC_PERMISSIONS));
                    }else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException exception) {
                finish();
            }
        });
        // A current token that has not expired skips the read login. The publish check still runs,
        // so a token without publish_actions triggers only the extra permission request.
        if (accessToken != null && !accessToken.isExpired()) {
            if(isNeedPublisPermission && !accessToken.getPermissions().contains(PUBLIC_PERMISSIONS)){
                LoginManager.getInstance().logInWithPublishPermissions(FBAuthActivity.this, Arrays.asList(PUBLIC_PERMISSIONS));
            }else{
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // With no token or an expired one, the read permissions in PERMISSIONS are requested,
            // and the outcome arrives in the callback registered above.
            LoginManager.getInstance().logInWithReadPermissions(FBAuthActivity.this, PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the FacebookCallback would never fire, and the activity would
        // stay open after the login screen returns.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
