// Stand-in for the Google Mobile Ads SDK (the served versions lack this API): loads no ads.
// The view stays empty and every load reports "no fill" to its listener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a load still pending reports to no one. */
    public void destroy() {
        listener = null;
    }

    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError(3, "No ad to show for " + adUnitId));
        });
    }
}
