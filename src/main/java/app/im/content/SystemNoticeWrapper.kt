/*
 * Defines the row types of the message lists together with their holders. Each visitable reports a
 * view type, and notice rows and chat rows use their layout ids for it. The factory maps those ids
 * to NoticeViewHolder or ChatViewHolder, and leaves the loading, empty and error types to
 * AbsWrapper's base factory. Only notice rows carry a NewsEntity. Chat rows carry a Conversation,
 * and placeholders carry neither.
 */
package app.im.content

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.config.AppResources
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.model.Conversation
import com.quatetix.common.entity.NewsEntity
import com.quatetix.system.R

/**
 * The rows of the message lists (NewsFragment, SystemNoticeFragment): a notice of a category, or a
 * local chat conversation of the chat categories; a click reports the row (cl_chat for a chat).
 */
class SystemNoticeWrapper {

    interface SystemNoticeVisitable : Visitable {
        fun entity(): NewsEntity?
    }

    /**
     * getName2 returns the notice id here and the target id for chats, while the placeholders
     * return fixed labels.
     */
    class NewNormalVisitable(private val bean: NewsEntity) : SystemNoticeVisitable {
        override fun entity(): NewsEntity? = bean
        override fun getViewType(): Int = noticeLayout
        override fun getName2(): String = bean.id
        override fun getMessage(): String? = null
    }

    /**
     * entity() is null for chat rows, so click handlers that need a NewsEntity must check the row
     * type first.
     */
    class NoticeVisitable(val conversation: Conversation) : SystemNoticeVisitable {
        override fun entity(): NewsEntity? = null
        override fun getViewType(): Int = chatLayout
        override fun getName2(): String = conversation.targetId
        override fun getMessage(): String? = null
    }

    /**
     * Loading, Error and Empty are open, so other lists can extend them.
     */
    open class Loading : SystemNoticeVisitable {
        override fun entity(): NewsEntity? = null
        override fun getViewType(): Int = ViewType.loadingType
        override fun getName2(): String = "Loading"
        override fun getMessage(): String? = null
    }

    open class Error(private val text: String?) : SystemNoticeVisitable {
        override fun entity(): NewsEntity? = null
        override fun getViewType(): Int = ViewType.errorType
        override fun getName2(): String = "Error"
        override fun getMessage(): String? = text
    }

    open class Empty : SystemNoticeVisitable {
        override fun entity(): NewsEntity? = null
        override fun getViewType(): Int = ViewType.emptyType
        override fun getName2(): String = "Empty"
        override fun getMessage(): String? = null
    }

    class Factory : AbsWrapper.AbsFactory() {
        /**
         * A holder's bind casts to the matching visitable class. A row whose view type maps to
         * another holder would throw ClassCastException.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder = when (viewType) {
            noticeLayout -> NoticeViewHolder(itemView, support)
            chatLayout -> ChatViewHolder(itemView, support)
            else -> super.createViewHolder(viewType, itemView, support)
        }
    }

    class NoticeViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // The position is read when the click happens, not when the holder is created, so it
            // stays right after rows move.
            itemView.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            // The !! cannot fail for NewNormalVisitable, because its bean is non-null.
            val news = (data as NewNormalVisitable).entity()!!
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_title), news.title)
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_content), news.content)
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_time), news.messageTime)
            // The dot shows only when isRead is exactly 0. Any other value hides it.
            itemView.findViewById<View>(R.id.atv_connect_dot).visibility = if (news.isRead == 0) View.VISIBLE else View.GONE
        }
    }

    class ChatViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // In chat rows only the cl_chat view reacts, so clicks elsewhere on the row are not
            // reported.
            itemView.findViewById<View>(AppResources.ViewIds.cl_chat).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val conversation = (data as NoticeVisitable).conversation
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_title), conversation.title)
            // Only plain text messages show a preview. A missing latest message or any other
            // content type gives null text.
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_content), (conversation.latestMessage?.content as? TextContent)?.text)
            val unread = itemView.findViewById<AppCompatTextView>(R.id.atv_connect_dot)
            // With 3 unread messages the badge shows "3". With 0 it is hidden, although its text
            // is still set to "0".
            unread.visibility = if (conversation.unReadMsgCnt > 0) View.VISIBLE else View.GONE
            unread.text = conversation.unReadMsgCnt.toString()
        }
    }

    companion object {
        /**
         * These layout ids double as the view types that getViewType returns and that the Factory
         * switches on.
         */
        val noticeLayout = R.layout.item_news_notice
        val chatLayout = R.layout.item_news_chat
    }
}
