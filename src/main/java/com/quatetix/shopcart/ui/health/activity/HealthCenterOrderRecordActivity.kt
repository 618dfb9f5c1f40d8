/*
 * Shows a member's order records as two tabbed pages, with the tabs chosen by an integer type
 * taken from the launching intent. initConfig reads the intent extras and fills the parallel
 * titles and fragments lists according to type. It then builds the toolbar and hands both lists to
 * the pager, linking it to the tab bar. For type 0 it also shows a tip with the member's name,
 * flush time and remaining count, and injectListener refreshes that tip by querying the warehouse
 * member list whenever the view model's intValue changes.
 */
package com.quatetix.shopcart.ui.health.activity

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import app.base.BaseViewModel
import app.common.adapter.BehaviorFragmentPagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import app.health.fragment.HealthCenterOrderRecordFragment
import app.net.observer.ApiThrowable
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.req.WarehouseMemberListReq
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.common.entity.shopcart.res.WarehouseMemberListRes
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.shopcart.R
import kotlinx.android.synthetic.main.activity_health_center_recored.*

class HealthCenterOrderRecordActivity: BaseLifecycleActivity<BaseViewModel>() {
    // Read from the "TYPE" extra; it decides the tab set, the title, tip visibility and whether
    // the tip refresh runs.
    private var type: Int = 0
    private var data: WarehouseMemberEntity? = null
    private var memberNO: String = ""

    // Parallel to titles: the title at index i labels the fragment at index i, and both are filled
    // in initConfig before the adapter is created.
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()



    // Both lists must already be filled; for an unknown type they stay empty, so the pager shows
    // no pages.
    private fun initTabAndPage() {
        vp_record.adapter =
            BehaviorFragmentPagerAdapter(this.supportFragmentManager, fragments, titles)
        tb_record.setupWithViewPager(vp_record)
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun setContentId(): Int {
        return R.layout.activity_health_center_recored
    }

    override fun initConfig() {
        // A missing extra gives 0, so the type-0 branch is taken.
        type = intent.getIntExtra("TYPE", 0)
        // A missing member number becomes an empty string, which is still passed to the fragments
        // and to the query.
        memberNO = intent.getStringExtra("MEMBER_NO") ?: ""
        data = intent.getParcelableExtra("DATA")
        var title = "会员消费记录"
        // type 0 家庭健康礼包会员  3 半成品植入
        when(type) {
            0 -> {
                // Only type 0 sets a result for the caller.
                setResult(Activity.RESULT_OK)
                titles.add("待确认订单")
                titles.add("已确认订单")
                tv_tip.visibility = View.VISIBLE
                SpannedText.create(this, "会员：${data?.realName}在${data?.flushTime}前的剩余消费件数为${data?.remainCount}件")
                    .into(tv_tip)
                // The second argument picks the record list: 1 for the pending tab and 2 for the
                // confirmed tab.
                fragments.add(HealthCenterOrderRecordFragment(type, 1, memberNO))
                fragments.add(HealthCenterOrderRecordFragment(type, 2, memberNO))
                title = "家庭健康礼包会员消费记录"
            }
            1 -> {
                titles.add("待确认订单")
                titles.add("已确认订单")
                fragments.add(HealthCenterOrderRecordFragment(type, 1, memberNO))
                fragments.add(HealthCenterOrderRecordFragment(type, 2, memberNO))
                tv_tip.visibility = View.GONE
            }
            2 -> {
                titles.add("待确认订单")
                titles.add("已确认订单")
                fragments.add(HealthCenterOrderRecordFragment(type, 1, memberNO))
                fragments.add(HealthCenterOrderRecordFragment(type, 2, memberNO))
                tv_tip.visibility = View.GONE
            }
            3 -> {
                titles.add("可植入订单")
                titles.add("已植入订单")
                fragments.add(HealthCenterOrderRecordFragment(type, 1, memberNO))
                // Type 3 pairs list 1 with list 3 instead of 2.
                fragments.add(HealthCenterOrderRecordFragment(type, 3, memberNO))
                tv_tip.visibility = View.GONE
                title = "半成品植入"
            }
            else -> {
                tv_tip.visibility = View.GONE
                title = "未知类型"
            }
        }

        // Types 1 and 2 keep the default title set before the switch.
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(title)
            .setTranslucent(true)
            .setTitleGravity(Gravity.CENTER)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // Runs last because the adapter is built from the lists filled above.
        initTabAndPage()
    }

    override fun bindData() {
    }

    override fun injectListener() {
        // Each change of intValue refetches the member only when type is 0; other types ignore the
        // change.
        mViewModel.intValue.observe(this, Observer {
            if (type == 0) {
                ApiCreate.createIicService(ShopService::class.java)
                    .queryWarehouseMemberList(
                        WarehouseMemberListReq(BaseConfig.storeName,
                        memberNO,1,1,
                        1, BaseConfig.shopId)
                    )
                    .compose(RxSchedulers.apiSchedulers())
                    .subscribe(object: ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(res: WarehouseMemberListRes?) {
                            if (res != null) {
                                val warehouseMemberDTOList = res.warehouseMemberDTOList
                                // Only the first entry is used; a null or empty list leaves the
                                // tip text unchanged.
                                if (!warehouseMemberDTOList.isNullOrEmpty()) {
                                    val w = warehouseMemberDTOList[0]
                                    SpannedText.create(this@HealthCenterOrderRecordActivity, "会员：${w.realName}在${w.flushTime}前的剩余消费件数为${w.remainCount}件")
                                        .into(tv_tip)
                                }
                            }
                        }

                        // Failures are ignored, so the tip keeps its previous text.
                        override fun onFailure(apiThrowable: ApiThrowable) {
                        }
                    })
            }
        })
    }



}
