/*
 * Abstract ImageView that, unless onlyDrawBorder is set, paints its drawable as a bitmap through a
 * BitmapShader. The shader is placed by a matrix that mimics the current scale type. The same
 * paint is then used to draw the selected shape, and finally a border is stroked on top. shapeType
 * and the radius fields have no setters here and are written directly. shapeType 0, the default,
 * matches no case in either switch, so then neither a shape nor a border is drawn.
 */
package com.quatetix.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public abstract class BaseImageView extends ImageView {

    public Context context;
    /**
     * borderColor defaults to 0, which equals Color.TRANSPARENT, so no border is stroked until
     * both it and borderWidth are set.
     */
    public int borderColor;
    public int borderWidth;
    public boolean onlyDrawBorder;
    public int shapeType;
    public int radiusBottomLeft;
    public int radiusBottomRight;
    public int radiusTopRight;
    public int radiusTopLeft;
    public int customTopLeftX;
    public int customTopLeftY;
    public int customTopRightX;
    public int customTopRightY;
    public int customBottomRightX;
    public int customBottomRightY;
    public int customBottomLeftX;
    public int customBottomLeftY;
    public int reserved;
    public Paint fillPaint;
    public Paint borderPaint;
    public Shader shader;
    public WeakReference<Bitmap> bitmapRef;
    public static final String TAG = BaseImageView.class.getSimpleName();

    /**
     * These are the values shapeType is compared against in drawShape and drawBorder.
     */
    public static class ShapeType {
        public static final int CIRCLE = 1;
        public static final int ROUNDED_RECT = 2;
        public static final int OVAL = 3;
        public static final int CUSTOM_ROUNDED_RECT = 4;
    }

    public BaseImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In this mode the normal ImageView drawing is used, and only the border below is added.
        if(onlyDrawBorder) {
            super.onDraw(canvas);
        } else {
            Drawable drawable = getDrawable();
            Bitmap bitmap = toBitmap(drawable);
            if(bitmap != null) {
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                float viewHeight = getHeight();
                float viewWidth = getWidth();

                drawBitmapShader(canvas, bitmap, bitmapWidth, bitmapHeight, viewWidth, viewHeight);
                drawShape(canvas, viewWidth, viewHeight);
            }
        }
        // The border is drawn last in both branches, so it lies on top of the content.
        drawBorder(canvas);
    }

    private void drawBitmapShader(Canvas canvas, Bitmap bitmap, float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        // A new shader is built on every draw from whatever bitmap the drawable currently yields.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();

        computeMatrix(matrix, bitmapWidth, bitmapHeight, viewWidth, viewHeight);

        shader.setLocalMatrix(matrix);
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setShader(shader);
        // drawPaint fills the whole canvas clip with the shader, so the image covers the entire
        // view here.
        canvas.drawPaint(fillPaint);
    }

    public void computeMatrix(Matrix matrix, float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        // MATRIX uses the view's image matrix; any other type leaves the identity matrix, so the
        // bitmap is drawn at its own size at the top left.
        ScaleType scaleType = getScaleType();
        if (scaleType == ScaleType.CENTER) {
            matrix.setTranslate((viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Taking the larger ratio makes the bitmap cover the view, and the overflow is split
            // evenly. For example, a 100x50 bitmap in a 200x200 view gives scale max(2, 4) = 4.
            // The 400x200 result is translated by (-100, 0). preScale makes the scaling apply
            // before the translation.
            float scale = Math.max(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            matrix.setTranslate((viewWidth - bitmapWidth * scale) / 2, (viewHeight - bitmapHeight * scale) / 2);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            float scale;
            float dx;
            float dy;

            // A bitmap that already fits keeps scale 1 and is only centred. Otherwise it shrinks
            // by the smaller ratio, like FIT_CENTER.
            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            }

            dx = (viewWidth - bitmapWidth * scale) / 2;
            dy = (viewHeight - bitmapHeight * scale) / 2;

            matrix.setTranslate(dx, dy);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_CENTER) {
            // The smaller ratio makes the whole bitmap fit. For example, 100x50 in 200x200 gives
            // scale 2, a 200x100 result and a translation of (0, 50).
            float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            float dx = (viewWidth - bitmapWidth * scale) / 2;
            float dy = (viewHeight - bitmapHeight * scale) / 2;
            matrix.setTranslate(dx, dy);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_END) {
            float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            // FIT_END pins the scaled bitmap to the right and bottom edges.
            matrix.setTranslate(viewWidth - bitmapWidth * scale, viewHeight - bitmapHeight * scale);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_START) {
            float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            // No translation is applied, so the scaled bitmap stays pinned to the top left.
            matrix.setScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_XY) {
            // Separate x and y ratios stretch the bitmap to exactly the view size, ignoring its
            // aspect ratio.
            matrix.setScale(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        } else if (scaleType == ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
        }
    }

    private void drawShape(Canvas canvas, float viewWidth, float viewHeight) {
        RectF rect = new RectF();
        // The shader set earlier stays on fillPaint, so the shader supplies the colours and the
        // white only contributes its opaque alpha.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        switch (shapeType) {
            case ShapeType.CIRCLE:
                // This value is the diameter: the shorter view side, centred as a square. For
                // example, a 200x100 view with border 4 gives 100, dx 50 and dy 0, so the rect is
                // (52, 2, 148, 98).
                float radius = Math.min(viewWidth, viewHeight);
                float dx = (viewWidth - radius) / 2;
                float dy = (viewHeight - radius) / 2;

                // Each edge is pulled in by half the border width, an integer division, so the
                // fill lines up with the middle of the stroke drawn later.
                rect.left = dx + borderWidth / 2;
                rect.top = dy + borderWidth / 2;
                rect.right = viewWidth - dx - borderWidth / 2;
                rect.bottom = viewHeight - dy - borderWidth / 2;

                canvas.drawArc(rect, 0, 360, true, fillPaint);
                break;
            case ShapeType.ROUNDED_RECT: {
                Path path = new Path();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = viewWidth - borderWidth / 2;
                rect.bottom = viewHeight - borderWidth / 2;

                // Path.addRoundRect takes eight values, an x and y radius per corner, clockwise
                // from top left. Repeating each radius gives circular corners.
                float[] radii = new float[] { radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft };

                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, fillPaint);
                break;
            }
            case ShapeType.CUSTOM_ROUNDED_RECT: {
                Path path = new Path();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = viewWidth - borderWidth / 2;
                rect.bottom = viewHeight - borderWidth / 2;

                // Here the x and y radius of each corner are set separately, which allows
                // elliptical corners.
                float[] radii = new float[] { customTopLeftX, customTopLeftY,
                        customTopRightX, customTopRightY,
                        customBottomRightX, customBottomRightY,
                        customBottomLeftX, customBottomLeftY };

                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, fillPaint);
                break;
            }
            case ShapeType.OVAL: {
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = viewWidth - borderWidth / 2;
                rect.bottom = viewHeight - borderWidth / 2;
                canvas.drawArc(rect, 0, 360, true, fillPaint);
                break;
            }
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is rendered into a
     * new bitmap at its intrinsic size, or the view's size when it reports none, on every call.
     * Nothing is returned when no positive size is found, since createBitmap rejects sizes of
     * zero or less.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) width = getWidth();
        if (height <= 0) height = getHeight();
        if (width <= 0 || height <= 0) return null;

        // Opaque drawables are rendered into RGB_565, which has no alpha channel and uses two
        // bytes per pixel. All others use ARGB_8888 at four bytes per pixel.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds makes the drawable paint across the whole new bitmap rather than at
        // whatever bounds it had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void drawBorder(Canvas canvas) {
        // A zero width or a transparent colour would draw nothing visible, so the stroke is
        // skipped.
        if(borderWidth == 0 || borderColor == Color.TRANSPARENT) {
            return;
        }

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        switch (shapeType) {
            case ShapeType.ROUNDED_RECT: {
                Path path = new Path();
                RectF rect = new RectF();
                // A stroke is centred on its path, so insetting by half the width keeps the full
                // stroke inside the view.
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = getWidth() - borderWidth / 2;
                rect.bottom = getHeight() - borderWidth / 2;

                float[] radii = new float[] { radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                        radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft };

                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, borderPaint);
                break;
            }
            case ShapeType.CUSTOM_ROUNDED_RECT: {
                Path path = new Path();
                RectF rect = new RectF();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = getWidth() - borderWidth / 2;
                rect.bottom = getHeight() - borderWidth / 2;

                float[] radii = new float[] { customTopLeftX, customTopLeftY,
                        customTopRightX, customTopRightY,
                        customBottomRightX, customBottomRightY,
                        customBottomLeftX, customBottomLeftY};

                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, borderPaint);
                break;
            }
            case ShapeType.OVAL: {
                RectF rect = new RectF();
                rect.left = borderWidth / 2;
                rect.top = borderWidth / 2;
                rect.right = getWidth() - borderWidth / 2;
                rect.bottom = getHeight() - borderWidth / 2;
                canvas.drawArc(rect, 0, 360, false, borderPaint);
                break;
            }
            case ShapeType.CIRCLE: {
                // For example, a 200x100 view with border 4 gets radius (100 - 4) / 2 = 48 around
                // (100, 50). The outer edge of the stroke then reaches exactly 50.
                float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
                break;
            }
        }
    }

    /**
     * Neither setter requests a redraw, so a new value shows on the next onDraw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setOnlyDrawBorder(boolean drawBorderOnly){
        this.onlyDrawBorder = drawBorderOnly;
    }
}
