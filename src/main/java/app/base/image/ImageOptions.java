package app.base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.b.h0;
import c.b.i0;
import c.b.j_2;
import c.b.q;
import c.b.r;
import c.b.z;

import f.g.a.l_2;
import f.g.a.v.g_2;
import f.g.a.v.i_2;
import f.g.a.v.m;
import f.g.a.v.q.c.n;
import f.g.a.z.h_2;

/**
 * 自定义 ImageOptions 类
 */
public final class ImageOptions extends h_2 implements Cloneable {
    // region Base

    @h0
    @j_2
    public static ImageOptions withSize(@z(from = 0) int overrideWidth,
                                        @z(from = 0) int overrideHeight) {
        // Each static factory starts from a new instance and applies exactly one setting. Width
        // and height are annotated as non-negative.
        return new ImageOptions().a(overrideWidth, overrideHeight);
    }

    @h0
    @j_2
    public static ImageOptions withDrawable(@i0 Drawable drawable) {
        return new ImageOptions().a(drawable);
    }

    @h0
    @j_2
    public static ImageOptions withKey(@h0 g_2 signature) {
        return new ImageOptions().a(signature);
    }

    @h0
    @j_2
    public static ImageOptions withFormat(@h0 f.g.a.v.b_2 decodeFormat) {
        return new ImageOptions().a(decodeFormat);
    }

    @h0
    @j_2
    public static ImageOptions withFallback(@i0 Drawable errorDrawable) {
        return new ImageOptions().c(errorDrawable);
    }

    @h0
    @j_2
    public static ImageOptions withPriority(@h0 l_2 priority) {
        return new ImageOptions().a(priority);
    }

    /**
     * The first call builds the instance and later calls return that same object. The field is
     * public, and setting it to null forces a rebuild on the next call. Options C, D, F, G and H
     * below follow the same pattern.
     */
    public static ImageOptions cachedOptionsB = null;

    @h0
    @j_2
    public static ImageOptions optionsB() {
        if (cachedOptionsB == null) {
            cachedOptionsB = new ImageOptions().b().a();
        }

        return cachedOptionsB;
    }

    public static ImageOptions cachedOptionsC = null;

    @h0
    @j_2
    public static ImageOptions optionsC() {
        if (cachedOptionsC == null) {
            cachedOptionsC = new ImageOptions().c().a();
        }

        return cachedOptionsC;
    }

    public static ImageOptions cachedOptionsD = null;

    @h0
    @j_2
    public static ImageOptions optionsD() {
        if (cachedOptionsD == null) {
            cachedOptionsD = new ImageOptions().d().a();
        }

        return cachedOptionsD;
    }

    public static ImageOptions cachedOptionsF = null;

    @h0
    @j_2
    public static ImageOptions optionsF() {
        if (cachedOptionsF == null) {
            cachedOptionsF = new ImageOptions().f().a();
        }

        return cachedOptionsF;
    }

    public static ImageOptions cachedOptionsG = null;

    @h0
    @j_2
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
    @h0
    @j_2
    public static ImageOptions optionsH() {
        if (cachedOptionsH == null) {
            cachedOptionsH = new ImageOptions().h().a();
        }

        return cachedOptionsH;
    }

    // endregion

    // region Extra

    @h0
    @j_2
    public static ImageOptions withTransform(@h0 m<Bitmap> strategy) {
        return new ImageOptions().b(strategy);
    }

    @h0
    @j_2
    public static ImageOptions withStrategy(@h0 f.g.a.v.o.j_2 diskCacheStrategy) {
        return new ImageOptions().a(diskCacheStrategy);
    }

    @h0
    @j_2
    public static ImageOptions withTimeout(@z(from = 0L) int frameTime) {
        return new ImageOptions().d(frameTime);
    }

    @h0
    @j_2
    public static ImageOptions withDownsample(@h0 n strategy) {
        return new ImageOptions().a(strategy);
    }

