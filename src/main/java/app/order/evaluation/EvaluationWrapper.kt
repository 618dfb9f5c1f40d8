/*
 * Turns evaluation entries into list rows. Each row is an EvaluateVisitable whose viewType picks a
 * holder in Factory. EvaluateItem maps to EvaluationItemViewHolder, and other view types fall
 * through to the base factory. The loading, empty and error rows carry no entity. The item holder
 * fills a four-column media grid from the entity's comma-separated images and optional video, then
 * binds the reviewer, time, content and rating views.
 */
package app.order.evaluation

import android.graphics.BitmapFactory
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.R
import app.base.media.MediaAdapter
import app.media.MediaWrapper
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.common.entity.home.EvaluateEntity
import com.quatetix.common.widget.view.GridItemDecoration
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.item_text_evaluation.view.*

class EvaluationWrapper : AbsWrapper<EvaluationWrapper.EvaluateVisitable>() {

  companion object {
    /**
     * The layout resource id doubles as the view type, which is why Factory matches viewType
     * against it.
     */
    val itemLayout = R.layout.item_text_evaluation
  }

  class Factory : AbsFactory() {
    override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder =
      when (viewType) {
        itemLayout -> EvaluationItemViewHolder(itemView, support)
        else -> super.createViewHolder(viewType, itemView, support)
      }
  }

  // entity() is null for the loading, empty and error rows, so callers must handle null.
  interface EvaluateVisitable : Visitable {
    fun entity(): EvaluateEntity?
  }

  class EvaluateItem(var evaluation: EvaluateEntity) : EvaluateVisitable {
    override fun viewType() = itemLayout
    override fun name() = evaluation.id
    override fun message(): String? = null
    override fun entity() = evaluation
  }

  class LoadingItem : EvaluateVisitable {
    override fun viewType() = ViewType.instance.loadingType
    override fun name() = "Loading"
    override fun message() = ""
    override fun entity(): EvaluateEntity? = null
  }

  class EmptyItem : EvaluateVisitable {
    override fun viewType() = ViewType.instance.emptyType
    override fun name() = "Empty"
    override fun message() = ""
    override fun entity(): EvaluateEntity? = null
  }

  // The error row's message is whatever tip was passed in, which may be null.
  class ErrorItem(private val errorTip: String?) : EvaluateVisitable {
    override fun viewType() = ViewType.instance.errorType
    override fun name() = "Error"
    override fun message() = errorTip
    override fun entity(): EvaluateEntity? = null
  }

  class EvaluationItemViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
    var mediaAdapter: MediaAdapter
    private val decoration: GridItemDecoration
    /**
     * Pixel height of the decoded orange star bitmap. It is read once per holder and applied to
     * the rating bar on every bind.
     */
    private var starHeight: Int

    init {
      decoration = GridItemDecoration.Builder(itemView!!.context).horizontalSpacing(R.dimen.spacing_5).verticalSpacing(R.dimen.spacing_4)
        .colorRes(R.color.transparent).build()
      mediaAdapter = MediaAdapter(support)
      itemView.rv_evaluation.run {
        layoutManager = GridLayoutManager(itemView.rv_evaluation!!.context, 4)
        adapter = mediaAdapter
        // Adds the spacing decoration only when the grid has none yet, so its offsets are never
        // applied twice.
        if (itemDecorationCount == 0) {
          addItemDecoration(decoration)
        }
      }
      // The bitmap is decoded only to read its height; a height of 0 later skips resizing the
      // rating bar.
      val bitmap = BitmapFactory.decodeResource(itemView!!.resources, R.drawable.ic_star_orange)
      starHeight = bitmap.height
    }

    override fun bind(data: Visitable) {
      // Assumes only EvaluateItem reaches this holder, as the factory maps; any other Visitable
      // throws ClassCastException.
      val evaluation = (data as EvaluateItem).evaluation
      var links = ArrayList<MediaWrapper.MediaVisitable>()
      // With no images, only the video thumbnail (videoImage) is shown at index 0. With images,
      // each path becomes a picture at its own index and the video file itself follows them.
      if (evaluation.images.isNullOrEmpty()) {
        if (!evaluation.videos.isNullOrEmpty()) {
          val media = LocalMedia(evaluation.videoImage, 0, PictureConfig.TYPE_VIDEO, "video/mp4")
          val mediaVisitable = MediaWrapper.MediaGalleryVideoVisitable(adapterPosition, 0, media, adapterPosition)
          links.add(mediaVisitable)
        }
      } else {
        // For example, "a.png,b.png" yields two picture entries at indexes 0 and 1.
        var strings = evaluation.images!!.split(",")
        for ((index, imagePath) in strings.withIndex()) {
          var media = LocalMedia(imagePath, 0, PictureConfig.TYPE_IMAGE, "image/png")
          val mediaVisitable = MediaWrapper.MediaGalleryPicVisitable(adapterPosition, index, media, adapterPosition)
          links.add(mediaVisitable)
        }
        if (!evaluation.videos.isNullOrEmpty()) {
          var media = LocalMedia(evaluation.videos, 0, PictureConfig.TYPE_VIDEO, "video/mp4")
          // The video index is the image count, e.g. 3 images give index 3.
          val mediaVisitable = MediaWrapper.MediaGalleryVideoVisitable(adapterPosition, strings.size, media, adapterPosition)
          links.add(mediaVisitable)
        }

      }
      // Replaces the grid contents on every bind, because the holder is reused for different rows.
      mediaAdapter.update(true, links)
      itemView.aiv_appraiser_picture.loadCircleImage(evaluation.headImage)
      itemView.atv_appraiser_name.bindText(evaluation.nickname)
      itemView.atv_evaluation_time.bindText(evaluation.createTime)

      itemView.atv_evaluation_content.bindText(evaluation.content)
      // The evaluate score is converted to a float star count for the rating bar.
      itemView.arb_supply_score.rating = evaluation.evaluate.toFloat()

      // Size the rating bar to the star drawable's height
      if (starHeight != 0) {
        // The cast requires the rating bar's parent to be a ConstraintLayout. Reassigning the
        // params makes the new height take effect on the next layout.
        var layoutParam = itemView.arb_supply_score.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.height = starHeight
        itemView.arb_supply_score.layoutParams = layoutParam
      }
    }

  }
}
