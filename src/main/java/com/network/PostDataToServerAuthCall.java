/*
 * Sends an authentication form POST through the app's shared Volley queue and reports the result
 * to the caller's Handler as a Message whose arg1 holds a result code. The constructor reads the
 * stored user and builds a User-Agent string; params turns a screen name, a login method and the
 * caller's Bundle into form fields. SaveDataToAuth shows a progress dialog, builds those fields
 * and queues the request. Its listeners dismiss the dialog and turn the server's status and error
 * field into message codes. The Bundle given to the constructor is also reused as message data on
 * several success paths, so the caller sees values added to it.
 */
package com.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.model.User;
import com.valvinia.eapp.R;
import com.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDataToServerAuthCall {

    Context mcontext;
    Handler handler;
    ProgressDialog progressDialog;
    Bundle bundle;
    String query;
    /**
     * Fallback text for the 404 message when a status-0 reply names no known field or has no
     * readable error detail.
     */
    String error_msg = "Something went wrong please try again later";
    String userId, userEncodeKey, appVersion;
    String userAgent;

    public PostDataToServerAuthCall(Context context, Handler h, Bundle b) {
        this.mcontext = context;
        this.handler = h;
        this.bundle = b;
        // Any exception while reading the stored user leaves userId and userEncodeKey null instead
        // of failing construction.
        try {
            User u = AppController.getInstance().getUser_2();
            userId = u.getUserID();
            userEncodeKey = u.getEncodeKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appVersion = AppController.getInstance().getPackageVersion("abc");

        // For example, app ID 42 and version 3.1 give "EventsApp(42,android,3.1)"; getHeaders
        // sends this string on every request.
        userAgent = "EventsApp(" + AppController.getInstance().getAppID() + ",android," + appVersion + ")";
    }

    /**
     * Starts with four fields that every call sends, then adds fields chosen by screen; an
     * unrecognised screen returns only those four.
     */
    protected Map<String, String> params(String screen, String loginMethod) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("key", AppController.getInstance().getAppKey());
        map.put("meinfo", "YOUR_MEINFO_KEY");
        map.put("source", mcontext.getString(R.string.api_user) + AppController.getInstance().getAppID());
        map.put("euser", "1");

        // screen must not be null, because a switch on a null String throws NullPointerException.
        switch (screen) {
            case "signup":
                map.put("loginMethod", loginMethod);
                if (bundle != null) {
                    // For "li" and "fb" the metadata string from the bundle is sent; every other
                    // method sends action=signup instead.
                    if (loginMethod.equals("li") || loginMethod.equals("fb")) {
                        map.put("metadata", bundle.getString("metadata"));
                    } else {
                        map.put("action", "signup");
                    }
                    if (loginMethod.equals("Gmail")) {
                        map.put("user", "em_" + bundle.getString("email_id"));
                    }
                    if (loginMethod.equals("SignUp")) {
                        //signup
                        map.put("user", "em_" + bundle.getString("email_id"));
                        map.put("getOTP", "1");
                    } else if(loginMethod.equals("Login") ||loginMethod.equals("OTP")){
                        //login
                        Log.d("login",  " -- " + bundle.getString("email_id"));
                        map.put("user", "emp_" + bundle.getString("email_id") +"_ps_" +  bundle.getString("password"));
                        map.put("getOTP", "1");
                    }
                }
                break;
            case "password":
                map.put("action", "getPassword");
                if (bundle != null) {
                    // The user field is added only when a bundle was supplied, so a null bundle
                    // sends the request without it.
                    map.put("user", "em_" + bundle.getString("email_id"));
                }
                break;
            case "NewPassword":
                //new password (before login)
                map.put("action", "signup");
                // Uses the OTP as the password part of the user value. Unlike the other cases,
                // this one reads the bundle without a null check, so it needs a non-null Bundle.
                map.put("user", "emp_" + bundle.getString("email_id") +"_ps_" +  bundle.getString("otp_password"));
                Log.d("newPassword",  "   --   " + bundle.getString("email_id"));
                map.put("newpassword", bundle.getString("newPassword"));
                break;
        }

        return map;

    }

    /**
     * screen picks the form fields. loginType is used twice: as the login method inside params,
     * and to pick the success code in onResponse.
     */
    public void SaveDataToAuth(final String screen, final String loginType) {
        String url = "https://api.eventsapp.example/index.php/v2/auth/";
        query = "?Screen=Signup&LoginType=" + loginType;

        // The dialog is created only when a context exists. It is made non-cancelable so it stays
        // on screen until one of the listeners dismisses it.
        if (mcontext != null) {
            progressDialog = new ProgressDialog(mcontext);
            progressDialog.setMessage(mcontext.getString(R.string.please_wait_text));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        Map<String, String> params = params(screen, loginType);
        System.out.println("params in lo" + params.keySet() + "url" + url + "User agent" + userAgent);
        // Volley delivers both listeners on the main thread, which is why they can touch the
        // dialog and show a Toast directly.
        CustomRequest CoordinatorRequest = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The cast needs mcontext to be an Activity. The dialog is dismissed only while
                // that Activity is not finishing and the dialog is still showing.
                if (!((Activity) mcontext).isFinishing() && mcontext != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                System.out.println("in on response" + response);
                AppLog.d("in on responce ==>" + response);
                if (null != response) {
                    // optString returns "" when status is missing, so a reply without status
                    // matches neither branch and no message is sent.
                    String status = response.optString("status");
                    System.out.println("Status" + status + response);
                    if (status.equals("1")) {
                        Message msg = Message.obtain(handler);
                        // Success codes by loginType are: password 212, SignUp 1, OTP 9, Login 2,
                        // and 0 for anything else.
                        switch (loginType) {
                            case "password":
                                msg.arg1 = 212;
                                msg.setData(bundle);
                                msg.sendToTarget();
                                break;
                            case "SignUp":
                                msg.arg1 = 1;
                                // Writes into the caller's Bundle, so the raw response stays in it
                                // after this call.
                                bundle.putString("response", response.toString());
                                msg.setData(bundle);
                                msg.sendToTarget();
                                break;
                            case "OTP":
                                msg.arg1 = 9;
                                bundle.putString("response", response.toString());
                                msg.setData(bundle);
                                msg.sendToTarget();
                                break;
                            case "Login":
                                msg.arg1 = 2;
                                bundle.putString("response", response.toString());
                                msg.setData(bundle);
                                msg.sendToTarget();
                                break;
                            default:
                                msg.arg1 = 0;
                                // The default case uses a fresh Bundle that carries both the
                                // response and the loginType, so the handler can tell which flow
                                // finished.
                                Bundle b = new Bundle();
                                b.putString("response", response.toString());
                                b.putString("logintype", loginType);
                                msg.setData(b);
                                msg.sendToTarget();
                                break;

                        }

                    } else if (status.equals("0")) {
                        JSONArray jsonArray = null;
                        String errorOn = null;
                        try {
                            // Only the first invalidData entry is read. If error, invalidData or
                            // what is missing, errorOn stays null and the generic message is sent.
                            JSONObject jsonObject = response.getJSONObject("error");
                            jsonArray = jsonObject.getJSONArray("invalidData");
                            Log.d("error", " -1- " + jsonArray);
                            if (jsonArray.length() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                errorOn = object.getString("what");
                                Log.d("error", " -2- " + errorOn);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (errorOn != null) {
                            switch (errorOn) {
                                // For example, {"error":{"invalidData":[{"what":"Email"}]}}
                                // produces code 404 with the invalid-email text.
                                case "Email":
                                    Message msg = Message.obtain(handler);
                                    msg.arg1 = 404;
                                    Log.d("error", " -3- " + "Email");
                                    Bundle b = new Bundle();
                                    b.putString("msg", "Invalid email id please try again");
                                    msg.setData(b);
                                    msg.sendToTarget();
                                    break;
                                case "Password":
                                    // During OTP entry a wrong code only shows a Toast, and the
                                    // handler receives no message.
                                    if (loginType.equals("OTP")) {
                                        Toast.makeText(mcontext, mcontext.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    } else {
                                        msg = Message.obtain(handler);
                                        msg.arg1 = 404;
                                        Log.d("error", " -4- " + "Password");
                                        b = new Bundle();
                                        b.putString("msg", "Invalid password !!!");
                                        msg.setData(b);
                                        msg.sendToTarget();
                                    }

                                    break;
                                default:
                                    // Any other field name falls back to the generic error_msg,
                                    // still with code 404.
                                    msg = Message.obtain(handler);
                                    msg.arg1 = 404;
                                    Log.d("error", " -5- " + "default");
                                    b = new Bundle();
                                    b.putString("msg", error_msg);
                                    msg.setData(b);
                                    msg.sendToTarget();
                                    break;
                            }
                        } else {
                            Message msg = Message.obtain(handler);
                            msg.arg1 = 404;
                            Log.d("error", " -6- " + "else condition");
                            Bundle b = new Bundle();
                            b.putString("msg", error_msg);
                            msg.setData(b);
                            msg.sendToTarget();
                        }


                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures always reach the handler as 404, with text taken from
                // BaseActivity.getMessage for the VolleyError.
                if (!((Activity) mcontext).isFinishing() && progressDialog.isShowing())
                    progressDialog.dismiss();

                Message msg = Message.obtain(handler);
                msg.arg1 = 404;
                String msgString = (new BaseActivity()).getMessage(error);
                Log.d("error", " -6- " + "else condition");
                Bundle b = new Bundle();
                b.putString("msg", msgString);
                msg.setData(b);
                msg.sendToTarget();
                System.out.println("error---------" + error);
            }
        }) {
            // Replaces the request's headers with a map that has only the custom User-Agent.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                Log.d("wereve", " -11- " + appVersion);
                headers.put("User-Agent", userAgent);
                Log.d("wereve", " -12- " + headers.get("User-Agent"));
                return headers;
            }
        };

        // Queuing returns at once; results arrive later through the listeners above.
        AppController.getInstance().addToRequestQueue(CoordinatorRequest);
    }

}
