package com.emar.util.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the outside HTTP client: sends the request over HTTP to the server address that
 * setBaseUrl gives (the server_url setting), parses the reply {"code","msg","data"} with Gson and
 * answers on the main thread.
 */
public enum RetrofitRequest {
    INSTANCE;

    /** Set from the server_url setting when the app starts. */
    private volatile String baseUrl;
    private final Gson gson = new Gson();

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public <T> void sendGetRequest(String path, Map<String, Object> params, Subscriber<T> subscriber) {
        send("GET", path, params, typeOf(subscriber), subscriber);
    }

    public <T> void sendPostRequest(String path, Map<String, Object> params, Subscriber<T> subscriber) {
        send("POST", path, params, typeOf(subscriber), subscriber);
    }

    /** Sends on a background thread; the reply is parsed into type. */
    @SuppressWarnings("unchecked")
    public <T> void send(String method, String path, Map<String, Object> params, Type type, Subscriber<T> subscriber) {
        Handler main = new Handler(Looper.getMainLooper());
        String url = baseUrl;
        Thread thread = new Thread(() -> {
            int code;
            String msg;
            Object data = null;
            try {
                JsonObject reply = JsonParser.parseString(http(method, url + path, query(params))).getAsJsonObject();
                code = reply.get("code").getAsInt();
                msg = reply.has("msg") ? reply.get("msg").getAsString() : "";
                if (code == 0) {
                    data = gson.fromJson(reply.get("data"), type);
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            final int c = code;
            final String m = msg;
            final Object d = data;
            main.post(() -> {
                try {
                    if (c == 0) {
                        subscriber.onResult((T) d);
                    } else {
                        subscriber.onAfterFailure(c, m);
                    }
                } finally {
                    subscriber.onComplete();
                }
            });
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static String http(String method, String url, String query) throws Exception {
        boolean get = "GET".equals(method);
        HttpURLConnection conn = (HttpURLConnection) new URL(get && !query.isEmpty() ? url + "?" + query : url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        if (!get) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.getBytes("UTF-8"));
            }
        }
        if (conn.getResponseCode() != 200) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String query(Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** The type argument that the subscriber's class gives to Subscriber, Object when none. */
    private static Type typeOf(Subscriber<?> subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Subscriber.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Subscriber.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
