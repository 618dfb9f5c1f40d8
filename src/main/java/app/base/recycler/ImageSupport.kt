/*
 * A Support that also carries a child callback for actions on views inside an item.
 */
package app.base.recycler

import com.quatetix.common.picengine.glide.SimpleImageLoad

class ImageSupport(imageLoad: SimpleImageLoad<String>,
                   callBack: ItemEventListener, val childCallback: ChildCallback) : Support(imageLoad, callBack)
