/*
 * Shows one of three credential balances for a wallet address, with a paged record list under it,
 * and lets the user switch between the three from a dialog on the title. initConfig copies the
 * intent extras into fields. bindData maps the "numbers" code to a type and an adapter, and
 * getData sends one balance request and one record request for that type. Each balance reply is
 * shown formatted to two decimals and written into the stored ContractEntity through Room on
 * background schedulers. pageNo and type are shared by every request and reply, and all requests
 * carry one tag so onDestroy can cancel them.
 */
package com.quatetix.wallet.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.api.ApiUrls
import app.net.callback.JsonCallback
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.wallet.BalanceBean
import com.quatetix.common.entity.wallet.BalanceListRes
import com.quatetix.common.entity.wallet.ContractRecoredRes
import com.quatetix.common.entity.wallet.TradingRecordRes
import app.base.util.clickLock
import com.quatetix.common.room.AppDataBase
import app.net.observer.OnNextFlowable
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseActivity
import app.util.MD5Utils
import app.util.RequestSigner
import app.util.ToastHelper
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import app.wallet.adapter.ContractRecordAdapter as ContractRecoredAdapter
import com.quatetix.wallet.adapter.TradingAdapter
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.HashMap

/**
 * Fields are filled from intent extras and later rewritten by changeType; numbers and type must
 * change together, because getData branches on type while the balance callbacks check numbers.
 */
class ContractRecoredActivity : BaseActivity() {
    private var tradingAdapter: TradingAdapter? =null
    private var contractRecoredAdapter: ContractRecoredAdapter? =null
    var title:String?=null
    var address:String?=null
    var accountId:String?=null
    /**
     * Derived only from numbers in bindData or set by changeType; if numbers matches none of the
     * three codes it stays null and getData sends nothing.
     */
    var type:String?=null//active inactive ==待激活
    /**
     * Balance text passed in by the caller; bindData parses it as a Double, so a null or
     * non-numeric value throws there.
     */
    var money:String?=null
    /**
     * One of "00000", "00001" or "00002"; the balance callbacks compare against it to drop replies
     * for a type the user has since left.
     */
    var numbers:String?=null
    private var name:String?=null

    override fun setContentId(): Int {
        return R.layout.activity_contract_recored
    }


