/*
 * Subclasses Glide's RequestManager without adding anything, since the constructor passes the
 * Glide instance, lifecycle, tree node and context straight to super.
 */
package app.base.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager that ImageLoader2 hands out.
 */
public class ImageManager extends RequestManager {

    public ImageManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
