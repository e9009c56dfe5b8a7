/*
 * Loads a URL passed in the intent extras into a WebView and adjusts the screen around it
 * according to the simple class name of the launching screen, also passed in the extras. onCreate
 * reads both extras, hides the done, coupon and help views, installs a WebViewClient, applies the
 * web settings and then starts the load. The client shows and dismisses the progress dialog around
 * each load. When the launcher is the offer-detail screen it reveals the redeem controls once a
 * page finishes. For launchers other than the offer-detail and exchange-detail screens, the first
 * finished page sets the title to the page's host. onClick handles the revealed done and help
 * views.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantarex.fragments.ExchangeDetailFragment;
import com.lantarex.mvvm.view.fragment.OfferDetailFragment;
import com.lantarex.mvvm.view.fragment.OfferHelpMenuFragment;
import com.lantarex.utility.Utils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * activity display webview
 */

public class WebviewActivity extends MainToolbarActivity implements View.OnClickListener {


    /**
     * Intent extra key for the URL that onCreate passes to loadUrl.
     */
    public static String WEBVIEW_EXTRA   = "webview_extra";
    /**
     * Intent extra key for the launching screen's simple class name, compared case-insensitively
     * to pick the toolbar and page-finished behaviour.
     */
    public static  String KEY_TAG = "key_tag";
    private WebView mWebView;
    /**
     * Guards the host-as-title step so only the first finished page sets the title and later
     * navigations keep it.
     */
    private boolean isFirstTime= true;
    private String barcode_url;
    ConstraintLayout constrDone;
    TextView tvCoupon;
    ImageView ivRedeemHelp;
    private String TAG_FROM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setDisplayBackArrow(true);

        // Without extras, barcode_url and TAG_FROM stay null, and equalsIgnoreCase(null) returns
        // false, so neither origin branch below is taken.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            barcode_url = bundle.getString(WebviewActivity.WEBVIEW_EXTRA);
            TAG_FROM = bundle.getString(WebviewActivity.KEY_TAG);
        }

        if (ExchangeDetailFragment.class.getSimpleName().equalsIgnoreCase(TAG_FROM)) {
            setDisplayLogo(true);
            setDisplayHome(true);
        }

        constrDone = findViewById(R.id.constr_done);
        tvCoupon = findViewById(R.id.tv_coupon);
        ivRedeemHelp = findViewById(R.id.iv_redeem_help);

        // These stay hidden until onPageFinished reveals them for the offer-detail origin.
        constrDone.setVisibility(View.GONE);
        tvCoupon.setVisibility(View.GONE);
        ivRedeemHelp.setVisibility(View.GONE);

        Utils.overrideFont(tvCoupon, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_done), "fonts/Poppins-Medium.ttf");

        mWebView = (WebView) findViewById(R.id.webView);
        // Only the offer-detail origin shows the dialog before the first load, while every origin
        // shows it for later network navigations in shouldOverrideUrlLoading.
        if (OfferDetailFragment.class.getSimpleName().equalsIgnoreCase(TAG_FROM))
            commonShowProgressDialog();
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Dismissed on every finished page, pairing with both places that show the dialog.
                commonDismissProgressDialog();
                if (OfferDetailFragment.class.getSimpleName().equalsIgnoreCase(TAG_FROM)) {
                    setTitle(getString(R.string.myredeem));
                    constrDone.setVisibility(View.VISIBLE);
                    tvCoupon.setVisibility(View.VISIBLE);
                    ivRedeemHelp.setVisibility(View.VISIBLE);
                }else if (!ExchangeDetailFragment.class.getSimpleName().equalsIgnoreCase(TAG_FROM)) {
                    if (isFirstTime) {
                        isFirstTime = false;
                        try {
                            // Parsing the finished URL gives its host as the title; a URL that
                            // fails to parse only prints the stack trace and leaves the title
                            // unchanged.
                            URI uri = new URI(url);
                            setTitle(uri.getHost());
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Dismissed here too so a failed load does not leave the dialog showing.
                commonDismissProgressDialog();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                commonDismissProgressDialog();
            }

            // Network (http or https) URLs return false, so the WebView loads them itself behind
            // the progress dialog. Any other scheme returns true, which cancels the navigation
            // without further handling.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (URLUtil.isNetworkUrl(request.getUrl().toString())) {
                    commonShowProgressDialog();
                    return false;
                }
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // A scale of 1 works with the wide viewport and overview mode set above so the page starts
        // zoomed out to fit the screen width.
        mWebView.setInitialScale(1);
        webSettings.setDisplayZoomControls(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.loadUrl(barcode_url);
        constrDone.setOnClickListener(this);
        ivRedeemHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Done returns RESULT_OK to the caller and closes the screen.
        if (view.getId() == R.id.constr_done) {
            setResult(Activity.RESULT_OK);
            finish();
        }else if (view.getId() == R.id.iv_redeem_help) {
            addFragment(new OfferHelpMenuFragment());
        }
    }
}
