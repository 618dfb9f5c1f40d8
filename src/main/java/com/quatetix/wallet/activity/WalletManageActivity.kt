/*
 * Lists the wallets stored for the account id saved in preferences, and opens WalletDetailActivity
 * for the wallet that is tapped. The list is queried in onResume, so it is reloaded every time
 * this screen comes back to the front, not only when it is first created. The Room query runs on
 * the IO scheduler, and its result is handed to WalletAdapter on the main thread. A null or empty
 * result closes the screen.
 */
package com.quatetix.wallet.activity

import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.common.entity.po.WalletEntity
import app.net.observer.LoggingObserver
import app.base.recycler.ItemClickListener
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.wallet.R
import app.wallet.adapter.WalletAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_wallet_manage.*
import java.util.ArrayList

class WalletManageActivity : BaseActivity() {
    override fun setContentId(): Int {
        return R.layout.activity_wallet_manage
    }

    /**
     * Has to be assigned before the onResume query delivers its result, or reading this lateinit
     * property throws.
     */
    lateinit var walletAdapter: WalletAdapter


    override fun initConfig() {

        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.wallet_manage)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        // The adapter gets the activity's compositeDisposable for its own subscriptions.
        walletAdapter = WalletAdapter(compositeDisposable)
        rv_wallet.layoutManager = LinearLayoutManager(this)
        rv_wallet.adapter = walletAdapter
        // A tap passes the tapped wallet's accountId, name and balance to the detail screen as
        // extras.
        walletAdapter.setOnItemClickListener(object : ItemClickListener<WalletEntity> {
            override fun onClick(position: Int, data: WalletEntity) {
                val intent = Intent(this@WalletManageActivity, WalletDetailActivity::class.java)
                intent.putExtra("accountId", data.accountId)
                intent.putExtra("walletName", data.name)
                intent.putExtra("money", data.balance)
                startActivity(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The lookup here uses the "ACCOUNT_ID" preference, while the other wallet screens in this
        // package look wallets up by "MEMBER_NO".
        AppDataBase.getInstance().walletDao
            .getWalletsByAccountId(PreferenceUtil.getString(this, "ACCOUNT_ID", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<MutableList<WalletEntity>?>(compositeDisposable) {
                override fun onNext(data: MutableList<WalletEntity>?) {
                    dispose()
                    if (data.isNullOrEmpty()) {
                        finish()
                    } else {
                        // The result is copied into a new ArrayList before it reaches the adapter.
                        walletAdapter.setData(ArrayList(data))
                    }
                }
            })
    }


    override fun injectListener() {
    }

    override fun bindData() {
    }
}
