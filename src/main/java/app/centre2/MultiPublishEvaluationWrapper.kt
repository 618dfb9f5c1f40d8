/*
 * Drives the rows of a multi-item evaluation screen: each product gets a row with a star rating, a
 * text box and a media grid, and one store row has three star ratings and a commit button.
 * Loading, error and empty placeholder rows fill the same list. The Factory maps each row's layout
 * id to its view holder. The holders write user input straight back into the row's OrderProduct or
 * RefundItem, so those objects carry the screen's state across rebinds. Listeners are attached
 * once per holder in init and act on whatever row bind assigned last, so bind must run before any
 * of them fires.
 */
package app.centre2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.recycler.ViewType
import app.common.helper.EditTextWatcher
import app.common.helper.GlideImageEngine
import app.common.helper.PickerHelper
import app.config.AppResources
import com.quatetix.common.widget.choosemedia.MediaAdapter
import app.media.MediaCompressor
import app.media.MediaWrapper
import app.order.refund.item.RefundItem
import com.quatetix.centre.ui.order.evaluation.publish.MultiPublishEvaluationActivity
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * The wrapper's item type is MultiEvaluationVisitable; each row picks its layout through
 * getViewType, and the Factory turns those layout ids back into holders.
 */
class MultiPublishEvaluationWrapper :
        AbsWrapper<MultiPublishEvaluationWrapper.MultiEvaluationVisitable>() {

    /**
     * 类型:
     * 1.店铺评价
     * 2.信息错误提示
     * 3.加载
     */

    companion object {
        /**
         * These layout resource ids double as view type numbers, so they must differ from each
         * other and from ViewType's loading, error and empty types, or the Factory's when would
         * send a row to the wrong holder.
         */
        val editGoodsLayoutId = AppResources.LayoutIds.item_shop_evaluation
        val editStoreLayoutId = AppResources.LayoutIds.item_store_evaluation
    }

    /**
     * Lets the screen reach a row's store-level RefundItem and list position without casting; rows
     * without a RefundItem return null.
     */
    interface MultiEvaluationVisitable : Visitable {
        fun evaluateHelper(): RefundItem?
        fun position(): Int

    }


    /**
     * 店铺评价
     */
    class ShopEvaluateVisitable(
            var activity: MultiPublishEvaluationActivity,
            var position: Int,
            var entity: OrderProduct,
            var mediaAdapter: MediaAdapter? = null,
            var mediaConfig: MediaCompressor? = null
    ) : MultiEvaluationVisitable {

        // The evaluation screen's name for the product
        val product: OrderProduct
            get() = entity

        override fun getMessage(): String? = null
        /**
         * Shop rows are named by productId, so two rows for the same product report the same name.
         */
        override fun getName2(): String = entity.productId
        override fun getViewType(): Int = editGoodsLayoutId
        override fun evaluateHelper(): RefundItem? = null
        /**
         * Returns the constructor value given when the row was built, not the row's current
         * adapter position.
         */
        override fun position(): Int = position
    }

    /**
     * 店铺评价
     */
    class StoreEvaluateVisitable(
            var position: Int,
            var evaluateHelper: RefundItem
    ) : MultiEvaluationVisitable {
        override fun getMessage(): String? = null
        override fun getName2(): String = "storeEvaluateVisitable"
        override fun getViewType(): Int = editStoreLayoutId
        /**
         * Non-null here, unlike in the interface, because every store row carries the RefundItem
         * its rating bars write into.
         */
        override fun evaluateHelper(): RefundItem = evaluateHelper
        override fun position(): Int = position
    }

    /**
     * Placeholder rows report position 0 and no RefundItem; their message is empty for Loading and
     * Empty, and for Error it is whatever was passed in, possibly null.
     */
    open class Loading : MultiEvaluationVisitable {
        override fun getViewType(): Int = ViewType.instance.loadingType
        override fun getName2(): String = "Loading"
        override fun getMessage(): String? = ""
        override fun evaluateHelper(): RefundItem? = null
        override fun position(): Int = 0
    }

    open class Error(private val message: String?) : MultiEvaluationVisitable {
        override fun getMessage(): String? = message
        override fun getViewType(): Int = ViewType.instance.errorType
        override fun getName2(): String = "Error"
        override fun evaluateHelper(): RefundItem? = null
        override fun position(): Int = 0
    }

    open class Empty : MultiEvaluationVisitable {
        override fun getViewType(): Int = ViewType.instance.emptyType
        override fun getName2(): String = "Empty"
        override fun getMessage(): String? = ""
        override fun evaluateHelper(): RefundItem? = null
        override fun position(): Int = 0
    }

    /**
     * 填写评价
     */
    class Factory : AbsFactory() {

        override fun createViewHolder(
                viewType: Int, itemView: View,
                support: Support
        ): BaseViewHolder {
            // Layout ids not owned by this wrapper fall through to the base factory.
            return when (viewType) {
                editGoodsLayoutId -> ShopEvaluateViewHolder(itemView, support)
                editStoreLayoutId -> StoreEvaluateViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }


    /**
     * 填写评价  店铺评价
     */
    class ShopEvaluateViewHolder(itemView: View, support: Support) :
            BaseViewHolder(itemView, support) {

        /**
         * Reassigned on every bind; the listeners wired in init read it, so a callback before the
         * first bind would throw UninitializedPropertyAccessException.
         */
        private lateinit var visible: ShopEvaluateVisitable


        init {
            val product =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_product)
            // Attached once per holder and writes into whichever row is bound at the time; toInt
            // truncates the rating, so 3.5 stars is stored as 3.
            product.setOnRatingBarChangeListener { ratingBar, rating, _ ->
                visible.entity.evaluate = rating.toInt()
                val atvProduct =
                        itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_product)
                setRatingText(
                        itemView.context,
                        atvProduct,
                        rating.toInt()
                )
            }

            EditTextWatcher().apply {
                val aetEvaluation =
                        itemView.findViewById<AppCompatEditText>(AppResources.ViewIds.aet_evaluation)
                // Each text change goes straight into the bound product's content, with no
                // separate save step.
                watch(aetEvaluation) {
                    visible.entity.content = it
                }
            }
        }

        override fun bind(data: Visitable) {

            // Assigned before any widget is filled, so rating or text callbacks set off by the
            // values below update this row and not the one the recycled holder showed before.
            visible = data as ShopEvaluateVisitable
            val p = data.entity

            val title = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_title)
            title.showText(p.productSkuName)

            val specification =
                    itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_specification)
            specification.showText(p.productSkuValues)

            val ivShop = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_shop)
            ivShop.loadImage(p.productSkuImg)

            val aetEvaluation =
                    itemView.findViewById<AppCompatEditText>(AppResources.ViewIds.aet_evaluation)
            // A null content shows as an empty field rather than the text "null".
            aetEvaluation.setText(visible.entity.content ?: "")

            val arbProduct =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_product)
            arbProduct.rating = data.entity.evaluate.toFloat()

            val mediaEngine = SimpleImageLoad<String?>(itemView.context)

            // Handed to the media grid. Here position is the tile's index inside the grid, while
            // adapterPosition is this row's index in the outer list, which is what the screen's
            // own callback receives first.
            val mediaCallBack = object : ItemEventListener {
                override fun reload() {}
                override fun itemClick(view: View, position: Int) {

                    support.callBack.itemClick(itemView, adapterPosition)

                    val rvGoodsPicture =
                            itemView.findViewById<RecyclerView>(AppResources.ViewIds.rv_goods_picture)
                    val recyclerAdapter = rvGoodsPicture.adapter as MediaAdapter

                    val imageList = ArrayList<LocalMedia>()
                    val videoList = ArrayList<LocalMedia>()

                    val rawVideoList = ArrayList<LocalMedia>()  //  视频预览用
                    val rawImageList = ArrayList<LocalMedia>()


                    // The lists are rebuilt from the grid on every click, so they match what the
                    // grid shows now, including items added since bind. Items without LocalMedia
                    // are skipped.
                    recyclerAdapter.items.forEach {
                        val media = it.localMedia
                        if (media != null) {
                            val rawMimeType = media.mimeType
                            // Only media whose PictureMimeType.isPictureType code is 2 go to the video lists. Every other
                            // code, including 3, lands in the image lists.
                            if (PictureMimeType.isPictureType(rawMimeType) == PictureConfig.TYPE_VIDEO) {  //  视频
                                rawVideoList.add(media)
                                videoList.add(media)
                            } else {
                                rawImageList.add(media)
                                imageList.add(media)

                            }
                        }
                    }

                    val viewId = view.id
                    when {
                        viewId == AppResources.ViewIds.iv_add_media ||
                                viewId == AppResources.ViewIds.cl_add_media -> {
                            // historyMedia is set to the videos and the image picker opens with
                            // the current images preselected, up to 6.
                            data.entity.historyMedia = videoList

                            PickerHelper().apply {
                                showMatisse(
                                        activity = visible.activity,
                                        maxNum = 6,
                                        mimeType = PictureMimeType.ofImage(),
                                        hasChoose = rawImageList
                                )
                            }
                        }
                        viewId == AppResources.ViewIds.iv_add_media_video -> {
                            // The mirror case: historyMedia is set to the images and the video
                            // picker opens with the current videos preselected.
                            data.entity.historyMedia = imageList
                            PickerHelper().apply {
                                showVideo(
                                        activity = visible.activity,
                                        hasChoose = rawVideoList
                                )
                            }
                        }
                        viewId == AppResources.ViewIds.iv_pic_delete ||
                                viewId == AppResources.ViewIds.iv_delete_audio -> {
                            // If removeItem at the grid position throws, it is retried one slot
                            // earlier; a second failure is not caught and propagates.
                            try {
                                data.mediaAdapter!!.removeItem(position)
                            } catch (e: Exception) {
                                data.mediaAdapter!!.removeItem(position - 1)
                            }
                            // entity.media is then rebuilt from the tiles left in the grid,
                            // skipping those without LocalMedia. For example, deleting one of
                            // three pictures leaves media holding two.
                            data.mediaAdapter?.run {
                                val updateList = ArrayList<LocalMedia>()
                                items.forEach {
                                    val media = it.localMedia
                                    if (media != null) {
                                        updateList.add(media)
                                    }
                                }
                                data.entity.media = updateList
                            }
                        }
                        viewId == AppResources.ViewIds.iv_delete_video -> {
                            try {
                                // The media list is cleared before the removal and rebuilt below
                                // from what is left in the grid, so the pictures stay.
                                data.entity.media = arrayListOf()
                                data.mediaAdapter!!.removeItem(position)
                            } catch (e: Exception) {
                                data.mediaAdapter!!.removeItem(position - 1)
                            }
                            data.mediaAdapter?.run {
                                val updateList = ArrayList<LocalMedia>()
                                items.forEach {
                                    val media = it.localMedia
                                    if (media != null) {
                                        updateList.add(media)
                                    }
                                }
                                data.entity.media = updateList
                            }
                        }
                        // Opens the preview at the tile's grid position within rawImageList, which
                        // holds every item not classed as video.
                        viewId == AppResources.ViewIds.iv_pic -> PictureSelector.create(visible.activity)
                                .themeStyle(AppResources.StyleIds.PictureStyle)
                                .loadImageEngine(GlideImageEngine.instance)
                                .openExternalPreview(position, rawImageList)//预览时还是全部把它打开
                        // Audio items are not classed as video, so they sit in rawImageList, and
                        // the audio path is read from there by grid position.
                        viewId == AppResources.ViewIds.iv_pic_audio -> PictureSelector.create(visible.activity)
                                .externalPictureAudio(rawImageList[position].path)
                        // Always plays the first video in the grid, whichever video tile was
                        // tapped.
                        viewId == AppResources.ViewIds.iv_pic_video -> PictureSelector.create(visible.activity)
                                .externalPictureVideo(rawVideoList[0].path)

                    }
                }
            }

            // A new compressor and adapter are built on every bind, so between binds the grid's
            // contents survive only through entity.media.
            val mediaScroller =
                    MediaCompressor(mediaEngine = mediaEngine, mediaCallBack = mediaCallBack)

            // The grid holds at most 6 items and uses MediaWrapper's dashed add-tile layout.
            val mediaAdapter = MediaAdapter(
                    mediaScroller,
                    6,
                    MediaWrapper.layoutAddDashed
            )

            val rvGoodsPicture =
                    itemView.findViewById<RecyclerView>(AppResources.ViewIds.rv_goods_picture)
            // Four columns, so a full grid of 6 spans two rows.
            rvGoodsPicture.layoutManager = GridLayoutManager(itemView.context, 4)
            rvGoodsPicture.adapter = mediaAdapter

            // Stored on the row so the delete handlers, which reach it as data.mediaAdapter,
            // always work on the grid from the latest bind.
            data.mediaAdapter = mediaAdapter

            // Saved media is re-added by type with addItem(false, …), and refresh runs once at the
            // end. Each tile's index is its place in entity.media. Types other than image, video
            // and audio get no tile but stay in entity.media until a delete rebuilds the list.
            data.entity.media?.run {
                forEachIndexed { index, media ->
                    when (PictureMimeType.isPictureType(media.mimeType)) {
                        PictureConfig.TYPE_IMAGE -> {
                            mediaAdapter.addItem(
                                    false,
                                    MediaWrapper.MediaPicVisitable(
                                            index,
                                            media
                                    )
                            )
                        }
                        PictureConfig.TYPE_VIDEO -> {
                            mediaAdapter.addItem(
                                    false,
                                    MediaWrapper.MediaVideoVisitable(
                                            index,
                                            media
                                    )
                            )
                        }

                        PictureConfig.TYPE_AUDIO -> {
                            mediaAdapter.addItem(
                                    false,
                                    MediaWrapper.MediaAudioVisitable(
                                            index,
                                            media
                                    )
                            )
                        }

                    }
                }

                mediaAdapter.refresh()
            }

            // Kept on the row next to the adapter, so the row holds the compressor that owns the
            // grid's click callback.
            data.mediaConfig = mediaScroller
        }

    }

    /**
     * 填写评价 商家评价
     */
    class StoreEvaluateViewHolder(itemView: View, support: Support) :
            BaseViewHolder(itemView, support) {

        private lateinit var visible: StoreEvaluateVisitable

        /**
         * The three bars write truncated ratings into RefundItem fields: goods description into
         * count, seller service into selectedIndex, logistics into position.
         */
        init {
            val arbGoodsDescription =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_goods_description)
            arbGoodsDescription.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                visible.evaluateHelper.count = rating.toInt()
                val atvGoodsDescription =
                        itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_goods_description)
                setRatingText(
                        itemView.context,
                        atvGoodsDescription,
                        rating.toInt()
                )
            }
            val arbSellerService =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_seller_service)
            arbSellerService.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                visible.evaluateHelper.selectedIndex = rating.toInt()
                val atvSellerService =
                        itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_seller_service)
                setRatingText(itemView.context, atvSellerService, rating.toInt())
            }
            val arbLogisticsInformation =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_logistics_information)
            arbLogisticsInformation.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                visible.evaluateHelper.position = rating.toInt()
                val atvLogisticsInformation =
                        itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_logistics_information)
                setRatingText(itemView.context, atvLogisticsInformation, rating.toInt())
            }

            val mediaConfig = support as MediaCompressor

            // The commit button passes the clicked view with a fixed position of 0 to the screen's
            // callback, not this row's adapter position.
            val abtCommit =
                    itemView.findViewById<AppCompatButton>(AppResources.ViewIds.abt_commit)
            abtCommit.setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }

        override fun bind(data: Visitable) {
            // As in the shop holder, visible is set before the ratings below, so any listener call
            // they set off updates this row's RefundItem.
            visible = data as StoreEvaluateVisitable
            val arbGoodsDescription =
                    itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_goods_description)
            // The stored Int becomes a float rating, so a bar always shows whole stars after a
            // rebind even if the user left a half star.
            arbGoodsDescription.rating = data.evaluateHelper.count.toFloat()

        val arbSellerService =
                itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_seller_service)
        arbSellerService.rating = data.evaluateHelper.selectedIndex.toFloat()

        val arbLogisticsInformation =
                itemView.findViewById<AppCompatRatingBar>(AppResources.ViewIds.arb_logistics_information)
        arbLogisticsInformation.rating = data.evaluateHelper.position.toFloat()
    }
    }


}
