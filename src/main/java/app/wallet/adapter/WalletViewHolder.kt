/*
 * Shows one wallet row and fills in two values later. bindTo records the bean, starts an io-thread
 * contract query whose total goes to the balance text, and asks UserService for the member whose
 * head image is then loaded. Both callbacks keep the holder and the bean, and write to the views
 * only if the holder is still bound to that same bean, because recycling may have rebound it in
 * the meantime. All subscriptions go into the shared CompositeDisposable.
 */
package app.wallet.adapter

import android.view.View
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.po.WalletEntity
import app.net.observer.LoggingObserver
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import app.wallet.WalletResources.DrawableRes
import app.wallet.WalletResources.IdRes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class WalletViewHolder(val compositeDisposable: CompositeDisposable, itemView: View) : SimpleBaseViewHolder<WalletEntity>(Support(SimpleImageLoad(itemView.context)), itemView) {

    /**
     * The bean last passed to bindTo; the callbacks compare it by reference (===) to spot a holder
     * that has been rebound.
     */
    private var boundBean: WalletEntity? = null

    private class BalanceCallback(compositeDisposable: CompositeDisposable,
                                  private val holder: WalletViewHolder,
                                  private val walletEntity: WalletEntity) : LoggingObserver<Any>(compositeDisposable) {

        override fun onNext(o: Any) {
            updateBalance(o as List<ContractEntity>)
        }

        private fun updateBalance(result: List<ContractEntity>?) {
            dispose()
            var balance = 0.0
            if (result != null) {
                for (contract in result) {
                    // Only contracts with code "00000" or "00001" count, e.g. 1.5 and 2.25 under
                    // those codes plus 10 under "00002" give 3.75.
                    when (contract.numbers) {
                        "00000", "00001" -> {
                            balance += contract.balance.toDouble()
                        }
                    }
                }
            }
            val amount = String.format("%.2f", balance)
            // The formatted total is stored on the entity even after the holder has moved on, so
            // the bean keeps it; the view is updated only when the bean still matches.
            walletEntity.balance = amount
            if (holder.boundBean === walletEntity)
                holder.setTextOrEmpty(holder.itemView.findViewById(IdRes.tv_bbb), String.format("%.2f", balance))
        }
    }

    private class HeadImageCallback(compositeDisposable: CompositeDisposable,
                                    private val holder: WalletViewHolder,
                                    private val walletEntity: WalletEntity) : LoggingObserver<List<LoginEntity>?>(compositeDisposable) {

        override fun onNext(o: List<LoginEntity>?) {
            showHeadImage(o as List<LoginEntity>)
        }

        private fun showHeadImage(result: List<LoginEntity>?) {
            dispose()
            // A null or empty user list leaves the image untouched; otherwise the first user's
            // headImage is loaded, with icon_head_ka passed for both drawable arguments.
            if (holder.boundBean === walletEntity && result != null && result.isNotEmpty())
                holder.loadImage(holder.itemView.findViewById(IdRes.iv_image),
                        result[0].headImage, DrawableRes.icon_head_ka, DrawableRes.icon_head_ka)
        }
    }

    override fun bindTo(bean: WalletEntity) {

        boundBean = bean
        // Each bind starts a balance lookup and a user lookup. Both results land on this holder only while it still shows this bean.
        AppDataBase.getDatabase().contractDao.queryByAccountId(bean.accountId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BalanceCallback(compositeDisposable, this, bean))

        val userService = UserService()
        // A null accountId or memberNo is sent as an empty string rather than skipping the query.
        userService.queryUser(bean.memberNo ?: "",
                HeadImageCallback(compositeDisposable, this, bean))

        // 钱包名称
        setTextOrEmpty(itemView.findViewById(IdRes.tv_derive), bean.name)
        setTextOrEmpty(itemView.findViewById(IdRes.tv_content), bean.address)
    }
}
