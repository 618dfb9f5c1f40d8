/*
 * Builds RecyclerView rows for a media upload list and a media gallery display. Item classes wrap
 * LocalMedia from the picture selector library and report a layout resource id as their view type.
 * Factory maps that id to a matching view holder, and each holder binds its item by loading an
 * image path into an ImageView. Upload rows send clicks through support.callBack.itemClick with
 * the adapter position. Gallery rows need an ImageSupport and send the parent position saved at
 * bind time plus their own adapter position through childCallback. Loading, Error and Empty carry
 * the shared ViewType ids and are built by the base factory.
 */
package app.media

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.recycler.AbsWrapper
import app.base.recycler.ImageSupport
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.common.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureMimeType

class MediaWrapper : AbsWrapper<MediaWrapper.MediaVisitable>() {
    companion object {
        /**
         * Layout resource ids double as view type ids: item types return these constants and
         * Factory matches on them, so each layout can back only one holder class.
         */
        val layoutAdd = R.layout.item_media_add
        val layoutAddNum = R.layout.item_media_add_num
        val layoutAddDashed = R.layout.item_media_add_dashed
        val layoutAddDashedVideo = R.layout.item_media_add_dashed_video
        val layoutAddGray = R.layout.item_media_add_gray
        val layoutPic = R.layout.item_media_pic
        val layoutAudio = R.layout.item_media_audio
        val layoutVideo = R.layout.item_media_vdeio

        /**
         * The Show layouts are the gallery variants, used by the MediaGallery items whose holders
         * report a parent position along with their own.
         */
        val layoutShowPic = R.layout.item_media_show_pic
        val layoutShowAudio = R.layout.item_media_show_audio
        val layoutShowVideo = R.layout.item_media_show_vdeio

        // The default "add" row of the upload screens, and the placeholder row types the adapter
        // skips when binding (this list has no header or footer rows).
        val iAdd = layoutAdd
        // ApplyPlatformJoinActivity's name for the default add cell it passes as defaultAddItemView
        fun defaultCompressSize() = iAdd
        /**
         * These delegate to the shared ViewType ids, so the placeholder rows here return the same
         * values that ViewType itself gives.
         */
        fun loadingType() = ViewType.getLoadingType()
        fun emptyType() = ViewType.getEmptyType()
        fun errorType() = ViewType.getErrorType()
        /**
         * Header and footer use fixed negative ids, which cannot collide with the positive layout
         * resource ids used as view types above.
         */
        fun headerType() = -1
        fun footerType() = -2
    }

    /**
     * Common view of every row item: media-backed items forward these properties to their
     * LocalMedia, and placeholder items return fixed values.
     */
    interface MediaVisitable : Visitable {
        val position :Int
        val localMedia: LocalMedia?
        val mediaType: Int
        val compressPath: String
        val path: String

        // The items give their view type, name and message as these properties.
        val itemType: Int
        val itemName: String
        val itemMessage: String?
        override fun getViewType(): Int = itemType
        override fun getName2(): String = itemName
        override fun getMessage(): String? = itemMessage
    }

