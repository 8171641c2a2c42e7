/*
 * Sends an Apache MultipartEntity as a POST body through Volley and delivers the reply as text.
 * Volley calls getBodyContentType and getBody while sending. Both come from the same entity, so
 * the boundary in the header matches the body. parseNetworkResponse decodes the bytes on a worker
 * thread, and deliverResponse passes the String to the listener.
 */
package com.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/* Volley POST request with a multipart body (files and text parts) */

public class CustomMultiPartRequest extends Request<String> {

    private final Response.Listener<Object> mListener;
    private final MultipartEntity mEntity;

    /**
     * The listener gets the response body as a String (callers read it with toString()).
     */
    public CustomMultiPartRequest(String url, Response.ErrorListener errorListener,
                                  Response.Listener<Object> listener, MultipartEntity entity) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mEntity = entity;
    }

    @Override
    public String getBodyContentType() {
        // The content type carries the boundary the entity generated, so it must come from mEntity
        // and not from a fixed string.
        return mEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole entity, files included, is written into memory, so the body size is
            // bounded by the heap.
            mEntity.writeTo(bos);
        } catch (IOException e) {
            // getBody may throw only AuthFailureError as a checked exception, so the IOException
            // is wrapped in it.
            throw new AuthFailureError("IOException writing the multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is named.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Uses the platform default charset rather than failing the request.
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
