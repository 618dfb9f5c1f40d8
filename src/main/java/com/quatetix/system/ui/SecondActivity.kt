/*
 * Shows a list of demo titles and, when a row is tapped, opens a screen, a routed page or one of
 * several dialogs. bindData fills the adapter, injectListener makes this activity its click
 * handler, and initConfig builds the reusable dialogs ahead of time. onClick switches on the
 * tapped row's position, so the order of titles in bindData decides what each row opens. Most
 * dialogs report a choice by showing it as a short toast.
 */
package com.quatetix.system.ui

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.po.MenuDialogEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import com.quatetix.common.recycler.MainAdapter
import com.quatetix.common.recycler.OnItemClickListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper.Companion.showShort
import app.dialog.edit.PasswordDialogFragment
import app.dialog.edit.ShareDialogFragment
import app.dialog.edit.TipCloseDialogFragment
import app.dialog.edit.TipDialogFragment
import app.dialog.edit.TipEditDialogFragment
import app.dialog.list.DialogEntity
import app.dialog.list.DialogListFragment
import app.dialog.list.DialogListWrapper
import app.dialog.list.DialogListWrapper.ItemCancel
import app.dialog.list.DialogListWrapper.ItemSimple
import app.filter.entity.CategoryMenuDialogFragment
import app.filter.entity.FilterEntity
import app.filter.entity.FilterMenuDialogFragment
import app.filter.entity.MenuDialogFragment
import app.category.MenuEntity
import com.quatetix.system.R
import com.quatetix.system.ui.city.CityActivity
import com.quatetix.system.ui.search.SearchActivity
import kotlinx.android.synthetic.main.activity_second.*

class SecondActivity : BaseActivity(), OnItemClickListener<String> {

    // Assigned in bindData and read in injectListener, so bindData has to run first or the
    // lateinit read throws.
    lateinit var mAdapter: MainAdapter
    private lateinit var couponDialog: DialogListFragment
    private lateinit var invoiceDialog: DialogListFragment
    private lateinit var dialogCategory: CategoryMenuDialogFragment
    private lateinit var dialogFilter: FilterMenuDialogFragment
    // Entries for the coupon dialog. Clicks are looked up by list position, not by the id string,
    // so the cancel item's id "5" coming last has no effect on lookup.
    private val coupon = arrayListOf<DialogListWrapper.DialogListVisitable>(
        ItemSimple(DialogEntity("0", "朋友圈分享")),
        ItemSimple(DialogEntity("1", "邀请人参加线下活动")),
        ItemSimple(DialogEntity("2", "转介绍销售")),
        ItemSimple(DialogEntity("3", "邀请人进微信群")),
        ItemSimple(DialogEntity("4", "使用产品效果分享")),
        ItemSimple(DialogEntity("6", "使用产品效果分享二")),
        ItemSimple(DialogEntity("7", "使用产品效果分享三")),
        ItemSimple(DialogEntity("8", "使用产品效果分享四")),
        ItemCancel(DialogEntity("5", "取消"))
    )

    // Entries for the invoice header dialog. The third row behaves like the others when tapped:
    // its title is shown as a toast.
    private val invoice = arrayListOf<DialogListWrapper.DialogListVisitable>(
        ItemSimple(DialogEntity("0", "张绍刚")),
        ItemSimple(DialogEntity("1", "王自健")),
        ItemSimple(DialogEntity("2", "-添加新的发票抬头-"))
    )

    // The adapter is created with an empty list and filled afterwards through setData.
    override fun bindData() {
        mAdapter = MainAdapter(
            Support(SimpleImageLoad(this)),
            ArrayList()
        )

        // A vertical divider is added between rows before the adapter is attached.
        recyclerView.apply {
            addItemDecoration(DividerItemDecoration(this@SecondActivity, DividerItemDecoration.VERTICAL))
            adapter = mAdapter
        }
        // Each title's index is the position onClick receives. There are 22 titles, so the
        // positions run from 0 to 21.
        val datas = arrayListOf(
            "菜单控件", "单列表 预加载+空白页+错误页",
            "tab+viewpager+多列表（预加载+空白页+错误页）",
            "搜索框", "RecyclerView 侧滑", "详情页",
            "确认订单-系统提示", "换购提示", "换购提示-余额不足",
            "审核通过", "审核不通过", "代理商充值-提示",
            "预付款确认-提示", "运费-提示", "签署协议", "赠送代金券-对话框",
            "发票抬头", "菜单-对话框", "专区更多-对话框", "赠送代金券-底部弹出框", "密码输入框", "分享"
        )

        mAdapter.setData(datas)
    }

