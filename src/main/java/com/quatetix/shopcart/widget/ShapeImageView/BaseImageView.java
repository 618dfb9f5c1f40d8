/*
 * Draws an ImageView's image clipped to a circle, oval, rounded rectangle or a rounded rectangle
 * with separate x and y corner radii, plus an optional stroke border. When onlyDrawBorder is
 * false, onDraw turns the drawable into a bitmap and positions it with a matrix that mirrors the
 * ImageView scale types. It then fills the chosen shape through a bitmap shader on fillPaint; when
 * onlyDrawBorder is true, normal ImageView drawing is used instead. drawBorder runs last in both
 * cases so the stroke sits on top.
 */
package com.quatetix.shopcart.widget.ShapeImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * 只支持以下形状的绘制：
 * <ul>
 * <li>圆形</li>
 * <li>椭圆</li>
 * <li>圆角矩形</li>
 * <li>指定4角圆角半径的自定义圆角矩形</li>
 * </ul>
 */
@SuppressLint("AppCompatCustomView")
public abstract class BaseImageView extends ImageView {

    public static final String TAG = BaseImageView.class.getSimpleName();

    /**
     * fillPaint keeps the shader from drawBitmapShader until drawBackgroundShape fills the shape
     * with it, so the two steps share this paint and must run in that order.
     */
    public Paint fillPaint;
    public Paint borderPaint;
    public Context context;

    /**
     * 形状类型
     */
    public int shape;

    /**
     * 边框宽度
     */
    public int borderWidth;

    /**
     * 边框颜色
     */
    public int borderColor;

    /**
     * 圆角半径
     */
    public int roundRadius;

    /**
     * 圆角左上角半径
     */
    public int leftTopRadius;
    /**
     * 圆角左上角半径X
     */
    public int leftTopRadiusX;
    /**
     * 圆角左上角半径Y
     */
    public int leftTopRadiusY;

    /**
     * 圆角右上角半径
     */
    public int rightTopRadius;
    /**
     * 圆角右上角半径X
     */
    public int rightTopRadiusX;
    /**
     * 圆角右上角半径Y
     */
    public int rightTopRadiusY;

    /**
     * 圆角右下角半径
     */
    public int rightBottomRadius;
    /**
     * 圆角右下角半径X
     */
    public int rightBottomRadiusX;
    /**
     * 圆角右下角半径Y
     */
    public int rightBottomRadiusY;

    /**
     * 圆角左下角半径
     */
    public int leftBottomRadius;
    /**
     * 圆角左下角半径X
     */
    public int leftBottomRadiusX;
    /**
     * 圆角左下角半径Y
     */
    public int leftBottomRadiusY;

    /**
     * 只绘制边框
     */
    public boolean onlyDrawBorder;

    public WeakReference<Bitmap> cachedBitmap;

    public Shader shader;

    /**
     * 所支持的形状类型
     */
    public static class ShapeType {

        /**
         * Codes stored in shape; any other value, including the 0 of a field never set, matches no
         * case in drawBackgroundShape or drawBorder, so nothing is filled or stroked.
         */
        public static final int SHAPE_CIRCLE = 1;

        public static final int SHAPE_ROUND_RECT = 2;

        public static final int SHAPE_OVAL = 3;

        public static final int SHAPE_CUSTOM_ROUND_RECT = 4;
    }

    public BaseImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (onlyDrawBorder) {
            super.onDraw(canvas);
        } else {
            // toBitmap returns null when there is no drawable or no size to render it at; that
            // skips the image, but the border is still drawn below.
            Bitmap bitmap = toBitmap(getDrawable());

            if (bitmap != null) {

                float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
                float viewWidth = getWidth(), viewHeight = getHeight();

                drawBitmapShader(canvas, bitmap, bitmapWidth, bitmapHeight, viewWidth, viewHeight);

                drawBackgroundShape(canvas, viewWidth, viewHeight);
            }

        }

