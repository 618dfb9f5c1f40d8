/*
 * Paged RecyclerView adapter for HomeEntity rows. The base adapter gets its holders from
 * onViewHolder, which inflates item_home. The companion diffCallback tells paging which rows stay
 * the same: identity is decided by id, and content equality by the entity's equals.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.R
import com.quatetix.common.entity.HomeEntity
import app.base.recycler.BasePagedListAdapter
import com.quatetix.common.recycler.SimpleBaseViewHolder

class HomeAdapter : BasePagedListAdapter<HomeEntity>(diffCallback) {

    override fun onViewHolder(parent: ViewGroup): SimpleBaseViewHolder<HomeEntity> {
            return HomeViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home, parent, false)
            )
    }

    companion object {
        /**
         * A single shared marker object, handed out as the change payload. A binder can only test
         * its identity, because it carries no data.
         */
        private val payload = Any()

        val diffCallback = object : DiffUtil.ItemCallback<HomeEntity>() {
            override fun areItemsTheSame(oldItem: HomeEntity, newItem: HomeEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: HomeEntity, newItem: HomeEntity): Boolean {
                return entitiesEqual(oldItem, newItem)
            }

            override fun getChangePayload(oldItem: HomeEntity, newItem: HomeEntity): Any? {
                // For an item with the same id but different content, entitiesEqual is false, so
                // null is returned and the row is rebound without a payload.
                return if (entitiesEqual(oldItem, newItem)) payload else null
            }


        }


        /**
         * Both the content check and the payload check go through this one comparison, so they
         * always agree.
         */
        private fun entitiesEqual(oldItem: HomeEntity, newItem: HomeEntity): Boolean {
            return oldItem == newItem
        }
    }
}
