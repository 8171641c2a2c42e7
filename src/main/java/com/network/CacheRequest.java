/*
 * Fetches a URL through Volley and hands the raw NetworkResponse, with its status, headers and
 * bytes, to the listener. It also rewrites the cache entry so that Volley's cache serves the
 * response for a caller-chosen time. parseNetworkResponse builds that entry on a Volley worker
 * thread. deliverResponse then passes the unparsed response to the listener on Volley's delivery
 * thread, which is the main thread by default.
 */
package com.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/* Volley request whose raw response is kept in the queue's cache for a given time */

public class CacheRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> mListener;
    private final long cacheTime;

    /**
     * cacheTime is in milliseconds. For that long after a response, the same URL is answered from
     * Volley's cache without going to the network, so a request made offline still gets the data.
     * 0 keeps nothing usable: the next request always goes to the network.
     */
    public CacheRequest(int method, String url, long cacheTime, Response.Listener<NetworkResponse> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.cacheTime = cacheTime;
    }

    /**
     * The server's own cache headers are replaced: the entry is fresh (no refresh) and valid for
     * cacheTime from now.
     */
    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        // parseCacheHeaders returns null when the headers forbid caching, so a bare entry is made
        // and the response is cached anyway.
        if (cacheEntry == null) {
            cacheEntry = new Cache.Entry();
            cacheEntry.responseHeaders = response.headers;
        }
        long now = System.currentTimeMillis();
        cacheEntry.data = response.data;
        // Both expiries are counted from now. For example, with now 1000 and cacheTime 60000 both
        // become 61000: a request at 30000 is answered from the cache, and one at 70000 goes to
        // the network.
        cacheEntry.softTtl = now + cacheTime;
        cacheEntry.ttl = now + cacheTime;
        return Response.success(response, cacheEntry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // The listener is called without a null check, so the constructor must be given one.
        mListener.onResponse(response);
    }
}
