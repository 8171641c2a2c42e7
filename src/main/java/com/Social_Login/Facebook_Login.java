package com.Social_Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valvinia.eapp.R;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Runs the Facebook login and hands the profile back to the caller. Result codes: 1001 with the
 * extra "callBack" (the profile JSON, which holds "id"), 1002 when the user cancels, 1003 on an
 * error.
 */
public class Facebook_Login extends AppCompatActivity {

    private static final int RESULT_SUCCESS = 1001;
    private static final int RESULT_CANCEL = 1002;
    private static final int RESULT_ERROR = 1003;

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app id comes from resources, so the SDK is set up here when nothing did it before.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fetchProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCEL);
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook_Login", "login error " + error);
                setResult(RESULT_ERROR);
                finish();
            }
        });

        // A recreated screen is already waiting for the login started the first time.
        if (savedInstanceState == null) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        }
    }

    private void fetchProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    Intent intent = new Intent();
                    intent.putExtra("callBack", object.toString());
                    setResult(RESULT_SUCCESS, intent);
                } else {
                    setResult(RESULT_ERROR);
                }
                finish();
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,first_name,last_name,email,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager);
        super.onDestroy();
    }
}