    /**
     * Upload-list picture row; position is a var that can be reassigned after creation, and it is
     * separate from the adapter position the holders report on click.
     */
    class MediaPicVisitable(override var position: Int,var media: LocalMedia) : MediaVisitable {
        override val localMedia: LocalMedia
            get() = media
        /**
         * Every media-backed item delegates to PictureMimeType.isPictureType on the media's mime
         * type, whatever its row kind.
         */
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        /**
         * A null compressPath becomes "" and an empty one stays empty, so callers get "" whenever
         * nothing was compressed.
         */
        override val compressPath: String
            get() = media.compressPath ?: ""
        override val itemType: Int
            get() = layoutPic
        override val itemName: String
            get() = "MediaPicVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Audio upload row; it differs from the picture row only in its layout id and name.
     */
    class MediaAudioVisitable(override var position: Int,var media: LocalMedia) : MediaVisitable {
        override val localMedia: LocalMedia
            get() = media
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        override val compressPath: String
            get() = media.compressPath ?: ""
        override val itemType: Int
            get() = layoutAudio
        override val itemName: String
            get() = "MediaAudioVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Video upload row bound by MediaVideoViewHolder, which loads path rather than compressPath.
     */
    class MediaVideoVisitable(override var position: Int,var media: LocalMedia) : MediaVisitable {
        override val localMedia: LocalMedia
            get() =media
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        /**
         * Null or empty maps to "", so readers of this property always get a non-null string. The
         * picture and audio variants map null to "" as well.
         */
        override val compressPath: String
            get() = when(media.compressPath.isNullOrEmpty()){
                true-> ""
                else-> media.compressPath
            }
        override val itemType: Int
            get() = layoutVideo
        override val itemName: String
            get() = "MediaVideoVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Gallery picture cell; parentPosition is the index of the enclosing row and is copied into
     * the holder at bind time, while childPosition is only stored here.
     */
    class MediaGalleryPicVisitable(var parentPosition:Int, override var position: Int,var media: LocalMedia,var childPosition:Int) : MediaVisitable {
        override val localMedia: LocalMedia
            get() = media
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        override val compressPath: String
            get() = media.compressPath ?: ""
        override val itemType: Int
            get() = layoutShowPic
        override val itemName: String
            get() = "MediaGalleryPicVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Gallery audio cell with the same position fields as the gallery picture cell.
     */
    class MediaGalleryAudioVisitable(var parentPosition:Int,override var position: Int,var media: LocalMedia,var childPosition:Int) : MediaVisitable {
        override val localMedia: LocalMedia
            get() = media
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        override val compressPath: String
            get() = media.compressPath ?: ""
        override val itemType: Int
            get() = layoutShowAudio
        override val itemName: String
            get() = "MediaGalleryAudioVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Gallery video cell; compressPath maps null or empty to "" like the upload video row.
     */
    class MediaGalleryVideoVisitable(var parentPosition:Int,override var position: Int,var media: LocalMedia,var childPosition:Int) : MediaVisitable {
        override val localMedia: LocalMedia
            get() =media
        override val mediaType: Int
            get() = PictureMimeType.isPictureType(media.mimeType)
        override val path: String
            get() = media.path
        override val compressPath: String
            get() = when(media.compressPath.isNullOrEmpty()){
                true-> ""
                else-> media.compressPath
            }
        override val itemType: Int
            get() = layoutShowVideo
        override val itemName: String
            get() = "MediaGalleryVideoVisitable"
        override val itemMessage: Nothing?
            get() = null
    }

    /**
     * Placeholder rows have no LocalMedia, mediaType -1 and position 0; their path and
     * compressPath are label strings, so code reading paths must check localMedia or itemType
     * first.
     */
    open class Loading  : MediaVisitable {
        override val compressPath: String
            get() = "Loading"
        override val mediaType: Int
            get() = -1
        override val localMedia: LocalMedia?
            get() = null
        override val path: String
            get() ="Loading"
        override val position: Int
            get() = 0
        override val itemType: Int
            get() = ViewType.loadingType
        override val itemName: String
            get() = "Loading"
        override val itemMessage: String
            get() = ""
    }

    /**
     * The message passed in is the only per-instance state and is exposed through getMessage; it
     * may be null.
     */
    open class  Error( override val itemMessage: String?) : MediaVisitable {
        override val compressPath: String
            get() = "Error"
        override val mediaType: Int
            get() = -1
        override val localMedia: LocalMedia?
            get() = null
        override val path: String
            get() ="Error"
        override val position: Int
            get() = 0
        override val itemType: Int
            get() = ViewType.errorType
        override val itemName: String
            get() = "Error"

    }

    open class  Empty  : MediaVisitable {

        override val compressPath: String
            get() = "Error"
        override val mediaType: Int
            get() = -1
        override val localMedia: LocalMedia?
            get() = null
        override val path: String
            get() ="Empty"
        override val position: Int
            get() = 0
        override val itemType: Int
            get() = ViewType.emptyType
        override val itemName: String
            get() = "Empty"
        override val itemMessage: String
            get() = ""
    }

    /**
     * Each branch compares viewType with a layout id; any id not listed goes to AbsFactory's
     * createViewHolder.
     */
    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType){
                layoutAdd-> MediaAddViewHolder(itemView, support)
                layoutAddDashedVideo-> MediaAddVideoViewHolder(itemView, support)
                layoutAddNum-> MediaAddNumViewHolder(itemView, support)
                layoutAddDashed-> MediaAddDashedViewHolder(itemView, support)
                layoutAddGray-> MediaAddGrayViewHolder(itemView, support)
                layoutPic-> MediaPicViewHolder(itemView, support)
                layoutAudio-> MediaAudioViewHolder(itemView, support)
                layoutVideo-> MediaVideoViewHolder(itemView, support)
                layoutShowPic-> MediaGalleryPicViewHolder(itemView, support)
                layoutShowAudio-> MediaGalleryAudioViewHolder(itemView, support)
                layoutShowVideo-> MediaGalleryVideoViewHolder(itemView, support)
                else->
                    super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class MediaAddViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // The listener is set once per holder and reads adapterPosition at click time, so the
            // callback gets the row's current position even after items shift; a click during a
            // pending layout change may report RecyclerView.NO_POSITION.
            itemView.findViewById<ConstraintLayout>(R.id.cl_add_media).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        /**
         * Add cells show static layout content, so binding has nothing to do.
         */
        override fun bind(data: Visitable) {

        }
    }