    @h0
    @j_2
    public static ImageOptions withFlag(boolean useAnimationPool) {
        return new ImageOptions().b(useAnimationPool);
    }

    // endregion

    // region From ancestors

    @h0
    @j_2
    public static ImageOptions withDecodeType(@h0 Class<?> clazz) {
        return new ImageOptions().a(clazz);
    }

    @h0
    @j_2
    public static ImageOptions withCompressFormat(@h0 Bitmap.CompressFormat format) {
        return new ImageOptions().a(format);
    }

    @h0
    @j_2
    public static ImageOptions withQuality(@z(from = 0, to = 100) int quality) {
        // Quality is annotated to accept 0 to 100.
        return new ImageOptions().a(quality);
    }

    @h0
    @j_2
    public static ImageOptions withFraction(@r(from = 0, to = 1) float sizeMultiplier) {
        // The multiplier is annotated to accept 0 to 1.
        return new ImageOptions().a(sizeMultiplier);
    }

    // endregion

    // region From ancestors(2)

    @h0
    @j_2
    public static ImageOptions withResource(@q int errorId) {
        return new ImageOptions().e(errorId);
    }

    @h0
    @j_2
    public static ImageOptions withDuration(@z(from = 0) long duration) {
        return new ImageOptions().a(duration);
    }

    @h0
    @j_2
    public static ImageOptions withResourceId(@q int resourceId) {
        return new ImageOptions().b(resourceId);
    }

    @h0
    @j_2
    public static ImageOptions withLimit(@z(from = 0) int durationMs) {
        return new ImageOptions().f(durationMs);
    }

    @h0
    @j_2
    public static <T> ImageOptions withOption(@h0 i_2<T> option, @h0 T value) {
        // T ties the value to the option's declared type at compile time.
        return new ImageOptions().a(option, value);
    }

    // endregion

    // region From GlideOptions

    @Override
    @j_2
    public ImageOptions clone() {
        // Overridden so copies keep the ImageOptions type. The cast holds only as long as the
        // superclass clone keeps the runtime class.
        return (ImageOptions) super.clone();
    }

    @Override
    @h0
    public ImageOptions M() {
        // This and every override below only narrow the return type to ImageOptions, so chained
        // calls keep this type. Each cast assumes the superclass hands back an ImageOptions
        // instance.
        return (ImageOptions) super.M();
    }

    @Override
    @h0
    @j_2
    public ImageOptions N() {
        return (ImageOptions) super.N();
    }

    @Override
    @h0
    @j_2
    public ImageOptions O() {
        return (ImageOptions) super.O();
    }

    @Override
    @h0
    @j_2
    public ImageOptions P() {
        return (ImageOptions) super.P();
    }

