/*
 * Lists every stored wallet in a RecyclerView and opens WalletDetailActivity for the wallet that
 * is tapped. initConfig builds the navigation bar, creates the WalletAdapter and attaches the
 * click handler. injectListener starts the Room query, and each list it delivers replaces the
 * adapter's data. The query runs on the io scheduler and delivers on the main thread, and both the
 * query and the adapter use the activity's compositeDisposable.
 */
package com.quatetix.wallet.activity.independent

import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.recycler.ItemClickListener
import app.common.toolbar.normal.NormalNavigationBar
import app.wallet.WalletResources
import app.wallet.adapter.WalletAdapter
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_wallet_manage.*

class WalletManageActivity : BaseActivity() {
    override fun setContentId() = WalletResources.LayoutRes.activity_wallet_manage

    override fun bindData() {
    }

    override fun injectListener() {
        val d: Disposable = AppDataBase.getInstance().walletDao().all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<WalletEntity>> {
                    // Runs on the main thread for every list the query emits, so each emission
                    // fully replaces what the adapter shows.
                    override fun accept(walletEntityList: List<WalletEntity>) {
                        // Copies the emitted list into a new ArrayList, so the adapter gets its
                        // own mutable list rather than the emitted object.
                        val wallets = ArrayList(walletEntityList)
                        walletAdapter.setData(wallets)
                    }
                })
        // Added to compositeDisposable so the query is disposed together with the activity's
        // other subscriptions.
        compositeDisposable.add(d)
    }

    // Declared lateinit and read inside the query callback, so initConfig must assign it before
    // the first wallet list is delivered, or the access throws.
    lateinit var walletAdapter: WalletAdapter
    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(WalletResources.StringRes.wallet_manage)
                .setTranslucent(true)
                .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
                .setBackgroundRes(WalletResources.ColorRes.dark_blue)
                .build()

        // The adapter receives the activity's compositeDisposable rather than a container of its
        // own.
        walletAdapter = WalletAdapter(compositeDisposable)
        // Without a layout manager the RecyclerView would show no items.
        rv_wallet.layoutManager = LinearLayoutManager(this)
        rv_wallet.adapter = walletAdapter

        walletAdapter.setOnItemClickListener(object : ItemClickListener<WalletEntity> {
            // Only the tapped wallet's accountId, name (sent as walletName) and balance (sent as
            // money) are passed; position is not used.
            override fun onClick(position: Int, data: WalletEntity) {
                val intent = Intent(this@WalletManageActivity, WalletDetailActivity::class.java)
                intent.putExtra("accountId", data.accountId)
                intent.putExtra("walletName", data.name)
                intent.putExtra("money", data.balance)
                startActivity(intent)
            }
        })
    }
}
