package app.base.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.b.h0;
import c.b.i0;
import c.b.x0;

import f.g.a.f_2;
import f.g.a.g_2;

import java.io.File;

/**
 *  自定义 ImageLoader2 类
 */
public final class ImageLoader2 {
    // Gets

    @i0
    public static File getCacheFile(@h0 Context context, @h0 String key) {
        // Every method here forwards to f_2 and adds no checks or state of its own.
        return f_2.a(context, key);
    }

    @i0
    public static File getCacheDir(@h0 Context context) {
        return f_2.c(context);
    }

    @h0
    public static ImageManager getImageManager(@h0 Context context) {
        // The cast succeeds only if f_2 returns an ImageManager; otherwise a ClassCastException is
        // thrown here.
        return (ImageManager) f_2.f(context);
    }

    @h0
    public static f_2 getManagerRetriever(@h0 Context context) {
        return f_2.b(context);
    }

    // Others

    @Deprecated
    @x0
    @SuppressLint("VisibleForTests")
    public static void injectManager(f_2 manager) {
        f_2.a(manager);
    }

    @x0
    @SuppressLint("VisibleForTests")
    public static void initialize(@h0 Context context, @h0 g_2 builder) {
        f_2.a(context, builder);
    }

    @x0
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        f_2.k();
    }

    /**
     * These overloads differ only in the argument type they forward; each result is cast the same
     * way.
     */
    @h0
    public static ImageManager getImageManager(@h0 Activity activity) {
        return (ImageManager) f_2.a(activity);
    }

    @h0
    public static ImageManager getImageManager(@h0 c.r.b.c_2 activity) {
        return (ImageManager) f_2.a(activity);
    }

    @h0
    public static ImageManager getImageManager(@h0 Fragment fragment) {
        return (ImageManager) f_2.a(fragment);
    }

    @Deprecated
    @h0
    public static ImageManager getImageManager(@h0 android.app.Fragment fragment) {
        return (ImageManager) f_2.a(fragment);
    }

    @h0
    public static ImageManager getImageManager(@h0 View view) {
        return (ImageManager) f_2.a(view);
    }
}
