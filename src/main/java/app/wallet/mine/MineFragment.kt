/*
 * Backs the wallet "mine" screen. On setup it reads every stored wallet from the Room database on
 * an IO thread and delivers the list on the main thread to an inner observer, which keeps the
 * first entry in walletEntity. The click handlers set up in injectListener read that field to open
 * the transfer and record screens with the wallet's address, account id and balance. The contacts
 * and wallet-management buttons work without a wallet.
 */
package app.wallet.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quatetix.common.entity.po.WalletEntity
import app.net.observer.LoggingObserver
import com.quatetix.common.room.AppDataBase
import app.base.BaseFragment
import app.base.util.setOnClickLock
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.independent.ContractRecoredActivity
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import com.quatetix.wallet.activity.independent.LinkmanActivity
import com.quatetix.wallet.activity.independent.WalletManageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MineFragment : BaseFragment() {
    /**
     * Written only by WalletListSubscriber. It stays null until a non-empty list arrives, so both
     * wallet-dependent buttons do nothing before then.
     */
    var walletEntity: WalletEntity? = null


    override fun setLayoutId(): Int {
        return R.layout.fragment_wallet_mine
    }

    override fun initConfigure(view: View) {
        // Load the stored wallets off the main thread and keep the first one
        if (context != null) {
            // Hands the fragment's CompositeDisposable to the observer, so this subscription is
            // tracked together with the fragment's other disposables.
            AppDataBase.getInstance().getWalletDao().getAllWallets().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(WalletListSubscriber(getCompositeDisposable()))
        }
    }




    override fun injectListener() {
        // requireView throws if no view exists yet, so this method must run after the layout has
        // been inflated.
        val iv_back = requireView().findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickLock { activity?.finish() }

        val ll_begin_trading = requireView().findViewById<LinearLayout>(R.id.ll_begin_trading)
        ll_begin_trading.setOnClickLock {
            // A tap that comes before the database query has delivered a wallet is dropped
            // silently, without any message.
            if (walletEntity != null) {
                val intent = Intent(activity, EquityUnitsTransferActivity::class.java)
                intent.putExtra("address", walletEntity!!.address)
                intent.putExtra("accountId", walletEntity!!.accountId)
                intent.putExtra("money", walletEntity!!.balance)
                intent.putExtra("numbers", "00000")
                intent.putExtra("type", "active")
                intent.putExtra("title", "可用权益凭证积分")
                startActivity(intent)
            }
        }

        val ll_link_man_manage = requireView().findViewById<LinearLayout>(R.id.ll_link_man_manage)
        ll_link_man_manage.setOnClickLock {
            val linkManIntent = Intent(activity, LinkmanActivity::class.java)
            linkManIntent.putExtra("isSelect", false)
            startActivity(linkManIntent)
        }

        val ll_wallet_manage = requireView().findViewById<LinearLayout>(R.id.ll_wallet_manage)
        ll_wallet_manage.setOnClickLock {
            openActivity(WalletManageActivity::class.java)
        }

        val ll_trading_record = requireView().findViewById<LinearLayout>(R.id.ll_trading_record)
        ll_trading_record.setOnClickLock {
            // Uses the same guard as the transfer button and passes the same wallet fields under
            // the same keys.
            if (walletEntity != null) {
                val tradingIntent = Intent(activity, ContractRecoredActivity::class.java)
                tradingIntent.putExtra("accountId", walletEntity!!.accountId)
                tradingIntent.putExtra("address", walletEntity!!.address)
                tradingIntent.putExtra("name", "可用权益凭证积分")
                tradingIntent.putExtra("title", "可用权益凭证积分")
                tradingIntent.putExtra("numbers", "00000")
                tradingIntent.putExtra("money", walletEntity!!.balance)
                startActivity(tradingIntent)
            }
        }


    }

    override fun bindLiveData() {

    }

    override fun requestData() {
    }


    private inner class WalletListSubscriber(compositeDisposable: CompositeDisposable?) : LoggingObserver<List<WalletEntity?>?>(compositeDisposable) {
        override fun onNext(data: List<WalletEntity?>?) {
            onWalletsLoaded(data)
        }

        /**
         * Each emission with a non-empty list replaces the field with element 0, even when that
         * element is null. A null or empty list leaves the earlier wallet in place.
         */
        private fun onWalletsLoaded(data: List<WalletEntity?>?) {
            if (data != null && data.isNotEmpty()) {
                walletEntity = data[0]
            }
        }

    }
}
