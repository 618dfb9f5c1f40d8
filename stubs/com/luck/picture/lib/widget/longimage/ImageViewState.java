// Stand-in for PictureSelector 2.x com.luck.picture.lib.widget.longimage.ImageViewState (not
// served): the start state of a SubsamplingScaleImageView; the stand-in view always starts at
// the top at full width, so the values are not kept.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
    }
}
