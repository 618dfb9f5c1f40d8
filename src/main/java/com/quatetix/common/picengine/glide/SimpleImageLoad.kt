/*
 * Wraps Glide to load images of a generic source type into ImageViews with placeholder, error and
 * fallback drawables, optional circle or rounded-corner cropping, and optional cross-fade. Each
 * constructor binds a RequestManager to the given activity, fragment or context and starts from an
 * empty RequestOptions. Every load goes through options.autoClone(), after which Glide copies the
 * options on each further change, so per-call settings do not alter the shared base. The rounded
 * and circle loaders also build separate thumbnail and error requests from the drawable ids, so
 * the placeholder and error images get the same shape as the main image.
 */
package com.quatetix.common.picengine.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.annotation.DrawableRes
import com.quatetix.common.picengine.IImageLoad
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class SimpleImageLoad<E> : IImageLoad<E> {

    /**
     * Bound at construction to the lifecycle of the activity, fragment or context passed in. The
     * main request of each load method is started through it.
     */
    private var glide: RequestManager
    /**
     * Base options shared by all calls; they are never given settings of their own and are only
     * read through autoClone.
     */
    private var options: RequestOptions

    constructor(content: AppCompatActivity) {
        glide = Glide.with(content)
        options = RequestOptions()
    }

    constructor(content: FragmentActivity) {
        glide = Glide.with(content)
        options = RequestOptions()
    }

    constructor(fragment: Fragment) {
        glide = Glide.with(fragment)
        options = RequestOptions()
    }

    /**
     * Unlike the other three constructors, this one obtains glide through Glide.with(Context) rather than Glide.with(FragmentActivity/Fragment).
     */
    constructor(content: Context) {
        glide = Glide.with(content)
        options = RequestOptions()
    }

    override fun load(
        view: ImageView,
        source: E?,
        placeholder: Int,
        error: Int,
        fallback: Int,
        circleCrop: Boolean,
        crossFade: Boolean,
        diskCacheStrategy: DiskCacheStrategy
    ) {

        val newOptions: RequestOptions
        // Only the circleCrop branch adds CircleCrop(); the disk cache strategy is applied in both
        // branches.
        if (circleCrop) {
            newOptions =
                (options.autoClone()).placeholder(placeholder).error(error).fallback(fallback).transform(CircleCrop())
                    .diskCacheStrategy(diskCacheStrategy)
        } else {
            newOptions = (options.autoClone().placeholder(placeholder).error(error)).fallback(fallback)
                .diskCacheStrategy(diskCacheStrategy)
        }


        // A null source makes Glide show the fallback drawable instead of starting a load.
        if (crossFade) {
            glide.load(source).apply(newOptions).transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
        } else {
            glide.load(source).apply(newOptions).into(view)
        }

    }

    /**
     * Same flow as load, but for a nullable drawable resource id, and it is not an override. No
     * disk cache strategy is set here, so Glide's default applies.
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
        val newOptions: RequestOptions
        if (circleCrop) {
            newOptions = (options.autoClone().placeholder(placeholder).error(error)).fallback(fallback).transform(CircleCrop())
        } else {
            newOptions = options.autoClone().placeholder(placeholder).error(error).fallback(fallback)
        }
        if (crossFade) {
            glide.load(resId).apply(newOptions).transition(DrawableTransitionOptions.withCrossFade()).into(view)
        } else {
            glide.load(resId).apply(newOptions).into(view)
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

        // The same radius, in pixels, is used for the main image and for the thumbnail and error
        // requests built by loadTransform. For example, corners = 16 rounds all three with a 16px
        // radius.
        val round = RoundedCorners(corners)
        val roundOptions = (options.autoClone().placeholder(placeholder).error(error)).fallback(fallback).transform(
            round
        )
        if (crossFade) {
            // thumbnail shows the rounded placeholder as a separate request while the main load
            // runs. error(RequestBuilder) runs the rounded error request when the main load fails,
            // instead of showing the plain error drawable.
            glide.load(source)
                .apply(roundOptions)
                .thumbnail(loadTransform(view.context, placeholder, corners))
                .error(loadTransform(view.context, error, corners))
                .transition(DrawableTransitionOptions.withCrossFade()).into(view)
        } else {
            glide.load(source)
                .apply(roundOptions)
                .thumbnail(loadTransform(view.context, placeholder, corners))
                .error(loadTransform(view.context, error, corners))
                .into(view)
        }

    }

    /**
     * With circleCrop false the main image gets no CircleCrop(), but placeholder and error still do,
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
            (options.autoClone().placeholder(placeholder).error(error)).fallback(fallback).transform(CircleCrop())
        } else {
            options.autoClone().placeholder(placeholder).error(error).fallback(fallback)
        }

        if (crossFade) {
            glide.load(source)
                .apply(circleOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(roundTransform(view.context, placeholder))
                .error(roundTransform(view.context, error))
                .into(view)
        } else {
            glide.load(source)
                .apply(circleOptions)
                .thumbnail(roundTransform(view.context, placeholder))
                .error(roundTransform(view.context, error))
                .into(view)
        }


    }


    /**
     * This starts from a fresh RequestOptions and Glide.with(context), not from this instance's options or glide,
     * so it ignores the constructor that was used.
     */
    private fun loadTransform(
        context: Context,
        @DrawableRes placeId: Int,
        corners: Int
    ): RequestBuilder<Drawable> {
        // CenterCrop runs before RoundedCorners, so the drawable is first cropped to the view's
        // aspect ratio and its corners are then rounded at the visible edges.
        return Glide.with(context).load(placeId)
            .apply(RequestOptions().centerCrop().transform(CenterCrop(), RoundedCorners(corners)))

    }

    private fun roundTransform(context: Context, @DrawableRes placeId: Int): RequestBuilder<Drawable> {
        // CircleCrop crops to a centered square itself, so the placeholder or error drawable
        // becomes a circle whatever its aspect ratio.
        return Glide.with(context).load(placeId).apply(RequestOptions().centerCrop().transform(CircleCrop()))
    }

}
