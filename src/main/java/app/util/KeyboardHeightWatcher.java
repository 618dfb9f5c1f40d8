/*
 * Detects the soft keyboard opening and closing by measuring the height of the window's visible
 * area on each global layout of the activity's decor view. The constructor registers this layout
 * callback, and attach or register then sets the listener, which receives the change in height in
 * pixels.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    public View decorView;
    public int lastHeight;
    public KeyboardListener listener;

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    // The callers' other name of attach
    public static void register(Activity activity, KeyboardListener listener) {
        attach(activity, listener);
    }

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();

                // The first measurement only records a baseline; zero marks that no measurement
                // has been taken yet.
                if (lastHeight == 0) {
                    lastHeight = currentHeight;
                    return;
                }

                if (lastHeight == currentHeight) {
                    return;
                }

                // Only changes larger than 200 move the baseline. Smaller changes are ignored and
                // keep being measured against the old height, so 1800 to 1100 reports shown with
                // 700.
                if (lastHeight - currentHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastHeight - currentHeight);
                    }
                    lastHeight = currentHeight;
                } else if (currentHeight - lastHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight - lastHeight);
                    }
                    lastHeight = currentHeight;
                }
            }

        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int offset);

        void onKeyboardHidden(int offset);
    }

}
