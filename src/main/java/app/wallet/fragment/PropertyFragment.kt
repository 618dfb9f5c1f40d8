/*
 * Shows the current member's first wallet with its three point balances, and keeps those balances
 * in the local Room database in step with the server. Each onResume reads the wallets stored for
 * the MEMBER_NO preference, shows the first one and calls bindLiveData. bindLiveData loads that
 * wallet's contract rows into the list the adapter displays, first seeding three zero-balance rows
 * numbered 00000, 00001 and 00002 when none exist. getNetContractData then sends three signed POST
 * requests, writes each returned balance into the matching contract object and the database, and
 * refreshes the list. The available and pending balances are summed into a total once both have
 * answered, and a round counter drops answers from an older refresh.
 */
package app.wallet.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls2
import app.base.BaseFragment
import app.base.recycler.ItemClickListener
import app.base.util.onClickWithLock
import app.net.callback.ResponseCallback
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.ui.decoration.DividerDecoration
import app.util.DensityUtils
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.wallet.WalletResources
import app.wallet.adapter.ContractAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.BalanceListRes
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.widget.view.RelativeSizeTextView
import com.quatetix.wallet.activity.ContractRecoredActivity
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import com.quatetix.wallet.activity.WalletMoreActivity
import com.quatetix.wallet.activity.WalletReceiveActivity
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

/**
 * Screen logic is spread over the BaseFragment hooks: injectListener wires the buttons,
 * initConfigure sets up the list, and onResume starts the load chain that ends in the network
 * refresh.
 */
class PropertyFragment : BaseFragment() {

    /**
     * Set in onResume to the first wallet returned for the member; null until then, so the
     * transfer button does nothing and the receive screen gets empty strings.
     */
    var walletEntity: WalletEntity? = null //钱包
    /**
     * Sum of the available and pending balances for the current round; it is reset at the start of
     * each getNetContractData call.
     */
    private var totalMoney = 0.00 //总资产
    /**
     * Counts how many of the two summed requests (available and pending) have answered in this
     * round; the total is shown when it reaches 2.
     */
    private var resultCount = 0;
    /**
     * Bumped by each getNetContractData call; every callback captures the value it was started
     * with and ignores its result if a newer round has begun.
     */
    private var requestRound = 0


    private var activeBalance = "0.0";
    val adapter = ContractAdapter()
    /**
     * Handed to the adapter once in initConfigure; later loads refill it in place with clear and
     * addAll, then call notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val contractDatas = ArrayList<ContractEntity>()

    /**
     * These three point at elements of contractDatas, picked by their numbers field, so changing
     * their balance also changes what the adapter shows.
     */
    private var activeContract: ContractEntity? = null //激活的权益
    private var unActiveContract: ContractEntity? = null //未激活的权益
    private var contributeContract: ContractEntity? = null //个人贡献值

    override fun setLayoutId(): Int {
        return WalletResources.LayoutRes.fragment_property
    }

