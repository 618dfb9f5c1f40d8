/*
 * Shows a word string in a popup four fifths of the screen width and lets the user copy it. The
 * string passed to the constructor is set on the private key text view. The copy button puts that
 * view's current text on the system clipboard as plain text, shows a toast and closes the popup.
 * The close icon only dismisses. The title, words and layout views are only looked up here.
 */
package app.wallet.popup;

import android.content.ClipData;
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

public class MnemonicPopup extends PopupWindow {

    public TextView titleView;
    public TextView wordsView;
    public TextView privateKeyView;
    public RelativeLayout backupLayout;

    public View contentView;
    public Context context;
    public int flag;

    public MnemonicPopup(Context mContext, String words, DisplayMetrics metrics) {
        context = mContext;
        // The layout is inflated with no parent because the popup window supplies the container.
        contentView = LayoutInflater.from(context).inflate(WalletResources.LayoutRes.pop_show_help_words, null);
        titleView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_title);
        wordsView = (TextView) contentView.findViewById(WalletResources.IdRes.et_pp_input);
        privateKeyView = contentView.findViewById(WalletResources.IdRes.tv_private_key);
        backupLayout = contentView.findViewById(WalletResources.IdRes.rl_backups_pp);

        contentView.findViewById(WalletResources.IdRes.bt_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service comes from the constructor's context, which the listener
                // captures.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label, and its text is read from the view at click time, so
                // whatever the view shows at that moment is copied.
                ClipData mClipData = ClipData.newPlainText(null, privateKeyView.getText().toString());
                cm.setPrimaryClip(mClipData);
                // A fixed confirmation toast is shown before the popup closes.
                ToastHelper.getInstance().show(mContext,"助记词已复制成功");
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
        // Same sizing rule as the other popups: 1080 pixels wide gives 864.
        this.setWidth(metrics.widthPixels * 4 / 5);
        this.setFocusable(true);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, WalletResources.DrawableRes.popup_background));
        // The text is set after the window setup; a null string shows as empty text in the view.
        privateKeyView.setText(words);

    }

}
