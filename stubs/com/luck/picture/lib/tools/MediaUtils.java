// Stand-in for PictureSelector 2.x com.luck.picture.lib.tools.MediaUtils (not served).
package com.luck.picture.lib.tools;

public final class MediaUtils {

    /** A long image: more than three times as tall as wide. */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