    class MediaAddVideoViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // Only the image view is clickable here, whereas the plain add cell listens on its
            // whole ConstraintLayout.
            itemView.findViewById<ImageView>(R.id.iv_add_media_video).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {

        }
    }


    class MediaAddNumViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<ImageView>(R.id.iv_add_media).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {

        }
    }

    class MediaAddDashedViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<ImageView>(R.id.iv_add_media).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {

        }
    }

    class MediaAddGrayViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<ImageView>(R.id.iv_add_media).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {

        }
    }

    class MediaPicViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // Delete and preview go to the same callback; the receiver tells them apart by the
            // clicked view passed as the first argument.
            itemView.findViewById<ImageView>(R.id.iv_pic_delete).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            itemView.findViewById<ImageView>(R.id.iv_pic).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            // Items of any other type are ignored here instead of throwing, unlike in the audio
            // and video holders.
            if (data is MediaPicVisitable) {
                val media=data.media
                // Prefers the compressed file: compressPath "" with path "/a.jpg" loads /a.jpg,
                // and compressPath "/c.jpg" loads /c.jpg. If both are empty, nothing is loaded and
                // the view keeps the image from its previous binding.
                if (media.compressPath.isNullOrEmpty()){
                    if (!media.path.isNullOrEmpty()){
                        itemView.findViewById<ImageView>(R.id.iv_pic).loadImage(media.path)
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.iv_pic).loadImage(media.compressPath)
                }
            }
        }
    }

    class MediaAudioViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<ImageView>(R.id.iv_delete_audio).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            itemView.findViewById<ImageView>(R.id.iv_pic_audio).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            // Unchecked cast: binding any other item type to this holder throws
            // ClassCastException. The path is loaded, not compressPath.
            val media=(data as MediaAudioVisitable).media
            itemView.findViewById<ImageView>(R.id.iv_pic_audio).loadImage(media.path)
        }
    }

    class MediaVideoViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.findViewById<ImageView>(R.id.iv_delete_video).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            itemView.findViewById<ImageView>(R.id.iv_pic_video).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            // Same unchecked cast as the audio holder; the video's path is handed to loadImage as
            // is.
            val media=(data as MediaVideoVisitable).media
            itemView.findViewById<ImageView>(R.id.iv_pic_video).loadImage(media.path)
        }
    }

    class MediaGalleryPicViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Set in bind and read by the click listener, so a click before the first bind reports
         * parent 0.
         */
        private var parentPosition=0
        init {
            // gallery items require an ImageSupport
            support as ImageSupport
            // The cast above smart-casts support to ImageSupport inside this lambda, and a plain
            // Support fails with ClassCastException when the holder is built. Clicks report
            // parentPosition plus the cell's adapter position within its own list.
            itemView.findViewById<ImageView>(R.id.iv_show_pic).setOnClickListener { support.childCallback.onItemAction( it,parentPosition, adapterPosition) }

        }

        override fun bind(data: Visitable) {
            val media=(data as MediaGalleryPicVisitable).media
            parentPosition=data.parentPosition
            // Spaces are removed from the path before loading, so "/a b.jpg" becomes "/ab.jpg";
            // the audio and video gallery holders load the path unchanged.
            itemView.findViewById<ImageView>(R.id.iv_show_pic).loadImage(media.path.replace(" ",""))
        }
    }

    class MediaGalleryAudioViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Holds the enclosing row index from the last bind; the click listener reads it, so it
         * starts at 0.
         */
        private var parentPosition=0
        init {
            // gallery items require an ImageSupport
            support as ImageSupport
            // Reports this cell's saved parent index and its own adapter position through the
            // ImageSupport child callback.
            itemView.findViewById<ImageView>(R.id.iv_show_pic_audio).setOnClickListener { support.childCallback.onItemAction( it,parentPosition,adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val media=(data as MediaGalleryAudioVisitable).media
            // Updated on every bind because recycled holders move between parent rows.
            parentPosition=data.parentPosition
            itemView.findViewById<ImageView>(R.id.iv_show_pic_audio).loadImage(media.path)
        }
    }

    class MediaGalleryVideoViewHolder(itemView: View, support: Support) : app.base.recycler.AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * Same role as in the gallery picture holder: written in bind, read on click.
         */
        private var parentPosition=0
        init {
            // gallery items require an ImageSupport
            support as ImageSupport
            // The video cell reports clicks the same way as the other gallery cells.
            itemView.findViewById<ImageView>(R.id.iv_show_pic_video).setOnClickListener { support.childCallback.onItemAction( it,parentPosition, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val media=(data as MediaGalleryVideoVisitable).media
            // Saved before loading so that a click right after binding reports the new parent row.
            parentPosition=data.parentPosition
            itemView.findViewById<ImageView>(R.id.iv_show_pic_video).loadImage(media.path)
        }
    }

}
