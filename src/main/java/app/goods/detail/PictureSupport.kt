/*
 * Extends Support with a pictureCallback string listener, passing the image loader and item
 * listener on to Support.
 */
package app.goods.detail

import com.quatetix.common.picengine.glide.SimpleImageLoad

import app.base.recycler.ArrayResultListener
import app.base.recycler.ItemEventListener
import app.base.recycler.Support

class PictureSupport(
    imageLoad: SimpleImageLoad<String>,
    callBack: ItemEventListener,
    val pictureCallback: ArrayResultListener<String>
) : Support(imageLoad, callBack)
