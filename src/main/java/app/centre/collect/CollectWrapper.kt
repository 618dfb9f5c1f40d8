/*
 * Supplies the row types of a recycler list of collected items: a view-holder factory, six holders
 * that fill rows, and the visitable row models that feed them. Each visitable reports a view type
 * taken from the companion's layout resource ids. Factory.createHolder maps that id to the
 * matching holder, and the holder's bind casts the Visitable back to its own model class. Holders
 * show name, image, price and points from a CollectEntity, or from a HomeProductEntity for
 * similarity rows, and pass each click to support.callBack.itemClick with the adapter position.
 * Edit rows keep their checked flag on the model, so selection survives view recycling.
 */
package app.centre.collect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.centre.R
import app.util.ScreenUtils
import com.quatetix.centre.widget.HorizontalScrollItemView
import com.quatetix.common.entity.CollectEntity
import com.quatetix.common.entity.home.HomeProductEntity
import com.quatetix.common.widget.view.UpRoundImageView

/**
 * Wrapper for rows built on CollectEntity; the nested holders, visitables and the companion's type
 * ids all belong to it.
 */
class CollectWrapper : AbsWrapper<CollectEntity>() {

    /**
     * Common shape of every row model in this list. entity is null for rows that carry no
     * CollectEntity, such as Loading, Empty, Error and SimilarityVisitable.
     */
    interface CollectVisitable : Visitable {
        fun entity(): CollectEntity?
        fun getItemKey(): String
    }

    /**
     * Builds holders from a view type. The type is one of the companion layout ids, so each row
     * model's getViewType decides which holder class is created.
     */
    class Factory : AbsWrapper.AbsFactory() {
        override fun createHolder(
                type: Int, itemView: View
                , support: Support
        ): AbsWrapper.BaseViewHolder {
            // Each branch pairs one companion id with one holder; any other id, such as the base
            // loading, empty or error types, goes to the superclass factory.
            return when (type) {
                normalType ->
                    CollectNormalViewHolder(itemView, support)

                invalidType ->
                    CollectInvalidViewHolder(
                            itemView, support)

                editType ->
                    CollectNormalEditViewHolder(
                            itemView, support)

                invalidEditType ->
                    CollectInvalidEditViewHolder(
                            itemView, support)

                invalidEditType2 ->
                    SupplySlideViewHolder(
                            itemView, support)

                similarityType ->
                    SimilarityViewHolder(
                            itemView, support)

                else -> super.createHolder(type, itemView, support)
            }
        }
    }

    /**
     * Shows an active collected item, with a divider only on the first row.
     */
    class CollectNormalViewHolder(itemView: View,
                                  support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * The row and its find-similar button report clicks through the same callback; the
         * receiver tells them apart by the clicked view.
         */
        init {

            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }

            // Lookup and listener run once per holder, so a layout without atv_find_resemble fails
            // here with a null-view exception.
            itemView.findViewById<AppCompatTextView>(R.id.atv_find_resemble)
                    .setOnClickListener {
                        support.callBack.itemClick(it, adapterPosition)
                    }
        }

        override fun bind(entity: Visitable) {
            // The cast requires the adapter to route only CollectNormalVisitable to normalType;
            // another model here throws ClassCastException.
            val data = entity as CollectNormalVisitable
            data.entity()?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_title)
                        .showText(name)

                when {
                    // The points line shows only when handleType is 2 and integral is above zero.
                    // A null integral counts as 0, so handleType 2 with integral 5 shows it, while
                    // integral 0 or handleType 1 hides it.
                    handleType != 2 || (integral?.toDouble() ?: 0.0) <= 0 ->
                        itemView.findViewById<TextView>(R.id.atv_collect_integral)
                                .visibility = View.GONE

                    else -> itemView.findViewById<TextView>(R.id.atv_collect_integral)
                            .visibility = View.VISIBLE
                }

