package com.quatetix.common.picengine.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import c.b.q
import com.quatetix.common.picengine.IImageLoad
import f.g.a.f_2
import f.g.a.o
import f.g.a.p
import f.g.a.v.o.j_2
import f.g.a.v.q.c.l_2
import f.g.a.v.q.c.y
import f.g.a.v.q.e.c_2
import f.g.a.z.h_2

class SimpleImageLoad<E> : IImageLoad<E> {

    private var glide: p
    private var options: h_2

    constructor(content: c.c.b.c_2) {
        glide = f_2.a(content)
        options = h_2()
    }

    constructor(content: c.r.b.c_2) {
        glide = f_2.a(content)
        options = h_2()
    }

    constructor(fragment: Fragment) {
        glide = f_2.a(fragment)
        options = h_2()
    }

    /**
     * Unlike the other three constructors, this one obtains glide through f_2.f rather than f_2.a.
     */
    constructor(content: Context) {
        glide = f_2.f(content)
        options = h_2()
    }

    override fun load(
        view: ImageView,
        source: E?,
        placeholder: Int,
        error: Int,
        fallback: Int,
        circleCrop: Boolean,
        crossFade: Boolean,
        diskCacheStrategy: j_2
    ) {

        val newOptions: h_2
        // Only the circleCrop branch adds l_2(); the disk cache strategy is applied in both
        // branches.
        if (circleCrop) {
            newOptions =
                ((((options.a()).e(placeholder).b(error) as h_2).c(fallback) as h_2).b(l_2()) as h_2)
                    .a(diskCacheStrategy) as h_2
        } else {
            newOptions = (((options.a().e(placeholder).b(error)) as h_2).c(fallback) as h_2)
                .a(diskCacheStrategy) as h_2
        }


        if (crossFade) {
            glide.a(source).a(newOptions).a(c_2.d())
                .a(view)
        } else {
            glide.a(source).a(newOptions).a(view)
        }

    }

    /**
     * Unlike load, this sets no disk cache strategy, and a null resId is passed through unchanged.
     */
    fun loadResId(
        view: ImageView,
        resId: Int?,
        placeholder: Int,
        error: Int,
        fallback: Int,
        circleCrop: Boolean,
        crossFade: Boolean
    ) {
        val newOptions: h_2
        if (circleCrop) {
            newOptions = (((options.a().e(placeholder).b(error)) as h_2).c(fallback) as h_2).b(l_2()) as h_2
        } else {
            newOptions = options.a().e(placeholder).b(error).c(fallback)
        }
        if (crossFade) {
            glide.a(resId).a(newOptions).a(c_2.d()).a(view)
        } else {
            glide.a(resId).a(newOptions).a(view)
        }
    }

    override fun loadRoundedCorners(
        view: ImageView,
        source: E?,
        corners: Int,
        placeholder: Int,
        error: Int,
        fallback: Int,
        crossFade: Boolean
    ) {

        // The same corners value shapes the main image and both the placeholder and error
        // requests, so all three match.
        val round = y(corners)
        val roundOptions = (((options.a().e(placeholder).b(error)) as h_2).c(fallback) as h_2).b(
            round
        ) as h_2
        if (crossFade) {
            glide.a(source)
                .a(roundOptions)
                .b(loadTransform(view.context, placeholder, corners))
                .b(loadTransform(view.context, error, corners))
                .a(c_2.d()).a(view)
        } else {
            glide.a(source)
                .a(roundOptions)
                .b(loadTransform(view.context, placeholder, corners))
                .b(loadTransform(view.context, error, corners))
                .a(view)
        }

    }

    /**
     * With circleCrop false the main image gets no l_2(), but placeholder and error still do,
     * because roundTransform always adds it.
     */
    override fun loadCircle(
        view: ImageView,
        source: E?,
        placeholder: Int,
        error: Int,
        fallback: Int,
        circleCrop: Boolean,
        crossFade: Boolean
    ) {
        val circleOptions = if (circleCrop) {
            (((options.a().e(placeholder).b(error)) as h_2).c(fallback) as h_2).b(l_2()) as h_2
        } else {
            options.a().e(placeholder).b(error).c(fallback)
        }

        if (crossFade) {
            glide.a(source)
                .a(circleOptions)
                .a(c_2.d())
                .b(roundTransform(view.context, placeholder))
                .b(roundTransform(view.context, error))
                .a(view)
        } else {
            glide.a(source)
                .a(circleOptions)
                .b(roundTransform(view.context, placeholder))
                .b(roundTransform(view.context, error))
                .a(view)
        }


    }


    /**
     * This starts from a fresh h_2 and f_2.f(context), not from this instance's options or glide,
     * so it ignores the constructor that was used.
     */
    private fun loadTransform(
        context: Context,
        @q placeId: Int,
        corners: Int
    ): o<Drawable> {
        return f_2.f(context).a(placeId)
            .a((h_2().b() as h_2).b(y(corners)))

    }

    private fun roundTransform(context: Context, @q placeId: Int): o<Drawable> {
        return f_2.f(context).a(placeId).a((h_2().b() as h_2).b(l_2()))
    }

}
