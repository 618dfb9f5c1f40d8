package app.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import c.b.h0;
import c.b.i0;
import c.l.f.n.c_2;
import c.l.f.n.d_2;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import app.core.common.R;
import f.t.a.a.h1.h_2;
import f.t.a.a.i1.f.e_2;
import f.t.a.a.i1.f.f_2;
import f.t.a.a.y0.b_2;

//图片加载引擎
public class GlideImageEngine implements b_2 {
    public static GlideImageEngine instance;

    @Override
    public void b(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        f.g.a.f_2.f(context)
                .c()
                .a(url)
                .a(180, 180)
                .b()
                .a(0.5F)
                .a(new f.g.a.z.h_2().e(R.drawable.picture_image_placeholder))
                .b(new f.g.a.z.l.c_2(imageView) {
                    @Override
                    public void a(Bitmap resource) {
                        c_2 circularBitmapDrawable =
                                d_2.a(context.getResources(), resource);
                        circularBitmapDrawable.a(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void a(@h0 Context context, @h0 String url, @h0 ImageView imageView, SubsamplingScaleImageView longImageView) {
        f.g.a.f_2.f(context)
                .c()
                .a(url)
                .b(new f.g.a.z.l.j_2<Bitmap>(imageView) {
                    @Override
                    public void a(@i0 Bitmap resource) {
                        if (resource != null) {
                            boolean isLongImg = h_2.a(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 加载长图处理
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.a(e_2.a(resource), new f_2(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    @Override
    public void a(@h0 Context context, @h0 String url, @h0 ImageView imageView, SubsamplingScaleImageView longImageView, f.t.a.a.b1.e_2 callback) {
        f.g.a.f_2.f(context)
                .c()
                .a(url)
                .b(new f.g.a.z.l.j_2<Bitmap>(imageView) {
                    @Override
                    public void a(@i0 Bitmap resource) {
                        if (callback != null) {
                            callback.b();
                        }
                        if (resource != null) {
                            boolean isLongImg = h_2.a(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 加载长图处理
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.a(e_2.a(resource), new f_2(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void a_6(@i0 Drawable placeholder) {
                        super.a_6(placeholder);
                        if (callback != null) {
                            callback.b();
                        }
                    }

                    @Override
                    public void b(@i0 Drawable placeholder) {
                        super.b(placeholder);
                        if (callback != null) {
                            callback.a();
                        }
                    }
                });
    }

    @Override
    public void a(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        f.g.a.f_2.f(context)
                .f()
                .a(url)
                .a(imageView);
    }

    @Override
    public void c(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        f.g.a.f_2.f(context)
                .a(url)
                .a(imageView);
    }

    @Override
    public void d(@h0 Context context, @h0 String url, @h0 ImageView imageView) {
        f.g.a.f_2.f(context)
                .a(url)
                .a(200, 200)
                .b()
                .a(new f.g.a.z.h_2().e(R.drawable.picture_image_placeholder))
                .a(imageView);
    }

    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

}