                // The text is written whether or not the line is visible; formatPrice(integral)
                // fills the single %s slot of the fixed format.
                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_integral)
                        .setFormattedText("\u53ef\u83b7\u5f97\u6743\u76ca\u51ed\u8bc1\u79ef\u5206\uff1a%s\u4e2a"
                                , formatPrice(integral))

                // Only a salePrice equal to 0.0 swaps in the no-price view. Any other value shows
                // the money view formatted with %.2f, so 12.5 reads as 12.50 after the fixed
                // prefix character.
                when (salePrice) {

                    0.0 -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_money)
                                .visibility = View.GONE

                        itemView.findViewById<TextView>(R.id.atv_collect_no_money)
                                .visibility = View.VISIBLE
                    }

                    else -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_no_money)
                                .visibility = View.GONE


                        itemView.findViewById<TextView>(R.id.atv_collect_money)
                                .visibility = View.VISIBLE

                        itemView.findViewById<AppCompatTextView>(R.id.atv_collect_money)
                                .setFormattedText("\uffe5%.2f", salePrice)
                    }
                }

                // The image is loaded only when present; a null image leaves whatever the recycled
                // view last showed.
                image?.apply {
                    itemView.findViewById<ImageView>(R.id.iv_collect_shop)
                            .loadImage(this)
                }
            }

            when {
                // adapterPosition can be -1 while adapter updates are pending, so layoutPosition
                // is checked too; either one being 0 marks the first row.
                adapterPosition == 0 || layoutPosition == 0 ->

                    itemView.findViewById<View>(R.id.vv_line)
                            .visibility = View.VISIBLE

                else -> itemView.findViewById<View>(R.id.vv_line)
                        .visibility = View.GONE
            }
        }
    }

    /**
     * Shows an active item in edit mode with a check icon whose state lives on the model.
     */
    class CollectNormalEditViewHolder(itemView: View,
                                      support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        /**
         * Follows the same points and price rules as the normal holder, using the edit layout's
         * ids.
         */
        override fun bind(entity: Visitable) {
            val data = entity as CollectNormalEditVisitable
            data.entity()?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_edit_title)
                        .showText(name)

                val plus = costPrice?.toDouble()?.let { cost ->
                    salePrice?.minus(cost)
                }

                when {
                    handleType != 2 || (integral?.toDouble()
                            ?: 0.0) <= 0 ->
                        itemView.findViewById<TextView>(R.id.atv_collect_edit_integral)
                                .visibility = View.GONE

                    else -> itemView.findViewById<TextView>(R.id.atv_collect_edit_integral)
                            .visibility = View.VISIBLE
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_edit_integral)
                        .setFormattedText("\u53ef\u83b7\u5f97\u6743\u76ca\u51ed\u8bc1\u79ef\u5206\uff1a%s\u4e2a", formatPrice(integral))

                when (salePrice) {

                    0.0 -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_edit_money)
                                .visibility = View.GONE

                        itemView.findViewById<TextView>(R.id.atv_edit_no_money)
                                .visibility = View.VISIBLE
                    }

                    else -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_edit_money)
                                .visibility = View.VISIBLE

                        itemView.findViewById<TextView>(R.id.atv_edit_no_money)
                                .visibility = View.GONE

                        itemView.findViewById<AppCompatTextView>(R.id.atv_collect_edit_money)
                                .setFormattedText("\uffe5%.2f", salePrice)
                    }
                }

                image?.apply {
                    itemView.findViewById<ImageView>(R.id.iv_collect_edit_shop)
                            .loadImage(this)
                }
            }

            when {
                // The icon is drawn from data.checked on every bind, so a recycled holder never
                // keeps another row's check state.
                data.checked ->
                    itemView.findViewById<ImageView>(R.id.iv_edit_check)
                            .loadIcon(R.drawable.ic_red_checked)

                else -> itemView.findViewById<ImageView>(R.id.iv_edit_check)
                        .loadIcon(R.drawable.ic_normal_check)
            }

            // The listener is set again on every bind, replacing the previous one, so the lambda
            // always works on the data currently bound to this holder.
            itemView.findViewById<ImageView>(R.id.iv_edit_check).setOnClickListener {
                data.checked = !data.checked

                when {
                    data.checked ->
                        itemView.findViewById<ImageView>(R.id.iv_edit_check)
                                .loadIcon(R.drawable.ic_red_checked)

                    else -> itemView.findViewById<ImageView>(R.id.iv_edit_check)
                            .loadIcon(R.drawable.ic_normal_check)
                }
                // The model is flipped and the icon redrawn before the callback, so the callback
                // already sees the new checked value.
                support.callBack.itemClick(it, adapterPosition)
            }

            when {
                adapterPosition == 0 || layoutPosition == 0 ->

                    itemView.findViewById<View>(R.id.vv_edit_line)
                            .visibility = View.VISIBLE

                else -> itemView.findViewById<View>(R.id.vv_edit_line)
                        .visibility = View.GONE
            }
        }
    }

    /**
     * Shows an item marked invalid, with its own find-similar button and the same points and price
     * rules.
     */
    class CollectInvalidViewHolder(itemView: View,
                                   support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {

            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }

            // As in the normal holder, the button shares the row's callback and is told apart by
            // the clicked view.
            itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_resemble)
                    .setOnClickListener {
                        support.callBack.itemClick(it, adapterPosition)
                    }
        }

        override fun bind(entity: Visitable) {
            val data = entity as CollectInvalidVisitable
            data.entity()?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_title)
                        .showText(name)

                val plus = costPrice?.toDouble()?.let { cost ->
                    salePrice?.minus(cost)
                }


                when {
                    handleType != 2 || (integral?.toDouble()
                            ?: 0.0) <= 0 ->
                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_integral)
                                .visibility = View.GONE

                    else -> itemView.findViewById<TextView>(R.id.atv_collect_invalid_integral)
                            .visibility = View.VISIBLE
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_integral)
                        .setFormattedText("\u53ef\u83b7\u5f97\u6743\u76ca\u51ed\u8bc1\u79ef\u5206\uff1a%s\u4e2a", formatPrice(integral))

                when (salePrice) {

                    0.0 -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_money)
                                .visibility = View.GONE

                        itemView.findViewById<TextView>(R.id.atv_invalid_no_money)
                                .visibility = View.VISIBLE
                    }

                    else -> {
                        itemView.findViewById<TextView>(R.id.atv_invalid_no_money)
                                .visibility = View.GONE


                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_money)
                                .visibility = View.VISIBLE

                        itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_money)
                                .setFormattedText("\uffe5%.2f", salePrice)
                    }
                }

                image?.apply {
                    itemView.findViewById<ImageView>(R.id.iv_collect_un_invalid_shop)
                            .loadImage(this)
                }

                when {
                    // Here the divider is decided inside the entity block, so a null entity leaves
                    // the divider as the recycled view had it.
                    adapterPosition == 0 || layoutPosition == 0 ->

                        itemView.findViewById<View>(R.id.vv_invalid_line)
                                .visibility = View.VISIBLE

                    else -> itemView.findViewById<View>(R.id.vv_invalid_line)
                            .visibility = View.GONE
                }
            }
        }
    }

    /**
     * Invalid item in edit mode; it mirrors CollectNormalEditViewHolder with the invalid layout's
     * ids.
     */
    class CollectInvalidEditViewHolder(itemView: View,
                                       support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(entity: Visitable) {
            val data = entity as CollectInvalidEditVisitable
            data.entity()?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_edit_title)
                        .showText(name)

                val plus = costPrice?.toDouble()?.let { cost ->
                    salePrice?.minus(cost)
                }

                when {
                    handleType != 2 || (integral?.toDouble()
                            ?: 0.0) <= 0 ->
                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_integral)
                                .visibility = View.GONE

                    else -> itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_integral)
                            .visibility = View.VISIBLE
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_edit_integral)
                        .setFormattedText("\u53ef\u83b7\u5f97\u6743\u76ca\u51ed\u8bc1\u79ef\u5206\uff1a%s\u4e2a", formatPrice(integral))

                // Same zero-price rule as the other collect holders: only 0.0 shows the no-price
                // view.
                when (salePrice) {

                    0.0 -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_no_money)
                                .visibility = View.VISIBLE

                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_money)
                                .visibility = View.GONE
                    }

                    else -> {
                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_no_money)
                                .visibility = View.GONE

                        itemView.findViewById<TextView>(R.id.atv_collect_invalid_edit_money)
                                .visibility = View.VISIBLE

                        itemView.findViewById<AppCompatTextView>(R.id.atv_collect_invalid_edit_money)
                                .setFormattedText("\uffe5%.2f", salePrice)
                    }
                }

                image?.apply {
                    itemView.findViewById<ImageView>(R.id.iv_collect_invalid_shop)
                            .loadImage(this)
                }
            }

            when {
                // Check state comes from the model on each bind, as in the normal edit holder.
                data.checked ->
                    itemView.findViewById<ImageView>(R.id.iv_invalid_edit_check)
                            .loadIcon(R.drawable.ic_red_checked)

                else -> itemView.findViewById<ImageView>(R.id.iv_invalid_edit_check)
                        .loadIcon(R.drawable.ic_normal_check)
            }

            // Rebound per bind so the toggle always acts on the current
            // CollectInvalidEditVisitable.
            itemView.findViewById<ImageView>(R.id.iv_invalid_edit_check).setOnClickListener {
                data.checked = !data.checked

                when {
                    data.checked ->
                        itemView.findViewById<ImageView>(R.id.iv_invalid_edit_check)
                                .loadIcon(R.drawable.ic_red_checked)

                    else -> itemView.findViewById<ImageView>(R.id.iv_invalid_edit_check)
                            .loadIcon(R.drawable.ic_normal_check)
                }
                // Callback runs after the flip, so the receiver reads the updated checked value.
                support.callBack.itemClick(it, adapterPosition)
            }

            when {
                adapterPosition == 0 || layoutPosition == 0 ->

                    itemView.findViewById<View>(R.id.vv_invalid_edit_line)
                            .visibility = View.VISIBLE

                else -> itemView.findViewById<View>(R.id.vv_invalid_edit_line)
                        .visibility = View.GONE
            }
        }
    }

    /**
     * Shows a product suggested as similar, taken from a HomeProductEntity and not a
     * CollectEntity.
     */
    class SimilarityViewHolder(itemView: View,
                               support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(entity: Visitable) {
            val data = entity as SimilarityVisitable
            // Only product is read here, because entity() returns null for this model.
            data.product?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_similarity_title)
                        .showText(productName)

                val plus = costPrice - salePrice

                when {
                    // Same points rule as the collect rows: hidden unless handleType is 2 and
                    // integral is above zero.
                    handleType != 2 || (integral?.toDouble()
                            ?: 0.0) <= 0 ->
                        itemView.findViewById<TextView>(R.id.atv_similarity_integral)
                                .visibility = View.GONE

                    else -> itemView.findViewById<TextView>(R.id.atv_similarity_integral)
                            .visibility = View.VISIBLE
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_similarity_integral)
                        .setFormattedText("\u53ef\u83b7\u5f97\u6743\u76ca\u51ed\u8bc1\u79ef\u5206\uff1a%s\u4e2a"
                                , formatPrice(integral))

                // No zero-price branch here; the price is always shown, converted to Double and
                // formatted to two decimals.
                itemView.findViewById<AppCompatTextView>(R.id.atv_similarity_money)
                        .setFormattedText("\uffe5%.2f", salePrice.toDouble())

                // thumbnailApp is loaded into the rounded image only when it is non-null.
                thumbnailApp?.apply {
                    itemView.findViewById<UpRoundImageView>(R.id.iv_similarity_shop)
                            .loadImage(this)
                }
            }
        }
    }

    /**
     * Row inside a horizontally scrolling item with extra action buttons; a bind also attaches the
     * adapter.
     */
    class SupplySlideViewHolder(itemView: View,
                                support: Support
    ) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {

            // Construction requires support to be a CollectItemHolder and itemView to be a
            // HorizontalScrollItemView; either cast throws ClassCastException otherwise.
            val itemHolder = support as CollectItemHolder
            // After this cast Kotlin treats the itemView parameter as HorizontalScrollItemView for
            // the rest of init, which lets the lambda below call toggle on it.
            val view =
                    itemView as HorizontalScrollItemView

            // Content area, cancel button and store-top button all report through itemClick, told
            // apart by the clicked view.
            itemView.findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }

            itemView.findViewById<AppCompatTextView>(R.id.atv_cancel_follow)
                    .setOnClickListener {
                        support.callBack.itemClick(it, adapterPosition)
                    }

            itemView.findViewById<AppCompatTextView>(R.id.atv_store_top)
                    .setOnClickListener {
                        support.callBack.itemClick(it, adapterPosition)
                    }

            // The scroll item is given the holder object obtained from support before any bind
            // happens.
            view.setItemHolder(itemHolder)

            // Toggles the scroll item first, then reports the click with the current position.
            itemView.findViewById<ImageView>(R.id.iv_swap_more).setOnClickListener {
                itemView.toggle(itemView)
                support.callBack.itemClick(it, adapterPosition)
            }

            // Screen width from ScreenUtils, applied below as the content root's width.
            val point = ScreenUtils.getScreenWidth(view.context)

            // Fixing cl_root to the full screen width makes the content row alone span the screen
            // inside the horizontal scroll item.
            itemView.findViewById<ConstraintLayout>(R.id.cl_root)
                    .layoutParams.width = point
        }

        /**
         * Each bind rebinds the scroll item's adapter from the visitable, then fills title,
         * follower count and circular logo only when the entity is present.
         */
        override fun bind(entity: Visitable) {
            val visitable = entity as SupplySlideVisitable

            val slideView = itemView as HorizontalScrollItemView

            (itemView as HorizontalScrollItemView).bindAdapter(visitable.adapter)

            visitable.entity()?.apply {

                itemView.findViewById<AppCompatTextView>(R.id.atv_supply_title).showText(name)

                // noticeCount is turned into a string and placed in the %s slot of a fixed format.
                itemView.findViewById<AppCompatTextView>(R.id.atv_supply_follow)
                        .setFormattedText("%s\u4eba\u5173\u6ce8", noticeCount.toString())

                itemView.findViewById<ImageView>(R.id.iv_logo).loadCircleImage(image)
            }
        }
    }

    /**
     * Row model for an active item; key and name both come from the entity id.
     */
    class CollectNormalVisitable(entity: CollectEntity
    ) : CollectVisitable {

        private val collectEntity: CollectEntity = entity

        /**
         * Key is the raw entity id, so two models for the same entity share a key.
         */
        override fun getItemKey(): String = collectEntity.id

        override fun entity(): CollectEntity? = collectEntity


        /**
         * Same id as getItemKey for the non-edit models; the edit models prefix it.
         */
        override fun getName2(): String = collectEntity.id

        override fun getMessage(): String = ""

        override fun getViewType(): Int = normalType
    }

    /**
     * Row model for an active item in edit mode; checked is mutable and is changed by the holder's
     * check icon.
     */
    class CollectNormalEditVisitable(entity: CollectEntity
                                     , mode: Boolean, check: Boolean = false
    ) : CollectVisitable {

        private val collectEntity: CollectEntity = entity

        /**
         * Stored as given; none of the holders here reads it.
         */
        var editMode: Boolean = mode

        /**
         * Defaults to false, so a model built without check starts unselected.
         */
        var checked: Boolean = check

        // The list screens' name for it
        var isChecked: Boolean
            get() = checked
            /**
             * The JvmName is needed because a Kotlin property named isChecked gets a JVM setter
             * named setChecked, which would clash with the setter of checked.
             */
            @JvmName("setIsChecked") set(value) { checked = value }

        override fun entity(): CollectEntity? = collectEntity

        override fun getItemKey(): String = collectEntity.id

        /**
         * An entity with id "42" gets the name "Edit42", so its edit row differs in name from its
         * normal row with name "42".
         */
        override fun getName2(): String = "Edit${collectEntity.id}"

        override fun getMessage(): String = ""

        override fun getViewType(): Int = editType

    }

    /**
     * Row model for an invalid item outside edit mode.
     */
    class CollectInvalidVisitable(entity: CollectEntity
    ) : CollectVisitable {

        private val collectEntity: CollectEntity = entity

        override fun getItemKey(): String = collectEntity.id

        override fun entity(): CollectEntity? = collectEntity

        override fun getName2(): String = collectEntity.id

        override fun getMessage(): String = ""

        override fun getViewType(): Int = invalidType

    }

    /**
     * Edit-mode counterpart of CollectInvalidVisitable; same checked and isChecked pair as
     * CollectNormalEditVisitable.
     */
    class CollectInvalidEditVisitable(entity: CollectEntity
                                      , mode: Boolean, check: Boolean = false
    ) : CollectVisitable {

        private val collectEntity: CollectEntity = entity

        var editMode: Boolean = mode

        var checked: Boolean = check

        // The list screens' name for it
        var isChecked: Boolean
            get() = checked
            /**
             * Same JVM setter name clash with checked is avoided here as in the normal edit model.
             */
            @JvmName("setIsChecked") set(value) { checked = value }

        override fun getItemKey(): String = collectEntity.id

        override fun entity(): CollectEntity? = collectEntity

        /**
         * Prefixed with "Edit" like the normal edit model, so an entity with id "7" is named
         * "Edit7".
         */
        override fun getName2(): String = "Edit${collectEntity.id}"

        override fun getMessage(): String = ""

        override fun getViewType(): Int = invalidEditType
    }

    /**
     * Row model for the horizontal-scroll row; it carries the CollectAdapter that
     * SupplySlideViewHolder binds on each bind.
     */
    class SupplySlideVisitable(entity: CollectEntity
                               , mAdapter: CollectAdapter
    ) : CollectVisitable {

        private val collectEntity: CollectEntity = entity

        /**
         * Mutable so the adapter can be swapped; the new one takes effect at the next bind.
         */
        var adapter: CollectAdapter = mAdapter

        override fun getItemKey(): String = collectEntity.id

        override fun entity(): CollectEntity? = collectEntity

        override fun getName2(): String = collectEntity.id

        override fun getMessage(): String = ""

        override fun getViewType(): Int = invalidEditType2
    }

    /**
     * Placeholder row with a fixed key and no entity; being open allows subclasses.
     */
    open class Loading : CollectVisitable {

        override fun getItemKey(): String = "Loading"

        override fun entity(): CollectEntity? = null

        /**
         * Uses the base loading type, so Factory passes it to the superclass holder.
         */
        override fun getViewType(): Int = ViewType.getLoadingType()

        override fun getName2(): String = "Loading"

        override fun getMessage(): String = ""
    }

    /**
     * Placeholder for an empty list, routed to the base empty holder.
     */
    open class Empty : CollectVisitable {

        /**
         * Its item key equals the key returned by Error.
         */
        override fun getItemKey(): String = "Error"

        override fun entity(): CollectEntity? = null

        override fun getViewType(): Int = ViewType.getEmptyType()

        override fun getName2(): String = "Empty"

        override fun getMessage(): String = ""
    }

    /**
     * Placeholder for a failed load; the message may be null.
     */
    open class Error(msg: String?) : CollectVisitable {

        /**
         * Mutable, so the shown message can change after creation; getMessage returns whatever is
         * current.
         */
        var errorMessage: String? = msg

        override fun getItemKey(): String = "Error"

        override fun entity(): CollectEntity? = null

        override fun getViewType(): Int = ViewType.getErrorType()

        override fun getName2(): String = "Error"

        override fun getMessage(): String? = errorMessage
    }

    /**
     * Row model for a similar product suggestion built from a HomeProductEntity.
     */
    class SimilarityVisitable(entity: HomeProductEntity
    ) : CollectVisitable {

        /**
         * Mutable product; key and name are read from it on every call, so replacing it changes
         * both.
         */
        var product: HomeProductEntity = entity

        override fun getItemKey(): String = product.id

        /**
         * Always null, since this row has no CollectEntity; callers must read product instead.
         */
        override fun entity(): CollectEntity? = null

        override fun getName2(): String = product.id

        override fun getMessage(): String = ""

        override fun getViewType(): Int = similarityType
    }

    /**
     * View type ids, each equal to the layout resource that row uses, so every type is distinct.
     */
    companion object {

        val normalType: Int = R.layout.item_collect_normal

        val invalidType: Int = R.layout.item_collect_invalid_normal

        val editType: Int = R.layout.item_collect_edit

        val invalidEditType: Int = R.layout.item_collect_invalid_edit

        val similarityType: Int = R.layout.item_collect_similarity

        /**
         * Used by SupplySlideVisitable and mapped to SupplySlideViewHolder.
         */
        val invalidEditType2: Int = R.layout.item_collect_invalid_edit2
    }
}
