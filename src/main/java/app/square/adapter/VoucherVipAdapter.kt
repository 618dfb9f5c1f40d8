/*
 * Lists ConsumerPortEntity members in a RecyclerView, one row each with an avatar, name, join
 * time, member code and a give-voucher button. The inner view holder fills every view from the
 * bean on each bind and sends button clicks to support.callBack.itemClick. onBindItemClickListener
 * is empty, so this adapter adds no whole-row click handling of its own.
 */
package app.square.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.common.recycler.SimpleBaseAdapter
import app.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import app.square.ResourceIds
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.makeramen.roundedimageview.RoundedImageView

class VoucherVipAdapter(var support: Support, listItem: ArrayList<ConsumerPortEntity>) :
    SimpleBaseAdapter<ConsumerPortEntity, VoucherVipAdapter.VoucherVipViewHolder>(listItem) {
    override fun initViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VoucherVipViewHolder {
        // Inflated with attachToRoot false: the parent supplies the layout params, and
        // RecyclerView attaches the view itself.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(ResourceIds.LayoutRes.voucher_vip_item, parent, false)

        return VoucherVipViewHolder(support, inflate)
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ConsumerPortEntity,
    ) {
    }

    inner class VoucherVipViewHolder(
        support: Support,
        itemView: View,
    ) : SimpleBaseViewHolder<ConsumerPortEntity>(support, itemView) {
        @SuppressLint("SetTextI18n")
        override fun bindTo(bean: ConsumerPortEntity) {
            // The views are looked up again on every bind rather than cached in the holder.
            val ivHead = itemView.findViewById<RoundedImageView>(ResourceIds.IdRes.iv_head)
            loadRoundCornersImage(ivHead, bean.headImage)

            val tvJoinTime = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_join_time)
            tvJoinTime.text = "加入时间：" + bean.joinTime

            val tvName = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_name)
            tvName.text = bean.memberName

            val tvNumber = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_number)
            tvNumber.text = "会员编号：" + bean.auroraCode


            val tvGiveVoucher = itemView.findViewById<AppCompatButton>(ResourceIds.IdRes.tv_give_voucher)
            // Setting the listener on each bind replaces the one left by the previous bean when
            // this view is recycled.
            tvGiveVoucher.setOnClickListener {
                // layoutPosition is read when the click happens rather than captured at bind time,
                // so it reflects where the row sits now.
                support.callBack.itemClick(it, layoutPosition)
            }
        }

    }
}