    @Override
    @h0
    @j_2
    public ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    // endregion

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 Class<?> decodeType) {
        return (ImageOptions) super.a(decodeType);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 Bitmap.CompressFormat format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 f.g.a.v.o.j_2 strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@z(from = 0, to = 100) int quality) {
        return (ImageOptions) super.a(quality);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 l_2 priority) {
        return (ImageOptions) super.a(priority);
    }

    @Override
    @h0
    @j_2
    public ImageOptions f(@z(from = 0) int durationMs) {
        return (ImageOptions) super.f(durationMs);
    }

    @Override
    @h0
    @j_2
    public ImageOptions d(int frameTime) {
        return (ImageOptions) super.d(frameTime);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@i0 Resources.Theme theme) {
        return (ImageOptions) super.a(theme);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(boolean isCrossFadeEnabled) {
        return (ImageOptions) super.a(isCrossFadeEnabled);
    }

    @Override
    @h0
    @j_2
    public ImageOptions d(boolean useAnimationPool) {
        return (ImageOptions) super.d(useAnimationPool);
    }

    @Override
    @h0
    @j_2
    public ImageOptions c(boolean isCrossFadeEnabled) {
        return (ImageOptions) super.c(isCrossFadeEnabled);
    }

    @Override
    @h0
    @j_2
    public ImageOptions b(boolean useAnimationPool) {
        return (ImageOptions) super.b(useAnimationPool);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 n strategy) {
        return (ImageOptions) super.a(strategy);
    }

    @Override
    @h0
    @j_2
    public ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @Deprecated
    @SafeVarargs
    @h0
    @j_2
    public final ImageOptions b(@h0 m<Bitmap>... transforms) {
        return (ImageOptions) super.b(transforms);
    }

    @Override
    @h0
    @j_2
    public <T> ImageOptions a(@h0 i_2<T> option, @h0 T value) {
        return (ImageOptions) super.a(option, value);
    }

    @Override
    @h0
    @j_2
    public ImageOptions e(@q int placeholderId) {
        return (ImageOptions) super.e(placeholderId);
    }

    @Override
    @h0
    @j_2
    public ImageOptions b(@q int resourceId) {
        return (ImageOptions) super.b(resourceId);
    }

    @Override
    @h0
    @j_2
    public ImageOptions c(@q int resourceId) {
        return (ImageOptions) super.c(resourceId);
    }

    @Override
    @h0
    @j_2
    public ImageOptions b(@h0 m<Bitmap> transform) {
        return (ImageOptions) super.b(transform);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 m<Bitmap> transform) {
        return (ImageOptions) super.a(transform);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@r(from = 0, to = 1) float sizeMultiplier) {
        return (ImageOptions) super.a(sizeMultiplier);
    }

    @Override
    @h0
    @j_2
    public <T> ImageOptions a(@h0 Class<T> resourceClass, @h0 m<T> transform) {
        return (ImageOptions) super.a(resourceClass, transform);
    }

    @Override
    @h0
    @j_2
    public <T> ImageOptions b(@h0 Class<T> resourceClass, @h0 m<T> transform) {
        return (ImageOptions) super.b(resourceClass, transform);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 g_2 signature) {
        return (ImageOptions) super.a(signature);
    }

    @Override
    @h0
    public ImageOptions a() {
        return (ImageOptions) super.a();
    }

    @Override
    @h0
    @j_2
    public ImageOptions c(@i0 Drawable placeholder) {
        return (ImageOptions) super.c(placeholder);
    }

    @Override
    @h0
    @j_2
    public ImageOptions b(@i0 Drawable placeholder) {
        return (ImageOptions) super.b(placeholder);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@z(from = 0) long duration) {
        return (ImageOptions) super.a(duration);
    }

    @Override
    @h0
    @j_2
    public ImageOptions f() {
        return (ImageOptions) super.f();
    }

    @Override
    @h0
    @j_2
    public ImageOptions d() {
        return (ImageOptions) super.d();
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 f.g.a.v.b_2 format) {
        return (ImageOptions) super.a(format);
    }

    @Override
    @h0
    @j_2
    public ImageOptions e() {
        return (ImageOptions) super.e();
    }

    @Override
    @h0
    @j_2
    public ImageOptions g() {
        return (ImageOptions) super.g();
    }

    @Override
    @h0
    @j_2
    public ImageOptions h() {
        return (ImageOptions) super.h();
    }

    @Override
    @h0
    @j_2
    public ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @Override
    @SafeVarargs
    @h0
    @j_2
    public final ImageOptions a(@h0 m<Bitmap>... transforms) {
        return (ImageOptions) super.a(transforms);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@h0 f.g.a.z.a_2<?> o) {
        return (ImageOptions) super.a(o);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(@i0 Drawable drawable) {
        return (ImageOptions) super.a(drawable);
    }

    @Override
    @h0
    @j_2
    public ImageOptions a(int overrideWidth, int overrideHeight) {
        return (ImageOptions) super.a(overrideWidth, overrideHeight);
    }
}
