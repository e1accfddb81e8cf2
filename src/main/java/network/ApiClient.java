/*
 * Sends backend requests with OkHttp and turns the replies into HttpCallback results. Every method
 * that takes a callback ends in enqueue, which builds the request, sends it on OkHttp's threads
 * and parses the envelope; requestSync is the blocking path. build chooses GET, form POST or
 * multipart POST from the post flag and the presence of parts, and adds the current token when
 * there is one. read converts data for the caller's class, and deliver posts each result through
 * one main-thread Handler. setBaseUrl must run before relative paths are used.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import http.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.UserSession;
import share.ShareHelper;

/**
 * The backend client. A path is joined to {@link #getBaseUrl()} unless it is a full URL; the session token goes
 * in the query as {@code token}. Calls without params are GETs, calls with params POST them as a form, calls
 * with parts POST multipart. The answer is the envelope {code, msg, data}: data is read as the caller's class
 * and handed to the callback on the main thread. Code -1 means no answer was read. A request sent with a token and
 * answered 401 tells ShareHelper, which ends the session and shows the login prompt.
 */
public class ApiClient {

    /**
     * Code handed to callbacks when no envelope code was read: the send failed, the URL could not
     * be built, the body was not a JSON object, or the body had no code.
     */
    public static final int NO_ANSWER = -1;

    /** The backend's answer to a request whose token is missing or unknown. */
    public static final int NOT_LOGGED_IN = 401;

    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * One OkHttpClient serves all calls, so they share its connection pool and dispatcher.
     */
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Posts results to the main thread, whatever thread OkHttp answered on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until setBaseUrl is called; a relative path before that yields a URL that
     * HttpUrl.get refuses, which ends as a NO_ANSWER result, or null from requestSync.
     */
    private String baseUrl;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient client() {
        return INSTANCE;
    }

    public static ApiClient getHttp() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> void request(Class<T> cls, String path, HttpCallback<? extends T> callback) {
        enqueue(cls, path, null, null, false, callback);
    }

    public <T> void request(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        // POST exactly when params or parts are given; with both null this is the same GET as the
        // three-argument form.
        enqueue(cls, path, params, parts, params != null || parts != null, callback);
    }

