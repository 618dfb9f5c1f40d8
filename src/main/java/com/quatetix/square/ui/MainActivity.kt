/*
 * Shows a vertical list of menu titles with dividers and opens a different screen for each tapped
 * row. bindData builds the StringAdapter with an empty list, attaches it to the RecyclerView, and
 * then loads the titles from MenuTitles.resource if that is non-null. injectListener registers the
 * activity itself as the item click listener. onClick maps the tapped row's position to a target:
 * rows 0 and 1 go through ARouter to SquareListActivity with the row text as the title, and the
 * other rows call launchActivity with a class, a few of them with extra Bundle values.
 */
package com.quatetix.square.ui

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.StringAdapter
import app.base.recycler.Support
import app.square.ResourceIds
import app.menu.MenuTitles
import androidx.recyclerview.widget.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.ui.activity.SquareSearchActivity
import com.quatetix.square.ui.activity.TaskDetailsActivity
import com.quatetix.square.ui.activity.service.AccountLogActivity
import com.quatetix.square.ui.activity.service.ConstructServerActivity
import com.quatetix.square.ui.activity.service.ConstructSupplyActivity
import com.quatetix.square.ui.activity.service.EarningRecordActivity
import com.quatetix.square.ui.activity.service.GroupEarningsActivity
import com.quatetix.square.ui.activity.service.InfosManageActivity
import com.quatetix.square.ui.activity.service.PortInfosActivity
import com.quatetix.square.ui.activity.service.PortVipActivity
import com.quatetix.square.ui.activity.service.ServiceHomeActivity
import com.quatetix.square.ui.activity.service.WithdrawDepositActivity
import com.quatetix.square.ui.activity.subsidy.AgentSubsidyActivity
import com.quatetix.square.ui.activity.subsidy.OutflowDetailActivity
import com.quatetix.square.ui.activity.subsidy.SubsidyBalanceActivity
import com.quatetix.square.ui.activity.supply.AddServiceActivity
import com.quatetix.square.ui.activity.supply.AuthenticateActivity
import com.quatetix.square.ui.activity.supply.EvaluateManageActivity
import com.quatetix.square.ui.activity.supply.MaterialSettingActivity
import com.quatetix.square.ui.activity.supply.NoSettlementActivity
import com.quatetix.square.ui.activity.supply.ReleaseContActivity
import com.quatetix.square.ui.activity.supply.SupplyHomeActivity
import com.quatetix.square.ui.activity.supply.TaskSupplyDetailsActivity
import com.quatetix.square.ui.activity.supply.address.AddressManageActivity
import com.quatetix.square.ui.activity.supply.freight.FreightManageActivity
import com.quatetix.square.ui.activity.supply.goods.AddGoodsActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceListActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyManageActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderManageActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyManageActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyServiceActivity
import com.quatetix.square.ui.activity.voucher.GiveVoucherActivity
import com.quatetix.square.ui.activity.voucher.MyVoucherActivity
import com.quatetix.square.ui.activity.voucher.VoucherManageActivity

/**
 * Implements ItemClickListener<String> so the adapter reports each row click straight to onClick
 * with the row's index and text.
 */
class MainActivity : BaseActivity(), ItemClickListener<String> {

