/*
 * Builds OkHttp requests and delivers parsed results on the main thread. getBuilder makes a GET
 * with query parameters, and postStringBuilder plus content makes a JSON POST. build points the
 * request at a backend override if one is set, adds the saved token, and returns a RequestCall.
 * execute then runs it asynchronously and hands the parsed body or the error to a
 * GenericsCallback.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：GET 带参数，POST 提交 JSON 字符串；回调在主线程
 */
public class HttpBuiler {
    /**
     * One client shared by all requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final HttpUrl.Builder url;
    /**
     * Null means GET. Any non-null value, even "", makes a POST.
     */
    private String content;

    private HttpBuiler(String url) {
        // HttpUrl.get throws on a malformed URL, here at builder creation rather than at execute.
        this.url = HttpUrl.get(url).newBuilder();
    }

    public static HttpBuiler getBuilder(String url, Map<String, Object> params) {
        HttpBuiler builder = new HttpBuiler(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.url.addQueryParameter(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
        }
        return builder;
    }

    public static HttpBuiler postStringBuilder(String url) {
        HttpBuiler builder = new HttpBuiler(url);
        // Set to "" so a POST is sent even if content is never called.
        builder.content = "";
        return builder;
    }

    public HttpBuiler content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        // 设置了 backend.url 时所有请求发往该地址，路径和参数不变
        String backend = System.getProperty("backend.url");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl origin = HttpUrl.get(backend);
            url.scheme(origin.scheme()).host(origin.host()).port(origin.port());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // The header is added only when a non-empty token is saved. Login state is read at build
        // time, not at execute.
        String token = SPUtils.getParam("token", "").toString();
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        if (content != null) {
            request.post(RequestBody.create(content, JSON));
        }
        return new RequestCall(request.build());
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(GenericsCallback<T> callback) {
            // Callbacks are posted to the main looper, so they may touch views.
            Handler handler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures reach onError on the main thread.
                    handler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status is turned into an exception, so it goes to onError with
                        // the status code.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code: " + response.code());
                        }
                        // The body is read and parsed on the OkHttp thread. Only the result is
                        // posted to the main thread.
                        T result = callback.parseResponse(response.body().string());
                        handler.post(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        // Parse and cast errors also end here, so onError is the single failure
                        // path.
                        handler.post(() -> callback.onError(call, e, 0));
                    } finally {
                        // Closing the response in finally frees the connection on every path.
                        response.close();
                    }
                }
            });
        }
    }
}