    // The layout supplies recyclerView through the synthetic view import.
    override fun setContentId(): Int = R.layout.activity_second

    // Depends on mAdapter having been set in bindData.
    override fun injectListener() {
        mAdapter.setOnItemClickListener(this)
    }

    // Each list dialog gets its own Support whose click listener reads from the same list that is
    // later passed to setList. Because of that, a position maps straight to an entry. reload is
    // left empty.
    override fun initConfig() {
        couponDialog = DialogListFragment.Builder(
            supportFragmentManager,
            Support(SimpleImageLoad(this@SecondActivity), object : ItemEventListener {
                override fun itemClick(view: View, position: Int) {
                    // For example, position 0 shows "朋友圈分享". If entity() or title is null, nothing
                    // is shown.
                    coupon[position].entity()?.title?.let { showShort(it) }
                }

                override fun reload() {}
            })
        )
            .setShadowMode(Gravity.BOTTOM)
            .addItemDecoration(CommonMarginItemDecoration(this))
            .setList(coupon)
            .build()

        invoiceDialog = DialogListFragment.Builder(
            supportFragmentManager,
            Support(SimpleImageLoad(this@SecondActivity), object : ItemEventListener {
                override fun itemClick(view: View, position: Int) {
                    invoice[position].entity()?.title?.let { showShort(it) }
                }

                override fun reload() {}
            })
        )
            .setShadowMode(Gravity.BOTTOM)
            .addItemDecoration(CommonMarginItemDecoration(this))
            .setList(invoice)
            .build()

        // The callback ignores its first argument and shows the title of the chosen category
        // entry.
        dialogCategory = CategoryMenuDialogFragment(category)
            .setOnItemClickListener { _, menuEntity -> showShort(menuEntity.title) }

        // The single FilterEntity is wrapped in a one-element list. The selection's toString() is
        // what gets toasted.
        dialogFilter = FilterMenuDialogFragment(arrayListOf(filter))
            .setOnItemClickListener { showShort(it.toString()) }

        // Assigns the field declared further down. onClick position 17 depends on this assignment.
        dialogFragment = MenuDialogFragment(menu)

        shareDialogFragment = ShareDialogFragment()
    }

