/*
 * Shows a document or web page given by the url extra in a WebView, titled by the headline extra.
 * URLs ending in .pdf are encoded and wrapped in a Google Docs viewer address so the viewer
 * renders the file; other URLs load directly with wide-viewport settings after the cache is
 * cleared. The inner WebViewClient shows the progress bar while a page loads, hides it when
 * loading finishes and keeps followed links inside the same WebView. The toolbar's navigation
 * click finishes the activity, and onOptionsItemSelected answers the home item by stepping back in
 * the WebView history.
 */
package com.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.baseActivity.BaseActivity;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OpenPDF extends BaseActivity {

    private WebView webView;
    private String urlLink;
    private ProgressBar progressBar;
    private Toolbar webViewToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_pdf);
        webView = (WebView) findViewById(R.id.webView);
        webViewToolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        if (webViewToolbar.getVisibility() == View.GONE) {
            webViewToolbar.setVisibility(View.GONE);
        }
        if (getIntent() != null) {
            urlLink = getIntent().getStringExtra("url");
            String headlineLink = getIntent().getStringExtra("headline");
            // The headline becomes the title only when both extras are non-blank, so a headline
            // sent without a URL still gets the fixed fallback title.
            if (StringChecker.isNotBlank(urlLink) && StringChecker.isNotBlank(headlineLink)) {

                webViewToolbar.setTitle(headlineLink);
            } else {

                webViewToolbar.setTitle("Event docs");
            }
            System.out.println("url in web view"+urlLink);
            if (StringChecker.isNotBlank(urlLink)) {
                // The check is case-sensitive and looks at the end of the whole string, so a URL
                // like file.PDF or file.pdf?v=2 loads directly instead of through the viewer.
                if (urlLink.endsWith(".pdf")) {
                    try {
                        String doc = "https://docs.google.com/gview?embedded=true&url=";
                        // Encoding the document URL keeps its own ? and & from being read as
                        // parameters of the viewer address; Java always supports UTF-8, so the
                        // catch below only prints.
                        urlLink = doc + URLEncoder.encode(urlLink, "UTF-8");

                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(urlLink);
                        webView.setHorizontalScrollBarEnabled(false);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setUseWideViewPort(true);
                    // Passing true also removes cached files on disk, and the cache is shared by
                    // all WebViews in the app, not kept per URL.
                    webView.clearCache(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.loadUrl(urlLink);
                    webView.setHorizontalScrollBarEnabled(false);
                }
            }
        }

        // Set as the action bar once titled, so the headline is not replaced by the app's label.
        setSupportActionBar(webViewToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Shows the bar again on each new navigation, including links followed after an
            // earlier page had finished and hidden it.
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView wvVW, String request) {
            System.out.println("url in override" + wvVW + "request" + request);
            // Followed links load into this same WebView instead of leaving for an external
            // browser, once: true tells the WebView not to load it again itself.
            webView.loadUrl(request);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a link for opening detailsUrl: a facewebmodal link wrapping detailsUrl when the
     * Facebook app is installed at or above the version threshold, a fixed page link for lower
     * versions, and detailsUrl unchanged when the package is not installed. detailsUrl is appended
     * without encoding.
     */
    public String getFacebookPageURL(Context context, String detailsUrl) {

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo("com.facebook.katana", 0);
            int versionCode = info.versionCode;
            if (versionCode >= 3002850)   //newer versions of fb app
            {
                return "fb://facewebmodal/f?href=" + detailsUrl;
            } else   //older versions of fb app
            {
                return "fb://page/Facebook";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return detailsUrl; //normal web url
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("on home button clicked"+item.getItemId());

        switch (item.getItemId()) {
            case android.R.id.home:
                // The item is reported as handled whether or not the WebView had history to go
                // back to, so this branch never closes the activity.
                webView.goBack();
                return true;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
