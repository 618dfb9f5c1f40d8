package app.chat.config.common.util;

import android.content.res.Resources;

/**
 * Screen sizes of the chat module's dialogs.
 */
public final class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
