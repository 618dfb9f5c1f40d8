/*
 * Pairs an image loader for the given context with a head-click ListCallback and a subcategory
 * ItemCallback, so an adapter given this Support carries both; listener defaults to null.
 */
package classification

import android.content.Context

import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad

import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support

class ClassificationHeadSupport(context: Context, headClick: ListCallback,listener:ItemCallback<SubSortEntity>? = null ): Support(SimpleImageLoad(context)) {

    var headClick = headClick
    var listener = listener
}