    override fun injectListener() {
        view!!.findViewById<ImageView>(WalletResources.IdRes.iv_back).onClickWithLock {
            activity?.finish()
        }


        view!!.findViewById<TextView>(WalletResources.IdRes.tv_code).onClickWithLock {
            // Falls back to an empty address when no wallet has been loaded yet, so the extra is
            // never null.
            val address = walletEntity?.let { walletEntity?.address ?: "" } ?: ""
            val name = if (walletEntity != null) walletEntity?.name else ""
            Intent(activity, WalletReceiveActivity::class.java).apply {
                putExtra("address", address)
                putExtra("name", name)
                putExtra("tip", "请转入可用权益凭证积分")
                startActivity(this)
            }
        }


        view!!.findViewById<TextView>(WalletResources.IdRes.tv_property_scan).onClickWithLock {
            // Opens the scan screen through its ARouter path, with request code 1001 for the
            // result.
            ARouter.getInstance().build("/system/ScanCodeActivity")
                .navigation(activity, 1001)
        }

        view!!.findViewById<TextView>(WalletResources.IdRes.tv_transfer).setOnClickListener {
            // run on the nullable wallet means a tap before onResume has loaded a wallet starts
            // nothing.
            walletEntity?.run {
                //转账
                Intent(activity, EquityUnitsTransferActivity::class.java).apply {
                    putExtra("address", this@run.address)
                    putExtra("accountId", this@run.accountId)
                    putExtra("money", this@run.balance)
                    // Fixed number 00000 marks the available-points contract, the same value used
                    // to seed and look up that row in bindLiveData.
                    putExtra("numbers", "00000")
                    putExtra("type", "active")
                    putExtra("title", "可用权益凭证积分")
                    startActivity(this)
                }
            }
        }


        view!!.findViewById<TextView>(WalletResources.IdRes.tv_see_more).setOnClickListener {
            launchActivity(WalletMoreActivity::class.java)
        }

    }

    @SuppressLint("CheckResult")
    override fun initConfigure(view: View) {
        view!!.findViewById<RecyclerView>(WalletResources.IdRes.rv_account).adapter = adapter
        view!!.findViewById<RecyclerView>(WalletResources.IdRes.rv_account).layoutManager =
            LinearLayoutManager(activity)
        // The divider needs a Context for the dp conversion and the colour lookup, so it is only
        // added while the fragment is attached.
        context?.let {
            view!!.findViewById<RecyclerView>(WalletResources.IdRes.rv_account).addItemDecoration(
                DividerDecoration().setDividerWidth(DensityUtils.dp2px(it, 1))
                    .setColor(ContextCompat.getColor(it, WalletResources.ColorRes.divider_color))
            )
        }

        // The click handler sends the tapped row's own fields, so the record screen shows
        // whichever contract was tapped, not always the wallet's available balance.
        adapter.setData(contractDatas)
        adapter.setOnItemClickListener(object : ItemClickListener<ContractEntity> {
            override fun onClick(i: Int, data: ContractEntity) {
                Intent(activity, ContractRecoredActivity::class.java).apply {
                    putExtra("title", data.name)
                    putExtra("money", data.balance)
                    putExtra("numbers", data.numbers)
                    putExtra("name", data.name)
                    putExtra("address", data.address)
                    putExtra("accountId", data.accountId)
                    startActivity(this)
                }
            }
        })
    }

