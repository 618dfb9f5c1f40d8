/*
 * Shows one of eight paged lists of members, dealers, service staff or visit records, picked by
 * the type given to the constructor. requestListSafe chooses the endpoint and request fields for
 * that type and fills in the search text from the view model and the store or shop from
 * BaseConfig. It then wraps each returned entity in the matching HealthCenterPersonManageWrapper
 * row class and hands the rows to setData, or sends the error message to postError. Some types
 * also publish a count through the view model's requireM() holder. onItemClick sends row button
 * clicks to other screens with Bundles, and screens opened for a result trigger a reload through
 * onActivityResult. Checkbox clicks keep a single selected member, which getCheckedServerPerson
 * exposes.
 */
package app.health.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.req.QueryWarehouseMemberListReq
import com.quatetix.common.entity.shopcart.req.WarehouseMemberListReq
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.common.entity.shopcart.res.WarehouseMemberListRes
import com.quatetix.mysystem.center.implantation.AddConsumptionRecordActivity
import com.quatetix.mysystem.center.implantation.AddMemberActivity
import com.quatetix.mysystem.center.implantation.DealerInformationActivity
import com.quatetix.mysystem.center.implantation.ImplantTopUpActivity
import com.quatetix.mysystem.center.implantation.ServicePersonnelActivity
import com.quatetix.shopcart.ui.health.activity.BulkEntryOrderActivity
import com.quatetix.shopcart.ui.health.activity.EntryMemberCardOrderActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterOrderRecordActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterSeniorGetRecordActivity

import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.dialog.edit.TipDialogFragment
import app.net.observer.ApiException
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import com.quatetix.shopcart.ShopcartR
import com.quatetix.shopcart.ui.health.viewmodel.HealthCenterPersonManageViewModel
import app.shopcart.health.wrapper.HealthCenterPersonManageWrapper

/**
 * The list endpoint, the row wrapper class and the clicks that do anything are all keyed off type;
 * a value outside 0 to 7 sends no request, because the when in requestListSafe has no else branch.
 */
