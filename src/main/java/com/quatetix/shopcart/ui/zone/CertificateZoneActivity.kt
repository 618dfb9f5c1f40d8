/*
 * Shows the goods of one zone, taken from zoneCode, and lets the user narrow them by category tag
 * or keyword. bindData loads the zone's categories into one shared list. That list feeds both a
 * horizontal tag strip and a drop-down search view. It also shows the balance of one account type.
 * All three filter controls end in TwoColGoodsFragment.loadGoods, and searchKey carries the last
 * keyword between them. The listeners in injectListener use safe calls on sortAdapter and
 * searchView, so they are attached only if initConfig has already created those objects.
 */
package com.quatetix.shopcart.ui.zone

import app.shopcart.zone.TwoColGoodsFragment
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import app.api.ApiCreate
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.entity.shopcart.ProductSortEntity
import com.quatetix.common.entity.shopcart.req.SubjectReq
import com.quatetix.common.entity.shopcart.res.HotLabEntity
import app.base.util.lockClick
import app.common.helper.KeyboardHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseListDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.api2.AuroraApi as AccountService
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.DensityUtils
import app.util.ToastHelper
import app.ui.decoration.DividerDecoration
import com.quatetix.common.widget.drop.DropMenuContainer
import com.quatetix.common.widget.drop.singlemenu.category.CertificateCategoryMenuAdapter
import com.quatetix.common.widget.drop.singlemenu.category.CertificateSearchView
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.CertificateCartActivity
import java.text.DecimalFormat

/**
 * 权益凭证专区
 */
@Route(path = "/shopcart/CertificateZoneActivity")
class CertificateZoneActivity : BaseActivity(), ListCallback {

    /**
     * Each successful category load appends to this list rather than replacing it, and the same
     * instance is handed to both the search view and the tag adapter.
     */
    var sortData = arrayListOf<ProductSortEntity>()
    var sortAdapter: CertificateCategoryMenuAdapter? = null //热门搜索 adapter
    var currentFragment: TwoColGoodsFragment? = null
    var searchView: CertificateSearchView? = null
    /**
     * Holds the last keyword from the search view so that a later tag click filters by that
     * keyword plus the tag; the All button resets it to null.
     */
    var searchKey: String? = null
    /**
     * Used both to request the category list and to build the goods fragment, so tags and goods
     * come from the same zone.
     */
    var zoneCode = ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode

    override fun setContentId(): Int {
        return R.layout.activity_certificate_zone
    }

    override fun reload() {

    }

    /**
     * Starts two independent requests, categories and balance, whose replies may arrive in either
     * order.
     */
    override fun bindData() {
        //热门搜索
        ApiCreate.createIicService(ShopService::class.java)
                .getProductSortList(SubjectReq(zoneCode))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseListDataObserver<ProductSortEntity>(compositeDisposable) {
                    override fun onSuccess(it: List<ProductSortEntity>) {

                        sortData.addAll(it)

                        searchView?.loadMyData(sortData)
                        sortAdapter?.setData(sortData)
                    }

                    // On failure the tag strip and search view keep whatever data they already
                    // had.
                    override fun onFailure(apiThrowable: ApiException) {

                    }
                })

