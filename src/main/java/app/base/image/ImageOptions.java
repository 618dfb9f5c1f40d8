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
        // Each static factory starts from a new instance and applies exactly one setting. Width
        // and height are annotated as non-negative.
        return new ImageOptions().a(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDrawable(@Nullable Drawable drawable) {
        return new ImageOptions().a(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withKey(@NonNull Key signature) {
        return new ImageOptions().a(signature);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFormat(@NonNull DecodeFormat decodeFormat) {
        return new ImageOptions().a(decodeFormat);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFallback(@Nullable Drawable errorDrawable) {
        return new ImageOptions().c(errorDrawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withPriority(@NonNull Priority priority) {
        return new ImageOptions().a(priority);
    }

    /**
     * The first call builds the instance and later calls return that same object. The field is
     * public, and setting it to null forces a rebuild on the next call. Options C, D, F, G and H
     * below follow the same pattern.
     */
    public static ImageOptions cachedOptionsB = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsB() {
        if (cachedOptionsB == null) {
            cachedOptionsB = new ImageOptions().b().a();
        }

        return cachedOptionsB;
    }

    public static ImageOptions cachedOptionsC = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsC() {
        if (cachedOptionsC == null) {
            cachedOptionsC = new ImageOptions().c().a();
        }

        return cachedOptionsC;
    }

    public static ImageOptions cachedOptionsD = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsD() {
        if (cachedOptionsD == null) {
            cachedOptionsD = new ImageOptions().d().a();
        }

        return cachedOptionsD;
    }

    public static ImageOptions cachedOptionsF = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsF() {
        if (cachedOptionsF == null) {
            cachedOptionsF = new ImageOptions().f().a();
        }

        return cachedOptionsF;
    }

    public static ImageOptions cachedOptionsG = null;

    @NonNull
    @CheckResult
    public static ImageOptions optionsG() {
        if (cachedOptionsG == null) {
            cachedOptionsG = new ImageOptions().g().a();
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
            cachedOptionsH = new ImageOptions().h().a();
        }

        return cachedOptionsH;
    }

    // endregion

    // region Extra

    @NonNull
    @CheckResult
    public static ImageOptions withTransform(@NonNull Transformation<Bitmap> strategy) {
        return new ImageOptions().b(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new ImageOptions().a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withTimeout(@IntRange(from = 0L) int frameTime) {
        return new ImageOptions().d(frameTime);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return new ImageOptions().a(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFlag(boolean useAnimationPool) {
        return new ImageOptions().b(useAnimationPool);
    }

    // endregion

    // region From ancestors

    @NonNull
    @CheckResult
    public static ImageOptions withDecodeType(@NonNull Class<?> clazz) {
        return new ImageOptions().a(clazz);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return new ImageOptions().a(format);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        // Quality is annotated to accept 0 to 100.
        return new ImageOptions().a(quality);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withFraction(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The multiplier is annotated to accept 0 to 1.
        return new ImageOptions().a(sizeMultiplier);
    }

    // endregion

    // region From ancestors(2)

    @NonNull
    @CheckResult
    public static ImageOptions withResource(@DrawableRes int errorId) {
        return new ImageOptions().e(errorId);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withDuration(@IntRange(from = 0) long duration) {
        return new ImageOptions().a(duration);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withResourceId(@DrawableRes int resourceId) {
        return new ImageOptions().b(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageOptions withLimit(@IntRange(from = 0) int durationMs) {
        return new ImageOptions().f(durationMs);
    }

    @NonNull
    @CheckResult
    public static <T> ImageOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // T ties the value to the option's declared type at compile time.
        return new ImageOptions().a(option, value);
    }

    // endregion

    // region From GlideOptions

    @Override
    @CheckResult
    public ImageOptions clone() {
        // Overridden so copies keep the ImageOptions type. The cast holds only as long as the
        // superclass clone keeps the runtime class.
        return (ImageOptions) super.clone();
    }

    @Override
    @NonNull
    public ImageOptions M() {
        // This and every override below only narrow the return type to ImageOptions, so chained
        // calls keep this type. Each cast assumes the superclass hands back an ImageOptions
        // instance.
        return (ImageOptions) super.M();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions N() {
        return (ImageOptions) super.N();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions O() {
        return (ImageOptions) super.O();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions P() {
        return (ImageOptions) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    // endregion

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull Class<?> decodeType) {
        return (ImageOptions) super.a(decodeType);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull Bitmap.CompressFormat format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull DiskCacheStrategy strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@IntRange(from = 0, to = 100) int quality) {
        return (ImageOptions) super.a(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull Priority priority) {
        return (ImageOptions) super.a(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions f(@IntRange(from = 0) int durationMs) {
        return (ImageOptions) super.f(durationMs);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions d(int frameTime) {
        return (ImageOptions) super.d(frameTime);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@Nullable Resources.Theme theme) {
        return (ImageOptions) super.a(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(boolean isCrossFadeEnabled) {
        return (ImageOptions) super.a(isCrossFadeEnabled);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions d(boolean useAnimationPool) {
        return (ImageOptions) super.d(useAnimationPool);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions c(boolean isCrossFadeEnabled) {
        return (ImageOptions) super.c(isCrossFadeEnabled);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions b(boolean useAnimationPool) {
        return (ImageOptions) super.b(useAnimationPool);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @Deprecated
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions b(@NonNull Transformation<Bitmap>... transforms) {
        return (ImageOptions) super.b(transforms);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions a(@NonNull Option<T> option, @NonNull T value) {
        return (ImageOptions) super.a(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions e(@DrawableRes int placeholderId) {
        return (ImageOptions) super.e(placeholderId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions b(@DrawableRes int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions c(@DrawableRes int resourceId) {
        return (ImageOptions) super.c(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions b(@NonNull Transformation<Bitmap> transform) {
        return (ImageOptions) super.b(transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull Transformation<Bitmap> transform) {
        return (ImageOptions) super.a(transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ImageOptions) super.a(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions a(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        return (ImageOptions) super.a(resourceClass, transform);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> ImageOptions b(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transform) {
        return (ImageOptions) super.b(resourceClass, transform);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull Key signature) {
        return (ImageOptions) super.a(signature);
    }

    @Override
    @NonNull
    public ImageOptions a() {
        return (ImageOptions) super.a();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions c(@Nullable Drawable placeholder) {
        return (ImageOptions) super.c(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions b(@Nullable Drawable placeholder) {
        return (ImageOptions) super.b(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@IntRange(from = 0) long duration) {
        return (ImageOptions) super.a(duration);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions f() {
        return (ImageOptions) super.f();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions d() {
        return (ImageOptions) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull DecodeFormat format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions e() {
        return (ImageOptions) super.e();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions g() {
        return (ImageOptions) super.g();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions h() {
        return (ImageOptions) super.h();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull Transformation<Bitmap>... transforms) {
        return (ImageOptions) super.a(transforms);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@NonNull BaseRequestOptions<?> o) {
        return (ImageOptions) super.a(o);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(@Nullable Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions a(int overrideWidth, int overrideHeight) {
        return (ImageOptions) super.a(overrideWidth, overrideHeight);
    }
}
