/*
 * Shows a page in a WebView, using the string passed in the "web_view_content" extra as the URL.
 * onCreate sets the ViewModel's loading flag to true, reads the extra, then configures the WebView
 * and starts the load. The WebChromeClient clears the loading flag once progress reaches 100. It
 * also answers JavaScript prompt() calls with a native dialog, and the close icon finishes the
 * screen.
 */
package com.lantarex.mvvm.view.activity

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.PremiumMasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.ActivityWebviewPremiumMasterCardDetailBinding

class WebViewPremiumMasterCardDetailActivity :
    BaseActivity<ActivityWebviewPremiumMasterCardDetailBinding, PremiumMasterCardViewModel>() {

    /**
     * Set from the intent in getData and handed to loadUrl in initView. It stays empty when the
     * extra is missing or null.
     */
    private var webViewContent: String = ""

    override fun getLayoutId(): Int? =
        R.layout.activity_webview_premium_master_card_detail

    override fun getViewModel(): PremiumMasterCardViewModel =
        ViewModelProvider(this).get(PremiumMasterCardViewModel::class.java)

    override fun getBindingVariable(): Int =
        4

    override fun getEnableToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true until onProgressChanged reports 100, which is the only place that clears it.
        mViewModel?.mLoading?.value = true
        // getData must run before initView, because initView passes webViewContent to loadUrl. In
        // the other order the empty default would be loaded.
        getData()
        initView()
    }

    private fun getData() {
        if (intent.hasExtra("web_view_content")) {
            webViewContent = intent.getStringExtra("web_view_content") ?: ""
        }
    }

    private fun initView() {
        // Wide viewport plus overview mode fits a page's layout width to the screen. Zoom is
        // enabled with on-screen controls shown.
        findViewById<WebView>(R.id.web_view_content).settings.apply {
            this.javaScriptEnabled = true
            this.loadsImagesAutomatically = true
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            this.domStorageEnabled = true
            this.builtInZoomControls = true
            this.displayZoomControls = true
        }
        findViewById<WebView>(R.id.web_view_content).apply {
            this.setInitialScale(1)
            this.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            this.webChromeClient = object : WebChromeClient() {
                // Returning true tells the WebView the prompt is handled here. The page's prompt()
                // call then gets its answer from confirm or cancel on result, which the dialog
                // buttons and cancel listener supply.
                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    result: JsPromptResult?
                ): Boolean {

                    // Show the JS prompt as a native dialog with a centered title and a single-line input
                    val dlgAlert: AlertDialog.Builder = AlertDialog.Builder(view?.context)
                    val title = TextView(view?.context)
                    title.setTextColor(
                        ContextCompat.getColor(
                            view?.context!!,
                            android.R.color.black
                        )
                    )
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
                    title.setTypeface(Typeface.DEFAULT);
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(0, 20, 0, 0)
                    title.setPadding(0, 30, 0, 0)
                    title.layoutParams = lp
                    // The prompt's message becomes the dialog title, and its defaultValue
                    // pre-fills the single-line input.
                    title.text = message
                    title.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    dlgAlert.setCustomTitle(title)

                    val editText = EditText(view.context)
                    editText.isSingleLine = true
                    editText.setText(defaultValue)
                    dlgAlert.setView(editText)

                    // OK returns the typed text as prompt()'s value. Cancel makes prompt() return
                    // null in the page.
                    dlgAlert.setPositiveButton(
                        getString(R.string.ok_cap)
                    ) { _, _ ->
                        result?.confirm(editText.text.toString())
                    }
                        .setNegativeButton(
                            getString(R.string.cancel)
                        ) { _, _ ->
                            result?.cancel()
                        }.setOnCancelListener {
                            // Dismissing with back or an outside tap also cancels, so the page's
                            // prompt still gets an answer.
                            result?.cancel()
                        }.create()

                    dlgAlert.show()

                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Only an exact 100 clears the flag; intermediate progress values leave it
                    // set.
                    if (newProgress == 100) {
                        mViewModel?.mLoading?.value = false
                    }
                }
            }

            this.loadUrl(webViewContent)
        }

        // The close icon ends this activity.
        findViewById<ImageView>(R.id.iv_close_detail).setOnClickListener {
            finish()
        }

    }
}
