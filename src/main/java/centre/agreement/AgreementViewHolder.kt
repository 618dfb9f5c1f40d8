/*
 * Puts one agreement string into the row's atv_content text view through setTextOrEmpty.
 */
package centre.agreement

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.centre.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

class AgreementViewHolder(support: Support,itemView:View): ImageViewHolder<String>(support, itemView){

    override fun bind(bean: String) {
        itemView.findViewById<AppCompatTextView>(R.id.atv_content).setTextOrEmpty(bean)
    }
}
