/*
 * Runs each request on a cached thread pool and posts the outcome through a main-looper Handler.
 * request does the cheap setup on the caller's thread, then send does the blocking exchange on a
 * worker. A body becomes onSuccess(String); any IOException, a non-200 status included, becomes
 * onFail with the exception's toString.
 */
package com.common.sns.http;

import android.os.Handler;
import android.os.Looper;

import com.common.sns.BaseApplication;
import com.common.sns.callback.ApiCallback;
import com.common.sns.util.UserPrefs;
import com.welverex.sns.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the app's HTTP API. The params go form-encoded, with the signed-in user's user_uid and
 * user_token, to the base URL setting + path, off the main thread; the body or the error comes
 * back to the callback on the main thread.
 */
public class ApiRequester {
    private static final ApiRequester INSTANCE = new ApiRequester();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiRequester getInstance() {
        return INSTANCE;
    }

    public void request(final ApiCallback callback, final String method, Map<String, ?> params, String path) {
        // Copying into a LinkedHashMap leaves the caller's map untouched and keeps insertion
        // order, so the credentials come last in the body; a user_uid or user_token key in params
        // is overwritten.
        final Map<String, Object> form = new LinkedHashMap<String, Object>(params);
        // With nobody signed in, the stored default "" is sent for both credentials.
        form.put("user_uid", UserPrefs.getInstance().getString("user_uid", ""));
        form.put("user_token", UserPrefs.getInstance().getString("user_token", ""));
        // Plain concatenation: no slash is added between the base URL and the path.
        final String url = BaseApplication.getContext().getString(R.string.api_base_url) + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, method, form);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e.toString());
                        }
                    });
                }
            }
        });
    }

    private String send(String url, String method, Map<String, Object> form) throws IOException {
        StringBuilder body = new StringBuilder();
        // Builds key=value pairs joined by '&', both sides URL-encoded as UTF-8; a null value
        // becomes the text "null" through String.valueOf.
        for (Map.Entry<String, Object> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // toUpperCase lets callers pass "post" as VestMinePhotoActivity does.
            connection.setRequestMethod(method.toUpperCase());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Needed before getOutputStream; the form always goes in the request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 becomes an IOException carrying the status and URL, so callers
            // see it through onFail.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Loops until read reports end of stream; raw bytes are collected and decoded once
                // at the end, so a UTF-8 character split across two 4096-byte reads still decodes
                // correctly.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    result.write(buffer, 0, n);
                }
            }
            return result.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
