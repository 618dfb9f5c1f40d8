/*
 * Adds nothing to MediaCompressor; it passes the image loader and item listener straight to its
 * constructor.
 */
package app.order.refund.item

import app.base.recycler.ItemEventListener
import app.media.MediaCompressor
import com.quatetix.common.picengine.glide.SimpleImageLoad

class RefundPresenter(imageLoad: SimpleImageLoad<String?>, callBack: ItemEventListener) :
    MediaCompressor(imageLoad, callBack) {

}
