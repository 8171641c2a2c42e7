package com.Social_Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinia.eapp.R;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

/**
 * LinkedIn sign-in in a WebView (OAuth 1.0a through scribe). The authorization page is loaded, the
 * redirect to the callback URL is caught here with its oauth_verifier, and the access token is
 * returned as RESULT_OK with the extra "access_token". Its secret is kept in the "linkedin_oauth"
 * preferences for LinkedInFetchData. Any failure or refusal returns RESULT_CANCELED.
 */
public class LinkedInWebView extends AppCompatActivity {

    static final String PREFS = "linkedin_oauth";
    static final String ACCESS_SECRET = "accessSecret";

    private WebView webView;
    private ProgressBar progressBar;
    private OAuthService service;
    private Token requestToken;
    private String callbackUrl;

    /**
     * The same service signs the profile request in LinkedInFetchData.
     */
    static OAuthService buildService(Context context) {
        return new ServiceBuilder()
                .provider(LinkedInApi.withScopes("r_basicprofile", "r_emailaddress"))
                .apiKey(context.getString(R.string.linkedin_api_key))
                .apiSecret(context.getString(R.string.linkedin_api_secret))
                .callback(context.getString(R.string.linkedin_callback_url))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkedin_web_view);
        webView = (WebView) findViewById(R.id.linkedin_web_view);
        progressBar = (ProgressBar) findViewById(R.id.linkedin_progress);

        callbackUrl = getString(R.string.linkedin_callback_url);
        service = buildService(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(callbackUrl)) {
                    // A refused login comes back with oauth_problem and no verifier.
                    String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                    if (verifier != null) {
                        fetchAccessToken(verifier);
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // The token calls go over the network, so they run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestToken = service.getRequestToken();
                    final String authorizationUrl = service.getAuthorizationUrl(requestToken);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(authorizationUrl);
                        }
                    });
                } catch (Exception e) {
                    Log.e("LinkedInWebView", "request token failed " + e);
                    cancel();
                }
            }
        }).start();
    }

    private void fetchAccessToken(final String verifier) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Token accessToken = service.getAccessToken(requestToken, new Verifier(verifier));
                    SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
                    editor.putString(ACCESS_SECRET, accessToken.getSecret());
                    editor.commit();

                    final Intent intent = new Intent();
                    intent.putExtra("access_token", accessToken.getToken());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Log.e("LinkedInWebView", "access token failed " + e);
                    cancel();
                }
            }
        }).start();
    }

    private void cancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
