/*
 * Registers on the event bus in onCreate before sending the request, and unregisters in onDestroy,
 * so getTermAgreementKycResponse receives the reply while the screen exists. The progress dialog
 * opened with the request is closed on every outcome: an error, an empty body or a loaded page.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetTermAgreementKycEvent;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.grantland.widget.AutofitTextView;

/**
 * Loads the KYC terms HTML through LantarexController, receives it as an event-bus event, fills in
 * the placeholders and shows it in a WebView.
 */
public class KycTermAgreementActivity extends BaseFragmentActivity {
    private ImageView imvLogo;
    private AutofitTextView tvEmptyData;
    private String dataWebView = "";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_term_agreement);
        // Registered before getTermAgreementKyc sends the request, so the subscriber is in place
        // when the response event is posted.
        EventBus.getInstance().register(this);

        initView();
        getTermAgreementKyc();
    }

    private void initView() {
        TextView txtTitle = findViewById(R.id.txt_title);
        View view = findViewById(R.id.imv_hyt);
        view.setVisibility(View.GONE);
        txtTitle.setTextColor(getResources().getColor(R.color.color_btn_share));
        tvEmptyData = findViewById(R.id.tv_empty_data);
        webView = findViewById(R.id.content);
        Utils.overrideFontBold(findViewById(R.id.rl_root),
                "fonts/Poppins-Bold.ttf");
        ImageView imvBack = findViewById(R.id.back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getTermAgreementKyc() {
        commonShowProgressDialog();
        // Tagged with this screen's TAG. The subscriber below drops events that fail
        // checkFilterName.
        LantarexController.getTermAgreementKyc(TAG);
    }


    @Subscribe
    public void getTermAgreementKycResponse(final GetTermAgreementKycEvent event) {

        if (!checkFilterName(event)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    dataWebView = event.getTermAgreementKyc();
                    initData();
                } else {
                    tvEmptyData.setVisibility(View.VISIBLE);
                    showAlertDialogError(event.getErrorMessage());
                    commonDismissProgressDialog();
                }
            }
        });
    }

    private void initData() {
        // Only a non-empty body is filled in and loaded; an empty one shows the empty-data message.
        if (!TextUtils.isEmpty(dataWebView)) {
            // String.replace swaps every occurrence of each placeholder. The title is fixed to
            // "Owner", and the signature id and trust name are blanked.
            dataWebView = dataWebView.replace("{{name}}", Constant.firstName + " " + Constant.lastName);
            dataWebView = dataWebView.replace("{{email}}", Constant.email);
            dataWebView = dataWebView.replace("{{title}}", "Owner");

            // No time zone is set on the formatter, so the date uses the device's default zone
            // with the pattern in Constant.DATE_FORMAT_UTC.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.DATE_FORMAT_UTC);
            String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
            dataWebView = dataWebView.replace("{{date}}", currentDate);
            dataWebView = dataWebView.replace("{{signature_id}}", "");
            dataWebView = dataWebView.replace("{{trust_name}}", "");

            webView.zoomIn();
            webView.zoomOut();
            // With a null base URL, the filled-in HTML string is loaded directly as UTF-8
            // text/html.
            webView.loadDataWithBaseURL(null, dataWebView, "text/html", "utf-8", null);
            commonDismissProgressDialog();
        } else {
            tvEmptyData.setVisibility(View.VISIBLE);
            commonDismissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that later events are no longer delivered to this finished activity.
        EventBus.getInstance().unregister(this);
    }

}
