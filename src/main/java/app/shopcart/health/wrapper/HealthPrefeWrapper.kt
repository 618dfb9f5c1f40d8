/*
 * Builds the rows of a RecyclerView-based health shopping page: a banner carousel, a featured
 * activity with a horizontal product strip, a two-column product grid and two horizontal category
 * rows. Each row is described by a visitable whose getViewType returns one of the layout constants
 * in the companion object, and Factory uses that same constant to choose the matching holder.
 * Holders read their data in bind and create a fresh layout manager and adapter on each call.
 * Category clicks are passed to the sortListener on the support, and product clicks open a goods
 * detail route through ARouter.
 */
package app.shopcart.health.wrapper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BaseConfig
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources
import app.health.adapter.HealthProductListAdapter
import app.health.adapter.HealthSecondTypeAdapter
import app.health.adapter.HealthThirdTypeAdapter
import app.shopcart.health.adapter.SortProductAdapter as HealthPreferSupport
import com.quatetix.common.entity.shopcart.res.ActiveEntity
import com.quatetix.common.entity.shopcart.res.BannerEntity
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.widget.view.ResizableImageView
import com.ms.banner.Banner
import com.bumptech.glide.Glide
import com.alibaba.android.arouter.launcher.ARouter
import com.ms.banner.holder.BannerViewHolder

class HealthPrefeWrapper: CommonWrapper(){

    /**
     * Each layout id is used as a view type. A visitable returns it from getViewType and Factory
     * matches it in createViewHolder, so adding a row type means adding a constant, a visitable
     * and a branch in Factory.
     */
    companion object {
       val  mainBannerLayout = ShopcartResources.LayoutRes.layout_health_main_banner
       val  mainActiveLayout = ShopcartResources.LayoutRes.layout_health_main_active
       val  mainMoreLayout = ShopcartResources.LayoutRes.layout_health_main_more
       val  secondTypeLayout = ShopcartResources.LayoutRes.layout_health_second_type
       val  thirdTypeLayout = ShopcartResources.LayoutRes.layout_health_third_type
    }

    /**
     * Maps a view type to its holder. Any type not listed here is handed to CommonFactory through
     * super.
     */
    class Factory(): CommonFactory(){
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                mainBannerLayout -> {
                    HealthPrefeWrapper.BannerHolder(itemView, support)
                }
                mainActiveLayout -> {
                    HealthPrefeWrapper.ActiceHolder(itemView, support)
                }
                mainMoreLayout -> {
                    HealthPrefeWrapper.MoreProductHolder(itemView, support)
                }
                secondTypeLayout -> {
                    HealthPrefeWrapper.SecondTypeHolder(itemView, support)
                }
                thirdTypeLayout -> {
                    HealthPrefeWrapper.ThirdTypeHolder(itemView, support)
                }
                else ->  super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Binds the second category row, a horizontal list of SortListApiDTO items.
     */
    class SecondTypeHolder (itemView: View, support: Support) : BaseViewHolder (itemView, support){

        val rvType = itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_type)

