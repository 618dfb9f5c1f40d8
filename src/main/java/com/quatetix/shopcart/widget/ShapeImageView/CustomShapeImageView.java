/*
 * Reads layout attributes into the BaseImageView fields that onDraw uses for shape, border and
 * corner radii. Each corner's radius falls back to roundRadius, and each corner's x and y radii
 * fall back to that corner's radius, with -1 marking an attribute that was not set. The
 * one-argument constructor reads no attributes, so shape stays 0 and onlyDrawBorder stays false.
 */
package com.quatetix.shopcart.widget.ShapeImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import app.ui.permission.ShopcartResources;

/**
 * 自定义形状的ImageView
 */
public class CustomShapeImageView extends BaseImageView {

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShopcartResources.styleable.CustomShapeImageView);

        shape = typedArray.getInt(ShopcartResources.styleable.CustomShapeImageView_shape, ShapeType.SHAPE_CIRCLE);

        // A transparent color and zero width are the defaults, so drawBorder draws nothing until
        // both are given.
        borderColor = typedArray.getColor(ShopcartResources.styleable.CustomShapeImageView_borderColor, Color.TRANSPARENT);
        borderWidth = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_imageBorderWidth, 0);

        // roundRadius is never drawn directly; it only supplies the default for the four corner
        // radii below.
        roundRadius = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_roundRadius, 0);

        // Example: roundRadius 16 with only leftTopRadiusX 10 set gives leftTopRadius 16,
        // leftTopRadiusX 10 and leftTopRadiusY 16. The x and y checks come after the corner
        // fallback, so with nothing set all three inherit roundRadius.
        leftTopRadius = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftTopRadius, -1);
        leftTopRadiusX = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftTopRadiusX, -1);
        leftTopRadiusY = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftTopRadiusY, -1);

        if (leftTopRadius == -1) {
            leftTopRadius = roundRadius;
        }

        if (leftTopRadiusX == -1) {
            leftTopRadiusX = leftTopRadius;
        }

        if (leftTopRadiusY == -1) {
            leftTopRadiusY = leftTopRadius;
        }

        rightTopRadius = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightTopRadius, -1);
        rightTopRadiusX = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightTopRadiusX, -1);
        rightTopRadiusY = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightTopRadiusY, -1);

        if (rightTopRadius == -1) {
            rightTopRadius = roundRadius;
        }

        if (rightTopRadiusX == -1) {
            rightTopRadiusX = rightTopRadius;
        }

        if (rightTopRadiusY == -1) {
            rightTopRadiusY = rightTopRadius;
        }

        rightBottomRadius = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightBottomRadius, -1);
        rightBottomRadiusX = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightBottomRadiusX, -1);
        rightBottomRadiusY = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_rightBottomRadiusY, -1);

        if (rightBottomRadius == -1) {
            rightBottomRadius = roundRadius;
        }

        if (rightBottomRadiusX == -1) {
            rightBottomRadiusX = rightBottomRadius;
        }

        if (rightBottomRadiusY == -1) {
            rightBottomRadiusY = rightBottomRadius;
        }

        leftBottomRadius = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftBottomRadius, -1);
        leftBottomRadiusX = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftBottomRadiusX, -1);
        leftBottomRadiusY = typedArray.getDimensionPixelSize(ShopcartResources.styleable.CustomShapeImageView_leftBottomRadiusY, -1);

        if (leftBottomRadius == -1) {
            leftBottomRadius = roundRadius;
        }

        if (leftBottomRadiusX == -1) {
            leftBottomRadiusX = leftBottomRadius;
        }

        if (leftBottomRadiusY == -1) {
            leftBottomRadiusY = leftBottomRadius;
        }

        // This defaults to true, so unless the layout sets it to false the image is drawn the
        // ordinary ImageView way and only the border follows the shape.
        onlyDrawBorder = typedArray.getBoolean(ShopcartResources.styleable.CustomShapeImageView_onlyDrawBorder, true);

        typedArray.recycle();
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

}
