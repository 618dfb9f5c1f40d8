/*
 * Builds a voucher-management list whose rows are a total description, a member search box and an
 * agree row. Visitables return layout ids as view types, and Factory maps those ids back to
 * holders, passing unknown ids to CommonFactory. The agree row reuses the signing layout id from
 * SigningContentWrapper, both in AgreeVisitable and in the factory branch, so the two places must
 * stay equal. Only the agree holder reacts to input, forwarding clicks with the row position to
 * the Support callback.
 */
package com.quatetix.shopcart.ui.health.wrapper

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.shopcart.R

class VoucherManageWrapper : CommonWrapper() {

    /**
     * giveVoucherMemberType has no branch in Factory, so rows of that type are built by
     * super.createHolder.
     */
    companion object {
        private val voucherDesType = R.layout.item_voucher_total_des
        private val memberSearchType = R.layout.item_voucher_member_search
        private val giveVoucherMemberType = R.layout.item_give_voucher_member

        fun getGiveVoucherMemberType(): Int = giveVoucherMemberType

        fun getMemberSearchType(): Int = memberSearchType

        fun getVoucherDesType(): Int = voucherDesType
    }

    class Factory : CommonFactory() {
        override fun createHolder(itemViewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            if (itemViewType == voucherDesType) {
                return VoucherDesHolder(itemView, support)
            } else if (itemViewType == memberSearchType) {
                return SearchHolder(itemView, support)
            } else if (itemViewType == R.layout.item_signing_agree) {
                return AgreeHolder(itemView, support)
            } else {
                return super.createHolder(itemViewType, itemView, support)
            }
        }
    }

    class VoucherDesHolder constructor(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Bind does nothing, so the row shows its inflated layout unchanged.
         */
        override fun bind(data: Visitable) {
        }
    }

    class SearchHolder constructor(itemView: View, support: Support)
        : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
        }
    }

    class AgreeHolder constructor(itemView: View, support: Support)
        : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            itemView.setOnClickListener { v ->
                getSupport().getCallBack()
                        .itemClick(v, layoutPosition)
            }
        }
    }

    class AgreeVisitable : CommonVisitable() {
        override fun getViewType(): Int = SigningContentWrapper.getAgreeType()

        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

    class SearchVisitable : CommonVisitable() {
        override fun getViewType(): Int = getMemberSearchType()

        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

    class VoucherDesVisitable : CommonVisitable() {
        override fun getViewType(): Int = getVoucherDesType()

        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

}
