// Stand-in for the Google Mobile Ads SDK (the served versions lack this API): loads no ads.
package com.google.android.gms.ads;

import android.app.Activity;

/** The screen a full-page ad would show in. */
public class AdActivity extends Activity {
}
