package com.quatetix.common.widget.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher

/**
 * The search bar of the search screens: one input, `search`. Each edit goes to the listener's
 * onTextChanged, the keyboard's search key to onSearch.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val search = AppCompatEditText(context).apply {
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setSingleLine()
    }

    private var listener: SearchListener? = null

    init {
        addView(search, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onTextChanged(s?.toString())
            }
        })
        search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                listener?.onSearch(search.text?.toString())
                true
            } else {
                false
            }
        }
    }

    // The city screen calls it once the bar is found; the input is set up at construction
    fun initSearch() {
        visibility = View.VISIBLE
    }

    fun initialize() = initSearch()

    fun setOnSearchListener(listener: SearchListener) {
        this.listener = listener
    }

    // The screens set the view up by these names; it is set up when it is made.
    fun initView() {}

    fun initListener() {}

    fun setupViews() = initView()

    // The text watcher is set at construction.
    fun initTextWatcher() {}

    fun show() = showSearch()

    /**
     * A search label beside the field: searches as the search key does.
     */
    fun performSearch() {
        listener?.onSearch(search.text?.toString())
    }

    /**
     * Drops the focus and closes the keyboard.
     */
    fun clearSearchFocus() {
        search.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(search.windowToken, 0)
    }

    fun clearInputFocus() = clearSearchFocus()

    fun hideSearch() = clearSearchFocus()

    fun showSearch() {
        visibility = View.VISIBLE
        search.requestFocus()
    }
}
