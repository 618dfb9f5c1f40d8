/*
 * Shows the wallet's personal screen, whose rows open the transfer, contact, wallet management and
 * trading record screens. Setup reads the member number from preferences, loads that member's
 * wallets off the main thread, and WalletObserver stores the first one in walletEntity on the main
 * thread. The transfer and record rows read that field when clicked, so they do nothing until the
 * query has delivered a non-empty list.
 */
package app.wallet.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quatetix.common.entity.po.WalletEntity
import app.base.util.setOnSafeClickListener
import app.net.observer.LoggingObserver
import com.quatetix.common.room.AppDataBase
import app.base.BaseFragment
import app.util.PreferenceUtil
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.ContractRecoredActivity
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import com.quatetix.wallet.activity.LinkmanActivity
import com.quatetix.wallet.activity.WalletManageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MineFragment() : BaseFragment() {

    /**
     * Holds the first wallet found for the current member; while it is null, clicks on the
     * transfer and record rows are ignored.
     */
    var walletEntity: WalletEntity? = null

    override fun bindLiveData() {
    }

    override fun requestData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_wallet_mine
    }

    /**
     * Every lookup goes through requireView, so this must run only once the fragment's view
     * exists, or it throws IllegalStateException.
     */
    override fun injectListener() {
        val ivBack = requireView().findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnSafeClickListener {
            activity?.finish()
        }
        val llBeginTrading = requireView().findViewById<LinearLayout>(R.id.ll_begin_trading)
        llBeginTrading.setOnSafeClickListener {
            // The field is read at click time, so a wallet that arrives after the listeners are
            // attached is still used.
            if (walletEntity != null) {
                val intent = Intent(activity, EquityUnitsTransferActivity::class.java)
                intent.putExtra("address", walletEntity!!.address)
                intent.putExtra("accountId", walletEntity!!.accountId)
                intent.putExtra("money", walletEntity!!.balance)
                // Alongside the wallet's address, account id and balance, the transfer screen gets
                // fixed numbers, type and title extras.
                intent.putExtra("numbers", "00000")
                intent.putExtra("type", "active")
                intent.putExtra("title", "可用权益凭证积分")
                startActivity(intent)
            }
        }
        val llLinkManManage = requireView().findViewById<LinearLayout>(R.id.ll_link_man_manage)
        llLinkManManage.setOnSafeClickListener {
            val intent = Intent(activity, LinkmanActivity::class.java)
            intent.putExtra("isSelect", false)
            startActivity(intent)
        }
        val llWalletManage = requireView().findViewById<LinearLayout>(R.id.ll_wallet_manage)
        llWalletManage.setOnSafeClickListener {
            openActivity(WalletManageActivity::class.java)
        }
        val llTradingRecord = requireView().findViewById<LinearLayout>(R.id.ll_trading_record)
        llTradingRecord.setOnSafeClickListener {
            if (walletEntity != null) {
                val intent = Intent(activity, ContractRecoredActivity::class.java)
                intent.putExtra("accountId", walletEntity!!.accountId)
                intent.putExtra("address", walletEntity!!.address)
                intent.putExtra("name", "可用权益凭证积分")
                intent.putExtra("title", "可用权益凭证积分")
                intent.putExtra("numbers", "00000")
                intent.putExtra("money", walletEntity!!.balance)
                startActivity(intent)
            }
        }
    }

    override fun initConfigure(view: View) {
        /**
         * 获取默认钱包
         */
        val context = context
        // Returns without querying when the fragment has no context, because the preference lookup
        // needs one.
        if (context == null) {
            return
        }
        val walletDao = AppDataBase.getInstance().walletDao()
        // The query runs on the io scheduler and is observed on the main thread, so the field
        // write in onNext happens on the UI thread; the observer is handed compositeDisposable.
        walletDao
            .getWalletsByMemberNo(PreferenceUtil.getString(context, "MEMBER_NO", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletObserver(compositeDisposable, this))
    }

    /**
     * Keeps a direct reference to the fragment and overwrites its walletEntity on each emission,
     * so a later emission replaces the earlier pick.
     */
    private class WalletObserver(
        disposable: CompositeDisposable,
        private val mineFragment: MineFragment
    ) : LoggingObserver<List<WalletEntity?>?>(disposable) {

        /**
         * 设置默认钱包
         */
        override fun onNext(walletEntities: List<WalletEntity?>?) {
            // A null or empty list leaves the current walletEntity as it was, without clearing it.
            if (walletEntities == null || walletEntities.isEmpty()) {
                return
            }
            // The first entry is taken as the default: a list of [A, B] sets walletEntity to A,
            // and since elements are nullable, that entry may itself be null.
            mineFragment.walletEntity = walletEntities[0]
        }
    }

}