    // The when is a statement with no else branch. Positions 1, 2 and 4, and any position outside
    // the branches, do nothing.
    override fun onClick(position: Int, data: String) {
        when (position) {
            0 -> launchActivity(SearchActivity::class.java)
            3 -> launchActivity(CityActivity::class.java)
            // Opens the target by route path through ARouter instead of by class reference.
            5 -> ARouter.getInstance().build("/square/ScrollingActivity").navigation()

            // The title is a literal string and the other texts are resource ids. The listener
            // toasts whatever string the dialog hands back.
            6 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setTitle("该订单所备注的定制信息一旦提交不可修改请您仔细确认!")
                .setContent(R.string.think_again)
                .setDetailRes(R.string.has_sure)
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            // The same dialog as position 6, except that content and detail are given as literal
            // strings instead of resource ids.
            7 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.exchange_tips)
                .setTitle("您当前代金卷总额为200.00元，换购该商品将消耗您150.00元，您确定需要换购吗？")
                .setContent("再想想")
                .setDetail("确认")
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            // No detail text is set here, and setHideDestroy(true) is called. Position 7 does
            // neither.
            8 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.exchange_tips)
                .setTitle("您当前代金卷总额为110.00元，换购该商品将消耗您150.00元，您的代金券余额不足。")
                .setHideDestroy(true)
                .setContent("知道了")
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            9 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.examine_pass)
                .setTitle(R.string.pass_no_change)
                .setContent(R.string.cancel)
                .setDetailRes(R.string.sure_pass)
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            // Uses the editable tip dialog. The text the user enters comes back through the
            // listener and is toasted.
            10 -> TipEditDialogFragment.Builder(this, supportFragmentManager)
                .setContentRes(R.string.no_pass)
                .setTitleRes(R.string.write_reject_cause)
                .setContentHint(R.string.cancel)
                .setHintRes(R.string.sure_commit)
                .setItemListener { showShort(it) }
                .show()

            11 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setTitle(R.string.go_system)
                .setContent(R.string.know)
                .setDetailRes(R.string.open_app)
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            12 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setTitle(R.string.advance_loan_no_edit)
                .setContent(R.string.think_again)
                .setDetailRes(R.string.has_sure)
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            // Sets only a title and content. The close-style dialog takes no button texts here.
            13 -> TipCloseDialogFragment.Builder(this, supportFragmentManager)
                .setTitle(R.string.system_tips)
                .setContent("每次订货金额满1000元包邮，少于1000元需自行承担运费！")
                .setItemListener { showShort(it) }
                .show()

            // Sets a negative text and no title, unlike the other TipDialogFragment branches.
            14 -> TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setNegativeText(R.string.apply_sign)
                .setContent(R.string.think_again)
                .setDetailRes(R.string.to_sign)
                .setTextColor(R.color.colorPrimaryDark)
                .setItemListener { showShort(it) }
                .show()

            // Positions 15 to 19 show instances prebuilt in initConfig, so the same dialog object
            // is reused on every tap. All of them require initConfig to have run.
            15 -> couponDialog.safeShow(supportFragmentManager)
            16 -> invoiceDialog.safeShow(supportFragmentManager)
            17 -> dialogFragment.safeShow(supportFragmentManager)
            18 -> dialogCategory.safeShow(supportFragmentManager)
            19 -> dialogFilter.safeShow(supportFragmentManager)
            // A new password dialog is built on each tap. The value it reports is shown as a
            // toast.
            20 -> PasswordDialogFragment.Builder()
                .setListener { showShort(it) }
                .show(supportFragmentManager)

            // The share dialog opens only when the permission callback passes true. A false result
            // leaves the screen unchanged.
            21 ->sharePermissions { if(it) shareDialogFragment.show(supportFragmentManager) }
        }
    }

    // Declared after onClick but assigned in initConfig, like the other lateinit dialog fields.
    private lateinit var dialogFragment: MenuDialogFragment
    private lateinit var shareDialogFragment: ShareDialogFragment

    // The menu dialog entries, each an id from 1 to 5 with an icon and a label resource.
    private val menu = arrayListOf(
        MenuDialogEntity(1, R.drawable.ic_msg, R.string.message),
        MenuDialogEntity(2, R.drawable.ic_house, R.string.home),
        MenuDialogEntity(3, R.drawable.ic_scan, R.string.scan),
        MenuDialogEntity(4, R.drawable.ic_apply, R.string.audit_shop),
        MenuDialogEntity(5, R.drawable.ic_store, R.string.audit_supply)
    )


    // Sixteen entries. Ids 9 to 16 repeat the names of ids 1 to 8, so ids stay unique while titles
    // do not, and two different entries can produce the same toast.
    private val category = arrayListOf(
        MenuEntity(1, "服装"),
        MenuEntity(2, "箱包"),
        MenuEntity(3, "家电"),
        MenuEntity(4, "鞋子"),
        MenuEntity(5, "珠宝首饰"),
        MenuEntity(6, "百货"),
        MenuEntity(7, "美妆护肤"),
        MenuEntity(8, "图书乐器"),
        MenuEntity(9, "服装"),
        MenuEntity(10, "箱包"),
        MenuEntity(11, "家电"),
        MenuEntity(12, "鞋子"),
        MenuEntity(13, "珠宝首饰"),
        MenuEntity(14, "百货"),
        MenuEntity(15, "美妆护肤"),
        MenuEntity(16, "图书乐器")
    )
    // Built from two lists: category names first, then price ranges written as text. Ids restart
    // at 1 in each list, so an id is unique only within its own list.
    private val filter = FilterEntity(
        arrayListOf(
            MenuEntity(1, "男装"),
            MenuEntity(2, "女装"),
            MenuEntity(3, "首饰"),
            MenuEntity(4, "箱包"),
            MenuEntity(5, "珠宝"),
            MenuEntity(6, "化妆品"),
            MenuEntity(7, "日用品"),
            MenuEntity(8, "床上用品"),
            MenuEntity(9, "文具")
        ),
        arrayListOf(
            MenuEntity(1, "0-200"),
            MenuEntity(2, "201-500"),
            MenuEntity(3, "501-1000"),
            MenuEntity(4, "1001-2000"),
            MenuEntity(5, "2001-5000")
        )
    )
}
