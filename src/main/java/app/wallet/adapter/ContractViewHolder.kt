/*
 * Fills one contract row with a status icon picked by the entity's numbers code, the name text,
 * and the balance rounded to two decimals, all read from the entity passed to bindTo.
 */
package app.wallet.adapter

import android.view.View
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import app.wallet.WalletResources.DrawableRes
import app.wallet.WalletResources.IdRes
import java.text.DecimalFormat

class ContractViewHolder(itemView: View) : SimpleBaseViewHolder<ContractEntity>(Support(SimpleImageLoad(itemView.context)), itemView) {

    override fun bindTo(bean: ContractEntity) {

        // Only the three listed codes set an icon; any other value sets no image.
        when (bean.numbers) {
            "00000" -> {
                setImageRes(itemView.findViewById(IdRes.iv_icon), DrawableRes.icon_zc_yes)
            }
            "00001" -> {
                setImageRes(itemView.findViewById(IdRes.iv_icon), DrawableRes.icon_zc_no)
            }
            "00002" -> {
                setImageRes(itemView.findViewById(IdRes.iv_icon), DrawableRes.icon_zc_gxz)
            }
        }

        setTextOrEmpty(itemView.findViewById(IdRes.tv_property_currencyName), bean.name)// 币的名称

        val b = bean.balance.toDouble()
        val decimalFormat = DecimalFormat("0.00")
        val balance = decimalFormat.format(b)
        setTextOrEmpty(itemView.findViewById(IdRes.tv_uab_money), balance)

    }
}
