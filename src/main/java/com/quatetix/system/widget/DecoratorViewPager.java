/*
 * A ViewPager that decides, per touch gesture, whether a swipe belongs to it or to its parents. On
 * a press it stops the optional nestedParent from intercepting and disables the optional
 * refreshParent. While the finger moves, it compares horizontal travel against vertical travel
 * from the press point. It then either claims the gesture or gives both parents back their normal
 * behaviour. On release or cancel, refreshParent is re-enabled, either here or in onTouchEvent,
 * depending on which view ended up owning the gesture.
 */
package com.quatetix.system.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class DecoratorViewPager extends ViewPager {

    /**
     * Press coordinates, overwritten on every ACTION_DOWN and used as the origin for the move
     * comparison.
     */
    public float downX = 0;
    public float downY = 0;

    public ViewGroup refreshParent;

    public ViewGroup nestedParent;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x2 = ev.getX();
        float y2 = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x2;
                downY = y2;
                if (nestedParent != null) {
                    nestedParent.requestDisallowInterceptTouchEvent(true);
                }
                if (refreshParent != null) {
                    refreshParent.setEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshParent != null) {
                    refreshParent.setEnabled(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the press, not from the last move. For example, press
                // (100,200) then move (130,210) gives 30 against 10, so the pager intercepts. A
                // tie, such as no travel at all, counts as vertical.
                if (Math.abs(x2 - downX) > Math.abs(y2 - downY)) {
                    // Horizontal drag: the pager takes the gesture from its parents
                    if (nestedParent != null) {
                        nestedParent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (refreshParent != null) {
                        refreshParent.setEnabled(false);
                    }
                    // Returning true sends the remaining events of this gesture to onTouchEvent
                    // instead of through this method.
                    return true;
                } else {
                    if (nestedParent != null) {
                        nestedParent.requestDisallowInterceptTouchEvent(false);
                    }
                    if (refreshParent != null) {
                        refreshParent.setEnabled(true);
                    }
                    return super.onInterceptTouchEvent(ev);
                }

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Re-enabled when a gesture the pager handles itself ends.
        int action = ev.getAction();
        // Once the pager has intercepted, its onInterceptTouchEvent is not called again for that
        // gesture. The gesture's end must therefore be caught here, or refreshParent would stay
        // disabled.
        if (refreshParent != null
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            refreshParent.setEnabled(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置刷新父布局
     *
     * @param refreshParent
     */
    public void setRefreshParent(ViewGroup refreshParent) {
        this.refreshParent = refreshParent;
    }

    /**
     * 设置NestedParent
     *
     * @param nestedpParent
     */
    public void setNestedpParent(ViewGroup nestedpParent) {
        this.nestedParent = nestedpParent;
    }

}
