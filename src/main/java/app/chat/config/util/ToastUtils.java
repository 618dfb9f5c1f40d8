/*
 * Shows a text as a short toast; show passes straight to showToast, so both calls behave the same.
 */
package app.chat.config.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the chat module.
 */
public final class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }
}
