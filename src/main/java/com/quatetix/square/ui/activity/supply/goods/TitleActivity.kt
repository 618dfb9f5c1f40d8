/*
 * Lets the user edit a goods title, keyword and bar code, and hands the edited values back as the
 * activity result. The starting values come from the launching Intent's extras. bindData fills the
 * three fields and the title counter, and initConfig creates the field map and the navigation bar.
 * injectListener caps the title at GOODS_NAME_MAX_LENGTH characters and checks the fields on
 * confirm. The map must exist before the confirm button is tapped.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.square.R
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_title.*

class TitleActivity : BaseActivity() {

    private var mGoodsTitle: String? = null
    private var mGoodsKeyword: String? = null
    private var mGoodsBarCode: String? = null
    // Keyed by each field's label string, with true when that field has text; the keys are
    // overwritten on every confirm click.
    private lateinit var mUploadDataMap: MutableMap<String, Boolean>
    private val GOODS_NAME_MAX_LENGTH: Int = 100

    override fun setContentId(): Int {
        return R.layout.activity_title
    }

    override fun bindData() {
        mGoodsTitle = intent.getStringExtra("GoodsTitle")
        mGoodsKeyword = intent.getStringExtra("GoodsKeyword")
        mGoodsBarCode = intent.getStringExtra("GoodsBarCode")
        goods_name.setText(mGoodsTitle)
        // With no "GoodsTitle" extra the counter reads 0/100.
        limit_length.text = "${mGoodsTitle?.length ?: 0}/${GOODS_NAME_MAX_LENGTH}"
        keyword_et.setText(mGoodsKeyword)
        bar_code_et.setText(mGoodsBarCode)
    }

    override fun initConfig() {
        mUploadDataMap = mutableMapOf()

        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(getString(R.string.goods_title))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun injectListener() {
        goods_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable) {
                val selStart = goods_name.selectionStart
                val selEnd = goods_name.selectionEnd
                // The check uses the text length. The characters past the limit are removed
                // from just before the cursor, leaving 100 characters.
                val excess = editable.length - GOODS_NAME_MAX_LENGTH
                if (excess > 0) {
                    ToastHelper.showShort(getString(R.string.goods_name_limit))
                    // Remove the characters just before the cursor that went past the limit
                    if (selEnd >= excess) {
                        // For example, pasting 5 characters into a 98-character title with the
                        // cursor ending at 60 gives length 103 and excess 3, so characters 57 to
                        // 59 (the end of the paste) are removed.
                        editable.delete(selEnd - excess, selEnd)
                    } else {
                        // If the cursor sits earlier than the excess count, the text from index
                        // 100 onward is cut instead.
                        editable.delete(GOODS_NAME_MAX_LENGTH, editable.length)
                    }
                    // setTextKeepState reapplies the trimmed text while keeping the view's
                    // selection state.
                    goods_name.setTextKeepState(editable)
                }
                // Runs on every edit, so the counter stays current whether or not text was
                // trimmed.
                limit_length.text = "${goods_name.text.toString().length}/${GOODS_NAME_MAX_LENGTH}"
            }
        })

        confirm_btn.setOnClickListener {
            mUploadDataMap[getString(R.string.goods_title)] =
                goods_name.text.toString().isNotEmpty()
            mUploadDataMap[getString(R.string.goods_keyword)] =
                keyword_et.text.toString().isNotEmpty()
            mUploadDataMap[getString(R.string.goods_bar_code)] =
                bar_code_et.text.toString().isNotEmpty()
            // Only return the values once every required field is filled in
            if (FormUtils.showRequiredToast(this, mUploadDataMap)) {
                // Uses the same extra keys bindData reads, on the same Intent that started this
                // activity, so the caller reads the results under those keys.
                intent.putExtra("GoodsTitle", goods_name.text.toString())
                intent.putExtra("GoodsKeyword", keyword_et.text.toString())
                intent.putExtra("GoodsBarCode", bar_code_et.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
