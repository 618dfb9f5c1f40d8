/*
 * Shows the LocalMedia images passed in PARAMS as pages of a ViewPager, opening at POSITION and
 * titling the navigation bar with a one-based "n/total" counter. navigationBar and imageLoad are
 * lateinit fields set in initConfig, so initConfig must run before bindData or any page is built.
 * If it does, its starting title reads 0/0 because total is still 0, until bindData overwrites it.
 */
package com.quatetix.system.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.system.R
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_grallery.*

class GalleryActivity : BaseActivity()
{

    private lateinit var imageLoad: SimpleImageLoad<String>

    private lateinit var navigationBar: NormalNavigationBar;

    // Image count set in bindData. The adapter's getCount and the page listener both read it.
    private var total = 0

    override fun bindData()
    {
        val images =
            intent.getParcelableArrayListExtra<LocalMedia>(
                "PARAMS"
            )
        val currentPosition = intent.getIntExtra("POSITION", 0)
        total = images.size
        viewPager.adapter = object : PagerAdapter()
        {
            override fun getCount() = total

            // Each page object is the ImageView itself, which is why the identity check works and
            // destroyItem can cast obj to View.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any
            {
                val itemView = ImageView(this@GalleryActivity)
                // Images load per page as ViewPager creates it. A page destroyed after scrolling
                // away loads its path again when recreated.
                imageLoad.load(itemView, images[position].path)
                container.addView(itemView)
                return itemView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any)
            {
                container.removeView(obj as View)
            }
        }
        // Set after the adapter exists so the index is in range. For example, POSITION 2 with 5
        // images opens the third page titled 3/5.
        viewPager.currentItem = currentPosition
        navigationBar.updateTitle("${currentPosition + 1}/$total")
        // The listener is added after currentItem is set, so the initial jump does not reach
        // onPageSelected. The line above titles it instead.
        viewPager.addOnPageChangeListener(pageChangeListener)

    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener
    {
        override fun onPageScrollStateChanged(state: Int)
        {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        )
        {
        }

        override fun onPageSelected(position: Int)
        {
            // Converts the zero-based position to the one-based counter; for example, position 0
            // of 4 shows 1/4.
            navigationBar.updateTitle("${position + 1}/$total")
        }
    }

    override fun injectListener()
    {

    }

    override fun setContentId() = R.layout.activity_grallery

    override fun initConfig()
    {
        navigationBar = NormalNavigationBar.Builder(this, ll_root)
            .setTitle("0/$total")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        imageLoad =
            SimpleImageLoad(
                this
            )
    }
}