        drawBorder(canvas);
    }

    /**
     * 绘制图片
     */
    private void drawBitmapShader(Canvas canvas, Bitmap bitmap, float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {

        // CLAMP repeats the bitmap's edge pixels wherever the positioned image does not reach, so
        // a shape wider than a FIT_CENTER image shows stretched edge colors.
        shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        Matrix matrix = new Matrix();
        // 计算imageSrc点阵图像的draw矩阵
        computeImageMatrix(matrix, bitmapWidth, bitmapHeight, viewWidth, viewHeight);

        // 更新图像内容
        shader.setLocalMatrix(matrix);

        // 构造画笔
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setShader(shader);

        // A shader's output is multiplied by the paint's alpha, and Color.TRANSPARENT has alpha 0,
        // so nothing from this fill is visible. The image appears only where drawBackgroundShape
        // refills with opaque white inside the shape.
        canvas.drawPaint(fillPaint);

    }

    // 依据ImageView的scaleType属性，计算图像填充尺寸
    public void computeImageMatrix(Matrix matrix, float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        ScaleType scaleType = getScaleType();
        // Example: a 50x50 bitmap in a 200x100 view is drawn unscaled from (75, 25); a larger
        // bitmap overhangs the view.
        if (scaleType == ScaleType.CENTER) {
            // 1：1显示，位置居中
            matrix.setTranslate((viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // 等比例缩放，充满整个控件，位置居中
            // 显示图像的中间区域，超过ImageView区域部分做裁剪
            // 等比例放大imageSrc，使其高度和宽度都超过视图view
            float scale;
            float dx = 0, dy = 0;

            // Example: view 200x100 and bitmap 100x100 give scale max(2, 1) = 2, so the 200x200
            // image starts at dx 0, dy -50 and loses 50 pixels at top and bottom.
            scale = Math.max(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

            dx = (viewWidth - bitmapWidth * scale) / 2;
            dy = (viewHeight - bitmapHeight * scale) / 2;

            matrix.setTranslate(dx, dy);
            // pre：缩放后，再平移
            matrix.preScale(scale, scale);

        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            // 显示完整的图像，并调整到居中位置
            // 等比例缩放imageSrc到视图view，位置居中
            float scale;
            float dx = 0, dy = 0;

            // The cap at 1 keeps small images from being enlarged: a 50x50 bitmap in a 200x100
            // view gives min(4, 2) = 2, capped to 1, so it is drawn at 50x50 from (75, 25).
            scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
            if (scale > 1.0)
                scale = 1.0f;

            dx = (viewWidth - bitmapWidth * scale) / 2;
            dy = (viewHeight - bitmapHeight * scale) / 2;

            matrix.setTranslate(dx, dy);
            // pre：缩放后，再平移
            matrix.preScale(scale, scale);

        } else if (scaleType == ScaleType.FIT_CENTER) {
            // 等比例缩放，居中
            float scale;
            float dx = 0, dy = 0;

            // There is no cap here, so the same 50x50 bitmap in a 200x100 view is scaled by 2 to
            // 100x100 and placed at (50, 0).
            scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

            // Spare width and spare height are each split evenly on both sides.
            dx = (viewWidth - bitmapWidth * scale) / 2;
            // 垂直方向居中
            dy = (viewHeight - bitmapHeight * scale) / 2;

            matrix.setTranslate(dx, dy);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_END) {
            // 等比例缩放，靠右下角显示
            float scale;
            float dx = 0, dy = 0;

            // Same scale as FIT_CENTER; the 50x50 bitmap in a 200x100 view becomes 100x100 at
            // (100, 0).
            scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

            // All spare width goes to the left and all spare height to the top, so the image sits
            // at the bottom right.
            dx = (viewWidth - bitmapWidth * scale);
            dy = (viewHeight - bitmapHeight * scale);

            matrix.setTranslate(dx, dy);
            matrix.preScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_START) {

            // 等比例缩放，靠左上角显示
            float scale;

            scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);

            matrix.setScale(scale, scale);
        } else if (scaleType == ScaleType.FIT_XY) {
            // 图像非等比例缩放到view显示边界
            // 充满水平和垂直
            matrix.setScale(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        } else if (scaleType == ScaleType.MATRIX) {
            // Copies whatever matrix the ImageView currently holds, as set through setImageMatrix.
            matrix.set(getImageMatrix());
        }
    }

    /**
     * 按形状绘制图片
     */
    private void drawBackgroundShape(Canvas canvas, float viewWidth, float viewHeight) {

        RectF rectF = new RectF();

        // With the shader still on the paint, only this color's alpha is used, so the fill shows
        // the positioned image at full opacity rather than white.
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        switch (shape) {
            case ShapeType.SHAPE_CIRCLE: {
                // The circle sits in a centered square of the shorter side, inset by half the
                // border. A 200x100 view with borderWidth 4 gives the rect (52, 2, 148, 98).
                // borderWidth / 2 is integer division, so a width of 5 insets by 2.
                float shortSide = Math.min(viewWidth, viewHeight);

                float circleHorizontalOffset = (viewWidth - shortSide) / 2;
                float circleVerticalOffset = (viewHeight - shortSide) / 2;

                rectF.left = circleHorizontalOffset + borderWidth / 2;
                rectF.top = circleVerticalOffset + borderWidth / 2;
                rectF.right = viewWidth - circleHorizontalOffset - borderWidth / 2;
                rectF.bottom = viewHeight - circleVerticalOffset - borderWidth / 2;

                canvas.drawArc(rectF, 0, 360, true, fillPaint);
            }
            break;

            case ShapeType.SHAPE_ROUND_RECT: {
                Path path = new Path();

                // The half-border inset matches drawBorder, whose stroke is centered on the same
                // outline, so the image edge meets the middle of the stroke.
                rectF.left = borderWidth / 2;
                rectF.top = borderWidth / 2;
                rectF.right = viewWidth - borderWidth / 2;
                rectF.bottom = viewHeight - borderWidth / 2;

                // Path.addRoundRect reads the eight values as x,y pairs for top-left, top-right,
                // bottom-right and bottom-left, so each corner here uses one radius on both axes.
                float[] rectRadius = {leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};

                path.addRoundRect(rectF, rectRadius, Path.Direction.CW);
                canvas.drawPath(path, fillPaint);
            }
            break;

            case ShapeType.SHAPE_OVAL: {
                rectF.left = borderWidth / 2;
                rectF.top = borderWidth / 2;
                rectF.right = viewWidth - borderWidth / 2;
                rectF.bottom = viewHeight - borderWidth / 2;

                canvas.drawArc(rectF, 0, 360, true, fillPaint);
            }
            break;

            case ShapeType.SHAPE_CUSTOM_ROUND_RECT: {

                Path path = new Path();
                rectF.left = borderWidth / 2;
                rectF.top = borderWidth / 2;
                rectF.right = viewWidth - borderWidth / 2;
                rectF.bottom = viewHeight - borderWidth / 2;

                float[] rectRadius = {leftTopRadiusX, leftTopRadiusY, rightTopRadiusX, rightTopRadiusY, rightBottomRadiusX, rightBottomRadiusY, leftBottomRadiusX, leftBottomRadiusY};

                path.addRoundRect(rectF, rectRadius, Path.Direction.CW);
                canvas.drawPath(path, fillPaint);
            }
            break;
        }
    }

    /**
     * 将Drawable转换为Bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned at its native size; computeImageMatrix handles
            // the scaling.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A drawable with no intrinsic size (such as a color) is drawn at the view size.
        int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // A drawable with no intrinsic size, drawn before layout, still has width or height 0, and
        // createBitmap rejects a zero size, so null is returned instead.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return null;
        }

        // Every call for a drawable that is not a BitmapDrawable allocates a new bitmap. Opaque
        // drawables get RGB_565; any other opacity gets ARGB_8888 so transparency is kept.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 描边
     */
    private void drawBorder(Canvas canvas) {

        // A zero width or a fully transparent color skips the border; that is what
        // CustomShapeImageView produces when no border attributes are set.
        if (borderWidth != 0 && borderColor != Color.TRANSPARENT) {

            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);

            switch (shape) {
                case ShapeType.SHAPE_CIRCLE: {
                    // The subtraction and division are done in integers, so a 100x80 view with
                    // borderWidth 5 gives (80 - 5) / 2 = 37, not 37.5.
                    float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2;
                    canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, borderPaint);
                }
                break;

                case ShapeType.SHAPE_ROUND_RECT: {
                    Path path = new Path();
                    RectF rectF = new RectF();

                    rectF.left = borderWidth / 2;
                    rectF.top = borderWidth / 2;
                    rectF.right = getWidth() - borderWidth / 2;
                    rectF.bottom = getHeight() - borderWidth / 2;

                    float[] rectRadius = {leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};

                    path.addRoundRect(rectF, rectRadius, Path.Direction.CW);
                    canvas.drawPath(path, borderPaint);
                }
                break;

                case ShapeType.SHAPE_OVAL: {
                    RectF rectF = new RectF();

                    rectF.left = borderWidth / 2;
                    rectF.top = borderWidth / 2;
                    rectF.right = getWidth() - borderWidth / 2;
                    rectF.bottom = getHeight() - borderWidth / 2;

                    // useCenter false strokes only the oval outline, with no lines to the center.
                    canvas.drawArc(rectF, 0, 360, false, borderPaint);
                }
                break;

                case ShapeType.SHAPE_CUSTOM_ROUND_RECT: {
                    Path path = new Path();
                    RectF rectF = new RectF();

                    rectF.left = borderWidth / 2;
                    rectF.top = borderWidth / 2;
                    rectF.right = getWidth() - borderWidth / 2;
                    rectF.bottom = getHeight() - borderWidth / 2;

                    float[] rectRadius = {leftTopRadiusX, leftTopRadiusY, rightTopRadiusX, rightTopRadiusY, rightBottomRadiusX, rightBottomRadiusY, leftBottomRadiusX, leftBottomRadiusY};

                    path.addRoundRect(rectF, rectRadius, Path.Direction.CW);
                    canvas.drawPath(path, borderPaint);
                }
                break;
            }
        }
    }

    /**
     * The setters only store values and do not request a redraw, so the change shows on the next
     * draw pass.
     */
    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWidth(int with) {
        this.borderWidth = with;
    }

    public void setOnlyDrawBorder(boolean onlyDrawBorder) {
        this.onlyDrawBorder = onlyDrawBorder;
    }
}
