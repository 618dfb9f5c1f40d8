/*
 * Typed builder of Glide request options. Each static with* factory starts a fresh ImageOptions
 * and sets one option. Each options* getter lazily builds one shared auto-cloning instance per
 * transformation and keeps it in a public static field. Every instance method overrides a
 * RequestOptions setter only to cast the result back to ImageOptions, so chained calls keep this
 * type.
 */
package app.base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 自定义 ImageOptions 类
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
    // region Base

    @NonNull
    @CheckResult
    public static ImageOptions withSize(@IntRange(from = 0) int overrideWidth,
                                        @IntRange(from = 0) int overrideHeight) {
        // Sets the pixel size the image is decoded and transformed for. For example, withSize(200,
        // 100) requests a 200 by 100 result instead of the view's measured size.
        return new ImageOptions().override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDrawable(@Nullable Drawable drawable) {
        // The drawable is shown while the load runs; null means no placeholder.
        return new ImageOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withKey(@NonNull Key signature) {
        // The key is mixed into the cache keys, so changing it makes Glide treat the same model as
        // a new cache entry.
        return new ImageOptions().signature(signature);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFormat(@NonNull DecodeFormat decodeFormat) {
        // Sets the bitmap pixel format used for decoding, such as ARGB_8888 or RGB_565.
        return new ImageOptions().format(decodeFormat);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFallback(@Nullable Drawable errorDrawable) {
        // Sets the fallback drawable, which Glide shows when the requested model is null rather
        // than when a load fails.
        return new ImageOptions().fallback(errorDrawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withPriority(@NonNull Priority priority) {
        // The priority decides the order in which pending loads start.
        return new ImageOptions().priority(priority);
    }

    /**
     * Cache slot for optionsB. It stays null until the first call, and since it is public, other
     * code can reset or replace it.
     */
    public static ImageOptions cachedOptionsB = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsB() {
        // The first call builds and stores the instance; later calls return that same object.
        if (cachedOptionsB == null) {
            // autoClone makes any later setter call on the shared instance return a modified
            // clone, so the cached options stay unchanged for other callers.
            cachedOptionsB = new ImageOptions().centerCrop().autoClone();
        }

        return cachedOptionsB;
    }

    /**
     * Lazily filled slot for optionsC, following the same pattern as cachedOptionsB.
     */
    public static ImageOptions cachedOptionsC = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsC() {
        if (cachedOptionsC == null) {
            // fitCenter scales the image up or down to fit inside the target while keeping its
            // aspect ratio.
            cachedOptionsC = new ImageOptions().fitCenter().autoClone();
        }

        return cachedOptionsC;
    }

    public static ImageOptions cachedOptionsD = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsD() {
        if (cachedOptionsD == null) {
            // centerInside works like fitCenter but never enlarges an image that is smaller than
            // the target.
            cachedOptionsD = new ImageOptions().centerInside().autoClone();
        }

        return cachedOptionsD;
    }

    public static ImageOptions cachedOptionsF = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsF() {
        if (cachedOptionsF == null) {
            // circleCrop crops the image to a circle.
            cachedOptionsF = new ImageOptions().circleCrop().autoClone();
        }

        return cachedOptionsF;
    }

    public static ImageOptions cachedOptionsG = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsG() {
        if (cachedOptionsG == null) {
            // dontTransform removes every transformation, including any set earlier on the same
            // instance.
            cachedOptionsG = new ImageOptions().dontTransform().autoClone();
        }

        return cachedOptionsG;
    }

    public static ImageOptions cachedOptionsH = null;

    /**
     * 生成 ImageOptions 对象
     *
     * @return ImageOptions
     */
    @NonNull
    @CheckResult
    public static ImageOptions optionsH() {
        if (cachedOptionsH == null) {
            // dontAnimate turns off GIF animation, so only a still frame is shown.
            cachedOptionsH = new ImageOptions().dontAnimate().autoClone();
        }

        return cachedOptionsH;
    }

    // endregion

    // region Extra

    @NonNull
    @CheckResult
    public static ImageOptions withTransform(@NonNull Transformation<Bitmap> strategy) {
        // The transformation is applied as required, so a load whose resource type it cannot
        // handle fails instead of skipping it.
        return new ImageOptions().transform(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses which of the source data and the decoded resource are written to disk;
        // DiskCacheStrategy.NONE writes neither.
        return new ImageOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withTimeout(@IntRange(from = 0L) int frameTime) {
        // override(int) sets width and height to the same value, so withTimeout(300) requests a
        // 300 by 300 image.
        return new ImageOptions().override(frameTime);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how the decoded bitmap is scaled against the requested size, for example
        // FIT_CENTER or CENTER_INSIDE.
        return new ImageOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFlag(boolean useAnimationPool) {
        // When the flag is true, animated resources decode their frames on Glide's separate
        // animation executor.
        return new ImageOptions().useAnimationPool(useAnimationPool);
    }

    // endregion

    // region From ancestors

    @NonNull
    @CheckResult
    public static ImageOptions withDecodeType(@NonNull Class<?> clazz) {
        // Sets the resource class Glide decodes into, for example Bitmap.class.
        return new ImageOptions().decode(clazz);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        // Sets the compression format Glide uses when it writes bitmaps to the disk cache.
        return new ImageOptions().encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        // Sets the quality, from 0 to 100, for cached bitmaps. A lossless format such as PNG
        // ignores it.
        return new ImageOptions().encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFraction(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size. For example, 0.5 with a 400 by 200 view loads a 200 by 100
        // image. Glide rejects values outside 0 to 1 with IllegalArgumentException.
        return new ImageOptions().sizeMultiplier(sizeMultiplier);
    }

    // endregion

    // region From ancestors(2)

    @NonNull
    @CheckResult
    public static ImageOptions withResource(@DrawableRes int errorId) {
        // The resource id becomes the placeholder shown during loading, not an error image.
        return new ImageOptions().placeholder(errorId);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDuration(@IntRange(from = 0) long duration) {
        // frame picks the video frame to decode by its time in microseconds, so 2000000 targets
        // the frame two seconds in.
        return new ImageOptions().frame(duration);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withResourceId(@DrawableRes int resourceId) {
        // The drawable resource is shown when the load fails.
        return new ImageOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withLimit(@IntRange(from = 0) int durationMs) {
        // Sets the connect and read timeout, in milliseconds, for Glide's HTTP loader.
        return new ImageOptions().timeout(durationMs);
    }

    @NonNull
    @CheckResult
    public static <T> ImageOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // Sets any Glide Option by key; a second call with the same option replaces the earlier
        // value.
        return new ImageOptions().set(option, value);
    }

    // endregion

    // region From GlideOptions

    @Override
    @CheckResult
    public ImageOptions clone() {
        // The base clone copies this object, so the copy's runtime type is ImageOptions and the
        // cast holds.
        return (ImageOptions) super.clone();
    }

    @Override
    @NonNull
    public ImageOptions lock() {
        // After lock, any setter call on this instance throws. With autoClone, setters return a
        // modified copy instead.
        return (ImageOptions) super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCenterCrop() {
        // Optional variants apply the crop only to resource types that support it and skip the
        // others. centerCrop instead makes unsupported types fail.
        return (ImageOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    // endregion

    @Override
    @NonNull
    @CheckResult
    public ImageOptions decode(@NonNull Class<?> decodeType) {
        return (ImageOptions) super.decode(decodeType);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageOptions) super.encodeFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (ImageOptions) super.encodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions priority(@NonNull Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions timeout(@IntRange(from = 0) int durationMs) {
        return (ImageOptions) super.timeout(durationMs);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions override(int frameTime) {
        // The single value is used as both the width and the height.
        return (ImageOptions) super.override(frameTime);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions theme(@Nullable Resources.Theme theme) {
        // This theme is used to resolve the placeholder, error and fallback drawables from
        // resources.
        return (ImageOptions) super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions skipMemoryCache(boolean isCrossFadeEnabled) {
        // The parameter is the skip flag: true keeps this load from reading or writing the
        // in-memory cache.
        return (ImageOptions) super.skipMemoryCache(isCrossFadeEnabled);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions useUnlimitedSourceGeneratorsPool(boolean useAnimationPool) {
        // When true, source fetching uses an unbounded thread pool instead of the regular source
        // pool.
        return (ImageOptions) super.useUnlimitedSourceGeneratorsPool(useAnimationPool);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions onlyRetrieveFromCache(boolean isCrossFadeEnabled) {
        // When true, the load fails instead of fetching if the image is in neither the memory
        // cache nor the disk cache.
        return (ImageOptions) super.onlyRetrieveFromCache(isCrossFadeEnabled);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions useAnimationPool(boolean useAnimationPool) {
        return (ImageOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    @Override
    @Deprecated
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions transforms(@NonNull Transformation<Bitmap>... transforms) {
        // The method must be final because @SafeVarargs is only allowed on methods that cannot be
        // overridden.
        return (ImageOptions) super.transforms(transforms);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (ImageOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions placeholder(@DrawableRes int placeholderId) {
        // Setting a placeholder by id clears any placeholder drawable set earlier, and setting a
        // drawable clears the id.
        return (ImageOptions) super.placeholder(placeholderId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions error(@DrawableRes int resourceId) {
        return (ImageOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fallback(@DrawableRes int resourceId) {
        return (ImageOptions) super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions transform(@NonNull Transformation<Bitmap> transform) {
        return (ImageOptions) super.transform(transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalTransform(@NonNull Transformation<Bitmap> transform) {
        // Like transform, but resource types without a matching transformation are skipped instead
        // of failing the load.
        return (ImageOptions) super.optionalTransform(transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        return (ImageOptions) super.optionalTransform(resourceClass, transform);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        return (ImageOptions) super.transform(resourceClass, transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions signature(@NonNull Key signature) {
        return (ImageOptions) super.signature(signature);
    }

    @Override
    @NonNull
    public ImageOptions autoClone() {
        // Returns this object in copy-on-write mode; the options* getters rely on this to share
        // one instance safely between callers.
        return (ImageOptions) super.autoClone();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fallback(@Nullable Drawable placeholder) {
        return (ImageOptions) super.fallback(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions error(@Nullable Drawable placeholder) {
        return (ImageOptions) super.error(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions frame(@IntRange(from = 0) long duration) {
        return (ImageOptions) super.frame(duration);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions centerInside() {
        return (ImageOptions) super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions format(@NonNull DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions disallowHardwareConfig() {
        // Stops Glide from decoding into hardware bitmaps, whose pixels cannot be read or drawn on
        // a software canvas.
        return (ImageOptions) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions dontTransform() {
        return (ImageOptions) super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions transform(@NonNull Transformation<Bitmap>... transforms) {
        // The transformations run in the given order, each on the previous result. The method is
        // final because of @SafeVarargs.
        return (ImageOptions) super.transform(transforms);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Copies the options set on o onto this object and replaces this object's values for the
        // same settings.
        return (ImageOptions) super.apply(o);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions placeholder(@Nullable Drawable drawable) {
        return (ImageOptions) super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions override(int overrideWidth, int overrideHeight) {
        // Either dimension can be Target.SIZE_ORIGINAL to keep the source size on that axis.
        return (ImageOptions) super.override(overrideWidth, overrideHeight);
    }
}