    /**
     * All three balance requests carry this class's simple name as their tag, so this one call
     * cancels any of them still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消当前界面所有网络请求
        OkGo.getInstance().cancelTag(PropertyFragment::class.java.simpleName)
    }

    override fun requestData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads the wallet and contracts from
        // the database and requests fresh balances.
        context?.run {
            AppDataBase.getInstance().walletDao
                .getWalletsByMemberNo(
                    PreferenceUtil.getString(
                        this,
                        "MEMBER_NO",
                        ""
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<List<WalletEntity>>(getCompositeDisposable()) {
                    override fun onNext(walletList: List<WalletEntity>?) {
                        // The observer is disposed on its first list, so later writes to the
                        // wallet table, such as the insertWallet in getNetContractData, are not
                        // handled here again.
                        dispose()
                        // A member with no stored wallet cannot use this screen, so the hosting
                        // activity is closed.
                        if (walletList.isNullOrEmpty()) {
                            activity?.finish()
                            return
                        }

                        // Only the first wallet in the returned list is used, even when the member
                        // has several.
                        walletEntity = walletList[0]
                        view!!.findViewById<TextView>(WalletResources.IdRes.tv_property_name).text =
                            walletEntity?.name
                        view!!.findViewById<TextView>(WalletResources.IdRes.tv_code_address).text =
                            walletEntity?.address

                        // Contracts are loaded only after walletEntity is set, because the query
                        // is keyed on its accountId.
                        bindLiveData() //赋值流动资产
                    }
                })
        }
    }


    fun initContract() {

    }


    /**
     * Gets its data in one of two ways. With existing rows it uses them directly; with none it
     * inserts three defaults and queries again. Both paths end in the same steps: fill
     * contractDatas, pick the three contracts by number, refresh the list, then call
     * getNetContractData.
     */
    override fun bindLiveData() {
        walletEntity?.apply {
            AppDataBase.getInstance()
                .contractDao
                .getContractsByAccountId(accountId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<List<ContractEntity>>(getCompositeDisposable()) {
                    override fun onNext(contractEntities: List<ContractEntity>?) {
                        // Handles only the first emitted list, so the later inserts and updates to
                        // the contract table do not run this branch again.
                        dispose()

                        // With no stored rows, each wallet gets three zero-balance rows with the
                        // same accountId and address: 00000 for available points, 00001 for
                        // pending points and 00002 for personal contribution.
                        if (contractEntities.isNullOrEmpty()) {
                            val contracts = ArrayList<ContractEntity>()
                            contracts.add(
                                ContractEntity(
                                    null,
                                    accountId = accountId,
                                    address = address,
                                    balance = "0",
                                    name = "可用权益凭证积分",
                                    numbers = "00000"
                                )
                            )
                            contracts.add(
                                ContractEntity(
                                    null,
                                    accountId = accountId,
                                    address = address,
                                    balance = "0",
                                    name = "待激活权益凭证积分",
                                    numbers = "00001"
                                )
                            )
                            contracts.add(
                                ContractEntity(
                                    null,
                                    accountId = accountId,
                                    address = address,
                                    balance = "0",
                                    name = "个人贡献值",
                                    numbers = "00002"
                                )
                            )

                            // The Room insert is wrapped in an Observable so it goes through the
                            // ApiSchedulers.io() transformer rather than running inline.
                            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                AppDataBase.getInstance().contractDao.insertContracts(contracts)
                                emitter.onNext(0)
                                emitter.onComplete()
                            }).compose(RxSchedulers.ApiSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()){
                                // Reads the rows back after the insert instead of using the local
                                // list, so contractDatas holds the objects as stored by the
                                // database.
                                override fun onNext(t: Int) {
                                    AppDataBase.getInstance()
                                        .contractDao
                                        .getContractsByAccountId(accountId ?: "")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : LoggingObserver<List<ContractEntity>>(getCompositeDisposable()) {
                                            override fun onNext(contractEntities: List<ContractEntity>?) {
                                                dispose()
                                                // If the re-read still returns nothing, the list
                                                // stays empty and no network refresh is started.
                                                if (!contractEntities.isNullOrEmpty()) {
                                                    contractDatas.clear()
                                                    contractDatas.addAll(contractEntities)
                                                    // firstOrNull leaves a field null when its number is
                                                    // missing, and the matching balance update in
                                                    // getNetContractData is then skipped.
                                                    activeContract = contractDatas.firstOrNull { it.numbers == "00000" }
                                                    unActiveContract = contractDatas.firstOrNull { it.numbers == "00001" }
                                                    contributeContract = contractDatas.firstOrNull { it.numbers == "00002" }
                                                    adapter.notifyDataSetChanged()

                                                    getNetContractData() //获取网络余额，更新数据库

                                                }
                                            }
                                        })
                                }
                            })
                        } else {
                            // Same steps as the seeded path, applied to the rows already stored.
                            contractDatas.clear()
                            contractDatas.addAll(contractEntities)
                            activeContract = contractDatas.firstOrNull { it.numbers == "00000" }
                            unActiveContract = contractDatas.firstOrNull { it.numbers == "00001" }
                            contributeContract = contractDatas.firstOrNull { it.numbers == "00002" }
                            adapter.notifyDataSetChanged()

                            getNetContractData() //获取网络余额，更新数据库

                        }
                    }
                })
        }
    }


    /**
     * Each of the three requests signs its own map: the parameters are signed first and the
     * 16-character MD5 of that signature is added under "sign". The sign key itself is therefore
     * never part of the signed input. Only the first two responses feed the total; the third
     * updates just the contribution row.
     */
    private fun getNetContractData() {
        walletEntity?.apply {
            totalMoney = 0.00
            resultCount = 0
            // Every callback below keeps this round number; if onResume starts another refresh
            // before they answer, the older results are discarded.
            val round = ++requestRound

            var map = mutableMapOf<String, String>()
            map["address"] = address ?: ""
            // The signature must be computed before "sign" is put into the map; reversing these
            // lines would include the sign key in what is signed.
            val sign = MD5Utils.encrypt16(RequestSigner.sign(context, map))
            map["sign"] = sign
            OkGo
                .post<BalanceListRes>(ApiUrls2.BALANCE_LIST)
                .params(map)
                .tag(PropertyFragment::class.java.simpleName)
                .execute(object : ResponseCallback<BalanceListRes>() {
                    override fun handleFailure(errorMsg: String?) {
                        ToastHelper.showShort(errorMsg)
                    }

                    override fun handleResult(result: BalanceListRes?, msg: String?) {
                        // Drops a response from an older round so it cannot add to the reset total
                        // or overwrite newer balances.
                        if (round != requestRound) return
                        //可用权益凭证积分
                        result?.list?.let {
                            // The first element of the list is taken as the available balance.
                            resultCount++

                            activeBalance = it[0].balance
                            totalMoney += activeBalance.toDouble()

                            // The pattern keeps two decimals, so "7" is stored as "7.00" and
                            // "3.456" as "3.46".
                            val dec = DecimalFormat("0.00")
                            // The wallet's own balance is updated and saved too, since the
                            // transfer button sends walletEntity.balance as the amount.
                            this@apply.balance =  dec.format(activeBalance.toDouble()) //更新数据库
                            if (activeContract != null) {
                                activeContract!!.balance =  dec.format(activeBalance.toDouble()) //更新数据库
                            }

                            // insertWallet is given the whole updated wallet object, and its
                            // result is ignored because onNext is empty.
                            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                AppDataBase.getInstance().walletDao.insertWallet(this@apply)
                                emitter.onNext(0)
                                emitter.onComplete()
                            }).compose(RxSchedulers.ApiSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                override fun onNext(t: Int) {

                                }
                            })


                            // Stores the updated contract, then refreshes the list so the new
                            // balance appears in its row.
                            activeContract?.let { contract ->
                                Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                    AppDataBase.getInstance().contractDao.updateContract(contract)
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                }).compose(RxSchedulers.ApiSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                    override fun onNext(t: Int) {
                                        adapter.notifyDataSetChanged()
                                    }
                                })
                            }


                            // Whichever of the two summed requests answers second shows the total,
                            // e.g. 12.5 available plus 3 pending gives " (15.50)".
                            if (resultCount == 2) {//可用积分，待激活积分都请求完毕，更新总资产
                                // The format string is the formatted total with a closing bracket
                                // and no arguments, so it passes through as that text; the opening
                                // " (" is added when it is set.
                                val txt =
                                    String.format(
                                        dec.format(totalMoney) + ")",
                                        *arrayOfNulls(0)
                                    )
                                view?.findViewById<RelativeSizeTextView>(WalletResources.IdRes.tv_property_count)?.setEndText(" (" + txt)
                            }

                        }
                    }
                })



            //待激活权益凭证积分
            var mapWithNo = mutableMapOf<String, String>()
            // The pending-points request sends number 00001 along with the address, both covered
            // by the signature.
            mapWithNo["numbers"] = "00001"
            mapWithNo["address"] = address ?: ""
            val signWithNo = MD5Utils.encrypt16(RequestSigner.sign(context, mapWithNo))
            mapWithNo["sign"] = signWithNo
            OkGo
                .post<BalanceListRes>(ApiUrls2.UNACTIVE_BALANCE_LIST)
                .params(mapWithNo)
                .tag(PropertyFragment::class.java.simpleName)
                .execute(object : ResponseCallback<BalanceListRes>() {
                    override fun handleFailure(errorMsg: String?) {
                        ToastHelper.showShort(errorMsg)
                    }

                    override fun handleResult(result: BalanceListRes?, msg: String?) {
                        // Same round check as the available-balance callback, so both halves of
                        // the total come from one refresh.
                        if (round != requestRound) return
                        result?.list?.let { balanceBeans ->
                            resultCount++

                            val balance = balanceBeans[0].balance
                            // Adds to the shared total; the order in which the two responses
                            // arrive does not matter, because the total is only shown once
                            // resultCount reaches 2.
                            totalMoney += balance.toDouble()

                            val dec = DecimalFormat("0.00")
                            // Only the contract object is updated here; the wallet's own balance
                            // stays as set from the available-balance response.
                            if (unActiveContract != null) {
                                unActiveContract!!.balance = dec.format(balance.toDouble()) //更新数据库
                            }
                            unActiveContract?.let { contract ->
                                Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                    AppDataBase.getInstance().contractDao.updateContract(contract)
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                }).compose(RxSchedulers.ApiSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                    override fun onNext(t: Int) {
                                        adapter.notifyDataSetChanged()
                                    }
                                })
                            }

                            // Same completion check as above; only one of the two callbacks sees
                            // resultCount equal to 2 in a round.
                            if (resultCount == 2) {//可用积分，待激活积分都请求完毕，更新总资产
                                val txt =
                                    String.format(
                                        dec.format(totalMoney) + ")",
                                        *arrayOfNulls(0)
                                    )
                                view?.findViewById<RelativeSizeTextView>(WalletResources.IdRes.tv_property_count)?.setEndText(" (" + txt)
                            }

                        }
                    }
                })


            //个人贡献值
            var mapWithContribute = mutableMapOf<String, String>()
            // The contribution request uses number 00002, matching the third seeded row.
            mapWithContribute["numbers"] = "00002"
            mapWithContribute["address"] = address ?: ""
            val signContribute = MD5Utils.encrypt16(RequestSigner.sign(context, mapWithContribute))
            mapWithContribute["sign"] = signContribute
            OkGo
                .post<BalanceListRes>(ApiUrls2.CONTRIBUTE_BALANCE_LIST)
                .params(mapWithContribute)
                .tag(PropertyFragment::class.java.simpleName)
                .execute(object : ResponseCallback<BalanceListRes>() {
                    override fun handleFailure(errorMsg: String?) {
                        ToastHelper.showShort(errorMsg)
                    }

                    // Unlike the other two callbacks, this one has no round check and does not
                    // touch resultCount or totalMoney, so the contribution value never appears in
                    // the total.
                    override fun handleResult(result: BalanceListRes?, msg: String?) {
                        result?.list?.let { balanceBeans ->

                            val balance = balanceBeans[0].balance

                            // Same two-decimal formatting as the other balances before the value
                            // is stored on the contract.
                            val dec = DecimalFormat("0.00")
                            if (contributeContract != null) {
                                contributeContract!!.balance = dec.format(balance.toDouble()) //更新数据库
                            }
                            // When no 00002 row was found, the value is parsed and formatted but
                            // neither stored nor shown.
                            contributeContract?.let { contract ->
                                Observable.create(ObservableOnSubscribe<Int> { emitter ->
                                    AppDataBase.getInstance().contractDao.updateContract(contract)
                                    emitter.onNext(0)
                                    emitter.onComplete()
                                }).compose(RxSchedulers.ApiSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                    override fun onNext(t: Int) {
                                        adapter.notifyDataSetChanged()
                                    }
                                })
                            }

                        }
                    }
                })
        }
    }
}
