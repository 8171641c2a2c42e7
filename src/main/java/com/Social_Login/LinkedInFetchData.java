package com.Social_Login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * Fetches the LinkedIn profile (with the e-mail address) for the token LinkedInWebView returned.
 * On success the handler gets a message with arg1 122 whose Bundle holds the profile JSON under
 * "metadata"; a failure sends nothing.
 */
public class LinkedInFetchData {

    private static final String PROFILE_URL = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,email-address,headline,picture-url,public-profile-url)?format=json";

    private Context context;
    private Handler handler;

    public LinkedInFetchData(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void FetchEmailFromLinkedin(final String token) {
        // The secret that belongs to the token was stored by LinkedInWebView.
        final String secret = context.getSharedPreferences(LinkedInWebView.PREFS, Context.MODE_PRIVATE)
                .getString(LinkedInWebView.ACCESS_SECRET, "");
        final OAuthService service = LinkedInWebView.buildService(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OAuthRequest request = new OAuthRequest(Verb.GET, PROFILE_URL);
                    service.signRequest(new Token(token, secret), request);
                    Response response = request.send();
                    if (response.isSuccessful()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("metadata", response.getBody());
                        Message message = Message.obtain(handler);
                        message.arg1 = 122;
                        message.setData(bundle);
                        message.sendToTarget();
                    } else {
                        Log.e("LinkedInFetchData", "profile request failed " + response.getCode());
                    }
                } catch (Exception e) {
                    Log.e("LinkedInFetchData", "profile request failed " + e);
                }
            }
        }).start();
    }
}
