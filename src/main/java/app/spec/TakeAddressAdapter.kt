/*
 * Lists self-pickup addresses as radio rows and keeps a single choice once one is tapped. The row
 * and its RadioButton both run the same handler. It clears every bean's checked flag, sets the
 * tapped bean's flag, and redraws the list so TakeAddressViewHolder shows the new flags.
 */
package app.spec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.entity.shopcart.res.SelfAddressEntity
import com.quatetix.common.recycler.SimpleBaseAdapter

class TakeAddressAdapter : SimpleBaseAdapter<SelfAddressEntity, TakeAddressViewHolder>(ArrayList()) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): TakeAddressViewHolder {
        return TakeAddressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_take_address, parent, false)
        )
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: SelfAddressEntity
    ) {
        // Single selection: uncheck every address, then check the tapped one
        itemView.setOnClickListener {
            getList().forEach { it.setChecked(false) }
            bean.setChecked(true)
            notifyDataSetChanged()
        }

        // A clickable RadioButton consumes its own taps, so the row listener never sees them; the
        // button therefore needs the same handler.
        itemView.findViewById<RadioButton>(R.id.acb_address)
            .setOnClickListener {
                getList().forEach { it.setChecked(false) }
                bean.setChecked(true)
                notifyDataSetChanged()
            }
    }
}
