// Stand-in for butterknife.internal.DebouncingClickListener (not in the served ButterKnife; the
// code's _ViewBinding classes use it like DebouncingOnClickListener): one click per frame reaches
// doClick, repeats before the next frame are dropped.
package butterknife.internal;

import android.view.View;

public abstract class DebouncingClickListener implements View.OnClickListener {

    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
