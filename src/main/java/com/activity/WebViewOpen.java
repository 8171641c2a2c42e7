/*
 * Opens a link passed in the intent extra "url", choosing a toolbar title and a display path by
 * inspecting the URL. Links to facebook.com are handed to an external viewer via
 * getFacebookPageURL and the activity closes. Links ending in .pdf leave the WebView hidden. All
 * other links load inside the WebView with JavaScript on.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.baseActivity.BaseActivity;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

public class WebViewOpen extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    private String urlLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView= (WebView) findViewById(R.id.webView);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        if(toolbar.getVisibility()==View.GONE){
            toolbar.setVisibility(View.VISIBLE);
        }

        if(getIntent()!=null){
             urlLink=this.getIntent().getStringExtra("url");

            // Two fixed hosts get a fixed demo title; for other links the optional "name" extra is
            // used, and a blank name yields an empty title.
            if(urlLink.contains("eventsapp.example") || urlLink.contains("requestdemo.typeform.com")){
                toolbar.setTitle("Book your demo");
            }else{
                String title=this.getIntent().getStringExtra("name");
                if(StringChecker.isNotBlank(title)){
                    toolbar.setTitle(title);
                }else{
                    toolbar.setTitle("");
                }
            }
            System.out.println("url in web view"+urlLink);
            if(urlLink.contains("www.facebook.com")){
                Intent openFacebook=new Intent(Intent.ACTION_VIEW);
                String facebookUrl=getFacebookPageURL(getBaseContext(),urlLink);
                openFacebook.setData(Uri.parse(facebookUrl));
                // finish() follows startActivity so this screen leaves the back stack once the
                // external app takes over; the print after it still runs.
                startActivity(openFacebook);
                finish();
                System.out.println("It is in facebook"+facebookUrl);
            }
            else if(urlLink.endsWith(".pdf")){
                webView.setVisibility(View.GONE);
            }else{
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                // A plain WebViewClient keeps link taps inside this WebView instead of sending
                // them to an outside browser.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(urlLink);
                webView.setHorizontalScrollBarEnabled(false);
            }
        }
        // Set as the action bar once titled, so the title is not replaced by the app's label.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Picks a link by the installed Facebook app's version code. At or above the fixed threshold,
     * the original URL is wrapped in a facewebmodal link; below it, a fixed page link is returned.
     * When the package is not installed, NameNotFoundException returns the URL unchanged, so the
     * view intent goes to whatever app handles web links.
     */
    public String getFacebookPageURL(Context context,String facebookURL) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + facebookURL;
            } else { //older versions of fb app
                return "fb://page/Facebook";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookURL; //normal web url
        }
    }
}
