// Stand-in for Aurora IMUI's cn.jiguang.imui.commons.ImageLoader (not served): the app loads the
// list's images.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
