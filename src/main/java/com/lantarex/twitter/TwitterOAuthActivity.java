package com.lantarex.twitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Connects a Twitter account for cross-posting. Twitter is an outside host this build does not
 * reach, so the answer is always "not connected": "login_twitter_result" 0.
 */
public class TwitterOAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("login_twitter_result", 0));
        finish();
    }
}