    /**
     * Reads the launch extras used by every later request; type is not read here but derived from
     * numbers in bindData.
     */
    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this,0, null)
        val intent =intent
        title =intent.getStringExtra("title")
        money =intent.getStringExtra("money")
        address = intent.getStringExtra("address")
        name =intent.getStringExtra("name")
        numbers =intent.getStringExtra("numbers")
        accountId =intent.getStringExtra("accountId")

        findViewById<TextView>(R.id.action_bar_title_my).text = title

    }

    /**
     * One-based page index sent with both record requests; onLoadMore bumps it before the request
     * and the error handlers step it back.
     */
    private var pageNo =1
    private val pageSize =20
    /**
     * Chooses type, header text and adapter from numbers, installs the refresh listener, then
     * loads page 1; all of this sits in one try, so a failure in the header setup also skips the
     * listener and the first load.
     */
    override fun bindData() {
        try {
            tradingAdapter = TradingAdapter(this)
            contractRecoredAdapter = ContractRecoredAdapter()
            findViewById<RecyclerView>(R.id.rv_recored).layoutManager = LinearLayoutManager(this@ContractRecoredActivity)
            // The three branches differ only in type, the second header line and the adapter; for
            // example money "12.5" shows "12.50" and "≈¥12.50".
            if (numbers =="00001"){
                type ="inactive"
                val decimalFormat =DecimalFormat("0.00")
                val stringMoney = decimalFormat.format(money!!.toDouble())
                findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                findViewById<TextView>(R.id.tv_money_count).text = "≈¥"+stringMoney
                findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
            }else if (numbers =="00002"){
                type ="contribution"
                val decimalFormat =DecimalFormat("0.00")
                val stringMoney = decimalFormat.format(money!!.toDouble())
                findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                // The contribution header shows the bare "≈" with no amount after it.
                findViewById<TextView>(R.id.tv_money_count).text = "≈"
                findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
            }else if (numbers =="00000"){
                type ="active"
                val decimalFormat =DecimalFormat("0.00")
                val stringMoney = decimalFormat.format(money!!.toDouble())
                findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                findViewById<TextView>(R.id.tv_money_count).text = "≈¥"+stringMoney
                // Only the active type uses TradingAdapter; both other types share
                // ContractRecoredAdapter.
                findViewById<RecyclerView>(R.id.rv_recored).adapter = tradingAdapter
            }
            // Both refresh and load-more go through getData, so each page request also re-sends
            // the balance request.
            findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object:
                OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // pageNo is raised before the call so getData sends the next page; if that
                    // request fails, the error handlers undo it.
                    pageNo++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the record callbacks replace the list instead of
                    // appending to it.
                    pageNo =1
                    getData()
                }
            })

            initData()

        }catch (e: Exception){
            // Reached, for example, when money is null or not a number; the listener and first
            // load are then skipped.
            e.printStackTrace()
        }
    }
    /**
     * Starts from page 1 so the reply replaces the list; onActivityResult also calls this to
     * reload after a successful transfer or receive screen.
     */
    private fun initData() {
        pageNo =1
        getData()
    }

    /**
     * Set only by changeType so that the next getData swaps the RecyclerView adapter once;
     * ordinary refreshes keep the current adapter.
     */
    private var fromChange =false
    /**
     * Dispatches on type to the matching balance request and record request; a null or unknown
     * type sends nothing.
     */
    private fun getData() {
        try {
            if (type =="inactive") {
                if (fromChange){
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
                }
                // getQYPZBanlance uses address!!, so a null address throws here and
                // getUnActiveOrContributeRecored is then skipped by the catch.
                getQYPZBanlance()
                getUnActiveOrContributeRecored()
            }else if (type =="contribution") {
                if (fromChange){
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = contractRecoredAdapter
                }
                getContributBanlance()
                getUnActiveOrContributeRecored()
            }else if (type =="active") {
                if (fromChange){
                    findViewById<RecyclerView>(R.id.rv_recored).adapter = tradingAdapter
                }
                getBanlance()
                getActiveRecored()
            }
            // Cleared after the dispatch, even when type matched no branch.
            fromChange =false
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * which is the index chosen in the title dialog, whose item order is 0 active, 1 inactive, 2
     * contribution; any other index leaves the fields as they were but still reloads page 1.
     */
    private fun changeType(which: Int) {
        try {
            when(which){
                0->{
                    type="active"
                    numbers = "00000"
                    title = "可用权益凭证"
                }
                1->{
                    type="inactive"
                    numbers = "00001"
                    title = "待激活权益凭证"
                }
                2->{
                    type="contribution"
                    numbers = "00002"
                    title = "个人贡献值"
                }
            }
            findViewById<TextView>(R.id.action_bar_title_my).text = title
            pageNo =1
            // Makes getData reattach the adapter for the new type; the old rows stay until the
            // page-1 reply replaces them.
            fromChange =true
            getData()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Sends the inactive balance request; the map is signed first and the 16-character MD5 of that
     * signature is added as "sign" afterwards, so "sign" is not part of the signed map.
     */
    private fun getQYPZBanlance() {
        val treeMap: MutableMap<String, String> = HashMap()
        treeMap["numbers"] ="00001"
        treeMap["address"] =address!!
        val sign: String = RequestSigner.sign(this, treeMap)
        treeMap["sign"] = MD5Utils.encrypt16(sign)
        OkGo.post<BalanceListRes>(ApiUrls.INACTIVE_BY_ADDRESS_URL)
            .params(treeMap)
            .tag(ContractRecoredActivity::class.java.simpleName)
            .execute(QypzBalanceCallback(this))
    }
    /**
     * Handles the inactive balance reply: it takes the first list entry, formats it to two
     * decimals, shows it, and starts a Room lookup whose result receives the new balance.
     */
    private class QypzBalanceCallback(val activity: ContractRecoredActivity) : JsonCallback<BalanceListRes>() {
        override fun onSuccess(res: BalanceListRes?, msg: String?) {
            val balanceBeans: List<BalanceBean>? = res?.list
            // Ignores empty replies and replies that arrive after changeType moved numbers away
            // from "00001".
            if (!balanceBeans.isNullOrEmpty() && activity.numbers == "00001") {
                var money =balanceBeans[0].balance
                val decimalFormat =DecimalFormat("0.00")
                var stringMoney = decimalFormat.format(money!!.toDouble())
                // The lookup key falls back to empty strings when accountId or numbers is null.
                val contractDaoObservale =
                    AppDataBase.getInstance().contractDao.getContractByAccountAndNumbers(
                        activity.accountId ?: "",activity.numbers?:""
                    )
                // The query runs on the io scheduler and its result is delivered on the main
                // thread to the save subscriber.
                contractDaoObservale.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(QypzBalanceSaveSubscriber(this,stringMoney,
                        activity.compositeDisposable))
                // The header is updated at once, without waiting for the database write.
                activity.findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                activity.findViewById<TextView>(R.id.tv_money_count).text = "≈¥" + stringMoney
            }
        }

        override fun onError(msg: String?) {
            ToastHelper.showShort(msg)
        }
        /**
         * Receives the stored contract for this account and code and writes the freshly formatted
         * balance back into it.
         */
        class QypzBalanceSaveSubscriber(
            private val callback: QypzBalanceCallback,
            private val stringMoney:String,
            compositeDisposable: CompositeDisposable
        ) : OnNextFlowable<ContractEntity>(compositeDisposable) {
            override fun onNext(entity: ContractEntity?) {
                cancel()
                // When no contract is stored for the key, nothing is written.
                if (entity != null) {
                    entity.balance = stringMoney
                    // The insert is wrapped in Observable.create so it runs on the
                    // RxSchedulers.ApiSchedulers scheduler and not on the main thread, where this
                    // onNext is delivered.
                    val dbObserable = Observable.create<Int>(
                        QypzBalanceInsertSource(
                            entity
                        )
                    )
                    dbObserable.subscribeOn(RxSchedulers.ApiSchedulers.get())
                        .subscribe( QypzBalanceInsertObserver(
                            callback.activity.compositeDisposable, this, entity
                        ))
                }

            }
            /**
             * Only the marker value reaches onNext, and it is ignored; the constructor takes the
             * activity's compositeDisposable.
             */
            class QypzBalanceInsertObserver(compositeDisposable: CompositeDisposable,private val saveSubscriber: QypzBalanceSaveSubscriber,private val entity: ContractEntity) :
                SilentErrorObserver<Int>(compositeDisposable) {
                override fun onNext(value: Int) {}
            }
            /**
             * Performs the insertContract call on subscription; an exception thrown by the insert
             * is routed by Observable.create to the observer's onError.
             */
            class QypzBalanceInsertSource(private val entity: ContractEntity) :
                ObservableOnSubscribe<Int> {
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    AppDataBase.getInstance().contractDao.insertContract(
                        entity
                    )
                    // The 0 carries no data; it only signals that the insert finished before
                    // completion.
                    emitter.onNext(0)
                    emitter.onComplete()
                }
            }
        }
    }
    /**
     * Sends the active balance request; unlike the other two balance requests it sends no numbers
     * entry, and a null address becomes an empty string instead of throwing.
     */
    private fun getBanlance() {
        val treeMap: MutableMap<String, String> = HashMap()
        treeMap["address"] =address ?: ""
        val sign: String = RequestSigner.sign(this, treeMap)
        treeMap["sign"] = MD5Utils.encrypt16(sign)
        OkGo.post<BalanceListRes>(ApiUrls.BALANCE_BY_ADDRESS_URL)
            .params(treeMap)
            .tag(ContractRecoredActivity::class.java.simpleName)
            .execute(BalanceCallback(this))
    }

    /**
     * Same flow as QypzBalanceCallback, but it accepts replies only while numbers is "00000".
     */
    private class BalanceCallback(val activity: ContractRecoredActivity) : JsonCallback<BalanceListRes>() {
        override fun onSuccess(res: BalanceListRes?, msg: String?) {
            val balanceBeans: List<BalanceBean>? = res?.list
            if (!balanceBeans.isNullOrEmpty() && activity.numbers == "00000") {
                var money =balanceBeans[0].balance
                val decimalFormat =DecimalFormat("0.00")
                var stringMoney = decimalFormat.format(money!!.toDouble())
                val contractDaoObservale =
                    AppDataBase.getInstance().contractDao.getContractByAccountAndNumbers(
                        activity.accountId ?: "",activity.numbers?:""
                    )
                contractDaoObservale.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BalanceSaveSubscriber(this,stringMoney,
                        activity.compositeDisposable))
                activity.findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                activity.findViewById<TextView>(R.id.tv_money_count).text = "≈¥"+stringMoney
            }
        }

        override fun onError(msg: String?) {
            ToastHelper.showShort(msg)
        }
        /**
         * Writes the formatted active balance into the stored contract, as the inactive version
         * does.
         */
        class BalanceSaveSubscriber(
            private val callback: BalanceCallback,
            private val stringMoney:String,
            compositeDisposable: CompositeDisposable
        ) : OnNextFlowable<ContractEntity>(compositeDisposable) {
            override fun onNext(entity: ContractEntity?) {
                cancel()
                if (entity != null) {
                    entity.balance = stringMoney
                    val dbObserable = Observable.create<Int>(
                        BalanceInsertSource(
                            entity
                        )
                    )
                    dbObserable.subscribeOn(RxSchedulers.ApiSchedulers.get())
                        .subscribe( BalanceInsertObserver(
                            callback.activity.compositeDisposable,
                            this,
                            entity
                        ))
                }

            }
            class BalanceInsertObserver(
                compositeDisposable: CompositeDisposable,
                private val saveSubscriber: BalanceSaveSubscriber,
                private val entity: ContractEntity
            ) :
                SilentErrorObserver<Int>(compositeDisposable) {
                override fun onNext(value: Int) {}
            }
            /**
             * Runs insertContract on subscription and emits 0 as a completion marker.
             */
            class BalanceInsertSource(private val entity: ContractEntity) :
                ObservableOnSubscribe<Int> {
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    AppDataBase.getInstance().contractDao.insertContract(
                        entity
                    )
                    emitter.onNext(0)
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Sends the contribution balance request with code "00002" to its own URL; a null address
     * becomes an empty string.
     */
    private fun getContributBanlance() {
        val treeMap: MutableMap<String, String> = HashMap()
        treeMap["numbers"] ="00002"
        treeMap["address"] =address ?: ""
        val sign: String = RequestSigner.sign(this, treeMap)
        treeMap["sign"] = MD5Utils.encrypt16(sign)
        OkGo.post<BalanceListRes>(ApiUrls.CONTRIBUTION_BY_ADDRESS_URL)
            .params(treeMap)
            .tag(ContractRecoredActivity::class.java.simpleName)
            .execute(ContributBalanceCallback(this))
    }
    /**
     * Same flow as the other balance callbacks for code "00002", except that the second header
     * line gets only "≈".
     */
    private class ContributBalanceCallback(val activity: ContractRecoredActivity) : JsonCallback<BalanceListRes>() {
        override fun onSuccess(res: BalanceListRes?, msg: String?) {
            val balanceBeans: List<BalanceBean>? = res?.list
            if (!balanceBeans.isNullOrEmpty() && activity.numbers == "00002") {
                var money =balanceBeans[0].balance
                val decimalFormat =DecimalFormat("0.00")
                var stringMoney = decimalFormat.format(money!!.toDouble())
                val contractDaoObservale =
                    AppDataBase.getInstance().contractDao.getContractByAccountAndNumbers(
                        activity.accountId ?: "",activity.numbers?:""
                    )
                contractDaoObservale.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ContributBalanceSaveSubscriber(this,stringMoney,
                        activity.compositeDisposable))
                activity.findViewById<TextView>(R.id.tv_contract_count).text = stringMoney
                activity.findViewById<TextView>(R.id.tv_money_count).text = "≈"
            }
        }

        override fun onError(msg: String?) {
            ToastHelper.showShort(msg)
        }
        class ContributBalanceSaveSubscriber(
            private val callback: ContributBalanceCallback,
            private val stringMoney:String,
            compositeDisposable: CompositeDisposable
        ) : OnNextFlowable<ContractEntity>(compositeDisposable) {
            /**
             * Stores the contribution balance in the matching contract entity off the main thread.
             */
            override fun onNext(entity: ContractEntity?) {
                cancel()
                if (entity != null) {
                    entity.balance = stringMoney
                    val dbObserable = Observable.create<Int>(
                        ContributBalanceInsertSource(
                            entity
                        )
                    )
                    dbObserable.subscribeOn(RxSchedulers.ApiSchedulers.get())
                        .subscribe( ContributBalanceInsertObserver(
                            callback.activity.compositeDisposable, this, entity
                        ))
                }

            }
            class ContributBalanceInsertObserver(
                compositeDisposable: CompositeDisposable,
                private val saveSubscriber: ContributBalanceSaveSubscriber,
                private val entity: ContractEntity
            ) :
                SilentErrorObserver<Int>(compositeDisposable) {
                override fun onNext(value: Int) {}
            }
            class ContributBalanceInsertSource(private val entity: ContractEntity) :
                ObservableOnSubscribe<Int> {
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    AppDataBase.getInstance().contractDao.insertContract(
                        entity
                    )
                    emitter.onNext(0)
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * Loads one page of active transactions keyed by accountId rather than address, with a
     * blocking loading dialog that both handlers dismiss.
     */
    private fun getActiveRecored() {
        val treeMap: MutableMap<String, String> = HashMap()
        treeMap["accountId"] =accountId ?:""
        treeMap["pageNo"] = pageNo.toString()
        treeMap["pageSize"] = pageSize.toString()
        val sign: String = RequestSigner.sign(this, treeMap)
        treeMap["sign"] = MD5Utils.encrypt16(sign)
        loadingDialog()
        OkGo.post<TradingRecordRes>(ApiUrls.QUERY_TRANSACTION_URL)
            .params(treeMap)
            .tag(ContractRecoredActivity::class.java.simpleName)
            .execute(object : JsonCallback<TradingRecordRes>() {
                override fun onSuccess(res: TradingRecordRes?, msg: String?) {
                    dismissDialog()
                    val list = res?.transactionList
                    // pageNo is read when the reply arrives: page 1 replaces the adapter data and
                    // ends the refresh animation, and later pages append and end load-more.
                    if (pageNo ==1) {
                        tradingAdapter?.replaceRecords(list)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    }else{
                        tradingAdapter?.addRecords(list)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }



                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    ToastHelper.showShort(msg)
                    // Both animations are stopped because the failed call could have come from
                    // either gesture.
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    // Undoes the onLoadMore increment; for example, if page 3 fails, pageNo
                    // returns to 2 so the next load-more asks for 3 again, while page 1 stays at
                    // 1.
                    if (pageNo > 1) pageNo--
                }

            })
    }

    /**
     * Loads one page of inactive or contribution records; credentialsType is the current type,
     * which is non-null on the only paths that call this.
     */
    private fun getUnActiveOrContributeRecored() {
        val treeMap: MutableMap<String, String> = HashMap()
        // Throws on a null address; getData's catch absorbs it.
        treeMap["address"] =address!!
        treeMap["credentialsType"] =type!!
        treeMap["pageNo"] = pageNo.toString()
        treeMap["pageSize"] = pageSize.toString()
        val sign: String = RequestSigner.sign(this, treeMap)
        treeMap["sign"] = MD5Utils.encrypt16(sign)
        loadingDialog()
        OkGo.post<ContractRecoredRes>(ApiUrls.CREDENTIALS_PAGE_URL)
            .tag(ContractRecoredActivity::class.java.simpleName)
            .params(treeMap)
            .execute(object : JsonCallback<ContractRecoredRes>() {
                override fun onSuccess(res: ContractRecoredRes?, msg: String?) {
                    dismissDialog()
                    // Same replace-or-append rule on pageNo as the active record reply, applied to
                    // ContractRecoredAdapter.
                    val list = res?.listInfo
                    if (pageNo ==1) {
                        contractRecoredAdapter?.replaceItems(list)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    }else{
                        contractRecoredAdapter?.addItems(list)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }



                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    ToastHelper.showShort(msg)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    // Steps pageNo back after a failed load-more so the same page is asked for
                    // again.
                    if (pageNo > 1) pageNo--
                }

            })
    }

    /**
     * Wires the title chooser, back, transfer and receive actions.
     */
    override fun injectListener() {
        // Tapping the title opens a single-choice list whose item positions are the indexes
        // changeType expects.
        findViewById<TextView>(R.id.action_bar_title_my).clickLock {
            val mItem = arrayOf(
                    "可用权益凭证", "待激活权益凭证", "个人贡献值"
            )
            AlertDialog.Builder(this@ContractRecoredActivity)
                    .setSingleChoiceItems(mItem, -1) { dialog, which ->
                        changeType(which)
                        dialog.dismiss()
                    }.create().show()

        }
        findViewById<ImageView>(R.id.iv_back).clickLock {
            hideSoftInput()
            finish()
        }

        // Opens the transfer screen with the current type and code; money is taken from the header
        // text, so it carries the latest formatted balance rather than the original extra.
        findViewById<Button>(R.id.bt_translate).clickLock {
            val intent = Intent(this@ContractRecoredActivity, EquityUnitsTransferActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("numbers", numbers)
            intent.putExtra("title", title)
            intent.putExtra("accountId", accountId)
            intent.putExtra("money", findViewById<TextView>(R.id.tv_contract_count).text.toString())
            intent.putExtra("type", type) // active inactive ==待激活 contribution个人贡献度
            // Request code 0 is shared with the receive screen; onActivityResult reloads on
            // RESULT_OK without checking which screen returned.
            startActivityForResult(intent, 0)

        }
        findViewById<Button>(R.id.bt_receive).clickLock {
            val intent = Intent(this@ContractRecoredActivity, WalletReceiveActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("name", name)
            // The hint string embeds the current title, which changeType may have replaced.
            intent.putExtra("tip", "请转入${title}")
            startActivityForResult(intent, 0)
        }
    }
    /**
     * Any result with RESULT_OK, from either launched screen, reloads balance and records from
     * page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            initData()

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Every request in this class uses the class simple name as its tag, so this cancels any
        // that are still pending.
        OkGo.getInstance().cancelTag(ContractRecoredActivity::class.java.simpleName)
    }
}
