/*
 * Shows a private key string in a popup four fifths of the screen width, with a copy button and a
 * close icon. The key passed to the constructor is set on the private key text view after the
 * window is configured. Copy puts that view's current text on the clipboard, shows a toast and
 * dismisses. The close icon only dismisses.
 */
package app.wallet.popup;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.wallet.WalletResources;

import app.util.ToastHelper;

public class PrivateKeyPopup extends PopupWindow {

    public TextView titleView;
    public TextView inputView;
    public TextView privateKeyView;
    public RelativeLayout backupLayout;

    public View contentView;
    public Context context;
    public int flag;

    public PrivateKeyPopup(Context mContext, String privateKey, DisplayMetrics metrics) {
        context = mContext;
        contentView = LayoutInflater.from(context).inflate(WalletResources.LayoutRes.pop_show_private_key, null);
        titleView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_title);
        inputView = (TextView) contentView.findViewById(WalletResources.IdRes.et_pp_input);
        privateKeyView = contentView.findViewById(WalletResources.IdRes.tv_private_key);
        backupLayout = contentView.findViewById(WalletResources.IdRes.rl_backups_pp);

        contentView.findViewById(WalletResources.IdRes.bt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // setText stores the view's current text on the clipboard as plain text with no
                // label.
                cm.setText(privateKeyView.getText().toString());
                // A fixed confirmation toast is shown before the popup closes.
                ToastHelper.getInstance().show(mContext,"私钥已复制成功");
                dismiss();
            }
        });
        contentView.findViewById(WalletResources.IdRes.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is four fifths of the screen in integer pixels: 1080 gives 864.
        this.setWidth(metrics.widthPixels * 4 / 5);
        this.setFocusable(true);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, WalletResources.DrawableRes.popup_background));
        // The key is set last; a null key shows as empty text.
        privateKeyView.setText(privateKey);

    }

}
