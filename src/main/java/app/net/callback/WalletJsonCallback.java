package app.net.callback;

/**
 * The wallet's OkGo callback (WalletCallback, with the wallet header) under the names the
 * screens use: onSuccess gets the data and the message, onError the failure message.
 */
public abstract class WalletJsonCallback<T> extends WalletCallback<T> {

    public WalletJsonCallback() {
    }

    public WalletJsonCallback(String wallet) {
        super(wallet);
    }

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
