/*
 * Shows one kind of record list chosen by the TYPE extra. The activity picks the title and places
 * a RecordFragment that carries TYPE and MEMBER_NO as arguments. The fragment's requestListSafe is
 * called by its base for each page. It picks the endpoint from the type, maps the reply into the
 * wrapper row kind for that type and hands the page to replaceData. Every failure goes to
 * postError with the error message.
 */
package com.quatetix.shopcart.ui.health.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.recycler.Visitable
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.shopcart.quantum.ConsumptionRecordEntity
import com.quatetix.common.entity.shopcart.req.QueryWarehouseIdReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseRecordReq
import com.quatetix.common.entity.shopcart.res.WarehouseRecordListRes
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.wrapper.QuantumRecoredWrapper

/**
 * The health centre's records by TYPE (QuantumRecoredWrapper): 0 home-health orders, 1 member
 * consumption, 2 the centre's own implant orders, 3 bulk consumption; MEMBER_NO names the member.
 */
class QuantumSpaceRecodedActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_smart_fragment

    override fun initConfig() {
        // A missing TYPE reads as 0, the same default the fragment uses.
        val type = intent.getIntExtra("TYPE", 0)
        NormalNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.ll_root))
            .setTitle(if (type == 2) "自营植入记录" else "消费记录")
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        // replace rather than add, so running initConfig again leaves a single RecordFragment in
        // the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragments, RecordFragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
                // MEMBER_NO is passed as given and may be null; type 2 never reads it.
                putString("MEMBER_NO", intent.getStringExtra("MEMBER_NO"))
            }
        }).commit()
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }

    class RecordFragment : CommonSmartRefreshFragment<BaseViewModel>(QuantumRecoredWrapper.Factory(), enableLoadMore = true) {

        override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

        /**
         * index is the page the base asks for, and size is the base's page size. Both go unchanged
         * into whichever request is built.
         */
        override fun requestListSafe(index: Int) {
            val type = arguments?.getInt("TYPE") ?: 0
            val memberNo = arguments?.getString("MEMBER_NO")
            val service = ApiCreate.createIicService(ShopService::class.java)
            if (type == 2) {
                // The implant list is queried by the shop id from BaseConfig, not by member.
                service.queryAccountImplantOrderList(QueryWarehouseIdReq(BaseConfig.shopId, index, size))
                    .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseEntityObserver<ConsumptionRecordEntity>(compositeDisposable) {
                        override fun onData(data: ConsumptionRecordEntity?) {
                            val list = ArrayList<Visitable>()
                            // Month groups are flattened in order into one page: two months with 3
                            // and 2 orders give 5 rows, the first month's first.
                            data?.implantOrderMonthDTOList?.forEach { month ->
                                month.implantOrderDTOList?.forEach { list.add(QuantumRecoredWrapper.SelfRecordVisitable(it)) }
                            }
                            // The second argument is true only when this request is for the base's
                            // page index.
                            replaceData(list, index == page)
                        }

                        override fun onFailure(e: ApiException) {
                            postError(e.message)
                        }
                    })
                // Returning here keeps the type-2 request from also running the record query
                // below.
                return
            }
            val req = QueryWarehouseRecordReq(memberNo, null, index, size)
            // Type 0 asks for entry orders and 1 for card consumption. Every other value, 3
            // included, asks for bulk consumption.
            when (type) {
                0 -> service.queryMemberEntryOrderList(req)
                1 -> service.queryCardConsumeList(req)
                else -> service.queryBulkCardConsumeList(req)
            }.compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseEntityObserver<WarehouseRecordListRes>(compositeDisposable) {
                    override fun onData(data: WarehouseRecordListRes?) {
                        val list = ArrayList<Visitable>()
                        data?.consumeDTOList?.forEach {
                            // The row kind follows the same type as the endpoint, so each reply is
                            // drawn by its matching wrapper.
                            list.add(when (type) {
                                0 -> QuantumRecoredWrapper.FamilyHealthVisitable(it)
                                1 -> QuantumRecoredWrapper.MemberConsumVisitable(it)
                                else -> QuantumRecoredWrapper.BulkConsumVisitable(it)
                            })
                        }
                        replaceData(list, index == page)
                    }

                    override fun onFailure(e: ApiException) {
                        // Both branches report failure the same way, so the base shows the message
                        // for any type.
                        postError(e.message)
                    }
                })
        }

        override fun injectListener() {
        }
    }
}
