// Stand-in for PictureSelector 2.x com.luck.picture.lib.config.PictureConfig (not served): media
// type codes and the default request code.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
