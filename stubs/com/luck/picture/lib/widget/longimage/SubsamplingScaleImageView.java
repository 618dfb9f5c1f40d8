// Stand-in for PictureSelector 2.x com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
// (not served): shows a long image at the view's width, scrolled by dragging (when pan is on).
// The zoom settings are accepted; this stand-in does not zoom.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    private boolean panEnabled = true;
    private float lastY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The state argument is ignored, whereas the library restores scale and center from it. The
     * whole bitmap is drawn at once instead of in subsampled tiles.
     */
    public final void setImage(ImageSource imageSource, ImageViewState state) {
        setImageBitmap(imageSource.bitmap);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitWidth();
    }

    private void fitWidth() {
        if (getDrawable() == null || getWidth() == 0) return;
        float scale = (float) getWidth() / getDrawable().getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!panEnabled || getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = (float) getWidth() / getDrawable().getIntrinsicWidth();
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float minY = Math.min(0, getHeight() - getDrawable().getIntrinsicHeight() * scale);
            float y = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y] + event.getY() - lastY));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, y);
            setImageMatrix(matrix);
        }
        lastY = event.getY();
        return true;
    }

    public final void setQuickScaleEnabled(boolean quickScaleEnabled) {
    }

    /**
     * This setter and the other zoom setters have empty bodies, since the stub never zooms, unlike
     * the library, where these settings take effect.
     */
    public final void setZoomEnabled(boolean zoomEnabled) {
    }

    public final void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public final void setDoubleTapZoomDuration(int durationMs) {
    }

    public final void setMinimumScaleType(int scaleType) {
    }

    public final void setDoubleTapZoomDpi(int dpi) {
    }
}
