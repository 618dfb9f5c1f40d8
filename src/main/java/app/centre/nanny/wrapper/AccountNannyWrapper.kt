/*
 * Defines the account row for the recycler. The visitable carries an AccountNannyEntity and
 * reports the row layout id as its view type. The factory builds an AccountNannyHolder for that
 * view type and defers to CommonFactory for any other type. The holder fills the avatar and text
 * views, then forwards switch-login taps to support.callBack with the row's layoutPosition.
 */
package app.centre.nanny.wrapper

import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.util.setOnLockedClickListener
import app.config.AppResources
import com.quatetix.common.entity.AccountNannyEntity
import com.quatetix.common.widget.view.CustomShapeImageView

class AccountNannyWrapper : CommonWrapper() {

    class AccountNannyVisitable(val entity: AccountNannyEntity) : CommonWrapper.CommonVisitable() {
        override fun getViewType() = layoutId
        /**
         * A null id becomes an empty string, so the non-null return type holds.
         */
        override fun getName2(): String = entity.id ?: ""
        override fun getMessage(): String = ""
    }

    /**
     * layoutId serves as the view type, so the visitable and the factory match rows by the same
     * value.
     */
    companion object {
        @JvmStatic
        val layoutId: Int
            get() = AppResources.layout.item_account_nanny
    }

    class Factory : CommonWrapper.CommonFactory() {
        override fun createHolder(itemViewTyp: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return if (itemViewTyp == layoutId) {
                AccountNannyHolder(itemView, support)
            } else super.createHolder(itemViewTyp, itemView, support)
        }
    }

    class AccountNannyHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as AccountNannyVisitable
            val headPortraitView = itemView.findViewById<CustomShapeImageView>(AppResources.id.csiv_head_portrait)
            loadImage(headPortraitView, data.entity.headImage)

            val accountNameView = itemView.findViewById<TextView>(AppResources.id.tv_account_name)
            accountNameView.showText(data.entity.memberName)

            val accountCodeView = itemView.findViewById<TextView>(AppResources.id.tv_account_code)
            // A string template renders a null memberNo as the text null; memberPhone below
            // behaves the same way.
            accountCodeView.showText("${data.entity.memberNo}")

            val accountPhoneView = itemView.findViewById<TextView>(AppResources.id.tv_account_phone)
            accountPhoneView.showText("${data.entity.memberPhone}")

            val switchLoginView = itemView.findViewById<TextView>(AppResources.id.tv_switch_login)
            switchLoginView.setOnLockedClickListener {
                val callBack = support.callBack
                // The fragment's onItemClick acts only when the view's id is tv_switch_login, so
                // the view passed here must carry that id.
                callBack.itemClick(itemView.findViewById<TextView>(AppResources.id.tv_switch_login), layoutPosition)
            }
        }
    }
}
