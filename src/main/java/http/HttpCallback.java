package http;

/**
 * The answer of one backend request. The client calls {@link #onResult} once, on the main thread, with the
 * envelope's code and msg, the whole response body, and the envelope's data read as T. Code 0 is success;
 * -1 means the request did not get an answer. Override the form you need; the defaults hand on to the others.
 */
public abstract class HttpCallback<T> {

    public void onResult(int code, String msg, String json, T data) {
        onResponse(code, msg, json, data);
        onRawResponse(code, msg, json, data);
        if (code == 0) {
            onSuccess(code, msg, json, data);
        } else {
            onFailure(code, msg, json, data);
        }
        onFinish(msg, json, data);
    }

    public void onResponse(int code, String msg, String json, T data) {
    }

    public void onRawResponse(int code, String msg, String json, T data) {
    }

    public void onSuccess(int code, String msg, String json, T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    public void onFailure(int code, String msg, String json, T data) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }

    public void onFinish(String msg, String json, T data) {
    }
}
