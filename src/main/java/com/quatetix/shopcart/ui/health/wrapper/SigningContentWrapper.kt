/*
 * Builds a signing-agreement list from three row kinds: a title, the agreement content and an
 * agree row. Each visitable reports a layout resource id as its view type, and Factory compares
 * that id with the same companion values to pick a holder, passing any other id to CommonFactory.
 * The content row carries a BridgeWebView kept by its visitable; binding moves that view into the
 * row and loads the agreement page for the current store. The agree row forwards its clicks, with
 * the row's position, to the callback held by Support.
 */
package com.quatetix.shopcart.ui.health.wrapper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.api.ApiUrls2
import app.api.BaseConfig
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.shopcart.R

class SigningContentWrapper : CommonWrapper() {

    /**
     * Layout resource ids double as view types, so each row kind gets a distinct value and the
     * inflated layout and the holder choice share one key.
     */
    companion object {
        private val titleType = R.layout.item_signing_title
        private val contentType = R.layout.item_signing_content
        private val agreeType = R.layout.item_signing_agree

        fun getTitleType(): Int = titleType

        fun getContentType(): Int = contentType

        fun getAgreeType(): Int = agreeType
    }

    class Factory : CommonFactory() {
        /**
         * Compares the type with each companion id in turn; an id matching none of them is handed
         * to CommonFactory, so row kinds defined there still get their holders.
         */
        override fun createHolder(itemViewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            if (itemViewType == titleType) {
                return TitleHolder(itemView, support)
            } else if (itemViewType == contentType) {
                return ContentHolder(itemView, support)
            } else if (itemViewType == agreeType) {
                return AgreeHolder(itemView, support)
            } else {
                return super.createHolder(itemViewType, itemView, support)
            }
        }
    }

    class TitleHolder constructor(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
        }
    }

    class ContentHolder constructor(itemView: View, support: Support)
        : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val visitable = data as ContentVisitable
            (visitable.mWebView.parent as? ViewGroup)?.removeView(visitable.mWebView)
            // The web view is first detached from any earlier parent, since an Android View may
            // have only one parent and addView would throw IllegalStateException; this lets the
            // one view move into whichever recycled row binds it.
            itemView.findViewById<FrameLayout>(R.id.wv_detail)
                    .addView(visitable.mWebView)
            // The URL is the treaty detail base with the store name appended, and it is loaded
            // again on every bind.
            val treatyUrl = ApiUrls2.TREATY_DETAIL_URL + BaseConfig.storeName
            visitable.mWebView.loadUrl(treatyUrl)
        }
    }

    class AgreeHolder constructor(itemView: View, support: Support)
        : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            // layoutPosition is read when the click happens rather than at bind time, so the
            // reported position follows the row after items shift.
            itemView.setOnClickListener { v ->
                getSupport().getCallBack()
                        .itemClick(v, layoutPosition)
            }
        }
    }

    class TitleVisitable : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int = getTitleType()

        /**
         * Name and message are empty, so these rows are told apart only by their view type.
         */
        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

    /**
     * The visitable, not the holder, keeps the web view, so every bind reuses that same instance
     * instead of creating a new one.
     */
    class ContentVisitable(var mWebView: BridgeWebView, var content: String) :
            CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int = getContentType()

        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

    class AgreeVisitable : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int = getAgreeType()

        override fun getName2(): String = ""

        override fun getMessage(): String = ""
    }

}
