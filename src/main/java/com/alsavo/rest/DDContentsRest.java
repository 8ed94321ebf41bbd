/*
 * Sends like and unlike requests for a content id to a content server and hands the parsed JSON
 * answer, or a NetCode, to the callback on the main thread. createZan and cancelZan differ only in
 * the HTTP method they pass to request. request builds the URL from the server property, runs the
 * call on a new daemon thread and posts the outcome through a main-looper Handler.
 */
package com.alsavo.rest;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * REST calls on contents. Each request runs on its own thread; its callback runs on the main
 * thread.
 */
public class DDContentsRest {

    /** The system property that holds the content server's address. */
    public static final String SERVER_PROPERTY = "dd.content.server";

    private static final String DEFAULT_SERVER = "http://localhost:8090";

    /** Likes the content: POST /contents/{id}/zan. */
    public static void createZan(String contentId, ObjectRCB<JsonObject> callback) {
        request("POST", contentId, callback);
    }

    /** Takes the like back: DELETE /contents/{id}/zan. */
    public static void cancelZan(String contentId, ObjectRCB<JsonObject> callback) {
        request("DELETE", contentId, callback);
    }

    private static void request(final String method, final String contentId, final ObjectRCB<JsonObject> callback) {
        // Bound to the main looper rather than the caller's, so the callback reaches the main
        // thread even when request is called from another thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                NetCode error = null;
                try {
                    // The property is read on every call, so setting it before a request redirects
                    // that request; the id is URL-encoded, so "a/b" becomes "a%2Fb" and stays one
                    // path segment.
                    String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/contents/"
                            + URLEncoder.encode(contentId, "UTF-8") + "/zan";
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    int status = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, because
                    // getInputStream throws for them.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    // A body that is not a JSON object throws here and ends in the catch with code
                    // -1.
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                    if (status < 400) {
                        answer = json;
                    } else {
                        JsonElement msg = json.get("msg");
                        // For example, status 409 with body {"msg":"x"} gives NetCode(409, "x");
                        // without a msg field it gives NetCode(409, "HTTP 409").
                        error = new NetCode(status, msg != null ? msg.getAsString() : "HTTP " + status);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Any exception, including a refused connection or a timeout, reports code -1.
                    error = new NetCode(-1, "网络连接失败: " + e.getMessage());
                }
                // Copied into finals so the posted Runnable can capture them.
                final JsonObject result = answer;
                final NetCode failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        });
        // A daemon thread does not keep the JVM alive while a request is pending.
        thread.setDaemon(true);
        thread.start();
    }
}