    /**
     * lateinit and assigned only in bindData, so injectListener must run after bindData or reading
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StringAdapter

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_main
    }

    override fun bindData() {
        // The order of titles that resource yields decides which onClick branch each row reaches,
        // so reordering them changes which screen every row opens.
        val compiler = MenuTitles()
        val support = Support(SimpleImageLoad(this@MainActivity))
        // Starts with an empty list so the RecyclerView can be wired up before any titles exist;
        // setData below fills it.
        adapter = StringAdapter(support, arrayListOf())
        findViewById<RecyclerView>(ResourceIds.IdRes.recyclerView).apply {
            addItemDecoration(DividerItemDecoration(this@MainActivity, LinearLayout.VERTICAL))
            // Inside apply the bare name adapter resolves to the RecyclerView's own property, so
            // the activity's field must be qualified with this@MainActivity to assign it.
            adapter = this@MainActivity.adapter
        }
        // When resource is null the list stays empty, nothing can be tapped, and onClick is never
        // reached.
        compiler.resource?.let {
            adapter.setData(it)
        }
    }

    override fun injectListener() {
        adapter.setOnItemClickListener(this)
    }

    override fun initConfig() {

    }

    /**
     * position is the row index and data is the row text, and only rows 0 and 1 use data. A
     * position with no branch, such as 14 or anything above 41, matches nothing because the when
     * has no else, so the tap has no effect.
     */
    override fun onClick(position: Int, data: String) {
        when (position) {
            0, 1 -> {
                // The path string must equal the @Route path on SquareListActivity, which reads
                // "Title" from its extras. No "typeInfo" is put here, so that screen's getInt
                // falls back to 0 for both rows.
                ARouter.getInstance().build("/square/ui/activity/SquareListActivity")
                    .withString("Title", data).navigation(this@MainActivity)
            }
            2 -> { // 搜索界面
                launchActivity(SquareSearchActivity::class.java)
            }
            3 -> {
                launchActivity(ServiceHomeActivity::class.java)
            }
            4 -> { // 服务端 - 信息管理
                launchActivity(InfosManageActivity::class.java)
            }
            5 -> { // 任务详情
                launchActivity(TaskDetailsActivity::class.java)
            }
            6 -> {
                launchActivity(GroupEarningsActivity::class.java)
            }
            7 -> { // 收益明细
                launchActivity(EarningRecordActivity::class.java)
            }
            8 -> { // 港口资讯
                launchActivity(PortInfosActivity::class.java)
            }
            9 -> { // 港口vip
                launchActivity(PortVipActivity::class.java)
            }
            10 -> {
                launchActivity(ConstructServerActivity::class.java)
            }
            11 -> {
                launchActivity(ConstructSupplyActivity::class.java)
            }
            12 -> { // 账户明细
                launchActivity(AccountLogActivity::class.java)
            }
            13 -> { // 提现余额
                launchActivity(WithdrawDepositActivity::class.java)
            }
            15 -> {
                launchActivity(SupplyHomeActivity::class.java)
            }
            16 -> {
                launchActivity(ReleaseContActivity::class.java)
            }
            17 -> {
                launchActivity(FreightManageActivity::class.java)
            }
            18 -> {
                launchActivity(EvaluateManageActivity::class.java)
            }
            19 -> {
                launchActivity(NoSettlementActivity::class.java)
            }
            20 -> {
                launchActivity(OrderManageActivity::class.java)
            }
            21 -> {
                // Along with row 34, this is one of the few branches that sends extras: it passes
                // a fixed title string under the same "Title" key that SquareListActivity uses.
                launchActivity(OrderDetailActivity::class.java, Bundle().apply {
                    putString("Title", "订单详情")
                })
            }
            22 -> {
                launchActivity(InvoiceListActivity::class.java)
            }
            23 -> {
                launchActivity(TreatyServiceActivity::class.java)
            }
            24 -> {
                // Fully qualified because the simple name WithdrawDepositActivity is already
                // imported from the service package for row 13; this is the class in the supply
                // package.
                launchActivity(com.quatetix.square.ui.activity.supply.WithdrawDepositActivity::class.java)
            }
            25 -> {
                // Fully qualified for the same reason as row 24: row 12 uses the imported
                // AccountLogActivity from the service package, and this one comes from the supply
                // package.
                launchActivity(com.quatetix.square.ui.activity.supply.AccountLogActivity::class.java)
            }
            26 -> {
                launchActivity(MaterialSettingActivity::class.java)
            }
            27 -> {
                launchActivity(AuthenticateActivity::class.java)
            }
            28 -> {
                launchActivity(TreatyManageActivity::class.java)
            }
            29 -> {
                launchActivity(InfoTreatyActivity::class.java)
            }
            30 -> {
                launchActivity(InfoTreatyManageActivity::class.java)
            }
            31 -> {
                launchActivity(AddressManageActivity::class.java)
            }
            32 -> {
                launchActivity(TreatyDetailActivity::class.java)
            }
            33 -> {
                launchActivity(AddServiceActivity::class.java)
            }
            34 -> {
                // AddGoodsActivity gets a fixed classify_id string in its Bundle, not a value
                // taken from the tapped row.
                launchActivity(AddGoodsActivity::class.java, Bundle().apply {
                    putString("classify_id", "000000")
                })
            }
            35 -> {
                // 供应端任务详情
                launchActivity(TaskSupplyDetailsActivity::class.java)
            }
            36 -> { // 我的优惠券
                launchActivity(MyVoucherActivity::class.java)
            }
            37 -> { // 发放优惠券
                launchActivity(GiveVoucherActivity::class.java)
            }
            38 -> { // 优惠券管理
                launchActivity(VoucherManageActivity::class.java)
            }
            39 -> { // 代理商补贴
                launchActivity(AgentSubsidyActivity::class.java)
            }
            40 -> { // 流出明细
                launchActivity(OutflowDetailActivity::class.java)
            }
            41 -> { // 补贴余额
                launchActivity(SubsidyBalanceActivity::class.java)
            }
        }
    }
}
