// Replacement of the utility library utils.kkutils (not served), written from its callers: the callback of an HTTP request, run on the UI thread.
package utils.kkutils.http;

public abstract class HttpUiCallBack<T> {
    public abstract void onSuccess(T data);
}
