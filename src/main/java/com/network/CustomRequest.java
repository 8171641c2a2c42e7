/*
 * Sends form parameters through Volley and parses the reply into a JSONObject for the listener.
 * Volley pulls getParams when building the body for methods that carry one. parseNetworkResponse
 * turns the bytes into JSON on a worker thread. deliverResponse then hands the object to the
 * listener.
 */
package com.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/* Volley request that posts form parameters and returns the response as a JSONObject */

public class CustomRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    /**
     * params are sent form-encoded (application/x-www-form-urlencoded) as the request body.
     */
    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returned as given; a null or empty map makes Volley send no body.
        return params;
    }

    /**
     * A body that is not a JSON object is reported to the error listener as a ParseError.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers come from the server, so Volley caches this JSON only as the response
            // allows. An empty body or a top-level array such as "[1,2]" throws JSONException
            // here.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
