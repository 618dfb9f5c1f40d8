/*
 * Defines the row types of a category list and how each is drawn. Each visitable reports a layout
 * id as its view type and a fixed uid. Factory maps those ids to holders and hands loading, error,
 * empty or any other type to AbsFactory. The banner holder starts an auto-playing carousel and
 * stores it on its row, and the sort holder splits sorts into pager pages. The product holder
 * keeps one nested grid adapter per holder, which opens the detail route on tap.
 */
package com.quatetix.system.ui.system.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.BaseConfig
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.home.list.FragmentListPagerAdapter
import app.home.list.ProductAdapter
import app.home.list.TypePageFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.ms.banner.Banner
import com.ms.banner.holder.BannerViewHolder
import com.quatetix.common.entity.home.SecondSort
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.system.R

/**
 * The rows of SecondTypeFragment: banner, sort pages, ad image and the product grid. Each view
 * type is the row's layout id.
 */
class SecondTypeWrapper {

    /**
     * Marks the rows this list accepts; it adds nothing to Visitable.
     */
    interface SecondTypeVisitable : Visitable

    class BannerVisitable(val images: List<String>) : SecondTypeVisitable {
        // Set when the row is bound, so the fragment can stop the carousel.
        var bannerView: Banner? = null
        override fun viewType(): Int = R.layout.home_item_banner
        /**
         * Each row kind has a fixed uid, so two banner rows would share "banner".
         */
        override fun uid(): String = "banner"
        override fun message(): String? = null
    }

    /**
     * Carries the FragmentManager because the holder builds its pager pages as fragments.
     */
    class SortVisitable(val sorts: List<SecondSort>, val fragmentManager: FragmentManager) : SecondTypeVisitable {
        override fun viewType(): Int = R.layout.item_second_type_sort
        override fun uid(): String = "sort"
        override fun message(): String? = null
    }

    class AdVisitable(val image: String) : SecondTypeVisitable {
        override fun viewType(): Int = R.layout.item_second_type_ad
        override fun uid(): String = "ad"
        override fun message(): String? = null
    }

    class ProductListVisitable(var products: ArrayList<ProductEntity>) : SecondTypeVisitable {
        override fun viewType(): Int = R.layout.item_second_type_product
        override fun uid(): String = "product"
        override fun message(): String? = null
    }

    class Loading : SecondTypeVisitable {
        override fun viewType(): Int = ViewType.loadingType
        override fun uid(): String = "Loading"
        override fun message(): String = ""
    }

    class Error(private val errorMessage: String?) : SecondTypeVisitable {
        /**
         * The error row passes on the text it was built with, which may be null; Loading and Empty
         * give an empty string.
         */
        override fun viewType(): Int = ViewType.errorType
        override fun uid(): String = "Error"
        override fun message(): String? = errorMessage
    }

    class Empty : SecondTypeVisitable {
        override fun viewType(): Int = ViewType.emptyType
        override fun uid(): String = "Empty"
        override fun message(): String = ""
    }

    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder =
            when (viewType) {
                // Named BannerViewHolder2 because BannerViewHolder is already the imported
                // carousel interface that ImageLoader implements.
                R.layout.home_item_banner -> BannerViewHolder2(itemView, support)
                R.layout.item_second_type_sort -> SortViewHolder(itemView, support)
                R.layout.item_second_type_ad -> AdViewHolder(itemView, support)
                R.layout.item_second_type_product -> ProductViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
    }

    class BannerViewHolder2(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as BannerVisitable
            // Each bind configures and starts the carousel again, with 3000 ms between pages, and
            // keeps the Banner that start() returns on the row.
            data.bannerView = itemView.findViewById<Banner>(R.id.banner_home)
                .setAutoPlay(true)
                .setPages(data.images, ImageLoader(support))
                .setDelayTime(3000)
                .start()
        }
    }

    class ImageLoader(val support: Support) : BannerViewHolder<String> {
        lateinit var img: ImageView

        override fun createView(context: Context?): View {
            // Inflated with a null root, so the layout_ attributes on the layout's root are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
            img = view.findViewById(R.id.iv_banner)
            return view
        }

        override fun onBind(context: Context?, position: Int, data: String) {
            // Loads the URL into the image view set by createView, with ic_defaul_rectange as both
            // drawable arguments.
            support.imageLoad.load(img, data, R.drawable.ic_defaul_rectange, R.drawable.ic_defaul_rectange)
        }
    }

    // Ten sorts a page, five a row.
    class SortViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as SortVisitable
            val pages = ArrayList<Fragment>()
            // Ten sorts go on a page: 23 sorts give pages of 10, 10 and 3, each a TypePageFragment
            // with its page index and a row width of 5. No sorts gives no pages.
            data.sorts.chunked(10).forEachIndexed { page, sorts ->
                pages.add(TypePageFragment.newInstance(page, 5, ArrayList(sorts)))
            }
            // A new pager adapter is set on every bind, so a rebound row rebuilds its pages.
            itemView.findViewById<ViewPager>(R.id.vp_second_type).adapter = FragmentListPagerAdapter(data.fragmentManager, pages)
        }
    }

    class AdViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            loadImage(itemView.findViewById(R.id.iv_second_type_ad), (data as AdVisitable).image)
        }
    }

    class ProductViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Created once per holder, so a later bind only hands it new products.
         */
        private val productAdapter = ProductAdapter(support)

        init {
            itemView.findViewById<RecyclerView>(R.id.rv_second_type_product).run {
                layoutManager = GridLayoutManager(itemView.context, 2)
                adapter = productAdapter
                // Nested scrolling is off, so the outer list scrolls the grid along with it.
                isNestedScrollingEnabled = false
            }
            productAdapter.setOnItemClickListener(object : ItemClickListener<ProductEntity> {
                override fun onClick(position: Int, item: ProductEntity) {
                    // Opens the /system/GoodsDetailActivity route with the tapped product's id and
                    // the member, city and province values that BaseConfig holds at tap time.
                    ARouter.getInstance().build("/system/GoodsDetailActivity")
                        .withString("ID", item.productId)
                        .withString("MEMBER_NO", BaseConfig.memberNo)
                        .withString("CITY_ID", BaseConfig.cityId)
                        .withString("PROVINCE_ID", BaseConfig.provinceId)
                        .navigation()
                }
            })
        }

        override fun bind(data: Visitable) {
            // The row's products list goes to setData as it is.
            productAdapter.setData((data as ProductListVisitable).products)
        }
    }
}
