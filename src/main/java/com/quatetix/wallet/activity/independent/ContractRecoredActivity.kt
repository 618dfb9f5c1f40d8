/*
 * Shows the balance and the paged transaction records of one of three wallet accounts at the
 * address passed in the intent, chosen by the numbers code "00000", "00001" or "00002". initConfig
 * reads the extras, bindData maps numbers to type and accountType, shows the passed money and
 * wires pull-to-refresh, and initData then runs getData from page 1. getData is also reached from
 * refresh, load-more, the type dialog and a RESULT_OK return. Each call sends one balance request
 * and one record request for the current type, and their replies arrive asynchronously in no fixed
 * order. The balance reply sets the shown amount and the cached ContractEntity row, while the
 * record reply fills or extends the adapter; type, accountType, numbers and pageNo are the state
 * those requests and replies read.
 */
package com.quatetix.wallet.activity.independent

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiUrls2
import app.net.callback.WalletJsonCallback
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.wallet.AccountInfoEntity
import com.quatetix.common.entity.wallet.AccountInfoReq
import com.quatetix.common.entity.wallet.AccountInfoRes
import com.quatetix.common.entity.wallet.AccountRecordEntity
import com.quatetix.common.entity.wallet.AccountRecordReq
import com.quatetix.common.entity.wallet.AccountRecordRes
import com.quatetix.common.entity.wallet.AccountTypeEntity
import app.base.util.click
import com.quatetix.common.room.AppDataBase
import app.net.observer.OnNextFlowable
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.WalletReceiveActivity
import app.wallet.adapter.AccountRecordAdapter as IndepContractRecordAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.jaeger.library.StatusBarUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DecimalFormat
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lzy.okgo.OkGo

/**
 * numbers is the key state here: bindData and changeType derive type, accountType and title from
 * it. getData picks its request pair from type, and record requests send accountType.
 */
class ContractRecoredActivity : BaseActivity() {

    /**
     * One adapter instance is created in bindData and reused for all three account kinds. It stays
     * null until then, so the ?. calls in the record replies do nothing before bindData has run.
     */
    private var contractRecoredAdapter: IndepContractRecordAdapter? = null

    var title: String? = null
    var address: String? = null
    var accountId: String? = null
    /**
     * Holds "active", "inactive" or "contribution". getData branches on it and sends nothing for
     * any other value, including null when numbers matched none of the three codes.
     */
    var type: String? = null
    /**
     * Account-type value sent with every record request; a null here is sent as -1.
     */
    var accountType: Int? = null
    var money: String? = null
    /**
     * "00000" is active, "00001" inactive and "00002" contribution. changeType rewrites it, and
     * balance replies compare it with the value captured when their request was made.
     */
    var numbers: String? = null
    private var name: String? = null
    /**
     * Page numbers start at 1. Refresh and type changes reset it to 1, load-more adds one, and a
     * failed record request takes that step back.
     */
    private var pageNo = 1
    /**
     * Fixed page size sent with every record request.
     */
    private val pageSize = 20
    /**
     * Set by changeType so that the next getData attaches the adapter to the list again; getData
     * clears it at the end of every call.
     */
    private var fromChange = false

    override fun setContentId(): Int {
        return R.layout.activity_contract_recored
    }

