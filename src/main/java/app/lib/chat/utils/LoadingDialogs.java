/*
 * Builds a bare progress dialog in code, with no layout resource: a vertical LinearLayout holding
 * a ProgressBar above a TextView with the message.
 */
package app.lib.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingDialogs {

    /** A dialog with a spinner and the message; it stays until dismissed. */
    public static Dialog createLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // The back button does not close it. Callers must call dismiss themselves.
        dialog.setCancelable(false);
        return dialog;
    }
}
