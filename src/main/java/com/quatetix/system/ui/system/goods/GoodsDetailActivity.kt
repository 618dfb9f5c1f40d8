/*
 * Shows one product's detail screen and handles its purchase, cart, collection, share and chat
 * actions. request builds a ProductDetailReq from the intent and goodHelper, and its LiveData
 * observer does the rest: it copies the response into goodHelper, chooses the adapter's section
 * list by the product's subject, builds the specification dialog, starts the location-based
 * freight lookup and wires the bottom bar. goodHelper holds the state that the bottom bar, list
 * item clicks, dialogs and freight callbacks all read and update. Most actions first check
 * BaseConfig.storeName, and an empty value routes to the login screen. Collection results come
 * back through a local broadcast that receiver handles, and returning from login rebinds
 * AIDLPicService in onResume to refresh storeName.
 */
package com.quatetix.system.ui.system.goods

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetUserInfoCallback
import cn.jpush.im.android.api.model.UserInfo
import cn.jpush.im.api.BasicCallback

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import app.common.ChatApplication
import app.api2.AuroraApi as CollectApi
import app.api2.HomeApi
import app.api2.ShopService
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.AddressEntity
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.entity.TemplateEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.home.ProductDetailEntity
import com.quatetix.common.entity.home.PropertyEntity
import com.quatetix.common.entity.po.LocationEntity
import com.quatetix.common.entity.req.AddCollectReq
import com.quatetix.common.entity.req.CancelCollectReq
import com.quatetix.common.entity.req.CollectionPropertyReq
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.req.ConfimShipment
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.req.ProductDetailReq
import com.quatetix.common.entity.req.TemplateReq
import com.quatetix.common.entity.shopcart.MultSpecShowEntity
import com.quatetix.common.entity.shopcart.req.AddByProductListApiDTO
import com.quatetix.common.entity.shopcart.req.AddByProductListReq
import com.quatetix.common.entity.shopcart.req.CartShipmentAddress
import com.quatetix.common.entity.shopcart.res.CartNumEntity
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ShopCartEntity
import app.base.util.applyToolBar
import com.quatetix.common.helper.LocationManager
import app.base.log.AppBarState
import app.base.log.AppBarStateListener
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemPictureCallback
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.goods.detail.BannerHolder
import app.goods.detail.GoodsDetailAdapter
import app.goods.detail.GoodsDetailViewModel
import app.goods.detail.GoodsDetailWrapper
import app.goods.detail.PictureSupport
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.common.widget.dialog.PropertyDialogFragment
import app.dialog.edit.ShareDialogFragment
import ui.dialog.multispec.MultiSpecDialogFragment
import app.goods.specification.SpecificationDialogFragment2
import app.filter.entity.MenuDialogFragment
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.shopcart.ui.health.activity.CertificateCartActivity
import com.quatetix.system.IPicInterface
import com.quatetix.system.R
import com.quatetix.system.service.AIDLPicService
import com.quatetix.system.ui.GalleryActivity
import com.quatetix.system.ui.system.supply.SupplyShopActivity
import com.quatetix.system.widget.bottom.BottomLayoutFactory
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.goods_detail_activity.*

import java.util.concurrent.TimeUnit

/**
 * 商品详情主界面
 */
