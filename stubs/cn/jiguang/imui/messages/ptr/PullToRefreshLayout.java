// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.ptr.PullToRefreshLayout (not served).
// A frame around the message list: pulling down while the list is at its top starts one refresh,
// which lasts until refreshComplete().
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean refreshing;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && handler != null
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            View list = getChildAt(0);
            if (list == null || !list.canScrollVertically(-1)) {
                refreshing = true;
                handler.onRefreshBegin(this);
            }
        }
        return false;
    }
}
