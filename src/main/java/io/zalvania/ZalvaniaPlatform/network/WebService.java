/*
 * Sends GET and POST requests through one shared static AsyncHttpClient, joining each relative
 * path onto BASE_URL. Every overload clears the client's headers before sending, so each call
 * starts from an empty header set; the token overloads then add a Bearer Authorization header. The
 * form-parameter overloads also add the pver and dos fields to the caller's RequestParams, while
 * the entity overload sends a raw body with its own content type and adds no fields.
 */
package io.zalvania.ZalvaniaPlatform.network;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

public class WebService {

    //Tag
    private static final String TAG = "WebService";

    public static final String BASE_URL = "https://api.feedhub.example/api/v1/orgs/5d8ffa673bf44b001e3f76bc";

    public static final String LOGIN_URL = "/users/me/login";

    public static final String NEWS_FEED_URL = "/users/me/feed/";

    /**
     * Same path as NEWS_FEED_URL and FILTER_CARD_URL, so all three reach the same endpoint.
     */
    public static final String SEARCH_FEED_URL = "/users/me/feed/";

    public static final String FILTER_CARD_URL = "/users/me/feed/";

    public static final String MAIN_SLIDER_MENU_URL = "/sidebar";

    public static final String SINGLE_CARD_URL = "/cards/";

    public static final String ORGANIZATION_CODE = "ld80oe";

    public static final String ORG_ID = "5d8ffa673bf44b001e3f76bc";

    public static final String ORG = "orgs/" + ORG_ID;

    /**
     * Already absolute, unlike the relative paths above, which getAbsoluteUrl joins onto BASE_URL.
     */
    public static final String SPLASH_APP_CONFIG_URL = "https://api.feedhub.example/api/v1/orgs/code/" + ORGANIZATION_CODE;


    /**
     * Header state lives on this single client, so it is shared by every call in this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();


    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.v(TAG, url);
        // These puts change the caller's RequestParams object, and a null params would throw
        // NullPointerException here.
        params.put("pver", "1.0");
        params.put("dos", "android");
        client.removeAllHeaders();
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.v(TAG, url);
        params.put("pver", "1.0");
        params.put("dos", "android");
        client.removeAllHeaders();
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void get(String url,String token, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.v(TAG, url);
        params.put("pver", "1.0");
        params.put("dos", "android");
        client.removeAllHeaders();
        // The token is joined by plain string concatenation, so a null token is sent as "Bearer
        // null".
        client.addHeader("Authorization","Bearer "+token);
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url,String token, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.v(TAG, url);
        params.put("pver", "1.0");
        params.put("dos", "android");
        client.removeAllHeaders();
        client.addHeader("Authorization","Bearer "+token);
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Raw-body variant: the content type is set both as a header and as the post argument.
     */
    public static void post(Context context, String url, StringEntity entity, String content_type,String token, AsyncHttpResponseHandler responseHandler) {
        Log.v(TAG, url);
        client.removeAllHeaders();
        client.addHeader("content-type",content_type);
        client.addHeader("Authorization","Bearer "+token);
        client.post(context,getAbsoluteUrl(url),entity,content_type, responseHandler);
    }


    /**
     * Plain concatenation with no separator added, e.g. "/sidebar" becomes BASE_URL + "/sidebar";
     * SINGLE_CARD_URL ends in "/" so an id can be appended directly.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return WebService.BASE_URL + relativeUrl;
    }

}
