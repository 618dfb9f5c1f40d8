/*
 * Hosts a SelectImplantGoodsFragment under a navigation bar and routes the search box to it. Each
 * edit pushes the current text to the view model, but a search starts only on the keyboard Send
 * action, a hardware Enter, or a tap on the search icon. Each of those paths hides the keyboard,
 * clears focus and then calls fragment.search(). The search handlers depend on initConfig having
 * run first, because the fragment is assigned there.
 */
package com.quatetix.shopcart.ui.health.activity

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.util.setThrottledClick
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import app.health.fragment.SelectImplantGoodsFragment
import com.quatetix.shopcart.ui.health.viewmodel.SelectImplantViewModel
import com.quatetix.common.ui.BaseLifecycleActivity
import androidx.core.content.ContextCompat
import com.quatetix.common.utils.KeyboardUtils

class SelectImplantGoodsActivity : BaseLifecycleActivity<SelectImplantViewModel>() {
    /**
     * This is assigned in initConfig. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: SelectImplantGoodsFragment
    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.select_implant_goods)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        fragment = SelectImplantGoodsFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, fragment)
            .commit()
    }

    override fun injectListener() {
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each change sends the whole current text, not the typed delta. No search runs
                // from here.
                mViewModel.setText(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // A hardware Enter arrives as both ACTION_DOWN and ACTION_UP. Consuming the
                // non-down event without searching makes one key press trigger exactly one search.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden using the decor view's window token, so it does not
                // depend on which view currently has focus.
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                findViewById<EditText>(R.id.et_search).clearFocus()
                fragment.search()
                true
            } else false
        }

        // The icon runs the same hide, clear focus and search sequence as the Send action.
        findViewById<ImageView>(R.id.iv_search).setThrottledClick {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search), this)
            findViewById<EditText>(R.id.et_search).clearFocus()
            fragment.search()
        }
    }


    override fun providerVMClass(): Class<SelectImplantViewModel> {
        return SelectImplantViewModel::class.java
    }

    override fun setContentId(): Int {
        return R.layout.activity_select_implant_goods
    }
}