    public <T> void requestWithParams(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    public <T> void requestWithoutParams(Class<T> cls, String path, HttpCallback<? extends T> callback) {
        request(cls, path, callback);
    }

    public <T> void requestMultipart(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    public <T> void get(Class<T> cls, String path, HttpCallback<? extends T> callback) {
        request(cls, path, callback);
    }

    /** The flag is taken and not read: every caller passes false. */
    public <T> void getWithFlag(Class<T> cls, String path, Map<String, ?> params, HttpCallback<? extends T> callback, boolean flag) {
        // Passing false sends the params in the query string of a GET.
        enqueue(cls, path, params, null, false, callback);
    }

    public <T> void post(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    /** The flag is taken and not read: every caller passes false. */
    public <T> void postWithFlag(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, boolean flag, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    public <T> void postWithOption(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, boolean flag, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    public <T> void upload(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    public <T> void postMultipart(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, HttpCallback<? extends T> callback) {
        request(cls, path, params, parts, callback);
    }

    /** Blocking GET on the calling thread: data on code 0, else null. */
    public <T> T requestSync(Class<T> cls, Map<String, ?> params, String path) {
        // Built as a GET, so params go into the query; try-with-resources closes the response.
        try (Response response = http.newCall(build(path, params, null, false)).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            // A network error, a non-JSON body, a missing code or any code other than 0 all yield
            // null, the same as data that is null.
            if (!envelope.has("code") || envelope.get("code").getAsInt() != 0) return null;
            return read(cls, envelope.get("data"));
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T get(Class<T> cls, Map<String, ?> params, String path) {
        return requestSync(cls, params, path);
    }

    private <T> void enqueue(Class<T> cls, String path, Map<String, ?> params, List<MultipartPart> parts, boolean post, HttpCallback<? extends T> callback) {
        Request request;
        // The token is read at send time, so the 401 handling below names the token this request
        // carried, even if the session changes before the answer arrives.
        String sentToken = UserSession.get().getToken();
        try {
            // A URL that HttpUrl.get refuses is reported through the callback like a failed send,
            // instead of throwing to the caller.
            request = build(path, params, parts, post);
        } catch (RuntimeException e) {
            deliver(callback, NO_ANSWER, String.valueOf(e.getMessage()), "", null);
            return;
        }
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures carry only the exception message and no body.
                deliver(callback, NO_ANSWER, String.valueOf(e.getMessage()), "", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                // Closing the response here releases it whether parsing succeeds or throws.
                try (Response r = response) {
                    body = r.body() != null ? r.body().string() : "";
                    JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                    // Only the envelope's code is read; the HTTP status line does not decide the
                    // result.
                    int code = envelope.has("code") ? envelope.get("code").getAsInt() : NO_ANSWER;
                    JsonElement msg = envelope.get("msg");
                    String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                    // Only a request that carried a token triggers onTokenRefused, which is posted
                    // to the main thread; the callback still receives the 401 result either way.
                    if (code == NOT_LOGGED_IN && sentToken != null && !sentToken.isEmpty()) {
                        mainHandler.post(() -> ShareHelper.getInstance().onTokenRefused(sentToken));
                    }
                    deliver(callback, code, message, body, read(cls, envelope.get("data")));
                } catch (Exception e) {
                    // A body that is not a JSON object, or data that Gson cannot read as cls, ends
                    // here, and the raw body is still passed on.
                    deliver(callback, NO_ANSWER, String.valueOf(e.getMessage()), body, null);
                }
            }
        });
    }

    private Request build(String path, Map<String, ?> params, List<MultipartPart> parts, boolean post) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : baseUrl + (path.startsWith("/") ? path : "/" + path);
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        String token = UserSession.get().getToken();
        // The token goes in the query for GET and POST alike, never in the body.
        if (token != null && !token.isEmpty()) urlBuilder.addQueryParameter("token", token);
        if (!post) {
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    // Null-valued params are dropped rather than sent as the text null.
                    if (e.getValue() != null) urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return new Request.Builder().url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        // When parts are given the body is multipart even if params are given too; the params then
        // become text fields of the same body.
        if (parts != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getValue() != null) multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            for (MultipartPart part : parts) {
                if (part == null || part.value == null) continue;
                if (part.value instanceof byte[]) {
                    // A byte[] value becomes a file part whose field name and file name are both
                    // part.name, typed application/octet-stream; any other value is sent as text
                    // through String.valueOf.
                    multipart.addFormDataPart(part.name, part.name,
                            RequestBody.create((byte[]) part.value, MediaType.get("application/octet-stream")));
                } else {
                    multipart.addFormDataPart(part.name, String.valueOf(part.value));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // Reached only with post true and parts null, and post is true only when params or
            // parts is non-null, so params is non-null here.
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(urlBuilder.build()).post(body).build();
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Class<T> cls, JsonElement data) {
        // For String the data comes back as text: a JSON string without quotes, a number such as 5
        // as "5", an object or array as its JSON source, and null or missing data as "".
        if (cls == String.class) {
            if (data == null || data.isJsonNull()) return (T) "";
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // For other classes, missing or JSON null data gives null; otherwise Gson maps the element
        // to cls.
        if (data == null || data.isJsonNull()) return null;
        return gson.fromJson(data, cls);
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(HttpCallback<? extends T> callback, int code, String msg, String json, T data) {
        // With a null callback the result is dropped, though the request was still sent.
        if (callback == null) return;
        // The unchecked cast lets data read as cls reach a callback declared for a subtype; every
        // onResult runs on the main thread.
        mainHandler.post(() -> ((HttpCallback<T>) callback).onResult(code, msg, json, data));
    }
}