    /**
     * Reads every extra that bindData and the buttons depend on. A missing extra leaves its field
     * null.
     */
    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        title = intent.getStringExtra("title")
        money = intent.getStringExtra("money")
        address = intent.getStringExtra("address")
        name = intent.getStringExtra("name")
        numbers = intent.getStringExtra("numbers")
        accountId = intent.getStringExtra("accountId")
        findViewById<TextView>(R.id.action_bar_title_my).text = title
    }

    override fun bindData() {
        try {
            contractRecoredAdapter = IndepContractRecordAdapter()
            findViewById<RecyclerView>(R.id.rv_recored).layoutManager = LinearLayoutManager(this)
            // Each branch sets type and accountType for its code and shows the passed money to two
            // decimals before any request returns. An unmatched code leaves type null and gives
            // the list no adapter, so getData then sends nothing.
            if (numbers == "00001") {
                type = "inactive"
                accountType = AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                val s = DecimalFormat("0.00")
                // The money extra is parsed as a double, so "12.5" is shown as "12.50". A null or
                // non-numeric value throws here, and the catch at the end then skips the refresh
                // wiring and initData.
                val ss = s.format(java.lang.Double.parseDouble(money))
                findViewById<TextView>(R.id.tv_contract_count).text = ss
                findViewById<TextView>(R.id.tv_money_count).text = "≈¥$ss"
                findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
            } else if (numbers == "00002") {
                type = "contribution"
                accountType = AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values
                val s = DecimalFormat("0.00")
                val ss = s.format(java.lang.Double.parseDouble(money))
                findViewById<TextView>(R.id.tv_contract_count).text = ss
                // The contribution account shows only the "≈" sign with no yuan amount, unlike the
                // other two codes.
                findViewById<TextView>(R.id.tv_money_count).text = "≈"
                findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
            } else if (numbers == "00000") {
                type = "active"
                accountType = AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                val s = DecimalFormat("0.00")
                val ss = s.format(java.lang.Double.parseDouble(money))
                findViewById<TextView>(R.id.tv_contract_count).text = ss
                findViewById<TextView>(R.id.tv_money_count).text = "≈¥$ss"
                findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
            }
            // Refresh restarts at page 1 and load-more asks for the next page. Both go through
            // getData, so each pull also fetches the balance again.
            findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    pageNo++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    getData()
                }
            })
            initData()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun injectListener() {
        // Tapping the title opens a single-choice dialog with no item preselected (-1). changeType
        // maps indexes 0, 1 and 2 to active, inactive and contribution, the same order as these
        // labels.
        findViewById<TextView>(R.id.action_bar_title_my).click {
            val ss = arrayOf("可用权益凭证", "待激活权益凭证","个人贡献值")
            AlertDialog.Builder(this).setSingleChoiceItems(ss, -1, DialogInterface.OnClickListener { di, which ->
                changeType(which)
                di.dismiss()
            }).create().show()
        }
        findViewById<ImageView>(R.id.iv_back).click {
            hideSoftInput()
            finish()
        }
        findViewById<Button>(R.id.bt_translate).click {
            val intent = Intent(this, EquityUnitsTransferActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("numbers", numbers)
            intent.putExtra("title", title)
            intent.putExtra("accountId", accountId)
            // Sends the amount text currently on screen, either the formatted extra or a later
            // balance reply, not the raw money extra.
            intent.putExtra("money", findViewById<TextView>(R.id.tv_contract_count).text.toString())
            intent.putExtra("type", type)
            // Both buttons start their screen with request code 0, and onActivityResult reloads on
            // RESULT_OK without checking the code.
            startActivityForResult(intent, 0)
        }
        findViewById<Button>(R.id.bt_receive).click {
            val intent = Intent(this, WalletReceiveActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("name", name)
            // The prompt embeds the current title, which changeType may have replaced since the
            // screen opened.
            intent.putExtra("tip", "请转入$title")
            startActivityForResult(intent, 0)
        }
    }

    /**
     * Switches the screen to another account kind in place. It sets the same fields bindData
     * derives, plus numbers and title, shows the new title and reloads from page 1. A which
     * outside 0..2 leaves every field unchanged but still reloads.
     */
    private fun changeType(which: Int) {
        try {
            when (which) {
                0 -> {
                    type = "active"
                    accountType = AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                    numbers = "00000"
                    title = "可用权益凭证"
                }
                1 -> {
                    type = "inactive"
                    accountType = AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                    numbers = "00001"
                    title = "待激活权益凭证"
                }
                2 -> {
                    type = "contribution"
                    accountType = AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values
                    numbers = "00002"
                    title = "个人贡献值"
                }
            }
            findViewById<TextView>(R.id.action_bar_title_my).text = title
            pageNo = 1
            // Tells getData to attach the adapter again for the newly selected type.
            fromChange = true
            getData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on type to one balance request and one record request. Inactive and contribution
     * share a record fetch but each has its own balance fetch. Both requests run at once and may
     * reply in either order.
     */
    private fun getData() {
        try {
            if (type == "inactive") {
                if (fromChange) {
                    // The same adapter is attached again only on the first call after changeType.
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
                }
                getQYPZBanlance()
                getUnActiveOrContributeRecored()
            } else if (type == "contribution") {
                if (fromChange) {
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
                }
                getContributBanlance()
                getUnActiveOrContributeRecored()
            } else if (type == "active") {
                if (fromChange) {
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
                }
                getBanlance();
                getActiveRecored()
            }
            // Cleared on every call, even when type matched no branch, so only one getData per
            // type change attaches the adapter again.
            fromChange = false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // 获取可用权益凭证
    private fun getActiveRecored() {
        // Shows the loading dialog that both reply paths dismiss. The request is built the same
        // way as in getUnActiveOrContributeRecored and goes to the same URL; only the type branch
        // that calls it differs.
        loadingDialog()
        val accountRecordReq =
            AccountRecordReq(address ?: "", accountType ?: -1, pageSize = pageSize, pageNo = pageNo)
        val body: String =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AccountRecordReq::class.java).toJson(accountRecordReq)
        OkGo.post<String>(ApiUrls2.GET_WALLET_ACCOUNT_RECORD_PAGE_URL).upJson(body).tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : WalletJsonCallback<AccountRecordRes>() {
                override fun onSuccess(t: AccountRecordRes?, message: String?) {
                    dismissDialog()
                    val conRec: List<AccountRecordEntity>? = t?.accountRecordList
                    // Page 1 means a refresh or first load, so the list is replaced; later pages
                    // are appended. A null record list is handed to the adapter as it is.
                    if (pageNo == 1) {
                        contractRecoredAdapter?.replaceItems(conRec)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    } else {
                        contractRecoredAdapter?.addItems(conRec)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }
                }

                override fun onError(message: String?) {
                    dismissDialog()
                    ToastHelper.showShort(message)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    // Undoes the load-more step so the next pull asks for the same page. If page 3
                    // fails, pageNo goes back to 2 and the next load-more requests 3 again. Page 1
                    // is never lowered.
                    if (pageNo > 1) pageNo--
                }
            })
    }

    // 获取可用权益凭证余额
    private fun getBanlance() {
        // All three account types go out in one request, each with the same arguments apart from
        // its type. Only the active account is taken from the reply.
        val accountInfo1 = AccountTypeEntity(null, AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values, 1, null)
        val accountInfo2 = AccountTypeEntity(null, AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfo3 = AccountTypeEntity(null, AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfoReq = AccountInfoReq(address ?: "", listOf(accountInfo1, accountInfo2, accountInfo3))
        val body: String =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AccountInfoReq::class.java).toJson(accountInfoReq)
        OkGo.post<String>(ApiUrls2.GET_ACCOUNT_URL).upJson(body).tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : WalletJsonCallback<AccountInfoRes>() {
                // Captured when the callback object is built, just before execute sends the
                // request, so it records the type the request was made for.
                private val sentNumbers = numbers
                override fun onSuccess(t: AccountInfoRes?, message: String?) {
                    // A reply for a type the user has since switched away from is dropped whole,
                    // so it neither writes the cache nor replaces the new type's amount. onError
                    // has no such check and still shows its toast.
                    if (sentNumbers != numbers) return
                    // The first account whose type is the valid equity certificate wallet supplies
                    // the amount. A missing list or entry gives 0.0, which is shown as "0.00".
                    val accountInfoEntity: AccountInfoEntity? = t?.accountList?.firstOrNull { it.accountType == AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values }
                    val totalAmount: Double = accountInfoEntity?.totalAmount ?: 0.0
                    // With this pattern 1234.5 becomes "1234.50"; it adds no grouping separator.
                    val free = DecimalFormat("0.00")
                    val stringMoney = free.format(totalAmount)
                    // The cached ContractEntity is keyed by accountId and numbers. A reply sent
                    // before changeType was dropped above, so it never reaches the new type's row.
                    AppDataBase.getInstance().contractDao.getContract(accountId ?: "", numbers ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : OnNextFlowable<ContractEntity>(compositeDisposable) {
                        override fun onNext(entity: ContractEntity?) {
                            // cancel() runs before the write below, which goes to the same row
                            // this query reads. When no row is cached, entity is null and nothing
                            // is written.
                            cancel()
                            entity?.run {
                                entity.balance = stringMoney
                                // The update runs through its own observable on the API schedulers
                                // rather than on this callback. Both subscriptions are held in
                                // compositeDisposable.
                                Observable.create(object : ObservableOnSubscribe<Int> {
                                    override fun subscribe(emitter: ObservableEmitter<Int>) {
                                        val db = AppDataBase.getInstance()
                                        db.contractDao.updateContract(entity)
                                        emitter.onNext(0)
                                        emitter.onComplete()
                                    }
                                }).compose(RxSchedulers.ApiSchedulers.applySchedulers()).subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                                    override fun onNext(data: Int) {}
                                })
                            }
                        }
                    })
                    // These labels are set right away in onSuccess, before the cache lookup above
                    // replies.
                    findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                    findViewById<TextView>(R.id.tv_money_count).text = "≈¥$stringMoney"
                }

                override fun onError(message: String?) {
                    ToastHelper.showShort(message)
                }
            })
    }

    // 获取个人贡献值余额
    private fun getContributBanlance() {
        // Sends the same request body as getBanlance; only the account picked from the reply and
        // the amount label differ.
        val accountInfo1 = AccountTypeEntity(null, AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values, 1, null)
        val accountInfo2 = AccountTypeEntity(null, AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfo3 = AccountTypeEntity(null, AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfoReq = AccountInfoReq(address ?: "", listOf(accountInfo1, accountInfo2, accountInfo3))
        val body: String =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AccountInfoReq::class.java).toJson(accountInfoReq)
        OkGo.post<String>(ApiUrls2.GET_ACCOUNT_URL).upJson(body).tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : WalletJsonCallback<AccountInfoRes>() {
                private val sentNumbers = numbers
                override fun onSuccess(t: AccountInfoRes?, message: String?) {
                    if (sentNumbers != numbers) return
                    // Takes the contribution account from the reply. If it is missing, 0.0 is
                    // shown as "0.00", and the cached row for the current code gets that value.
                    val accountInfoEntity: AccountInfoEntity? = t?.accountList?.firstOrNull { it.accountType == AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values }
                    val totalAmount: Double = accountInfoEntity?.totalAmount ?: 0.0
                    val free = DecimalFormat("0.00")
                    val stringMoney = free.format(totalAmount)
                    AppDataBase.getInstance().contractDao.getContract(accountId ?: "", numbers ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : OnNextFlowable<ContractEntity>(compositeDisposable) {
                        override fun onNext(entity: ContractEntity?) {
                            cancel()
                            entity?.run {
                                entity.balance = stringMoney
                                Observable.create(object : ObservableOnSubscribe<Int> {
                                    override fun subscribe(emitter: ObservableEmitter<Int>) {
                                        val db = AppDataBase.getInstance()
                                        db.contractDao.updateContract(entity)
                                        emitter.onNext(0)
                                        emitter.onComplete()
                                    }
                                }).compose(RxSchedulers.ApiSchedulers.applySchedulers()).subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                                    override fun onNext(data: Int) {}
                                })
                            }
                        }
                    })
                    findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                    // Matches bindData's contribution branch: the approximate-value label gets no
                    // amount.
                    findViewById<TextView>(R.id.tv_money_count).text = "≈"
                }

                override fun onError(message: String?) {
                    ToastHelper.showShort(message)
                }
            })
    }

    // 获取待激活权益凭证
    private fun getQYPZBanlance() {
        // Same three-type request again. Here the reply is searched for the invalid equity
        // certificate account, which is the one shown for "00001".
        val accountInfo1 = AccountTypeEntity(null, AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values, 1, null)
        val accountInfo2 = AccountTypeEntity(null, AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfo3 = AccountTypeEntity(null, AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values, 1, null)
        val accountInfoReq = AccountInfoReq(address ?: "", listOf(accountInfo1, accountInfo2, accountInfo3))
        val body: String =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AccountInfoReq::class.java).toJson(accountInfoReq)
        OkGo.post<String>(ApiUrls2.GET_ACCOUNT_URL).upJson(body).tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : WalletJsonCallback<AccountInfoRes>() {
                private val sentNumbers = numbers
                override fun onSuccess(t: AccountInfoRes?, message: String?) {
                    if (sentNumbers != numbers) return
                    // If the reply has no inactive account, 0.0 is used, like the other balance
                    // methods.
                    val accountInfoEntity: AccountInfoEntity? = t?.accountList?.firstOrNull { it.accountType == AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values }
                    val totalAmount: Double = accountInfoEntity?.totalAmount ?: 0.0
                    val free = DecimalFormat("0.00")
                    val stringMoney = free.format(totalAmount)
                    AppDataBase.getInstance().contractDao.getContract(accountId ?: "", numbers ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : OnNextFlowable<ContractEntity>(compositeDisposable) {
                        override fun onNext(entity: ContractEntity?) {
                            cancel()
                            entity?.run {
                                entity.balance = stringMoney
                                Observable.create(object : ObservableOnSubscribe<Int> {
                                    override fun subscribe(emitter: ObservableEmitter<Int>) {
                                        val db = AppDataBase.getInstance()
                                        db.contractDao.updateContract(entity)
                                        emitter.onNext(0)
                                        emitter.onComplete()
                                    }
                                }).compose(RxSchedulers.ApiSchedulers.applySchedulers()).subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                                    override fun onNext(data: Int) {}
                                })
                            }
                        }
                    })
                    findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                    findViewById<TextView>(R.id.tv_money_count).text = "≈¥$stringMoney"
                }

                override fun onError(message: String?) {
                    ToastHelper.showShort(message)
                }
            })
    }

    // 获取待激活或者个人贡献值的交易历史
    private fun getUnActiveOrContributeRecored() {
        // Serves both the inactive and the contribution types. accountType, set from numbers, is
        // the only request field that tells them apart.
        loadingDialog()
        val accountRecordReq =
            AccountRecordReq(address ?: "", accountType ?: -1, pageSize = pageSize, pageNo = pageNo)
        val body: String =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AccountRecordReq::class.java).toJson(accountRecordReq)
        OkGo.post<String>(ApiUrls2.GET_WALLET_ACCOUNT_RECORD_PAGE_URL).upJson(body).tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : WalletJsonCallback<AccountRecordRes>() {
                override fun onSuccess(t: AccountRecordRes?, message: String?) {
                    dismissDialog()
                    val conRec: List<AccountRecordEntity>? = t?.accountRecordList
                    // Same replace-or-append rule as the active record request.
                    if (pageNo == 1) {
                        contractRecoredAdapter?.replaceItems(conRec)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    } else {
                        contractRecoredAdapter?.addItems(conRec)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }
                }

                override fun onError(message: String?) {
                    dismissDialog()
                    ToastHelper.showShort(message)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    // Same page rollback as the active record request, so a retried load-more asks
                    // for the failed page again.
                    if (pageNo > 1) pageNo--
                }
            })
    }

    /**
     * Resets to page 1 before getData, so a reload replaces the list instead of appending to it.
     */
    private fun initData() {
        pageNo = 1
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return reloads; a cancelled transfer or receive leaves the list and the
        // balance as they were.
        if (resultCode == Activity.RESULT_OK) {
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every pending OkGo request with this tag, which all five request methods here
        // use.
        OkGo.getInstance().cancelTag(ContractRecoredActivity::class.java.simpleName)
    }
}