        getCertificateBalance()
    }

    @SuppressLint("SetTextI18n")
    private fun getCertificateBalance() {
        ApiCreate.createIicService(AccountService::class.java)
                .getAccount(AccountReq(accountEquityTypeList = listOf(AccountTypeReq(AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT.values))))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {

                    override fun onData(data: AccountListEntity) {

                        if ((data.accountList?.size ?: 0) > 0) {
                            val decimalFormat = DecimalFormat("0.00")
                            // A null account or amount is shown as 0.00.
                            val money = decimalFormat.format(data.accountList?.get(0)?.totalAmount ?: 0.00)
                            findViewById<TextView>(R.id.tv_certificate_num).text = "待激活权益凭证积分余额：" + money
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Unlike the category request, a balance failure is shown to the user as a
                        // short toast.
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
    }

    override fun initConfig() {
        //标题栏
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.certificate_zone_title)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        //产品列表
        currentFragment = TwoColGoodsFragment.newInstance(null, null, zoneCode,
                null, null)

        // The fragment is kept in currentFragment so that every filter action can call loadGoods
        // on it later.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, currentFragment!!)
                .commit()

        //筛选view
        searchView = CertificateSearchView(this)
        searchView?.initConfig()

        // The search view is registered at menu index 0, and toggleMenu(0) and closeMenu(0) below
        // refer to that index.
        findViewById<DropMenuContainer>(R.id.drop_menu).addMenu(0, searchView!!)

        //分类adapter
        sortAdapter = CertificateCategoryMenuAdapter(Support(SimpleImageLoad<String>(this), this))
        findViewById<RecyclerView>(R.id.rv_hot_tag).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_hot_tag).adapter = sortAdapter

        // The transparent divider only adds 8 dp of spacing between tags.
        findViewById<RecyclerView>(R.id.rv_hot_tag).addItemDecoration(DividerDecoration()
                .setColor(Color.TRANSPARENT)
                .setDividerWidth(DensityUtils.dp(this, 8)))

        // Registered here and unregistered in onDestroy. Any local broadcast with action
        // REFRESH_BALANCE re-fetches the balance.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                IntentFilter().apply {
                    addAction("REFRESH_BALANCE")
                })
    }

    override fun injectListener() {
        //全部按钮
        findViewById<TextView>(R.id.tv_all).lockClick {

            // The All button clears every filter: tag checks, search view state and the stored
            // keyword. It then reloads goods with no keyword and no category.
            sortAdapter?.items?.forEach {
                it.checked = false
            }
            sortAdapter?.notifyDataSetChanged()
            searchView?.clearState()
            searchKey = null
            currentFragment?.loadGoods(null, null)
        }
        //热词item点击
        sortAdapter?.setOnItemClickListener(object : ItemClickListener<ProductSortEntity> {
            // Keeps one tag checked at a time and keeps the current searchKey, so tag and keyword
            // filters combine.
            override fun onClick(position: Int, data: ProductSortEntity) {

                sortAdapter?.items?.forEach {
                    it.checked = false
                }

                data.checked = true

                sortAdapter?.notifyDataSetChanged()

                currentFragment?.loadGoods(searchKey, data.id)
            }

        })

        //筛选按钮点击
        findViewById<ImageView>(R.id.iv_filter).lockClick {

            findViewById<DropMenuContainer>(R.id.drop_menu).toggleMenu(0)
        }

        // The search view reports a keyword and a category id. Only the tag whose id equals that
        // id is checked, and if no tag matches, all tags end up unchecked. The callback then hides
        // the keyboard, stores the keyword, reloads goods and closes the drop-down.
        searchView?.setClickCallBack { key, id ->

            sortAdapter?.items?.forEach {
                it.checked = it.id == id
            }

            sortAdapter?.notifyDataSetChanged()

            searchView?.getSearchView()?.let {
                KeyboardHelper().toggle(this, false, it)
            }

            searchKey = key
            currentFragment?.loadGoods(key, id)

            findViewById<DropMenuContainer>(R.id.drop_menu).closeMenu(0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_certificate_cart, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cart icon opens CertificateCartActivity. Any other item falls through to the base
        // handling.
        return if (item.itemId == R.id.ic_certificate_cart) {
            launchActivity(CertificateCartActivity::class.java)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun itemClick(view: View, position: Int) {

    }

    fun initSelection(typeData: List<HotLabEntity>) {
    }

    /**
     * Refreshes only the balance; the goods list and the tags are left untouched.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "REFRESH_BALANCE" -> {
                    getCertificateBalance()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in initConfig so that the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
