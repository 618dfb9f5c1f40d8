/*
 * Extends Support with a mutable, nullable HorizontalScrollItemView reference, passing the image
 * loader and event callback through unchanged.
 */
package app.centre.collect

import com.quatetix.centre.widget.HorizontalScrollItemView
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support

class CollectItemHolder(

    var menuItem: HorizontalScrollItemView? = null,
    imageLoad: SimpleImageLoad<String>,
    callBack: ItemEventListener

) : Support(imageLoad, callBack)
