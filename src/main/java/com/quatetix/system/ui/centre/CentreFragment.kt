/*
 * Builds the member centre screen as one RecyclerView whose rows are rebuilt from the shared
 * loginViewModel each time data arrives. On every resume, the member saved under MEMBER_NO is read
 * from the local store and the rows are shown. The order counts are then fetched and the rows are
 * shown again with them. Row clicks come back through one listener that dispatches on the clicked
 * view's id to order tabs, menu routes, role menus, join screens or closing the tip. The wallet
 * entry asks the server for the bound address and picks a matching local wallet, or the first one,
 * to post a session request; with no local wallet it opens the wallet options screen.
 */
package com.quatetix.system.ui.centre

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.centre2.CentreWrapper
import app.centre2.MemberCentreData
import app.net.observer.RxSchedulers
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.api.ApiUrls
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.MemberRoleMenuApiEntity
import com.quatetix.common.entity.OrderStatusEntity
import com.quatetix.common.entity.RoleEnum
import com.quatetix.common.entity.req.OrderStatusReq
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R
import app.api.BaseConfig
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.res.WalletAddressRes
import com.quatetix.common.room.AppDataBase
import app.net.observer.ApiThrowable
import app.net.observer.OnNextFlowable
import app.net.observer.OnRequestNext
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.wallet.activity.independent.WalletOptionActivity
import com.lzy.okgo.OkGo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 会员中心 (MainActivity's tab 3): the member's rows (CentreWrapper), order shortcuts into
 * CentreOrderActivity's tabs, the menu grid, the role joins and role menus, and the wallet
 * binding (WalletAddressSubscriber).
 */
@Route(path = "/system/CentreFragment")
class CentreFragment : Fragment() {

    /**
     * loginViewModel lives in the companion, so it is one object for every instance of this
     * fragment and outlives each view; its values stay until the next load replaces them.
     */
    companion object {
        /** The member shown (resource) and its order counts; the navigators read it. */
        val loginViewModel = MemberCentreData()

        fun newInstance() = CentreFragment()
    }

    /**
     * Passed to every subscriber created here, including the wallet list query, and cleared in
     * onDestroyView.
     */
    val disposables = CompositeDisposable()

    /**
     * The rows as displayed; showRows clears and refills it, and RowAdapter reads it by position.
     */
    private val rows = ArrayList<CentreWrapper.CentreVisitable>()

    /** The tip row stays away once closed, until the screen is made again. */
    private var showTip = true

    /**
     * Set before the adapter is attached, since every holder the adapter creates receives it.
     */
    private lateinit var support: Support

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_centre, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        support = Support(SimpleImageLoad(this), RowClickListener())
        view.findViewById<RecyclerView>(R.id.rv_centre).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RowAdapter()
        }
        view.findViewById<View>(R.id.atv_centre_setting).setOnClickListener { SettingNavigator(it) }
        view.findViewById<View>(R.id.atv_centre_news).setOnClickListener { NewsNavigator(it) }
        view.findViewById<View>(R.id.atv_centre_sign).setOnClickListener { SignNavigator(it) }
    }

    /**
     * Runs loadMember on every return to the screen, so counts and roles are refreshed after
     * visiting another screen.
     */
    override fun onResume() {
        super.onResume()
        loadMember()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The member stored at sign-in, then its order counts. */
    private fun loadMember() {
        // An empty query result leaves loginEntity null; the rows are still built, with
        // TypeManagerVisitable given null and no role menu row.
        UserService().queryUser(PreferenceUtil.getString(requireContext(), "MEMBER_NO", ""),
            object : OnNextFlowable<List<LoginEntity>>(disposables) {
                override fun onNext(t: List<LoginEntity>) {
                    loginViewModel.resource = t.firstOrNull()
                    loginViewModel.loginEntity = t.firstOrNull()
                    showRows()
                    // Counts are fetched only after the member is loaded, so showRows runs twice:
                    // first with the counts held from before, then with fresh ones.
                    loadOrderCounts()
                }
            })
    }

    private fun loadOrderCounts() {
        ApiCreate.createIicService(AuroraApi::class.java).getOrderCountByStatus(OrderStatusReq())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : OnRequestNext<OrderStatusEntity>(disposables) {
                override fun success(t: OrderStatusEntity) {
                    // The five status counts map in order onto orderItems 0 to 4, so orderItems
                    // needs at least five entries; for example status3 becomes the unread count of
                    // orderItems[2].
                    loginViewModel.orderStatus = t
                    // 待付款, 待发货, 待收货, 待评价, 退货/售后
                    listOf(t.status1, t.status2, t.status3, t.status4, t.status5).forEachIndexed { i, count ->
                        loginViewModel.orderItems[i].unRead = count
                    }
                    showRows()
                }

                // On failure nothing changes, and the rows keep the counts from the last success.
                override fun fail(apiThrowable: ApiThrowable) {
                }
            })
    }

    /**
     * Rebuilds every row from scratch, so closing the tip or new counts simply redraw the whole
     * list.
     */
    private fun showRows() {
        val member = loginViewModel.loginEntity
        val give = loginViewModel.orderStatus?.orderTotalGive
        rows.clear()
        rows.add(CentreWrapper.InfoVisitable())
        // The tip row needs the tip not yet closed and an orderTotalGive that is neither null,
        // empty nor "0"; for example "12" shows it and "0" hides it.
        if (showTip && !give.isNullOrEmpty() && give != "0") rows.add(CentreWrapper.CentreTipVisitable(loginViewModel))
        rows.add(CentreWrapper.TypeManagerVisitable(member?.memberRoleApiDTOList))
        rows.add(CentreWrapper.CentreOrderVisitable(loginViewModel.orderItems))
        rows.add(CentreWrapper.CentreTypeVisitable(loginViewModel.menuItems))
        // The role menu row is added only when the member has at least one role menu.
        member?.memberRoleMenuApiDTOList?.takeIf { it.isNotEmpty() }?.let { rows.add(CentreWrapper.CentreTypeNetVisitable(it)) }
        // When the view is already gone, rows still change but nothing is redrawn.
        view?.findViewById<RecyclerView>(R.id.rv_centre)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Reads rows directly, so it always shows the list as last filled by showRows.
     */
    private inner class RowAdapter : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>() {
        private val factory = CentreWrapper.Factory()

        override fun getItemCount() = rows.size

        // The view type is the row's layout.
        override fun getItemViewType(position: Int) = rows[position].viewType

        /**
         * Because the view type is a layout id, it is inflated as is and the factory picks the
         * holder for it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
            factory.createViewHolder(viewType, LayoutInflater.from(parent.context).inflate(viewType, parent, false), support)

        override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) = holder.bind(rows[position])
    }

    /** The rows report the clicked view: the order grid, the menu grids, the joins, the tip. */
    private inner class RowClickListener : ItemEventListener {
        override fun reload() = loadMember()

        /**
         * Dispatches on the clicked view's id, not on the row; position is the index within the
         * grid that reported the click.
         */
        override fun itemClick(view: View, position: Int) {
            when (view.id) {
                // CentreOrderActivity's tabs: 全部, 待付款, 待发货, 待确认, 待评价, 售后
                R.id.atv_all_order -> openOrders(0)
                // Order grid positions are shifted by one because tab 0 is the all-orders tab; for
                // example position 0, 待付款, opens tab 1.
                R.id.rl_order -> openOrders(position + 1)
                R.id.type_recyclerView -> openMenu(loginViewModel.menuItems[position].nameId)
                // getOrNull makes a position beyond the member's role menus do nothing.
                R.id.type2_recyclerView -> loginViewModel.loginEntity?.memberRoleMenuApiDTOList?.getOrNull(position)?.let { openRoleMenu(it) }
                R.id.atv_server_join -> ARouter.getInstance().build("/square/ui/activity/service/ServiceHomeActivity").navigation()
                R.id.atv_supply_join -> {
                    // Members holding the PLANT_WAREHOUSE_KEEPER role go to the health manage
                    // centre; all others, including when no member is loaded, go to the supply
                    // home.
                    val keeper = loginViewModel.loginEntity?.memberRoleApiDTOList?.any { it.roleCode == RoleEnum.PLANT_WAREHOUSE_KEEPER.code } == true
                    ARouter.getInstance().build(if (keeper) "/shopcart/HealthManageCenterActivity" else "/square/ui/activity/supply/SupplyHomeActivity").navigation()
                }
                R.id.iv_delete -> {
                    showTip = false
                    showRows()
                }
                else -> PersonInfoNavigator(view)
            }
        }
    }

    private fun openOrders(tab: Int) {
        ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", tab).navigation()
    }

    /**
     * Maps a menu item's string resource to its route; any id not listed falls through to
     * bindWallet and returns without navigating.
     */
    private fun openMenu(nameId: Int) {
        val path = when (nameId) {
            R.string.my_collect -> "/centre/MyCollectActivity"
            R.string.account_info -> "/centre/AccountInformationActivity"
            R.string.treaty -> "/square/InfosManageActivity"
            R.string.address_manager -> "/centre/AddressManagerActivity"
            // the member's vouchers (no screen stands under /centre/VoucherOfRightsActivity)
            R.string.certificate -> "/square/ui/activity/voucher/MyVoucherActivity"
            R.string.invoice -> "/centre/MyInvoiceActivity"
            R.string.audit_shop -> "/system/AuditGoodsActivity"
            R.string.audit_supply -> "/system/AuditSupplyActivity"
            else -> {
                // 我的钱包, 绑定钱包: the bound wallet signs in, or one is created or imported.
                bindWallet()
                return
            }
        }
        ARouter.getInstance().build(path).navigation()
    }

    /** A role menu opens its route, or its web page. */
    private fun openRoleMenu(menu: MemberRoleMenuApiEntity) {
        // A menu without transferUrl does nothing.
        val url = menu.transferUrl ?: return
        // A leading slash marks a router path; anything else is loaded in WebActivity, titled with
        // the menu name.
        if (url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation()
        } else {
            ARouter.getInstance().build("/system/WebActivity").withString("TITLE", menu.name).withString("WEB_URL", url).navigation()
        }
    }

    /**
     * The loading dialog shows only when the host is a BaseActivity; WalletAddressSubscriber
     * closes it on failure and when no local wallet is found.
     */
    private fun bindWallet() {
        (activity as? BaseActivity)?.loadingDialog()
        ApiCreate.createIicService(AuroraApi::class.java).getBindingWalletAddress(MemberNoReq())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(WalletAddressSubscriber(disposables, this))
    }

    /**
     * Delegates to dismissLoadingDialog.
     */
    fun hideLoading() = dismissLoadingDialog()

    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissDialog()
    }

    /**
     * Delegates to gotoActivity, which starts the given activity from this fragment's context.
     */
    fun openActivity(cls: Class<out Activity>) = gotoActivity(cls)

    fun gotoActivity(cls: Class<out Activity>) {
        startActivity(Intent(requireContext(), cls))
    }

    /**
     * Handles the bound-address reply: it stores the address, then reads the local wallets and
     * hands them to WalletListSubscriber.
     */
    class WalletAddressSubscriber(
            compositeDisposable: CompositeDisposable,
            private val fragment: CentreFragment,
    ) : OnRequestNext<WalletAddressRes>(compositeDisposable) {
        class WalletListSubscriber(private val outer: WalletAddressSubscriber,
                                   compositeDisposable: CompositeDisposable,
        ) : OnNextFlowable<MutableList<WalletEntity>>(compositeDisposable) {
            override fun onNext(t: MutableList<WalletEntity>) {
                hideLoading()
                if (t.size > 0) {
                    // Prefers the wallet whose address matches the one just stored from the
                    // server; when none matches, the first stored wallet is used.
                    val walletEntity: WalletEntity = t.find {
                        it.address == BaseConfig.nickname
                    } ?: t[0]
                    val memberCode = PreferenceUtil.getString(outer.fragment.requireContext(), //登录人
                            "MEMBER_NO", "");
                    val walletMap = LinkedHashMap<String, String?>();  //钱包当前用户信息
                    // The request body combines the member number, the chosen wallet's address and
                    // login code, and device and app version details read from preferences and
                    // Build.
                    walletMap["memberNo"] = memberCode
                    walletMap["address"] = walletEntity.address
                    walletMap["loginCode"] = walletEntity.loginCode ?: ""
                    walletMap["systemSource"] = "5"    //系统来源
                    walletMap["version"] = PreferenceUtil.getString(outer.fragment.context!!, "VERSION_CODE", "")
                    walletMap["deviceType"] = "1" //设备类型
                    walletMap["model"] = android.os.Build.MODEL
                    walletMap["brand"] = android.os.Build.BRAND
                    walletMap["systemVersion"] = PreferenceUtil.getString(outer.fragment.context!!, "VERSION_NAME", "")
                    val serverCode: String = walletEntity.serverCode ?: ""
                    // The fragment is the request tag; the callback receives this subscriber, the
                    // fragment, the chosen wallet and its server code, with a null code passed as
                    // an empty string.
                    OkGo.post<String>(ApiUrls.AUTO_WALLET_URL)
                            .tag(outer.fragment)
                            .upJson(JSONObject(walletMap))
                            .execute(WalletSessionCallback(this, outer.fragment, walletEntity, serverCode))
                } else {
                    // With the local list empty, loading ends and WalletOptionActivity opens
                    // instead of any request.
                    outer.fragment.hideLoading()
                    outer.fragment.openActivity(WalletOptionActivity::class.java)//引导跳转钱包选项
                }
            }
        }

        override fun success(t: WalletAddressRes) {
            // Stored before the wallet query, since WalletListSubscriber matches local wallets
            // against BaseConfig.nickname.
            BaseConfig.nickname = t.walletAddress ?: ""
            // The local wallet list is read on the IO scheduler and delivered on the main thread,
            // where the dialog and navigation run.
            AppDataBase.getInstance().walletDao.all
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WalletListSubscriber(this, fragment.disposables))
        }

        /**
         * Shows the server message and closes the dialog; no wallet query follows.
         */
        override fun fail(apiThrowable: ApiThrowable) {
            ToastHelper.showShort(apiThrowable.message)
            fragment.hideLoading()
        }
    }
}
