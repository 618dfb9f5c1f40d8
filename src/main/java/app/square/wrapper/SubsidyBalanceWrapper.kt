/*
 * Binds subsidy balance rows in a list: a SubsidyBalance item reports the item layout id as its
 * view type, the factory turns that view type into a SubsidyBalanceHolder, and the holder's bind
 * fills the row from the wrapped SubsidyDetailEntity. Loading, Error and Empty stand for list
 * states, use the shared view types from ViewType and carry no entity. Taps on the claim button
 * are passed to support.callBack.itemClick with the row's position.
 */
package app.square.wrapper

import android.annotation.SuppressLint
import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.entity.SubsidyBalanceBean
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.res.SubsidyDetailEntity
import kotlinx.android.synthetic.main.subsidy_balance_item.view.*

class SubsidyBalanceWrapper : AbsWrapper<SubsidyBalanceBean>() {

    // Placeholder row for the loading state; its entity() is null, so any code reading entities
    // from the list must allow for that.
    internal open class Loading : ListVisitable {
        override fun getViewType() = ViewType.instance.loadingType
        override fun getName() = "Loading"
        override fun getMessage() = ""
        override fun entity(): Nothing? = null
    }

    internal open class Error(var msg: String?) : ListVisitable {
        override fun getViewType() = ViewType.instance.errorType
        override fun getName() = "Error"
        override fun getMessage() = msg
        override fun entity(): Nothing? = null
    }

    internal open class Empty : ListVisitable {
        override fun getViewType() = ViewType.instance.emptyType
        override fun getName() = "Empty"
        override fun getMessage() = ""
        override fun entity(): Nothing? = null
    }

    // bind reads lockState and sourceType to choose whether the lock icon shows and whether the
    // claim button gets a listener; the entity itself is reached only through entity().
    internal class SubsidyBalance(private val entity: SubsidyDetailEntity, var lockState: Int, var sourceType: Int) : ListVisitable {
        override fun getViewType(): Int = itemLayoutId
        override fun getName(): String = "SubsidyBalance"
        override fun getMessage(): String = ""
        override fun entity(): SubsidyDetailEntity? = entity
    }

    internal class SubsidyBalanceFactory : AbsFactory() {

        /**
         * Only the item layout id gets a SubsidyBalanceHolder; the loading, error and empty view
         * types fall through to the base factory.
         */
        override fun createViewHolder(viewType: Int, rootView: View, support: Support): BaseViewHolder = when (viewType) {
            itemLayoutId -> SubsidyBalanceHolder(rootView, support)
            else -> super.createViewHolder(viewType, rootView, support)
        }

    }

    internal class SubsidyBalanceHolder constructor(itemView: View, support: Support) : BaseViewHolder(itemView, support) {


        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            // The factory builds this holder only for the item layout id, and only SubsidyBalance
            // reports that id, so the cast holds for rows built through this wrapper.
            data as SubsidyBalance
            // Holders are reused, so a listener left from an earlier row is removed here; a new
            // one is added below only for claimable rows.
            itemView.get_state_tv.setOnClickListener(null)

            // A whole number from the server gets ".00" for the split below: "12" shows ￥12.00.
            val price = (data.entity()?.money ?: "0.00").let { if (it.contains(".")) it else "$it.00" }
            //前面的￥部分支持上标字符
            val tmpC = "￥";
            // For example, "12.50" renders as a superscript "￥", then a bold "12" at 1.7x,
            // then ".50".
            val searchPrice = price.indexOf(".")
            SpannedText.create(itemView.context, tmpC)
                    .setSuperscript().append(price.substring(0, searchPrice))
                    .setRelativeSize(1.7f)
                    .setBold()
                    .append(price.substring(searchPrice, price.length))
                    .into(itemView.money_tv)

            // Source types other than 1 and 2 set only the price, so the source text, lock icon
            // and button keep whatever the reused view already shows.
            if (data.sourceType == 1) {
                itemView.tv_from.text = "来源:${data.entity()?.recommendeeNo}"

                if (data.lockState == 0) {
                    itemView.energy_lock_image.visibility = View.GONE
                } else {
                    itemView.energy_lock_image.visibility = View.VISIBLE
                }
                val status = data.entity()?.status
                // A null status also differs from 0, so it shows the claimed text and gets no
                // listener.
                if (status != 0) {
                    itemView.get_state_tv.showText("已领取")
                } else {
                    itemView.get_state_tv.showText("立即领取")
                    // The button is tappable only when status is 0 and lockState is 0; with status
                    // 0 and lockState 1 it reads as claimable, but taps do nothing.
                    if (data.lockState == 0) {
                        itemView.get_state_tv.setOnClickListener {
                            support.callBack.itemClick(it, layoutPosition)

                        }
                    }
                }
            } else if (data.sourceType == 2) {
                itemView.tv_from.text = "来源:${data.entity()?.inviteesCode}"
                // For source type 2 the unlocked value is 2, not 0 as for source type 1.
                if (data.lockState == 2) {
                    itemView.energy_lock_image.visibility = View.GONE
                } else {
                    itemView.energy_lock_image.visibility = View.VISIBLE
                }

                // Here only status 3 means claimed; any other status, null included, shows the
                // claim text, and a listener is added only when lockState is 2.
                if (data.entity()?.status != 3) {
                    itemView.get_state_tv.showText("立即领取")
                    if (data.lockState == 2) {
                        itemView.get_state_tv.setOnClickListener {
                            support.callBack.itemClick(it, layoutPosition)
                        }
                    }
                } else {
                    itemView.get_state_tv.showText("已领取")
                }


            }
        }
    }


    // Lets bind and other callers read the SubsidyDetailEntity without knowing which row type they
    // hold.
    interface ListVisitable : Visitable {
        fun entity(): SubsidyDetailEntity?
    }


    // The layout resource id also serves as the view type, so SubsidyBalance.getViewType and the
    // factory's match use the same value.
    companion object {
        //使用常量来表示 ViewType 的值
        private val itemLayoutId = ResourceIds.layout.subsidy_balance_item
    }
}
