package lib.common.http;

/**
 * Response callback of {@link HttpClient}: onStart before the request, then onSuccess (the body
 * parsed into T) or onError (a message), then onFinish. Every method has a default, and the
 * other names callers override forward to it: onSuccess to onResult, onError to onFailure,
 * onFinish to onComplete.
 */
public abstract class HttpCallback<T> {
    public void onStart() {
    }

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    public void onError(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
    }
}
