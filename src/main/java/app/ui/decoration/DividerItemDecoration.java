/*
 * Draws dividers between RecyclerView items and reserves room for them. Orientation 1 (a vertical
 * list) puts horizontal strips below items and 0 puts vertical strips to their right; other values
 * are rejected. Each constructor starts from the theme's list divider: the drawable constructor
 * replaces it, and the colour constructor keeps it and adds a solid paint. getItemOffsets gives
 * every item dividerHeight of space, and onDraw fills that space after every attached child but
 * the last.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read for the default divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Thickness in pixels, used for both the item offset and the drawn strip.
     */
    public int dividerHeight = 2;
    public int orientation;
    public Paint paint;
    public Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        // Only 0 and 1 are accepted, matching RecyclerView's HORIZONTAL and VERTICAL constants.
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        } else {
            this.orientation = orientation;
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable; if this drawable reports no height, the default thickness
        // of 2 stays.
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // The divider's thickness follows the drawable's own height when it has one.
        if (this.divider.getIntrinsicHeight() > 0) {
            this.dividerHeight = this.divider.getIntrinsicHeight();
        }
    }

    /**
     * The theme drawable from the delegated constructor is kept, so both it and the coloured
     * rectangle are drawn into the same strip, the paint on top.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * For horizontal lists: each strip is dividerHeight wide, starts past the child's right margin
     * and spans the padded height.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        // Subtracting one skips the last attached child, so no strip follows it; with zero or one
        // child nothing is drawn.
        int childSize = parent.getChildCount() - 1;


        for (int i = 0; i < childSize; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + this.dividerHeight;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
            if (this.paint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

    }

    /**
     * For vertical lists: each strip spans the padded width and is dividerHeight tall.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount() - 1;

        for (int i = 0; i < childSize; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the bottom margin, inside the offset from getItemOffsets, e.g. bottom
            // 200, margin 8, height 2 gives a strip from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerHeight;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
            if (this.paint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }
    }

    /**
     * Every item gets the offset, the last one included, below it for orientation 1 and to its
     * right otherwise.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.dividerHeight);
        } else {
            outRect.set(0, 0, this.dividerHeight, 0);
        }

    }

    /**
     * Orientation 1 draws horizontal strips and any other value draws vertical ones, matching the
     * offsets above.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.orientation == 1) {
            this.drawHorizontal(c, parent);
        } else {
            this.drawVertical(c, parent);
        }

    }
}