class HealthCenterPersonManageFragment :
    CommonSmartRefreshFragment<HealthCenterPersonManageViewModel> {

    /**
     * Set once in the constructor and never changed. Both requestListSafe and onItemClick switch
     * on it, so adding a list kind needs a branch in each.
     */
    val type: Int

    /**
     * Written only from the cb_service click branch. Nothing else in the fragment resets it, so it
     * keeps the last choice until another checkbox click.
     */
    private var selectedMember: WarehouseMemberEntity? = null

    // The list's name for its view model (search text, published count)
    private val reLoad get() = viewModel

    /**
     * Passes the wrapper's Factory and isLazy = true to the base fragment, then stores type; the
     * list kind cannot be changed afterwards.
     */
    constructor(type: Int) : super(
        HealthCenterPersonManageWrapper.Factory(),
        isLazy = true
    ) {
        this.type = type
    }

    /**
     * Gives the base fragment the view model class; viewModel, and so reLoad, have this type.
     */
    override fun providerVMClass(): Class<HealthCenterPersonManageViewModel> {
        return HealthCenterPersonManageViewModel::class.java
    }

    /**
     * Returns the member whose service checkbox is checked, or null if no row is checked.
     */
    fun getCheckedServerPerson(): WarehouseMemberEntity? {
        return selectedMember
    }

    /**
     * Every screen opened for a result here uses request code 100 or 200. This override ignores
     * the code, so any of them returning RESULT_OK reloads the list, and a cancel or any other
     * result leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    /**
     * Requests page index with the base class's page size, using the view model's errorInfo value
     * as the search text under whatever field each endpoint expects (memberKeyword, cardKeyword,
     * keyword, serviceKeyword, warehouseName or searchKey). Every subscription is added to
     * compositeDisposable. On success the rows are wrapped and given to setData with a flag that
     * is true only when index equals page. On failure the ApiException message goes to postError.
     */
    override fun requestListSafe(index: Int) {
        when (type) {
            // Scoped by BaseConfig.shopId, unlike branches 1, 3, 4, 6 and 7, which send the store
            // name; branches 2 and 5 send neither.
            0 -> {
                //健康中心 - 团购卡会员
                ApiCreate.createIicService(ShopService::class.java)
                    .queryBulkCardMemberList(
                        QueryWarehouseMemberListReq(
                            memberKeyword = reLoad.errorInfo.value,
                            warehouseId = BaseConfig.shopId,
                            pageIndex = index, pageSize = size
                        )

                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list = ArrayList<HealthCenterPersonManageWrapper.BulkMemberVisitable>()
                            // A null response or a null list yields an empty list, which is still
                            // passed to setData.
                            t?.warehouseMemberDTOList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.BulkMemberVisitable(it))
                            }
                            // this@ is needed because the anonymous observer is the receiver
                            // inside onData, and page here must be the fragment's field.
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // Sends type = 1 and matches the search text against the card keyword rather than a
            // member keyword.
            1 -> {
                //仓库管理 - 植入卡会员
                ApiCreate.createIicService(ShopService::class.java)
                    .queryMemberCardList(
                        QueryWarehouseMemberListReq(
                            type = 1,
                            cardKeyword = reLoad.errorInfo.value,
                            warehouseName = BaseConfig.storeName,
                            pageIndex = index, pageSize = size
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list = ArrayList<HealthCenterPersonManageWrapper.ImplantCardMemberVisitable>()
                            // Each card row is wrapped with its flag set to true.
                            t?.memberCardDTOList?.forEach {
                                list.add(
                                    HealthCenterPersonManageWrapper.ImplantCardMemberVisitable(
                                        it,
                                        true
                                    )
                                )
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // Rows here get false as ServerPersonVisitable's flag.
            2 -> {
                //服务人员列表
                ApiCreate.createIicService(ShopService::class.java)
                    .listWarehouseService(
                        QueryWarehouseMemberListReq(
                            keyword = reLoad.errorInfo.value,
                            pageIndex = index, pageSize = size
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list = ArrayList<HealthCenterPersonManageWrapper.ServerPersonVisitable>()
                            t?.memberList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.ServerPersonVisitable(it, false))
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // Uses listEntryMember instead, scoped to the store name with the text sent as
            // serviceKeyword. Rows still come from memberList, as in branches 2 and 5.
            3 -> {
                //选择服务人员
                ApiCreate.createIicService(ShopService::class.java)
                    .listEntryMember(
                        QueryWarehouseMemberListReq(
                            storeName = BaseConfig.storeName,
                            serviceKeyword = reLoad.errorInfo.value,
                            pageIndex = index, pageSize = size
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list = ArrayList<HealthCenterPersonManageWrapper.ServerPersonVisitable>()
                            t?.memberList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.ServerPersonVisitable(it, false))
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // The search text goes out as warehouseName, so this list is searched by warehouse
            // name.
            4 -> {
                //健康中心 - 经销商会员
                ApiCreate.createIicService(ShopService::class.java)
                    .queryDealerWithWarehouse(
                        QueryWarehouseMemberListReq(
                            storeName = BaseConfig.storeName,
                            warehouseName = reLoad.errorInfo.value,
                            pageIndex = index, pageSize = size
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            // Publishes ableInsertNum before the rows are set, falling back to 0
                            // when the response or the field is null. This runs for every page,
                            // not only the first.
                            reLoad.requireM()
                                .value = t?.ableInsertNum ?: 0
                            val list = ArrayList<HealthCenterPersonManageWrapper.RegionalVisitable>()
                            t?.dataList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.RegionalVisitable(it))
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // This request is identical to branch 2; only the row flag below differs, so a change
            // to the query belongs in both branches.
            5 -> {
                //服务人员列表
                ApiCreate.createIicService(ShopService::class.java)
                    .listWarehouseService(
                        QueryWarehouseMemberListReq(
                            keyword = reLoad.errorInfo.value,
                            pageIndex = index, pageSize = size
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list = ArrayList<HealthCenterPersonManageWrapper.ServerPersonVisitable>()
                            t?.memberList?.forEach {
                                list.add(
                                    HealthCenterPersonManageWrapper.ServerPersonVisitable(it, true)
                                )
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // Like branch 7, this uses WarehouseMemberListReq and pages through pageNum instead of
            // pageIndex. Only this branch sets warehouseMember = 1 and sends the shop id as id
            // alongside the store name.
            6 -> {
                //健康中心 - 赠品会员管理
                ApiCreate.createIicService(ShopService::class.java)
                    .queryWarehouseMemberList(
                        WarehouseMemberListReq(
                            storeName = BaseConfig.storeName,
                            keyword = reLoad.errorInfo.value,
                            pageNum = index, pageSize = size,
                            warehouseMember = 1,
                            id = BaseConfig.shopId
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            // addNum is the published count here, defaulting to 0 like in the
                            // other counting branches.
                            reLoad.requireM()
                                .value = t?.addNum ?: 0
                            val list =
                                ArrayList<HealthCenterPersonManageWrapper.GiftMemberVisitable>()
                            t?.warehouseMemberDTOList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.GiftMemberVisitable(it, true))
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)

                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
            // Sends two independent requests: a quota call that feeds the published count, and the
            // list call. They can finish in either order, and a failure of one does not stop the
            // other. The quota call runs only when index equals page, so loading later pages keeps
            // the count from the first load.
            7 -> {
                //健康中心 - 高管加盟（回访记录列表）
                if (index == page) {
                    //额度
                    ApiCreate.createIicService(ShopService::class.java)
                        .queryRepayShareholderInfo(AuroraCodeReq())
                        .compose(RxSchedulers.ApiSchedulers.ioToMain())
                        .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                            override fun onData(t: WarehouseMemberListRes?) {
                                // useNum is this branch's count.
                                reLoad.requireM()
                                    .value = t?.useNum ?: 0
                            }

                            // A quota failure only resets the count to 0 and never reaches
                            // postError, so only a failure of the list call reports an error.
                            override fun onFailure(apiThrowable: ApiException) {
                                reLoad.requireM()
                                    .value = 0
                            }
                        })
                }

                ApiCreate.createIicService(ShopService::class.java)
                    .queryRepayAccountList(
                        WarehouseMemberListReq(
                            storeName = BaseConfig.storeName,
                            pageNum = index, pageSize = size,
                            searchKey = reLoad.errorInfo.value
                        )
                    ).compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .subscribe(object : ResponseEntityObserver<WarehouseMemberListRes>(compositeDisposable) {
                        override fun onData(t: WarehouseMemberListRes?) {
                            val list =
                                ArrayList<HealthCenterPersonManageWrapper.SeniorFeedbackVisitable>()
                            // Rows come from repayDTOList, each wrapped without a flag.
                            t?.repayDTOList?.forEach {
                                list.add(HealthCenterPersonManageWrapper.SeniorFeedbackVisitable(it))
                            }
                            setData(list, index == this@HealthCenterPersonManageFragment.page)
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            postError(apiThrowable.message)
                        }
                    })
            }
        }
    }

    /**
     * Routes a click first by the clicked view's id and then by type, after the base handler has
     * run. Each branch casts adapter.list[position] to the wrapper built by the matching
     * requestListSafe branch. The view id, the type and the wrapper class must stay in step, or
     * the cast throws ClassCastException.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        when (view.id) {
            // Root clicks act only for type 7, opening the visit record screen for the row's
            // auroraCode.
            ShopcartR.IdRes.cl_root -> {
                when (type) {
                    7 -> {
                        //健康中心 - 高管加盟（跳转到会员回访列表页）
                        (adapter.list[position] as HealthCenterPersonManageWrapper.SeniorFeedbackVisitable).entity.let {
                            Bundle().apply {
                                putString("MEMBER_NO", it.auroraCode)
                                openActivity(HealthCenterSeniorGetRecordActivity::class.java, this)
                            }
                        }
                    }
                }
            }
            // ServiceType is derived from the list kind: type 2 gives 1, type 3 gives 3, and any
            // other type, for example 5, gives -1. The screen opens with request code 100, so a
            // RESULT_OK coming back reloads the list.
            ShopcartR.IdRes.tv_edit -> {
                (adapter.list[position] as HealthCenterPersonManageWrapper.ServerPersonVisitable).entity.let {
                    val bundle = Bundle()
                    bundle.putInt(
                        "ServiceType", when (type) {
                            2 -> 1
                            3 -> 3
                            else -> -1
                        }
                    )
                    bundle.putString("ServiceName", it.realName)
                    bundle.putString("ServiceNumber", it.auroraCode)
                    bundle.putString("ServicePhone", it.memberMobile)
                    openActivityForResult(ServicePersonnelActivity::class.java, bundle, 100)
                    return
                }
            }
            // Keeps at most one row checked. All rows are unchecked first, and then the clicked
            // row takes the checkbox's new state. For example, with row 1 checked, clicking row 3
            // leaves only row 3 checked and selectedMember set to its entity; clicking row 3 again
            // leaves every row unchecked and selectedMember null.
            ShopcartR.IdRes.cb_service -> {
                val cb_service = view as CheckBox
                // Every row in the adapter is cast to ServerPersonVisitable, so this branch fits
                // only lists built by types 2, 3 and 5.
                adapter.list.forEach {
                    (it as HealthCenterPersonManageWrapper.ServerPersonVisitable).entity.setChecked(
                        false
                    )
                }
                (adapter.list[position] as HealthCenterPersonManageWrapper.ServerPersonVisitable).let {
                    it.entity.setChecked(cb_service.isChecked)
                    if (cb_service.isChecked) {
                        // Set when a box becomes checked and cleared when it is unchecked.
                        selectedMember = it.entity
                    } else {
                        selectedMember = null
                    }
                    // A full redraw is needed because other rows' checked state may have changed,
                    // not just this row's.
                    adapter.notifyDataSetChanged()
                }
            }
            // These five ids share one branch that then switches on type. Types 2, 3, 5 and 7 have
            // no case here, so for them these clicks do nothing.
            ShopcartR.IdRes.tv_service_name, ShopcartR.IdRes.tv_top_up, ShopcartR.IdRes.tv_operation,
            ShopcartR.IdRes.tv_look_record, ShopcartR.IdRes.tv_entry_order -> {
                when (type) {
                    // Type 0 handles tv_service_name, tv_operation and tv_look_record; tv_top_up
                    // and tv_entry_order have no case and do nothing.
                    0 -> {
                        //团购卡会员，返回会员添加修改页面
                        //团购卡会员，会员管理，操作,录单操作,查看记录,
                        when (view.id) {
                            ShopcartR.IdRes.tv_service_name -> {
                                (adapter.list[position] as HealthCenterPersonManageWrapper.BulkMemberVisitable).entity.let {
                                    // Editing is allowed only while updateCount is above 0, and a
                                    // null count counts as 0. Blocked members get the showNo
                                    // dialog instead. Types 1 and 6 apply the same gate.
                                    if ((it.updateCount ?: 0) > 0) {
                                        Bundle().apply {
                                            // The TYPE sent to AddMemberActivity differs per list:
                                            // 6 here, 3 from type 1 and 2 from type 6.
                                            putInt("TYPE", 6)
                                            putString("MemberId", it.id)
                                            putString("CompanyName", it.companyName)
                                            putString(
                                                "WarehouseMobile", BaseConfig.realName
                                            )
                                            putString("MemberName", it.realName)
                                            putString("MemberNumber", it.auroraCode)
                                            putString("MemberPhone", it.memberMobile)
                                            putString("ServiceName", it.serviceName)
                                            putString("ServiceNumber", it.serviceCode)
                                            openActivityForResult(
                                                AddMemberActivity::class.java,
                                                this,
                                                200
                                            )
                                        }
                                    } else {
                                        showNo()
                                    }
                                }
                            }
                            ShopcartR.IdRes.tv_operation -> {
                                (adapter.list[position] as HealthCenterPersonManageWrapper.BulkMemberVisitable).entity.let {
                                    Bundle().apply {
                                        putString("MEMBER_NO", it.auroraCode)
                                        // Uses openActivity rather than openActivityForResult, so
                                        // no request code is passed for this screen.
                                        putBoolean("IS_EDIT", false)
                                        openActivity(
                                            BulkEntryOrderActivity::class.java,
                                            this
                                        )
                                    }
                                }
                            }
                            ShopcartR.IdRes.tv_look_record -> {
                                (adapter.list[position] as HealthCenterPersonManageWrapper.BulkMemberVisitable).entity.let {
                                    Bundle().apply {
                                        // HealthCenterOrderRecordActivity gets TYPE 2 here, 1 from
                                        // type 1 and 0 from type 6.
                                        putInt("TYPE", 2)
                                        putString("MEMBER_NO", it.auroraCode)
                                        openActivity(
                                            HealthCenterOrderRecordActivity::class.java,
                                            this
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The entity is read once before switching on the view id, so all four buttons
                    // act on the same row. Each case returns after opening its screen.
                    1 -> {
                        //植入卡会员，返回会员添加修改页面
                        //植入卡会员，充值，会员管理
                        (adapter.list[position] as HealthCenterPersonManageWrapper.ImplantCardMemberVisitable).entity.let {
                            when (view.id) {
                                ShopcartR.IdRes.tv_service_name -> {
                                    if ((it.updateCount ?: 0) > 0) {
                                        Bundle().apply {
                                            putInt("TYPE", 3)
                                            putString("MemberId", it.id)
                                            putString("CompanyName", it.companyName)
                                            putString(
                                                "WarehouseMobile", BaseConfig.realName
                                            )
                                            putString("MemberName", it.realName)
                                            putString("MemberNumber", it.auroraCode)
                                            putString("MemberPhone", it.memberMobile)
                                            putString("ServiceName", it.serviceName)
                                            putString("ServiceNumber", it.serviceCode)
                                            openActivityForResult(
                                                AddMemberActivity::class.java,
                                                this,
                                                200
                                            )
                                        }
                                    } else {
                                        showNo()
                                    }
                                    return
                                }
                                // Top-up opens with code 200, so a successful top-up reloads the
                                // list.
                                ShopcartR.IdRes.tv_top_up -> {
                                    Bundle().apply {
                                        putString("MemberName", it.realName)
                                        putString("MemberNumber", it.auroraCode)
                                        openActivityForResult(
                                            ImplantTopUpActivity::class.java,
                                            this,
                                            200
                                        )
                                    }
                                    return
                                }
                                ShopcartR.IdRes.tv_look_record -> {
                                    Bundle().apply {
                                        putInt("TYPE", 1)
                                        putString("MEMBER_NO", it.auroraCode)
                                        openActivity(
                                            HealthCenterOrderRecordActivity::class.java,
                                            this
                                        )
                                    }
                                    return
                                }
                                // The member code goes under PARAMS here, not MEMBER_NO as in the
                                // record screens.
                                ShopcartR.IdRes.tv_entry_order -> {
                                    Bundle().apply {
                                        putBoolean("IS_EDIT", false)
                                        putString("PARAMS", it.auroraCode)
                                        putString("cardName", it.levelName)
                                        openActivity(
                                            EntryMemberCardOrderActivity::class.java,
                                            this
                                        )
                                    }
                                    return
                                }
                                else -> {}
                            }
                        }
                    }
                    // Only tv_service_name acts on dealer rows. The bundle gets the row's own
                    // name, code and phone plus its recommend fields. this@apply passes the
                    // Bundle, because run makes the entity the receiver.
                    4 -> {
                        //经销商会员，返回会员信息
                        if (view.id == ShopcartR.IdRes.tv_service_name) {
                            Bundle().apply {
                                (list[position] as HealthCenterPersonManageWrapper.RegionalVisitable).entity.run {
                                    putString("DealerName", realName)
                                    putString("DealerCode", auroraCode)
                                    putString("DealerPhone", memberMobile)
                                    putString("BuilderName", recommendRealName)
                                    putString("BuilderCode", recommendAuroraCode)
                                    putString("BuilderPhone", recommendMobile)
                                    openActivity(DealerInformationActivity::class.java, this@apply)
                                }
                            }
                        }
                    }
                    // Gift member rows handle tv_operation, tv_look_record and tv_service_name;
                    // tv_top_up and tv_entry_order do nothing here.
                    6 -> {
                        //健康中心 - 赠品会员管理
                        when (view.id) {
                            ShopcartR.IdRes.tv_operation -> {
                                (adapter.list[position] as HealthCenterPersonManageWrapper.GiftMemberVisitable).entity.let {
                                    Bundle().apply {
                                        //录单
                                        putInt("State", 0)
                                        putString("MemberName", it.realName)
                                        putString("MemberNumber", it.auroraCode)
                                        putString("Time", it.flushTime)
                                        // A null remainCount is sent as 0.
                                        putInt("ResidueNumber", it.remainCount ?: 0)
                                        openActivityForResult(
                                            AddConsumptionRecordActivity::class.java,
                                            this,
                                            200
                                        )
                                    }
                                }
                            }
                            ShopcartR.IdRes.tv_look_record -> {
                                (adapter.list[position] as HealthCenterPersonManageWrapper.GiftMemberVisitable).entity.let {
                                    Bundle().apply {
                                        //消费记录
                                        putInt("TYPE", 0)
                                        putString("MEMBER_NO", it.auroraCode)
                                        // Passes the whole entity as a Parcelable as well as its
                                        // code. Unlike the record views of types 0 and 1, this one
                                        // opens for a result with code 200.
                                        putParcelable("DATA", it)
                                        openActivityForResult(
                                            HealthCenterOrderRecordActivity::class.java,
                                            this,
                                            200
                                        )
                                    }
                                }
                            }
                            ShopcartR.IdRes.tv_service_name -> {
                                (list[position] as HealthCenterPersonManageWrapper.GiftMemberVisitable).entity.let {
                                    if ((it.updateCount ?: 0) > 0) {
                                        Bundle().apply {
                                            putInt("TYPE", 2)
                                            putString("MemberId", it.id)
                                            putString(
                                                "WarehouseMobile", BaseConfig.realName
                                            )
                                            putString("MemberName", it.realName)
                                            putString("MemberNumber", it.auroraCode)
                                            putString("MemberPhone", it.memberMobile)
                                            putString("ServiceName", it.serviceName)
                                            putString("ServiceNumber", it.serviceCode)
                                            // The edit screen opens with code 100 here, rather
                                            // than the 200 used by types 0 and 1; onActivityResult
                                            // treats both codes the same.
                                            openActivityForResult(
                                                AddMemberActivity::class.java,
                                                this,
                                                100
                                            )
                                        }
                                    } else {
                                        showNo()
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a fixed notice, through the child fragment manager, that the member can no longer be
     * edited. The item listener is an empty lambda, so the dialog triggers no action of its own.
     */
    private fun showNo() {
        TipDialogFragment.Builder(
            activity!!, childFragmentManager
        )
            .setPositiveText(ShopcartR.StringRes.system_tips)
            .setTitle("该会员信息修改机会已用完，不可修改！")
            .setContent(ShopcartR.StringRes.sure)
            .setDetailRes(ShopcartR.StringRes.know)
            .setTextColor(ShopcartR.ColorRes.colorPrimaryDark)
            .setItemListener { }
            .show()
    }

    /**
     * Left empty: beyond overriding onItemClick, this fragment adds no listeners of its own.
     */
    override fun injectListener() {
    }
}
