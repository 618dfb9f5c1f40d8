/*
 * Static entry point for image loading through Glide. It hands out photo cache directories and the
 * process-wide Glide instance, and lets tests replace, rebuild or release that instance. The
 * ImageManager getters differ only in the lifecycle owner passed to Glide.with, and that owner
 * decides when their loads are paused or cancelled.
 */
package app.base.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;
import androidx.fragment.app.FragmentActivity;

/**
 *  自定义 ImageLoader2 类
 */
public final class ImageLoader2 {
    // Gets

    @Nullable
    public static File getCacheFile(@NonNull Context context, @NonNull String key) {
        // Every method here forwards to Glide and adds no checks or state of its own.
        return Glide.getPhotoCacheDir(context, key);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        // With no name, this resolves Glide's default photo cache folder. Both cache getters may
        // return null when no cache directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static ImageManager getImageManager(@NonNull Context context) {
        // The cast succeeds only if Glide.with returns an ImageManager; otherwise a ClassCastException is
        // thrown here.
        return (ImageManager) Glide.with(context);
    }

    @NonNull
    public static Glide getManagerRetriever(@NonNull Context context) {
        // Returns the process-wide Glide singleton, which Glide builds on first use.
        return Glide.get(context);
    }

    // Others

    @Deprecated
    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void injectManager(Glide manager) {
        // Replaces the global Glide singleton with the given instance; the annotations mark this
        // for test use only.
        Glide.init(manager);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Builds the singleton from the given builder instead of the default setup, so it must run
        // before any Glide.get or Glide.with call creates the default one.
        Glide.init(context, builder);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        // Releases the singleton, so the next Glide.get or Glide.with builds a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static ImageManager getImageManager(@NonNull Activity activity) {
        // Loads started from this manager follow the activity's lifecycle and stop when it is
        // destroyed.
        return (ImageManager) Glide.with(activity);
    }

    @NonNull
    public static ImageManager getImageManager(@NonNull FragmentActivity activity) {
        return (ImageManager) Glide.with(activity);
    }

    @NonNull
    public static ImageManager getImageManager(@NonNull Fragment fragment) {
        // Loads follow the androidx fragment's lifecycle rather than its activity's.
        return (ImageManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static ImageManager getImageManager(@NonNull android.app.Fragment fragment) {
        // Same as the overload above, for the deprecated framework Fragment.
        return (ImageManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageManager getImageManager(@NonNull View view) {
        // Glide finds the fragment or activity that owns the view and ties loads to that owner's
        // lifecycle.
        return (ImageManager) Glide.with(view);
    }
}
