package app.net.callback;

/**
 * An OkGo callback of the backend's envelope under the names the screens use: onSuccess gets
 * the data (or obj) and the message, onError the failure message.
 */
public abstract class JsonCallback<T> extends ResponseCallback<T> {

    @Override
    public void handleResult(T data, String msg) {
        onSuccess(data, msg);
    }

    @Override
    public void handleFailure(String msg) {
        onError(msg);
    }

    public abstract void onSuccess(T data, String msg);

    public void onError(String msg) {
    }
}
