/*
 * Draws five stars side by side, each an empty background image with a foreground image on top
 * whose drawable level shows how much of that star is filled. The init block reads size, spacing,
 * images and starting rate from the RatingBar styleable, then initView builds the stars and
 * setRate fills them. setRate can be called again later to change the value.
 */
package com.quatetix.square.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quatetix.square.R

class RatingBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val starWidth: Int
    private val startHeight: Int
    private val starForegroundRes: Int
    private val starBackgroundRes: Int
    private val starDistance: Int
    private val starRate: Float

    private fun initView() {
        orientation = HORIZONTAL
        // Each star is a RelativeLayout holding the background at child 0 and the foreground at
        // child 1, and setRate depends on that order.
        for (i in 0..4) {
            val layout = RelativeLayout(context)
            val background = ImageView(context)
            background.setImageResource(starBackgroundRes)
            layout.addView(background, RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val foreground = ImageView(context)
            foreground.setImageResource(starForegroundRes)
            layout.addView(foreground, RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val layoutParams = LayoutParams(starWidth, startHeight)
            if (i != 0) {
                // Spacing goes only before stars 1 to 4, so five stars 50 wide with a distance of
                // 10 take 290 in width.
                layoutParams.leftMargin = starDistance
            }
            // Stars start empty until setRate runs.
            foreground.drawable.level = 0
            addView(layout, layoutParams)
        }
    }

    fun setRate(rate: Float) {
        // Values outside 0 to 5 leave the current fill unchanged.
        if (rate < 0 || rate > 5) {
            return
        }
        // the foreground drawable level (0..10000) is the filled part of each star
        for (i in 0..4) {
            val layout = getChildAt(i) as RelativeLayout
            val foreground = layout.getChildAt(1) as ImageView
            val drawable = foreground.drawable
            // Example: rate 3.5 fills stars 0 to 2 to 10000, sets star 3 to 5000 and
            // empties star 4.
            if (rate > i + 1) {
                drawable.level = 10000
            } else if (rate > i) {
                // A whole-number rate fills stars only up to that number: rate 3 gives star 2 a
                // level of 10000 through this branch and star 3 a level of 0.
                drawable.level = ((rate - i) * 10000).toInt()
            } else {
                drawable.level = 0
            }
        }
    }

    /**
     * All the vals are assigned here before initView and setRate read them.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar)
        // Without the attributes, stars are 50 by 50 pixels, spaced 10 pixels apart, with a
        // starting rate of 0.
        starWidth = typedArray.getDimension(R.styleable.RatingBar_RatingBarStarWidth,
                50f).toInt()
        startHeight = typedArray.getDimension(R.styleable.RatingBar_RatingBarStarHeight,
                50f).toInt()
        starForegroundRes = typedArray
                .getResourceId(R.styleable.RatingBar_RatingBarStarForegroundDrawable, 0)
        starBackgroundRes = typedArray
                .getResourceId(R.styleable.RatingBar_RatingBarStarBackgroundDrawable, 0)
        starDistance = typedArray.getDimension(R.styleable.RatingBar_RatingBarStarDistance,
                10f).toInt()
        starRate = typedArray.getFloat(R.styleable.RatingBar_RatingBarStarRate, 0f)
        initView()
        setRate(starRate)
    }
}
