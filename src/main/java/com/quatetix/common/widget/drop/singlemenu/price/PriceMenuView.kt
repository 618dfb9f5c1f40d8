/*
 * A price filter for a DropMenuContainer. initView inflates the two price fields and the buttons
 * once. Each press reports through both callbacks: first the commit callback, then the result
 * callback with the field texts.
 */
package com.quatetix.common.widget.drop.singlemenu.price

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import app.category.CommitCallback
import app.category.MenuEntity
import com.quatetix.common.R
import com.quatetix.common.widget.drop.IMenuContent

/**
 * The price filter of the drop menus: a low and a high price; 确定 reports them, 重置 clears them.
 */
class PriceMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IMenuContent {

    private var mListener: CommitCallback? = null
    private var mCallback: OnResultCallback? = null

    // The default set-up, as initView.
    val default: Unit
        get() = initView()

    fun initView() {
        // This guard means repeated calls to initView, including through default, never inflate a
        // second copy of the layout.
        if (childCount > 0) return
        View.inflate(context, R.layout.layout_menu_price, this)
        findViewById<Button>(R.id.btn_price_confirm).setOnClickListener { commit() }
        findViewById<Button>(R.id.btn_price_reset).setOnClickListener {
            // Reset clears both fields and then commits, so the listeners receive two empty
            // strings.
            clearState()
            commit()
        }
    }

    fun setOnResultCallback(callback: OnResultCallback) {
        mCallback = callback
    }

    private fun commit() {
        mListener?.commit()
        // The texts pass unparsed, so an empty field arrives as "" and not as null.
        mCallback?.onResult(
            findViewById<EditText>(R.id.et_low_price).text.toString(),
            findViewById<EditText>(R.id.et_high_price).text.toString()
        )
    }

    override fun setCommitCallback(callback: CommitCallback) {
        mListener = callback
    }

    /**
     * A price range needs no menu entries, so the list is ignored.
     */
    override fun loadData(temp: ArrayList<MenuEntity>) {
    }

    override fun clearState() {
        // The safe calls make this do nothing before initView has inflated the fields.
        findViewById<EditText>(R.id.et_low_price)?.setText("")
        findViewById<EditText>(R.id.et_high_price)?.setText("")
    }

    override fun gone() {
        visibility = View.GONE
    }
}
