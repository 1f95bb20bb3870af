/*
 * Shows a payment authentication page in a WebView and reports back the URL the page finally
 * redirects to. createIntent packs the target URL, return URL and form fields into extras;
 * onCreate reads them, inflates the layout and calls setupWebView, which POSTs the URL-encoded
 * fields. Page progress drives a cancelable loading dialog, and backing out of it finishes the
 * activity without setting a result. When a navigation begins with the return URL, handleResult
 * stops loading and finishes with RESULT_OK and that URL.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.MyFawryUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.DebugLog;

public class MigsAuthenticationActivity extends Activity implements DialogInterface.OnCancelListener {

    public String requestUrl = null;
    public String returnUrl = null;
    public WebView webView;
    public HashMap<String, String> requestBodyMap;
    public ProgressDialog progressDialog;

    public MigsAuthenticationActivity() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is reported many times per page, so the isShowing checks keep a second
                // dialog from stacking over the first and skip dismissing one that is not shown.
                if (newProgress < 100) {
                    if (progressDialog != null && progressDialog.isShowing())
                        return;
                    showLoadingDialog();
                } else {
                    if (progressDialog == null || !progressDialog.isShowing())
                        return;
                    dismissLoadingDialog();
                }
            }
        });

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation, so the return page is never
                // loaded here; any other URL returns false and loads normally.
                if (url.startsWith(returnUrl)) {
                    handleResult(url);
                    return true;
                }
                return false;
            }
        });
        // With no body map nothing is posted and the WebView stays blank.
        if (requestBodyMap != null)
            try {
                // The query is plain ASCII after URL encoding, so getBytes() with the default
                // charset gives the same bytes as UTF-8.
                this.webView.postUrl(requestUrl, this.buildQuery(requestBodyMap).getBytes());
            } catch (UnsupportedEncodingException e) {
                DebugLog.logException(e);
            }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestBodyMap = (HashMap<String, String>) getIntent().getSerializableExtra("REQUEST_BODY_MAP");
        requestUrl = getIntent().getStringExtra("REQUEST_URL");
        requestUrl += "?";
        returnUrl = getIntent().getStringExtra("RETURN_URL");
        setContentView(R.layout.activity_migs_authentication);
        webView = findViewById(R.id.webView_migs);
        setupWebView();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoadingDialog() {
        // Arguments are an empty title, an indeterminate spinner, cancelable by back press, and
        // this activity as the cancel listener, so cancelling ends up in onCancel.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.alert_loading_contents), true, true, this);
        progressDialog.setContentView(R.layout.loading_dialog_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        MyFawryUtils.resizeDialogToScreenWidth(this, progressDialog);
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Joins entries as key=value pairs separated by "&", encoding each part as UTF-8 form data;
     * for example {"amount":"10.00","note":"a b"} gives "amount=10.00&note=a+b". HashMap iteration
     * order decides the pair order, and an empty map yields "".
     */
    public final String buildQuery(HashMap<String, String> requestMap) throws UnsupportedEncodingException {
        StringBuilder outputContent = new StringBuilder();
        boolean first = true;
        for (HashMap.Entry<String, String> entry : requestMap.entrySet()) {
            if (first)
                first = false;
            else
                outputContent.append("&");
            outputContent.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            outputContent.append("=");
            outputContent.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return outputContent.toString();
    }

    public final void handleResult(String url) {
        if (url.contains(returnUrl))
            try {
                URLDecoder.decode(url, "UTF-8");
                // The URL put in the result is the raw navigation URL, not a decoded copy.
                Intent intent = new Intent();
                intent.putExtra("3DS_AUTHENTICATION", url);
                setResult(RESULT_OK, intent);
                webView.stopLoading();
                finish();
            } catch (UnsupportedEncodingException e) {
                DebugLog.logException(e);
            }
    }

    public static Intent createIntent(Context context, String requestUrl, String returnUrl, HashMap<String, String> requestBodyMap) {
        Intent intent = new Intent(context, MigsAuthenticationActivity.class);
        intent.putExtra("REQUEST_BODY_MAP", requestBodyMap);
        intent.putExtra("RETURN_URL", returnUrl);
        intent.putExtra("REQUEST_URL", requestUrl);
        return intent;
    }


}