        override fun bind(data: Visitable) {
            val mTypeVisitable = data as SecondTypeVisitable
            // A new manager is created on every bind, and the click listener below captures this
            // instance, so its visible positions always match the current adapter.
            val manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false )
            rvType.layoutManager = manager
            val adapter = HealthSecondTypeAdapter(boundSupport)
            adapter.setOnItemClickListener( object : ItemClickListener<SortListApiDTO>{

                override fun onClick(position: Int, t: SortListApiDTO) {
                    // The visible range is read at click time, because scrolling changes it
                    // between clicks.
                    val firstItem = manager.findFirstVisibleItemPosition()
                    val lastItem = manager.findLastVisibleItemPosition()
                    //上一个item要显示在中间
                    val moveFirst = position - firstItem
                    val first =  rvType.getChildAt(moveFirst).left
                    //下一个item要显示在中间
                    val moveSecond = lastItem - position
                    val second =  rvType.getChildAt(moveSecond).left

                    //滚动的距离
                    val d = (first - second)/2
                    rvType.smoothScrollBy(d, 0)
                    // The cast requires the support to be a SortProductAdapter. Any other Support
                    // type throws ClassCastException on click, and a null listener makes the
                    // callback a no-op.
                    val sortListener = (boundSupport as HealthPreferSupport).sortListener
                    // The first argument, 2, identifies this as the second-level row. The
                    // third-level holder passes 3 instead.
                    sortListener?.invoke(2, position, t)

                }
            })
            rvType.adapter = adapter
            adapter.setData(mTypeVisitable.types)
        }
    }

    /**
     * Binds the third category row with the same centering logic as SecondTypeHolder. The listener
     * is attached after setData, and it still takes effect because clicks only happen after
     * binding.
     */
    class ThirdTypeHolder (itemView: View, support: Support) : BaseViewHolder (itemView, support){

        val rvType = itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_type)

        override fun bind(data: Visitable) {

            val mTypeVisitable = data as ThirdTypeVisitable
            val manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false )
            rvType.layoutManager = manager
            val adapter = HealthThirdTypeAdapter(boundSupport)
            rvType.adapter = adapter
            adapter.setData(mTypeVisitable.types)

            adapter.setOnItemClickListener( object : ItemClickListener<SortListApiDTO> {
                override fun onClick(position: Int, t: SortListApiDTO) {
                    val firstItem = manager.findFirstVisibleItemPosition()
                    val lastItem = manager.findLastVisibleItemPosition()
                    //上一个item要显示在中间
                    val moveFirst = position - firstItem
                    val first =  rvType.getChildAt(moveFirst).left

                    //下一个item要显示在中间
                    val moveSecond = lastItem - position
                    val second =  rvType.getChildAt(moveSecond).left

                    //滚动的距离
                    val d = (first - second)/2
                    rvType.smoothScrollBy(d, 0)
                    val sortListener = (boundSupport as HealthPreferSupport).sortListener
                    // 3 marks the click as coming from the third-level row, so the listener can
                    // tell it apart from the second-level row.
                    sortListener?.invoke(3, position, t)

                }
            })
        }
    }



    /**
     * banner
     */
    class BannerHolder (itemView: View, support: Support) : BaseViewHolder (itemView, support){
        val banner = itemView.findViewById<Banner>(ShopcartResources.IdRes.banner_home)
        override fun bind(data: Visitable) {
            val mBannerData = data as BannerVisitable
            // Each bind sets the pages again and restarts autoplay. Page views come from
            // HealthBannerViewHolder, which loads images through the bound support.
            banner.setAutoPlay(true).setPages(mBannerData.banners,  HealthBannerViewHolder(boundSupport)).start()
        }

    }

    /**
     * 主推活动
     */
    class ActiceHolder (itemView: View, support: Support) : BaseViewHolder (itemView, support){
        /**
         * Views are looked up on every bind rather than cached in fields, unlike the other
         * holders.
         */
        override fun bind(data: Visitable) {
            val mMainActiveData = data as ActiveVisitable

            val mTitle =  itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_title)
            mTitle.text = mMainActiveData.active.title

            val subTitle =  itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_subtitle)
            subTitle.text = mMainActiveData.active.subTitle

            val image =  itemView.findViewById<ResizableImageView>(ShopcartResources.IdRes.iv_advertising)
            // If the main image fails to load, Glide shows the default drawable instead.
            Glide.with(image)
                    .load(mMainActiveData.active.mainImageUrl)
                    .error(ShopcartResources.DrawableRes.ic_default_aurora)
                    .into(itemView.findViewById<ResizableImageView>(ShopcartResources.IdRes.iv_advertising))



            val mProductList =  itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_product)
            val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            mProductList.layoutManager = layoutManager
            val healthProductAdapter = HealthProductListAdapter(boundSupport, 3)
            healthProductAdapter.setOnItemClickListener(object : ItemClickListener<ProductEntity>{
                override fun onClick(i: Int, data: ProductEntity) {
                    // Opens the goods detail route with the tapped product's id plus store, city
                    // and image host values read from BaseConfig at click time.
                    ARouter.getInstance().build("/system/GoodsDetailActivity")
                            .withString("MEMBER_NO", BaseConfig.getStoreName())
                            .withString("ID", data.productId)
                            .withString("CITY_ID", BaseConfig.city)
                            .withString("PROVINCE_ID", BaseConfig.getImageHost())
                            .navigation()
                }
            })
            mProductList.adapter = healthProductAdapter
            healthProductAdapter.setData(mMainActiveData.active.products)

        }
    }

    class MoreProductHolder(itemView: View, support: Support) : BaseViewHolder (itemView, support){
        val  tvMoreTitle = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_more_title)
        val  rvProduct = itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_product)
        override fun bind(data: Visitable) {
            val mMoreTitleVisitable = data as ProductVisitable
            // The title shows only when the visitable's showMore flag is set, and is removed from
            // layout otherwise.
            tvMoreTitle.visibility = if(mMoreTitleVisitable.showMore) View.VISIBLE else View.GONE

            val adapter = HealthProductListAdapter(boundSupport, 2)
            adapter.setOnItemClickListener(object : ItemClickListener<ProductEntity>{
                override fun onClick(i: Int, data: ProductEntity) {
                    ARouter.getInstance().build("/system/GoodsDetailActivity")
                            .withString("MEMBER_NO", BaseConfig.getStoreName())
                            .withString("ID", data.productId)
                            .withString("CITY_ID", BaseConfig.city)
                            .withString("PROVINCE_ID", BaseConfig.getImageHost())
                            .navigation()
                }
            })
            // A two-column grid is set on every bind, replacing any earlier manager.
            rvProduct.layoutManager = GridLayoutManager(itemView.context, 2)
            rvProduct.adapter = adapter
            adapter.setData(mMoreTitleVisitable.products)
        }
    }

    /**
     * Row data for the banner carousel. getMessage is an empty string for every visitable in this
     * file.
     */
    class BannerVisitable(var banners : List<BannerEntity>) :  CommonVisitable(){
        override fun getViewType(): Int = mainBannerLayout
        override fun getName2(): String = "banner"
        override fun getMessage(): String  = ""
    }

    class ActiveVisitable(var active: ActiveEntity) :  CommonVisitable(){
        override fun getViewType(): Int = mainActiveLayout
        override fun getName2(): String = "active"
        override fun getMessage(): String  = ""
    }

    /**
     * Row data for the product grid. The products list is mutable so later pages can be appended
     * to the same row.
     */
    class ProductVisitable(var showMore: Boolean, var products: ArrayList<ProductEntity>) :  CommonVisitable(){
        override fun getViewType(): Int = mainMoreLayout
        /**
         * Unlike the other visitables, which return fixed labels, the name here is the product
         * count. It changes whenever addProducts appends items.
         */
        override fun getName2(): String = products.size.toString()
        override fun getMessage(): String  = ""

        fun addProducts(mProduct: ArrayList<ProductEntity>) {
            // Appends in place, so the change only shows on screen once the row is rebound.
            products.addAll(mProduct)
        }
    }

    /**
     * Holds the second-level categories. The list is passed to the adapter as is on each bind.
     */
    class SecondTypeVisitable(var  types: MutableList<SortListApiDTO>) : CommonVisitable(){
        override fun getViewType(): Int = secondTypeLayout
        override fun getName2(): String = "second_type"
        override fun getMessage(): String = ""
    }

    /**
     * Holds the third-level categories, mirroring SecondTypeVisitable but with its own view type.
     */
    class ThirdTypeVisitable(var  types: MutableList<SortListApiDTO>) : CommonVisitable(){
        override fun getViewType(): Int = thirdTypeLayout
        override fun getName2(): String = "third_type"
        override fun getMessage(): String = ""
    }


    /**
     * Builds and fills a single banner page, loading each image through the support's imageLoad.
     */
    class HealthBannerViewHolder(var support: Support): BannerViewHolder<BannerEntity>{

        /**
         * Set only in createView. If onBind runs before createView, reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var  img: ImageView

        override fun onBind(context: Context?, position: Int, data: BannerEntity) {
            support.imageLoad.load(img, data.imageUrl)
        }

        override fun createView(context: Context?): View {
            // The view is inflated with a null parent, so layout params from the item's root are
            // not applied against a container.
            val view = LayoutInflater.from(context).inflate(ShopcartResources.LayoutRes.item_image, null)
            img =  view.findViewById(ShopcartResources.IdRes.iv_banner)
            return view
        }
    }

}
