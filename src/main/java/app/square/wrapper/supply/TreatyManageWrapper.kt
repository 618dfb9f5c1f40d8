/*
 * Binds rows of a recycler list of contract entities, each with a swipe-to-reveal menu, plus
 * placeholder rows for the empty, loading and error states. Factory gives each row whose view type
 * equals the item layout id to TreatyManageHolder, along with an integer mode, and passes every
 * other view type to the base factory. bind reads the entity from the TreatyManage row and fills
 * in the image, name, stock and a tag picked from productTemplateId and subject. It then sets the
 * action button's label from the mode and verifyStatus. Each click handler closes the swipe layout
 * before it reports the view and adapter position to the support callback, and the swipe layout
 * calls openState/closeState to restyle the row background.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import com.quatetix.square.R
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.TreatyAuditSaveEntity
import com.quatetix.square.widget.SwipeViewLayout

class TreatyManageWrapper : AbsWrapper<TreatyAuditSaveEntity>() {
    companion object {
        /**
         * The layout resource id also serves as the view type: TreatyManage returns it from
         * viewType, and Factory compares incoming view types against it.
         */
        @LayoutRes
        val itemLayout = R.layout.treaty_manage_item
    }

    /**
     * type goes unchanged into every holder this factory creates; bind only acts on 1 (publish
     * mode) and 2 (audit mode).
     */
    class Factory(var type: Int) : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return if (viewType == itemLayout) {
                TreatyManageHolder(itemView, support,type)
            } else {
                super.createViewHolder(viewType, itemView ,support)
            }
        }
    }

    class TreatyManageHolder(itemView: View, support: Support ,  var type: Int) : AbsWrapper.BaseViewHolder(itemView, support),SwipeViewLayout.SwipeState {

        /**
         * Read once from the inflated layout, so each bind can put back the default color after
         * the verifyStatus 3 branch has turned a recycled row grey.
         */
        private val defaultInventoryColors =
            itemView.findViewById<AppCompatTextView>(R.id.add_inventory).textColors

        /**
         * Registers the holder so the swipe layout calls openState and closeState on it.
         */
        init {
            itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout)
                .setSwipeState(this)

        }

        override fun bind(data: Visitable) {
            // The cast throws if a row other than TreatyManage reaches this holder; TreatyManage's
            // entity is non-null, so the let block below always runs for it.
            val config =
                (data as TreatyManage).entity
            config?.let { entity ->
                val treatyImage: AppCompatImageView = itemView.findViewById(R.id.treaty_image)
                loadImage(treatyImage, config.thumbnailApp)//合约图片

                val treatyName: AppCompatTextView = itemView.findViewById(R.id.treaty_name)
                setText(treatyName, config.name)//合约名

                //库存
                val inventory: AppCompatTextView = itemView.findViewById(R.id.goods_inventory)
                // The !! throws if productSourceStock is null.
                setText(inventory, "库存：${FormUtils.formatTwoDecimals(entity.productSourceStock!!)}")

                //默认点击无响应
                val addInventory: AppCompatTextView = itemView.findViewById(R.id.add_inventory)
                // The empty listener replaces any listener left by an earlier binding, so a
                // recycled row whose state has no action ignores taps.
                addInventory.setOnClickListener { }
                addInventory.setTextColor(defaultInventoryColors)

                val templateId = config.productTemplateId
                // Made visible again on every bind because the final else branch may have hidden
                // the tag during an earlier binding of this view.
                itemView.findViewById<TextView>(R.id.treaty_tag).visibility = View.VISIBLE
                //解析配置 合约标签 根据条件判断
                if (templateId.isNullOrBlank() && config.subject == "Z0001") {
                    //自定义合约（subject=Z0001)
                    val treatyTag: AppCompatTextView = itemView.findViewById(R.id.treaty_tag)
                    setText(treatyTag, "自定义合约")
                } else if (templateId.isNullOrBlank() && config.subject == "Z0005") {
                    //健康优选自营商品（subject=Z0005）
                    val treatyTag: AppCompatTextView = itemView.findViewById(R.id.treaty_tag)
                    setText(treatyTag, "健康优选自营商品")
                } else if (!templateId.isNullOrBlank() && config.subject == "Z0001") {
                    //模板合约
                    val treatyTag: AppCompatTextView = itemView.findViewById(R.id.treaty_tag)
                    setText(treatyTag, "模板合约")
                }else {
                    itemView.findViewById<TextView>(R.id.treaty_tag).visibility = View.GONE
                }

                when(type){
                    1->{
                        setText(addInventory, "发布")
                        addInventory.setOnClickListener {
                            // The swipe menu is closed first so the row is not left open while the
                            // callback handles the publish tap.
                            itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .closeImmediately()
                            boundSupport.callBack.itemClick(addInventory, adapterPosition)
                        }
                    }
                    2->{
                        // Only status 0 is clickable. Statuses 1 and 3 only change the label, and
                        // 3 also greys it out. Any other value clears the text.
                        when(config.verifyStatus){
                            0->{
                                setText(addInventory, "提交审核")
                                addInventory.setOnClickListener {
                                    itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .closeImmediately()
                                    boundSupport.callBack.itemClick(addInventory, adapterPosition)
                                }
                            }
                            1->{
                                setText(addInventory, "已提交")
                            }

                            3->{
                                setText(addInventory, "未通过")
                                addInventory.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_999999))
                            }
                            else->{
                                addInventory.text = ""
                            }

                        }
                    }

                }


            }

            // 侧滑菜单的初始化
            val modify: TextView = itemView.findViewById(R.id.slide_modify)
            // Reset on each bind so a recycled view always shows the modify action.
            modify.visibility = View.VISIBLE
            val delete: AppCompatTextView = itemView.findViewById(R.id.slide_delete)
            setText(delete, "删除")

            val slideImage: AppCompatImageView = itemView.findViewById(R.id.slide_image)
            // Only closes the menu, using close rather than closeImmediately, and reports nothing
            // to the callback.
            slideImage.setOnClickListener {
                // 点击后关闭侧滑
                itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .close()
            }

            /**
             * item_content 点击监听，点击后关闭侧滑
             */
            itemView.findViewById<LinearLayout>(R.id.content_layout)
                .setOnClickListener {
                    itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .closeImmediately()
                    // itemView itself is passed as the clicked view, so the callback can tell a
                    // tap on the content apart from taps on the button, modify or delete views.
                    boundSupport.callBack.itemClick(itemView, adapterPosition)
                }

            modify.setOnClickListener {
                itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .closeImmediately()
                boundSupport.callBack.itemClick(modify, adapterPosition)
            }

            delete.setOnClickListener {
                itemView.findViewById<SwipeViewLayout>(R.id.swipe_view_layout) .closeImmediately()
                boundSupport.callBack.itemClick(delete, adapterPosition)
            }
        }

        /**
         * The closed state restores the rounded white drawable.
         */
        override fun closeState() {
            itemView.findViewById<LinearLayout>(R.id.content_layout)
                .setBackgroundResource(R.drawable.shape_white_corner_12)
        }

        /**
         * The open state uses a flat white color instead of the rounded drawable.
         */
        override fun openState() {
            val contentLayout: LinearLayout = itemView.findViewById(R.id.content_layout)
            contentLayout.setBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.white)
            )
        }
    }

    /**
     * 带合约实体的 Visitable
     */
    interface ListVisitable : PropertyVisitable {
        /**
         * null for the placeholder rows, which carry no contract.
         */
        val entity: TreatyAuditSaveEntity?
    }

    /**
     * name2 comes from entity.id and throws if the id is null.
     */
    class TreatyManage(override val entity: TreatyAuditSaveEntity) : ListVisitable {

        //唯一区分显示类型的key，可自定义
        override val name2: String
            get() = entity.id!!

        //点击内容后传值回去，根据用户需要定义
        override val message: String
            get() = ""

        override val viewType: Int
            get() = itemLayout
    }

    /**
     * Empty, Loading and Error take their view types from the shared ViewType instance, so Factory
     * hands them to the base factory instead of TreatyManageHolder.
     */
    open class Empty : ListVisitable {
        override val name2: String
            get() = "Empty"

        override val message: String
            get() = ""

        override val viewType: Int
            get() = ViewType.getInstance().emptyType

        override val entity: TreatyAuditSaveEntity?
            get() = null

    }

    open class Loading : ListVisitable {

        override val name2: String
            get() = "Loading"

        override val message: String
            get() = ""

        override val viewType: Int
            get() = ViewType.getInstance().loadingType

        override val entity: TreatyAuditSaveEntity?
            get() = null
    }

    /**
     * Unlike the other rows, Error keeps the nullable message it was built with.
     */
    open class Error(override val message: String?) : ListVisitable {

        override val name2: String
            get() = "Error"


        override val viewType: Int
            get() = ViewType.getInstance().errorType

        override val entity: TreatyAuditSaveEntity?
            get() = null
    }
}
