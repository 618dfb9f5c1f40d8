/*
 * A password entry popup four fifths of the screen width. It inflates its layout, wires the
 * confirm and cancel buttons and focuses the input field as soon as it is constructed. Confirm
 * hands the typed text to the listener, if one is set, and closes the popup. Cancel hides the soft
 * keyboard and closes without calling the listener. The listener is a plain field, so it has to be
 * set through setListener before confirm is pressed for the input to reach anyone.
 */
package app.wallet.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.wallet.WalletResources;

public class FullPasswordPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public TextView titleView;
    public EditText inputView;
    public View lineView;
    public TextView confirmView;
    public TextView cancelView;
    public RelativeLayout layout;

    public int statusCode;
    public ConfirmListener listener;

    public FullPasswordPopup(Context mContext, DisplayMetrics metrics) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context; the activity supplies the focused view and the system services used
        // below.
        activity = (Activity) mContext;
        // The layout is inflated with no parent because the popup window provides its own
        // container.
        contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutRes.pop_delete_wallet_enterpassword, null);
        titleView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_title);
        inputView = (EditText) contentView.findViewById(WalletResources.IdRes.et_pp_input);
        lineView = contentView.findViewById(WalletResources.IdRes.vw_pp_line);
        confirmView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_confirm);
        cancelView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_cancel);
        layout = contentView.findViewById(WalletResources.IdRes.rl_backups_pp);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is passed as entered, including an empty string; any checking is
                    // left to the listener.
                    listener.onConfirm(inputView.getText().toString());
                }
                // The popup closes even with no listener, in which case the input is dropped.
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hiding the keyboard needs the focused view's window token. With no focused view
                // there is no token, so the input field's window token is used instead.
                if (activity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        });

        // A touch outside the popup dismisses it; older platform versions also need the background
        // drawable set below for that to work.
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer arithmetic: on a screen 1080 pixels wide this gives 1080 * 4 / 5 = 864, and
        // multiplying first avoids losing the fraction.
        this.setWidth(metrics.widthPixels * 4 / 5);
        // Focusable lets the input field inside the popup take key events and the soft keyboard.
        this.setFocusable(true);
        this.setBackgroundDrawable(ContextCompat.getDrawable(activity, WalletResources.DrawableRes.popup_background));

        //获取焦点
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only requested when the activity currently has a focused view; otherwise
        // none is requested here.
        if (activity.getCurrentFocus() != null) {
            imm.showSoftInput(inputView, 0);
        }
    }

    public void setListener(ConfirmListener listener) {
        // Replaces any earlier listener; with null, confirm only closes the popup.
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm(String input);

    }
}