@Route(path = "/system/GoodsDetailActivity")
class GoodsDetailActivity : BaseLifecycleActivity<GoodsDetailViewModel>(), ListCallback,
    ItemPictureCallback<String> {
    /**
     * Picture support built in initConfig and shared by the detail adapter and the banner's
     * BannerHolder, so list images and banner pages go through the same loader.
     */
    private lateinit var mSupport: Support
    /**
     * Last product returned by request, and null until the first response. While it is null,
     * onCreateOptionsMenu falls back to the default menu, the bottom bar's shelf check passes, and
     * the after-sales and cart menu actions do nothing.
     */
    private var productDetailEntity: ProductDetailEntity? = null
    /**
     * Connection from the latest aidiService call. onResume and onDestroy unbind it when it is
     * non-null, and each rebind replaces it.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Shared by three places. The app bar listener sets it on expand and clears it on collapse.
     * The one-shot scroll listener sets it to true after collapsing, which also stops delayHead's
     * timer from expanding the header again.
     */
    private var isExpanded = false

    //商品详情适配器
    internal lateinit var mGoodsDetailAdapter: GoodsDetailAdapter

    /**
     * Web view created in bindData and handed to the detail sections; onDestroy tears it down and
     * sets it back to null.
     */
    private var mWebView: BridgeWebView? = null

    //底部操作栏
    private var layoutFactory: BottomLayoutFactory? = null

    //更多菜单
    private var dialogFragment: MenuDialogFragment? = null

    //规格选择弹框
    private var mSpecificationDialog: SpecificationDialogFragment2? = null

    //定位
    private var mLocation: LocationManager? = null


    //售后说明
    private var mPropertyDialog: PropertyDialogFragment? = null

    /**
     * Set to false whenever the screen routes to the login page, and set to true once the member
     * number arrives or a logged-in action runs. onResume rebinds AIDLPicService only while it is
     * false, so coming back from login refreshes storeName.
     */
    private var isNoBindAidl = true

    /**
     * Holds the product fields and user state that the methods here read and write, such as
     * collection state, activity start and expiry flags, freight, shipment address and supplier
     * member number.
     */
    internal var goodHelper: GoodsDetailParamsHelper = GoodsDetailParamsHelper()

    /**
     * 加载活动时间信息
     */
    private fun limitTime(
        productDetailEntity: ProductDetailEntity
    ) {
        // Both flags are reset before the time check, so every call starts from "started, not
        // expired". bottomListener and itemClick test these flags before allowing a purchase.
        goodHelper.setActivityStarted(true)
        goodHelper.setActivityExpired(false)
        // CurrentTimeSource feeds LimitTimeObserver on the API schedulers. The observer gets this
        // activity, the product and compositeDisposable, so its subscription is tracked with the
        // activity's other work.
        Observable.create(CurrentTimeSource)
            .compose(RxSchedulers.ApiSchedulers())
            .subscribe(
                LimitTimeObserver(
                    this@GoodsDetailActivity,
                    productDetailEntity,
                    this@GoodsDetailActivity.compositeDisposable
                )
            )
    }

    /**
     * 广播统一接收器
     */
    private val receiver = object : BroadcastReceiver() {
        // Handles the three actions registered in initConfig. add and remove on this screen send
        // REFRESH_COLLECT; REFRESH_CART and SHOW_DIALOG come from outside this class.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { broadcast ->
                when (broadcast.action) {
                    "REFRESH_CART" -> {
                        // The specification dialog is dismissed through runOnUiThread, and the
                        // loading dialog is then closed as well.
                        runOnUiThread {
                            mSpecificationDialog?.dismiss()
                        }
                        dismissDialog()
                    }
                    "REFRESH_COLLECT" -> {
                        //收藏夹刷新
                        dismissDialog()
                        // TYPE 1 marks the product collected and 0 marks it uncollected, updating
                        // both the bottom bar and goodHelper. The value -1 that add and remove
                        // send on failure, or a missing extra, only closes the loading dialog
                        // above.
                        when (broadcast.getIntExtra("TYPE", -1)) {
                            0 -> {
                                layoutFactory?.setCollectState(0)
                                goodHelper.setCollected(false)
                            }
                            1 -> {
                                layoutFactory?.setCollectState(1)
                                goodHelper.setCollected(true)
                            }
                        }
                    }
                    "SHOW_DIALOG" -> {
                        //开启进度条
                        loadingDialog()
                    }


                    else -> {}
                }
            }
        }
    }

    /**
     * 选择规格后加入采购单或立即购买
     */
    private fun addOrder(type: Int) {
        // Minimum purchase quantity comes from the launching intent and defaults to 1 when absent;
        // it is passed on to the multi-spec dialog.
        val buyLeastAmount = intent.getIntExtra("BUY_LEAST_AMOUNT", 1)
        val zoneCode = goodHelper.getZoneCode()
        // The four listed zone codes give timeLimit 1 and every other code gives 2. For example,
        // "Z0008" yields 1 and "Z0010" yields 2.
        val timeLimit = when (zoneCode) {
            "Z0004", "Z0006", "Z0007", "Z0008" -> {
                1
            }
            else -> {
                2
            }

        }
        // The sale price is stored in goodHelper as a string (see request) and converted back to a
        // Double here for the dialog.
        val multSpecShowEntity = MultSpecShowEntity(
            timeLimit,
            goodHelper.getProductImage(),
            goodHelper.getProductName(),
            goodHelper.getSalePrice().toDouble(),
            buyLeastAmount,
            goodHelper.getProductId()
        )
        var fragmentManager = supportFragmentManager
        // The multi-spec dialog gets the product summary and the fragment manager, and is shown on
        // the activity's fragment manager. Its propertyCallBack below receives the SKU entries
        // with their chosen quantities.
        val multiSpecDialogFragment =
            MultiSpecDialogFragment(multSpecShowEntity, fragmentManager)
        fragmentManager = supportFragmentManager
        multiSpecDialogFragment.show(fragmentManager)
        // A type of 0 sends the selection to addToCart, and any other value (bottomListener passes
        // 1) goes to checkout. For checkout only SKUs with buyNum above 0 are kept, so quantities
        // 2, 0 and 5 give two ConfimProduct entries, and a choice with every quantity at 0 does
        // nothing.
        multiSpecDialogFragment.propertyCallBack { selected ->
            if (type != 0) {
                //立即购买
                val list = mutableListOf<ConfimProduct>()
                for (item in selected) {
                    //筛选采购大于0的商品
                    if (item.buyNum > 0) {
                        list.add(
                            ConfimProduct(
                                item.productSkuId, item.buyNum,
                                ConfimShipment(
                                    1,
                                    goodHelper.getShipmentAddressId() ?: ""
                                )
                            )
                        )
                    }
                }
                // Checkout needs a member. With an empty storeName the user is routed to login
                // instead, and isNoBindAidl is cleared so onResume fetches the member number
                // afterwards.
                if (list.isNotEmpty()) {
                    //去结算购买界面
                    if (BaseConfig.storeName.isEmpty()) {
                        isNoBindAidl = false
                        ARouter.getInstance()
                            .build("/centre/LoginActivity")
                            .withInt("INTERCEPTOR", 6)
                            .navigation(this)
                    } else {
                        // The order request carries the member number and the filtered SKU list.
                        // The zone code travels separately as an extra for the confirm screen.
                        val orderReq = ConfimOrderReq(
                            BaseConfig.storeName,
                            "DEFAULT",
                            1,
                            0,
                            list
                        )

                        ARouter.getInstance()
                            .build("/shopcart/ConfirmOrderActivity")
                            .withParcelable("PARAMS", orderReq)
                            .withString("ZONE_CODE", goodHelper.getZoneCode())
                            .navigation()
                    }
                }
            } else {
                //规格批量添加到采购单（需要走服务器）
                addToCart(selected)
            }
        }
    }

    /**
     * 绑定AIDL服务获取会员号
     */
    private fun aidiService() {
        val i = Intent(this, AIDLPicService::class.java)
        // Once connected, the binder's content becomes the member number: it is saved under
        // MEMBER_NO in preferences and in BaseConfig.storeName, and isNoBindAidl is set to true so
        // onResume stops rebinding.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val ipcInterface =
                    IPicInterface.Stub.asInterface(service)
                PreferenceUtil.putString(
                    this@GoodsDetailActivity,
                    "MEMBER_NO",
                    ipcInterface.content
                )
                BaseConfig.storeName = ipcInterface.content
                isNoBindAidl = true
            }

            // A disconnect leaves the last member number in place; nothing is cleared.
            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        // Called only from onResume when isNoBindAidl is false. onResume unbinds the previous
        // connection first, so only the newest binding is kept.
        bindService((i as Intent?)!!, serviceConnection!!, BIND_AUTO_CREATE)
    }

    /**
     * 底部业务绑定
     */
    private fun bottomListener() {
        // Runs for every bottom-bar tap and checks in order: a member is present (otherwise
        // login), the product is on shelf (isShelf 0 stops with a toast), then the tapped view's
        // own rules. The buy, add-order, add-cart and buy-now buttons also require the activity to
        // have started, not expired, and the supplier's member number to differ from storeName.
        layoutFactory?.setCallBack { view, _ ->
            //未登录时跳转登录
            val length = BaseConfig.storeName.length
            if (length == 0) {
                isNoBindAidl = false
                ARouter.getInstance()
                    .build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 6)
                    .navigation(this@GoodsDetailActivity)
                return@setCallBack
            }
            // Reaching this point means storeName is set, so no rebind is needed on the next
            // onResume.
            isNoBindAidl = true

            when (productDetailEntity?.isShelf) {
                0 -> {
                    ToastHelper.showShort("该商品已下架！")
                    return@setCallBack
                }
                else -> {}
            }
            when (view.id) {
                //客服
                R.id.atv_customer_service -> {
                    if (BaseConfig.storeName.isEmpty()) {
                        isNoBindAidl = false
                        ARouter.getInstance()
                            .build("/centre/LoginActivity")
                            .withInt("INTERCEPTOR", 6)
                            .navigation(this@GoodsDetailActivity)
                        return@setCallBack
                    }
                    // Shows a loading dialog that every outcome of the two JMessage callbacks
                    // below dismisses.
                    loadingDialog(false)
                    //重新登录极光后打开与供应商的会话
                    JMessageClient.logout()
                    // Logs out of JMessage, then logs back in with storeName as the user name and
                    // its MD5 digest as the password. On success it looks up the supplier by
                    // businessId; the code treats 0 as success in both callbacks.
                    JMessageClient.login(
                        BaseConfig.storeName,
                        MD5Utils.md5(BaseConfig.storeName), object : BasicCallback() {
                            override fun gotResult(code: Int, msg: String?) {
                                if (code == 0) {
                                    JMessageClient.getUserInfo(goodHelper.getBusinessId(), object :
                                        GetUserInfoCallback() {
                                        override fun gotResult(
                                            responseCode: Int,
                                            responseMessage: String?,
                                            info: UserInfo?
                                        ) {
                                            if (responseCode == 0) {
                                                dismissDialog()
                                                // Opens the chat with the supplier's nickname under
                                                // CHARNAME, falling back to userName when the
                                                // nickname is null or blank (so a blank nickname
                                                // sends the userName), plus the userName and appKey.
                                                ARouter.getInstance()
                                                    .build("/jchat/ChatActivity")
                                                    .with(Bundle().apply {
                                                        putString(
                                                            ChatApplication.CHARNAME,
                                                            if (info?.nickname.isNullOrBlank()) info?.userName else info?.nickname
                                                        )
                                                        putString(
                                                            ChatApplication.CHAT_TYPE_GROUP,
                                                            info?.userName
                                                        )
                                                        putString(
                                                            ChatApplication.CHAT_TYPE_ROOM,
                                                            info?.appKey
                                                        )
                                                    })
                                                    .navigation()
                                            } else {
                                                dismissDialog()
                                                // Shows both messages: the login callback's msg and
                                                // the lookup's own responseMessage.
                                                ToastHelper.showShort("未获取到供应端极光账号：$msg")
                                                ToastHelper.showShort(responseMessage)
                                            }
                                        }
                                    })
                                } else {
                                    dismissDialog()
                                    ToastHelper.showShort("极光登录失败：$msg")
                                }
                            }
                        })
                }
                //店铺
                R.id.atv_shop -> {
                    if (BaseConfig.storeName.isEmpty()) {
                        isNoBindAidl = false
                        ARouter.getInstance()
                            .build("/centre/LoginActivity")
                            .withInt("INTERCEPTOR", 6)
                            .navigation(this@GoodsDetailActivity)
                        return@setCallBack
                    }

                    // The shop screen receives the supplier's business id and sort name.
                    val bundle = Bundle().apply {
                        putString("ID", goodHelper.getBusinessId())
                        putString("SORT_NAME", goodHelper.getSortName())
                    }
                    launchActivity(SupplyShopActivity::class.java, bundle)
                }
                //分享
                R.id.atv_supply_share -> share()
                //移入收藏夹
                R.id.atv_collection -> {
                    // Collection is keyed by the product's sourceId; when that is null the tap
                    // does nothing.
                    val productId = goodHelper.getSourceId()
                    productId?.let {
                        if (BaseConfig.storeName.isEmpty()) {
                            isNoBindAidl = false
                            ARouter.getInstance()
                                .build("/centre/LoginActivity")
                                .withInt("INTERCEPTOR", 6)
                                .navigation(this@GoodsDetailActivity)
                            return@setCallBack
                        } else {
                            // isCollected picks the direction. Not collected adds one
                            // CollectionPropertyReq; collected removes by sourceId with sourceType
                            // 2. The new state arrives through the REFRESH_COLLECT broadcast
                            // handled by receiver, not here.
                            if (!goodHelper.isCollected()) {
                                add(
                                    listOf(
                                        CollectionPropertyReq(
                                            goodHelper.getProductName() ?: "",
                                            productId,
                                            1,
                                            goodHelper.getSortName(),
                                            goodHelper.getSourceSkuId(),
                                            goodHelper.getMemberNo()
                                        )
                                    )
                                )
                            } else {
                                remove(2, listOf(productId))
                            }
                        }
                    }
                }
                R.id.atv_immediate_payment -> {
                    // This button checks only self-purchase before opening the specification
                    // dialog; unlike the buttons below, it skips the activity start and expiry
                    // checks.
                    if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                        ToastHelper.showShort(
                            "当前供应商不能买自己发布的商品"
                        )
                    } else {
                        //立即付款
                        mSpecificationDialog?.run {
                            show(supportFragmentManager)
                        }
                    }
                }
                R.id.atv_pre_immediate_buy, R.id.atv_immediate_buy -> {
                    // The checks run in this order, so an activity flagged both not started and
                    // expired shows the "not started" message.
                    if (!goodHelper.isActivityStarted()) {
                        ToastHelper.showShort("该活动未开始，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.isActivityExpired()) {
                        ToastHelper.showShort("该活动已过期，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                        ToastHelper.showShort("当前供应商不能买自己发布的商品")
                    } else {
                        // 1 makes addOrder send the chosen SKUs straight to checkout.
                        addOrder(1)
                    }
                }
                //加入采购单
                R.id.atv_pre_add_order, R.id.atv_add_order -> {
                    if (!goodHelper.isActivityStarted()) {
                        ToastHelper.showShort("该活动未开始，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.isActivityExpired()) {
                        ToastHelper.showShort("该活动已过期，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                        ToastHelper.showShort("当前供应商不能买自己发布的商品")
                    } else {
                        // 0 makes addOrder send the chosen SKUs to addToCart.
                        addOrder(0)
                    }
                }
                //加入购物车
                R.id.atv_add_cart -> {
                    if (!goodHelper.isActivityStarted()) {
                        ToastHelper.showShort("该活动未开始，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.isActivityExpired()) {
                        ToastHelper.showShort("该活动已过期，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                        ToastHelper.showShort("当前供应商不能买自己发布的商品")
                    } else {
                        // Shows the dialog built in specificationDialog. It is null until the
                        // first detail response, so a tap before then does nothing.
                        mSpecificationDialog?.run {
                            show(supportFragmentManager)
                        }
                    }
                }
                //马上购买
                R.id.atv_buy_now -> {
                    if (!goodHelper.isActivityStarted()) {
                        ToastHelper.showShort("该活动未开始，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.isActivityExpired()) {
                        ToastHelper.showShort("该活动已过期，不能购买")
                        return@setCallBack
                    }
                    if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                        ToastHelper.showShort("当前供应商不能买自己发布的商品")
                    } else {
                        mSpecificationDialog?.run {
                            show(supportFragmentManager)
                        }
                    }
                }
            }
        }
    }

    /**
     * 延时展开头部
     */
    private fun delayHead() {
        // Waits one second, then, on the main thread, expands the app bar with animation unless
        // isExpanded is already true. The scroll listener sets isExpanded when the user scrolls
        // down first. The observer is tracked by compositeDisposable.
        Flowable.timer(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<Long>(this@GoodsDetailActivity.compositeDisposable) {
                override fun onNext(value: Long) {
                    if (!isExpanded) {
                        appbarLayout.setExpanded(true, true)
                    }
                }
            })

    }

    /**
     * 定位
     */
    private fun location() {
        // Proceeds only when the location permission is granted. The LocationManager is kept in
        // mLocation so onStop can destroy it.
        locationPermissions { aBoolean ->
            if (aBoolean) {
                mLocation = LocationManager(this).apply {
                    setOnStopLocationImpl(object : AMapLocationListener {
                        override fun onLocationChanged(value: AMapLocation) {
                            // Only an errorCode of 0 is treated as a usable fix; any other code is
                            // logged with its error info and the location request is stopped.
                            if (value.errorCode == 0) {
                                val locationType = value.locationType
                                val latitude = value.latitude
                                val longitude = value.longitude
                                val accuracy = value.accuracy
                                // The text is the province, city and district, each followed by a
                                // space, so it ends with a trailing space.
                                goodHelper.setLocationText(
                                    value.province + " " +
                                        value.city + " " +
                                        value.district + " "
                                )
                                // Location stops after the first good fix, so each location() call
                                // looks up freight at most once.
                                mLocation?.stopLocation()
                                //根据定位城市查询运费
                                Flowable.create(
                                    CityLocationSource(value),
                                    BackpressureStrategy.BUFFER
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : LoggingObserver<LocationEntity>(this@GoodsDetailActivity.compositeDisposable) {
                                        override fun onNext(entity: LocationEntity) {
                                            println("--------stopLocation------------>$entity")
                                            // The LocationEntity emitted from CityLocationSource
                                            // supplies cityId and provinceId. Together with the
                                            // business id, sale price, platform, device brand and
                                            // model, and weight, they form the freight request.
                                            ApiCreate.getService(HomeApi::class.java)
                                                .getFreight(
                                                    TemplateReq(
                                                        entity.cityId,
                                                        entity.provinceId,
                                                        goodHelper.getBusinessId()!!,
                                                        goodHelper.getSalePrice(),
                                                        "android",
                                                        "${Build.BRAND} ${Build.MODEL}",
                                                        goodHelper.getWeight()
                                                    )
                                                )
                                                .compose(RxSchedulers.ApiSchedulers())
                                                .subscribe(object :
                                                    ResponseDataObserver<TemplateEntity>() {
                                                    override fun onData(result: TemplateEntity) {
                                                        // The returned freight goes into goodHelper, and
                                                        // only adapter position 1 is redrawn to show it. A
                                                        // failed lookup leaves the previous freight as it
                                                        // was.
                                                        goodHelper.setFreight(result.freight)
                                                        mGoodsDetailAdapter.notifyItemChanged(1)
                                                    }

                                                    override fun onFailure(apiThrowable: ApiException) {

                                                    }

                                                })
                                        }
                                    })
                            } else {
                                //定位失败
                                Log.e(
                                    "AmapError", "location Error, ErrCode:"
                                        + value.errorCode + ", errInfo:"
                                        + value.errorInfo
                                )
                                mLocation?.stopLocation()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * 加载商品详情
     */
    private fun request() {
        //先隐藏头部，展开时再显示
        fl_head.alpha = 0f
        // The header starts transparent and the app bar collapsed. The app bar listener in
        // injectListener restores the header's alpha the next time it expands, for example after
        // delayHead's one-second timer.
        appbarLayout.setExpanded(false)

        val cityId = intent.getStringExtra("CITY_ID")
        val provinceId = intent.getStringExtra("PROVINCE_ID")
        // With no SKU id the query sends the member number. With an SKU id, that id also becomes
        // sourceId and is sent as productId. Once a response stores a non-empty productSkuId,
        // reload takes the SKU branch.
        val productDetailReq: ProductDetailReq = if (goodHelper.getProductSkuId().isNullOrEmpty()) {
            //通过商品查询时
            ProductDetailReq(
                provinceId = provinceId,
                cityId = cityId,
                memberNo = goodHelper.getMemberNo()
            )
        } else {
            //通过规格型号查询时
            goodHelper.setSourceId(goodHelper.getProductSkuId()!!)
            ProductDetailReq(
                provinceId = provinceId,
                cityId = cityId,
                productId = goodHelper.getProductSkuId()!!
            )
        }
        // The LiveData is observed with this activity as owner. Every emission reruns the whole
        // binding below, including the adapter list, specification dialog, location lookup and
        // bottom-bar listener.
        mViewModel.fetchProductDetail(productDetailReq)
            .observe(this@GoodsDetailActivity, Observer { productDetail ->
                productDetailEntity = productDetail
                // The entity is stored first so that invalidateOptionsMenu rebuilds the toolbar
                // menu from its subject.
                invalidateOptionsMenu()
                //1.轮播图控件数据
                val carouselList = arrayListOf<String>()
                // carouselApp is a comma-separated list: "a.jpg,b.jpg" gives two banner pages, and
                // a null value gives none.
                productDetail.carouselApp?.let {
                    carouselList.addAll(it.split(","))
                }

                //轮播图数据
                banner_goods_detail.setPages(carouselList, BannerHolder(mSupport))
                    .start()
                    .setBannerStyle(2)
                //产品id
                goodHelper.setProductId(productDetail.productId)
                // These copies into goodHelper come before the section list and
                // specificationDialog, which take goodHelper. Price and weight are stored as
                // strings and read back later for freight and the multi-spec dialog.
                goodHelper.setBusinessId(productDetail.businessId)
                goodHelper.setSourceSkuId(productDetail.sourceSkuId)
                goodHelper.setSourceId(productDetail.sourceId)
                goodHelper.setCarouselList(carouselList)
                goodHelper.setProductSkuId(productDetail.productSkuId)
                goodHelper.setProductName(productDetail.productName)
                goodHelper.setProductSortId(productDetail.productSortId)
                goodHelper.setSortName(productDetail.sortName)
                goodHelper.setShipmentType(productDetail.shipmentType)
                goodHelper.setSalePrice(productDetail.salePrice.toString())
                goodHelper.setWeight(productDetail.weight.toString())
                goodHelper.setSubject(productDetail.subject)
                goodHelper.setCarouselApp(productDetail.carouselApp.toString())

                goodHelper.setProductDetailCount(productDetail.productDetailCountDTO)

                // This supplier member number is what the self-purchase checks compare with
                // storeName; it is null when productDetailBusinessInfoDTO is null.
                goodHelper.setSupplierMemberNo(productDetail.productDetailBusinessInfoDTO?.memberNo)
                // The subject picks the sections. Every list has a header section, SelectVisitable
                // and EvaluationVisitable, then an optional SupplyVisitable, then either
                // DetailVisitable (which also gets the business's product list) or
                // DetailWebVisitable (related products only). PRESALE, "Z0014" and "Z0008" also
                // start limitTime.
                when (productDetail.subject) {
                    //领证零体验区
                    ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode -> {
                        // Only this branch sets hideMenu, replacing the HIDE_MENU extra with
                        // false.
                        goodHelper.setHideMenu(false)
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.CertificateVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.SupplyVisitable(productDetail.productDetailBusinessInfoDTO),
                                GoodsDetailWrapper.DetailVisitable(
                                    goodHelper, productDetail.businessProductDTOList, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    ZoneCodeEnum.PRESALE.zoneCode -> {
                        //商品预售状态
                        limitTime(productDetail)
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.IntroductionVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.SupplyVisitable(productDetail.productDetailBusinessInfoDTO),
                                GoodsDetailWrapper.DetailVisitable(
                                    goodHelper, productDetail.businessProductDTOList, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    "Z0014" -> {
                        limitTime(productDetail)
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.IntroductionVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.SupplyVisitable(productDetail.productDetailBusinessInfoDTO),
                                GoodsDetailWrapper.DetailVisitable(
                                    goodHelper, productDetail.businessProductDTOList, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    "Z0010" -> {
                        // This list keeps the supplier section but uses the web detail section.
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.DiscountVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.SupplyVisitable(productDetail.productDetailBusinessInfoDTO),
                                GoodsDetailWrapper.DetailWebVisitable(
                                    goodHelper, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    "Z0004" -> {
                        // Four sections with no supplier section. "Z0006" and the grouped codes
                        // below build the same list.
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.SubsidyVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.DetailWebVisitable(
                                    goodHelper, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    "Z0006" -> {
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.SubsidyVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.DetailWebVisitable(
                                    goodHelper, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }

                    "Z0015",
                    "Z0002",
                    "Z0003",
                    "Z0007",

                    "Z0017",
                    "Z0018",
                    "Z0019",
                    "Z0005",
                    -> {
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.SubsidyVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.DetailWebVisitable(
                                    goodHelper, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )

                    }
                    "Z0008" -> {
                        // Besides starting limitTime, this code is one of the four that give
                        // addOrder a timeLimit of 1.
                        limitTime(productDetail)
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.DiscountSubsidyFourVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.DetailWebVisitable(
                                    goodHelper, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                    else -> {
                        // Any subject not matched above, null included, gets the same sections as
                        // PRESALE but without the time check.
                        mGoodsDetailAdapter.loadList(
                            true,
                            arrayListOf(
                                GoodsDetailWrapper.IntroductionVisitable(productDetail),
                                GoodsDetailWrapper.SelectVisitable(
                                    helpParamsHelper = goodHelper,
                                    entity = productDetail
                                ),
                                GoodsDetailWrapper.EvaluationVisitable(
                                    productDetail.productDetailCountDTO,
                                    productDetail.productDetailCommentDTOList
                                ),
                                GoodsDetailWrapper.SupplyVisitable(productDetail.productDetailBusinessInfoDTO),
                                GoodsDetailWrapper.DetailVisitable(
                                    goodHelper, productDetail.businessProductDTOList, productDetail.relatedRecommendProductDTOList
                                    , mWebView
                                )
                            )
                        )
                    }
                }

                //设置收藏状态
                goodHelper.setCollected(productDetail.isCollection != 0)

                //绑定 购物车， 规格
                goodHelper.getProductId()?.let { productId ->
                    specificationDialog(productDetail.subject, productId, productDetail)
                }

                //定位并绑定运费
                goodHelper.getShipmentAddressId()?.let {
                    // location() runs when the shipment address id is null or empty. A null id
                    // goes through the elvis branch, an empty one through this check, and a
                    // non-empty id skips the location lookup.
                    if (it.isEmpty()) {
                        location()
                    }
                } ?: location()

                //绑定底部业务态,是否收藏
                layoutFactory?.bind(this@GoodsDetailActivity, productDetail.subject, fl_bottom)
                // Only a non-null isCollection updates the bottom bar, while goodHelper above
                // counts any value other than 0, null included, as collected.
                productDetail.isCollection?.let {
                    layoutFactory?.setCollectState(it)
                }
                //动画事件
                delayHead()

                // Bottom-bar callbacks are registered after layoutFactory.bind, and registered
                // again on every response.
                bottomListener()
            })
    }

    /**
     * 商品分享
     */
    private fun share() {
        // Sharing needs the share permissions and a product id; ShareDialogFragment gets the id
        // along with the fixed argument 2.
        sharePermissions { granted ->
            if (granted) {
                goodHelper.getProductId()?.let { productId ->
                    ShareDialogFragment(productId, 2).apply {
                        var fragmentManager = supportFragmentManager
                        show(fragmentManager)
                    }
                }
            }
        }
    }

    /**
     * 加入购物车
     */
    fun add(req: LocalCartReq) {
        // Sends the specification dialog's cart request for a logged-in member, and routes to
        // login otherwise. Success and failure both close the specification dialog and the loading
        // dialog; they differ only in the toast.
        when {
            BaseConfig.storeName.isEmpty() -> {

                isNoBindAidl = false
                ARouter.getInstance()
                    .build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 6)
                    .navigation(this)
            }
            else -> {
                ApiCreate.getService(ShopService::class.java)
                    .addLocalCartProduct(req)
                    .doOnSubscribe {
                        // The loading dialog is shown through runOnUiThread because this
                        // doOnSubscribe sits before the scheduler compose and may run on whichever
                        // thread subscribes.
                        runOnUiThread {
                            loadingDialog()
                        }
                    }
                    .compose(RxSchedulers.ApiSchedulers())
                    .subscribe(object : ResponseDataObserver<CartNumEntity>() {
                        override fun onData(result: CartNumEntity) {
                            println("addCart--------->$result")
                            ToastHelper.showShort("加入购物车成功")
                            mSpecificationDialog?.run {
                                dismiss()
                            }
                            dismissDialog()
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.localizedMessage)
                            mSpecificationDialog?.run {
                                dismiss()
                            }
                            dismissDialog()
                        }

                    })
            }
        }

    }


    @SuppressLint("CheckResult")
    override fun bindData() {

        // Launch extras: ID is the product id, plus an optional shipment address id, an optional
        // source id and a HIDE_MENU flag that defaults to false. All of them go into goodHelper
        // before request reads it.
        val productId = intent.getStringExtra("ID")

        val shipmentAddressId = intent.getStringExtra("SHIPMENT_ADDRESS_ID")
        val sourceId = intent.getStringExtra("SOURCE_ID")
        val hideMenu = intent.getBooleanExtra("HIDE_MENU", false)

        goodHelper.setId(productId)

        goodHelper.setSourceId(sourceId)
        goodHelper.setHideMenu(hideMenu)
        goodHelper.setShipmentAddressId(shipmentAddressId)


        // Content updates from the view model are pushed into the adapter; errors are shown as a
        // toast and close any loading dialog.
        mViewModel.contentData().observe(this@GoodsDetailActivity, Observer { data ->
            mGoodsDetailAdapter.updateContent(data)
        })
        mViewModel.subscribeError().observe(this@GoodsDetailActivity, Observer { data ->
            ToastHelper.showShort(data)
            dismissDialog()
        })


        // The web view is created before request, so the detail sections built in request's
        // observer receive a non-null instance. It is built with the application context.
        mWebView = BridgeWebView(application, null)

        //初始化adapter数据（主数据）
        request()

    }


    @SuppressLint("CheckResult")
    override fun initConfig() {
        applyToolBar()

        // Registered on the app-wide LocalBroadcastManager and unregistered in onDestroy; add and
        // remove send REFRESH_COLLECT to it.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(receiver, IntentFilter().apply {
                addAction("SHOW_DIALOG")
                addAction("REFRESH_CART")
                addAction("REFRESH_COLLECT")
            })

        // The same PictureSupport drives the adapter's images and the banner pages. This activity
        // is passed twice, once for each callback interface it implements.
        mSupport =
            PictureSupport(SimpleImageLoad<String>(this), this, this)
        mGoodsDetailAdapter =
            GoodsDetailAdapter(mSupport)
        rv_detail.apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailActivity)
            adapter = mGoodsDetailAdapter
        }
        // Created here so that request's observer can bind it to fl_bottom once data arrives.
        layoutFactory = BottomLayoutFactory()
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        // Expanding starts the banner, reveals the header hidden by request and sets isExpanded.
        // Collapsing clears isExpanded and stops autoplay. Other states change nothing.
        appbarLayout.addOnOffsetChangedListener(AppBarStateListener { state ->
            when (state) {
                AppBarState.EXPANDED -> {
                    banner_goods_detail.startAutoPlay()
                    if (fl_head.alpha == 0.0f) {
                        fl_head.alpha = 1.0f
                    }
                    isExpanded = true
                }
                AppBarState.COLLAPSED -> {
                    isExpanded = false
                    banner_goods_detail.stopAutoPlay()
                }
                else -> {
                }
            }
        })
        // One-shot listener: the first downward scroll while isExpanded is false collapses the app
        // bar, sets isExpanded as a done marker and removes this listener.
        rv_detail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    //向下滚动时收起头部，只处理一次
                    if (!isExpanded) {
                        appbarLayout.setExpanded(false)
                        isExpanded = true
                        rv_detail.removeOnScrollListener(this)
                        println("------------->addOnScrollListener")
                    }
                }
            }
        })

    }

    /**
     * Dispatches clicks from the adapter's sections by view id; where it matters, position is the
     * index inside the clicked list.
     */
    override fun itemClick(view: View, position: Int) {
        val bundle = Bundle()
        when (view.id) {
            //地址
            R.id.atv_region_select -> {
                //选择收货地址
                if (BaseConfig.storeName.isEmpty()) {
                    isNoBindAidl = false
                    ARouter.getInstance()
                        .build("/centre/LoginActivity")
                        .withInt("INTERCEPTOR", 6)
                        .navigation(this)
                } else {
                    isNoBindAidl = true
                    // Request code 1000 links the chosen address to onActivityResult, which
                    // fetches freight for it.
                    ARouter.getInstance().build("/centre/AddressManagerActivity")
                        .withBoolean("FLAG", true)
                        .navigation(this, 1000)
                }
            }
            //售后说明
            R.id.atv_service_select -> {
                // The after-sales dialog is built once from afterSalesService and reused
                // afterwards; when afterSalesService is null nothing is shown.
                productDetailEntity?.let { it ->
                    if (mPropertyDialog == null) {
                        it.afterSalesService?.let {
                            mPropertyDialog = PropertyDialogFragment(it)
                        }
                    }
                    mPropertyDialog?.run {
                        show(supportFragmentManager)
                    }
                }
            }
            //规格
            R.id.atv_specification_select -> {
                // The same order of checks as the bottom bar's purchase buttons: login, activity
                // started, not expired, not the supplier's own product.
                if (BaseConfig.storeName.isEmpty()) {
                    isNoBindAidl = false
                    ARouter.getInstance()
                        .build("/centre/LoginActivity")
                        .withInt("INTERCEPTOR", 6)
                        .navigation(this)
                } else if (!goodHelper.isActivityStarted()) {
                    ToastHelper.showShort("该活动未开始，不能购买")
                } else if (goodHelper.isActivityExpired()) {
                    ToastHelper.showShort("该活动已过期，不能购买")
                } else if (goodHelper.getSupplierMemberNo() == BaseConfig.storeName) {
                    ToastHelper.showShort(
                        "当前供应商不能买自己发布的商品"
                    )
                } else {
                    mSpecificationDialog?.run {
                        show(supportFragmentManager)
                    }
                }
            }
            //分享
            R.id.atv_share -> {
                // This share path checks login itself and returns early, since item clicks skip
                // the bottom bar's outer login check.
                if (BaseConfig.storeName.isEmpty()) {
                    isNoBindAidl = false
                    ARouter.getInstance()
                        .build("/centre/LoginActivity")
                        .withInt("INTERCEPTOR", 6)
                        .navigation(this@GoodsDetailActivity)
                    return
                }
                share()
            }
            //店铺推荐
            R.id.rv_atv_store_recommend -> {
                (mGoodsDetailAdapter.getSortedList().get(4) as GoodsDetailWrapper.GoodsDetailVisitable)
                    .takeIf { it is GoodsDetailWrapper.DetailVisitable }
                    ?.run {
                        (this as GoodsDetailWrapper.DetailVisitable).businessList?.get(position)
                            ?.let { goodDetail ->
                                bundle.putString("ID", goodDetail.productId)
                                // Opens another instance of this screen for the tapped store
                                // product. position indexes the businessList of the fifth sorted
                                // section, and takeIf lets only a DetailVisitable through.
                                bundle.putString(
                                    "MEMBER_NO",
                                    BaseConfig.storeName
                                )
                                launchActivity(
                                    GoodsDetailActivity::class.java,
                                    bundle
                                )
                            }
                    }
            }
            //相关推荐
            R.id.rv_correlation_recommend -> {
                (mGoodsDetailAdapter.getSortedList().get(4) as GoodsDetailWrapper.GoodsDetailVisitable)
                    .takeIf { it is GoodsDetailWrapper.DetailVisitable }
                    ?.run {
                        (this as GoodsDetailWrapper.DetailVisitable).relatedList?.get(position)
                            ?.let { goodDetail ->
                                bundle.putString("ID", goodDetail.productId)
                                // The same as the store list, but position indexes relatedList.
                                bundle.putString(
                                    "MEMBER_NO",
                                    BaseConfig.storeName
                                )
                                launchActivity(
                                    GoodsDetailActivity::class.java,
                                    bundle
                                )
                            }
                    }
            }
            //查看所有评价
            R.id.atv_look_at_all -> {
                // "See all" opens the evaluation list at position 0. Nothing happens until a
                // response has stored productDetailCountDTO.
                goodHelper.getProductDetailCount()?.let { productDetailComment ->
                    ARouter.getInstance()
                        .build("/centre/EvaluationListActivity")
                        .withParcelable("PARAMS", productDetailComment)
                        .withInt("POSITION", 0)
                        .withString("ID", goodHelper.getMemberNo())
                        .navigation()
                }
            }
            //指定查看评价
            R.id.atv_evaluation_one, R.id.atv_evaluation_two, R.id.atv_evaluation_three, R.id.atv_evaluation_four, R.id.atv_evaluation_five -> {
                // Each specific evaluation view opens at position + 1, so a click at position 0
                // opens position 1.
                goodHelper.getProductDetailCount()?.let { productDetailComment ->
                    ARouter.getInstance()
                        .build("/centre/EvaluationListActivity")
                        .withParcelable("PARAMS", productDetailComment)
                        .withInt("POSITION", position + 1)
                        .withString("ID", goodHelper.getMemberNo())
                        .navigation()
                }
            }
            // Unlike atv_shop in the bottom bar, this card opens the shop without a login check.
            R.id.cl_store -> {

                bundle.putString("ID", goodHelper.getBusinessId())
                bundle.putString("SORT_NAME", goodHelper.getSortName())
                launchActivity(SupplyShopActivity::class.java, bundle)
            }
            R.id.atv_certificate_share -> {
                // The certificate share button needs a member, just like atv_share above.
                if (BaseConfig.storeName.isEmpty()) {
                    isNoBindAidl = false
                    ARouter.getInstance()
                        .build("/centre/LoginActivity")
                        .withInt("INTERCEPTOR", 6)
                        .navigation(this)
                    return
                }
                share()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the address picker started with request code 1000, and only when the result
        // is OK and carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            //选择地址后重新查询运费
            val address = data.getParcelableExtra<AddressEntity>("PARAMS")
            // Freight needs the business id from a loaded product, so a result that arrives before
            // the first response is ignored.
            if (!goodHelper.getBusinessId().isNullOrEmpty()) {

                loadingDialog()
                // The freight request uses the chosen address's city and province;
                // FreightTemplateObserver receives that address, this activity and the result
                // intent.
                ApiCreate.getService(HomeApi::class.java)
                    .getFreight(
                        TemplateReq(
                            address.cityId,
                            address.provinceId,
                            goodHelper.getBusinessId()!!,
                            goodHelper.getSalePrice(),
                            "android",
                            "${Build.BRAND} ${Build.MODEL}", goodHelper.getWeight()
                        )
                    )
                    .compose(RxSchedulers.ApiSchedulers())
                    .subscribe(FreightTemplateObserver(address, this@GoodsDetailActivity, data))

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // The menu is cleared and rebuilt each time invalidateOptionsMenu runs. The six listed
        // subjects inflate menu_product_detail; any other subject, or a product not yet loaded,
        // gets the default menu.
        menu?.clear()
        when (productDetailEntity?.subject) {
            ZoneCodeEnum.DEPARTMENT_STORE_AREA.zoneCode,
            ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode,
            ZoneCodeEnum.PRESALE.zoneCode,
            ZoneCodeEnum.LIMITED_TIME_SALE.zoneCode,
            ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode,
            ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode,
            ->
                menuInflater.inflate(R.menu.menu_product_detail, menu)
            else -> return super.onCreateOptionsMenu(menu)
        }
        return true
    }

    override fun onDestroy() {
        //销毁webview
        mWebView?.let {
            // The bridge's own release runs first. The view is then detached from any parent
            // before loading stops, scripts are disabled, history and child views are cleared, and
            // the view is destroyed.
            it.release()
            if (it.parent != null) {
                val parent = it.parent as ViewGroup
                parent.removeView(mWebView)
            }
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViewsInLayout()
            it.removeAllViews()
            it.webViewClient = null
            it.destroy()
            mWebView = null
        }
        super.onDestroy()
        // After the base teardown, the AIDL connection, if any, is unbound and the receiver
        // registered in initConfig is removed.
        serviceConnection?.let { unbindService(it) }

        println("------------------>onDestroy")
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_cart -> {
                // The cart destination depends on the subject: the certificate zone opens
                // CertificateCartActivity, health preference opens IndentActivity with the health
                // cart type, and anything else opens MainActivity at position 1. With no product
                // loaded, the tap is consumed without any action.
                productDetailEntity
                    ?.run {
                        when (subject) {
                            ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode -> launchActivity(
                                CertificateCartActivity::class.java
                            )
                            ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode -> ARouter.getInstance()
                                .build("/shopcart/IndentActivity")
                                .withInt("TYPE", CartTypeEnum.HEALTH_PREFERENCE_CART.values)
                                .navigation()
                            else -> {
                                ARouter.getInstance()
                                    .build("/system/MainActivity")
                                    .withInt("POSITION", 1)
                                    .navigation()
                            }
                        }
                    }
                true
            }
            R.id.menu_more -> {
                //点击三个点
                if (dialogFragment == null) {
                    // Built on the first tap from goodHelper's menu data and reused afterwards.
                    dialogFragment = MenuDialogFragment(goodHelper.getMenuData())
                }
                dialogFragment?.run {
                    show(supportFragmentManager)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun onResume() {

        super.onResume()
        // Restarts the banner when it is prepared but not playing, for example on returning to the
        // screen after onStop released it.
        if (!banner_goods_detail.isStart() && banner_goods_detail.isPrepare()) {
            banner_goods_detail.startAutoPlay()
            println("------------------>onResume")
        }

        //登录返回后重新绑定服务获取会员号
        if (!isNoBindAidl) {
            // After a login detour isNoBindAidl is false, so the old connection is dropped and the
            // service is bound again to read the new member number.
            serviceConnection?.let { unbindService(it) }
            aidiService()
        }
    }

    override fun onStop() {

        super.onStop()
        // Releases the banner and destroys the location client; location starts again only from a
        // new request response.
        banner_goods_detail.releaseBanner()
        mLocation?.destroy()
    }

    /**
     * Supplies the GoodsDetailViewModel class behind mViewModel.
     */
    override fun providerVMClass(): Class<GoodsDetailViewModel> =
        GoodsDetailViewModel::class.java

    override fun reload() {
        // Resets the adapter and repeats request, which rebuilds every section, the specification
        // dialog and the listeners from the new response.
        mGoodsDetailAdapter.reload()
        request()
    }

    override fun onItemResult(currentImage: String, images: Array<String>) {
        // Finds the tapped image's index and wraps every URL as an image/png LocalMedia for the
        // gallery. If a URL appears more than once the last match wins: [a, b, a] with a gives 2.
        // If it is absent, the gallery opens at 0.
        var index = 0
        val list = arrayListOf<LocalMedia>().apply {
            for (i in images.indices) {
                if (currentImage == images[i]) {
                    index = i
                }
                add(LocalMedia(images[i], 0L, PictureConfig.TYPE_IMAGE, "image/png"))
            }
        }
        launchActivity(GalleryActivity::class.java, Bundle().apply {
            putInt("POSITION", index)
            putParcelableArrayList("PARAMS", list)
        })
    }

    /**
     * Layout for this screen; its views are reached through the synthetic imports.
     */
    override fun setContentId(): Int {
        return R.layout.goods_detail_activity
    }

    /**
     * 初始化规格选择弹框
     */
    private fun specificationDialog(
        subject: String?,
        productId: String,
        entity: ProductDetailEntity
    ) {
        // The thumbnail is the first carousel URL. A null carouselApp gives an empty thumbnail,
        // and a value without commas is used whole.
        val localPictureUrl = entity.carouselApp?.split(",")

        // Copies the detail fields the dialog needs into a PropertyEntity, taking productId and
        // subject from the arguments instead of the entity.
        val openActivity =
            PropertyEntity(
                businessId = entity.businessId,
                carouselApp = entity.carouselApp,
                content = entity.content,
                id = entity.id,
                isShelf = entity.isShelf,
                isShipping = entity.isShipping,
                marketPrice = entity.marketPrice,
                productId = productId,
                thumbnailApp = localPictureUrl?.get(0) ?: "",
                productName = entity.productName,
                productSkuId = entity.productSkuId,
                productSkuPropertyList = entity.productSkuPropertyList,
                productSkuPropertyValueIdsList = entity.productSkuPropertyValueIdsList,
                productStock = entity.productStock,
                propertyValues = entity.propertyValues,
                propertyValuesIds = entity.propertyValuesIds,
                saleAmount = entity.saleAmount,
                salePrice = entity.salePrice,
                shipmentType = entity.shipmentType,
                sourceId = entity.sourceId,
                sourceSkuId = entity.sourceSkuId,
                subject = subject,
                tag = entity.tag,
                unit = entity.unit,
                weight = entity.weight
            )

        // The shipment address id is read once here, so the dialog keeps the id as it was when the
        // response arrived. The dialog's cart requests go to add(LocalCartReq), and its address
        // changes update freight and redraw adapter position 1, the same way location() does.
        val addressId = goodHelper.getShipmentAddressId()
        //规格选择弹框
        mSpecificationDialog =
            SpecificationDialogFragment2(
                subject,
                productId,
                addressId,
                openActivity,
                supportFragmentManager
            )

        //加入购物车
        mSpecificationDialog?.setOnAddCartListener { req ->
            add(req)
        }

        //地址
        mSpecificationDialog?.setOnAddressListener { freight ->
            goodHelper.setFreight(freight)
            //更新运费数据
            mGoodsDetailAdapter.notifyItemChanged(1)
        }

    }

    /**
     * 商品移入收藏夹
     */
    fun add(req: List<CollectionPropertyReq>) {
        // Adds the product to the member's collection. A true result shows a toast and broadcasts
        // TYPE 1, which receiver turns into the collected state plus a dismissed loading dialog. A
        // false result only dismisses the dialog. A failure shows a toast and broadcasts TYPE -1,
        // which receiver uses only to dismiss the dialog.
        ApiCreate.getService(CollectApi::class.java)
            .addCollect(AddCollectReq(BaseConfig.storeName, req))
            .doOnSubscribe {
                runOnUiThread {
                    loadingDialog()
                }
            }
            .compose(RxSchedulers.ApiSchedulers())
            .subscribe(object : ResponseDataObserver<Boolean>() {
                override fun onData(result: Boolean) {
                    if (result) {
                        ToastHelper.showShort("移入收藏夹成功")
                        // Because this goes through LocalBroadcastManager, every receiver
                        // registered for REFRESH_COLLECT gets it, including other open instances
                        // of this screen.
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            Intent(
                                "REFRESH_COLLECT"
                            ).apply {
                                putExtra("TYPE", 1)
                            })
                    } else {
                        dismissDialog()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(
                        apiThrowable.message
                            ?: "移入收藏夹失败"
                    )
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        Intent(
                            "REFRESH_COLLECT"
                        ).apply {
                            putExtra("TYPE", -1)
                        })
                }
            })


    }

    /**
     * 商品取消收藏
     */
    private fun remove(sourceType: Int, req: List<String>) {
        // Mirrors the collection add: a true result broadcasts TYPE 0 so receiver marks the
        // product uncollected, and sourceType is passed to CancelCollectReq unchanged.
        ApiCreate.getService(CollectApi::class.java)
            .cancelCollect(CancelCollectReq(BaseConfig.storeName, req, sourceType))
            .doOnSubscribe {
                runOnUiThread {
                    loadingDialog()
                }
            }
            .compose(RxSchedulers.ApiSchedulers())
            .subscribe(object : ResponseDataObserver<Boolean>() {
                override fun onData(result: Boolean) {
                    if (result) {
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            Intent(
                                "REFRESH_COLLECT"
                            ).apply {
                                putExtra("TYPE", 0)
                            })
                        ToastHelper.showShort("取消收藏成功")
                    } else {
                        dismissDialog()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        Intent(
                            "REFRESH_COLLECT"
                        ).apply {
                            putExtra("TYPE", -1)
                        })
                    ToastHelper.showShort(
                        apiThrowable.message
                            ?: "取消收藏失败"
                    )
                }

            })
    }

    /**
     * 规格批量加入采购单
     */
    private fun addToCart(it: List<OrderProductPropertyEntity>) {
        // Only entries flagged isChange become DTOs, keyed by sourceSkuId (empty when null) with
        // buyNum as the quantity. For example, three entries with one changed send one item. With
        // nothing changed there is no request and no login redirect.
        val apiDTOS = mutableListOf<AddByProductListApiDTO>()

        for (i in it) {
            if (i.isChange) {
                apiDTOS.add(
                    AddByProductListApiDTO(
                        productSkuId = i.sourceSkuId ?: "",
                        productQuantity = i.buyNum,
                        cartShipmentAddress =
                        CartShipmentAddress(
                            1,
                            goodHelper.getShipmentAddressId() ?: "",
                            ""
                        )
                    )
                )
            }
        }

        if (apiDTOS.isEmpty()) {
            return
        }
        val req = AddByProductListReq(
            itemArr = apiDTOS
        )
        when {
            BaseConfig.storeName.isEmpty() -> {
                isNoBindAidl = false
                ARouter.getInstance()
                    .build("/centre/LoginActivity")
                    .withInt("INTERCEPTOR", 6)
                    .navigation(this)
            }
            else -> {
                // Here doOnSubscribe comes after the scheduler compose, and doAfterTerminate
                // closes the loading dialog on both success and failure. The observer is tied to
                // compositeDisposable.
                ApiCreate.getService(ShopService::class.java)
                    .addByProductList(req)
                    .compose(RxSchedulers.ApiSchedulers())
                    .doOnSubscribe {
                        runOnUiThread {
                            loadingDialog()
                        }
                    }
                    .doAfterTerminate {
                        dismissDialog()
                    }
                    .subscribe(object : ResponseDataObserver<ShopCartEntity>(compositeDisposable) {
                        override fun onData(t: ShopCartEntity) {
                            ToastHelper.showShort("更新订货单成功")
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }

                    })

            }

        }

    }

}
