/*
 * Supplies the certificate rows of the home product list. Each row is inflated from
 * item_home_certificate and wrapped in a CertificateViewHolder that shares this adapter's Support.
 * The adapter starts with an empty list, and its bindItemView adds no per-row work.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.home.ProductListApiEntity
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.system.R

class CertificateAdapter(var support: Support) : BaseListAdapter3<ProductListApiEntity, CertificateViewHolder>(ArrayList()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
        return CertificateViewHolder(
            support, LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_certificate, parent, false)
        )
    }

    /**
     * Left empty, so this adapter sets no row content of its own.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductListApiEntity) {

    }
}
