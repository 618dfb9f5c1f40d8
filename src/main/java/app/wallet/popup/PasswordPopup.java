/*
 * A smaller password popup than FullPasswordPopup. It inflates a different layout and looks up
 * only the input, confirm and cancel views, so the title, line and layout fields are never
 * assigned here. Confirm passes the typed text to the listener if one is set and always dismisses.
 * Cancel hides the soft keyboard and dismisses without notifying the listener. The popup focuses
 * its input as it is built and takes four fifths of the screen width.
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

public class PasswordPopup extends PopupWindow {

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

    public PasswordPopup(Context mContext, DisplayMetrics metrics) {
        // The cast throws ClassCastException for a context that is not an Activity; the activity
        // is needed for its focused view and system services.
        activity = (Activity) mContext;
        contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutRes.pp_enterpassword, null);
        inputView = (EditText) contentView.findViewById(WalletResources.IdRes.et_pp_input);
        confirmView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_confirm);
        cancelView = (TextView) contentView.findViewById(WalletResources.IdRes.tv_pp_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The raw text is passed on, empty or not; validation is the listener's job.
                    listener.onConfirm(inputView.getText().toString());
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The window token comes from the focused view. Without one, the token of the
                // popup's input view is used.
                if (activity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // This branch passes flag 0, which puts no condition on hiding, unlike
                    // HIDE_NOT_ALWAYS in the branch above.
                    inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                }
                dismiss();
            }
        });

        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(metrics.widthPixels * 4 / 5);
        this.setFocusable(true);
        // A rounded white background is used here instead of the shared popup background; a
        // background also lets outside touches dismiss the popup on older platform versions.
        this.setBackgroundDrawable(ContextCompat.getDrawable(activity, WalletResources.DrawableRes.bg_white_radius_six));

        //获取焦点
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only if the activity already has a focused view.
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
