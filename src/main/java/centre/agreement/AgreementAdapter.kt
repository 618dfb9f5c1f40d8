/*
 * Adapts a list of agreement strings to rows inflated from item_agreement, each held by an
 * AgreementViewHolder that shares the adapter's Support. bindItemView adds nothing here;
 * AgreementViewHolder.bind writes the string into the row.
 */
package centre.agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

class AgreementAdapter(
    val support: Support,
    lists:ArrayList<String>)
    : BaseListAdapter3<String, AgreementViewHolder>(lists) {


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_agreement, parent, false)
        return AgreementViewHolder(support, itemView)
    }

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: String
    ) {

    }
}
