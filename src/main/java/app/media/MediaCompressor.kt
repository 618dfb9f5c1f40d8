package app.media

import app.base.recycler.ItemEventListener
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.widget.choosemedia.MediaSupport

/**
 * The support of a list whose rows pick, compress and upload their own media (the evaluation and
 * refund forms): MediaSupport's helpers, with the rows' image loader and callback.
 */
@Suppress("UNCHECKED_CAST")
open class MediaCompressor(mediaEngine: SimpleImageLoad<out String?>, mediaCallBack: ItemEventListener) :
    MediaSupport(mediaEngine as SimpleImageLoad<String>, mediaCallBack)
